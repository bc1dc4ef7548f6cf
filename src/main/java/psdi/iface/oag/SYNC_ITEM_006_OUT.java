package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * @file 	SYNC_ITEM_006_OUT.java
 */
public class SYNC_ITEM_006_OUT extends OAGData
{
	/**
	 * Creates an OAG document from the UserItem table.
	 */

//Convert builds the document and sets the new group from BSR
//being the root of the data.  Returns a structured data value
	public Values convert(Values internaldata, UserInfo mxui, String transType, MboRemote mbo) throws ServiceException, MXException, RemoteException
	{
		//Perform operations required in base class
		super.convert(internaldata, mxui,transType, mbo);

		//This first value is the root
		Values returnval =  new Values();

		//Sets the structued data from internal data
		StructureData sdata = new StructureData(internaldata, true);

		// The root holds the single key SYNC_ITEM_006, which wraps both the control area and the
		// data area.
		Values Im = new Values();
		returnval.put("SYNC_ITEM_006",Im);
	
		//Build the control area
		Values cntrlValues = buildControlArea(sdata); 
		Im.put("CNTROLAREA",cntrlValues); 
		
		//Build the data area
		Values[] ItemArray = new Values[1];
		ItemArray[0] = buildDataArea(sdata);
		// DATAAREA is an array of exactly one entry, so each call sends one item.
		Im.put("DATAAREA",ItemArray);
		
		return returnval;

	}  // end Convert function

	/**
	 * Creates the control area for the XML document.
	 *
	 * @return The control area structure object.
	 */
	private Values buildControlArea(StructureData sdata) throws ServiceException, MXException, RemoteException
	{
		Values cntrlValues = new Values(); 

	//call the function to build Codes and set the sender
	cntrlValues.put("BSR",OAGData.createOAGBSR("SYNC", "ITEM", "006")); 
	// The sender is built from the MXSYSID variable, the record's APISEQ and the current user's
	// name.
	cntrlValues.put("SENDER",OAGData.createOAGSender(getMaxVar("MXSYSID"), "INV",
													 "SYNC", sdata.getCurrentData("APISEQ"),
													 getConfirmation(), "ENG", "", getUserInfo().getUserName()));     
	// The control DATETIME is the send time, while the item header DATETIME uses the record's
	// IMPORTTIMESTAMP.
	cntrlValues.put("DATETIME",OAGData.createOAGDateTime("CREATION", new Date()));

	//Return the series of data objects for the group
	return cntrlValues; 

	}  // end build control area function

	/**
	 * Creates the data area for the XML document
	 *
	 * @return The data area structure object
	 */
	private Values buildDataArea(StructureData sdata) throws ServiceException, MXException, RemoteException
	{
		Values dataValues = new Values();

		Values Item = new Values();
		dataValues.put("SYNC_ITEM",Item);
		Values itmValues = buildItemHdr(sdata); 
		Item.put("ITEMHEADER",itmValues);

		// item-level transactions carry no inventory location
		if ( sdata.getCurrentData("UTRANSTYPE").startsWith("MI"))
			            return dataValues;
		
		// Only transaction types not starting with MI reach here, and ITEMLOCATN is placed under
		// the item header rather than beside it.
		Values[] LocArray = new Values[1];
		LocArray[0] = new Values();
		Values locnValues = buildInventory(sdata.getHeader(), sdata.getCurrentData("COSTCURRENCYCODE"), sdata.getCurrentData("UTRANSTYPE"),
							sdata.getCurrentData("ORGID"), sdata.getCurrentData("SITEID"));
		LocArray[0] = locnValues;
		itmValues.put("ITEMLOCATN", LocArray); 

		//Return the series of values objects for the group
		return dataValues;

	}  // end build data area function

