/*
 * Records material movements into storerooms: purchase order receipts, storeroom transfers,
 * returns and miscellaneous receipts. add() fills defaults from the owner that creates the row,
 * and init() sets which fields stay editable for an existing row. appValidate() checks transfer,
 * miscellaneous-receipt and lot rules and whether stock is available. save() picks a path by issue
 * type, updates purchase order lines and calls updateRelatedObjects to post to work orders,
 * inventory balances, rotating equipment and spare parts. approve() moves a waiting receipt to
 * approved and runs the same posting. In-memory flags carry state between validation, approval and
 * save.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.app.common.RoundToScale;
import psdi.app.common.receipt.ReceiptMbo;
import psdi.app.common.receipt.ReceiptMboSet;
import psdi.app.company.CompanyRemote;
import psdi.app.company.CompanySetRemote;
import psdi.app.currency.CurrencyService;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.equipment.EquipmentRemote;
import psdi.app.equipment.EquipmentSetRemote;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.inventory.virtual.EquipmentInputRemote;
import psdi.app.invoice.InvoiceCostRemote;
import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.app.item.InvVendorRemote;
import psdi.app.item.InvVendorSetRemote;
import psdi.app.item.ItemRemote;
import psdi.app.item.ItemServiceRemote;
import psdi.app.item.ItemSetRemote;
import psdi.app.location.LocationRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * One row per material receipt transaction. Its fields are plain Java members, not attributes, so
 * they hold per-object working state only while this object lives.
 */
public class MatRecTrans extends ReceiptMbo implements MatRecTransRemote
{

    /**
     * Sets every transient flag to false and the rotating-equipment list to empty, so each new or
     * fetched row starts with no carried-over state.
     */
    public MatRecTrans(MboSet mboset)
        throws MXException, RemoteException
    {
        super(mboset);
        isApprovingReceipt = false;
        transferFromNonInventory = false;
        rotEqNum = "";
        rotEqsVector = new Vector();
        toInvBalUpdated = false;
        fromInvBalUpdated = false;
        useInitialCurBal = false;
        requestFulfilled = false;
        binNumSet = false;
        courierLaborMatRec = null;
    }

    /**
     * Runs when the row is created or loaded. It places this set in the transaction, sets the same
     * field flag (7) on a fixed list of cost, tax and status fields, and for existing rows chooses
     * which further fields stay editable and derives the display values pounitcost and polinecost.
     */
    public void init()
        throws MXException
    {
        super.init();
        try
        {
            MboSetRemote thisSet = getThisMboSet();
            MXTransaction mxtransaction = thisSet.getMXTransaction();
            // The set's transaction position is left alone in exactly one case: an existing
            // courier or labor transfer from a purchase order that still holds quantity. Every
            // other row puts the set at index 0.
            if(toBeAdded() || getDouble("qtyheld") <= 0.0D || !isCourierOrLabor() || !isTransfer() || isNull("ponum"))
                mxtransaction.setIndexOf(thisSet, 0);
            setFieldFlag((new String[] {
                "tax1code", "tax2code", "tax3code", "tax3code", "tax4code", "tax5code", "tax1", "tax2", "tax3", "tax4", 
                "tax5", "statuschangeby", "statusdate", "issue", "prorated", "status", "exchangerate", "exchangerate2", "outside", "conversion", 
                "currencycode", "transdate", "curbal", "totalcurbal", "quantity", "oldavgcost", "qtyheld", "qtyrequested", "proratecost", "linecost", 
                "linecost2", "loadedcost", "unitcost", "financialperiod", "wonum", "eqnum", "gldebitacct"
            }), 7L, true);
            // Whether invoicenum gets the flag depends on the INVOICEMGT setting that
            // getInvoiceMgtMaxVar reads.
            setFieldFlag("invoicenum", 7L, getInvoiceMgtMaxVar());
            setFieldFlag("receiptquantity", 16L, true);
            // For saved rows the checks run in order and the first match wins. A waiting receipt
            // for a lotted item gets the lotted field list. Otherwise a waiting receipt on an
            // inspection-required PO line gets the inspection list. Otherwise a courier or labor
            // transfer holding quantity gets the broad list, with status locked and qtyheld
            // opened. Anything else becomes fully read-only.
            if(!toBeAdded())
            {
                // The item is fetched and cast only after itemnum is known to be non-empty,
                // because the && stops evaluation at the first false test.
                if(!getString("itemnum").equals("") && getReceiptStatus().equalsIgnoreCase("WAPPR") && ((ItemRemote)getMboSet("ITEM").getMbo(0)).isLotted())
                    setLottedEditibilityFlags(true);
                else
                if(getPO() != null && getReceiptStatus().equalsIgnoreCase("WAPPR") && getPOLine().getBoolean("inspectionrequired"))
                    setInspectionRequiredEditibilityFlags(true);
                else
                if(getPO() != null && getDouble("qtyheld") > 0.0D && isCourierOrLabor() && isTransfer())
                {
                    setEditibilityFlags(true);
                    setFieldFlag((new String[] {
                        "status", "statusdate"
                    }), 7L, true);
                    setFieldFlag("qtyheld", 7L, false);
                } else
                {
                    setFlag(READONLY, true);
                }
                // pounitcost is rebuilt on every load. With a PO line it is the line's unit cost.
                // Without one it is unitcost × conversion ÷ exchangerate.
                MboRemote poLine = getPOLine();
                if(poLine == null)
                {
                    double exchangeRate = getDouble("exchangerate");
                    // A zero exchange rate is treated as 1 to avoid dividing by zero. Example:
                    // unitcost 4, conversion 12, exchange rate 0 gives pounitcost 4 × 12 ÷ 1 = 48.
                    if(exchangeRate == 0.0D)
                        exchangeRate = 1.0D;
                    setValue("pounitcost", MXMath.divide(MXMath.multiply(getDouble("unitcost"), getDouble("conversion")), exchangeRate), 11L);
                } else
                {
                    setValue("pounitcost", poLine.getDouble("unitcost"), 11L);
                    // wonum is not persistent either: it is the line's work order, as on a receipt
                    // made at once, so a later approval charges and issues to it.
                    setValue("wonum", poLine.getString("wonum"), 11L);
                }
                // polinecost is receiptquantity × pounitcost. For example, 3 × 48 = 144.
                setValue("polinecost", MXMath.multiply(getDouble("receiptquantity"), getDouble("pounitcost")), 11L);
                // Lot details (manufacturer lot, shelf life, use-by) are copied from the to-lot
                // record so they show on the receipt. If the relationship finds no lot, the values
                // stay as they are.
                if(!isNull("tolot"))
                {
                    MboRemote toLot = getMboSet("INVLOTTOLOT").getMbo(0);
                    if(toLot != null)
                    {
                        setValue("mfglotnum", toLot.getString("mfglotnum"), 11L);
                        setValue("shelflife", toLot.getString("shelflife"), 11L);
                        setValue("useby", toLot.getString("useby"), 11L);
                    }
                }
            }
        }
        catch(RemoteException remoteexception) { }
    }

    public boolean getBinNumFlag()
    {
        return binNumSet;
    }

    public void setBinNumFlag(boolean binSet)
    {
        binNumSet = binSet;
    }

