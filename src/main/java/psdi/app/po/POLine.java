/*
 * Implements the business object for one purchase order line. On load it sets field flags from the
 * parent PO's status, agreement type and receipts, and on add it fills defaults and creates a
 * single cost distribution row at 100 percent. The receipt methods add up received and rejected
 * quantities and costs and decide when receipts are complete. Validation checks the charge targets
 * and makes the POCOST rows sum to the line cost. Delete, undelete and save keep the parent PO's
 * tax and pre-tax totals, and the referenced work order's estimated service cost, in step,
 * converting to base currency where needed. Helpers also update the inventory vendor record,
 * generate work orders from job plan links, and compute the uninvoiced quantity and cost.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;

import psdi.app.common.RoundToScale;
import psdi.app.common.purchasing.PurchasingLineMbo;
import psdi.app.company.CompanySetRemote;
import psdi.app.currency.CurrencyRemote;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.equipment.EquipmentRemote;
import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.item.ItemServiceRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;
import psdi.util.MaxType;

/**
 * Many methods cast getOwner() straight to PO, so they expect the line to be owned by a PO; only
 * some paths check the owner type first.
 */
public class POLine extends PurchasingLineMbo implements POLineRemote 
{
    /**
     * This set is static and shared by every POLine. It holds upper-case field names, filled once
     * by loadSkipFieldCopyHashSet, and skipCopyField matches mvi.getName() against it.
     */
    private static HashSet skipFieldCopy = new HashSet();
    /**
     * Set true when loading starts, so only the first skipCopyField call fills the set. A direct
     * second call to the loader only re-adds the same names, and a HashSet ignores duplicates.
     */
    private static boolean isHashSetLoaded = false;
    /**
     * Together with isAgreement, this caches the agreement test for the life of this object. A
     * later change to the PO's potype is not seen once the value is cached.
     */
    private boolean calledIsAgreement = false;
    private boolean isAgreement = false;
    /**
     * Set through setVendorItem. appValidate reads it once, applies the default order price, and
     * then clears it.
     */
    boolean fromVendorItem = false;

    public POLine(MboSet ms)
        throws MXException, RemoteException
    {
        super(ms);
    }

    public void init()
        throws MXException
    {
        super.init();

        // These fields get the same flag on every line, whatever its owner or state.
        setFieldFlag(new String[] {
            "agreementpotype", "category", "chargestore", "isdistributed", "loadedcost", "mrnum", "mrlinenum", "prorateservice", "receiptreqd", "receiptscomplete",
            "receivedqty", "receivedtotalcost", "receivedunitcost", "rejectedqty", "refwo"
        }, 7L, true);
        try
        {
            // The owner may be null or something other than a PO, so each use below checks
            // instanceof before casting.
            MboRemote owner = getOwner();
            // On an internal PO the service, charge code, issue, work order, location and
            // equipment fields are all flagged.
            if(owner != null && (owner instanceof PORemote) && owner.getBoolean("internal"))
            {
                setFieldFlag("service", 7L, true);
                setFieldFlag("schargecode", 7L, true);
                setFieldFlag(new String[] {
                    "issue", "wonum", "location", "eqnum"
                }, 7L, true);
            }
            // linecost gets a separate flag value on every line, new ones included.
            setFieldFlag("linecost", 16L, true);
            // New lines stop here, so the status, receipt and agreement rules below apply only to
            // lines that are already saved.
            if(toBeAdded())
                return;
            // A line set to issue also flags issue and storeloc.
            if(getBoolean("issue"))
            {
                setFieldFlag("issue", 7L, true);
                setFieldFlag("storeloc", 7L, true);
            }
            // The rest depends on the PO header's internal status, so lines that have no PO owner
            // return here.
            if(!(owner instanceof PORemote))
                return;
            PO poParent = (PO)owner;
            // For any status other than WAPPR, receiptscomplete chooses which field list
            // setApprEditibilityFlags flags, with true as the value. For example, an APPR PO whose
            // line is not complete gets the list that leaves out vendeliverydate.
            if(!poParent.getInternalStatus().equals("WAPPR"))
            {
                setApprEditibilityFlags(getBoolean("receiptscomplete"), true);
                return;
            }
            // These catalog and vendor pack fields are flagged only for marketplace items.
            String checkFields[] = {
                "catalogcode", "conversion", "itemnum", "linecost", "manufacturer", "modelnum", "orderqty", "orderunit", "storeloc", "unitcost", 
                "vendorpackcode", "vendorpackquantity", "vendorwarehouse"
            };
            if(getBoolean("mktplcitem"))
                setFieldFlag(checkFields, 7L, true);
            // Item lines flag service and the service charge code. If the ITEM relationship
            // returns no row, the method returns before the receipt, agreement and service rules
            // run.
            if(!getString("itemnum").equals(""))
            {
                setFieldFlag("service", 7L, true);
                setFieldFlag("schargecode", 7L, true);
                MboSetRemote itemms = getMboSet("ITEM");
                MboRemote item = null;
                if((item = itemms.getMbo(0)) == null)
                    return;
                // Rotating items also flag inspectionrequired.
                if(item.getBoolean("rotating"))
                    setFieldFlag("inspectionrequired", 7L, true);
            }
            // The line is treated as closed only when receiptscomplete is set and receipt
            // transactions exist. A service line with no orderqty, that is one received by cost,
            // also flags orderqty and unitcost.
            if(getBoolean("receiptscomplete") && doPOLineReceiptsExist())
            {
                setEditibilityFlags(true);
                if(getBoolean("service") && isNull("orderqty"))
                {
                    setFieldFlag("orderqty", 7L, true);
                    setFieldFlag("unitcost", 7L, true);
                }
                return;
            }
            // This is true when the PO's private flag is false. In that case agreement lines also
            // flag the charge fields through setChargeValues.
            boolean isForPrivate = !poParent.getBoolean("private");
            if(isAgreement())
            {
                setFieldFlag("agreementponum", 7L, true);
                if(isForPrivate)
                    setChargeValues();
            }
            // Service lines flag conversion, inspection and itemnum, and clear the flag on
            // receiptreqd. prorateservice is cleared only when a service charge code is present.
            if(getBoolean("service"))
            {
                setFieldFlag("conversion", 7L, true);
                setFieldFlag("inspectionrequired", 7L, true);
                setFieldFlag("itemnum", 7L, true);
                setFieldFlag("receiptreqd", 7L, false);
                if(!getString("schargecode").equals(""))
                    setFieldFlag("prorateservice", 7L, false);
            }
        }
        catch(RemoteException ex)
        {
            // A RemoteException is printed and swallowed, so the flags set before the failure stay
            // and init returns normally.
            ex.printStackTrace();
        }
    }

