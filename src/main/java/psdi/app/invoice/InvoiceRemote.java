/*
 * Declares the remote operations on an invoice, a workflow-capable record: status changes and
 * approval, tax and transaction creation, receipt matching, copying PO lines and receipts into
 * lines, and service charge allocation. Every call crosses RMI and can throw RemoteException
 * besides MXException. The allocation methods take InvoiceLineSetRemote sets, whose clearing and
 * allocating are done in InvoiceLineSet.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of Invoice.
 */
public interface InvoiceRemote extends WFMboRemote
{

    public void setCompanyValues() throws MXException, RemoteException;

    public String getExternalStatus(String s) throws MXException, RemoteException;

    /**
     * The three syscode methods all take a long argument: one tests it and the other two change
     * it.
     */
    public boolean isSyscodeSet(long l) throws MXException, RemoteException;

    public void setSyscode(long l) throws MXException, RemoteException;

    public void clearSyscode(long l) throws MXException, RemoteException;

    /**
     * InvoiceStatusHandler calls validateForApproval and then approve, in that order, when an
     * invoice moves to APPR; a failure in the first means approve never runs.
     */
    public void validateForApproval() throws MXException, RemoteException;

    public double totalInclusiveTax() throws MXException, RemoteException;

    public void approve() throws MXException, RemoteException;

    public void setExchangeRateLineCost2() throws MXException, RemoteException;

    public void prorateTotalTaxDifference() throws MXException, RemoteException;

    public void calcIntermediateLoadedCost() throws MXException, RemoteException;

    public void createInvoiceTransForTaxes() throws MXException, RemoteException;

    public void createInvoiceTransTotal() throws MXException, RemoteException;

    public void setRequiredInvoiceTransFields(MboRemote invoiceline, MboRemote invoiceTrans, int taxNumber) throws MXException, RemoteException;

    public MboRemote createInvoiceForReceipt(MboRemote receipt) throws MXException, RemoteException;

    /**
     * This method takes an int type, while the material and service variants below take the same
     * arguments without it. All three return a raw Vector.
     */
    public Vector getAllUninvoicedReceipts(String ponum, String polineNum, int type, boolean costUnitMatching) throws MXException, RemoteException;

    public Vector getAllUninvoicedMatReceipts(String ponum, String polineNum, boolean costUnitMatching) throws MXException, RemoteException;

    public Vector getAllUninvoicedServReceipts(String ponum, String polineNum, boolean costUnitMatching) throws MXException, RemoteException;

    /**
     * The longer findMatch takes a minimum and a maximum amount plus two more booleans; the
     * shorter takes a single amount. Both return a raw Vector whose contents callers must cast.
     */
    public Vector findMatch(boolean singleReceipt, Vector receipts, double minAmount, double maxAmount, boolean byCost, boolean flag2, boolean allowPartial, InvoiceLineRemote invoiceLine) throws MXException, RemoteException;

    public Vector findMatch(boolean singleReceipt, Vector receipts, double amount, boolean byCost, InvoiceLineRemote invoiceLine) throws MXException, RemoteException;

    public void confirmMatch(MboRemote invoiceLine, Vector matches) throws MXException, RemoteException;

    /**
     * The two overloads take either the invoice record or its invoice number, together with the
     * same two variance totals.
     */
    public void createInvoiceTransAfterAppr(MboRemote invoice, double curVarTotal, double priceVarTotal) throws MXException, RemoteException;

    public void createInvoiceTransAfterAppr(String invoicenum, double curVarTotal, double priceVarTotal) throws MXException, RemoteException;

    public MboSetRemote copyPOLineToInvoiceLine(MboSetRemote polineset) throws MXException, RemoteException;

    /**
     * changeStatus comes in three forms: with a long access modifier, with a boolean, or with
     * neither.
     */
    public void changeStatus(String status, Date date, String memo, long accessModifier) throws MXException, RemoteException;

    public void changeStatus(String status, Date date, String memo, boolean closePO) throws MXException, RemoteException;

    public void changeStatus(String status, Date date, String memo) throws MXException, RemoteException;

    public double calculateUnInvoicedTotal() throws MXException, RemoteException;

    public MboSetRemote copyReceiptToInvoiceLine(MboSetRemote receiptset) throws MXException, RemoteException;

    public void canAllocateService() throws MXException, RemoteException;

    /**
     * Takes two line sets and returns an array of line sets, so callers must know which index
     * holds which set.
     */
    public InvoiceLineSetRemote[] getAllocatePrepSets(InvoiceLineSetRemote ucmnSet,InvoiceLineSetRemote pdSet) throws MXException, RemoteException;

    /**
     * Both this method and allocateServices take the accepted services set first and all services
     * second. Because both sets have the same type, the compiler cannot catch a swap.
     */
    public void validateAndCompleteAllocation(InvoiceLineSetRemote acceptedServicesSet,InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException;

    public void allocateServices(InvoiceLineSetRemote acceptedServicesSet,InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException;

    public void cancelAllocateService() throws MXException, RemoteException;

    /**
     * InvoiceLineSet.allocateServices writes totalallocated on the owning invoice; this method
     * takes the allocated line set.
     */
    public void resetTotalAllocated(InvoiceLineSetRemote allocatedSet) throws MXException, RemoteException;

    public MboRemote getPOReference() throws MXException, RemoteException;

    public void setPOReference(MboRemote mbo) throws MXException, RemoteException;

    public void checkForOpenStatus() throws MXException, RemoteException;

    public MboSetRemote getCopyPOLineSet(String setName) throws MXException, RemoteException;

    public boolean isCreditInvoice() throws MXException, RemoteException;

    public MboRemote getWOReference(String wonum) throws MXException, RemoteException;

    public void setTaxGLs(String taxCode, int i) throws MXException, RemoteException;

    /**
     * getPOHash returns a raw Hashtable; setPOHash takes a PORemote.
     */
    public Hashtable getPOHash() throws MXException, RemoteException;

    public void setPOHash(PORemote po) throws MXException, RemoteException;
}
