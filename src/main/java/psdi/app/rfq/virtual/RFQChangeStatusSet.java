/*
 * Status-change dialog set for RFQs: it names itself RFQCHANGESTATUS and builds RFQChangeStatus
 * rows. Through getMboIntoSet it gives the inherited ChangeStatusSet logic an RFQ set.
 */
package psdi.app.rfq.virtual;

import java.rmi.RemoteException;

import psdi.app.common.virtual.ChangeStatusSet;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The status-change dialog of the RFQ: one row with the new status, the as-of date and a memo,
 * applied to the owning RFQ or to each selected one.
 */
public class RFQChangeStatusSet extends ChangeStatusSet implements NonPersistentMboSetRemote
{
	public RFQChangeStatusSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new RFQChangeStatus(ms);
	}

	public String getName()
	{
		return "RFQCHANGESTATUS";
	}

	/**
	 * A fresh RFQ set of this user holding the given record, fetched again by its key.
	 */
	protected MboSetRemote getMboIntoSet(MboRemote parent) throws MXException, RemoteException
	{
		MboSetRemote ms = getMboServer().getMboSet("RFQ", getUserInfo());
		// The where clause takes rfqnum and siteid from the given record, so the new set holds
		// that one RFQ.
		ms.setWhere(new SqlFormat(parent, "rfqnum = :rfqnum and siteid = :siteid").format());
		// RFQStatusHandler skips its privilege check when the set has no app, so copying it keeps
		// the CLOSE, CANCEL and STATUS rights enforced.
		ms.setApp(getApp());
		return ms;
	}
}