    public void add()
        throws MXException, RemoteException
    {
        // The parent add runs first; every default below is written afterwards.
        super.add();
        // add requires a PO owner; any other owner makes this cast fail.
        PO parentpo = (PO)(PORemote)getOwner();
        // issue defaults to false. Only agreement lines on POs whose private flag is false switch
        // it to true and flag the charge fields.
        setValue("issue", false, 11L);
        boolean forPrivate = !parentpo.getBoolean("private");
        if(isAgreement() && forPrivate)
        {
            setValue("issue", true, 11L);
            setChargeValues();
        }
        setValue("chargestore", false, 11L);
        setValue("conversion", 1.0D, 11L);
        setValue("enterby", getUserInfo().getUserName(), 11L);
        setValue("enterdate", ((AppService) getMboServer()).getMXServer().getDate(), 11L);
        setValue("inspectionrequired", false, 11L);
        setValue("service", false, 11L);
        setValue("orderqty", 1.0D, NOACCESSCHECK);
        setValue("unitcost", 0.0D, 11L);
        setValue("requestedby", getUserInfo().getUserName(), 11L);
        setValue("linecost", 0.0D, 11L);
        setValue("linecost2", 0.0D, 11L);
        setValue("loadedcost", 0.0D, 11L);
        // Each new line gets its own polineid, separate from the visible line number.
        getMboValue("polineid").generateUniqueID();
        getThisMboSet().setFlag(SUPPRESSQBE, true);
        setValue("polinenum", (int)getThisMboSet().max("polinenum") + 1, 11L);
        getThisMboSet().setFlag(SUPPRESSQBE, false);
        setValue("ponum", parentpo.getString("ponum"), 11L);
        setValue("proratecost", 0.0D, 11L);
        setValue("prorateservice", false, 11L);
        setValue("receiptreqd", true, 11L);
        setValue("receiptscomplete", false, 11L);
        setValue("receivedunitcost", 0.0D, 11L);
        setValue("receivedtotalcost", 0.0D, 11L);
        setValue("rejectedqty", 0.0D, 11L);
        setValue("isdistributed", false, 11L);
        setValue("tax1", 0.0D, 11L);
        setValue("tax2", 0.0D, 11L);
        setValue("tax3", 0.0D, 11L);
        setValue("tax4", 0.0D, 11L);
        setValue("tax5", 0.0D, 11L);
        setValue("taxed", false, 11L);
        setValue("mktplcitem", false, 11L);
        // The delivery dates are copied from the header as strings.
        setValue("reqdeliverydate", parentpo.getString("requireddate"), 11L);
        setValue("vendeliverydate", parentpo.getString("vendeliverydate"), 11L);
        // The header's vendor supplies the credit account from rbniacc and the five tax codes. If
        // there is no vendor row, these fields keep their previous values.
        MboRemote vendor = ((CompanySetRemote)parentpo.getMboSet("VENDOR")).getMbo(0);
        if(vendor != null)
        {
            setValue("glcreditacct", vendor.getString("rbniacc"), 11L);
            setValue("tax1code", vendor.getString("tax1code"), NOACCESSCHECK);
            setValue("tax2code", vendor.getString("tax2code"), NOACCESSCHECK);
            setValue("tax3code", vendor.getString("tax3code"), NOACCESSCHECK);
            setValue("tax4code", vendor.getString("tax4code"), NOACCESSCHECK);
            setValue("tax5code", vendor.getString("tax5code"), NOACCESSCHECK);
        }
        // On an internal PO the vendor field holds a storeroom location in the PO's site. That
        // location's controlacc replaces the credit account taken from the vendor.
        if(parentpo != null && parentpo.getBoolean("internal"))
        {
            SqlFormat wcf = new SqlFormat(getUserInfo(), "location = :1 and siteid = :2");
            wcf.setObject(1, "LOCATIONS", "LOCATION", parentpo.getString("vendor"));
            wcf.setObject(2, "LOCATIONS", "SITEID", parentpo.getString("siteid"));
            MboSetRemote storageloc = getMboSet("$storLocation", "LOCATIONS", wcf.format());
            MboRemote item = null;
            if((item = storageloc.getMbo(0)) != null)
                setValue("glcreditacct", item.getString("controlacc"), NOACCESSCHECK);
        }
        // afterAdd creates the first POCOST row at 100 percent. checkPOCostValidity later rejects
        // a line that has no distribution row.
        afterAdd();
    }

    public boolean isInspectionRequired()
        throws MXException, RemoteException
    {
        return getBoolean("inspectionrequired");
    }

    /**
     * Adds one receipt to the running totals, treating nulls as zero. The third argument is added
     * directly to the received total cost, and the unit cost is then recalculated as total cost
     * over total quantity. For example, 4 received for 40 plus a receipt of 6 with 60 gives
     * quantity 10, total 100 and unit cost 10. The rejected quantity is only added up.
     */
    public void updatePOPOLine(double receiptqty, double rejectqty, double receivedunitcost, MboRemote receipt)
        throws MXException, RemoteException
    {
        String RECEIVED_UNIT_COST = "receivedunitcost";
        String RECEIVED_TOTAL_COST = "receivedtotalcost";
        String RECEIVED_QTY = "receivedqty";
        String REJECTED_QTY = "rejectedqty";
        double receivedQty = isNull(RECEIVED_QTY) ? 0.0D : getDouble(RECEIVED_QTY);
        double rejectedQty = isNull(REJECTED_QTY) ? 0.0D : getDouble(REJECTED_QTY);
        double totalCost = isNull(RECEIVED_TOTAL_COST) ? 0.0D : getDouble(RECEIVED_TOTAL_COST);
        totalCost += receivedunitcost;
        setValue(RECEIVED_QTY, receivedQty + receiptqty, 11L);
        setValue(REJECTED_QTY, rejectedQty + rejectqty, 11L);
        setValue(RECEIVED_TOTAL_COST, totalCost, 11L);
        // When the combined quantity is zero, for example after a return cancels earlier receipts,
        // the unit cost is set to 0 instead of dividing by zero.
        if(receivedQty + receiptqty != 0.0D)
            setValue(RECEIVED_UNIT_COST, totalCost / (receivedQty + receiptqty), 11L);
        if(receivedQty + receiptqty == 0.0D)
            setValue(RECEIVED_UNIT_COST, 0.0D, 11L);
    }

    /**
     * Recomputes receiptscomplete from the current totals each time, so a later return can set it
     * back to false.
     */
    public void receiptComplete() throws MXException, RemoteException
    {
        double orderqty = getDouble("orderqty");
        // An order quantity of zero is treated as 1, so a zero-quantity line needs at least 1
        // received to be complete.
        if(orderqty == 0.0D)
            orderqty = 1.0D;
        double receivedcost = getDouble("receivedtotalcost");
        double linecost = getDouble("linecost");
        double receivedqty = getDouble("receivedqty");
        // Service lines received by cost are complete once the received cost reaches the line
        // cost. isServicePOLineByCost is reached only for service lines, so its exception cannot
        // fire here.
        if(getBoolean("service") && isServicePOLineByCost())
        {
            if(receivedcost >= linecost)
                setValue("receiptscomplete", true, 11L);
            else
                setValue("receiptscomplete", false, 11L);
        } else
        if(orderqty > 0.0D && receivedqty >= orderqty)
            setValue("receiptscomplete", true, 11L);
        else
        if(orderqty < 0.0D && receivedqty <= orderqty)
            setValue("receiptscomplete", true, 11L);
        else
            setValue("receiptscomplete", false, 11L);
    }

    /**
     * Only lines with chargestore set add the receipt cost to the equipment's inventory cost.
     */
    public void updateWOEqOnReceipt(double unitcost) throws MXException, RemoteException
    {
        if(!getBoolean("chargestore"))
            return;
        // With a work order on the line, the method continues only if a work order matching :wonum
        // has a status translated from CLOSE. Otherwise it returns without changes.
        if(!isNull("wonum"))
        {
            String wostatus[] = {
                "CLOSE"
            };
            String statussql = getTranslator().toExternalList("WOSTATUS", wostatus);
            MboSetRemote wos1 = getMboSet("$wonum", "WORKORDER", "wonum = :wonum and status in(" + statussql + ")");
            if(wos1.isEmpty())
                return;
        }
        if(unitcost == 0.0D)
            return;
        // The equipment is looked up through the line's eqnum, and its invcost is increased by the
        // unit cost. For example, 500 plus a receipt of 25 gives 525. A zero cost or a missing
        // equipment record leaves it unchanged.
        MboSetRemote eqs = getMboSet("$equipment", "EQUIPMENT", "eqnum = :eqnum");
        if(eqs.isEmpty())
            return;
        EquipmentRemote equipment = (EquipmentRemote)eqs.getMbo(0);
        double invcost = equipment.getDouble("invcost");
        equipment.setValue("invcost", invcost + unitcost, 11L);
    }

