/*
 * Sets the defaults of a new status change row: the server time as asofdate and, under a work
 * order, that work order's status.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The dialog row of a work order status change: the new status, the as-of date (now by default)
 * and a memo. WOChangeStatusSet applies it to the owning or selected work orders.
 */
public class WOChangeStatus extends NonPersistentMbo implements NonPersistentMboRemote
{
	public WOChangeStatus(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		setValue("asofdate", MXServer.getMXServer().getDate(), 11L);
		MboRemote owner = getOwner();
		// Only an owner named WORKORDER prefills status; other owners, or none, leave it empty.
		if (owner != null && owner.getName().equals("WORKORDER"))
			setValue("status", owner.getString("status"), 11L);
	}
}
