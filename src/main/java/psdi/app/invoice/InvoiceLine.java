/*
 * Models one invoice line as a business object. It fills in defaults when the line is added and
 * copies its data from a PO line or a receipt. It keeps the owning invoice's pre-tax, line and tax
 * totals in step on delete and undelete, and matches the line's quantity or cost against
 * uninvoiced receipts for the same PO line. Later steps post receipts, reversals and invoice
 * transactions for price, currency, tax and proration differences. calculatePriceVarTotal and
 * getTaxDiff fill the variance totals and per-tax differences held in fields, and the transaction
 * writers read and then reset them, so the calculation has to run before the writers. The
 * INVOICECOST child set splits the line's cost and quantity by percentage, and its last line takes
 * the rounding remainder.
 */
package psdi.app.invoice;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.Cost;
import psdi.app.common.RoundToScale;
import psdi.app.common.Taxes;
import psdi.app.common.receipt.ReceiptMbo;
import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.app.currency.CurrencyService;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueData;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXMath;

/**
 * Many methods cast getOwner() to Invoice and so need an Invoice owner. Only modify,
 * getPOToInvCur, createDefaultReceipt, initRelationship and invoiceMatch test for an InvoiceRemote
 * owner before relying on it.
 */
public class InvoiceLine extends Mbo implements InvoiceLineRemote
{
    /**
     * Exchange rate from the PO currency to the invoice currency. A value of 0 means it has not
     * been looked up yet, so getPOToInvCur fetches and caches it on first use. validateCurrency
     * overwrites it for a given currency code.
     */
    double poToInvCur = 0;
    /**
     * Rate from the PO currency to base currency 1, set by validateCurrency, or 1 when the PO
     * already uses that currency. checkForPOLineTolerance takes it first when it is non-zero and
     * falls back to the invoice's own value.
     */
    double poToBase1Cur = 0;
    /**
     * Rate from the PO currency to base currency 2. validateCurrency sets it only when base 1
     * differs from the PO currency and the lookup succeeds, and otherwise leaves the earlier
     * value.
     */
    double poToBase2Cur = 0;
    /**
     * Set on every line in this set that shares the PO and PO line once a by-cost tolerance check
     * has summed them. calculateInvoiceLineDiff then returns 0 for those lines, so the shared
     * difference is counted only once.
     */
    public boolean poToleranceCalculated = false;
    // Start the variance total fields at 0.
    public double curVarTotal = 0;
    /**
     * Price variance in invoice currency, net of currency variance, as calculatePriceVarTotal
     * returns it. writePriceVarianceToInvoiceTrans may scale it by the stock ratio, and it resets
     * it to 0 after posting.
     */
    public double priceVarTotal = 0;
    // price variance already written to receipts, so that it is not emitted twice.
    private double priceVarEmitted = 0;
    public boolean taxDiffOnly = false;
    // index 0 holds the total tax difference, indexes 1 to 5 the difference per tax.
    double[] taxDiffValues = new double[6];
    // holds the invoice cost added in afterAdd().
    protected InvoiceCostRemote newInvoiceCost;
    /**
     * Holds the last receipt built by createDefaultReceipt.
     */
    MboRemote receiptReference = null;
    /**
     * Set by validateInvoiceMatchForApproval. When set, invoiceMatch runs even if linecost and
     * conversion are unchanged, and it throws when there are no receipts or no match instead of
     * returning quietly.
     */
    boolean matchForApproval = false;
    /**
     * Makes sure the owner's changedate and changeby are stamped at most once per line object,
     * whether add or modify gets there first.
     */
    boolean isModified = false;
    /**
     * Currency plus price variance from the last createReceiptOrTransactionForVariance.
     * createReceipts and createInvoiceTrans use it with the total tax difference to decide whether
     * any variance exists.
     */
    double totalVar = 0;



    /**
     * Clears the cached rates and the emitted price variance, so each new object starts with
     * nothing looked up.
     */
    public InvoiceLine(MboSet ms)
            throws MXException, RemoteException
    {
        super(ms);
        poToInvCur = 0;
        poToBase1Cur = 0;
        poToBase2Cur = 0;
        priceVarEmitted = 0;

    }

    /**
     * Returns the cost line that afterAdd created. It is null for a line that was fetched rather
     * than added.
     */
    public InvoiceCostRemote getNewInvoiceCost()
            throws MXException, RemoteException
    {
        return newInvoiceCost;
    }

    public void init()
            throws MXException
    {
        super.init();
        // These fields get flag value 7 on every line, new or fetched, because this call comes
        // before the toBeAdded test below.
        setFieldFlag(new String[] {
                             "invoicenum", "invoicelinenum", "itemnum", "receiptreqd", "loadedcost", "loadedcostforui",
                             "linecost2", "prorated", "service", "agreementponum", "agreementpotype"
                     }, 7L, true);
        getMboValue("isdistributed").getBoolean();
        // New lines stop here because add() later sets service to true. Only fetched lines reach
        // the prorateservice rule.
        if(toBeAdded())
            return;
        try
        {
            // A fetched material line, where service is false, gets the same flag on
            // prorateservice as the fields above.
            if(!getBoolean("service"))
                setFieldFlag("prorateservice", 7L, true);
        }
        catch(RemoteException remoteexception)
        {
            // A RemoteException while reading service is printed, and init still completes
            // normally.
            remoteexception.printStackTrace();
        }
    }

    public void add()
            throws MXException, RemoteException
    {
        // super.add runs before any field is set here. The owner is then read for the credit test,
        // the invoice number, the vendor and the PO.
        super.add();
        MboRemote owner = getOwner();
        // The starting sign of the quantity follows the invoice type: a credit invoice begins at
        // -1, any other at 1.
        boolean isCredit = ((Invoice)owner).isCreditInvoice();
        if(isCredit)
            setValue("invoiceqty", -1, 11L);
        else
            setValue("invoiceqty", 1, 11L);
        // Unit cost 0 and conversion 1 mean a fresh line carries no cost until a PO line or
        // receipt is copied in.
        setValue("unitcost", 0, 11L);
        setValue("conversion", 1.0D, 11L);
        setValue("enterby", getUserName(), 11L);
        setValue("enterdate", MXServer.getMXServer().getDate(), 11L);
        getThisMboSet().setFlag(SUPPRESSQBE, true);
        setValue("invoicelinenum", (int)getThisMboSet().max("invoicelinenum") + 1, 11L);
        getThisMboSet().setFlag(SUPPRESSQBE, false);
        setValue("invoicenum", owner.getString("invoicenum"), 11L);
        // All cost, prorate and tax amounts start at 0, so the header totals moved by delete and
        // undelete begin from a known base.
        setValue("linecost", 0.0D, 11L);
        setValue("linecost2", 0.0D, 11L);
        setValue("loadedcost", 0.0D, 11L);
        setValue("proratecost", 0.0D, 11L);
        setValue("prorated", false, 11L);
        setValue("prorateservice", false, 11L);
        setValue("receiptreqd", false, 11L);
        // New lines default to service true with no receipt required. Until a PO line is copied
        // in, getIssue therefore treats them as issue.
        setValue("service", true, 11L);
        setValue("tax1", 0.0D, 11L);
        setValue("tax2", 0.0D, 11L);
        setValue("tax3", 0.0D, 11L);
        setValue("tax4", 0.0D, 11L);
        setValue("tax5", 0.0D, 11L);
        setValue("vendor", owner.getString("vendor"), 11L);
        // If the header already names a PO, the line inherits it and the header's ponum and
        // currencycode get flag 7. Otherwise the line's ponum is opened and its polinenum flagged
        // until a PO is chosen.
        if(!owner.isNull("ponum"))
        {
            setValue("ponum", owner.getString("ponum"), NOACCESSCHECK);
            owner.setFieldFlag("ponum", 7L, true);
            owner.setFieldFlag("currencycode", 7L, true);
        } else
        {
            setFieldFlag("ponum", 7L, false);
            setFieldFlag("polinenum", 7L, true);
        }
        ((Invoice)owner).setSyscode(128L);
        // A change to an invoice that already exists stamps changedate and changeby once per line
        // object. A new invoice is not stamped.
        if(!owner.toBeAdded() && !isModified)
        {
            isModified = true;
            getOwner().setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
            getOwner().setValue("changeby", getUserName(), NOACCESSCHECK);
        }
        // The header's ponum becomes read-only. afterAdd then runs last, with every default above
        // in place, and creates the first 100 percent cost line.
        setEditibilityFlags();
        afterAdd();
    }

    public void modify()
            throws MXException, RemoteException
    {
        // Only lines owned by an invoice stamp the header. The first change on this object sets
        // changedate and changeby, and later changes leave them alone.
        if(!(getOwner() instanceof InvoiceRemote))
            return;
        if(!isModified)
        {
            isModified = true;
            getOwner().setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
            getOwner().setValue("changeby", getUserName(), NOACCESSCHECK);
        }
    }

    protected void setEditibilityFlags()
            throws MXException, RemoteException
    {
        // Once a line exists, the owner's ponum is made read-only if it is not already. Subclasses
        // can override this because it is protected.
        MboValue poNumValue = ((Mbo)getOwner()).getMboValue("ponum");
        if(!poNumValue.isReadOnly())
            poNumValue.setFlag(READONLY, true);
    }

    public void canDelete()
            throws MXException, RemoteException
    {
        String status = getOwner().getString("status");
        // Status is compared after translation to internal IVSTATUS values, so any synonym of
        // ENTERED or WAPPR also allows deletion.
        if(!getTranslator().toInternalString("IVSTATUS", status).equalsIgnoreCase("ENTERED") && !getTranslator().toInternalString("IVSTATUS", status).equalsIgnoreCase("WAPPR"))
            throw new MXApplicationException("invoice", "CannotDeleteLine");
        // A line that still carries prorate cost cannot be deleted. For example, a WAPPR invoice
        // line with proratecost 25 throws CannotDeleteAllocatedLines.
        if(getDouble("proratecost") != 0.0D)
            throw new MXApplicationException("invoice", "CannotDeleteAllocatedLines");
        else
            return;
    }

    public void delete(long accessModifier)
            throws MXException, RemoteException
    {
        // super.delete runs first so that toBeDeleted() is true. That makes both recalculation
        // helpers subtract this line's amounts instead of adding them.
        super.delete(accessModifier);
        recalculatePreTaxTotalWhenDelete();
        recalculateAndSetTotalTaxWhenDelete();
        Invoice invoice = (Invoice)getOwner();
        invoice.setExchangeRateLineCost2();	// basetotalcost from the new totalcost, as FldInvoiceLineLineCost
        // The uninvoiced total is recalculated only when the line is tied to a PO.
        if(!getMboValue("ponum").isNull())
            invoice.setValue("uninvoicedtotal", invoice.calculateUnInvoicedTotal(), 11L);
        MboSetRemote matchSet = null;
        MboSetRemote costSet = null;
        matchSet = getMboSet("INVOICEMATCH");
        costSet = getMboSet("INVOICECOST");
        // NODELETE is cleared on both child sets so that deleteAll can mark their rows, and the
        // costs and matches are deleted together with the line.
        costSet.setFlag(NODELETE, false);
        matchSet.setFlag(NODELETE, false);
        costSet.deleteAll(2L);
        matchSet.deleteAll(2L);
        // When the set's count with flag 16 reaches zero, the header's ponum and currencycode get
        // their flag cleared and syscode 128 is removed, undoing what add set.
        if(getThisMboSet().count(16) == 0)
        {
            invoice.setFieldFlag("ponum", 7L, false);
            invoice.setFieldFlag("currencycode", 7L, false);
            invoice.clearSyscode(128L);
        }
    }

    public double getPOToInvCur()
            throws MXException, RemoteException
    {
        // A positive cached rate is returned first, then the owning invoice's positive cached
        // rate. Only if both are missing is the rate looked up.
        if(poToInvCur > 0.0D)
            return poToInvCur;
        MboRemote owner = getOwner();
        String invCurrency = null;
        if(owner instanceof InvoiceRemote)
        {
            if(((Invoice)owner).poToInvCur > 0.0D)
                return ((Invoice)owner).poToInvCur;
            invCurrency = owner.getString("currencycode");
        } else
        {
            // When the owner is not an invoice, the invoice is fetched by invoicenum to read its
            // currency.
            invCurrency = getMboSet("$invoice", "INVOICE", "invoicenum = :invoicenum").getMbo(0).getString("currencycode");
        }
        CurrencyService currencyservice = (CurrencyService)MXServer.getMXServer().lookup("CURRENCY");
        String poNum = getString("ponum");
        MboRemote po = getMboSet("PO").getMbo(0);
        // If no PO exists behind ponum, POMissing is thrown with the PO number.
        if(po == null)
        {
            Object params[] = {
                poNum
            };
            throw new MXApplicationException("invoice", "POMissing", params);
        }
        String poCurrency = po.getString("currencycode");
        // Equal currency codes, compared ignoring case, give 1. Otherwise the PO-to-invoice rate
        // is looked up as of the server date; for example, a EUR PO on a USD invoice uses the EUR
        // to USD rate. Any lookup failure becomes ExchangeRateNotFound.
        if(!poCurrency.equalsIgnoreCase(invCurrency))
            try
            {
                poToInvCur = currencyservice.getCurrencyExchangeRate(getUserInfo(), poCurrency, invCurrency, MXServer.getMXServer().getDate(), true, true);
            }
            catch(Exception exception)
            {
                throw new MXApplicationException("invoice", "ExchangeRateNotFound");
            }
        else
            poToInvCur = 1.0D;
        return poToInvCur;
    }

    private void recalculateAndSetTotalTaxWhenDelete()
            throws MXException, RemoteException
    {
        // Moves header totals totaltax1 to totaltax5 by this line's tax1 to tax5. The amount is
        // subtracted when the line is marked for deletion and added on undelete. For example,
        // totaltax1 50 and tax1 8 give 42 on delete.
        Invoice invoice = (Invoice)getOwner();
        // Invoice.NOOPSYSCODE is posted for the duration of the header sets and removed in
        // finally, so it is cleared even if a set throws.
        MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
        try
        {
            // A tax total whose syscode bit is set is left alone. Bits 4, 8, 16, 32 and 64 guard
            // taxes 1 to 5 in turn.
            if(!invoice.isSyscodeSet(4L))
            {
                double total = 0.0D;
                if(toBeDeleted())
                    total = MXMath.subtract(invoice.getDouble("totaltax1"), getDouble("tax1"));
                else
                    total = MXMath.add(invoice.getDouble("totaltax1"), getDouble("tax1"));
                invoice.setValue("totaltax1", total, NOACCESSCHECK);
            }
            if(!invoice.isSyscodeSet(8L))
            {
                double total = 0.0D;
                if(toBeDeleted())
                    total = MXMath.subtract(invoice.getDouble("totaltax2"), getDouble("tax2"));
                else
                    total = MXMath.add(invoice.getDouble("totaltax2"), getDouble("tax2"));
                invoice.setValue("totaltax2", total, NOACCESSCHECK);
            }
            if(!invoice.isSyscodeSet(16L))
            {
                double total = 0.0D;
                if(toBeDeleted())
                    total = MXMath.subtract(invoice.getDouble("totaltax3"), getDouble("tax3"));
                else
                    total = MXMath.add(invoice.getDouble("totaltax3"), getDouble("tax3"));
                invoice.setValue("totaltax3", total, NOACCESSCHECK);
            }
            if(!invoice.isSyscodeSet(32L))
            {
                double total = 0.0D;
                if(toBeDeleted())
                    total = MXMath.subtract(invoice.getDouble("totaltax4"), getDouble("tax4"));
                else
                    total = MXMath.add(invoice.getDouble("totaltax4"), getDouble("tax4"));
                invoice.setValue("totaltax4", total, NOACCESSCHECK);
            }
            if(!invoice.isSyscodeSet(64L))
            {
                double total = 0.0D;
                if(toBeDeleted())
                    total = MXMath.subtract(invoice.getDouble("totaltax5"), getDouble("tax5"));
                else
                    total = MXMath.add(invoice.getDouble("totaltax5"), getDouble("tax5"));
                invoice.setValue("totaltax5", total, NOACCESSCHECK);
            }
        }
        finally
        {
            MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
        }
    }

    /**
     * Same subtract-or-add rule for the pre-tax total. Syscode bit 2 on the header keeps it; the
     * line total follows the lines either way.
     * Example: preTaxTotal 1000 and linecost 200 give 800 on delete.
     */
    public void recalculatePreTaxTotalWhenDelete()
            throws MXException, RemoteException
    {
        Invoice invoice = (Invoice)getOwner();
        if(!invoice.isSyscodeSet(2L))
        {
            double preTaxTotal = 0.0D;
            // The direction depends on toBeDeleted(), so callers must run this after super.delete
            // or super.undelete has changed that state.
            if(toBeDeleted())
                preTaxTotal = invoice.getDouble("preTaxTotal") - getDouble("linecost");
            else
                preTaxTotal = invoice.getDouble("preTaxTotal") + getDouble("linecost");
            // The flag is posted only around the three header sets and removed in finally, even
            // when one of them throws.
            MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
            try
            {
                // linetotal, preTaxTotal and its UI copy are kept equal; linetotal first, as preTaxTotal takes the variance from it.
                invoice.setValue("linetotal", preTaxTotal, NOACCESSCHECK);
                invoice.setValue("preTaxTotal", preTaxTotal, NOACCESSCHECK);
                invoice.setValue("preTaxTotalforui", preTaxTotal, 11L);
            }
            finally
            {
                MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
            }
        }
        else
        {
            // Under a typed pretax total, as in FldInvoiceLineLineCost.
            invoice.setValue("linetotal", invoice.getDouble("linetotal") + (toBeDeleted() ? -getDouble("linecost") : getDouble("linecost")), NOACCESSCHECK);
        }
    }