    public void delete(long accessModifier)
        throws MXException, RemoteException
    {
        // The parent delete runs before the header totals are adjusted.
        super.delete(accessModifier);
        PO parentpo = (PO)(PORemote)getOwner();
        String poType = getTranslator().toInternalString("POTYPE", parentpo.getString("potype"));
        // Blanket and price agreements do not carry line amounts in the header. For other types,
        // this line's five taxes and its linecost are subtracted, for example a totaltax1 of 12
        // minus a line tax1 of 3 gives 9.
        if(!poType.equalsIgnoreCase("BLANK") && !poType.equalsIgnoreCase("PRICE"))
        {
            double total_tax1 = MXMath.subtract(parentpo.getDouble("totaltax1"), getDouble("tax1"));
            double total_tax2 = MXMath.subtract(parentpo.getDouble("totaltax2"), getDouble("tax2"));
            double total_tax3 = MXMath.subtract(parentpo.getDouble("totaltax3"), getDouble("tax3"));
            double total_tax4 = MXMath.subtract(parentpo.getDouble("totaltax4"), getDouble("tax4"));
            double total_tax5 = MXMath.subtract(parentpo.getDouble("totaltax5"), getDouble("tax5"));
            double preTaxTotal = MXMath.subtract(parentpo.getDouble("preTaxTotal"), getDouble("linecost"));
            parentpo.setValue("totaltax1", total_tax1, NOACCESSCHECK);
            parentpo.setValue("totaltax2", total_tax2, NOACCESSCHECK);
            parentpo.setValue("totaltax3", total_tax3, NOACCESSCHECK);
            parentpo.setValue("totaltax4", total_tax4, NOACCESSCHECK);
            parentpo.setValue("totaltax5", total_tax5, NOACCESSCHECK);
            parentpo.setValue("preTaxTotal", preTaxTotal, NOACCESSCHECK);
        }
        // The PO's receipt status is recalculated unless its receipts value translates to NONE.
        if(!getTranslator().toInternalString("RECEIPTS", parentpo.getString("receipts")).equals("NONE"))
            parentpo.determineReceiptStatus(this);
        // The line's cost distribution rows are deleted with it.
        MboSetRemote poCosts = getMboSet("POCOST");
        poCosts.deleteAll();
        // At this point toBeDeleted() is true, so updateWoEstServCost takes its deletion branch
        // and lowers the referenced work order's estimate by this line's loaded cost.
        if(getBoolean("service") && !isNull("refwo") && !getBoolean("prorateservice") && !getString("wonum").equals(""))
            updateWoEstServCost();
    }

    /**
     * Reverses delete: adds the line's taxes, linecost and totalcost back to the header,
     * recalculates receipt status and restores the POCOST rows.
     */
    public void undelete()
        throws MXException, RemoteException
    {
        super.undelete();
        PORemote parentpo = (PORemote)getOwner();
        if(!(parentpo instanceof PORemote))
            throw new MXApplicationException("po", "OwnerMustBePO");
        // As in delete, blanket and price agreements keep their header totals.
        String poType = getTranslator().toInternalString("POTYPE", parentpo.getString("potype"));
        if(!poType.equalsIgnoreCase("BLANK") && !poType.equalsIgnoreCase("PRICE"))
        {
        double total_tax1 = MXMath.add(parentpo.getDouble("totaltax1"), getDouble("tax1"));
        double total_tax2 = MXMath.add(parentpo.getDouble("totaltax2"), getDouble("tax2"));
        double total_tax3 = MXMath.add(parentpo.getDouble("totaltax3"), getDouble("tax3"));
        double total_tax4 = MXMath.add(parentpo.getDouble("totaltax4"), getDouble("tax4"));
        double total_tax5 = MXMath.add(parentpo.getDouble("totaltax5"), getDouble("tax5"));
        double preTaxTotal = MXMath.add(parentpo.getDouble("preTaxTotal"), getDouble("linecost"));
        double totalcost = parentpo.getDouble("totalcost") + getDouble("lineCost");
        parentpo.setValue("totaltax1", total_tax1, NOACCESSCHECK);
        parentpo.setValue("totaltax2", total_tax2, NOACCESSCHECK);
        parentpo.setValue("totaltax3", total_tax3, NOACCESSCHECK);
        parentpo.setValue("totaltax4", total_tax4, NOACCESSCHECK);
        parentpo.setValue("totaltax5", total_tax5, NOACCESSCHECK);
        parentpo.setValue("totalcost", totalcost, NOACCESSCHECK);
        parentpo.setValue("preTaxTotal", preTaxTotal, NOACCESSCHECK);
        }
        if(!getTranslator().toInternalString("RECEIPTS", parentpo.getString("receipts")).equals("NONE"))
            parentpo.determineReceiptStatus(this);
        MboSetRemote poCosts = getMboSet("POCOST");
        // The distribution rows deleted with the line are restored with it.
        poCosts.undeleteAll();
    }

    /**
     * A line can be deleted only while the PO is in WAPPR and nothing has been received against
     * it.
     */
    public void canDelete()
        throws MXException, RemoteException
    {
        PO parentpo = (PO)(PORemote)getOwner();
        if(!parentpo.getInternalStatus().equalsIgnoreCase("WAPPR"))
            throw new MXApplicationException("po", "cannotDeletePOLine");
        // Received quantity, received cost and the receipt transactions (SERVRECTRANS for service
        // lines, MATRECTRANS otherwise) are each checked, and any one of them blocks the delete.
        if(getInt("receivedqty") != 0)
            throw new MXApplicationException("po", "hasReceipts");
        if(getDouble("receivedtotalcost") != 0)
            throw new MXApplicationException("po", "hasReceipts");
        if(getBoolean("service"))
        {
            MboSetRemote servReceipts = getMboSet("SERVRECTRANS");
            if(!servReceipts.isEmpty())
                throw new MXApplicationException("po", "hasReceipts");
        } else
        {
            MboSetRemote matReceipts = getMboSet("MATRECTRANS");
            if(!matReceipts.isEmpty())
                throw new MXApplicationException("po", "hasReceipts");
        }
    }

