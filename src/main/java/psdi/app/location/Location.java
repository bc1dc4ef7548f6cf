/*
 * Implements the location business object. It sets which fields can be edited from the location
 * type at init and fills defaults on add. It stamps change audit fields on modify, refuses
 * deletion while other records refer to the location, and cascades deletes to dependent sets
 * afterwards. On save it creates the LOCOPER, LOCHIERARCHY, LOCLEADTIME and LOCAUTH rows a new
 * location needs. Hierarchy queries over LOCHIERARCHY (parents, children, top, primary system) and
 * the item-structure routines (applyIAS and its helpers), which create child locations and PMs,
 * share the children cache, the isParentLocationNew flag and the static skip list used for copies.
 * Material transfer and return helpers hand the work to the MATRECTRANS and MATUSETRANS related
 * sets.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.assetcatalog.AssetCatalogServiceRemote;
import psdi.app.assetcatalog.ClassSpecRemote;
import psdi.app.assetcatalog.ClassStructureRemote;
import psdi.app.assetcatalog.ClassStructureSetRemote;
import psdi.app.assetcatalog.SpecificationMboRemote;
import psdi.app.assetcatalog.SpecificationMboSetRemote;
import psdi.app.common.virtual.DrillDown;
import psdi.app.inventory.InvBalancesSetRemote;
import psdi.app.inventory.InvReserveSetRemote;
import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.inventory.MatRecTransSetRemote;
import psdi.app.inventory.MatUseTransSetRemote;
import psdi.app.item.ItemSpecRemote;
import psdi.app.item.ItemStructRemote;
import psdi.app.pm.PMRemote;
import psdi.app.po.POLineSetRemote;
import psdi.app.route.RouteStopRemote;
import psdi.app.safety.SafetyLexiconSetRemote;
import psdi.mbo.DBShortcut;
import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueData;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.security.ConnectionKey;
import psdi.security.SecurityServiceRemote;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class Location extends Mbo implements LocationRemote, HierarchicalMboRemote
{
    /**
     * Public flag that validateLocationSite sets to true before it looks the location up in
     * another site.
     */
    public boolean dontAppendFlag;
    /**
     * Cached child set, filled by whichever of getChildren or the two getChildrenInPrimary methods
     * runs first. Later calls to any of them return that same set, so their different where
     * clauses do not all apply.
     */
    protected MboSetRemote children;
    protected MboSetRemote parents;
    /**
     * Holds the LOCINHIERARCHY value of a DrillDown owner, captured in init and used there as the
     * parent. It stays "" when there is no such owner.
     */
    public String ddParent;
    /**
     * Lets appendDescription seed the description from the classification only on its first call
     * with a non-empty part.
     */
    private boolean firstTimetoGenerateDesc;
    /**
     * Set by delete just before this location's own LOCHIERLOCONLY rows are deleted. It is read
     * through the package-private beingDeleted().
     */
    private boolean beingDeleted;
    /**
     * Set on the copies built by showHierarchy, so that delete only runs the base delete and skips
     * re-parenting and the cascade.
     */
    private boolean drilldownDeleteOnly;
    /**
     * Classification description computed by the first appendDescription call. While it is null,
     * later parts are not appended.
     */
    private String descClass;
    /**
     * Item row that save uses to default the description. createChildren supplies it through
     * setItem; otherwise save fetches it from ITEM when needed.
     */
    private MboRemote itemMbo;
    /**
     * True for locations created by createChildren or applyIASCreateChild, whose parent is a new
     * location in the same batch. It relaxes the parent check in appValidate and changes the flags
     * used for the LOCHIERARCHY parent in save.
     */
    private boolean isParentLocationNew;
    /**
     * Makes modify stamp the audit fields only once for the life of this object.
     */
    boolean isModified;
    private DBShortcut dbShortcut;
    /**
     * Attribute names left out when copying. The set stays empty until duplicate calls
     * loadSkipFieldCopyHashSet, so before that skipCopyField skips nothing.
     */
    private static HashSet skipFieldCopy;
    private static boolean isHashSetLoaded;
    
    public Location(final MboSet ms) throws MXException, RemoteException {
        super(ms);
        this.dontAppendFlag = false;
        this.children = null;
        this.parents = null;
        this.ddParent = "";
        this.firstTimetoGenerateDesc = true;
        this.beingDeleted = false;
        this.drilldownDeleteOnly = false;
        this.descClass = null;
        this.itemMbo = null;
        this.isParentLocationNew = false;
        this.isModified = false;
        this.dbShortcut = null;
    }
    
    /**
     * Sets field editability from the location type. Storeroom rows, identified either by their
     * own type or by a set that reports isStoreroom, lock more fields than other types. A
     * RemoteException anywhere here is swallowed, which leaves the remaining flags unset.
     */
    public void init() throws MXException {
        super.init();
        try {
            final String[] disableAlwaysFields = { "systemid", "status", "itemnum", "LOCPRIORITY", "parent", "failurecode", "calnum", "WARRANTYEXPDATE" };
            final String[] disableOnAddFields = { "CONTROLACC", "PURCHVARACC", "INVOICEVARACC", "CURVARACC", "SHRINKAGEACC", "INVCOSTADJACC", "RECEIPTVARACC", "OLDCONTROLACC", "OLDSHRINKAGEACC", "OLDINVCOSTADJACC", "ISDEFAULT", "NEWPERCENT", "SHIPTOADDRESSCODE", "SHIPTOLABORCODE", "BILLTOADDRESSCODE", "BILLTOLABORCODE" };
            // For non-storerooms, the account, default and ship-to/bill-to fields are flagged for
            // every row. The always-list is flagged only for existing non-operating rows, so new
            // rows and operating rows keep those fields editable, and an existing operating row
            // has the flag cleared.
            if (!this.isStore() && !((LocationSet)this.getThisMboSet()).isStoreroom()) {
                this.setFieldFlag(disableOnAddFields, 7L, true);
                this.setFieldFlag(disableAlwaysFields, 7L, !this.toBeAdded() && !this.isOperating());
                // An operating location that already belongs to a system gets its type field
                // flagged.
                if (this.isOperating() && !this.isNull("systemid")) {
                    this.setFieldFlag("type", 7L, true);
                }
                final MboRemote mr = this.getOwner();
                // When this location is opened under a drilldown, the drilldown's current
                // hierarchy location becomes the parent. A drilldown positioned on this same
                // location leaves the parent alone, so a location is never made its own parent.
                if (mr != null && mr instanceof DrillDown) {
                    this.ddParent = mr.getString("LOCINHIERARCHY");
                    if (this.ddParent != null && !this.ddParent.equals(this.getString("location"))) {
                        this.setValue("parent", this.ddParent, 11L);
                    }
                }
            }
            else {
                this.setFieldFlag("type", 7L, true);
                // Storerooms have the type and the whole always-list flagged whether they are new
                // or existing.
                this.setFieldFlag(disableAlwaysFields, 7L, true);
                // An existing default storeroom has isdefault flagged. The default can then only
                // move by marking another storeroom as default, and appValidate clears it here.
                if (!this.toBeAdded() && this.getBoolean("isdefault")) {
                    this.setFieldFlag("isdefault", 7L, true);
                }
                if (((LocationSet)this.getThisMboSet()).isStoreroom()) {
                    try {
                        // Any exception from the store authorization, not only the
                        // invaliduserstore error, makes the whole row read-only instead of failing
                        // init.
                        this.authorizeUserStore(this.getUserInfo().getUserName());
                    }
                    catch (Exception e) {
                        this.setFlag(READONLY, true);
                    }
                }
            }
            // The description flag 16L is applied to every row, whatever its type.
            this.setFieldFlag("description", 16L, true);
        }
        catch (RemoteException ex) {}
    }
    
    /**
     * Fills defaults for a new location after the base add. Only storeroom sets get the type and
     * address defaults, and those defaults come from the first SITE row when one exists.
     */
    public void add() throws MXException, RemoteException {
        super.add();
        if (((LocationSet)this.getThisMboSet()).isStoreroom()) {
            // The internal value STOREROOM is translated to its external LOCTYPE value, because
            // the type field holds external values (isStore translates it back).
            this.setValue("type", this.getTranslator().toExternalDefaultValue("LOCTYPE", "STOREROOM"), 11L);
            final MboSetRemote siteSet = this.getMboSet("SITE");
            if (!siteSet.isEmpty()) {
                final MboRemote site = siteSet.getMbo(0);
                this.setValue("billtoaddresscode", site.getString("billtoaddresscode"), 11L);
                this.setValue("billtolaborcode", site.getString("billtolaborcode"), 11L);
                this.setValue("shiptoaddresscode", site.getString("shiptoaddresscode"), 11L);
                this.setValue("shiptolaborcode", site.getString("shiptolaborcode"), 11L);
            }
        }
        this.setValue("isdefault", false, 11L);
        this.setValue("disabled", false, 11L);
        this.setValue("changeby", this.getUserInfo().getUserName(), 11L);
        this.setValue("changedate", MXServer.getMXServer().getDate(), 11L);
        // The parent is flagged only after every default above is set. When init runs under a
        // drilldown, it sets the parent there with flags 11L.
        this.setFieldFlag("parent", 7L, true);
    }
    
    @Override
    public void generateAutoKey() throws RemoteException, MXException {
        // Only a row that is not yet saved can take a generated location key. For an existing row
        // this throws CantGenAutoKey with the object name.
        if (this.toBeAdded()) {
            final MboValue locValue = this.getMboValue("location");
            locValue.autoKey();
        }
        else {
            throw new MXAccessException("access", "CantGenAutoKey", new Object[] { this.getName() });
        }
    }
    
    @Override
    public void modify() throws MXException, RemoteException {
        // Runs its stamping once per object, so later edits in the same session do not re-stamp.
        if (this.isModified) {
            return;
        }
        this.isModified = true;
        // A changedate or changeby that the caller already set in this session is kept. Only
        // fields that are not yet modified get the server date or the current user.
        if (!this.getMboValue("changedate").isModified()) {
            this.setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
        }
        if (!this.getMboValue("changeby").isModified()) {
            this.setValue("changeby", this.getUserInfo().getUserName(), NOACCESSCHECK);
        }
    }
    
    @Override
    public void delete(final long accessModifier) throws MXException, RemoteException {
        // Copies made by showHierarchy are only marked deleted, with no re-parenting and no
        // cascade into related sets.
        if (this.drilldownDeleteOnly) {
            super.delete(accessModifier);
            return;
        }
        // The base delete runs first. Then every LOCHIERARCHY row that names this location as
        // parent is turned into a top-level row, so the children survive as the roots of their own
        // trees.
        super.delete(accessModifier);
        boolean success = true;
        try {
            // The set name carries the location, so each location gets its own child set, and the
            // children are found through the parent=:location binding.
            final MboSetRemote mS = this.getMboSet("$_childrenOF" + this.getString("location"), "LOCHIERARCHY", "parent=:location");
            this.makeChildrenTopLevel(mS);
        }
        catch (MXException mxe) {
            success = false;
            throw mxe;
        }
        if (success) {
            // Dependent rows are deleted with flag 2L in a fixed order: authorizations, hierarchy,
            // ancestors, lead times, operating data, status history and specifications.
            MboSetRemote ms = this.getMboSet("LOCAUTH");
            ms.deleteAll(2L);
            ms = (LocHierarchySetRemote)this.getMboSet("LOCHIERLOCONLY");
            // beingDeleted turns true right before this location's own hierarchy rows are deleted,
            // so code that runs during that deleteAll can read it through beingDeleted().
            this.beingDeleted = true;
            ms.deleteAll(2L);
            ms = this.getMboSet("LOCANCESTOR");
            ms.deleteAll(2L);
            ms = this.getMboSet("LOCLEADTIME");
            ms.deleteAll(2L);
            ms = this.getMboSet("LOCOPER");
            ms.deleteAll(2L);
            ms = this.getMboSet("LOCSTATUS");
            ms.deleteAll(2L);
            ms = this.getMboSet("LOCATIONSPEC");
            ms.deleteAll(2L);
            // Related spare-part rows are deleted only when the set has rows.
            ms = this.getMboSet("SPRELATEDASSETLOC");
            if (!ms.isEmpty()) {
                ms.deleteAll(2L);
            }
        }
    }
    
    /**
     * Walks the set by index until getMbo returns null. For each row it calls makeLocationTopLevel
     * before clearing that row's parent.
     */
    private void makeChildrenTopLevel(final MboSetRemote ms) throws MXException, RemoteException {
        int count = 0;
        for (LocHierarchyRemote lh = (LocHierarchyRemote)ms.getMbo(count); lh != null; lh = (LocHierarchyRemote)ms.getMbo(++count)) {
            lh.makeLocationTopLevel();
            lh.setValueNull("parent", 11L);
        }
    }
    
    boolean beingDeleted() throws MXException, RemoteException {
        return this.beingDeleted;
    }
    
    /**
     * Throws when something still refers to this location. Each type checks a chain of related
     * sets, and the chain stops at its first non-empty set, whose table is named in the
     * locexistintables error. ROUTE_STOP is checked for every type at the end. Example: a
     * storeroom with no company rows but with LABOR_STOREROOM rows fails with the table of the
     * LABOR_STOREROOM set.
     */
    public void canDelete() throws MXException, RemoteException {
        final String location = this.getString("location");
        MboSetRemote tempMS = null;
        if (this.isStore()) {
            tempMS = this.getMboSet("COMPANIES_STOREROOM");
            if (tempMS.isEmpty()) {
                tempMS = this.getMboSet("LABOR_STOREROOM");
                if (tempMS.isEmpty()) {
                    tempMS = this.getMboSet("INVENTORY");
                    if (tempMS.isEmpty()) {
                        tempMS = this.getMboSet("PM_STORELOC");
                    }
                }
            }
            if (!tempMS.isEmpty()) {
                this.cannotDelete(tempMS);
            }
        }
        else if (this.isLabor()) {
            tempMS = this.getMboSet("LABOR_COURIERLABOR");
            if (tempMS.isEmpty()) {
                tempMS = this.getMboSet("EQUIPMENT");
                if (tempMS.isEmpty()) {
                    tempMS = this.getMboSet("INVENTORY");
                }
            }
            if (!tempMS.isEmpty()) {
                this.cannotDelete(tempMS);
            }
        }
        else if (this.isCourier()) {
            tempMS = this.getMboSet("COMPANIES_COURIERVENDOR");
            if (tempMS.isEmpty()) {
                tempMS = this.getMboSet("LABOR_COURIERLABOR");
                if (tempMS.isEmpty()) {
                    tempMS = this.getMboSet("EQUIPMENT");
                    if (tempMS.isEmpty()) {
                        tempMS = this.getMboSet("INVENTORY");
                    }
                }
            }
            if (!tempMS.isEmpty()) {
                this.cannotDelete(tempMS);
            }
        }
        else {
            // The else branch covers every type that is not a storeroom, labor or courier
            // location, operating locations included.
            final MboSetRemote hierarchy = this.getMboSet("LOCHIERLOCONLY");
            // A second row at index 1 means the location sits in two or more systems, and deletion
            // is then refused outright.
            if (hierarchy.getMbo(1) != null) {
                throw new MXAccessException("locations", "noDelMultiSys");
            }
            final LocHierarchy hierarchyMbo = (LocHierarchy)hierarchy.getMbo(0);
            if (hierarchyMbo != null) {
                final MboSetRemote systems = hierarchyMbo.getMboSet("LOCSYSTEM");
                final LocSystemRemote mem = (LocSystemRemote)systems.getMbo(0);
                // In a system that is not a network, a location with children cannot be deleted.
                // In a network system only the later checks apply.
                if (!mem.isNetwork() && hierarchyMbo.hasChildren()) {
                    throw new MXApplicationException("locations", "deleteLocation", new Object[] { hierarchyMbo.getString("systemid") });
                }
            }
            if (!this.getMboSet("OPENWOFORLOC").isEmpty()) {
                throw new MXApplicationException("locations", "openwoforloc");
            }
            // Only PO, PR and MR lines whose header has historyflag no block deletion. The set
            // names carry the location so that each location keeps its own sets.
            if (!this.getMboSet("$poline" + location, "POLINE", "location = :location and exists (select po.ponum from po where po.historyflag=:no and po.ponum=poline.ponum and poline.siteid=:siteid)").isEmpty()) {
                throw new MXApplicationException("locations", "openpoforloc");
            }
            if (!this.getMboSet("$prline" + location, "PRLINE", "location = :location and exists (select pr.prnum from pr where pr.historyflag=:no and pr.prnum=prline.prnum and prline.siteid=:siteid)").isEmpty()) {
                throw new MXApplicationException("locations", "openprforloc");
            }
            if (!this.getMboSet("$mrline" + location, "MRLINE", "location = :location and exists (select mr.mrnum from mr where mr.historyflag=:no and mr.mrnum=mrline.mrnum and mrline.siteid=:siteid)").isEmpty()) {
                throw new MXApplicationException("locations", "openmrforloc");
            }
            tempMS = this.getMboSet("EQUIPMENT");
            if (tempMS.isEmpty()) {
                tempMS = this.getMboSet("INVOICECOST");
                if (tempMS.isEmpty()) {
                    tempMS = this.getMboSet("JPASSETSPLINK");
                    if (tempMS.isEmpty()) {
                        tempMS = this.getMboSet("LABOR_OPERATING");
                        if (tempMS.isEmpty()) {
                            tempMS = this.getMboSet("LOCKOUT");
                            if (tempMS.isEmpty()) {
                                tempMS = this.getMboSet("PM");
                                if (tempMS.isEmpty()) {
                                    tempMS = this.getMboSet("SAFETYLEXICON");
                                    if (tempMS.isEmpty()) {
                                        tempMS = this.getMboSet("SPRELATEDASSETRELLOC");
                                        if (tempMS.isEmpty()) {
                                            tempMS = this.getMboSet("SPWORKASSET");
                                            if (tempMS.isEmpty()) {
                                                tempMS = this.getMboSet("TAGOUT");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!tempMS.isEmpty()) {
                this.cannotDelete(tempMS);
            }
            // A vendor location is also blocked by companies that use it as a courier vendor,
            // after the general chain.
            if (this.isVendor()) {
                tempMS = this.getMboSet("COMPANIES_COURIERVENDOR");
                if (!tempMS.isEmpty()) {
                    this.cannotDelete(tempMS);
                }
            }
        }
        // A location on any route stop cannot be deleted, whatever its type. The error names the
        // route of the first stop found.
        tempMS = this.getMboSet("ROUTE_STOP");
        if (!tempMS.isEmpty()) {
            final RouteStopRemote routeStopMbo = (RouteStopRemote)tempMS.getMbo(0);
            final String route = routeStopMbo.getString("route");
            throw new MXApplicationException("locations", "loconroute", new Object[] { route });
        }
    }
    
    /**
     * Always throws. The message carries this location and the database table behind the blocking
     * set.
     */
    private void cannotDelete(final MboSetRemote ms) throws MXException, RemoteException {
        final String location = this.getString("location");
        final String tableName = ms.getMboSetInfo().getDBTableName();
        throw new MXAccessException("locations", "locexistintables", new Object[] { location, tableName });
    }
    
    /**
     * Translates the external type into its internal LOCTYPE value before comparing. isStore and
     * isOperating return false for a null type; isCourier, isLabor and isVendor translate whatever
     * getString returns.
     */
    public boolean isStore() throws MXException, RemoteException {
        return !this.isNull("type") && this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", this.getString("type")).equals("STOREROOM");
    }
    
    public boolean isCourier() throws MXException, RemoteException {
        return this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", this.getString("type")).equals("COURIER");
    }
    
    public boolean isLabor() throws MXException, RemoteException {
        return this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", this.getString("type")).equals("LABOR");
    }
    
    public boolean isOperating() throws MXException, RemoteException {
        return !this.isNull("type") && this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", this.getString("type")).equals("OPERATING");
    }
    
    public boolean isVendor() throws MXException, RemoteException {
        return this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", this.getString("type")).equals("VENDOR");
    }
    
    /**
     * Builds a LOCAUTH set filtered on the user name. The name is bound through SqlFormat instead
     * of being pasted into the where clause.
     */
    private MboSetRemote getLocAuthSet(final String userName) throws MXException, RemoteException {
        final SqlFormat sf = new SqlFormat(this, "username = :1");
        sf.setObject(1, "LOCAUTH", "USERNAME", userName);
        final MboSetRemote authMS = this.getMboSet("$templines", "LOCAUTH", sf.format());
        return authMS;
    }
    
    /**
     * Passes for non-storerooms and for users with no LOCAUTH rows at all, so an empty
     * authorization list means no restriction. Otherwise a row for this exact location is
     * required. Example: a user authorized for STORE1 and STORE2 who opens STORE3 gets
     * invaliduserstore.
     */
    public void authorizeUserStore(final String userName) throws MXException, RemoteException {
        if (!this.isStore()) {
            return;
        }
        final Vector authVector = this.getLocAuthVector(userName);
        if (authVector.isEmpty()) {
            return;
        }
        final Hashtable pkTemp = new Hashtable(2);
        pkTemp.put("USERNAME", userName);
        pkTemp.put("LOCATION", this.getString("location"));
        // Hashtable equality compares contents. getLocAuthVector keys its rows by upper-cased
        // column names, so this two-entry table matches a row with the same USERNAME and LOCATION.
        if (authVector.contains(pkTemp)) {
            return;
        }
        final String[] params = { userName, this.getString("location") };
        throw new MXApplicationException("locations", "invaliduserstore", params);
    }
    
    /**
     * Reads the user's LOCAUTH rows with plain JDBC on the user's connection. Each row becomes a
     * Hashtable of upper-cased column name to value, with null values stored as "". A null
     * connection returns an empty vector, which authorizeUserStore treats as no restriction. A
     * SQLException is printed, and the rows read so far are returned.
     */
    private Vector getLocAuthVector(final String userName) throws MXException, RemoteException {
        ResultSet rs = null;
        final Vector authVector = new Vector();
        Statement stmt = null;
        ConnectionKey conKey = null;
        Connection con = null;
        if (this.dbShortcut == null) {
            this.dbShortcut = new DBShortcut();
        }
        try {
            conKey = this.getUserInfo().getConnectionKey();
            con = MXServer.getMXServer().getDBManager().getConnection(conKey);
            final String sqlcmd = "select username, location from locauth where username = ?";
            if (con == null) {
                return authVector;
            }
            final PreparedStatement pstmt = con.prepareStatement(sqlcmd);
            stmt = pstmt;
            pstmt.setString(1, userName);
            rs = pstmt.executeQuery();
            final ResultSetMetaData rsmd = rs.getMetaData();
            final int n = rsmd.getColumnCount();
            String col = "";
            while (rs.next()) {
                final Hashtable pkTemp = new Hashtable(n);
                for (int i = 1; i <= n; ++i) {
                    col = rs.getString(i);
                    if (col == null) {
                        col = "";
                    }
                    pkTemp.put(rsmd.getColumnName(i).toUpperCase(), col);
                    authVector.addElement(pkTemp);
                }
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception ignored) {}
            // The connection is given back through its key only when one was obtained, and this
            // runs even after a SQL error.
            if (con != null) {
                MXServer.getMXServer().getDBManager().freeConnection(conKey);
            }
        }
        return authVector;
    }
    
    /**
     * A location is top in its system when its hierarchy row for this systemid has a null parent.
     * The temporary set is closed before the result is returned.
     */
    public boolean isTop() throws MXException, RemoteException {
        final MboSetRemote lh0 = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "location = :location and systemid = :systemid and parent is null");
        final boolean result = !lh0.isEmpty();
        lh0.close();
        return result;
    }
    
    /**
     * Looks only at the children flag stored on this location's hierarchy row in this site and
     * system. It does not count child rows.
     */
    public boolean hasChildren() throws MXException, RemoteException {
        final MboSetRemote lh2 = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "location = :location and siteid = :siteid and systemid = :systemid and children = :yes");
        final boolean result = !lh2.isEmpty();
        lh2.close();
        return result;
    }
    
    /**
     * Plain negation of isTop. A location with no row in its system therefore also reports that it
     * has parents.
     */
    public boolean hasParents() throws MXException, RemoteException {
        return !this.isTop();
    }
    
    /**
     * Selects the LOCATIONS rows whose hierarchy row in this system names this location as parent,
     * and caches them in the children field.
     */
    public MboSetRemote getChildren() throws MXException, RemoteException {
        if (this.children == null) {
            this.children = this.getMboSet("$locHierarchyChildren" + this.getString("location"), "LOCATIONS", "location in (select lochierarchy.location from lochierarchy where locations.siteid = lochierarchy.siteid and locations.location = lochierarchy.location and lochierarchy.parent = :location and lochierarchy.systemid = :systemid)");
        }
        return this.children;
    }
    
    /**
     * Returns the location named as parent on this location's hierarchy row in its site and
     * system, normally a single row. The set name combines location, site and system.
     */
    public MboSetRemote getParents() throws MXException, RemoteException {
        return this.getMboSet("$locHierarchyChildren" + this.getString("location") + this.getString("siteid") + this.getString("systemid"), "LOCATIONS", "exists (select lochierarchy.parent from lochierarchy where lochierarchy.parent = locations.location and lochierarchy.siteid = :siteid  and lochierarchy.location = :location and lochierarchy.systemid = :systemid) and siteid=:siteid");
    }
    
    /**
     * Same parent query as getParents, with the user's group and site restrictions from the
     * SECURITY service added as extra AND clauses. It uses the same set name as getParents. With
     * no security service, the unrestricted where clause is used.
     */
    protected MboSetRemote getRestrictedParents() throws MXException, RemoteException {
        String where = "exists (select lochierarchy.parent from lochierarchy where lochierarchy.parent = locations.location and lochierarchy.siteid = :siteid  and lochierarchy.location = :location and lochierarchy.systemid = :systemid) and siteid=:siteid";
        final MXServer mxServer = MXServer.getMXServer();
        final SecurityServiceRemote sa = (SecurityServiceRemote)mxServer.lookup("SECURITY");
        if (sa != null) {
            String restriction = null;
            restriction = sa.getGroupRestriction(this.getUserInfo(), "LOCATIONS");
            if (restriction != null && restriction.length() > 0) {
                where = where + " AND (" + restriction + ")";
            }
            restriction = null;
            restriction = sa.getSiteRestriction(this.getUserInfo(), this.getMboSetInfo().getDBTableName());
            if (restriction != null && restriction.length() > 0) {
                where = where + " AND (" + restriction + ")";
            }
        }
        return this.getMboSet("$locHierarchyChildren" + this.getString("location") + this.getString("siteid") + this.getString("systemid"), "LOCATIONS", where);
    }
    
    /**
     * Finds the top hierarchy row above this location by climbing one parent at a time. Example
     * with C under B under A: C is not top, so C's row gives parent B. B's row is read and the top
     * query for B is empty. B's row then gives parent A, and the top query for A returns A's row.
     */
    public MboSetRemote getTop() throws MXException, RemoteException {
        MboSetRemote msr = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "location = :location and parent is null and systemid = :systemid");
        MboSetRemote msrLast = null;
        if (!msr.isEmpty()) {
            return msr;
        }
        String strParent;
        // The loop stops when a top row is found, or when a row is missing because the chain
        // breaks. In the second case the last empty top set is returned.
        for (msrLast = this.getMboSet("$locHierarchyRow" + this.getString("location"), "LOCHIERARCHY", "location = :location and systemid = :systemid"); msr.isEmpty() && msrLast.getMbo(0) != null; msr = this.getMboSet("$locHierarchy" + strParent, "LOCHIERARCHY", this.getTopWhere(strParent))) {
            final LocHierarchy lh = (LocHierarchy)msrLast.getMbo(0);
            strParent = lh.getString("parent");
            msrLast = this.getMboSet("$locHierarchyRow" + strParent, "LOCHIERARCHY", this.getRowWhere(strParent));
        }
        return msr;
    }
    
    /**
     * Where clause for the hierarchy row of the given location in this system. The location is
     * bound through SqlFormat.
     */
    private String getRowWhere(final String location) throws MXException, RemoteException {
        final SqlFormat sf = new SqlFormat(this, "location = :1 and systemid = :systemid");
        sf.setObject(1, "LOCHIERARCHY", "LOCATION", location);
        return sf.format();
    }
    
    /**
     * Where clause that matches the given location only when it has no parent in this system.
     */
    private String getTopWhere(final String parentLocation) throws MXException, RemoteException {
        final SqlFormat sf = new SqlFormat(this, "location = :1 and parent is null and systemid = :systemid");
        sf.setObject(1, "LOCHIERARCHY", "LOCATION", parentLocation);
        return sf.format();
    }
    
    /**
     * Returns the systemid of each hierarchy row of this location, in any system, or null when
     * there are none.
     */
    public String[] getHierarchies() throws MXException, RemoteException {
        final MboSetRemote aSet = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "location = :location");
        final SqlFormat sf = new SqlFormat(this, "location = :1");
        sf.setObject(1, "LOCHIERARCHY", "LOCATION", this.getString("location"));
        aSet.setWhere(sf.format());
        aSet.reset();
        if (aSet == null || aSet.isEmpty()) {
            return null;
        }
        // 10000000 serves as an upper row limit, so every systemid is read in one call.
        final MboValueData[][] mvdata = aSet.getMboValueData(0, 10000000, new String[] { "systemid" });
        aSet.close();
        if (mvdata == null) {
            return null;
        }
        final String[] systems = new String[mvdata.length];
        for (int i = 0; i < mvdata.length; ++i) {
            systems[i] = mvdata[i][0].getData();
        }
        return systems;
    }
    
    /**
     * Returns a set that holds this location and its chain of permitted parents. It is built once
     * per location and system, and reused while it still has rows.
     */
    public MboSetRemote showHierarchy() throws MXException, RemoteException {
        final String sname = "$emptyLocationSet" + this.getString("location") + this.getString("systemid");
        MboSetRemote locationSet = null;
        locationSet = this.getInstanciatedMboSet(sname);
        if (locationSet == null || locationSet.isEmpty()) {
            final Vector childrenVector = this.walkUpHierarchy();
            final int max = childrenVector.size();
            // The "1=2" where clause opens an empty LOCATIONS set to hold the copies.
            locationSet = this.getMboSet("$emptyLocationSet" + this.getString("location") + this.getString("systemid"), "LOCATIONS", "1=2");
            // walkUpHierarchy returns this location first and the topmost parent last, so
            // iterating backwards adds the top first. Example: a vector [C, B, A] is added as A,
            // B, C.
            for (int i = max - 1; i >= 0; --i) {
                final Location child = (Location)childrenVector.elementAt(i);
                final MboRemote dup = child.copyForShowHierarchy(locationSet);
                // The location key is set again after the copy, since the skip list can leave it
                // out.
                dup.setValue("location", child.getString("location"), 11L);
                ((Location)dup).drilldownDeleteOnly = true;
                // Each copy is marked delete-only before delete, so its delete does not re-parent
                // children or cascade into related sets.
                dup.delete(2L);
            }
            return locationSet;
        }
        return locationSet;
    }
    
    /**
     * Adds a row at the end of the given set and copies this row's fields into it. Fields in the
     * skip list, LDKEY, interface fields and fields whose default is an autokey, the system date
     * or the user name are left to the new row's own defaults. A field that fails to copy is
     * logged and skipped, and the copy continues.
     */
    public MboRemote copyForShowHierarchy(final MboSetRemote ms) throws MXException, RemoteException {
        ms.setFlags(2L);
        final MboRemote mbo = ms.addAtEnd();
        final Enumeration e = this.getMboSetInfo().getMboValuesInfo();
        while (e.hasMoreElements()) {
            final MboValueInfo mbvi = (MboValueInfo)e.nextElement();
            if (this.skipCopyField(mbvi)) {
                continue;
            }
            final String attr = mbvi.getAttributeName();
            if (attr.equalsIgnoreCase("APISEQ") || attr.equalsIgnoreCase("INTERID") || attr.equalsIgnoreCase("EXPDONE") || attr.equalsIgnoreCase("MIGCHANGEID") || attr.equalsIgnoreCase("SENDERSYSID")) {
                continue;
            }
            final String name = mbvi.getName();
            final String defaultValue = mbvi.getDefaultValue();
            if (name.equalsIgnoreCase("LDKEY")) {
                continue;
            }
            if (defaultValue != null && (defaultValue.equalsIgnoreCase("&AUTOKEY&") || defaultValue.equalsIgnoreCase("&SYSDATE&") || defaultValue.equalsIgnoreCase("&USERNAME&"))) {
                continue;
            }
            try {
                mbo.setValue(name, this.getString(name), 11L);
            }
            catch (Exception ex) {
                MXServer.err.println(5, "Mbo copy, error on field :" + name);
                ex.printStackTrace();
            }
        }
        mbo.setCopyDefaults();
        return mbo;
    }
    
    /**
     * Climbs through getRestrictedParents, always taking the first parent found. Each parent is
     * marked as having children and gets this location's systemid, and each child gets its
     * parent's location. The climb ends at the first location with no permitted parent.
     */
    private Vector walkUpHierarchy() throws MXException, RemoteException {
        Location child = this;
        final Vector returnVector = new Vector();
        // The children flag of the starting location comes from its own hierarchy row through
        // LOCHIERARCHYSELF.
        child.setValue("children", child.getString("LOCHIERARCHYSELF.children"), 11L);
        returnVector.addElement(child);
        Location parent = null;
        final String sys = child.getString("systemid");
        MboSetRemote msr = child.getRestrictedParents();
        int count = 0;
        while (!msr.isEmpty()) {
            parent = (Location)msr.getMbo(0);
            parent.setValue("children", true, 11L);
            parent.setValue("systemid", sys, 11L);
            // In the first pass, child and this are the same object, so both branches set the
            // parent of the object being climbed from.
            if (count > 0) {
                child.setValue("parent", parent.getString("location"), 11L);
            }
            else {
                this.setValue("parent", parent.getString("location"), 11L);
            }
            returnVector.addElement(parent);
            child = parent;
            msr = parent.getRestrictedParents();
            ++count;
        }
        return returnVector;
    }
    
    /**
     * Children in the primary system returned by the LOCATION service, with that system id quoted
     * into the where clause. If children is already cached, the cached set comes back unchanged.
     */
    public MboSetRemote getChildrenInPrimary() throws MXException, RemoteException {
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo());
        if (this.children == null) {
            this.children = this.getMboSet("$locHierarchyChildrenPrimary" + this.getString("location"), "LOCATIONS", "exists (select lochierarchy.location from lochierarchy where locations.siteid = lochierarchy.siteid and locations.location = lochierarchy.location and lochierarchy.parent = :location and lochierarchy.systemid = '" + primarySystem + "')");
        }
        return this.children;
    }
    
    /**
     * Reports whether this location has a hierarchy row in the primary system, queried directly
     * through DBShortcut. A missing primary system and a SQL error both give false.
     */
    public boolean inPrimarySystem() throws MXException, RemoteException {
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo());
        if (primarySystem == null) {
            return false;
        }
        final SqlFormat sf = new SqlFormat(this, "location = :location and systemid =:1");
        sf.setObject(1, "LOCHIERARCHY", "systemid", primarySystem);
        DBShortcut dbs = null;
        boolean success = false;
        final String sql = "select lochierarchy.location from lochierarchy where " + sf.format();
        try {
            dbs = new DBShortcut();
            final ConnectionKey conKey = this.getUserInfo().getConnectionKey();
            dbs.connect(conKey);
            final ResultSet rs = dbs.executeQuery(sql);
            // Only the existence of a first row matters; its contents are never read.
            success = rs.next();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (dbs != null) {
                dbs.close();
            }
        }
        return success;
    }
    
    /**
     * The where clause filters on system id alone. It returns that set, or null when it is empty.
     */
    public MboSetRemote getPrimaryLocations() throws MXException, RemoteException {
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo());
        final MboSetRemote hirSet = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "systemid = '" + primarySystem + "'");
        if (hirSet.isEmpty()) {
            return null;
        }
        return hirSet;
    }
    
    /**
     * Same as getPrimaryLocations with the comparison inverted. It returns null when there is no
     * row.
     */
    public MboSetRemote getNonPrimaryLocations() throws MXException, RemoteException {
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo());
        final MboSetRemote hirSet = this.getMboSet("$locHierarchy" + this.getString("location"), "LOCHIERARCHY", "systemid != '" + primarySystem + "'");
        if (hirSet.isEmpty()) {
            return null;
        }
        return hirSet;
    }
    
    /**
     * Returns the item number stored on the LOCOPER row, or null when the field is empty or
     * reading it throws an MXException.
     */
    public String getLocItem() throws MXException, RemoteException {
        String itemNum = null;
        try {
            if (!this.isNull("LocOper.ItemNum")) {
                itemNum = this.getString("LocOper.ItemNum");
            }
        }
        catch (MXException mxe) {
            itemNum = null;
        }
        return itemNum;
    }
    
    /**
     * A location with no item is never occupied. Otherwise it is occupied when some equipment at
     * this location and site carries the item or an alternate of it, unless one of those is the
     * given asset or that asset's parent. Example: equipment E1 holds the item here, and E1 is the
     * asset's parent, so the result is false.
     */
    public boolean isLocationOccupied(final MboRemote assetPara) throws MXException, RemoteException {
        final String locationItem = this.getLocItem();
        if (locationItem == null) {
            return false;
        }
        final SqlFormat sqf = new SqlFormat(this, "location = :1 and siteid = :2 and (itemnum = :3 or exists (select altitem.altitemnum from altitem where altitem.altitemnum = equipment.itemnum and altitem.itemnum = :3))");
        sqf.setObject(1, "Locations", "Location", this.getString("location"));
        sqf.setObject(2, "Locations", "Siteid", this.getString("siteid"));
        sqf.setObject(3, "Item", "Itemnum", locationItem);
        final MboSetRemote existsMS = this.getMboSet("$lococcupied", "EQUIPMENT", sqf.format());
        if (existsMS.getMbo(0) == null) {
            return false;
        }
        for (int existsCount = existsMS.count(), a = 0; a < existsCount; ++a) {
            final String serialno = existsMS.getMbo(a).getString("eqnum");
            if (serialno.equals(assetPara.getString("eqnum")) || serialno.equals(assetPara.getString("parent"))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Storeroom, courier and labor types count as inventory locations.
     */
    public boolean isInventory() throws MXException, RemoteException {
        return this.isStore() || this.isCourier() || this.isLabor();
    }
    
    /**
     * Rebuilds the description from the classification and the location's specification values in
     * display order, through the ASSETCATALOG service. With no classification, or no matching
     * class structure row, nothing changes, and a null result also leaves the description alone.
     */
    public void updateDesc() throws MXException, RemoteException {
        if (this.isNull("classstructureid")) {
            return;
        }
        final ClassStructureSetRemote classStructureSet = (ClassStructureSetRemote)this.getMboSet("CLASSSTRUCTURE");
        if (classStructureSet.isEmpty()) {
            return;
        }
        final ClassStructureRemote classstructure = (ClassStructureRemote)classStructureSet.getMbo(0);
        final SpecificationMboSetRemote locationSpecSet = (SpecificationMboSetRemote)this.getMboSet("LOCATIONSPECCLASS");
        locationSpecSet.setOrderBy("displaysequence asc");
        final String desc = ((AssetCatalogServiceRemote)((AppService)this.getMboServer()).getMXServer().lookup("ASSETCATALOG")).generateDescription(classstructure, locationSpecSet);
        if (desc != null) {
            this.setValue("description", desc, NOACCESSCHECK);
        }
    }
    
    @Override
    public void appValidate() throws MXException, RemoteException {
        super.appValidate();
        // A location that is not a storeroom can never be the default.
        if (!this.isStore()) {
            if (this.getBoolean("isdefault")) {
                throw new MXApplicationException("locations", "nonStoreroomDefaultError");
            }
            // A new operating location in a system that is not a network must fit a single tree.
            // Without a parent it must be the first location in the system. With a parent, that
            // parent must already be in the system, unless the owner is that parent and is itself
            // being added in the same transaction, or the parent is a location made with it from
            // an item structure.
            if (this.toBeAdded() && this.isOperating() && !this.isNull("systemid") && !this.getBoolean("LOCSYSTEM.NETWORK")) {
                if (this.isNull("parent") && !this.getMboSet("INSYSTEM").isEmpty()) {
                    throw new MXApplicationException("locations", "hierarchyExists", new Object[] { this.getString("systemid") });
                }
                if (!this.isNull("parent") && !this.isParentLocationNew) {
                    final MboRemote wo = this.getOwner();
                    if ((wo == null || !(wo instanceof LocationRemote) || !wo.toBeAdded() || !wo.getString("location").equals(this.getString("parent"))) && this.getMboSet("INSYSTEM_PARENT").isEmpty()) {
                        throw new MXApplicationException("locations", "hierarchyHasNotExisted", new Object[] { this.getString("systemid") });
                    }
                }
            }
        }
        else {
            // For storerooms, the first other default storeroom in the site is looked up. When
            // there is none, this storeroom becomes the default automatically.
            final MboRemote rel = this.getRelatedDefault();
            if (rel == null) {
                this.setValue("isdefault", true, NOACCESSCHECK);
            }
            else if (this.getBoolean("isdefault") && !rel.getString("location").equals(this.getString("location"))) {
                // Taking over the default requires the user to be authorized for the current
                // default storeroom. If that fails, this row's isdefault is cleared before the
                // error is thrown.
                try {
                    ((LocationRemote)rel).authorizeUserStore(this.getUserInfo().getUserName());
                }
                catch (Exception ex) {
                    this.setValue("isdefault", false, NOACCESSCHECK);
                    throw new MXApplicationException("locations", "cannotChangeDefault", new Object[] { this.getString("location"), rel.getString("location"), this.getUserInfo().getUserName(), rel.getString("location") });
                }
                // Only after the authorization passes does the old default lose its flag, which
                // leaves one default per site.
                rel.setValue("isdefault", false, NOACCESSCHECK);
            }
        }
    }
    
    /**
     * Finds another storeroom in this site flagged as default. It matches every external value
     * that maps to STOREROOM and excludes this location, and returns the first such row or null.
     */
    private MboRemote getRelatedDefault() throws MXException, RemoteException {
        final String store = this.getTranslator().toExternalList("LOCTYPE", "STOREROOM");
        final SqlFormat sqf = new SqlFormat(this, " type in (" + store + ") and location != :location and isdefault = :yes and siteid=:siteid");
        final MboSetRemote defMS = this.getMboSet("$defaultstore", "LOCATIONS", sqf.format());
        return defMS.getMbo(0);
    }
    
    /**
     * Creates dependent rows before the base save. A new operating location gets LOCOPER,
     * LOCHIERARCHY and specification rows, and a new storeroom gets lead time, authorization and
     * old-account values. An existing row that leaves the operating type loses its operating data.
     * In every case the description is then refreshed when needed.
     */
    public void save() throws MXException, RemoteException {
        if (this.toBeAdded()) {
            final String typeOption = this.getTranslator().toInternalString("LOCTYPE", this.getMboValue("type").getString());
            if (typeOption.equals("OPERATING")) {
                final MboSetRemote locOperSet = this.getMboSet("LOCOPER");
                // The LOCOPER row is reused if present and added only when missing, so saving
                // twice does not create a second one.
                MboRemote locOperMbo = locOperSet.getMbo(0);
                if (locOperMbo == null) {
                    locOperMbo = locOperSet.add(2L);
                }
                // The priority is copied only when LOCOPER does not already have one. Failure
                // code, calendar, warranty date and status are always copied over.
                if (!this.isNull("locpriority") && this.isNull("locoper.locpriority")) {
                    locOperMbo.setValue("locpriority", this.getInt("locpriority"), NOACCESSCHECK);
                }
                locOperMbo.setValue("failurecode", this.getString("failurecode"), NOACCESSCHECK);
                locOperMbo.setValue("calnum", this.getString("calnum"), NOACCESSCHECK);
                locOperMbo.setValue("warrantyExpDate", this.getDate("warrantyExpDate"), NOACCESSCHECK);
                locOperMbo.setValue("status", this.getString("status"), NOACCESSCHECK);
                if (!this.isNull("itemnum")) {
                    locOperMbo.setValue("itemnum", this.getString("itemnum"));
                    // With an item and no description, the item's description and long description
                    // are used. The item is read from ITEM unless setItem has already supplied it.
                    if (this.isNull("description")) {
                        if (this.itemMbo == null) {
                            this.itemMbo = this.getMboSet("ITEM").getMbo(0);
                        }
                        if (this.itemMbo != null) {
                            this.setValue("description", this.itemMbo.getString("description"));
                            this.setValue("description_longdescription", this.itemMbo.getString("description_longdescription"));
                        }
                    }
                }
                // A location placed in a system gets its hierarchy row here. For a parent that is
                // new in the same batch, the parent is set with flags 11L instead of
                // NOACCESSCHECK.
                if (!this.isNull("systemid")) {
                    final MboRemote lhc = this.getMboSet("LOCHIERARCHY").add(2L);
                    if (this.isParentLocationNew) {
                        lhc.setValue("parent", this.getString("parent"), 11L);
                    }
                    else {
                        lhc.setValue("parent", this.getString("parent"), NOACCESSCHECK);
                    }
                }
                final MboValue classStrucValue = this.getMboValue("classstructureid");
                // Specifications are generated only when the classification changed and no
                // specification rows exist yet.
                if (classStrucValue.isModified() && this.getMboSet("LOCATIONSPECCLASS").isEmpty()) {
                    this.generateLocationSpec();
                }
            }
            else if (typeOption.equals("STOREROOM")) {
                if (!this.isNull("newpercent")) {
                    final MboSetRemote leadSet = this.getMboSet("LOCLEADTIME");
                    final MboRemote leadObj = leadSet.add(2L);
                    leadObj.setValue("newpercent", this.getInt("newpercent"), NOACCESSCHECK);
                }
                final MboSetRemote authSet = this.getLocAuthSet(this.getUserInfo().getUserName());
                // The authorization row is added only for users who already have LOCAUTH rows.
                // authorizeUserStore lets users with no rows pass but checks users with rows, so
                // without this row such a user would be refused the storeroom they just created.
                if (!authSet.isEmpty()) {
                    final MboRemote authMbo = authSet.add();
                    authMbo.setValue("location", this.getString("location"), 11L);
                    authMbo.setValue("username", this.getUserInfo().getUserName());
                }
                // Each current account seeds its old account only when that old account is still
                // empty.
                if (!this.isNull("controlacc") && this.isNull("oldcontrolacc")) {
                    this.setValue("oldcontrolacc", this.getString("controlacc"), 11L);
                }
                if (!this.isNull("invcostadjacc") && this.isNull("oldinvcostadjacc")) {
                    this.setValue("oldinvcostadjacc", this.getString("invcostadjacc"), 11L);
                }
                if (!this.isNull("shrinkageacc") && this.isNull("oldshrinkageacc")) {
                    this.setValue("oldshrinkageacc", this.getString("shrinkageacc"), 11L);
                }
            }
        }
        else {
            final MboValue typeValue = this.getMboValue("type");
            final String oldType = typeValue.getInitialValue().asString();
            // newType holds the translated initial type. This branch therefore runs when the row
            // was operating and is no longer, and it then deletes its operating and status rows.
            if (typeValue.isModified() && !this.isOperating()) {
                final String newType = this.getMboServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", oldType);
                if (newType.equals("OPERATING")) {
                    this.getMboSet("LOCOPER").deleteAll(2L);
                    this.getMboSet("LOCSTATUS").deleteAll(2L);
                }
            }
            final MboValue classStrucValue = this.getMboValue("classstructureid");
            // On an existing row, specifications are regenerated only when both the classification
            // and the item changed.
            if (classStrucValue.isModified()) {
                final MboValue itemValue = this.getMboValue("itemnum");
                if (itemValue.isModified()) {
                    this.generateLocationSpec();
                }
            }
        }
        final MboRemote owner = this.getOwner();
        final MboValue classValue = this.getMboValue("classstructureid");
        final MboValue locDescValue = this.getMboValue("description");
        // The description is rebuilt when the classification changed, or when the description
        // changed while specification rows wait to be saved or the owner is a specification being
        // saved.
        if (classValue.isModified() || (locDescValue.isModified() && (this.getMboSet("LOCATIONSPECCLASS").toBeSaved() || (owner != null && owner instanceof LocationSpecRemote && owner.toBeSaved())))) {
            this.updateDesc();
        }
        final MboValue typeValue2 = this.getMboValue("type");
        if (!this.toBeAdded() && typeValue2.isModified() && !typeValue2.getInitialValue().asString().equals(this.getString("type"))) {}
        super.save();
    }
    
    /**
     * Adds one part to a description built from specifications. The first non-empty part replaces
     * the description with the classification's description, and each part is then appended after
     * a comma. Example: class description PUMP, then parts 10HP and STEEL, gives "PUMP, 10HP,
     * STEEL".
     */
    public void appendDescription(final String addDesc) throws MXException, RemoteException {
        if (addDesc != null && !addDesc.equals("")) {
            if (this.firstTimetoGenerateDesc) {
                this.firstTimetoGenerateDesc = false;
                final ClassStructureSetRemote classStructureSet = (ClassStructureSetRemote)this.getMboSet("CLASSSTRUCTURE");
                // When no class structure is found, descClass stays null after the first call and
                // no later call appends anything.
                if (classStructureSet.isEmpty()) {
                    return;
                }
                this.descClass = (String)((ClassStructureRemote)classStructureSet.getMbo(0)).genClassstructureDesc();
                if (this.descClass != null && !this.descClass.equals("")) {
                    this.setValue("description", this.descClass, NOACCESSCHECK);
                }
            }
            if (this.descClass != null) {
                final String desc = this.getString("description") + ", " + addDesc;
                this.setValue("description", desc, NOACCESSCHECK);
            }
        }
    }
    
    /**
     * Clears the LOCATIONSPEC rows first, so a location without a classification ends with none
     * and gets null. With a classification, new rows are added to LOCATIONSPECCLASS from item
     * specs in display order when an item is set, or from class specs in location order otherwise.
     */
    public MboSetRemote generateLocationSpec() throws RemoteException, MXException {
        final MboSetRemote lSpecSet = this.getMboSet("LOCATIONSPEC");
        lSpecSet.deleteAll(2L);
        if (this.isNull("classstructureid")) {
            return null;
        }
        MboSetRemote specSet = null;
        if (this.isNull("itemnum")) {
            specSet = this.getMboSet("CLASSSPEC");
            specSet.setOrderBy("locsequence asc");
        }
        else {
            specSet = this.getMboSet("ITEMSPEC");
            specSet.setOrderBy("displaysequence asc");
        }
        final SpecificationMboSetRemote locationSpecSet = (SpecificationMboSetRemote)this.getMboSet("LOCATIONSPECCLASS");
        int cst = 0;
        for (MboRemote classstruct = specSet.getMbo(cst); classstruct != null; classstruct = specSet.getMbo(++cst)) {
            // Item specs are always carried over. Class specs are carried over only when
            // useinlocspec is set.
            if (classstruct instanceof ItemSpecRemote || (classstruct instanceof ClassSpecRemote && classstruct.getBoolean("useinlocspec"))) {
                final SpecificationMboRemote lSpec = (SpecificationMboRemote)locationSpecSet.addAtEnd();
                lSpec.addDetailInfor(this, classstruct);
            }
        }
        // The template set is reset after the loop, so its rows are read again on next use.
        specSet.reset();
        return locationSpecSet;
    }
    
    /**
     * Package-private hook that createChildren uses to pass the item row it has already loaded.
     */
    void setItem(final MboRemote itemMbo) throws MXException, RemoteException {
        this.itemMbo = itemMbo;
    }
    
    /**
     * Item structures apply to locations in a system, or to saved locations that have an item on
     * LOCOPER.
     */
    public boolean canApplyIAS() throws MXException, RemoteException {
        return !this.isNull("systemid") || (!this.toBeAdded() && this.getLocItem() != null);
    }
    
    /**
     * Builds the child locations and PMs from the item structure on LOCOPER. It returns null when
     * nothing can be applied. Otherwise it returns an array of the new location set, a Hashtable
     * from each new location to its CHILDREN set, and the new PM set.
     */
    public Object[] applyIAS(final boolean autoKey) throws MXException, RemoteException {
        if (!this.canApplyIAS()) {
            return null;
        }
        final MboSetRemote lcSet = this.getMboSet("LOCOPER");
        final MboRemote lcMbo = lcSet.getMbo(0);
        if (lcMbo == null) {
            return null;
        }
        final MboSetRemote isSet = lcMbo.getMboSet("ITEMSTRUCTID");
        if (isSet.isEmpty()) {
            return null;
        }
        final Object[] mboHashArray = { null, null, null };
        // The " 1 > 1" where clause matches no row, so both sets start empty and hold only what is
        // added here.
        mboHashArray[0] = this.getMboSet("$childLocations", "locations", " 1 > 1");
        mboHashArray[1] = new Hashtable();
        mboHashArray[2] = this.getMboSet("$childPMsforLocation", "pm", " 1 > 1");
        this.createChildren(isSet, autoKey, mboHashArray, this.getString("systemid"));
        final MboSetRemote pmSet = lcMbo.getMboSet("MASTERPMS");
        if (!pmSet.isEmpty()) {
            // PMs from the master PMs of LOCOPER go into the third element, assigned to this
            // location.
            this.generatePMs(pmSet, (MboSetRemote)mboHashArray[2], autoKey);
        }
        return mboHashArray;
    }
    
    /**
     * Sets key generation on the top item structure row. It then walks every rotating-location
     * descendant, giving each its own autokey and setting its location to "0".
     */
    public void applyIASAutoNumAll() throws MXException, RemoteException {
        final MboSetRemote isSet = this.getMboSet("TOPITEMSTRUCT");
        final ItemStructRemote is = (ItemStructRemote)isSet.getMbo(0);
        if (is == null) {
            return;
        }
        is.setAutoKey();
        this.applyIASAutoKeyChildren(is.getMboSet("CHILDREN_ROTATING_LOCATION"));
    }
    
    private void applyIASAutoKeyChildren(final MboSetRemote aSet) throws MXException, RemoteException {
        int count = 0;
        for (MboRemote aMbo = aSet.getMbo(count); aMbo != null; aMbo = aSet.getMbo(++count)) {
            final ItemStructRemote is = (ItemStructRemote)aMbo;
            is.setAutoKey();
            aMbo.setValue("location", "0", NOACCESSCHECK);
            final MboSetRemote kidSet = aMbo.getMboSet("CHILDREN_ROTATING_LOCATION");
            this.applyIASAutoKeyChildren(kidSet);
        }
    }
    
    /**
     * Returns the new child location for one item structure row. The set name is built from item,
     * parent and instance, and "location is null" matches no saved row, so the first call adds the
     * location and later calls for the same row reuse it.
     */
    public MboRemote applyIASCreateChild(final MboRemote itemStructMbo, final boolean isAutoKey) throws MXException, RemoteException {
        final String nloc = "$_newLoc_" + itemStructMbo.getString("itemnum") + itemStructMbo.getString("parent") + itemStructMbo.getString("instance");
        final MboSetRemote locSet = this.getMboSet(nloc, "LOCATIONS", "location is null");
        Location loc = (Location)locSet.getMbo(0);
        if (loc == null) {
            loc = (Location)locSet.add();
            loc.setValue("systemid", this.getString("systemid"), NOACCESSCHECK);
            loc.setValue("type", this.getString("type"), NOACCESSCHECK);
            loc.setValue("parent", this.getString("location"), 11L);
            loc.isParentLocationNew = true;
            loc.setValue("glaccount", itemStructMbo.getString("glaccount"), NOACCESSCHECK);
            loc.setValue("itemnum", itemStructMbo.getString("itemnum"), NOACCESSCHECK);
            loc.setValue("description_longdescription", itemStructMbo.getString("item.Description_longdescription"));
        }
        // With autoKey, every call draws a fresh key. Otherwise the location key is taken from the
        // item structure row.
        if (isAutoKey) {
            final MboValue locValue = loc.getMboValue("location");
            locValue.autoKey();
        }
        else {
            loc.setValue("location", itemStructMbo.getString("location"), NOACCESSCHECK);
        }
        loc.setValue("description", itemStructMbo.getString("IASdescription"));
        return loc;
    }
    
    /**
     * The named set holds this location's PMs made from its master PMs. PMs are generated only
     * while it is empty, so applying again does not add a second set. With autoKey, every new PM in
     * the set gets a fresh key on each call.
     */
    public MboSetRemote applyIASGenPMs(final boolean autoKey) throws MXException, RemoteException {
        final MboSetRemote pmSet = this.getMboSet("MASTERPMS");
        if (pmSet.isEmpty()) {
            return pmSet;
        }
        // The set name carries the location, so each location has its own set of generated PMs.
        final String nloc = "$_newPMS_" + this.getString("location");
        final MboSetRemote newPMSet = this.getMboSet(nloc, "PM", "location = :location and siteid = :siteid and masterpm in (select pmnum from pm where ismasterpm = :yes and applymasterpmtoloc = :yes and masterpmitemnum = :itemnum)");
        if (newPMSet.isEmpty()) {
            this.generatePMs(pmSet, newPMSet, autoKey);
        }
        if (autoKey) {
            int count = 0;
            for (MboRemote pm = newPMSet.getMbo(count); pm != null; pm = newPMSet.getMbo(++count)) {
                if (pm.toBeAdded()) {
                    ((Mbo)pm).getMboValue("pmnum").autoKey();
                }
            }
            return newPMSet;
        }
        return newPMSet;
    }
    
    /**
     * Adds one new location for each rotating item in the structure. Non-rotating entries are
     * skipped together with their descendants. The recursion runs on the new location, so the next
     * level's parent is that location. All new locations go into the shared set in mboHash[0], and
     * mboHash[1] records each one's CHILDREN set.
     */
    private void createChildren(final MboSetRemote isSet, final boolean autoKey, final Object[] mboHash, final String systemid) throws MXException, RemoteException {
        int count = 0;
        // The index moves forward in both branches, so each structure row is visited once.
        for (MboRemote ism = isSet.getMbo(count); ism != null; ism = isSet.getMbo(count)) {
            if (!ism.getBoolean("ITEM.rotating")) {
                ++count;
            }
            else {
                final Location loc = (Location)((MboSetRemote)mboHash[0]).add();
                if (autoKey) {
                    final MboValue locValue = loc.getMboValue("location");
                    locValue.autoKey();
                }
                loc.setValue("systemid", systemid, NOACCESSCHECK);
                loc.setValue("type", this.getString("type"), NOACCESSCHECK);
                loc.setValue("parent", this.getString("location"), 11L);
                loc.isParentLocationNew = true;
                loc.setItem(ism.getMboSet("ITEM").getMbo(0));
                loc.setValue("itemnum", ism.getString("itemnum"), NOACCESSCHECK);
                final MboSetRemote childSet = loc.getMboSet("CHILDREN");
                final Hashtable h = (Hashtable)mboHash[1];
                // The map is keyed by the Location object, and each entry points to that
                // location's own CHILDREN set.
                h.put(loc, childSet);
                mboHash[1] = h;
                loc.createChildren(ism.getMboSet("CHILDREN"), autoKey, mboHash, systemid);
                ++count;
            }
        }
    }
    
    /**
     * Adds one PM per master PM, filled from it as a PM made for equipment is
     * (PM.setupPMFromMaster), links it back through MASTERPM and assigns it to this location.
     */
    private void generatePMs(final MboSetRemote pmSet, final MboSetRemote newPMSet, final boolean autoKey) throws MXException, RemoteException {
        int count = 0;
        for (MboRemote mpm = pmSet.getMbo(count); mpm != null; mpm = pmSet.getMbo(++count)) {
            final Mbo pm = (Mbo)newPMSet.add();
            if (autoKey) {
                final MboValue pmValue = pm.getMboValue("pmnum");
                pmValue.autoKey();
            }
            ((PMRemote)pm).setupPMFromMaster(mpm);
            // The master link and the location are set after setupPMFromMaster, so these values
            // replace whatever setup copied into the same fields.
            pm.setValue("MASTERPM", mpm.getString("pmnum"), NOACCESSCHECK);
            pm.setValue("location", this.getString("location"), NOACCESSCHECK);
        }
    }
    
    /**
     * Status changes need a LOCOPER row. Other location types fail with InvalidLocationType.
     */
    public void canChangeStatus() throws MXException, RemoteException {
        if ((LocOper)this.getMboSet("LOCOPER").getMbo(0) == null) {
            throw new MXApplicationException("locations", "InvalidLocationType");
        }
    }
    
    /**
     * Rejects a null or empty status, locations without LOCOPER, and a status equal to the current
     * one (an exact string comparison). The new status goes onto LOCOPER, and modify then stamps
     * the audit fields.
     */
    public void changeStatus(final String status, final Date statusDate, final String memo) throws MXException, RemoteException {
        if (status == null || status.equals("")) {
            throw new MXApplicationException("locations", "StatusNull");
        }
        this.canChangeStatus();
        final LocOper locOper = (LocOper)this.getMboSet("LOCOPER").getMbo(0);
        if (this.getString("status").equals(status)) {
            throw new MXApplicationException("locations", "SameStatus");
        }
        locOper.setValue("status", status, NOACCESSCHECK);
        this.modify();
        locOper.setMemo(memo);
        // The status date is set only when one is given. Otherwise it is left as LOCOPER's status
        // handling sets it.
        if (statusDate != null) {
            locOper.setStatusDate(statusDate);
        }
    }
    
    /**
     * Only locations with a LOCOPER row can be duplicated. The skip list is loaded before copy
     * runs. Status and systemid are carried over explicitly, and document links and the ordered
     * specification rows are copied into the new row's related sets.
     */
    public MboRemote duplicate() throws MXException, RemoteException {
        if ((LocOper)this.getMboSet("LOCOPER").getMbo(0) == null) {
            throw new MXApplicationException("locations", "InvalidLocationType");
        }
        if (!Location.isHashSetLoaded) {
            loadSkipFieldCopyHashSet();
        }
        final MboRemote newLocation = this.copy();
        newLocation.setValue("status", this.getString("status"), NOACCESSCHECK);
        // systemid is first set to null and only then given this location's value.
        newLocation.setValueNull("systemid");
        newLocation.setValue("systemid", this.getString("systemid"), NOACCESSCHECK);
        this.getMboSet("DOCLINKS").copy(newLocation.getMboSet("DOCLINKS"));
        final MboSetRemote specSet = this.getMboSet("LOCATIONSPECCLASS");
        specSet.setOrderBy("displaysequence");
        specSet.copy(newLocation.getMboSet("LOCATIONSPECCLASS"));
        return newLocation;
    }
    
    /**
     * Fills the skip list once. The loaded flag is set first, and only duplicate calls this
     * method.
     */
    private static void loadSkipFieldCopyHashSet() throws MXException, RemoteException {
        Location.isHashSetLoaded = true;
        Location.skipFieldCopy.add("LOCATION");
        Location.skipFieldCopy.add("CHANGEBY");
        Location.skipFieldCopy.add("CHANGEDATE");
        Location.skipFieldCopy.add("DISABLED");
        Location.skipFieldCopy.add("SOURCESYSID");
        Location.skipFieldCopy.add("OWNERSYSID");
        Location.skipFieldCopy.add("EXTERNALREFID");
        Location.skipFieldCopy.add("APISEQ");
        Location.skipFieldCopy.add("INTERID");
        Location.skipFieldCopy.add("MIGCHANGEID");
        Location.skipFieldCopy.add("SENDERSYSID");
    }
    
    /**
     * Matches the attribute name exactly against the upper-case names in the list.
     */
    protected boolean skipCopyField(final MboValueInfo mbvi) throws RemoteException, MXException {
        return Location.skipFieldCopy.contains(mbvi.getName());
    }
    
    /**
     * This method and the copy helpers after it pass the selected rows to the matching related
     * transaction set. The OUT and IN arguments pick the transfer direction.
     */
    public void copyInvReserveSetForIssues(final MboSetRemote items) throws RemoteException, MXException {
        final MatUseTransSetRemote matUseTransIssueSet = (MatUseTransSetRemote)this.getMboSet("MATUSETRANSISSUE");
        matUseTransIssueSet.copyInvReserveSet(items);
    }
    
    public void copyInvReserveSetForTransferOut(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransOutSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSOUT");
        matUseTransOutSet.copyInvReserveSet(items, "OUT");
    }
    
    public void copyInvReserveSetForTransferIn(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransInSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSIN");
        matUseTransInSet.copyInvReserveSet(items, "IN");
    }
    
    /**
     * Returns go through the same MATUSETRANSISSUE relation that issues use.
     */
    public void copyMatUseTransSetForReturn(final MboSetRemote items) throws RemoteException, MXException {
        final MatUseTransSetRemote matUseTransReturnSet = (MatUseTransSetRemote)this.getMboSet("MATUSETRANSISSUE");
        matUseTransReturnSet.copyMatUseTransSet(items);
    }
    
    /**
     * Adds one receipt in MATRECTRANSMOVEIN that moves a rotating asset from a staging location
     * into this location. Quantity and requested quantity are both 1, and unit, currency, actual
     * and line cost all take the given value. The given GL account is credited and the entered
     * asset account debited.
     */
    public void receiveRotableEqOnMoveFromNonInventory(final String eqNum, final String stagingLoc, final String itemNum, final Date actualDate, final String enterBy, final String binNum, final String acctGL, final String enteredAsset, final double value, final boolean isCreatedFromReturn) throws RemoteException, MXException {
        final MatRecTransRemote matRecTransIn = (MatRecTransRemote)this.getMboSet("MATRECTRANSMOVEIN").add();
        matRecTransIn.setValue("itemnum", itemNum, 11L);
        matRecTransIn.setValue("eqnum", eqNum, 11L);
        matRecTransIn.setValue("location", stagingLoc, 11L);
        matRecTransIn.setValue("newsite", this.getString("siteid"), 11L);
        // Key propagation is switched off only while siteid is set and switched back on right
        // after.
        matRecTransIn.setPropagateKeyFlag(false);
        matRecTransIn.setValue("siteid", this.getString("siteid"), 11L);
        matRecTransIn.setPropagateKeyFlag(true);
        if (actualDate != null) {
            matRecTransIn.setValue("actualdate", actualDate, 11L);
        }
        if (enterBy != null) {
            matRecTransIn.setValue("EnterBy", enterBy, 11L);
        }
        matRecTransIn.setValue("tostoreloc", this.getString("Location"), 11L);
        matRecTransIn.setValue("tobin", binNum, 11L);
        final MboSetRemote inventorySet = matRecTransIn.getMboSet("INVENTORYSITE");
        // The total current balance comes from the first INVENTORYSITE row, and is left unset when
        // there is none.
        if (inventorySet != null && !inventorySet.isEmpty()) {
            final InventoryRemote invObject = (InventoryRemote)inventorySet.getMbo(0);
            final double totCurBal = invObject.getCurrentBalance(null, null);
            matRecTransIn.setValue("totalcurbal", totCurBal, NOACCESSCHECK);
        }
        matRecTransIn.setValue("quantity", 1.0, 11L);
        matRecTransIn.setValue("qtyrequested", 1.0, 11L);
        matRecTransIn.setValue("actualcost", value, 11L);
        matRecTransIn.setValue("unitcost", value, NOACCESSCHECK);
        matRecTransIn.setValue("currencyunitcost", value, NOACCESSCHECK);
        matRecTransIn.setValue("linecost", value, 11L);
        matRecTransIn.setValue("GlCreditAcct", acctGL, 11L);
        matRecTransIn.setValue("GlDebitAcct", enteredAsset, 11L);
        if (isCreatedFromReturn) {
            matRecTransIn.setValue("isCreatedFromReturn", true, 11L);
        }
        else {
            matRecTransIn.setValue("isCreatedFromReturn", false, 11L);
        }
    }
    
    public void copySparePartSetForIssues(final MboSetRemote items) throws RemoteException, MXException {
        final MatUseTransSetRemote matUseTransIssueSet = (MatUseTransSetRemote)this.getMboSet("MATUSETRANSISSUE");
        matUseTransIssueSet.copySparePartSet(items);
    }
    
    public void copySparePartSetForTransferOut(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matRecTransOutSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSOUT");
        matRecTransOutSet.copySparePartSet(items, "OUT");
    }
    
    public void copySparePartSetForTransferIn(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matRecTransInSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSIN");
        matRecTransInSet.copySparePartSet(items, "IN");
    }
    
    public void copyInvBalancesSetForTransferOut(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransOutSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSOUT");
        matUseTransOutSet.copyInvBalancesSet(items, "OUT");
    }
    
    public void copyInvBalancesSetForTransferIn(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransInSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSIN");
        matUseTransInSet.copyInvBalancesSet(items, "IN");
    }
    
    public void copyPOLineSetForTransferOut(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransOutSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSOUT");
        matUseTransOutSet.copyPOLineSet(items, "OUT");
    }
    
    /**
     * This method and warningsCopyPOLineSetForTransferIn fetch warnings from the copy of PO items
     * in each direction.
     */
    public void warningsCopyPOLineSetForTransferOut() throws MXException, RemoteException {
        final MatRecTransSetRemote matUseTransOutSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSOUT");
        matUseTransOutSet.warningsFromCopyPOItems();
    }
    
    public void copyPOLineSetForTransferIn(final MboSetRemote items) throws RemoteException, MXException {
        final MatRecTransSetRemote matUseTransInSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSIN");
        matUseTransInSet.copyPOLineSet(items, "IN");
    }
    
    public void warningsCopyPOLineSetForTransferIn() throws MXException, RemoteException {
        final MatRecTransSetRemote matUseTransInSet = (MatRecTransSetRemote)this.getMboSet("MATRECTRANSIN");
        matUseTransInSet.warningsFromCopyPOItems();
    }
    
    /**
     * Only SAFETYLEXICON sets are told the relationship name they were opened through. Every other
     * related set is left alone.
     */
    public void initRelationship(final String relationshipName, final MboSetRemote relatedMboSet) throws MXException, RemoteException {
        if (relatedMboSet.getName().equals("SAFETYLEXICON")) {
            final SafetyLexiconSetRemote slSet = (SafetyLexiconSetRemote)relatedMboSet;
            slSet.setThisRelationName(relationshipName);
        }
    }
    
    /**
     * This method and the select methods after it each return one related set, cast to its set
     * interface, as the pick list for one direction of transfer or return.
     */
    public MboSetRemote selectPOItemsOut() throws MXException, RemoteException {
        final POLineSetRemote poLineSet = (POLineSetRemote)this.getMboSet("POLINEOUT");
        return poLineSet;
    }
    
    public MboSetRemote selectReservedItemsOut() throws MXException, RemoteException {
        final InvReserveSetRemote invReserveSet = (InvReserveSetRemote)this.getMboSet("INVRESERVEOUT");
        return invReserveSet;
    }
    
    public MboSetRemote selectItemsForTransferOut() throws MXException, RemoteException {
        final InvBalancesSetRemote invBalancesSet = (InvBalancesSetRemote)this.getMboSet("INVBALANCESOUT");
        return invBalancesSet;
    }
    
    public MboSetRemote selectPOItemsIn() throws MXException, RemoteException {
        final POLineSetRemote poLineSet = (POLineSetRemote)this.getMboSet("POLINEIN");
        return poLineSet;
    }
    
    public MboSetRemote selectReservedItemsIn() throws MXException, RemoteException {
        final InvReserveSetRemote invReserveSet = (InvReserveSetRemote)this.getMboSet("INVRESERVEIN");
        return invReserveSet;
    }
    
    public MboSetRemote selectItemsForTransferIn() throws MXException, RemoteException {
        final InvBalancesSetRemote invBalancesSet = (InvBalancesSetRemote)this.getMboSet("INVBALANCESIN");
        return invBalancesSet;
    }
    
    public MboSetRemote selectItemsForReturn() throws MXException, RemoteException {
        final MatUseTransSetRemote matUseTransSet = (MatUseTransSetRemote)this.getMboSet("MATUSETRANSRETURN");
        return matUseTransSet;
    }
    
    public MboSetRemote selectReservedItems() throws MXException, RemoteException {
        final InvReserveSetRemote invReserveSet = (InvReserveSetRemote)this.getMboSet("INVRESERVE");
        return invReserveSet;
    }
    
    /**
     * The user must have a SITEUSER row for this location's site, or invalidusersite is thrown.
     * The temporary set is reset after the check. It shares the $temp name with
     * validateLocationSite.
     */
    public void authorizeUserSite(final String userName) throws MXException, RemoteException {
        final SqlFormat sf = new SqlFormat(this, "siteid = :1 and username = :2");
        sf.setObject(1, "SITEUSER", "SITEID", this.getString("siteid"));
        sf.setObject(2, "SITEUSER", "USERNAME", userName);
        final MboSetRemote siteusrSet = this.getMboSet("$temp", "SITEUSER", sf.format());
        final String[] params = { userName, this.getString("siteid") };
        if (siteusrSet.isEmpty()) {
            throw new MXApplicationException("locations", "invalidusersite", params);
        }
        siteusrSet.reset();
    }
    
    /**
     * Checks that this location code also exists in the given site, and throws invalidlocationsite
     * when it does not.
     */
    public void validateLocationSite(final String siteId) throws MXException, RemoteException {
        this.dontAppendFlag = true;
        final SqlFormat sf = new SqlFormat(this, "location = :1 and siteid = :2");
        sf.setObject(1, "LOCATIONS", "LOCATION", this.getString("location"));
        sf.setObject(2, "LOCATIONS", "SITEID", siteId);
        final MboSetRemote locSet = this.getMboSet("$temp", "LOCATIONS", sf.format());
        final String[] params = { this.getString("location"), siteId };
        if (locSet.isEmpty()) {
            throw new MXApplicationException("locations", "invalidlocationsite", params);
        }
    }
    
    /**
     * A null or empty systemid falls back to the version without arguments. Otherwise the primary
     * system is resolved for that systemid, and the same cache and set name are used.
     */
    public MboSetRemote getChildrenInPrimary(final String systemid) throws MXException, RemoteException {
        if (systemid == null || systemid.equals("")) {
            return this.getChildrenInPrimary();
        }
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo(), systemid);
        if (this.children == null) {
            this.children = this.getMboSet("$locHierarchyChildrenPrimary" + this.getString("location"), "LOCATIONS", "exists (select lochierarchy.location from lochierarchy where locations.siteid = lochierarchy.siteid and locations.location = lochierarchy.location and lochierarchy.parent = :location and lochierarchy.systemid = '" + primarySystem + "')");
        }
        return this.children;
    }
    
    /**
     * A null or empty systemId falls back to the version without arguments. Otherwise it returns
     * true only when the query finds this location in the primary system resolved for that
     * systemId. A SQL error gives false.
     */
    public boolean inPrimarySystem(final String systemId) throws MXException, RemoteException {
        if (systemId == null || systemId.equals("")) {
            return this.inPrimarySystem();
        }
        final MXServer mxServer = MXServer.getMXServer();
        final LocationServiceRemote lsr = (LocationServiceRemote)mxServer.lookup("LOCATION");
        final String primarySystem = lsr.getPrimarySystem(this.getUserInfo(), systemId);
        if (primarySystem == null) {
            return false;
        }
        DBShortcut dbs = null;
        try {
            dbs = new DBShortcut();
            final ConnectionKey conKey = this.getUserInfo().getConnectionKey();
            dbs.connect(conKey);
            final SqlFormat sf = new SqlFormat(this, "select location from locations where locations.location = (select lochierarchy.location from lochierarchy where lochierarchy.siteid = :siteid and lochierarchy.location = :location and lochierarchy.systemid = :1 )");
            sf.setObject(1, "lochierarchy", "systemid", primarySystem);
            final ResultSet rs = dbs.executeQuery(sf.format());
            if (rs.next()) {
                return true;
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (dbs != null) {
                dbs.close();
            }
        }
        return false;
    }
    
    /**
     * Only operating locations may be associated with a system. Every other type throws
     * cannotassociatesystem.
     */
    @Override
    public void canAssociateSystem() throws MXException, RemoteException {
        if (!this.isOperating()) {
            throw new MXApplicationException("locations", "cannotassociatesystem");
        }
    }
    
    static {
        // The skip list starts empty and unloaded, and duplicate fills it on first use.
        Location.skipFieldCopy = new HashSet();
        Location.isHashSetLoaded = false;
    }
}
