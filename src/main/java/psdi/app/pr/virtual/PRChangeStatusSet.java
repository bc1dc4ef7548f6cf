/*
 * Status-change dialog set for PRs: it names itself PRCHANGESTATUS and builds PRChangeStatus rows.
 * Through getMboIntoSet it gives the inherited ChangeStatusSet logic a PR set to work on.
 */
package psdi.app.pr.virtual;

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
 * The status-change dialog of the PR: one row with the new status, the as-of date and a memo,
 * applied to the owning PR or to each selected one.
 */
public class PRChangeStatusSet extends ChangeStatusSet implements NonPersistentMboSetRemote
{
	public PRChangeStatusSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new PRChangeStatus(ms);
	}

	public String getName()
	{
		return "PRCHANGESTATUS";
	}

	/**
	 * A fresh PR set of this user holding the given record, fetched again by its key.
	 */
	protected MboSetRemote getMboIntoSet(MboRemote parent) throws MXException, RemoteException
	{
		MboSetRemote ms = getMboServer().getMboSet("PR", getUserInfo());
		// The where clause takes prnum and siteid from the given record, so the new set holds that
		// one PR.
		ms.setWhere(new SqlFormat(parent, "prnum = :prnum and siteid = :siteid").format());
		// Copying the app keeps any privilege check that keys on the application in force for the
		// fetched set.
		ms.setApp(getApp());
		return ms;
	}
}
