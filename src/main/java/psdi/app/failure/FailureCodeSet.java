/*
 * Set of failure code rows; getMboInstance makes every row it loads or adds a FailureCode.
 */
package psdi.app.failure;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class FailureCodeSet extends MboSet
{
	public FailureCodeSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new FailureCode(ms);
	}
}
