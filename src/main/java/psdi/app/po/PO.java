/*
 * Purchase order header logic. On add it fills defaults from the current user's labor record and
 * from the site, and on init it sets which fields are editable by PO type, status and receipt
 * state. It creates receipt transactions against its lines and derives the RECEIPTS status and the
 * tax and cost totals by walking the POLINE set. It turns a standard PO into a blanket or price
 * agreement, and builds releases, copies and change orders by copying itself and its lines. Copies
 * skip the header fields held in a static name set. It creates PO lines from PR lines, converting
 * currency and linking each PR line back to its PO line. Committed and uncommitted release costs
 * come from direct SQL, which depends on static settings loaded once by getMaxVarReleaseToBlanket;
 * getAmountRemaining reads the cost values cached by the two cost getters.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.purchasing.PurchasingLineMboRemote;
import psdi.app.common.purchasing.PurchasingMbo;
import psdi.app.company.Company;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.po.virtual.POChangeStatusSet;
import psdi.app.po.virtual.ReceiptInputSet;
import psdi.app.pr.PR;
import psdi.app.pr.PRLineRemote;
import psdi.app.pr.PRRemote;
import psdi.app.rfq.RFQ;
import psdi.app.rfq.RFQLine;
import psdi.app.rfq.RFQRemote;
import psdi.mbo.DBShortcut;
import psdi.mbo.GLFormat;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatefulMboRemote;
import psdi.mbo.StatusHandler;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;
import psdi.util.Resolver;

/**
 * Header business object for one purchase order, reached remotely through PORemote. Most of its
 * methods work on the related POLINE set, fetched through getMboSet("POLINE").
 */
public class PO extends PurchasingMbo implements PORemote {

    /**
     * The set that created this record, kept by the constructor; changeStatus uses its own local
     * set obtained from getThisMboSet instead.
     */
    MboSet poSet = null;
    /**
     * Results cached by getCommitedCost and getUnCommitedCost. getAmountRemaining only reads these
     * values, so both getters must run first, or the remaining amount is computed against 0.0.
     */
    double commitedCost = 0.0, uncommitedCost = 0.0;
    /**
     * Filled by addToReceiptVector and handed out as the same Vector object by getReceiptVector,
     * so callers see and can change the live list.
     */
    java.util.Vector receiptVector = new java.util.Vector();
    /**
     * Filled by addToInvoiceLineVector and returned as the same live Vector by
     * getInvoiceLineVector.
     */
    java.util.Vector invoiceLineVector = new java.util.Vector();
    double exchangeRate = 0.0;
    /**
     * Set by createChangeOrder on the new change order so that it points back to the PO it was
     * duplicated from; read through getPORef.
     */
    MboRemote poReference = null;

    /**
     * MNETSENT value that poSentToVendor compares against, ignoring case; a PO whose MNETSENT
     * holds this value may be sent again.
     */
    static String Error = "ERROR";
    /**
     * Starts as true, changed only by setCancelFlag and set back to true by resetCancelFlag; in
     * this class it is only stored and returned.
     */
    private boolean APIFlag = true;
    /**
     * The static settings below are shared by every PO instance in the JVM. They are loaded by
     * getMaxVarReleaseToBlanket.
     */
    protected static boolean releaseToBlanket = false;
    /**
     * Set to true before the settings are read, so each static setting is loaded at most once per
     * JVM, even when a read fails; later changes to the settings are not picked up.
     */
    protected static boolean releaseToBlanketFound = false;
    /**
     * Text of an external POTYPE list inserted into SQL "potype in (...)" clauses by the release
     * counters. It holds "REL" until getMaxVarReleaseToBlanket replaces it with the translated
     * list.
     */
    protected static String releaseTypes = "REL";
    /**
     * Chooses which line columns getCostFromDB sums: received total cost and loaded cost when
     * true, unit cost times received quantity and line cost when false.
     */
    protected static boolean taxesInCommittedCost = true;

    /**
     * Cache of the latest line objects passed to determineReceiptStatus, keyed "ponum|polinenum"
     * (for example "1001|3"). Later calls use these objects in place of the set's copies, and this
     * class never removes entries.
     */
    Hashtable newerPOLines = new Hashtable();
    /**
     * Upper-case header field names that skipCopyField reports as not to be copied. It is static,
     * so every PO copy shares the same set.
     */
    private static HashSet skipFieldCopy = new HashSet();
    /**
     * Marks that loadSkipFieldCopyHashSet has run once; duplicate checks this flag, while
     * createPOMainFromThisAgreement reloads without checking, which is harmless because a HashSet
     * ignores repeated names.
     */
    private static boolean isHashSetLoaded = false;
    
    
    /**
     * Keeps the owning set in poSet after the base class has registered the record.
     */
    public PO(MboSet ms) throws MXException, java.rmi.RemoteException {
        super(ms);
        poSet = ms;
    }

    public String getProcess() throws MXException, RemoteException {
        return "PO";
    }

    /**
     * Only stores the flag; its value is read back through getCancelFlag.
     */
    public void setCancelFlag(boolean flag) throws MXException, RemoteException
    {
        APIFlag = flag;
    }

    public boolean getCancelFlag() throws MXException, RemoteException
    {
        return APIFlag;
    }

    /**
     * Restores the default of true; unlike the setter it declares no exceptions.
     */
    public void resetCancelFlag()
    {
        APIFlag = true;
    }

    /**
     * Holds a reference to another PO record; createChangeOrder uses it to link the change order
     * to the PO it came from.
     */
    public void setPORef(MboRemote poRef)  throws MXException, RemoteException
    {
        poReference = poRef;
    }

    public MboRemote getPORef()  throws MXException, RemoteException
    {
        return poReference;
    }

    /**
     * Status history comes from the POSTATUS relationship; the base stateful class writes a row
     * there on each status change.
     */
    protected MboSetRemote getStatusHistory() throws MXException,
            RemoteException {
        return getMboSet("POSTATUS");
    }

    /**
     * A new handler is built on every call, so it holds no state between status changes.
     */
    protected StatusHandler getStatusHandler() {
        return new POStatusHandler(this);
    }

    public String getStatusListName() {
        return "POSTATUS";
    }

    /**
     * Runs when the record is loaded or created. It first locks computed fields, then, for
     * existing records only, reopens or locks fields according to PO type, status and receipt
     * state.
     */
    public void init() throws MXException {
        super.init();
        try {
            double totalCost;

            // Always locks the derived fields, including the totals, status and workflow fields,
            // before any type-specific reopening below.
            setFlagsReadOnly();

            totalCost = 0.0;
            if (!isFlagSet(39L))
            {
                totalCost = getDouble("PRETAXTOTAL");
            }
            // New records stop here, keeping the defaults set by add() and the read-only flags
            // just applied.
            if (toBeAdded()) return;

            // POTYPE is stored as an external value, so it is translated before comparing.
            // POTYPEMODE receives the internal code so that other logic can test the type without
            // translating again.
            String poType = getTranslator().toInternalString("POTYPE", getString("POTYPE"));
            // A blanket agreement has no line-driven total, so TOTALCOST and the "private" field
            // are reopened for input; a price agreement below reopens only "private".
            if (poType.equals("BLANK")) {
                setFieldFlag("TOTALCOST", 7L, false);
                setValue("POTYPEMODE", "BLANK", 11L);
                setFieldFlag("private", 7L, false);
            }
            else if (poType.equals("REL")) {
              setValue("POTYPEMODE", "REL", 11L);
            }
            else if (poType.equals("STD")) {
                setValue("POTYPEMODE", "STD", 11L);
            }
            else if (poType.equals("PRICE")) {
                setValue("POTYPEMODE", "PRICE", 11L);
                setFieldFlag("private", 7L, false);
            }
            // Once a PO has left WAPPR (waiting approval), its vendor can no longer change;
            // nothing else is reopened.
            if (!getInternalStatus().equals("WAPPR"))
            {
                setFieldFlag("VENDOR",7L,true);
                return;
            }
            // Even while in WAPPR, a PO that already has receipts (RECEIPTS not NONE) keeps its
            // vendor and currency fixed, because the receipts were valued in that currency.
            String receipts = getTranslator().toInternalString("RECEIPTS", getString("RECEIPTS"));
            if (!receipts.equals("NONE")) {
                setFieldFlag("VENDOR",7L,true);
                setFieldFlag("CURRENCYCODE",7L,true);
                return;
            }
        }
        catch (RemoteException e){
            // A remote failure during init is only printed and not rethrown, so the record still
            // loads with whatever flags were set before the failure.
            e.printStackTrace();
        }
    }


