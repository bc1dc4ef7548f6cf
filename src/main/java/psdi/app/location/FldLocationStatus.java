package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldLocationStatus extends MboValueAdapter
{
  Location location = null;
  MboRemote locOper = null;
  MboValue locStatus = null;
  
	public FldLocationStatus(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
	  super.initValue();
	  String temp  = null;
	  locStatus = getMboValue();
	  location = (Location)locStatus.getMbo();
	  locOper = (MboRemote) location.getMboSet("LOCOPER").getMbo(0);// only the first LOCOPER row is used
	                                                                             
	  if(locOper != null)
	    temp = locOper.getString("status");
	  // If there is no LOCOPER row, the status is set to null.
	  locStatus.setValue(temp,11L);
	  return;
	}
	
  public void action() throws MXException, RemoteException
  {
    // New locations do not write the status through to LOCOPER.
    if(location.toBeAdded())
      return;
    
    // LOCOPER is written only when the status differs. The location is marked modified either way.
    // (a location without operating data has no LOCOPER row to write to)
    if (locOper != null && !locOper.getString("status").equals(locStatus.getString()))
    {
      locOper = (MboRemote) location.getMboSet("LOCOPER").getMbo(0);
      locOper.setValue("status", locStatus.getString(),
          2L);
    }
    location.modify();
  }
	
}
