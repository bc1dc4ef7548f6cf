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
 * Presents only the task rows (ISTASK true) of the owner's CHILDREN work order set. It listens to
 * that set so its own vector follows adds, removes and ISTASK changes.
 */
public class ShowTasksSet
        extends FauxMboSet
        implements FauxMboSetRemote, MboSetListener
{
    public ShowTasksSet(MboRemote mbo) throws RemoteException
    {
        super(mbo);
    }

    /**
     * Next row index to read from realSet. It counts rows of realSet, not of this set, so it runs
     * ahead of mboVec when non-task rows are skipped.
     */
    int cur = 0;

    public void fetchMbos(int mbocount) throws MXException, RemoteException
    {
        if (isClosed())
        {
            System.out.println("ShowTasksSet.fetchMbos - set closed, returning null");
            return;
        }
        
        // Reads until mboVec holds index mbocount or realSet runs out; fetchMbos(2) stops once
        // three tasks are held.
        while (mboVec.size() <= mbocount)
        {
        	WO mbo = (WO) realSet.getMbo(cur);
            cur ++;

            if (mbo == null)
            {
                break;
            }
            
            MboValue mv = mbo.getMboValue("ISTASK");
            // The listener goes on every row read, tasks or not, because a row can become a task
            // later.
            mv.addMboValueListener(new FldChangeListener(mv));

            // must check filter on child ISTASK for fetching due to conjuction processing
            // with faux mboset
            if (filter.satisfy(mbo) && mbo.getBoolean("ISTASK"))
            {
                // The row may already be in the vector through addedMbo or modifiedMbo.
                if (!mboVec.contains(mbo))
                {
                    mboVec.addElement(mbo);
                }
            }
        }
    }

    public void reset() throws MXException, RemoteException
    {
        super.reset();
        // Must restart with realSet, or the next fetch resumes mid-set and skips rows.
        cur = 0;
        if (realSet != null && !realSet.toBeSaved())
        {
            realSet.reset();
        }
    }

    public String getName() throws RemoteException
    {
        return "ShowTasks";
    }

    WOSet realSet = null;

    /*
     * setOwner - binds this set to the owner's CHILDREN work order set
     */
    public final void setOwner(MboRemote owner) throws MXException, RemoteException
    {
        super.setOwner(owner);
        // realSet stays null until this runs. Only reset guards against that.
        realSet = (WOSet) getOwner().getMboSet("CHILDREN");
        setMboSetInfo(realSet.getMboSetInfo());
        // Registering makes addedMbo, removedMbo and modifiedMbo keep mboVec in step with
        // CHILDREN.
        realSet.addListener(this);
    }

    public void canAdd() throws MXException
    {
        realSet.canAdd();
    }

    protected final int DEFAULT_ADD_POSITION = 0;

    /**
     * Index in mboVec for the next insertMbo; -1 means append. insertMbo sets it back to 0 after
     * each insert.
     */
    protected int addPosition = DEFAULT_ADD_POSITION;

    /**
     * add
     * 
     * @param q
     * @return MboRemote
     * @throws psdi.util.MXException
     * @throws java.rmi.RemoteException
     */
    public MboRemote add(long q) throws MXException, RemoteException
    {        
        // reset the add position
        addPosition = DEFAULT_ADD_POSITION;
        // The new row enters mboVec through addedMbo at addPosition, so a plain add shows at the
        // top.
        Mbo mbo = (Mbo) realSet.add(q);
        // assert faux mbo value listener is added to ISTASK mbo value
        MboValue miv = mbo.getMboValue("ISTASK");
        miv.addMboValueListener(new FldChangeListener(miv));
        // assert ISTASK is true
        if (!mbo.getBoolean("ISTASK"))
        {
            // Only ISTASK rows belong in this set, so every new row is forced to be a task.
            mbo.setValue("ISTASK", true, NOACCESSCHECK);
        }
        // assert newTaskParentPMNum == this.PMNUM
        if (!this.getOwner().isNull("pmnum"))
        {
            // Ties the new task to the owner's PMNUM when the owner has one.
            mbo.setValue("newtaskparentpmnum", this.getOwner().getString("PMNUM"), NOACCESSCHECK);
        }
        // return faux mbo
        return mbo;
    }

    /**
     * Add a mbo to the Set at a particular position
     * 
     * @param index - TOP of Set is 0. BOTTOM of Set is 1 less than set size.
     * @return the MBO Remote that has been added to the mboSet
     * @throws MXException
     * @throws RemoteException
     */
    public MboRemote addAtIndex(int index) throws MXException, RemoteException
    {
        // clamp the position so we don't get array index out of bounds exception
        if (index < 0)
        {
            // The clamped value only places the row in this set's vector. With 3 rows, index 7
            // gives 3 and -2 gives 0.
            addPosition = DEFAULT_ADD_POSITION;
        }
        else if (index > mboVec.size())
        {
            addPosition = mboVec.size();
        }
        else
        {
            addPosition = index;
        }

        WO mbo = (WO) realSet.addAtIndex(index);
        // assert faux mbo value listener is added to ISTASK mbo value
        MboValue miv = mbo.getMboValue("ISTASK");
        miv.addMboValueListener(new FldChangeListener(miv));
        // assert ISTASK is true
        if (!mbo.getBoolean("ISTASK"))
        {
            mbo.setValue("ISTASK", true, NOACCESSCHECK);
        }
        // assert newTaskParentPMNum == this.PMNUM
        if (!this.getOwner().isNull("pmnum"))
        {
            mbo.setValue("newtaskparentpmnum", this.getOwner().getString("PMNUM"), NOACCESSCHECK);
        }
        // return faux mbo
        return mbo;
    }

    /**
     * Add a MBO to the bottom of the Set.
     * 
     * @return the MBO Remote that has been added to the mboSet
     * @throws MXException
     * @throws RemoteException
     */
    public MboRemote addAtEnd() throws MXException, RemoteException
    {
        // -1 marks insertion at the end of the vector
        addPosition = -1;
        WO mbo = (WO) realSet.addAtEnd();
        // assert faux mbo value listener is added to ISTASK mbo value
        MboValue miv = mbo.getMboValue("ISTASK");
        miv.addMboValueListener(new FldChangeListener(miv));
        // assert ISTASK is true
        if (!mbo.getBoolean("ISTASK"))
        {
            mbo.setValue("ISTASK", true, NOACCESSCHECK);
        }
        // assert newTaskParentPMNum == this.PMNUM
        if (!this.getOwner().isNull("pmnum"))
        {
            mbo.setValue("newtaskparentpmnum", this.getOwner().getString("PMNUM"), NOACCESSCHECK);
        }
        // return faux mbo
        return mbo;
    }

    /**
     * getZombie
     * 
     * @return MboRemote
     * @throws java.rmi.RemoteException
     */
    public MboRemote getZombie() throws RemoteException
    {
        return realSet.getZombie();
    }

    /**
     * Sets the Order By of the underlying work order set.
     */
    public void setOrderBy(String sqlSort) throws MXException, RemoteException
    {
        realSet.setOrderBy(sqlSort);
    }

    /**
     * Gets the Order By of the underlying work order set.
     */
    public String getOrderBy() throws RemoteException
    {
        return realSet.getOrderBy();
    }

    /**
     * addedMbo
     * 
     * @param mbo
     * @param source
     * @throws psdi.util.MXException
     * @throws java.rmi.RemoteException
     */
    public void addedMbo(MboRemote mbo, int source) throws MXException, RemoteException
    {
        // assert added WO is a task, insert mbo
        if (mbo.getBoolean("ISTASK"))
        {
            // Non-task rows added to CHILDREN do not appear here.
            insertMbo(mbo);
        }
    }

    /**
     * insertMBo - insert Mbo at the current add position
     * 
     * @param mbo MboRemote
     * @throws MXException
     * @throws RemoteException
     */
    protected void insertMbo(MboRemote mbo) throws MXException, RemoteException
    {
        // The cursor moves to the inserted row in either branch.
        if (addPosition == -1)
        {
            mboVec.add(mbo);
            moveTo(mboVec.size() - 1);
        }
        else
        {
            mboVec.add(addPosition, mbo);
            moveTo(addPosition);
        }
        // Back to the top, so an insert from modifiedMbo does not reuse a stale position.
        addPosition = DEFAULT_ADD_POSITION;
    }

    /**
     * removedMbo
     * 
     * @param mbo
     * @param source
     * @throws psdi.util.MXException
     * @throws java.rmi.RemoteException
     */
    public void removedMbo(MboRemote mbo, int source) throws MXException, RemoteException
    {
        removeFromVector(mbo);
    }

    /**
     * modifiedMbo - listen for changes in isTask indicator
     * @param mbo
     * @throws psdi.util.MXException
     * @throws java.rmi.RemoteException
     */
    public void modifiedMbo(MboRemote mbo) throws MXException, RemoteException
    {
        // Membership follows ISTASK. Clearing it drops the row; setting it inserts the row at
        // addPosition, the top by default.
        if (!mbo.getBoolean("ISTASK"))
        {
            if (mboVec.contains(mbo))
            {
                removeFromVector(mbo);
            }
        }
        else
        {
            if (!mboVec.contains(mbo))
            {
                insertMbo(mbo);
            }
        }
    }
}
