package psdi.iface.doc.samples.userexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.UserExit;
import psdi.iface.oag.OAGData;
import psdi.iface.util.IfaceException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class MoutItmUser extends UserExit
{

  /**
   * Object will be instanciated based on parameters specified in the user exit registry
   *
   * @exception MXException Base class for Maximo exceptions.
   * @exception RemoteException Thrown when a Remote failure occurs.
   */
  public MoutItmUser() throws MXException, RemoteException
  {
  }

  public void setUserValueOut(String item, StructureData data) throws MXException,
      RemoteException
  {
  }

  /**
   * UTRANSTYPE must be set, since it is read without a null check.
   */
  public void setUserValueOut(String item, StructureData data, StructureData irdata) throws MXException,
      RemoteException
  {
    //if UTRANSTYPE is MV or MB
    if ((data.getCurrentData("UTRANSTYPE").startsWith("MV")) ||
    	(data.getCurrentData("UTRANSTYPE").startsWith("MB"))) {

    	//for MV, if ITEMNUM, VENDOR, MODELNUM or MANUFACTURER is null, do not send the transaction
        if (data.getCurrentData("UTRANSTYPE").startsWith("MV") &&
                (data.isCurrentDataNull("ITEMNUM") || data.isCurrentDataNull("VENDOR") ||
                        data.isCurrentDataNull("MODELNUM") || data.isCurrentDataNull("MANUFACTURER"))) {

              // MB messages pass through unchanged. Only MV is checked for the four required
              // fields.
              throw new IfaceException("iface","SKIP_TRANSACTION");
        }

    } else {
    	// The ITEMHEADER of irdata is edited in place.
    	Values header = irdata.getHeader("SYNC_ITEM", "ITEMHEADER");

    	//check data values are not null
    	if (!data.isCurrentDataNull("OUTSIDE")) {
    		//from outside put the value contractb
    		header.put("CONTRACTB", data.getCurrentData("OUTSIDE"));
    	}

    	// USERAREA is replaced by a new group holding only CAPITALIZED.
    	if (!data.isCurrentDataNull("CAPITALIZED")) {
    		Values values = new Values();
    		values.put("CAPITALIZED", data.getCurrentData("CAPITALIZED"));
    		//add the USERAREA
    		header.put("USERAREA", values);
    	}

    	//get the MBOSET of INVENTORY
    	MboSetRemote inventorys = getEventMbo().getMboSet("INVENTORY");

    	//if the mboset if not empty we have to send the qty of the Item
    	if (!inventorys.isEmpty()) {
                    MboRemote inventory = null;
                    double qty = 0;
                    String unit = null;

                    //sum the ORDERQTY of all inventory mbos and keep the ORDERUNIT as unit
                    for (int i = 0; (inventory = inventorys.getMbo(i)) != null; i++) {
                            qty += inventory.getDouble("ORDERQTY");
                            unit = inventory.getString("ORDERUNIT");
                    }

                    Values[] quantity = new Values[1];
                    header.put("QUANTITY", quantity);
                    quantity[0] = OAGData.createOAGQuantity("ORDERED", qty, "+", unit);
    	}

    	//for SITELEVEL we put only if the message in mboset is MS
    	if (!data.getCurrentData("UTRANSTYPE").startsWith("MS")) {
    		return;
    	}

    	//get SITELEVEL elements
    	Values[] sitelevels = header.getValuesArray("ITEMLOCATN");
        if (sitelevels != null) {
        	for (int i = 0; i < sitelevels.length; i++) {

  	    	  	//SITELEVEL should have 3 sublevel 1st is same, 2nd = Left 4 digits, 3rd = sitelevel 2nd
  	    	  	String[] list = new String[3];
  	    	  	// For a second level "ABCD1234", the result is {first, "ABCD", "ABCD1234"}. The
  	    	  	// second level needs at least four characters.
  	    	  	list[0] = sitelevels[i].getValuesArray("SITELEVEL")[0].getString("*body");
                list[1] = sitelevels[i].getValuesArray("SITELEVEL")[1].getString("*body").substring(0, 4);
                list[2] = sitelevels[i].getValuesArray("SITELEVEL")[1].getString("*body");

                OAGData.putStringArray(sitelevels[i], list, "SITELEVEL");
  	    	  }
  	      }
    }


  }
}
