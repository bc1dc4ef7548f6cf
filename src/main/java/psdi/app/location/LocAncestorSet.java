/*
 * Set of LOCANCESTOR rows: getMboInstance builds each row as a LocAncestor, and nothing else is
 * added to MboSet.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class LocAncestorSet extends MboSet implements LocAncestorSetRemote
{
	public LocAncestorSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new LocAncestor(ms);
	}
}
