/*
 * Remote interface of the PO application service. Callers get it from the server by name, as
 * FldPONum and AgreementInputSet do with lookup("PO"). Because the service is not reached through
 * a user's set, methods that act for a user take the UserInfo explicitly. The interface covers
 * agreement searches, receipt creation, status translation and approval limits, and many of these
 * come as overloads with extra filters.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationList;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of POService.
 */
public interface POServiceRemote extends AppServiceRemote
{
    public boolean doesWoHaveServices(UserInfo info, String woNum) throws MXException, RemoteException;

    /**
     * The two overloads differ by companySet. The blanket search below follows the same pattern.
     */
    public Vector findValidPriceAgreements(UserInfo userInfo, Date date, String itemNum, String vendor, String companySet) throws MXException, RemoteException;

    public Vector findValidPriceAgreements(UserInfo userInfo, Date date, String itemNum, String vendor) throws MXException, RemoteException;

    public Vector findValidBlanketAgreements(UserInfo userInfo, Date date, String itemNum, String vendor) throws MXException, RemoteException;

    public Vector findValidBlanketAgreements(UserInfo userInfo, Date date, String itemNum, String vendor, String companySet) throws MXException, RemoteException;

    /**
     * The most general search adds a PO type and a location to the item, vendor and company-set
     * filters.
     */
    public Vector findValidAgreements(UserInfo userInfo, Date date, String itemNum, String vendor, String poTypeIn, String companySet, String loc) throws MXException, RemoteException;

    /**
     * Takes the PO number and a line id, plus the name of the application creating the receipt.
     */
    public MboRemote createReceipt(UserInfo userInfo, MboSetRemote mboset, String poNum, int polineId, String receiptApp) throws MXException, RemoteException;



    /**
     * Maps a status value to the internal status. getDefaultExternalStatus below goes the other
     * way for one status.
     */
    public String getInternalStatus(String status) throws MXException, RemoteException;

    public String getDefaultExternalStatus(String status) throws MXException, RemoteException;

    public String getDefaultExternalReceiptStatus() throws MXException, RemoteException;

    public String getDefaultExternalReceiptType(String intReceiptType) throws MXException, RemoteException;

    /**
     * Takes a list name and an array of internal values and returns a single String.
     */
    public String getSynList(String listName, String[] intVals) throws MXException, RemoteException;

    public Vector getPOReferences(String mrnum, String mrlinenum, UserInfo info) throws MXException, RemoteException;

    /**
     * There are four createReceipts overloads. This one returns nothing and limits the work with
     * maxRows, another returns a Vector and takes suppress, another drops suppress, and the last
     * filters by PO number only.
     */
    public void createReceipts(UserInfo userInfo, String ponumFilter, String catalogCodeFilter, String itemNumFilter, String mrNumFilter, String modelNumFilter, String packingslipNumFilter, String recdFilter, int maxRows) throws MXException, RemoteException;

    public Vector createReceipts(UserInfo userInfo, String ponumFilter, String catalogCodeFilter, String itemNumFilter, String mrNumFilter, String modelNumFilter, String packingslipNumFilter, String recdFilter, boolean suppress) throws MXException, RemoteException;

    /**
     * Both receivable-line methods take the line set, a flag for building input vectors, and a
     * repair facility location. Only itemsToBeReceived also takes suppress.
     */
    public MboSetRemote servicesToBeReceived(MboSetRemote poLineSet, boolean generateInputVectors, String repairFacLoc, UserInfo userInfo) throws MXException, RemoteException;

    public MboSetRemote itemsToBeReceived(MboSetRemote poLineSet, boolean generateInputVectors, String repairFacLoc, UserInfo userInfo, boolean suppress) throws MXException, RemoteException;

    public double getApprovalLimit(UserInfo info, String columnName) throws MXException, RemoteException;

    public Vector createReceipts(UserInfo userInfo, String ponumFilter, String catalogCodeFilter, String itemNumFilter, String mrNumFilter, String modelNumFilter, String packingslipNumFilter, String recdFilter) throws MXException, RemoteException;

    public Vector createReceipts(UserInfo userInfo, String ponumFilter) throws MXException, RemoteException;

    /**
     * AgreementInputSet passes the owner line's itemnum, an empty vendor, and true when the owner
     * is not a PO line.
     */
    public MboSetRemote findAgreements(UserInfo userinfo, String itemnum, String vendor, boolean flag) throws MXException, RemoteException;

    public boolean isRotating(MboRemote m) throws MXException, RemoteException;

    public boolean generateReceipts(UserInfo userInfo, MboSetRemote mboset,MboSetRemote inputSet) throws MXException, RemoteException;

    public MboSetRemote getReceiptSetForReturn(MboRemote mbo) throws MXException, RemoteException;

    /**
     * Takes the record set and the return receipt set and returns a set.
     */
    public MboSetRemote returnReceiptSetForReturn(MboSetRemote mbo,MboSetRemote returnReceiptSet) throws MXException, RemoteException;

    public void checkPOValidity(MboRemote mbo) throws MXException, RemoteException;
}
