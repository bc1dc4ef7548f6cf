/*
 * Set of actual tool lines. It creates ToolTrans rows, adds the non-persistent ActualsTaskID
 * attribute to its data dictionary and checks the owning work order before each add. Add, remove
 * and modification events go to registered listeners. add and remove call the superclass first and
 * then notify each listener with the row and the current position. reportModifiedMbo only sends
 * out a change that someone reports to it.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Tool use reported against a work order (TOOLTRANS). Listeners (the "show plan" sets) hear
 * about every add, removal and moved line.
 */
public class ToolTransSet extends MboSet implements MboSetListenable
{
	/**
	 * Being a HashSet, it notifies a listener registered twice only once, and listeners are
	 * notified in no fixed order.
	 */
	private Set listeners = new HashSet();

	public ToolTransSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "TOOLTRANS";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new ToolTrans(ms);
	}

	/**
	 * ActualsTaskID is not persistent: the task picked for the line, checked against the work
	 * order and copied into TASKID (FldActualsTaskID), as on labor and material actuals.
	 */
	public void initDataDictionary()
	{
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();
		// The attribute copies its properties from WORKORDER.TASKID and uses FldActualsTaskID as
		// its field class, so it is validated like a work order task id.
		MboValueInfo mvi = new MboValueInfo("ActualsTaskID");
		mvi.setPersistent(false);
		mvi.setAttrProperty("WORKORDER.TASKID", msi);
		mvi.setCustomClassName("psdi.app.workorder.FldActualsTaskID");
		msi.addMboValueInfo(mvi);
	}

	/**
	 * As labor and material actuals (LabTransSet.canAdd): not on a work order in history unless it
	 * is edited there, and only on an approved one.
	 */
	public void canAdd() throws MXException
	{
		try
		{
			MboRemote parent = getOwner();
			if (parent instanceof WORemote)
			{
				WORemote wo = (WORemote) parent;
				// The history flag is read once and used by both checks below.
				boolean isWOinEditHistory = wo.isWOInEditHist();
				// A work order in history fails first, then an unapproved one; editing in history
				// skips both checks.
				if (wo.getBoolean("HistoryFlag") && !isWOinEditHistory)
					throw new MXApplicationException("workorder", "WOHistory", new Object[] {wo.getString("wonum")});
				if (!wo.isApproved() && !isWOinEditHistory)
					throw new MXApplicationException("workorder", "ActualsAppr", new Object[] {wo.getString("wonum")});
			}
		}
		catch (RemoteException e)
		{
			// canAdd may only throw MXException, so a remote failure is wrapped.
			throw new MXSystemException("system", "remote", e);
		}
	}

	public MboRemote add(long accessModifier) throws MXException, RemoteException
	{
		MboRemote mr = super.add(accessModifier);
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
	}

	public void remove(MboRemote mr) throws MXException, RemoteException
	{
		// Listeners are told only after the superclass has removed the row; if super.remove
		// throws, no one is notified.
		super.remove(mr);
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).removedMbo(mr, getCurrentPosition());
	}

	public void addListener(MboSetListener msl)
	{
		listeners.add(msl);
	}

	public void removeListener(MboSetListener msl)
	{
		listeners.remove(msl);
	}

	/**
	 * Called from outside; the set itself never calls it.
	 */
	public void reportModifiedMbo(MboRemote mb) throws MXException, RemoteException
	{
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).modifiedMbo(mb);
	}
}
