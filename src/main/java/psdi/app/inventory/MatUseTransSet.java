/*
 * Holds a set of material-use (issue and return) rows and the set-level logic around them. Rows
 * come from selected reservations, spare parts or earlier issues, each added through addAtEnd so
 * that registered listeners hear of every new row; canAdd limits which owner records may add rows
 * at all. getUserPrefWhere turns the date-range state stored by the setters into a where clause on
 * actualdate. populateCurBal walks the user-added rows in transaction-date order to fill each
 * row's balance fields. addDeltaCurbal and addDeltaIssueYTD gather per-balance and per-inventory
 * totals in maps, and transCommitted writes those totals to the database and then clears the maps.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.financial.FinancialServiceRemote;
import psdi.app.location.LocationRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.DBShortcut;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXSystemException;

/**
 * Every row this set makes is a MatUseTrans (see getMboInstance), and the casts in
 * addMatUseFromInvReserve and populateCurBal rely on that; the listeners held in listeners are
 * told of each add, each remove and each reported change.
 */
public class MatUseTransSet extends MboSet implements  MatUseTransSetRemote, MboSetListenable
{
    /**
     * Maps an item number to one storeroom. A second put for the same item replaces the earlier
     * storeroom, and a null item or storeroom makes Hashtable.put throw NullPointerException.
     */
    Hashtable spareParts = new Hashtable();
    /**
     * Rows gathered by loadUserEnteredVector; null until that method first runs, and rebuilt from
     * scratch on each call.
     */
    Vector userEnteredVector = null;
    /**
     * Selects the filter in getUserPrefWhere: 1 is today, 2 is the last N days, 3 is this year and
     * 4 is the user's dates; 0, the default, and any other value give an empty clause.
     */
    private int dateRange = 0;
    /**
     * Day count, read only when dateRange is 2.
     */
    private int lastNDays = 0;
    /**
     * Bounds read only when dateRange is 4; either one may be null.
     */
    private java.util.Date startDate = null;
    private java.util.Date endDate = null;
    /**
     * Listeners are notified in registration order. Vector keeps duplicates, so a listener added
     * twice hears each event twice.
     */
    Vector listeners = new Vector(); 
	/**
	 * The key is the balance where clause from sqlForInvBalances; slot 0 of the value sums the
	 * quantities passed to addDeltaCurbal for that balance row.
	 */
	private Hashtable  curBalDelta = new  Hashtable();
	/**
	 * The key is the inventory where clause from sqlForInventory; slot 0 sums the quantities, and
	 * slot 1 holds the actualdate, in milliseconds, of the last row passed for that key.
	 */
	private Hashtable  issueYtdDelta = new  Hashtable();
	private Hashtable  lastissueDate = new  Hashtable();
	/**
	 * Row last passed to addDeltaIssueYTD; updateInventory takes lastissuedate from it when it is
	 * set.
	 */
	MboRemote lastMatUse = null;
	/**
	 * Connection helper for the direct updates in updateInventory and updateInvBalances.
	 */
	DBShortcut dbShortcut = new DBShortcut();
	
