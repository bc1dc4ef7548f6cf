/*
 * Holds special charge records; getMboInstance makes each row an SCharges. The set is typed only
 * as MboSetRemote, so remote callers get no set-specific methods.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class SChargesSet extends MboSet implements MboSetRemote
{
	public SChargesSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new SCharges(ms);
	}
}