    /**
     * Fills defaults for a new row. The currency is the base currency at rate 1, the site is the
     * user's site, and quantities, costs and taxes are zeroed except RECEIPTQUANTITY and QUANTITY,
     * which default to 1. The owner decides fromsiteid, ponum, unit cost and, for storeroom
     * owners, the transfer direction.
     */
    public void add()
        throws MXException, RemoteException
    {
        Date date = ((AppService)getMboServer()).getMXServer().getDate();
        MboValue mbovalue = getMboValue("matrectransid");
        // The new row receives its own unique matrectransid before any other value is set.
        mbovalue.generateUniqueID();
        setValue("ISSUE", false, 11L);
        CurrencyService currencyservice = (CurrencyService)((AppService)getMboServer()).getMXServer().lookup("CURRENCY");
        String baseCurrency = currencyservice.getBaseCurrency1(getUserInfo());
        setValue("CURRENCYCODE", baseCurrency, NOACCESSCHECK);
        setValue("EXCHANGERATE", 1.0D, 11L);
        // The site is known before a transfer in validates its storeroom against it.
        setValue("newsite", getUserInfo().getSite(), 11L);
        // With an owner, fromsiteid comes from the owner's site. A PO or PO line owner also
        // supplies ponum.
        MboRemote owner = getOwner();
        if(owner != null)
        {
            setValue("fromsiteid", owner.getString("siteid"), 11L);
            if(owner instanceof PORemote)
                setValue("ponum", owner.getString("ponum"), NOACCESSCHECK);
            if(owner instanceof POLineRemote)
                setValue("ponum", owner.getString("ponum"), NOACCESSCHECK);
            String ownerName = owner.getName();
            // Only the listed owner types may add rows. Any other owner aborts with
            // matRecTransNoAdd, even though fromsiteid and ponum were already written.
            if(!ownerName.equals("PO") && !ownerName.equals("POLINE") && !ownerName.equals("LOCATIONS") && !ownerName.equals("ITEM") && !ownerName.equals("INVENTORY") && !ownerName.equals("INVOICE") && !ownerName.equals("MATRECTRANS"))
                throw new MXApplicationException("inventory", "matRecTransNoAdd");
            setValue("PRORATED", false, 11L);
            setValue("CONVERSION", 1.0D, 11L);
            // An inventory owner seeds UNITCOST with its default issue cost. All other owners
            // start at 0.
            if(ownerName.equals("INVENTORY"))
                setValue("UNITCOST", ((Inventory)owner).getDefaultIssueCost(), 11L);
            else
                setValue("UNITCOST", 0.0D, 11L);
            // For a storeroom owner, the relationship set this row was added to decides the
            // direction. It is compared by identity with three named sets. MATRECTRANSOUT makes
            // the owner the source, MATRECTRANSIN makes it the destination, and MATRECTRANSMOVEIN
            // marks a transfer from non-inventory. The line cost fields are flagged in every case,
            // including when none of the three sets matched.
            if(ownerName.equals("LOCATIONS"))
            {
                Translate translate = getTranslator();
                String transferType = translate.toExternalDefaultValue("ISSUETYP", "TRANSFER");
                MboSetRemote thisSet = getThisMboSet();
                if(thisSet == owner.getMboSet("MATRECTRANSOUT"))
                {
                    setValue("fromsiteid", owner.getString("siteid"), NOACCESSCHECK);
                    setValue("fromstoreloc", owner.getString("location"), NOACCESSCHECK);
                    setValue("ISSUETYPE", transferType, NOACCESSCHECK);
                    // eqnum and gldebitacct have the flag cleared for outgoing and incoming
                    // transfers, so they can be filled for these rows.
                    setFieldFlag("eqnum", 7L, false);
                    setFieldFlag("gldebitacct", 7L, false);
                } else
                if(thisSet == owner.getMboSet("MATRECTRANSIN"))
                {
                    setValue("tostoreloc", owner.getString("location"), NOACCESSCHECK);
                    setValue("ISSUETYPE", transferType, NOACCESSCHECK);
                    setFieldFlag("eqnum", 7L, false);
                    setFieldFlag("gldebitacct", 7L, false);
                } else
                if(thisSet == owner.getMboSet("MATRECTRANSMOVEIN"))
                {
                    transferFromNonInventory = true;
                    setValue("ISSUETYPE", transferType, NOACCESSCHECK);
                }
                setFieldFlag("linecost", 7L, true);
                setFieldFlag("currencylinecost", 7L, true);
            }
        } else
        {
            // With no owner, the source site is simply the row's own site.
            setValue("fromsiteid", getString("siteid"), 11L);
        }
        setValue("OUTSIDE", false, 11L);
        setValue("ISCREATEDFROMRETURN", false, 11L);
        setValue("REJECTQTY", 0.0D, 11L);
        setValue("CURBAL", 0.0D, 11L);
        setValue("TOTALCURBAL", 0.0D, 11L);
        setValue("OLDAVGCOST", 0.0D, 11L);
        setValue("QTYHELD", 0.0D, 11L);
        setValue("QTYREQUESTED", 0.0D, 11L);
        setValue("LOADEDCOST", 0.0D, 11L);
        setValue("ACTUALDATE", date, 11L);
        setValue("LINECOST", 0.0D, 11L);
        setValue("ACTUALDATE", date, 11L);
        setValue("TRANSDATE", date, 11L);
        setValue("ENTERBY", getUserInfo().getUserName(), 11L);
        setValue("TAX1", 0.0D, 11L);
        setValue("TAX2", 0.0D, 11L);
        setValue("TAX3", 0.0D, 11L);
        setValue("TAX4", 0.0D, 11L);
        setValue("TAX5", 0.0D, 11L);
        setValue("PRORATECOST", 0.0D, 11L);
        FinancialServiceRemote financialService = (FinancialServiceRemote)((AppService)getMboServer()).getMXServer().lookup("FINANCIAL");
        // The financial period is looked up from transdate. That field must already be set, which
        // it is a few lines above.
        String financialPeriod = financialService.getActiveFinancialPeriod(getUserInfo(), getDate("transdate"));
        setValue("financialperiod", financialPeriod, 11L);
        setValue("costinfo", true, 11L);
        // issuetype is filled only if the owner branch left it null, so a transfer type set for a
        // storeroom owner survives and every other row becomes a receipt.
        if(isNull("issuetype"))
            setValue("issuetype", "!RECEIPT!", 11L);
        setValue("RECEIPTQUANTITY", 1.0D, 11L);
        setValue("QUANTITY", 1.0D, 11L);
    }

    /**
     * Only rows not yet saved can be deleted. A stored receipt always raises
     * matrectrans_cannotdelete.
     */
    public void canDelete()
        throws MXException, RemoteException
    {
        if(!toBeAdded())
            throw new MXApplicationException("inventory", "matrectrans_cannotdelete");
        else
            return;
    }

    /**
     * Maps the stored issue type, which may be a synonym, to its internal value before comparing.
     * A null issue type is never a transfer.
     */
    public boolean isTransfer()
        throws MXException, RemoteException
    {
        Translate translate = getTranslator();
        if(isNull("ISSUETYPE"))
            return false;
        String issueType = translate.toInternalString("ISSUETYP", getString("issuetype"));
        return issueType.equalsIgnoreCase("TRANSFER");
    }

    /**
     * A transfer with no purchase order number.
     */
    public boolean isTransferNoPO()
        throws MXException, RemoteException
    {
        return isTransfer() && isNull("ponum");
    }

    /**
     * Same translation as isTransfer, but tests for RECEIPT. A null issue type gives false.
     */
    public boolean isReceipt()
        throws MXException, RemoteException
    {
        if(isNull("issuetype"))
        {
            return false;
        } else
        {
            String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
            return issueType.equalsIgnoreCase("RECEIPT");
        }
    }

    /**
     * Tests for RETURN the same way. A null issue type gives false.
     */
    protected boolean isReturn()
        throws MXException, RemoteException
    {
        if(isNull("issuetype"))
        {
            return false;
        } else
        {
            String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
            return issueType.equalsIgnoreCase("RETURN");
        }
    }

    /**
     * Translates issuetype and compares it with INVOICE. Unlike the checks above, there is no null
     * test first.
     */
    public boolean isInvoice()
        throws MXException, RemoteException
    {
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        return issueType.equalsIgnoreCase("INVOICE");
    }

    /**
     * Translates issuetype and compares it with MISCLRECEIPT.
     */
    public boolean isMisclReceipt()
        throws MXException, RemoteException
    {
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        return issueType.equalsIgnoreCase("MISCLRECEIPT");
    }

    /**
     * Looks at the first record of the LOCATIONS relationship. When there is no such location, the
     * answer is false rather than an error.
     */
    boolean isCourierOrLabor()
        throws MXException, RemoteException
    {
        LocationRemote locationremote = (LocationRemote)getMboSet("LOCATIONS").getMbo(0);
        if(locationremote == null)
            return false;
        else
            return locationremote.isCourier() || locationremote.isLabor();
    }

    /**
     * Same test as isCourierOrLabor, but on the FROMLOCATION relationship, the source side.
     */
    boolean isFromCourierOrLabor()
        throws MXException, RemoteException
    {
        LocationRemote locationremote = (LocationRemote)getMboSet("FROMLOCATION").getMbo(0);
        if(locationremote == null)
            return false;
        else
            return locationremote.isCourier() || locationremote.isLabor();
    }

    /**
     * True only when a LOCATIONS record exists and it is a storeroom.
     */
    boolean isStore()
        throws MXException, RemoteException
    {
        LocationRemote locationremote = (LocationRemote)getMboSet("LOCATIONS").getMbo(0);
        if(locationremote == null)
            return false;
        else
            return locationremote.isStore();
    }

    /**
     * Source-side version of isStore. appValidate uses it to decide whether stock availability
     * must be checked.
     */
    boolean isFromStore()
        throws MXException, RemoteException
    {
        LocationRemote locationremote = (LocationRemote)getMboSet("FROMLOCATION").getMbo(0);
        if(locationremote == null)
            return false;
        else
            return locationremote.isStore();
    }

    /**
     * Returns the flag that approve(Date) sets just before posting to related objects.
     */
    boolean isApprovingReceipt()
        throws MXException, RemoteException
    {
        return isApprovingReceipt;
    }

    boolean isCreatedFromReturn()
        throws MXException, RemoteException
    {
        return getBoolean("isCreatedFromReturn");
    }

    /**
     * Returns the internal RECEIPTSTATUS value. A null status gives the empty string, so
     * comparisons with WAPPR or APPR are false.
     */
    public String getReceiptStatus()
        throws MXException, RemoteException
    {
        if(!isNull("status"))
        {
            Translate translate = getTranslator();
            return translate.toInternalString("RECEIPTSTATUS", getString("status"));
        } else
        {
            return "";
        }
    }