    public void appValidate()
            throws MXException, RemoteException
    {
        MboSetRemote costSet = getMboSet("INVOICECOST");
        // A line must have at least one cost line counted with flag 8, or NoInvoiceCost is thrown
        // before any other check runs.
        if(costSet.count(8) == 0)
            throw new MXApplicationException("invoice", "NoInvoiceCost");
        validateInvoiceCost();
    }

    private void validateInvoiceCost()
            throws MXException, RemoteException
    {
        InvoiceCostSetRemote costSet = (InvoiceCostSetRemote)getMboSet("INVOICECOST");
        // The cost set validates its own rows first. The PO line rule and the proration rule
        // follow.
        costSet.validateInvoiceCost();
        if(!isNull("polinenum"))
        {
            MboRemote poLine = getMboSet("POLINE").getMbo(0);
            // A polinenum that finds no PO line throws POLineMissing with the invoice and line
            // numbers.
            if(poLine == null)
            {
                Object params[] = {
                    getString("invoicenum"), getString("invoicelinenum")
                };
                throw new MXApplicationException("invoice", "POLineMissing", params);
            }
            // A PO line that is not direct issue allows exactly one cost line counted with flag
            // 16. Splitting such a line over two cost lines throws CanOnlyDistributeDirectIssue.
            if(!poLine.getBoolean("issue") && costSet.count(16) != 1)
                throw new MXApplicationException("invoice", "CanOnlyDistributeDirectIssue");
        }
        checkForServiceProrating();
    }

    private void validateInvoiceMatch()
            throws MXException, RemoteException
    {
        // Checks that everything matched against this PO line, across all invoices, does not
        // exceed what has been received. Lines without a PO line are not checked.
        if(!isNull("polinenum"))
        {
            MboSetRemote matchSet = getMboSet("INVOICEMATCH");
            boolean noQuantity = isNull("invoiceqty");
            String status = getOwner().getString("status");
            String internalStatus = getTranslator().toInternalString("IVSTATUS", status);
            // Unless the invoice is approved or cancelled, this line's match quantities must add
            // up to invoiceqty. For example, matches of 3 and 4 against invoiceqty 8 throw
            // InvoiceMatchInvalid.
            if(!matchSet.isEmpty() && !internalStatus.equalsIgnoreCase("APPR") && !internalStatus.equalsIgnoreCase("CANCEL") && matchSet.sum("quantity") != getDouble("invoiceqty"))
                throw new MXApplicationException("invoice", "InvoiceMatchInvalid");
            MboSetRemote matchedLines = null;
            int qtyCount = 0;
            boolean lineMatched = false;
            // Match rows for the same PO line are chosen by sign. A null invoiceqty (by cost)
            // takes zero-quantity rows, a credit invoice takes negative rows, and any other
            // invoice takes positive rows.
            if(noQuantity)
                matchedLines = getMboSet("$allmatchedlines1", "invoicematch", "ponum = :ponum and polinenum = :polinenum and quantity =0");
            else
            if(((Invoice)getOwner()).isCreditInvoice())
                matchedLines = getMboSet("$allmatchedlines2", "invoicematch", "ponum = :ponum and polinenum = :polinenum and quantity<0");
            else
                matchedLines = getMboSet("$allmatchedlines3", "invoicematch", "ponum = :ponum and polinenum = :polinenum and quantity>0");
            MboRemote matched = null;
            double matchedQty = 0.0D;
            double matchedCost = 0.0D;
            int costCount = 0;
            if(noQuantity)
            {
                // By cost: each match's linecost is rounded to this line's linecost scale and
                // added up. lineMatched records whether a row for this PO and PO line was seen.
                for(; (matched = matchedLines.getMbo(costCount)) != null; costCount++)
                {
                    double lineCost = matched.getDouble("linecost");
                    matchedCost += RoundToScale.round(getMboValue("linecost"), lineCost);
                    if(matched.getString("polinenum").equalsIgnoreCase(getString("polinenum")) && matched.getString("ponum").equalsIgnoreCase(getString("ponum")))
                        lineMatched = true;
                }

                // If rows exist but none belongs to this PO line, this line's own linecost is
                // added to the total.
                if(!lineMatched && costCount != 0)
                    matchedCost += getDouble("linecost");
            } else
            {
                // By quantity: each match quantity is multiplied by this line's conversion and
                // rounded to invoiceqty's scale. For example, quantity 5 at conversion 12 adds 60.
                for(; (matched = matchedLines.getMbo(qtyCount)) != null; qtyCount++)
                {
                    double qty = MXMath.multiply(matched.getDouble("quantity"), getDouble("conversion"));
                    matchedQty += RoundToScale.round(getMboValue("invoiceqty"), qty);
                    if(matched.getString("polinenum").equalsIgnoreCase(getString("polinenum")) && matched.getString("ponum").equalsIgnoreCase(getString("ponum")))
                        lineMatched = true;
                }

                // This line's own quantity times conversion is added only when rows exist and none
                // of them belongs to this PO line.
                if(!lineMatched && qtyCount != 0)
                    matchedQty += getDouble("invoiceQty") * getDouble("conversion");
            }
            MboSetRemote receiptLines = null;
            // Receipts come from SERVRECTRANS or MATRECTRANS depending on isService. Only rows
            // with a null belongsto are summed.
            if(isService())
                receiptLines = getMboSet("$allreceiptlines", "SERVRECTRANS", "ponum = :ponum and polinenum = :polinenum and belongsto is null");
            else
                receiptLines = getMboSet("$allreceiptlines", "MATRECTRANS", "ponum = :ponum and polinenum = :polinenum and belongsto is null");
            double receivedQty = 0.0D;
            double receivedCost = 0.0D;
            int receiptIndex = 0;
            if(noQuantity)
            {
                MboRemote receipt;
                // A credit or negative-cost line totals the magnitude of negative receipts, and
                // any other line totals only positive receipts. For example, costs 10, -2 and 5
                // give 15 for a normal line and 2 for a credit.
                for(; (receipt = receiptLines.getMbo(receiptIndex)) != null; receiptIndex++)
                    if(((Invoice)getOwner()).isCreditInvoice() || getDouble("linecost") < 0.0D)
                    {
                        if(receipt.getDouble("linecost") < 0.0D)
                            receivedCost -= receipt.getDouble("linecost");
                    } else
                    if(receipt.getDouble("linecost") > 0.0D)
                        receivedCost += receipt.getDouble("linecost");

            } else
            {
                MboRemote receipt;
                for(; (receipt = receiptLines.getMbo(receiptIndex)) != null; receiptIndex++)
                    if(((Invoice)getOwner()).isCreditInvoice() || getDouble("linecost") < 0.0D)
                    {
                        if(receipt.getDouble("quantity") < 0.0D)
                            receivedQty -= receipt.getDouble("quantity");
                    } else
                    if(receipt.getDouble("quantity") > 0.0D)
                        receivedQty += receipt.getDouble("quantity");

            }
            if(noQuantity)
            {
                // The comparison uses magnitudes. Matched 16 against received 15 throws
                // InvoiceMatchExceedsReceipt with the PO and PO line numbers.
                if(Math.abs(matchedCost) > Math.abs(receivedCost))
                {
                    Object params[] = {
                        getString("ponum"), getString("polinenum")
                    };
                    throw new MXApplicationException("invoice", "InvoiceMatchExceedsReceipt", params);
                }
            } else
            if(Math.abs(matchedQty) > Math.abs(receivedQty))
            {
                Object params[] = {
                    getString("ponum"), getString("polinenum")
                };
                throw new MXApplicationException("invoice", "InvoiceMatchExceedsReceipt", params);
            }
            receiptLines.close();
        }
    }

    public void copyPOLine()
            throws MXException, RemoteException
    {
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        String attributes[] = {
            "itemnum", "description", "schargecode", "conversion", "orderunit", "unitcost", "receiptreqd", "tax1code", "tax2code", "tax3code", "tax4code",
            "tax5code", "service", "loadedcost", "proratecost", "prorateservice", "agreementponum", "agreementpotype", "plin1", "plin2", "plin3", "plin6",
            "plin7", "plin8", "plin9"
        };
        // values[] lines up with attributes[] by index. Adding or reordering a name shifts every
        // index read below it.
        MboValueData values[] = poLine.getMboValueData(attributes);
        // If the rate lookup fails, the rate stays 1 and unit cost is copied unconverted instead
        // of the copy being aborted.
        double poToInvCur = 1.0D;
        try
        {
            poToInvCur = getPOToInvCur();
        }
        catch(MXException mxexception) { }
        setValue("itemnum", values[0].getData(), NOACCESSCHECK);
        setValue("description", values[1].getData(), NOACCESSCHECK);
        setValue("description_longdescription", poLine.getString("description_longdescription"), NOACCESSCHECK);
        setValue("schargecode", values[2].getData(), NOACCESSCHECK);
        setValue("conversion", values[3].getData(), 11L);
        setValue("invoiceunit", values[4].getData(), 11L);
        // A by-cost service PO line gives no unit cost. Any other line gets the PO unit cost times
        // the rate; for example, 20 at rate 1.1 gives 22.
        if(!isPOLineByCost())
            setValue("unitcost", poLine.getDouble(attributes[5]) * poToInvCur, 11L);
        setValue("receiptreqd", values[6].getData(), 11L);
        setValue("tax1code", values[7].getData(), NOACCESSCHECK);
        setValue("tax2code", values[8].getData(), NOACCESSCHECK);
        setValue("tax3code", values[9].getData(), NOACCESSCHECK);
        setValue("tax4code", values[10].getData(), NOACCESSCHECK);
        setValue("tax5code", values[11].getData(), NOACCESSCHECK);
        setValue("service", values[12].getData(), NOACCESSCHECK);
        setValue("prorateservice", values[15].getData(), NOACCESSCHECK);
        setValue("agreementponum", values[16].getData(), NOACCESSCHECK);
        setValue("agreementpotype", values[17].getData(), NOACCESSCHECK);
        setValue("invoicelin1", values[18].getData(), NOACCESSCHECK);
        setValue("invoicelin2", values[19].getData(), NOACCESSCHECK);
        setValue("invoicelin3", values[20].getData(), NOACCESSCHECK);
        setValue("invoicelin6", values[21].getData(), NOACCESSCHECK);
        setValue("invoicelin7", values[22].getData(), NOACCESSCHECK);
        setValue("invoicelin8", values[23].getData(), NOACCESSCHECK);
        setValue("invoicelin9", values[24].getData(), NOACCESSCHECK);
        // The flag is posted only while quantity or cost is set, and removed in finally.
        MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
        try
        {
            // Quantity lines take the PO line's uninvoiced quantity, with flag 16 on invoiceqty
            // just for that set. By-cost lines clear the quantity and take the uninvoiced cost as
            // linecost.
            if(!isPOLineByCost())
            {
                setFieldFlag("invoiceqty", 16L, true);
                setValue("invoiceqty", getUnInvoicedPOLineQty(), NOACCESSCHECK);
                setFieldFlag("invoiceqty", 16L, false);
            } else
            {
                setValueNull("invoiceqty", NOACCESSCHECK);
                setValue("linecost", getUnInvoicedPOLineCost(), NOACCESSCHECK);
            }
        }
        finally
        {
            MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
        }
    }

    public void clearPOLine()
            throws MXException, RemoteException
    {
        // Resets every PO-derived field to the values add gives a new line: conversion 1, linecost
        // and loadedcost 0, service true, no receipt required, and null unit cost and quantity.
        // The flag is removed in finally.
        MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
        try
        {
            setValueNull("itemnum", NOACCESSCHECK);
            setValueNull("description", NOACCESSCHECK);
            setValueNull("schargecode", NOACCESSCHECK);
            setValueNull("invoiceunit", 11L);
            setValueNull("tax1code", 11L);
            setValueNull("tax2code", 11L);
            setValueNull("tax3code", 11L);
            setValueNull("tax4code", 11L);
            setValueNull("tax5code", 11L);
            setValueNull("proratecost", NOACCESSCHECK);
            setValueNull("agreementponum", 11L);
            setValueNull("agreementpotype", 11L);
            setValueNull("invoicelin1", 11L);
            setValueNull("invoicelin2", 11L);
            setValueNull("invoicelin3", 11L);
            setValueNull("invoicelin4", 11L);
            setValueNull("invoicelin5", 11L);
            setValueNull("invoicelin6", 11L);
            setValueNull("invoicelin7", 11L);
            setValueNull("invoicelin8", 11L);
            setValueNull("invoicelin9", 11L);
            setValue("conversion", 1.0D, 11L);
            setValue("linecost", 0.0D, NOACCESSCHECK);
            setValue("loadedcost", 0.0D, 11L);
            setValue("prorateservice", false, 11L);
            setValue("receiptreqd", false, 11L);
            setValue("service", true, 11L);
            setValueNull("unitcost", NOACCESSCHECK);
            setValueNull("invoiceqty", NOACCESSCHECK);
        }
        finally
        {
            MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
        }
    }

    public void validateCurrency(String currencyCode)
            throws MXException, RemoteException
    {
        // A line without a PO needs no rates and returns at once.
        if(isNull("ponum"))
            return;
        UserInfo userinfo = getUserInfo();
        CurrencyService currencyservice = (CurrencyService)MXServer.getMXServer().lookup("CURRENCY");
        MboRemote po = getMboSet("PO").getMbo(0);
        // A ponum with no PO behind it throws POMissing with that number.
        if(po == null)
        {
            Object params[] = {
                getString("ponum")
            };
            throw new MXApplicationException("invoice", "POMissing", params);
        }
        String poCurrency = po.getString("currencycode");
        // Sets poToInvCur from the PO currency to the given code, or 1 when they are equal
        // ignoring case. A failed lookup throws ExchangeRateNotFound.
        if(!poCurrency.equalsIgnoreCase(currencyCode))
            try
            {
                poToInvCur = currencyservice.getCurrencyExchangeRate(userinfo, poCurrency, currencyCode, MXServer.getMXServer().getDate(), true);
            }
            catch(Exception exception)
            {
                throw new MXApplicationException("invoice", "ExchangeRateNotFound");
            }
        else
            poToInvCur = 1.0D;
        // When the PO is not in base currency 1, both base rates are looked up. A missing base-2
        // rate is ignored and leaves poToBase2Cur as it was, while a missing base-1 rate throws
        // ExchangeRateNotFound.
        if(!poCurrency.equalsIgnoreCase(currencyservice.getBaseCurrency1(userinfo)))
            try
            {
                poToBase1Cur = currencyservice.getCurrencyExchangeRate(userinfo, poCurrency, currencyservice.getBaseCurrency1(userinfo), MXServer.getMXServer().getDate(), true);
                try
                {
                    poToBase2Cur = currencyservice.getCurrencyExchangeRate(userinfo, poCurrency, currencyservice.getBaseCurrency2(userinfo), MXServer.getMXServer().getDate(), true);
                }
                catch(Exception exception1) { }
            }
            catch(Exception exception2)
            {
                throw new MXApplicationException("invoice", "ExchangeRateNotFound");
            }
        else
            poToBase1Cur = 1.0D;
    }

    public void validateInvoiceMatchForApproval()
            throws MXException, RemoteException
    {
        MXServer.out.println("invoice", "InvoiceLine::validateInvoiceMatchForApproval()");
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // A line without a PO line has nothing to match. Otherwise matching is forced through
        // invoiceMatch, and the receipt-limit check runs unless IVMATCH integration rules apply to
        // the invoice's owner system.
        if(poLine == null)
            return;
        matchForApproval = true;
        invoiceMatch();
        IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
        if(!integration.useIntegrationRules("THISMX", getOwner().getString("ownersysid"), "IVMATCH", getUserInfo()))
            validateInvoiceMatch();
    }

    public void checkForServiceProrating()
            throws MXException, RemoteException
    {
        // Only a prorated line with a non-null, non-zero prorate cost is checked further.
        if(isNull("prorated"))
            return;
        if(!getBoolean("prorated"))
            return;
        if(isNull("proratecost"))
            return;
        if(getDouble("proratecost") == 0.0D)
            return;
        int lineNum = getInt("invoicelinenum");
        String lineNumStr = (new StringBuffer()).append("").append(lineNum).toString();
        MboSetRemote costSet = getMboSet("INVOICECOST");
        // Zero or one cost line passes. A second cost line throws MultiCostsForProrate with the
        // line number.
        if(costSet.getMbo(0) == null)
            return;
        if(costSet.getMbo(1) == null)
        {
            return;
        } else
        {
            Object params[] = {
                lineNumStr
            };
            throw new MXApplicationException("invoice", "MultiCostsForProrate", params);
        }
    }