	/**
	 * Creates the item header object
	 *
	 * @return The item header structure object.
	 */
	private Values buildItemHdr(StructureData sdata) throws ServiceException, MXException, RemoteException
	{
	     Values drvValues = new Values();  // data object
	     drvValues.put("DATETIME",OAGData.createOAGDateTime("CREATION",sdata.getCurrentDataAsDate("IMPORTTIMESTAMP")));  
	     drvValues.put("ITEM", sdata.getCurrentData("ITEMNUM"));
		 drvValues.put("GLENTITYS", sdata.getCurrentData("ORGID"));
	     drvValues.put("ITEMTYPE",sdata.getCurrentData("STOCKTYPE"));
		  
		 // MII maps to A, MID maps to D, and every other transaction type maps to C.
		 if (sdata.getCurrentData("UTRANSTYPE").equals("MII"))
		 {
			  drvValues.put("SYNCIND","A");
		 }
		 else if (sdata.getCurrentData("UTRANSTYPE").equals("MID"))
		 {
			  drvValues.put("SYNCIND","D");
		 }
		 else
		 {
			 drvValues.put("SYNCIND", "C");
		 }

		// UOM is always sent empty on the header.
		drvValues.put("UOM", ""); 
		String[] parameters = new String[2];	
		parameters[0] = sdata.getCurrentData("STOCKTYPE");		
		parameters[1] = sdata.getCurrentData("CLASSSTRUCTUREID");

		// COMMODITY carries the stock type first and the class structure id second, and this order
		// fixes each value's position.
		putStringArray(drvValues, parameters, "COMMODITY"); 
				 
		drvValues.put("DISPOSITN",sdata.getCurrentData("INSPECTIONREQUIRED"));
		drvValues.put("HAZRDMATL",sdata.getCurrentData("HAZARDID"));
	    drvValues.put("ITEMDEFN", sdata.getCurrentData("LONGDESC"));
	    drvValues.put("ITEMDESC", sdata.getCurrentData("DESCRIPTION"));
		drvValues.put("ITEMSTATUS", "A");  // always active
		drvValues.put("OWNRSHPCDE", sdata.getCurrentData("OUTSIDE"));
		// The lot type is translated to its internal value so the comparisons below with LOT and
		// NOLOT hold whatever synonym the record carries.
		String lottype = MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString("LOTTYPE", 
													sdata.getCurrentData("LOTTYPE")); 
		// LOTSNFLAG is set from the rotating flag and the lot type: rotating with LOT gives B,
		// rotating with NOLOT gives S, and non-rotating with LOT gives L. A null ROTATING, a null
		// lot type or any other pairing leaves the flag absent.
		if(!sdata.isCurrentDataNull("ROTATING") && lottype != null) 
		{
			if ( sdata.getCurrentData("ROTATING").equals(MicConstants.sYes) && lottype.equals("LOT"))
			drvValues.put("LOTSNFLAG", "B"); 
			if ( sdata.getCurrentData("ROTATING").equals(MicConstants.sYes) && lottype.equals("NOLOT"))
			drvValues.put("LOTSNFLAG", "S"); 
			if ( sdata.getCurrentData("ROTATING").equals(MicConstants.sNo) && lottype.equals("LOT"))
			drvValues.put("LOTSNFLAG", "L"); 
		}
		
	     return drvValues;  //return the structure object 

	}  // end buildItemHdr function



/**
	 * Creates the inventory location object
	 *
	 * @return The inventory location structure object.
	 */
	private Values buildInventory(Values hdr, String currency,String transtype, String orgid, String siteid ) throws ServiceException, MXException, RemoteException
	{
	    Values drvValues = null;
		String costnum = null;
		double amount=0;
	    drvValues = new Values();  // data object
	    drvValues.put("ITEM",hdr.getString("ITEMNUM")); 
		String[] parameters = new String[2];	
		parameters[0] = siteid;		
		parameters[1] = hdr.getString("LOCATION");

		putStringArray(drvValues, parameters, "SITELEVEL");
			// The same mapping is applied to the location: MSI gives A, MSD gives D, and any other
			// type gives C.
			if (transtype.equals("MSI"))
			{
				drvValues.put("SYNCIND","A");
			}
			else if (transtype.equals("MSD"))
			{
				 drvValues.put("SYNCIND","D");
			}
			else
			{
				drvValues.put("SYNCIND", "C");
			}
			
			Values itemValues = new Values();
		 // DEFISSUECOST names the header field that holds the default cost. The amount and
		 // COSTTYPE both come from it, so they always agree.
		 costnum = getMaxVar("DEFISSUECOST");  // get the variable that says what cost is default
	     amount = IRData.getDouble(hdr,costnum); //  get the cost from the correct role in line
	     itemValues.put("OPERAMT",createOAGOperAmtArray("UNIT", "T", amount, "+", currency, 1.0, hdr.getString("ISSUEUNIT"), 1));    
		 drvValues.put("ITEMVALUE",itemValues);	
		 itemValues.put("COSTTYPE",costnum); 
		 itemValues.put("GLENTITYS", orgid); 
			parameters = new String[1];	
			parameters[0] = hdr.getString("CONTROLACC");		 
				// GLNOMACCT and VALUECLASS are one-element arrays. VALUECLASS is always empty.
				itemValues.put("GLNOMACCT", parameters); 
			parameters = new String[1];	
			parameters[0] = "";		 
			 itemValues.put("VALUECLASS", parameters); 

	     return drvValues;  //return the structure object 

	}  // end buildInventory function

	

   
}  // end SYNC_ITEM_006_OUT class
