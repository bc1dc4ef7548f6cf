package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import psdi.iface.mic.MicUtil;
import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * oag conversion programs handle parsing and constructing oag structures.
 *
 */
public class SYNC_PO_007_OUT extends OAGData
{

	/** 
	 * Explicit constructor.
	 */
    public SYNC_PO_007_OUT ()
    {
        super();
    }

    /**
	 * Constructs and oag object structure from the incoming OAG object.
	 * @return new structure containing the SYNC_PO_007 document.
	 * @param oagObj - incoming oag object
	 * @param user - calling user
	 * @param contextName - name of context that the exit point is firing within
	 * @param contextMbo - mbo of the calling context
	 */
	public Values convert(Values oagObj, UserInfo user, String contextName,
 						  MboRemote contextMbo) 
	throws ServiceException, MXException, RemoteException
	{
    	// Call the super method to do the initialization of the class.
    	super.convert(oagObj, user, contextName, contextMbo);
    	
    	// Create the target OAG structure that will hold the converted data.
		Values result = new Values();
		
		// Wrap the input structure.
 		StructureData poData = new StructureData(oagObj, true);
 		
        Values	SYNC_PO		= new Values(); 			// Attribute of SYNC_PO_007.

        result.put("SYNC_PO_007", SYNC_PO);
        
        // Build the control areas of the OAG document.
        SYNC_PO.put("CNTROLAREA", buildControlArea(poData));

        // Create a new data area list for the SYNC_PO_007.
		Values[] dataAreas = new Values[1]; 
        
		// Build the data area for the new OAG document.
		dataAreas[0] = buildDataArea(poData);
        
		// Add the current data area to the list of data areas and
		// add the data area list to the SYNC_PO_007.
        SYNC_PO.put("DATAAREA", dataAreas);
        
		return result;
    }
	
	/**
	 * Construct the controlarea part of the oag for SYNC_PO_007 OUT.
     * @return controlarea values, this will be part of sync_po_007 oag
     * @param poData structure containing po information
	 */
	private Values buildControlArea(StructureData poData) 
	throws ServiceException, MXException, RemoteException
	{
		Values controlArea = new Values();
       	
       	// BSR
       	controlArea.put("BSR", OAGData.createOAGBSR("SYNC", "PO", "007"));

       	// SENDER
       	Values sender = OAGData.createOAGSender(getMaxVar("MXSYSID"), "PUR", "SYNC", poData.getCurrentData("APISEQ"),
                getConfirmation(), "ENG", "", getUserInfo().getUserName());
       	controlArea.put("SENDER", sender);
       	
       	// DATETIME
       	controlArea.put("DATETIME", OAGData.createOAGDateTime("CREATION", new Date()));
		
       	return controlArea;
	}
	
	/**
	 * Construct the dataarea portion of the oag for SYNC_PO_007 OUT.
     * @return dataarea values, this will be part of sync_po_007 oag
     * @param poData structure containing po information
	 */
	private Values buildDataArea(StructureData poData) throws ServiceException
	{
		Values dataArea = new Values(); 	//Attribute of dataarea.
		Values poValues = new Values(); 	//Attribute of <SYNC_PO>
	  
		int i;
		
		//<POHEADER>
		poValues.put("POHEADER", buildPoHdr(poData));
	  
		dataArea.put("SYNC_PO", poValues);
	  
		//Add the line data to the po.
		Values[] polines = poData.getLevelData("POLINE");
		// A PO with no line data gets no POLINE element at all.
		if(polines != null)
		{
			int	n		 = polines.length;
		  	Values[] POLINE = null;
		  	POLINE		 = new Values[n];
		
			for(i = 0; i < n;i++) 
			{
				POLINE[i] = new Values();
				// Currency, org and site come from the PO header, so every line and distribution
				// shares them.
				POLINE[i] = buildPoLine(polines[i], poData.getCurrentData("CURRENCYCODE"), poData.getCurrentData("ORGID"), poData.getCurrentData("SITEID"));
			}
		    poValues.put("POLINE", POLINE);
		}
	  
		return dataArea;
	}

