/*
 * Keeps a location's failure code in step with its first LOCOPER row: initValue loads that row's
 * failurecode when the row exists, and action copies a changed value back for locations already
 * saved before marking the location modified.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldLocationFailureCode extends FldLocOperFailureCode
{

	public FldLocationFailureCode(MboValue mbv)
	{
		super(mbv);
	}
  
  public void initValue() throws MXException, RemoteException
  {
    super.initValue();
    MboValue mv = getMboValue();
    MboRemote loc = (Location) mv.getMbo();
    MboSetRemote locopers = loc.getMboSet("LOCOPER");
    MboRemote oper = locopers.getMbo(0);
    if(oper!=null)
       mv.setValue(oper.getString("failurecode"),11L);
  }

	public void action() throws MXException, RemoteException
	{
		//grab handle on location mbo
		MboRemote loc = getMboValue().getMbo();

		if(loc.toBeAdded()) return;

		MboRemote oper = loc.getMboSet("LOCOPER").getMbo(0); //we know there should only be one
		String status = getMboValue().getString();

		// Only an existing row whose failurecode differs is written; the variable status holds the
		// failure code.
		if(oper != null)
			if(!oper.getString("failurecode").equals(status))
				oper.setValue("failurecode",status,NOACCESSCHECK);
		getMboValue().getMbo().modify();


		return;
	}

}
