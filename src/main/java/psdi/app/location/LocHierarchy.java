/*
 * Business object for one location-hierarchy row, meaning a location with its parent in one
 * system. It keeps the LOCANCESTOR rows and the parents' "children" flags consistent as rows are
 * added, moved to a new parent through "newparent", or deleted. save() handles one case per call:
 * a new row, a deleted row, or a reparented row. The public connect, disconnect and make-top-level
 * methods set deleteOption, and delete() checks that mode. Recursive walks over children and
 * parents share one HashSet, so each row or ancestor pair is handled once. The owning
 * LocHierarchySet tracks the parents whose children flag was raised.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class LocHierarchy extends Mbo
    implements LocHierarchyRemote, HierarchicalMboRemote
{

    /**
     * Delete modes stored in deleteOption. The static block at the end of the class assigns them
     * 0, 1 and 2.
     */
    private static int CONNECTCHILDRENTOPARENT;
    private static int DISCONNECTALL;
    private static int MAKETOPLEVEL;
    /**
     * Starts as MAKETOPLEVEL. When delete() gets past its early returns, any other mode raises
     * canNotCallDelete.
     */
    private int deleteOption;
    /**
     * Set when a row with a parent is deleted and its location keeps no other parent. save() then
     * adds a replacement row with a null parent. A new row carrying this flag only updates its
     * parents' flags and does not build ancestor rows.
     */
    private boolean createLocHierarchyManually;

    public LocHierarchy(MboSet ms)
        throws MXException, RemoteException
    {
        super(ms);
        deleteOption = MAKETOPLEVEL;
        createLocHierarchyManually = false;
    }

    public void init()
        throws MXException
    {
        super.init();
        String s[] = {
            "location", "parent", "systemid", "children", "siteid", "orgid"
        };
        // Rows already stored get the flag on all key fields, while "children" gets it on every
        // row, new or not.
        if(!toBeAdded())
            setFieldFlag(s, 7L, true);
        setFieldFlag("children", 7L, true);
    }

    public void add()
        throws MXException, RemoteException
    {
        MboSetRemote mboSet = getThisMboSet();
        MboRemote owner = getOwner();
        // Created through an owner's set of this location's own rows, the row takes its location
        // from the owner. Outside LOCHIERLOCONLY it also takes the owner's system.
        if((owner instanceof LocationRemote) && mboSet == owner.getMboSet("LOCHIERARCHY") || (owner instanceof LocationRemote) && mboSet == owner.getMboSet("LOCHIERLOCONLY") || (owner instanceof LocSystemRemote) && mboSet == owner.getMboSet("LOCHIERARCHY_PARENTS"))
        {
            setValue("location", owner.getString("location"), 11L);
            if(!(owner instanceof LocationRemote) || mboSet != owner.getMboSet("LOCHIERLOCONLY"))
                setValue("systemid", owner.getString("systemid"), 11L);
            setFieldFlag("location", 7L, true);
            setValue("children", false, 11L);
        } else
        if((owner instanceof LocationRemote) && mboSet == owner.getMboSet("CHILDREN") || (owner instanceof LocSystemRemote) && mboSet == owner.getMboSet("LOCHIERARCHY_CHILDREN"))
        {
            setValue("parent", owner.getString("location"), 11L);
            setFieldFlag("parent", 7L, true);
            setValue("systemid", owner.getString("systemid"), 11L);
            setValue("children", false, 11L);
        } else
        if(!(owner instanceof LocHierarchyRemote))
            throw new MXApplicationException("locations", "LocHierarchyNoAdd");
        super.add();
    }

    public void appValidate()
        throws MXException, RemoteException
    {
        super.appValidate();
        MboRemote owner = getOwner();
        // Only new rows that have an owner are checked here.
        if(toBeAdded() && owner != null)
        {
            // Adding a parent row under a system replaces the first LOCHIERARCHY_TOPLEVEL row if
            // that row has a null parent. The new row takes over its children flag, and the old
            // row is deleted.
            if((owner instanceof LocSystemRemote) && getThisMboSet() == owner.getMboSet("LOCHIERARCHY_PARENTS"))
            {
                MboRemote mboChild = owner.getMboSet("LOCHIERARCHY_TOPLEVEL").getMbo(0);
                if(mboChild != null && mboChild.isNull("parent"))
                {
                    setValue("children", mboChild.getBoolean("children"), NOACCESSCHECK);
                    mboChild.delete(2L);
                }
            } else
            {
                // Otherwise the first LOCHIERARCHY_OTHER row, if any, hands its children flag to
                // the new row and is deleted, so the new row stands in its place.
                MboRemote mboChild = getMboSet("LOCHIERARCHY_OTHER").getMbo(0);
                if(mboChild != null)
                {
                    setValue("children", mboChild.getBoolean("children"), NOACCESSCHECK);
                    mboChild.delete(2L);
                }
            }
            LocSystemRemote system = (LocSystemRemote)getMboSet("LOCSYSTEM").getMbo(0);
            // A system that is not a network refuses a second top-level row (null parent) once
            // HIERARCHYINSYSYTEM has rows.
            if(!system.isNetwork() && !getMboSet("HIERARCHYINSYSYTEM").isEmpty() && isNull("parent"))
            {
                Object aobj[] = {
                    getString("systemid")
                };
                throw new MXApplicationException("locations", "hierarchyExists", aobj);
            }
        }
    }

    public void save()
        throws MXException, RemoteException
    {
        if(toBeAdded())
        {
            if(!createLocHierarchyManually)
            {
                createLocAncestors();
                // After the ancestors are built, the flag is matched to CHILDREN: it is cleared
                // when set but no child rows exist, and set when child rows exist but it was off.
                if(hasChildren())
                {
                    if(getChildren().isEmpty())
                        setValue("children", false, 11L);
                } else
                if(!getChildren().isEmpty())
                    setValue("children", true, 11L);
            } else
            {
                updateChildrenFlag();
            }
        } else
        if(toBeDeleted())
        {
            // The replacement row copies location, system and children flag and is marked manual,
            // so its own save takes the updateChildrenFlag path.
            if(createLocHierarchyManually && !hasOtherParents())
            {
                MboRemote mboAddedLoc = getMboSet("LOCHIERARCHY").add();
                mboAddedLoc.setValue("location", getString("location"), 11L);
                mboAddedLoc.setValueNull("parent", 11L);
                mboAddedLoc.setValue("systemid", getString("systemid"), 11L);
                mboAddedLoc.setValue("children", getBoolean("children"), 11L);
                ((LocHierarchy)mboAddedLoc).createLocHierarchyManually = true;
            }
            updateChildrenFlag();
        } else
        if(!getMboValue("newparent").isNull() && !toBeAdded())
        {
            Object objSet = null;
            LocHierarchySet locHierarSet = null;
            MboRemote mbo = null;
            // A null result means no ancestors beyond the top level. The removal is then skipped
            // and objSet stays null.
            Vector parentsanc = getParentsAncestors(getMboSet("PARENTSANCESTORS_EXCLUDE_TOPLEVEL"));
            if(parentsanc != null)
            {
                String childLocAncestors = convertHierarchiesToSql(parentsanc);
                deleteChildrenLocAncestors(childLocAncestors, getChildren(), new HashSet());
                // The inherited rows are deleted and saved at once with the transaction cleared.
                // The set is later passed to createLocAncestors so it can recognise rows deleted
                // here.
                objSet = getMboSet("ANCESTORHIERARCHIES_EXCLUDE_TOPLEVEL");
                ((MboSetRemote) (objSet)).deleteAll(2L);
                ((MboSetRemote) (objSet)).setMXTransaction(null);
                ((MboSetRemote) (objSet)).save();
                mbo = getMboSet("$oldParentBeforeNewParentIsSet", "LOCHIERARCHY", "location=:parent and systemid=:systemid").getMbo(0);
                // No second child row means this row was the old parent's only child. The parent's
                // flag is cleared and it is dropped from the set's tracked parents.
                if(mbo != null && ((LocHierarchy)mbo).getChildren().getMbo(1) == null)
                {
                    mbo.setValue("children", false, NOACCESSCHECK);
                    locHierarSet = (LocHierarchySet)getThisMboSet();
                    if(locHierarSet.parentExistsInVector(mbo))
                    {
                        locHierarSet.removeParentFromVector();
                    }
                }
            }
            setValue("parent", getString("newparent"), 11L);
            mbo = getParents().getMbo(0);
            // Rows are rebuilt only when the first new parent row has a parent of its own. The
            // ancestor rows just added are then copied to every descendant.
            if(mbo != null && !mbo.isNull("parent"))
            {
                MboSetRemote locAncestorsSet = createLocAncestors((MboSetRemote)objSet);
                MboSetRemote mbsLocAncestorsNew = getMboSet("$newLocAncestorForNewParent", "LOCANCESTOR", "1=2");
                createLocAncestorsForChildren(locAncestorsSet, getChildren(), mbsLocAncestorsNew);
            }
        }
        super.save();
    }

    /**
     * Adds LOCANCESTORSELF rows for this location. It adds a self row when the set is empty, a row
     * naming the direct parent, and, through createLocAncestorsForParents, rows for ancestors
     * further up. It returns the set so callers can copy its new rows.
     */
    private MboSetRemote createLocAncestors(MboSetRemote mbs)
        throws MXException, RemoteException
    {
        MboSetRemote locAncestorsSet = getMboSet("LOCANCESTORSELF");
        if(locAncestorsSet.isEmpty())
        {
            MboRemote selfLocAnctstor = locAncestorsSet.add();
            selfLocAnctstor.setValue("location", getString("location"), NOACCESSCHECK);
            selfLocAnctstor.setValue("ancestor", getString("location"), NOACCESSCHECK);
        }
        if(!isNull("parent"))
        {
            Object mboParnt = null;
            boolean deleteNow = false;
            int ii = 0;
            // mbs holds ancestor rows deleted earlier in the same save. If one matches this
            // location, parent, system and site, the new parent row is set with 11L rather than
            // NOACCESSCHECK.
            if(mbs != null)
            {
                do
                {
                    MboRemote mbo = mbs.getMbo(ii);
                    if(mbo == null)
                        break;
                    if(mbo.toBeDeleted() && mbo.getString("location").equals(getString("location")) && mbo.getString("ancestor").equals(getString("parent")) && mbo.getString("systemid").equals(getString("systemid")) && mbo.getString("siteid").equals(getString("siteid")))
                    {
                        deleteNow = true;
                        break;
                    }
                    ii++;
                } while(true);
            }
            mboParnt = locAncestorsSet.add();
            ((MboRemote) (mboParnt)).setValue("location", getString("location"), NOACCESSCHECK);
            if(!deleteNow)
                ((MboRemote) (mboParnt)).setValue("ancestor", getString("parent"), NOACCESSCHECK);
            else
                ((MboRemote) (mboParnt)).setValue("ancestor", getString("parent"), 11L);
        }
        // A fresh visited set per call, so each parent location is walked at most once.
        HashSet set = new HashSet();
        createLocAncestorsForParents(locAncestorsSet, getParents(), set);
        return locAncestorsSet;
    }

    private MboSetRemote createLocAncestors()
        throws MXException, RemoteException
    {
        return createLocAncestors(null);
    }

    /**
     * Walks parents depth first. For each parent location not yet visited, it raises the parent's
     * children flag unless the set already tracks that parent. It adds an ancestor row for the
     * parent's own parent unless one is found, then recurses into that parent's parents.
     */
    private void createLocAncestorsForParents(MboSetRemote locAncestorsSet, MboSetRemote parentLocHierarSet, HashSet visited)
        throws MXException, RemoteException
    {
        int i = 0;
        do
        {
            Object mboParntLocHierar = parentLocHierarSet.getMbo(i);
            if(mboParntLocHierar == null)
                break;
            // visited.add returns false for a repeat, so a location reached by two paths is
            // skipped the second time.
            if(!visited.add(((LocHierarchyRemote)mboParntLocHierar).getString("location")))
                i++;
            else
            {
                LocHierarchySet locHierarSet = (LocHierarchySet)getThisMboSet();
                if(!locHierarSet.parentExistsInVector(((LocHierarchy)mboParntLocHierar)))
                {
                    ((MboRemote)(mboParntLocHierar)).setValue("children", true, NOACCESSCHECK);
                    locHierarSet.addParentToVector(((LocHierarchy)mboParntLocHierar));
                }
                if(!((MboRemote)(mboParntLocHierar)).isNull("parent"))
                {
                    boolean lockAlreadyExist = true;
                    // The lookup is cached under a name joined from location, system and
                    // grandparent; for example L1, S and P0 give "$LOCANCESTORALREADYEXISTL1SP0".
                    // If a set of that name is already instantiated, the row counts as existing
                    // and none is added.
                    MboSetRemote mbsLocAncestorExit = (MboSetRemote)getInstanciatedMboSet((new StringBuffer()).append("$LOCANCESTORALREADYEXIST").append(getString("location")).append(getString("systemid")).append(((LocHierarchyRemote)mboParntLocHierar).getString("parent")).toString());
                    if(mbsLocAncestorExit == null)
                    {
                        SqlFormat sqf = new SqlFormat(this, "location = :location and systemid = :systemid and ancestor = :1");
                        sqf.setObject(1, "LOCANCESTOR", "ancestor", ((LocHierarchyRemote)mboParntLocHierar).getString("parent"));
                        mbsLocAncestorExit = getMboSet((new StringBuffer()).append("$LOCANCESTORALREADYEXIST").append(getString("location")).append(getString("systemid")).append(((LocHierarchyRemote)mboParntLocHierar).getString("parent")).toString(), "LOCANCESTOR", sqf.format());
                        if(mbsLocAncestorExit.isEmpty())
                            lockAlreadyExist = false;
                    }
                    if(!lockAlreadyExist)
                    {
                        Object mboLocAnctrs = locAncestorsSet.add();
                        ((MboRemote)(mboLocAnctrs)).setValue("location", getString("location"), NOACCESSCHECK);
                        ((MboRemote)(mboLocAnctrs)).setValue("ancestor", ((MboRemote)(mboParntLocHierar)).getString("parent"));
                    }
                }
                createLocAncestorsForParents(locAncestorsSet, ((HierarchicalMboRemote)(mboParntLocHierar)).getParents(), visited);
                i++;
            }
        } while(true);
    }

    /**
     * For every descendant, found recursively, this copies each ancestor row pending add in
     * locAncestorsSet, with the descendant as location and the same ancestor and system. Example:
     * if L gained rows for ancestors P and G, and L has child C with grandchild D, the rows added
     * are (C,P), (C,G), (D,P) and (D,G).
     */
    private void createLocAncestorsForChildren(MboSetRemote locAncestorsSet, MboSetRemote childLocHierarSet, MboSetRemote locAncestorsForNewParentSet)
        throws MXException, RemoteException
    {
        Object mboChild = null;
        Object mboChildLocAncestor = null;
        Object mboLocAncstrNew = null;
        int i = 0;
        do
        {
            mboChild = childLocHierarSet.getMbo(i);
            if(mboChild == null)
                break;
            int j = 0;
            do
            {
                mboChildLocAncestor = locAncestorsSet.getMbo(j);
                if(mboChildLocAncestor == null)
                    break;
                // Stored rows are skipped, so only the ancestors just created for the new parent
                // spread downward.
                if(!((MboRemote)mboChildLocAncestor).toBeAdded())
                {
                    j++;
                } else
                {
                    mboLocAncstrNew = locAncestorsForNewParentSet.add();
                    ((MboRemote)(mboLocAncstrNew)).setValue("location", ((LocHierarchyRemote)mboChild).getString("location"), 11L);
                    ((MboRemote)(mboLocAncstrNew)).setValue("ancestor", ((MboRemote)(mboChildLocAncestor)).getString("ancestor"), 11L);
                    ((MboRemote)(mboLocAncstrNew)).setValue("systemid", ((MboRemote)(mboChildLocAncestor)).getString("systemid"), 11L);
                    j++;
                }
            } while(true);
            createLocAncestorsForChildren(locAncestorsSet, ((LocHierarchy)(mboChild)).getChildren(), locAncestorsForNewParentSet);
            i++;
        } while(true);
    }

    public void delete(long l)
        throws MXException, RemoteException
    {
        // New rows and calls passing 2L go straight to the superclass. Every delete cascade inside
        // this class passes 2L, so those calls skip the mode checks below.
        if(toBeAdded() || l == 2L)
        {
            super.delete(l);
            return;
        }
        MboRemote owner = getOwner();
        // When the owning location is itself being deleted, no hierarchy repair is done.
        if(owner != null && (owner instanceof LocationRemote) && ((Location)owner).beingDeleted())
        {
            super.delete(l);
            return;
        }
        boolean network = getSystem().isNetwork();
        // A leaf row in a system that is not a network is removed together with all its
        // LOCANCESTOR rows.
        if(!hasChildren() && !network)
        {
            MboSetRemote mbsLocAncestors = getMboSet("LOCANCESTOR");
            mbsLocAncestors.deleteAll(2L);
            super.delete(l);
            return;
        }
        // Rows that have children, and rows in a network, need the mode to still be MAKETOPLEVEL
        // and the system to be a network.
        if(deleteOption != MAKETOPLEVEL)
            throw new MXApplicationException("locations", "canNotCallDelete");
        if(!network)
        {
            Object aobj[] = {
                getString("systemid")
            };
            throw new MXApplicationException("locations", "mayMakeNetworkDelete", aobj);
        }
        // A row with a parent is first detached. If the location then has no other parent, save()
        // will add a replacement top-level row.
        if(!isTop())
        {
            makeLocationTopLevel();
            if(!hasOtherParents())
                createLocHierarchyManually = true;
            super.delete(l);
        } else
        if(!hasChildren())
        {
            super.delete(l);
            return;
        }
    }

    /**
     * True when another non-deleted row loaded in this set has the same location and system and a
     * different, non-empty parent. Rows not loaded into the set are not seen.
     */
    private boolean hasOtherParents()
        throws MXException, RemoteException
    {
        MboSetRemote hierarchySet = getThisMboSet();
        Object locHierar = null;
        int i = 0;
        do
        {
            locHierar = (LocHierarchy)hierarchySet.getMbo(i);
            if(locHierar == null)
                break;
            if(!((MboRemote)(locHierar)).toBeDeleted() && locHierar != this && getString("location").equals(((LocHierarchyRemote)locHierar).getString("location")) && !getString("parent").equals(((LocHierarchyRemote)locHierar).getString("parent")) && getString("systemid").equals(((LocHierarchyRemote)locHierar).getString("systemid")) && ((LocHierarchyRemote)locHierar).getString("parent") != null && !((LocHierarchyRemote)locHierar).getString("parent").equals(""))
                return true;
            i++;
        } while(true);
        return false;
    }

    /**
     * For each parent row: a new row sets the parent's children flag. A deleted or reparented row
     * clears the flag when the parent's CHILDREN set has no second row, and also drops the parent
     * from the set's tracking.
     */
    private void updateChildrenFlag()
        throws MXException, RemoteException
    {
        MboSetRemote mbsParntLocHierar = getParents();
        Object parntLocHierar = null;
        for(int i = 0; (parntLocHierar = (LocHierarchy)mbsParntLocHierar.getMbo(i)) != null; i++)
        {
            if(toBeAdded())
                ((MboRemote)(parntLocHierar)).setValue("children", true, NOACCESSCHECK);
            if((toBeDeleted() || !isNull("newparent")) && ((LocHierarchy)(parntLocHierar)).getChildren().getMbo(1) == null)
            {
                ((MboRemote)(parntLocHierar)).setValue("children", false, NOACCESSCHECK);
                LocHierarchySet locHierarSet = (LocHierarchySet)getThisMboSet();
                if(locHierarSet.parentExistsInVector(((LocHierarchy)(parntLocHierar))))
                    locHierarSet.removeParentFromVector();
            }
        }

    }

    /**
     * Takes this location out from between its parent and its children. It deletes the
     * LOCANCESTORPARENT rows and the descendants' rows naming the current parent, then copies the
     * first parent row's parent into parent. The mode is set to CONNECTCHILDRENTOPARENT, so a
     * later delete() that reaches the mode check raises canNotCallDelete.
     */
    public void connectLocationAndChildrenToParent()
        throws MXException, RemoteException
    {
        MboSetRemote mbsLocAncestor = getMboSet("LOCANCESTORPARENT");
        mbsLocAncestor.deleteAll(2L);
        disconnectChildrenFromParent(getString("parent"), getChildren(), new HashSet());
        setValue("parent", getParents().getMbo(0).getString("parent"), NOACCESSCHECK);
        updateChildrenFlag();
        deleteOption = CONNECTCHILDRENTOPARENT;
    }

    /**
     * Recursively deletes, for each descendant, the LOCANCESTOR rows whose ancestor is the given
     * parent. visited receives both the location::parent keys from getHashKey and the
     * location##ancestor keys from deleteAllLocAncestors.
     */
    private void disconnectChildrenFromParent(String parntOfLocation, MboSetRemote childLocHierarSet, HashSet visited)
        throws MXException, RemoteException
    {
        LocHierarchy mboChild = null;
        int i = 0;
        do
        {
            mboChild = (LocHierarchy)childLocHierarSet.getMbo(i);
            if(mboChild == null)
                break;
            if(visited.add(mboChild.getHashKey()))
            {
                SqlFormat sqf = new SqlFormat(mboChild, "location = :location and ancestor = :1 and systemid = :systemid");
                sqf.setObject(1, "LOCANCESTOR", "ancestor", parntOfLocation);
                MboSetRemote mbsLocAncestor = mboChild.getMboSet((new StringBuffer()).append("$LocANCESTOR").append(mboChild.getString("location")).append(parntOfLocation).toString(), "LOCANCESTOR", sqf.format());
                deleteAllLocAncestors((LocAncestorSetRemote)mbsLocAncestor, 2L, visited);
                mboChild.disconnectChildrenFromParent(parntOfLocation, mboChild.getChildren(), visited);
            }
            i++;
        } while(true);
    }

    /**
     * Removes this row, every descendant row and all their ancestor rows. Each row gets the
     * DISCONNECTALL mode, and delete(2L) goes straight to the superclass delete.
     */
    public void disconnectLocationAndChildrenFromSystem()
        throws MXException, RemoteException
    {
        deleteOption = DISCONNECTALL;
        delete(2L);
        MboSetRemote mbsLocAncestor = getMboSet("LOCANCESTOR");
        mbsLocAncestor.deleteAll(2L);
        disConnectAllChildren(getChildren(), new HashSet());
    }

    private void disConnectAllChildren(MboSetRemote childLocHierarSet, HashSet visited)
        throws MXException, RemoteException
    {
        LocHierarchy mboChild = null;
        int i = 0;
        do
        {
            mboChild = (LocHierarchy)childLocHierarSet.getMbo(i);
            if(mboChild == null)
                break;
            if(visited.add(mboChild.getHashKey()))
            {
                mboChild.deleteOption = DISCONNECTALL;
                mboChild.delete(2L);
                MboSetRemote mbsLocAncestors = mboChild.getMboSet("LOCANCESTOR");
                deleteAllLocAncestors((LocAncestorSetRemote)mbsLocAncestors, 2L, visited);
                mboChild.disConnectAllChildren(mboChild.getChildren(), visited);
            }
            i++;
        } while(true);
    }

    /**
     * Refused for a primary system, and it returns unchanged when PARENTSANCESTORS is empty.
     * Descendants lose the rows naming those ancestors. This location then loses only its
     * LOCANCESTORPARENT rows if it keeps another parent, otherwise all ANCESTORHIERARCHIES rows.
     * Finally the parent flags are updated and the mode reset to MAKETOPLEVEL.
     */
    public void makeLocationTopLevel()
        throws MXException, RemoteException
    {
        LocSystemRemote system = getSystem();
        if(system.isPrimarySystem())
            throw new MXApplicationException("locations", "invalidprocess");
        Vector systemParentsAncestor = getParentsAncestors((MboSetRemote)getMboSet("PARENTSANCESTORS"));
        if(systemParentsAncestor == null)
            return;
        HashSet visited = new HashSet();
        String childLocAncestors = convertHierarchiesToSql(systemParentsAncestor);
        deleteChildrenLocAncestors(childLocAncestors, getChildren(), visited);
        Object locAncestors = null;
        if(hasOtherParents())
            locAncestors = getMboSet("LOCANCESTORPARENT");
        else
            locAncestors = getMboSet("ANCESTORHIERARCHIES");
        deleteAllLocAncestors((LocAncestorSetRemote)locAncestors, 2L, visited);
        updateChildrenFlag();
        deleteOption = MAKETOPLEVEL;
    }

    public void changeSysToNetworked()
        throws MXException, RemoteException
    {
        LocSystemRemote system = getSystem();
        if(system == null || system.isNull("systemid"))
            throw new MXApplicationException("locations", "invalidlocsystem");
        if(system.isNetwork())
            return;
        // The system becomes a network when this location has a second parent row, or when it is
        // top level and MULTIHIERSYS has rows.
        if(!isNull("parent") && getParents().getMbo(1) != null || isNull("parent") && !getMboSet("MULTIHIERSYS").isEmpty())
            system.makeHierarchyANetwork();
    }

    /**
     * Joins one SqlFormat-formatted "ancestor = " condition per name with " OR ", wrapped in " and
     * ( " and " )". For names A and B this gives " and ( " plus the A condition, " OR ", the B
     * condition and " )". A null Vector gives an empty string.
     */
    private String convertHierarchiesToSql(Vector hierarchies)
        throws MXException, RemoteException
    {
        if(hierarchies == null)
            return "";
        StringBuffer hierarchySql = new StringBuffer(" and ( ");
        Enumeration elements = hierarchies.elements();
        for(boolean ommitOR = true; elements.hasMoreElements();)
        {
            String hierarchy = (String)elements.nextElement();
            if(!ommitOR)
            {
                hierarchySql.append(" OR ");
            } else
            {
                ommitOR = false;
            }
            SqlFormat sqf = new SqlFormat(this, " ancestor = :1");
            sqf.setObject(1, "LOCANCESTOR", "ancestor", hierarchy);
            hierarchySql.append(sqf.format());
        }

        hierarchySql.append(" )");
        return hierarchySql.toString();
    }

    private void deleteChildrenLocAncestors(String childLocAncestors, MboSetRemote childLocHierarSet, HashSet visited)
        throws MXException, RemoteException
    {
        LocHierarchy mboChild = null;
        int i = 0;
        do
        {
            mboChild = (LocHierarchy)childLocHierarSet.getMbo(i);
            if(mboChild == null)
                break;
            // The descendant is handled only when its location in single quotes does not occur in
            // the fragment. The fragment starts with " and ( ", so a match is never at 0.
            // Descendants named in the fragment are skipped together with their subtrees.
            if(visited.add(mboChild.getHashKey()) && childLocAncestors.indexOf((new StringBuffer()).append("'").append(mboChild.getString("location")).append("'").toString()) <= 0)
            {
                SqlFormat sqf = new SqlFormat(this, " location = :1 and systemid =:2 and siteid=:3 ");
                sqf.setObject(1, "LOCANCESTOR", "location", mboChild.getString("location"));
                sqf.setObject(2, "LOCANCESTOR", "systemid", mboChild.getString("systemid"));
                sqf.setObject(3, "LOCANCESTOR", "siteid", mboChild.getString("siteid"));
                // The set name joins location and parent, the same pair as getHashKey but without
                // the separator.
                MboSetRemote mbsLocAncestor = getMboSet((new StringBuffer()).append("$LocANCESTOR").append(mboChild.getString("location")).append(mboChild.getString("parent")).toString(), "LOCANCESTOR", (new StringBuffer()).append(sqf.format()).append(childLocAncestors).toString());
                deleteAllLocAncestors((LocAncestorSetRemote)mbsLocAncestor, 2L, visited);
                mboChild.deleteChildrenLocAncestors(childLocAncestors, mboChild.getChildren(), visited);
            }
            i++;
        } while(true);
    }

    protected LocSystemRemote getSystem()
        throws MXException, RemoteException
    {
        MboSetRemote locSystemSet = (MboSetRemote)getMboSet("LOCSYSTEM");
        return (LocSystemRemote)locSystemSet.getMbo(0);
    }

    /**
     * Collects the ancestor value of every row in order, or returns null for an empty set. Callers
     * read null as nothing to remove.
     */
    private Vector getParentsAncestors(MboSetRemote ancestorSet)
        throws MXException, RemoteException
    {
        if(ancestorSet.isEmpty())
            return null;
        Vector hierarchyNames = new Vector();
        Object mboAnctr = null;
        int i = 0;
        do
        {
            mboAnctr = ancestorSet.getMbo(i);
            if(mboAnctr != null)
            {
                hierarchyNames.addElement(((MboRemote) (mboAnctr)).getString("ancestor"));
                i++;
            } else
            {
                return hierarchyNames;
            }
        } while(true);
    }

    /**
     * Example: location L2 with parent L1 gives "L2::L1". This marks hierarchy rows in the visited
     * sets.
     */
    private String getHashKey()
        throws MXException, RemoteException
    {
        return (new StringBuffer()).append(getString("location")).append("::").append(getString("parent")).toString();
    }

    private void deleteAllLocAncestors(LocAncestorSetRemote locAncestorRemoteSet, long accessModifier, HashSet hash)
        throws MXException, RemoteException
    {
        int i = 0;
        Object mbo = null;
        try
        {
            while((mbo = (LocAncestorRemote)locAncestorRemoteSet.getMbo(i)) != null) 
            {
                // The location##ancestor key goes into the shared set, so each pair is deleted
                // once across a whole recursive walk.
                if(hash.add((new StringBuffer()).append(((LocAncestorRemote)mbo).getString("location")).append("##").append(((LocAncestorRemote)mbo).getString("ancestor")).toString()))
                    ((MboRemote) (mbo)).delete(accessModifier);
                i++;
            }
        }
        catch(MXException e)
        {
            // If a delete fails, rows from index i back to 0 are undeleted before the exception is
            // rethrown.
            for(; i >= 0; i--)
                ((LocAncestorRemote)locAncestorRemoteSet.getMbo(i)).undelete();

            throw e;
        }
    }

    public MboSetRemote getParents()
        throws MXException, RemoteException
    {
        return getMboSet("PARENTS");
    }

    public MboSetRemote getChildren()
        throws MXException, RemoteException
    {
        return getMboSet("CHILDREN");
    }

    public boolean isTop()
        throws MXException, RemoteException
    {
        return isNull("parent");
    }

    public boolean hasChildren()
        throws MXException, RemoteException
    {
        return getBoolean("children");
    }

    public boolean hasParents()
        throws MXException, RemoteException
    {
        return !isNull("parent");
    }

    /**
     * Returns the ancestor names from PARENTSANCESTORS, or null rather than an empty array when
     * the count is zero.
     */
    public String[] getHierarchies()
        throws MXException, RemoteException
    {
        MboSetRemote ancestorSet = getMboSet("PARENTSANCESTORS");
        int cnt = ancestorSet.count();
        if(cnt == 0)
        {
            return null;
        } else
        {
            String hierarchyNames[] = new String[cnt];
            for(int ii = 0; ii < cnt; ii++)
                hierarchyNames[ii] = ancestorSet.getMbo(ii).getString("ancestor");

            return hierarchyNames;
        }
    }

    /**
     * Follows the first parent row upward until a row has no parents, then returns the set that
     * holds that row.
     */
    public MboSetRemote getTop()
        throws MXException, RemoteException
    {
        LocHierarchy locH;
        MboSetRemote mbsparent;
        for(locH = this; !(mbsparent = locH.getParents()).isEmpty(); locH = (LocHierarchy)mbsparent.getMbo(0));
        return locH.getThisMboSet();
    }

    static 
    {
        CONNECTCHILDRENTOPARENT = 0;
        DISCONNECTALL = 1;
        MAKETOPLEVEL = 2;
    }
}