    /**
     * Runs the line-level checks in order and throws at the first one that fails. It ends with
     * checkPOCostValidity, which can also adjust the last distribution row.
     */
    public void appValidate()
        throws MXException, RemoteException
    {
        // A pending vendor item price is applied once, and then the marker is cleared.
        if(getVendorItem())
        {
            setDefaultOrderPrice();
            setVendorItem(false);
        }
        // The line number is passed as the message parameter for the errors below.
        String polinenum[] = {
            getString("polinenum")
        };
        if(isNull("itemnum") && isNull("description"))
            throw new MXApplicationException("po", "ItemOrDescIsRequired", polinenum);
        MboRemote owner = getOwner();
        // On an internal PO every material line must name an item.
        if(owner != null && (owner instanceof PORemote) && owner.getBoolean("internal") && !getBoolean("service") && getString("itemnum").equals(""))
            throw new MXApplicationException("po", "noMaterialOnInternal");
        // Material lines need a nonzero quantity. Service lines skip this check because they may
        // be received by cost.
        if(!getBoolean("service") && getDouble("orderqty") == 0.0D)
            throw new MXApplicationException("po", "nonNegativeQty");
        MboRemote tempowner = getOwner();
        Mbo parentpo = null;
        if((tempowner instanceof PORemote))
            parentpo = (Mbo)(PO)tempowner;
        // If the owner is not a PO, the header is read through the PO relationship instead.
        if(parentpo == null)
            parentpo = (Mbo)(PO)getMboSet("PO").getMbo(0);
        // A GL debit account is required only when the PO's private flag is false.
        boolean isValidation_required = !parentpo.getBoolean("private");
        if(isValidation_required && isNull("gldebitacct"))
            throw new MXApplicationException("po", "glDebitAcctIsNull", polinenum);
        // A stocked item, or at least one charge target (equipment, work order, location, GL account), is required
        if((!getBoolean("issue") && !isNull("itemnum"))
            || (!getString("eqnum").equalsIgnoreCase("") && !isNull("eqnum"))
            || (!getString("wonum").equalsIgnoreCase("") && !isNull("wonum"))
            || (!getString("location").equalsIgnoreCase("") && !isNull("location"))
            || (!getString("gldebitacct").equalsIgnoreCase("") && !isNull("gldebitacct")))
        {
            // Non-issue lines on regular POs must name a storeroom. Blanket and price agreements
            // are exempt.
            if(!getBoolean("issue"))
            {
                String pot = getTranslator().toInternalString("POTYPE", parentpo.getString("potype"));
                if(!pot.equalsIgnoreCase("BLANK") && !pot.equalsIgnoreCase("PRICE") && getString("storeloc").equalsIgnoreCase(""))
                    throw new MXApplicationException("po", "StoreLocIsNull", polinenum);
            }
            // A line with chargestore set must name the equipment that receives the cost.
            if(getBoolean("chargestore") && getString("eqnum").equals(""))
                throw new MXApplicationException("po", "EqNumNull", polinenum);
            if(getString("agreementponum") != null && getTranslator().toExternalList("potype", "PRICE").equalsIgnoreCase("PRICE"))
                throw new MXApplicationException("po", "cannotBePrice ");
        } else
        {
            // Raised when the line has neither a stocked item nor any of the charge targets.
            throw new MXApplicationException("po", "eqwolocglNull", polinenum);
        }
        checkPOCostValidity();
    }

    /**
     * Checks that the line has at least one POCOST row, sets isdistributed when there is more than
     * one, and makes the last row absorb rounding so the percentages, line costs and loaded costs
     * add up.
     */
    public void checkPOCostValidity()
        throws MXException, RemoteException
    {
        MboSetRemote poCosts = getMboSet("POCOST");
        String polinenum_value[] = {
            getString("polinenum")
        };
        int count = poCosts.count(16);
        if(count > 1)
            setValue("isdistributed", true, 11L);
        else
        if(count == 1)
            setValue("isdistributed", false, 11L);
        else
        if(count <= 0)
            throw new MXApplicationException("po", "atLeastOnePOCost", polinenum_value);
        double linecost_value = 0.0D;
        double percentage_value = 0.0D;
        double loadedcost_value = 0.0D;
        int counter_for_po_cost = 0;
        // Rows marked for deletion are left out of the sums. The loop stops at the first index
        // with no row.
        do
        {
            MboRemote poCost = poCosts.getMbo(counter_for_po_cost);
            if(poCost == null)
                break;
            if(!poCost.toBeDeleted())
            {
                linecost_value += poCost.getDouble("linecost");
                percentage_value += poCost.getDouble("percentage");
                loadedcost_value += poCost.getDouble("loadedcost");
            }
            counter_for_po_cost++;
        } while(true);
        // If the costs match but the percentages do not total 100, the last row takes the
        // difference. For example, 33.33 three times is 99.99, so the last row becomes 33.34.
        if(linecost_value == getDouble("linecost") && percentage_value != 100D)
        {
            MboRemote lastPOCost = poCosts.moveLast();
            double lastPercentageVal = MXMath.subtract(100D, percentage_value);
            lastPOCost.setValue("percentage", lastPOCost.getDouble("percentage") + lastPercentageVal, 11L);
            percentage_value = MXMath.add(percentage_value, lastPercentageVal);
        }
        // If the percentages total 100 but the costs differ, the last row takes the cost
        // difference. For example, a line cost of 100 split as 33.33 three times moves the last
        // row to 33.34.
        if(linecost_value != getDouble("linecost") && percentage_value == 100D)
        {
            MboRemote lastPOCost = poCosts.moveLast();
            double lastAdjLineCost = MXMath.subtract(getDouble("linecost"), linecost_value);
            lastPOCost.setValue("linecost", lastPOCost.getDouble("linecost") + lastAdjLineCost, 11L);
            linecost_value = MXMath.add(linecost_value, lastAdjLineCost);
        }
        // The loaded cost is reconciled the same way, and only when the percentages total 100.
        if(loadedcost_value != getDouble("loadedcost") && percentage_value == 100D)
        {
            MboRemote lastPOCost = poCosts.moveLast();
            double lastAdjLoadedCost = MXMath.subtract(getDouble("loadedcost"), loadedcost_value);
            lastPOCost.setValue("loadedcost", lastPOCost.getDouble("loadedcost") + lastAdjLoadedCost, 11L);
            loadedcost_value = MXMath.add(loadedcost_value, lastAdjLoadedCost);
        }
        // Any cost difference still left after these adjustments is rejected.
        if(linecost_value != getDouble("linecost"))
            throw new MXApplicationException("po", "pocostsuminvalid", polinenum_value);
    }

    /**
     * Throws for non-service lines. A service line counts as by cost when orderqty or unitcost is
     * null, and as by quantity only when both are set.
     */
    public boolean isServicePOLineByCost()
        throws MXException, RemoteException
    {
        if(!getBoolean("service"))
            throw new MXApplicationException("po", "polinenotservice");
        if(!isNull("orderqty") && !isNull("unitcost"))
            return false;
        else
            return true;
    }

    /**
     * Returns true if at least one receipt transaction exists for this PO and line number,
     * checking servrectrans for service lines and matrectrans otherwise.
     */
    public boolean doPOLineReceiptsExist()
        throws MXException, RemoteException
    {
        MboSetRemote ms = null;
        SqlFormat sqf2 = new SqlFormat(getUserInfo(), "ponum=:1 and polinenum=:2");
        sqf2.setObject(1, "po", "ponum", getString("ponum"));
        sqf2.setObject(2, "poline", "polinenum", getString("polinenum"));
        if(!getBoolean("service"))
            ms = getMboSet("$matrecs", "matrectrans", sqf2.format());
        else
            ms = getMboSet("$servrecs", "servrectrans", sqf2.format());
        return !ms.isEmpty();
    }

    public void save()
        throws MXException, RemoteException
    {
        // The work order estimate is adjusted before the parent save, unless the line is being
        // deleted or po.DONTCHECKWORKORDER is posted on the bulletin board for this user.
        if(!toBeDeleted() && !MXServer.getBulletinBoard().isPosted("po.DONTCHECKWORKORDER", getUserInfo()))
            updateWoEstServCost();
        super.save();
    }

