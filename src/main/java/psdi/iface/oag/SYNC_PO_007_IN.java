package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * @file 	SYNC_PO_007_IN
 */
public class SYNC_PO_007_IN extends OAGData
{
    /**
     * These fields are filled by convert and read by the create methods, so those methods must
     * only run after convert has set them.
     */
    private Values cntl;
	private Values dataArea;
	private Values poHeader;

    /**
     * Imports the Data into table MAX_PO_INTERFACE. For
     * an explanation of conversion see: {@link OAGData#convert(Values, Values, UserInfo)
     * OAGData.convert(Values, Values, UserInfo)}
     */
    public Values convert(Values input, Values out, UserInfo userInfo)
		throws ServiceException, MXException, RemoteException
    {
        //Perform operations required in base class
        super.convert(input, out, userInfo);

        Values poObject = input.getValues("SYNC_PO_007");
        if(poObject == null)
		    throw new ServiceException("No PO OBJECT found");

        cntl = poObject.getValues("CNTROLAREA");
        if(cntl == null)
            throw new ServiceException("No PO Control Area found");

        // Only the first DATAAREA entry is read, and any later entries are ignored.
        dataArea = IRData.getValuesArray(poObject,"DATAAREA")[0];
        if(dataArea == null) {
            throw new ServiceException("No PO DATAAREA found");
        }

        Values container = dataArea.getValues("SYNC_PO");
        poHeader = container.getValues("POHEADER");
        if(poHeader == null)
            throw new ServiceException("No <SYNC_PO> found");

    	// The control area is built before the header because the header reads the same sender
    	// data.
    	createControlArea(out);
        // now for each structure level piece

        Values poLines[] = IRData.getValuesArray(container, "POLINE");
        if(poLines == null)
        {
			// no lines: fill in the header data only
			// but still hand back the structure
			createHeaderData(out, false);
		    return getData().getStructure();
        }
        // When lines exist, the full header is filled and UTRANSTYPE is taken from SYNCIND.
        createHeaderData(out,true);

		int totlno = poLines.length;
		// TOTALLINES is recorded before the line structures are created.
		struc.setCurrentData("TOTALLINES", totlno);

		// create the line-level structures
		createLineData(out, "POLINE", totlno);

		for (int l = 0; l < totlno; l++ )
		{
			Values li = poLines[l];
			//create transaction data for the poline
			struc.setMicData(struc.getLevelData("POLINE")[l]);
			createPOLines(li, l);
		}

        return getData().getStructure();
    }

    public void createControlArea(Values out) throws ServiceException, MXException, RemoteException
    {
        super.createControlArea(out);
        struc.setCurrentData("VERSION", "001");
        struc.setCurrentData("INTERFACE", "PO");  // used to tag the type of interface
		struc.setCurrentData("INTERFACE_TABLE", "MAX_PO_INTERFACE");  //used to determine what the object of this import is
        struc.setCurrentData("SENDER", cntl.getValues("SENDER").getString("LOGICALID"));  //logical id of the sending system
		struc.setCurrentData("SENDERTYPE", "EXTSYS");  //setting to a default, which is external system
		struc.setCurrentData("RECORDTYPE","OAG");  //setting to a default, which is OAG

    }

