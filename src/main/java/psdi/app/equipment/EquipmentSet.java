/*
 * Manages a set of equipment records. It creates Equipment objects and adds non-stored move,
 * modify and meter-reading attributes to the data dictionary. It carries out pending moves of the
 * records it holds, keeps parents' children flags right when a save changes a parent, and builds
 * the where clauses its finders and site filter use. moveEquipment compares each record's new
 * location, parent and site with its current and database values, then sends each changed record
 * to a non-inventory move, a return to inventory or a subassembly move, adding or raising
 * inventory and balance rows as it goes. saveTransaction then walks the records whose parent
 * changed and calls updateParentChildren and maintainChildrenFlag before the superclass saves;
 * these share the movedDirectly, movedIndirectly, childrenAttrToBeTrue and parentsLosingKids
 * tables filled during the move.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.inventory.InvBalancesRemote;
import psdi.app.inventory.InvBalancesSetRemote;
import psdi.app.inventory.Inventory;
import psdi.app.inventory.InventoryRemote;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationSetRemote;
import psdi.mbo.HierarchicalMboSet;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A hierarchical set whose records are Equipment objects; the tables declared below grow over the
 * life of one instance and carry state from moveEquipment into saveTransaction.
 */
public class EquipmentSet extends HierarchicalMboSet implements EquipmentSetRemote
{
    /**
     * Equipment numbers (strings) that the user moved; every add is guarded by contains, so each
     * number appears once, and updateParentChildren reads it to find a parent that is itself being
     * moved.
     */
    private Vector movedDirectly;
    /**
     * Records moved along with a moved record, keyed by eqnum; filled by addIndirectlyMovedEq,
     * drained by moveEquipment, removeIndirectAndChildren and updateParentChildren, and read by
     * maintainChildrenFlag.
     */
    private Hashtable movedIndirectly;
    /**
     * A second put with the same eqnum replaces the earlier record, so only the last record added
     * per number is kept.
     */
    protected void addIndirectlyMovedEq(final MboRemote mbo) throws MXException, RemoteException {
        this.movedIndirectly.put(mbo.getString("eqnum"), mbo);
    }

    /**
     * Records whose children flag must stay true during this save, keyed by siteid, three
     * asterisks and eqnum, so site S1 and eqnum E100 give the key S1***E100.
     */
    private Hashtable childrenAttrToBeTrue;
    /**
     * Maps an old (database) parent eqnum to a table of that parent's remaining children, each
     * mapped to the parent record; maintainChildrenFlag uses it to learn when the last child has
     * left.
     */
    private Hashtable parentsLosingKids;
    /**
     * Read through getMoveEquipmentPageFlag; appendToWhere adds no site filter when the top
     * owner's set has this flag set.
     */
    private boolean mvEqFlag;
    /**
     * An empty string means no system; getUserPrefWhere then adds no location filter.
     */
    private String locsystem;
    /**
     * Parenthesized, comma-separated list of quoted group names built by setLocgroup, or empty
     * when no groups were given.
     */
    private String locgroup;
    private String wonum;
    private String ponum;

    /**
     * Every field starts non-null, so the later isEmpty, contains and equals calls on them need no
     * null checks.
     */
    public EquipmentSet(final MboServerInterface ms) throws MXException, RemoteException {
        super(ms);
        this.movedDirectly = new Vector();
        this.movedIndirectly = new Hashtable();
        this.childrenAttrToBeTrue = new Hashtable();
        this.parentsLosingKids = new Hashtable();
        this.mvEqFlag = false;
        this.locsystem = "";
        this.locgroup = "";
        this.wonum = "";
        this.ponum = "";
    }

    public String getName() {
        return "EQUIPMENT";
    }

    /**
     * Every record this set creates is an Equipment, which lets moveEquipment and saveTransaction
     * cast getMbo results to Equipment.
     */
    protected Mbo getMboInstance(final MboSet s) throws MXException, RemoteException {
        return new Equipment(s);
    }

    /**
     * Answers whether the record was registered through addToChildrenAttrToBeTrue. After the key
     * lookup, the stored record's current eqnum and siteid are compared with the argument's,
     * ignoring case, so a stored record whose values changed after it was registered no longer
     * matches.
     */
    protected boolean isChildrenAttrToBeTrue(final MboRemote mbo) throws MXException, RemoteException {
        if (this.childrenAttrToBeTrue.isEmpty()) {
            return false;
        }
        final String key = new StringBuffer().append(mbo.getString("siteid")).append("***").append(mbo.getString("eqnum")).toString();
        final Object o = this.childrenAttrToBeTrue.get(key);
        if (o == null) {
            return false;
        }
        final MboRemote innermbo = (MboRemote)o;
        return innermbo.getString("eqnum").equalsIgnoreCase(mbo.getString("eqnum")) && innermbo.getString("siteid").equalsIgnoreCase(mbo.getString("siteid"));
    }

    protected void addToChildrenAttrToBeTrue(final MboRemote mbo) throws MXException, RemoteException {
        // Uses the same key format as isChildrenAttrToBeTrue; registering the same siteid and
        // eqnum again replaces the stored record.
        final String key = new StringBuffer().append(mbo.getString("siteid")).append("***").append(mbo.getString("eqnum")).toString();
        this.childrenAttrToBeTrue.put(key, mbo);
    }

