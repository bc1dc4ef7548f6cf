/*
 * Declares what remote callers may do with one invoice line: build its cost rows, receipts and
 * matches, check tolerances and distribution, and produce transactions after approval. Each call
 * crosses RMI and can throw MXException or RemoteException. Results typed as InvoiceCostRemote and
 * InvoiceMatchSetRemote tie the line to the cost and match interfaces of this package, so callers
 * get their specific methods without casting.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Vector;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of InvoiceLine.
 */
public interface InvoiceLineRemote extends MboRemote
{
    /**
     * The result is typed InvoiceCostRemote, so methods such as writeToInvoiceMatch can be called
     * on it directly.
     */
    public InvoiceCostRemote getNewInvoiceCost() throws MXException, RemoteException;

    public double getPOToInvCur() throws MXException, RemoteException;

    public void recalculatePreTaxTotalWhenDelete() throws MXException, RemoteException;

    public void copyPOLine() throws MXException, RemoteException;

    public void clearPOLine() throws MXException, RemoteException;

    public void validateCurrency(String currencyCode) throws MXException, RemoteException;

    public void validateInvoiceMatchForApproval() throws MXException, RemoteException;

    public void checkForServiceProrating() throws MXException, RemoteException;

    /**
     * The four bounds are boxed Doubles, so a caller may pass null. InvoiceService.getTolerance
     * returns null for an empty tolerance column, so its results fit these parameters.
     */
    public void checkForPOLineTolerance(Double upperPct, Double lowerPct, Double upperAmt, Double lowerAmt) throws MXException, RemoteException;

    public MboRemote createDefaultServiceReceipt() throws MXException, RemoteException;

    public MboRemote createDefaultMaterialReceipt() throws MXException, RemoteException;

    public MboRemote createDefaultReceipt() throws MXException, RemoteException;

    /**
     * This overload takes the receipt set to work in; the overload without arguments leaves that
     * choice to the implementation.
     */
    public MboRemote createDefaultReceipt(MboSetRemote receiptSet) throws MXException, RemoteException;

    /**
     * The returned set is built of InvoiceMatch rows by InvoiceMatchSet, so each row can hand back
     * its receipt through getReceipt.
     */
    public InvoiceMatchSetRemote getInvoiceMatchSet() throws MXException, RemoteException;

    public void createReceipts() throws MXException, RemoteException;

    public double calcProrateCostForReceipt() throws MXException, RemoteException;

    public double getRatioForTransaction() throws MXException, RemoteException;

    public boolean needProcessVariance() throws MXException, RemoteException;

    public void createReceiptOrTransactionForVariance() throws MXException, RemoteException;

    /**
     * Takes the same two totals that setCurVarTotal and setPriceVarTotal accept, passed here as
     * arguments.
     */
    public void createTransactionsAfterAppr(double curVarTotal, double priceVarTotal) throws MXException, RemoteException;

    public double findOrigReceiptSum(String attribute) throws MXException, RemoteException;

    public void createInvoiceTrans() throws MXException, RemoteException;

    public Vector returnGls(boolean updateInventory, boolean priceVariance) throws MXException, RemoteException;

    public boolean getIssue() throws MXException, RemoteException;

    /**
     * The Vector is raw and is paired with a receipt id string, so callers must agree on what the
     * Vector holds.
     */
    public void moveToTop(Vector receipts, String receiptId) throws MXException, RemoteException;

    public void afterAdd() throws MXException, RemoteException;

    public void setCurVarTotal(double curVarTotal) throws MXException, RemoteException;

    public void setPriceVarTotal(double priceVarTotal) throws MXException, RemoteException;

    public void copyReceiptPOLineToInvoiceLine(MboRemote source, double qty, double lineCost) throws MXException, RemoteException;

    public void copyReceiptToInvoiceLine(MboRemote receipt, double qty, double lineCost) throws MXException, RemoteException;

    public void copyPOLineToInvoiceLine(MboRemote poLine, double qty, double lineCost) throws MXException, RemoteException;

    public void createInvoiceCostFromInvoiceLine(MboRemote invoiceLine, MboRemote poLine) throws MXException, RemoteException;

    public void canDistributeInvoiceLine() throws MXException, RemoteException;

    public void canDistributeProrateInvoiceLine() throws MXException, RemoteException;

    public void canAllocateServices() throws MXException, RemoteException;

    /**
     * This name starts with a capital letter, unlike its neighbours; remote callers must use it
     * exactly as written.
     */
    public void CanAllocateServIfEnteredOrWappr() throws MXException, RemoteException;

    public void canDistributeIssueInvoiceLine() throws MXException, RemoteException;

    public void updateWOCosts() throws MXException, RemoteException;

    public void creatInvTransForProrate(double amount) throws MXException, RemoteException;

    public double getRatioGoesToReceipt() throws MXException, RemoteException;

    public void recalcDistribution() throws MXException, RemoteException;

    /**
     * Takes the cost set as InvoiceCostSetRemote, whose validateInvoiceCost checks percentages and
     * the line cost remainder.
     */
    public void addCostFromPOLine(InvoiceCostSetRemote costSet, MboRemote poLine) throws MXException, RemoteException;
}
