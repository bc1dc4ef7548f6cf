/*
 * A status-change dialog row that starts with the current server date as the as-of date. When the
 * owner is a PO, it also starts with that PO's current status.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * A row of the PO status-change dialog: the as-of date starts at now and the status at the
 * owner's current status.
 */
public class POChangeStatus extends NonPersistentMbo implements NonPersistentMboRemote
{
	public POChangeStatus(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		setValue("asofdate", MXServer.getMXServer().getDate(), 11L);
		MboRemote owner = getOwner();
		// The check is on the owner's object name, so a dialog opened under any other object
		// leaves status empty.
		if (owner != null && owner.getName().equals("PO"))
			setValue("status", owner.getString("status"), 11L);
	}
}
