/*
 * Set of LocStatus rows: getMboInstance is the factory hook the MboSet base uses to build each
 * row, so every row of this set is a LocStatus.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class LocStatusSet extends MboSet
{
	public LocStatusSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new LocStatus(ms);
	}
}