    /**
     * False when the row has no PO line. Otherwise the PO line decides.
     */
    boolean isInspectionRequired()
        throws MXException, RemoteException
    {
        POLineRemote polineremote = getPOLine();
        if(polineremote != null)
            return polineremote.isInspectionRequired();
        else
            return false;
    }

    /**
     * Fails with noBalanceRecord when the inventory has no balance row for the bin and lot pair.
     */
    void validateBinLot(Inventory inventory, String binNum, String lotNum)
        throws MXException, RemoteException
    {
        MboRemote invBalance = inventory.getInvBalanceRecord(binNum, lotNum);
        if(invBalance == null)
            throw new MXApplicationException("inventory", "noBalanceRecord");
        else
            return;
    }

    /**
     * Finds the inventory record for this item at the given location. The set name includes the
     * location, so each location gets its own named set. An empty result raises
     * invbalNotInInventory instead of returning null.
     */
    public MboRemote validateInventory(String location)
        throws MXException, RemoteException
    {
        SqlFormat sqlformat = new SqlFormat(this, "itemnum = :itemnum and location = :1");
        sqlformat.setObject(1, "INVENTORY", "location", location);
        MboSetRemote inventorySet = getMboSet((new StringBuffer()).append("$getInvSet**").append(location).toString(), "INVENTORY", sqlformat.format());
        if(inventorySet.isEmpty())
            throw new MXApplicationException("inventory", "invbalNotInInventory");
        else
            return inventorySet.getMbo(0);
    }

    /**
     * Steps run in order. First the row must not already be approved, and the owner must be saved
     * unless it is an invoice. Rows with a Belongsto parent are refused. Lotted items need a
     * to-lot unless the issue type is INVOICE. Only a waiting (WAPPR) receipt changes; any other
     * status returns silently. A null date means the server's current date.
     */
    public void approve(Date date)
        throws MXException, RemoteException
    {
        MboRemote owner = getOwner();
        canApprove();
        if(owner != null && owner.isModified() && !(getOwner() instanceof InvoiceRemote))
            throw new MXApplicationException("inventory", "mustSaveBeforeApprove");
        if(!isNull("Belongsto"))
            throw new MXApplicationException("inventory", "approveSubReceipt");
        MboRemote mboremote1 = getMboSet("ITEM").getMbo(0);
        if(mboremote1 != null && ((ItemRemote)mboremote1).isLotted())
        {
            if(!getTranslator().toInternalString("ISSUETYP", getString("issuetype")).equalsIgnoreCase("INVOICE") && getString("tolot").equals(""))
                throw new MXApplicationException("inventory", "enterToLot");
            // Lot fields are locked as soon as a lotted receipt passes the to-lot check, even if
            // the status test below then returns without approving.
            setFieldFlag("tolot", 7L, true);
            setFieldFlag("useby", 7L, true);
            setFieldFlag("mfglotnum", 7L, true);
            setFieldFlag("shelflife", 7L, true);
        }
        if(date == null)
            date = ((AppService)getMboServer()).getMXServer().getDate();
        if(getReceiptStatus().equals("WAPPR"))
        {
            setValue("statuschangeby", getUserInfo().getUserName(), 11L);
            setValue("statusdate", date, 11L);
            setValue("status", "!APPR!", NOACCESSCHECK);
            // Sub-receipts in the MATRECTRANS relationship are approved together with this row and
            // get the same user and date. The loop reuses the item variable and stops at the first
            // null.
            MboSetRemote childReceipts = getMboSet("MATRECTRANS");
            for(int i = 0; (mboremote1 = childReceipts.getMbo(i)) != null; i++)
            {
                mboremote1.setValue("statuschangeby", getUserInfo().getUserName(), 11L);
                mboremote1.setValue("statusdate", date, 11L);
                mboremote1.setValue("status", "!APPR!", 11L);
            }

            // The flag is raised before updateRelatedObjects so code that reads isApprovingReceipt
            // during posting sees that this is an approval.
            isApprovingReceipt = true;
            PORemote poremote = getPO();
            POLineRemote polineremote = getPOLine();
            updateRelatedObjects(poremote, polineremote);
        } else
        {
            return;
        }
    }

    /**
     * Reuses the owner when it is already the inventory record for this location, so both paths
     * work on one object. Otherwise it queries a shared INVENTORY set owned by this row. Returns
     * null when there is no match.
     */
    MboRemote getSharedInventory(String location)
        throws MXException, RemoteException
    {
        MboRemote inventory = getOwner();
        if((inventory instanceof InventoryRemote) && inventory.getString("location").equals(location))
            return inventory;
        SqlFormat sqlformat = new SqlFormat(this, "itemnum = :itemnum and location = :1");
        sqlformat.setObject(1, "INVENTORY", "location", location);
        MboSet thisSet = (MboSet)getThisMboSet();
        MboSetRemote inventorySet = thisSet.getSharedMboSet("INVENTORY", sqlformat.format());
        if(inventorySet != null)
            inventorySet.setOwner(this);
        if(inventorySet != null && !inventorySet.isEmpty())
        {
            inventory = inventorySet.getMbo(0);
            return inventory;
        } else
        {
            return null;
        }
    }

    /**
     * Returns the first reservation matching the where clause from a shared set. When this row has
     * no requestnum, it takes that reservation's request number. Returns null when nothing
     * matches.
     */
    MboRemote getInvReserve(String where)
        throws MXException, RemoteException
    {
        SqlFormat sqlformat = new SqlFormat(this, where);
        MboSet thisSet = (MboSet)getThisMboSet();
        MboSetRemote reserveSet = thisSet.getSharedMboSet("INVRESERVE", sqlformat.format());
        if(reserveSet != null && !reserveSet.isEmpty())
        {
            MboRemote reserve = reserveSet.getMbo(0);
            if(isNull("requestnum") && reserve != null)
                setValue("requestnum", reserve.getString("requestnum"), NOACCESSCHECK);
            return reserve;
        } else
        {
            return null;
        }
    }

    /**
     * Writes an INVTRANS adjustment for the gap between standard cost and the receipt's unit cost.
     * Example: quantity 10, stdCost 5 and unitcost 4.5 give linecost 10×5 − 10×4.5 = 5. The
     * secondary-currency values are copied only when present.
     */
    private void createStdRecAdj(double stdCost)
        throws MXException, RemoteException
    {
        InvTransSetRemote invtransset = (InvTransSetRemote)getMboSet((new StringBuffer()).append("$CreateInvTrans").append(getString("itemnum")).toString(), "INVTRANS", "");
        InvTrans invtrans = (InvTrans)invtransset.add();
        invtrans.setValue("matrectransid", getString("matrectransid"));
        invtrans.setValue("quantity", getDouble("quantity"));
        invtrans.setValue("oldcost", getDouble("oldavgcost"));
        invtrans.setValue("curbal", getDouble("curbal"));
        invtrans.setValue("newcost", getDouble("unitcost"));
        invtrans.setValue("linecost", MXMath.multiply(getDouble("quantity"), stdCost) - MXMath.multiply(getDouble("quantity"), getDouble("unitcost")));
        if(!isNull("linecost2"))
            invtrans.setValue("linecost2", getDouble("linecost2"), NOVALIDATION_AND_NOACTION);
        if(!isNull("exchangerate2"))
            invtrans.setValue("exchangerate2", getDouble("exchangerate2"), NOVALIDATION_AND_NOACTION);
    }

    /**
     * Records the old average cost before any change. It stops when the RCINV integration point
     * (INV for miscellaneous receipts) takes over. Otherwise it recalculates average cost (skipped
     * for rows created from a return), updates last cost only for positive quantities not handled
     * by RCILC, and then adjusts lead time.
     */
    public void updateInventory(InventoryRemote inventoryremote, PORemote poremote)
        throws MXException, RemoteException
    {
        if(inventoryremote == null)
            return;
        setValue("oldavgcost", inventoryremote.getDouble("avgcost"), 11L);
        String integrationCode = "RCINV";
        if(isMisclReceipt())
            integrationCode = "INV";
        if(useIntegration(inventoryremote, integrationCode))
            return;
        double exchangeRate = getDouble("exchangerate");
        double quantity = getDouble("quantity");
        if(!isCreatedFromReturn())
            ((Inventory)inventoryremote).updateInventoryAverageCost(quantity, getDouble("loadedcost"), 1.0D);
        if(quantity > 0.0D && !useIntegration(inventoryremote, "RCILC"))
            inventoryremote.updateInventoryLastCost(getDouble("unitcost"), 1.0D);
        adjustLeadTime(inventoryremote, poremote);
    }

