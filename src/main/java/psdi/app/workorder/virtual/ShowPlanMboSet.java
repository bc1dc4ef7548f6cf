/*
 * Presents, as one flat list, the plan rows reached through a named relationship from a work order
 * and from each of its child work orders flagged ISTASK. It listens to the work order's
 * relationship set, its CHILDREN set and each child's relationship set, and updates the list as
 * rows or children are added, removed or changed. Rows load child by child on demand, or all at
 * once when an ordering is set. Adds go to the work order's own set and are positioned when the
 * add event arrives. A changed plan row moves to the work order whose number it now carries.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.app.workorder.WO;
import psdi.app.workorder.WORemote;
import psdi.app.workorder.WOSet;
import psdi.mbo.FauxMboSet;
import psdi.mbo.FauxMboSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class ShowPlanMboSet extends FauxMboSet
    implements FauxMboSetRemote, MboSetListener
{
    protected String name = null;
    protected String relationship = null;
    /**
     * True until the first fetch after a reset; the order-by is applied only on that fetch.
     */
    protected boolean compareOrderBy = true;
    protected OrderBy orderby = null;
    protected WO currentWO;
    protected WOSet currentChildren;
    /**
     * Index of the next child to scan in fetchMbosOriginal; -1 means the work order's own rows are
     * not loaded yet.
     */
    protected int currentChildPos;

    public ShowPlanMboSet(MboRemote mboremote, String name, String relName)
            throws RemoteException
    {
        super(mboremote);
        currentWO = null;
        currentChildren = null;
        currentChildPos = -1;
        this.name = name;
        relationship = relName;
        orderby = new OrderBy();
    }

    public String getName()
            throws RemoteException
    {
        return name;
    }

    /**
     * Takes its metadata from the owner's CHILDREN set, then makes the owner the current work
     * order.
     */
    public final void setOwner(MboRemote owner)
            throws MXException, RemoteException
    {
        super.setOwner(owner);
        setMboSetInfo(((WOSet) getOwner().getMboSet("CHILDREN")).getMboSetInfo());
        setCurrentWorkOrder(owner);
    }

    public void setCurrentWorkOrder(MboRemote woRemote)
            throws MXException, RemoteException
    {
        // Listeners come off the previous work order's sets, but only for the first lastLoaded
        // children, which are the ones installChildSetListeners reached.
        if(currentChildren != null)
        {
            currentChildren.removeListener(this);
            ((MboSetListenable)currentWO.getMboSet(relationship)).removeListener(this);
            for(int i = 0; i < lastLoaded; i++)
                ((MboSetListenable)currentChildren.getMbo(i).getMboSet(relationship)).removeListener(this);
        }
        // Counters are cleared before reset so the next fetch starts again from the new work
        // order's own rows.
        lastLoaded = 0;
        currentWO = (WO)woRemote;
        currentChildren = (WOSet)currentWO.getMboSet("CHILDREN");
        currentChildPos = -1;
        reset();
        ((MboSetListenable)currentWO.getMboSet(relationship)).addListener(this);
        currentChildren.addListener(this);
        installChildSetListeners();
    }

    /**
     * Number of children, counted from index 0, whose relationship sets already carry this
     * listener.
     */
    private int lastLoaded = 0;

    private void installChildSetListeners()
            throws MXException, RemoteException
    {
        // Continues from lastLoaded, so repeated calls only cover children added since; with 3
        // children and lastLoaded 1, children 1 and 2 get listeners.
        int cSize = currentChildren.getSize();
        while(lastLoaded < cSize)
        {
            MboRemote child = currentChildren.getMbo(lastLoaded);
            ((MboSetListenable)child.getMboSet(relationship)).addListener(this);
            lastLoaded++;
        }

    }

    public void fetchMbos(int cnt)
            throws MXException, RemoteException
    {
        // Without an ordering, or after the first fetch, rows load on demand. The first fetch with
        // an ordering loads until the list holds more than 9999 rows or the children run out, then
        // sorts the whole list.
        if(!compareOrderBy || orderby.isEmpty())
        {
            fetchMbosOriginal(cnt);
        } else
        {
            fetchMbosOriginal(9999);
            mboVec = (Vector)orderby.orderMboList(mboVec);
        }
        compareOrderBy = false;
    }

    public void reset()
            throws MXException, RemoteException
    {
        super.reset();
        compareOrderBy = true;
        currentChildPos = -1;
    }

    private void fetchMbosOriginal(int cnt)
            throws MXException, RemoteException
    {
        if(isClosed())
        {
            System.out.println(name + ".fetchMbos - set closed, returning null");
            return;
        }
        // The work order's own rows are loaded first and only once; later calls resume from
        // currentChildPos.
        if(currentChildPos == -1)
        {
            loadMbos(currentWO.getMboSet(relationship));
            currentChildPos = 0;
        }
        MboSetRemote children = currentWO.getMboSet("CHILDREN");
        // Loads one child at a time until the list holds more than cnt rows or getMbo returns
        // null. With cnt 10 and 8 rows listed, children are scanned until the size reaches 11 or
        // more. Children without ISTASK add nothing.
        do
        {
            if(mboVec.size() > cnt)
                break;
            MboRemote child = children.getMbo(currentChildPos);
            currentChildPos++;
            if(child == null)
                return;
            if(child.getBoolean("ISTASK"))
                loadMbos(child.getMboSet(relationship));
        } while(true);
    }

    void loadMbos(MboSetRemote mbos)
            throws MXException, RemoteException
    {
        int x = 0;
        Mbo mbo;
        // Every row gets a FldShowWPTaskID listener on TASKID, including rows left out because
        // they are marked deleted, rejected by the filter or already listed.
        for(mbo = (Mbo)mbos.getMbo(x); mbo != null; mbo = (Mbo)mbos.getMbo(x))
        {
            if(!mbo.toBeDeleted() && filter.satisfy(mbo) && !mboVec.contains(mbo))
                mboVec.addElement(mbo);
            MboValue taskMbo = mbo.getMboValue("TASKID");
            taskMbo.addMboValueListener(new FldShowWPTaskID(taskMbo));
            x++;
        }

    }

    /**
     * Removes every row of the given set from the list and stops listening to that set.
     */
    void unloadMbos(MboSetRemote mbos)
            throws MXException, RemoteException
    {
        int x = 0;
        for(Mbo mbo = (Mbo)mbos.getMbo(x); mbo != null; mbo = (Mbo)mbos.getMbo(x))
        {
            removeFromVector(mbo);
            mbo.getMboValue("TASKID");
            x++;
        }

        ((MboSetListenable)mbos).removeListener(this);
    }

    public void setOrderBy(String orderBy)
            throws MXException, RemoteException
    {
        orderby.setOrderBy(orderBy);
    }

    public String getOrderBy()
            throws RemoteException
    {
        return orderby.getOrderBy();
    }

    protected final int DEFAULT_ADD_POSITION = 0;
    protected int addPosition = 0;

    /**
     * addPosition 0 makes addedMbo insert the new row at the front of the list.
     */
    public MboRemote add(long accessModifier)
            throws MXException, RemoteException
    {
        addPosition = 0;
        return (Mbo)currentWO.getMboSet(relationship).add(accessModifier);
    }

    public MboRemote addAtIndex(int index)
            throws MXException, RemoteException
    {
        // Clamps the index to the range 0 to size; index 7 with 5 listed rows gives position 5,
        // the end.
        if(index < 0)
            addPosition = 0;
        else
            if(index > mboVec.size())
                addPosition = mboVec.size();
            else
                addPosition = index;
        return (Mbo)currentWO.getMboSet(relationship).add();
    }

    public MboRemote addAtEnd()
            throws MXException, RemoteException
    {
        // -1 tells addedMbo to append the new row.
        addPosition = -1;
        return (Mbo)currentWO.getMboSet(relationship).add();
    }

    /**
     * Answered by the current work order's relationship set; null when there is no current work
     * order or that set raises MXException.
     */
    public MboRemote getZombie() throws RemoteException
    {
        if(currentWO == null)
            return null;
        try
        {
            return currentWO.getMboSet(relationship).getZombie();
        }
        catch(MXException e)
        {
            return null;
        }
    }

    /**
     * Add checks and method access checks are delegated to the same relationship set; a
     * RemoteException from it is ignored.
     */
    public void canAdd()
            throws MXException
    {
        try
        {
            ((MboSet)currentWO.getMboSet(relationship)).canAdd();
        }
        catch(RemoteException e) { }
    }

    public void checkMethodAccess(String str)
            throws MXException
    {
        try
        {
            ((MboSet)currentWO.getMboSet(relationship)).checkMethodAccess(str);
        }
        catch(RemoteException e) { }
    }

    /**
     * Empty hook called by modifiedMbo after a plan row is copied to another work order and before
     * the original is deleted.
     */
    protected void finishPlanMove(MboRemote wpfrom, MboRemote wpto)
            throws MXException, RemoteException
    {
    }

    public void addedMbo(MboRemote mbo, int setnum)
            throws MXException, RemoteException
    {
        // A work order added under CHILDREN brings in its plan rows only when it is a task, and
        // its set is watched from then on.
        if(mbo instanceof WORemote)
        {
            if(mbo.getBoolean("ISTASK"))
            {
                MboSetRemote mboset = mbo.getMboSet(relationship);
                loadMbos(mboset);
                ((MboSetListenable)mboset).addListener(this);
            }
        } else
        {
            // A new plan row is placed at addPosition, made current with moveTo, and addPosition
            // returns to 0 for the next add.
            if(addPosition == -1)
            {
                mboVec.add(mbo);
                moveTo(mboVec.size() - 1);
            } else
            {
                mboVec.add(addPosition, mbo);
                moveTo(addPosition);
            }
            addPosition = 0;
            MboValue taskMbo = ((Mbo)mbo).getMboValue("TASKID");
            taskMbo.addMboValueListener(new FldShowWPTaskID(taskMbo));
        }
    }

    public void removedMbo(MboRemote mbo, int setnum)
            throws MXException, RemoteException
    {
        // Removal from any watched set only drops the row from the list.
        removeFromVector(mbo);
    }

    public void modifiedMbo(MboRemote mbo)
            throws MXException, RemoteException
    {
        // A changed child work order is loaded or unloaded according to its current ISTASK value.
        if(mbo instanceof WORemote)
        {
            MboSetRemote mboset = mbo.getMboSet(relationship);
            if(mbo.getBoolean("ISTASK"))
            {
                loadMbos(mboset);
                ((MboSetListenable)mboset).addListener(this);
            } else
            {
                unloadMbos(mboset);
                ((MboSetListenable)mboset).removeListener(this);
            }
        } else
        {
            // A changed plan row moves to the work order whose WONUM it now holds. Child listeners
            // are refreshed first so the target set reports the copy. addPosition takes the row's
            // current index so the copy, reported through addedMbo, lands in its place. The
            // original is then deleted and dropped from the list.
            installChildSetListeners();
            String woNum = mbo.getString("WONUM");
            MboRemote newWO = currentWO.getWOforWonum(woNum);
            addPosition = mboVec.indexOf(mbo);
            MboSetRemote child = newWO.getMboSet(relationship);
            MboRemote move = mbo.copy(child);
            finishPlanMove(mbo, move);
            mbo.delete();
            removeFromVector(mbo);
        }
    }

    public void setDefaultValue(String valueName, String value)
            throws MXException, RemoteException
    {
        // Default values live on the work order's relationship set; with no current work order,
        // setting does nothing and getting returns null.
        if(currentWO != null)
            currentWO.getMboSet(relationship).setDefaultValue(valueName, value);
    }

    public String getDefaultValue(String valueName)
            throws MXException, RemoteException
    {
        if(currentWO != null)
            return currentWO.getMboSet(relationship).getDefaultValue(valueName);
        else
            return null;
    }
}