    /**
     * Keeps the estimated service cost of the referenced work order (refwo) in step with this
     * line's loaded cost, converted from the PO currency to base currency. Blanket and price
     * agreements return at once.
     */
    public void updateWoEstServCost()
        throws MXException, RemoteException
    {
        MboRemote parentpo = getOwner();
        if(parentpo != null && (parentpo instanceof PORemote))
        {
            String pot = getTranslator().toInternalString("POTYPE", parentpo.getString("potype"));
            if(pot.equalsIgnoreCase("BLANK") || pot.equalsIgnoreCase("PRICE"))
                return;
        }
        MboSetRemote woset = null;

        WORemote wo = null;
        boolean oldservice = false;
        // The initial values of service, refwo, prorateservice and loadedcost describe the line as
        // it was loaded. Comparing them with the current values gives the change to apply.
        MaxType oldserviceobj = getMboValue("service").getInitialValue();
        if(!oldserviceobj.isNull())
            oldservice = oldserviceobj.asBoolean();
        MaxType orefwoobj = getMboValue("refwo").getInitialValue();
        String orefwo = orefwoobj.asString();
        // When an existing line that was a service line moves from one work order to another, the
        // old loaded cost is first removed from the old work order. This happens only when it was
        // not prorated and the owner is not a service receipt.
        if(!toBeAdded())
        {
            MaxType oprorateobj = getMboValue("prorateservice").getInitialValue();
            boolean oprorate = oprorateobj.asBoolean();
            if(!orefwo.equals("") && !orefwo.equalsIgnoreCase(getString("refwo")) && !oprorate)
                if(!(getOwner() instanceof ServRecTransRemote))
                    if(oldservice)
                        decreaseWoEstServCost(orefwo, oldservice);
        }
        // Work continues when the line is now a non-prorated service line with a work order, or
        // when it has just stopped being a service line, so the earlier amount can be removed.
        if((getBoolean("service") && !isNull("refwo") && !getBoolean("prorateservice")) || (oldservice && !getBoolean("service") && !isNull("refwo") && !getBoolean("prorateservice")))
        {
            String refwo_value = getString("refwo");
            SqlFormat sqf = new SqlFormat(this, "wonum=:1");
            sqf.setObject(1, "WORKORDER", "WONUM", refwo_value);
            if(getOwner() == null)
                return;
            woset = ((MboSet)getOwner().getThisMboSet()).getSharedMboSet("workorder", sqf.format());
            // The work order is read through a shared set of the owner's set. If none is found,
            // WONumNotFound is thrown.
            if(woset == null || woset.isEmpty())
                throw new MXApplicationException("po", "WONumNotFound");
            wo = (WORemote)woset.getMbo(0);
            CurrencyServiceRemote cmrs = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
            String basecurrency = cmrs.getBaseCurrency1(getUserInfo());
            double fExRate = 1.0D;
            // The rate stays 1 when the PO is already in base currency, when the currency row is
            // missing, or when the base currency is empty. For example, a loaded cost of 200 at
            // rate 1.1 adds 220.
            if(!getOwner().getString("currencycode").equals(basecurrency))
            {
                SqlFormat sqf2 = new SqlFormat(getUserInfo(), "currencycode=:1");
                sqf2.setObject(1, "CURRENCY", "currencycode", getOwner().getString("currencycode"));
                MboSetRemote currencies = getMboSet("$currencies", "currency", sqf2.format());
                MboRemote mbo = currencies.getMbo(0);
                if(mbo != null && !basecurrency.equals(""))
                    fExRate = ((CurrencyRemote)mbo).getExchangeRate(basecurrency, MXServer.getMXServer().getDate());
            }
            double loadedcost_base = getDouble("loadedcost") * fExRate;
            // A new line adds its converted loaded cost, and a deleted line subtracts it.
            if(toBeAdded())
            {
                wo.incrEstServCost(0.0D);
                wo.incrEstServCost(loadedcost_base);
            } else
            if(toBeDeleted())
            {
                wo.incrEstServCost(0.0D);
                wo.incrEstServCost(-1D * loadedcost_base);
            } else
            if(!(getOwner() instanceof ServRecTransRemote))
            {
                // For an existing line with a changed loaded cost, the old amount is removed from
                // the same work order and the new amount is added if the line is still service.
                // For example, 100 changing to 150 at rate 1 gives -100 then +150, a net +50.
                MaxType oloadcostobj = getMboValue("loadedcost").getInitialValue();
                double oloadedcost = oloadcostobj.asFloat();
                double negative_oloadedcost = -1D * oloadedcost;
                if(oloadedcost != getDouble("loadedcost"))
                {
                    if(getString("refwo").equalsIgnoreCase(orefwo))
                        wo.incrEstServCost(negative_oloadedcost * fExRate);
                    if(getBoolean("service"))
                        wo.incrEstServCost(loadedcost_base);
                } else
                if(getString("refwo").equalsIgnoreCase(orefwo))
                {
                    if(getBoolean("service"))
                    {
                        if(!oldservice)
                            wo.incrEstServCost(loadedcost_base);
                    } else
                    if(oldservice)
                        wo.incrEstServCost(negative_oloadedcost * fExRate, true);
                } else
                if(getBoolean("service"))
                    wo.incrEstServCost(loadedcost_base);
            }
        }
    }

    /**
     * Removes this line's current loaded cost from the work order matched by :wonum. No currency
     * conversion is applied, and prorated or non-service lines are ignored.
     */
    public void cancelWoEstServCost()
        throws MXException, RemoteException
    {
        if(getBoolean("service") && !isNull("refwo") && !getBoolean("prorateservice"))
        {
            SqlFormat sqf = new SqlFormat(this, "wonum=:wonum");
            MboRemote myWO = ((MboSet)getOwner().getThisMboSet()).getSharedMboSet("workorder", sqf.format()).getMbo(0);
            if(myWO == null)
                throw new MXApplicationException("po", "WONumNotFound");
            ((WORemote)myWO).incrEstServCost(getDouble("loadedcost") * -1D);
        }
    }

    /**
     * Passes false for the old service flag, so only lines that are currently non-prorated service
     * lines affect the work order.
     */
    public void decreaseWoEstServCost(String oldwonum)
        throws MXException, RemoteException
    {
        decreaseWoEstServCost(oldwonum, false);
    }

    /**
     * Subtracts the initial loaded cost, converted to base currency, from the work order oldwonum.
     * The same rate rules apply as in updateWoEstServCost: the rate stays 1 when the PO is in base
     * currency, the currency row is missing or the base currency is empty.
     */
    public void decreaseWoEstServCost(String oldwonum, boolean oldservice)
        throws MXException, RemoteException
    {
        if(getBoolean("service") && !getBoolean("prorateservice") || oldservice)
        {
            SqlFormat sqf = new SqlFormat(this, "wonum=:1");
            sqf.setObject(1, "WORKORDER", "wonum", oldwonum);
            MboRemote mywo = ((MboSet)getOwner().getThisMboSet()).getSharedMboSet("workorder", sqf.format()).getMbo(0);
            if(mywo == null)
                throw new MXApplicationException("po", "WONumNotFound");
            CurrencyServiceRemote cmrs = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
            String basecurrency = cmrs.getBaseCurrency1(getUserInfo());
            double fExRate = 1.0D;
            if(!getOwner().getString("currencycode").equals(basecurrency))
            {
                SqlFormat sqf2 = new SqlFormat(getUserInfo(), "currencycode=:1");
                sqf2.setObject(1, "CURRENCY", "currencycode", getOwner().getString("currencycode"));
                MboSetRemote currencies = getMboSet("$currencies", "currency", sqf2.format());
                MboRemote mbo = currencies.getMbo(0);
                if(mbo != null && !basecurrency.equals(""))
                    fExRate = ((CurrencyRemote)mbo).getExchangeRate(basecurrency, MXServer.getMXServer().getDate());
            }
            double oloadcost = getMboValue("loadedcost").getInitialValue().asFloat() * fExRate;
            oloadcost *= -1D;
            ((WORemote)mywo).incrEstServCost(oloadcost);
        }
    }

