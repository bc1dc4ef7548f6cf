/*
 * Shows the non-task rows of the owner's CHILDREN set. setOwner binds the set to CHILDREN and
 * registers it as a listener; fetchMbos then reads CHILDREN lazily, skipping tasks. Adds go to
 * CHILDREN itself with ISTASK forced false, and the listener methods keep the view in step as rows
 * are added, removed or switch ISTASK.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.workorder.WO;
import psdi.app.workorder.WOSet;
import psdi.mbo.FauxMboSet;
import psdi.mbo.FauxMboSetRemote;
import psdi.mbo.FldChangeListener;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * The child work orders of a work order that are not tasks (ISTASK false). Like ShowTasksSet it
 * listens to the owner's CHILDREN set and follows ISTASK changes.
 */
public class ShowChildrenSet extends FauxMboSet implements FauxMboSetRemote, MboSetListener
{
	/**
	 * Null until setOwner runs; fetchMbos returns nothing while it is null.
	 */
	private WOSet realSet = null;
	/**
	 * Index of the next CHILDREN row to read; reset sets it back to 0.
	 */
	private int cur = 0;

	public ShowChildrenSet(WO wo) throws RemoteException
	{
		super(wo);
	}

	public String getName() throws RemoteException
	{
		return "ShowChildren";
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException
	{
		super.setOwner(owner);
		realSet = (WOSet) owner.getMboSet("CHILDREN");
		// Takes CHILDREN's set info, so the rows shown are described as work orders.
		setMboSetInfo(realSet.getMboSetInfo());
		realSet.addListener(this);
	}

	public void fetchMbos(int mbocount) throws MXException, RemoteException
	{
		if (isClosed() || realSet == null)
			return;
		// Reads until the vector holds more than mbocount rows or CHILDREN runs out; skipped rows
		// still advance cur, so none is read twice before a reset.
		while (mboVec.size() <= mbocount)
		{
			Mbo mbo = (Mbo) realSet.getMbo(cur);
			cur++;
			if (mbo == null)
				break;
			MboValue mv = mbo.getMboValue("ISTASK");
			mv.addMboValueListener(new FldChangeListener(mv));
			// Rows failing the filter, tasks and rows already shown are left out.
			if (filter.satisfy(mbo) && !mbo.getBoolean("ISTASK") && !mboVec.contains(mbo))
				mboVec.addElement(mbo);
		}
	}

	public void reset() throws MXException, RemoteException
	{
		super.reset();
		cur = 0;
		// CHILDREN is reset only when it has nothing to save, so pending edits there are kept.
		if (realSet != null && !realSet.toBeSaved())
			realSet.reset();
	}

	public void canAdd() throws MXException
	{
		realSet.canAdd();
	}

	public MboRemote add(long accessModifier) throws MXException, RemoteException
	{
		MboRemote mbo = realSet.add(accessModifier);
		// A new child always comes out as a non-task here, so addedMbo takes it into the view.
		if (mbo.getBoolean("ISTASK"))
			mbo.setValue("ISTASK", false, NOACCESSCHECK);
		return mbo;
	}

	public void addedMbo(MboRemote mbo, int source) throws MXException, RemoteException
	{
		if (!mbo.getBoolean("ISTASK") && !mboVec.contains(mbo))
		{
			mboVec.addElement(mbo);
			// The cursor moves to the added row, unlike a row coming in through modifiedMbo.
			moveTo(mboVec.size() - 1);
		}
	}

	public void removedMbo(MboRemote mbo, int source) throws MXException, RemoteException
	{
		removeFromVector(mbo);
	}

	public void modifiedMbo(MboRemote mbo) throws MXException, RemoteException
	{
		// A row turned into a task leaves the view, and one turned back joins it at the end.
		if (mbo.getBoolean("ISTASK"))
			removeFromVector(mbo);
		else if (!mboVec.contains(mbo))
			mboVec.addElement(mbo);
	}
}
