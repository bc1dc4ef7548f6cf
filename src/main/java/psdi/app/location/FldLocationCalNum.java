/*
 * Mirrors a location's calendar number onto its first LOCOPER row: initValue copies that row's
 * calnum into the field when the row exists, and action writes an edited value back to it for
 * locations already saved, then marks the location modified.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.app.calendar.FldCalNum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldLocationCalNum extends FldCalNum
{
	public FldLocationCalNum(MboValue mbv) throws MXException
	{
		super(mbv);
	}
  public void initValue() throws MXException, RemoteException
  {
    super.initValue();
    MboValue mv = getMboValue();
    MboRemote Loc = (Location) mv.getMbo();
    MboSetRemote msrLocOper = Loc.getMboSet("LOCOPER");
    MboRemote Oper = msrLocOper.getMbo(0);
    if(Oper!=null)
       mv.setValue(Oper.getString("calnum"),11L);
  }
	public void action() throws MXException, RemoteException
	{
		//grab handle on location mbo
		MboRemote loc = getMboValue().getMbo();

		// New locations return here, so their calendar value is not pushed into LOCOPER by this
		// action.
		if(loc.toBeAdded()) return;


		MboRemote oper = loc.getMboSet("LOCOPER").getMbo(0); //we know there should only be one
		String status = getMboValue().getString();

		// Only an existing row whose calnum differs from the field is written; the variable status
		// holds the calendar value.
		if(oper != null)
			if(!oper.getString("calnum").equals(status))
				oper.setValue("calnum",status,NOACCESSCHECK);
		getMboValue().getMbo().modify();


		return;
	}

}
