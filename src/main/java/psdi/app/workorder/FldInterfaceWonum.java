/*
 * Validates a work order number field on charging records against WORKORDER and, when the field
 * changes, derives the reference work order and copies work order data onto the record. Subclasses
 * name the attributes that hold the task id and the reference work order (null skips either), plus
 * an optional named criteria of the WORKORDER service that limits the list.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Base field class of the work order number on transactions and lines that charge a work order
 * (issues, receipts, invoice costs). The work order must exist (narrowed by a WORKORDER service
 * criteria when given); choosing one sets the reference work order (the task's work order when a
 * task id is entered) and brings the work order's equipment, location and GL account along.
 */
public class FldInterfaceWonum extends MAXTableDomain
{
	private String taskField;
	private String refwoField;

	public FldInterfaceWonum(MboValue mbv, String taskField, String refwoField, String listCrit) throws MXException
	{
		super(mbv);
		this.taskField = taskField;
		this.refwoField = refwoField;
		// The relation binds to this field's own attribute, so one class serves fields with
		// different names.
		setRelationship("WORKORDER", "wonum = :" + mbv.getAttributeName());
		setErrorMessage("workorder", "NotValidWo");
		if (listCrit != null)
		{
			try
			{
				AppServiceRemote as = (AppServiceRemote) MXServer.getMXServer().lookup("WORKORDER");
				// Criteria names are upper-cased before lookup; an unknown name is a system error
				// when the field is created.
				String crit = as.getCriteria(listCrit.toUpperCase());
				if (crit == null)
					throw new MXSystemException("system", "FieldCriteriaNotFound", new Object[] {listCrit});
				setListCriteria(crit);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	public FldInterfaceWonum(MboValue mbv) throws MXException
	{
		this(mbv, "TaskID", "RefWO", null);
	}

	/**
	 * The work order that owns the record, when the record was opened under one; otherwise null.
	 */
	protected MboRemote getWoOwner() throws MXException, RemoteException
	{
		MboRemote owner = getMboValue().getMbo().getOwner();
		if (owner != null && owner.getName().equals("WORKORDER"))
			return owner;
		return null;
	}

	public void action() throws MXException, RemoteException
	{
		super.action();
		MboValue mv = getMboValue();
		MboRemote mbo = mv.getMbo();
		if (mv.isNull())
		{
			// Clearing the work order also clears the reference work order, while equipment,
			// location and GL account keep their values.
			if (refwoField != null)
				mbo.setValueNull(refwoField, NOACCESSCHECK);
			return;
		}
		MboRemote wo = getMboSet().getMbo(0);
		if (wo == null)
			return;
		String refwo = wo.getString("wonum");
		// Example: work order 1001 with task id 20 sets the reference to the wonum that
		// getWOforTask returns, say 1003; with no task id, or no task found, it stays 1001.
		if (taskField != null && !getMboValue(taskField).isNull())
		{
			MboRemote task = ((WO) wo).getWOforTask(getMboValue(taskField).getString());
			if (task != null)
				refwo = task.getString("wonum");
		}
		// With its action, so a field class of the reference (purchasing lines) acts too.
		if (refwoField != null)
			mbo.setValue(refwoField, refwo, NOACCESSCHECK);
		copyFromWo(mbo, wo, "eqnum", "eqnum");
		copyFromWo(mbo, wo, "location", "location");
		copyFromWo(mbo, wo, "glaccount", "gldebitacct");
	}

	private static void copyFromWo(MboRemote mbo, MboRemote wo, String woAttr, String attr) throws MXException, RemoteException
	{
		// Copies only a non-null work order value, and only into records whose object has the
		// attribute; glaccount is written to gldebitacct.
		if (!wo.isNull(woAttr) && mbo.getThisMboSet().getMboSetInfo().getMboValueInfo(attr) != null)
			mbo.setValue(attr, wo.getString(woAttr), 11L);
	}
}