    /**
     * Adds attributes that are not stored in the database to this set's data dictionary. Each
     * copies the properties of the existing attribute named in setAttrProperty, such as
     * MeterReading or EQTRANS.TOSITEID, and most are bound by name to a custom field class.
     */
    public void initDataDictionary() {
        // Runs first so the set info exists before attributes are added to it.
        super.initDataDictionary();
        final MboSetInfo msi = this.getMboSetInfo();
        final MboValueInfo newMeterReading = new MboValueInfo("NewMeterReading");
        newMeterReading.setPersistent(false);
        newMeterReading.setAttrProperty("MeterReading", msi);
        newMeterReading.setCustomClassName("psdi.app.equipment.FldEQNewMeterReading");
        final MboValueInfo newMeterReading2 = new MboValueInfo("NewMeterReading2");
        newMeterReading2.setPersistent(false);
        newMeterReading2.setAttrProperty("MeterReading2", msi);
        newMeterReading2.setCustomClassName("psdi.app.equipment.FldEQNewMeterReading");
        final MboValueInfo newReadingDate = new MboValueInfo("NewReadingDate");
        newReadingDate.setPersistent(false);
        newReadingDate.setAttrProperty("ReadingDate", msi);
        newReadingDate.setCustomClassName("psdi.app.equipment.FldEQNewMeterDate");
        final MboValueInfo newReadingDate2 = new MboValueInfo("NewReadingDate2");
        newReadingDate2.setPersistent(false);
        newReadingDate2.setAttrProperty("ReadingDate2", msi);
        newReadingDate2.setCustomClassName("psdi.app.equipment.FldEQNewMeterDate");
        final MboValueInfo readingDelta = new MboValueInfo("ReadingDelta");
        readingDelta.setPersistent(false);
        readingDelta.setAttrProperty("MeterReading", msi);
        readingDelta.setCustomClassName("psdi.app.equipment.FldEQMeterReadingDelta");
        final MboValueInfo readingDelta2 = new MboValueInfo("ReadingDelta2");
        readingDelta2.setPersistent(false);
        readingDelta2.setAttrProperty("MeterReading2", msi);
        readingDelta2.setCustomClassName("psdi.app.equipment.FldEQMeterReadingDelta");
        // Spelled dorollover1 in lower case while its pair is DoRollOver2; both copy the Disabled
        // attribute's properties and share one field class.
        final MboValueInfo rollover = new MboValueInfo("dorollover1");
        rollover.setPersistent(false);
        rollover.setAttrProperty("Disabled", msi);
        rollover.setCustomClassName("psdi.app.equipment.FldEQDoRollover");
        final MboValueInfo rollover2 = new MboValueInfo("DoRollOver2");
        rollover2.setPersistent(false);
        rollover2.setAttrProperty("Disabled", msi);
        rollover2.setCustomClassName("psdi.app.equipment.FldEQDoRollover");
        final MboValueInfo newLocation = new MboValueInfo("NewLocation");
        newLocation.setPersistent(false);
        newLocation.setAttrProperty("Location", msi);
        newLocation.setCustomClassName("psdi.app.equipment.FldEQMoveModifyNewLocation");
        final MboValueInfo newSite = new MboValueInfo("NewSite");
        newSite.setPersistent(false);
        newSite.setAttrProperty("EQTRANS.TOSITEID", msi);
        newSite.setCustomClassName("psdi.app.equipment.FldEQMoveModifyNewSite");
        final MboValueInfo newParent = new MboValueInfo("NewParent");
        newParent.setPersistent(false);
        newParent.setAttrProperty("EQNUM", msi);
        newParent.setCustomClassName("psdi.app.equipment.FldEQMoveModifyNewParent");
        final MboValueInfo binnum = new MboValueInfo("MoveModifyBinnum");
        binnum.setPersistent(false);
        binnum.setAttrProperty("Binnum", msi);
        binnum.setCustomClassName("psdi.app.equipment.FldEQMoveModifyBinnum");
        // MoveMemo, MovedBy and MoveDate get no field class, only the copied properties;
        // moveEquipment fills MovedBy and MoveDate when they are left null.
        final MboValueInfo movememo = new MboValueInfo("MoveMemo");
        movememo.setPersistent(false);
        movememo.setAttrProperty("EQTRANS.MEMO", msi);
        final MboValueInfo movedby = new MboValueInfo("MovedBy");
        movedby.setPersistent(false);
        movedby.setAttrProperty("CHANGEBY", msi);
        final MboValueInfo movedate = new MboValueInfo("MoveDate");
        movedate.setPersistent(false);
        movedate.setAttrProperty("EQTRANS.DATEMOVED", msi);
        final MboValueInfo gldebit = new MboValueInfo("GlDebitAcct");
        gldebit.setPersistent(false);
        gldebit.setAttrProperty("EQTRANS.GLDEBITACCT", msi);
        gldebit.setCustomClassName("psdi.app.equipment.FldEQMoveModifyGL");
        final MboValueInfo glcredit = new MboValueInfo("GlCreditAcct");
        glcredit.setPersistent(false);
        glcredit.setAttrProperty("EQTRANS.GLCREDITACCT", msi);
        glcredit.setCustomClassName("psdi.app.equipment.FldEQMoveModifyGL");
        // Read as a boolean in moveEquipment to choose between adding a new inventory row for a
        // returned item or using the existing one.
        final MboValueInfo addtostore = new MboValueInfo("AddToStore");
        addtostore.setPersistent(false);
        addtostore.setAttrProperty("Disabled", msi);
        // The set knows none of these attributes until these calls register them.
        msi.addMboValueInfo(newMeterReading);
        msi.addMboValueInfo(newMeterReading2);
        msi.addMboValueInfo(newReadingDate);
        msi.addMboValueInfo(newReadingDate2);
        msi.addMboValueInfo(readingDelta);
        msi.addMboValueInfo(readingDelta2);
        msi.addMboValueInfo(rollover);
        msi.addMboValueInfo(rollover2);
        msi.addMboValueInfo(newLocation);
        msi.addMboValueInfo(newSite);
        msi.addMboValueInfo(newParent);
        msi.addMboValueInfo(binnum);
        msi.addMboValueInfo(movememo);
        msi.addMboValueInfo(movedby);
        msi.addMboValueInfo(movedate);
        msi.addMboValueInfo(gldebit);
        msi.addMboValueInfo(glcredit);
        msi.addMboValueInfo(addtostore);
    }