    /**
     * Blends the stored delivery time with the days this order actually took, using the first
     * LOCLEADTIME record's newpercent as the weight for the new value. It stops when there is no
     * PO or no lead-time record, or when the receipt date is before the order date.
     */
    private void adjustLeadTime(InventoryRemote inventoryremote, PORemote poremote)
        throws MXException, RemoteException
    {
        if(poremote == null)
            return;
        LocLeadTimeSet locleadtimeset = (LocLeadTimeSet)getMboSet("LOCLEADTIME");
        if(locleadtimeset.isEmpty())
            return;
        LocLeadTimeRemote locleadtimeremote = (LocLeadTimeRemote)locleadtimeset.getMbo(0);
        double d = 1.0D;
        Date orderDate;
        // When the PO has no order date, its status date is used as the start instead.
        if(!poremote.isNull("orderdate"))
            orderDate = poremote.getDate("orderdate");
        else
            orderDate = poremote.getDate("statusdate");
        Date receiptDate = getDate("actualdate");
        if(receiptDate.before(orderDate))
            return;
        // elapsed days between ordering and receipt
        double elapsedDays = Math.abs(receiptDate.getTime() - orderDate.getTime()) / 8.64E07D;
        double newWeight = locleadtimeremote.getDouble("newpercent") / 100D;
        // Example: newpercent 20, stored deliverytime 10, elapsed 20 days gives 0.8×10 + 0.2×20 =
        // 12. The int cast truncates, so 12.9 would become 12.
        int deliveryTime = (int)((1.0D - newWeight) * inventoryremote.getDouble("deliverytime") + newWeight * elapsedDays);
        // Only values of zero or more are written back.
        if(deliveryTime >= 0)
            inventoryremote.updateInventoryDeliveryTime(deliveryTime);
    }

    /**
     * Updates the matching inventory-vendor record's last cost, order unit and conversion from
     * this receipt, unless RCVLC integration handles it. Last cost is currencyunitcost ÷ vendor
     * exchange rate × conversion. For example, 10 ÷ 2 × 12 = 60.
     */
    private void updateInvVendor(PORemote poremote)
        throws MXException, RemoteException
    {
        if(poremote == null)
            return;
        ItemServiceRemote itemserviceremote = (ItemServiceRemote)((AppService)getMboServer()).getMXServer().lookup("ITEM");
        String vendor = poremote.getString("vendor");
        String invVendorSql = itemserviceremote.getInvVendorSql(getUserInfo(), getString("itemnum"), vendor, getString("manufacturer"), getString("modelnum"));
        MboSet thisSet = (MboSet)getThisMboSet();
        InvVendorSetRemote invvendorsetremote = (InvVendorSetRemote)thisSet.getSharedMboSet("INVVENDOR", invVendorSql);
        if(invvendorsetremote.isEmpty())
            return;
        InvVendorRemote invvendorremote = (InvVendorRemote)invvendorsetremote.getMbo(0);
        if(useIntegration(invvendorremote, "RCVLC"))
        {
            return;
        } else
        {
            double exchangeRate = getVendorCurrencyExchangeRate(vendor);
            invvendorremote.updateLastCost(getDouble("currencyunitcost") / exchangeRate * getDouble("conversion"), null);
            invvendorremote.setValue("orderunit", getString("RECEIVEDUNIT"), NOACCESSCHECK);
            invvendorremote.setValue("conversion", getDouble("conversion"), NOACCESSCHECK);
            return;
        }
    }

    /**
     * Gives the vendor-currency-to-base rate at transdate. It falls back to 1 when the vendor
     * company is missing, when its currency equals this row's currency, or when the currency
     * service throws an MXApplicationException.
     */
    private double getVendorCurrencyExchangeRate(String vendor)
        throws MXException, RemoteException
    {
        String where = " company = :1";
        SqlFormat sqlformat = new SqlFormat(this, where);
        sqlformat.setObject(1, "COMPANIES", "company", vendor);
        CompanySetRemote companysetremote = (CompanySetRemote)getMboSet((new StringBuffer()).append("$getCompany").append(vendor).toString(), "COMPANIES", sqlformat.format());
        if(companysetremote.isEmpty())
            return 1.0D;
        CompanyRemote companyremote = (CompanyRemote)companysetremote.getMbo(0);
        String vendorCurrency = companyremote.getString("currencyCode");
        if(vendorCurrency.equals(getString("currencycode")))
            return 1.0D;
        CurrencyServiceRemote currencyserviceremote = (CurrencyServiceRemote)((AppService)getMboServer()).getMXServer().lookup("CURRENCY");
        double rate = 1.0D;
        String baseCurrency = currencyserviceremote.getBaseCurrency1(getUserInfo());
        try
        {
            rate = currencyserviceremote.getCurrencyExchangeRate(getUserInfo(), vendorCurrency, baseCurrency, getDate("transdate"));
        }
        catch(MXApplicationException mxapplicationexception)
        {
            rate = 1.0D;
        }
        return rate;
    }

    /**
     * Adds this quantity to the work order reservation's actual quantity. When no work order
     * reference is available, it loads the work order through a shared set with the optimistic
     * lock overridden. It then records the cost against the work order unless RCWO integration
     * takes over.
     */
    private void updateWorkOrder(MatUseTransSet matusetransset)
        throws MXException, RemoteException
    {
        WORemote woremote = (WORemote)getWOReference();
        InvReserve invreserve = (InvReserve)getInvReserve("itemnum=:itemnum and wonum=:wonum");
        if(invreserve != null)
            invreserve.incrActualQty(getDouble("quantity"));
        if(woremote == null)
        {
            // The bulletin-board keys, one general and one per work order, are also stored in the
            // set's hash set. Other code can use them to skip its work order checks during this
            // posting.
            MXServer.getBulletinBoard().post("po.DONTCHECKWORKORDER", getUserInfo());
            SqlFormat sqlformat = new SqlFormat(this, "wonum=:wonum");
            MboSet thisSet = (MboSet)getThisMboSet();
            MboSetRemote woSet = thisSet.getSharedMboSet("WORKORDER", sqlformat.format());
            woSet.setOverrideOptimisticLock(true);
            woremote = (WORemote)woSet.getMbo(0);
            MXServer.getBulletinBoard().post((new StringBuffer()).append("po.DONTCHECKWORKORDER").append(woremote.getString("wonum")).toString(), getUserInfo());
            MatRecTransSet matrectransset = (MatRecTransSet)getThisMboSet();
            matrectransset.addToHashSet((new StringBuffer()).append("po.DONTCHECKWORKORDER").append(woremote.getString("wonum")).toString());
        }
        if(woremote == null)
            return;
        if(!useIntegration(woremote, "RCWO"))
        {
            // A miscellaneous receipt always posts a negative cost: a loaded cost of 30 or −30
            // both become −30. Other receipts post the loaded cost with its own sign.
            if(isMisclReceipt())
                woremote.incrActMatCost(Math.abs(getDouble("loadedcost")) * -1D, getBoolean("outside"));
            else
                woremote.incrActMatCost(getDouble("loadedcost"), getBoolean("outside"));
            woremote.haveReceivedDirectIssue(getString("ItemNum"), getDouble("Quantity"));
        }
    }

    /**
     * Adds the item as a spare part of the equipment when the item allows automatic adding and the
     * part is not already listed. The set-level table of equipment and item keys stops the same
     * pair being added twice within one set. The use transaction is marked sparepartadded.
     */
    private void issueSpareParts(MatUseTrans matusetrans)
        throws MXException, RemoteException
    {
        String eqnum = getString("eqnum");
        String itemnum = getString("itemnum");
        MatRecTransSet matrectransset = (MatRecTransSet)getThisMboSet();
        if(matrectransset.sparePartExistsInHashTable(eqnum, itemnum))
            return;
        ItemSetRemote itemsetremote = (ItemSetRemote)getMboSet("ITEM");
        ItemRemote itemremote = (ItemRemote)itemsetremote.getMbo(0);
        if(itemremote.canSparePartAutoAdd() && !itemremote.sparePartExists(eqnum))
        {
            itemremote.addSparePart(eqnum);
            matrectransset.storeNewSparePartKeys(eqnum, itemnum);
            matusetrans.setValue("sparepartadded", true);
        }
    }

    /**
     * Collects an equipment number in rotEqsVector for this row.
     */
    public void addRotatingEquipment(String eqnum)
        throws MXException, RemoteException
    {
        rotEqsVector.addElement(eqnum);
    }