    /**
     * Flags the header, charge and account fields with the given value. init passes true for lines
     * whose receipts are complete.
     */
    protected void setEditibilityFlags(boolean receiptscompletevalue)
        throws MXException, RemoteException
    {
        setFieldFlag(new String[] {
            "agreementponum", "chargestore", "conversion", "description", "enterdate", "inspectionrequired", "issue", "itemnum", "orderunit", "prorateservice", 
            "receiptreqd", "reqdeliverydate", "schargecode", "service", "wonum", "taskid", "gldebitacct", "storeloc", "glcreditacct", "location", 
            "eqnum", "polinenum"
        }, 7L, receiptscompletevalue);
    }

    /**
     * value chooses the list, and flag is the value applied. The list for true includes
     * vendeliverydate and the list for false leaves it out.
     */
    protected void setApprEditibilityFlags(boolean value, boolean flag)
        throws MXException, RemoteException
    {
        if(value)
        {
            setFieldFlag(new String[] {
                "agreementponum", "chargestore", "conversion", "description", "enterdate", "inspectionrequired", "issue", "itemnum", "orderunit", "prorateservice", 
                "receiptreqd", "reqdeliverydate", "schargecode", "service", "wonum", "taskid", "gldebitacct", "storeloc", "glcreditacct", "location", 
                "eqnum", "polinenum", "enterby", "enterdate", "REQDELIVERYDATE", "modelnum", "manufacturer", "catalogcode", "tax1code", "tax2code", 
                "tax3code", "tax4code", "tax5code", "vendeliverydate", "requestedby", "remark", "unitcost", "linecost", "tax1", "tax2", 
                "tax3", "tax4", "tax5", "supervisor", "orderqty"
            }, 7L, flag);
        } else
        {
            setFieldFlag(new String[] {
                "agreementponum", "chargestore", "conversion", "description", "enterdate", "inspectionrequired", "issue", "itemnum", "orderunit", "prorateservice", 
                "receiptreqd", "reqdeliverydate", "schargecode", "service", "wonum", "taskid", "gldebitacct", "storeloc", "glcreditacct", "location", 
                "eqnum", "polinenum", "enterby", "enterdate", "REQDELIVERYDATE", "modelnum", "manufacturer", "catalogcode", "tax1code", "tax2code", 
                "tax3code", "tax4code", "tax5code", "requestedby", "remark", "unitcost", "linecost", "tax1", "tax2", "tax3", 
                "tax4", "tax5", "supervisor", "orderqty"
            }, 7L, flag);
        }
    }

    /**
     * Flags the charge target fields. init and add call this for agreement lines on POs whose
     * private flag is false.
     */
    protected void setChargeValues()
        throws MXException, RemoteException
    {
        setFieldFlag(new String[] {
            "eqnum", "issue", "location", "storeloc", "wonum"
        }, 7L, true);
    }

    /**
     * Finds or creates the inventory vendor record for this item and the PO's vendor, then copies
     * the ordering details onto it. Returns null when the owner is not a PO or the item or vendor
     * is missing.
     */
    public MboRemote updateInvVendor()
        throws MXException, RemoteException
    {
        MboRemote invVendor = null;
        if(!(getOwner() instanceof PORemote))
            return null;
        MboRemote parent = getOwner();
        if(!isNull("itemnum") && !parent.isNull("vendor"))
        {
            ItemServiceRemote itemService = (ItemServiceRemote)MXServer.getMXServer().lookup("ITEM");
            String where = itemService.getInvVendorSql(getUserInfo(), getString("itemnum"), parent.getString("vendor"), getString("manufacturer"), getString("modelnum"));
            SqlFormat sqf = new SqlFormat(this, where);
            MboSetRemote invvendors = (MboSetRemote)(MboSet)getOwner().getThisMboSet();
            invvendors = ((MboSet) invvendors).getSharedMboSet("INVVENDOR", sqf.format());
            invVendor = invvendors.getMbo(0);
            // A new record is keyed by item and vendor, plus model and manufacturer when the line
            // has them.
            if(invVendor == null)
            {
                invVendor = invvendors.add();
                invVendor.setValue("itemnum", getString("itemnum"), 11L);
                invVendor.setValue("vendor", parent.getString("vendor"), 11L);
                if(!isNull("modelnum"))
                    invVendor.setValue("modelnum", getString("modelnum"), 11L);
                if(!isNull("manufacturer"))
                    invVendor.setValue("manufacturer", getString("manufacturer"), 11L);
            }
            // A zero conversion is stored as 1, and the other fields are copied only when present
            // on the line.
            if(getDouble("conversion") != 0.0D)
                invVendor.setValue("conversion", getDouble("conversion"), 11L);
            else
                invVendor.setValue("conversion", 1.0D, 11L);
            if(!isNull("orderunit"))
                invVendor.setValue("orderunit", getString("orderunit"), 11L);
            if(!isNull("catalogcode"))
                invVendor.setValue("catalogcode", getString("catalogcode"), 11L);
            if(!isNull("tax1code"))
                invVendor.setValue("tax1code", getString("tax1code"), 11L);
            if(!isNull("tax2code"))
                invVendor.setValue("tax2code", getString("tax2code"), 11L);
            if(!isNull("tax3code"))
                invVendor.setValue("tax3code", getString("tax3code"), 11L);
            if(!isNull("tax4code"))
                invVendor.setValue("tax4code", getString("tax4code"), 11L);
            if(!isNull("tax5code"))
                invVendor.setValue("tax5code", getString("tax5code"), 11L);
            // The last cost is converted from the PO currency into the vendor's currency. The rate
            // is 1 when there is no vendor row or the vendor has no currency code. For example, a
            // unit cost of 10 at rate 0.9 stores 9.
            if(getDouble("unitcost") != 0.0D)
            {
                MboSetRemote vendors = parent.getMboSet("VENDOR");
                MboRemote vendor = vendors.getMbo(0);
                double fExRate = 1.0D;
                if(vendor != null)
                {
                    CurrencyServiceRemote cmrs = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
                    String exchangeTo = vendor.getString("currencycode");
                    String exchangeFrom = parent.getString("currencycode");
                    if(exchangeTo.equals(""))
                        fExRate = 1.0D;
                    else
                        fExRate = cmrs.getCurrencyExchangeRate(getUserInfo(), exchangeFrom, exchangeTo, MXServer.getMXServer().getDate());
                }
                invVendor.setValue("lastcost", getDouble("unitcost") * fExRate);
                invVendor.setValue("lastdate", MXServer.getMXServer().getDate());
            }
        }
        return invVendor;
    }

