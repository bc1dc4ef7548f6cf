/*
 * Holds a work order's planned tool lines, creates a WPTool for each row, and refuses new lines
 * unless the owner is a work order that lets its WPTOOL set be edited. Each add, remove and
 * reported change goes to every registered MboSetListener, but only after the base set has done
 * its part. The data dictionary gains three non-persistent fields: a task id and two display
 * fields, each bound to its own field class and added only when it is missing.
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
import psdi.mbo.MboSetListener;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The planned tool lines of a work order (WPTOOL). Listeners (the "show plan" sets) hear
 * about every add, removal and moved line.
 */
public class WPToolSet extends MboSet implements WPToolSetRemote, MboSetListenable
{
	/**
	 * Registered listeners. Because this is a HashSet, a listener added twice is held once and the
	 * order of notification is not fixed.
	 */
	private Set listeners = new HashSet();

	public WPToolSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "WPTOOL";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WPTool(ms);
	}

	/**
	 * Lines are added only under a work order whose status allows editing the plan.
	 */
	public void canAdd() throws MXException
	{
		try
		{
			MboRemote owner = getOwner();
			if (owner == null || !owner.getName().equals("WORKORDER"))
				throw new MXApplicationException("workorder", "ownerWoWPTool");
			((WO) owner).canEditRelatedSet("WPTOOL");
		}
		catch (RemoteException e)
		{
			// canAdd may only throw MXException, so a remote failure while reading the owner is
			// wrapped as a system error.
			throw new MXSystemException("system", "remote", e);
		}
	}

	public MboRemote add(long accessModifier) throws MXException, RemoteException
	{
		MboRemote mr = super.add(accessModifier);
		// Listeners hear only after super.add has succeeded, and get the new row and the set's
		// current position. A listener that throws stops the rest from being told, and the row
		// stays added.
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
	}

	public void remove(MboRemote mr) throws MXException, RemoteException
	{
		super.remove(mr);
		// Listeners are told after super.remove returns, with the position the set holds at that
		// moment.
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

	public void reportModifiedMbo(MboRemote mb) throws MXException, RemoteException
	{
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).modifiedMbo(mb);
	}

	/**
	 * The non-persistent task id of a line (the task of the owning work order it belongs to;
	 * entering another moves the line) and the display fields of the work-order views, as for
	 * planned materials.
	 */
	public void initDataDictionary()
	{
		super.initDataDictionary();
		psdi.mbo.MboSetInfo msi = getMboSetInfo();
		// Each field is added only when the dictionary lacks it, so calling this again adds
		// nothing twice.
		if (msi.getMboValueInfo("TASKID") == null)
		{
			psdi.mbo.MboValueInfo mbi = new psdi.mbo.MboValueInfo("TaskID");
			mbi.setPersistent(false);
			mbi.setAttrProperty("WORKORDER.TaskID", msi);
			mbi.setCustomClassName("psdi.app.workorder.FldWPTaskID");
			msi.addMboValueInfo(mbi);
		}
		if (msi.getMboValueInfo("DISPLAYWONUM") == null)
		{
			psdi.mbo.MboValueInfo mbi = new psdi.mbo.MboValueInfo("DISPLAYWONUM");
			mbi.setPersistent(false);
			mbi.setAttrProperty("WORKORDER.Wonum", msi);
			mbi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayWonum");
			msi.addMboValueInfo(mbi);
		}
		if (msi.getMboValueInfo("DISPLAYTASKID") == null)
		{
			psdi.mbo.MboValueInfo mbi = new psdi.mbo.MboValueInfo("DISPLAYTASKID");
			mbi.setPersistent(false);
			mbi.setAttrProperty("WORKORDER.TaskID", msi);
			mbi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayTaskID");
			msi.addMboValueInfo(mbi);
		}
	}
}
