/*
 * Work order field of a labor transaction, built on FldInterfaceWonum with TaskID, RefWO and the
 * NOTCANCELLED criteria name. On load, initValue looks up the work order named by refwo. It shows
 * that order's parent when the order is a task with a parent, and the order's own number
 * otherwise.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.app.workorder.FldInterfaceWonum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * The work order a labor transaction is reported against. It shows the work order (the parent
 * when the transaction was charged to a task); entering one sets the reference work order.
 */
public class FldLabTransWonum extends FldInterfaceWonum
{
	public FldLabTransWonum(MboValue mbv) throws MXException
	{
		super(mbv, "TaskID", "RefWO", "NOTCANCELLED");
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboRemote trans = getMboValue().getMbo();
		// With no reference work order, or no matching row, the field keeps the value that
		// super.initValue set.
		if (trans.isNull("refwo"))
			return;
		MboRemote wo = ((psdi.mbo.Mbo) trans).getMboSet("$labtransWO", "WORKORDER", "wonum = :refwo").getMbo(0);
		if (wo == null)
			return;
		if (wo.getBoolean("istask") && !wo.isNull("parent"))
			getMboValue().setValue(wo.getString("parent"), 11L);
		else
			getMboValue().setValue(wo.getString("wonum"), 11L);
	}
}