    public void checkForPOLineTolerance(Double upperPct, Double lowerPct, Double upperAmt, Double lowerAmt)
            throws MXException, RemoteException
    {
        double upperPctValue = 0.0D;
        double lowerPctValue = 0.0D;
        double upperAmtValue = 0.0D;
        double lowerAmtValue = 0.0D;
        // A null limit is skipped entirely. A limit that is present but 0 is still enforced.
        if(upperPct != null)
            upperPctValue = upperPct.doubleValue();
        if(lowerPct != null)
            lowerPctValue = lowerPct.doubleValue();
        if(upperAmt != null)
            upperAmtValue = upperAmt.doubleValue();
        if(lowerAmt != null)
            lowerAmtValue = lowerAmt.doubleValue();
        MboRemote po = getMboSet("PO").getMbo(0);
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // Without both a PO and a PO line there is nothing to compare, so the check passes.
        if(po == null || poLine == null)
            return;
        boolean payOnReceipt = po.getBoolean("payonreceipt");
        String currencyCode = getOwner().getString("currencycode");
        double poRate = 1.0D;
        double invRate = 1.0D;
        // A buy-ahead PO in the invoice currency uses the PO's fixed exchange rate on both sides,
        // or 1 when null, so no rate difference enters the test.
        if(po.getBoolean("buyahead") && po.getString("currencycode").equalsIgnoreCase(getOwner().getString("currencycode")))
        {
            if(po.isNull("exchangerate"))
                poRate = 1.0D;
            else
                poRate = po.getDouble("exchangerate");
            invRate = poRate;
        } else
        {
            // Otherwise the PO side takes this line's base-1 rate, then the invoice's, then 1. The
            // invoice side takes the invoice's invoice-to-base-1 rate, or 1.
            if(poToBase1Cur != 0.0D)
                poRate = poToBase1Cur;
            else
            if(((Invoice)getOwner()).poToBase1Cur != 0.0D)
                poRate = ((Invoice)getOwner()).poToBase1Cur;
            else
                poRate = 1.0D;
            if(((Invoice)getOwner()).invToBase1Cur != 0.0D)
                invRate = ((Invoice)getOwner()).invToBase1Cur;
            else
                invRate = 1.0D;
        }
        // Both amounts are in base currency. lineDiff is how far the invoiced amount exceeds the
        // PO value; for example, PO 100 and invoice 110, both at rate 1, give 10.
        double poLineTotal = calculatePOLineTotal(poLine, poRate, invRate, byCost((POLineRemote)poLine), payOnReceipt);
        double lineDiff = calculateInvoiceLineDiff(poLine, poLineTotal, poRate, invRate, byCost((POLineRemote)poLine), payOnReceipt);
        // Amount limits test the signed difference. An upper limit of 5 rejects a difference of 10
        // with ExceedPOTolerance, and a lower limit of -5 rejects -8 with LessThanPOTolerance.
        if(upperAmt != null && lineDiff > upperAmtValue)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum"), new Double(lineDiff), new Double(upperAmtValue), currencyCode
            };
            throw new MXApplicationException("invoice", "ExceedPOTolerance", params);
        }
        if(lowerAmt != null && lineDiff < lowerAmtValue)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum"), new Double(lineDiff), new Double(lowerAmtValue), currencyCode
            };
            throw new MXApplicationException("invoice", "LessThanPOTolerance", params);
        }
        // The PO total is made positive before the percent tests, so credit totals still give a
        // limit with the expected sign.
        if(poLineTotal < 0.0D)
            poLineTotal *= -1D;
        // Percent limits are fractions applied to the total. For example, upperPct 0.1 on a total
        // of 500 allows up to 50 over.
        if(upperPct != null && lineDiff > poLineTotal * upperPctValue)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum"), new Double(lineDiff), new Double(poLineTotal * upperPctValue), currencyCode
            };
            throw new MXApplicationException("invoice", "ExceedPOTolerance", params);
        }
        if(lowerPct != null && lineDiff < poLineTotal * lowerPctValue)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum"), new Double(lineDiff), new Double(poLineTotal * lowerPctValue), currencyCode
            };
            throw new MXApplicationException("invoice", "LessThanPOTolerance", params);
        } else
        {
            return;
        }
    }

    private double calculatePOLineTotal(MboRemote poLine, double poRate, double invRate, boolean isByCost, boolean payOnReceipt)
            throws MXException, RemoteException
    {
        // By cost: the PO line cost in base minus what approved or paid invoices for this PO line
        // already charged, each at its own invoice exchange rate. Pay-on-receipt credits count as
        // positive. For example, PO 1000 with two approved 300 lines at rate 1 leaves 400.
        if(isByCost)
        {
            MboSetRemote invoiceLines = null;
            invoiceLines = getMboSet("$allInvoiceForPOPOLine", "invoiceline", "ponum = :ponum and polinenum = :polinenum");
            double invoicedTotal = 0;
            int index = 0;
            MboRemote line;
            for(; (line = invoiceLines.getMbo(index)) != null; index++)
            {
                MboRemote invoice = line.getMboSet("INVOICE").getMbo(0);
                String docType = getTranslator().toInternalString("INVTYPE", invoice.getString("documenttype"));
                String status = getTranslator().toInternalString("IVSTATUS", invoice.getString("status"));
                double exchangeRate = invoice.getDouble("exchangerate");
                if(status != null && (status.equalsIgnoreCase("APPR") || status.equalsIgnoreCase("PAID")))
                    if(payOnReceipt && docType.equalsIgnoreCase("CREDIT"))
                        invoicedTotal = invoicedTotal + Math.abs(line.getDouble("linecost")) * exchangeRate;
                    else
                        invoicedTotal = invoicedTotal + line.getDouble("linecost") * exchangeRate;
            }

            return poLine.getDouble("linecost") * poRate - invoicedTotal;
        }
        // By quantity: PO unit cost times invoice quantity times the rate, scaled by this line's
        // conversion over the PO line's. For example, unitcost 5, quantity 10, rate 1 and both
        // conversions 1 give 50. Pay-on-receipt credits use the absolute quantity.
        String docType = getTranslator().toInternalString("INVTYPE", getOwner().getString("documenttype"));
        double qty = 0.0D;
        if(payOnReceipt && docType.equalsIgnoreCase("CREDIT"))
            qty = Math.abs(getDouble("invoiceqty"));
        else
            qty = getDouble("invoiceqty");
        return poLine.getDouble("unitcost") * qty * poRate * getDouble("conversion") / poLine.getDouble("conversion");
    }

    private double calculateInvoiceLineDiff(MboRemote poLine, double poLineTotal, double poRate, double invRate, boolean isByCost, boolean payOnReceipt)
            throws MXException, RemoteException
    {
        if(isByCost)
        {
            // The first by-cost check for a PO line covers every line in this set that shares it.
            // Lines already flagged return 0, so the shared overrun is reported only once.
            if(poToleranceCalculated)
                return 0.0D;
            double total = 0.0D;
            String poNum = getString("ponum");
            String poLineNum = getString("polinenum");
            int index = 0;
            MboRemote line;
            // Sums linecost over all lines in this set for the same PO and PO line and flags each
            // of them. Pay-on-receipt credits are added as positive amounts.
            while((line = getThisMboSet().getMbo(index)) != null) 
            {
                index++;
                MboRemote invoice = line.getMboSet("INVOICE").getMbo(0);
                String docType = getTranslator().toInternalString("INVTYPE", invoice.getString("documenttype"));
                if(line.getString("ponum").equalsIgnoreCase(poNum) && line.getString("polinenum").equalsIgnoreCase(poLineNum))
                {
                    if(payOnReceipt && docType.equalsIgnoreCase("CREDIT"))
                    {
                        ((InvoiceLine)line).poToleranceCalculated = true;
                        total += Math.abs(line.getDouble("linecost"));
                    } else
                    {
                        ((InvoiceLine)line).poToleranceCalculated = true;
                        total += line.getDouble("linecost");
                    }
                }
            }
            // The summed lines, converted with invRate, minus the remaining PO total. For example,
            // lines of 250 and 200 against 400 remaining give 50.
            return total * invRate - poLineTotal;
        }
        String docType = getTranslator().toInternalString("INVTYPE", getOwner().getString("documenttype"));
        double lineCost = 0.0D;
        if(payOnReceipt && docType.equalsIgnoreCase("CREDIT"))
            lineCost = Math.abs(getDouble("linecost"));
        else
            lineCost = getDouble("linecost");
        // By quantity, only this line's cost is compared, made absolute for a pay-on-receipt
        // credit.
        return lineCost * invRate - poLineTotal;
    }

    private boolean byCost(POLineRemote poline)
            throws MXException, RemoteException
    {
        // A service line with a null or zero invoice quantity counts as by cost. A material line
        // never does.
        if(!getBoolean("service"))
            return false;
        return isNull("invoiceqty") || getDouble("invoiceqty") == 0.0D;
    }

    public MboRemote createDefaultServiceReceipt()
            throws MXException, RemoteException
    {
        // Builds the receipt in this line's own SERVRECTRANS relation instead of the owner's.
        return createDefaultReceipt(getMboSet("SERVRECTRANS"));
    }

    public MboRemote createDefaultMaterialReceipt()
            throws MXException, RemoteException
    {
        // Builds the receipt in this line's own MATRECTRANS relation instead of the owner's.
        return createDefaultReceipt(getMboSet("MATRECTRANS"));
    }

    public MboRemote createDefaultReceipt()
            throws MXException, RemoteException
    {
        // Passing null lets the main overload pick the owner's receipt set by isService.
        return createDefaultReceipt(((MboSetRemote) (null)));
    }

    public MboRemote createDefaultReceipt(MboSetRemote receiptSet)
            throws MXException, RemoteException
    {
        MboSetRemote set = null;
        if(receiptSet == null)
            set = getReceiptSet();
        else
            set = receiptSet;
        // The new receipt is tagged with the invoice issue type and COSTINFO before the PO fields
        // are set.
        MboRemote receipt = set.add();
        receipt.setValue("issuetype", "!INVOICE!", NOACCESSCHECK);
        receipt.setValue("COSTINFO", true);
        // For an invoice owner, the PO reference comes from the header's PO when one is set.
        // Otherwise it comes from a shared PO set found by this line's ponum and siteid, which is
        // also recorded in the invoice's PO hash.
        if(getOwner() instanceof InvoiceRemote)
            if(!getOwner().isNull("ponum"))
            {
                ((ReceiptMbo)receipt).setPOReference((PORemote)getOwner().getMboSet("PO").getMbo(0));
            } else
            if(!isNull("ponum"))
            {
                SqlFormat sqlformat = new SqlFormat(this, "ponum = :ponum and siteid = :siteid");
                PORemote po = (PORemote)((MboSet)getThisMboSet()).getSharedMboSet("PO", sqlformat.format()).getMbo(0);
                ((ReceiptMbo)receipt).setPOReference(po);
                ((Invoice)getOwner()).setPOHash(po);
            }
        receiptReference = receipt;
        // ponum is set with PO.NOCHECKPOCLOSE posted, and polinenum with
        // MatRecTrans.NOINVBALANCECHECK posted. Each flag is removed in its own finally.
        MXServer.getBulletinBoard().post("PO.NOCHECKPOCLOSE");
        try
        {
            receipt.setValue("ponum", getString("ponum"), NOACCESSCHECK);
        }
        finally
        {
            MXServer.getBulletinBoard().remove("PO.NOCHECKPOCLOSE");
        }
        MXServer.getBulletinBoard().post("MatRecTrans.NOINVBALANCECHECK");
        try
        {
            receipt.setValue("polinenum", getString("polinenum"), NOACCESSCHECK);
        }
        finally
        {
            MXServer.getBulletinBoard().remove("MatRecTrans.NOINVBALANCECHECK");
        }
        receipt.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
        receipt.setValue("description", getString("description"), NOACCESSCHECK);
        receipt.setValue("enterby", getString("enterby"), NOACCESSCHECK);
        receipt.setValue("tax1code", getString("tax1code"), NOACCESSCHECK);
        receipt.setValue("tax2code", getString("tax2code"), NOACCESSCHECK);
        receipt.setValue("tax3code", getString("tax3code"), NOACCESSCHECK);
        receipt.setValue("tax4code", getString("tax4code"), NOACCESSCHECK);
        receipt.setValue("tax5code", getString("tax5code"), NOACCESSCHECK);
        // Material receipts also take the item, received unit and conversion. Service receipts
        // take the entry date instead.
        if(receipt instanceof MatRecTransRemote)
        {
            receipt.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
            receipt.setValue("receivedunit", getString("invoiceunit"), NOACCESSCHECK);
            receipt.setValue("conversion", getString("conversion"), NOACCESSCHECK);
        } else
        {
            receipt.setValue("enterdate", getString("enterdate"), 11L);
        }
        // Currency, both exchange rates and the financial period come from the header, so the
        // receipt is valued at the invoice's rates.
        receipt.setValue("currencycode", getOwner().getString("currencycode"), NOACCESSCHECK);
        receipt.setValue("exchangerate", getExchangeRateForReceipt(), NOACCESSCHECK);
        receipt.setValue("exchangerate2", getExchangeRate2ForReceipt(), NOACCESSCHECK);
        receipt.setValue("financialperiod", getOwner().getString("financialperiod"), 11L);
        // A receipt that has picked up a work order number is given the invoice's work-order
        // object for it.
        if(!receipt.getString("wonum").equals(""))
        {
            MboRemote woReference = ((Invoice)getOwner()).getWOReference(receipt.getString("wonum"));
            ((ReceiptMboRemote)receipt).setWOReference(woReference);
        }
        return receipt;
    }

    private double getExchangeRateForReceipt()
            throws MXException, RemoteException
    {
        return ((Invoice)getOwner()).getDouble("exchangerate");
    }

    private double getExchangeRate2ForReceipt()
            throws MXException, RemoteException
    {
        return ((Invoice)getOwner()).getDouble("exchangerate2");
    }

    private MboSetRemote getReceiptSet()
            throws MXException, RemoteException
    {
        // Null service counts as material here, so the owner's MATRECTRANS set is used.
        if(!isService())
            return getOwner().getMboSet("MATRECTRANS");
        else
            return getOwner().getMboSet("SERVRECTRANS");
    }

    public InvoiceMatchSetRemote getInvoiceMatchSet()
            throws MXException, RemoteException
    {
        return (InvoiceMatchSetRemote)getMboSet("INVOICEMATCH");
    }

    private boolean isService()
            throws MXException, RemoteException
    {
        // Null service counts as not a service. getIssue, by contrast, reads service with
        // getBoolean and no null test.
        return !isNull("service") && getBoolean("service");
    }

    public void createReceipts()
            throws MXException, RemoteException
    {
        MXServer.out.println("invoice", "InvoiceLine::createReceipts()");
        IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
        // A non-PO line whose IVRC integration rules apply makes no receipts.
        if(isNull("polinenum") && integration.useIntegrationRules("THISMX", getOwner().getString("ownersysid"), "IVRC", getUserInfo()))
            return;
        MboSetRemote costSet = getMboSet("INVOICECOST");
        // Without a PO line, each cost line creates a service receipt that is approved and linked
        // by a match row. When loadedcost is 0, the receipt carries the prorate cost in base and
        // is marked prorated.
        if(isNull("polinenum"))
        {
            InvoiceCostRemote cost;
            for(int index = 0; (cost = (InvoiceCostRemote)costSet.getMbo(index)) != null;)
            {
                index++;
                MboRemote receipt = cost.createReceipt();
                if(getDouble("loadedcost") == 0.0D)
                {
                    receipt.setValue("proratecost", getDouble("proratecost") * getOwner().getDouble("exchangerate"), 11L);
                    receipt.setValue("loadedcost", 0, 11L);
                    receipt.setValue("prorated", true, 11L);
                }
                cost.writeToInvoiceMatch(receipt);
                ((ServRecTransRemote)receipt).approve(MXServer.getMXServer().getDate(), false);
            }

            return;
        }
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // With a PO line there are three cases. A line distributed on the invoice but not on the
        // PO reposts through createCostDistTrans. A material line with prorate cost and no
        // variance or tax difference makes a prorate receipt on the first cost line. A service
        // line with prorate cost whose PO line needs receipts reverses and receives again.
        if(getBoolean("isdistributed") && !poLine.getBoolean("isdistributed"))
        {
            createCostDistTrans();
        } else
        if(!isService() && getDouble("proratecost") != 0.0D && totalVar == 0.0D && taxDiffValues[0] == 0.0D)
        {
            ((InvoiceCostRemote)costSet.getMbo(0)).createReceiptForProrate();
        } else
        if(isService() && getDouble("proratecost") != 0.0D && poLine.getBoolean("receiptreqd"))
        {
            // reverse the original receipt, then receive again with the prorated cost
            InvoiceCostRemote cost = (InvoiceCostRemote)costSet.getMbo(0);
            // The reversal is built on the first cost line, so its match row goes with that cost.
            MboRemote reversal = cost.createReceipt();
            // With a quantity, the original receipt amounts scaled to this line via
            // findOrigReceiptSum are negated. For example, an original linecost of 100 becomes
            // -100, with currency cost -100 divided by the invoice rate.
            if(getDouble("invoiceqty") != 0.0D)
            {
                reversal.setValue("quantity", -reversal.getDouble("quantity"), NOACCESSCHECK);
                reversal.setValue("proratecost", 0, 11L);
                reversal.setValue("tax1", MXMath.negate(findOrigReceiptSum("tax1")), 11L);
                reversal.setValue("tax2", MXMath.negate(findOrigReceiptSum("tax2")), 11L);
                reversal.setValue("tax3", MXMath.negate(findOrigReceiptSum("tax3")), 11L);
                reversal.setValue("tax4", MXMath.negate(findOrigReceiptSum("tax4")), 11L);
                reversal.setValue("tax5", MXMath.negate(findOrigReceiptSum("tax5")), 11L);
                reversal.setValue("linecost", -findOrigReceiptSum("linecost"), NOACCESSCHECK);
                reversal.setValue("currencylinecost", -findOrigReceiptSum("linecost") / getOwner().getDouble("exchangerate"), 11L);
                // The reversal's unit cost is the original linecost over the original quantity,
                // both taken from the matched receipts.
                reversal.setValue("unitcost", findOrigReceiptSum("linecost") / findOrigReceiptSum("quantity"), 11L);
                reversal.setValue("currencyunitcost", reversal.getDouble("currencylinecost") / reversal.getDouble("quantity"), 11L);
            } else
            {
                // With no quantity, the new receipt's own taxes and linecost are negated instead.
                reversal.setValue("proratecost", 0, 11L);
                reversal.setValue("tax1", MXMath.negate(reversal.getDouble("tax1")), 11L);
                reversal.setValue("tax2", MXMath.negate(reversal.getDouble("tax2")), 11L);
                reversal.setValue("tax3", MXMath.negate(reversal.getDouble("tax3")), 11L);
                reversal.setValue("tax4", MXMath.negate(reversal.getDouble("tax4")), 11L);
                reversal.setValue("tax5", MXMath.negate(reversal.getDouble("tax5")), 11L);
                reversal.setValue("linecost", -reversal.getDouble("linecost"), NOACCESSCHECK);
                reversal.setValue("currencylinecost", reversal.getDouble("linecost") / getOwner().getDouble("exchangerate"), 11L);
            }
            // Loaded cost is worked out again from the negated cost and taxes with zero prorate,
            // so the reversal loads nothing extra.
            Cost loadedCost = new Cost();
            reversal.setValue("loadedcost", loadedCost.calcLoadedCost(getUserInfo(), reversal.getDouble("linecost"), 0.0D, new double[] {
                                        0.0D, reversal.getDouble("tax1"), reversal.getDouble("tax2"), reversal.getDouble("tax3"), reversal.getDouble("tax4"), reversal.getDouble("tax5")
                                    }, getIssue()), NOACCESSCHECK);
            ((ServRecTransRemote)reversal).approve(MXServer.getMXServer().getDate(), false);
            cost.writeToInvoiceMatch(reversal);
            // The replacement receipt carries the prorate cost in base, proratecost times the
            // invoice rate; for example, 20 at rate 1.5 gives 30.
            MboRemote receipt = ((InvoiceCostRemote)costSet.getMbo(0)).createReceipt();
            receipt.setValue("proratecost", getDouble("proratecost") * getOwner().getDouble("exchangerate"), 11L);
            ((ServRecTransRemote)receipt).approve(MXServer.getMXServer().getDate(), false);
            cost.writeToInvoiceMatch(receipt);
        }
    }

    public double calcProrateCostForReceipt()
            throws MXException, RemoteException
    {
        double prorateCost = 0.0D;
        // Issue lines take the whole prorate cost in base.
        if(getIssue())
        {
            prorateCost = getDouble("proratecost") * getOwner().getDouble("exchangerate");
        } else
        {
            prorateCost = getDouble("proratecost") * getOwner().getDouble("exchangerate");
            // Stock lines keep only the stock share. A ratio other than exactly 1 is turned into 1
            // minus the ratio; for example, 0.6 becomes 0.4, so proratecost 10 at rate 1 gives 4.
            double ratio = getRatioForTransaction();
            if(ratio != 1.0D)
                ratio = 1.0D - ratio;
            prorateCost *= ratio;
        }
        return prorateCost;
    }

    public double getRatioForTransaction()
            throws MXException, RemoteException
    {
        // Issue lines return 1.
        if(getIssue())
            return 1.0D;
        // Stock on hand is compared with invoiceqty times conversion. When stock covers the
        // quantity, or the signs rule out a split, the result is 1.
        double curBal = getCurBalOfInventory();
        double conversion = getDouble("conversion");
        double qty = MXMath.multiply(getDouble("invoiceqty"), conversion);
        if(curBal >= qty)
            return 1.0D;
        if(curBal <= 0.0D && qty > 0.0D)
            return 1.0D;
        // Otherwise it is the share of the quantity beyond stock. For example, stock 4 against 10
        // gives (10 - 4) / 10 = 0.6, which callers turn into 0.4 for the stock part.
        if(curBal >= 0.0D && qty < 0.0D)
            return 1.0D;
        else
            return MXMath.divide(MXMath.subtract(qty, curBal), qty);
    }

    public boolean needProcessVariance()
            throws MXException, RemoteException
    {
        // Only PO lines whose PO line needs receipts need variance processing. A polinenum with no
        // PO line behind it throws POLineMissing.
        if(isNull("polinenum"))
            return false;
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        if(poLine == null)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum")
            };
            throw new MXApplicationException("invoice", "POLineMissing", params);
        }
        if(!poLine.getBoolean("receiptreqd"))
            return false;
        return true;
    }

    public void createReceiptOrTransactionForVariance()
            throws MXException, RemoteException
    {
        // Both totals are recalculated unless IVMATCH integration rules apply. In that case the
        // field values, possibly preset by createTransactionsAfterAppr, are used as they stand.
        curVarTotal = getCurVarTotal();
        priceVarTotal = getPriceVarTotal();
        totalVar = curVarTotal + priceVarTotal;
        boolean updateInventory = false;
        // The UPDATEINVENTORY setting "1" turns on splitting the variance between stock receipts
        // and invoice transactions.
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = true;
        double variance = 0.0D;
        // Issue lines send the whole variance to receipts. Stock lines with inventory updating
        // send only the stock share; for example, 50 with ratio 0.6, turned into 0.4, gives 20.
        // Without updating, the receipt share stays 0.
        if(getIssue())
            variance = totalVar;
        else
        if(updateInventory)
        {
            double ratio = getRatioForTransaction();
            if(ratio != 1.0D)
                ratio = 1.0D - ratio;
            variance = totalVar * ratio;
        }
        // With no variance and no total tax difference there is nothing to post.
        if(totalVar == 0.0D && taxDiffValues[0] == 0.0D)
            return;
        boolean createReceipt = false;
        boolean createTrans = false;
        // Services and issues call for receipts, and stock without inventory updating calls for a
        // transaction only. With updating, stock on hand calls for a receipt, and a shortfall or a
        // negative quantity against empty stock also calls for a transaction.
        if(isService())
            createReceipt = true;
        else
        if(getIssue())
            createReceipt = true;
        else
        if(!updateInventory)
        {
            createTrans = true;
        } else
        {
            double curBal = getCurBalOfInventory();
            if(curBal > 0.0D)
                createReceipt = true;
            if(curBal < getDouble("invoiceqty") * getDouble("conversion"))
                createTrans = true;
            if(curBal <= 0.0D && getDouble("invoiceqty") * getDouble("conversion") < 0.0D)
                createTrans = true;
        }
        MboRemote cost = null;
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // A receipt is dropped for a line distributed on the invoice but not the PO, for a service
        // PO line without receipts, and for a service line with prorate cost.
        if(createReceipt && !poLine.getBoolean("isdistributed") && getBoolean("isdistributed"))
            createReceipt = false;
        if(isService() && !poLine.getBoolean("receiptreqd"))
            createReceipt = false;
        if(isService() && getDouble("proratecost") != 0.0D)
            createReceipt = false;
        if(createReceipt)
        {
            MboSetRemote costSet = getMboSet("INVOICECOST");
            MboRemote receipt = null;
            for(int i = 0; (cost = costSet.getMbo(i)) != null;)
            {
                i++;
                receipt = ((InvoiceCostRemote)cost).createReceipt();
                // On a quantity line the variance receipt carries no quantity or unit cost, only
                // the cost difference.
                if(!isNull("invoiceqty"))
                {
                    if(receipt instanceof MatRecTransRemote)
                    {
                        receipt.setValue("quantity", 0, NOACCESSCHECK);
                        receipt.setValue("actualcost", 0, NOACCESSCHECK);
                    } else
                    {
                        receipt.setValue("quantity", 0, NOACCESSCHECK);
                    }
                    receipt.setValue("currencyunitcost", 0, NOACCESSCHECK);
                    receipt.setValue("unitcost", 0, NOACCESSCHECK);
                }
                // Each cost line gets its percentage: currency cost is variance times percentage
                // over 100, and base cost is that times the invoice rate. For example, 20 at 50
                // percent gives 10, and 20 at rate 2.
                double costVariance = (variance * cost.getDouble("percentage")) / 100D;
                double exchangeRate = getOwner().getDouble("exchangerate");
                double exchangeRate2 = getOwner().getDouble("exchangerate2");
                receipt.setValue("currencylinecost", costVariance, 11L);
                receipt.setValue("linecost", exchangeRate * costVariance, 11L);
                // The base cost is rounded to the line's linecost scale and accumulated, so
                // writePriceVarianceToInvoiceTrans can subtract what receipts already took.
                priceVarEmitted += RoundToScale.round(getMboValue("linecost"), receipt.getDouble("linecost"));
                // linecost2 is set only when the header has a second exchange rate.
                if(exchangeRate2 != 0.0D)
                    receipt.setValue("linecost2", exchangeRate2 * costVariance, NOACCESSCHECK);
                receipt.setValue("glDebitAcct", cost.getString("gldebitacct"), NOACCESSCHECK);
                setReceiptTaxesLoadedCost(receipt, cost, costVariance);
                // Unapproved service receipts are approved. Other receipts are approved only when
                // they carry a status.
                if(receipt instanceof ServRecTransRemote)
                {
                    if(!receipt.getBoolean("approved"))
                        ((ServRecTransRemote)receipt).approve(MXServer.getMXServer().getDate(), false);
                } else
                if(!receipt.isNull("status"))
                    ((ReceiptMboRemote)receipt).approve(MXServer.getMXServer().getDate());
                ((InvoiceCostRemote)cost).writeToInvoiceMatch(receipt);
            }

            // With inventory updating, the storeroom and vendor last costs are updated from the
            // last receipt made in the loop.
            if(updateInventory)
            {
                updateInventoryLastCost(receipt);
                updateInvvendorLastCost();
            }
        }
        if(createTrans)
            createInvoiceTrans();
    }

    private void setReceiptTaxesLoadedCost(MboRemote receipt, MboRemote cost, double amount)
            throws MXException, RemoteException
    {
        // Service receipts count as issue. Material receipts use their own issue flag.
        boolean issue = true;
        if(receipt instanceof MatRecTransRemote)
            issue = receipt.getBoolean("issue");
        // Uses the same ratio as the variance split: any value but exactly 1 becomes 1 minus the
        // ratio.
        double ratio = getRatioForTransaction();
        if(ratio != 1.0D)
            ratio = 1.0D - ratio;
        new Taxes(receipt);
        double taxValues[] = new double[6];
        for(int j = 1; j < taxValues.length; j++)
        {
            // The base line cost is the share amount times the receipt's rate, recalculated for
            // each tax.
            double lineCost = amount * receipt.getDouble("exchangerate");
            // Tax j is taxDiffValues[j] times the invoice rate, times the ratio, times percentage
            // over 100. For example, diff 4 at rate 1, ratio 1 and 25 percent gives 1.
            taxValues[j] = MXMath.multiply(taxDiffValues[j] * getOwner().getDouble("exchangerate"), MXMath.multiply(ratio, MXMath.divide(cost.getDouble("percentage"), 100D)));
            receipt.setValue((new StringBuffer()).append("tax").append(j).toString(), taxValues[j], NOACCESSCHECK);
            receipt.setValue((new StringBuffer()).append("currencytax").append(j).toString(), MXMath.multiply(taxValues[j], receipt.getDouble("exchangerate")), NOACCESSCHECK);
            // The tax is read back from the receipt, so the loaded cost uses the stored,
            // scale-rounded value.
            taxValues[j] = receipt.getDouble((new StringBuffer()).append("tax").append(j).toString());
            Cost costCalc = new Cost();
            double prorateCost = receipt.getDouble("proratecost");
            // Loaded cost is worked out again after each tax, and the value from tax 5 is what
            // remains on the receipt.
            double loadedCost = costCalc.calcLoadedCost(receipt.getUserInfo(), lineCost, prorateCost, taxValues, issue);
            receipt.setValue("loadedcost", loadedCost, NOACCESSCHECK);
            receipt.setValue("currencyloadedcost", loadedCost * receipt.getDouble("exchangerate"), NOACCESSCHECK);
        }

    }

    public void createTransactionsAfterAppr(double curVarTotal, double priceVarTotal)
            throws MXException, RemoteException
    {
        // Presets the variance fields. When IVMATCH integration rules skip recalculation,
        // createReceiptOrTransactionForVariance uses these values.
        this.curVarTotal = curVarTotal;
        this.priceVarTotal = priceVarTotal;
        createReceiptOrTransactionForVariance();
    }

    private void createCostDistTrans()
            throws MXException, RemoteException
    {
        // Reposts only issue lines with a PO whose PO line is not distributed but does need
        // receipts. Any other line returns without change.
        boolean issue = getIssue();
        if(!issue)
            return;
        if(isNull("ponum"))
            return;
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        if(poLine == null)
        {
            Object params[] = {
                getString("invoicenum"), getString("invoicelinenum")
            };
            throw new MXApplicationException("invoice", "POLineMissing", params);
        }
        if(poLine.getBoolean("ISDISTRIBUTED"))
            return;
        if(!poLine.getBoolean("receiptreqd"))
            return;
        try
        {
            // Fills the cached PO-to-invoice rate. A lookup failure is ignored.
            getPOToInvCur();
        }
        catch(MXException mxexception) { }
        MboSetRemote costSet = getMboSet("INVOICECOST");
        String woNum = poLine.getString("wonum");
        String taskId = poLine.getString("taskid");
        String eqNum = poLine.getString("eqnum");
        String location = poLine.getString("location");
        String glDebitAcct = poLine.getString("gldebitacct");
        InvoiceCostRemote matchingCost = null;
        double negativeLineCost = 0.0D;
        double matchPercentage = 0.0D;
        double matchLineCost = 0.0D;
        double matchQty = 0.0D;
        double positiveLineCost = 0.0D;
        double positivePercentage = 0.0D;
        double negativePercentage = 0.0D;
        double positiveQty = 0.0D;
        InvoiceCostRemote cost;
        for(int i = 0; (cost = (InvoiceCostRemote)costSet.getMbo(i)) != null;)
        {
            i++;
            String costWoNum = cost.getString("wonum");
            String costTaskId = cost.getString("taskid");
            String costEqNum = cost.getString("eqnum");
            String costLocation = cost.getString("location");
            String costGlDebitAcct = cost.getString("gldebitacct");
            // A cost line matches when work order, task, equipment, location and debit account all
            // equal the PO line's. Matching lines pool their percentage, and the first one is
            // kept. Any other cost line gets its own approved receipt and match row straight away.
            if(woNum.equals(costWoNum) && taskId.equals(costTaskId) && eqNum.equals(costEqNum) && location.equals(costLocation) && glDebitAcct.equals(costGlDebitAcct))
            {
                if(matchingCost == null)
                    matchingCost = cost;
                matchPercentage += cost.getDouble("percentage");
                matchLineCost += cost.getDouble("linecost");
                matchQty += cost.getDouble("quantity");
                if(cost.getDouble("percentage") > 0.0D)
                {
                    positiveLineCost += cost.getDouble("linecost");
                    positivePercentage += cost.getDouble("percentage");
                    positiveQty += cost.getDouble("quantity");
                } else
                {
                    negativeLineCost += cost.getDouble("linecost");
                    negativePercentage += cost.getDouble("percentage");
                }
            } else
            {
                MboRemote receipt = cost.createReceipt();
                if(receipt instanceof ServRecTransRemote)
                    ((ServRecTransRemote)receipt).approve(MXServer.getMXServer().getDate(), false);
                else
                if(!receipt.isNull("status"))
                    ((ReceiptMboRemote)receipt).approve(MXServer.getMXServer().getDate());
                cost.writeToInvoiceMatch(receipt);
            }
        }

        // The original receipt amounts come from this line's match rows, scaled to its quantity
        // and conversion.
        double origLineCost = findOrigReceiptSum("linecost");
        double origQty = findOrigReceiptSum("quantity");
        double origTaxes[] = new double[5];
        for(int j = 1; j < 6; j++)
            origTaxes[j - 1] = findOrigReceiptSum((new StringBuffer()).append("tax").append(j).toString());

        // reverse the original receipt
        MboRemote reversal = null;
        // The reversal is made on the first matching cost line or, if none matched, as a default
        // receipt from the owner's set.
        if(matchingCost != null)
            reversal = matchingCost.createReceipt();
        else
            reversal = createDefaultReceipt();
        // With a quantity, the reversal takes minus the original quantity; with a null quantity,
        // the reversal's quantity is null.
        if(!isNull("invoiceqty"))
        {
            double reversedQty = -1D * origQty;
            reversal.setValue("quantity", reversedQty, 11L);
        } else
        {
            reversal.setValueNull("quantity", 11L);
        }
        // Cost and taxes are negated, and the currency cost is the base cost over the invoice
        // rate. For example, 120 at rate 1.2 gives -100.
        double reversedLineCost = -1D * origLineCost;
        reversal.setValue("linecost", reversedLineCost, NOACCESSCHECK);
        reversal.setValue("currencylinecost", -1D * origLineCost / getOwner().getDouble("exchangerate"), 11L);
        reversal.setValue("tax1", MXMath.negate(origTaxes[0]), NOACCESSCHECK);
        reversal.setValue("tax2", MXMath.negate(origTaxes[1]), NOACCESSCHECK);
        reversal.setValue("tax3", MXMath.negate(origTaxes[2]), NOACCESSCHECK);
        reversal.setValue("tax4", MXMath.negate(origTaxes[3]), NOACCESSCHECK);
        reversal.setValue("tax5", MXMath.negate(origTaxes[4]), NOACCESSCHECK);
        // Unit cost is the original cost over the original quantity, in base and in currency.
        // Prorate cost is zeroed before loaded cost is calculated.
        reversal.setValue("unitcost", origLineCost / origQty, 11L);
        reversal.setValue("currencyunitcost", (origLineCost / getOwner().getDouble("exchangerate")) / origQty, 11L);
        reversal.setValue("proratecost", 0, 11L);
        Cost costCalc = new Cost();
        reversal.setValue("loadedcost", costCalc.calcLoadedCost(getUserInfo(), reversal.getDouble("linecost"), 0.0D, new double[] {
                                    0.0D, reversal.getDouble("tax1"), reversal.getDouble("tax2"), reversal.getDouble("tax3"), reversal.getDouble("tax4"), reversal.getDouble("tax5")
                                }, issue), NOACCESSCHECK);
        if(reversal instanceof ServRecTransRemote)
            ((ServRecTransRemote)reversal).approve(MXServer.getMXServer().getDate(), false);
        else
        if(!reversal.isNull("status"))
            ((ReceiptMboRemote)reversal).approve(MXServer.getMXServer().getDate());
        MboRemote reversalMatch = null;
        if(matchingCost != null)
            reversalMatch = matchingCost.writeToInvoiceMatch(reversal);
        else
            reversalMatch = ((InvoiceCost)costSet.getMbo(0)).writeToInvoiceMatch(reversal);
        reversalMatch.setValue("costlinenum", "1", 11L);
        if(matchPercentage != 0.0D)
        {
            // receive the share of the costs that match the PO line distribution
            MboRemote distReceipt = matchingCost.createReceipt();
            // Quantity is the pooled percentage times invoiceqty times conversion over 100. For
            // example, 60 percent of 10 at conversion 1 gives 6.
            if(!isNull("invoiceqty"))
            {
                double distQty = (matchPercentage * getDouble("invoiceqty") * getDouble("conversion")) / 100D;
                distReceipt.setValue("quantity", distQty, 11L);
            } else
            {
                distReceipt.setValueNull("quantity", 11L);
            }
            // Currency cost, each tax in base, and prorate cost in base are the pooled percentage
            // of the line's amounts.
            distReceipt.setValue("currencylinecost", (getDouble("linecost") * matchPercentage) / 100D, NOACCESSCHECK);
            for(int k = 1; k < 6; k++)
                distReceipt.setValue((new StringBuffer()).append("tax").append(k).toString(), (getDouble((new StringBuffer()).append("tax").append(k).toString()) * matchPercentage * getOwner().getDouble("exchangerate")) / 100D, 11L);

            distReceipt.setValue("proratecost", (matchPercentage * getDouble("proratecost") * getOwner().getDouble("exchangerate")) / 100D, 11L);
            distReceipt.setValue("loadedcost", costCalc.calcLoadedCost(getUserInfo(), distReceipt.getDouble("linecost"), distReceipt.getDouble("proratecost"), new double[] {
                                        0.0D, distReceipt.getDouble("tax1"), distReceipt.getDouble("tax2"), distReceipt.getDouble("tax3"), distReceipt.getDouble("tax4"), distReceipt.getDouble("tax5")
                                    }, issue), NOACCESSCHECK);
            if(distReceipt instanceof ServRecTransRemote)
                ((ServRecTransRemote)distReceipt).approve(MXServer.getMXServer().getDate(), false);
            else
            if(!distReceipt.isNull("status"))
                ((ReceiptMboRemote)distReceipt).approve(MXServer.getMXServer().getDate());
            MboRemote distMatch = null;
            if(matchingCost != null)
                distMatch = matchingCost.writeToInvoiceMatch(distReceipt);
            else
                distMatch = ((InvoiceCost)costSet.getMbo(0)).writeToInvoiceMatch(distReceipt);
            distMatch.setValue("costlinenum", "1", 11L);
        }
    }

    private double getCurBalOfInventory()
            throws MXException, RemoteException
    {
        String poNum = getString("ponum");
        String params[] = {
            poNum
        };
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // A missing PO line throws POMissing with the PO number.
        if(poLine == null)
            throw new MXApplicationException("invoice", "POMissing", params);
        SqlFormat sqlformat = new SqlFormat(getUserInfo(), "itemnum = :1 and location = :2");
        sqlformat.setObject(1, "INVBALANCES", "itemnum", getString("itemnum"));
        sqlformat.setObject(2, "INVBALANCES", "location", poLine.getString("storeloc"));
        // Sums curbal over every balance row for this item at the PO line's storeroom. No rows
        // give 0, and the set is closed afterwards.
        MboSetRemote balances = getMboSet("$invbalances", "INVBALANCES", sqlformat.format());
        double curBal = balances.sum("curbal");
        balances.close();
        return curBal;
    }

    public double findOrigReceiptSum(String attribute)
            throws MXException, RemoteException
    {
        // Scales the receipts behind a match to this line: their attribute total times invoiceqty
        // times conversion over their quantity total. For example, linecost 100 over 20 received,
        // for invoiceqty 5 at conversion 1, gives 25.
        MboSetRemote matchSet = getMboSet("INVOICEMATCH");
        int i = 0;
        double sum = 0.0D;
        MboRemote match;
        while((match = matchSet.getMbo(i)) != null) 
        {
            i++;
            // Rows marked for deletion are skipped. The value from the last qualifying row is the
            // one returned.
            if(!match.toBeDeleted())
            {
                String servRecTransId = match.getString("servrectransid");
                String matRecTransId = match.getString("matrectransid");
                if(!servRecTransId.equals(""))
                {
                    MboSetRemote servReceipts = match.getMboSet("SERVRECTRANS");
                    sum = (servReceipts.sum(attribute) * getDouble("invoiceqty") * getDouble("conversion")) / servReceipts.sum("quantity");
                }
                if(!matRecTransId.equals(""))
                {
                    MboSetRemote matReceipts = match.getMboSet("MATRECTRANS");
                    sum = (matReceipts.sum(attribute) * getDouble("invoiceqty") * getDouble("conversion")) / matReceipts.sum("quantity");
                }
            }
        }
        return sum;
    }

    private void adjustInventoryAvgCost()
            throws MXException, RemoteException
    {
        MboSetRemote inventorySet = null;
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // The inventory row is found by the PO line's item and storeroom.
        String itemNum = poLine.getString("itemnum");
        String storeLoc = poLine.getString("storeloc");
        SqlFormat sqlformat = new SqlFormat(getUserInfo(), "itemnum=:1 and location=:2");
        sqlformat.setObject(1, "INVENTORY", "itemnum", itemNum);
        sqlformat.setObject(2, "INVENTORY", "location", storeLoc);
        inventorySet = getMboSet("$inventory", "INVENTORY", sqlformat.format());
        if(!inventorySet.isEmpty() || inventorySet != null)
        {
            MboRemote inventory = inventorySet.getMbo(0);
            IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
            // The average cost changes only when IVINV integration rules do not apply, the item is
            // not capitalized, and UPDATEINVENTORY is "1". It is fed the quantity, loaded cost and
            // invoice rate.
            if(!integration.useIntegrationRules(getOwner().getString("ownersysid"), inventory.getString("ownersysid"), "IVINV", getUserInfo()))
            {
                boolean capitalized = ((InventoryRemote)inventory).getMboSet("ITEM").getMbo(0).getBoolean("capitalized");
                if(!capitalized)
                {
                    double loadedCost = getDouble("loadedcost");
                    double exchangeRate = getOwner().getDouble("exchangerate");
                    double qty = getDouble("invoiceqty");
                    if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
                        ((InventoryRemote)inventory).updateInventoryAverageCost(qty, loadedCost, exchangeRate);
                }
            }
        }
    }

    private void updateInvvendorLastCost()
            throws MXException, RemoteException
    {
        // Lines with no item have no vendor-item record to update.
        if(isNull("itemnum") || getString("itemnum").equals(""))
            return;
        String itemNum = getString("itemnum");
        String vendor = getString("PO.vendor");
        String modelNum = getString("POLINE.modelnum");
        String manufacturer = getString("POLINE.manufacturer");
        UserInfo userinfo = getUserInfo();
        double unitCost = getDouble("unitcost");
        SqlFormat sqlformat = null;
        // Four exact cases find the vendor-item row: the model and manufacturer from the PO line
        // each match either as a value or as null when blank.
        if(modelNum.equals("") && !manufacturer.equals(""))
        {
            sqlformat = new SqlFormat(userinfo, "itemnum=:1 and vendor=:2 and manufacturer=:3 and modelnum is null");
            sqlformat.setObject(1, "INVVENDOR", "itemnum", itemNum);
            sqlformat.setObject(2, "INVVENDOR", "vendor", vendor);
            sqlformat.setObject(3, "INVVENDOR", "manufacturer", manufacturer);
        } else
        if(!modelNum.equals("") && manufacturer.equals(""))
        {
            sqlformat = new SqlFormat(userinfo, "itemnum=:1 and vendor=:2 and modelnum = :4 and manufacturer is null");
            sqlformat.setObject(1, "INVVENDOR", "itemnum", itemNum);
            sqlformat.setObject(2, "INVVENDOR", "vendor", vendor);
            sqlformat.setObject(4, "INVVENDOR", "modelnum", modelNum);
        } else
        if(modelNum.equals("") && manufacturer.equals(""))
        {
            sqlformat = new SqlFormat(userinfo, "itemnum=:1 and vendor=:2 and modelnum is null and manufacturer is null");
            sqlformat.setObject(1, "INVVENDOR", "itemnum", itemNum);
            sqlformat.setObject(2, "INVVENDOR", "vendor", vendor);
        } else
        if(!modelNum.equals("") && !manufacturer.equals(""))
        {
            sqlformat = new SqlFormat(userinfo, "itemnum=:1 and vendor=:2 and manufacturer = :3 and modelnum = :4");
            sqlformat.setObject(1, "INVVENDOR", "itemnum", itemNum);
            sqlformat.setObject(2, "INVVENDOR", "vendor", vendor);
            sqlformat.setObject(3, "INVVENDOR", "manufacturer", manufacturer);
            sqlformat.setObject(4, "INVVENDOR", "modelnum", modelNum);
        }
        MboSetRemote invVendorSet = ((MboSet)getThisMboSet()).getSharedMboSet("INVVENDOR", sqlformat.format());
        MboRemote invVendor = null;
        if(!invVendorSet.isEmpty())
        {
            invVendor = invVendorSet.getMbo(0);
            IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
            // Last cost changes only when IVVLC integration rules do not apply between the invoice
            // and the vendor-item row.
            if(!integration.useIntegrationRules(getOwner().getString("ownersysid"), invVendor.getString("ownersysid"), "IVVLC", userinfo))
            {
                MboRemote company = null;
                MboSetRemote companySet = null;
                SqlFormat companyFormat = new SqlFormat(userinfo, "company=:1");
                companyFormat.setObject(1, "COMPANIES", "company", vendor);
                companySet = getMboSet("$companies", "COMPANIES", companyFormat.format());
                if(!companySet.isEmpty() || companySet != null)
                    company = companySet.getMbo(0);
                // When the invoice is in the vendor company's currency, last cost is the invoice
                // unit cost. Otherwise it is unit cost times the invoice rate, divided by the
                // vendor-to-base rate; for example, 10 times 2 over 4 gives 5.
                if(getOwner().getString("currencycode").equals(company.getString("currencycode")))
                    invVendor.setValue("lastcost", unitCost, NOACCESSCHECK);
                else
                {
                    Date date = MXServer.getMXServer().getDate();
                    CurrencyServiceRemote currencyService = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
                    double exchangeRate = getOwner().getDouble("exchangerate");
                    String baseCurrency = currencyService.getBaseCurrency1(userinfo);
                    double rate = currencyService.getCurrencyExchangeRate(userinfo, company.getString("currencyCode"), baseCurrency, date);
                    double lastCost = (unitCost * exchangeRate) / rate;
                    invVendor.setValue("lastcost", lastCost, NOACCESSCHECK);
                }
            }
        }
    }

    private void updateInventoryLastCost(MboRemote receipt)
            throws MXException, RemoteException
    {
        // Lines with no item skip this. Otherwise last cost is unit cost times the invoice rate,
        // for example 12 at rate 1.5 gives 18.
        if(isNull("itemnum") || getString("itemnum").equals(""))
            return;
        double lastCost = 0.0D;
        double unitCost = getDouble("unitcost");
        lastCost = unitCost * getOwner().getDouble("exchangerate");
        MboRemote poLine = null;
        poLine = getMboSet("POLINE").getMbo(0);
        String storeLoc = poLine.getString("storeloc");
        String siteId = poLine.getString("siteid");
        MboRemote inventory = null;
        // receipt must be a material receipt because of this cast. The storeroom inventory is
        // taken from its shared set by the PO line's storeroom and site.
        inventory = ((MatRecTransRemote)receipt).getSharedInventory(storeLoc, siteId);
        if(inventory != null)
        {
            IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
            // Last cost is written only when IVILC integration rules do not apply.
            if(!integration.useIntegrationRules(getOwner().getString("ownersysid"), inventory.getString("ownersysid"), "IVILC", getUserInfo()))
                inventory.setValue("lastcost", lastCost, NOACCESSCHECK);
        }
    }

    public void createInvoiceTrans()
            throws MXException, RemoteException
    {
        // Currency and price transactions are written only when non-zero. The tax transaction
        // checks its own total.
        if(curVarTotal != 0.0D)
            writeCurrencyVarianceToInvoiceTrans();
        if(priceVarTotal != 0.0D)
            writePriceVarianceToInvoiceTrans();
        writeTaxVarianceToInvoiceTrans();
        // When there is variance or a tax difference and prorate cost, the part not sent to
        // receipts is posted. For example, 30 with a receipt share of 0.4 posts 30 - 12 = 18, and
        // a share of exactly 1 posts the whole 30.
        if((totalVar != 0.0D || taxDiffValues[0] != 0.0D) && getDouble("proratecost") != 0.0D)
        {
            if(getRatioGoesToReceipt() != 1.0D)
                creatInvTransForProrate(getDouble("proratecost") - getDouble("proratecost") * getRatioGoesToReceipt());
            else
                creatInvTransForProrate(getDouble("proratecost"));
        }
    }

    private void writeTaxVarianceToInvoiceTrans()
            throws MXException, RemoteException
    {
        boolean updateInventory = false;
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = true;
        double taxVariance = 0.0D;
        // Each non-zero tax difference is scaled by getRatioForTransaction as returned. For
        // example, differences 3 and 2 at ratio 0.6 give 3.
        for(int i = 1; i < 6; i++)
        {
            double taxDiff = taxDiffValues[i];
            if(taxDiff != 0.0D)
                taxVariance = MXMath.add(taxVariance, MXMath.multiply(taxDiff, getRatioForTransaction()));
        }

        if(taxVariance != 0.0D)
        {
            MboRemote trans = getMboSet("INVOICETRANS").add();
            // returnGls gives the storeroom's invoice variance account as debit and the vendor's
            // rbniacc as credit. It needs an inventory row for the PO line's item and storeroom,
            // or elementAt fails.
            Vector gls = returnGls(updateInventory, true);
            String glDebit = (String)gls.elementAt(0);
            String glCredit = (String)gls.elementAt(1);
            trans.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
            trans.setValue("invoicelinenum", getString("invoicelinenum"), NOACCESSCHECK);
            trans.setValue("vendor", getString("vendor"), NOACCESSCHECK);
            trans.setValue("gldebitacct", glDebit, NOACCESSCHECK);
            trans.setValue("glcreditacct", glCredit, NOACCESSCHECK);
            trans.setValue("currencycode", getOwner().getString("currencycode"), NOACCESSCHECK);
            String transType = getTranslator().toExternalDefaultValue("INVCXTYP", "INVCEVAR");
            trans.setValue("transtype", transType, 11L);
            trans.setValue("currencylinecost", taxVariance, NOACCESSCHECK);
        }
    }

    private void writeCurrencyVarianceToInvoiceTrans()
            throws MXException, RemoteException
    {
        MboRemote trans = getMboSet("INVOICETRANS").add();
        trans.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
        trans.setValue("invoicelinenum", getString("invoicelinenum"), NOACCESSCHECK);
        trans.setValue("costlinenum", 1, 11L);
        boolean updateInventory = false;
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = true;
        // Without inventory updating the full currency variance is posted; with it, the variance
        // is scaled by getRatioForTransaction. The debit is the storeroom's currency variance
        // account.
        if(!updateInventory)
            trans.setValue("currencylinecost", curVarTotal, NOACCESSCHECK);
        else
            trans.setValue("currencylinecost", curVarTotal * getRatioForTransaction(), NOACCESSCHECK);
        Vector gls = returnGls(updateInventory, false);
        String glDebit = (String)gls.elementAt(0);
        String glCredit = (String)gls.elementAt(1);
        trans.setValue("vendor", getString("vendor"), NOACCESSCHECK);
        trans.setValue("gldebitacct", glDebit, NOACCESSCHECK);
        trans.setValue("glcreditacct", glCredit, NOACCESSCHECK);
        trans.setValue("currencycode", getOwner().getString("currencycode"), NOACCESSCHECK);
        String transType = getTranslator().toExternalDefaultValue("INVCXTYP", "CURVAR");
        trans.setValue("transtype", transType, 11L);
        // Resetting to 0 means a second createInvoiceTrans call writes no currency row.
        curVarTotal = 0.0D;
    }

    private void writePriceVarianceToInvoiceTrans()
            throws MXException, RemoteException
    {
        MboRemote trans = getMboSet("INVOICETRANS").add();
        double curBal = getCurBalOfInventory();
        boolean updateInventory = false;
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = true;
        double variance = priceVarTotal;
        // When receipts already took part of a positive variance, only the rest is posted. For
        // example, 50 with 20 emitted posts 30.
        if(priceVarEmitted > 0.0D && priceVarEmitted <= priceVarTotal && priceVarTotal > 0.0D)
            variance = priceVarTotal - priceVarEmitted;
        else
        if(updateInventory)
        {
            // Otherwise, with inventory updating and stock between 0 and invoiceqty as entered,
            // priceVarTotal itself is scaled by getRatioForTransaction before posting.
            if(curBal < getDouble("invoiceqty") && curBal > 0.0D)
            {
                priceVarTotal *= getRatioForTransaction();
                variance = priceVarTotal;
            }
        }
        Vector gls = returnGls(updateInventory, true);
        String glDebit = (String)gls.elementAt(0);
        String glCredit = (String)gls.elementAt(1);
        trans.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
        trans.setValue("invoicelinenum", getString("invoicelinenum"), NOACCESSCHECK);
        trans.setValue("costlinenum", 1, 11L);
        trans.setValue("vendor", getString("vendor"), NOACCESSCHECK);
        trans.setValue("gldebitacct", glDebit, NOACCESSCHECK);
        trans.setValue("glcreditacct", glCredit, NOACCESSCHECK);
        trans.setValue("currencycode", getOwner().getString("currencycode"), NOACCESSCHECK);
        String transType = getTranslator().toExternalDefaultValue("INVCXTYP", "INVCEVAR");
        trans.setValue("transtype", transType, 11L);
        trans.setValue("currencylinecost", variance, NOACCESSCHECK);
        // Both totals are reset after the row is written, so a repeat call posts no price
        // variance.
        priceVarTotal = 0.0D;
        priceVarEmitted = 0.0D;
    }

    public Vector returnGls(boolean updateInventory, boolean priceVariance)
            throws MXException, RemoteException
    {
        Vector gls = new Vector();
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        String itemNum = poLine.getString("itemnum");
        String storeLoc = poLine.getString("storeloc");
        SqlFormat sqlformat = new SqlFormat(getUserInfo(), "itemnum=:1 and location=:2");
        sqlformat.setObject(1, "INVENTORY", "itemnum", itemNum);
        sqlformat.setObject(2, "INVENTORY", "location", storeLoc);
        MboSetRemote inventorySet = getMboSet("$inventory", "INVENTORY", sqlformat.format());
        // Returns debit then credit: the storeroom location's invoicevaracc or curvaracc, then the
        // header vendor's rbniacc. With no inventory row the vector is empty.
        if(!inventorySet.isEmpty())
        {
            MboRemote inventory = inventorySet.getMbo(0);
            MboSetRemote locationSet = inventory.getMboSet("LOCATIONS");
            MboRemote location = locationSet.getMbo(0);
            MboSetRemote companySet = getOwner().getMboSet("COMPANIES");
            MboRemote company = companySet.getMbo(0);
            if(priceVariance)
                gls.addElement(location.getString("invoicevaracc"));
            else
                gls.addElement(location.getString("curvaracc"));
            gls.addElement(company.getString("rbniacc"));
        }
        return gls;
    }

    private boolean isTaxDifferent()
            throws MXException, RemoteException
    {
        boolean different = false;
        MboSetRemote matchSet = getMboSet("INVOICEMATCH");
        if(matchSet != null && matchSet.isEmpty());
        MboRemote match = matchSet.getMbo(0);
        // The five line taxes summed and converted to base with the header rate are compared
        // exactly with the tax totals of the receipts behind the first match row.
        double lineTax = MXMath.multiply(MXMath.add(getDouble("tax1"), MXMath.add(getDouble("tax2"), MXMath.add(getDouble("tax3"), MXMath.add(getDouble("tax4"), getDouble("tax5"))))), getOwner().getDouble("exchangerate"));
        if(getBoolean("service"))
        {
            MboSetRemote receipts = match.getMboSet("SERVRECTRANS");
            double receiptTax = MXMath.add(receipts.sum("tax1"), MXMath.add(receipts.sum("tax2"), MXMath.add(receipts.sum("tax3"), MXMath.add(receipts.sum("tax4"), receipts.sum("tax5")))));
            if(receiptTax != lineTax)
                different = true;
        } else
        if(!getBoolean("service"))
        {
            MboSetRemote receipts = match.getMboSet("MATRECTRANS");
            double receiptTax = MXMath.add(receipts.sum("tax1"), MXMath.add(receipts.sum("tax2"), MXMath.add(receipts.sum("tax3"), MXMath.add(receipts.sum("tax4"), receipts.sum("tax5")))));
            if(receiptTax != lineTax)
                different = true;
        }
        return different;
    }

    private boolean doesDifferenceExist()
            throws MXException, RemoteException
    {
        boolean exists = false;
        // Only a tax difference makes this true.
        if(isTaxDifferent())
            exists = true;
        return exists;
    }

    private double getUnInvoicedPOLineCost()
            throws MXException, RemoteException
    {
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        return ((POLineRemote)poLine).getDouble("uninvoicedcost");
    }

    private double getUnInvoicedPOLineQty()
            throws MXException, RemoteException
    {
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        // Without a PO line the uninvoiced quantity is 0.
        if(poLine == null)
            return 0.0D;
        return poLine.getDouble("uninvoicedquantity");
    }

    private boolean isPOLineByCost()
            throws MXException, RemoteException
    {
        boolean result = false;
        POLineRemote poline = (POLineRemote)getMboSet("POLINE").getMbo(0);
        // A PO line counts as by cost only when it is a service line and its isServicePOLineByCost
        // reports true.
        if(poline.getBoolean("service") && poline.isServicePOLineByCost())
            result = true;
        return result;
    }

    public boolean getIssue()
            throws MXException, RemoteException
    {
        boolean issue = true;
        // Service lines always count as issue. A material line follows its PO line's issue flag,
        // where null means not issue, and counts as issue when there is no PO line.
        if(!getBoolean("service"))
        {
            MboRemote poLine;
            if((poLine = getMboSet("POLINE").getMbo(0)) == null)
                issue = true;
            else
                issue = poLine.isNull("issue") ? false : poLine.getBoolean("issue");
        }
        return issue;
    }

    protected void invoiceMatch()
            throws MXException, RemoteException
    {
        MXServer.out.println("invoice", "InvoiceLine::invoiceMatch()");
        MboRemote owner = getOwner();
        // Matching needs an invoice owner, or InvalidOp is thrown.
        if(!(owner instanceof InvoiceRemote))
            throw new MXApplicationException("invoice", "InvalidOp");
        if(isNull("PONUM") || isNull("polinenum"))
            return;
        // Outside approval, matching reruns only when linecost or conversion has been modified.
        if(!matchForApproval && !getMboValue("linecost").isModified() && !getMboValue("conversion").isModified())
            return;
        SqlFormat sqlformat = new SqlFormat(this, "ponum=:1");
        sqlformat.setObject(1, "po", "ponum", getString("ponum"));
        MboRemote po = (PORemote)((MboSet)getThisMboSet()).getSharedMboSet("po", sqlformat.format()).getMbo(0);
        MboRemote poLine = (POLineRemote)getMboSet("POLINE").getMbo(0);
        // Nothing is left to match when the unmatched amount is 0 or less.
        double unmatched = getUnmatched();
        if(unmatched <= 0.0D)
            return;
        // A negative line cost asks the invoice for negative uninvoiced receipts.
        boolean negative = false;
        if(getDouble("linecost") < 0.0D)
            negative = true;
        Vector receipts;
        if(getBoolean("service"))
            receipts = ((InvoiceRemote)owner).getAllUninvoicedServReceipts(getString("ponum"), getString("polinenum"), negative);
        else
            receipts = ((InvoiceRemote)owner).getAllUninvoicedMatReceipts(getString("ponum"), getString("polinenum"), negative);
        boolean userSelected = false;
        // A receipt chosen by the user is moved to the front of the list, and findMatch is told
        // not to pick receipts itself.
        if(!isNull("matrectransid"))
        {
            userSelected = true;
            moveToTop(receipts, getString("matrectransid"));
        } else
        if(!isNull("servrectransid"))
        {
            userSelected = true;
            moveToTop(receipts, getString("servrectransid"));
        }
        Vector matches = null;
        IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
        boolean useIntegration = integration.useIntegrationRules("THISMX", getOwner().getString("ownersysid"), "IVMATCH", getUserInfo());
        // With no uninvoiced receipts, a PO line that needs receipts fails at approval with
        // NoReceiptsToMatch, and otherwise nothing happens. For a PO line without receipts, at
        // approval, each live cost line creates and approves a service receipt, unless IVRCY
        // integration rules apply.
        if(receipts == null)
        {
            if(poLine.getBoolean("receiptreqd"))
            {
                if(matchForApproval)
                {
                    Object params[] = {
                        getString("invoicenum"), getString("polinenum"), getString("ponum")
                    };
                    throw new MXApplicationException("invoice", "NoReceiptsToMatch", params);
                }
                return;
            } else
            if(matchForApproval)
            {
                if(integration.useIntegrationRules(getOwner().getString("ownersysid"), po.getString("ownersysid"), "IVRCY", getUserInfo()))
                    return;
                MboSetRemote costSet = (InvoiceCostSetRemote)getMboSet("INVOICECOST");
                int i = 0;
                InvoiceCostRemote cost;
                while((cost = (InvoiceCostRemote)costSet.getMbo(i)) != null) 
                {
                    i++;
                    if(!cost.toBeDeleted())
                    {
                        MboRemote receipt = cost.createReceipt();
                        if(!receipt.getString("wonum").equals(""))
                        {
                            MboRemote woReference = ((Invoice)getOwner()).getWOReference(receipt.getString("wonum"));
                            ((ReceiptMboRemote)receipt).setWOReference(woReference);
                        }
                        ((ServRecTransRemote)receipt).approve(MXServer.getMXServer().getDate(), false);
                        // Match rows for these receipts are written only when IVMATCH integration
                        // rules do not apply.
                        if(!useIntegration)
                            cost.writeToInvoiceMatch(receipt);
                    }
                }
            }
        } else
        if(!useIntegration)
        {
            // findMatch gets the unmatched amount and the by-cost flag. A null result at approval
            // throws InvoiceMatchQuantityNotFound.
            matches = ((InvoiceRemote)owner).findMatch(!userSelected, receipts, unmatched, isPOLineByCost(), this);
            if(matches == null && matchForApproval)
            {
                Object params[] = {
                    getString("invoicenum"), getString("polinenum")
                };
                throw new MXApplicationException("invoice", "InvoiceMatchQuantityNotFound", params);
            }
            if(matches != null)
            {
                ((InvoiceRemote)owner).confirmMatch(this, matches);
                // Every match row is written on the first cost line, so a line without one throws
                // AtLeastOneCost.
                MboRemote firstCost = getMboSet("INVOICECOST").getMbo(0);
                if(firstCost == null)
                    throw new MXApplicationException("invoice", "AtLeastOneCost");
                for(Enumeration enumeration = matches.elements(); enumeration.hasMoreElements();)
                {
                    Invoice.MatchResult matchresult = (Invoice.MatchResult)enumeration.nextElement();
                    double qty = 0.0D;
                    double matchCost = 0.0D;
                    // For credits or negative cost, quantity and cost are negated. Quantity is
                    // divided by conversion, for example 24 units at conversion 12 record 2.
                    if(((Invoice)owner).isCreditInvoice() || getDouble("linecost") < 0.0D)
                    {
                        qty = -matchresult.getQty() / getDouble("conversion");
                        matchCost = -matchresult.getCost();
                    } else
                    {
                        qty = matchresult.getQty() / getDouble("conversion");
                        matchCost = matchresult.getCost();
                    }
                    MboRemote match = ((InvoiceCostRemote)firstCost).writeToInvoiceMatch(matchresult.getReceipt(), qty, matchCost);
                    // Only the row for the receipt the user chose is marked usermatched.
                    if(!userSelected)
                        continue;
                    boolean service = isService();
                    if((service && matchresult.getReceipt().getString("servrectransid").equalsIgnoreCase(getString("servrectransid"))) || (!service && matchresult.getReceipt().getString("matrectransid").equalsIgnoreCase(getString("matrectransid"))))
                        match.setValue("usermatched", true);
                }

            }
        }
        MXServer.out.println("invoice", "InvoiceLine::invoiceMatch() done!");
    }

    public synchronized void moveToTop(Vector receipts, String receiptId)
            throws MXException, RemoteException
    {
        // Receipt ids are compared ignoring case. A hit at index 0 or no hit leaves the vector
        // unchanged, and the other receipts keep their order.
        for(int i = 0; i < receipts.size(); i++)
        {
            MboRemote receipt = (ReceiptMboRemote)receipts.get(i);
            String id;
            if(receipt instanceof MatRecTransRemote)
                id = receipt.getString("matrectransid");
            else
                id = receipt.getString("servrectransid");
            if(id.equalsIgnoreCase(receiptId))
            {
                if(i == 0)
                    break;
                receipts.remove(i);
                receipts.add(0, receipt);
                break;
            }
        }

    }

    protected double getUnmatched()
            throws MXException, RemoteException
    {
        // By cost, a non-negative line leaves linecost minus the absolute matched cost, with a
        // floor of 0. For example, 100 with 60 matched leaves 40.
        if(isPOLineByCost())
        {
            getMboSet("INVOICEMATCH").setFlag(SUPPRESSQBE, true);
            double matchedCost = getMboSet("INVOICEMATCH").sum("linecost");
            getMboSet("INVOICEMATCH").setFlag(SUPPRESSQBE, false);
            double absMatched = Math.abs(matchedCost);
            double lineCost = getDouble("linecost");
            if(lineCost >= 0.0D)
            {
                if(absMatched >= lineCost)
                    return 0.0D;
                else
                    return lineCost - absMatched;
            }
            // A negative line leaves 0 once matched cost is at or below linecost. Otherwise it
            // leaves minus linecost minus the absolute match; for example, -100 with -60 matched
            // leaves 40.
            if(matchedCost <= lineCost)
                return 0.0D;
            if(absMatched <= lineCost)
                return 0.0D;
            else
                return -lineCost - absMatched;
        } else
        {
            // By quantity: the absolute invoice quantity minus the absolute matched quantity,
            // times conversion, rounded to invoiceqty's scale. For example, 10 with 4 matched at
            // conversion 2 leaves 12.
            getMboSet("INVOICEMATCH").setFlag(SUPPRESSQBE, true);
            double matchedQty = Math.abs(getMboSet("INVOICEMATCH").sum("quantity"));
            getMboSet("INVOICEMATCH").setFlag(SUPPRESSQBE, false);
            if(matchedQty >= Math.abs(getDouble("invoiceqty")))
                return 0.0D;
            double unmatchedQty = MXMath.multiply(MXMath.subtract(Math.abs(getDouble("invoiceqty")), matchedQty), getDouble("conversion"));
            return RoundToScale.round(getMboValue("invoiceqty"), unmatchedQty);
        }
    }

    public void afterAdd()
            throws MXException, RemoteException
    {
        // The first cost line takes 100 percent and is kept in newInvoiceCost, where
        // getNewInvoiceCost can return it.
        newInvoiceCost = (InvoiceCostRemote)((InvoiceCostSetRemote)getMboSet("INVOICECOST")).add();
        newInvoiceCost.setValue("PERCENTAGE", 100, 11L);
    }

    public String[] getValidateOrder()
    {
        // PO fields and tax amounts are validated before quantity and costs, and tax codes last.
        String order[] = {
            "ponum", "polinenum", "schargecode", "tax1", "tax2", "tax3", "tax4", "tax5", "invoiceqty", "invoiceunit", "linecost", "unitcost", "conversion",
            "tax1code", "tax2code", "tax3code", "tax4code", "tax5code"
        };
        return order;
    }

    private double getCurVarTotal()
            throws MXException, RemoteException
    {
        // When IVMATCH integration rules apply, the stored curVarTotal is returned without
        // recalculation.
        IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
        if(!integration.useIntegrationRules("THISMX", getOwner().getString("ownersysid"), "IVMATCH", getUserInfo()))
            curVarTotal = calculateCurVarTotal();
        return curVarTotal;
    }

    private double getPriceVarTotal()
            throws MXException, RemoteException
    {
        // When IVMATCH integration rules apply, the stored priceVarTotal is returned without
        // recalculation.
        IntegrationServiceRemote integration = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
        if(!integration.useIntegrationRules("THISMX", getOwner().getString("ownersysid"), "IVMATCH", getUserInfo()))
            priceVarTotal = calculatePriceVarTotal();
        return priceVarTotal;
    }

    private double calculateCurVarTotal()
            throws MXException, RemoteException
    {
        double variance = 0.0D;
        MboRemote po = getMboSet("PO").getMbo(0);
        MboRemote owner = getOwner();
        owner.getString("currencycode");
        CurrencyService currencyservice = (CurrencyService)MXServer.getMXServer().lookup("CURRENCY");
        currencyservice.getBaseCurrency1(getUserInfo());
        double exchangeRate = owner.getDouble("exchangerate");
        String poCurrency = po.getString("currencycode");
        String invCurrency = owner.getString("currencycode");
        // Currency variance arises only when the PO and invoice share a currency code. Otherwise
        // it is 0.
        if(poCurrency.equals(invCurrency))
        {
            MboSetRemote matchSet = getInvoiceMatchSet();
            int i = 0;
            InvoiceMatchRemote match;
            while((match = (InvoiceMatchRemote)matchSet.getMbo(i)) != null) 
            {
                i++;
                if(!match.toBeDeleted())
                {
                    // For each live match: the invoice rate minus the receipt rate, times the
                    // match linecost. For example, 100 at rates 1.2 and 1.1 gives 10.
                    double lineCost = match.getDouble("linecost");
                    double diff = 0.0D;
                    if(isService())
                    {
                        MboRemote receipt = match.getReceipt();
                        double receiptRate = receipt.getDouble("exchangerate");
                        diff = MXMath.subtract(MXMath.multiply(exchangeRate, lineCost), MXMath.multiply(receiptRate, lineCost));
                    } else
                    {
                        MboRemote receipt = match.getReceipt();
                        double receiptRate = receipt.getDouble("exchangerate");
                        diff = MXMath.subtract(MXMath.multiply(exchangeRate, lineCost), MXMath.multiply(receiptRate, lineCost));
                    }
                    // BigDecimal rounding mode 4 is ROUND_HALF_UP to linecost's scale, so each
                    // match adds a rounded amount.
                    BigDecimal rounded = new BigDecimal(diff);
                    rounded = rounded.setScale(getMboValue("linecost").getScale(), 4);
                    diff = rounded.doubleValue();
                    variance = MXMath.add(variance, diff);
                }
            }
        } else
        {
            variance = 0.0D;
        }
        // The base total is divided by the invoice rate back to invoice currency. For example, 10
        // at rate 1.2 gives about 8.33.
        if(variance != 0.0D)
            variance = MXMath.divide(variance, exchangeRate);
        return variance;
    }

    private double calculatePriceVarTotal()
            throws MXException, RemoteException
    {
        double variance = 0.0D;
        double result = 0.0D;
        getMboSet("PO").getMbo(0);
        MboRemote owner = getOwner();
        owner.getString("currencycode");
        CurrencyService currencyservice = (CurrencyService)MXServer.getMXServer().lookup("CURRENCY");
        currencyservice.getBaseCurrency1(getUserInfo());
        double exchangeRate = owner.getDouble("exchangerate");
        MboSetRemote matchSet = getInvoiceMatchSet();
        int i = 0;
        InvoiceMatchRemote match;
        while((match = (InvoiceMatchRemote)matchSet.getMbo(i)) != null) 
        {
            i++;
            if(!match.toBeDeleted())
            {
                double matchLineCost = getDouble("linecost");
                double qty = match.getDouble("quantity");
                double conversion = match.getDouble("conversion");
                double invoiceQty = getDouble("invoiceqty");
                double prorated = 0.0D;
                // The invoice's share is match quantity times linecost over invoiceqty. With zero
                // quantity the match's own linecost is used.
                if(invoiceQty != 0.0D)
                    prorated = MXMath.multiply(qty, MXMath.divide(getDouble("linecost"), invoiceQty));
                else
                    prorated = match.getDouble("linecost");
                double receiptLineCost = 0.0D;
                matchLineCost = prorated;
                double diff = 0.0D;
                MboRemote receipt = null;
                // The receipt side is its base cost scaled by match quantity times conversion over
                // receipt quantity. For example, share 40 at rate 1 against 35 for 4 units, match
                // 4 and conversion 1, gives 5.
                if(isService())
                {
                    if(invoiceQty != 0.0D)
                    {
                        receipt = match.getReceipt();
                        receiptLineCost = receipt.getDouble("linecost");
                        double receiptQty = receipt.getDouble("quantity");
                        diff = MXMath.subtract(MXMath.multiply(matchLineCost, exchangeRate), MXMath.multiply(receiptLineCost, MXMath.multiply(qty, MXMath.divide(conversion, receiptQty))));
                    } else
                    {
                        // A service with zero quantity scales the receipt's base cost by the share
                        // over the receipt's currency cost.
                        receipt = match.getReceipt();
                        receiptLineCost = receipt.getDouble("linecost");
                        double receiptCurLineCost = receipt.getDouble("currencylinecost");
                        diff = MXMath.subtract(MXMath.multiply(matchLineCost, exchangeRate), MXMath.multiply(receiptLineCost, MXMath.divide(matchLineCost, receiptCurLineCost)));
                    }
                } else
                {
                    receipt = match.getReceipt();
                    receiptLineCost = receipt.getDouble("linecost");
                    double receiptQty = receipt.getDouble("quantity");
                    diff = MXMath.subtract(MXMath.multiply(matchLineCost, exchangeRate), MXMath.multiply(receiptLineCost, MXMath.multiply(qty, MXMath.divide(conversion, receiptQty))));
                }
                BigDecimal rounded = new BigDecimal(diff);
                rounded = rounded.setScale(getMboValue("linecost").getScale(), 4);
                diff = rounded.doubleValue();
                variance = MXMath.add(variance, diff);
                // Each match also refreshes the per-tax differences from its receipt.
                getTaxDiff(match, receipt);
            }
        }
        // Currency variance is taken out so the price variance excludes the rate effect.
        double curVar = calculateCurVarTotal();
        if(variance != 0.0D)
            variance = MXMath.divide(variance, exchangeRate);
        if(curVar == 0.0D)
            result = variance;
        else
            result = MXMath.subtract(variance, curVar);
        return result;
    }

    public void setCurVarTotal(double curVarTotal)
            throws MXException, RemoteException
    {
        this.curVarTotal = curVarTotal;
    }

    public void setPriceVarTotal(double priceVarTotal)
            throws MXException, RemoteException
    {
        this.priceVarTotal = priceVarTotal;
    }

    public void copyReceiptPOLineToInvoiceLine(MboRemote source, double qty, double lineCost)
            throws MXException, RemoteException
    {
        // Material and service receipts are copied as receipts, and any other source is treated as
        // a PO line.
        if((source instanceof MatRecTransRemote) || (source instanceof ServRecTransRemote))
            copyReceiptToInvoiceLine(source, qty, lineCost);
        else
            copyPOLineToInvoiceLine(source, qty, lineCost);
    }

    public void copyReceiptToInvoiceLine(MboRemote receipt, double qty, double lineCost)
            throws MXException, RemoteException
    {
        // If the rate lookup fails, the rate stays 1 so the copy still proceeds.
        double poToInvCur = 1.0D;
        try
        {
            poToInvCur = getPOToInvCur();
        }
        catch(MXException mxexception) { }
        setValue("ponum", receipt.getString("ponum"), 11L);
        setValue("polinenum", receipt.getString("polinenum"), 11L);
        setValue("description", receipt.getString("description"), 11L);
        if(receipt instanceof MatRecTransRemote)
        {
            setValue("itemnum", receipt.getString("itemnum"), 11L);
            setValue("conversion", receipt.getDouble("conversion"), 11L);
            // Material unit cost is receipt currency unit cost times conversion times the rate.
            // For example, 2 times 12 times 1 gives 24 per invoice unit.
            setValue("unitcost", receipt.getDouble("currencyunitcost") * receipt.getDouble("conversion") * poToInvCur, 11L);
            setValue("invoiceunit", receipt.getString("receivedunit"), 11L);
            setValue("invoiceqty", qty, NOACCESSCHECK);
            setValue("linecost", lineCost, NOACCESSCHECK);
            // The receipt id is stored so invoiceMatch moves that receipt to the front.
            setValue("matrectransid", receipt.getString("matrectransid"));
        } else
        if(receipt instanceof ServRecTransRemote)
        {
            setValue("unitcost", receipt.getDouble("currencyunitcost") * poToInvCur, 11L);
            // Service receipts follow copyPOLine's split: a quantity with flag 16 set only during
            // the set, or a null quantity with the given linecost when by cost.
            if(!isPOLineByCost())
            {
                setFieldFlag("invoiceqty", 16L, true);
                setValue("invoiceqty", qty, NOACCESSCHECK);
                setFieldFlag("invoiceqty", 16L, false);
            } else
            {
                setValueNull("invoiceqty", NOACCESSCHECK);
                setValue("linecost", lineCost, NOACCESSCHECK);
            }
            setValue("servrectransid", receipt.getString("servrectransid"));
        }
        MboRemote poLine = getMboSet("POLINE").getMbo(0);
        setValue("prorateservice", poLine.getString("prorateservice"), 11L);
        setValue("tax1code", receipt.getString("tax1code"), NOACCESSCHECK);
        setValue("tax2code", receipt.getString("tax2code"), NOACCESSCHECK);
        setValue("tax3code", receipt.getString("tax3code"), NOACCESSCHECK);
        setValue("tax4code", receipt.getString("tax4code"), NOACCESSCHECK);
        setValue("tax5code", receipt.getString("tax5code"), NOACCESSCHECK);
        setValue("receiptreqd", poLine.getString("receiptreqd"), 11L);
        setValue("agreementponum", poLine.getString("agreementponum"), 11L);
        setValue("agreementpotype", poLine.getString("agreementpotype"), 11L);
        setValue("prorateservice", poLine.getString("prorateservice"), 11L);
        setValue("schargecode", poLine.getString("schargecode"), 11L);
        setValue("service", poLine.getString("service"), 11L);
        setValue("description_longdescription", poLine.getString("description_longdescription"), NOACCESSCHECK);
        setValue("invoicelin1", poLine.getString("plin1"), 11L);
        setValue("invoicelin2", poLine.getString("plin2"), 11L);
        setValue("invoicelin3", poLine.getString("plin3"), 11L);
        setValue("invoicelin6", poLine.getString("plin6"), 11L);
        setValue("invoicelin7", poLine.getString("plin7"), 11L);
        setValue("invoicelin8", poLine.getString("plin8"), 11L);
        setValue("invoicelin9", poLine.getString("plin9"), 11L);
        // Cost lines are rebuilt from the PO costs after quantity and cost are in place, because
        // their shares are worked out from them.
        createInvoiceCostFromInvoiceLine(this, poLine);
    }

    public void copyPOLineToInvoiceLine(MboRemote poLine, double qty, double lineCost)
            throws MXException, RemoteException
    {
        double poToInvCur = 1.0D;
        try
        {
            poToInvCur = getPOToInvCur();
        }
        catch(MXException mxexception) { }
        setValue("polinenum", poLine.getString("polinenum"), 11L);
        setValue("itemnum", poLine.getString("itemnum"), 11L);
        setValue("description", poLine.getString("description"), 11L);
        setValue("description_longdescription", poLine.getString("description_longdescription"), NOACCESSCHECK);
        setValue("schargecode", poLine.getString("schargecode"), NOACCESSCHECK);
        setValue("conversion", poLine.getString("conversion"), 11L);
        setValue("invoiceunit", poLine.getString("orderunit"), 11L);
        // Unit cost is converted into invoice currency. For example, 20 at rate 1.1 gives 22.
        setValue("unitcost", poLine.getDouble("unitcost") * poToInvCur, 11L);
        // A PO line with no quantity gives a null invoice quantity, which makes a service line by
        // cost.
        if(poLine.isNull("quantity"))
            setValueNull("invoiceqty", NOACCESSCHECK);
        else
            setValue("invoiceqty", qty, NOACCESSCHECK);
        setValue("linecost", lineCost, NOACCESSCHECK);
        setValue("receiptreqd", poLine.getString("receiptreqd"), 11L);
        setValue("tax1code", poLine.getString("tax1code"), NOACCESSCHECK);
        setValue("tax2code", poLine.getString("tax2code"), NOACCESSCHECK);
        setValue("tax3code", poLine.getString("tax3code"), NOACCESSCHECK);
        setValue("tax4code", poLine.getString("tax4code"), NOACCESSCHECK);
        setValue("tax5code", poLine.getString("tax5code"), NOACCESSCHECK);
        setValue("service", poLine.getString("service"), 11L);
        setValue("loadedcost", poLine.getString("loadedcost"), 11L);
        setValue("prorateservice", poLine.getString("prorateservice"), 11L);
        setValue("agreementponum", poLine.getString("agreementponum"), 11L);
        setValue("agreementpotype", poLine.getString("agreementpotype"), NOACCESSCHECK);
        setValue("invoicelin1", poLine.getString("plin1"), 11L);
        setValue("invoicelin2", poLine.getString("plin2"), 11L);
        setValue("invoicelin3", poLine.getString("plin3"), 11L);
        setValue("invoicelin6", poLine.getString("plin6"), 11L);
        setValue("invoicelin7", poLine.getString("plin7"), 11L);
        setValue("invoicelin8", poLine.getString("plin8"), 11L);
        setValue("invoicelin9", poLine.getString("plin9"), 11L);
        createInvoiceCostFromInvoiceLine(this, poLine);
    }

    public void createInvoiceCostFromInvoiceLine(MboRemote invoiceLine, MboRemote poLine)
            throws MXException, RemoteException
    {
        InvoiceCostSetRemote costSet = (InvoiceCostSetRemote)invoiceLine.getMboSet("INVOICECOST");
        // Empties the cost set by removing the first row until none remains, then adds one cost
        // line per PO cost.
        while(costSet.getMbo(0) != null)
            costSet.remove(0);

        addCostFromPOLine(costSet, poLine);
    }

    public MboRemote copy(MboSetRemote target)
            throws MXException, RemoteException
    {
        // Whatever cost lines the copied line already has are removed, then this line's costs, if
        // any, are copied under it.
        MboRemote newLine = super.copy(target);
        MboSetRemote newCostSet = newLine.getMboSet("INVOICECOST");
        while(newCostSet.getMbo(0) != null)
            newCostSet.remove(0);

        MboSetRemote costSet = getMboSet("INVOICECOST");
        if(!costSet.isEmpty())
            costSet.copy(newLine.getMboSet("INVOICECOST"));
        return newLine;
    }

    protected boolean skipCopyField(MboValueInfo info)
            throws MXException, RemoteException
    {
        // Invoice number, entry user and date, site and organization are not copied, so the target
        // fills them.
        if(info.getName().equalsIgnoreCase("INVOICENUM"))
            return true;
        if(info.getName().equalsIgnoreCase("ENTERBY"))
            return true;
        if(info.getName().equalsIgnoreCase("ENTERDATE"))
            return true;
        if(info.getName().equalsIgnoreCase("SITEID"))
            return true;
        if(info.getName().equalsIgnoreCase("ORGID"))
            return true;
        else
            return false;
    }

    public void canDistributeInvoiceLine()
            throws MXException, RemoteException
    {
        // Lines without a PO line pass. A missing PO line throws POLineMissing, and a PO line
        // already distributed throws DistributedInPO.
        if(!isNull("polinenum"))
        {
            MboRemote poLine = getMboSet("POLINE").getMbo(0);
            if(poLine == null)
            {
                Object params[] = {
                    getString("invoicenum"), getString("invoicelinenum")
                };
                throw new MXApplicationException("invoice", "POLineMissing", params);
            }
            if(poLine.getBoolean("isdistributed"))
            {
                Object params[] = {
                    getString("invoicelinenum")
                };
                throw new MXApplicationException("invoice", "DistributedInPO", params);
            }
        }
    }

    public void canDistributeProrateInvoiceLine()
            throws MXException, RemoteException
    {
        // A line that prorates services cannot be distributed and throws CannotDistProrateLine.
        if(getBoolean("prorateservice"))
        {
            Object params[] = {
                getString("invoicelinenum")
            };
            throw new MXApplicationException("invoice", "CannotDistProrateLine", params);
        } else
        {
            return;
        }
    }

    public void canAllocateServices()
            throws MXException, RemoteException
    {
        // Services can only be allocated on a line that prorates services.
        if(!getBoolean("prorateservice"))
        {
            Object params[] = {
                getString("invoicelinenum")
            };
            throw new MXApplicationException("invoice", "CannotAllocateServices", params);
        } else
        {
            return;
        }
    }

    public void CanAllocateServIfEnteredOrWappr()
            throws MXException, RemoteException
    {
        String status = getOwner().getString("status");
        // Services can be allocated only while the invoice's internal status is ENTERED or WAPPR.
        if(!getTranslator().toInternalString("IVSTATUS", status).equalsIgnoreCase("ENTERED") && !getTranslator().toInternalString("IVSTATUS", status).equalsIgnoreCase("WAPPR"))
            throw new MXApplicationException("invoice", "AllocateServIfEnteredOrWappr");
        else
            return;
    }

    public void initRelationship(String relationName, MboSetRemote relationSet)
            throws MXException, RemoteException
    {
        super.initRelationship(relationName, relationSet);
        MboRemote owner = getOwner();
        // A cost set becomes read-only when its PO line is distributed. It also becomes read-only
        // when an existing invoice is approved, cancelled or paid.
        if(relationSet instanceof InvoiceCostSetRemote)
        {
            MboRemote poLine = getMboSet("POLINE").getMbo(0);
            if(poLine != null)
                if(poLine.getBoolean("isdistributed"))
                    relationSet.setFlag(READONLY, true);
            if((owner instanceof InvoiceRemote) && !owner.toBeAdded() && (((Invoice)owner).getInternalStatus().equals("APPR") || ((Invoice)owner).getInternalStatus().equals("CANCEL") || ((Invoice)owner).getInternalStatus().equals("PAID")))
                relationSet.setFlag(READONLY, true);
        }
    }

    public void canDistributeIssueInvoiceLine()
            throws MXException, RemoteException
    {
        // Lines without a PO line pass. A PO line that is not direct issue throws
        // POLineNotDirectIssue.
        if(!isNull("polinenum"))
        {
            MboRemote poLine = getMboSet("POLINE").getMbo(0);
            if(poLine == null)
            {
                Object params[] = {
                    getString("invoicenum"), getString("invoicelinenum")
                };
                throw new MXApplicationException("invoice", "POLineMissing", params);
            }
            if(!poLine.getBoolean("issue"))
            {
                Object params[] = {
                    getString("invoicelinenum")
                };
                throw new MXApplicationException("invoice", "POLineNotDirectIssue", params);
            }
        }
    }

    public void updateWOCosts()
            throws MXException, RemoteException
    {
        InvoiceLineSetRemote lineSet = (InvoiceLineSetRemote)getThisMboSet();
        MboRemote line = null;
        Hashtable workOrders = new Hashtable();
        // Every call covers all lines in this set. Only non-PO lines with non-zero loaded cost add
        // to work orders.
        for(int i = 0; (line = lineSet.getMbo(i)) != null; i++)
            if(line.isNull("polinenum"))
            {
                double loadedCost = line.getDouble("loadedcost");
                if(loadedCost != 0.0D)
                {
                    MboSetRemote costSet = line.getMboSet("INVOICECOST");
                    MboRemote cost = null;
                    int j = 0;
                    while((cost = costSet.getMbo(j)) != null) 
                    {
                        j++;
                        if(!cost.isNull("wonum"))
                        {
                            String woNum = cost.getString("wonum");
                            // Work orders are cached by number, so one object collects every
                            // increment for that order.
                            WORemote workOrder = (WORemote)workOrders.get(woNum);
                            if(workOrder == null)
                            {
                                workOrder = (WORemote)cost.getMboSet("WORKORDER").getMbo(0);
                                workOrders.put(woNum, workOrder);
                            }
                            // Each cost line adds its percentage of the loaded cost to its work
                            // order's actual service cost. For example, 200 at 25 percent adds 50.
                            double costShare = loadedCost * (cost.getDouble("percentage") / 100D);
                            workOrder.incrActServCost(costShare);
                        }
                    }
                }
            }

        return;
    }

    private double getTaxDiff(MboRemote match, MboRemote receipt)
            throws MXException, RemoteException
    {
        double totalDiff = 0.0D;
        double exchangeRate = getOwner().getDouble("exchangerate");
        UserInfo userinfo = getUserInfo();
        double invoiceQty = getDouble("invoiceqty");
        double matchQty = match.getDouble("quantity");
        double receiptQty = receipt.getDouble("quantity");
        double conversion = match.getDouble("conversion");
        double proratedTax = 0.0D;
        MboSetRemote poLineSet = getMboSet("POLINE");
        MboRemote poLine = poLineSet.getMbo(0);
        // Issue PO lines count tax types with addtaxindcr 1 or 2. Other PO lines count only 2.
        boolean issue = poLine.getBoolean("issue");
        if(issue)
        {
            for(int i = 1; i < 6; i++)
                if(getDouble((new StringBuffer()).append("tax").append(i).toString()) != 0.0D && !isNull((new StringBuffer()).append("tax").append(i).toString()) || receipt.getDouble((new StringBuffer()).append("tax").append(i).toString()) != 0.0D && !receipt.isNull((new StringBuffer()).append("tax").append(i).toString()))
                {
                    // Only taxes that are non-zero on the line or the receipt are compared. The
                    // prorated tax uses this line's tax over its cost, or the receipt's tax over
                    // its currency cost when linecost is 0.
                    double receiptTax = receipt.getDouble((new StringBuffer()).append("tax").append(i).toString());
                    double lineTax = getDouble((new StringBuffer()).append("tax").append(i).toString());
                    if(getDouble("linecost") != 0.0D)
                        proratedTax = MXMath.multiply(match.getDouble("linecost"), MXMath.divide(lineTax, getDouble("linecost")));
                    else
                        proratedTax = MXMath.multiply(match.getDouble("linecost"), MXMath.divide(receiptTax, receipt.getDouble("currencylinecost")));
                    double diff = 0.0D;
                    String typeCode = (new StringBuffer()).append("").append(i).toString();
                    SqlFormat sqlformat = new SqlFormat(userinfo, "typecode = :1");
                    sqlformat.setObject(1, "TAXTYPE", "typecode", typeCode);
                    // The tax type is found by a typecode equal to the tax index, 1 to 5, as a
                    // string.
                    MboSetRemote taxTypeSet = getMboSet("$taxtype", "TAXTYPE", sqlformat.format());
                    MboRemote taxType = taxTypeSet.getMbo(0);
                    if(taxType.getInt("addtaxindcr") == 1 || taxType.getInt("addtaxindcr") == 2)
                    {
                        if(invoiceQty != 0.0D)
                        {
                            // The difference is line tax times rate, minus receipt tax scaled by
                            // match quantity times conversion over receipt quantity, divided by
                            // rate. For example, 10 against 8 for 4 units, with match 4,
                            // conversion 1 and rate 1, gives 2.
                            double diffAmount = MXMath.subtract(lineTax * exchangeRate, MXMath.multiply(receiptTax, (matchQty * conversion) / receiptQty));
                            diff = MXMath.divide(diffAmount, exchangeRate);
                        } else
                        {
                            double diffAmount = MXMath.subtract(lineTax * exchangeRate, proratedTax);
                            diff = MXMath.divide(diffAmount, exchangeRate);
                        }
                        totalDiff = MXMath.add(totalDiff, diff);
                        taxDiffValues[i] = diff;
                    }
                }

        } else
        {
            for(int j = 1; j < 6; j++)
                if(getDouble((new StringBuffer()).append("tax").append(j).toString()) != 0.0D && !isNull((new StringBuffer()).append("tax").append(j).toString()) || receipt.getDouble((new StringBuffer()).append("tax").append(j).toString()) != 0.0D && !receipt.isNull((new StringBuffer()).append("tax").append(j).toString()))
                {
                    double receiptTax = receipt.getDouble((new StringBuffer()).append("tax").append(j).toString());
                    double lineTax = getDouble((new StringBuffer()).append("tax").append(j).toString());
                    if(getDouble("linecost") != 0.0D)
                        proratedTax = MXMath.multiply(match.getDouble("linecost"), MXMath.divide(lineTax, getDouble("linecost")));
                    else
                        proratedTax = MXMath.multiply(match.getDouble("linecost"), MXMath.divide(receiptTax, receipt.getDouble("currencylinecost")));
                    double diff = 0.0D;
                    String typeCode = (new StringBuffer()).append("").append(j).toString();
                    SqlFormat sqlformat = new SqlFormat(userinfo, "typecode = :1");
                    sqlformat.setObject(1, "TAXTYPE", "typecode", typeCode);
                    MboSetRemote taxTypeSet = getMboSet("$taxtype", "TAXTYPE", sqlformat.format());
                    MboRemote taxType = taxTypeSet.getMbo(0);
                    if(taxType.getInt("addtaxindcr") == 2)
                    {
                        if(invoiceQty != 0.0D)
                        {
                            double diffAmount = MXMath.subtract(lineTax * exchangeRate, MXMath.multiply(receiptTax, (matchQty * conversion) / receiptQty));
                            diff = MXMath.divide(diffAmount, exchangeRate);
                        } else
                        {
                            double diffAmount = MXMath.subtract(lineTax * exchangeRate, proratedTax);
                            diff = MXMath.divide(diffAmount, exchangeRate);
                        }
                        totalDiff = MXMath.add(totalDiff, diff);
                        taxDiffValues[j] = diff;
                    }
                }

        }
        // Index 0 takes the total of this call only. A tax that is not counted keeps whatever
        // value an earlier call left.
        taxDiffValues[0] = totalDiff;
        return totalDiff;
    }

    public void undelete()
            throws MXException, RemoteException
    {
        // After super.undelete, toBeDeleted() is false, so both helpers add this line's amounts
        // back to the header.
        super.undelete();
        recalculatePreTaxTotalWhenDelete();
        recalculateAndSetTotalTaxWhenDelete();
        Invoice invoice = (Invoice)getOwner();
        invoice.setExchangeRateLineCost2();	// basetotalcost from the new totalcost, as FldInvoiceLineLineCost
        if(!getMboValue("ponum").isNull())
            invoice.setValue("uninvoicedtotal", invoice.calculateUnInvoicedTotal(), 11L);
        MboSetRemote costSet = null;
        costSet = getMboSet("INVOICECOST");
        // Deleted cost lines are restored together with the line.
        costSet.undeleteAll();
    }

    public void creatInvTransForProrate(double amount)
            throws MXException, RemoteException
    {
        boolean updateInventory = false;
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = true;
        // Posts the amount as an INVCEVAR transaction on the same accounts as the price variance.
        MboRemote trans = getMboSet("INVOICETRANS").add();
        Vector gls = returnGls(updateInventory, true);
        String glDebit = (String)gls.elementAt(0);
        String glCredit = (String)gls.elementAt(1);
        trans.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
        trans.setValue("invoicelinenum", getString("invoicelinenum"), NOACCESSCHECK);
        trans.setValue("vendor", getString("vendor"), NOACCESSCHECK);
        trans.setValue("gldebitacct", glDebit, NOACCESSCHECK);
        trans.setValue("glcreditacct", glCredit, NOACCESSCHECK);
        trans.setValue("currencycode", getOwner().getString("currencycode"), NOACCESSCHECK);
        String transType = getTranslator().toExternalDefaultValue("INVCXTYP", "INVCEVAR");
        trans.setValue("transtype", transType, 11L);
        trans.setValue("currencylinecost", amount, NOACCESSCHECK);
    }

    public double getRatioGoesToReceipt()
            throws MXException, RemoteException
    {
        // Issue lines send everything to receipts (1), and lines without inventory updating send
        // nothing (0).
        if(getIssue())
            return 1.0D;
        int updateInventory = 0;
        if(getMboServer().getMaxVar().getString("UPDATEINVENTORY", getUserInfo()).equals("1"))
            updateInventory = 1;
        if(updateInventory == 0)
            return 0.0D;
        // Otherwise any ratio but exactly 1 becomes 1 minus the ratio. For example, 0.6 gives 0.4.
        double ratio = getRatioForTransaction();
        if(ratio != 1.0D)
            ratio = 1.0D - ratio;
        return ratio;
    }

    public void recalcDistribution()
            throws MXException, RemoteException
    {
        boolean noQuantity = isNull("invoiceqty");
        double qty = getDouble("invoiceqty");
        double lineCost = getDouble("lineCost");
        double qtyTotal = 0.0D;
        double costTotal = 0.0D;
        MboSetRemote costSet = null;
        MboRemote next = null;
        costSet = getMboSet("INVOICECOST");
        int i = 0;
        MboRemote current = costSet.getMbo(i);
        // the last cost line gets the remainder so that the totals add up
        for(; current != null; current = next)
        {
            // Rows marked for deletion are skipped both for the current row and when looking ahead
            // for the next.
            for(; current != null && current.toBeDeleted(); current = costSet.getMbo(i))
                i++;

            i++;
            next = costSet.getMbo(i);
            for(; next != null && next.toBeDeleted(); next = costSet.getMbo(i))
                i++;

            if(next != null)
            {
                if(!noQuantity)
                {
                    // Each line but the last takes its percentage of quantity and cost. The stored
                    // value is read back in the user's locale, so the running total uses the
                    // rounded figure.
                    current.setValue("quantity", (qty * current.getDouble("percentage")) / 100D, 11L);
                    qtyTotal += MXFormat.stringToDouble(current.getString("quantity"), getUserInfo().getLocale());
                } else
                {
                    current.setValueNull("quantity", 11L);
                }
                current.setValue("linecost", (lineCost * current.getDouble("percentage")) / 100D, 11L);
                costTotal += MXFormat.stringToDouble(current.getString("linecost"), getUserInfo().getLocale());
            } else
            {
                if(!noQuantity)
                    current.setValue("quantity", qty - qtyTotal, 11L);
                else
                    current.setValueNull("quantity", 11L);
                // The last live line takes the remainder. For example, 10 split at 33.33 percent
                // three ways gives 3.33, 3.33 and then 10 - 6.66 = 3.34.
                current.setValue("linecost", lineCost - costTotal, 11L);
            }
        }

    }

    public void addCostFromPOLine(InvoiceCostSetRemote costSet, MboRemote poLine)
            throws MXException, RemoteException
    {
        boolean noQuantity = isNull("invoiceqty");
        double qty = getDouble("invoiceqty");
        double lineCost = getDouble("lineCost");
        MboSetRemote poCostSet = poLine.getMboSet("POCOST");
        MboRemote poCost = null;
        double qtyTotal = 0.0D;
        double costTotal = 0.0D;
        MboRemote nextPoCost;
        int i = 0;
        for(; (poCost = poCostSet.getMbo(i)) != null;)
        {
            // The first new cost line is numbered 1 before it is filled.
            MboRemote cost = costSet.add(2L);
            if(i == 0)
                cost.setValue("costlinenum", 1, 11L);
            i++;
            // Looks ahead past deleted PO cost rows, so the last live row takes the rounding
            // remainder.
            for(nextPoCost = poCostSet.getMbo(i); nextPoCost != null && nextPoCost.toBeDeleted(); nextPoCost = poCostSet.getMbo(i))
                i++;

            // Percentage, debit account and financial control id come from the PO cost row. Work
            // order, task, location and the other fields come from the PO line.
            cost.setValue("percentage", poCost.getDouble("percentage"), 11L);
            if(nextPoCost != null)
            {
                if(!noQuantity)
                {
                    // Shares are worked out as in recalcDistribution, read back in the user's
                    // locale. With a null quantity, each cost line's quantity is null.
                    cost.setValue("quantity", (qty * cost.getDouble("percentage")) / 100D, 11L);
                    qtyTotal += MXFormat.stringToDouble(cost.getString("quantity"), getUserInfo().getLocale());
                } else
                {
                    cost.setValueNull("quantity", 11L);
                }
                cost.setValue("linecost", (lineCost * cost.getDouble("percentage")) / 100D, 11L);
                costTotal += MXFormat.stringToDouble(cost.getString("linecost"), getUserInfo().getLocale());
            } else
            {
                if(!noQuantity)
                    cost.setValue("quantity", qty - qtyTotal, 11L);
                else
                    cost.setValueNull("quantity", 11L);
                cost.setValue("linecost", lineCost - costTotal, 11L);
            }
            cost.setValue("unitcost", getString("unitcost"), 11L);
            cost.setValue("wonum", poLine.getString("wonum"), 11L);
            cost.setValue("refwo", poLine.getString("refwo"), NOACCESSCHECK);
            cost.setValue("taskid", poLine.getString("taskid"), 11L);
            cost.setValue("enteredastask", poLine.getString("enteredastask"), 11L);
            cost.setValue("eqnum", poLine.getString("eqnum"), 11L);
            cost.setValue("chargestore", poLine.getString("chargestore"), 11L);
            cost.setValue("location", poLine.getString("location"), 11L);
            cost.setValue("glcreditacct", poLine.getString("glcreditacct"), 11L);
            cost.setValue("gldebitacct", poCost.getString("gldebitacct"), 11L);
            cost.setValue("fincntrlid", poCost.getString("fincntrlid"), 11L);
            cost.setValue("ict1", poLine.getString("plin1"), 11L);
            cost.setValue("ict2", poLine.getString("plin2"), 11L);
            cost.setValue("ict3", poLine.getString("plin3"), 11L);
        }

        // After more than one PO cost row is walked, the set becomes read-only, so the PO's
        // distribution cannot be edited on the invoice.
        if(i > 1)
            costSet.setFlag(READONLY, true);
    }
}