    /**
     * For material lines, creates one work order per distinct job plan linked to the item with
     * woreqwhenpurch set. Each work order is linked back to this PO and line and takes its dates
     * from the PO's required date.
     */
    public void generateWO() throws MXException, RemoteException
    {
        if(getBoolean("service"))
            return;
        SqlFormat sqf7 = new SqlFormat(getUserInfo(), "itemnum = :1 and woreqwhenpurch = :yes");
        sqf7.setObject(1, "JPASSETSPLINK", "itemnum", getString("itemnum"));
        MboSetRemote jpassets = getMboSet("$jpassetsplink1", "jpassetsplink", sqf7.format());
        if(jpassets.isEmpty())
            return;
        int counter = 0;
        boolean wfwhenapproved = getMboServer().getMaxVar().getBoolean("WFONPOAPPROVAL", getUserInfo());
        Date approveinitdt = null;
        approveinitdt = ((AppService)getMboServer()).getMXServer().getDate();
        int k = 0;
        // Job plans that already have a generated work order
        Hashtable oldjpnum = new Hashtable();
        for(MboRemote mbo = jpassets.getMbo(k); mbo != null;)
        {
            String jpnum = mbo.getString("jpnum");
            if(!oldjpnum.containsKey(jpnum))
            {
                // The 1=2 condition returns no rows, so the set holds only the work order added
                // here.
                MboSetRemote workorders = getMboSet("$newwo", "workorder", "1=2");
                MboRemote wo = workorders.add();
                wo.setValue("jpnum", jpnum, NOACCESSCHECK);
                SqlFormat sqf8 = new SqlFormat(getUserInfo(), "jpnum = :1");
                sqf8.setObject(1, "JOBPLAN", "jpnum", jpnum);
                MboSetRemote jplanms = getMboSet("$jobplan1", "jobplan", sqf8.format());
                // The description comes from the first job plan row with this jpnum.
                wo.setValue("description", jplanms.getMbo(0).getString("description"), 11L);
                wo.setValue("generatedforpo", getString("ponum"), 11L);
                wo.setValue("genforpolineid", getString("polineid"), 11L);
                wo.setValue("reportedby", getString("enterby"), 11L);
                wo.setValue("worktype", mbo.getString("wotypewhenpurch"), 11L);
                MboRemote parentpo = getOwner();
                // Without a required date on the PO, the target dates stay unset.
                if(!parentpo.isNull("requireddate"))
                {
                    wo.setValue("targstartdate", parentpo.getString("requireddate"), 11L);
                    if(!wo.isNull("EstDur") && wo.getDouble("EstDur") != 0)
                    {
                        Calendar startTime = new GregorianCalendar();
                        startTime.setTime(wo.getDate("TargStartDate"));
                        // EstDur (hours, with fractions) is added to the target start. Without a
                        // duration, the target completion equals the target start.
                        startTime.add(Calendar.MINUTE, (int) Math.round(wo.getDouble("EstDur") * 60));
                        wo.setValue("TargCompDate", startTime.getTime(), NOACCESSCHECK);
                    } else
                    {
                        wo.setValue("TargCompDate", wo.getDate("TargStartDate"), NOACCESSCHECK);
                    }
                }
                // Workflow starts on each new work order only when WFONPOAPPROVAL is on, using the
                // time taken before the loop.
                if(wfwhenapproved)
                    ((WORemote)wo).initiateWorkflow(null, approveinitdt);
            }
            k++;
            mbo = jpassets.getMbo(k);
            // The job plan is recorded after the next row is fetched but before the next
            // iteration, so a repeated jpnum is still skipped.
            oldjpnum.put(jpnum, jpnum);
        }

    }

    /**
     * Loads the static name set on first use. Returns true when the field's name is in
     * skipFieldCopy.
     */
    protected boolean skipCopyField(MboValueInfo mvi)
        throws RemoteException, MXException
    {
        if(!isHashSetLoaded)
            loadSkipFieldCopyHashSet();
        if(skipFieldCopy.contains(mvi.getName()))
            return true;
        else
            return false;
    }

    public static void loadSkipFieldCopyHashSet()
        throws MXException, RemoteException
    {
        // The flag is set before the names are added.
        isHashSetLoaded = true;
        skipFieldCopy.add("ENTERBY");
        skipFieldCopy.add("ENTERDATE");
        skipFieldCopy.add("MRLINENUM");
        skipFieldCopy.add("MRNUM");
        skipFieldCopy.add("ORGID");
        skipFieldCopy.add("POLINEID");
        skipFieldCopy.add("POLINENUM");
        skipFieldCopy.add("PONUM");
        skipFieldCopy.add("PRORATECOST");
        skipFieldCopy.add("RECEIPTSCOMPLETE");
        skipFieldCopy.add("RECEIVEDQTY");
        skipFieldCopy.add("RECEIVEDTOTALCOST");
        skipFieldCopy.add("RECEIVEDUNITCOST");
        skipFieldCopy.add("REJECTEDQTY");
        skipFieldCopy.add("REQDELIVERYDATE");
        skipFieldCopy.add("REQUESTEDBY");
        skipFieldCopy.add("SITEID");
        skipFieldCopy.add("VENDELIVERYDATE");
        skipFieldCopy.add("VENDORPACKCODE");
        skipFieldCopy.add("VENDORPACKQUANTITY");
    }

    /**
     * Returns the live static set, so a caller's changes affect every line.
     */
    public static HashSet getHashSet()
        throws MXException, RemoteException
    {
        return skipFieldCopy;
    }

    /**
     * Gives a new line one cost distribution row that carries the full 100 percent.
     */
    public void afterAdd() throws MXException, RemoteException
    {
        MboSetRemote poCostMBOSet = getMboSet("POCOST");
        MboRemote tempIRemote = poCostMBOSet.add();
        tempIRemote.setValue("percentage", 100, 11L);
    }

    /**
     * For lines that are already saved, the POCOST set's READONLY flag is set to the result of
     * canEditPOCost. New lines keep the set as initialised.
     */
    public void initRelationship(String relationName, MboSetRemote relationSet) throws MXException, RemoteException
    {
        super.initRelationship(relationName, relationSet);
        if(toBeAdded())
            return;
        if(relationName.equals("POCOST"))
        {
            boolean allowEdit = canEditPOCost();
            relationSet.setFlag(READONLY, allowEdit);
        }
    }

    /**
     * Returns false only when the PO is in WAPPR and no receipt transactions exist for the line.
     * It also returns false when no PO can be found.
     */
    private boolean canEditPOCost()
        throws MXException, RemoteException
    {
        boolean POWf = false;
        boolean noReceipts = false;
        MboRemote po = getOwner();
        if(po == null)
            po = getMboSet("PO").getMbo(0);
        if(!(po instanceof PORemote))
            return false;
        if(((PO)po).getInternalStatus().equalsIgnoreCase("WAPPR"))
            POWf = true;
        if(getBoolean("service"))
        {
            MboSetRemote servReceipts = getMboSet("SERVRECTRANS");
            if(servReceipts.isEmpty())
                noReceipts = true;
        } else
        {
            MboSetRemote matReceipts = getMboSet("MATRECTRANS");
            if(matReceipts.isEmpty())
                noReceipts = true;
        }
        if(noReceipts && POWf)
            return false;
        else
            return true;
    }