    /**
     * Returns the live Vector rather than a copy, so callers see and can change this set's state.
     */
    public Vector getEqsMovedDirectly() throws MXException, RemoteException {
        return this.movedDirectly;
    }

    protected Hashtable getEqsMovedIndirectly() throws MXException, RemoteException {
        return this.movedIndirectly;
    }

    /**
     * Marks one equipment number as moved, then runs the full move, which also adds every other
     * record whose new values differ from its current ones.
     */
    protected void moveEquipment(final String eqnum) throws MXException, RemoteException {
        if (!this.movedDirectly.contains(eqnum)) {
            this.movedDirectly.addElement(eqnum);
        }
        this.moveEquipment();
    }

    /**
     * Holds the last old-parent lookup made by maintainChildrenFlag.
     */
    private MboSetRemote eqParentSet = null;

    /**
     * Carries out the move for every record, in two passes over getMbo until it returns null. A
     * record counts as moved unless newlocation, newparent and newsite each equal, ignoring case,
     * both the current and the database value of location, parent and siteid. For example,
     * database location L1 with newlocation L2 is moved, while L1 everywhere with an unchanged
     * parent and site is skipped. The first pass fills movedDirectly so the whole list exists
     * before any record changes; the second pass sends each moved record down one branch.
     */
    public void moveEquipment() throws MXException, RemoteException {
        int i = 0;
        String databaseLoc = "";
        String databaseParent = "";
        String databaseSite = "";
        Object obj_parent =null;
        Equipment eq;
        Object moveIndirectMbo = null;
        // First pass: record every equipment whose location, parent or site is being changed
        while ((eq = (Equipment)this.getMbo(i)) != null) {
            // A null database value, as on a null column, is treated as an empty string so the
            // comparisons below see empty text.
            final Object obj_loc = eq.getDatabaseValue("location");
            obj_parent = eq.getDatabaseValue("parent");
            final Object obj_site = eq.getDatabaseValue("siteid");
            if (obj_loc != null) {
                databaseLoc = (String)obj_loc;
            }
            else {
                databaseLoc = "";
            }
            if (obj_parent != null) {
                databaseParent = (String)obj_parent;
            }
            else {
                databaseParent = "";
            }
            if (obj_site != null) {
                databaseSite = (String)obj_site;
            }
            else {
                databaseSite = "";
            }
            if (eq.getString("newlocation").equalsIgnoreCase(eq.getString("location")) && eq.getString("newlocation").equalsIgnoreCase(databaseLoc) && eq.getString("newparent").equalsIgnoreCase(eq.getString("parent")) && eq.getString("newparent").equalsIgnoreCase(databaseParent) && eq.getString("newsite").equalsIgnoreCase(eq.getString("siteid")) && eq.getString("newsite").equalsIgnoreCase(databaseSite)) {
                ++i;
            }
            else {
                if (!this.movedDirectly.contains(eq.getString("eqnum"))) {
                    this.movedDirectly.addElement(eq.getString("eqnum"));
                }
                ++i;
            }
        }
        // Inventory and balance rows added or raised in this call; a later record for the same
        // item, new location, new site (and bin) reuses one of them, so two records returned to
        // one place share a single row.
        final Vector inventoriesAdded = new Vector();
        final Vector balancesAdded = new Vector();
        i = 0;
        while ((eq = (Equipment)this.getMbo(i)) != null) {
            final Object obj_loc2 = eq.getDatabaseValue("location");
            obj_parent = eq.getDatabaseValue("parent");
            final Object obj_site2 = eq.getDatabaseValue("siteid");
            if (obj_loc2 != null) {
                databaseLoc = (String)obj_loc2;
            }
            else {
                databaseLoc = "";
            }
            if (obj_parent != null) {
                databaseParent = (String)obj_parent;
            }
            else {
                databaseParent = "";
            }
            if (obj_site2 != null) {
                databaseSite = (String)obj_site2;
            }
            else {
                databaseSite = "";
            }
            if (eq.getString("newlocation").equalsIgnoreCase(eq.getString("location")) && eq.getString("newlocation").equalsIgnoreCase(databaseLoc) && eq.getString("newparent").equalsIgnoreCase(eq.getString("parent")) && eq.getString("newparent").equalsIgnoreCase(databaseParent) && eq.getString("newsite").equalsIgnoreCase(eq.getString("siteid")) && eq.getString("newsite").equalsIgnoreCase(databaseSite)) {
                ++i;
            }
            else {
                // When this set sits directly under a top-level equipment record, a record moved
                // directly that was also listed as moved indirectly comes off that list, and its
                // listed copy and indirectly moved descendants are removed from their sets.
                MboRemote owner = this.getOwner();
                if (owner != null && owner instanceof EquipmentRemote && owner.getOwner() == null) {
                    moveIndirectMbo = this.movedIndirectly.remove(eq.getString("eqnum"));
                    if (moveIndirectMbo != null) {
                        this.removeIndirectAndChildren((Equipment)moveIndirectMbo);
                    }
                }
                // This site test is case-sensitive, unlike the moved test above; checkWOPOPRStatus
                // runs only when the site changes.
                if (!eq.getString("siteid").equals(eq.getString("newsite"))) {
                    eq.checkWOPOPRStatus();
                }
                // The current user name and server date fill MovedBy and MoveDate when left empty,
                // before any branch reads them.
                if (eq.isNull("movedby")) {
                    eq.setValue("movedby", this.getUserName(), 11L);
                }
                if (eq.isNull("movedate")) {
                    eq.setValue("movedate", MXServer.getMXServer().getDate(), 11L);
                }
                // No new location: the location is cleared and only the parent changes, set to
                // newparent when that differs and cleared when newparent is empty.
                if (eq.isNull("newlocation")) {
                    eq.setEqLocationNull();
                    if (!eq.isNull("newparent") && !eq.getString("newparent").equalsIgnoreCase(eq.getString("parent"))) {
                        eq.setValue("Parent", eq.getString("newparent"), NOACCESSCHECK);
                    }
                    else if (eq.isNull("newparent") && !eq.isNull("parent")) {
                        eq.setValueNull("Parent", NOACCESSCHECK);
                    }
                    ++i;
                }
                else if (eq.isNull("newsite")) {
                    throw new MXApplicationException("equipment", "newsiteundefined");
                }
                else if (eq.isInventoryTypeLocation()) {
                    throw new MXApplicationException("equipment", "cantmovemodify");
                }
                else if (eq.isInventoryTypeDestinationLocation()) {
                    if (eq.isNull("itemnum")) {
                        eq.moveToInventorySubAssembly();
                        ++i;
                    }
                    else {
                        // the bin of the move becomes the equipment's bin only now that it moves
                        eq.setValue("binnum", eq.getString("movemodifybinnum"), 11L);
                        // Returns the record to the new location using the bin just set and the
                        // memo, date and GL credit and debit accounts entered for the move.
                        eq.returnEquipmentForEq(eq.getString("newlocation"), eq.getString("movememo"), eq.getDate("movedate"), null, eq.getString("binnum"), null, eq.getString("GlCreditAcct"), eq.getString("GlDebitAcct"), true);
                        // The item number is checked again after the return call; only then are
                        // inventory and balance counts raised by one.
                        if (!eq.isNull("itemnum")) {
                            MboSetRemote strDebitBalSet = null;
                            Inventory strInventory = null;
                            // With AddToStore, an inventory row added earlier in this call for the
                            // same item, new location and new site is reused; otherwise one is
                            // added through MOVETOINVENTORY with accounts copied from the target
                            // location and curbal raised by one.
                            if (eq.getBoolean("addtostore")) {
                                strInventory = (Inventory)this.getNewInventory(inventoriesAdded, (EquipmentRemote)eq);
                                if (strInventory == null) {
                                    strInventory = (Inventory)eq.getMboSet("MOVETOINVENTORY").add();
                                    strInventory.setValue("itemnum", eq.getString("itemnum"));
                                    strInventory.setValue("location", eq.getString("newlocation"));
                                    final LocationSetRemote strLocations = (LocationSetRemote)eq.getMboSet("NEWLOCATION");
                                    // An empty NEWLOCATION relation stops the move, with the new
                                    // location and site as message parameters.
                                    if (strLocations.isEmpty()) {
                                        final String[] params = { eq.getString("newlocation"), eq.getString("newsite") };
                                        throw new MXApplicationException("locations", "invalidlocationsite", params);
                                    }
                                    LocationRemote strInvLoc = (LocationRemote)strLocations.getMbo(0);
                                    strInventory.setValue("controlacc", strInvLoc.getString("controlacc"), NOACCESSCHECK);
                                    strInventory.setValue("shrinkageacc", strInvLoc.getString("shrinkageacc"), NOACCESSCHECK);
                                    strInventory.setValue("invcostadjacc", strInvLoc.getString("invcostadjacc"), NOACCESSCHECK);
                                    strInventory.setValue("siteid", eq.getString("newsite"));
                                    strInventory.setValue("binnum", eq.getString("binnum"));
                                    strInventory.setValue("curbal", strInventory.getDouble("curbal") + 1.0, NOACCESSCHECK);
                                    inventoriesAdded.addElement(strInventory);
                                }
                            }
                            else {
                                // Without AddToStore, the first row of MOVETOINVENTORY is used.
                                strInventory = (Inventory)eq.getMboSet("MOVETOINVENTORY").getMbo(0);
                            }
                            // Turned off so the balance row is handled only by the code below.
                            strInventory.setAutoCreateInvBalances(false);
                            InvBalancesRemote strBalance = this.getNewInvBalances(balancesAdded, (EquipmentRemote)eq);
                            String invBalRelName = "";
                            // A move bin selects the balance relation for that bin; no bin selects
                            // the one for a null bin.
                            if (!eq.isNull("movemodifybinnum")) {
                                invBalRelName = "MOVETOINVBALANCES";
                            }
                            else {
                                invBalRelName = "MOVETOINVBALANCES_BINNULL";
                            }
                            // Three cases: no balance in this call and none in the database gives
                            // a new one with quantity 1; one already added or raised in this call
                            // gets 1 more; otherwise the first database balance gets 1 more and is
                            // remembered for later records. For example, two records of one item
                            // returned to the same empty bin give a new balance of 1, then 2.
                            if (strBalance == null && (strDebitBalSet = (InvBalancesSetRemote)eq.getMboSet(invBalRelName)).isEmpty()) {
                                strBalance = strInventory.addInvBalancesRecord(eq.getString("binnum"), "", 1.0);
                                strBalance.setValue("siteid", strInventory.getString("siteid"));
                                strBalance.setAutoCreateInvLot(false);
                                balancesAdded.addElement(strBalance);
                            }
                            else if (strBalance != null) {
                                strBalance.updateCurrentBalance(1.0 + strBalance.getCurrentBalance());
                            }
                            else {
                                strBalance = (InvBalancesRemote)strDebitBalSet.getMbo(0);
                                strBalance.updateCurrentBalance(1.0 + strBalance.getCurrentBalance());
                                balancesAdded.addElement(strBalance);
                                strBalance.setAutoCreateInvLot(false);
                            }
                        }
                        ++i;
                    }
                }
                else {
                    // Any other target location goes through moveEqWithinNonInventory with the
                    // entered location, memo, date, mover and new parent.
                    eq.moveEqWithinNonInventory(eq.getString("newlocation"), eq.getString("movememo"), eq.getDate("movedate"), eq.getString("movedby"), eq.getString("newparent"), null, true, true, true);
                    ++i;
                }
            }
        }
    }