    /**
     * For transfers of a rotating item between two storerooms, moves the linked equipment record
     * to the destination storeroom and bin. Without an equipment record it fails with
     * equipmentneeded. The set's move-page flag is turned on only for the duration of the move
     * call.
     */
    private void rotatingEquipment()
        throws MXException, RemoteException
    {
        if(isTransfer() && !isNull("fromstoreloc") && !isNull("tostoreloc") && !isNull("itemnum") && getBoolean("ITEM.rotating"))
        {
            EquipmentRemote equipmentremote = (EquipmentRemote)getMboSet("EQUIPMENT").getMbo(0);
            if(equipmentremote == null)
                throw new MXApplicationException("po", "equipmentneeded");
            String s = "";
            EquipmentSetRemote equipmentsetremote = (EquipmentSetRemote)equipmentremote.getThisMboSet();
            equipmentsetremote.setMoveEquipmentPageFlag(true);
            equipmentremote.setValue("newsite", getString("SiteId"), 11L);
            equipmentremote.moveEqWithinInventory(getString("tostoreloc"), s, getDate("actualdate"), getString("tobin"), getString("ponum"), getString("glcreditacct"), getString("gldebitacct"), getString("matrectransid"));
            equipmentsetremote.setMoveEquipmentPageFlag(false);
        }
    }

    protected void setRotEqNum(String eqnum)
        throws MXException, RemoteException
    {
        rotEqNum = eqnum;
    }

    protected String getRotEqNum()
        throws MXException, RemoteException
    {
        return rotEqNum;
    }

    /**
     * Works out how much can leave the source. The inventory and balance are looked up when not
     * passed in, and a missing balance gives 0. A move between bins of one storeroom is limited by
     * the bin balance. Otherwise the storeroom's available balance applies, raised by this row's
     * own quantity for request-linked rows that are not returns.
     */
    protected double getAvailableQty(Inventory inventory, InvBalancesRemote invbalancesremote)
        throws MXException, RemoteException
    {
        if(inventory == null)
            inventory = (Inventory)validateInventory(getString("fromstoreloc"), getString("fromsiteid"));
        if(invbalancesremote == null)
            invbalancesremote = inventory.getInvBalanceRecord(getString("frombin"), getString("fromlot"));
        if(invbalancesremote == null)
            return 0.0D;
        double availableQty = 0.0D;
        if(getString("fromstoreloc").equalsIgnoreCase(getString("tostoreloc")) && !getString("frombin").equalsIgnoreCase(getString("tobin")))
        {
            availableQty = invbalancesremote.getDouble("curbal");
        } else
        {
            availableQty = inventory.getDouble("avblBalance");
            if(!isNull("requestnum") && !isReturn())
                availableQty += Math.abs(getDouble("quantity"));
            // If that is still short, the bin balance is used when it covers the reserved or
            // requested quantity. Example: avblBalance −3 and quantity 5 give 2, which is less
            // than 5. With RESERVEDQTY 4 and bin curbal 6, availability becomes 6.
            if(!isReturn() && !isNull("requestnum") && availableQty < Math.abs(getDouble("quantity")))
            {
                double reservedQty = getDouble("RESERVEDQTY");
                double binCurBal = invbalancesremote.getDouble("curbal");
                if(binCurBal >= reservedQty || binCurBal >= Math.abs(getDouble("quantity")))
                    availableQty = binCurBal;
            }
        }
        return availableQty;
    }

    /**
     * An existing row whose only pending change is qtyheld skips every later check, including the
     * base validation. A ponum without polinenum is rejected before that shortcut.
     */
    public void appValidate()
        throws MXException, RemoteException
    {
        if(!isNull("ponum") && isNull("polinenum"))
            throw new MXApplicationException("inventory", "porefinvalid");
        if(!toBeAdded() && getMboValue("qtyheld").isModified())
            return;
        super.appValidate();
        // Transfers need a destination storeroom and, for rotating items, an equipment number. A
        // source storeroom or credit account is required unless the row is a transfer from
        // non-inventory, and actualcost defaults to unitcost when it is zero.
        if(isTransfer())
        {
            if(isNull("toStoreLoc"))
                throw new MXApplicationException("inventory", "transferNoStoreRoom");
            if(!isNull("itemnum") && getBoolean("ITEM.rotating") && isNull("eqnum"))
                throw new MXApplicationException("inventory", "matusetransNullRoteqnum");
            if(!transferFromNonInventory)
            {
                if(isNull("fromStoreLoc") && isNull("GLCREDITACCT"))
                    throw new MXApplicationException("inventory", "glcreditRequired");
                if(getDouble("actualcost") == 0.0D)
                    setValue("actualcost", getDouble("unitcost"), NOACCESSCHECK);
            }
            if(isFromStore())
            {
                Inventory inventory;
                InvBalances invbalances;
                // A negative quantity reverses a transfer, so stock is checked at the destination
                // storeroom, bin and lot instead of the source.
                if(getDouble("quantity") < 0.0D)
                {
                    inventory = (Inventory)validateInventory(getString("tostoreloc"), getString("siteid"));
                    invbalances = inventory.getInvBalanceRecord(getString("tobin"), getString("tolot"));
                } else
                {
                    inventory = (Inventory)validateInventory(getString("fromstoreloc"), getString("fromsiteid"));
                    invbalances = inventory.getInvBalanceRecord(getString("frombin"), getString("fromlot"));
                }
                // When no balance matches a blank source bin and the inventory has a default bin,
                // frombin is set to that bin and the lookup is repeated.
                if(inventory != null && invbalances == null && getString("frombin").equals("") && !inventory.getString("binnum").equals(""))
                {
                    setValue("frombin", inventory.getString("binnum"), NOACCESSCHECK);
                    invbalances = inventory.getInvBalanceRecord(getString("frombin"), getString("fromlot"));
                }
                double availableQty = getAvailableQty(inventory, invbalances);
                try
                {
                    InventoryService inventoryservice = (InventoryService)((AppService)getMboServer()).getMXServer().lookup("INVENTORY");
                    double binCurBal = 0.0D;
                    if(invbalances != null)
                        binCurBal = invbalances.getDouble("curbal");
                    // The quantity is divided by conversion before the negative-balance check. For
                    // example, quantity 24 with conversion 12 checks 2 units. On failure both
                    // balance-updated flags are cleared and useInitialCurBal is set before the
                    // exception is rethrown. Success clears useInitialCurBal.
                    inventoryservice.canGoNegative(getUserInfo(), Math.abs(getDouble("quantity")) / getDouble("conversion"), binCurBal, availableQty);
                }
                catch(MXException mxexception)
                {
                    fromInvBalUpdated = false;
                    toInvBalUpdated = false;
                    useInitialCurBal = true;
                    throw mxexception;
                }
                useInitialCurBal = false;
            }
        }
        // A miscellaneous receipt must name at least one of equipment, location, work order or
        // credit account, and must have a destination storeroom.
        if(isMisclReceipt())
        {
            if(isNull("eqnum") && isNull("location") && isNull("wonum") && isNull("glcreditacct"))
                throw new MXApplicationException("inventory", "miscReceiptIssue");
            if(isNull("toStoreloc"))
                throw new MXApplicationException("inventory", "miscReceiptStoreLoc");
        }
        // For lotted items with a non-zero quantity and no inspection, a PO line not issued on
        // receipt needs both to-bin and to-lot. Every other case needs only to-lot.
        MboRemote item = getMboSet("ITEM").getMbo(0);
        if(item != null && getDouble("quantity") != 0.0D && ((ItemRemote)item).isLotted() && !isInspectionRequired())
        {
            MboRemote poLine = getPOLine();
            if(poLine != null && !poLine.getBoolean("issue"))
            {
                if(getString("tobin").equals("") || getString("tolot").equals(""))
                    throw new MXApplicationException("inventory", "toBinAndToLotEmpty");
            } else
            if(getString("tolot").equals(""))
                throw new MXApplicationException("inventory", "toBinAndToLotEmpty");
        }
        // A new return that already carries a non-empty status is set to approved.
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        if(toBeAdded() && issueType.equalsIgnoreCase("RETURN"))
        {
            String status = getString("status");
            if(status != null && !status.equalsIgnoreCase(""))
                setValue("status", "!APPR!", 11L);
        }
    }

    boolean isTransferFromNonInventory()
        throws MXException, RemoteException
    {
        return transferFromNonInventory;
    }