    /**
     * Throws unless the line can take cost distribution rows. The line needs a nonzero loaded
     * cost, a non-agreement PO, no proration, issue set, and an item that is not rotating.
     */
    public void canDistribute()
        throws MXException, RemoteException
    {
        MboRemote po = getOwner();
        MboRemote item = null;
        if(po == null || !(po instanceof PORemote))
            po = getMboSet("PO").getMbo(0);
        if(getDouble("loadedcost") == 0.0D)
            throw new MXApplicationException("po", "cannotDistIfNoCost");
        String poType = getTranslator().toInternalString("POTYPE", po.getString("potype"));
        if(poType.equalsIgnoreCase("BLANK") || poType.equalsIgnoreCase("PRICE"))
            throw new MXApplicationException("po", "cannotCreatePOCostForAgmnts");
        if(getBoolean("PRORATESERVICE"))
            throw new MXApplicationException("po", "cannotCreatePOCostForProrate");
        if(!getBoolean("issue"))
            throw new MXApplicationException("po", "cannotCreatePOCost");
        if(!getString("itemnum").equals(""))
        {
            MboSetRemote itemset = getMboSet("ITEM");
            if((item = itemset.getMbo(0)) != null && item.getBoolean("rotating"))
                throw new MXApplicationException("po", "cannotCreatePOCostForRot");
        }
    }

    /**
     * After the parent copy, rows already in the new line's POCOST set are removed. This line's
     * distribution rows are then copied in, if it has any.
     */
    public MboRemote copy(MboSetRemote mboSetRemote)
        throws MXException, RemoteException
    {
        MboRemote mbo = super.copy(mboSetRemote);
        MboSetRemote copiedSet = mbo.getMboSet("POCOST");
        for(int i = 0; copiedSet.getMbo(i) != null; i++)
            copiedSet.remove(i);
        MboSetRemote set = getMboSet("POCOST");
        if(!set.isEmpty())
            set.copy(mbo.getMboSet("POCOST"));
        return mbo;
    }

    /**
     * Only ponum is handled. It is written to the line and to each of its POCOST rows; any other
     * attribute is ignored.
     */
    public void propagateKeyValue(String attribute, String value)
        throws MXException, RemoteException
    {
        if(attribute.equalsIgnoreCase("ponum"))
        {
            setValue("ponum", value, 11L);
            MboSetRemote poCostSetRemote = getMboSet("POCOST");
            MboRemote temp = null;
            for(temp = poCostSetRemote.moveFirst(); temp != null; temp = poCostSetRemote.moveNext())
                temp.setValue("ponum", value, 11L);

            return;
        }
    }

    /**
     * True when the PO type translates to BLANK or PRICE. A null type leaves it false. The result
     * is computed once and cached.
     */
    private boolean isAgreement()
        throws MXException, RemoteException
    {
        if(!calledIsAgreement)
        {
            boolean flag = false;
            boolean flag2 = false;
            Mbo owner = (PO)getOwner();
            String potype = owner.getString("potype");
            if(potype != null)
            {
                String poTypeValue = owner.getTranslator().toInternalString("POTYPE", potype);
                boolean bool1 = poTypeValue.equalsIgnoreCase("BLANK");
                boolean bool2 = poTypeValue.equalsIgnoreCase("PRICE");
                isAgreement = bool1 || bool2;
            }
            calledIsAgreement = true;
        }
        return isAgreement;
    }

    /**
     * Returns an array of two values: the quantity not yet invoiced, in order units, and the line
     * cost not yet invoiced. Both pending lines in the current set and lines saved on other
     * invoices that are not cancelled are counted.
     */
    public double[] calculateUnInvoicedQtyCost()
        throws MXException, RemoteException
    {
        double qtyarr[] = new double[2];
        double uninvoiceQty = 0.0D;
        double uninvoiceCost = 0.0D;
        MboRemote owner = getOwner();
        MboSetRemote invoiceLineMboSet;
        // The owner is either an invoice line, whose own set is scanned, or a header with an
        // INVOICELINE relationship.
        if(owner instanceof InvoiceLineRemote)
            invoiceLineMboSet = owner.getThisMboSet();
        else
            invoiceLineMboSet = owner.getMboSet("INVOICELINE");
        double orderqty = getDouble("orderqty");
        double linecost = getDouble("linecost");
        double previousOrderQty = 0.0D;
        double previousLineCost = 0.0D;
        double curOrderQty = 0.0D;
        double curLineCost = 0.0D;
        MboRemote invoiceLineMbo = null;
        // Pending lines are counted unless they are the owner or marked for deletion, and only
        // when they match this PO and line number. Their quantity is invoiceqty times conversion.
        for(int i = 0; (invoiceLineMbo = invoiceLineMboSet.getMbo(i)) != null; i++)
            if(invoiceLineMbo != owner && !invoiceLineMbo.toBeDeleted() && invoiceLineMbo.getString("ponum").equals(getString("ponum")) && invoiceLineMbo.getString("polinenum").equals(getString("polinenum")))
            {
                previousOrderQty = MXMath.add(previousOrderQty, MXMath.multiply(invoiceLineMbo.getDouble("invoiceqty"), invoiceLineMbo.getDouble("conversion")));
                previousLineCost = MXMath.add(previousLineCost, invoiceLineMbo.getDouble("linecost"));
            }

        String cancelstatus = getTranslator().toExternalDefaultValue("IVSTATUS", "CANCEL");
        // The saved lines come from other non-cancelled invoices for the same PO. The owner's
        // invoicenum is excluded, so its lines are not counted twice.
        SqlFormat sqf = new SqlFormat(getUserInfo(), "ponum = :1 and polinenum = :2 and invoicenum in (select invoicenum from invoice where status != '" + cancelstatus + "'" + " and ponum = :1 and invoicenum != :3 and siteid = invoiceline.siteid)");
        sqf.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
        sqf.setObject(2, "INVOICELINE", "polinenum", getString("polinenum"));
        sqf.setObject(3, "INVOICELINE", "invoicenum", owner.getString("invoicenum"));
        MboSetRemote savedInvoiceLineMboSet = getMboSet("$invoicelines", "INVOICELINE", sqf.format());
        curOrderQty = savedInvoiceLineMboSet.sum("invoiceqty*conversion");
        curOrderQty = MXMath.add(previousOrderQty, curOrderQty);
        curLineCost = savedInvoiceLineMboSet.sum("linecost");
        curLineCost = MXMath.add(previousLineCost, curLineCost);
        // Both sets are closed once their sums have been taken.
        invoiceLineMboSet.close();
        savedInvoiceLineMboSet.close();
        // Converts back into order units and rounds to orderqty's scale. For example, an orderqty
        // of 10 with 4 pending and 3 saved leaves 3; a line cost of 100 with 70 invoiced leaves
        // 30.
        curOrderQty = MXMath.divide(curOrderQty, getDouble("conversion"));
        uninvoiceQty = MXMath.subtract(orderqty, curOrderQty);
        uninvoiceQty = RoundToScale.round(getMboValue("orderqty"), uninvoiceQty);
        uninvoiceCost = MXMath.subtract(linecost, curLineCost);
        qtyarr[0] = uninvoiceQty;
        qtyarr[1] = uninvoiceCost;
        return qtyarr;
    }

    /**
     * Marks the line so the next appValidate applies the default order price.
     */
    public void setVendorItem(boolean flag)
        throws MXException, RemoteException
    {
        fromVendorItem = flag;
    }

    public boolean getVendorItem()
        throws MXException, RemoteException
    {
        return fromVendorItem;
    }

    /**
     * Deletes every inventory reservation row tied to this line's polineid.
     */
    public void deleteReservation() throws MXException, RemoteException
    {
        MboSetRemote invReservSet = getMboSet("$invreser", "INVRESERVE", "polineid = :polineid");
        if(!invReservSet.isEmpty())
            invReservSet.deleteAll();
    }

}
