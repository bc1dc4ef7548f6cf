package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import psdi.app.pr.PRRemote;
import psdi.app.rfq.virtual.RFQChangeStatusSet;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatusHandler;
import psdi.mbo.WFMbo;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class RFQ extends WFMbo implements RFQRemote {
    public RFQ(MboSet ms) throws MXException, java.rmi.RemoteException {
        super(ms);
    }

    public String getProcess() {
        return "RFQ";
    }

    protected MboSetRemote getStatusHistory() throws MXException, RemoteException {
        return getMboSet("RFQSTATUS");
    }

    protected StatusHandler getStatusHandler() {
        return new RFQStatusHandler(this);
    }

    //this method returns the name of the status list domain.
    public String getStatusListName() {
        return "RFQSTAT";
    }

    public void init() throws MXException {
        super.init();
        setFieldFlag(new String[] { "status", "enterby", "statusdate", "historyflag" }, 7L, true);

        try {
            // The record is flagged unless its internal status is null or INPRG. A RemoteException
            // is only printed, so init still completes.
            setFlag(READONLY, !canEditRelatedRFQ());
        } catch (RemoteException rme) {
            rme.printStackTrace();
        }

    }

    /**
     * initialize value on new record
     */
    public void add() throws MXException, RemoteException {
        // New RFQs start in the external value of INPRG, which is the only status that
        // checkInprgStatus accepts.
        setValue("status", getTranslator().toExternalDefaultValue("RFQSTAT", "INPRG"), NOACCESSCHECK);

        setValue("requestedby", getUserInfo().getUserName(), 11L);
        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("enterby", getUserInfo().getUserName(), 11L);

        setValue("priority", 0, 11L);
        setValue("enterdate", MXServer.getMXServer().getDate(), 11L);
        setValue("statusdate", MXServer.getMXServer().getDate(), 11L);
        setValue("changedate", MXServer.getMXServer().getDate(), 11L);

        setValue("historyflag", false, 11L);
        setValue("wfactive", false, 11L);

        // if the labor associated with the current user has a shipto value we'll use that
        boolean copyShipToFromSite = true;
        String userLabor = getUserInfo().getLaborCode();

        if (userLabor != null) {
            // Only a labor record that is not disabled can supply the ship-to.
            SqlFormat sqf = new SqlFormat(getUserInfo(), "laborcode = :1 and ((disabled = :no))");
            sqf.setObject(1, "LABOR", "LABORCODE", userLabor);
            MboSetRemote laborSet = getMboSet("$tempLabor", "LABOR", sqf.format());

            if (!laborSet.isEmpty()) {
                String mshipto = laborSet.getMbo(0).getString("shiptolocation");

                // An empty shiptolocation leaves copyShipToFromSite true, so the site's ship-to is
                // used.
                if (mshipto != null && !mshipto.equals("")) {
                    setValue("shipto", mshipto, 11L);
                    setValue("shiptoattn", userLabor, 11L);
                    copyShipToFromSite = false;
                }
            }
        }

        // reply-to and default ship-to values come from the SITE record
        MboSetRemote siteSet = this.getMboSet("SITE");

        // With no site record, reply-to stays unset, and so does ship-to unless the labor record
        // supplied one.
        if (!siteSet.isEmpty()) {
            MboRemote siteMBO = siteSet.getMbo(0);
            setValue("replyto", siteMBO.getString("billtoaddresscode"), 11L);
            setValue("replytoattn", siteMBO.getString("billtolaborcode"), 11L);

            if (copyShipToFromSite) {
                setValue("shipto", siteMBO.getString("shiptoaddresscode"), 11L);
                setValue("shiptoattn", siteMBO.getString("shiptolaborcode"),
                    11L);

            }
        }
    }

    boolean isModified = false;

    /**
     * update modified value
     */
    public void modify() throws MXException, RemoteException {
        // changedate and changeby are written once per object, on the first modify; later edits
        // keep these values.
        if (!isModified) {
            isModified = true;
            setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
            setValue("changeby", getUserInfo().getUserName(), NOACCESSCHECK);
        }
    }

    // the RFQ number is only generated when the record is to be added.
    public void generateAutoKey() throws RemoteException, MXException {
        // Records that are already stored cannot get a new number. The access error names this
        // object.
        if (toBeAdded()) {
            getMboValue("rfqnum").autoKey();
        } else {
            Object[] params = { getName() };
            throw new MXAccessException("access", "CantGenAutoKey", params);
        }
    }

    public void delete(long accessModifier) throws MXException, java.rmi.RemoteException {
        MboSetRemote rfqlines = getMboSet("RFQLINE");
        // Lines and vendors are deleted before the header.
        rfqlines.deleteAll(2L);

        MboSetRemote rfqVendors = getMboSet("RFQVENDOR");
        rfqVendors.deleteAll(2L);
        super.delete(accessModifier);
    }

    public void canDelete() throws MXException, RemoteException {
        // Only an RFQ in the INPRG status can be deleted.
        checkInprgStatus("cannotdeleterfq");
    }

    public void createRFQLineFromPR(MboRemote pr, MboRemote prLine) throws MXException, RemoteException {
        MboSetRemote rfqlines = getMboSet("RFQLINE");
        MboRemote rfqLine = rfqlines.add();

        // Set rfqlines fields
        rfqLine.setValue("category", prLine.getString("category"), 11L);
        rfqLine.setValue("chargestore", prLine.getString("chargestore"), 11L);
        rfqLine.setValue("conversion", prLine.getString("conversion"), 11L);
        rfqLine.setValue("description", prLine.getString("description"), 11L);
        rfqLine.setValue("description_longdescription", prLine.getString("description_longdescription"),
                11L);
        rfqLine.setValue("eqnum", prLine.getString("eqnum"), 11L);
        rfqLine.setValue("fincntrlid", prLine.getString("fincntrlid"), 11L);
        rfqLine.setValue("gldebitacct", prLine.getString("gldebitacct"), 11L);
        rfqLine.setValue("inspectionrequired", prLine.getString("inspectionrequired"),
                11L);
        rfqLine.setValue("issue", prLine.getString("issue"), 11L);
        rfqLine.setValue("itemnum", prLine.getString("itemnum"), 11L);
        rfqLine.setValue("location", prLine.getString("location"), 11L);
        rfqLine.setValue("manufacturer", prLine.getString("manufacturer"), 11L);
        rfqLine.setValue("modelnum", prLine.getString("modelnum"), 11L);
        rfqLine.setValue("mrnum", prLine.getString("mrnum"), 11L);
        rfqLine.setValue("mrlinenum", prLine.getString("mrlinenum"), 11L);
        rfqLine.setValue("orderqty", prLine.getString("orderqty"), 11L);
        rfqLine.setValue("orderunit", prLine.getString("orderunit"), 11L);
        rfqLine.setValue("prorateservice", prLine.getString("prorateservice"),
                11L);
        rfqLine.setValue("receiptreqd", prLine.getString("receiptreqd"), 11L);
        rfqLine.setValue("remark", prLine.getString("remark"), 11L);
        rfqLine.setValue("remark_longdescription", prLine.getString("remark_longdescription"),
                11L);
        rfqLine.setValue("reqdeliverydate", prLine.getString("reqdeliverydate"),
                11L);
        rfqLine.setValue("requestedby", prLine.getString("requestedby"), 11L);
        // The rfql and rfqlin fields are filled from the PR line's rl and rlin fields, with a
        // different access modifier from the rest.
        rfqLine.setValue("rfql1", prLine.getString("rl1"), NOACCESSCHECK);
        rfqLine.setValue("rfql2", prLine.getString("rl2"), NOACCESSCHECK);
        rfqLine.setValue("rfql3", prLine.getString("rl3"), NOACCESSCHECK);
        rfqLine.setValue("rfql4", prLine.getString("rl4"), NOACCESSCHECK);
        rfqLine.setValue("rfql5", prLine.getString("rl5"), NOACCESSCHECK);
        rfqLine.setValue("rfql6", prLine.getString("rl6"), NOACCESSCHECK);
        rfqLine.setValue("rfql7", prLine.getString("rl7"), NOACCESSCHECK);
        rfqLine.setValue("rfql8", prLine.getString("rl8"), NOACCESSCHECK);
        rfqLine.setValue("rfql9", prLine.getString("rl9"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin1", prLine.getString("rlin1"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin2", prLine.getString("rlin2"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin3", prLine.getString("rlin3"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin4", prLine.getString("rlin4"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin5", prLine.getString("rlin5"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin6", prLine.getString("rlin6"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin7", prLine.getString("rlin7"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin8", prLine.getString("rlin8"), NOACCESSCHECK);
        rfqLine.setValue("rfqlin9", prLine.getString("rlin9"), NOACCESSCHECK);
        rfqLine.setValue("schargecode", prLine.getString("schargecode"), 11L);
        rfqLine.setValue("service", prLine.getString("service"), 11L);
        rfqLine.setValue("storeloc", prLine.getString("storeloc"), 11L);
        // supervisor comes from the PR header, not from the PR line.
        rfqLine.setValue("supervisor", pr.getString("supervisor"), 11L);

        rfqLine.setValue("wonum", prLine.getString("wonum"), 11L);
        rfqLine.setValue("refwo", prLine.getString("refwo"), 11L);
        rfqLine.setValue("taskid", prLine.getString("taskid"), 11L);
        
        //link the PR line to the newly generated RFQ line
        prLine.setValue("rfqnum", rfqLine.getString("rfqnum"), 11L);
        prLine.setValue("rfqlinenum", rfqLine.getString("rfqlinenum"), 11L);
        prLine.setValue("rfqlineid", rfqLine.getString("rfqlineid"), 11L);

    }

    public void createRFQVendorFromPR(MboRemote pr, MboRemote prl) throws MXException, RemoteException {
        // Set RFQVendors field
        MboRemote rfqVendor = getMboSet("RFQVENDOR").add(2L);
        rfqVendor.setValue("buyahead", pr.getString("buyahead"), 11L);
        rfqVendor.setValue("contact", pr.getString("contact"), 11L);
        rfqVendor.setValue("currencycode", pr.getString("currencycode"), 11L);
        rfqVendor.setValue("customernum", pr.getString("customernum"), 11L);
        rfqVendor.setValue("exchangedate", pr.getString("exchangedate"), 11L);
        rfqVendor.setValue("exchangerate", pr.getString("exchangerate"), 11L);
        rfqVendor.setValue("fob", pr.getString("fob"), 11L);
        rfqVendor.setValue("freightterms", pr.getString("freightterms"), 11L);
        // glcreditacct comes from the PR line; the other fields come from the PR header.
        rfqVendor.setValue("glcreditacct", prl.getString("glcreditacct"), 11L);
        rfqVendor.setValue("inclusive1", pr.getString("inclusive1"), 11L);
        rfqVendor.setValue("inclusive2", pr.getString("inclusive2"), 11L);
        rfqVendor.setValue("inclusive3", pr.getString("inclusive3"), 11L);
        rfqVendor.setValue("inclusive4", pr.getString("inclusive4"), 11L);
        rfqVendor.setValue("inclusive5", pr.getString("inclusive5"), 11L);
        rfqVendor.setValue("internal", pr.getString("internal"), 11L);
        rfqVendor.setValue("paymentterms", pr.getString("paymentterms"), 11L);
        rfqVendor.setValue("shipvia", pr.getString("shipvia"), 11L);
        rfqVendor.setValue("vendor", pr.getString("vendor"), 11L);

        // Find contact record from company and set the email
        MboSetRemote cs = rfqVendor.getMboSet("COMPCONTACT");

        // Only the first contact and the first company are used. When a set is empty, its fields
        // stay unset.
        if (!cs.isEmpty()) {
            MboRemote c = cs.getMbo(0);
            rfqVendor.setValue("email", c.getString("email"), 11L);
        }

        // Find company and set the phones
        cs = rfqVendor.getMboSet("COMPANIES");

        if (!cs.isEmpty()) {
            MboRemote c = cs.getMbo(0);
            rfqVendor.setValue("faxphone", c.getString("fax"), 11L);
            rfqVendor.setValue("phone", c.getString("phone"), 11L);
        }
    }

    public void copyPRToNewRFQ(MboSetRemote prlSet) throws MXException, RemoteException {
        if (prlSet.isEmpty()) {
            return;
        }

        String savePrNum = null;

        RFQRemote wrfq = null;
        MboRemote pr = null;
        MboRemote prl = null;
        String prnum = null;
        boolean newWindow = true;
        int i = 0;

        // Every line is visited, but only selected ones are copied.
        while ((prl = prlSet.getMbo(i)) != null) {
            if (prl.isSelected()) {
                prnum = prl.getString("prnum");

                // if we are on a new prnum, we need to create a new rfq
                if (!prnum.equals(savePrNum)) {
                    // Create RFQ from the PR
                    pr = prl.getMboSet("PR").getMbo(0);

                    wrfq = (RFQRemote) ((PRRemote) pr).createRFQHeaderFromPR(null);

                    // The vendor list is built once, from the first new RFQ, and kept for the rest
                    // of the call. A vendor is therefore added to at most one of the RFQs created
                    // here.
                    if (newWindow) {
                        setUpVendorLookup(wrfq);
                    }

                    if (addVendorList(pr.getString("vendor")) == true)
                        wrfq.createRFQVendorFromPR(pr, prl);

                    savePrNum = prnum;
                }

                // Create RFQLine from the PRLines and Reference the RFQline from the PRline
                wrfq.createRFQLineFromPR(pr, prl);
            }

            i++;
        }

        // nothing was created when no PR line was selected
        if (wrfq != null) {
            wrfq.getThisMboSet().save();
        }
    }
    
    public void copyPRToCurrentRFQ(MboSetRemote prlSet) throws MXException, RemoteException {
        // Both early returns come before the status check, so an RFQ that is not INPRG returns
        // quietly when nothing is selected.
        if (prlSet.isEmpty()) {
            return;
        }
        
        if (prlSet.getSelection().size() == 0) {
            return;
        }

        //Only copy to RFQ if status is INPRG
        checkInprgStatus("cannotCopyPRToRFQ");
        // Sorting by prnum and prlinenum and then resetting to the selection keeps lines of one PR
        // adjacent and in line order. The loop below does not check isSelected, so it relies on
        // the reset leaving only the selected lines.
        prlSet.setOrderBy("prnum, prlinenum");
        prlSet.resetWithSelection();
        String savePrNum = null;

        MboRemote pr = null;
        MboRemote prl = null;
        String prnum = null;

        int i = 0;
        setUpVendorLookup(null);
        while ((prl = prlSet.getMbo(i)) != null) {
            prnum = prl.getString("prnum");

            // A new RFQ vendor is considered only when the PR number changes. The ordering by
            // prnum set above keeps each PR's lines together, so each PR is looked up once.
            if (!prnum.equals(savePrNum)) {
                // Get the PR of this line
                pr = prl.getMboSet("PR").getMbo(0);

                // add to RFQVendors
                if (addVendorList(pr.getString("vendor")) == true){
                    createRFQVendorFromPR(pr, prl);
                }

                savePrNum = prnum;

            }

            // Header fields are taken only from the PR of the first line. copyRFQFromPR fills only
            // empty fields, so later PRs could not change them anyway.
            if (i == 0) {
                copyRFQFromPR(pr);
            }
            // Create RFQLine from the PRLines and Reference the RFQline from the PRline
            createRFQLineFromPR(pr, prl);

            i++;
        }
        // One save covers the vendors, the lines, the header values and the PR line links.
        getMXTransaction().add((MboSetRemote) local(prlSet));
        getThisMboSet().save();
    }

    private Vector rfqVendorList = null;

    private void setUpVendorLookup(MboRemote wrfq) throws MXException, RemoteException {
        // The list is rebuilt on each call. A null argument reads this RFQ's vendors; otherwise it
        // reads the given RFQ's vendors.
        rfqVendorList = new Vector();

        MboSetRemote rfqVendors_s = null;

        // Keep a list of the existing RFQ vendors so each vendor is
        // added only once.
        if (wrfq == null) {
            rfqVendors_s = getMboSet("RFQVENDOR");
        } else {
            rfqVendors_s = wrfq.getMboSet("RFQVENDOR");
        }

        MboRemote v = null;
        int i = 0;

        String v_vendor;
        while ((v = rfqVendors_s.getMbo(i)) != null) {
            v_vendor = v.getString("vendor");

            if (!rfqVendorList.contains(v_vendor)) {
                rfqVendorList.addElement(v_vendor);
            }

            i++;
        }
    }

    private boolean addVendorList(String vendor) throws MXException, RemoteException {
        // This function increases the vector of RFQ vendors that we have
        // Returns true if a rfqvendor should be added
        // Returns false if we should not add the vendor
        if (vendor.equals("")) {
            return false;
        } else if (!rfqVendorList.contains(vendor)) {
            rfqVendorList.addElement(vendor);

            return true;
        }

        return false;
    } 
    
    private static HashSet skipFieldCopy = new HashSet();
    private static boolean isHashSetLoaded = false;
    
    /**
     * override this so that we can add children to the copy
     */
    public MboRemote duplicate() throws MXException, RemoteException {
        // loadup the skip field copy hashset if it hasnt been loaded
        if (!isHashSetLoaded) {
            loadSkipFieldCopyHashSet();
        }
        
        // The skip set must be loaded before copy(), because skipCopyField reads it while field
        // values are copied.
        MboRemote myDuplicate = this.copy();
        
        // copy any related DOCLINKS
        MboSetRemote thisDocLinks = this.getMboSet("DOCLINKS");
        
        if (!thisDocLinks.isEmpty()) {
            thisDocLinks.copy(myDuplicate.getMboSet("DOCLINKS"));
        }
        
        // copy the lines
        MboSetRemote thisRFQLINE = this.getMboSet("RFQLINE");
        
        // Child sets are copied only when they have rows.
        if (!thisRFQLINE.isEmpty()) {
            thisRFQLINE.copy(myDuplicate.getMboSet("RFQLINE"));
        }
        
        // copy the vendors
        MboSetRemote thisRFQVENDOR = this.getMboSet("RFQVENDOR");
        
        if (!thisRFQVENDOR.isEmpty()) {
            thisRFQVENDOR.copy(myDuplicate.getMboSet("RFQVENDOR"));
        }
        
        return myDuplicate;
    }
    
    //this method loads the set of field names that are not copied when the RFQ is duplicated.
    private static void loadSkipFieldCopyHashSet()
    throws MXException, RemoteException
    {
        // The flag is set before the names are added.
        isHashSetLoaded = true;
        skipFieldCopy.add("CHANGEBY");
        skipFieldCopy.add("CHANGEDATE");
        skipFieldCopy.add("CLOSEONDATE");
        skipFieldCopy.add("ENTERBY");
        skipFieldCopy.add("ENTERDATE");
        skipFieldCopy.add("HISTORYFLAG");
        skipFieldCopy.add("ORGID");
        skipFieldCopy.add("PRINTDATE");
        skipFieldCopy.add("REPLYDATE");
        skipFieldCopy.add("REQUESTEDBY");
        skipFieldCopy.add("REQUIREDDATE");
        skipFieldCopy.add("RFQNUM");
        skipFieldCopy.add("SITEID");
        skipFieldCopy.add("STATUS");
        skipFieldCopy.add("STATUSDATE");
        skipFieldCopy.add("WFACTIVE");
        skipFieldCopy.add("WFID"); 
    }    
    
    /**
     * returns true if a field should NOT be copied when MboValuesInfo are
     * being copied.  This list is ONLY for FIELDNAMES native to the 
     * current Mbo object (not related objects!).
     */
    protected boolean skipCopyField(MboValueInfo mlvi) throws RemoteException, MXException
    {
        // Entries are upper-case and matched exactly with contains, so the name given here must be
        // upper-case to be skipped.
        if (skipFieldCopy.contains(mlvi.getName()))
        {
            return true; 
        } else {
            return false;
        }
    }
    
    public void copySpareParts(MboSetRemote prlsp) throws MXException, RemoteException {
        // Populate rfqitemnum with itemnum
        String[] prll4fromattrs = new String[] { "itemnum" };
        String[] prll4toattrs = new String[] { "itemnum" };
        // Only itemnum is copied from each spare-part row into a new RFQ line.
        getMboSet("RFQLINE").copy(prlsp, prll4fromattrs, prll4toattrs);
    }
    
    private void checkInprgStatus(String rfqError) throws MXException, RemoteException{
        String expstatus = getTranslator().toExternalDefaultValue("RFQSTAT", "INPRG");
        // The status is compared, ignoring case, with the external value of INPRG. The error
        // carries that expected value.
        if (!this.getString("status").equalsIgnoreCase(expstatus)) {
            Object[] params = {expstatus};
            MXException mxe = new MXApplicationException("rfq", rfqError, params); 
            throw mxe;
        }
    }
    
    /**
     * this is here to make sure we don't have any child object editable
     * once the RFQ is in history
     */
    public void initRelationship(String rname, MboSetRemote rset) throws MXException, RemoteException {
        // New records skip both the parent setup and the editability rule.
        if (toBeAdded()) {
            return;
        }

        super.initRelationship(rname, rset);
        setRelatedMboEditibility(rname, rset);
    }

    public void setRelatedMboEditibility(String rname, MboSetRemote rset) throws MXException, RemoteException {
        // Once the RFQ is in history, this record and every related set are flagged. The
        // RFQChangeStatusSet is the one exception, so the status can still be changed.
        if (getBoolean("HistoryFlag")) {
            setFlag(READONLY, true);

            if (!(rset instanceof RFQChangeStatusSet)) {
                rset.setFlag(READONLY, true);
            }
        }
    }
    
    private boolean canEditRelatedRFQ() throws MXException, RemoteException {
        if (getInternalStatus() == null) {
            return true;
        }

        if (getInternalStatus().equalsIgnoreCase("INPRG")) {
            return true;
        }

        return false;
    }

    /*
     * adds a warning to the set telling whether the status change succeeded
     * or failed; a failure is rethrown.
     */
    public void changeStatus(String memoPhrase, Date statusDate, String rule, long accessModifier)
                      throws MXException, java.rmi.RemoteException {
         MboSet mainMboSet = (MboSet) this.getThisMboSet();
         Object[] params = {this.getString("RFQNUM"), memoPhrase};

         try{
             super.changeStatus(memoPhrase, statusDate, rule, accessModifier);
         } catch(Throwable e) {
             MXException mxe = new MXApplicationException("rfq", "StatusChangeFailure", params, e);
             mainMboSet.addWarning(mxe);
             throw mxe;
         }

         //the status change was successful and no exceptions were thrown
         mainMboSet.addWarning(new MXApplicationException("rfq", "StatusChangeSuccess", params));
    }

    private void copyRFQFromPR(MboRemote pr) throws MXException, java.rmi.RemoteException {
        // Populate RFQ's description only if it is not been set.
        if (getString("description").equals("")) {
            setValue("description", pr.getString("description"), NOACCESSCHECK);
        }

        // Populate RFQ's longdescription only if it is not been set.
        if (getString("description_longdescription").equals("")) {
            setValue("description_longdescription", pr.getString("description_longdescription"),
                NOACCESSCHECK);
        }

        // Populate RFQ's priority only if it is not been set.
        if (getDouble("priority") == 0) {
            setValue("priority", pr.getString("priority"), NOACCESSCHECK);
        }

        // Populate RFQ's requested by only if it is the login user.
        if (getString("requestedby").equals(getUserInfo().getUserName())) {
            setValue("requestedby", pr.getString("requestedby"), NOACCESSCHECK);
        }

        // Populate RFQ's  required date only if it is not been set.
        if (getString("requireddate").equals("")) {
            setValue("requireddate", pr.getString("requireddate"), NOACCESSCHECK);
        }

        // Populate RFQ's fob only if it is not been set.
        if (getString("fob").equals("")) {
            setValue("fob", pr.getString("fob"), NOACCESSCHECK);
        }

        // Populate RFQ's freightterms only if it is not been set.
        if (getString("freightterms").equals("")) {
            setValue("freightterms", pr.getString("freightterms"), NOACCESSCHECK);
        }

        // Populate RFQ's freightterms_longdescription only if it is not been set.
        if (getString("freightterms_longdescription").equals("")) {
            setValue("freightterms_longdescription", pr.getString("freightterms_longdescription"),
                NOACCESSCHECK);
        }

        // Populate RFQ's paymentterms only if it is not been set.
        if (getString("paymentterms").equals("")) {
            setValue("paymentterms", pr.getString("paymentterms"), NOACCESSCHECK);
        }

        // Populate RFQ's shipvia only if it is not been set.
        if (getString("shipvia").equals("")) {
            setValue("shipvia", pr.getString("shipvia"), NOACCESSCHECK);
        }

        // Populate RFQ's rfq1-rfq10 only where each one does not have a value.
        if (getString("rfq1").equals("")) {
            setValue("rfq1", pr.getString("pr1"), NOACCESSCHECK);
        }

        if (getString("rfq2").equals("")) {
            setValue("rfq2", pr.getString("pr2"), NOACCESSCHECK);
        }

        if (getString("rfq3").equals("")) {
            setValue("rfq3", pr.getString("pr3"), NOACCESSCHECK);
        }

        if (getString("rfq4").equals("")) {
            setValue("rfq4", pr.getString("pr4"), NOACCESSCHECK);
        }

        if (getString("rfq5").equals("")) {
            setValue("rfq5", pr.getString("pr5"), NOACCESSCHECK);
        }

        if (getString("rfq6").equals("")) {
            setValue("rfq6", pr.getString("pr6"), NOACCESSCHECK);
        }

        if (getString("rfq7").equals("")) {
            setValue("rfq7", pr.getString("pr7"), NOACCESSCHECK);
        }

        if (getString("rfq8").equals("")) {
            setValue("rfq8", pr.getString("pr8"), NOACCESSCHECK);
        }

        if (getString("rfq9").equals("")) {
            setValue("rfq9", pr.getString("pr9"), NOACCESSCHECK);
        }

        if (getString("rfq10").equals("")) {
            setValue("rfq10", pr.getString("pr10"), NOACCESSCHECK);
        }        
    }
    
    
    /**
     * A closed or cancelled RFQ is a history record and can't be changed.
     */
    public void checkForOpenStatus() throws MXException, RemoteException {
        if (getBoolean("historyflag"))
            throw new MXApplicationException("system", "historyrecord");
    }
}