    /**
     * Recursively removes a record from its set, together with every child that is also listed in
     * movedIndirectly, deleting those children's entries from the table on the way; children not
     * listed stay in place, and a record with no children is removed at once.
     */
    private void removeIndirectAndChildren(final Equipment mbo) throws MXException, RemoteException {
        if (mbo == null) {
            return;
        }
        final MboSetRemote kidsSet = mbo.getChildren();
        if (kidsSet.getMbo(0) == null) {
            mbo.getThisMboSet().remove(mbo);
            return;
        }
        int i = 0;
        MboRemote movedKid;
        for (Equipment kid = (Equipment)kidsSet.getMbo(i); kid != null; kid = (Equipment)kidsSet.getMbo(i)) {
            final Object o = this.movedIndirectly.remove(kid.getString("eqnum"));
            if (o != null) {
                movedKid = (MboRemote)o;
                // Depth first: a listed child's descendants are handled before the child's listed
                // record is removed.
                this.removeIndirectAndChildren(kid);
                movedKid.getThisMboSet().remove(movedKid);
            }
            ++i;
        }
        mbo.getThisMboSet().remove(mbo);
    }

    /**
     * Before the superclass saves, each record whose parent changed gets its new parent's children
     * flag set, and its old parent's flag cleared when it was the last child. If the first record
     * is new, only the leading run of new records is examined, stopping at the first existing one;
     * otherwise every record is walked. For example, records new, new, existing are handled only
     * for the two new ones.
     */
    public void saveTransaction(final MXTransaction tx) throws MXException, RemoteException {
        if (this.toBeSaved()) {
            int i = 0;
            boolean addMover = false;
            for (Equipment x = (Equipment)this.getMbo(i); x != null; x = (Equipment)this.getMbo(i)) {
                if (i == 0 && x.toBeAdded()) {
                    addMover = true;
                }
                if (addMover && !x.toBeAdded()) {
                    break;
                }
                if (!x.getMboValue("parent").isModified()) {
                    ++i;
                }
                else {
                    if (!x.isNull("parent")) {
                        this.updateParentChildren(x);
                    }
                    this.maintainChildrenFlag(x);
                    ++i;
                }
            }
        }
        // Runs whether or not anything was to be saved.
        super.saveTransaction(tx);
    }

