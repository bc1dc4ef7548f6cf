/*
 * Work order set whose rows are WO objects. An owner in history blocks adds, and getOrderBy throws
 * only RemoteException. Every way of adding a row, removing a row and reporting a modified row
 * notifies the registered listeners, each after the superclass has done its part.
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
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The set of work orders (WORKORDER). Listeners (the tasks and children views of a work order)
 * hear about every added, removed and modified work order.
 */
public class WOSet extends MboSet implements WOSetRemote, MboSetListenable
{
	/**
	 * Being a HashSet, it notifies a duplicate registration only once, in no fixed order.
	 */
	private Set listeners = new HashSet();

	public WOSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "WORKORDER";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WO(ms);
	}

	/**
	 * Under a work order, new children and tasks are only allowed while the owner is not history.
	 */
	public void canAdd() throws MXException
	{
		try
		{
			MboRemote owner = getOwner();
			// Only a WO owner is checked. A top-level set, or a set with any other owner, allows
			// adds, and approval is not checked here.
			if (owner != null && owner instanceof WO && owner.getBoolean("historyflag"))
				throw new psdi.util.MXApplicationException("workorder", "WOHistory", new Object[] {owner.getString("wonum")});
		}
		catch (RemoteException e)
		{
			throw new MXSystemException("system", "remote", e);
		}
	}

	/**
	 * The order of the set (ShowTasksSet reads it without expecting an MXException).
	 */
	public String getOrderBy() throws RemoteException
	{
		// A RemoteException is rethrown as it is. Any other exception, an MXException included, is
		// swallowed and null is returned, which the caller must treat as no order.
		try
		{
			return super.getOrderBy();
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public MboRemote add(long accessModifier) throws MXException, RemoteException
	{
		MboRemote mr = super.add(accessModifier);
		// add, addAtIndex and addAtEnd all notify the listeners, so they see a new row whichever
		// way it was added.
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
	}

	public MboRemote addAtIndex(int index) throws MXException, RemoteException
	{
		MboRemote mr = super.addAtIndex(index);
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
	}

	public MboRemote addAtEnd() throws MXException, RemoteException
	{
		MboRemote mr = super.addAtEnd();
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((MboSetListener) i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
	}

	public void remove(MboRemote mr) throws MXException, RemoteException
	{
		super.remove(mr);
		// Listeners are notified after the removal, with the position the set has then.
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
}