	/**
	 * Construct the poheader portion of the oag for SYNC_PO OUT.
     * @return poheader values, this will be part of sync_po oag
     * @param poData structure containing po information
	 */
	private Values buildPoHdr(StructureData poData) throws ServiceException
	{
		// i is the write index into partnersArray and is used only by the partner blocks.
		int i = 0;
		Values POHEADER 	= new Values(); // always name it POHEADER
		
		// <DATETIME> document date from the order date
		POHEADER.put("DATETIME", OAGData.createOAGDateTime("DOCUMENT", poData.getCurrentDataAsDate("ORDERDATE")));
		
		// <OPERAMS> total Amount
		Values totalAmt = OAGData.createOAGOperAmt("EXTENDED", "T", poData.getCurrentDataAsDouble("TOTALCOST"), "+", poData.getCurrentData("CURRENCYCODE"), 1.0, "EACH");
		POHEADER.put("OPERAMT", totalAmt);
		
		// <POID>
		POHEADER.put("POID", poData.getCurrentData("PONUM"));
		
		// <SYNCIND>
		if(poData.getCurrentData("UTRANSTYPE").equals("MPOI"))
		{
			// MPOI 
			POHEADER.put("SYNCIND", "A");
		}
		else {
			// Every transaction type other than MPOI, MPOS included, is sent as a change.
			POHEADER.put("SYNCIND", "C");
		}
		
		// <BUYERID>
		POHEADER.put("BUYERID", poData.getCurrentData("PURCHASEAGENT"));
		
		// <CONTRACTB>
		POHEADER.put("CONTRACTB", poData.getCurrentData("ORIGINALPONUM"));
		
		// <DESCRIPTN>
		POHEADER.put("DESCRIPTN", poData.getCurrentData("PODESCRIPTION"));
		
		// <NOTES>
		if (!poData.isCurrentDataNull("POLONGDESC")) {
			// NOTES is written only when POLONGDESC is not null; otherwise the element is absent.
			String[] notes = new String[1];
			notes[0] = poData.getCurrentData("POLONGDESC");
			OAGData.putStringArray(POHEADER, notes, "NOTES");
		}
		
		// <POENTITY>
		POHEADER.put("POENTITY", poData.getCurrentData("BUYERCOMPANY"));
		
		// <POSTATUS>
		POHEADER.put("POSTATUS", poData.getCurrentData("STATUS"));
		
		// <POTYPE>
		POHEADER.put("POTYPE", poData.getCurrentData("POTYPE"));
		
		// <GLENTITYS> org id
		POHEADER.put("GLENTITYS", poData.getCurrentData("ORGID"));
		
		// <SITELEVEL>
		String[] siteLevel = new String[1];
		siteLevel[0] = poData.getCurrentData("SITEID");
		// The header site level holds the site alone. Lines add the storeroom as a second entry.
		OAGData.putStringArray(POHEADER, siteLevel, "SITELEVEL");
		
		// Return POHEADER here for MPOS
		if (poData.getCurrentData("UTRANSTYPE").equals("MPOS"))
			return POHEADER;
			
		// <PARTNER partnrtype="BILLTO|SHIPTO|SOLDTO" for the party>
		// SHIPTO is counted twice: it yields both a SHIPTO and a SOLDTO partner.
		int partnerSize = 0;
				
		// This point is reached only when UTRANSTYPE is not MPOS, so MPOS documents carry no
		// PARTNER and no POTERM.
		if (!poData.isCurrentDataNull("VENDOR"))
			partnerSize++;
			
		if (!poData.isCurrentDataNull("SHIPTO"))
			partnerSize++;
					
		if (!poData.isCurrentDataNull("SHIPTO"))
			partnerSize++;
		
		if (!poData.isCurrentDataNull("BILLTO"))
			partnerSize++;
					
		// Partners are filled in the order vendor, SHIPTO, BILLTO, SOLDTO, and each block advances
		// i once, so the fill must stay in step with partnerSize. With VENDOR, SHIPTO and BILLTO
		// all set the array holds 4 partners; with only SHIPTO set it holds 2 (SHIPTO and SOLDTO).
		if (partnerSize > 0) {
			Values[] partnersArray = new Values[partnerSize];
			if (!poData.isCurrentDataNull("VENDOR")) {
				partnersArray[i] = OAGData.createVendorPartner(poData, null);
				i++;
			}
					
			if (!poData.isCurrentDataNull("SHIPTO")) {
				partnersArray[i] = new Values();
				partnersArray[i].put("ONETIME", "0");
				partnersArray[i].put("PARTNRID", poData.getCurrentData("SHIPTO") );
				partnersArray[i].put("PARTNRTYPE", "SHIPTO");
																	
				Values partnerContact2 = new Values();
				partnersArray[i].put("CONTACT", partnerContact2);
				String[] contact2Name = new String[1];
				contact2Name[0] = poData.getCurrentData("SHIPTOATTN");
				OAGData.putStringArray(partnerContact2, contact2Name, "NAME");
				partnerContact2.put("DESCRIPTN", "SHIPTOATTN");
				i++;
				}
								  
				if (!poData.isCurrentDataNull("BILLTO")) {
					partnersArray[i] = new Values();
					partnersArray[i].put("ONETIME", "0");
					partnersArray[i].put("PARTNRID", poData.getCurrentData("BILLTO"));
					partnersArray[i].put("PARTNRTYPE", "BILLTO");
							
					Values partnerContact1 = new Values();
					partnersArray[i].put("CONTACT", partnerContact1);
					String[] contact1Name = new String[1];
					contact1Name[0] = poData.getCurrentData("BILLTOATTN");
					OAGData.putStringArray(partnerContact1, contact1Name, "NAME");
					partnerContact1.put("DESCRIPTN", "BILLTOATTN");
					i++;
				}
				
				if (!poData.isCurrentDataNull("SHIPTO")) {
					partnersArray[i] = new Values();
					partnersArray[i].put("ONETIME", "0");
					partnersArray[i].put("PARTNRID", poData.getCurrentData("SHIPTO") );
					partnersArray[i].put("PARTNRTYPE", "SOLDTO");
					// Only SOLDTO carries CUSTOMERNUM as PARTNRIDX. It reuses SHIPTO as its id and
					// SHIPTOATTN as its contact name.
					partnersArray[i].put("PARTNRIDX", poData.getCurrentData("CUSTOMERNUM"));
														
					Values partnerContact3 = new Values();
					partnersArray[i].put("CONTACT", partnerContact3);
					String[] contact3Name = new String[1];
					contact3Name[0] = poData.getCurrentData("SHIPTOATTN");
					OAGData.putStringArray(partnerContact3, contact3Name, "NAME");
					partnerContact3.put("DESCRIPTN", "SOLDTOATTN");
								
					i++;
				}
						  
				POHEADER.put("PARTNER", partnersArray);
			}
					   
			// <POTERM>
			Values[] potermsArray = new Values[1];
					  
			Values poterms = new Values();
			potermsArray[0] = poterms;
			POHEADER.put("POTERM", potermsArray);
					  
			potermsArray[0].put("DESCRIPTN", "GENERAL TERMS");
			potermsArray[0].put("TERMID", poData.getCurrentData("PAYMENTTERMS"));
			
		return POHEADER;	
	}
	