    /**
     * Children of the old parent being handled by maintainChildrenFlag, each mapped to that parent
     * record; kept in a field between calls.
     */
    private Hashtable kidsLosingSibs = null;

    /**
     * Sets the children flag on a record's new parent. The parent is found through the PARENT
     * relation, then in this set, and is then swapped for the copy edited in this set's work: the
     * owner when it is the parent, a directly moved record in this set, or an indirectly moved
     * record.
     */
    private void updateParentChildren(final Equipment mbo) throws MXException, RemoteException {
        if (mbo.isNull("parent")) {
            return;
        }
        final MboSetRemote parent = mbo.getMboSet("PARENT");
        MboRemote par = parent.getMbo(0);
        // a parent added in the same save is not in the database yet: it is in this set
        for (int k = 0; par == null && this.getMbo(k) != null; ++k) {
            if (this.getMbo(k).getString("eqnum").equals(mbo.getString("parent"))) {
                par = this.getMbo(k);
            }
        }
        if (par == null) {
            return;
        }
        final MboRemote owner = mbo.getOwner();
        final Vector mvdDirect = this.getEqsMovedDirectly();
        String currentEqnum = "";
        currentEqnum = par.getString("eqnum");
        // The owner record is used when the parent is the record this set hangs under.
        if (owner != null && owner instanceof EquipmentRemote && owner.getString("eqnum").equals(mbo.getString("parent"))) {
            par = owner;
        }
        else if (mvdDirect.contains(currentEqnum)) {
            int mvCtr = 0;
            MboRemote mv2;
            while ((mv2 = this.getMbo(mvCtr)) != null && !mv2.getString("eqnum").equalsIgnoreCase(currentEqnum)) {
                ++mvCtr;
            }
            if (mv2 != null) {
                par = mv2;
            }
        }
        else {
            // Taken out of movedIndirectly, so later calls no longer find this parent there.
            final Object mvd = this.movedIndirectly.remove(currentEqnum);
            if (mvd != null) {
                par = (MboRemote)mvd;
            }
        }
        // A parent already flagged is only registered, so maintainChildrenFlag leaves its flag
        // alone in this save; an unflagged one not yet registered is set true and registered.
        if (par.getBoolean("children")) {
            this.addToChildrenAttrToBeTrue(par);
        }
        else if (!this.isChildrenAttrToBeTrue(par)) {
            par.setValue("children", true, NOACCESSCHECK);
            this.addToChildrenAttrToBeTrue(par);
        }
    }

