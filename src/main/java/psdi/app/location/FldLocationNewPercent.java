/*
 * Mirrors newpercent between a location and its first LOCLEADTIME row: initValue loads that row's
 * value, or null when there is no row, and action, for locations already saved, writes the field
 * to the row, adding the row first when absent, then marks the location modified.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldLocationNewPercent extends MboValueAdapter
{
	Location locationMbo = null;
	MboSetRemote locLeadTimeMboSet = null;
	MboRemote locLeadTimeMboRemote = null;
	MboValue newPercent = null;

	public FldLocationNewPercent(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		String temp  = null;
		newPercent = getMboValue();
		locationMbo = (Location) newPercent.getMbo();
		//only the first LOCLEADTIME row is used
		locLeadTimeMboRemote = locationMbo.getMboSet("LOCLEADTIME").getMbo(0);

		if(locLeadTimeMboRemote != null)
			temp = locLeadTimeMboRemote.getString("newpercent");
		newPercent.setValue(temp,11L);
		return;
	}

	public void action() throws MXException, RemoteException
	{
		if(locationMbo.toBeAdded())
			return;

		// The set is read again because a missing row must be added to it; unlike the status and
		// priority fields, the value is written even when unchanged.
		locLeadTimeMboSet = (MboSetRemote) locationMbo.getMboSet("LOCLEADTIME");
		locLeadTimeMboRemote = locLeadTimeMboSet.getMbo(0);
		
		if(locLeadTimeMboRemote != null) // row exists
			locLeadTimeMboRemote.setValue("newpercent", newPercent.getString(),NOACCESSCHECK);
		else			
		{
			locLeadTimeMboRemote = locLeadTimeMboSet.add(2L);
			locLeadTimeMboRemote.setValue("newpercent",newPercent.getString(),NOACCESSCHECK);
		}               

		locationMbo.modify();
	}

}