	/**
	 * Construct the poline portion of the oag for SYNC_PO OUT.
     * @return poline values, this will be part of sync_po oag
	 * @param POLN - a structure representing line data
     * @param currencycode currency code
     * @param orgid org id
     * @param siteid site id
	 */
	private Values buildPoLine(Values POLN, String currencycode, String orgid, String siteid)
	   throws ServiceException
	{
		Values result = new Values(); 	//Attribute of poline.
		
		java.util.Date reqDelDate = null;
		Object reqDelObj = POLN.get("REQDELIVERYDATE");
		// REQDELIVERYDATE may arrive as a string or as a Date. An empty string, null or any other
		// type leaves reqDelDate null, and the line gets no DATETIME.
		if (reqDelObj instanceof String && !reqDelObj.equals("")) {
			try {
				reqDelDate = MicUtil.jmigStringToDateTime((String)reqDelObj);
			} catch (ParseException e) {
				// A malformed date string aborts the whole conversion rather than just dropping
				// the date.
				throw new ServiceException("Error parsing Date from REQDELIVERYDATE, message is:" + e.getMessage());
			}
		} else if (reqDelObj instanceof java.util.Date) {
			reqDelDate = (java.util.Date) reqDelObj;
		}

		
		// <DATETIME> If requested delivery date is present, add it in as NEEDDELV
		if (reqDelDate != null) {
			Values neededDateTime = OAGData.createOAGDateTime("NEEDDELV", reqDelDate);
			result.put("DATETIME", neededDateTime);
		}
		
		// <OPERAMS>
		Values unitPrice = OAGData.createOAGOperAmt("UNIT", "T", IRData.getDouble(POLN, "UNITCOST"), "+", currencycode, IRData.getDouble(POLN, "CONVERSION"), POLN.getString("ORDERUNIT"));
		// The unit price uses the line's CONVERSION factor and ORDERUNIT. The header total and the
		// tax charges use 1.0 and EACH instead.
		result.put("OPERAMT", unitPrice);
		
		// <QUANTITY>
		Values[] POQTY = new Values[2];
		// QUANTITY always has two entries: index 0 is ordered and index 1 is received, both in
		// ORDERUNIT.
		result.put("QUANTITY", POQTY);
		POQTY[0] = OAGData.createOAGQuantity("ORDERED", IRData.getDouble(POLN, "ORDERQTY"), "+", POLN.getString("ORDERUNIT"));
		POQTY[1] = OAGData.createOAGQuantity("RECEIVED", IRData.getDouble(POLN, "RECEIVEDQTY"), "+", POLN.getString("ORDERUNIT"));
		
		// <POLINENUM>
		result.put("POLINENUM", POLN.getString("POLINENUM"));
		
		// <CONTRACTB>
		result.put("CONTRACTB", POLN.getString("AGREEMENTPONUM"));
		
		// <GLNOMACCT>
		result.put("GLNOMACCT", POLN.getString("GLDEBITACCT"));
		
		// <GLENTITYS>
		result.put("GLENTITYS", orgid);
		
		// <ITEMTYPE>
		result.put("ITEMTYPE", POLN.getString("SERVICE"));
		
		// <NOTES>
		if(POLN.getString("REMARK") != null && !POLN.getString("REMARK").equals("")) {
			String[] posline_notes = new String[1];
			posline_notes[0] = POLN.getString("REMARK");
			OAGData.putStringArray(result, posline_notes, "NOTES");
		}
		
		// <REQUESTER>
		result.put("REQUESTER", POLN.getString("REQUESTEDBY"));
		
		// <REQUISTNID>
		result.put("REQUISTNID", POLN.getString("MRNUM"));
		
		// <SITELEVEL>
		if(POLN.getString("STORELOC") != null) {
			// The line site level is site then storeroom. It is omitted entirely when STORELOC is
			// null.
			String[] site_loc = new String[2];
			site_loc[0] = siteid;
			site_loc[1] = POLN.getString("STORELOC");
			OAGData.putStringArray(result, site_loc, "SITELEVEL");
		}
		
		// <DESCRIPTN>
		result.put("DESCRIPTN", POLN.getString("DESCRIPTION"));
		
		// <ITEM>
		String[] itemNum = new String[1];
		itemNum[0] = POLN.getString("ITEMNUM");
		result.put("ITEM", itemNum);
		
		// <ITEMX attribute="catalog_code"> if one exists
		if (POLN.getString("CATALOGCODE") != null && !POLN.getString("CATALOGCODE").equals("")) {
			String[] itemX = new String[1];
			itemX[0] = POLN.getString("CATALOGCODE");
			result.put("ITEMX", itemX);
		}
		
		// <CHARGE>
		int chargeSize = 0;
		// chargeSize has to equal the number of non-empty codes the loop below finds, because
		// chargeIndex writes into an array of exactly that size.
		if (!POLN.getString("TAX1CODE").equals(""))
			chargeSize++;
		if (!POLN.getString("TAX2CODE").equals(""))
			chargeSize++;
		if (!POLN.getString("TAX3CODE").equals(""))
			chargeSize++;
		if (!POLN.getString("TAX4CODE").equals(""))
			chargeSize++;
		if (!POLN.getString("TAX5CODE").equals(""))
			chargeSize++;
		
		Values[] POCharges = new Values[chargeSize];
		// CHARGE is put even when no tax code is set, giving an empty array.
		result.put("CHARGE", POCharges);
		// One charge per non-empty tax code among TAX1..TAX5.
		int chargeIndex = 0;
		for (int i=0; i<5; i++) {
			if (!POLN.getString("TAX"+(i+1)+"CODE").equals("")) {
				POCharges[chargeIndex] = new Values();
				Values taxValues = OAGData.createOAGOperAmt("EXTENDED", "T", IRData.getDouble(POLN, "TAX"+(i+1)), "+", currencycode, 1.0, "EACH");
				POCharges[chargeIndex].put("OPERAMT", taxValues);
				POCharges[chargeIndex].put("CHARGEID", POLN.getString("TAX"+(i+1)+"CODE"));
				// CHGLINENUM keeps the tax slot number, not the position in the array. With only
				// TAX1CODE and TAX3CODE set, the array has 2 charges, numbered 1 and 3.
				POCharges[chargeIndex].put("CHGLINENUM", (i+1));
				chargeIndex++;
			}
		}
		
		// <DISTRIBUTN>
		Values[] polineData = IRData.getValuesArray(POLN, "POCOST");
		if (polineData != null) {
			int cost_no = polineData.length;
			Values[] pocosts = null;
			Vector POCOSTS = new Vector();			
			for( int i = 0; i < cost_no; i++ ) {
				// Null POCOST entries are skipped, so DISTRIBUTN can be shorter than POCOST. For
				// example, 3 entries with one null give 2 distributions.
				if (polineData[i] != null) 
					POCOSTS.addElement(buildPOCost(polineData[i], currencycode, orgid, siteid, POLN.getString("ORDERUNIT")));
			}	
			pocosts = new Values[POCOSTS.size()];
			for( int i = 0; i < POCOSTS.size(); i++ ) {
				pocosts[i] = new Values();
			    pocosts[i] = (Values)POCOSTS.elementAt(i);
			}	
			result.put("DISTRIBUTN", pocosts);
		}
    
		return result;
	}