    /**
     * Clears the children flag of the old parent once its last child has moved away. On first
     * sight of an old parent eqnum it queries that parent, records all its children in
     * kidsLosingSibs and stores the table in parentsLosingKids; each call removes the moving
     * child, and an emptied table sets the flag false unless isChildrenAttrToBeTrue holds.
     * Example: old parent P with children A and B; moving A leaves B, and moving B empties the
     * table and clears P's flag.
     */
    public void maintainChildrenFlag(final Equipment mbo) throws MXException, RemoteException {
        if (!mbo.getMboValue("parent").isModified()) {
            return;
        }
        final Object obj_parent = mbo.getDatabaseValue("parent");
        this.getOwner();
        // A table from an earlier call for the same old parent is reused; only when none exists is
        // the database queried.
        if (obj_parent != null && (this.kidsLosingSibs = (Hashtable)this.parentsLosingKids.get((String)obj_parent)) == null) {
            // SqlFormat binds the old parent's eqnum as a typed parameter in the clause.
            final SqlFormat sqlf = new SqlFormat(mbo, "eqnum=:1");
            sqlf.setObject(1, "EQUIPMENT", "EQNUM", (String)obj_parent);
            this.eqParentSet = mbo.getMboSet("$getOriginalParent", "EQUIPMENT", sqlf.format());
            if (!this.eqParentSet.isEmpty()) {
                final Equipment dbParent = (Equipment)this.eqParentSet.getMbo(0);
                final MboSetRemote siblings = dbParent.getChildren();
                int i = 0;
                MboRemote sibling = null;
                while ((sibling = siblings.getMbo(i)) != null) {
                    if (this.kidsLosingSibs == null) {
                        this.kidsLosingSibs = new Hashtable();
                    }
                    this.kidsLosingSibs.put(sibling.getString("eqnum"), dbParent);
                    ++i;
                }
                // The table is stored only if the queried parent had children.
                if (i > 0) {
                    this.parentsLosingKids.put((String)obj_parent, this.kidsLosingSibs);
                }
            }
        }
        if (this.kidsLosingSibs != null) {
            // The removed value is the queried old parent record, not the child.
            final MboRemote childLeaver = (MboRemote)this.kidsLosingSibs.remove(mbo.getString("eqnum"));
            if (childLeaver != null && this.kidsLosingSibs.isEmpty()) {
                MboRemote originalParent = null;
                MboRemote row = null;
                Object ret = null;
                // The flag is cleared on the old parent's copy in movedIndirectly if there is one,
                // else on its row in this set, else on the queried record.
                if (obj_parent != null && (ret = this.movedIndirectly.get((String)obj_parent)) != null) {
                    originalParent = (MboRemote)ret;
                    if (!this.isChildrenAttrToBeTrue(originalParent)) {
                        originalParent.setValue("children", false, 11L);
                    }
                }
                if (originalParent == null) {
                    int i = 0;
                    while ((row = this.getMbo(i)) != null) {
                        if (childLeaver.getString("eqnum").equalsIgnoreCase(row.getString("eqnum"))) {
                            if (!this.isChildrenAttrToBeTrue(row)) {
                                row.setValue("children", false, 11L);
                            }
                            break;
                        }
                        ++i;
                    }
                    if (row == null && !this.isChildrenAttrToBeTrue(childLeaver)) {
                        childLeaver.setValue("children", false, 11L);
                    }
                }
            }
            else if (obj_parent != null) {
                this.parentsLosingKids.put((String)obj_parent, this.kidsLosingSibs);
            }
        }
    }

