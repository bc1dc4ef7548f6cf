/*
 * Dialog row for changing an RFQ's status that is never saved: add runs the superclass add first,
 * then fills the defaults.
 */
package psdi.app.rfq.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * A row of the RFQ status-change dialog: the as-of date starts at now and the status at the
 * owner's current status.
 */
public class RFQChangeStatus extends NonPersistentMbo implements NonPersistentMboRemote
{
	public RFQChangeStatus(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		setValue("asofdate", MXServer.getMXServer().getDate(), 11L);
		MboRemote owner = getOwner();
		// Only an owner named RFQ supplies the starting status. With no owner, or with another
		// owner, the status is left unset.
		if (owner != null && owner.getName().equals("RFQ"))
			setValue("status", owner.getString("status"), 11L);
	}
}