    /**
     * Chooses the save path. An existing row whose qtyheld changed, and a row in the storeroom's
     * MATRECTRANSMOVEIN set, only run the base save. New rows are checked against RC integration.
     * Returns take their costs from the original receipt. PO line counts are updated when the
     * line's storeroom is this destination. Courier/labor transfers, transfers without a PO line
     * and miscellaneous receipts post and return early.
     */
    public void save()
        throws MXException, RemoteException
    {
        PORemote poremote = getPO();
        POLineRemote polineremote = getPOLine();
        if(!toBeAdded() && getMboValue("qtyheld").isModified())
        {
            super.save();
            return;
        }
        MboRemote owner = getOwner();
        if(owner != null && (owner instanceof LocationRemote) && getThisMboSet() == owner.getMboSet("MATRECTRANSMOVEIN"))
        {
            super.save();
            return;
        }
        if(toBeAdded())
        {
            // A new PO receipt without an invoice number is refused when the PO uses RC
            // integration.
            if(poremote != null && isNull("invoicenum") && useIntegration(poremote, "RC"))
                throw new MXApplicationException("inventory", "mxcollabRC");
            String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
            if(issueType.equalsIgnoreCase("RETURN"))
            {
                // A new return copies the original receipt's currency unit cost. Its actualcost is
                // then set to unitcost × conversion.
                MboRemote originalReceipt = getReceiptForThisReturn();
                if(originalReceipt != null)
                {
                    setValue("currencyunitcost", originalReceipt.getDouble("currencyunitcost"), NOACCESSCHECK);
                    setValue("actualcost", MXMath.multiply(getDouble("unitcost"), getDouble("conversion")), NOACCESSCHECK);
                }
            }
            // PO quantities and costs are updated here only when the PO line's storeroom equals
            // this row's destination. Receipts to other destinations skip this block.
            if(polineremote != null && polineremote.getString("storeloc").equals(getString("tostoreloc")))
            {
                double conversion = getDouble("conversion");
                if(conversion == 0.0D)
                    conversion = 1.0D;
                if(!useIntegration(poremote, "RCPO"))
                {
                    double exchangeRate = getDouble("exchangerate");
                    double poLoadedCost = 0.0D;
                    // poLoadedCost stays 0 when the exchange rate is zero, so the PO line gets no cost
                    // instead of a division by zero.
                    if(exchangeRate != 0.0D)
                        poLoadedCost = getDouble("loadedcost") / exchangeRate;
                    if(issueType.equalsIgnoreCase("RECEIPT") || issueType.equalsIgnoreCase("RETURN") || isTransfer() && poremote != null)
                    {
                        // The PO line and PO sets are enlisted in this row's transaction before
                        // being changed, so their updates are saved together with the receipt.
                        // Example of the loaded cost passed in PO currency: loadedcost 200 at rate
                        // 2 gives 100.
                        getMXTransaction().add(polineremote.getThisMboSet());
                        getMXTransaction().add(poremote.getThisMboSet());
                        polineremote.updatePOPOLine(getDouble("receiptquantity"), getDouble("REJECTQTY"), poLoadedCost, poremote);
                        polineremote.receiptComplete();
                        poremote.determineReceiptStatus(polineremote);
                    }
                }
            }
            // Moving stock out of a courier or labor location lowers the held quantity of the
            // earlier receipt that put it there. For example, held 10 minus this quantity 4 leaves
            // 6.
            if(polineremote != null && isTransfer() && courierLaborMatRec != null)
                courierLaborMatRec.setValue("qtyheld", courierLaborMatRec.getDouble("qtyheld") - getDouble("quantity"), NOACCESSCHECK);
            if(isTransfer())
            {
                // A transfer into a courier or labor location records the whole quantity as held,
                // posts, and saves. It returns before the receipt counter below is incremented.
                if(isCourierOrLabor())
                {
                    setValue("qtyheld", getDouble("quantity"), NOACCESSCHECK);
                    updateRelatedObjects(poremote, polineremote);
                    super.save();
                    return;
                }
                if(polineremote == null)
                {
                    updateRelatedObjects(poremote, polineremote);
                    adjustPhysicalCount();
                    super.save();
                    return;
                }
            }
            if(isMisclReceipt())
            {
                updateRelatedObjects(poremote, polineremote);
                super.save();
                return;
            }
        }
        ((ReceiptMboSet)getThisMboSet()).incCurrentReceiptCount();
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        // For an edited waiting receipt, only the difference since the last save goes to the PO
        // line. Example: receiptquantity 5→8, REJECTQTY 0→1, loadedcost 100→160 at rate 1 gives
        // updatePOPOLine(3, 1, 60).
        if(!toBeAdded() && getReceiptStatus().equals("WAPPR") && getPOLine() != null && getPO() != null && issueType.equals("RECEIPT") && isModified())
        {
            // push only the changes made since the last save to the PO line
            MboValue receiptQtyValue = getInstanciatedMboValue("receiptquantity");
            MboValue rejectQtyValue = getInstanciatedMboValue("REJECTQTY");
            double receiptQtyChange = receiptQtyValue.getDouble() - receiptQtyValue.getPreviousValue().asDouble();
            double rejectQtyChange = rejectQtyValue.getDouble() - rejectQtyValue.getPreviousValue().asDouble();
            double loadedCostChange = getInstanciatedMboValue("loadedcost").getDouble() - getInstanciatedMboValue("loadedcost").getPreviousValue().asDouble();
            getPOLine().updatePOPOLine(receiptQtyChange, rejectQtyChange, loadedCostChange / getDouble("exchangeRate"), getPO());
            getPOLine().receiptComplete();
            getPO().determineReceiptStatus(getPOLine());
        }
        MatRecTrans matrectrans = (MatRecTrans)getReceiptForThisReturn();
        // Posting happens for any PO line without inspection. For an inspection line it happens
        // only for a return whose original receipt is approved or cannot be found.
        if(polineremote != null && !polineremote.isInspectionRequired() || polineremote != null && polineremote.isInspectionRequired() && issueType.equals("RETURN") && (matrectrans == null || matrectrans.getReceiptStatus().equals("APPR")))
            updateRelatedObjects(poremote, polineremote);
        // Payment on receipt and invoice approval run only when the PO has payonreceipt set.
        if(poremote != null && poremote.getBoolean("payonreceipt"))
            onlyPayOnReceipt(poremote, polineremote);
        // A pending physical count is applied only for rows with a PO line that needs no
        // inspection.
        if(polineremote != null && !polineremote.isInspectionRequired())
            adjustPhysicalCount();
        super.save();
    }

    /**
     * Looks up the receipt whose matrectransid equals this row's receiptref. Callers treat a null
     * result as no original receipt.
     */
    public MboRemote getReceiptForThisReturn()
        throws MXException, RemoteException
    {
        String where = "matrectransid = :1";
        SqlFormat sqlformat = new SqlFormat(this, where);
        sqlformat.setObject(1, "MATRECTRANS", "RECEIPTREF", getString("receiptref"));
        MboSetRemote receiptSet = getMboSet("$origMatRec", "MATRECTRANS", sqlformat.format());
        return receiptSet.getMbo(0);
    }

    /**
     * Posts the effects of a saved or approved row. POCOST rows only copy actualdate from an
     * owning receipt. PO receipts, PO transfers and miscellaneous receipts complete the PO line
     * and update the material request. Then rotating equipment moves, issue-on-receipt work runs,
     * stock balances change and any standard-cost gap is adjusted, in that order.
     */
    private void updateRelatedObjects(PORemote poremote, POLineRemote polineremote)
        throws MXException, RemoteException
    {
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        if(issueType.equalsIgnoreCase("POCOST"))
        {
            MboRemote owner = getOwner();
            if(owner != null && (owner instanceof MatRecTransRemote))
                setValue("actualdate", owner.getString("actualdate"), 11L);
            return;
        }
        if(issueType.equalsIgnoreCase("RECEIPT") || issueType.equalsIgnoreCase("TRANSFER") && poremote != null || issueType.equalsIgnoreCase("MISCLRECEIPT"))
        {
            // The PO line is marked complete unless RCPO integration handles PO updates. The
            // material request is updated only when mrnum is set.
            if(polineremote != null && !useIntegration(poremote, "RCPO"))
                polineremote.receiptComplete();
            if(!isNull("mrnum"))
                updateMR(polineremote);
        }
        rotatingEquipment();
        // Issued rows and miscellaneous receipts create a use transaction tied to this row, charge
        // the storeroom, and then post to the work order and spare parts when wonum, itemnum and
        // eqnum apply.
        if(getBoolean("issue") || isMisclReceipt())
        {
            MatUseTransSet matusetransset = (MatUseTransSet)getMboSet("$MatUseFromMatRec", "MATUSETRANS", "matrectransid=:matrectransid");
            matusetransset.setOwner(this);
            MatUseTrans matusetrans = (MatUseTrans)matusetransset.add();
            doChargeStore();
            if(!isNull("wonum"))
                updateWorkOrder(matusetransset);
            if(!isNull("itemnum") && !isNull("eqnum"))
                issueSpareParts(matusetrans);
        }
        // Stocked rows and miscellaneous receipts change the destination balance, so a
        // miscellaneous receipt goes through both this branch and the issue branch.
        if(!getBoolean("issue") || isMisclReceipt())
        {
            InventoryRemote inventoryremote = (InventoryRemote)getSharedInventory(getString("tostoreloc"), getString("siteid"));
            InvBalances invbalances = (InvBalances)getSharedInvBalance(inventoryremote);
            if(invbalances != null)
            {
                // curbal keeps the bin's balance from before this receipt. The balance is then
                // raised by this row's quantity.
                setValue("curbal", invbalances.getCurBalBeforeReceipt(), NOACCESSCHECK);
                invbalances.setCurBalAfterReceipt(getDouble("quantity"));
            }
            if(isCourierOrLabor())
                setValue("qtyheld", getDouble("quantity"), NOACCESSCHECK);
            // Under the STDCOST issue-cost setting, any difference between the storeroom's
            // standard cost and this unit cost is written as an adjustment. A missing inventory
            // record counts as standard cost 0.
            if(getMboServer().getMaxVar().getString("DEFISSUECOST", getUserInfo()).equalsIgnoreCase("STDCOST"))
            {
                double stdCost = 0.0D;
                if(inventoryremote != null)
                    stdCost = inventoryremote.getDefaultIssueCost();
                if(stdCost != getDouble("unitcost"))
                    createStdRecAdj(stdCost);
            }
        }
    }