    public MatUseTransSet(MboServerInterface ms)
            throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MATUSETRANS";
    }

    /**
     * Every row of this set is built here as a MatUseTrans.
     */
    protected Mbo getMboInstance(MboSet ms)
            throws MXException, RemoteException
    {
        Mbo tmpMbo = new MatUseTrans(ms);
        return tmpMbo;
    }

    void storeNewSparePartKeys(String itemnum, String storeloc) throws MXException, RemoteException
    {
        spareParts.put(itemnum,storeloc);
    }

    /**
     * Returns true only when the item was stored with exactly this storeroom; an unknown item or a
     * null storeloc gives false.
     */
    boolean sparePartExistsInHashTable(String itemnum, String storeloc) throws MXException, RemoteException
    {
        String currval;
        currval = (String)spareParts.get(itemnum);
        if(currval != null && currval.equals(storeloc))
            return true;
        else
            return false;
    }

    /**
     * Turns each selected reservation in selInvset into issue rows through
     * addMatUseFromInvReserve. Unselected rows are skipped, and the walk stops at the first index
     * that has no row.
     */
    public void copyInvReserveSet(MboSetRemote selInvset)
             throws MXException, RemoteException
    {
        int i=0;
        MboRemote sparePart=null;

        while((sparePart=selInvset.getMbo(i++)) != null)
        {
            if(sparePart.isSelected())
            {
                double quant = sparePart.getDouble("RESERVEDQTY");

                // Rotating items get one row per unit. The loop runs while j is below the reserved
                // quantity, so a RESERVEDQTY of 3 gives three rows, and 2.5 also gives three (j =
                // 0, 1, 2), each asking for 1.
                if(sparePart.getBoolean("ITEM.rotating"))
                {
                    // rotating items are issued one per transaction
                    for(int j=0;j< quant;j++)
                    {
                        MboRemote sp =addMatUseFromInvReserve(sparePart);
                        // QTYREQUESTED is set with validation and actions off, while
                        // positivequantity on the next line goes through normal validation and
                        // actions.
                        sp.setValue("QTYREQUESTED",1.0,(NOACCESSCHECK | NOVALIDATION | NOACTION));
                        sp.setValue("positivequantity",1.0,NOACCESSCHECK);
                    }
                }
                else
                {
                    // Other items get a single row for the whole reserved amount.
                    MboRemote sp=addMatUseFromInvReserve(sparePart);
                    sp.setValue("QTYREQUESTED",sparePart.getDouble("RESERVEDQTY"),(NOACCESSCHECK | NOVALIDATION | NOACTION));
                    sp.setValue("positivequantity",quant,NOACCESSCHECK);
                }
            }
        }
    }

    /**
     * Adds one issue row, with quantity 1, for each selected spare part in selSpParset, taking the
     * storeroom from the location of this set's owner.
     */
    public void copySparePartSet(MboSetRemote selSpParset)
             throws MXException, RemoteException
    {

        int i=0;
        MboRemote sparePart=null;

        while((sparePart=selSpParset.getMbo(i++)) != null)
        {
            
            if(sparePart.isSelected())
            {
                MboRemote sp = null; 
                try
                {
                    // sp is declared outside the try so that the catch blocks can delete a row
                    // that was added but failed a later setValue before the error is passed on. If
                    // addAtEnd itself fails, sp is still null and nothing is deleted.
                    sp = addAtEnd();
                    sp.setValue("ISSUETYPE",getTranslator().toExternalDefaultValue("ISSUETYP",
                        "ISSUE"), NOACCESSCHECK);
                    sp.setValue("itemnum",sparePart.getString("itemnum"),NOACCESSCHECK);
                    sp.setValue("storeloc",getOwner().getString("location"),NOACCESSCHECK);
                    sp.setValue("positiveQuantity",1.0,NOACCESSCHECK);
                }
                catch(MXException up1)
                {
                    if (sp != null)
                        sp.delete();
                    throw up1;
                }
                catch(RemoteException up1)
                {
                    if (sp != null)
                        sp.delete();
                    throw up1;
                }
            }
        }
    }

    /**
     * Adds one issue row and copies onto it the reservation's item, storeroom, request, work
     * order, task, issue-to, PO, MR and description; copyInvReserveSet then sets the quantities on
     * the returned row.
     */
    public MboRemote addMatUseFromInvReserve(MboRemote invReserve) 
        throws MXException, RemoteException
    {
        // The row is added before the try, so any failure while filling it deletes the row and
        // rethrows, and no half-filled row stays in the set.
        MboRemote matuseTrans = addAtEnd();

        try
        {
            matuseTrans.setValue("ISSUETYPE",getTranslator().toExternalDefaultValue("ISSUETYP",
                    "ISSUE"), NOACCESSCHECK);
            matuseTrans.setValue("itemnum",invReserve.getString("itemnum"),NOACCESSCHECK);
            matuseTrans.setValue("storeloc", invReserve.getString("location"), NOACCESSCHECK);
            // A reservation names no bin: the issue takes the inventory's bin.
            MboRemote inv = ((MatUseTrans) matuseTrans).getSharedInventory();
            if (inv != null && !inv.isNull("binnum"))
                matuseTrans.setValue("binnum", inv.getString("binnum"), NOACCESSCHECK);
            // requestnum is a non-persistent attribute (see initDataDictionary) and is set
            // quietly, with validation and actions off.
            matuseTrans.setValue("requestnum",invReserve.getString("requestnum"),(NOACCESSCHECK | NOVALIDATION | NOACTION));
            matuseTrans.setValue("RESERVEDQTY",invReserve.getDouble("RESERVEDQTY"),NOACCESSCHECK);
            // TASKID is set twice: first quietly, before WONUM, and again after WONUM with
            // validation and actions on, so its checks run only once the work order value is in
            // place.
            matuseTrans.setValue("TASKID", invReserve.getString("DISPLAYTASKID"), (NOACCESSCHECK | NOVALIDATION | NOACTION));
            matuseTrans.setValue("WONUM", invReserve.getString("DISPLAYWONUM"), NOACCESSCHECK);
            matuseTrans.setValue("TASKID", invReserve.getString("DISPLAYTASKID"), NOACCESSCHECK);
            matuseTrans.setValue("ACTUALSTASKID", invReserve.getString("DISPLAYTASKID"),NOACCESSCHECK);
            matuseTrans.setValue("ISSUETO", invReserve.getString("ISSUETO"), NOACCESSCHECK);
            // The reservation's EQNUM is used only when the row has none yet; an empty string
            // counts as none.
            if((matuseTrans.getString("EQNUM") == null) || "".equals(matuseTrans.getString("EQNUM")))
            {
                matuseTrans.setValue("EQNUM", invReserve.getString("EQNUM"), NOACCESSCHECK);
                
            }
            matuseTrans.setValue("PONUM", invReserve.getString("PONUM"), NOACCESSCHECK);
            matuseTrans.setValue("POLINENUM", invReserve.getString("POLINENUM"), NOACCESSCHECK);
            matuseTrans.setValue("DESCRIPTION", invReserve.getString("DESCRIPTION"), NOACCESSCHECK);
            matuseTrans.setValue("MRNUM", invReserve.getString("MRNUM"), NOACCESSCHECK);           
            matuseTrans.setValue("MRLINENUM", invReserve.getString("MRLINENUM"), NOACCESSCHECK);             	
            // Add the glaccount from the InvReserve, if there is one.	
            if (!invReserve.isNull("glaccount"))
            {	
               matuseTrans.setValue("gldebitacct", invReserve.getString("glaccount"), NOACCESSCHECK);
            }
        }
        catch(MXException up1)
        {
            matuseTrans.delete();
            throw up1;
        }
        catch(RemoteException up1)
        {
            matuseTrans.delete();
            throw up1;
        }
        return matuseTrans;
    }

   /**
    * Creates return rows by calling returnIssue(this) on each selected issue in selMatUseTransSet,
    * walking the selection from last to first; an empty selection does nothing.
    */
   public void copyMatUseTransSet(MboSetRemote selMatUseTransSet)
            throws MXException, RemoteException
   {
       int i=0;
       MboRemote mbr=null;
       Vector sel = selMatUseTransSet.getSelection();
       if( ! sel.isEmpty())
       {
           for(i = sel.size() - 1; i >= 0; i--){
               mbr = (MboRemote)sel.get(i);
               // An issue that already has a pending return in this set is skipped, so it is not
               // returned twice.
               if (sameMatUseTransFound(mbr))
                  continue;
               MatUseTransRemote mat = (MatUseTransRemote)mbr;
               mat.returnIssue(this);
           }
       }
   }

   /**
     * this routine searches within the set being returned and makes sure that if this
     * record is returned, this record already exists in the return set so don't add as a
     * duplicate.
     * This issue is here if the user selects the issue record from the
     * possible list, then in the existing list does a very quick delete and then
     * insert the same, where the delete has only marked the record for delete.
     */
   private boolean sameMatUseTransFound(MboRemote aMatUseTransMbo)
           throws MXException, RemoteException
   {
       MboRemote checkMbr = null;
       int i = 0;
       while((checkMbr = getMbo(i++)) != null)
       {
           // A match needs a row that is new, not marked for delete, and whose issueid equals the
           // candidate's matusetransid; rows already saved or marked deleted never count.
           if (checkMbr.toBeAdded() && !checkMbr.toBeDeleted() &&
               checkMbr.getString("issueid").equals(aMatUseTransMbo.getString("matusetransid")))
               return true;
       }
       return false;
   }

    /**
     * Adds attributes that are not stored in MATUSETRANS. Each one takes its properties from
     * another attribute (for example, POSITIVEQUANTITY from this object's QUANTITY), and six of
     * the eight name a field class.
     */
    public void initDataDictionary()
    {
        super.initDataDictionary();

        //add new MboValueInfo objects to this set's object info
        MboSetInfo msi = getMboSetInfo();

        MboValueInfo mvi = new MboValueInfo("requestnum");
        mvi.setPersistent(false);
        mvi.setAttrProperty("INVRESERVE.REQUESTNUM", msi);
        mvi.setCustomClassName("psdi.app.inventory.FldMatUseTransRequestNum");

        MboValueInfo mvi1 = new MboValueInfo("RESERVEDQTY");
        mvi1.setPersistent(false);
        mvi1.setAttrProperty("INVRESERVE.RESERVEDQTY", msi);

        MboValueInfo mvi2 = new MboValueInfo("POSITIVEQUANTITY");
        mvi2.setPersistent(false);
        mvi2.setAttrProperty("QUANTITY", msi);
        mvi2.setCustomClassName("psdi.app.inventory.FldMatUseTransPositiveQuantity");       
        
        MboValueInfo mvi3 = new MboValueInfo("newphyscnt");
        mvi3.setPersistent(false);
        mvi3.setAttrProperty("INVBALANCES.PHYSCNT", msi);
        mvi3.setCustomClassName("psdi.app.inventory.FldMatUseTransNewPhyscnt");

        MboValueInfo mvi4 = new MboValueInfo("NEWPHYSCNTDATE");
        mvi4.setPersistent(false);
        mvi4.setAttrProperty("INVBALANCES.PHYSCNTDATE", msi);
        
        msi.addMboValueInfo(mvi);
        msi.addMboValueInfo(mvi1);
        msi.addMboValueInfo(mvi2);
        msi.addMboValueInfo(mvi3);
        msi.addMboValueInfo(mvi4);

        MboValueInfo mvi5 = new MboValueInfo("ActualsTaskID");
        mvi5.setPersistent(false);
        mvi5.setAttrProperty("WORKORDER.TASKID", msi);
        mvi5.setCustomClassName("psdi.app.workorder.FldActualsTaskID");
        msi.addMboValueInfo(mvi5);
        
        MboValueInfo mvi9 = new MboValueInfo("Wonum");
        mvi9.setPersistent(false);
        mvi9.setAttrProperty("WORKORDER.WONUM", msi);
        mvi9.setCustomClassName("psdi.app.inventory.FldMatUseTransWoNum");
        msi.addMboValueInfo(mvi9);
        
        // TaskID uses the same field class as ActualsTaskID.
        MboValueInfo mvi10 = new MboValueInfo("TaskID");
        mvi10.setPersistent(false);
        mvi10.setAttrProperty("WORKORDER.TASKID", msi);
        mvi10.setCustomClassName("psdi.app.workorder.FldActualsTaskID");
        msi.addMboValueInfo(mvi10);
    }

    /**
     * The date-range setters only store their values; getUserPrefWhere reads them when the where
     * clause is next built.
     */
    public void setDateRange(int nLocal) throws MXException, RemoteException {
        dateRange = nLocal;
    }
    public int getDateRange() throws MXException, RemoteException {
       return(dateRange);
    }

    public void setLastNDays(int nLocal) throws MXException, RemoteException {
        lastNDays = nLocal;
    }
    public int getLastNDays() throws MXException, RemoteException {
        return(lastNDays);
    }

    public void setStartDate(java.util.Date startDateLocal) throws MXException, RemoteException {
        startDate = startDateLocal;
    }
    public void setEndDate(java.util.Date endDateLocal) throws MXException, RemoteException {
        endDate = endDateLocal;
    }
    public java.util.Date getStartDate() throws MXException, RemoteException {
        return(startDate);
    }
    public java.util.Date getEndDate() throws MXException, RemoteException {
        return(endDate);
    }


    /**
     * Builds the date filter on actualdate from dateRange and the related fields. tmpWhere is
     * assigned only by format, which is the last step of each branch, so an MXException or
     * RemoteException yields the empty string.
     */
    public String getUserPrefWhere()
    {
        String tmpWhere = "";
        try
        {

            if (dateRange == 1){ //TODAY
                java.util.Date today = MXServer.getMXServer().getDate();
                // Compares actualdate for equality with the server's current date and time, bound
                // through SqlFormat.
                SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate = :1");

                sqf.setDate(1, today);
                tmpWhere = sqf.format();
            }
            else if (dateRange ==2) // FROM LAST N DAYS
            {
              int numDaysBeforeToday = getLastNDays();

              //Get today's date
              Calendar CalVar = Calendar.getInstance();
              java.util.Date today = MXServer.getMXServer().getDate();

              CalVar.setTime(today);
              //Subtract  number-of-days
              CalVar.add(Calendar.DATE, (-1 * numDaysBeforeToday));

              java.util.Date fromDate = CalVar.getTime();
                SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate between :1 and :2");
              sqf.setDate(1, fromDate);
              sqf.setDate(2, addDates(today,1));
              tmpWhere = sqf.format();
            }
            else if (dateRange ==3) // FROM THIS YEAR
            {
              Calendar CalVar = Calendar.getInstance();
              java.util.Date today = MXServer.getMXServer().getDate();
              CalVar.setTime(today);
              //Move back to January 1st of this year
              CalVar.set(CalVar.get(Calendar.YEAR), 0,1);
              java.util.Date beginningOfYear = CalVar.getTime();

              SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate between :1 and :2");

              sqf.setDate(1, beginningOfYear);
              // The upper bound is one day past now, as in the last-N-days case.
              sqf.setDate(2, addDates(today,1));
              tmpWhere = sqf.format();
            }
            else if (dateRange ==4) // USER ENTERED START  AND END DATE
            {
                // With no dates given, the rows since the start of today are shown.
                if (getStartDate() == null && getEndDate() == null) {
                    // Rows dated later than today also match, since this clause has no upper
                    // bound.
                    java.util.Date today = MXFormat.getDateOnly(MXServer.getMXServer().getDate());
                    SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate >= :1");

                    sqf.setDate(1, today);
                    tmpWhere = sqf.format();
                }
                else if (getStartDate() != null && getEndDate() != null) {
                    SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate between :1 and :2");
                    sqf.setDate(1, startDate);
                    // One day is added to the end date so that rows dated on the end day are
                    // included. For example, an end date at midnight starting day D covers rows up
                    // to midnight starting day D+1.
                    sqf.setDate(2, addDates(endDate, 1));
                    tmpWhere = sqf.format();
                }
                else if (getStartDate() != null) {
                    SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate >= :1");

                    sqf.setDate(1, startDate);
                    tmpWhere = sqf.format();
                }
                else if (getEndDate() != null) {
                     SqlFormat sqf = new SqlFormat(getUserInfo(), "actualdate <= :1");
                     // With only an end date, the bound is still moved one day on, as in the
                     // two-date case.
                     sqf.setDate(1, addDates(endDate, 1));
                     tmpWhere = sqf.format();
                }
            }
            return tmpWhere;
        }
        catch (MXException up1)
        {
            return tmpWhere;
        }
        catch (RemoteException px)
        {
            return tmpWhere;
        }
    }

    /** Adds the number of days to the date that is passed in.
     *  In the case of enddate, I want to include 1 more day to the
     *  date entered by user.
     */
    public java.util.Date addDates(java.util.Date now, int days) {

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(now);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

//The following method overrides method in MBOSet: canAdd() so that
//we can prevent certain "parents" from being able to use MatUseTrans.
//for example, WPMaterial is BAD (not allowed) But Inventory works fine
    public void canAdd()
        throws MXException
    {
        try{
            // Only an owner named INVENTORY, MATRECTRANS, WORKORDER, INVRESERVE, MATUSETRANS or
            // LOCATIONS may add rows; no owner, or any other name, raises matUseTransNoAdd.
            MboRemote mr = getOwner();
            
            // no owner, adding is not allowed
            if (mr == null) 
                throw new MXApplicationException("inventory", "matUseTransNoAdd");
            
            String MatUseTransOwner = mr.getName();
        
            if (!MatUseTransOwner.equals("INVENTORY") &&
                    !MatUseTransOwner.equals("MATRECTRANS") &&
                    !MatUseTransOwner.equals("WORKORDER") &&
                    !MatUseTransOwner.equals("INVRESERVE")&&
                    !MatUseTransOwner.equals("MATUSETRANS")&& 
                    !MatUseTransOwner.equals("LOCATIONS"))
                throw new MXApplicationException("inventory", "matUseTransNoAdd");
           if (mr instanceof WORemote) {            //WO must not be in history and must be approved, unless edited in history
                  WORemote jobts = (WORemote) mr;
                  boolean boolEdit = jobts.isWOInEditHist();
                  boolean boolHis = jobts.getBoolean("HistoryFlag");
                  // A work order in history is refused unless it is being edited in history. Past
                  // that check, an approved work order or one under history edit passes, and any
                  // other raises ActualsAppr.
                  if (boolHis && !boolEdit){
                    Object aoparams[] =
                        {
                        jobts.getString("wonum")};
                    throw new MXApplicationException("workorder","WOHistory", aoparams);
                   }
                  if(jobts.isApproved())
                  {
                  }
                  else if (boolEdit ) {
                    //Don't care
                }
                else  {
                    Object aoparams[] = {jobts.getString("wonum")};
                    throw new MXApplicationException("workorder", "ActualsAppr", aoparams);
                }
              }
               else if (mr instanceof LocationRemote){
                   ((LocationRemote)mr).authorizeUserStore(getUserInfo().getUserName());
              }
              // For every allowed owner, the active financial period for the server's current date
              // is looked up. Its return value is not kept, and any error the call throws stops
              // the add.
              java.util.Date bmsStart = MXServer.getMXServer().getDate();
                  FinancialServiceRemote finY = (FinancialServiceRemote)
                      MXServer.getMXServer().lookup("FINANCIAL");
                  finY.getActiveFinancialPeriod(getUserInfo(), bmsStart);
        }
        catch (RemoteException px)
        {
             // RemoteException is wrapped because canAdd declares only MXException.
             throw new MXSystemException("system", "remote", px);
        }
    }

    /**
     * Each add variant calls the parent first and then tells every listener about the new row and
     * the set's current position; if the parent add throws, no listener is told.
     */
    public MboRemote add(long accessModifier) throws MXException, RemoteException {
        MboRemote a = super.add(accessModifier);
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((MboSetListener) e.nextElement()).addedMbo(a,
                getCurrentPosition());
        }
        return a;
    }

    public MboRemote addAtEnd() throws MXException, RemoteException {
        MboRemote a = super.addAtEnd();
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((MboSetListener) e.nextElement()).addedMbo(a,
                getCurrentPosition());
        }
        return a;
    }

    public MboRemote addAtIndex(int position) throws MXException,
            RemoteException {
        MboRemote a = super.addAtIndex(position);
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((MboSetListener) e.nextElement()).addedMbo(a,
                getCurrentPosition());
        }
        return a;
    }

    /**
     * Listeners hear of a removal only after the parent remove returns.
     */
    public void remove(MboRemote a) throws MXException, RemoteException {
        super.remove(a);
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((MboSetListener) e.nextElement()).removedMbo(a,
                getCurrentPosition());
        }
    }

    public void addListener(MboSetListener msl) {
        listeners.addElement(msl);
    }

    /**
     * Vector.removeElement drops only the first registration of msl.
     */
    public void removeListener(MboSetListener msl) {
        listeners.removeElement(msl);
    }

    /**
     * Forwards mboRemote to each listener's modifiedMbo in registration order.
     */
    public void reportModifiedMbo(MboRemote mboRemote) throws MXException, RemoteException {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            ((MboSetListener) e.nextElement()).modifiedMbo(mboRemote);
        }
    }
  
    //Vector of the MatUseTrans records entered by the user in this MatUseTransSet.
    protected Vector getUserEnteredVector()
        throws MXException, RemoteException {
        // Returns the field itself, not a copy; it is null before the first call to
        // loadUserEnteredVector.
        return userEnteredVector;
    }

    /**
     * Collects the set's new, not-deleted rows in index order for as long as their transdate does
     * not decrease. At the first row dated before the previous one, it drops the previous row and
     * appends the rows from the end of the set back to index cntr-1, in reverse order.
     */
    protected void loadUserEnteredVector()
            throws MXException, RemoteException
    {
        int cntr=0;
        int i = 0;
        MboRemote sp = null;
        userEnteredVector = null;
        userEnteredVector = new Vector();
        //collect the added records as long as they are in transdate order
        MboRemote prevsp = null;
        // Example: new rows at indexes 0, 1 and 2 have transdates of 9:00, 10:00 and 8:00. At i =
        // 2 the 10:00 row is after 8:00, so cntr = 2, row 1 is removed and the loop stops; the
        // tail loop then adds rows 2 and 1, giving [row 0, row 2, row 1].
        while ((sp = (MboRemote) getMbo(i)) != null) {
            if (!sp.toBeDeleted() && sp.toBeAdded()) {
                if (prevsp == null) {
                    userEnteredVector.addElement(sp);
                }
                else {
                    if (prevsp.getDate(
                            "transdate").after(sp.getDate("transdate"))) {
                        cntr = i;
                        userEnteredVector.removeElement(prevsp);
                        break;
                    }
                    else {
                        userEnteredVector.addElement(sp);
                    }
                }
                prevsp = sp;
                i++;
            }
            else
                i++;
        }
// if there's new record not in order, load the entire userEnteredVector
        if (cntr != 0 ) {
          // The tail is taken by index alone, without the new and deleted checks applied above.
          // cntr stays 0 when no break happened, since a break needs i to be at least 1.
          i = getSize();
          int j=0;
          for (j = i-1; j >= cntr-1; j--)
          {
            MboRemote mr = getMbo(j);
            userEnteredVector.addElement(mr);
          }
        }
    }


    //populateCurBal() must be executed after MatUseTrans.validate() is executed on
    //all objects in this MatUseTransSet.
    protected void populateCurBal()
            throws MXException, RemoteException
    {
        loadUserEnteredVector();     //populate vector from current MatUseTrans set
        //if there is no vector, there isn't anything that has to be done.
        if(userEnteredVector == null)
            return;
        int sz2 = userEnteredVector.size();
        for (int i =0; i < sz2; i++) {

            // Vector order sets the running order. Each row's CURBAL gets the shared balance's
            // runningCurBal before that row, then the row's quantity is added on; with a running
            // value of 10 and quantities -2 then -3, CURBAL becomes 10 and then 8, and running
            // ends at 5. Rows with no shared balance are skipped and leave the total unchanged.
            MatUseTrans mtu = (MatUseTrans)userEnteredVector.elementAt(i);
            InvBalances invBal = (InvBalances)mtu.getSharedInvBalance();
            if (invBal != null){
                mtu.setValue("CURBAL", invBal.getDouble("runningCurBal"), NOACCESSCHECK);
                mtu.setValue("PHYSCNT", invBal.getPhysicalCount(), NOACCESSCHECK);
                invBal.setValue("runningCurBal", invBal.getDouble("runningCurbal")
                     + mtu.getDouble("quantity"), NOACCESSCHECK);
            }
        }//end for
    }//end populateCurBal method.

	/**
	 * Adds qty to slot 0 of the entry keyed by this balance's where clause, or starts a new entry
	 * at qty; deltas for the same item, location, site, bin and lot share one key and so sum
	 * together.
	 */
	public void addDeltaCurbal(MboRemote invbal, double qty, MboRemote lastMatUse) throws MXException, RemoteException {
            double  []curbal= new double[2];
            String sql = sqlForInvBalances(invbal);
            if(curBalDelta.containsKey(sql))
            {
                // The stored array is updated in place, so two calls with -2 and -3 for one
                // balance leave slot 0 at -5.
                curbal = (double[])curBalDelta.get(sql);
		curbal[0] = curbal[0] + qty;
            	
                curBalDelta.put(sql,curbal);
            }else
            {
		curbal[0] = qty;
		
            	curBalDelta.put(sql,curbal);
            }
    }

	/**
	 * Builds the where clause that picks one INVBALANCES row and also serves as the map key. A
	 * null bin or lot becomes 'is null', since '= null' matches nothing in SQL, and values are
	 * bound through SqlFormat using the INVBALANCES attribute types.
	 */
	private String sqlForInvBalances(MboRemote invbal) throws MXException, RemoteException {
	    SqlFormat sqf = new SqlFormat(getUserInfo(), "itemnum= :1 and location=:2 and siteid = :3 ");
	    sqf.setObject(1, "INVBALANCES", "ITEMNUM", invbal.getString("itemnum"));
	    sqf.setObject(2, "INVBALANCES", "LOCATION",invbal.getString("location"));
	    sqf.setObject(3, "INVBALANCES", "SITEID",invbal.getString("siteid"));
	    String sql = sqf.format();
	    SqlFormat sql1= null;
	    if (invbal.isNull("binnum")) {
	    	sql = sql +" and binnum is null ";
	    } else {
	    	sql1 = new SqlFormat(getUserInfo(),  " and binnum = :4 ");
	    	sql1.setObject(4, "INVBALANCES", "BINNUM", invbal.getString("binnum"));
	    	sql = sql + sql1.format();
	    	sql1=null;
	    }
	    if (invbal.isNull("lotnum")) {
	    	sql = sql + " and lotnum is null ";
	    } else {
	    	sql1 = new SqlFormat(getUserInfo(), " and lotnum = :5 ");
	    	sql1.setObject(5, "INVBALANCES", "LOTNUM", invbal.getString("lotnum"));
	    	sql = sql +  sql1.format();
	    	sql1=null;
	    } 
	    return sql;
	  }

	/**
	 * Sums qty per inventory key in the same way as addDeltaCurbal, and stores lastMatUse both in
	 * the field and, as its actualdate in milliseconds, in slot 1; a later call for the same key
	 * overwrites slot 1, so the last call wins.
	 */
	public void addDeltaIssueYTD(MboRemote invbal, double qty, MboRemote lastMatUse) throws MXException, RemoteException {
            
            double  []issueytd= new double[2];
            String sql = sqlForInventory(invbal);
            if(issueYtdDelta.containsKey(sql))
            {
                issueytd = (double[])issueYtdDelta.get(sql);
		issueytd[0] = issueytd[0] + qty;
                issueYtdDelta.put(sql,issueytd);
            }else
            {
		issueytd[0] = qty;

            	issueYtdDelta.put(sql,issueytd);
            }
	    this.lastMatUse = lastMatUse;  
	    // slot 1 keeps this key's own last issue date
	    issueytd[1] = lastMatUse.getDate("actualdate").getTime();
    }

	/**
	 * Unlike the balance key, this clause leaves out bin and lot, so all balances of one item in
	 * one storeroom and site share a single inventory entry.
	 */
	private String sqlForInventory(MboRemote invbal) throws MXException, RemoteException {
	    SqlFormat sqf = new SqlFormat(getUserInfo(), "itemnum= :1 and location=:2 and siteid = :3 ");
	    sqf.setObject(1, "INVENTORY", "ITEMNUM", invbal.getString("itemnum"));
	    sqf.setObject(2, "INVENTORY", "LOCATION",invbal.getString("location"));
	    sqf.setObject(3, "INVENTORY", "SITEID",invbal.getString("siteid"));
    	String sql = sqf.format();		    
	    return sql;
	  }  
	  
	/**
	 * Applies the gathered deltas, opening a fresh set for each key. issueytd goes down by slot 0
	 * and lastissuedate takes slot 1, then each balance's curbal goes up by its own slot 0; for
	 * example, a slot 0 of -5 raises issueytd by 5 and lowers curbal by 5.
	 */
	public void transCommitted() throws MXException {
		  // When no issue-to-date delta has been gathered, the method returns at once and leaves
		  // any curBalDelta entries in place.
		  if(issueYtdDelta.isEmpty())
		      return;
		  try {
		    Enumeration e = issueYtdDelta.keys();
		    while (e.hasMoreElements()) {
		      String nextKey = (String)e.nextElement();
		      double []qty = (double[]) issueYtdDelta.get(nextKey);
		      MboSetRemote ivSet =MXServer.getMXServer().getMboSet("INVENTORY", getUserInfo());
		      try {
		      ivSet.setWhere(nextKey);
		      ivSet.reset();
		      // Only the first row the key finds is updated; a key that finds no row is skipped
		      // but is still cleared below.
		      MboRemote invbal = ivSet.getMbo(0);
		      if(invbal!= null) {
		         // Each inventory key gets the actualdate of its own last issue (slot 1).
		         invbal.setValue("lastissuedate",new java.util.Date((long) qty[1]), NOACCESSCHECK);
		         invbal.setValue("issueytd",invbal.getDouble("issueytd") - qty[0], NOACCESSCHECK);
		         ivSet.save();  
		      }
		      } finally {
		        // Each set is closed in finally, so a failed save still releases it before the
		        // exception leaves.
		        ivSet.close();
		      }
		    }
		    e = null; 
		    e = curBalDelta.keys();
		    while (e.hasMoreElements()) {
		      String nextKey = (String)e.nextElement();
		      double []qty = (double[]) curBalDelta.get(nextKey);
		      MboSetRemote invBalSet =MXServer.getMXServer().getMboSet("INVBALANCES", getUserInfo());
		      try {
		      invBalSet.setWhere(nextKey);
		      invBalSet.reset();
		      MboRemote invbal = invBalSet.getMbo(0);
		      if(invbal!= null) {
		            invbal.setValue("curbal", invbal.getDouble("curbal") + qty[0], NOACCESSCHECK);
			    invBalSet.save();
		      }
		      } finally {
		        invBalSet.close();
		      }
		    }
		    // The maps are cleared only after every key has been saved; an exception partway
		    // through leaves all entries in the maps, including those already written.
		    issueYtdDelta.clear();
		    curBalDelta.clear();

		  } catch (RemoteException x) {
		    // RemoteException is wrapped because the method declares only MXException.
		    throw new MXSystemException("system", "remote", x);
		  }
	}
	
	  /**
	   * Writes an issue-to-date change straight to the database through dbShortcut rather than
	   * through row objects. For rows matching sqclause, issueytd is lowered by qty and, when
	   * lastMatUse is set, lastissuedate takes that row's actualdate.
	   */
	  private void updateInventory(String sqclause, double qty) throws MXException, RemoteException {
		    if (dbShortcut == null)
		      dbShortcut = new DBShortcut(); 
		    dbShortcut.connect(getUserInfo().getConnectionKey());
		    String sql = "update inventory set issueytd = issueytd  - " + qty;
		    if (lastMatUse != null) {
			SqlFormat sqlDate = new SqlFormat(getUserInfo(), " lastissuedate = :1");
			sqlDate.setObject(1, "MATUSETRANS","ACTUALDATE", lastMatUse.getString("actualdate")); 
			sql = sql + "," +sqlDate.format();
		    } 
		    sql = sql + " where "+ sqclause;
		    SqlFormat sqf = new SqlFormat(getUserInfo(), sql);
		    dbShortcut.execute(1, sqf);
		    try {
		      dbShortcut.commit();
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
		  }

	 
	  /**
	   * Applies the same pattern to balances: curbal of the rows matching sqclause is raised by
	   * qty and committed at once through dbShortcut.
	   */
	  private void updateInvBalances(String sqclause, double qty) throws MXException, RemoteException {
		    if (dbShortcut == null)
		      dbShortcut = new DBShortcut(); 
		    dbShortcut.connect(getUserInfo().getConnectionKey());
		    String sql = "update invbalances set curbal = curbal +" + qty + 
		    			" where " + sqclause;
		        
		    SqlFormat sqf =new SqlFormat(getUserInfo(), sql);
		    dbShortcut.execute(1, sqf);
		    try {
		      dbShortcut.commit();
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
		  }

}
