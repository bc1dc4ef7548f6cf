package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldLocationLocPriority extends MboValueAdapter
{
  /**
   * These fields are filled in initValue, and action relies on them being set.
   */
  Location locationMbo = null;
  MboRemote locOperMboRemote = null;
  MboValue locPriority = null;
  
	public FldLocationLocPriority(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
	  super.initValue();
	  String temp  = null;
	  locPriority = getMboValue();
	  locationMbo = (Location)locPriority.getMbo();
	  locOperMboRemote = (MboRemote) locationMbo.getMboSet("LOCOPER").getMbo(0);// only the first LOCOPER row is used
	                                                                             
	  if(locOperMboRemote != null)
	    temp = locOperMboRemote.getString("locpriority");
	  // If there is no LOCOPER row, the value is set to null.
	  locPriority.setValue(temp,11L);
	  return;
	}
	
  public void action() throws MXException, RemoteException
  {
    // New locations do not write the priority through to LOCOPER.
    if(locationMbo.toBeAdded())
      return;
    
    // LOCOPER is written only when the priority differs. The location is marked modified either
    // way.
    // (a location without operating data has no LOCOPER row to write to)
    if (locOperMboRemote != null && !locOperMboRemote.getString("locpriority").equals(locPriority.getString()))
    {
      locOperMboRemote = (MboRemote) locationMbo.getMboSet("LOCOPER").getMbo(0);
      locOperMboRemote.setValue("locpriority", locPriority.getString(),
          2L);
    }
    locationMbo.modify();
  }
	
}
