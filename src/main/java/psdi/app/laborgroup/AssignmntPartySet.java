/*
 * Set whose rows are AssignmntParty objects, made by getMboInstance; it adds nothing else to
 * MboSet and is exposed as AssignmntPartySetRemote.
 */
package psdi.app.laborgroup;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class AssignmntPartySet extends MboSet implements AssignmntPartySetRemote
{
	public AssignmntPartySet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new AssignmntParty(ms);
	}
}