    public void createHeaderData(Values out, boolean onlyOneStage) throws ServiceException, MXException, RemoteException
    {
        super.createHeaderData(out);
       struc.setCurrentData("PONUM", poHeader.getString("POID")); //value from main section
       struc.setCurrentData("STATUS", poHeader.getString("POSTATUS")); //value from nested section, header

	   if (onlyOneStage)
	   {
		   	// SYNCIND A gives XPOI and C gives XPOU. A missing value or any other value leaves
		   	// UTRANSTYPE null.
		   	String syncind = poHeader.getString("SYNCIND");
			if (syncind == null)
			{
				struc.setCurrentDataNull("UTRANSTYPE");
			}
			else if (syncind.equals("A"))
			{
				struc.setCurrentData("UTRANSTYPE", "XPOI");
			}
			else if (syncind.equals("C"))
			{
				struc.setCurrentData("UTRANSTYPE", "XPOU");
			}
			else
			{
				struc.setCurrentDataNull("UTRANSTYPE");
			}
	   }
	   else
	   {
			// A message with no lines gets XPOS and returns at once, so only PONUM, STATUS and
			// UTRANSTYPE are filled.
			struc.setCurrentData("UTRANSTYPE", "XPOS");
			return;
	   }

	   struc.setCurrentData("TOTALCOST", OAGData.getAmount(poHeader.getValues("OPERAMT")).doubleValue());
	   if (poHeader.getValues("OPERAMT") != null)
	   {
		   struc.setCurrentData("CURRENCYCODE", poHeader.getValues("OPERAMT").getString("CURRENCY"));
	   }
	   struc.setCurrentData("ORDERDATE", OAGData.getOAGDateTime(poHeader.getValues("DATETIME")));
	   struc.setCurrentData("PURCHASEAGENT",  poHeader.getString("BUYERID"));
	   struc.setCurrentData("ORIGINALPONUM", poHeader.getString("CONTRACTB"));
	   struc.setCurrentData("PODESCRIPTION", poHeader.getString("DESCRIPTN"));
	   Values[] po_notes = IRData.getValuesArray(poHeader,"NOTES");
	   if(po_notes != null)
			struc.setCurrentData("POLONGDESC", (IRData.getValuesArray(poHeader,"NOTES")[0]).getString("*body"));
	   struc.setCurrentData("BUYERCOMPANY", poHeader.getString("POENTITY"));
	   struc.setCurrentData("POTYPE", poHeader.getString("POTYPE"));
	   struc.setCurrentData("ORGID", poHeader.getString("GLENTITYS"));

	   // The header takes its SITEID from the first SITELEVEL entry.
	   if ((IRData.getValuesArray(poHeader,"SITELEVEL") != null) && IRData.getValuesArray(poHeader,"SITELEVEL")[0] != null)
	   {
			struc.setCurrentData("SITEID", IRData.getValuesArray(poHeader,"SITELEVEL")[0].getString("*body")); // from site level part of xml
       }
	   OAGData.setPartnerData(poHeader, struc);
	   if (IRData.getValuesArray(poHeader,"POTERM") != null)
	   {
		   struc.setCurrentData("PAYMENTTERMS", (IRData.getValuesArray(poHeader,"POTERM")[0]).getString("TERMID"));
	   }
      // APISEQ is the creation time in milliseconds, so a message created 1000 ms after the epoch
      // gets "1000".
      long timeVal = (new Date()).getTime();
      String incr = new Long(timeVal).toString();

      struc.setCurrentData("APISEQ",incr);  // currently setting to time in MS that it is created..
      struc.setCurrentData("IMPORTTIMESTAMP", new Date());
		// The sender, owner and source system ids all take the sender's logical id.
		struc.setCurrentData("SENDERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("OWNERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("SOURCESYSID", cntl.getValues("SENDER").getString("LOGICALID"));

    }
    public void createPOLines(Values li, int line) throws ServiceException
    {
    //loop thru the qualified sub elements and set the matching fields
	Values[] poline_data = IRData.getValuesArray(li, "DATETIME");
		if (poline_data != null)
		{
            for (int j = 0; j < poline_data.length; j++)
            {
                // Only NEEDDELV dates are kept, and if there are several, the last one wins.
                if ((poline_data[j].getString("@qualifier")).equals("NEEDDELV"))
				{
					struc.setCurrentData("REQDELIVERYDATE", OAGData.getOAGDateTime(poline_data[j]));  //from sub element
				}
            }
		}
	Values[] poline_currency = IRData.getValuesArray(li, "OPERAMT");
		if (poline_currency != null)
		{
            for (int j = 0; j < poline_currency.length; j++)
            {
                // Only the UNIT amount sets the unit cost, conversion and order unit, and the last
                // UNIT entry wins.
                if ((poline_currency[j].getString("@qualifier")).equals("UNIT"))
                {
					struc.setCurrentData("UNITCOST", OAGData.getAmount(poline_currency[j]).doubleValue()); //value from nested level
					struc.setCurrentData("CONVERSION", OAGData.getConvAmount(poline_currency[j]).doubleValue());
					struc.setCurrentData("ORDERUNIT", (poline_currency[j]).getString("UOM"));//from sub element
				}
			}
		}
	Values[] poline_qty = IRData.getValuesArray(li, "QUANTITY");
		if (poline_qty != null)
		{
            for (int j = 0; j < poline_qty.length; j++)
            {
                // ORDERED and RECEIVED fill the two quantities, and any other qualifier is
                // ignored.
                if ((poline_qty[j].getString("@qualifier")).equals("ORDERED"))
				{
					struc.setCurrentData("ORDERQTY", OAGData.getAmount(poline_qty[j]).doubleValue());
				}
				if ((poline_qty[j].getString("@qualifier")).equals("RECEIVED"))
				{
					struc.setCurrentData("RECEIVEDQTY", OAGData.getAmount(poline_qty[j]).doubleValue());
				}
			}
		}
		struc.setCurrentData("AGREEMENTPONUM", li.getString("CONTRACTB"));
		struc.setCurrentData("GLDEBITACCT", li.getString("GLNOMACCT"));  //taken from the gl nominal account tag
		struc.setCurrentData("POLINENUM", li.getString("POLINENUM")); // this is nested element

		Values[] poline_notes = IRData.getValuesArray(li, "NOTES");
		if(poline_notes != null)
			struc.setCurrentData("REMARK", (IRData.getValuesArray(li,"NOTES")[0]).getString("*body"));  //will take from sub element
        struc.setCurrentData("DESCRIPTION", li.getString("DESCRIPTN"));
        // The first ITEM entry is the item number, and the first ITEMX entry, when present, is the
        // catalog code.
        struc.setCurrentData("ITEMNUM", (IRData.getStringArray(li, "ITEM")[0]));  // value taken from nested
       // set the alt. item num if possible too
		if(IRData.getStringArray(li, "ITEMX") != null) {
			struc.setCurrentData("CATALOGCODE", (IRData.getStringArray(li, "ITEMX")[0]));  // value taken from nested
		}
	   // SERVICE is yes only when ITEMTYPE equals yes. A null or any other value gives no.
	   if ((li.getString("ITEMTYPE") != null) && li.getString("ITEMTYPE").equals(MicConstants.sYes))
	   {
		    struc.setCurrentData("SERVICE", MicConstants.sYes);
	    }
		else
		{
		    struc.setCurrentData("SERVICE", MicConstants.sNo);
		}

		struc.setCurrentData("REQUESTEDBY", li.getString("REQUESTER"));
		struc.setCurrentData("MRNUM", li.getString("REQUISTNID"));  //requisition id
        // On a line, the storeroom is the second SITELEVEL entry, and the first entry is not read.
        if ((IRData.getValuesArray(li,"SITELEVEL") != null) && (IRData.getValuesArray(li,"SITELEVEL").length > 1) && (IRData.getValuesArray(li,"SITELEVEL")[1] != null))
        {
            struc.setCurrentData("STORELOC", (IRData.getValuesArray(li,"SITELEVEL")[1]).getString("*body"));  //value from nested location
        }
        // A line with no storeroom is flagged with ISSUE set to yes.
        if(struc.isCurrentDataNull("STORELOC"))
        {
            struc.setCurrentData("ISSUE", MicConstants.sYes);
        }
		Values[] po_chrg = IRData.getValuesArray(li,"CHARGE");  // tax charges, values come from nested element value
        if(po_chrg != null) {
            for (int j = 0; j < po_chrg.length; j++)
            {
                // Charges are numbered from 1, so the third charge writes TAX3CODE and TAX3.
                struc.setCurrentData("TAX" + (j + 1) + "CODE", (po_chrg[j]).getString("CHARGEID")); //multiple instance of tags
                struc.setCurrentData("TAX" + (j + 1), OAGData.getAmount(po_chrg[j].getValues("OPERAMT")).doubleValue()); //multiple instance of tags
            }
        }
    	Values[] po_dstrbn = IRData.getValuesArray(li,"DISTRIBUTN");
        if(po_dstrbn != null) {
    		//save the number of distribution groups..then loop thru them..from po_cost to level 3
    		int totCst = po_dstrbn.length;
    		// One POCOST record is created per distribution under this line before the loop points
    		// at each one in turn.
    		createNextLineData(struc.getCurrentData(), line,"POLINE", "POCOST",totCst);

             for (int k = 0; k < totCst; k++)
            {
    	     Values ld = po_dstrbn[k];
                //create transaction data for the po cost
    		    struc.setMicData(struc.getLevelData("POLINE",line,"POCOST")[k]);
    		    createPOCost(ld);
             }
        }
    }
    public void createPOCost(Values ld) throws ServiceException
    {
        // tamt starts at zero on every call, so COSTLINECOST holds this distribution's amount
        // only. Without OPERAMT, COSTLINECOST is left unset.
        double tamt = 0;
        Values costamt = ld.getValues("OPERAMT");
        if(costamt != null) {
            double amt = OAGData.getAmount(costamt);
            tamt += amt;
            struc.setCurrentData("COSTLINECOST",tamt);
        }
        struc.setCurrentData("COSTGLDEBITACCT", ld.getString("GLNOMACCT"));
    }
}
