/*
 * Set of failure hierarchy nodes; getMboInstance makes every row it loads or adds a FailureList,
 * so that class's add and delete rules apply to each.
 */
package psdi.app.failure;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class FailureListSet extends MboSet implements FailureListSetRemote
{
	public FailureListSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new FailureList(ms);
	}
}