	/**
	* Construct the distribution portion of the oag for SYNC_PO OUT.
	* @return pocost values, this will be part of sync_po oag
	* @param pc - a structure representing cost Information
	*/
	private Values buildPOCost(Values pc, String currencycode, String orgid, String siteid, String orderUnit)
		throws ServiceException
	{
		Values	poCostInfo	= new Values(); 		//Attribute of <POCOST>
		
		// <OPERAMS>
		Values operAms = OAGData.createOAGOperAmt("EXTENDED", "T", IRData.getDouble(pc, "COSTLINECOST"), "+", currencycode, 1.0, orderUnit);
		// The distribution amount is in the line's order unit, with a factor of 1.0.
		poCostInfo.put("OPERAMT", operAms);
		
		// <GLENTITYS> org id
		poCostInfo.put("GLENTITYS", orgid);
		
		// <DEPARTMENT> site id
		poCostInfo.put("DEPARTMENT", siteid);
		
		// <GLNOMACCT> cost line GL debit account
		poCostInfo.put("GLNOMACCT", pc.getString("COSTGLDEBITACCT"));
		
		// <USERAREA>
		Values userArea = new Values();
		poCostInfo.put("USERAREA", userArea);
		
		Values processArea = new Values();
		userArea.put("MROI.PROCESS_PO_007.USERAREA", processArea);
		// The cost line id is nested two levels down, under the MROI process user area key.
		processArea.put("MROI.POCOSTLINEID", pc.getString("POCOSTLINEID"));
		
		return poCostInfo;
	}
}
