package psdi.iface.doc.samples.userexit;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.UserExit;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class MoutPRUser extends UserExit
{
  public MoutPRUser() throws MXException, RemoteException
  {
  }

  public void setUserValueOut(String prid, StructureData data) throws MXException, RemoteException
  {
	// Used below to translate CATEGORY to its internal value.
	IfaceUtil ifaceutil = new IfaceUtil(getUserInfo());
	
    //If UTRANSTYPE is MPRS THEN SKIP
    if ( !data.isCurrentDataNull("UTRANSTYPE")) {
    	// MPRS messages are skipped before any validation.
    	if (data.getCurrentData("UTRANSTYPE").equals("MPRS")) {
            throw new IfaceException("iface", "SKIP_TRANSACTION");
          }
    }

    //get the calstart for the iface message
    Date calstart = MXFormat.stringToDate(getMicUtil().getControl(prid, "CALSTART"));

    //if the required date is null we assume the required date is today
    Date reqdate = null;
    // A missing REQUIREDDATE is checked as now, so it fails only when CALSTART lies in the future.
    if (data.isCurrentDataNull("REQUIREDDATE")) {
    	reqdate = new Date();
      } else {
    	reqdate = data.getCurrentDataAsDate("REQUIREDDATE");
      }

    //if reqdate is less than calstart throw an exception
    if (reqdate.before(calstart)) {
      String[] param = { getMicUtil().getControl("SAP", "CALSTART")};
      throw new IfaceException("ifacesap", "invalidRequiredDate", param);
    }
	// With no PRLINE level, only the skip and date checks apply.
	Values[] prline = data.getLevelData("PRLINE");

	if(prline == null){
		return ;
	}

	MboSetRemote prlineSet = getEventMbo().getMboSet("PRLINE");

	for (int i = 0; i < prline.length; i++)
	{
		//sets the prline element in position i as the current element for current processing
		data.setAsCurrent(prline[i]);

		//check if prline is for invetory
		String category = ifaceutil.getInternalValueList("CATEGORY", data.getCurrentData("CATEGORY"));
		// Only stock lines are changed. ORDERQTY 4 with CONVERSION 12 becomes 48.
		if (category.equals("STK"))
		{

			//assume the qty is specified in the stock unit by default, then, we are going to
			//multiply the quantity with the conversion factor, if a conversion is specified
			if (!data.isCurrentDataNull("CONVERSION"))
			{
				double pruqty = data.getCurrentDataAsDouble("ORDERQTY");
				double conversion = data.getCurrentDataAsDouble("CONVERSION");
				pruqty = pruqty * conversion;
				data.setCurrentData("ORDERQTY", pruqty);
			}

			//if prline is for inventory get the issue unit and set it as the orderunit
			MboRemote mbo = null;
			// Linear search by PRLINENUM. If nothing matches, the loop ends with mbo null and
			// noprline is thrown.
			for (int j = 0; (mbo = prlineSet.getMbo(j)) != null; j++)
			{
				if (mbo.getString("PRLINENUM").equals(data.getCurrentData("PRLINENUM")))
				{
					break;
				}
			}

			if (mbo == null)
				throw new IfaceException("iface", "noprline");

			MboSetRemote invs = mbo.getMboSet("INVENTORY");
			MboRemote inv = invs.moveFirst();

			// ISSUEUNIT comes from the first INVENTORY record. Without one, ORDERUNIT stays as
			// sent.
			if (inv != null)
				data.setCurrentData("ORDERUNIT", inv.getString("ISSUEUNIT"));
		}
	}

  }

  public void setUserValueOut(String prid, StructureData data, StructureData irdata) throws MXException, RemoteException
  {

  }
}