    /**
     * When a row is copied, the key, actual date, organization, site and entering user are not
     * carried over, so the copy gets its own values for these.
     */
    protected boolean skipCopyField(MboValueInfo mbovalueinfo)
        throws RemoteException, MXException
    {
        if(mbovalueinfo.getName().equalsIgnoreCase("MATRECTRANSID"))
            return true;
        if(mbovalueinfo.getName().equalsIgnoreCase("ACTUALDATE"))
            return true;
        if(mbovalueinfo.getName().equalsIgnoreCase("ORGID"))
            return true;
        if(mbovalueinfo.getName().equalsIgnoreCase("SITEID"))
            return true;
        return mbovalueinfo.getName().equalsIgnoreCase("ENTERBY");
    }

    /**
     * Creates an equipment record for each input that belongs to this receipt and has an equipment
     * number. The set is opened with "1=2", so it holds only the new rows. The receipt is approved
     * with the server date only when no matching input lacked an equipment number. Equipment for
     * the inputs that do have numbers is added either way.
     */
    public void approve(MboSetRemote equipmentInputs)
        throws MXException, RemoteException
    {
        String where = "1=2";
        SqlFormat sqlformat = new SqlFormat(where);
        boolean allHaveEqnum = true;
        int missingCount = 0;
        MboSetRemote equipmentSet = getMboSet("$equipment", "EQUIPMENT", sqlformat.format());
        MboRemote input;
        for(int j = 0; (input = equipmentInputs.getMbo(j)) != null; j++)
        {
            if(!getString("matrectransid").equalsIgnoreCase(input.getString("matrectransid")))
                continue;
            if(input.getString("eqnum").equals(""))
            {
                // The first blank equipment number clears allHaveEqnum. Later blanks are just
                // skipped.
                if(missingCount == 0)
                {
                    allHaveEqnum = false;
                    missingCount++;
                }
                continue;
            }
            MboRemote equipment = equipmentSet.add();
            ((EquipmentRemote)equipment).setIfNewChild_ThisEqMustAlreadyExist(false);
            equipment.setValue("eqnum", input.getString("eqnum"), 11L);
            String location;
            // Issued receipts place the equipment at the issue location, others at the destination
            // storeroom.
            if(getBoolean("issue"))
                location = getString("location");
            else
                location = getString("tostoreloc");
            equipment.setValue("location", location, NOACCESSCHECK);
            equipment.setValue("itemnum", input.getString("itemnum"), NOACCESSCHECK);
            equipment.setValue("description", input.getString("description"), NOACCESSCHECK);
            equipment.setValue("glaccount", input.getString("glaccount"), NOACCESSCHECK);
            equipment.setValue("rotsuspacct", input.getString("rotsuspacct"), NOACCESSCHECK);
            double unitCost = getDouble("unitcost");
            equipment.setValue("invcost", getDouble("unitcost"), NOACCESSCHECK);
            equipment.setValue("purchaseprice", getDouble("unitcost"), NOACCESSCHECK);
            equipment.setValue("serialnum", input.getString("serialnum"), NOACCESSCHECK);
            equipment.setValue("rotsuspacct", input.getString("rotsuspacct"), NOACCESSCHECK);
            equipment.setValue("binnum", getString("tobin"), NOACCESSCHECK);
            equipment.setValue("vendor", getPO().getString("vendor"), NOACCESSCHECK);
            equipment.setValue("manufacturer", getString("manufacturer"), NOACCESSCHECK);
            // When the input had an item structure applied, its non-rotating children become spare
            // parts of the new equipment.
            if(((EquipmentInputRemote)input).getIASApplied())
            {
                MboRemote topItem = input.getMboSet("TOPITEMSTRUCT").getMbo(0);
                if(topItem != null)
                    ((EquipmentRemote)equipment).applyIASGenSpareParts(topItem.getMboSet("CHILDREN_NONROTATING"));
            }
        }

        if(allHaveEqnum)
            approve(((AppService)getMboServer()).getMXServer().getDate());
    }

    /**
     * Field list for waiting lotted receipts. It leaves quantities, bins, lot details, remarks,
     * units and dates off the list, so the receipt can still be completed.
     */
    protected void setLottedEditibilityFlags(boolean readOnly)
        throws MXException, RemoteException
    {
        setFieldFlag((new String[] {
            "actualcost", "apiseq", "belongsto", "costinfo", "currencylinecost", "currencyunitcost", "description", "eqnum", "expdone", "externalrefid", "fincntrlid", 
            "frombin", "fromlot", "fromstoreloc", "glcreditacct", "gldebitacct", "interid", "invoicenum", "issueto", "issuetype", "it1", 
            "it2", "it3", "it4", "it5", "it6", "it7", "it8", "it9", "it10", 
            "itemnum", "itin1", "itin2", "itin3", "itin4", "itin5", "itin6", "itin7", "ldkey", 
            "location", "matrectransid", "migchangeid", "mrlinenum", "mrnum", "ownersysid", "polinenum", "ponum", "requestedby", "sendersysid", 
            "siteid", "sourcesysid", "status", "taskid", "tostoreloc", "wonum"
        }), 7L, readOnly);
    }

    /**
     * Broadest field list, used for courier and labor transfers that hold quantity. Among the
     * row's fields, qtyheld is left off, and init then opens it.
     */
    protected void setEditibilityFlags(boolean readOnly)
        throws MXException, RemoteException
    {
        setFieldFlag((new String[] {
            "actualcost", "actualdate", "apiseq", "belongsto", "costinfo", "currencylinecost", "currencyunitcost", "description", "enterby", "eqnum", 
            "expdone", "externalrefid", "fincntrlid", "frombin", "fromlot", "fromstoreloc", "glcreditacct", "gldebitacct", "interid", "invoicenum", 
            "issueto", "issuetype", "it1", "it2", "it3", "it4", "it5", "it6", "it7", 
            "it8", "it9", "it10", "itemnum", "itin1", "itin2", "itin3", "itin4", "itin5", 
            "itin6", "itin7", "ldkey", "location", "manufacturer", "matrectransid", "migchangeid", "modelnum", "mrlinenum", "mrnum", 
            "ownersysid", "packingslipnum", "polinenum", "ponum", "receivedunit", "rejectcode", "rejectqty", "remark", "requestedby", "sendersysid", 
            "siteid", "sourcesysid", "status", "taskid", "tobin", "tostoreloc", "receiptquantity", "wonum"
        }), 7L, readOnly);
    }

    /**
     * Field list for inspection-required receipts. Unlike the lotted list it includes the lot
     * fields, and it leaves quantities, reject data and bins off.
     */
    public void setInspectionRequiredEditibilityFlags(boolean readOnly)
        throws MXException, RemoteException
    {
        setFieldFlag((new String[] {
            "actualcost", "apiseq", "belongsto", "costinfo", "currencylinecost", "currencyunitcost", "description", "eqnum", "expdone", "externalrefid", 
            "fincntrlid", "frombin", "fromlot", "fromstoreloc", "glcreditacct", "gldebitacct", "interid", "invoicenum", "issueto", "issuetype", 
            "itemnum", "ldkey", "location", "matrectransid", "mfglotnum", "migchangeid", "mrlinenum", "mrnum", "ownersysid", "polinenum", 
            "ponum", "requestedby", "shelflife", "sendersysid", "siteid", "sourcesysid", "status", "taskid", "tolot", "tostoreloc", 
            "useby", "wonum"
        }), 7L, readOnly);
    }

    /**
     * An already approved receipt cannot be approved again.
     */
    public void canApprove()
        throws MXException, RemoteException
    {
        if(getReceiptStatus().equals("APPR"))
            throw new MXApplicationException("inventory", "cannotApprove");
        else
            return;
    }

    /**
     * Skips PO cost rows. Once no inspection is needed or the row is approved, it pays on receipt
     * for PO rows not owned by an invoice, invoice line or invoice cost. The last receipt also
     * approves invoices.
     */
    public void onlyPayOnReceipt(PORemote poremote, POLineRemote polineremote)
        throws MXException, RemoteException
    {
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        if(issueType.equalsIgnoreCase("POCOST"))
            return;
        MboRemote owner = getOwner();
        if(!polineremote.isInspectionRequired() || getReceiptStatus().equals("APPR"))
        {
            if(!isNull("ponum") && (owner == null || !(owner instanceof InvoiceRemote) && !(owner instanceof InvoiceLineRemote) && !(owner instanceof InvoiceCostRemote)))
                payOnReceipt();
            if(isLastReceipt())
                approveInvoices();
        }
    }