    /**
     * Linear search of inventory rows added in this move for one matching the record's item, new
     * location and new site, compared case-sensitively; null when none matches.
     */
    private InventoryRemote getNewInventory(final Vector addedInventory, final EquipmentRemote eq) throws MXException, RemoteException {
        for (int i = 0; i < addedInventory.size(); ++i) {
            final InventoryRemote tmpInv = (InventoryRemote)addedInventory.elementAt(i);
            if (tmpInv.getString("itemnum").equals(eq.getString("itemnum")) && tmpInv.getString("location").equals(eq.getString("newlocation")) && tmpInv.getString("siteid").equals(eq.getString("newsite"))) {
                return tmpInv;
            }
        }
        return null;
    }

    /**
     * Same search as getNewInventory but also matching the bin and accepting only balances with a
     * null or empty lot number.
     */
    private InvBalancesRemote getNewInvBalances(final Vector addedBalances, final EquipmentRemote eq) throws MXException, RemoteException {
        for (int i = 0; i < addedBalances.size(); ++i) {
            final InvBalancesRemote tmpBal = (InvBalancesRemote)addedBalances.elementAt(i);
            if (tmpBal.getString("itemnum").equals(eq.getString("itemnum")) && tmpBal.getString("location").equals(eq.getString("newlocation")) && tmpBal.getString("siteid").equals(eq.getString("newsite")) && tmpBal.getString("binnum").equals(eq.getString("binnum")) && (tmpBal.isNull("lotnum") || tmpBal.getString("lotnum").equals(""))) {
                return tmpBal;
            }
        }
        return null;
    }

    /**
     * Drops the records held and reloads the set with only equipment that has no parent.
     */
    public void findTopLevel() throws MXException, RemoteException {
        this.cleanup();
        this.setWhere(" parent is null ");
        this.reset();
    }

    /**
     * Replaces the where clause and reloads, binding the location through SqlFormat.
     */
    public void findEqsAtLocation(final String loc) throws MXException, RemoteException {
        final SqlFormat sqlf = new SqlFormat(this.getUserInfo(), "location =:1");
        sqlf.setObject(1, "EQUIPMENT", "LOCATION", loc);
        this.setWhere(sqlf.format());
        this.reset();
    }

    public void findEquipment(final String eqnum) throws MXException, RemoteException {
        final SqlFormat sqlf = new SqlFormat(this.getUserInfo(), "eqnum =:1");
        sqlf.setObject(1, "EQUIPMENT", "EQNUM", eqnum);
        this.setWhere(sqlf.format());
        this.reset();
    }

    /**
     * The argument is appended after "eqnum in" as given, so it must already be a parenthesized
     * list such as ('A','B').
     */
    public void findSelectedEqs(final String selectedEq) throws MXException, RemoteException {
        final SqlFormat sqlf = new SqlFormat(this.getUserInfo(), new StringBuffer().append("eqnum in ").append(selectedEq).toString());
        this.setWhere(sqlf.format());
        this.reset();
    }

    public void setLocsystem(final String locsystem) throws MXException, RemoteException {
        this.locsystem = locsystem;
    }

    /**
     * Builds locgroup from each group's string form: groups A and B give ('A','B'), while an empty
     * Vector leaves it empty.
     */
    public void setLocgroup(final Vector groups) throws MXException, RemoteException {
        final Enumeration e = groups.elements();
        this.locgroup = "";
        if (groups.isEmpty()) return;
        while (e.hasMoreElements()) {
            // quotes are doubled so each group stays a single SQL string literal
            this.locgroup = new StringBuffer().append(this.locgroup).append("'").append(String.valueOf(e.nextElement()).replace("'", "''")).append("',").toString();
        }
        // Drops the trailing comma left by the loop.
        this.locgroup = this.locgroup.substring(0, this.locgroup.length() - 1);
        this.locgroup = new StringBuffer().append("(").append(this.locgroup).append(")").toString();
    }

    public String getLocsystem() throws MXException, RemoteException {
        return this.locsystem;
    }

    public String getLocgroup() throws MXException, RemoteException {
        return this.locgroup;
    }

    /**
     * Filters by location system: with groups, locations whose ancestor is in locgroup within the
     * system; with only a system, any location in its hierarchy; with no system, no filter.
     * Example: system S1 and groups ('A') give a clause selecting from locancestor where ancestor
     * in ('A') and systemid = 'S1'.
     */
    public String getUserPrefWhere() {
        String userWhere = "";
        // Doubling quotes keeps the system id inside one SQL string literal.
        final String safeLocsystem = this.locsystem.replace("'", "''");
        if (!this.locsystem.equals("") && !this.locgroup.equals("")) {
            userWhere = new StringBuffer().append(" location in (select location from locancestor where ancestor in ").append(this.locgroup).append(" and systemid = '").append(safeLocsystem).append("')").toString();
        }
        else if (!this.locsystem.equals("") && this.locgroup.equals("")) {
            userWhere = new StringBuffer().append(" location in (select location from lochierarchy where systemid = '").append(safeLocsystem).append("')").toString();
        }
        return userWhere;
    }