    /**
     * Fills the defaults of a new PO: type STD, status WAPPR, receipts NONE, base currency and
     * zero totals. It then picks ship-to and bill-to from the current user's labor record and from
     * the site.
     */
    public void add()
            throws MXException, java.rmi.RemoteException
    {
        super.add();
        // One server date is used for every date field, so ORDERDATE, CHANGEDATE, EXCHANGEDATE and
        // STATUSDATE all match exactly.
        Date now = ((AppService) getMboServer()).getMXServer().getDate();
        setValue("BUYAHEAD", false, 11L);
        setValue("CHANGEBY", getUserInfo().getUserName(), 11L);
        setValue("CHANGEDATE", now, 11L);
        // The currency must be set before the next line, because getExchangeRate reads
        // CURRENCYCODE from this record.
        setValue("CURRENCYCODE", ((CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY")).getBaseCurrency1(getUserInfo()), 11L);
        // With the currency just set to the base currency, getExchangeRate asks for the rate from
        // the base currency to itself on today's date.
        setValue("EXCHANGERATE", getExchangeRate(now), 11L);
        setValue("EXCHANGEDATE", now, 11L);
        setValue("HISTORYFLAG", false, 11L);
        setValue("INCLUSIVE1", false, 11L);
        setValue("INCLUSIVE2", false, 11L);
        setValue("INCLUSIVE3", false, 11L);
        setValue("INCLUSIVE4", false, 11L);
        setValue("INCLUSIVE5", false, 11L);
        setValue("INTERNAL", false, 11L);
        setValue("ORDERDATE", now, 11L);
        setValue("PAYONRECEIPT", false, 11L);
        // Domain values are written in their external form, so a site that renamed STD, NONE or
        // WAPPR still gets valid values.
        setValue("POTYPE", getTranslator().toExternalDefaultValue("POTYPE", "STD"), 11L);
        setValue("PRIORITY", 0, 11L);
        setValue("RECEIPTS", getTranslator().toExternalDefaultValue("RECEIPTS", "NONE"), 11L);
        setValue("STATUS", getTranslator().toExternalDefaultValue("POSTATUS", "WAPPR"), 11L);
        setValue("STATUSDATE", now, 11L);
        setValue("TOTALCOST", 0.0, 11L);
        setValue("TOTALTAX1", 0.0, 11L);
        setValue("TOTALTAX2", 0.0, 11L);
        setValue("TOTALTAX3", 0.0, 11L);
        setValue("TOTALTAX4", 0.0, 11L);
        setValue("TOTALTAX5", 0.0, 11L);
        setValue("WFACTIVE", false, 11L);
        setValue("POTYPEMODE", "STD", 11L);
        setValue("private", true, 11L);

        // Stays true unless an enabled labor record for the current user supplies a ship-to
        // location; when that happens, the site's ship-to defaults below are skipped.
        boolean defaultSiteOnly = true;
        String myLaborCode = getUserInfo().getLaborCode();
        // Only an enabled labor record (disabled = no) whose shiptolocation is not empty overrides
        // the ship-to, and the user's own labor code then becomes the ship-to attention.
        if (myLaborCode != null) {
            SqlFormat sqf = new SqlFormat(getUserInfo(),
                    "laborcode = :1 and ((disabled = :no))");
            sqf.setObject(1, "LABOR", "LABORCODE", myLaborCode);
            MboSetRemote m = getMboSet("$tempLabor", "LABOR", sqf.format());
            if (!m.isEmpty()) {
                String loc = m.getMbo(0).getString("shiptolocation");
                if (loc != null && !loc.equals("")) {
                    setValue("SHIPTO", loc, 11L);
                    setValue("SHIPTOATTN", myLaborCode, 11L);
                    defaultSiteOnly = false;
                }
            }
        }

        // Bill-to always comes from the first SITE record. Ship-to comes from the site only when
        // the labor lookup above found nothing usable; an empty SITE set leaves every address
        // empty.
        MboSetRemote site = getMboSet("SITE");
        if (!(site.isEmpty())) {
            MboRemote m = site.getMbo(0);
            setValue("BILLTO", m.getString("billtoaddresscode"), 11L);
            setValue("BILLTOATTN", m.getString("billtolaborcode"), 11L);
            if (defaultSiteOnly) {
                setValue("SHIPTO", m.getString("shiptoaddresscode"), 11L);
                setValue("SHIPTOATTN", m.getString("shiptolaborcode"), 11L);
            }
        }
    }

    /**
     * Test to see if a PO is approved.
     */
    public boolean isApproved() throws MXException, RemoteException {
        // Both APPR and INPRG count as approved; all other internal statuses return false.
        String status = getInternalStatus();
        if (status.equals("APPR") || status.equals("INPRG")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the PO is internal
     */
    public boolean isInternal() throws MXException, RemoteException {
        return getBoolean("INTERNAL");
    }

    /**
     * Adds one receipt transaction for the line with the given line number. It refuses when
     * integration rules own receiving (ownersysid compared with this PO's OWNERSYSID for "RC"),
     * then locks both the PO and the line.
     */
    public MboRemote createReceipt(MboSetRemote other, int poLineNum, String ownersysid)
            throws MXException, RemoteException {

        IntegrationServiceRemote lsir = (IntegrationServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("INTEGRATION");

        // When the integration service says the external system owns receipts, the receipt is
        // rejected with mxcollabRC before any record is touched.
        if(lsir.useIntegrationRules(ownersysid,getString("OWNERSYSID"),"RC", getUserInfo())) {
            throw new MXApplicationException("inventory","mxcollabRC");
        }

        MboSetRemote lines = getMboSet("POLINE");

        // An empty line set and an unknown line number raise the same InvalidPOLineNum error, with
        // the requested number and the PO number as parameters.
        if (lines.isEmpty()) {
            Object[] params = { poLineNum + " ", getString("ponum") };
            throw new MXApplicationException("po","InvalidPOLineNum", params);
        }
        int counter = 0;
        MboRemote pos = null;
        // Linear search by POLINENUM through the set. getMbo returns null past the last row, which
        // ends the loop and leaves pos null when no line matches.
        while (true) {
            pos = lines.getMbo(counter);
            if (pos == null) {
                break;
            }
            if (pos.getInt("polinenum") == poLineNum) {
                break;
            }
            ++counter;
        }

        if (pos == null) {
            Object[] params = { poLineNum + " ", getString("ponum") };
            throw new MXApplicationException("po","InvalidPOLineNum", params);
        }

        MboRemote transaction = null;
        MboSetRemote set;

        // A caller-supplied set wins. Otherwise service lines go to SERVRECTRANS and all other
        // lines to MATRECTRANS, so the transaction type follows the SERVICE flag of the line.
        if (other != null) {
            set = other;
        }
        else {
            if (pos.getBoolean("SERVICE")) {
                set = getMboSet("SERVRECTRANS");
            }
            else {
                set = getMboSet("MATRECTRANS");
            }
        }
        transaction = set.add();
        setReceiptVariables(transaction,pos);
        // setReceiptVariables runs before OWNERSYSID is written. Its defaults (quantities and
        // costs still open) are computed from the line as it stands before this receipt.
        transaction.setValue("ownersysid", ownersysid, NOACCESSCHECK);

        // The PO and the line become read-only after a receipt is created, so their values cannot
        // change under a pending receipt.
        setFlag(READONLY, true);
        pos.setFlag(READONLY, true);
        return transaction;
    }

    public void receive(MboSetRemote other, int poLineNum, double quantity, String toBin)
            throws MXException, RemoteException {

        // Uses this PO's own OWNERSYSID, so the integration check in createReceipt compares the
        // PO's owner system with itself.
        MboRemote r = createReceipt(other, poLineNum, getString("ownersysid"));
        // A material receipt is counted in order units (RECEIPTQUANTITY, which sets QUANTITY);
        // a service receipt has no bin.
        if (r instanceof MatRecTransRemote) {
            r.setValue("TOBIN", toBin, NOACCESSCHECK);
            r.setValue("RECEIPTQUANTITY", quantity, NOACCESSCHECK);
        }
        else
            r.setValue("QUANTITY", quantity, NOACCESSCHECK);
    }

    /**
     * Receives exactly one unit of a rotating item against the given line and records the
     * equipment number on the receipt; TOBIN is set whatever receipt type createReceipt returned.
     */
    public void receiveRotatingItemOnInternalPO(MboSetRemote other, int poLineNum, String toBin, 
                                                String eqnum) throws MXException, RemoteException {

        MboRemote r = createReceipt(other, poLineNum, getString("ownersysid"));
        r.setValue("TOBIN", toBin, NOACCESSCHECK);
        r.setValue("QUANTITY", 1, NOACCESSCHECK);
        r.setValue("EQNUM", eqnum, NOACCESSCHECK);
    }

    /**
     * Returns the line whose POLINENUM matches, or throws linenotonpo once getMbo runs past the
     * end of the set. Each row is cast to POLine, so the set must contain POLine objects.
     */
    private POLine getPOLineMbo(int poLineNum)
            throws RemoteException, MXException {

        MboSetRemote lines = getMboSet("POLINE");

        int counter = 0;
        while (true) {
            MboRemote pos = (POLine) lines.getMbo(counter);
            if (pos == null) {
                throw new MXApplicationException("po","linenotonpo");
            }
            if (pos.getInt("polinenum") == poLineNum) {
                return (POLine)pos;
            }
            ++counter;
        }

    }

    /**
     * Shortcut with no changed line: every line is read from the set, apart from lines already
     * cached in newerPOLines.
     */
    public void determineReceiptStatus()
            throws RemoteException, MXException {

        determineReceiptStatus(null);
    }

    /**
     * Sets RECEIPTS to NONE, PARTIAL or COMPLETE from the lines. Lines marked for deletion are
     * skipped. A line counts as fully received when RECEIPTSCOMPLETE is set or its net received
     * quantity (or, when the order quantity is zero, its received cost) reaches the ordered value.
     * The scan stops as soon as the answer can only be PARTIAL.
     */
    public void determineReceiptStatus(POLineRemote theChangedLine)
            throws RemoteException, MXException {

        POLineRemote thePOLine = null; 
        // The changed line is cached first, so that both this call and later calls use it instead
        // of the set's possibly older copy of the same line.
        if (theChangedLine != null) {
            newerPOLines.put(theChangedLine.getString("ponum")+"|"+theChangedLine.getString("polinenum"), theChangedLine); 
        }
          
        MboSetRemote lines = getMboSet("POLINE");
        int totLines; //total lines which can be considered
        int allRecdLines;  //lines for which all quantities have been received
        boolean overReceipt;  //flag for a line that is only partly received
        String recStatus;
        int counter;
        totLines = 0;
        allRecdLines = 0;
        overReceipt = false;
        recStatus = "";
        counter = 0;
        
        while (true) {
            
            // getMbo returns null after the last row, which is the only normal exit apart from the
            // early breaks below.
            thePOLine = (POLineRemote) lines.getMbo(counter);
            if (thePOLine == null) {
                break;
            }
            
            // Lines are matched on PONUM and POLINENUM compared as strings; the caller's object
            // replaces the set's row for this pass.
            if ((theChangedLine != null) && thePOLine.getString("ponum").equals(theChangedLine.getString("ponum")) && 
                thePOLine.getString("polinenum").equals(theChangedLine.getString("polinenum"))) { 
                
                thePOLine = theChangedLine;                      
            } 
            else 
            { 
                // For other lines, a version cached by an earlier call (key "ponum|polinenum")
                // takes precedence over the set's row.
                Object newerLine = null;
                newerLine = newerPOLines.get(thePOLine.getString("ponum")+"|"+thePOLine.getString("polinenum"));
                if (newerLine!=null) {
                    thePOLine = (POLineRemote) newerLine;
                }
            }
            
            // Lines to be deleted are left out of totLines, so deleting the only open line can
            // make the remaining lines COMPLETE.
            if (thePOLine.toBeDeleted()) {
              
                counter++;
                continue;
            }

            double lineCost = thePOLine.getDouble("LINECOST");
            double totalReceivedCost = thePOLine.getDouble("RECEIVEDTOTALCOST");
            double lineQty = thePOLine.getDouble("ORDERQTY");
            // Rejected quantity is not counted as received: ordered 10, received 10, rejected 2
            // gives 8, which is a partial receipt.
            double qtyReceived = thePOLine.getDouble("RECEIVEDQTY") -
                thePOLine.getDouble("REJECTEDQTY");

            // Every non-deleted line counts here, including lines whose quantity and cost are both
            // zero; such lines are never counted as fully received unless RECEIPTSCOMPLETE is set,
            // so they keep the PO from reaching COMPLETE.
            totLines++;
            if (thePOLine.getBoolean("receiptscomplete")) {
                allRecdLines++;
            }

            else if (thePOLine.getBoolean("SERVICE")) {
                // Service lines go through the same tests as the non-service branch below:
                // quantity first, cost only when the quantity is zero, and mirrored tests for
                // negative (credit) values.
                if (lineQty > 0.0) {
                    // Something received but less than ordered (for example 4 of 10) sets
                    // overReceipt and stops the scan at once, because the result can only be
                    // PARTIAL.
                    if (qtyReceived > 0.0 && qtyReceived < lineQty) {
                        overReceipt = true;
                        break;
                    }
                    // Receiving at least the ordered quantity counts the line as complete, so
                    // over-receiving 12 of 10 also counts.
                    if (qtyReceived >= lineQty) {
                        allRecdLines++;
                    }
                }
                else {
                    // Negative quantities are mirrored. With -5 ordered, a net receipt of -2 is
                    // partial (non-zero and greater than -5), while -5 or less completes the line.
                    if (lineQty < 0.0) {
                        if (qtyReceived != 0.0 && qtyReceived > lineQty) {
                            overReceipt = true;
                            break;
                        }
                        if (qtyReceived <= lineQty) {
                            allRecdLines++;
                        }
                    }

                    else if (lineCost > 0.0) {
                        // With a zero quantity, costs decide in the same way: 300 of 500 received
                        // is partial, and 500 or more completes the line.
                        if (totalReceivedCost > 0.0 && totalReceivedCost < lineCost) {
                            overReceipt = true;
                            break;
                        }
                        if (totalReceivedCost >= lineCost) {
                            allRecdLines++;
                        }
                    }
                    else if (lineCost < 0.0) {
                        if (totalReceivedCost != 0.0 && totalReceivedCost > lineCost) {
                            overReceipt = true;
                            break;
                        }
                        if (totalReceivedCost <= lineCost) {
                            allRecdLines++;
                        }
                    }
                }
            }

            else {
                // Non-service line with a positive quantity: partly received stops the scan as
                // PARTIAL, and fully received counts as complete.
                if (lineQty > 0.0) {
                    if (qtyReceived > 0.0 && qtyReceived < lineQty) {
                        overReceipt = true;
                        break;
                    }
                    if (qtyReceived >= lineQty) {
                        allRecdLines++;
                    }
                }

                else if (lineQty < 0.0) {
                    // Credit (negative) quantity on a non-service line: the comparisons are
                    // reversed, as in the service branch.
                    if (qtyReceived != 0.0 && qtyReceived > lineQty) {
                        overReceipt = true;
                        break;
                    }
                    if (qtyReceived <= lineQty) {
                        allRecdLines++;
                    }
                }

                else if (lineCost > 0.0) {
                    // Zero quantity with a positive line cost: received cost is compared with the
                    // line cost. A line with zero quantity and zero cost matches none of these
                    // tests.
                    if (totalReceivedCost > 0.0 && totalReceivedCost < lineCost) {
                        overReceipt = true;
                        break;
                    }
                    if (totalReceivedCost >= lineCost) {
                        allRecdLines++;
                    }
                }
                else if (lineCost < 0.0) {
                    if (totalReceivedCost != 0.0 && totalReceivedCost > lineCost) {
                        overReceipt = true;
                        break;
                    }
                    if (totalReceivedCost <= lineCost) {
                        allRecdLines++;
                    }
                }
            }
            if (allRecdLines > 0 && allRecdLines < totLines) {
                break;
            }
            counter++;
        }

        // No counted lines (an empty set, or every line to be deleted) gives NONE.
        if (totLines > 0) {
            // allRecdLines can only reach totLines when no early break happened and every counted
            // line was complete.
            if (allRecdLines >= totLines) {
                recStatus = "COMPLETE";
            }
            else if (allRecdLines > 0 || overReceipt) {
                // Some complete lines, or any partly received line, give PARTIAL; otherwise
                // nothing has been received, which gives NONE.
                recStatus = "PARTIAL";
            }
            else {
              recStatus = "NONE";
            }
        } else {
          recStatus = "NONE";
        }

        // The internal code is translated back to the site's RECEIPTS value before it is stored.
        setValue("RECEIPTS", getTranslator().toExternalDefaultValue("RECEIPTS", recStatus), NOACCESSCHECK);

    }

    /**
     * Validates the vendor and the MR references of the PO lines.
     *
     * @exception  MXException
     * @exception  RemoteException
     */

    public void validatePO() throws RemoteException, MXException {

        //1- Vendor has to exist
        if (isNull("VENDOR")) {
            // Raised before any line is checked, so a PO without a vendor never reaches the line
            // validation.
            throw new MXApplicationException("po","novendor");
        }

        //2- each PO line validates its MR reference, if any
        MboSetRemote lines = getMboSet("POLINE");
        MboRemote pos = null;

        int counter = 0;

        // Walks the set by index until getMbo returns null; the counter is increased before the
        // call so that an exception from a line leaves the loop cleanly.
        while ((pos = lines.getMbo(counter)) != null) {
            // Each line checks its own MR reference and throws if it is invalid, which stops
            // validation at the first bad line.
            counter++;

            ((PurchasingLineMboRemote)pos).isValidMRIfAny();
        }
    }

    /**
     * Checks that the GL account exists in the chart of accounts and is enabled.
     */

    private void validateFullGL(String glString) throws MXException,
            RemoteException {

        //the check is skipped when DISABLEGLSWITCH is set
        if (getMboServer().getMaxVar().getBoolean("DISABLEGLSWITCH", getUserInfo())) {
            // When the switch is on, the GL string is accepted without looking at the chart of
            // accounts.
            return;
        }

        // GLFormat builds a LIKE pattern from the account string; single quotes in it are doubled
        // before the pattern is put inside the SQL literal.
        GLFormat glf = new GLFormat(glString,true);
        String glquery = glf.toQueryString().replace("'", "''");

        // The query matches by pattern, so several accounts can match; only the first row's
        // DISABLED flag is checked.
        MboSetRemote msr = getMboSet("$charofaccounts", "CHARTOFACCOUNTS",
                                      "glaccount like '"+glquery+"'");
        if (msr.isEmpty()) {
            throw new MXApplicationException("system","invalidgl");
        }
        MboRemote m  = msr.getMbo(0);
        if (m.getBoolean("DISABLED")) {
            throw new MXApplicationException("system","gldisabled");
        }
    }

    /**
     * Recomputes TOTALTAX1 to TOTALTAX5 and TOTALCOST from the lines. A tax total is kept only
     * when its INCLUSIVE flag is set, and blanket POs keep no tax at all. Example: line costs 100
     * and 50, TAX1 10 and 5, only INCLUSIVE1 set: TOTALTAX1 is 15 and TOTALCOST is 165.
     */
    public void setTotalCost() throws RemoteException, MXException {

        MboRemote pold = null;
        MboSetRemote poldset = getMboSet("POLINE");
        int counter = 0;
        double taxTot1 = 0,taxTot2 = 0,taxTot3 = 0,taxTot4 = 0,taxTot5 = 0;
        double lineCost = 0.0;

        while ((pold = poldset.getMbo(counter)) != null) {

            // Taxes are summed with MXMath.add, while LINECOST below uses plain double addition.
            taxTot1 = MXMath.add(taxTot1, pold.getDouble("TAX1"));
            taxTot2 = MXMath.add(taxTot2, pold.getDouble("TAX2"));
            taxTot3 = MXMath.add(taxTot3, pold.getDouble("TAX3"));
            taxTot4 = MXMath.add(taxTot4, pold.getDouble("TAX4"));
            taxTot5 = MXMath.add(taxTot5, pold.getDouble("TAX5"));

            // The line cost is added for every line the set returns, whatever its tax flags.
            lineCost += pold.getDouble("linecost");

            counter++;
        }

        // A tax whose INCLUSIVE flag is off is stored as zero on the header and left out of
        // TOTALCOST, although each line keeps its own tax value.
        if (!getBoolean("INCLUSIVE1")) {
            taxTot1 = 0.0;
        }
        if (!getBoolean("INCLUSIVE2")) {
            taxTot2 = 0.0;
        }
        if (!getBoolean("INCLUSIVE3")) {
            taxTot3 = 0.0;
        }
        if (!getBoolean("INCLUSIVE4")) {
            taxTot4 = 0.0;
        }
        if (!getBoolean("INCLUSIVE5")) {
            taxTot5 = 0.0;
        }

        String poDType = getString("POTYPE");
        String poDTypeInt = getTranslator().toInternalString("POTYPE", poDType);
        // Blanket agreements store no tax totals, so TOTALCOST for them equals the sum of line
        // costs.
        if (poDTypeInt.equals("BLANK")) {
            taxTot1 = 0.0;
            taxTot2 = 0.0;
            taxTot3 = 0.0;
            taxTot4 = 0.0;
            taxTot5 = 0.0;
        }
        setValue("TOTALTAX1", taxTot1, NOACCESSCHECK);
        setValue("TOTALTAX2", taxTot2, NOACCESSCHECK);
        setValue("TOTALTAX3", taxTot3, NOACCESSCHECK);
        setValue("TOTALTAX4", taxTot4, NOACCESSCHECK);
        setValue("TOTALTAX5", taxTot5, NOACCESSCHECK);
        // TOTALCOST = line costs + the five kept tax totals, added pairwise through MXMath.add
        // from the innermost pair outward.
        setValue("TOTALCOST",
                 MXMath.add(lineCost,
                              MXMath.add(taxTot1,
                                           MXMath.add(taxTot2,
                                                        MXMath.add(taxTot3,
                                                                     MXMath.add(taxTot4,
                                                                                  taxTot5))))),
                 NOACCESSCHECK);
    }

    /**
     * Throws unless this PO can be replaced by a change order: its type must not be BLANK, PRICE
     * or REL, its status must not be ACKLGD, CAN, CLOSE, SHIPD or WAPPR, and it must have no
     * receipts.
     */
    public void canCreateChangeOrder() throws RemoteException, MXException {


        String dType = getString("POTYPE");
        String potype = getTranslator().toInternalString("POTYPE", dType);
        // Agreements and releases are rejected first, so the status check only applies to other PO
        // types.
        if (potype.equals("BLANK") || potype.equals("PRICE") || potype.equals("REL")) {
            throw new MXApplicationException("po","changeordertype");
        }
        String status = getInternalStatus();
        // Statuses are compared in their internal form through getInternalStatus, so this check
        // does not depend on how statuses are named on the site.
        if (status.equals("ACKLGD") ||  status.equals("CAN") || status.equals("CLOSE") ||
            status.equals("SHIPD") || status.equals("WAPPR"))
        {
            throw new MXApplicationException("po","changeorderstatus");
        }

        // Called last, so a PO with the wrong type or status reports that error rather than the
        // receipt error.
        hasReceipts();
    }

    /**
     * Material receipts are checked before service receipts; a PO with both reports only
     * hasreceiptsitems.
     */
    public void hasReceipts() throws MXException, RemoteException {
        if (!getMboSet("MATRECTRANS").isEmpty()) { //throw exception
            throw new MXApplicationException("po","hasreceiptsitems");
        }
        if (!getMboSet("SERVRECTRANS").isEmpty()) { //throw exception
            throw new MXApplicationException("po","hasreceiptsservices");
        }
    }

    /**
     * Prorates the service cost over the item lines, unless invoice management is on.
     */

    public void prorateServices() throws RemoteException, MXException {
        // When invoice management is on, service costs are not spread over the item lines and
        // LOADEDCOST is left as it is.
        if (getInvoiceMgtMaxVar()) return;

        MboRemote pold;
        MboSetRemote poldset = getMboSet("POLINE");
        int counter;
        double totLineCost, totServCost;
        double prorationFactor;
        boolean prorateall = true;

        // First pass: sums the loaded cost of lines flagged PRORATESERVICE and the LINECOST of the
        // item lines that will take a share of it.
        totServCost = 0.0;
        totLineCost = 0.0;
        counter = 0;
        
        //with PRSPECIALDIRECT set, only issue lines take a share of the service cost
        if (getMboServer().getMaxVar().getBoolean("PRSPECIALDIRECT", getUserInfo())) prorateall = false;
        
        
        // A non-service line flagged PRORATESERVICE adds to both sums, and in the second pass it
        // takes a share instead of giving its cost away.
        while ((pold = poldset.getMbo(counter)) != null) {

            // The service cost to spread is the LOADEDCOST of every line flagged PRORATESERVICE.
            if (pold.getBoolean("prorateservice")) {
                totServCost = totServCost +
                    pold.getDouble("LOADEDCOST");
            }

            // Item lines are non-service lines; with PRSPECIALDIRECT set, only those with ISSUE
            // set take a share.
            if (!pold.getBoolean("SERVICE") && (pold.getBoolean("ISSUE") || prorateall)) {
                totLineCost += pold.getDouble("LINECOST");
            }
            counter++;
        }

        // Nothing to spread, or no item cost to spread it over; returning here also avoids
        // dividing by zero.
        if (totServCost == 0 || totLineCost == 0) {
          return;
        }

        // Example: service loaded cost 50 over item line costs 100 + 400 gives a factor of 0.1.
        prorationFactor = totServCost / totLineCost;

        // apply proration factor to items
        counter = 0;

        // Second pass: the same line selection as above. Each item line gets its share, and each
        // prorated service line gives up its loaded cost.
        while ((pold = poldset.getMbo(counter)) != null) {
            if (!pold.getBoolean("SERVICE") && (pold.getBoolean("ISSUE") || prorateall)) {
                // With factor 0.1, a line costing 400 gets PRORATECOST 40. The next line then
                // reads that value back and adds it to LOADEDCOST, so the two lines must stay in
                // this order.
                pold.setValue("proratecost", pold.getDouble("LINECOST") * prorationFactor, NOACCESSCHECK);
                pold.setValue("loadedcost", pold.getDouble("loadedcost") + pold.getDouble("proratecost"), NOACCESSCHECK);
            }
            else if (pold.getBoolean("prorateservice")) {
                // The service line's PRORATECOST records the removed amount as a negative number
                // (for example -50), and its LOADEDCOST drops to zero. The work order's service
                // cost estimate is then updated by the line.
                pold.setValue("proratecost", (-pold.getDouble("loadedcost")), NOACCESSCHECK);
                pold.setValue("loadedcost", 0, NOACCESSCHECK);
                ((POLine) pold).updateWoEstServCost();
            }
            counter++;
        }

    }
    /**
     * Check funds availability.
     * Takes all the POs released from this one (po.originalponum = this po.ponum)
     * and subtracts sum(po.totalcost) from the total cost.
     */

    public double getAvailableFunds() throws MXException, RemoteException {
        // The agreement's own TOTALCOST is the budget that the releases are taken from.
        double totalcost = getDouble("TOTALCOST");
        SqlFormat sqf = new SqlFormat(getUserInfo(), "ORIGINALPONUM=:PONUM");

        // Selects every PO whose ORIGINALPONUM is this PONUM, whatever its type or status.
        MboSet releases = (MboSet) getMboSet("$releases", "PO", sqf.format());
        double sum = 0.0;
        int counter = 0;

        MboRemote rpo = null;
        // Example: TOTALCOST 1000 with releases of 300 and 200 leaves 500 available; the result is
        // negative when releases exceed the total.
        while ((rpo = releases.getMbo(counter)) != null) {
            sum += rpo.getDouble("TOTALCOST");
            counter++;
        }

        return (totalcost - sum);
    }

    /**
     * Checks that this PO is a valid price or blanket agreement on the given date.
     */

    public boolean validateAgreement(Date validationDate)
            throws MXException, RemoteException {

        // PRICE is tried first; a PO of either agreement type that is enabled, approved and within
        // its dates passes.
        if (isValidAgreement("PRICE", validationDate)) {
            return true;
        }
        if (isValidAgreement("BLANK", validationDate)) {
            return true;
        }
        return false;
    }

    public boolean isValidAgreement(String agreementType, Date iDate) throws MXException,
            RemoteException {
        // Checks in order: the vendor is an enabled company, the status is APPR or INPRG, the
        // internal type equals agreementType ignoring case, and iDate lies within STARTDATE to
        // ENDDATE.
        SqlFormat sql = new SqlFormat(this,
                "company=:1 and disabled=:no");
        sql.setObject(1, "po", "vendor", getString("vendor"));
        MboSetRemote enabledVendor =
                getMboSet("$enabledVendor", "companies", sql.format());
        // No enabled company row with this vendor code, which covers a disabled vendor as well as
        // a missing one.
        if (enabledVendor.isEmpty()) {
            return false; // vendor was disabled
        }
        String poStatus = getInternalStatus();
        if (!poStatus.equals("APPR") && !poStatus.equals("INPRG")) {
            return false;
        }
        String dType = getString("POTYPE");
        String potype = getTranslator().toInternalString("POTYPE",
                dType);
        // The internal type is compared ignoring case, so "blank" and "BLANK" both match.
        if (!potype.equalsIgnoreCase(agreementType)) {
            return false;
        }
        boolean isDateValid = true;
        Date startDate;
        Date endDate;

        // A missing start or end date is replaced by the checked date itself, so that side of the
        // range is open.
        if (isNull("startdate")) {
            startDate = iDate;
        }
        else {
            startDate = getDate("startdate");
        }
        if (isNull("enddate")) {
            endDate = iDate;
        }
        else {
            endDate = getDate("enddate");
        }
        // First a strict test on the full timestamps; the same-day tests below can then turn an
        // invalid result back to valid.
        if (startDate.after(iDate)) {
            isDateValid = false;
        }
        if (endDate.before(iDate)) {
            isDateValid = false;
        }
        // Calendar days are compared so that time of day does not matter. With an end date at
        // 08:00 and a check at 17:00 on the same day, before() marks the date invalid and this
        // test makes it valid again.
        if (isSameDate(endDate, iDate) && iDate.after(startDate)) {
            isDateValid = true;
        }
        // The same correction on the start side: a start time later on the same day as the check
        // still counts as valid.
        if (isSameDate(startDate, iDate) && iDate.before(endDate)) {
            isDateValid = true;
        }
        // A one-day range where start, end and check fall on the same day is valid whatever the
        // times.
        if (isSameDate(endDate, iDate) && isSameDate(startDate, iDate)) {
            isDateValid = true;
        }
        return isDateValid;
    }

    private boolean isSameDate(Date date1, Date date2) throws MXException,
            RemoteException {

        // Both calendars use the JVM's default time zone and locale, so dates near midnight are
        // grouped by server-local days.
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        // Equal year, month and day of month means the same day; the time of day is ignored.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) {
            return true;
        }
        return false;
    }

    /**
     * Adds one PO line from a PR line either to a new PO copied from this record (takeOnlyRecord
     * true, with poNum as its number when given) or to this PO itself. The PO that received the
     * line is returned.
     */
    public Mbo createRelease(Mbo agreement, Mbo record, boolean takeOnlyRecord,
                             String poNum)
            throws MXException,
            RemoteException {

        Mbo returnPO = null;
        MboSet newPOLineSet = null;
        Mbo result = null;

        // With takeOnlyRecord false the line goes onto this PO and poNum is not used.
        if (takeOnlyRecord) {
            returnPO = (Mbo) createPOMainFromThisAgreement(poNum);
        }
        else {
            returnPO = (PO) this;
        }

        // The currency is set before the line is built, so createPOLineFromPR compares the source
        // currency with this value.
        returnPO.setValue("CURRENCYCODE", agreement.getString("CURRENCYCODE"), NOACCESSCHECK);
        newPOLineSet = (MboSet) returnPO.getMboSet("POLINE");
        // The call runs on returnPO, so its currency and vendor are the ones compared inside; the
        // created line stays in returnPO's POLINE set.
        result = ((PO) returnPO).createPOLineFromPR(agreement, record, newPOLineSet);

        return returnPO;
    }

    /**
     * Builds a PO line from a PR line (record) and its header (agreement). It copies or converts
     * costs, fills missing card and text fields from the header, links the PR line to the new PO
     * line, may close the PR, and copies the PR cost distribution.
     */
    public Mbo createPOLineFromPR(Mbo agreement, Mbo record, MboSet polineset)
            throws MXException,
            RemoteException {

        Mbo poLine = null;

        //create poline and copy attributes
        poLine = (Mbo) polineset.add();
        // The PR number comes from the header argument and the line number from the PR line; both
        // are set without an access flag, so normal validation applies.
        poLine.setValue("PRNUM", agreement.getString("prnum"));
        poLine.setValue("PRLINENUM", record.getString("prlinenum"));

        poLine.setValue("catalogcode", record.getString("catalogcode"),
                        11L);
        poLine.setValue("category", record.getString("category"),
                        11L);
        poLine.setValue("chargestore", record.getString("chargestore"),
                        11L);
        // A zero conversion factor is not copied, so the new line keeps its own default factor.
        if (record.getDouble("conversion") != 0.0) {
          poLine.setValue("conversion", record.getString("conversion"),11L);
        }
        poLine.setValue("description", record.getString("description"),
                        11L);
        poLine.setValue("description_longdescription",
                        record.getString("description_longdescription"),
                        11L);
        poLine.setValue("eqnum",
                        record.getString("eqnum"), 11L);
        poLine.setValue("fincntrlid",
                        record.getString("fincntrlid"), 11L);
        // The credit account is copied only when the PR line has one, so an empty value does not
        // overwrite the line's default.
        if (!record.getString("glcreditacct").equals("")) {
            poLine.setValue("glcreditacct", record.getString("glcreditacct"),
                            11L);

        }

        poLine.setValue("gldebitacct", record.getString("gldebitacct"),
                        NOACCESSCHECK);

        poLine.setValue("inspectionrequired", record.getString("inspectionrequired"),
                        11L);

        poLine.setValue("issue", record.getString("issue"),
                        11L);

        poLine.setValue("itemnum", record.getString("itemnum"),
                        11L);

        // The currency of this PO. When createRelease calls this method on returnPO, that is the
        // PO receiving the line.
        String poCurrency = getString("CURRENCYCODE");

        // Same currency: cost and tax fields are copied as strings. Otherwise each value is
        // multiplied by the rate from the header currency to the PO currency on today's date.
        if (agreement.getString("CURRENCYCODE").equals(poCurrency)) {

            poLine.setValue("linecost", record.getString("linecost"),
                            NOACCESSCHECK);

            poLine.setValue("unitcost", record.getString("unitcost"),
                            11L);

            poLine.setValue("loadedcost", record.getString("loadedcost"),
                            11L);

            poLine.setValue("tax1", record.getString("tax1"),
                            NOACCESSCHECK);

            poLine.setValue("tax2", record.getString("tax2"),
                            NOACCESSCHECK);

            poLine.setValue("tax3", record.getString("tax3"),
                            NOACCESSCHECK);

            poLine.setValue("tax4", record.getString("tax4"),
                            NOACCESSCHECK);

            poLine.setValue("tax5", record.getString("tax5"),
                            NOACCESSCHECK);

        }
        else {
            // Example: a rate of 1.1 turns a PR line cost of 200 into 220 on the PO line; unit
            // cost, loaded cost and all five taxes use the same rate.
            double rate = ((CurrencyServiceRemote) MXServer.getMXServer().
                           lookup("CURRENCY")).getCurrencyExchangeRate(
                    getUserInfo(),
                    agreement.getString("CURRENCYCODE"), poCurrency,
                    MXServer.getMXServer().getDate(), false, true);

            poLine.setValue("linecost",
                            record.getDouble("linecost") * rate,
                            NOACCESSCHECK);

            poLine.setValue("unitcost",
                            record.getDouble("unitcost") * rate,
                            11L);

            poLine.setValue("loadedcost",
                            record.getDouble("loadedcost") * rate,
                            11L);

            poLine.setValue("tax1",
                            record.getDouble("tax1") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax2",
                            record.getDouble("tax2") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax3",
                            record.getDouble("tax3") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax4",
                            record.getDouble("tax4") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax5",
                            record.getDouble("tax5") * rate,
                            NOACCESSCHECK);
        }
        poLine.setValue("linecost2", record.getString("linecost2"),
                        11L);

        poLine.setValue("location", record.getString("location"),
                        11L);

        poLine.setValue("manufacturer", record.getString("manufacturer"),
                        11L);

        poLine.setValue("modelnum", record.getString("modelnum"),
                        11L);

        poLine.setValue("mrnum", record.getString("mrnum"),
                            11L);
        ((PurchasingLineMboRemote)poLine).setMRPassedIn(((PurchasingLineMboRemote)record).getMRPassedIn());

        poLine.setValue("mrlinenum", record.getString("mrlinenum"),
                            11L);

        poLine.setValue("mktplcitem", record.getString("mktplcitem"),
                        NOACCESSCHECK);

        poLine.setValue("orderqty", record.getString("orderqty"),
                        11L);

        poLine.setValue("orderunit", record.getString("orderunit"),
                        11L);

        // The PR line's RL fields map to PL fields and RLIN fields to PLIN fields, one to one.
        poLine.setValue("pl1", record.getString("rl1"),
                    NOACCESSCHECK);

        poLine.setValue("pl2",
                        record.getString("rl2"), NOACCESSCHECK);

        poLine.setValue("pl3",
                        record.getString("rl3"), NOACCESSCHECK);

        poLine.setValue("pl4",
                        record.getString("rl4"), NOACCESSCHECK);

        poLine.setValue("pl5",
                        record.getString("rl5"), NOACCESSCHECK);

        poLine.setValue("pl6",
                        record.getString("rl6"), NOACCESSCHECK);

        poLine.setValue("pl7",
                        record.getString("rl7"), NOACCESSCHECK);

        poLine.setValue("pl8",
                        record.getString("rl8"), NOACCESSCHECK);

        poLine.setValue("pl9",
                        record.getString("rl9"), NOACCESSCHECK);

        poLine.setValue("PL10",
                        record.getString("rl10"), NOACCESSCHECK);

        poLine.setValue("plin1",
                        record.getString("rlin1"), NOACCESSCHECK);

        poLine.setValue("plin2",
                        record.getString("rlin2"), NOACCESSCHECK);

        poLine.setValue("plin3",
                        record.getString("rlin3"), NOACCESSCHECK);

        poLine.setValue("plin4",
                        record.getString("rlin4"), NOACCESSCHECK);

        poLine.setValue("plin5",
                        record.getString("rlin5"), NOACCESSCHECK);

        poLine.setValue("plin6",
                        record.getString("rlin6"), NOACCESSCHECK);

        poLine.setValue("plin7",
                        record.getString("rlin7"), NOACCESSCHECK);

        poLine.setValue("plin8",
                        record.getString("rlin8"), NOACCESSCHECK);

        poLine.setValue("plin9",
                        record.getString("rlin9"), NOACCESSCHECK);

        // Proration starts from zero on every new line; prorateServices computes it later.
        poLine.setValue("proratecost", 0.0, 11L);
        poLine.setValue("prorateservice",
                        record.getString("prorateservice"),
                        11L);

        poLine.setValue("receiptreqd", record.getString("receiptreqd"),
                        11L);

        poLine.setValue("receiptscomplete", false, 11L);
        // A received quantity of zero is stored as null, which marks the line as not received
        // rather than received as zero.
        if (poLine.getDouble("receivedqty") == 0.0) {
           poLine.setValueNull("receivedqty", 11L);
        }

        poLine.setValue("receivedtotalcost", 0.0, 11L);
        poLine.setValue("receivedunitcost", 0.0, 11L);

        poLine.setValue("rejectedqty", 0.0, 11L);
        poLine.setValue("remark", record.getString("remark"),
                        11L);

        poLine.setValue("remark_longdescription",
                        record.getString("remark_longdescription"),
                        11L);

        poLine.setValue("reqdeliverydate", record.getDate("reqdeliverydate"),
                        11L);

        poLine.setValue("requestedby", record.getString("requestedby"),
                        11L);

        poLine.setValue("schargecode", record.getString("schargecode"),
                        11L);

        poLine.setValue("service", record.getString("service"),
                        11L);
        poLine.setValue("storeloc", record.getString("storeloc"),
                        11L);

        // The supervisor comes from the header argument, not from the PR line.
        poLine.setValue("supervisor", agreement.getString("supervisor"),
                        11L);

        poLine.setValue("tax1code", record.getString("tax1code"),
                        11L);

        poLine.setValue("tax2code", record.getString("tax2code"),
                        11L);

        poLine.setValue("tax3code", record.getString("tax3code"),
                        11L);

        poLine.setValue("tax4code", record.getString("tax4code"),
                        11L);

        poLine.setValue("tax5code", record.getString("tax5code"),
                        11L);

        poLine.setValue("vendeliverydate", record.getDate("vendeliverydate"),
                        11L);

        poLine.setValue("wonum", record.getString("wonum"),
                        11L);
        poLine.setValue("refwo", record.getString("refwo"),
                        11L);
        poLine.setValue("taskid", record.getString("taskid"),
                        11L);
        poLine.setValue("POLALN1", record.getString("PRLALN1"),
                        NOACCESSCHECK);
        poLine.setValue("POLALN2", record.getString("PRLALN2"),
                        NOACCESSCHECK);
        poLine.setValue("POLALN3", record.getString("PRLALN3"),
                        NOACCESSCHECK);
        poLine.setValue("POLALN4", record.getString("PRLALN4"),
                        NOACCESSCHECK);
        poLine.setValue("POLALN5", record.getString("PRLALN5"),
                        NOACCESSCHECK);

        poLine.setValue("pcardnum", record.getString("pcardnum"),
                        11L);
        poLine.setValue("pcardtype", record.getString("pcardtype"),
                        11L);
        poLine.setValue("pcardexpdate", record.getString("pcardexpdate"),
                        11L);
        poLine.setValue("pcardverification",
                        record.getString("pcardverification"),
                        11L);

        // no card on the line: take the card of the header
        if (poLine.isNull("pcardnum") && poLine.isNull("pcardtype") &&
            poLine.isNull("pcardexpdate") &&
            poLine.isNull("pcardverification")) {
            poLine.setValue("pcardnum", agreement.getString("pcardnum"),
                            11L);
            poLine.setValue("pcardtype", agreement.getString("pcardtype"),
                            11L);
            poLine.setValue("pcardexpdate",
                            agreement.getString("pcardexpdate"), 11L);
            poLine.setValue("pcardverification",
                            agreement.getString("pcardverification"),
                            11L);
        }

        // Each POLALN field left empty by the PR line is filled from the matching PRLA field of
        // the header.
        if (poLine.isNull("POLALN1")) {
            poLine.setValue("POLALN1",agreement.getString("PRLA1"),
                            11L);
        }
        if (poLine.isNull("POLALN2")) {
            poLine.setValue("POLALN2",agreement.getString("PRLA2"),
                            11L);
        }
        if (poLine.isNull("POLALN3")) {
            poLine.setValue("POLALN3",agreement.getString("PRLA3"),
                            11L);
        }
        if (poLine.isNull("POLALN4")) {
            poLine.setValue("POLALN4",agreement.getString("PRLA4"),
                            11L);
        }
        if (poLine.isNull("POLALN5")) {
            poLine.setValue("POLALN5",agreement.getString("PRLA5"),
                            11L);
        }

        // The agreement reference is kept only when the header has no vendor or the same vendor as
        // this PO, so a line is not tied to another vendor's agreement.
        if (agreement.getString("VENDOR").equals("") ||
            getString("VENDOR").equals(agreement.getString("VENDOR"))) {
            poLine.setValue("AGREEMENTPONUM",
                            record.getString("AGREEMENTPONUM"),
                            11L);

            poLine.setValue("AGREEMENTPOTYPE",
                            record.getString("AGREEMENTPOTYPE"),
                            11L);

        }

        // po num
        record.setValue("ponum", poLine.getString("ponum"),
                        11L);
        // The PR line receives the new line's PONUM, POLINENUM and POLINEID. The all-lines check
        // below relies on these values to see which PR lines are already on a PO.
        record.setValue("polinenum", poLine.getString("polinenum"),
                        11L);
        record.setValue("polineid", poLine.getString("polineid"),
                        11L);

        // Closing the PR is attempted only when this PO is not owned by a PR, that is, when it is
        // not being built from inside the PR itself.
        MboRemote pr = (MboRemote)getOwner();

        if ((pr == null) || ((pr != null) && !(pr instanceof PRRemote))) {
          boolean prChange =
              getMboServer().getMaxVar().getBoolean("PRCHANGE", getUserInfo());

          // With PRCHANGE on, the PR is closed (COMP) once every line in the PR line's set points
          // to a PO.
          if (prChange) {
            boolean allPRLinesRelated = true;
            MboSetRemote prLines = record.getThisMboSet();
            int prCounter = 0;
            MboRemote prRecord;

            // One PR line without a PONUM keeps the PR open; the scan stops at the first such
            // line.
            while ( (prRecord = (PRLineRemote) prLines.getMbo(prCounter)) != null) {
              if (prRecord.getString("ponum").equals("")) {
                allPRLinesRelated = false;
                break;
              }
              prCounter++;
            }

            if (allPRLinesRelated) {

              String closeStatus = getTranslator().toExternalDefaultValue("PRSTATUS", "COMP");
              String memo = "";

              // When PR approval is off and the PR is still WAPPR, a bulletin-board flag is posted
              // so that the PR may go straight from WAPPR to COMP.
              if (! getMboServer().getMaxVar().getBoolean("PRAPPROVAL", getUserInfo()) &&
                  ((PRRemote)agreement).getInternalStatus().equalsIgnoreCase("WAPPR")) {

                MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", getUserInfo());
              }
              // The flag is removed in the finally block, so it never outlives this status change,
              // even when the change throws.
              try {
                // A PR under active workflow is not closed here.
                if (!agreement.getBoolean("wfactive")) {
                  ((StatefulMbo)agreement).changeStatus(
                      closeStatus,
                      MXServer.getMXServer().getDate(), memo);

                }
              } finally {
                {

                  MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", getUserInfo());
                }

              }
            }
          }
        }

        //Create a new poCost based on PR costs
        MboSetRemote poCostSet = poLine.getMboSet("POCOST");

        // The new line's cost rows are cleared first, so the copied PRCOST rows are the line's
        // only distribution.
        poCostSet.deleteAll(); //try make sure there is nothing here yet
        copyPRCostToPOCost(record, poCostSet);

        return poLine;
    }

    /**
     * copies PRCOST to POCOST
     */

    private void copyPRCostToPOCost(MboRemote linesmbo, MboSetRemote pocosts) throws
            MXException, RemoteException {
        // Copies each PR cost row that is not marked for deletion into a new PO cost row: GL debit
        // account, financial control ID, line cost, loaded cost and percentage.
        int counter;
        MboSetRemote lines;
        MboRemote line, pocostmbo;
        counter = 0;
        lines = linesmbo.getMboSet("PRCOST");

        while ((line = lines.getMbo(counter)) != null) {
            // Rows marked for deletion are skipped, so the PO distribution matches what the PR
            // will keep after saving.
            if (!line.toBeDeleted()) {
                pocostmbo = pocosts.add();
                pocostmbo.setValue("GLDEBITACCT", line.getString("GLDEBITACCT"),
                                   NOACCESSCHECK);
                pocostmbo.setValue("FINCNTRLID", line.getString("FINCNTRLID"),
                                   11L);
                pocostmbo.setValue("LINECOST", line.getDouble("LINECOST"), 11L);
                pocostmbo.setValue("LOADEDCOST", line.getDouble("LOADEDCOST"),
                                   11L);
                pocostmbo.setValue("PERCENTAGE", line.getDouble("PERCENTAGE"),
                                   11L);
            }
            counter++;
        }
    }

    /**
     * Copies this agreement into its own set, so the new PO lives next to this record.
     */
    private Mbo createPOMainFromThisAgreement(String poNum) throws MXException,
            RemoteException {
        return createPOMainFromThisAgreement(poNum, (MboSetRemote) getThisMboSet());
    }

    /**
     * Builds a new header by copying this record, minus the fields in skipFieldCopy, then resets
     * dates and status. A blanket agreement yields a release linked by ORIGINALPONUM; any other
     * type yields a standard PO.
     */
    private Mbo createPOMainFromThisAgreement(String poNum,
            MboSetRemote mainPOSet) throws MXException,
            RemoteException {

        // The skip set must be filled before copy() so that skipCopyField can leave PONUM, STATUS,
        // dates and the system IDs behind.
        loadSkipFieldCopyHashSet();
        Mbo newPO = (Mbo) copy(mainPOSet);
        // Only a non-empty poNum is written; otherwise the copy keeps whatever PONUM it already
        // received.
        if (poNum != null && !poNum.equalsIgnoreCase("")) {
            newPO.setValue("ponum", poNum, NOACCESSCHECK);
        }
        // Fields taken over from the agreement stay read-only
        newPO.setFieldFlag("VENDOR", 7L, true);
        newPO.setFieldFlag("FREIGHTTERMS", 7L, true);
        newPO.setFieldFlag("PAYMENTTERMS", 7L, true);
        newPO.setFieldFlag("CONTACT", 7L, true);
        newPO.setFieldFlag("SHIPVIA", 7L, true);
        newPO.setFieldFlag("CUSTOMERNUM", 7L, true);
        newPO.setFieldFlag("FOB", 7L, true);
        // Date fields are cleared and today's date is written into CHANGEDATE, ORDERDATE and
        // STATUSDATE, so the copy does not inherit the agreement's dates.
        newPO.setValueNull("FOLLOWUPDATE", 11L);
        newPO.setValueNull("ENDDATE", 11L);
        newPO.setValueNull("STARTDATE", 11L);
        newPO.setValueNull("VENDELIVERYDATE", 11L);
        newPO.setValueNull("REQUIREDDATE", 11L);
        newPO.setValue("CHANGEBY", getUserInfo().getUserName(), 11L);
        Date now = MXServer.getMXServer().getDate();
        newPO.setValue("CHANGEDATE", now, 11L);
        newPO.setValue("HISTORYFLAG", false, 11L);
        newPO.setValue("ORDERDATE", now, 11L);
        newPO.setValue("STATUSDATE", now, 11L);
        newPO.setValue("RECEIPTS", getTranslator().toExternalDefaultValue("RECEIPTS", "NONE"), 11L);
        String currentPoType = getString("POTYPE");
        String potypeInt = getTranslator().toInternalString("POTYPE",
                currentPoType);
        String potypeExt = null;
        // Blanket agreement → release with ORIGINALPONUM set to this PONUM, which the release cost
        // queries later search on; any other type → STD.
        if (potypeInt.equals("BLANK")) {
            potypeExt = "REL";
            newPO.setValue("ORIGINALPONUM", getString("ponum"), NOACCESSCHECK);
        }
        else {
            potypeExt = "STD";
        }
        // POTYPEMODE receives the internal code and POTYPE its external form.
        newPO.setValue("POTYPEMODE", potypeExt);
        newPO.setValue("POTYPE", getTranslator().toExternalDefaultValue("POTYPE", potypeExt), 11L);
        // Every copy starts waiting approval, whatever the agreement's status.
        newPO.setValue("STATUS", getTranslator().toExternalDefaultValue("POSTATUS", "WAPPR"), NOACCESSCHECK);
        return newPO;
    }

    /**
     * Marks system-maintained header fields read-only. PAYONRECEIPT is also read-only unless
     * invoice management is on.
     */
    private void setFlagsReadOnly() throws MXException, RemoteException {
        String[] r = {
                "HISTORYFLAG", "INTERNAL", "ORIGINALPONUM", "RECEIPTS",
                "STATUS", "STATUSDATE", "TOTALTAX1", "TOTALTAX2",
                "TOTALTAX3", "TOTALTAX4", "TOTALTAX5", "WFACTIVE",
                "WFID", "PRETAXTOTAL","private","TOTALBASECOST","RECEIVEDTOTALCOST","TOTALCOST"
        };

        // flag 7L is applied to every listed field in one call.
        this.setFieldFlag(r, 7L, true);

        // PAYONRECEIPT is read-only when the invoice management setting is false and editable when
        // it is true.
        this.setFieldFlag("PAYONRECEIPT", 7L, !getInvoiceMgtMaxVar());
    }

    /**
     * Applies flag 7L with the given value to every commercial header field in the list, from
     * description and addresses through currency and agreement dates.
     */
    protected void setEditibilityFlags(boolean access) throws MXException,
            RemoteException {

        String[] editibles = {
                "DESCRIPTION", "VENDOR", "SHIPTO", "SHIPTOATTN", "BILLTO",
                "BILLTOATTN", "TOTALCOST", "INCLUSIVE1", "INCLUSIVE2",
                "INCLUSIVE3", "INCLUSIVE4", "INCLUSIVE5", "PURCHASEAGENT",
                "ORDERDATE", "REQUIREDDATE", "CONTACT", "FREIGHTTERMS",
                "PAYMENTTERMS", "SHIPVIA", "CUSTOMERNUM", "FOB",
                "CHANGEBY", "CHANGEDATE", "PRIORITY", "PO1", "PO2",
                "PO3", "PO4", "PO5", "PO6", "PO7", "PO8", "PO9",
                "PO10", "CURRENCYCODE", "exchangerate", "EXCHANGEDATE",
                "BUYAHEAD", "STARTDATE", "ENDDATE", "PAYONRECEIPT","POTYPE",
                "buyercompany","exchangerate2"
        };
        // setRelatedMboEditibility calls this with true for APPR and INPRG POs.
        this.setFieldFlag(editibles, 7L, access);
    }

    /**
     * Takes an INCLUSIVE field name and returns the sum of the matching line tax (INCLUSIVE3 →
     * TAX3). It returns 0.0 when that flag is off or the PO is a blanket or price agreement.
     */
    public double getTotalTax(String taxField) throws MXException,
            RemoteException {
        MboSetRemote poLines;
        poLines = getMboSet("POLINE");

        double totTax = 0.0;

        String dType = getString("POTYPE");
        String potype = getTranslator().toInternalString("POTYPE", dType);

        // The header flag named by taxField must be on; otherwise that tax is not part of the
        // total.
        boolean isInclusive = getBoolean(taxField);
        // Blanket and price agreements carry no header tax, which matches setTotalCost.
        if (!isInclusive || potype.equals("BLANK") || potype.equals("PRICE")) {
            return totTax;
        }

        int counter = 0;
        MboRemote pold;
        while ((pold = poLines.getMbo(counter)) != null) {
            // A name other than INCLUSIVE1 to INCLUSIVE5 matches no branch, so the loop adds
            // nothing and 0.0 is returned.
            if (taxField.equals("INCLUSIVE1")) {
                totTax = MXMath.add(totTax, pold.getDouble("tax1"));
            }
            else if (taxField.equals("INCLUSIVE2")) {
                totTax = MXMath.add(totTax, pold.getDouble("tax2"));
            }
            else if (taxField.equals("INCLUSIVE3")) {
                totTax = MXMath.add(totTax, pold.getDouble("tax3"));
            }
            else if (taxField.equals("INCLUSIVE4")) {
                totTax = MXMath.add(totTax, pold.getDouble("tax4"));
            }
            else if (taxField.equals("INCLUSIVE5")) {
                totTax = MXMath.add(totTax, pold.getDouble("tax5"));
            }
            counter++;
        }
        return totTax;
    }

    /**
     * Builds the release in this record's own set.
     */
    public PORemote createRelease(MboSetRemote poLinesFromBlanketPO) throws
            MXException, RemoteException {
        return createRelease((MboSetRemote) getThisMboSet(), poLinesFromBlanketPO);
    }

    /**
     * Checks that this is a blanket agreement, is APPR or INPRG and is valid today, then copies
     * the header into mainPOSet and the selected lines into the new release.
     */
    public PORemote createRelease(MboSetRemote mainPOSet,
                                  MboSetRemote poLinesFromBlanketPO) throws
            MXException, RemoteException {
        PORemote newPO = null;
        String[] params = {getString("ponum")};
        String internalBlanket = getTranslator().toInternalString("POTYPE",
                getString("potype"));
        // A non-blanket PO is rejected with PONotBlanket, naming its PONUM.
        if (!internalBlanket.equals("BLANK")) {
            throw new MXApplicationException("po","PONotBlanket", params);
        }

        // getInternalStatus is called twice; only APPR and INPRG pass.
        if (!getInternalStatus().equals("APPR") && !getInternalStatus().equals("INPRG")) {
            throw new MXApplicationException("po","PONotAPPR");
        }

        // isValidAgreement checks the vendor, status, type and dates again with today's date; only
        // the date failure is reported here.
        if (!isValidAgreement(internalBlanket, MXServer.getMXServer().getDate())) {
            throw new MXApplicationException("po", "DateNotValid");
        }

        // The null poNum leaves the release number to the copy step.
        newPO = (PORemote) createPOMainFromThisAgreement((String) null, mainPOSet);
        copySelectedLinesToRelease(newPO, poLinesFromBlanketPO);

        return newPO;
    }

    /**
     * Copies the selected blanket lines into the release. Non-null default values on the selection
     * set override work order, store, equipment, requester, location and GL debit account on every
     * copy. Afterwards the header's pre-tax total and taxes are recomputed from the release's
     * lines.
     */
    public void copySelectedLinesToRelease(PORemote newPO,
                                           MboSetRemote poLinesFromBlanketPO) throws
            MXException, RemoteException {
        MboRemote blanketPOLine = null;
        MboSetRemote newPOLineSet = null;
        MboRemote newLine = null;
        MboSetRemote blanketSet = poLinesFromBlanketPO;

        // Only the lines selected in poLinesFromBlanketPO are copied, in selection order.
        java.util.Vector mboSelections = blanketSet.getSelection();

        newPOLineSet = newPO.getMboSet("POLINE");
        // A default value that is null leaves the copied line's own value in place.
        String wonum = blanketSet.getDefaultValue("wonum");
        String storeloc = blanketSet.getDefaultValue("storeloc");
        String eqnum = blanketSet.getDefaultValue("eqnum");
        String reqBy = blanketSet.getDefaultValue("requestedby");
        String location = blanketSet.getDefaultValue("location");
        String gldeb = blanketSet.getDefaultValue("gldebitacct");

        // If copying or overriding a line fails, that partly built line is deleted and the
        // exception is rethrown; lines copied before it stay.
        for (int i = 0; i < mboSelections.size(); i++) {
            blanketPOLine = (MboRemote) mboSelections.elementAt(i);
            newLine = null;
            try {
                // The blanket line is copied directly into the release's POLINE set.
                newLine = blanketPOLine.copy(newPOLineSet);

                if (wonum != null) {
                    newLine.setValue("WONUM", wonum, NOACCESSCHECK);
                }
                if (storeloc != null) {
                    newLine.setValue("STORELOC", storeloc, NOACCESSCHECK);
                }
                if (eqnum != null) {
                    newLine.setValue("EQNUM", eqnum, NOACCESSCHECK);
                }
                if (reqBy != null) {
                    newLine.setValue("REQUESTEDBY", reqBy, NOACCESSCHECK);
                }
                if (location != null) {
                    newLine.setValue("LOCATION", location, NOACCESSCHECK);
                }
                if (gldeb != null) {
                    newLine.setValue("gldebitacct", gldeb, NOACCESSCHECK);
                }
            }

            catch (MXException ex) {
                // newLine is still null when copy() itself failed, so there is nothing to delete.
                if (newLine != null) {
                    newLine.delete();
                }
                throw ex;
            }
            catch (java.rmi.RemoteException ex) {
                if (newLine != null) {
                    newLine.delete();
                }
                throw ex;
            }

        }

        // The sums cover every line in the release's set, including lines that were there before
        // this call.
        newPO.setValue("PRETAXTOTAL", newPOLineSet.sum("linecost"), NOACCESSCHECK);
        newPO.setValue("TOTALTAX1", newPOLineSet.sum("TAX1"), NOACCESSCHECK);
        newPO.setValue("TOTALTAX2", newPOLineSet.sum("TAX2"), NOACCESSCHECK);
        newPO.setValue("TOTALTAX3", newPOLineSet.sum("TAX3"), NOACCESSCHECK);
        newPO.setValue("TOTALTAX4", newPOLineSet.sum("TAX4"), NOACCESSCHECK);
        newPO.setValue("TOTALTAX5", newPOLineSet.sum("TAX5"), NOACCESSCHECK);
    }

    /**
     * Copies every blanket line to the release, gives each copy the release's PONUM and a new
     * POLINEID, replaces each copy's cost rows with those of the blanket line at the same
     * position, and sets PRETAXTOTAL from the blanket's lines.
     */
    public void copyBlanketLinesToRelease(PORemote newPO) throws
            MXException, RemoteException {
        MboRemote blanketPOLine = null;
        MboSetRemote blanketPOLines = null;
        MboSetRemote newPOLines = null;
        MboSetRemote costBlanket = null;
        MboSetRemote costNewPO = null;

        blanketPOLines = (MboSetRemote) getMboSet("POLINE");
        newPOLines = newPO.getMboSet("POLINE");

        // Bulk copy; the loop below assumes that the copies appear in the release's set in the
        // same order as the blanket lines.
        blanketPOLines.copy(newPOLines);

        int counter = 0;

        // The counter indexes the release's lines and the blanket's lines together, so cost rows
        // are paired by position.
        while ( (blanketPOLine = newPOLines.getMbo(counter)) != null) {

            // A new POLINEID is generated after the PONUM change, so a copied line does not keep
            // the blanket line's key.
            blanketPOLine.setValue("ponum", newPO.getString("ponum"),
                                    11L);
            ((POLine) blanketPOLine).getMboValue("POLINEID").generateUniqueID();

            // Make sure the PO cost set is empty
            blanketPOLine.getMboSet("POCOST").deleteAll(2L);

            // Cost rows come from the blanket line at the same position. If that line has none,
            // the copy keeps an empty cost set after the deleteAll above.
            costBlanket = (MboSetRemote) blanketPOLines.getMbo(counter).getMboSet("POCOST");

            if (!costBlanket.isEmpty()) {
                costNewPO = (MboSetRemote) newPOLines.getMbo(counter).getMboSet("POCOST");
                costBlanket.copy(costNewPO);

            }
            counter++;
        }

        // Now set the PO Header fields from the sum of the POLines
        newPO.setValue("PRETAXTOTAL", blanketPOLines.sum("linecost"), NOACCESSCHECK);

    }

    /**
     * Loads the static release settings once per JVM. RELEASETOBLANKET decides whether blanket POs
     * count as releases, and COMMITLOADED decides whether committed cost includes taxes.
     */
    private void getMaxVarReleaseToBlanket() throws MXException {
        // All instances share the static fields, so the first PO that calls this method loads them
        // for every other PO.
        if (!releaseToBlanketFound) {
            // Set before reading, so a failure below is not retried on a later call.
            releaseToBlanketFound = true;

            try {
              // Any exception while reading RELEASETOBLANKET is swallowed, and releaseToBlanket
              // keeps its previous value.
              if (getMboServer().getMaxVar().getBoolean("RELEASETOBLANKET", getUserInfo())) {
                releaseToBlanket = true;
              }
            } catch (Exception e) {                                 }

            // With releases allowed against blankets, releaseTypes lists the external values of
            // BLANK and REL for the "potype in (...)" clauses; otherwise only REL.
            if (releaseToBlanket) {
                String[] internalLoadedValues = new String[2];
                internalLoadedValues[0] = "BLANK";
                internalLoadedValues[1] = "REL";
                releaseTypes = getTranslator().toExternalList("POTYPE",
                        internalLoadedValues);
            }
            else {
                releaseTypes = getTranslator().toExternalList("POTYPE","REL");
            }
            // Taxes stay in committed cost unless COMMITLOADED is explicitly false; a failed read
            // also leaves taxesInCommittedCost true.
            try {
              if (!getMboServer().getMaxVar().getBoolean("COMMITLOADED", getUserInfo())) {
                taxesInCommittedCost = false;
              }
            } catch (Exception e) {
              taxesInCommittedCost = true;
            }

        }
    }

    /**
     * Turns a standard PO, or a release when releases against blankets are allowed, into a blanket
     * agreement. It must have no receipts and be WAPPR; cost distributions are collapsed, tax
     * totals are zeroed and the lines' charge data is cleared.
     */
    public void createBlanket()
            throws MXException, java.rmi.RemoteException {

        String internalPO = getTranslator().toInternalString("POTYPE",
                getString("POTYPE"));
        // The value of "private" is read before anything changes; when it is false, charges are
        // cleared from the lines, and when true, work order service estimates are reduced instead.
        boolean inProgress = !getBoolean("private");
        String[] params = { getString("ponum") };

        // The static settings must be loaded before releaseToBlanket is tested on the next line.
        getMaxVarReleaseToBlanket();
        // Allowed when the type is STD, or REL with RELEASETOBLANKET on; anything else gives
        // PONotSTD.
        if (!(internalPO.equals("STD") || (internalPO.equals("REL") && releaseToBlanket))) {
            throw new MXApplicationException("po","PONotSTD", params);
        }

        // Checked before the status, so a PO with receipts reports hasreceiptsitems or
        // hasreceiptsservices first.
        hasReceipts();

        // The error shows the site's external WAPPR value, so the message names the status as
        // users see it.
        if (!getInternalStatus().equals("WAPPR")) {
            String wappr = getTranslator().toExternalDefaultValue("POSTATUS", "WAPPR");
            Object[] params1 = { wappr };
            throw new MXApplicationException("po","PONotWAPPR", params1);
        }

        // Each line with several cost rows is reduced to a single row before the type changes.
        deleteDistributions();

        // POTYPEMODE is changed first and POTYPE afterwards under the bulletin flag.
        setValue("poTypeMode", "BLANK");
        String poType = new String();
        poType = getTranslator().toExternalDefaultValue("POTYPE", "BLANK");
        // The bulletin-board flag is posted only while POTYPE is set and removed in finally, so
        // field validation can tell this type change from a manual one.
        MXServer.getBulletinBoard().post("po.CREATEBYBLANKETORPRICE");
        try {
            setValue("POTYPE", poType, NOACCESSCHECK);
        }
        finally {
            MXServer.getBulletinBoard().remove("po.CREATEBYBLANKETORPRICE");
        }

        // The agreement starts today: STARTDATE and CHANGEDATE get the server date and all five
        // tax totals become zero, matching setTotalCost's treatment of blankets.
        Date now = ((AppService) getMboServer()).getMXServer().getDate();
        setValue("CHANGEDATE", now, 11L);
        setValue("STARTDATE", now, 11L);
        setValue("TOTALTAX1", 0.0, 11L);
        setValue("TOTALTAX2", 0.0, 11L);
        setValue("TOTALTAX3", 0.0, 11L);
        setValue("TOTALTAX4", 0.0, 11L);
        setValue("TOTALTAX5", 0.0, 11L);
        setFieldFlag("TOTALCOST", 7L, false);

        // Which cleanup runs depends on the "private" value read at the start of the method.
        if (inProgress) {
            clearChargeValues();
        }
        else {
            clearWoEstServCost();
        }
    }

    /**
     * Same steps as createBlanket for price agreements, with two differences: only STD POs
     * qualify, and PRETAXTOTAL, TOTALCOST and TOTALBASECOST are also zeroed because a price
     * agreement has no order value.
     */
    public void createPrice()
            throws MXException, java.rmi.RemoteException {

        String internalPO = getTranslator().toInternalString("POTYPE",
                getString("POTYPE"));
        boolean inProgress = !getBoolean("private");
        String[] params = { getString("ponum") };
        // Unlike createBlanket, a release cannot become a price agreement, whatever
        // RELEASETOBLANKET says.
        if (!internalPO.equals("STD")) {
            throw new MXApplicationException("po","PONotSTD", params);
        }

        hasReceipts();

        if (!getInternalStatus().equals("WAPPR")) {

            String wappr = getTranslator().toExternalDefaultValue("POSTATUS", "WAPPR");
            Object[] params1 = { wappr };
            throw new MXApplicationException("po","PONotWAPPR", params1);
        }

        // Multiple cost rows per line are collapsed before the type change, as in createBlanket.
        deleteDistributions();

        setValue("poTypeMode", "PRICE");
        String poType = getTranslator().toExternalDefaultValue("POTYPE", "PRICE");
        MXServer.getBulletinBoard().post("po.CREATEBYBLANKETORPRICE");
        try {
            setValue("POTYPE", poType, NOACCESSCHECK);
        }
        finally {
            MXServer.getBulletinBoard().remove("po.CREATEBYBLANKETORPRICE");
        }

        Date now = ((AppService) getMboServer()).getMXServer().getDate();
        setValue("CHANGEDATE", now, 11L);
        setValue("STARTDATE", now, 11L);
        setValue("TOTALTAX1", 0.0, 11L);
        setValue("TOTALTAX2", 0.0, 11L);
        setValue("TOTALTAX3", 0.0, 11L);
        setValue("TOTALTAX4", 0.0, 11L);
        setValue("TOTALTAX5", 0.0, 11L);
        // All header money totals go to zero, so a later TOTALCOST recomputation starts from a
        // clean header.
        setValue("preTaxtotal", 0.0, 11L);
        setValue("totalcost", 0.0, 11L);
        setValue("totalbasecost", 0.0, 11L);

        // Same choice between the two cleanups as in createBlanket, based on the "private" value
        // read at the start.
        if (inProgress) {
            clearChargeValues();
        }
        else {
            clearWoEstServCost();
        }
    }

    /**
     * Clears every line's charge fields (equipment, location, store and work order), sets ISSUE to
     * true and locks those five fields.
     */
    protected void clearChargeValues()
            throws MXException, java.rmi.RemoteException {

        int counter = 0;
        MboSetRemote lines;
        MboRemote line;
        // The five fields locked on each line after clearing.
        String [] rset = {"EQNUM", "ISSUE", "LOCATION", "STORELOC", "WONUM"};

        lines = getMboSet("POLINE");
        // An empty line set returns at once.
        if (lines.getMbo(0) == null) {
            return;
        }

        // WONUM is cleared with NOACCESSCHECK and the other fields with 11L, before ISSUE is set
        // to true.
        while ((line = lines.getMbo(counter)) != null) {
            line.setValueNull("EQNUM", 11L);
            line.setValueNull("LOCATION", 11L);
            line.setValueNull("STORELOC", 11L);
            line.setValueNull("WONUM", NOACCESSCHECK);
            line.setValue("ISSUE", true, 11L);
            // Locks all five charge fields on the line after they are cleared.
            line.setFieldFlag(rset, 7L, true);
            counter++;
        }
    }

    /**
     * For every service line that has a work order, the line reduces that work order's estimated
     * service cost.
     */
    protected void clearWoEstServCost() throws MXException, java.rmi.RemoteException {

        int counter = 0;
        MboSetRemote lines;
        MboRemote line;

        lines = getMboSet("POLINE");

        while ((line = lines.getMbo(counter)) != null) {
            // Only service lines with a non-empty WONUM are processed; item lines and uncharged
            // services are left alone.
            if (line.getBoolean("SERVICE") && !line.getString("WONUM").equals("")) {
                ((POLine)line).decreaseWoEstServCost(line.getString("WONUM"));
            }
            counter++;
        }
    }

    /**
     * For lines with more than one cost row, replaces the rows with a single row carrying the
     * line's full LINECOST and LOADEDCOST. Lines with zero or one row are left unchanged.
     */
    public void deleteDistributions()
            throws MXException, java.rmi.RemoteException {
        int counter = 0;
        MboRemote line, bo;
        MboSetRemote lines, costs;

        lines = getMboSet("POLINE");
        while ((line = lines.getMbo(counter)) != null) {
            costs = line.getMboSet("POCOST");
            // count() must exceed 1; a single row already carries the whole cost.
            if (costs.count() > 1) {
                costs.deleteAll();
                // The new row gets the line's costs but no GL account or percentage, so it takes
                // the defaults of a new cost row.
                bo = costs.add();
                bo.setValue("LINECOST", line.getDouble("LINECOST"),
                            11L);
                bo.setValue("LOADEDCOST", line.getDouble("LOADEDCOST"),
                            11L);
            }
            counter++;
        }
    }

    public boolean isPOBuyAhead() throws MXException, RemoteException {
        return getBoolean("BUYAHEAD");
    }

    /**
     * Requires a translatable PO type, and a STARTDATE on blanket and price agreements.
     */
    public void appValidate()
            throws MXException, java.rmi.RemoteException {
        double totalcost = 0.0;

        String dType = getString("POTYPE");
        String potype = getTranslator().toInternalString("POTYPE", dType);
        // A null result from the translator (a POTYPE it cannot translate) is reported as a
        // missing type.
        if (potype == null) {
            throw new MXApplicationException("po","potypeisrequired");
        }

        // Both null and an empty string count as missing for STARTDATE on blanket and price
        // agreements.
        if ((potype.equals("BLANK") || potype.equals("PRICE")) &&
            (getString("STARTDATE") == null || getString("STARTDATE").equals(""))) {
            throw new MXApplicationException("po","startDateIsNull");
        }

    }

    /**
     * Compares the internal type ignoring case.
     */
    public boolean isPOTypeBLANK() throws MXException, RemoteException {
        String dType = getString("POTYPE");
        return getTranslator().toInternalString("POTYPE",
                dType).equalsIgnoreCase("BLANK");
    }

    /**
     * Throws poTypeNotBlank for every type other than BLANK.
     */
    public void checkPOType() throws MXException, RemoteException {
        String dType = getString("POTYPE");
        if (!getTranslator().toInternalString("POTYPE",
                dType).equalsIgnoreCase("BLANK")) {
            throw new MXApplicationException("po","poTypeNotBlank");
        }
    }

    /**
     * Returns as a string the number of releases of this PO in APPR, INPRG or CLOSE whose type is
     * listed in releaseTypes.
     */
    public String getCommitedReleases() throws MXException, RemoteException {
        // The query runs through the first vendor company record; the relationship name "$po" is
        // shared with getUnCommitedReleases.
        MboRemote claimOwner = ((MboSetRemote) getMboSet("VENDOR")).
                               getMbo(0);
        getMaxVarReleaseToBlanket();
        String[] releasesStatus = {"APPR", "INPRG", "CLOSE"};
        // ":ponum" is bound from this record by SqlFormat, while releaseTypes and the status list
        // are translated value lists placed directly into the IN clauses.
        SqlFormat sql = new SqlFormat(this,
                "originalponum = :ponum and potype IN (" + releaseTypes +
                 ")  AND status in (" +
                getTranslator().toExternalList("POSTATUS", releasesStatus) +
                ")");

        MboSetRemote cpo = ( (Company) claimOwner).getMboSet("$po", "PO",
                sql.format());
        // For example, two approved releases and one closed release give "3".
        return new Integer(cpo.count()).toString();
    }

    /**
     * Same query as getCommitedReleases but counts releases still in WAPPR.
     */
    public String getUnCommitedReleases() throws MXException, RemoteException {
        MboRemote claimOwner = ((MboSetRemote) getMboSet("VENDOR")).
                               getMbo(0);
        getMaxVarReleaseToBlanket();
        // The release type list comes from the static settings loaded on the line above.
        SqlFormat sql = new SqlFormat(this,
                                      "originalponum = :ponum and potype in (" + releaseTypes +
                                       ") AND status in (" +
                                      getTranslator().toExternalList("POSTATUS", "WAPPR") +
                                      ")");
        MboSetRemote ucpo = ( (Company) claimOwner).
                                     getMboSet("$po", "PO", sql.format());
        return new Integer(ucpo.count()).toString();
    }

    /**
     * Sum of release lines waiting approval (query 1), plus WAPPR blankets released from this PO
     * (query 4) when RELEASETOBLANKET is on. The result is stored in uncommitedCost for
     * getAmountRemaining.
     */
    public double getUnCommitedCost() throws MXException, RemoteException {
        getMaxVarReleaseToBlanket();

        Date date = MXServer.getMXServer().getDate();
        // The field is overwritten, not added to, so repeated calls do not accumulate.
        uncommitedCost = getCostFromDB(1, getString("ponum"), getString("CURRENCYCODE"), date);
        if (releaseToBlanket) {
            uncommitedCost += getCostFromDB(4, getString("ponum"), getString("CURRENCYCODE"), date);
        }
        return uncommitedCost;
    }

    /**
     * Committed cost: approved release lines not yet fully received (query 2), plus fully received
     * ones (query 3), plus approved blankets released from this PO (query 5) when RELEASETOBLANKET
     * is on.
     */
    public double getCommitedCost() throws MXException, RemoteException {
        getMaxVarReleaseToBlanket();
        // Reset before summing, so repeated calls do not accumulate.
        commitedCost = 0.0;
        Date date = MXServer.getMXServer().getDate();
        commitedCost += getCostFromDB(2, getString("ponum"), getString("CURRENCYCODE"), date);
        commitedCost += getCostFromDB(3, getString("ponum"), getString("CURRENCYCODE"), date);
        if (releaseToBlanket) {
            commitedCost += getCostFromDB(5, getString("ponum"), getString("CURRENCYCODE"), date);
        }
        return commitedCost;
    }

    /**
     * Uses the cached cost fields and the static setting, so getCommitedCost and getUnCommitedCost
     * must be called first. Example: TOTALCOST 1000, committed 400, uncommitted 100 gives 500 with
     * RELEASETOBLANKET on and 600 with it off.
     */
    public double getAmountRemaining() throws MXException, RemoteException {
        // The uncommitted cost is subtracted only when RELEASETOBLANKET is on.
        if (releaseToBlanket) {
            return getDouble("totalcost") - commitedCost - uncommitedCost;
        }
        else
        {
            return getDouble("totalcost") - commitedCost;
        }
    }

    /**
     * Runs one of five sum queries over releases of poNum in this PO's organization, grouped by
     * currency, and converts each group into this PO's currency. An ind outside 1 to 5 returns 0.0
     * without querying.
     */
    double getCostFromDB(int ind, String poNum, String currencyCode,
                         Date exchangerateDate) throws RemoteException, MXException {

        // taxesInCommittedCost must be loaded before the column choice below.
        getMaxVarReleaseToBlanket();

        String field = null, fieldShip = null;
        // With taxes, received lines use RECEIVEDTOTALCOST and open lines use LOADEDCOST; without
        // taxes they use unit cost times received quantity and LINECOST.
        if (taxesInCommittedCost) {
            field = "l.receivedtotalcost";
            fieldShip = "loadedcost";
        }
        else {
            // A null received quantity counts as 1.0, so a line with a unit cost of 20 and no
            // receipts adds 20.
            field = "l.unitcost* " + SqlFormat.getNullValueFunction("l.receivedqty", "1.0");
            fieldShip = "linecost";
        }

        double toRet = 0.0;

        // A zero or negative rate on the header is treated as 1.0, which also prevents division by
        // zero when the group sums are converted.
        double exchangerate = (double) getDouble("exchangerate");
        if (exchangerate <= 0.0) {
            exchangerate = 1.0;
        }

        // The currencyCode argument is replaced by this header's currency, so the groups are
        // always compared with the PO's own currency.
        currencyCode = getString("currencycode");

        // quotes are doubled so the values cannot break out of the SQL literals
        String safePoNum = String.valueOf(poNum).replace("'", "''");
        String safeOrgId = getString("orgid").replace("'", "''");

        String query = null;
        String[] closed = {"APPR", "INPRG", "CLOSE"};
        // The status and type lists are translated into external values, because the queries
        // compare the stored external values.
        String statusClosed = getTranslator().toExternalList("postatus",closed);

        String statusWaitingForApproval = getTranslator().toExternalList("postatus","WAPPR");

        // Releases are recognised by the REL type only, while queries 4 and 5 search for BLANK
        // instead.
        String statusReleases = getTranslator().toExternalList("POTYPE", "REL");

        // Query 1: cost of all lines on WAPPR releases. Column s is the sum in the release
        // currency and b the sum after multiplying by each release's exchange rate.
        if (ind == 1) {
            // release lines waiting for approval
            query = "select sum(l." + fieldShip + ") s , sum(l." + fieldShip + "*p.exchangerate ) b, ";
            query += " p.currencycode ";
            query += " from po p, poline l ";
            query += " where p.ponum = l.ponum and p.siteid=l.siteid and ";
            query += " p.orgid = l.orgid and p.status in (" +
                statusWaitingForApproval +
                ")";
            query += "   and p.originalponum = '" + safePoNum + "' and p.orgid = '" +
                safeOrgId + "' ";
            query += " and p.potype in (" + statusReleases + ") ";
            query += " group by p.currencycode";
        }
        else if (ind == 2) {
            // approved release lines not fully received
            query = "select sum(l." + fieldShip + ") s , sum(l." + fieldShip + "*p.exchangerate ) b, ";
            query += " p.currencycode ";
            query += "from po p, poline l ";
            query += " where p.ponum = l.ponum and p.siteid=l.siteid";
            query += " and p.orgid = l.orgid ";
            query += " and p.status in (" +
                statusClosed + ")";
            query += " and p.originalponum = '" + safePoNum + "' and p.orgid = '" +
                safeOrgId + "' ";
            query += " and p.potype in (" +
                statusReleases + ") ";
            // Query 2 takes only lines whose receipts are not complete, so a line counts either
            // here or in query 3 but never in both.
            query += "  and receiptscomplete = :no ";
            query += " group by p.currencycode";
        }
        else if (ind == 3) {
            // approved release lines fully received
            query = "select sum(" + field + ") s , sum((" + field + ")*p.exchangerate ) b, ";
            query += " p.currencycode ";
            query += "from po p, poline l ";
            query += "  where p.ponum = l.ponum and p.siteid=l.siteid";
            query += " and p.orgid = l.orgid ";
            query += " and p.status in (" +
                statusClosed + ")";
            query += " and p.originalponum = '" + safePoNum + "' and p.orgid = '" +
                safeOrgId + "' ";
            query += " and p.potype in (" +   statusReleases + ") ";
            // Query 3 values fully received lines with "field" (actual received value) instead of
            // the ordered cost.
            query += "  and receiptscomplete = :yes group by p.currencycode";
        }
        else if (ind == 4) {
            // blankets released from this one, waiting for approval
            query = "select sum(totalcost) s , sum( totalcost*exchangerate ) b, ";
            query += " currencycode ";
            query += "from po ";
            query += " where  status in (" +
                statusWaitingForApproval +
                ")";
            query += "  and originalponum = '" + safePoNum + "' and orgid = '" +
                safeOrgId + "' ";
            // Query 4: whole TOTALCOST of blanket-type POs waiting approval whose ORIGINALPONUM is
            // this PO.
            query += " and potype in (" + getTranslator().toExternalList(
                "POTYPE", "BLANK") + ") ";
            query += " group by currencycode";
        }
        else if (ind == 5) {
            // approved blankets released from this one
            query = "select sum(totalcost) s , sum( totalcost*exchangerate ) b,";
            query += " currencycode ";
            query += "from po ";
            query += " where  status in (" +
                statusClosed + ")";
            // Query 5 is the same as query 4 for blankets in APPR, INPRG or CLOSE.
            query += "  and originalponum = '" + safePoNum + "' and orgid = '" +
                safeOrgId + "' ";
            query += " and potype in (" + getTranslator().toExternalList(
                "POTYPE", "BLANK") + ") ";
            query += " group by currencycode";
        }
        else {
            // Any other ind returns 0.0 without opening a connection.
            return toRet;
        }

        SqlFormat sql = new SqlFormat(query);
        // The query runs on a connection of the system user, so it is not limited by the current
        // user's rights.
        UserInfo userinfo = MXServer.getMXServer().getSystemUserInfo();
        DBShortcut dbs = null;
        try {
            dbs = new DBShortcut();
            dbs.connect(userinfo.getConnectionKey());
            // :no and :yes in the query are resolved by SqlFormat.format() before the query runs.
            ResultSet rs = dbs.executeQuery(sql.format());
            double sum = 0.0;
            String name = null;
            if (rs != null) {
                // Each row is one currency group; the sums of all groups are added together.
                while (rs.next() && (rs.getRow() != 0)) {
                    name = rs.getString("currencycode");
                    // in case that po Currency = release currency, no need to bring exchange rate
                    // to avoid Round Money difference in UI
                    if (name.equals(currencyCode)) {
                        // A group in the PO's own currency is taken unconverted from column s.
                        sum = rs.getDouble("s");
                        toRet = toRet + sum;
                    }
                    else {
                        // Other currencies go through the base value b: divided by this PO's rate,
                        // b = 300 with a rate of 2.0 adds 150.
                        double sumBase = rs.getDouble("b");
                        sum = sumBase / exchangerate;

                        toRet = toRet + sum;
                    }
                }
            }
        }
        catch (SQLException e) {
            // On an SQL error the transaction is rolled back and the groups summed so far are
            // returned; the error itself is not reported.
            try {
                if (dbs != null) {
                    dbs.rollBack();
                }

                return toRet;
            }
            catch (Exception rollbackError) {
                return toRet;
            }
        }
        finally {
            // The connection is closed in every case, including the early return from the catch
            // block.
            if (dbs != null) {
                dbs.close();
            }

        }

        return toRet;
    }

    /**
     * Throws unless this PO is a blanket with a vendor; the type is checked before the vendor.
     */
    public void canViewBlanketPO() throws MXException, RemoteException {
        String dType = getString("POTYPE");
        if (!getTranslator().toInternalString("POTYPE",
                dType).equalsIgnoreCase("BLANK")) {
            throw new MXApplicationException("po","canViewOnlyOnBlanket");
        }
        if (getString("VENDOR").equals("")) {
            throw new MXApplicationException("po","vendIsNull");
        }
    }

    public boolean isPOStatusAPPR() throws MXException, RemoteException {
        return getInternalStatus().equals("APPR");
    }

    public boolean isPOStatusINPRG() throws MXException, RemoteException {
        return getInternalStatus().equals("INPRG");
    }

    /**
     * Returns a summary Vector of seven entries in fixed order: CHANGEDATE, DESCRIPTION, a status
     * value, CHANGEBY, the "poRef" message, PONUM and VENDOR.
     */
    public java.util.Vector getPORecord() throws MXException,
            RemoteException {

        java.util.Vector result = new java.util.Vector();

        result.addElement(getMboValueData("CHANGEDATE").getData());
        result.addElement(getMboValueData("DESCRIPTION").getData());
        // The third entry is RECEIPTS when it is non-empty, otherwise MNETSENT, otherwise an empty
        // string, so every record has seven entries.
        if (!getMboValueData("RECEIPTS").getData().equals("")) {
            result.addElement(getMboValueData("RECEIPTS").getData());
        }
        else if ( (!getMboValueData("MNETSENT").getData().equals(""))) {
            result.addElement(getMboValueData("MNETSENT").getData());
        }
        else {
            result.addElement("");
        }
        result.addElement(getMboValueData("CHANGEBY").getData());
        // The fifth entry is the text of the "mr"/"poRef" message, which is the same for every
        // record.
        result.addElement(Resolver.getResolver().getMessage("mr", "poRef").getMessage());

        result.addElement(getMboValueData("PONUM").getData());
        result.addElement(getMboValueData("VENDOR").getData());

        return result;
    }

    /**
     * Makes a copy of this PO with its attachments and lines, then adjusts the copied lines and
     * sets a new STARTDATE on blanket and price agreements. Releases cannot be duplicated.
     */
    public MboRemote duplicate()
            throws MXException, java.rmi.RemoteException {

        // Throws cannotDuplicateRelease for REL POs before anything is copied.
        canDuplicate();
        MboRemote newVers = null;
        MboSetRemote polineset = null;
        MboSetRemote origlineset = null;
        MboRemote newpoline = null;
        
        // The skip set must be filled before copy() so that the number, status, dates and system
        // IDs are not copied.
        if (!isHashSetLoaded) {
            loadSkipFieldCopyHashSet();
        }
        // copy() places the new header in this record's set.
        newVers = (MboRemote) copy();
        // Attachments are copied only when there are some.
        MboSetRemote doclinks = getMboSet("DOCLINKS");
        if (!doclinks.isEmpty())
            doclinks.copy(newVers.getMboSet("DOCLINKS"));

        // Lines are copied through the relationship. createChangeOrder changes POLine's own skip
        // set beforehand, which decides which line fields are carried.
        MboSetRemote poLines = getMboSet("POLINE");
        if (!poLines.isEmpty())
            poLines.copy(newVers.getMboSet("POLINE"));

        polineset = newVers.getMboSet("POLINE");
        int count = 0;
        while ((newpoline = polineset.getMbo(count)) != null) {
            // Lines without an item number get ISSUE and STORELOC locked.
            if (newpoline.getString("ITEMNUM").equals("")) {
                newpoline.setFieldFlag("ISSUE",
                                       7L, true);
                newpoline.setFieldFlag("STORELOC",
                                       7L, true);
            }

            //some more tweaking for polines
            if (newpoline.getBoolean("PRORATESERVICE")) {
                // Prorated cost does not carry over. LINECOST is then written back with its own
                // value and flag NOACCESSCHECK.
                newpoline.setValueNull("PRORATECOST",NOACCESSCHECK);
                // Same handling as the prorated branch above: the prorated share is dropped and
                // LINECOST is written back for every non-service line.
                newpoline.setValue("LINECOST", newpoline.getDouble("LINECOST"),
                                   NOACCESSCHECK);
            }
            else if (!newpoline.getBoolean("SERVICE")) {
                // Non-service lines also drop their prorated cost, and LINECOST is written back
                // through a set call.
                newpoline.setValueNull("PRORATECOST", NOACCESSCHECK);
                newpoline.setValue("LINECOST", newpoline.getDouble("LINECOST"),
                                   NOACCESSCHECK);
            }
            else {
                // Service lines that are not prorated get RECEIPTREQD made editable instead.
                newpoline.setFieldFlag("RECEIPTREQD",
                                       7L, false);
            }

            count++;
        }

        // The copy's own type is translated, so a blanket or price copy gets today's STARTDATE,
        // which skipCopyField left out of the copy.
        String pType = ((PO) newVers).getTranslator().toInternalString("POTYPE",
                newVers.getString("POTYPE"));
        if (pType.equalsIgnoreCase("BLANK") || pType.equalsIgnoreCase("PRICE")) {
            newVers.setValue("STARTDATE",
                             ( (AppService) getMboServer()).getMXServer().getDate(),
                             11L);
        }

        return newVers;
    }

    /**
     * Fills the static set of header fields left out of copies and marks it loaded. Because it is
     * static and never cleared, repeated calls only re-add the same names.
     */
    private static void loadSkipFieldCopyHashSet()
            throws MXException, RemoteException {
        // The flag is set before the names are added, so duplicate stops calling this method after
        // the first call.
        isHashSetLoaded = true;
        skipFieldCopy.add("APISEQ");
        skipFieldCopy.add("CHANGEBY");
        skipFieldCopy.add("CHANGEDATE");
        skipFieldCopy.add("ECOMSTATUSDATE");
        skipFieldCopy.add("ENDDATE");
        skipFieldCopy.add("EXPDONE");
        skipFieldCopy.add("EXTERNALREFID");
        skipFieldCopy.add("FOLLOWUPDATE");
        skipFieldCopy.add("HISTORYFLAG");
        skipFieldCopy.add("INTERID");
        skipFieldCopy.add("MIGCHANGEID");
        skipFieldCopy.add("MNETSENT");
        skipFieldCopy.add("PONUM");
        skipFieldCopy.add("ORDERDATE");
        skipFieldCopy.add("ORGID");
        skipFieldCopy.add("ORIGINALPONUM");
        skipFieldCopy.add("OWNERSYSID");
        skipFieldCopy.add("RECEIPTS");
        skipFieldCopy.add("REQUIREDDATE");
        skipFieldCopy.add("SENDERSYSID");
        skipFieldCopy.add("SITEID");
        skipFieldCopy.add("SOURCESYSID");
        skipFieldCopy.add("STARTDATE");
        skipFieldCopy.add("STATUS");
        skipFieldCopy.add("STATUSDATE");
        skipFieldCopy.add("VENDELIVERYDATE");
        skipFieldCopy.add("WFID");
    }

    /**
     * Called for each field during copy(); a field is skipped only when its name is in
     * skipFieldCopy.
     */
    protected boolean skipCopyField(MboValueInfo mboValueInfo)
            throws RemoteException, MXException {
        
        // The lookup is exact and case-sensitive, so the set must hold names exactly as getName
        // returns them.
        if (skipFieldCopy.contains(mboValueInfo.getName()))
            return true;
        
        return false;
    }    
       
    /**
     * Replaces this PO with a change order: a duplicate of type CHG that points back to this PO,
     * takes over its PR lines and causes this PO to be cancelled.
     */
    public MboRemote createChangeOrder() throws MXException,
            RemoteException {
        canCreateChangeOrder();

        // The line copy rules are loaded, then four fields are removed from the skip set for this
        // one duplicate, so the change order's lines keep their line numbers, MR references and
        // requester.
        POLine.loadSkipFieldCopyHashSet();
        POLine.getHashSet().remove("POLINENUM");
        POLine.getHashSet().remove("MRNUM");
        POLine.getHashSet().remove("MRLINENUM");
        POLine.getHashSet().remove("REQUESTEDBY");
        MboRemote newTran = null;
        // The finally block puts the four names back even when duplication, the PR update or the
        // cancellation fails, because the set is shared by every line copy.
        try {
          newTran = duplicate();
          // The change order's ORIGINALPONUM and POTYPE are set with 11L, after duplicate has
          // already cleared them.
          newTran.setValue("ORIGINALPONUM", getString("ponum"),
                           11L);
          newTran.setValue("POTYPE",
                           getTranslator().toExternalDefaultValue("POTYPE", "CHG"),
                           11L);
          // The PO.CREATECHGORDER flag is posted for the current user before the PR lines are
          // moved and this PO is cancelled.
          MXServer.getBulletinBoard().post("PO.CREATECHGORDER",getUserInfo());
          // PR lines that pointed to this PONUM now point to the change order's number.
          resetPONumOnPRLines(newTran.getString("ponum"));
          String memo = Resolver.getResolver().getMessage("po","AllowedCreationOfChangeOrder").getMessage();

          // This PO is cancelled last, with the "AllowedCreationOfChangeOrder" message as memo,
          // after the change order and its PR links exist.
          changeStatus(getTranslator().toExternalDefaultValue("POSTATUS", "CAN"),
                       MXServer.getMXServer().getDate(),memo);
        }
        finally {
          POLine.getHashSet().add("POLINENUM");
          POLine.getHashSet().add("MRNUM");
          POLine.getHashSet().add("MRLINENUM");
          POLine.getHashSet().add("REQUESTEDBY");
        }
        ((PO)newTran).setPORef(this);
        // The change order carries a reference to this PO through setPORef.
        return newTran;
    }

    /**
     * Gives every PR line that references this PO's PONUM the number passed in; the line numbers
     * are left unchanged.
     */
    public void resetPONumOnPRLines(String poNum) throws MXException,
            RemoteException {
        SqlFormat sql = new SqlFormat(getUserInfo(),
                                      "ponum = :1");
        // The query is bound to this record's current PONUM, not to the new number.
        sql.setObject(1, "PRLINE", "ponum", getString("ponum"));
        MboSetRemote prLines = getMboSet("$prline", "prline",
                                         sql.format());
        MboRemote current = null;
        int counter = 0;
        // Every PR line found is updated.
        while ( (current = prLines.getMbo(counter)) != null) {
            current.setValue("PONUM", poNum, 11L);
            counter++;
        }
    }

    /**
     * Before saving, undoes the links of deleted lines: PR lines and RFQ lines pointing to them
     * lose their PO values, completed PRs go back to APPR, and closed RFQs go back to SENT. Then
     * the base save runs.
     */
    public void save() throws MXException, RemoteException {

        MboSetRemote lines = getMboSet("POLINE");
        boolean deleted = false; //true once a line to be deleted is found

        int counter = 0;
        boolean firstTime = true;
        StringBuffer rfqString = new StringBuffer("(");
        boolean removeProperty = true;
        MboRemote rfqR = null;
        MboSetRemote prLines = null;
        MboSetRemote prSet = null;
        counter = 0;

        // Walks all lines; only lines marked for deletion trigger the PR and RFQ lookups below.
        while (true) {
            // if there is a line deletion in the PO, we need to update both PR lines and RFQ lines if such exist
            MboRemote pos = lines.getMbo(counter);
            if (pos == null) {
                break; //while
            }
            // deleted records that at least one line is being deleted, which the cleanup after the
            // loop depends on.
            if (pos.toBeDeleted()) {
                deleted = true;
                String ponum = pos.getString("ponum");
                String polineNum = pos.getString("polinenum");
                // Finds every PR with a line on this PO. The query depends only on PONUM, so each
                // deleted line finds the same PRs, and the status step below uses the last set
                // fetched.
                SqlFormat sql = new SqlFormat(
                        getUserInfo(),
                        "prnum in (select prnum from prline where ponum = :1)");
                sql.setObject(1, "PRLINE", "ponum", ponum);
                prSet = getMboSet("$getponum",
                                          "pr",
                                          sql.format());

                // The RFQ line quoted into exactly this PO line; only the first match is used.
                SqlFormat sqlRFQ = new SqlFormat(getUserInfo(), "ponum=:1 and polinenum=:2");
                sqlRFQ.setObject(1, "RFQLINE", "ponum", ponum);
                sqlRFQ.setObject(2, "RFQLINE", "polinenum", polineNum);
                // The relationship name includes the PO and line number, so each deleted line gets
                // its own RFQ line set.
                rfqR = getMboSet("$rfqline" + ponum + polineNum, "rfqline", sqlRFQ.format()).getMbo(0);

                MboRemote pri = null;
                int prCounter = 0;
                // Within each PR, only lines with this PONUM and POLINENUM lose their PO values;
                // other lines of the same PR keep their links.
                while ((pri = prSet.getMbo(prCounter)) != null) {

                    prLines = pri.getMboSet("PRLINE"); // bring prlines only from the current pr
                    int prLineCounter = 0;
                    MboRemote prLine = null;
                    // Lines are compared as strings on PONUM and POLINENUM.
                    while ((prLine = prLines.getMbo(prLineCounter)) != null) {
                        //update the pr lines that reference to this deleted line
                        if (prLine.getString("ponum").equals(ponum) &&
                            prLine.getString("POLINENUM").equals(polineNum)) {
                            ((PRLineRemote)prLine).setNullValuesToPOVariables();
                        }
                        prLineCounter++;
                    }
                    prCounter++;
                }
                // Finding an RFQ line turns removeProperty off, which means an RFQ list was
                // started.
                if (rfqR != null) {
                    // update the rfq lines related to this deleted pr
                    ((RFQLine)rfqR).setNullValuesToPOVariables();
                    removeProperty = false;
                }
                // Builds an IN list of RFQ numbers with quotes doubled. Two RFQs R1 and R2 give
                // "('R1','R2'" here; the closing parenthesis is added after the loop.
                if (firstTime && rfqR != null) {
                    firstTime = false;
                }
                else if ((!firstTime) && rfqR != null) {
                    rfqString.append(",");
                }
                // The RFQ number is added once per deleted line that has an RFQ line, so the same
                // RFQ can appear more than once in the list.
                if (rfqR != null) {
                    rfqString.append("'");
                    rfqString.append(rfqR.getString("rfqnum").replace("'", "''"));
                    rfqString.append("'");
                }
            }
            counter = counter + 1;
        }

        // Nothing is reopened when no line was deleted.
        if (deleted) {
            // removeProperty false means at least one RFQ number was added, so the list is closed
            // and queried.
            if (!removeProperty) {
                rfqString.append(")");
            }
            MboSetRemote rfqSet = null;
            if (! removeProperty) {
                String rfqs = rfqString.toString();
                // Only the RFQs collected above are loaded.
                rfqSet = getMboSet("$rfq", "rfq", new SqlFormat(getUserInfo(), "rfqnum in " + rfqs).format());
            }
            int iPR = 0;
            PRRemote pr = null;
            // Every PR in COMP goes back to APPR, because one of its lines lost its PO line.
            while ((pr = (PRRemote)prSet.getMbo(iPR)) != null) {
               // PRs in statuses other than COMP keep their status.
               if (pr.getInternalStatus().equals("COMP")) {
                 IntegrationServiceRemote lsir = (IntegrationServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("INTEGRATION");
                 String poOwnerSysId = pr.getString("OWNERSYSID");
                 // When integration rules own PO/PR updates for this pair of owner systems, the PR
                 // is left alone.
                 if(lsir.useIntegrationRules(getString("OWNERSYSID"),poOwnerSysId,"POPR",getUserInfo())) {
                     ++iPR;
                     continue;
                 }
                 // The target status is the site's external value for APPR.
                 String closeStatus = ((PR)pr).getTranslator().toExternalDefaultValue("PRSTATUS", "APPR");
                 String memo = Resolver.getResolver().getMessage("po","AllowCloseToAppr").getMessage();
                 // The pr.ALLOWCLOSETOAPPR flag lets the PR move from COMP back to APPR and is
                 // removed in finally, even when the change throws.
                 MXServer.getBulletinBoard().post("pr.ALLOWCLOSETOAPPR");
                 try {
                  pr.changeStatus(closeStatus, MXServer.getMXServer().getDate(), memo);

                 }
                 finally {
                  MXServer.getBulletinBoard().remove("pr.ALLOWCLOSETOAPPR");
                 }
               }
               iPR = iPR + 1;
           }
           int iRfq = 0;
           // rfqSet is null when no deleted line had an RFQ line, and then this loop does nothing.
           while (rfqSet != null) {
               StatefulMboRemote rfq = (RFQRemote) rfqSet.getMbo(iRfq);
               if (rfq == null) {
                   break;
               }
               // Only closed RFQs are sent back to SENT, under the rfq.ALLOWCLOSETOSENT flag.
               if (rfq.getInternalStatus().equals("CLOSE")) {
                   String closeStatus = ((RFQ)rfq).getTranslator().toExternalDefaultValue("RFQSTAT", "SENT");
                   String memo = Resolver.getResolver().getMessage("rfq","AllowCloseToSent").getMessage();
                   MXServer.getBulletinBoard().post("rfq.ALLOWCLOSETOSENT");
                    try {
               rfq.changeStatus(closeStatus, MXServer.getMXServer().getDate(), memo);
                    }
                    finally {
                     MXServer.getBulletinBoard().remove("rfq.ALLOWCLOSETOSENT");
                    }
               }
               iRfq = iRfq + 1;
           }
        }

        // The base save runs after all the PR and RFQ changes above, which are not saved by this
        // method.
        super.save();
    }


    /**
     * Generate an autokey
     * @exception RemoteException    when connection to server fails
     * @exception MXException        when an error occurs
     */

    public void generateAutoKey() throws RemoteException, MXException {
        // Only a record still being added can receive a PONUM from autoKey; any other record gets
        // CantGenAutoKey, naming this object.
        if (this.toBeAdded()) {
            this.getMboValue("PONUM").autoKey();
        }
        else {
            Object[] params = {this.getName()};
            throw new MXAccessException("access","CantGenAutoKey", params);
        }
    }

    /**
     * Moves a POLINE set ahead of the PO set in the transaction.
     */

    public void initRelationship(String relationName, MboSetRemote related) throws
            MXException, RemoteException {
        // The base class builds the relationship first, then this method adjusts the transaction
        // order and editability.
        super.initRelationship(relationName, related);
        // For the POLINE relationship, the line set takes the header set's position when it sits
        // later, so the lines are at or before the header in the transaction's order.
        if (related instanceof POLineSet && relationName.equals("POLINE")) {
            MXTransaction tran = ((MboSet) this.getThisMboSet()).getMXTransaction();
            int index = tran.indexOf(this.getThisMboSet());
            // Only moves the line set forward; a line set already at or before the header stays
            // where it is.
            if (tran.indexOf(related) > index) {
                tran.setIndexOf(related, index);
            }
        }
        // Editability is applied to every related set, not only POLINE.
        setRelatedMboEditibility(relationName, related);
    }

    /**
     * Sets editability for a newly related set. History POs make the PO and the set read-only,
     * except a POChangeStatusSet. APPR and INPRG POs reopen the header fields. Receipt input sets
     * learn which relationship they were opened through.
     */
    public void setRelatedMboEditibility(String relName, MboSetRemote related) throws
            MXException, RemoteException {

        // New records are left with the flags set by add() and init().
        if (this.toBeAdded()) {
            return;
        }

        MboSetRemote set = related;
        boolean histFlag = getBoolean("HistoryFlag");
        // A PO flagged as history becomes read-only, and so does each related set except a status
        // change set, so a history PO can still change status.
        if (histFlag) {
            setFlag(READONLY, true);
            // A status change set stays editable on a history PO.
            if (! (set instanceof POChangeStatusSet)) {
                set.setFlag(READONLY, true);
            }
        }

        // Approved and in-progress POs reopen the header fields listed in setEditibilityFlags;
        // this runs after the history check and can undo its field-level effect.
        if (this.getInternalStatus().equalsIgnoreCase("APPR") ||
            this.getInternalStatus().equalsIgnoreCase("INPRG")) {
            setEditibilityFlags(true);
        }
        // Each receipt input set is told whether it was opened for material, service or return
        // receipts.
        if (relName.equals("MATRECEIPTINPUT")) {
            ( (ReceiptInputSet)set).setRelationshipStringFromPO("MATRECEIPTINPUT");
        }
        if (relName.equals("SERVRECEIPTINPUT")) {
            ( (ReceiptInputSet)set).setRelationshipStringFromPO("SERVRECEIPTINPUT");
        }
        if (relName.equals("RETURNRECEIPTINPUT")) {
            ( (ReceiptInputSet)set).setRelationshipStringFromPO("RETURNRECEIPTINPUT");
        }

    }

    /**
     * WAPPR gives false; every other status gives true.
     */
    private boolean canEditPOLine()  throws MXException, RemoteException {
      if (this.getInternalStatus().equalsIgnoreCase("WAPPR")) {
          return false;
      }
      return true;
    }


    /**
     * Copies PO header data from selected PR ans sets values in current PO
     */

    public void setPOHeaderFields(MboRemote selectedPR) throws MXException,
            RemoteException {

        //copy important fields between the tables
        this.setValue("PO1", selectedPR.getString("pr1"), NOACCESSCHECK);
        this.setValue("PO2", selectedPR.getString("pr2"), NOACCESSCHECK);
        this.setValue("PO3", selectedPR.getString("pr3"), NOACCESSCHECK);
        this.setValue("PO4", selectedPR.getString("pr4"), NOACCESSCHECK);
        this.setValue("PO5", selectedPR.getString("pr5"), NOACCESSCHECK);
        this.setValue("PO6", selectedPR.getString("pr6"), NOACCESSCHECK);
        this.setValue("PO7", selectedPR.getString("pr7"), NOACCESSCHECK);
        this.setValue("PO8", selectedPR.getString("pr8"), NOACCESSCHECK);
        this.setValue("PO9", selectedPR.getString("pr9"), NOACCESSCHECK);
        this.setValue("PO10", selectedPR.getString("pr10"), NOACCESSCHECK);
        this.setValue("SHIPTO", selectedPR.getString("shipto"), NOACCESSCHECK);
        this.setValue("BILLTO", selectedPR.getString("billto"), NOACCESSCHECK);
        this.setValue("BUYAHEAD", selectedPR.getString("buyahead"), 11L);
        this.setValue("description", selectedPR.getString("description"), 11L);
        this.setValue("description_longdescription", selectedPR.getString("description_longdescription"), 11L);
        this.setValue("expDone", selectedPR.getString("expDone"), 11L);
        this.setValue("BUYAHEAD", selectedPR.getString("BUYAHEAD"), 11L);
        this.setValue("INCLUSIVE1", selectedPR.getString("INCLUSIVE1"), 11L);
        this.setValue("INCLUSIVE2", selectedPR.getString("INCLUSIVE2"), 11L);
        this.setValue("INCLUSIVE3", selectedPR.getString("INCLUSIVE3"), 11L);
        this.setValue("INCLUSIVE4", selectedPR.getString("INCLUSIVE4"), 11L);
        this.setValue("INCLUSIVE5", selectedPR.getString("INCLUSIVE5"), 11L);
        this.setValue("PAYONRECEIPT", selectedPR.getString("PAYONRECEIPT"), 11L);
        this.setValue("PRIORITY", selectedPR.getString("PRIORITY"), 11L);
        this.setValue("REQUIREDDATE", selectedPR.getDate("REQUIREDDATE"), 11L);
    }

    /**
     * Throws RequestWillBeSent, naming the PO and vendor, when MNETSENT holds any value other than
     * the Error value (compared ignoring case); an empty MNETSENT passes.
     */
    public void poSentToVendor()
        throws MXException, RemoteException {

        String[] object = new String[2];
        object[0] = getString("ponum");
        object[1] = getString("vendor");
        // Both a null MNETSENT and the Error value pass; any other value means the request is
        // already on its way.
        if ((!isNull("Mnetsent")) && (! ( (String) getString("Mnetsent")).equalsIgnoreCase(this.Error))) {
            throw new MXApplicationException("po","RequestWillBeSent", object);
        }
    }

    /**
     * Stamps the current user and server date whenever the record is modified.
     */
    public void modify()
        throws MXException, RemoteException
    {
        setValue("CHANGEBY", getUserInfo().getUserName(), 11L);

        ((PORemote)this).setValue("CHANGEDATE",
            ((AppService)getMboServer()).getMXServer().getDate(),
            11L);
    }

    /**
     * Creates a PO line on this PO for each selected PR line, fills the vendor from the first PR
     * when it is empty, and saves this set together with the PR lines.
     */
    public void copyPRToCurrentPO(MboSetRemote prSet)
        throws MXException, RemoteException
    {
        // An empty set or one with no selection returns without changes.
        if (prSet.isEmpty()) return;

        if (prSet.getSelection().size() == 0)
        {
            return;
        }

        // Rows ordered by PR number and then line number, so lines of one PR come together and
        // their PR header and lines are fetched only once per PR.
        prSet.setOrderBy("prnum, prlinenum");
        prSet.resetWithSelection();

        MboSetRemote prLines = null;
        MboRemote pr = null;
        MboRemote prLine = null;
        String prNum = null; //PR of the previous selected line
        String prLineNum = null;

        MboSetRemote poLineSet = null;

        MboRemote prSelection = null;
        int counter = 0;

        poLineSet = (MboSetRemote) getMboSet("POLINE");

        while ((prSelection = prSet.getMbo(counter)) != null)
        {
            String selectedPrNum = prSelection.getString("prnum");
            prLineNum = prSelection.getString("prlinenum");
            // A new PR number starts a new group: its header and lines are loaded, and the lines
            // are made editable so they can receive the PO link.
            if (!selectedPrNum.equals(prNum))
            {
                pr = prSelection.getMboSet("PR").getMbo(0);
                prNum = selectedPrNum;
                // Only the first PR's vendor is used, and only when the PO has no vendor yet.
                if (getString("VENDOR").equals(""))
                {
                    setValue("VENDOR", pr.getString("VENDOR"), NOACCESSCHECK);
                }
                prLines = (MboSetRemote) pr.getMboSet("PRLINE");
                // The PR lines must be writable because createPOLineFromPRTemp writes PONUM,
                // POLINENUM and POLINEID back into them.
                prLines.setFlag(READONLY, false);
            }

            int internalCount = 0;
            // Finds the selected line in the PR's line set by line number; a line not found there
            // is skipped silently.
            while ((prLine = (MboRemote) prLines.getMbo(internalCount)) != null)
            {
                if (prLineNum.equals(prLine.getString("prlinenum"))) {

                    // Each selected PR line yields exactly one PO line.
                    createPOLineFromPRTemp(pr, prLine, poLineSet);
                    break;
                }
                internalCount++;
            }
            counter++;
        }

        //save the data we created, with the PR lines' links to the new PO lines
        getMXTransaction().add((MboSetRemote) local(prSet));
        ( (MboSetRemote) this.getThisMboSet()).save();
    }

    /**
     * Builds a PO line from a PR line and its PR header, as createPOLineFromPR does. It also
     * copies ENTERDATE and MKTPLCITEM, but keeps the agreement reference only when the PR vendor
     * equals the PO vendor, with no exception for an empty vendor.
     */
    public MboRemote createPOLineFromPRTemp(MboRemote pr,
                                      MboRemote prLine,
                                      MboSetRemote poLineSet)
        throws MXException, RemoteException
    {
        MboRemote poLine = null;

      //create poline and copy attributes
        poLine = (MboRemote) poLineSet.add();
        poLine.setValue("PRNUM", pr.getString("PRNUM"));
        poLine.setValue("PRLINENUM", prLine.getString("PRLINENUM"));

        poLine.setValue("catalogcode", prLine.getString("catalogcode"),
                        11L);
        poLine.setValue("category", prLine.getString("category"),
                        11L);
        poLine.setValue("chargestore", prLine.getString("chargestore"),
                        11L);
        if (prLine.getDouble("conversion") != 0.0) {
          poLine.setValue("conversion", prLine.getString("conversion"),11L);
        }
        poLine.setValue("description", prLine.getString("description"),
                        11L);
        poLine.setValue("description_longdescription",
                        prLine.getString("description_longdescription"),
                        11L);

        // The PO line gets the PR line's entry date instead of its own.
        poLine.setValue("enterdate", prLine.getDate("enterdate"),
                        11L);
        poLine.setValue("eqnum",
                        prLine.getString("eqnum"), 11L);
        poLine.setValue("fincntrlid",
                        prLine.getString("fincntrlid"), 11L);
        if (!prLine.getString("glcreditacct").equals("")) {
            poLine.setValue("glcreditacct", prLine.getString("glcreditacct"),
                            11L);

        }

        poLine.setValue("gldebitacct", prLine.getString("gldebitacct"),
                        NOACCESSCHECK);
        // The marketplace item flag is read into a local variable and copied with NOACCESSCHECK.
        String mktItem = prLine.getString("mktplcitem");
        poLine.setValue("mktPlcItem", mktItem, NOACCESSCHECK);

        poLine.setValue("inspectionrequired", prLine.getString("inspectionrequired"),
                        11L);

        poLine.setValue("issue", prLine.getString("issue"),
                        11L);

        poLine.setValue("itemnum", prLine.getString("itemnum"),
                        11L);

        String poCurrency = getString("CURRENCYCODE");

        // Same currency: values are copied. Otherwise they are multiplied by the rate from the PR
        // currency to the PO currency on today's date; for example 200 at a rate of 0.9 becomes
        // 180.
        if (pr.getString("CURRENCYCODE").equals(poCurrency)) {

            poLine.setValue("linecost", prLine.getString("linecost"),
                            NOACCESSCHECK);

            poLine.setValue("unitcost", prLine.getString("unitcost"),
                            11L);

            poLine.setValue("loadedcost", prLine.getString("loadedcost"),
                            11L);

            poLine.setValue("tax1", prLine.getString("tax1"),
                            NOACCESSCHECK);

            poLine.setValue("tax2", prLine.getString("tax2"),
                            NOACCESSCHECK);

            poLine.setValue("tax3", prLine.getString("tax3"),
                            NOACCESSCHECK);

            poLine.setValue("tax4", prLine.getString("tax4"),
                            NOACCESSCHECK);

            poLine.setValue("tax5", prLine.getString("tax5"),
                            NOACCESSCHECK);

        }
        else {
            // The same rate converts line cost, unit cost, loaded cost and the five taxes.
            double rate = ((CurrencyServiceRemote) MXServer.getMXServer().
                           lookup("CURRENCY")).getCurrencyExchangeRate(
                    getUserInfo(),
                    pr.getString("CURRENCYCODE"), poCurrency,
                    MXServer.getMXServer().getDate(), false, true);

            poLine.setValue("linecost",
                            prLine.getDouble("linecost") * rate,
                            NOACCESSCHECK);

            poLine.setValue("unitcost",
                            prLine.getDouble("unitcost") * rate,
                            11L);

            poLine.setValue("loadedcost",
                            prLine.getDouble("loadedcost") * rate,
                            11L);

            poLine.setValue("tax1",
                            prLine.getDouble("tax1") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax2",
                            prLine.getDouble("tax2") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax3",
                            prLine.getDouble("tax3") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax4",
                            prLine.getDouble("tax4") * rate,
                            NOACCESSCHECK);

            poLine.setValue("tax5",
                            prLine.getDouble("tax5") * rate,
                            NOACCESSCHECK);
        }
        poLine.setValue("linecost2", prLine.getString("linecost2"),
                        11L);

        poLine.setValue("location", prLine.getString("location"),
                        11L);

        poLine.setValue("manufacturer", prLine.getString("manufacturer"),
                        11L);

        poLine.setValue("modelnum", prLine.getString("modelnum"),
                        11L);

        poLine.setValue("mrnum", prLine.getString("mrnum"),
                            11L);
        ((PurchasingLineMboRemote)poLine).setMRPassedIn(((PurchasingLineMboRemote)prLine).getMRPassedIn());

        poLine.setValue("mrlinenum", prLine.getString("mrlinenum"),
                            11L);

        poLine.setValue("orderqty", prLine.getString("orderqty"),
                        11L);

        poLine.setValue("orderunit", prLine.getString("orderunit"),
                        11L);

        poLine.setValue("pl1", prLine.getString("rl1"),
                          NOACCESSCHECK);

        poLine.setValue("pl2",
                        prLine.getString("rl2"), NOACCESSCHECK);

        poLine.setValue("pl3",
                        prLine.getString("rl3"), NOACCESSCHECK);

        poLine.setValue("pl4",
                        prLine.getString("rl4"), NOACCESSCHECK);

        poLine.setValue("pl5",
                        prLine.getString("rl5"), NOACCESSCHECK);

        poLine.setValue("pl6",
                        prLine.getString("rl6"), NOACCESSCHECK);

        poLine.setValue("pl7",
                        prLine.getString("rl7"), NOACCESSCHECK);

        poLine.setValue("pl8",
                        prLine.getString("rl8"), NOACCESSCHECK);

        poLine.setValue("pl9",
                        prLine.getString("rl9"), NOACCESSCHECK);

        poLine.setValue("PL10",
                        prLine.getString("rl10"), NOACCESSCHECK);

        poLine.setValue("plin1",
                        prLine.getString("rlin1"), NOACCESSCHECK);

        poLine.setValue("plin2",
                        prLine.getString("rlin2"), NOACCESSCHECK);

        poLine.setValue("plin3",
                        prLine.getString("rlin3"), NOACCESSCHECK);

        poLine.setValue("plin4",
                        prLine.getString("rlin4"), NOACCESSCHECK);

        poLine.setValue("plin5",
                        prLine.getString("rlin5"), NOACCESSCHECK);

        poLine.setValue("plin6",
                        prLine.getString("rlin6"), NOACCESSCHECK);

        poLine.setValue("plin7",
                        prLine.getString("rlin7"), NOACCESSCHECK);

        poLine.setValue("plin8",
                        prLine.getString("rlin8"), NOACCESSCHECK);

        poLine.setValue("plin9",
                        prLine.getString("rlin9"), NOACCESSCHECK);

        poLine.setValue("proratecost", 0.0, 11L);
        poLine.setValue("prorateservice",
                        prLine.getString("prorateservice"),
                        11L);

        poLine.setValue("receiptreqd", prLine.getString("receiptreqd"),
                        11L);

        poLine.setValue("receiptscomplete", false, 11L);
        // A received quantity of zero is stored as null.
        if (poLine.getDouble("receivedqty") == 0.0) {
           poLine.setValueNull("receivedqty", 11L);
        }

        poLine.setValue("receivedtotalcost", 0.0, 11L);
        poLine.setValue("receivedunitcost", 0.0, 11L);

        poLine.setValue("rejectedqty", 0.0, 11L);
        poLine.setValue("remark", prLine.getString("remark"),
                        11L);

        poLine.setValue("remark_longdescription",
                        prLine.getString("remark_longdescription"),
                        11L);

        poLine.setValue("reqdeliverydate", prLine.getDate("reqdeliverydate"),
                        11L);

        poLine.setValue("requestedby", prLine.getString("requestedby"),
                        11L);

        poLine.setValue("schargecode", prLine.getString("schargecode"),
                        11L);

        poLine.setValue("service", prLine.getString("service"),
                        11L);
        poLine.setValue("storeloc", prLine.getString("storeloc"),
                        11L);

        poLine.setValue("supervisor", pr.getString("supervisor"),
                        11L);

        poLine.setValue("tax1code", prLine.getString("tax1code"),
                        11L);

        poLine.setValue("tax2code", prLine.getString("tax2code"),
                        11L);

        poLine.setValue("tax3code", prLine.getString("tax3code"),
                        11L);

        poLine.setValue("tax4code", prLine.getString("tax4code"),
                        11L);

        poLine.setValue("tax5code", prLine.getString("tax5code"),
                        11L);

        poLine.setValue("vendeliverydate", prLine.getDate("vendeliverydate"),
                        11L);
        poLine.setValue("WONUM", prLine.getString("WONUM"),
                            11L);
        poLine.setValue("REFWO", prLine.getString("REFWO"),
                            11L);
        poLine.setValue("TASKID", prLine.getString("TASKID"),
                            11L);
        poLine.setValue("POLALN1", prLine.getString("PRLALN1"),
                            NOACCESSCHECK);
        poLine.setValue("POLALN2", prLine.getString("PRLALN2"),
                            NOACCESSCHECK);
        poLine.setValue("POLALN3", prLine.getString("PRLALN3"),
                            NOACCESSCHECK);
        poLine.setValue("POLALN4", prLine.getString("PRLALN4"),
                            NOACCESSCHECK);
        poLine.setValue("POLALN5", prLine.getString("PRLALN5"),
                            NOACCESSCHECK);

        poLine.setValue("pcardnum", prLine.getString("pcardnum"),
                        11L);
        poLine.setValue("pcardtype", prLine.getString("pcardtype"),
                        11L);
        poLine.setValue("pcardexpdate", prLine.getString("pcardexpdate"),
                        11L);
        poLine.setValue("pcardverification",
                        prLine.getString("pcardverification"),
                        11L);

        // no card on the line: take the card of the PR
        if (poLine.isNull("pcardnum") && poLine.isNull("pcardtype") &&
            poLine.isNull("pcardexpdate") &&
            poLine.isNull("pcardverification")) {
            poLine.setValue("pcardnum", pr.getString("pcardnum"),
                            11L);
            poLine.setValue("pcardtype", pr.getString("pcardtype"),
                            11L);
            poLine.setValue("pcardexpdate",
                            pr.getString("pcardexpdate"), 11L);
            poLine.setValue("pcardverification",
                            pr.getString("pcardverification"),
                            11L);
        }

        // Empty POLALN fields are filled from the PR header's PRLA fields, one to one.
        if (poLine.isNull("POLALN1")) {
            poLine.setValue("POLALN1",pr.getString("PRLA1"),
                            11L);
        }
        if (poLine.isNull("POLALN2")) {
            poLine.setValue("POLALN2",pr.getString("PRLA2"),
                            11L);
        }
        if (poLine.isNull("POLALN3")) {
            poLine.setValue("POLALN3",pr.getString("PRLA3"),
                            11L);
        }
        if (poLine.isNull("POLALN4")) {
            poLine.setValue("POLALN4",pr.getString("PRLA4"),
                            11L);
        }
        if (poLine.isNull("POLALN5")) {
            poLine.setValue("POLALN5",pr.getString("PRLA5"),
                            11L);
        }

        // Exact vendor match required; a PR without a vendor passes only if this PO also has none.
        if (getString("VENDOR").equals(pr.getString("VENDOR"))) {
            poLine.setValue("AGREEMENTPONUM",
                            prLine.getString("AGREEMENTPONUM"),
                            11L);

            poLine.setValue("AGREEMENTPOTYPE",
                            prLine.getString("AGREEMENTPOTYPE"),
                            11L);

        }

        //there are some internal attributes that have to be propagated back to the process mbo
        prLine.setValue("ponum", poLine.getString("ponum"),
                        11L);
        // The back-links written here are what the all-lines check below reads.
        prLine.setValue("polinenum", poLine.getString("polinenum"),
                        11L);
        prLine.setValue("polineid", poLine.getString("polineid"),
                        11L);

        // The same owner test as createPOLineFromPR: the PR is not closed when this PO is owned by
        // a PR.
        MboRemote po = (MboRemote) getOwner();

        // Both conditions are combined in one test: not owned by a PR, and PRCHANGE on.
        if ((po == null || ( (po != null) && !(po instanceof PRRemote)))&&
            (getMboServer().getMaxVar().getBoolean("PRCHANGE", getUserInfo()))) {
            boolean allPRLinesRelated = true;
            MboSetRemote prLines = (MboSetRemote) prLine.getThisMboSet();
            int prCounter = 0;
            MboRemote prRecord;
            // The first PR line without a PONUM keeps the PR open.
            while ( (prRecord = (PRLineRemote) prLines.getMbo(prCounter)) != null) {
                if (prRecord.getString("ponum").equals("")) {
                    allPRLinesRelated = false;
                    break; //while
                }
                prCounter++;
            }
            if (allPRLinesRelated) {

                //close PR
              String closeStatus = getTranslator().toExternalDefaultValue("PRSTATUS", "COMP");
              String memo = "";

              // Allows WAPPR to COMP only when PR approval is off; the flag is removed in finally.
              if (!getMboServer().getMaxVar().getBoolean("PRAPPROVAL", getUserInfo()) &&
                  ((PRRemote)pr).getInternalStatus().equalsIgnoreCase("WAPPR")) {

                  MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", getUserInfo());
              }
              try {
                // A PR with active workflow is not closed.
                if (!pr.getBoolean("wfactive")) {
                  ((PRRemote)pr).changeStatus(
                      closeStatus,
                      MXServer.getMXServer().getDate(), memo);

                }
              } finally {
                {

                    MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", getUserInfo());
                }

              }
            }
          }


        //Create a new poCost based on PR costs
        MboSetRemote poCostSet = poLine.getMboSet("POCOST");

        // The cost rows created by default are deleted, so the new line's distribution comes only
        // from PRCOST.
        poCostSet.deleteAll(); //try make sure there is nothing here yet
        copyPRCostToPOCost(prLine, poCostSet);

        return poLine;
    }

    /**
     * Copies only ITEMNUM from each line on this PO into transSet, through the set's field-mapping
     * copy.
     */
    public void copySpareParts(MboSetRemote transSet) throws java.rmi.RemoteException, MXException {

       MboSetRemote imasPartSet = getMboSet("POLINE"); //from
       String [] fromFields = {"itemnum"};
       String [] toFields = {"itemnum"};
       // fromFields and toFields are paired by position; here both contain only ITEMNUM.
       imasPartSet.copy(transSet, fromFields, toFields);
    }

    /**
     * Fills a new receipt with the line's PO number, line number, order quantity and remaining
     * cost and quantity, then locks the line.
     */
    private void setReceiptVariables(MboRemote transaction, MboRemote pos) throws
            MXException, RemoteException {

        transaction.setValue("PONUM", pos.getString("ponum"),
                             NOACCESSCHECK);

        // A receipt created under an invoice is marked with the issue type "!INVOICE!".
        if (transaction.getOwner() instanceof InvoiceRemote) {
          transaction.setValue("issuetype", "!INVOICE!",NOACCESSCHECK);
        }
        transaction.setValue("polinenum", pos.getString("polinenum"),
                             NOACCESSCHECK);

        transaction.setValue("orderqty", pos.getDouble("orderqty"),
                             11L);
        // Remaining line value in the PO currency: line cost 500 with 200 already received gives
        // 300.
        transaction.setValue("currencylinecost",
                             pos.getDouble("linecost") - pos.getDouble("receivedtotalcost"),
                             NOACCESSCHECK);

        // The rate is read from the receipt before the service branch below converts the received
        // cost with it.
        double exrate = transaction.getDouble("exchangerate");
        if (transaction instanceof MatRecTransRemote) {
          // Material receipts default to the open quantity: ordered 10, received 4 gives 6 for
          // both RECEIPTQUANTITY and QTYREQUESTED.
          transaction.setValue("receiptquantity", pos.getDouble("orderqty") - pos.getDouble("receivedqty"), NOACCESSCHECK);
          transaction.setValue("qtyrequested", pos.getDouble("orderqty") - pos.getDouble("receivedqty"), NOACCESSCHECK);
          // Earlier receipts are also recorded, so the receipt can show what has already arrived.
          transaction.setValue("qtyalreadyrecvd", pos.getDouble("receivedqty"), 11L);
        }

        // Service receipts track the cost already received, multiplied by the receipt's exchange
        // rate.
        if (transaction instanceof ServRecTransRemote) {
          // Received total cost times the rate: 200 with a rate of 1.5 gives 300.
          transaction.setValue("LineCostAlreadyRecvd", pos.getDouble("receivedtotalcost")* exrate, 11L);
          transaction.setValue("QtyAlreadyRecvd", pos.getDouble("receivedqty"), 11L);
          // A line with no order quantity is received by amount: the open amount is the receipt's
          // line cost minus what was already received, and the quantity field is locked.
          if (pos.isNull("orderqty")) {
            transaction.setValue("amttoreceive",
                                 transaction.getDouble("linecost") -
                                 transaction.getDouble("linecostalreadyRecvd"),
                                 11L);
            transaction.setFieldFlag("qtytoreceive", 7L, true);
          }
          else {
            // A line with an order quantity is received by quantity: the open quantity is filled
            // and the amount and percentage fields are locked.
            transaction.setValue("qtytoreceive",
                                 pos.getDouble("orderqty") - pos.getDouble("receivedqty"),
                                 NOACCESSCHECK);
            transaction.setFieldFlag("amttoreceive", 7L, true);
            transaction.setFieldFlag("percentage", 7L, true);
          }
        }

        // Locks the line here as well; createReceipt locks it again.
        pos.setFlag(READONLY, true);
    }

    /**
     * Adds one PO line for each selected vendor item, taking item number, quantity, unit cost (the
     * vendor's last cost), manufacturer, model, catalog code and order unit.
     */
    public void addInvVendorItemsToPOLine(MboSetRemote invVendorSet)  throws MXException, RemoteException {

        MboSetRemote polineSet = getMboSet("POLINE");
        MboRemote invVendorItemMbo = null;
        MboRemote polineMbo = null;
        int counter = 0;
        while ( (invVendorItemMbo = invVendorSet.getMbo(counter)) != null)
        {
            // Unselected vendor items are skipped.
            if (!invVendorItemMbo.isSelected()) {
                counter++;
                continue;
            }
            polineMbo = polineSet.add();
            ((POLine)polineMbo).setVendorItem(true);
            polineMbo.setValue("ITEMNUM", invVendorItemMbo.getString("ITEMNUM"), NOACCESSCHECK);
            // A zero quantity or last cost is not copied, so the new line keeps its own default.
            if (invVendorItemMbo.getDouble("orderqty") != 0.0) {
                polineMbo.setValue("ORDERQTY", invVendorItemMbo.getString("ORDERQTY"), NOACCESSCHECK);
            }

            // LASTCOST becomes the line's UNITCOST only when it is not zero.
            if (invVendorItemMbo.getDouble("lastcost") != 0.0) {
                polineMbo.setValue("UNITCOST", invVendorItemMbo.getString("lastcost"), NOACCESSCHECK);
            }

            polineMbo.setValue("MANUFACTURER", invVendorItemMbo.getString("MANUFACTURER"), NOACCESSCHECK);
            polineMbo.setValue("MODELNUM", invVendorItemMbo.getString("MODELNUM"), NOACCESSCHECK);
            polineMbo.setValue("CATALOGCODE", invVendorItemMbo.getString("CATALOGCODE"), NOACCESSCHECK);
            // ORDERUNIT is the only value written with 11L; the others use NOACCESSCHECK.
            polineMbo.setValue("ORDERUNIT", invVendorItemMbo.getString("ORDERUNIT"), 11L);
            counter++;
        }
     }


    /**
     * True only for internal type BLANK; the comparison is case-sensitive, unlike isPOTypeBLANK.
     */
    public boolean isBlanket()
            throws MXException, RemoteException {
         String dType = getString("POTYPE");
         String potype = getTranslator().toInternalString("POTYPE", dType);
         if (potype.equals("BLANK")) {
           return true;
         }
         return false;

    }

    /**
     * True only for internal type PRICE.
     */
    public boolean isPrice() throws MXException,
            RemoteException {
         String dType = getString("POTYPE");
         String potype = getTranslator().toInternalString("POTYPE", dType);
         if (potype.equals("PRICE")) {
           return true;
         }
         return false;

     }


    /**
     * Throws PONotBlanket with the PO number for every type other than BLANK.
     */
    public void mustBeBlanket()
            throws MXException, RemoteException {

        String[] params = {getString("ponum")};
         String dType = getString("POTYPE");
         String potype = getTranslator().toInternalString("POTYPE", dType);
         if (!potype.equals("BLANK")) {
           throw new MXApplicationException("po","PONotBlanket", params);
         }
    }

    /**
     * Only releases are refused; every other type can be duplicated.
     */
    public void canDuplicate()
            throws MXException, RemoteException {

         String dType = getString("POTYPE");
         String potype = getTranslator().toInternalString("POTYPE", dType);
         if (potype.equals("REL")) {
           throw new MXApplicationException("po","cannotDuplicateRelease");
         }

    }

    /**
     * An empty vendor throws vendorIsNull.
     */
    public void nullVendor()
            throws MXException, RemoteException {
        if (getString("VENDOR").equals("")) {
          throw new MXApplicationException("po","vendorIsNull");
        }
    }

    /**
     * Appends to the shared receiptVector; duplicates are kept.
     */
    public void addToReceiptVector(MboRemote receipt)
        throws MXException, RemoteException {
        receiptVector.addElement(receipt);
    }

    public void addToInvoiceLineVector(MboRemote invoiceLine)
        throws MXException, RemoteException {
        invoiceLineVector.addElement(invoiceLine);
    }

    /**
     * Returns the live Vector, not a copy.
     */
    public java.util.Vector getReceiptVector()
        throws MXException, RemoteException {
        return receiptVector;
    }

    public java.util.Vector getInvoiceLineVector()
        throws MXException, RemoteException {
        return invoiceLineVector;
    }


    /**
     * Changes status through the base class, recording either a success warning or a failure
     * warning (with PONUM and the requested status) on this record's set; failures are rethrown as
     * StatusChangeFailure.
     */
    public void changeStatus(String status, Date memoDate, String memo, long startAt)
            throws MXException, RemoteException {

        MboRemote errhandleNotRead = null;
        // The set is fetched from the record itself, so the warnings go to the set that currently
        // holds it.
        MboSet poSet = (MboSet) this.getThisMboSet();
        Object[] params = {getString("PONUM"), status};

        // Any Throwable, including runtime errors, is wrapped with the cause kept, added as a
        // warning and rethrown.
        try {
            // Call super.changeStatus with the extra parameter
            super.changeStatus(status, memoDate, memo, startAt);
        } catch (Throwable maximo_error) {

            // The wrapped error keeps the cause and names the PO and the requested status.
            MXApplicationException appex = new MXApplicationException(
                    "po", "StatusChangeFailure", params, maximo_error);
            poSet.addWarning(appex);
            throw appex;
        }

        // Added only when the change completed without throwing.
        poSet.addWarning(new MXApplicationException("po",
                "StatusChangeSuccess", params));
    }

    /**
     * Get the exchange rate for Base currency
     * @exception RemoteException    when connection to server fails
     * @exception MXException        when an error occurs
     */
    public double getExchangeRate(Date date)
            throws MXException, RemoteException {

        // Starts at 1.0 and returns 1.0 when either the base currency or this PO's currency is
        // empty, so a missing currency never yields a zero rate.
        double rate = 1.0;

        CurrencyServiceRemote cs = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
        String baseCurrency = cs.getBaseCurrency1(getUserInfo());
        // No base currency configured gives 1.0 without asking the currency service.
        if  (baseCurrency.equals(""))
        {
            return 1.0;
        }

        String selectedCurrency = getString("CURRENCYCODE");
        // A PO without a currency also gives 1.0.
        if (selectedCurrency.equals(""))
        {
            return 1.0;
        }

        Date exchangeRateDate = date;
        // Rate from the PO currency to the base currency on the given date, as the currency
        // service returns it.
        rate = cs.getCurrencyExchangeRate(getUserInfo(), selectedCurrency, baseCurrency, exchangeRateDate, false, true);
        return rate;
    }



}