    /**
     * Only transfers that carry a new physical count apply it to the source storeroom's bin and
     * lot, using the count date entered.
     */
    private void adjustPhysicalCount()
        throws MXException, RemoteException
    {
        String issueType = getTranslator().toInternalString("ISSUETYP", getString("issuetype"));
        if(isNull("newphyscnt") || !issueType.equalsIgnoreCase("TRANSFER"))
        {
            return;
        } else
        {
            Inventory inventory = (Inventory)validateInventory(getString("fromstoreloc"), getString("fromsiteid"));
            inventory.adjustPhysicalCount(getString("frombin"), getString("fromlot"), getDouble("newphyscnt"), getDate("newphyscntdate"));
            return;
        }
    }

    /**
     * Marks the destination balance as updated. appValidate clears this mark when the
     * negative-balance check fails.
     */
    void setToInvBalUpdated()
        throws MXException, RemoteException
    {
        toInvBalUpdated = true;
    }

    boolean getToInvBalUpdated()
        throws MXException, RemoteException
    {
        return toInvBalUpdated;
    }

    /**
     * Source-side counterpart of setToInvBalUpdated, cleared in the same failure path.
     */
    void setFromInvBalUpdated()
        throws MXException, RemoteException
    {
        fromInvBalUpdated = true;
    }

    boolean getFromInvBalUpdated()
        throws MXException, RemoteException
    {
        return fromInvBalUpdated;
    }

    /**
     * Holds the earlier courier or labor receipt whose held quantity save() reduces when this
     * transfer has a PO line.
     */
    void setCourierLaborTransientMatRec(MboRemote matRec)
        throws MXException, RemoteException
    {
        courierLaborMatRec = matRec;
    }

    MboRemote getCourierLaborTransientMatRec()
        throws MXException, RemoteException
    {
        return courierLaborMatRec;
    }

    /**
     * Same lookup as getSharedInventory(location), but the owner shortcut and the query also
     * require a matching site.
     */
    public MboRemote getSharedInventory(String location, String siteId)
        throws MXException, RemoteException
    {
        MboRemote inventory = getOwner();
        if((inventory instanceof InventoryRemote) && inventory.getString("location").equals(location) && inventory.getString("siteid").equals(siteId))
            return inventory;
        SqlFormat sqlformat = new SqlFormat(this, "itemnum = :itemnum and location = :1 and siteid = :2");
        sqlformat.setObject(1, "INVENTORY", "location", location);
        sqlformat.setObject(2, "INVENTORY", "siteid", siteId);
        MboSet thisSet = (MboSet)getThisMboSet();
        MboSetRemote inventorySet = thisSet.getSharedMboSet("INVENTORY", sqlformat.format());
        if(inventorySet != null)
            inventorySet.setOwner(this);
        if(inventorySet != null && !inventorySet.isEmpty())
        {
            inventory = inventorySet.getMbo(0);
            return inventory;
        } else
        {
            return null;
        }
    }

    /**
     * Returns the destination bin and lot balance of the given inventory, or null when no
     * inventory is given.
     */
    private MboRemote getSharedInvBalance(MboRemote inventoryMbo)
        throws MXException, RemoteException
    {
        if(inventoryMbo == null)
            return null;
        String binNum = getString("tobin");
        String lotNum = getString("tolot");
        Inventory inventory = (Inventory)inventoryMbo;
        MboRemote invBalance = inventory.getInvBalanceRecord(binNum, lotNum);
        return invBalance;
    }

    /**
     * Site-aware version of validateInventory. The set name is still keyed on location alone.
     */
    public MboRemote validateInventory(String location, String siteId)
        throws MXException, RemoteException
    {
        SqlFormat sqlformat = new SqlFormat(this, "itemnum = :itemnum and location = :1 and siteid = :2");
        sqlformat.setObject(1, "INVENTORY", "location", location);
        sqlformat.setObject(2, "INVENTORY", "siteid", siteId);
        MboSetRemote inventorySet = getMboSet((new StringBuffer()).append("$getInvSet**").append(location).toString(), "INVENTORY", sqlformat.format());
        if(inventorySet.isEmpty())
            throw new MXApplicationException("inventory", "invbalNotInInventory");
        else
            return inventorySet.getMbo(0);
    }

    /**
     * Walks up the owner chain and returns the highest owner reached. An exception ends the walk,
     * and a null start returns null.
     */
    MboRemote getTopLevelOwner(MboRemote owner)
    {
        MboRemote topOwner = owner;
        while(owner != null)
        {
            try
            {
                owner = owner.getOwner();
            }
            catch(Exception exception)
            {
                owner = null;
            }
            if(owner != null)
                topOwner = owner;
        }
        return topOwner;
    }

    /**
     * Returns what is still uninvoiced: [0] quantity in receipt units and [1] line cost. Saved
     * matches not marked for deletion count as invoiced, in ordering units (quantity ×
     * conversion). An owning invoice adds its new lines for this receipt and subtracts the saved
     * matches of lines being deleted.
     */
    public double[] calculateUnInvoicedQtyCost()
        throws MXException, RemoteException
    {
        double result[] = new double[2];
        String where = "matrectransid=:matrectransid";
        double invoicedQty = 0.0D;
        MboSetRemote matchSet = getMboSet("$match", "invoicematch", where);
        MboRemote mboremote;
        for(int i = 0; (mboremote = matchSet.getMbo(i)) != null; i++)
            if(!mboremote.toBeDeleted())
                invoicedQty = MXMath.add(invoicedQty, MXMath.multiply(mboremote.getDouble("quantity"), mboremote.getDouble("conversion")));

        double invoicedCost = MXMath.multiply(invoicedQty, getDouble("currencyunitcost"));
        MboRemote owner = getOwner();
        if(owner instanceof InvoiceRemote)
        {
            MboSetRemote invoiceLines = owner.getMboSet("INVOICELINE");
            for(int j = 0; (mboremote = invoiceLines.getMbo(j)) != null; j++)
                if(mboremote.toBeAdded() && mboremote.getString("matrectransid").equalsIgnoreCase(getString("matrectransid")))
                    invoicedQty = MXMath.add(invoicedQty, MXMath.multiply(mboremote.getDouble("invoiceqty"), mboremote.getDouble("conversion")));
                else
                if(mboremote.toBeDeleted() && mboremote.isNull("matrectransid"))
                {
                    String matchWhere = "invoicenum=:1 and invoicelinenum=:2 and matrectransid=:matrectransid";
                    SqlFormat sqlformat = new SqlFormat(this, matchWhere);
                    sqlformat.setObject(1, "invoicematch", "invoicenum", mboremote.getString("invoicenum"));
                    sqlformat.setObject(2, "invoicematch", "invoicelinenum", mboremote.getString("invoicelinenum"));
                    MboSetRemote lineMatches = getMboSet("$invoicematch", "invoicematch", sqlformat.format());
                    invoicedQty = MXMath.subtract(invoicedQty, MXMath.multiply(lineMatches.sum("quantity"), mboremote.getDouble("conversion")));
                }

        }
        // Example: quantity 10, conversion 1, invoiced 4, currencylinecost 50 gives [0] = 6,
        // rounded to the quantity field's scale, and [1] = 50 − 4 × 5 = 30.
        result[0] = RoundToScale.round(getMboValue("quantity"), MXMath.divide(MXMath.subtract(getDouble("quantity"), invoicedQty), getDouble("conversion")));
        result[1] = MXMath.subtract(getDouble("currencylinecost"), MXMath.multiply(invoicedQty, MXMath.divide(getDouble("currencylinecost"), getDouble("quantity"))));
        return result;
    }

    /**
     * Reads INVOICEMGT for the current user. init uses it to set the invoicenum flag.
     */
    private boolean getInvoiceMgtMaxVar()
        throws MXException, RemoteException
    {
        return getMboServer().getMaxVar().getBoolean("INVOICEMGT", getUserInfo());
    }

    /**
     * True while approve(Date) posts the row. Nothing shown resets it.
     */
    boolean isApprovingReceipt = false;
    /**
     * Set only by add() for rows in a storeroom's MATRECTRANSMOVEIN set. appValidate skips source
     * checks for them.
     */
    private boolean transferFromNonInventory;
    String rotEqNum;
    /**
     * Equipment numbers gathered by addRotatingEquipment.
     */
    Vector rotEqsVector;
    private boolean toInvBalUpdated;
    private boolean fromInvBalUpdated;
    /**
     * Set when the negative-balance check fails and cleared when it passes.
     */
    protected boolean useInitialCurBal;
    protected boolean requestFulfilled;
    /**
     * Public flag with getBinNumFlag and setBinNumFlag accessors. It starts false.
     */
    public boolean binNumSet;
    /**
     * Earlier courier or labor receipt whose qtyheld save() lowers. It is null unless a caller
     * sets it.
     */
    private MboRemote courierLaborMatRec;
}
