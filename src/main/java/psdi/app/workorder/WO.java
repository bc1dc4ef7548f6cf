/*
 * Holds the business logic for one work order record: field and related-set editability, defaults
 * for new records, delete checks, copying job plans, routes and follow-ups, cost accumulation, and
 * status changes that cascade to children. Editability runs in two steps. setFieldEditibilityFlags
 * stores a WoEditSettings object in settings, and canEditRelatedSet later reads it to decide
 * whether related sets such as WPLABOR or LABTRANS may change. Copying a job plan runs in a fixed
 * order: createOperations builds the task children and fills operWoLookup, and only then can
 * copyPlanPart place each labor, material and tool row on the task it belongs to. Copies of work
 * orders consult the static skipFieldCopy set through skipCopyField, so that set is loaded before
 * every copy this class starts. getMboSet intercepts the virtual "SHOW..." relation names and
 * builds one cached set for each name on each instance.
 */
package psdi.app.workorder;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.AncMbo;
import psdi.app.common.AncestorManager;
import psdi.app.common.MboSetEnumeration;
import psdi.app.common.purchasing.ecomm.ECommHelper;
import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.app.doclink.DoclinkServiceRemote;
import psdi.app.equipment.EquipmentRemote;
import psdi.app.inventory.InventoryServiceRemote;
import psdi.app.inventory.MatUseTransSetRemote;
import psdi.app.jobplan.JobTaskRemote;
import psdi.app.location.LocationRemote;
import psdi.app.pm.PMRemote;
import psdi.app.po.POServiceRemote;
import psdi.app.workorder.virtual.ShowActualLaborSet;
import psdi.app.workorder.virtual.ShowActualMaterialSet;
import psdi.app.workorder.virtual.ShowActualToolSet;
import psdi.app.workorder.virtual.ShowAllPlanLaborSet;
import psdi.app.workorder.virtual.ShowAllPlanMaterialSet;
import psdi.app.workorder.virtual.ShowAllPlanToolSet;
import psdi.app.workorder.virtual.ShowAssignmentSet;
import psdi.app.workorder.virtual.ShowChildrenSet;
import psdi.app.workorder.virtual.ShowInvReserveSet;
import psdi.app.workorder.virtual.ShowPlanLaborSet;
import psdi.app.workorder.virtual.ShowPlanMaterialSet;
import psdi.app.workorder.virtual.ShowPlanToolSet;
import psdi.app.workorder.virtual.ShowTasksSet;
import psdi.app.workorder.virtual.ShowWOHierarchy;
import psdi.mbo.GLFormat;
import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueData;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatusHandler;
import psdi.mbo.Translate;
import psdi.mbo.WFMbo;
import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MaxType;

/**
 * Serves as the tree node for work order hierarchies through the PARENT and CHILDREN relations and
 * the WOANCESTOR table. Workflow support and status handling come from WFMbo.
 */
public class WO extends WFMbo implements WORemote, HierarchicalMboRemote, AncMbo {
    /**
     * Fields that init marks with flag 7L on every record whose own set is not flagged 7L. This
     * class changes these fields itself through setValue calls with NOACCESSCHECK or 11L, for
     * example in add, the incr methods and setAttrFromWoGen.
     */
    private static final String[] alwaysReadOnly = {
            "STATUS",
            "STATUSDATE",
            "HISTORYFLAG",
            "DISABLED",
            "ESTATAPPRLABHRS",
            "ESTATAPPRLABCOST",
            "ESTATAPPRMATCOST",
            "ESTATAPPRTOOLCOST",
            "ESTATAPPRSERVCOST",
            "ACTLABHRS",
            "ACTLABCOST",
            "ACTMATCOST",
            "ACTTOOLCOST",
            "ACTSERVCOST",
            "OUTLABCOST",
            "OUTMATCOST",
            "OUTTOOLCOST",
            "HASCHILDREN",
            "HASFOLLOWUPWORK",
            "ISTASK",
            "PMNUM",
            "PMDUEDATE",
            "PMEXTDATE",
            "PMNEXTDUEDATE",
            "WFID",
            "WFACTIVE",
            "ESTTOTALCOST",
            "ESTATAPPRTOTALCOST",
            "ACTTOTALCOST"
    };
    /**
     * Read in setFieldEditibilityFlags from WOService for this record and replaced on each call.
     * It stays null until that method runs, which is why setRelatedMboEditibility returns early
     * while it is null.
     */
    WoEditSettings settings;

    /**
     * A space-separated list of relation names that canEditRelatedSet guards. The test is a
     * substring search with indexOf, so any name found inside this text counts as recognized;
     * "WOHAZARD", for example, also matches inside "WOHAZARDPREC".
     */
    private static final String RECOGNIZED_RELATIONSHIP = new StringBuffer().append("WPLABOR ").append("ASSIGNMENT ")
            .append("WPMATERIAL ").append("WPTOOL ").append("WOHAZARD ").append("WOHAZARDPREC ").append("WOLOCKOUT ")
            .append("WOPRECAUTION ").append("WOSAFETYLINK ").append("WOSAFETYPLAN ").append("WOTAGLOCK ")
            .append("WOTAGOUT ").append("WOHAZPRECENABLED ").append("WOHAZTAGENABLED ").append("WOHAZMATENABLED ")
            .append("WOSLHAZMATENABLED ").append("WOSLHAZPRECENABLED ").append("WOSLTAGENABLED ")
            .append("WOSAFETYLINKTAG ").append("LABTRANS ").append("MATUSETRANS ").append("DOCLINKS ")
            .append("TOOLTRANS ").toString();
    /**
     * Set on the first modify() call, so changedate and changeby are stamped once for the life of
     * this object, not on every field change.
     */
    boolean isModified;
    /**
     * Set to true in add() when the new record's owner is a work order. getLocForEq reads it
     * through IsCreatingChild to hold back the EqChangeLoc warning while a child inherits its
     * parent's equipment and location.
     */
    boolean creatingChild;
    public static final String APPLYEQLOC = "WO.ApplyingEqLoc";
    /**
     * Maps a job plan task number, as a string, to the work order that receives that task's plan
     * rows. The key "" maps to this record. createOperations fills it, copyPlanPart reads it, and
     * copyJobPlan sets it back to null afterwards.
     */
    private Hashtable operWoLookup;
    /**
     * True only while createOperations is adding task children. Children read it through
     * getCopyingJobTasks, in add() to skip inheriting the parent's fields and in skipCopyField to
     * choose which fields to copy.
     */
    private boolean copyingJobTasks;
    /**
     * Built lazily by getDirectRequestsLookup. Maps item number to the quantity still outstanding
     * on direct-request plan materials, and is drawn down by haveReceivedDirectIssue.
     */
    private Hashtable htDirectRequests;
    /**
     * Static and shared by all work order instances. Holds the uppercase field names that
     * skipCopyField leaves out of a copy, filled once by loadSkipFieldCopyHashSet.
     */
    private static HashSet skipFieldCopy = new HashSet();
    /**
     * Set at the start of loadSkipFieldCopyHashSet, so the set is filled at most once per class
     * load.
     */
    private static boolean isHashSetLoaded = false;
    /**
     * Marks records produced by duplicate() or copyWorkPlans. Exposed through getDuplicated.
     */
    private boolean duplicated;
    /**
     * Quick reporting mode, turned on by enterQuickReportingMode. While it is on, isJpEditable and
     * isSpEditable both return false, which locks jpnum and safetyplanid.
     */
    private boolean qrModeOn;
    /**
     * Set by editHistory on a closed record. It lets canEditRelatedSet allow changes to a history
     * record, blocks ASSIGNMENT edits, and makes save() add a HISTEDIT status row and apply the
     * cost difference to the equipment.
     */
    private boolean editHist;
    /**
     * Sum of the four actual cost fields, taken when editHistory starts. save() subtracts it from
     * the new sum to find how much the edit changed the cost.
     */
    private double orgTotalCost;
    /**
     * Lazily built virtual sets, each returned by getMboSet for one SHOW... name and kept for the
     * life of this instance.
     */
    MboSetRemote showChildrenSet;
    MboSetRemote showTasksSet;
    MboSetRemote showPlanMaterialSet;
    MboSetRemote showPlanLaborSet;
    MboSetRemote showPlanToolSet;
    MboSetRemote showActalMaterialSet;
    MboSetRemote showActualLaborSet;
    MboSetRemote showActualToolSet;
    MboSetRemote showWOHierarchySet;
    MboSetRemote showAllPlanMaterialSet;
    MboSetRemote showAllPlanLaborSet;
    MboSetRemote showAllPlanToolSet;
    MboSetRemote showInvReserveSet;
    MboSetRemote showassignSet;
    /**
     * These index values match the integers initHash stores in ht. The switch in getMboSet uses
     * the literal numbers, so changing a value here without changing the map and the switch would
     * break the routing.
     */
    private static final int SHOWCHILDREN = 0;
    private static final int SHOWTASKS = 1;
    private static final int SHOWPLANMATERIAL = 2;
    private static final int SHOWPLANLABOR = 3;
    private static final int SHOWPLANTOOL = 4;
    private static final int SHOWACTUALMATERIAL = 5;
    private static final int SHOWACTUALLABOR = 6;
    private static final int SHOWACTUALTOOL = 7;
    private static final int SHOWWOHIERARCHY = 8;
    private static final int SHOWALLPLANMATERIAL = 9;
    private static final int SHOWALLPLANLABOR = 10;
    private static final int SHOWALLPLANTOOL = 11;
    private static final int SHOWINVRESERVE = 12;
    private static final int SHOWASSIGNMENT = 13;
    /**
     * Static map from an uppercase virtual set name to its index. initHash creates it on the first
     * getMboSet call made through any instance.
     */
    private static Hashtable ht;

    @Override
    public String getProcess() {
        return "WO";
    }

    @Override
    protected MboSetRemote getStatusHistory() throws MXException, RemoteException {
        return getMboSet("WOSTATUS");
    }

    @Override
    protected StatusHandler getStatusHandler() {
        // Returns a new handler bound to this record on every call.
        return new WOStatusHandler(this);
    }

    @Override
    public String getStatusListName() {
        return "WOSTATUS";
    }

