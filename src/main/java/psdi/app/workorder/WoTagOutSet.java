/*
 * Builds a WoTagOut for each row of the set and is reached remotely through WoTagOutSetRemote; the
 * rest is base MboSet behavior.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class WoTagOutSet extends MboSet implements WoTagOutSetRemote
{
	public WoTagOutSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WoTagOut(ms);
	}
}
