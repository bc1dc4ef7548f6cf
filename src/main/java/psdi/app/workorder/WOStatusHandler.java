package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.inventory.InventoryServiceRemote;
import psdi.app.pm.PMRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.security.Privilege;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.MaxVarServiceRemote;
import psdi.util.BitFlag;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WOStatusHandler extends StatusHandler
{
    StatefulMbo parent = null;
  
    /**
     * Constructor
     */
    public WOStatusHandler(StatefulMbo parent)
    {
        super(parent);
        this.parent = parent;
    }

    private static final String unapprList = "WAPPR,APPR,WMATL,WSCH,INPRG";
    private static final String apprList = "WAPPR,WSCH";
    private static final String wmatlList = "WAPPR,APPR,WSCH,INPRG";
    private static final String inprgList = "WAPPR,APPR,WSCH,WMATL";
    private static final String compList = "WAPPR,APPR,WSCH,WMATL,INPRG";
    private static final String closeList = "WAPPR,APPR,WSCH,WMATL,INPRG,COMP";
    private static final String cancelList = "WAPPR,APPR,WSCH,WMATL";

    /**
     * Check validity of user's transition request
     * This method verifies that the requested status may follow the current
     * status in the work status flow
     *
     * @param currentStatus Internal value of the current status of the work order
     *
     * @param requestedStatus Internal value of the status the user is trying to
     *        place the WO into
     *
     * @exception MXException
     *   Thrown in the case where the current status may not be followed by the
     *   requested status, or where the requested status is WSCH
     */
    private void possibleStatusChange(String currentStatus, String requestedStatus) throws MXException, RemoteException {
        Object params[] = new Object[2];
        params[0] = parent.getString("wonum");
        params[1] = parent.getString("status");

        // Each list holds the statuses a request may come from. For example, asking for APPR while
        // INPRG fails, because "WAPPR,WSCH" does not contain INPRG.
        if (requestedStatus.equals("WAPPR") && unapprList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "unappr", params);
        } else if (requestedStatus.equals("APPR") && ("," + apprList + ",").indexOf("," + currentStatus + ",") == -1) {
            throw new MXAccessException("workorder", "wappr", params);
        } else if (requestedStatus.equals("WMATL") && wmatlList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "wmatl", params);
        } else if (requestedStatus.equals("INPRG") && inprgList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "inprg", params);
        } else if (requestedStatus.equals("COMP") && compList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "comp", params);
        } else if (requestedStatus.equals("CLOSE") && closeList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "close", params);
        } else if (requestedStatus.equals("CAN") && cancelList.indexOf(currentStatus) == -1) {
            throw new MXAccessException("workorder", "can", params);
        } else if (requestedStatus.equals("WSCH")) {
            /* This status can't be requested directly.
             */
            throw new MXAccessException("workorder", "wsch", params);
        }
    }

    public void checkStatusChangeAuthorization(String status) throws MXException, RemoteException {
        String internalStatusVal = parent.getTranslator().toInternalString("WOSTATUS", status);

        /* No status change is authorized in history edit.
         */
        if (internalStatusVal.equals("HISTEDIT")) {
            throw new MXAccessException("access", "notauthorized");
        }

        /* Waitsched is set by the system only.
         */
        if (internalStatusVal.equals("WSCH")) 
            throw new MXAccessException("access", "notauthorized");

        checkUserSecurity(internalStatusVal);
    }

    public void canChangeStatus(String currentStatus, String requestedStatus, long accessModifier) throws MXException, RemoteException {
        // Bit value 2 of the access modifier marks a system change.
        boolean systemChange = (new BitFlag(accessModifier)).isFlagSet(2L);

        /* A work order in workflow may only change status through a system
         * change.
         */
        if (((WO)(parent)).isRecordInWorkflow()  && !systemChange)
        {
            Object params[] = new Object[1];
            params[0] = parent.getString("wonum");
            throw new MXAccessException("WORKFLOW", "IllegalStatusChange", params);
        }

        String currentInternalStatus = parent.getTranslator().toInternalString("WOSTATUS", currentStatus);
        String requestedInternalStatus = parent.getTranslator().toInternalString("WOSTATUS", requestedStatus);
        if (requestedInternalStatus == null)
            requestedInternalStatus = "";   // not in WOSTATUS: refused below as invalidstatus
        boolean doStatusCheck = true;

        //during the processing of the generated work orders the change counts as a system change
        if (MXServer.getBulletinBoard().isPosted("PM.GeneratingWork"))
        	systemChange = true;
        if (systemChange) 
        {
            if (requestedInternalStatus.equals("WSCH"))
            {
                doStatusCheck = false;
            } 
            else if (currentInternalStatus.equals("WMATL") &&
                    requestedInternalStatus.equals("APPR"))
            {
                /* No required status ordering check is needed when going from
                 * wmatl to appr.
                 */
                doStatusCheck = false;
            }
        }

        // The order check is skipped only for system changes to WSCH or from WMATL to APPR. Every
        // other request must pass the status lists.
        if (doStatusCheck)
        {
            possibleStatusChange(currentInternalStatus, requestedInternalStatus);
        }

        /* SECURITY POINT FOR STATUS CHANGES!
         */
        if (requestedInternalStatus.equals("WAPPR")) {
            canUnapprove(currentInternalStatus);
        } else if (requestedInternalStatus.equals("APPR")) {
            canApprove(currentInternalStatus);
        } else if (requestedInternalStatus.equals("WMATL")) {
            canWaitMaterial(currentInternalStatus);
        } else if (requestedInternalStatus.equals("INPRG")) {
            canInitiate(currentInternalStatus);
        } else if (requestedInternalStatus.equals("COMP")){
            canComplete(currentInternalStatus);
        } else if (requestedInternalStatus.equals("CLOSE")) {
            canClose(currentInternalStatus);
        } else if (requestedInternalStatus.equals("CAN")) {
            canCancel(currentInternalStatus);
        } else if (requestedInternalStatus.equals("WSCH")) {
            /* Only a system change may go to wait for schedule.
             */
            if (!systemChange) {
                Object params[] = new Object[2];
                params[0] = parent.getString("wonum");
                params[1] = parent.getString("status");
                throw new MXAccessException("workorder", "wsch", params);
            }
        } else {
            Object [] params = new Object[1];
            params[0] = requestedStatus;
            throw new MXAccessException("workorder", "invalidstatus", params);
        }

        // The user's application option is checked only for an existing record outside workflow
        // under a user change. This is in addition to the isChangeOK check above.
        if (!((WO) parent).toBeAdded() && !((WO) parent).isRecordInWorkflow() && !systemChange) 
        {
            checkUserSecurity(requestedInternalStatus);
        }
    }
    
    private String application = null;
    private boolean needApplication = true;
    private String getApplication() throws RemoteException
    {
        // The lookup runs once per handler. A null result is cached too, so later calls skip the
        // owner walk.
        if (this.needApplication)
        {
            this.application = parent.getThisMboSet().getApp();
            if (this.application == null || this.application.trim().equals("")) {
            	// fall back to the application of the nearest owner that has one
            	for (MboRemote owner = parent.getOwner(); owner!=null ; owner = owner.getOwner()) {
            		this.application = owner.getThisMboSet().getApp();
            		if (this.application != null && !this.application.trim().equals(""))
            			break;
            	}
            }
            this.needApplication = false;
        }
        return this.application;
    }
    
    /**
     * Check that the user has the application option for the requested status.
     *
     * @exception MXException
     *   Thrown in the case where the user is not authorized
     */
    void checkUserSecurity(String requestedStatus) throws MXException, RemoteException
    {
        // No application means no privilege check at all. An application with no option for the
        // status is denied below.
        if (getApplication() == null)
        {
            // some applications don't have permissions attached
            return;
        }

        String optionName = getOptionName(requestedStatus);

        Privilege privilege = parent.getMboServer().getPrivilege(parent.getUserInfo(), getApplication());
        // A status with no option name is always denied.
        if (optionName == null || !privilege.asBoolean(optionName))
            throw new MXAccessException("access", "notauthorized");
    }

    /**
     * Check if the user has the authority to perform a transition.
     * @return True if the user can transition and false if not.
     */
    boolean isChangeOK(String currentStatus, String requestedStatus)
    throws MXException, RemoteException
    {
        // this is a new work order so it's ok
        if (((WO) parent).toBeAdded()) {
            return true;
        }

        // workflow has already checked
        if (((WO) parent).isRecordInWorkflow()) {
            return true;
        }

        // some applications don't have permissions attached
        if (getApplication() == null)
        {
            return true;
        }

        String requestedOptionName = getOptionName(requestedStatus);
        String currentOptionName = getOptionName(currentStatus);

        Privilege privilege = parent.getMboServer().getPrivilege(parent.getUserInfo(), getApplication());

        // something has gone wrong
        if (requestedOptionName == null)
        {
            return false;
        }

        // go back once allowed
        if (requestedOptionName.equals("CANCEL"))
        {
            return privilege.asBoolean(requestedOptionName);
        }

        // go back once allowed
        if (requestedOptionName.equals("UNDOAPPR"))
        {
            return privilege.asBoolean(requestedOptionName);
        }

        /* going forward needs every option between the current and the
         * requested status
         */
        Vector statusProgression = getStatusProgression();
        int currentStatusIndex = statusProgression.indexOf(currentOptionName);
        int requestedIndex = statusProgression.indexOf(requestedOptionName);

        // going back only needs the option of the requested status
        if (currentStatusIndex > requestedIndex)
        {
          return privilege.asBoolean(requestedOptionName);
        }

        // Worked example: APPR maps to option APPR (index 1) and COMP to COMP (index 3), so moving
        // APPR to COMP needs both INIT and COMP. An unknown current status gives index -1, so
        // every option from UNDOAPPR up to the requested one is required.
        for (int i = currentStatusIndex + 1; i <= requestedIndex; i++)
        {
            if (!privilege.asBoolean((String) statusProgression.get(i)))
            {
                return false;
            }
        }

        return true;
    }

    private static Vector spVector = null;

    protected static Vector getStatusProgression()
    {
        if (spVector == null)
        {
            spVector = new Vector();

            // UNDOAPPR and APPR can be out of order
            // all others must be held in order going forward
            spVector.add("UNDOAPPR");

            // approve can happen independently of the level they are currently
            spVector.add("APPR");

            spVector.add("INIT");
            spVector.add("COMP");
            spVector.add("CLOSE");
        }

        return spVector;
    }

    /* map an internal status to its application option name
     */
    String getOptionName(String requestedStatus)
    {
        String optionName = null;
        // WMATL and WSCH share the APPR option, so waiting for material or for schedule needs
        // approval rights. An unmapped status returns null.
        if (requestedStatus.equals("APPR") ||
            requestedStatus.equals("COMP") ||
            requestedStatus.equals("CLOSE"))
        {
            optionName = requestedStatus;
        }
        else if (requestedStatus.equals("WMATL"))
        {
            optionName = "APPR";
        }
        else if (requestedStatus.equals("CAN"))
        {
            optionName = "CANCEL";
        }
        else if (requestedStatus.equals("INPRG"))
        {
            optionName = "INIT";
        }
        else if (requestedStatus.equals("WAPPR"))
        {
            optionName = "UNDOAPPR";
        }
        else if (requestedStatus.equals("WSCH"))
        {
            optionName = "APPR";
        }

        return optionName;
    }

    void canUnapprove(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "WAPPR")) {
            throw new MXAccessException("access", "notauthorized");
        } else {
            return;
        }
    }
    
    void canWaitMaterial(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "WMATL")) {
            throw new MXAccessException("access", "notauthorized");
        } else {
            return;
        }
    }

    void canApprove(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "APPR")) {
            throw new MXAccessException("access", "notauthorized");
        }

        String negavail = parent.getMboServer().getMaxVar().getString("NEGATIVEAVAIL", parent.getUserInfo());
        if (!negavail.equals("DISALLOW"))
        {
            return;     //nothing to check
        }
        
        //check for negative inventory here
        Hashtable matls = new Hashtable();
        MboSetRemote wpmset = parent.getMboSet("WPMATERIAL");
        int i = 0;
        while (true) 
        {
            MboRemote wpm = wpmset.getMbo(i);
            if (wpm == null)
                break;
            if (wpm.getBoolean("DirectReq"))
                { i++; continue; }
            MaterialUsage mu = new MaterialUsage(wpm.getString("ItemNum"), wpm.getString("Location"), wpm.getDouble("ItemQty"));
            // Entries are keyed by itemnum and storeroom only, and the stored key is also the
            // value. combine therefore adds to the entry already in the table. For example, lines
            // of 2 and 3 of one item from one store give a single check for 5.
            MaterialUsage mu2 = (MaterialUsage)matls.get(mu);
            if (mu2 == null)
                matls.put(mu, mu);
            else
                mu2.combine(mu);
            i++;
        }
        // Nothing was gathered, so there is no inventory service lookup.
        if (i == 0) return; //nothing to check
        InventoryServiceRemote invsr = (InventoryServiceRemote)MXServer.getMXServer().lookup("INVENTORY");
        Enumeration e = matls.elements();
        while (e.hasMoreElements())
        {
            MaterialUsage mu = (MaterialUsage) e.nextElement();
            // Each combined quantity is checked once per item and storeroom, only when
            // NEGATIVEAVAIL is DISALLOW.
            invsr.canGoNegative(parent.getUserInfo(), mu.usedQuantity, mu.itemnum, mu.storeroom);
        }
    }

    private class MaterialUsage
    {
        private String itemnum;
        private String storeroom;
        private double usedQuantity;
        
        MaterialUsage(String itemnum, String storeroom, double usedQuantity)
        {
            this.itemnum = itemnum;
            this.storeroom = storeroom;
            this.usedQuantity = usedQuantity;
        }
        
        /**
         * The hash uses the same two fields as equals and ignores usedQuantity, so combine may
         * change an entry while it sits in the Hashtable.
         */
        public int hashCode()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(itemnum).append("~").append(storeroom);
            return sb.toString().hashCode();
        }
        
        public boolean equals(Object o)
        {
            
            MaterialUsage mu = (MaterialUsage) o;
            return (itemnum.equals(mu.itemnum) && storeroom.equals(mu.storeroom));
        }
        
        public void combine(MaterialUsage mu)
        {
            usedQuantity += mu.usedQuantity;
        }
        
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Item: ").append(itemnum).append(", Store: ").append(storeroom).append(", quantity = ").append(usedQuantity);
            return sb.toString();
        }
    }

    void canInitiate(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "INPRG")) {
            throw new MXAccessException("access", "notauthorized");
        } else {
            return;
        }
    }

    void canComplete(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "COMP")) {
            throw new MXAccessException("access", "notauthorized");
        } else {
            return;
        }
    }

    void canClose(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "CLOSE")) {
            throw new MXAccessException("access", "notauthorized");
        } else {
            // Closing is refused while open purchase order receipts exist, when CHECKOPENPOS is
            // on.
            checkOpenPOs();
        }
    }

    /**
     * cancel is different from the rest because we only allow the user to
     * cancel when no actuals have been reported.
     */
    void canCancel(String currentStatus)
            throws MXException, RemoteException {
        if (!isChangeOK(currentStatus, "CAN")) {
            throw new MXAccessException("access", "notauthorized");
        } else if (parent.getDouble("actmatcost") != 0.0D ||
                parent.getDouble("actlabcost") != 0.0D ||
                parent.getDouble("acttoolcost") != 0.0D ||
                parent.getDouble("actservcost") != 0.0D ||
                parent.getDouble("actlabhrs") != 0.0D) {
            Object params[] = new Object[1];
			params[0] = parent.getString("wonum");
			
            throw new MXAccessException("workorder", "actuals", params);
        } else {
            // Open purchase orders are checked only after the option and actuals checks pass.
            checkOpenPOs();
        }
    }

    /**
     * determine if the MAXVAR says to check for open POs
     */
    private void checkOpenPOs()
    throws MXException, RemoteException {
        MaxVarServiceRemote mxVars = parent.getMboServer().getMaxVar();
        UserInfo userInfo = parent.getUserInfo();
        String checkOpenPOs;
        // A failed lookup of CHECKOPENPOS counts as disabled. The check runs only when the value
        // is non-blank and also true as a boolean.
        try {
            checkOpenPOs = mxVars.getString("CHECKOPENPOS", userInfo);
        }
        catch (Exception ex) {
            // if this maxvar is missing, then don't perform the check
            checkOpenPOs = null;
        }
        boolean checkPOs = (checkOpenPOs != null) && 
                            !checkOpenPOs.equals("") && 
                            mxVars.getBoolean("CHECKOPENPOS", userInfo);
        if (checkPOs) {
            // check for open POs on this WO or child WOs
            if (!parent.getMboSet("POLINERECEIPTS").isEmpty()) {
                Object [] params = {parent.getString("wonum")};
                throw new MXAccessException("workorder", "openpoexist", params);
            }
            // Child work orders are searched only when CHANGECHILDSTATUS is set on this work
            // order.
            if (parent.getBoolean("CHANGECHILDSTATUS")) {
                checkOpenPOsOnChildWO(parent.getMboSet("SHOWWOHIERARCHY"));
            }
        }
    }
        
    /**
     * look thru children WOs for open POs
     */
    private void checkOpenPOsOnChildWO(MboSetRemote zwosr)
            throws MXException, RemoteException {
        if (!zwosr.isEmpty()) {
            int i = 0;
            MboRemote zmbor = zwosr.getMbo(i);
            while (zmbor != null) {
                // The hierarchy set also holds this work order, which was already checked above,
                // so it is skipped by wonum.
                if (!zmbor.getString("wonum").equals(parent.getString("wonum")) && 
                    !zmbor.getMboSet("POLINERECEIPTS").isEmpty()) 
                {
                    Object params[] = new Object[1];
                    params[0] = zmbor.getString("wonum");
                    throw new MXAccessException("workorder", "openpoexist", params);
                }
                i++;
                zmbor = zwosr.getMbo(i);                    
            } 
        }
    }

    /**
     * fires the event action for a particular status change. Sets the
     * status to the Requested status value.
     */
    public void changeStatus(String currentStatus, String requestedStatus, Date statusdate, String memo) throws MXException, RemoteException {
        // statusdate may not be earlier than the stored status date. An equal time is accepted.
        if (statusdate.getTime() < ((Date) parent.getDate("statusdate")).getTime()) {
            Object[] params = new Object[1];
            params[0] = parent.getString("wonum");
            throw new MXApplicationException("workorder", "statusdate", params);
        }

        /* Translate both statuses to their internal values.
         */
        String internalCurrentStatus = parent.getTranslator().toInternalString("WOSTATUS", currentStatus);
        String internalRequestedStatus = parent.getTranslator().toInternalString("WOSTATUS", requestedStatus);
        // The date is written before dispatch, even when no branch below matches.
        parent.setValue("statusdate", statusdate, NOACCESSCHECK);

        if (internalRequestedStatus.equals("APPR")) {
            approve(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("INPRG")) {
            initiate(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("WMATL")) {
            waitForMaterial(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("WAPPR")) {
            unapprove(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("COMP")) {
            complete(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("CLOSE")) {
            close(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("CAN")) {
            cancel(internalCurrentStatus, requestedStatus, statusdate);
        } else if (internalRequestedStatus.equals("WSCH")) {
            waitSched(requestedStatus, statusdate);
        }
    }

    /**
     * workorder approve.
     */
    void approve(String currentStatus, String requestedStatus, Date statusdate)
            throws MXException, RemoteException 
    {
        // Rates and reserves are handled only when coming from WAPPR. From any other status, only
        // the status is set.
        if (currentStatus.equals("WAPPR")) {
            boolean directReq = approveWorkOrder(false, statusdate);
            if (directReq == false) {
                parent.setValue("status", requestedStatus,
                                NOACCESSCHECK);
            } else {
                /* There is a direct request. Let's put in wmatl status where
                 * this is applicable.
                 */
                parent.setValue("status", 
                                parent.getTranslator().
                                    toExternalDefaultValue("WOSTATUS",
                                                           "WMATL"),
                                NOACCESSCHECK);
            }
        } else {
            parent.setValue("status", requestedStatus,
                            NOACCESSCHECK);
        }

    }

    /**
     * Refresh the rates of the plans and create inventory reserves.
     *
     * Returns a boolean whether there are any direct requests.
     */
    private boolean approveWorkOrder(boolean addIncludedWO, Date statusdate)
            throws MXException, RemoteException {
        boolean directReq = false;

        /* Update the tools.
         */
        MboSetRemote wptools = parent.getMboSet("WPTOOL");
        for (int t = 0; ; t++) {
            WPTool wptool = (WPTool) wptools.getMbo(t);
            if (wptool == null) {
                break;
            } else if (parent.getString("wonum").equals(wptool.getString("wonum"))) {
                wptool.refreshRate();
            }
        }

        /* Update the labors.
         */
        MboSetRemote wplabors = parent.getMboSet("WPLABOR");
        for (int l = 0; ; l++) {
            WPLabor wplabor = (WPLabor) wplabors.getMbo(l);
            if (wplabor == null) {
                break;
            } else if (parent.getString("wonum").equals(wplabor.getString("wonum"))) {
                wplabor.refreshRate();
            }
        }

        /* Update the material and note any direct requests.
         */
        WPMaterialSet wpmatls = (WPMaterialSet)
                                    parent.getMboSet("WPMATERIAL");
        for (int m = 0; ; m++) {
            WPMaterial wpmatl = (WPMaterial) wpmatls.getMbo(m);
            if (wpmatl == null) {
                break;
            } else if (parent.getString("wonum").equals(wpmatl.getString("wonum"))) {
                wpmatl.refreshRate();
                if (wpmatl.getBoolean("directreq")) {
                    directReq = true;
                }
            }

        }
       
        // Reserves are created after all material rates are refreshed. addIncludedWO is true only
        // on the path from initiate.
        wpmatls.createInvReserves(statusdate, addIncludedWO);

        /* Copy the estimates into the estimated at approval fields.
         */
        parent.setValue("estatapprlabhrs",
                        parent.getDouble("estlabhrs"),
                        NOACCESSCHECK);
        parent.setValue("estatapprlabcost",
                        parent.getDouble("estlabcost"),
                        NOACCESSCHECK);
        parent.setValue("estatapprmatcost",
                        parent.getDouble("estmatcost"),
                        NOACCESSCHECK);
        parent.setValue("estatapprtoolcost",
                        parent.getDouble("esttoolcost"),
                        NOACCESSCHECK);
        parent.setValue("estatapprservcost",
                        parent.getDouble("estservcost"),
                        NOACCESSCHECK);
        return directReq;
    }

    /**
     * Moves the work order into progress, approving it first when it is
     * waiting for approval.
     */
    void initiate(String currentStatus, String requestedStatus, Date statusdate)
            throws MXException, RemoteException {
        if (currentStatus.equals("WAPPR")) {
            // Approval replaces the init flag step on this path. From other statuses, existing
            // reserves get initflag set to true.
            approveWorkOrder(true, statusdate);
        } else {
            /* Turn on the reserve init flags.
             */
            setReserveInitFlag(true);
        }
            
        // ActStart is filled only when it is empty and SETACTSTARTONINIT is true.
        if (parent.isNull("actstart") &&
            parent.getMboServer().getMaxVar().getBoolean("SETACTSTARTONINIT",
                                                      parent.getUserInfo()))
        {
            setActualStart(statusdate);
        }
        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }
    
    private void setActualStart(Date statusdate)
            throws MXException, RemoteException
    {
        // actstart can't be in the future
        Date today = MXServer.getMXServer().getDate();
        if (statusdate.after(today)) {
            statusdate = today;
        }
        if (!parent.isNull("ActFinish") && statusdate.after(parent.getDate("ActFinish"))) {
        	parent.setValueNull("ActFinish", NOACCESSCHECK);
    	}
        
        parent.setValue("ActStart", statusdate, NOACCESSCHECK);
    }

    /**
     * Moves the work order back to waiting for approval, deleting its
     * reserves and clearing the estimated at approval fields.
     */
    void unapprove(String currentStatus, String requestedStatus, Date statusdate)
            throws MXException, RemoteException 
    {
        WPMaterialSet wpmatls = (WPMaterialSet)
                                    parent.getMboSet("WPMATERIAL");
        // Reserves are deleted before the rates are refreshed and the status goes back to WAPPR.
        wpmatls.deleteInvReserves();

        /* Clear the estimated at approval fields.
         */

        parent.setValue("estatapprlabcost",
                        0.0,
                        NOACCESSCHECK);
        parent.setValue("estatapprlabhrs",
                        0.0,
                        NOACCESSCHECK);
        parent.setValue("estatapprmatcost",
                        0.0,
                        NOACCESSCHECK);
        parent.setValue("estatapprservcost",
                        0.0,
                        NOACCESSCHECK);
        parent.setValue("estatapprtoolcost",
                        0.0,
                        NOACCESSCHECK);
        
         /* Update the tools.
         */
        MboSetRemote wptools = parent.getMboSet("WPTOOL");
        // Unlike approval, every tool, labor and material row is refreshed here, whatever its
        // wonum.
        for (int t = 0; ; t++) {
            WPTool wptool = (WPTool) wptools.getMbo(t);
            if (wptool == null) {
                break;
            } else {
                wptool.refreshRate();
            }
        }

        /* Update the labors.
         */
        MboSetRemote wplabors = parent.getMboSet("WPLABOR");
        for (int l = 0; ; l++) {
            WPLabor wplabor = (WPLabor) wplabors.getMbo(l);
            if (wplabor == null) {
                break;
            } else {
                wplabor.refreshRate();
            }
        }

        /* Update the materials.
         */
        MboSetRemote wpmatlset = parent.getMboSet("WPMATERIAL");

        for (int m = 0; ; m++) {
            WPMaterial wpmatl = (WPMaterial) wpmatlset.getMbo(m);
            if (wpmatl == null) {
                break;
            } else {
                wpmatl.refreshRate();
            }

        }

        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }

    /* set the init flag on all inventory reserves of the work order
     */
    void setReserveInitFlag(boolean initFlag) throws MXException, RemoteException {
        MboSetRemote invreserves = parent.getMboSet("INVRESERVE");

        for (int j = 0; ; j++) {
            MboRemote invreserve = invreserves.getMbo(j);
            if (invreserve == null) {
                break;
            } else {
                invreserve.setValue("initflag", initFlag,
                                    NOACCESSCHECK);
            }
        }
    }

    void waitForMaterial(String currentStatus, String requestedStatus, Date statusdate)
    throws MXException, RemoteException {
        // From WAPPR the work order is approved without included work orders. From INPRG the
        // reserve init flags are turned off. Other statuses only change the status.
        if (currentStatus.equals("WAPPR")) {
            approveWorkOrder(false, statusdate);
        } else if (currentStatus.equals("INPRG")) {
            setReserveInitFlag(false);
        }
        
        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }

    /**
     * Sets the actual start and finish, updates the PM and the assignments
     * and completes the work order.
     */
    void complete(String currentStatus, String requestedStatus, Date statusdate)
	throws MXException, RemoteException {
		
		Date actualStartDate = null;
		Date actualFinishDate = null;
		
        actualStartDate = getActualStartDate();
        actualFinishDate = getActualFinishDate();
        
        //If WO goes directly from approve to complete without clicking initiate set the actual start/finish to statusdate
        
        if ((actualStartDate == null) && (actualFinishDate == null))
        {
            actualStartDate = statusdate;
            actualFinishDate = statusdate;
        }
        else if ((actualStartDate != null) && (actualFinishDate == null))
		{
			actualFinishDate = statusdate;
   		}
   		else if ((actualStartDate == null) && (actualFinishDate != null))
        {
			actualStartDate = actualFinishDate;
		}
		   	    	  
  		
    	// ActStart is written before actfinish on purpose. setActualStart may clear ActFinish when
    	// the start lies after it, and the value set next puts the derived finish back.
    	setActualStart(actualStartDate);
    	parent.setValue("actfinish", actualFinishDate, NOACCESSCHECK); 
	    	    
        /* If previous status is not in progress, go through initiate first.
         */
        if (!currentStatus.equals("INPRG")) {
	 	 	
            // ActStart is already non-null here, so initiate's SETACTSTARTONINIT step leaves it
            // alone. Coming from WAPPR, initiate also approves first, which refreshes rates and
            // creates reserves.
            initiate(currentStatus, requestedStatus, statusdate);   

        }
        
        /* Update the PM the work order is based on.
         */
        if (!parent.isNull("pmnum")) updatePMData();
        
        completeAssignments();

        /*  Delete any reservations when <option>WOSTATUSCLEARRESV</option> is <value>COMPLETE</value>
         */
                        
        String mxreservepass = parent.getMboServer().getMaxVar().getString("WOSTATUSCLEARRESV", parent.getUserInfo());    
        // Reserves are deleted exactly once along the complete and close path. complete deletes
        // them only when WOSTATUSCLEARRESV is COMPLETE. close deletes them for any other non-null
        // value. When the variable is null, neither step deletes them.
        if (mxreservepass != null && mxreservepass.equalsIgnoreCase("COMPLETE")) {
        	WPMaterialSet wpmatls = (WPMaterialSet)
                                    parent.getMboSet("WPMATERIAL");
        	wpmatls.deleteInvReserves();
        }

        
        /*  Update the equipment history file depending upon the value of <option>EQHIST_ON_WOSTATUS</option>
         */
        String mxequipmenthist = parent.getMboServer().getMaxVar().getString("EQHIST_ON_WOSTATUS", parent.getUserInfo());
        if (mxequipmenthist != null && mxequipmenthist.equalsIgnoreCase("COMPLETE")) {
        	updateEquipmentData();
        }
        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }

    /**
     * Closes the work order, completing it first when it is not complete.
     */
    void close(String currentStatus, String requestedStatus, Date statusdate)
            throws MXException, RemoteException 
    {
        // A work order that is not COMP goes through completion first, including actual dates, the
        // PM update and assignments.
        if (!currentStatus.equals("COMP")) 
        {
            complete(currentStatus, requestedStatus, statusdate);
        }
      
        
        /*  Delete any reservations unless <option>WOSTATUSCLEARRESV</option> is <value>COMPLETE</value>.
         */

        String mxreservepass = parent.getMboServer().getMaxVar().getString("WOSTATUSCLEARRESV", parent.getUserInfo());  
                
        // Works with the check in complete: a value of COMPLETE means the reserves were already
        // removed when the work order was completed.
        if (mxreservepass != null && (!mxreservepass.equalsIgnoreCase("COMPLETE"))) {
        	WPMaterialSet wpmatls = (WPMaterialSet)
        	parent.getMboSet("WPMATERIAL");
        	wpmatls.deleteInvReserves();
        }
        
        /*  Update the equipment history file depending upon the value of <option>EQHIST_ON_WOSTATUS</option>
         */
        String mxequipmenthist = parent.getMboServer().getMaxVar().getString("EQHIST_ON_WOSTATUS", parent.getUserInfo());
        // Mirrors the EQHIST_ON_WOSTATUS check in complete, so equipment history is written either
        // at completion or at close, not at both.
        if (mxequipmenthist != null && (!mxequipmenthist.equalsIgnoreCase("COMPLETE"))) {
        	updateEquipmentData();
        }
        
        /* Delete all assignments.
         */
        parent.getMboSet("ASSIGNMENT").deleteAll(2L);

        /* Mark the records as history so they will show up when the user
         * retrieves a historical set.
         */
        parent.setValue("historyflag", true,
                        NOACCESSCHECK);
        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }

    void cancel(String currentStatus, String requestedStatus, Date statusdate)
            throws MXException, RemoteException {
        WPMaterialSet wpmatls = (WPMaterialSet) parent.getMboSet("WPMATERIAL");
        wpmatls.deleteInvReserves();
        // The PM is told about the cancellation only when pmnum is set, using the first PM row, if
        // there is one.
        if (!parent.isNull("pmnum")) cancelPMNextDue();

        /* Update the equipment history.
         */

        updateEquipmentData();

        /* Delete all assignments.
         */
        parent.getMboSet("ASSIGNMENT").deleteAll(2L);

        /* Mark the record as history so it will show up when the user
         * retrieves a historical set.
         */
        parent.setValue("historyflag", true,
                        NOACCESSCHECK);
        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }

    /**
     * Only a system change may go to this status.
     */
    void waitSched(String requestedStatus, Date statusdate)
            throws MXException, RemoteException {
         /* Refresh the rates and create the reserve records as in approval.
         */
        approveWorkOrder(false, statusdate);


        parent.setValue("status", requestedStatus,
                        NOACCESSCHECK);
    }
    
    Date getActualStartDate()
	throws MXException, RemoteException
    {
   
    	Date earlylabstart = null, earlystatusdate = null;  
    	  		  	    	    	
    	MaxVarServiceRemote mxVars = parent.getMboServer().getMaxVar();
        UserInfo userInfo = parent.getUserInfo();
        // When SUPPRESSACTCHECK is non-blank and true, labor transactions are ignored and only
        // ActStart and the status history count.
        String checkStartFinishTime = mxVars.getString("SUPPRESSACTCHECK", userInfo);
        boolean checkStartFinish = (checkStartFinishTime != null) && 
                            !checkStartFinishTime.equals("") && 
                            mxVars.getBoolean("SUPPRESSACTCHECK", userInfo);                              			    	    	
    	
    	// we only want to figure out actstart/actfinish from labor trans if
    	// we intend to use it
    	if (!checkStartFinish) 
    	{
    	   	//find the earliest start/start time amongst the labor trans
    	   	MboRemote labortrans = null;
    	   	MboSetRemote labtranset = parent.getMboSet("LABTRANS");
    	  		
    		for (int d = 0; ; d++) {
	   	
	   	        labortrans = labtranset.getMbo(d);
	   	
	   	        if (labortrans == null) {
	   	            break;
	   	        } else {
	   	        	
	   	        	// Create temporary variables to hold actual start/finish in the event
	   	        	// that a value must be supplied.  Start/finish can be null at this point.
	   	        	
		   	    	Date tempLabTransStart = labortrans.getDate("startdate");
		   	    	Date tempLabTransStartTime = labortrans.getDate("starttime");
		   	    	
		   	    	// we need to combine the date and time together
		   	    	if (tempLabTransStartTime != null && tempLabTransStart != null) {
		   	    		Calendar startCal = Calendar.getInstance();
		   	    		Calendar timeCal = Calendar.getInstance();
		   	    		
		   	    		startCal.setTime(tempLabTransStart);
		   	    		timeCal.setTime(tempLabTransStartTime);
		   	    		startCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
		   	    		startCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
		   	    		startCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
		   	    		tempLabTransStart = startCal.getTime();
		   	    	}
		   	    	
		   	    	// don't consider labtran w/ null date as earlier
		   	    	if ((earlylabstart == null) && (tempLabTransStart != null) || 
		   	    		(tempLabTransStart != null && tempLabTransStart.getTime() < earlylabstart.getTime()))
		   	    	{
		   	    		earlylabstart = tempLabTransStart;
		   	    	}	    
	   	        }
	   	    } 
		}   	    	
		
		// combine dates before returning
		
		if (!parent.isNull("ActStart"))
		{
			if (earlylabstart != null && earlylabstart.before((Date) parent.getDate("ActStart"))) {
				return earlylabstart;
			} else {
				return (Date) parent.getDate("ActStart");
			}			
		}
		
		if (earlylabstart != null)
			return earlylabstart;
		
		//otherwise use the earliest date that the status was changed to in progress
		MboRemote wostatus = null;
		MboSetRemote wostatusset = parent.getMboSet("WOSTATUS");
		
		for (int i = 0; ; i++)
		{
			wostatus = wostatusset.getMbo(i);
			
			if (wostatus == null)
			{
				break;
			}
			else
			{
				// Statuses are compared by their internal value, so synonyms of INPRG count too.
				String internalStatus = parent.getTranslator().toInternalString("wostatus", wostatus.getString("status"));
								
				if (internalStatus.equals("INPRG"))
				{
					if (earlystatusdate == null || wostatus.getDate("changedate").getTime() < earlystatusdate.getTime())
					{
						earlystatusdate = wostatus.getDate("changedate");
					}
				}
			}
		}
		
		return earlystatusdate;
    }
    
	private Date getActualFinishDate()
	throws MXException, RemoteException
	{
	
		Date earlylabfinish = null;
	
		MaxVarServiceRemote mxVars = parent.getMboServer().getMaxVar();
	    UserInfo userInfo = parent.getUserInfo();
	    String checkStartFinishTime = mxVars.getString("SUPPRESSACTCHECK", userInfo);
	    boolean checkStartFinish = (checkStartFinishTime != null) && 
	                        !checkStartFinishTime.equals("") && 
	                        mxVars.getBoolean("SUPPRESSACTCHECK", userInfo);                              			    	    	
	
	
		// we only want to figure out actstart/actfinish from labor trans if
		// we intend to use it
		if (!checkStartFinish) 
		{
		   	//find the latest finish/finish time amongst the labor trans
		   	MboRemote labortrans = null;
		   	MboSetRemote labtranset = parent.getMboSet("LABTRANS");
	  		
			for (int d = 0; ; d++) {
			    labortrans = labtranset.getMbo(d);
			
				if (labortrans == null) {
					break;
				} else {
			
					// Create temporary variables to hold actual start/finish in the event
					// that a value must be supplied.  Start/finish can be null at this point.
					
					Date tempLabTransFinish = labortrans.getDate("finishdate");
					Date tempLabTransFinishTime = labortrans.getDate("finishtime");
					
					// we need to combine the date and time together
					if (tempLabTransFinishTime != null && tempLabTransFinish != null) {
						Calendar finishCal = Calendar.getInstance();
						Calendar timeCal = Calendar.getInstance();
			
						finishCal.setTime(tempLabTransFinish);
						timeCal.setTime(tempLabTransFinishTime);
						finishCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
						finishCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
						finishCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
						tempLabTransFinish = finishCal.getTime();
					}
					
			    	// find latest lab trans finish date
					if ((tempLabTransFinish != null) && (earlylabfinish == null))
					{
						earlylabfinish = tempLabTransFinish;
					} 	    	
					
					if ((tempLabTransFinish != null) && (tempLabTransFinish.getTime() > earlylabfinish.getTime()))
					{
						earlylabfinish = tempLabTransFinish;
					}	    	
				}
			} 
		}
	
		//compare the actual finish to the latest labtrans date and return the later
					
		if (!parent.isNull("ActFinish"))
		{
			if (earlylabfinish != null && earlylabfinish.after((Date) parent.getDate("ActFinish"))){
				return earlylabfinish;
			} else {
				return (Date) parent.getDate("ActFinish");
			}			
		}
	
		if (earlylabfinish != null) {
			return earlylabfinish;
		} else {
			return null;
		}
			
	} 

    void updatePMData()
    	throws MXException, RemoteException {
        PMRemote pm = ((WO) parent).getPM();
        // Nothing happens when the work order has no PM.
        if (pm != null) pm.updateUponCompletion(parent);
    }

    void cancelPMNextDue()
        throws MXException, RemoteException {
        PMRemote nextDuePM;

        /* Let the PM know that the work order is cancelled.
         */
        MboSetRemote pmset = parent.getMboSet("PM");
        nextDuePM = (PMRemote) pmset.getMbo(0);
        if (nextDuePM != null) nextDuePM.updateUponCancellation(parent);
    }

    void completeAssignments()
	throws MXException, RemoteException                                                 
    {
        MboRemote owner = parent.getOwner();
        
        // When this work order's owner is an assignment, assignments are left untouched.
        if ((owner == null) || !(owner instanceof AssignmentRemote))
        {
            MboSetRemote assigs = parent.getMboSet("ASSIGNMENT");

            Date actFinish = parent.getDate("actfinish");
            Assignment a = null;

            for (int c = 0; ; c++) {
                a = (Assignment) assigs.getMbo(c);

                if (a == null) {
                    break;
                } else {
                    String completeStatus = a.getTranslator().
                        toExternalDefaultValue("ASSTAT", "COMPLETE");

                    // Only assignments not yet in the external default for COMPLETE are completed,
                    // and they take the work order's actfinish.
                    if (!a.getString("status").equals(completeStatus))
                    {
                        a.completeAssignment(completeStatus, actFinish);
                    }
                }
            }
        }
    }

    void updateEquipmentData()
            throws MXException, RemoteException {
        
        EquipmentRemote equipmentBean = ((WO) parent).getEquipment();
        if (equipmentBean != null) 
        {
            /* Add the actual costs to the equipment's inventory cost when
             * the work order is charged to store.
             */
            if (parent.getBoolean("chargestore")) 
                equipmentBean.incrInvCost(parent.getDouble("actlabcost") +
                                          parent.getDouble("acttoolcost") + 
                                          parent.getDouble("actmatcost") +
                                          parent.getDouble("actservcost"));
        }

        // History is created whenever equipment exists, whether or not chargestore is set.
        if (equipmentBean != null) 
            equipmentBean.createHistoryForWorkOrder(parent.getString("wonum"));
    }

    public void updateMboForStatus(String status)
    	throws MXException, RemoteException {
        
  		/* Set the field editibility flags
  		 */
  		((WO) parent).setFieldEditibilityFlags();
  		
  		/* Set the related set editibility flags.
  		 */
  		((WO) parent).setRelatedSetEditibilityFlags();
  		
  		return;
    }

}
