/*
 * Remote interface of the purchase order record, listing every operation clients may call on a PO
 * across RMI. Each method can throw MXException for business rules and RemoteException for
 * transport failures. In this document, ReceiptInput calls createReceipt and reads ownersysid from
 * the PO. The status, as-of date and memo collected by POCHANGESTATUS match the arguments of
 * changeStatus. Several methods come as overloads that differ only by an extra argument, and a few
 * come as set, get and reset groups around one value.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;
import psdi.app.common.purchasing.PurchasingMboRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of PO.
 */
public interface PORemote extends PurchasingMboRemote
{

    /**
     * These three methods set, read and reset the cancel flag. The interface leaves what the flag
     * governs to the implementation.
     */
    public void setCancelFlag(boolean flag) throws MXException, RemoteException;

    public boolean getCancelFlag() throws MXException, RemoteException;

    public void resetCancelFlag() throws MXException, RemoteException;

    /**
     * setPORef takes a record and getPORef returns one. The pair carries a referenced record on
     * this PO.
     */
    public void setPORef(MboRemote mboremote) throws MXException, RemoteException;

    public MboRemote getPORef() throws MXException, RemoteException;

    public boolean isApproved() throws MXException, RemoteException;

    public boolean isInternal() throws MXException, RemoteException;

    /**
     * ReceiptInput.createReceipt passes the dialog's receipt set, the row's polinenum and this
     * PO's ownersysid. It then sets the quantity and bin on the returned record itself.
     */
    public MboRemote createReceipt(MboSetRemote other, int poLineNum, String ownersysid) throws MXException, RemoteException;

    public void receive(MboSetRemote other, int poLineNum, double quantity, String toBin) throws MXException, RemoteException;

    /**
     * Unlike receive, this variant takes an eqnum and no quantity.
     */
    public void receiveRotatingItemOnInternalPO(MboSetRemote other, int poLineNum, String toBin, String eqnum) throws MXException, RemoteException;

    public void determineReceiptStatus() throws MXException, RemoteException;

    /**
     * The overload that takes a line receives the line that changed, next to the no-argument form.
     */
    public void determineReceiptStatus(POLineRemote theChangedLine) throws MXException, RemoteException;

    public void validatePO() throws MXException, RemoteException;

    public void setTotalCost() throws MXException, RemoteException;

    public void canCreateChangeOrder() throws MXException, RemoteException;

    public void hasReceipts() throws MXException, RemoteException;

    public void prorateServices() throws MXException, RemoteException;

    public double getAvailableFunds() throws MXException, RemoteException;

    public boolean validateAgreement(Date validationDate) throws MXException, RemoteException;

    public boolean isValidAgreement(String agreementType, Date iDate) throws MXException, RemoteException;

    public double getTotalTax(String taxField) throws MXException, RemoteException;

    public PORemote createRelease(MboSetRemote poLinesFromBlanketPO) throws MXException, RemoteException;

    /**
     * This overload adds a mainPOSet argument in front of the chosen blanket lines.
     */
    public PORemote createRelease(MboSetRemote mainPOSet, MboSetRemote poLinesFromBlanketPO) throws MXException, RemoteException;

    public void copySelectedLinesToRelease(PORemote newPO, MboSetRemote poLinesFromBlanketPO) throws MXException, RemoteException;

    public void copyBlanketLinesToRelease(PORemote newPO) throws MXException, RemoteException;

    public void createBlanket() throws MXException, RemoteException;

    public void createPrice() throws MXException, RemoteException;

    public void deleteDistributions() throws MXException, RemoteException;

    public boolean isPOBuyAhead() throws MXException, RemoteException;

    public boolean isPOTypeBLANK() throws MXException, RemoteException;

    public void checkPOType() throws MXException, RemoteException;

    /**
     * Committed and uncommitted releases come back as strings. Their costs come back through the
     * double-valued getters that follow.
     */
    public String getCommitedReleases() throws MXException, RemoteException;

    public String getUnCommitedReleases() throws MXException, RemoteException;

    public double getUnCommitedCost() throws MXException, RemoteException;

    public double getCommitedCost() throws MXException, RemoteException;

    public double getAmountRemaining() throws MXException, RemoteException;

    public void canViewBlanketPO() throws MXException, RemoteException;

    public boolean isPOStatusAPPR() throws MXException, RemoteException;

    public boolean isPOStatusINPRG() throws MXException, RemoteException;

    /**
     * Returns a raw Vector, so callers cast its elements themselves.
     */
    public java.util.Vector getPORecord() throws MXException, RemoteException;

    public MboRemote createChangeOrder() throws MXException, RemoteException;

    public void resetPONumOnPRLines(String poNum) throws MXException, RemoteException;

    public void setPOHeaderFields(MboRemote selectedPR) throws MXException, RemoteException;

    public void poSentToVendor() throws MXException, RemoteException;

    public void copyPRToCurrentPO(MboSetRemote prSet) throws MXException, RemoteException;

    public MboRemote createPOLineFromPRTemp(MboRemote pr, MboRemote prLine, MboSetRemote poLineSet) throws MXException, RemoteException;

    public void copySpareParts(MboSetRemote transSet) throws MXException, RemoteException;

    public void addInvVendorItemsToPOLine(MboSetRemote invVendorSet) throws MXException, RemoteException;

    public boolean isBlanket() throws MXException, RemoteException;

    public boolean isPrice() throws MXException, RemoteException;

    public void mustBeBlanket() throws MXException, RemoteException;

    public void canDuplicate() throws MXException, RemoteException;

    public void nullVendor() throws MXException, RemoteException;

    /**
     * Receipts and invoice lines each have an add method taking one record and a get method
     * returning a Vector.
     */
    public void addToReceiptVector(MboRemote mbo) throws MXException, RemoteException;

    public void addToInvoiceLineVector(MboRemote mbo) throws MXException, RemoteException;

    public java.util.Vector getReceiptVector() throws MXException, RemoteException;

    public java.util.Vector getInvoiceLineVector() throws MXException, RemoteException;

    /**
     * startAt is a long, while memoDate is a Date and memo a String.
     */
    public void changeStatus(String status, Date memoDate, String memo, long startAt) throws MXException, RemoteException;

    /**
     * Takes the date at which the exchange rate is wanted.
     */
    public double getExchangeRate(Date date) throws MXException, RemoteException;
}