    /**
     * Finds top-level equipment at a location plus child equipment there whose parents all sit
     * elsewhere. getChildrenAtLocation reloads this set with its own query to gather those
     * children, so the QBE is reset around it and the final where clause replaces its query.
     */
    public void findEquipmentAtLocation(final String location) throws MXException, RemoteException {
        this.resetQbe();
        final String where = this.getChildrenAtLocation(location);
        this.resetQbe();
        final SqlFormat sqlf = new SqlFormat(this.getUserInfo(), new StringBuffer().append("(location = :1 and parent is null) ").append(where).toString());
        sqlf.setObject(1, "EQUIPMENT", "LOCATION", location);
        this.setWhere(sqlf.format());
        this.reset();
    }

    /**
     * Returns a run of " OR eqnum=..." clauses, one per child at the location whose chain of
     * parents has no record at that same location; empty when none qualify.
     */
    private String getChildrenAtLocation(final String location) throws MXException, RemoteException {
        final SqlFormat sqlf1 = new SqlFormat(this.getUserInfo(), "location=:1 and parent is not null");
        sqlf1.setObject(1, "EQUIPMENT", "LOCATION", location);
        this.setWhere(sqlf1.format());
        this.reset();
        EquipmentRemote eq = null;
        final StringBuffer orWhere = new StringBuffer("");
        int i = 0;
        while ((eq = (EquipmentRemote)this.getMbo(i)) != null) {
            if (this.checkParent((EquipmentRemote)eq.getParents().getMbo(0), location)) {
                final SqlFormat sqlf2 = new SqlFormat(this.getUserInfo(), " OR eqnum=:1");
                sqlf2.setObject(1, "EQUIPMENT", "EQNUM", eq.getString("eqnum"));
                orWhere.append(sqlf2.format());
            }
            ++i;
        }
        return orWhere.toString();
    }

    /**
     * Walks up the first parent at each step: true when the top is reached without meeting the
     * location, false at the first ancestor there, compared case-sensitively. Example: a child's
     * parent at M and grandparent at L, searching for L, gives false.
     */
    private boolean checkParent(final EquipmentRemote eq, final String location) throws MXException, RemoteException {
        if (eq == null) {
            return true;
        }
        if (eq.getString("location").equals(location)) {
            return false;
        }
        return this.checkParent((EquipmentRemote)eq.getParents().getMbo(0), location);
    }

    /**
     * Limits the set to one site: the owner's site, or the user's site when that is empty, when
     * the owner's set has site/org type 1 or 3, and the user's site when there is no owner. No
     * limit is added when the top owner is a location with material transfers out or in, when the
     * top owner's set has the move flag set, or when no site is found.
     */
    public String appendToWhere() {
        try {
            String site = null;
            final MboRemote owner = this.getOwner();
            if (owner != null) {
                final MboRemote topOwner = this.getTopLevelOwner(owner);
                if (topOwner != null && topOwner instanceof LocationRemote && (!topOwner.getMboSet("MATRECTRANSOUT").isEmpty() || !topOwner.getMboSet("MATRECTRANSIN").isEmpty())) {
                    return "";
                }
                if (topOwner != null && topOwner instanceof EquipmentRemote && ((EquipmentSetRemote)topOwner.getThisMboSet()).getMoveEquipmentPageFlag()) {
                    return "";
                }
                final int siteOrgValue = owner.getThisMboSet().getMboSetInfo().getSiteOrgType();
                if (siteOrgValue == 1 || siteOrgValue == 3) {
                    if (!owner.isNull("siteid")) {
                        site = owner.getString("siteid");
                    }
                    else {
                        if (this.getUserInfo().getSite() == null) {
                            return "";
                        }
                        site = this.getUserInfo().getSite();
                    }
                }
            }
            else {
                if (this.getUserInfo().getSite() == null) {
                    return "";
                }
                site = this.getUserInfo().getSite();
            }
            if (site == null) {
                return "";
            }
            final SqlFormat sqlf = new SqlFormat(this.getUserInfo(), "siteid=:1");
            sqlf.setObject(1, "SITE", "SITEID", site);
            return sqlf.format();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Follows getOwner up the chain and returns the last non-null record, the child itself when it
     * has no owner; an exception ends the walk at the last owner found.
     */
    MboRemote getTopLevelOwner(final MboRemote child) {
        MboRemote ret = child;
        MboRemote owner = child;
        while (owner != null) {
            try {
                owner = owner.getOwner();
            }
            catch (Exception ex) { owner = null; }
            if (owner == null) {
                continue;
            }
            ret = owner;
        }
        return ret;
    }

    /**
     * Read back by appendToWhere through the top owner's set.
     */
    public void setMoveEquipmentPageFlag(final boolean eqTrke) throws MXException, RemoteException {
        this.mvEqFlag = eqTrke;
    }

    public boolean getMoveEquipmentPageFlag() throws MXException, RemoteException {
        return this.mvEqFlag;
    }

    /**
     * Stored for move processing and read back through getWoNum.
     */
    public void setWoNumEqSetMv(final String wonum) throws MXException, RemoteException {
        this.wonum = wonum;
    }

    protected String getWoNum() throws MXException, RemoteException {
        return this.wonum;
    }

    /**
     * Stored for move processing and read back through getPoNum.
     */
    public void setPoNumEqSetMv(final String ponum) throws MXException, RemoteException {
        this.ponum = ponum;
    }

    protected String getPoNum() throws MXException, RemoteException {
        return this.ponum;
    }
}