    @Override
    public void init() throws MXException {
        super.init();
        WOSet woSet = (WOSet) getThisMboSet();
        if (woSet.isFlagSet(7L))
            return;
        setFieldFlag(alwaysReadOnly, 7L, true);

        if (!toBeAdded()) {
            try {
                setFieldEditibilityFlags();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Recomputes the field locks from the record's current values and from the edit settings that
     * the service returns for this record. A history record is made wholly read-only instead.
     */
    protected void setFieldEditibilityFlags() throws MXException, RemoteException {
        settings = ((WOService) getMboServer()).getEditSettings(this);
        if (!getBoolean("HistoryFlag")) {
            // A new record only decides GL account, equipment and location. Equipment locks only
            // when ChargeStore is set and actual costs or hours already exist.
            if (isNew()) {
                setFieldFlag("GLAccount", 7L, getBoolean("ChargeStore"));
                setFieldFlag("Eqnum", 7L, getBoolean("ChargeStore") && hasActuals());
                setFieldFlag("Location", 7L, false);
            } else {
                // For example, with ChargeStore false and canEditGL false, GLAccount is locked.
                // With ChargeStore true it is locked whatever the settings say.
                setFieldFlag("GLAccount", 7L, getBoolean("ChargeStore") || !settings.canEditGL());
                // The && binds before the ||, so Eqnum locks when ChargeStore and actuals are both
                // present, or when the settings forbid editing equipment.
                setFieldFlag("Eqnum", 7L, getBoolean("ChargeStore") && hasActuals() || !settings.canEditEq());
                setFieldFlag("Location", 7L, !settings.canEditLoc());
                setFieldFlag("estlabhrs", 7L, !settings.canEditWpLab());
                setFieldFlag("estlabcost", 7L, !settings.canEditWpLab());
                setFieldFlag("estmatcost", 7L, !settings.canEditWpMat());
                setFieldFlag("esttoolcost", 7L, !settings.canEditWpTool());
                // Estimated service cost stays editable only while the internal status is WAPPR.
                setFieldFlag("estservcost", 7L, !getInternalStatus().equals("WAPPR"));
                // Once a measurement value is recorded, the point, the value and the measure date
                // are all locked together.
                setFieldFlag("PointNum", 7L, !isNull("MeasurementValue"));
                setFieldFlag("MeasurementValue", 7L, !isNull("MeasurementValue"));
                setFieldFlag("MeasureDate", 7L, !isNull("MeasurementValue"));
            }

            // The job plan and safety plan locks depend on status, quick reporting mode and
            // existing plan rows, so they are worked out after the field locks above.
            setJobPlanFieldFlag();
            setSafetyPlanFieldFlag();
        } else {
            setFlag(READONLY, true);
        }
    }

    /**
     * Reapplies the read-only decision of canEditRelatedSet to each listed relation on a saved
     * record. setRelatedMboEditibility only touches sets that are already instantiated.
     * editHistory calls this after editHist is set.
     */
    protected void setRelatedSetEditibilityFlags() throws MXException, RemoteException {
        if (!isNew()) {
            setRelatedMboEditibility("WPLABOR");
            setRelatedMboEditibility("WPMATERIAL");
            setRelatedMboEditibility("WPTOOL");
            setRelatedMboEditibility("ASSIGNMENT");
            setRelatedMboEditibility("WOSAFETYLINK");
            setRelatedMboEditibility("WOHAZARD");
            setRelatedMboEditibility("WOHAZARDPREC");
            setRelatedMboEditibility("WOPRECAUTION");
            setRelatedMboEditibility("WOTAGOUT");
            setRelatedMboEditibility("WOTAGLOCK");
            setRelatedMboEditibility("WOLOCKOUT");
            setRelatedMboEditibility("WOSAFETYPLAN");
            setRelatedMboEditibility("WOHAZPRECENABLED");
            setRelatedMboEditibility("WOHAZTAGENABLED");
            setRelatedMboEditibility("WOHAZMATENABLED");
            setRelatedMboEditibility("LABTRANS");
            setRelatedMboEditibility("TOOLTRANS");
            setRelatedMboEditibility("MATUSETRANS");
            setRelatedMboEditibility("DOCLINKS");
        }
    }

    @Override
    public void canEditRelatedSet(String relationName) throws MXException, RemoteException {
        if (RECOGNIZED_RELATIONSHIP.indexOf(relationName) == -1) {
            return;
        }

        WOSet woSet = (WOSet) getThisMboSet();
        if (woSet.isFlagSet(7L))
            return;
        // A history record refuses every recognized relation unless editHistory has been called
        // first.
        if (getBoolean("HistoryFlag") && !editHist) {
            Object[] params = {getString("wonum")};
            throw new MXApplicationException("workorder", "WOHistory", params);
        }

        // While a history record is being edited, assignments stay blocked even though other
        // relations open up.
        if (relationName.equals("ASSIGNMENT") && editHist) {
            Object[] params = {getString("wonum")};
            throw new MXApplicationException("workorder", "WOHistory", params);
        }

        // Work plan labor, material and tool, and the safety relations, each follow their own flag
        // in settings. The error message carries the work order number and the status.
        if (relationName.equals("WPLABOR")) {
            if (!settings.canEditWpLab()) {
                Object[] params = {
                        getString("wonum"), getString("status")
                };
                throw new MXApplicationException("workorder", "WPLaborEdit", params);
            }
        } else if (relationName.equals("WPMATERIAL")) {
            if (!settings.canEditWpMat()) {
                Object[] params = {
                        getString("wonum"), getString("status")
                };
                throw new MXApplicationException("workorder", "WPMaterialEdit", params);
            }
        } else if (relationName.equals("WPTOOL")) {
            if (!settings.canEditWpTool()) {
                Object[] params = {
                        getString("wonum"), getString("status")
                };
                throw new MXApplicationException("workorder", "WPToolEdit", params);
            }
        } else if (relationName.equals("WOHAZARD") || relationName.equals("WOHAZARDPREC")
                || relationName.equals("WOLOCKOUT") || relationName.equals("WOPRECAUTION") ||
                relationName.equals("WOSAFETYLINK") || relationName.equals("WOSAFETYPLAN") ||
                relationName.equals("WOTAGLOCK") || relationName.equals("WOTAGOUT") ||
                relationName.equals("WOHAZPRECENABLED") || relationName.equals("WOHAZTAGENABLED") ||
                relationName.equals("WOHAZMATENABLED") || relationName.equals("WOSLHAZMATENABLED")
                || relationName.equals("WOSLHAZPRECENABLED") ||
                relationName.equals("WOSLTAGENABLED") || relationName.equals("WOSAFETYLINKTAG")) {
            if (!settings.canEditSafety()) {
                Object[] params = {
                        getString("wonum"), getString("status")
                };
                throw new MXApplicationException("workorder", "WPSafetyEdit", params);
            }
        } else if ((relationName.equals("LABTRANS") || relationName.equals("MATUSETRANS") ||
                relationName.equals("TOOLTRANS")) && (!isApproved() && !editHist)) {
            Object[] params = {getString("wonum")};
            throw new MXApplicationException("workorder", "ActualsAppr", params);
        }
    }

    /**
     * Works only on sets already fetched through getInstanciatedMboSet. Sets fetched later get the
     * same treatment from initRelationship when they are created.
     */
    public void setRelatedMboEditibility(String relationName) throws MXException, RemoteException {
        if (settings == null)
            return;

        MboSetRemote theSet = getInstanciatedMboSet(relationName);
        if (theSet == null) {
            return;
        }

        boolean doSetFlag = false;
        try {
            // Any MXException from the check makes the set read-only. A check that passes clears
            // READONLY, so a set becomes editable again once conditions allow it.
            canEditRelatedSet(relationName);
        } catch (MXException mxe) {
            doSetFlag = true;
        }
        theSet.setFlag(READONLY, doSetFlag);
    }

    @Override
    public void initRelationship(String relationName, MboSetRemote theRelated) throws MXException, RemoteException {
        // Runs as each related set is created, so the new set starts with the correct read-only
        // state.
        setRelatedMboEditibility(relationName);

        // Hazard and safety link sets are told which relation name opened them, because that name
        // can differ from the set's own name, WOHAZARD or WOSAFETYLINK.
        if (theRelated.getName().equals("WOHAZARD"))
            ((WoHazardSet) theRelated).setThisRelationName(relationName);
        else if (theRelated.getName().equals("WOSAFETYLINK")) {
            ((WoSafetyLinkSet) theRelated).setThisRelationName(relationName);
        }
        // Child work orders are listed by sequence, then by task id.
        if (relationName.equalsIgnoreCase("CHILDREN"))
            theRelated.setOrderBy("wosequence, taskid");
    }

    @Override
    public void modify() throws MXException, RemoteException {
        if (!isModified) {
            isModified = true;
            setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
            setValue("changeby", getUserInfo().getUserName(), NOACCESSCHECK);
        }
    }

    /**
     * Reports whether add() created this record as a child of another work order. See
     * creatingChild.
     */
    protected boolean IsCreatingChild() throws MXException, RemoteException {
        return creatingChild;
    }

    public WO(MboSet ms) throws MXException, RemoteException {
        super(ms);
        isModified = false;
        creatingChild = false;
        operWoLookup = null;
        copyingJobTasks = false;
        htDirectRequests = null;
        duplicated = false;
        qrModeOn = false;
        editHist = false;
        orgTotalCost = 0.0D;

        showChildrenSet = null;
        showTasksSet = null;
        showPlanMaterialSet = null;
        showPlanLaborSet = null;
        showPlanToolSet = null;
        showActalMaterialSet = null;
        showActualLaborSet = null;
        showActualToolSet = null;
        showWOHierarchySet = null;
        showAllPlanMaterialSet = null;
        showAllPlanLaborSet = null;
        showAllPlanToolSet = null;
        showInvReserveSet = null;
        showassignSet = null;
    }

    @Override
    public void add() throws MXException, RemoteException {
        // One server date serves ReportDate, statusdate and changedate, so all three match.
        Date currentDate = MXServer.getMXServer().getDate();

        // Every counter and flag is set with modifier 11L, so a new record starts with zero costs
        // and false flags whatever it is copied from.
        setValue("actlabcost", 0.0D, 11L);
        setValue("actlabhrs", 0.0D, 11L);
        setValue("actmatcost", 0.0D, 11L);
        setValue("actservcost", 0.0D, 11L);
        setValue("acttoolcost", 0.0D, 11L);

        setValue("chargestore", false, 11L);

        setValue("Disabled", false, 11L);
        setValue("DownTime", false, 11L);

        setValue("estatapprlabcost", 0.0D, 11L);
        setValue("estatapprlabhrs", 0.0D, 11L);
        setValue("estatapprmatcost", 0.0D, 11L);
        setValue("estatapprservcost", 0.0D, 11L);
        setValue("estatapprtoolcost", 0.0D, 11L);
        setValue("estdur", 0.0D, 11L);
        setValue("estlabcost", 0.0D, 11L);
        setValue("estlabhrs", 0.0D, 11L);
        setValue("estmatcost", 0.0D, 11L);
        setValue("estservcost", 0.0D, 11L);
        setValue("esttoolcost", 0.0D, 11L);

        setValue("haschildren", false, 11L);
        setValue("hasfollowupwork", false, 11L);
        setValue("historyflag", false, 11L);

        setValue("Interruptable", false, 11L);

        setValue("outlabcost", 0.0D, 11L);
        setValue("outmatcost", 0.0D, 11L);
        setValue("outtoolcost", 0.0D, 11L);

        setValue("ReportDate", currentDate, 11L);

        // Status holds the external value that the translator maps to the internal WAPPR code.
        setValue("status", getTranslator().toExternalDefaultValue("wostatus", "WAPPR"), 11L);
        setValue("statusdate", currentDate, 11L);

        setValue("IsTask", false, 11L);

        setValue("wfactive", false, 11L);

        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("changedate", currentDate, 11L);

        // A record added into a set owned by another work order becomes that work order's task.
        if (inChildSubSet()) {
            WO parent = (WO) getOwner();
            // The parent's wonum is written into PARENT with modifier 3L.
            setValue("parent", parent.getString("wonum"), 3L);
            // The set's default already put the owner's wonum in PARENT, unmarked: marked as set,
            // so the task gets its ancestor rows like any work order given a parent.
            getMboValue("parent").setModified(true);

            // The new child is flagged as a task. Later in this branch, IsTask is cleared on the
            // parent, because a record with children is not itself a leaf task.
            setValue("IsTask", true, 11L);

            // The key comes first, and then generateTaskID scans the sibling tasks in this set to
            // take the next task id after the highest one found.
            generateAutoKey();
            generateTaskID();
            creatingChild = true;

            // While the parent is copying job tasks, none of the parent's fields are inherited
            // here; createOperations sets the task's own fields after the record is added.
            if (!parent.getCopyingJobTasks()) {
                setValue("Eqnum", parent.getString("Eqnum"), NOACCESSCHECK);
                setValue("Location", parent.getString("Location"), NOACCESSCHECK);
                setValue("GLAccount", parent.getString("GLAccount"), NOACCESSCHECK);
                setValue("WORKTYPE", parent.getString("WORKTYPE"), NOACCESSCHECK);
                setValue("WOPriority", parent.getString("WOPriority"), NOACCESSCHECK);
                setValue("TARGSTARTDATE", parent.getDate("TARGSTARTDATE"), NOACCESSCHECK);
                setValue("TARGCOMPDATE", parent.getDate("TARGCOMPDATE"), NOACCESSCHECK);
                setValue("SUPERVISOR", parent.getString("SUPERVISOR"), NOACCESSCHECK);
                setValue("CREWID", parent.getString("CREWID"), NOACCESSCHECK);

                // ReportedBy is filled only when the current user has a labor code.
                if (getUserInfo().getLaborCode() != null) {
                    setValue("ReportedBy", getUserInfo().getLaborCode(), NOACCESSCHECK);
                }

                // A child added to a quick-reporting parent also enters quick reporting, which
                // moves it to INPRG.
                if (parent.isQuickReportingMode()) {
                    enterQuickReportingMode();
                }

                // The parent's HasChildren and IsTask flags change only if they don't already hold
                // the new values, which avoids needless modifications.
                if (!parent.getBoolean("HasChildren")) {
                    parent.setValue("HasChildren", true, NOACCESSCHECK);
                }

                if (parent.getBoolean("IsTask")) {
                    parent.setValue("IsTask", false, NOACCESSCHECK);
                }
            }

        } else if (getUserInfo().getLaborCode() != null) {
            setValue("ReportedBy", getUserInfo().getLaborCode(), NOACCESSCHECK);
        }
        // Editability is worked out last, so it sees the ChargeStore and other defaults set above.
        setFieldEditibilityFlags();
    }

    @Override
    protected void save() throws MXException, RemoteException {
        // ESTLABCOST is written back with its own current value, using modifier 18L, before
        // anything else is saved.
        MboValue estCost = getMboValue("ESTLABCOST");
        estCost.setValue(estCost.getDouble(), 18L);

        // For a new record, document links are copied from the job plan, safety plan, equipment
        // and location into DOCLINKS. The safety plan id is read only when that value has already
        // been instantiated; otherwise null is passed.
        if (toBeAdded()) {

            MboSetRemote doclinks = getMboSet("DOCLINKS");
            DoclinkServiceRemote srv = (DoclinkServiceRemote) MXServer.getMXServer().lookup("DOCLINK");
            String safetyPlanId = null;
            if (getInstanciatedMboValue("safetyPlanID") != null) {
                safetyPlanId = getString("safetyPlanID");
            }
            srv.copyDoclinksToWo(doclinks,
                    getMboValueData("wonum").getDataAsObject().toString(),
                    getMboValueData("jpnum").getDataAsObject().toString(),
                    safetyPlanId,
                    getMboValueData("eqnum").getDataAsObject().toString(),
                    getMboValueData("location").getDataAsObject().toString());
        }
        // When FollowUpFromWonum changed, the HasFollowUpWork flags on the old and new originating
        // work orders are kept in step.
        MboValue newParent = getInstanciatedMboValue("FollowUpFromWonum");

        if ((newParent != null) && (newParent.isModified())) {
            MaxType oldParent = newParent.getInitialValue();
            if ((!oldParent.isNull())) {
                SqlFormat sqf = new SqlFormat(getUserInfo(), "wonum = :1");
                sqf.setObject(1, "WORKORDER", "wonum", oldParent.asString());
                WO old = (WO) getMboSet("$LOSING", "WORKORDER", sqf.format()).getMbo(0);

                if (old != null) {
                    MboSetRemote fwSet = old.getMboSet("$FOLLOWUPS", "WORKORDER", "followupfromwonum = :wonum");
                    // The count comes from the database, where this record still points at the old
                    // originator. A count of 1 or less therefore means this record was the old
                    // originator's last follow-up, so the flag is cleared.
                    if (fwSet.count() <= 1)
                        old.setValue("HasFollowUpWork", false, NOACCESSCHECK);
                }
            }

            // The new originator, looked up by the new follow-up number, is marked as having
            // follow-up work.
            if (!newParent.isNull()) {
                MboRemote newPar = getMboSet("$ORIGINATOR", "WORKORDER", "wonum = :followupfromwonum").getMbo(0);
                newPar.setValue("HasFollowUpWork", true, NOACCESSCHECK);
            }
        }
        // After a history edit, a HISTEDIT status row is added. For charge-store equipment, the
        // change in actual cost goes to the equipment's inventory cost. For example, orgTotalCost
        // 500 and a new sum of 650 give incrInvCost(150); a difference of zero makes no call.
        if (editHist) {
            histEdit();

            EquipmentRemote eq = getEquipment();
            if ((eq != null) && (getBoolean("chargestore"))) {
                double delta = getDouble("actlabcost") + getDouble("acttoolcost") + getDouble("actmatcost") +
                        getDouble("actservcost") - orgTotalCost;
                if (delta != 0.0D) {
                    eq.incrInvCost(delta);
                }
            }
        }

        // The framework save runs after all the related updates above are made.
        super.save();
    }

    @Override
    public boolean inChildSubSet() {
        // True when the owner is any work order, meaning the record belongs to another work
        // order's CHILDREN set.
        MboRemote owner = getOwner();
        return (owner != null) && ((owner instanceof WORemote));
    }

    @Override
    public void canDelete() throws MXException, RemoteException {
        if (toBeAdded())
            return;

        // When there is an owner, the user must hold the delete privilege for the owner's
        // application.
        MboRemote parent = getOwner();
        if ((parent != null) && !((Mbo) parent).getMboServer()
                .getPrivilege(parent.getUserInfo(), parent.getThisMboSet().getApp()).asBoolean("delete")) {
            throw new MXAccessException("access", "notauthorized");
        }
        if (getBoolean("WFActive") || !isNull("WFID")) {
            throw new MXApplicationException("workorder", "WoNoDeleteWorkFlow");
        }

        Translate translate = getTranslator();
        String oldStatus = translate.toInternalString("WOSTATUS", getString("STATUS"));
        if (!oldStatus.equals("WAPPR")) {
            throw new MXApplicationException("workorder", "WoNoDeleteAppr");
        }
        MboSetEnumeration woStatusMboSetEnumeration;
        MboRemote woStatus;
        // Every status history row must be WAPPR. For example, a record approved and then set back
        // to WAPPR still holds an APPR row and cannot be deleted.
        if (getMboSet("WOSTATUS").count() > 1) {
            woStatusMboSetEnumeration = new MboSetEnumeration(getMboSet("WOSTATUS"));
            while (woStatusMboSetEnumeration.hasMoreElements()) {
                woStatus = woStatusMboSetEnumeration.nextMbo();
                oldStatus = translate.toInternalString("WOSTATUS", woStatus.getString("STATUS"));
                if (!oldStatus.equals("WAPPR")) {
                    throw new MXApplicationException("workorder", "WoNoDeleteAppr");
                }
            }
        }
        // Records with children, PM-generated records, follow-ups, records with equipment
        // transactions, and records tied to purchasing or material requests are all refused, each
        // with its own message.
        if (getBoolean("HasChildren")) {
            throw new MXApplicationException("workorder", "WoNoDeleteChildren");
        }

        if (!isNull("PMNum")) {
            throw new MXApplicationException("workorder", "WoNoDeletePM");
        }

        if (!isNull("FollowUpFromWonum")) {
            throw new MXApplicationException("workorder", "WoNoDeleteFollowup");
        }

        if (getMboSet("EQTRANS").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeleteEqtrans");
        }

        if (!isNull("GeneratedForPO")) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        if (getMboSet("POLINE").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        if (getMboSet("RFQLINE").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        if (getMboSet("PRLINE").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        if (getMboSet("MRLINE").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        if (getMboSet("MR").count(16) != 0) {
            throw new MXApplicationException("workorder", "WoNoDeletePurchase");
        }

        // Any non-zero actual cost or actual labor hours block deletion.
        if (hasActuals())
            throw new MXApplicationException("workorder", "WoNoDeleteActual");
    }

    @Override
    public WOSetRemote getSimilarWorkOrders() throws MXException, RemoteException {
        if (!toBeAdded()) {
            return null;
        }
        if (isNull("ProblemCode")) {
            return null;
        }

        boolean bEqual = getMboServer().getMaxVar().getBoolean("SHOWDUPATLOC", getUserInfo());
        boolean bEquip = getMboServer().getMaxVar().getBoolean("SHOWDUPWITHEQ", getUserInfo());
        if ((!bEqual) && (!bEquip)) {
            return null;
        }

        boolean addLoc = (bEqual) && (!isNull("location"));
        boolean addEq = (bEquip) && (!isNull("eqnum"));
        if ((!addLoc) && (!addEq)) {
            return null;
        }

        // Closed, cancelled and completed work orders are left out, using their external status
        // values.
        String[] exclude = {"CLOSE", "CAN", "COMP"};
        String excludedStatuses = getTranslator().toExternalList("WOSTATUS", exclude);
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("status not in (").append(excludedStatuses).append(") ")
                .append("and problemcode = :problemcode ");

        // With both checks active, the clause reads "status not in (...) and problemcode =
        // :problemcode and (eqnum = :eqnum or location = :location)  and wonum !=:wonum". With
        // only one active, that field alone is tested.
        if ((addLoc) && (addEq)) {
            whereClause.append("and (eqnum = :eqnum or location = :location) ");
        } else if (addLoc) {
            whereClause.append("and location = :location");
        } else {
            whereClause.append("and eqnum = :eqnum");
        }

        // The record itself is excluded from its own similar list.
        whereClause.append(" and wonum !=:wonum");

        WOSetRemote wos = (WOSetRemote) getMboSet("$similarWOs", "WORKORDER", whereClause.toString());

        return wos;
    }

    @Override
    public void getLocForEq() throws MXException, RemoteException {
        String eqlocation = getString("equipment.location");
        if ((eqlocation == null) || (eqlocation.equals("")))
            return;
        LocationRemote loc = (LocationRemote) getMboSet("EQUIPMENT").getMbo(0).getMboSet("LOCATION").getMbo(0);
        if ((loc != null) && (loc.isInventory()))
            return;
        if (isNull("Location")) {
            setValue("location", eqlocation, NOACCESSCHECK);
        } else if (!eqlocation.equals(getString("Location"))) {
            if (!IsCreatingChild()) {
                Object[] params = {eqlocation};
                ((WOSet) getThisMboSet()).addWarning(new MXApplicationException("workorder", "EqChangeLoc", params));
            }
        }
    }

    @Override
    public void applyEqLoc() throws MXException, RemoteException {
        Hashtable toApply = new Hashtable();

        if (!isNull("Eqnum")) {
            String[] eqfields = {"equipment.priority", "equipment.failurecode", "equipment.glaccount", "equipment.eq1",
                    "equipment.eq2", "equipment.eq3", "equipment.eq4", "equipment.eq5", "equipment.eq6",
                    "equipment.eq7", "equipment.eq8", "equipment.eq9", "equipment.eq10", "equipment.eq11",
                    "equipment.eq12", "equipment.eq23", "equipment.eq24"};

            MboValueData[] myvalues = getMboValueData(eqfields);

            for (int i = 0; i < eqfields.length; i++)
                if ((myvalues[i] != null) && (!myvalues[i].isNull()))
                    toApply.put(eqfields[i], myvalues[i]);
        }
        if (!isNull("Location")) {
            String[] locfields = {"location.locoper.locpriority", "location.locoper.failurecode", "location.glaccount",
                    "location.locoper.flo1", "location.locoper.flo2", "location.locoper.flo3", "location.locoper.flo4",
                    "location.locoper.flo5", "location.locoper.flo6", "location.locoper.flo7", "location.locoper.flo8",
                    "location.locoper.flo9", "location.locoper.flo10"};

            MboValueData[] myvalues = getMboValueData(locfields);

            for (int i = 0; i < locfields.length; i++) {
                if ((myvalues[i] != null) && (!myvalues[i].isNull())) {
                    toApply.put(locfields[i], myvalues[i]);
                }
            }

        }

        MboValueData eqPriorityData = (MboValueData) toApply.get("equipment.priority");
        MboValueData locPriorityData = (MboValueData) toApply.get("location.locoper.locpriority");

        // For example, equipment priority 2 and location priority 5 give EqLocPriority 2. Location
        // priority is used only when the equipment has none.
        if (eqPriorityData != null) {
            setValue("EqLocPriority", eqPriorityData.getDataAsInt(), NOACCESSCHECK);
        } else if (locPriorityData != null) {
            setValue("EqLocPriority", locPriorityData.getDataAsInt(), NOACCESSCHECK);
        }

        MboValueData eqfailurecode = (MboValueData) toApply.get("equipment.failurecode");
        MboValueData locfailurecode = (MboValueData) toApply.get("location.locoper.failurecode");

        if (eqfailurecode != null) {
            setValue("failurecode", eqfailurecode.getData(), NOACCESSCHECK);
        } else if (locfailurecode != null) {
            setValue("failurecode", locfailurecode.getData(), NOACCESSCHECK);
        }

        // The GL account is worked out while ChargeStore still holds its value from before this
        // method.
        calcGLAccount();

        boolean eqChargeStore = isEqChargeStore();

        try {
            // ChargeStore is reset to false, and set back to true only when the equipment can be
            // charged to store and the location's internal type is VENDOR or REPAIR. Errors here
            // are swallowed and leave ChargeStore false.
            setValue("ChargeStore", false, NOACCESSCHECK);

            if (eqChargeStore) {
                if (!isNull("Location")) {
                    MboValueData locType = getMboValueData("location.type");

                    if (locType != null) {
                        String value = getMboServer().getMaximoDD().getTranslator()
                                .toInternalString("LOCTYPE", locType.getData());

                        if ((value.equals("VENDOR")) || (value.equals("REPAIR"))) {
                            setValue("ChargeStore", eqChargeStore, NOACCESSCHECK);
                        }

                    }

                }

            }

        } catch (MXException e) {
        }

        // The equipment fields go to woeq1 to woeq14. Note that eq23 and eq24 fill woeq13 and
        // woeq14. A source with no value clears the target through setValueFromData.
        setValueFromData("woeq1", (MboValueData) toApply.get("equipment.eq1"));
        setValueFromData("woeq2", (MboValueData) toApply.get("equipment.eq2"));
        setValueFromData("woeq3", (MboValueData) toApply.get("equipment.eq3"));
        setValueFromData("woeq4", (MboValueData) toApply.get("equipment.eq4"));
        setValueFromData("woeq5", (MboValueData) toApply.get("equipment.eq5"));
        setValueFromData("woeq6", (MboValueData) toApply.get("equipment.eq6"));
        setValueFromData("woeq7", (MboValueData) toApply.get("equipment.eq7"));
        setValueFromData("woeq8", (MboValueData) toApply.get("equipment.eq8"));
        setValueFromData("woeq9", (MboValueData) toApply.get("equipment.eq9"));
        setValueFromData("woeq10", (MboValueData) toApply.get("equipment.eq10"));
        setValueFromData("woeq11", (MboValueData) toApply.get("equipment.eq11"));
        setValueFromData("woeq12", (MboValueData) toApply.get("equipment.eq12"));
        setValueFromData("woeq13", (MboValueData) toApply.get("equipment.eq23"));
        setValueFromData("woeq14", (MboValueData) toApply.get("equipment.eq24"));

        setValueFromData("wolo1", (MboValueData) toApply.get("location.locoper.flo1"));
        setValueFromData("wolo2", (MboValueData) toApply.get("location.locoper.flo2"));
        setValueFromData("wolo3", (MboValueData) toApply.get("location.locoper.flo3"));
        setValueFromData("wolo4", (MboValueData) toApply.get("location.locoper.flo4"));
        setValueFromData("wolo5", (MboValueData) toApply.get("location.locoper.flo5"));
        setValueFromData("wolo6", (MboValueData) toApply.get("location.locoper.flo6"));
        setValueFromData("wolo7", (MboValueData) toApply.get("location.locoper.flo7"));
        setValueFromData("wolo8", (MboValueData) toApply.get("location.locoper.flo8"));
        setValueFromData("wolo9", (MboValueData) toApply.get("location.locoper.flo9"));
        setValueFromData("wolo10", (MboValueData) toApply.get("location.locoper.flo10"));
        // A default safety plan is looked up for the new equipment or location.
        selectSafetyPlan();
    }

    /**
     * A null source value never leaves a YORN field null. Such a field gets the default from its
     * field definition, and any other field is set to null.
     */
    private void setValueFromData(String attribute, MboValueData data) throws MXException, RemoteException {
        if ((data != null) && (!data.isNull())) {
            setValue(attribute, data.getData(), NOACCESSCHECK);
        } else {
            if (getThisMboSet().getMboSetInfo().getMboValueInfo(attribute).getType().equals("YORN")) {
                setValue(attribute,
                        getThisMboSet().getMboSetInfo().getMboValueInfo(attribute).getDefaultValue(),
                        NOACCESSCHECK);
            } else
                setValueNull(attribute, NOACCESSCHECK);
        }
    }

    @Override
    public void copyJobPlanToWorkPlan() throws MXException, RemoteException {
        try {
            MboValue jpnum;
            if (isNull("jpnum")) {
                clearWorkPlanInfo();
            } else {
                jpnum = getMboValue("jpnum");
                if (!jpnum.getPreviousValue().isNull()) {
                    clearWorkPlanInfo();
                }
                copyJobPlan();
            }
        } catch (Throwable oops) {
            oops.printStackTrace();
            MboValue jpnum = getMboValue("JPNum");
            Object[] params = {jpnum.getColumnTitle(), jpnum.getCurrentValue().toString()};
            throw new MXApplicationException("workorder", "CopyJobPlan", params, oops);
        }
    }

    /**
     * Besides clearing plan rows and estimates, jpnum is unlocked so another job plan can be
     * chosen.
     */
    public void clearWorkPlanInfo() throws MXException, RemoteException {
        clearWorkPlan();
        clearEstimates();
        setFieldFlag("jpnum", 7L, false);
    }

    /**
     * Zeroes the estimates and unlocks the four estimate fields that setFieldEditibilityFlags may
     * have locked.
     */
    private void clearEstimates() throws MXException, RemoteException {
        setValue("estdur", 0, NOACCESSCHECK);
        setValue("estlabhrs", 0, NOACCESSCHECK);
        setValue("estlabcost", 0, NOACCESSCHECK);
        setValue("esttoolcost", 0, NOACCESSCHECK);
        setValue("estmatcost", 0, NOACCESSCHECK);
        setFieldFlag(new String[]{"estlabhrs", "estlabcost", "esttoolcost", "estmatcost"}, 7L, false);
    }

    /**
     * Deletes the plan labor, tool and material rows, and every child flagged IsTask. Child work
     * orders that are not tasks stay in place.
     */
    private void clearWorkPlan() throws MXException, RemoteException {
        MboRemote currTask;
        getMboSet("WPLABOR").deleteAll(2L);
        getMboSet("WPTOOL").deleteAll(2L);
        getMboSet("WPMATERIAL").deleteAll(2L);
        MboSetRemote workorderTasks = getMboSet("CHILDREN");
        for (int ii = 0; (currTask = workorderTasks.getMbo(ii)) != null; ii++) {
            if (currTask.getBoolean("ISTASK")) {
                currTask.delete();
            }
        }

        setValueNull("wojp1", NOACCESSCHECK);
        setValueNull("wojp2", NOACCESSCHECK);
        setValueNull("wojp3", NOACCESSCHECK);
        setValueNull("wojp4", NOACCESSCHECK);
        setValueNull("wojp5", NOACCESSCHECK);

        // The safety plan is left in place, but the user is warned that it came with the old job
        // plan.
        if (!isNull("SafetyPlanID")) {
            ((WOSet) getThisMboSet()).addWarning(new MXApplicationException("workorder", "JpChangeSafety"));
        }
    }

    private void copyJobPlan() throws MXException, RemoteException {
        MboRemote jobPlan = getMboSet("JOBPLAN").getMbo(0);
        // The positions in this array are used below: 0 priority, 1 duration, 2 lead craft, 3 to 7
        // scheduling fields, and 8 to 17 the jp6 to jp15 values.
        MboValueData jpValues[] = jobPlan.getMboValueData(new String[]{"Priority", "JpDuration", "LaborCode",
                "Interruptable", "DownTime", "Calendar", "CrewID", "Supervisor", "jp6", "jp7", "jp8", "jp9", "jp10",
                "jp11", "jp12", "jp13", "jp14", "jp15"});

        // Priority is copied when the job plan has one, unless PM generation is running and
        // PMUSEJPPRIORITY is off.
        if ((!jobPlan.isNull("Priority"))
                && ((!MXServer.getBulletinBoard().isPosted("PM.GeneratingWork"))
                || (getMboServer().getMaxVar().getBoolean("PMUSEJPPRIORITY", getUserInfo())))) {
            setValue("WoPriority", jpValues[0].getData(), NOACCESSCHECK);
        }
        setValue("EstDur", jpValues[1].getData(), NOACCESSCHECK);

        setValue("IsTask", false, NOACCESSCHECK);

        // Lead craft and supervisor are tried with NOACCESSCHECK first and fall back to modifier
        // 11L when that setValue throws. Both are filled only when empty.
        if (isNull("LEADCRAFT")) {
            try {
                setValue("LEADCRAFT", jpValues[2].getData(), NOACCESSCHECK);
            } catch (Exception e) {
                setValue("LEADCRAFT", jpValues[2].getData(), 11L);
            }
        }
        // Interruptable, downtime, calendar and crew come from the job plan only when the work
        // order has no value yet.
        if (isNull("Interruptable")) {
            setValue("Interruptable", jpValues[3].getData(), NOACCESSCHECK);
        }
        if (isNull("DownTime")) {
            setValue("DownTime", jpValues[4].getData(), NOACCESSCHECK);
        }
        if (isNull("Calendar")) {
            setValue("Calendar", jpValues[5].getData(), NOACCESSCHECK);
        }
        if (isNull("CrewId")) {
            setValue("CrewId", jpValues[6].getData(), NOACCESSCHECK);
        }

        if (isNull("SUPERVISOR")) {
            try {
                setValue("SUPERVISOR", jpValues[7].getData(), NOACCESSCHECK);
            } catch (Exception e) {
                setValue("SUPERVISOR", jpValues[7].getData(), 11L);
            }
        }
        // Job plan fields jp6 to jp15 (array positions 8 to 17) fill wojp1 to wojp10.
        setValue("wojp1", jpValues[8].getData(), NOACCESSCHECK);
        setValue("wojp2", jpValues[9].getData(), NOACCESSCHECK);
        setValue("wojp3", jpValues[10].getData(), NOACCESSCHECK);
        setValue("wojp4", jpValues[11].getData(), NOACCESSCHECK);
        setValue("wojp5", jpValues[12].getData(), NOACCESSCHECK);
        setValue("wojp6", jpValues[13].getData(), NOACCESSCHECK);
        setValue("wojp7", jpValues[14].getData(), NOACCESSCHECK);
        setValue("wojp8", jpValues[15].getData(), NOACCESSCHECK);
        setValue("wojp9", jpValues[16].getData(), NOACCESSCHECK);
        setValue("wojp10", jpValues[17].getData(), NOACCESSCHECK);

        // Tasks must exist before the plan rows are copied, because copyPlanPart finds each row's
        // target work order in operWoLookup.
        createOperations(jobPlan.getMboSet("JOBTASK"));
        copyPlanPart("WPLABOR", jobPlan.getMboSet("JOBLABOR"));
        copyPlanPart("WPMATERIAL", jobPlan.getMboSet("JOBMATERIAL"));
        copyPlanPart("WPTOOL", jobPlan.getMboSet("JOBTOOL"));

        // The lookup is dropped after use, so a later copyPlanPart call can't reach tasks from an
        // earlier job plan.
        operWoLookup = null;

        selectSafetyPlan();
    }

    @Override
    public boolean getCopyingJobTasks() throws MXException, RemoteException {
        return copyingJobTasks;
    }

    /**
     * Creates one child task for each job plan task, in task sequence order. The first task is
     * added fresh, and each later one is a copy of the task before it, so fields that
     * skipCopyField does not skip carry over. copyingJobTasks is true for the whole loop.
     */
    private void createOperations(MboSetRemote jpTasks) throws MXException, RemoteException {
        operWoLookup = new Hashtable();
        // Plan rows whose JPTask reads as the empty string land on this work order itself.
        operWoLookup.put("", this);

        MboRemote currJPTask = null;
        WO currTask = null;
        MboRemote existingTask = null;
        MboSetRemote workorderTasks = getMboSet("CHILDREN");

        // Job plan task ids are only reused when no existing child has a task id
        boolean useJpTaskId = true;
        for (int ii = 0; (useJpTaskId) && ((existingTask = workorderTasks.getMbo(ii)) != null); ii++) {
            useJpTaskId = existingTask.isNull("TASKID");
        }

        // The job plan tasks are copied into an array so Arrays.sort can order them with
        // compareJPTask.
        Object objRem[] = new Object[jpTasks.count()];
        int i = 0;
        while (i < jpTasks.count()) {
            objRem[i] = jpTasks.getMbo(i);
            i++;
        }

        try {
            // When the sort throws ClassCastException, the array keeps its fetched order.
            Arrays.sort(objRem, new compareJPTask());
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        for (i = 0; i < objRem.length; i++) {
            currJPTask = (MboRemote) objRem[i];
            if (i == 0) {
                // The first task also loads skipFieldCopy, because the copy() calls on later tasks
                // depend on it.
                currTask = (WO) workorderTasks.addAtEnd();
                copyingJobTasks = true;

                if (!isHashSetLoaded)
                    loadSkipFieldCopyHashSet();
            } else {
                currTask = (WO) currTask.copy(workorderTasks);
            }
            // Task ids come from the job plan only when no existing child had a task id. Otherwise
            // the ids set by add() or copy() are kept.
            if ((useJpTaskId) && (currTask.getInt("TaskID") != currJPTask.getInt("JPTask"))) {
                currTask.setValue("TaskID", currJPTask.getString("JPTask"), NOACCESSCHECK);
            }
            currTask.setValue("wosequence", currJPTask.getString("TaskSequence"), NOACCESSCHECK);
            currTask.setValue("Description", currJPTask.getString("Description"), NOACCESSCHECK);
            currTask.setValue("Description_longdescription",
                    currJPTask.getString("Description_longdescription"),
                    NOACCESSCHECK);

            currTask.setValue("EstDur", currJPTask.getDouble("TaskDuration"), NOACCESSCHECK);

            currTask.setValue("WOJO1", currJPTask.getString("JO1"), NOACCESSCHECK);
            currTask.setValue("WOJO2", currJPTask.getString("JO2"), NOACCESSCHECK);
            currTask.setValue("WOJO3", currJPTask.getString("JO3"), NOACCESSCHECK);
            currTask.setValue("WOJO4", currJPTask.getString("JO4"), NOACCESSCHECK);
            currTask.setValue("WOJO5", currJPTask.getString("JO5"), NOACCESSCHECK);
            currTask.setValue("WOJO6", currJPTask.getString("JO6"), NOACCESSCHECK);
            currTask.setValue("WOJO7", currJPTask.getString("JO7"), NOACCESSCHECK);
            currTask.setValue("WOJO8", currJPTask.getString("JO8"), NOACCESSCHECK);

            // Clears any point number carried over from the previous task by copy(). A point is
            // set below only when one matches.
            currTask.setValue("POINTNUM", "", NOACCESSCHECK);

            // Target completion is the task's target start plus its duration, rounded to whole
            // seconds. A task with no start date is left as it is.
            calculateTaskTargetComplete(currTask);

            if ((!currJPTask.isNull("pointname")) && (!currTask.isNull("Eqnum"))) {
                SqlFormat sqf = new SqlFormat(getUserInfo(), "pointname = :1 and eqnum = :2");
                sqf.setObject(1, "MeasurePoint", "PointName", currJPTask.getString("PointName"));
                sqf.setObject(2, "WorkOrder", "Eqnum", currTask.getString("Eqnum"));
                MboSetRemote measSet = getMboSet("$PointLookup", "MEASUREPOINT", sqf.format());
                // The point number is set only when exactly one measure point matches the job plan
                // point name and the task's equipment. No match, or two or more matches, leaves it
                // empty.
                if ((!measSet.isEmpty()) && (measSet.getMbo(1) == null)) {
                    currTask.setValue("PointNum", measSet.getMbo(0).getString("PointNum"), NOACCESSCHECK);
                }
            }
            currTask.setValue("JPTask", currJPTask.getString("JPTask"), NOACCESSCHECK);
            if (!isNull("pmnum")) {
                currTask.setValue("newtaskparentpmnum", getString("PMNUM"), NOACCESSCHECK);
            }
            // Registers the task under its job plan task number, so copyPlanPart can place that
            // task's labor, material and tool rows on it.
            operWoLookup.put(currJPTask.getString("JPTask"), currTask);
        }

        copyingJobTasks = false;
    }

    @Override
    public void generateTaskID() throws MXException, RemoteException {
        int lastTask = 0;

        Mbo currTask = null;
        MboSet workorderTasks = (MboSet) getThisMboSet();

        for (int ii = 0; (currTask = (Mbo) workorderTasks.getMbo(ii)) != null; ii++) {
            if (!currTask.isNull("TaskID")) {
                int currTaskNum = currTask.getInt("TaskID");
                if (currTaskNum > lastTask) {
                    lastTask = currTaskNum;
                }
            }
        }

        setValue("TaskID", ((WOService) getMboServer()).getNextTaskID(lastTask, getUserInfo()), NOACCESSCHECK);
    }

    /**
     * Chooses the first default safety plan link for this job plan, trying in order the location,
     * the location's item, the equipment, and then the equipment's item. When none match,
     * SafetyPlanID is left unchanged.
     */
    private void selectSafetyPlan() throws MXException, RemoteException {
        if (isNull("jpnum")) {
            return;
        }

        int lnno = 0;
        MboSetRemote spSet = null;

        if (!isNull("Location")) {
            spSet = getMboSet("$SpLink", "JPASSETSPLINK",
                    "safetyplanid is not null and jpnum = :jpnum and location = :location and isdefaultassetsp = :yes");

            if (!spSet.isEmpty()) {
                setValue("SafetyPlanID", spSet.getMbo(0).getString("SafetyPlanID"));
                spSet.cleanup();
                return;
            }

            // lnno is used only as a flag. An error while reading the location's item is treated
            // as having no item.
            try {
                if (!isNull("location.locoper.itemnum")) {
                    lnno = 1;
                }
            } catch (MXException e) {
                lnno = 0;
            }
            if (lnno != 0) {
                spSet = getMboSet("$SpLink", "JPASSETSPLINK",
                        "safetyplanid is not null and jpnum = :jpnum and itemnum = :location.locoper.itemnum and isdefaultassetsp = :yes");

                if (!spSet.isEmpty()) {
                    setValue("SafetyPlanID", spSet.getMbo(0).getString("SafetyPlanID"));
                    spSet.cleanup();
                    return;
                }
            }

        }

        if (!isNull("Eqnum")) {
            spSet = getMboSet("$SpLink", "JPASSETSPLINK",
                    "safetyplanid is not null and jpnum = :jpnum and eqnum = :eqnum and isdefaultassetsp = :yes");

            if (!spSet.isEmpty()) {
                setValue("SafetyPlanID", spSet.getMbo(0).getString("SafetyPlanID"));
                spSet.cleanup();
                return;
            }

            // When the equipment has no item, spSet still holds the empty equipment result, so the
            // check below falls through to cleanup.
            if (!isNull("equipment.itemnum")) {
                spSet = getMboSet("$SpLink", "JPASSETSPLINK",
                        "safetyplanid is not null and jpnum = :jpnum and itemnum = :equipment.itemnum and isdefaultassetsp = :yes");
            }

            if (!spSet.isEmpty()) {
                setValue("SafetyPlanID", spSet.getMbo(0).getString("SafetyPlanID"));
                spSet.cleanup();
                return;
            }

        }

        if (spSet != null)
            spSet.cleanup();
    }

    @Override
    public void copySafetyPlanToWoSafetyPlan() throws MXException, RemoteException {
        if (isNull("safetyplanid")) {
            clearSafetyPlan();
        } else {
            copySelectedSafetyPlan(getString("SafetyPlanID"));
        }
    }

    private void clearSafetyPlan() throws MXException, RemoteException {
        // When WOSAFETYPLAN has rows, they are cleared and safetyplanid is unlocked. Otherwise
        // only the three enabled safety link sets are cleared.
        WoSafetyPlanSet woSpSet = (WoSafetyPlanSet) getMboSet("WOSAFETYPLAN");
        if (!woSpSet.isEmpty()) {
            woSpSet.clearSafetyPlan(2L);
            setFieldFlag("safetyplanid", 7L, false);
        } else {
            ((WoSafetyLinkSet) getMboSet("WOSLHAZPRECENABLED")).clearSafetyPlanLinks();
            ((WoSafetyLinkSet) getMboSet("WOSLHAZMATENABLED")).clearSafetyPlanLinks();
            ((WoSafetyLinkSet) getMboSet("WOSLTAGENABLED")).clearSafetyPlanLinks();
        }
    }

    private void copySelectedSafetyPlan(String safetyPlanId) throws MXException, RemoteException {
        WoSafetyPlanSet spWoSpSet = (WoSafetyPlanSet) getMboSet("WOSAFETYPLAN");
        spWoSpSet.copySafetyPlan(safetyPlanId);
    }

    /**
     * Adds one row to the target relation for each job plan row, on the work order mapped to that
     * row's JPTask, and lets the new row copy its own values. createOperations must run first, so
     * that every JPTask in the job plan is a key in operWoLookup.
     */
    private void copyPlanPart(String planTableName, MboSetRemote jobPart) throws MXException, RemoteException {
        if (jobPart.isEmpty())
            return;

        MboRemote nextPart = null;
        MboRemote operWo = null;
        WorkPlanMbo newWoPart = null;

        for (int ii = 0; (nextPart = jobPart.getMbo(ii)) != null; ii++) {
            operWo = (MboRemote) operWoLookup.get(nextPart.getString("JPTask"));
            newWoPart = (WorkPlanMbo) operWo.getMboSet(planTableName).add();
            newWoPart.copyPlan(nextPart);
        }
    }

    /**
     * The order of the checks matters. Quick reporting always locks the field. New records are
     * otherwise always editable. A saved record needs no jpnum, status WAPPR, and no plan rows or
     * tasks.
     */
    private boolean isJpEditable() throws MXException, RemoteException {
        if (qrModeOn) {
            return false;
        }

        if (toBeAdded()) {
            return true;
        }

        if (!isNull("JPnum")) {
            return false;
        }

        if (!getInternalStatus().equals("WAPPR")) {
            return false;
        }

        // SHOWTASKS goes through the virtual set override in getMboSet.
        if ((!getMboSet("WPLABOR").isEmpty()) || (!getMboSet("WPMATERIAL").isEmpty())
                || (!getMboSet("WPTOOL").isEmpty()) || (!getMboSet("SHOWTASKS").isEmpty())) {
            return false;
        }

        return true;
    }

    public void setJobPlanFieldFlag() throws MXException, RemoteException {
        // Does nothing when the jpnum value has not been instantiated yet.
        MboValue jpnum = getInstanciatedMboValue("jpnum");

        if (jpnum == null) {
            return;
        }

        jpnum.setFlag(READONLY, !isJpEditable());
    }

    @Override
    public boolean startWFOnWoReqSave() throws MXException, RemoteException {
        // The WFONWORKREQUEST variable, read for this user, decides whether saving a work request
        // starts workflow.
        return getMboServer().getMaxVar().getBoolean("WFONWORKREQUEST", getUserInfo());
    }

    @Override
    public void updateForMovedEq(MboRemote newLoc) throws MXException, RemoteException {
        boolean hasLocPriority = false;
        try {
            if (!newLoc.isNull("locations.locoper.locpriority")) {
                hasLocPriority = true;
            }
        } catch (MXException mxe) {
        }
        if (hasLocPriority)
            setValue("EqLocPriority", newLoc.getInt("locations.locoper.locpriority"), NOACCESSCHECK);
    }

    @Override
    public void incrEstLabCost(double labCost) throws MXException, RemoteException {
        setValue("ESTLABCOST", getDouble("ESTLABCOST") + labCost, NOACCESSCHECK);
    }

    @Override
    public void incrEstLabHours(double labHours) throws MXException, RemoteException {
        setValue("ESTLABHRS", getDouble("ESTLABHRS") + labHours, NOACCESSCHECK);
    }

    @Override
    public void incrEstToolCost(double toolCost) throws MXException, RemoteException {
        setValue("ESTTOOLCOST", getDouble("ESTTOOLCOST") + toolCost, NOACCESSCHECK);
    }

    @Override
    public void incrEstMatCost(double matCost) throws MXException, RemoteException {
        setValue("ESTMATCOST", getDouble("ESTMATCOST") + matCost, NOACCESSCHECK);
    }

    @Override
    public void incrEstServCost(double servCost) throws MXException, RemoteException {
        incrEstServCost(servCost, false);
    }

    @Override
    public void incrEstServCost(double servCost, boolean storingRrecords) throws MXException, RemoteException {
        double currentCost = 0.0D;
        MboValue estsservcost = getMboValue("EstServCost");

        POServiceRemote srv = (POServiceRemote) MXServer.getMXServer().lookup("PO");

        if ((srv.doesWoHaveServices(getUserInfo(), getString("wonum"))) || (storingRrecords)) {
            currentCost = estsservcost.getDouble();
        } else {
            estsservcost.setFlag(READONLY, true);
        }

        estsservcost.setValue(currentCost + servCost, NOACCESSCHECK);
    }

    @Override
    public void incrActMatCost(double matCost, boolean outside) throws MXException, RemoteException {
        if (isCanceled()) {
            Object[] params = {"ActMatCost"};
            throw new MXApplicationException("workorder", "CanceledNoActuals", params);
        }

        setValue("ActMatCost", getDouble("ActMatCost") + matCost, NOACCESSCHECK);

        if (outside) {
            setValue("OutMatCost", getDouble("OutMatCost") + matCost, NOACCESSCHECK);
        }
    }

    @Override
    public void incrActLabCost(double labCost, boolean outside) throws MXException, RemoteException {
        if (isCanceled()) {
            Object[] params = {"ActLabCost"};
            throw new MXApplicationException("workorder", "CanceledNoActuals", params);
        }

        setValue("ActLabCost", getDouble("ActLabCost") + labCost, NOACCESSCHECK);

        if (outside) {
            setValue("OutLabCost", getDouble("OutLabCost") + labCost, NOACCESSCHECK);
        }
    }

    @Override
    public void incrActLabHrs(double labHours) throws MXException, RemoteException {
        if (isCanceled()) {
            Object[] params = {"ActLabHrs"};
            throw new MXApplicationException("workorder", "CanceledNoActuals", params);
        }

        BigDecimal dblBigDec = new BigDecimal(labHours);
        double brute = MXFormat.durationToDouble(MXFormat.doubleToDuration(getDouble("ActLabHrs")));
        BigDecimal bdRet = new BigDecimal(brute);
        bdRet = bdRet.add(dblBigDec);

        setValue("ActLabHrs", bdRet.doubleValue(), NOACCESSCHECK);
    }

    @Override
    public void incrActToolCost(double toolCost, boolean outside) throws MXException, RemoteException {
        if (isCanceled()) {
            Object[] params = {"ActToolCost"};
            throw new MXApplicationException("workorder", "CanceledNoActuals", params);
        }

        setValue("ActToolCost", getDouble("ActToolCost") + toolCost, NOACCESSCHECK);

        if (outside) {
            setValue("OutToolCost", getDouble("OutToolCost") + toolCost, NOACCESSCHECK);
        }
    }

    @Override
    public void incrActServCost(double servCost) throws MXException, RemoteException {
        if (isCanceled()) {
            Object[] params = {"ActServCost"};
            throw new MXApplicationException("workorder", "CanceledNoActuals", params);
        }

        setValue("ActServCost", getDouble("ActServCost") + servCost, NOACCESSCHECK);
    }

    /**
     * On first use, sums the requested quantity per item over the direct-request plan materials.
     * For example, item A rows of 3 and 2 give A to 5.0. It then has the inventory service report
     * receipts for this work order.
     */
    private Hashtable getDirectRequestsLookup() throws MXException, RemoteException {
        if (htDirectRequests == null) {
            // The table exists before the inventory service is called, so any call back into this
            // method during reportWoReceipts reuses it and does not build it again.
            htDirectRequests = new Hashtable();

            MboSetRemote matRequests = getMboSet("$WPM_REQUESTS", "WPMATERIAL", "wonum=:wonum and directreq=:yes");

            int i = 0;
            MboRemote currMatRequest = null;
            while ((currMatRequest = matRequests.getMbo(i)) != null) {
                String itemnum = currMatRequest.getString("ItemNum");

                if (htDirectRequests.containsKey(itemnum)) {
                    double qtyRequested = ((Double) htDirectRequests.get(itemnum)).doubleValue();
                    qtyRequested += currMatRequest.getDouble("ItemQty");

                    htDirectRequests.put(itemnum, new Double(qtyRequested));
                } else {
                    htDirectRequests.put(itemnum, new Double(currMatRequest.getDouble("ItemQty")));
                }

                i++;
            }

            ((InventoryServiceRemote) MXServer.getMXServer().lookup("INVENTORY")).reportWoReceipts(getUserInfo(),
                    this);
        }

        return htDirectRequests;
    }

    /**
     * Works only while the internal status is WAPPR's material-wait state WMATL. It lowers the
     * outstanding quantity for the item and moves the work order to APPR when nothing is left
     * outstanding.
     */
    public void haveReceivedDirectIssue(String itemnum, double qtyReceived) throws MXException, RemoteException {
        if (!getInternalStatus().equals("WMATL")) {
            return;
        }
        getDirectRequestsLookup();

        // Status is read again because building the lookup calls the inventory service with this
        // record.
        if (!getInternalStatus().equals("WMATL")) {
            return;
        }
        Double qtyRequestedObj = (Double) htDirectRequests.get(itemnum);

        if (qtyRequestedObj != null) {
            double qtyRequested = qtyRequestedObj.doubleValue();

            // For example, 5 requested and 3 received leaves 2. A later receipt of 2 or more
            // removes the item.
            double newQtyRequested = qtyRequested - qtyReceived;

            if (newQtyRequested <= 0.0D)
                htDirectRequests.remove(itemnum);
            else {
                htDirectRequests.put(itemnum, new Double(newQtyRequested));
            }
        }

        if (htDirectRequests.isEmpty()) {
            // The move to APPR passes override true, so the children's status is not changed with
            // it.
            changeStatus(getTranslator().toExternalDefaultValue("wostatus", "APPR"), null, "", 2L, true);
        }
    }

    /**
     * Returns the field names in a fixed order, from ReportedBy to WONum.
     */
    public String[] getValidateOrder() {
        String[] fieldNames = {
                "ReportedBy", "Eqnum", "Location", "JpNum", "WoAssignmntQueueID", "ChargeStore",
                "EqLocPriority", "FailureCode", "WoPriority", "ProblemCode", "CalcPriority", "WONum"};

        return fieldNames;
    }

    @Override
    public boolean isCanceled() throws MXException, RemoteException {
        // Compares the internal value of the status, so external status names with other spellings
        // still match CAN.
        return getTranslator().toInternalString("WOSTATUS", getString("status")).equals("CAN");
    }

    @Override
    public void generateAutoKey() throws RemoteException, MXException {
        if (toBeAdded()) {
            MboValue wonum = getMboValue("wonum");
            if ((wonum.isNull()) && (!wonum.isReadOnly())) {
                wonum.autoKey();
            }
        } else {
            Object[] parms = {getName()};
            throw new MXAccessException("access", "CantGenAutoKey", parms);
        }
    }

    @Override
    public boolean isEqChargeStore() throws RemoteException, MXException {
        try {
            canChargeStore();
            return true;
        } catch (MXException e) {
        }
        return false;
    }

    @Override
    public boolean canChargeStore() throws RemoteException, MXException {
        if (isNull("Eqnum")) {
            Object[] parms = {getString("wonum")};
            throw new MXApplicationException("workorder", "CSEqnum", parms);
        }

        EquipmentRemote eqnum = (EquipmentRemote) getMboSet("EQUIPMENT").getMbo(0);

        if (!eqnum.isRotating()) {
            Object[] parms = {
                    getString("wonum"), getString("eqnum")
            };
            throw new MXApplicationException("workorder", "CSRotate", parms);
        }

        if (eqnum.getMboSet("ITEM").getMbo(0).getBoolean("Capitalized")) {
            Object[] parms = {
                    getString("wonum"), getString("eqnum")
            };
            throw new MXApplicationException("workorder", "CSCapitalized", parms);
        }

        LocationRemote loc = (LocationRemote) eqnum.getMboSet("LOCATION").getMbo(0);

        if ((loc != null) && (loc.isInventory())) {
            Object[] parms = {
                    getString("wonum"), getString("eqnum")
            };
            throw new MXApplicationException("workorder", "CSInventory", parms);
        }

        return true;
    }

    @Override
    public void calcGLAccount() throws RemoteException, MXException {
        MboValue glValue = getMboValue("GLAccount");

        if (getBoolean("ChargeStore")) {
            glValue.setValue(getString("equipment.rotsuspacct"), NOACCESSCHECK);
            glValue.setReadOnly(true);
        } else {
            glValue.setReadOnly(false);
            String locGL;
            String eqGL = locGL = "";
            if (!isNull("eqnum")) {
                eqGL = getString("equipment.glaccount");
            }
            if (!isNull("location")) {
                locGL = getString("location.glaccount");

            }

            // With neither account known, the current GL account is left as it is.
            if ((eqGL.equals("")) && (locGL.equals(""))) {
                return;
            }
            // The equipment account is the base, and mergeString merges the location account into
            // it.
            GLFormat glf = new GLFormat(eqGL);
            glf.mergeString(locGL);
            glValue.setValue(glf.toDisplayString(), NOACCESSCHECK);
        }
    }

    @Override
    public MboSetRemote getSubWorkOrders() throws RemoteException, MXException {
        return getMboSet("CHILDREN");
    }

    @Override
    public void canApplyRoute() throws RemoteException, MXException {
        MXServer.out.println("WO", "canApplyRoute()");
        canApplyRoute(0L);
    }

    @Override
    public void canApplyRoute(long skipChecks) throws RemoteException, MXException {
        MXServer.out.println("WO", "canApplyRoute(long)");
        if (getBoolean("HistoryFlag")) {
            Object[] parms = {getString("wonum")};
            throw new MXApplicationException("workorder", "ClosedNoRoute", parms);
        }
    }

    @Override
    public void canApplyRoute(String route) throws RemoteException, MXException {
        MXServer.out.println("WO", "canApplyRoute(String)");
        canApplyRoute(route, 0L);
    }

    @Override
    public void canApplyRoute(String route, long skipChecks) throws RemoteException, MXException {
        MXServer.out.println("WO", "canApplyRoute(String,long)");
        canApplyRoute(skipChecks);

        SqlFormat sqf = new SqlFormat(getUserInfo(), "route = :1");
        sqf.setObject(1, "ROUTES", "route", route);
        MboSetRemote routes = getMboSet("$Route", "ROUTES", sqf.format());
        MboRemote currentRoute = routes.getMbo(0);

        if (currentRoute == null) {
            Object[] parms = {route};
            throw new MXApplicationException("workorder", "RouteNotFound", parms);
        }
    }

    @Override
    public void applyRoute(String route, String supplyStore) throws RemoteException, MXException {
        MXServer.out.println("WO", "applyRoute(String, String)");
        applyRoute(route, supplyStore, 0L);
    }

    @Override
    public void applyRoute(String route, String supplyStore, long skipChecks)
            throws RemoteException, MXException {
        MXServer.out.println("WO", "applyRoute(String,String,long)");
        canApplyRoute(route, skipChecks);
        doApplyRoute(route, supplyStore, null);
    }

    public void applyRoute(String route, String supplyStore, long skipChecks, MboSetRemote woSet)
            throws RemoteException, MXException {
        MXServer.out.println("WO", "applyRoute(String,String,long,MboSetRemote)");
        canApplyRoute(route, skipChecks);
        doApplyRoute(route, supplyStore, woSet);
    }

    /**
     * Creates one new work order for each route stop and makes this work order its parent. Each
     * new record gets the stop's sequence, fields, location or equipment, and this record's work
     * type and priority. Without woSet, each new record is saved at once in its own set; with
     * woSet, its wonum comes from a record added to woSet.
     */
    private void doApplyRoute(String route, String supplyStore, MboSetRemote woSet)
            throws RemoteException, MXException {
        MXServer.out.println("WO", "doApplyRoute(String,MboSetRemote,boolean)");

        SqlFormat sqf = new SqlFormat(getUserInfo(), "route = :1");
        sqf.setObject(1, "ROUTES", "route", route);
        MboSetRemote routes = getMboSet("$Route", "ROUTES", sqf.format());
        MboRemote currentRoute = routes.getMbo(0);

        // currentRoute is not null here, because canApplyRoute has already thrown for an unknown
        // route.
        MboSetRemote stops = currentRoute.getMboSet("ROUTE_STOP");
        MboRemote currentStop = null;

        // Task ids continue from the highest task id among this record's children. For example,
        // with a highest id of 30, the first stop gets getNextTaskID(30), and each later stop
        // starts from the id just given.
        int tempTaskId = (int) getMboSet("CHILDREN").max("TaskID");

        WO newWo = null;
        MboSetRemote theWOSet = getMboServer().getMboSet("WORKORDER", getUserInfo());

        for (int i = 0; (currentStop = stops.getMbo(i)) != null; i++) {
            newWo = (WO) theWOSet.add();
            if (woSet == null) {
                newWo.generateAutoKey();
            } else {
                newWo.setValue("wonum", woSet.add().getString("wonum"), 11L);
            }

            newWo.setValue("WOSequence", currentStop.getString("StopSequence"), NOACCESSCHECK);
            newWo.setValue("worts1", currentStop.getString("rts1"), NOACCESSCHECK);
            newWo.setValue("worts2", currentStop.getString("rts2"), NOACCESSCHECK);
            newWo.setValue("worts3", currentStop.getString("rts3"), NOACCESSCHECK);
            newWo.setValue("worts4", currentStop.getString("rts4"), NOACCESSCHECK);
            newWo.setValue("worts5", currentStop.getString("rts5"), NOACCESSCHECK);

            newWo.setValue("location", currentStop.getString("location"), NOACCESSCHECK);

            // The stop's equipment is used only when the stop has no location.
            if (currentStop.isNull("Location")) {
                newWo.setValue("eqnum", currentStop.getString("eqnum"), NOACCESSCHECK);
            }
            newWo.setValue("WORKTYPE", getString("WORKTYPE"), NOACCESSCHECK);
            newWo.setValue("WOPRIORITY", getString("WOPRIORITY"), NOACCESSCHECK);

            tempTaskId = ((WOService) getMboServer()).getNextTaskID(tempTaskId, getUserInfo());
            newWo.setValue("TaskID", tempTaskId, 11L);
            newWo.setValue("ChangeChildStatus", currentRoute.getString("ChangeChildStatus"), NOACCESSCHECK);
            newWo.setValue("description", currentStop.getString("description"), NOACCESSCHECK);

            // During PM generation, the new record's GL account has this record's account merged
            // into it, and its target dates follow this record's target start.
            if ((MXServer.getBulletinBoard().isPosted("PM.GeneratingWork"))
                    && (!isNull("GLAccount"))) {
                GLFormat glf = new GLFormat(newWo.getString("GLAccount"));
                glf.mergeString(getString("GLAccount"));
                newWo.setValue("GLAccount", glf.toDisplayString(), NOACCESSCHECK);
            }
            // The stop's job plan wins. This record's job plan is used only when the stop has
            // none.
            if (!currentStop.isNull("jpnum")) {
                newWo.setValue("jpnum", currentStop.getString("jpnum"), NOACCESSCHECK);
            } else if (!isNull("jpnum")) {
                newWo.setValue("jpnum", getString("jpnum"), NOACCESSCHECK);
            }

            if (MXServer.getBulletinBoard().isPosted("PM.GeneratingWork")) {
                newWo.setValue("TARGSTARTDATE", getDate("TARGSTARTDATE"), NOACCESSCHECK);
                newWo.calculateTargetComplete();
            }

            // Material for the new record and its children is pointed at the supply storeroom
            // before the parent link is set.
            newWo.supplyStoreroom(supplyStore);
            newWo.setValue("parent", getString("wonum"), 11L);

            // During PM generation, the new record is moved to this record's status when the two
            // differ.
            if ((MXServer.getBulletinBoard().isPosted("PM.GeneratingWork")) &&
                    (!getString("Status").equals(newWo.getString("Status")))) {
                newWo.changeStatus(getString("Status"), null, "", 2L);
            }

            // Warnings are collected before save and reset so they can be passed on to this
            // record's set.
            MXException[] myExcepts = newWo.getThisMboSet().getWarnings();

            if (woSet == null) {
                theWOSet.save();
                theWOSet.reset();
            }

            String newWoNum = newWo.getString("wonum");
            MXApplicationException mae;
            // One creation message per stop is added to this record's warnings, with the PM number
            // included during PM generation.
            if (MXServer.getBulletinBoard().isPosted("PM.GeneratingWork")) {
                Object[] params = {
                        newWoNum, getString("pmnum"), newWo.getString("targstartdate")
                };
                mae = new MXApplicationException("workorder", "PMWOCreated", params);
            } else {
                Object[] params = {
                        newWoNum, newWo.getString("targstartdate")
                };
                mae = new MXApplicationException("workorder", "WOCreated", params);
            }

            ((MboSet) getThisMboSet()).addWarning(mae);
            ((MboSet) getThisMboSet()).addWarnings(myExcepts);
        }

        routes.cleanup();
    }

    /**
     * An empty or zero duration makes the target completion equal to the target start.
     */
    protected void calculateTargetComplete() throws MXException, RemoteException {
        if ((isNull("ESTDUR")) || (getDouble("ESTDUR") == 0.0D)) {
            setValue("TARGCOMPDATE", getDate("TARGSTARTDATE"), NOACCESSCHECK);
            return;
        }

        Calendar targetDate = new GregorianCalendar();
        targetDate.setTime(getDate("TARGSTARTDATE"));
        // For example, ESTDUR 2.5 hours adds 9000 seconds. The int
        // cast drops any fraction of a second.
        targetDate.add(Calendar.SECOND, (int) (getDouble("ESTDUR") * 60.0D * 60.0D));
        setValue("TARGCOMPDATE", targetDate.getTime(), NOACCESSCHECK);
    }

    /**
     * Unlike calculateTargetComplete, the duration is rounded to the nearest second. For example,
     * 0.25 hours gives 900 seconds.
     */
    protected void calculateTaskTargetComplete(WORemote currTask) throws MXException, RemoteException {
        if (!currTask.isNull("TARGSTARTDATE")) {
            Calendar targetDate = new GregorianCalendar();

            targetDate.setTime(currTask.getDate("TARGSTARTDATE"));
            targetDate.add(Calendar.SECOND, (int) Math.round(currTask.getDouble("ESTDUR") * 60.0D * 60.0D));

            currTask.setValue("TARGCOMPDATE", targetDate.getTime(), NOACCESSCHECK);
        }
    }

    @Override
    public Vector getGrandTotals() throws MXException, RemoteException {
        MboSetRemote wos = getMboSet("$wo", "WORKORDER", "wonum in (select wonum from woancestor where ancestor =:wonum)");

        Vector retVal = new Vector();
        double estLabHrs = 0.0D;
        double estAtprLabHrs = 0.0D;
        double actLabHrs = 0.0D;
        double estLabCost = 0.0D;
        double estAtprLabCost = 0.0D;
        double actLabCost = 0.0D;
        double estMatCost = 0.0D;
        double estAtprMatCost = 0.0D;
        double actMatCost = 0.0D;
        double estToolCost = 0.0D;
        double estAtprToolCost = 0.0D;
        double actToolCost = 0.0D;
        double estServCost = 0.0D;
        double estAtprServCost = 0.0D;
        double actServCost = 0.0D;
        double estTotal = 0.0D;
        double estAtprTotal = 0.0D;
        double actTotal = 0.0D;

        if (!wos.isEmpty()) {
            estLabHrs += wos.sum("estlabhrs");
            estAtprLabHrs += wos.sum("estatapprlabhrs");
            actLabHrs += wos.sum("actlabhrs");

            estLabCost += wos.sum("estlabcost");
            estAtprLabCost += wos.sum("estatapprlabcost");
            actLabCost += wos.sum("actlabcost");

            estMatCost += wos.sum("estmatcost");
            estAtprMatCost += wos.sum("estatapprmatcost");
            actMatCost += wos.sum("actmatcost");

            estToolCost += wos.sum("esttoolcost");
            estAtprToolCost += wos.sum("estatapprtoolcost");
            actToolCost += wos.sum("acttoolcost");

            estServCost += wos.sum("estservcost");
            estAtprServCost += wos.sum("estatapprservcost");
            actServCost += wos.sum("actservcost");

            // The totals add the four costs and leave out hours. For example, estimated labor 100,
            // material 50, tool 0 and service 25 give 175.
            estTotal += estLabCost + estMatCost + estToolCost + estServCost;
            estAtprTotal += estAtprLabCost + estAtprMatCost + estAtprToolCost + estAtprServCost;

            actTotal += actLabCost + actMatCost + actToolCost + actServCost;
        }

        retVal.addElement(new Double(estLabHrs));
        retVal.addElement(new Double(estAtprLabHrs));
        retVal.addElement(new Double(actLabHrs));
        retVal.addElement(new Double(estLabCost));
        retVal.addElement(new Double(estAtprLabCost));
        retVal.addElement(new Double(actLabCost));

        retVal.addElement(new Double(estMatCost));
        retVal.addElement(new Double(estAtprMatCost));
        retVal.addElement(new Double(actMatCost));

        retVal.addElement(new Double(estToolCost));
        retVal.addElement(new Double(estAtprToolCost));
        retVal.addElement(new Double(actToolCost));

        retVal.addElement(new Double(estServCost));
        retVal.addElement(new Double(estAtprServCost));
        retVal.addElement(new Double(actServCost));

        retVal.addElement(new Double(estTotal));
        retVal.addElement(new Double(estAtprTotal));
        retVal.addElement(new Double(actTotal));

        return retVal;
    }

    @Override
    public boolean getDuplicated() {
        return duplicated;
    }

    /**
     * Set on every record that duplicate() or copyWorkPlans creates.
     */
    public void setDuplicated(boolean duplicated) {
        this.duplicated = duplicated;
    }

    @Override
    public MboRemote duplicate() throws MXException, RemoteException {
        if (!isHashSetLoaded) {
            loadSkipFieldCopyHashSet();
        }
        MboRemote newThis = copy();
        ((WO) newThis).setDuplicated(true);

        if (!isNull("problemcode")) {
            newThis.setValue("PROBLEMCODE", getString("PROBLEMCODE"));
        }

        getMboSet("DOCLINKS").copy(newThis.getMboSet("DOCLINKS"));

        copyWorkPlans(newThis);
        copySafetyPlans(newThis);

        newThis.setValue("CALCPRIORITY", getString("CALCPRIORITY"));
        return newThis;
    }

    /**
     * The flag is set first. The listed fields, which are keys, statuses, dates, actuals, PM links
     * and hierarchy fields, are never copied when a copy calls skipCopyField.
     */
    private static void loadSkipFieldCopyHashSet() throws MXException, RemoteException {
        isHashSetLoaded = true;

        skipFieldCopy.add("WONUM");
        skipFieldCopy.add("HISTORYFLAG");
        skipFieldCopy.add("STATUS");
        skipFieldCopy.add("STATUSDATE");
        skipFieldCopy.add("CHANGEDATE");
        skipFieldCopy.add("CHANGEBY");
        skipFieldCopy.add("REPORTDATE");
        skipFieldCopy.add("REPORTEDBY");
        skipFieldCopy.add("WFACTIVE");
        skipFieldCopy.add("WFID");
        skipFieldCopy.add("HASCHILDREN");
        skipFieldCopy.add("HASFOLLOWUPWORK");
        skipFieldCopy.add("TASKID");
        skipFieldCopy.add("ACTSTART");
        skipFieldCopy.add("ACTFINISH");
        skipFieldCopy.add("ACTLABHRS");
        skipFieldCopy.add("ACTLABCOST");
        skipFieldCopy.add("ACTMATCOST");
        skipFieldCopy.add("ACTTOOLCOST");
        skipFieldCopy.add("ACTSERVCOST");
        skipFieldCopy.add("ESTATAPPRLABHRS");
        skipFieldCopy.add("ESTATAPPRLABCOST");
        skipFieldCopy.add("ESTATAPPRMATCOST");
        skipFieldCopy.add("ESTATAPPRTOOLCOST");
        skipFieldCopy.add("ESTATAPPRSERVCOST");
        skipFieldCopy.add("PMNUM");
        skipFieldCopy.add("PARENT");
        skipFieldCopy.add("WOSEQUENCE");
        skipFieldCopy.add("PROBLEMCODE");
        skipFieldCopy.add("ESTLABHRS");
        skipFieldCopy.add("OUTLABCOST");
        skipFieldCopy.add("OUTMATCOST");
        skipFieldCopy.add("OUTTOOLCOST");

        skipFieldCopy.add("OBSERVATION");
        skipFieldCopy.add("MEASUREMENTVALUE");
        skipFieldCopy.add("MEASUREDATE");
        skipFieldCopy.add("CALCPRIORITY");
    }

    @Override
    protected boolean skipCopyField(MboValueInfo field) throws RemoteException, MXException {
        WO myOwner = (WO) getOwner();

        // During job task copies, CALCPRIORITY, RESPONDBY and REPORTEDBY are copied even though
        // two of them are in the skip set, because this check runs first.
        if ((myOwner != null) && (myOwner.getCopyingJobTasks()) && ((field.getName().equalsIgnoreCase("CALCPRIORITY"))
                || (field.getName().equalsIgnoreCase("RESPONDBY"))
                || (field.getName().equalsIgnoreCase("REPORTEDBY")))) {
            return false;
        }
        if (skipFieldCopy.contains(field.getName())) {
            return true;
        }

        // During job task copies, fields that are not stored in the database are not copied.
        if ((myOwner != null) && (myOwner.getCopyingJobTasks()) && (!field.isPersistent())) {
            return true;
        }
        // Estimated service cost is not copied during job task copies, nor when the PO service
        // reports services on this work order.
        if (field.getName().equalsIgnoreCase("ESTSERVCOST")) {
            if ((myOwner != null) && (myOwner.getCopyingJobTasks())) {
                return true;
            }

            POServiceRemote srv = (POServiceRemote) MXServer.getMXServer().lookup("PO");
            if (srv.doesWoHaveServices(getUserInfo(), getString("wonum"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies this record's children, recursively, and its own plan rows into origTask, which is
     * the new record receiving the copies. Task children keep their task id, and other children
     * get no task id.
     */
    private void copyWorkPlans(MboRemote origTask) throws RemoteException, MXException {
        MboSetRemote myTasks = getMboSet("CHILDREN");
        MboSetRemote newTasks = origTask.getMboSet("CHILDREN");
        int i = 0;
        MboRemote currTask = null;
        Date currDate = MXServer.getMXServer().getDate();
        while ((currTask = myTasks.getMbo(i)) != null) {
            MboRemote newTask = currTask.copy(newTasks);
            ((WO) newTask).setDuplicated(true);
            newTask.generateAutoKey();
            if (currTask.getBoolean("IsTask")) {
                newTask.setValue("TaskID", currTask.getInt("TaskID"), NOACCESSCHECK);
            } else {
                newTask.setValue("IsTask", false, NOACCESSCHECK);
                newTask.setValueNull("TaskID", 11L);
            }
            if (!currTask.isNull("problemcode")) {
                newTask.setValue("PROBLEMCODE", currTask.getString("PROBLEMCODE"));
            }
            newTask.setValue("WOSequence", currTask.getString("WOSequence"));
            // CALCPRIORITY is nulled and then set, so the value from the source is written even
            // when it matches what copy() left.
            newTask.setValueNull("CALCPRIORITY");
            newTask.setValue("CALCPRIORITY", currTask.getString("CALCPRIORITY"));
            ((WO) currTask).copyWorkPlans(newTask);
            i++;
        }
        MboRemote currWp = null;

        MboSetRemote myWPMaterials = getMboSet("WPMATERIAL");
        int j = 0;
        currWp = myWPMaterials.getMbo(j);
        MboSetRemote newWPMaterials = origTask.getMboSet("WPMATERIAL");
        while (currWp != null) {
            // Only plan rows whose WONUM equals this record's wonum are copied. A REQUIREDATE
            // already in the past is cleared through the target set.
            if (currWp.getString("WONUM").equals(getString("WONUM"))) {
                currWp.copy(newWPMaterials);
                if ((currWp.getDate("REQUIREDATE") != null) && (currWp.getDate("REQUIREDATE").before(currDate))) {
                    newWPMaterials.setValueNull("REQUIREDATE", NOACCESSCHECK);
                }
            }
            j++;
            currWp = myWPMaterials.getMbo(j);
        }

        MboSetRemote myWPLabors = getMboSet("WPLABOR");
        int k = 0;
        currWp = myWPLabors.getMbo(k);
        MboSetRemote newWPLabors = origTask.getMboSet("WPLABOR");
        while (currWp != null) {
            if (currWp.getString("WONUM").equals(getString("WONUM"))) {
                currWp.copy(newWPLabors);
                // Craft quantity, labor code, rate, rate-changed flag and hours are written again
                // after copy(), in that order.
                newWPLabors.setValue("CRAFTQTY", currWp.getString("CRAFTQTY"));
                newWPLabors.setValue("LABORCODE", currWp.getString("LABORCODE"));
                newWPLabors.setValue("RATE", currWp.getString("RATE"));
                newWPLabors.setValue("RateHasChanged", currWp.getString("RateHasChanged"), NOACCESSCHECK);
                newWPLabors.setValue("LABORHRS", currWp.getString("LABORHRS"));
            }
            k++;
            currWp = myWPLabors.getMbo(k);
        }

        MboSetRemote myWPTools = getMboSet("WPTOOL");
        int l = 0;
        currWp = myWPTools.getMbo(l);
        MboSetRemote newWPTools = origTask.getMboSet("WPTOOL");
        while (currWp != null) {
            if (currWp.getString("WONUM").equals(getString("WONUM"))) {
                MboRemote newTask = currWp.copy(newWPTools);
                newTask.setValue("TOOLHRS", currWp.getString("TOOLHRS"), NOACCESSCHECK);
            }
            l++;
            currWp = myWPTools.getMbo(l);
        }
    }

    /**
     * Copies nine safety relations in a fixed order: safety plan, the three enabled link sets,
     * hazards, tag-out enabled, tag-outs, tag locks and lockouts.
     */
    private void copySafetyPlans(MboRemote origTask) throws RemoteException, MXException {
        MboSetRemote oldSet = null;
        MboSetRemote newSet = null;
        oldSet = getMboSet("WOSAFETYPLAN");
        newSet = origTask.getMboSet("WOSAFETYPLAN");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOSLHAZPRECENABLED");
        newSet = origTask.getMboSet("WOSLHAZPRECENABLED");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOSLHAZMATENABLED");
        newSet = origTask.getMboSet("WOSLHAZMATENABLED");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOSLTAGENABLED");
        newSet = origTask.getMboSet("WOSLTAGENABLED");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOHAZARD");
        newSet = origTask.getMboSet("WOHAZARD");
        oldSet.copy(newSet);
        oldSet = getMboSet("TAGOUTENABLED");
        newSet = origTask.getMboSet("TAGOUTENABLED");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOTAGOUT");
        newSet = origTask.getMboSet("WOTAGOUT");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOTAGLOCK");
        newSet = origTask.getMboSet("WOTAGLOCK");
        oldSet.copy(newSet);
        oldSet = getMboSet("WOLOCKOUT");
        newSet = origTask.getMboSet("WOLOCKOUT");
        oldSet.copy(newSet);
    }

    @Override
    public void canGenFollowUpWo() throws RemoteException, MXException {
        MXServer.out.println("WO", "canGenFollowUpWo()");

        Object[] params = {getString("wonum")};

        if (getBoolean("HistoryFlag")) {
            throw new MXApplicationException("workorder", "ClosedNoGenFollowUp", params);
        }
        if (getInternalStatus().equals("WAPPR")) {
            throw new MXApplicationException("workorder", "WapprNoGenFollowUp", params);
        }
        if (!isNull("FollowUpFromWonum"))
            throw new MXApplicationException("workorder", "FollowUpWoNoGenFollowUp", params);
    }

    @Override
    public MboRemote genFollowUpWo() throws RemoteException, MXException {
        canGenFollowUpWo();
        if (!isHashSetLoaded) {
            loadSkipFieldCopyHashSet();
        }
        MboRemote newWo = copy();
        newWo.setValueNull("jpnum", 11L);
        newWo.setValue("estlabcost", 0.0D, 11L);
        newWo.setValue("estlabhrs", 0.0D, 11L);
        newWo.setValue("estmatcost", 0.0D, 11L);
        newWo.setValue("estservcost", 0.0D, 11L);
        newWo.setValue("esttoolcost", 0.0D, 11L);
        newWo.setValue("istask", false, NOACCESSCHECK);
        newWo.setValue("followupfromwonum", getString("wonum"), NOACCESSCHECK);

        return newWo;
    }

    /**
     * Follows the same checks as isJpEditable without the plan-row test. An existing safety plan
     * id or a status other than WAPPR locks the field.
     */
    private boolean isSpEditable() throws MXException, RemoteException {
        if (qrModeOn) {
            return false;
        }
        if (toBeAdded()) {
            return true;
        }
        if (!isNull("SafetyPlanID")) {
            return false;
        }

        if (!getInternalStatus().equals("WAPPR")) {
            return false;
        }
        return true;
    }

    public void setSafetyPlanFieldFlag() throws MXException, RemoteException {
        MboValue safetyPlanId = getInstanciatedMboValue("safetyplanid");

        if (safetyPlanId == null) {
            return;
        }
        safetyPlanId.setFlag(READONLY, !isSpEditable());
    }

    @Override
    public double getServiceTotal() throws MXException, RemoteException {
        MboSetRemote services = getMboSet("SERVICES");
        double serviceTotal = 0.0D;

        if (!services.isEmpty()) {
            services.setFlag(SUPPRESSQBE, true);

            serviceTotal += services.sum("LineCost");

            services.setFlag(SUPPRESSQBE, false);
        }

        return serviceTotal;
    }

    public boolean isTop() throws MXException, RemoteException {
        // A record with no parent is the top of its tree.
        return isNull("Parent");
    }

    public boolean hasChildren() throws MXException, RemoteException {
        return getBoolean("HasChildren");
    }

    public boolean hasParents() throws MXException, RemoteException {
        return !isTop();
    }

    public MboSetRemote getChildren() throws MXException, RemoteException {
        return getMboSet("CHILDREN");
    }

    public MboSetRemote getParents() throws MXException, RemoteException {
        return getMboSet("PARENT");
    }

    public MboSetRemote getTop() throws MXException, RemoteException {
        // Finds the ancestor with no parent by looking up this record's rows in the WOANCESTOR
        // table.
        return getMboSet("$GetTop", "WORKORDER", "parent is null and wonum in (select ancestor from woancestor where wonum = :wonum)");
    }

    @Override
    public String[] getHierarchies() throws MXException, RemoteException {
        return null;
    }

    @Override
    public void copySparePartsToWpMatSet(MboSetRemote invReserveSet) throws MXException, RemoteException {
        getMboSet("WPMATERIAL").copy(invReserveSet, new String[]{"ItemNum"}, new String[]{"ItemNum"});
    }

    @Override
    public void copySparePartsToMatUseSet(MboSetRemote invReserveSet) throws MXException, RemoteException {
        getMboSet("MATUSETRANS").copy(invReserveSet, new String[]{"ItemNum"}, new String[]{"ItemNum"});
    }

    @Override
    public void copyInvresvItemsToMatUseSet(MboSetRemote invReserveSet) throws MXException, RemoteException {
        MatUseTransSetRemote l_mat = (MatUseTransSetRemote) getMboSet("MATUSETRANS");

        l_mat.copyInvReserveSet(invReserveSet);
    }

    @Override
    public void copyPlanToolToToolTransSet(MboSetRemote planToolSet) throws MXException, RemoteException {
        getMboSet("TOOLTRANS").copy(planToolSet,
                new String[]{"TaskId", "ToolNum", "ToolQty", "ToolHrs", "RATE"},
                new String[]{"ActualsTaskID", "ToolNum", "ToolQty", "ToolHrs", "TOOLRATE"});
    }

    @Override
    public void copyPlanLaborToLabTransSet(MboSetRemote planLaborSet) throws MXException, RemoteException {
        getMboSet("LABTRANS").copy(planLaborSet,
                new String[]{"TaskId", "craftcode", "Labor", "laborhrs", "rate"},
                new String[]{"ActualsTaskID", "craft", "laborcode", "regularhrs", "payrate"});
    }

    @Override
    public void applyHazardToWoHazardSet(MboRemote poLine, MboSetRemote hazardSet) throws MXException, RemoteException {
        String equipmentNum = poLine.getString("EqNum");
        String location = poLine.getString("Location");
        String screenID = "WO";
        WoSafetyLinkSet s = (WoSafetyLinkSet) getMboSet("WOSAFETYLINK");
        MboSetRemote h = getMboSet("WOHAZARD");
        MboSetRemote p = getMboSet("WOHAZARDPREC");
        MboSetRemote pr = getMboSet("WOPRECAUTION");
        MboRemote hazard = null;
        int currentIndex = 0;
        while ((hazard = hazardSet.getMbo(currentIndex)) != null) {

            if (hazard.isSelected()) {
                s.copyHazard(hazard.getString("HazardId"), equipmentNum, location, screenID, h, p, pr);
            }
            currentIndex++;
        }
    }

    @Override
    public void enterQuickReportingMode() throws MXException, RemoteException {
        if (!toBeAdded()) {
            throw new MXAccessException("workorder", "QRMode");
        }
        qrModeOn = true;

        if (!getInternalStatus().equals("INPRG"))
            changeStatus(getTranslator().toExternalDefaultValue("wostatus", "INPRG"), null, "", 2L);
    }

    public boolean isQuickReportingMode() {
        return qrModeOn;
    }

    @Override
    public boolean isApproved() throws MXException, RemoteException {
        return (!getBoolean("HistoryFlag")) && (!getInternalStatus().equals("WAPPR"));
    }

    @Override
    public String getTaskForWonum(String wonum) throws MXException, RemoteException {
        String retVal = null;

        if (!wonum.equals(getString("wonum"))) {
            MboSetRemote myChildren = getMboSet("CHILDREN");
            MboRemote currChild = null;
            int i = 0;
            while ((currChild = myChildren.getMbo(i)) != null) {
                if (wonum.equals(currChild.getString("wonum")))
                    return currChild.getString("TaskID");
                i++;
            }
        }
        return retVal;
    }

    @Override
    public MboRemote getWOforTask(String jptask) throws MXException, RemoteException {
        if ((jptask == null) || (jptask.equals(""))) {
            return this;
        }
        MboSetRemote myChildren = getMboSet("CHILDREN");
        MboRemote currChild = null;
        int i = 0;
        while ((currChild = myChildren.getMbo(i)) != null) {
            if (jptask.equals(currChild.getString("taskid"))) {
                return currChild;
            }
            i++;
        }

        return null;
    }

    @Override
    public WORemote getWOforWonum(String wonum) throws MXException, RemoteException {
        if (wonum.equals(getString("wonum"))) {
            return this;
        }
        MboSetRemote myChildren = getMboSet("CHILDREN");
        MboRemote currChild = null;
        int i = 0;
        while ((currChild = myChildren.getMbo(i)) != null) {
            if (wonum.equals(currChild.getString("wonum"))) {
                return (WORemote) currChild;
            }
            i++;
        }

        return null;
    }

    @Override
    public void changeWorkOrderParent(MboRemote newParent) throws MXException, RemoteException {
        if (newParent == null) {
            setValueNull("Parent");
            return;
        }

        setValue("Parent", newParent.getString("wonum"));
        newParent.setValue("IsTask", false, NOACCESSCHECK);
    }

    @Override
    public void changeStatus(String newStatus, Date date, String memo, long accessModifier) throws MXException, RemoteException {
        changeStatus(newStatus, date, memo, accessModifier, false);
    }

    @Override
    public void changeStatus(String newStatus, Date date, String memo, long accessModifier, boolean override) throws MXException, RemoteException {
        MXApplicationException mae = null;
        boolean isTask = getBoolean("IsTask");
        Object[] params;
        if (isTask) {
            params = new Object[]{getString("Parent"), newStatus, getString("TaskID")};
        } else {
            params = new Object[]{getString("wonum"), newStatus};
        }

        MboSet parent = (MboSet) getThisMboSet();
        try {
            super.changeStatus(newStatus, date, memo, accessModifier);
        } catch (Throwable oops) {
            if (isTask) {
                mae = new MXApplicationException("workorder", "TaskStatusChangeFailure", params, oops);
            } else {
                mae = new MXApplicationException("workorder", "StatusChangeFailure", params, oops);
            }
            parent.addWarning(mae);
            throw mae;
        }

        if (isTask) {
            parent.addWarning(new MXApplicationException("workorder", "TaskStatusChangeSuccess", params));
        } else {
            parent.addWarning(new MXApplicationException("workorder", "StatusChangeSuccess", params));
        }

        if ((hasChildren()) && (getBoolean("ChangeChildStatus")) && (!override)) {
            // Each child's change goes through the four-argument overload, which passes override
            // false, so the change repeats down the tree wherever ChangeChildStatus is set.
            changeChildrenStatus(newStatus, date, memo, accessModifier);
        }
    }

    /**
     * Changes each child that is not in workflow. A child's failure is swallowed here, but that
     * child has already added its failure message to its own set, and the messages of that set are
     * passed up to this record's set at the end.
     */
    private void changeChildrenStatus(String newStatus, Date date, String memo, long accessModifier)
            throws MXException, RemoteException {
        MboSetRemote myChildren = getMboSet("CHILDREN");
        int i = 0;
        WO currChild = null;
        while ((currChild = (WO) myChildren.getMbo(i)) != null) {
            // When the bulletin board holds the key made of "po.DONTCHECKWORKORDER" and this
            // wonum, optimistic locking is overridden on the children set.
            if (MXServer.getBulletinBoard().isPosted(new StringBuffer()
                    .append("po.DONTCHECKWORKORDER").append(getString("wonum"))
                    .toString(), getUserInfo())) {
                myChildren.setOverrideOptimisticLock(true);
            }

            try {
                if (!currChild.isRecordInWorkflow()) {
                    currChild.changeStatus(newStatus, date, memo, accessModifier);
                }
            } catch (Throwable oops) {
            }

            i++;
        }

        ((MboSet) getThisMboSet()).addWarnings(myChildren.getWarnings());
    }

    /**
     * Returns the owning work order when there is one, and otherwise this record.
     */
    public WO getParentMbo() throws MXException, RemoteException {
        MboRemote parent = getOwner();
        if ((parent != null) && ((parent instanceof WORemote))) {
            return (WO) parent;
        }
        return this;
    }

    @Override
    public WORemote getWoFromCombined(String wonum) throws MXException, RemoteException {
        return getParentMbo().getWOforWonum(wonum);
    }

    @Override
    public void canRemoveSafetyPlan() throws MXException, RemoteException {
        boolean isSet = false;

        MboSet haz = (MboSet) getMboSet("WOSLHAZPRECENABLED");
        MboSet mat = (MboSet) getMboSet("WOSLHAZMATENABLED");
        MboSet tag = (MboSet) getMboSet("WOSLTAGENABLED");

        if ((haz != null) && (!haz.isEmpty()) || (mat != null) && (!mat.isEmpty()) ||
                (tag != null) && (!tag.isEmpty())) {
            isSet = true;
        }

        if ((!isSet) && (isNull("SafetyPlanId"))) {
            throw new MXAccessException("workorder", "nosafetyplan");
        }
        if (!getInternalStatus().equals("WAPPR"))
            throw new MXAccessException("workorder", "removesafetyplan");
    }

    @Override
    public void removeSafetyPlan() throws MXException, RemoteException {
        if (isNull("SafetyPlanId")) {
            clearSafetyPlan();
        } else {
            setValueNull("safetyplanid", NOACCESSCHECK);
        }
    }

    @Override
    public void canReportDowntime() throws MXException, RemoteException {
        if (isNull("eqnum"))
            throw new MXApplicationException("equipment", "cannotreportDowntime");
    }

    @Override
    public MboSetRemote getOwnSet() throws MXException, RemoteException {
        return getMboSet("$OwnSet", "WORKORDER", "wonum = :wonum");
    }

    @Override
    public void setAttrFromWoGen(MboRemote genWo) throws RemoteException, MXException {
        setValue("description", genWo.getString("description"), NOACCESSCHECK);
        setValue("pmnum", genWo.getString("pmnum"), NOACCESSCHECK);
        setValue("description_longdescription",
                genWo.getString("description_longdescription"),
                NOACCESSCHECK);
        setValue("IsTask", false, NOACCESSCHECK);

        setValue("TargStartDate", genWo.getDate("TargStartDate"), NOACCESSCHECK);
        setValue("Location", genWo.getString("Location"), NOACCESSCHECK);

        if (!genWo.isNull("Eqnum")) {
            setValue("Eqnum", genWo.getString("Eqnum"), NOACCESSCHECK);
        }

        if (!genWo.isNull("GLAccount")) {
            GLFormat glf = new GLFormat(genWo.getString("GLAccount"));
            glf.mergeString(getString("GLAccount"));
            setValue("GLAccount", glf.toDisplayString(), NOACCESSCHECK);
        }

        setValue("WorkType", genWo.getString("WorkType"), NOACCESSCHECK);
        if (!genWo.isNull("WOPriority")) {
            setValue("WOPriority", genWo.getInt("WOPriority"), NOACCESSCHECK);
        }
        // Target completion is made equal to target start when there is no duration.
        // calculateTargetComplete below then sets it again from the current duration.
        if ((isNull("ESTDUR")) || (getDouble("ESTDUR") == 0.0D)) {
            setValue("TARGCOMPDATE", getDate("TARGSTARTDATE"), NOACCESSCHECK);
        }
        if (!genWo.isNull("JPNum")) {
            setValue("JPNum", genWo.getString("JPNum"), NOACCESSCHECK);
        }

        calculateTargetComplete();

        setValue("downtime", genWo.getBoolean("downtime"), NOACCESSCHECK);
        setValue("interruptable", genWo.getBoolean("interruptable"), NOACCESSCHECK);
        setValue("calendar", genWo.getString("calendar"), NOACCESSCHECK);
        setValue("crewID", genWo.getString("crewID"), NOACCESSCHECK);

        try {
            setValue("SUPERVISOR", genWo.getString("SUPERVISOR"), NOACCESSCHECK);
        } catch (Exception e) {
            setValue("SUPERVISOR", genWo.getString("SUPERVISOR"), 11L);
        }

        if (!genWo.isNull("CalcPriority"))
            setValue("CalcPriority", genWo.getInt("CalcPriority"), NOACCESSCHECK);
        // The parent and sequence are copied only when the generated record has a parent. The
        // sequence is copied only when it is filled.
        if (!genWo.isNull("Parent")) {
            setValue("Parent", genWo.getString("parent"), NOACCESSCHECK);
            if (!genWo.isNull("wosequence")) {
                setValue("WOSequence", genWo.getInt("wosequence"), NOACCESSCHECK);
            }
        }
        setValue("PMDueDate", genWo.getDate("PMDueDate"), NOACCESSCHECK);
        setValue("PMExtDate", genWo.getDate("PMExtDate"), NOACCESSCHECK);

        if (!genWo.isNull("PMNextDueDate")) {
            setValue("PMNextDueDate", genWo.getDate("PMNextDueDate"), NOACCESSCHECK);
        }
        setValue("ChangeChildStatus", genWo.getBoolean("ChangeChildStatus"), NOACCESSCHECK);

        setValue("WOPM1", genWo.getString("wopm1"), NOACCESSCHECK);
        setValue("WOPM2", genWo.getString("wopm2"), NOACCESSCHECK);
        setValue("WOPM3", genWo.getString("wopm3"), NOACCESSCHECK);
        setValue("WOPM4", genWo.getString("wopm4"), NOACCESSCHECK);
        setValue("WOPM5", genWo.getString("wopm5"), NOACCESSCHECK);
        setValue("WOPM6", genWo.getString("wopm6"), NOACCESSCHECK);
        setValue("WOPM7", genWo.getString("wopm7"), NOACCESSCHECK);
        setValue("newtaskparentpmnum", genWo.getString("PMNUM"), NOACCESSCHECK);

        // The storeroom on the generated record is applied to the material rows of this record and
        // of its direct children.
        supplyStoreroom(genWo.getString("storeloc"));
        String genWoStat = genWo.getString("Status");
        if (!genWoStat.equals(getString("Status"))) {
            changeStatus(genWoStat, null, "", 2L);
        }
    }

    public ECommHelperRemote getECommHelperRemote() throws RemoteException {
        ECommHelperRemote commhelper = new ECommHelper();
        commhelper.setWOReference(this);
        return commhelper;
    }

    /**
     * Allowed only on a record whose internal status is CLOSE. Records the current total actual
     * cost for save(), unlocks the record, and unlocks a fixed list of descriptive, scheduling and
     * user fields.
     */
    public void editHistory() throws MXException, RemoteException {
        if (!getTranslator().toInternalString("WOSTATUS", getString("status")).equals("CLOSE")) {
            throw new MXAccessException("workorder", "NoEditHist");
        }

        editHist = true;
        orgTotalCost = (getDouble("actlabcost") + getDouble("acttoolcost") + getDouble("actmatcost") +
                getDouble("actservcost"));

        setFlag(READONLY, false);

        String autoReadOnly[] = {"actfinish", "actservcost", "actstart", "calendar", "changeby", "changedate", "contract",
                "crewid", "description", "disabled", "downtime", "estdur", "estservcost", "faildate",
                "failurecode", "inspector", "interruptable", "leadcraft", "measuredate", "measurementvalue",
                "observation", "parent", "phone", "pointnum", "remdur", "reportedby", "reportdate", "respondby",
                "schedfinish", "schedstart", "supervisor", "targcompdate", "targstartdate", "taskid", "wolablnk",
                "wopriority", "worklocation", "worktype", "wosequence", "WO1", "WO2", "WO3", "WO4", "WO5", "WO6",
                "WO7", "WO8", "WO9", "WO10", "WO11", "WO12", "WO13", "WO14", "WO15", "WO16", "WO17", "WO18", "WO19",
                "WO20", "WOPM1", "WOPM2", "WOPM3", "WOPM4", "WOPM5", "WOPM6", "WOPM7", "WOEQ1", "WOEQ2", "WOEQ3",
                "WOEQ4", "WOEQ5", "WOEQ6", "WOEQ7", "WOEQ8", "WOEQ9", "WOEQ10", "WOEQ11", "WOEQ12", "WOEQ13", "WOEQ14",
                "WOJO1", "WOJO2", "WOJO3", "WOJO4", "WOJO5", "WOJO6", "WOJO7", "WOJO8", "WOJP1", "WOJP2", "WOJP3",
                "WOJP4", "WOJP5", "WOJP6", "WOJP7", "WOJP8", "WOJP9", "WOJP10", "WOL1", "WOL2", "WOL3", "WOL4",
                "WOLO1", "WOLO2", "WOLO3", "WOLO4", "WOLO5", "WOLO6", "WOLO7", "WOLO8", "WOLO9", "WOLO10", "WORTS1",
                "WORTS2", "WORTS3", "WORTS4", "WORTS5", "WOWQ1", "WOWQ2", "WOWQ3"};

        setFieldFlag(autoReadOnly, 7L, false);

        // Problem code opens only when a failure code exists. Each estimate opens only when there
        // are no plan rows of its kind.
        if (!isNull("failurecode")) {
            setFieldFlag("problemcode", 7L, false);
        }

        if (getMboSet("WPMATERIAL").isEmpty()) {
            setFieldFlag("estmatcost", 7L, false);
        }

        if (getMboSet("WPLABOR").isEmpty()) {
            setFieldFlag("estlabhrs", 7L, false);
            setFieldFlag("estlabcost", 7L, false);
        }

        if (getMboSet("WPTOOL").isEmpty()) {
            setFieldFlag("esttoolcost", 7L, false);
        }

        // Account, equipment, location, charge-store and status fields stay locked while history
        // is being edited.
        setFieldFlag(new String[]{
                "GLAccount", "Eqnum", "Location", "chargestore", "status", "statusdate"
        }, 7L, true);
        setRelatedSetEditibilityFlags();

        // Labor transactions are unlocked one by one, except those flagged GENAPPRSERVRECEIPT.
        MboSetEnumeration labors = new MboSetEnumeration(getMboSet("LABTRANS"));
        while (labors.hasMoreElements()) {
            MboRemote currLabor = labors.nextMbo();
            if (!currLabor.getBoolean("GENAPPRSERVRECEIPT"))
                currLabor.setFlag(READONLY, false);
        }
    }

    /**
     * Adds a status row with HISTEDIT and copies changedate and changeby from this record, which
     * modify() stamped. The values are set through the set after add(2L).
     */
    private void histEdit() throws MXException, RemoteException {
        MboSetRemote status = getMboSet("WOSTATUS");

        status.add(2L);

        status.setValue("status", getTranslator().toExternalDefaultValue("WOSTATUS", "HISTEDIT"), NOACCESSCHECK);
        status.setValue("changedate", getString("CHANGEDATE"), NOACCESSCHECK);
        status.setValue("changeby", getString("CHANGEBY"), NOACCESSCHECK);
    }

    @Override
    public boolean isWOInEditHist() throws MXException, RemoteException {
        return editHist;
    }

    @Override
    public void propagateKeyValue(String attribute, String newValue) throws MXException, RemoteException {
        MboRemote myOwner = getOwner();

        if ((!attribute.equalsIgnoreCase("wonum")) || (isNull("parent")) ||
                (myOwner.getString("parent").equals(getString("wonum"))) ||
                ((myOwner instanceof WorkPlanMbo)) || (myOwner.getString("followupfromwonum").equals(getString("wonum"))))
            return;
        setValue("parent", newValue, 11L);
    }

    @Override
    public PMRemote getPM() throws MXException, RemoteException {
        PMRemote parentPM = null;
        MboRemote myOwner = getOwner();

        if ((myOwner != null) && ((myOwner instanceof WORemote)) && (getString("PMNum").equals(myOwner.getString("PMNum")))) {
            parentPM = ((WO) myOwner).getPM();
        } else {
            parentPM = (PMRemote) getMboSet("PM").getMbo(0);
        }
        return parentPM;
    }

    @Override
    public EquipmentRemote getEquipment() throws MXException, RemoteException {
        EquipmentRemote equipment = null;
        MboRemote myOwner = getOwner();

        if ((myOwner != null) && ((myOwner instanceof WORemote)) && (getString("EQNum").equals(myOwner.getString("EQNum")))) {
            equipment = ((WO) myOwner).getEquipment();
        } else {
            equipment = (EquipmentRemote) getMboSet("EQUIPMENT").getMbo(0);
        }
        return equipment;
    }

    @Override
    public void delete(long accessModifier) throws MXException, RemoteException {
        super.delete(accessModifier);

        deleteAssociatedRecords();
    }

    private void deleteAssociatedRecords() throws MXException, RemoteException {
        getMboSet("WOSTATUS").deleteAll(2L);
        getMboSet("WPLABOR").deleteAll(2L);
        getMboSet("WPMATERIAL").deleteAll(2L);
        getMboSet("WPTOOL").deleteAll(2L);
        getMboSet("ASSIGNMENT").deleteAll(2L);
        getMboSet("WOHAZARD").deleteAll(2L);
        getMboSet("WOHAZARDPREC").deleteAll(2L);
        getMboSet("WOPRECAUTION").deleteAll(2L);
        getMboSet("WOLOCKOUT").deleteAll(2L);
        getMboSet("WOTAGOUT").deleteAll(2L);
        getMboSet("WOTAGLOCK").deleteAll(2L);
        getMboSet("WOSAFETYPLAN").deleteAll(2L);
        getMboSet("WOSAFETYLINK").deleteAll(2L);
        getMboSet("DOCLINKS").deleteAll(2L);
        getMboSet("BOOKMARK").deleteAll(2L);
    }

    @Override
    public void undelete() throws MXException, RemoteException {
        // Restores the record, then its related sets, including WOANCESTOR and ANCESTORS.
        super.undelete();

        undeleteAssociatedRecords();
    }

    private void undeleteAssociatedRecords() throws MXException, RemoteException {
        getMboSet("WOSTATUS").undeleteAll();
        getMboSet("WOANCESTOR").undeleteAll();
        getMboSet("ANCESTORS").undeleteAll();
        getMboSet("WPLABOR").undeleteAll();
        getMboSet("WPMATERIAL").undeleteAll();
        getMboSet("WPTOOL").undeleteAll();
        getMboSet("ASSIGNMENT").undeleteAll();
        getMboSet("WOHAZARD").undeleteAll();
        getMboSet("WOHAZARDPREC").undeleteAll();
        getMboSet("WOPRECAUTION").undeleteAll();
        getMboSet("WOLOCKOUT").undeleteAll();
        getMboSet("WOTAGOUT").undeleteAll();
        getMboSet("WOTAGLOCK").undeleteAll();
        getMboSet("WOSAFETYPLAN").undeleteAll();
        getMboSet("WOSAFETYLINK").undeleteAll();
        getMboSet("DOCLINKS").undeleteAll();
        getMboSet("BOOKMARK").undeleteAll();
    }

    @Override
    public MboSetRemote getFailListForReport() throws MXException, RemoteException {
        MboSetRemote failList = null;

        if (isNull("FailureCode")) {
            failList = getMboSet("$TopFailureList", "FAILURELIST", "Parent is null");
        } else if (isNull("ProblemCode")) {
            failList = getMboSet("WOFAILLIST");
        } else {
            MboSetRemote reports = getMboSet("FAILUREREPORT");

            // Walk back from the last report to the most recent one not marked for deletion
            int i = reports.count() - 1;
            MboRemote mostRecentReport = reports.getMbo(i);
            while ((mostRecentReport != null) && (i >= 0) && mostRecentReport.toBeDeleted()) {
                i--;
                mostRecentReport = reports.getMbo(i);
            }
            failList = mostRecentReport.getMboSet("FAILURELIST");
        }

        return failList;
    }

    @Override
    public void copyFailListToReportSet(MboSetRemote selectedFailureLists) throws MXException, RemoteException {
        if (isNull("FailureCode")) {
            int i = 0;
            MboRemote selectedFail = null;

            while ((selectedFail = selectedFailureLists.getMbo(i)) != null) {
                if ((!selectedFail.toBeDeleted()) &&
                        (selectedFail.isSelected())) {
                    setValue("FailureCode", selectedFail.getString("FailureCode"));
                    return;
                }

                i++;
            }
        } else {
            MboSetRemote failReports = getMboSet("FAILUREREPORT");
            failReports.copy(selectedFailureLists, new String[]{"FailureCode"}, new String[]{"FailureCode"});
        }
    }

    @Override
    public void copyLaborToWpLaborSet(MboSetRemote selectedLabor) throws MXException, RemoteException {
        MboSetRemote planLabor = getMboSet("WPLABOR");
        planLabor.copy(selectedLabor, new String[]{"LaborCode"}, new String[]{"LaborCode"});
    }

    @Override
    public void copyLaborToLabTransSet(MboSetRemote selectedLabors) throws MXException, RemoteException {
        MboSetRemote actualLabor = getMboSet("LABTRANS");
        actualLabor.copy(selectedLabors, new String[]{"LaborCode"}, new String[]{"LaborCode"});
    }

    @Override
    public void copyItemToWpMatSet(MboSetRemote selectedItems) throws MXException, RemoteException {
        getMboSet("WPMATERIAL").copy(selectedItems, new String[]{"ItemNum"}, new String[]{"ItemNum"});
    }

    @Override
    public void copyItemToMatUseTransSet(MboSetRemote planMaterials) throws MXException, RemoteException {
        getMboSet("MATUSETRANS").copy(planMaterials, new String[]{"ItemNum"}, new String[]{"ItemNum"});
    }

    @Override
    public void copyToolToWpToolSet(MboSetRemote selectedTools) throws MXException, RemoteException {
        getMboSet("WPTOOL").copy(selectedTools, new String[]{"ToolNum"}, new String[]{"ToolNum"});
    }

    @Override
    public void copyToolToToolTransSet(MboSetRemote planTools) throws MXException, RemoteException {
        getMboSet("TOOLTRANS").copy(planTools, new String[]{"ToolNum"}, new String[]{"ToolNum"});
    }

    /**
     * Fields pair by position: itemnum, qty to quantity, storeloc to location, directreq and
     * vendor.
     */
    public void copyMRLineToPlanMaterialSet(MboSetRemote selectedMrLines) throws MXException, RemoteException {
        getMboSet("WPMATERIAL").copy(selectedMrLines, new String[]{"itemnum", "qty", "storeloc", "directreq", "vendor"},
                new String[]{"itemnum", "quantity", "location", "directreq", "vendor"});
    }

    /**
     * Fills the static name-to-index table. The numbers match the SHOW... constants and the cases
     * in getMboSet.
     */
    private void initHash() {
        ht = new Hashtable();
        ht.put("SHOWCHILDREN", new Integer(0));
        ht.put("SHOWTASKS", new Integer(1));
        ht.put("SHOWPLANMATERIAL", new Integer(2));
        ht.put("SHOWPLANLABOR", new Integer(3));
        ht.put("SHOWPLANTOOL", new Integer(4));
        ht.put("SHOWACTUALMATERIAL", new Integer(5));
        ht.put("SHOWACTUALLABOR", new Integer(6));
        ht.put("SHOWACTUALTOOL", new Integer(7));
        ht.put("SHOWWOHIERARCHY", new Integer(8));
        ht.put("SHOWALLPLANMATERIAL", new Integer(9));
        ht.put("SHOWALLPLANLABOR", new Integer(10));
        ht.put("SHOWALLPLANTOOL", new Integer(11));
        ht.put("SHOWINVRESERVE", new Integer(12));
        ht.put("SHOWASSIGNMENT", new Integer(13));
    }

    @Override
    public MboSetRemote getMboSet(String setName) throws MXException, RemoteException {
        if (ht == null) {
            initHash();
        }
        String ssetName = setName.toUpperCase();
        int i = -1;

        Object obj = ht.get(ssetName);
        if (obj != null) {
            i = ((Integer) obj).intValue();
        }
        switch (i) {
            case 0:
                if (showChildrenSet == null) {
                    showChildrenSet = new ShowChildrenSet(this);
                    showChildrenSet.setOwner(this);
                }
                return showChildrenSet;
            case 1:
                if (showTasksSet == null) {
                    showTasksSet = new ShowTasksSet(this);
                    showTasksSet.setOwner(this);
                }
                return showTasksSet;
            case 2:
                if (showPlanMaterialSet == null) {
                    showPlanMaterialSet = new ShowPlanMaterialSet(this);
                    showPlanMaterialSet.setOwner(this);
                }
                return showPlanMaterialSet;
            case 3:
                if (showPlanLaborSet == null) {
                    showPlanLaborSet = new ShowPlanLaborSet(this);
                    showPlanLaborSet.setOwner(this);
                }
                return showPlanLaborSet;
            case 4:
                if (showPlanToolSet == null) {
                    showPlanToolSet = new ShowPlanToolSet(this);
                    showPlanToolSet.setOwner(this);
                }
                return showPlanToolSet;
            case 5:
                if (showActalMaterialSet == null) {
                    showActalMaterialSet = new ShowActualMaterialSet(this);
                    showActalMaterialSet.setOwner(this);
                }
                return showActalMaterialSet;
            case 6:
                if (showActualLaborSet == null) {
                    showActualLaborSet = new ShowActualLaborSet(this);
                    showActualLaborSet.setOwner(this);
                }
                return showActualLaborSet;
            case 7:
                if (showActualToolSet == null) {
                    showActualToolSet = new ShowActualToolSet(this);
                    showActualToolSet.setOwner(this);
                }
                return showActualToolSet;
            case 8:
                if (showWOHierarchySet == null) {
                    showWOHierarchySet = new ShowWOHierarchy(this);
                    showWOHierarchySet.setOwner(this);
                }
                return showWOHierarchySet;
            case 9:
                if (showAllPlanMaterialSet == null) {
                    showAllPlanMaterialSet = new ShowAllPlanMaterialSet(this);
                    showAllPlanMaterialSet.setOwner(this);
                }
                return showAllPlanMaterialSet;
            case 10:
                if (showAllPlanLaborSet == null) {
                    showAllPlanLaborSet = new ShowAllPlanLaborSet(this);
                    showAllPlanLaborSet.setOwner(this);
                }
                return showAllPlanLaborSet;
            case 11:
                if (showAllPlanToolSet == null) {
                    showAllPlanToolSet = new ShowAllPlanToolSet(this);
                    showAllPlanToolSet.setOwner(this);
                }
                return showAllPlanToolSet;
            case 12:
                if (showInvReserveSet == null) {
                    showInvReserveSet = new ShowInvReserveSet(this);
                    showInvReserveSet.setOwner(this);
                }
                return showInvReserveSet;
            case 13:
                if (showassignSet == null) {
                    showassignSet = new ShowAssignmentSet(this);
                    showassignSet.setOwner(this);
                }
                return showassignSet;
        }
        // Names not in the table go to the framework lookup.
        return super.getMboSet(ssetName);
    }

    @Override
    public double getPOTotal() throws MXException, RemoteException {
        MboSetRemote poTrans = getMboSet("POLINE");
        double poTotal = 0.0D;

        if (!poTrans.isEmpty()) {
            poTrans.setFlag(SUPPRESSQBE, true);

            poTotal += poTrans.sum("LineCost");

            poTrans.setFlag(SUPPRESSQBE, false);
        }

        return poTotal;
    }

    @Override
    public void makeSelectedChildren(MboSetRemote selectedWorkOrders) throws MXException, RemoteException {
        if (toBeSaved()) {
            Object[] params = {getString("WONUM")};
            throw new MXApplicationException("workorder", "UnsavedNoUsage", params);
        }

        Vector selections = selectedWorkOrders.getSelection();
        if (selections.isEmpty()) {
            return;
        }
        MboRemote currAvailableWO = null;
        // Selections are handled from last to first.
        for (int i = selections.size() - 1; i >= 0; i--) {
            currAvailableWO = (MboRemote) selections.get(i);
            MboSetRemote tempWOs = getMboServer().getMboSet("WORKORDER", getUserInfo());
            tempWOs.setWhere(new SqlFormat(currAvailableWO, "wonum = :wonum").format());
            MboRemote currChild = tempWOs.getMbo(0);
            try {
                currChild.setValue("PARENT", getString("WONUM"));
                currChild.setValue("ISTASK", false, NOACCESSCHECK);
                currChild.setValueNull("TASKID", NOACCESSCHECK);
                tempWOs.save();
            } catch (MXException mxe) {
                ((MboSet) getThisMboSet()).addWarning(mxe);
            }
            tempWOs.cleanup();
        }
    }

    /**
     * Points this record's plan materials, and those of each direct child, at the given storeroom.
     * Grandchildren are not visited.
     */
    public void supplyStoreroom(String storeroom) throws RemoteException, MXException {
        MboSetRemote myTasks = null;
        MboRemote currTask = null;

        WPMaterialSet requestSet = (WPMaterialSet) getMboSet("WPMATERIAL");

        requestSet.supplyStoreroom(storeroom);

        int i = 0;
        myTasks = getMboSet("CHILDREN");
        while ((currTask = myTasks.getMbo(i)) != null) {
            requestSet = (WPMaterialSet) currTask.getMboSet("WPMATERIAL");
            requestSet.supplyStoreroom(storeroom);
            i++;
        }
    }

    /**
     * noWP becomes true when there is something to remove: plan rows, a jpnum, or a task child.
     * When it stays false, noworkplan is thrown.
     */
    public void canRemoveWorkPlan() throws MXException, RemoteException {
        MboRemote currChild = null;

        boolean noWP = false;
        int j = 0;

        int i = 0;

        MboSet labor = (MboSet) getMboSet("WPLABOR");
        MboSet material = (MboSet) getMboSet("WPMATERIAL");
        MboSet tool = (MboSet) getMboSet("WPTOOL");

        if ((labor != null) && (!labor.isEmpty()) || (material != null) && (!material.isEmpty()) ||
                (tool != null) && (!tool.isEmpty()) || (!getString("jpnum").equals("")))
            noWP = true;

        for (MboSetRemote childs = getMboSet("CHILDREN"); (currChild = childs.getMbo(j)) != null; j++) {
            if (currChild.getBoolean("IsTask")) {
                noWP = true;
                break;
            }
        }

        if (!noWP) {
            throw new MXAccessException("workorder", "noworkplan");
        }
        // Outside WAPPR, a plan set flagged 7L blocks removal.
        if (!getInternalStatus().equals("WAPPR")) {
            if ((labor != null) && (labor.isFlagSet(7L))) {
                throw new MXAccessException("workorder", "removeworkplan");
            }
            if ((material != null) && (material.isFlagSet(7L))) {
                throw new MXAccessException("workorder", "removeworkplan");
            }
            if ((tool != null) && (tool.isFlagSet(7L))) {
                throw new MXAccessException("workorder", "removeworkplan");
            }
        }
        // Every task child must pass canDelete. Any exception there becomes noremoveworkplan.
        try {
            for (MboSetRemote childs = getMboSet("CHILDREN"); (currChild = childs.getMbo(i)) != null; i++)
                if (currChild.getBoolean("IsTask")) {
                    ((WO) currChild).canDelete();
                }
        } catch (Exception e) {
            throw new MXAccessException("workorder", "noremoveworkplan");
        }
    }

    @Override
    public void removeWorkPlan() throws MXException, RemoteException {
        // With no jpnum, the plan is cleared directly. Otherwise jpnum is nulled with
        // NOACCESSCHECK.
        canRemoveWorkPlan();
        if (isNull("jpnum")) {
            clearWorkPlanInfo();
        } else setValueNull("jpnum", NOACCESSCHECK);
    }

    /**
     * True when any actual cost or the actual labor hours are non-zero.
     */
    public boolean hasActuals() throws MXException, RemoteException {
        if ((getDouble("actmatcost") != 0.0D) || (getDouble("actlabcost") != 0.0D) ||
                (getDouble("acttoolcost") != 0.0D) || (getDouble("actservcost") != 0.0D) ||
                (getDouble("actlabhrs") != 0.0D)) {
            return true;
        }
        return false;
    }

    public void removeFailureReport() throws MXException, RemoteException {
        // After problem code is nulled, the failure report set is told to reflect the change.
        setValueNull("problemCode");
        ((FailureReportSetRemote) getMboSet("FAILUREREPORT")).reflectProblemCode();
    }

    @Override
    public boolean promptForDowntimeReport(String toStatus) throws MXException, RemoteException {
        boolean isPrompt = false;

        if ((!isNull("EQNUM")) && (!getBoolean("ISTASK"))) {
            isPrompt = getMboServer().getMaxVar().getBoolean("DOWNPROMPT", getUserInfo());
            if (!isPrompt) {
                if (isNull("WorkType")) {
                    return false;
                }

                isPrompt = ((WOService) getMboServer()).getWorkTypeAttribute(this, "PromptDown");
                if (!isPrompt) {
                    return false;
                }
            }
            String newStatus = getTranslator().toInternalString("WOSTATUS", toStatus);

            String oldStatus = getTranslator().toInternalString("WOSTATUS", getString("STATUS"));
            // For example, COMP to CLOSE returns false, while INPRG to CLOSE goes on to the
            // equipment check.
            if ((!newStatus.equals("COMP")) && ((!newStatus.equals("CLOSE")) || (oldStatus.equals("COMP")))) {
                return false;
            }

            MboSetRemote lastStatus = getMboSet("EQUIPMENT")
                    .getMbo(0).getMboSet("EQSTATUS");
            lastStatus.setOrderBy("changedate desc");
            MboRemote mostRecentStatus = lastStatus.getMbo(0);

            // Prompts when the latest equipment status, by changedate descending, says not
            // running. An empty history gives false before the row is read.
            isPrompt = (!lastStatus.isEmpty()) && (!mostRecentStatus.getBoolean("ISRUNNING"));
        }

        return isPrompt;
    }

    @Override
    public boolean promptForFailureReport(String toStatus) throws MXException, RemoteException {
        boolean isPrompt = false;

        if ((isNull("WORKTYPE")) || (isNull("FAILURECODE")) || (getBoolean("ISTASK"))) {
            return false;
        }
        String newStatus = getTranslator().toInternalString("WOSTATUS", toStatus);

        String oldStatus = getTranslator().toInternalString("WOSTATUS", getString("STATUS"));
        if ((!newStatus.equals("COMP")) && ((!newStatus.equals("CLOSE")) || (oldStatus.equals("COMP")))) {
            return false;
        }

        isPrompt = ((WOService) getMboServer()).getWorkTypeAttribute(this, "PromptFail");
        if (!isPrompt) {
            return false;
        }
        if (!getMboSet("FAILUREREPORT").isEmpty()) {
            return false;
        }

        isPrompt = true;

        return isPrompt;
    }

    /**
     * The history flag is read from a new database copy of this work order, not from the in-memory
     * record.
     */
    public void canDeleteDoclinks() throws MXException, RemoteException {
        MboSetRemote checkset = getMboSet("$checkwo", "WORKORDER", "wonum = :wonum");
        if ((!checkset.isEmpty()) && (((WORemote) checkset.getMbo(0)).isHistory())) {
            Object[] params = {"DELETE", "DOCLINKS"};
            throw new MXAccessException("access", "method", params);
        }
    }

    public boolean isHistory() throws MXException, RemoteException {
        return getBoolean("HistoryFlag");
    }

    public void canAddDoclinks() throws MXException, RemoteException {
        MboSetRemote checkset = getMboSet("$checkwo", "WORKORDER", "wonum = :wonum");
        if ((!checkset.isEmpty()) && (((WORemote) checkset.getMbo(0)).isHistory())) {
            Object[] params = {"ADD", "DOCLINKS"};
            throw new MXAccessException("access", "method", params);
        }
    }

    /**
     * Registers for the add, update and delete work order topics when constructed, because the
     * field initializers run before the constructor body. After a commit whose event object is the
     * given work order, it updates that work order's ancestor records and unregisters. Events for
     * other objects leave it registered.
     */
    class PostCommitParentChange implements EventListener {
        private AncestorManager woam = null;

        private int changeIDAdd_WO = MXServer.getEventTopicTree().register("maximo.workorder.add", this);

        private int changeIDUpdate_WO = MXServer.getEventTopicTree().register("maximo.workorder.update", this);

        private int changeIDDelete_WO = MXServer.getEventTopicTree().register("maximo.workorder.delete", this);

        private WO wo = null;

        public PostCommitParentChange(WO parentMbo) throws MXException, RemoteException {
            wo = parentMbo;
        }

        /**
         * Unregisters all three topics with the ids stored at registration.
         */
        public void cancel() throws MXException {
            MXServer.getEventTopicTree().unregister("maximo.workorder.add", changeIDAdd_WO);
            MXServer.getEventTopicTree().unregister("maximo.workorder.update", changeIDUpdate_WO);
            MXServer.getEventTopicTree().unregister("maximo.workorder.delete", changeIDDelete_WO);
        }

        public boolean eventValidate(EventMessage event) throws MXException {
            return true;
        }

        public void preSaveEventAction(EventMessage event) throws MXException {
        }

        public void eventAction(EventMessage event) throws MXException {
        }

        /**
         * A RemoteException while updating ancestors is printed, and the listener then stays
         * registered.
         */
        public void postCommitEventAction(EventMessage event) throws MXException {
            try {
                if (event.getEventObject() == wo) {
                    AncestorManager.updateAncestorRecords(wo);

                    cancel();
                }
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        }

        private static final String listenedForEventAdd_WO = "maximo.workorder.add";

        private static final String listenedForEventUpdate_WO = "maximo.workorder.update";

        private static final String listenedForEventDelete_WO = "maximo.workorder.delete";
    }

    /**
     * Orders job plan tasks by TASKSEQUENCE, then by JPTASK, both ascending. For example, (10,2)
     * comes before (10,5), which comes before (20,1). A read error makes the two tasks compare
     * equal.
     */
    class compareJPTask implements Comparator {
        public compareJPTask() {
        }

        public int compare(Object tasko1, Object tasko2) {
            try {
                int spot1 = ((JobTaskRemote) tasko1).getInt("TASKSEQUENCE");
                int spot2 = ((JobTaskRemote) tasko2).getInt("TASKSEQUENCE");
                int spot1s = ((JobTaskRemote) tasko1).getInt("JPTASK");
                int spot2s = ((JobTaskRemote) tasko2).getInt("JPTASK");
                if ((spot1 < spot2) || ((spot1 == spot2) && (spot1s < spot2s))) {
                    return -1;
                }
                if ((spot1 == spot2) && (spot1s == spot2s)) {
                    return 0;
                }
                return 1;
            } catch (MXException e) {
                e.printStackTrace();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }

            return 0;
        }
    }
}
