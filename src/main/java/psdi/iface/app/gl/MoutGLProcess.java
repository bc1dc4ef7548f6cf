/*
 * Outbound general-ledger feed that filters inventory, material-use, receipt, labor, tool and
 * invoice transactions and queues them as interface records, building on the MicSetOut outbound
 * machinery. processEvent screens each database event and queues it under a map named after its
 * input table. checkBusinessRules decides per record whether it is sent, getNextMboSet supplies
 * the FINCNTRL child set, setAdditionalData fills derived interface columns, setMaximoValues
 * writes values back to source records, and checkAdditionalControls applies receipt-specific
 * interface controls. These calls share state through instance fields: invTransType from
 * processEvent, mapName and labtransExpdone from checkBusinessRules, and sendFCData from
 * checkToSendFCData. Each reader of these fields therefore depends on its writer having run
 * earlier for the same record.
 */
package psdi.iface.app.gl;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.inventory.InvTrans;
import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.MatRecTrans;
import psdi.app.labor.LabTrans;
import psdi.app.labor.ServRecTrans;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class MoutGLProcess extends MicSetOut implements MicSetRemote {
    
    /**
     * Map name of the record being handled. Only checkBusinessRules assigns it, and
     * setAdditionalData, setFCData, checkToSendFCData and setMaximoValues all call toUpperCase on
     * it, so they throw NullPointerException if they run before the first checkBusinessRules call.
     */
    private String mapName;
    
    /**
     * EXPDONE value read from the LABTRANS record once it has passed every labor rule in
     * checkBusinessRules; setMaximoValues writes it back onto that record after the superclass has
     * set its values.
     */
    String labtransExpdone;
    
    /**
     * TRANSTYPE of the last InvTrans event seen by processEvent. It is not cleared for other
     * tables, so the INVTRANS rules in checkBusinessRules depend on processEvent having run for
     * the same inventory transaction.
     */
    String invTransType;
    
    /**
     * Only checkToSendFCData sets this, to true or false, for each record it checks.
     */
    boolean sendFCData = false;
    
    public MoutGLProcess() throws RemoteException, psdi.util.MXException {
    }
    
    /**
     * Returns the name of the processor.
     */
    public String getName() {
        return "MOUT_GL_INTERFACE";
    }
    
    /**
     * Event Framework Event- called after every database action.
     * 
     * <p>
     * Filters out the events that are not to be sent and queues the remaining ones in the interface table under the map
     * matching the input table.
     * </p>
     * 
     * @param mbo
     *            mbo related to the calling object
     * @param action
     *            the database action - could be INSERT,UPDATE,DELETE
     * @param eventName
     *            the event name
     * @param transaction
     *            the transaction object
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    public void processEvent(psdi.mbo.MboRemote mbo,
                             java.lang.String action,
                             java.lang.String eventName,
                             psdi.txn.MXTransaction transaction) throws MXException, RemoteException {

        IfaceLog.enterProc(this, "processEvent ", mbo.getName());
        
        // Reject adjustment transactions on inventory owned by an external system.
        // step-1 check if the operation is on invtrans table.
        if ((mbo instanceof InvTrans) == true) {
            // Kept in the field so that checkBusinessRules can test the type later without reading
            // the record again.
            invTransType = mbo.getString("TRANSTYPE");
            // Only these five adjustment types go through the ownership check; every other
            // inventory transaction type passes straight on to the table filters below.
            if ((invTransType.equals("AVGCSTADJ") ||
                 (invTransType.equals("STDCSTADJ")) ||
                 (invTransType.equals("CURBALADJ")) ||
                 (invTransType.equals("PCOUNTADJ")) || (invTransType.equals("RECBALADJ")))) {
                MboRemote TransOwner = mbo.getOwner();
                // The check needs the transaction's owner to be an inventory record; with no
                // owner, or an owner of another kind, the adjustment is let through.
                if (TransOwner != null && ((TransOwner instanceof InventoryRemote) == true)) {
                    IfaceLog.writeLog(this, new StringBuffer().append("InvTrans owner is ").append(TransOwner).toString());
                    // A null OWNERSYSID means no owning system is recorded, so the adjustment is
                    // allowed; only a value that differs from the MXSYSID variable leads to the
                    // exception.
                    if (!TransOwner.isNull("OWNERSYSID")) {
                        String TransOwnerSysId = TransOwner.getString("OWNERSYSID");
                        if (!TransOwnerSysId.equals(getMaxVar("MXSYSID"))) {
                            IfaceLog.writeLog(this, "checkBusinessRules()", "Inventory owned by external system");
                            // Throwing here ends the event before anything is queued and passes
                            // the iface inventoryExternal error up to the caller.
                            throw new IfaceException(this, "iface", "inventoryExternal");
                        }
                    }
                }
            }
        }
        
        // Records of other tables continue only for actions that are neither delete nor update,
        // for example an insert on TOOLTRANS. The four transaction tables continue on insert or
        // update but never on delete.
        if (((mbo instanceof ServRecTrans) == false) && ((mbo instanceof MatRecTrans) == false) && ((mbo instanceof LabTrans) == false) &&
            ((mbo instanceof InvTrans) == false)) {
            if (isActionDelete(action) || isActionUpdate(action)) {
                IfaceLog.writeLog(this, "Returning back from processTransactions() due to Non -(SERVRECTRANS/MATRECTRANS/LABTRANS/INVTRANS) table and DELETE/UPDATE condition");
                return;
            }
        }
        else {
            if (isActionDelete(action)) {
                IfaceLog.writeLog(this, "Returning back from processEvent() due to (SERVRECTRANS/MATRECTRANS/LABTRANS/INVTRANS) table and DELETE condition");
                return;
            }
        }
        
        // if the table is serv/matrectrans and cost info not selected then return from processTransactions()
        if ((((mbo instanceof ServRecTrans) == true) || ((mbo instanceof MatRecTrans) == true)) && (mbo.getBoolean("COSTINFO") == false)) {
            return;
        }
        
        
        // The superclass call has to come first because the map selection below reads inputTable
        // after it returns.
        super.processEvent(mbo, action, eventName, transaction);
        
        // Picks the map whose name matches the input table, ignoring case through toUpperCase. A
        // table outside these seven leaves processMap at whatever value it already held.
        if (inputTable.toUpperCase().equals("INVTRANS")) {
            processMap = "INVTRANS";
        }
        else if (inputTable.toUpperCase().equals("MATUSETRANS")) {
            processMap = "MATUSETRANS";
        }
        else if (inputTable.toUpperCase().equals("SERVRECTRANS")) {
            processMap = "SERVRECTRANS";
        }
        else if (inputTable.toUpperCase().equals("MATRECTRANS")) {
            processMap = "MATRECTRANS";
        }
        else if (inputTable.toUpperCase().equals("LABTRANS")) {
            processMap = "LABTRANS";
        }
        else if (inputTable.toUpperCase().equals("TOOLTRANS")) {
            processMap = "TOOLTRANS";
        }
        else if (inputTable.toUpperCase().equals("INVOICETRANS")) {
            processMap = "INVOICETRANS";
        }
        
        // queue the record in the interface table under the selected map
        fillInterfaceTable(mbo, processMap, true);
        
        IfaceLog.returnProc(this, "processEvent");
    }
    
    /**
     * Checks the business rules.
     * 
     * <p>
     * Checks the transaction type, the GL accounts, the cost and the approval state of the current record to decide whether it
     * is to be processed.
     * </p>
     * 
     * @param tableName
     *            Name of the table of the current record
     * @param mapName
     *            Name of the map being processed
     * 
     * @return 1 to process the record, 2 or 3 when the record is not to be processed
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    public int checkBusinessRules(String tableName, String mapName) throws MXException, RemoteException {
        IfaceLog.enterProc(this, new StringBuffer().append("checkBusinessRules() tableName and mapName are: ").append(tableName).append(":").append(mapName).toString());
        
        // Saved for the later steps of the same record, which branch on the map rather than on the
        // table name.
        this.mapName = mapName;
        
        // Only this inventory branch tests mapName; the branches below test tableName. The else-if
        // chain lets a record enter at most one branch, and a table that none of them names falls
        // through to return 1.
        if (mapName.toUpperCase().equals("INVTRANS")) {
            IfaceLog.writeLog(this, "table is INVTRANS");
            IfaceLog.writeLog(this, new StringBuffer().append("transaction type = ").append(invTransType).toString());
            
            // A return of 2 means the record is not sent. An average cost adjustment is skipped
            // when the DEFISSUECOST variable is STDCOST, and the standard adjustments below are
            // skipped when it is AVGCOST, so only adjustments that match the configured issue-cost
            // method go out.
            if (isValueEQ("ITTYPE", "AVGCSTADJ", invTransType)) {
                if (getMicUtil().isMaxVarEQ("DEFISSUECOST", "STDCOST", getUserInfo()) == true) {
                    IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to DEFISSUECOST = STDCOST and TRANSTYPE = AVGCSTADJ.");
                    return 2;
                }
            }
            
            if (isValueEQ("ITTYPE", "STDRECADJ", invTransType)) {
                if (getMicUtil().isMaxVarEQ("DEFISSUECOST", "AVGCOST", getUserInfo()) == true) {
                    IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to DEFISSUECOST = AVGCOST and TRANSTYPE = STDRECADJ.");
                    return 2;
                }
            }
            if (isValueEQ("ITTYPE", "STDCSTADJ", invTransType)) {
                if (getMicUtil().isMaxVarEQ("DEFISSUECOST", "AVGCOST", getUserInfo()) == true) {
                    IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to DEFISSUECOST = AVGCOST and TRANSTYPE = STDCSTADJ.");
                    return 2;
                }
            }
            // INSERTITEM and PCOUNTADJ inventory transactions are skipped whatever the cost
            // settings are.
            if (isValueEQ("ITTYPE", "INSERTITEM", invTransType)) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to TRANSTYPE = INSERTITEM.");
                return 2;
            }
            
            if (isValueEQ("ITTYPE", "PCOUNTADJ", invTransType)) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to TRANSTYPE = PCOUNTADJ.");
                return 2;
            }
            
            // Debit and credit on the same account would post nothing. The skip needs both
            // accounts present and equal, so a record with either account null goes on to the cost
            // check.
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            
            // Zero cost is detected through the text form of the double: a cost of 0 gives "0.0"
            // and returns 2, while 12.5 gives "12.5" and the record goes on. A null LINECOST is
            // skipped as well.
            if (mbo.isNull("LINECOST") || Double.toString(mbo.getDouble("LINECOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LINECOST = 0.0");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("MATUSETRANS")) {
            IfaceLog.writeLog(this, "table is MATUSETRANS");
            // Material use issued against an invoice is skipped; the account and cost rules that
            // follow mirror the inventory ones.
            if (isValueEQ("ISSUETYP", "INVOICE", mbo.getString("ISSUETYPE"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to ISSUETYPE = INVOICE.");
                return 2;
            }
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            if (mbo.isNull("LINECOST") || Double.toString(mbo.getDouble("LINECOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LINECOST = 0.0");
                return 2;
            }
            
            // A PONUM on a material-use record marks a direct issue, which this map does not send.
            if (!mbo.isNull("PONUM")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to PONUM is present meaning it is Direct Issue.");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("SERVRECTRANS")) {
            IfaceLog.writeLog(this, "table is SERVRECTRANS");
            
            // action is held by the superclass; an inserted service receipt is sent only if it is
            // already approved.
            if (isActionInsert(action)) {
                if (mbo.getBoolean("APPROVED") == false) {
                    IfaceLog.writeLog(this, "SERVRECTRANS - Returning back from checkBusinessRules() due to SERVRECTRANS table and INSERT and not approved condition");
                    return 2;
                }
            }
            else if (isActionUpdate(action)) {
                // On update, a record whose EXPDONE held the yes value before this change was
                // already exported and is skipped. Otherwise it must still be approved to go on.
                if (mbo.isNull("EXPDONE") == false && mbo.getMboInitialValue("EXPDONE").isNull() == false &&
                    mbo.getMboInitialValue("EXPDONE").asString().equals(MicConstants.sYes))
                {
                    IfaceLog.writeLog(this, "SERVRECTRANS- Returning back from checkBusinessRules() due to SERVRECTRANS table and UPDATE and already exported condition");
                    return 2;
                }
                if (mbo.getBoolean("APPROVED") == false) {
                    IfaceLog.writeLog(this, "SERVRECTRANS - Returning back from checkBusinessRules() due to SERVRECTRANS table and UPDATE and not exported and not approved condition");
                    return 2;
                }
            }
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            // Receipts are tested on LOADEDCOST rather than LINECOST, using the same text test for
            // zero.
            if (mbo.isNull("LOADEDCOST") || Double.toString(mbo.getDouble("LOADEDCOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "SERVRECTRANS - Returning back from checkBusinessRules() due to LOADEDCOST = 0.0");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("MATRECTRANS")) {
            IfaceLog.writeLog(this, "table is MATRECTRANS");
            // Matrectrans Receipt Insert and Update to be processed
            // only if receipt is complete or the PO line is not inspection required
            
            if (isActionInsert(action)) {
                // On insert, only the RECEIPT issue type gets the inspection test; other issue
                // types skip it.
                if (isValueEQ("ISSUETYP", "RECEIPT", mbo.getString("ISSUETYPE"))) {
                    MboSetRemote mbsPO = mbo.getMboSet("POLINE");
                    // The receipt is held back when the first PO line requires inspection and the
                    // receipt STATUS, converted to its internal value, is not APPR. With no PO
                    // line, moveFirst returns null and the short-circuit lets the record go on.
                    if ((mbsPO.moveFirst() != null) &&
                        (mbsPO.getBoolean("INSPECTIONREQUIRED") == true) &&
                        !getTranslator().toInternalString("RECEIPTSTATUS", mbo.getString("STATUS")).equalsIgnoreCase("APPR"))
                    {
                        IfaceLog.writeLog(this, "MATRECTRANS- Returning back from checkBusinessRules() due to MATRECTRANS table and INSERT and inspectionrequired = yes and receipt complete = no condition");
                        return 2;
                    }
                }
            }
            else if (isActionUpdate(action)) {
                // Unlike the service receipt update, only the initial EXPDONE value is checked
                // here. The inspection test below then applies to every issue type, not just
                // RECEIPT.
                if (mbo.getMboInitialValue("EXPDONE").isNull() == false && mbo.getMboInitialValue("EXPDONE").asString().equals(MicConstants.sYes)) {
                    IfaceLog.writeLog(this, "MATRECTRANS- Returning back from checkBusinessRules() due to MATRECTRANS table and UPDATE and already exported condition");
                    return 2;
                }
                
                MboSetRemote mbsPO = mbo.getMboSet("POLINE");
                if ((mbsPO.moveFirst() != null) &&
                    (mbsPO.getBoolean("INSPECTIONREQUIRED") == true) &&
                    !getTranslator().toInternalString("RECEIPTSTATUS", mbo.getString("STATUS")).equalsIgnoreCase("APPR"))
                {
                    IfaceLog.writeLog(this, "MATRECTRANS- Returning back from checkBusinessRules() due to MATRECTRANS table and UPDATE and not exported and inspectionrequired = yes and receipt complete = no condition");
                    return 2;
                }
            }
            
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            if (mbo.isNull("LOADEDCOST") || Double.toString(mbo.getDouble("LOADEDCOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LOADEDCOST = 0.0");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("LABTRANS")) {
            IfaceLog.writeLog(this, "table is LABTRANS");
            // Only WORK or NON-WORK labor with differing GL accounts, a non-zero LINECOST
            // and GENAPPRSERVRECEIPT set is processed.
            
            if (isValueEQ("LTTYPE", "WORK", mbo.getString("TRANSTYPE")) == false && isValueEQ("LTTYPE", "NON-WORK", mbo.getString("TRANSTYPE")) == false) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to Labor Type is neither WORK nor NON-WORK.");
                return 2;
            }
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            if (mbo.isNull("LINECOST") || Double.toString(mbo.getDouble("LINECOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LINECOST = 0.0");
                return 2;
            }
            // GENAPPRSERVRECEIPT must be true; this is the last labor check.
            if ((mbo.getBoolean("GENAPPRSERVRECEIPT")) == false) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to this Labor Transaction is not approved meaning GENAPPRSERVRECEIPT is not YES");
                return 2;
            }
            // Captured only after every labor rule has passed, so setMaximoValues restores the
            // value the record held when it qualified.
            labtransExpdone = mbo.getString("EXPDONE");
        }
        else if (tableName.toUpperCase().equals("TOOLTRANS")) {
            // Tool transactions, like invoice transactions below, face only the account and cost
            // checks.
            IfaceLog.writeLog(this, "table is TOOLTRANS");
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            
            if (mbo.isNull("LINECOST") || Double.toString(mbo.getDouble("LINECOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LINECOST = 0.0");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("INVOICETRANS")) {
            IfaceLog.writeLog(this, "table is INVOICETRANS");
            if (mbo.isNull("GLDEBITACCT") == false && mbo.isNull("GLCREDITACCT") == false && mbo.getString("GLDEBITACCT").equals(mbo.getString("GLCREDITACCT"))) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to GLDEBITACCT = GLCREDITACCT.");
                return 2;
            }
            if (mbo.isNull("LINECOST") || Double.toString(mbo.getDouble("LINECOST")).equals("0.0")) {
                IfaceLog.writeLog(this, "Returning back from checkBusinessRules() due to LINECOST = 0.0");
                return 2;
            }
        }
        else if (tableName.toUpperCase().equals("FINCNTRL")) {
            // FINCNTRL records depend on sendFCData, which checkToSendFCData sets while
            // getNextMboSet builds the FINCNTRL set. This branch returns before the returnProc log
            // at the end of the method.
            IfaceLog.writeLog(this, new StringBuffer().append("****** in checkBusinessRules() mbo is:").append(mbo).toString());
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "Returning PROCESS in checkBusinessRules for FINCNTRL table");
                return 1;
            }
            // return skip
            else {
                IfaceLog.writeLog(this, "Returning SKIP in checkBusinessRules for FINCNTRL table");
                // 3 is the only other result code; the log calls it SKIP, as distinct from the 2
                // that the transaction rules return.
                return 3;
            }
        }
        IfaceLog.returnProc(this, "checkBusinessRules");
        // 1 means process. It is also the result for a table that matches no branch.
        return 1;
    }

    /**
     * Sets the additional data in the interface record for the current map.
     * 
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    public void setAdditionalData() throws MXException, RemoteException {

        IfaceLog.enterProc(this, "setAdditionalData");
        // Each branch fills columns of the interface record held in interMic for one map. The
        // INVTRANS branch only stamps both currency codes and the INV transaction type.
        if (mapName.toUpperCase().equals("INVTRANS")) {

            // for inventory store the currency that is used in the application
            IfaceLog.enterProc(this, "setAdditionalData");
            // Both base currencies come from system variables, not from the record.
            String currency1 = getMaxVar("BASECURRENCY1");
            interMic.setMicData("CURRENCYCODE", currency1);
            
            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            
            // for inventory store the inventory operations/transaction code
            interMic.setMicData("UTRANSTYPE", "INV");
        }
        else if (mapName.toUpperCase().equals("MATUSETRANS")) {
            // take the unit cost from the MATUSETRANS mbo when it is not mapped.
            if (interMic.isMicColumnNull("UNITCOST")) {
                // Read only when the map left UNITCOST empty, so a mapped value is kept.
                MboRemote mat = ((Mic) interMic).getMicMbos("MATUSETRANS");
                interMic.setMicData("UNITCOST", new Double(mat.getDouble("UNITCOST")));
            }
            
            // TRANSDATE stands in for ENTERDATE when no enter date was mapped.
            if (interMic.isMicColumnNull("ENTERDATE")) {
                interMic.setMicData("ENTERDATE", interMic.getMicColumnData("TRANSDATE"));
            }

            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            interMic.setMicData("UTRANSTYPE", "MATUSE");
            IfaceLog.writeLog(this, new StringBuffer().append("****** in setAdditionalData() mbo is:").append(mbo).toString());
            // sendFCData still holds the result of the last checkToSendFCData call, so JE2 is
            // filled only for a record whose FINCNTRL set was requested and qualified.
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "MATUSETRANS - Setting FC data in setAdditionalData() for FINCNTRL table");
                setFCData();
            }
        }
        else if (mapName.toUpperCase().equals("SERVRECTRANS")) {
            // When an invoice number is mapped, ENTERDATE is replaced by the invoice's
            // INVOICEDATE, or by its ENTERDATE when the invoice date is null, even if the map
            // already set ENTERDATE. The TRANSDATE fallback applies only when there is no invoice
            // number.
            if (interMic.isMicColumnNull("INVOICENUM") == false) {
                MboRemote servRecMbo = ((Mic) interMic).getMicMbos("SERVRECTRANS");
                // The invoice is reached through the __createInvoice relationship on the invoice
                // object, and its first row is used.
                MboSetRemote invoiceSet = ((Mbo) servRecMbo).getMboSet("__createInvoice", "invoice");
                MboRemote invoiceMbo = invoiceSet.moveFirst();
                if (invoiceMbo.isNull("INVOICEDATE") == false) {
                    // new Date builds a fresh object from the millisecond time instead of passing
                    // on the invoice's own date instance.
                    interMic.setMicData("ENTERDATE", new Date(invoiceMbo.getDate("INVOICEDATE").getTime()));
                }
                else {
                    interMic.setMicData("ENTERDATE", new Date((invoiceMbo.getDate("ENTERDATE").getTime())));
                }
            }
            else if (interMic.isMicColumnNull("ENTERDATE")) {
                interMic.setMicData("ENTERDATE", interMic.getMicColumnData("TRANSDATE"));
            }

            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            interMic.setMicData("UTRANSTYPE", "SERVREC");
            IfaceLog.writeLog(this, new StringBuffer().append("****** in setAdditionalData() mbo is:").append(mbo).toString());
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "SERVRECTRANS - Setting FC data in setAdditionalData() for FINCNTRL table");
                setFCData();
            }
        }
        else if (mapName.toUpperCase().equals("MATRECTRANS")) {
            // The receipt record is fetched once because both the invoice lookup and the UNITCOST
            // fallback below read it.
            MboRemote mat = ((Mic) interMic).getMicMbos("MATRECTRANS");
            
            if (interMic.isMicColumnNull("INVOICENUM") == false) {
                MboSetRemote invoiceSet = ((Mbo) mat).getMboSet("__createInvoice", "invoice");
                MboRemote invoiceMbo = invoiceSet.moveFirst();
                // Same invoice-date rule as the service receipt map.
                if (invoiceMbo.isNull("INVOICEDATE") == false) {
                    interMic.setMicData("ENTERDATE", new Date(invoiceMbo.getDate("INVOICEDATE").getTime()));
                }
                else {
                    interMic.setMicData("ENTERDATE", new Date((invoiceMbo.getDate("ENTERDATE").getTime())));
                }
            }
            else if (interMic.isMicColumnNull("ENTERDATE")) {
                interMic.setMicData("ENTERDATE", interMic.getMicColumnData("TRANSDATE"));
            }
            if (interMic.isMicColumnNull("UNITCOST")) {
                interMic.setMicData("UNITCOST", new Double(mat.getDouble("UNITCOST")));
            }

            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            interMic.setMicData("UTRANSTYPE", "MATREC");
            IfaceLog.writeLog(this, new StringBuffer().append("****** in setAdditionalData() mbo is:").append(mbo).toString());
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "MATRECTRANS - Setting FC data in setAdditionalData() for FINCNTRL table");
                setFCData();
            }
        }
        else if (mapName.toUpperCase().equals("LABTRANS")) {
            if (interMic.isMicColumnNull("ENTERDATE")) {
                interMic.setMicData("ENTERDATE", interMic.getMicColumnData("TRANSDATE"));
            }
            
            // The labor record supplies PAYRATE and OTSCALE. Their product is always written to
            // UNITCOST, replacing any mapped value; for example, PAYRATE 20.0 and OTSCALE 1.5 give
            // 30.0.
            MboRemote mboLab = ((Mic) interMic).getMicMbos("LABTRANS");
            
            // unit cost = pay rate times overtime scale
            interMic.setMicData("UNITCOST", new Double(mboLab.getDouble("PAYRATE") * mboLab.getDouble("OTSCALE")));

            // Labor, like tool and inventory records, also gets CURRENCYCODE; the material-use,
            // receipt and invoice maps set only CURRENCYCODE2.
            String currency1 = getMaxVar("BASECURRENCY1");
            interMic.setMicData("CURRENCYCODE", currency1);

            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            
            interMic.setMicData("UTRANSTYPE", "LABOR");
            IfaceLog.writeLog(this, new StringBuffer().append("****** in setAdditionalData() mbo is:").append(mbo).toString());
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "LABTRANS - Setting FC data in setAdditionalData() for FINCNTRL table");
                setFCData();
            }
        }
        else if (mapName.toUpperCase().equals("TOOLTRANS")) {
            // Tool records get only the date fallback, both currency codes, the transaction type
            // and, when flagged, the FC data.
            if (interMic.isMicColumnNull("ENTERDATE")) {
                interMic.setMicData("ENTERDATE", interMic.getMicColumnData("TRANSDATE"));
            }

            String currency1 = getMaxVar("BASECURRENCY1");
            interMic.setMicData("CURRENCYCODE", currency1);

            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            
            interMic.setMicData("UTRANSTYPE", "TOOL");
            IfaceLog.writeLog(this, new StringBuffer().append("****** in setAdditionalData() mbo is:").append(mbo).toString());
            if (sendFCData == true) {
                IfaceLog.writeLog(this, "TOOLTRANS - Setting FC data in setAdditionalData() for FINCNTRL table");
                setFCData();
            }
        }
        else if (mapName.toUpperCase().equals("INVOICETRANS")) {

            // The fallback applies only when the map left ENTERDATE empty.
            if (interMic.isMicColumnNull("ENTERDATE")) {
                // Get the ENTERDATE of the parent invoice.
                MboRemote invTrans = ((Mic) interMic).getMicMbos("INVOICE");
                interMic.setMicData("ENTERDATE", new Date(invTrans.getDate("ENTERDATE").getTime()));
            }
            
            Object invoiceLineMbo = null;
            
            // invoiceTransMbo is this transaction and invoiceMbo its invoice. The first supplies
            // the line and costs of a detail record; the second supplies all lines and costs for a
            // summary record.
            MboRemote invoiceTransMbo = ((Mic) interMic).getMicMbos("INVOICETRANS");
            MboRemote invoiceMbo = ((Mic) interMic).getMicMbos("INVOICE");
            
            MboSetRemote invoiceLines = invoiceTransMbo.getMboSet("INVOICELINE");
            // moveNext positions the transaction's INVOICELINE set on its first row, so the later
            // getString and getInt calls on the set read that line.
            invoiceLines.moveNext();

            if (interMic.isMicColumnNull("INVOICELINENUM")) {
                // No invoice line given: take PONUM/POLINENUM from the invoice lines
                // when all of them agree.
                MboRemote invoiceLine;
                
                // Every line of the invoice is scanned from index 0 until getMbo returns null.
                MboSetRemote allInvoiceLines = invoiceMbo.getMboSet("INVOICELINE");
                int itemNum = 0;
                
                // With no PONUM mapped, both PONUM and POLINENUM are derived from the lines;
                // otherwise only POLINENUM is.
                if (interMic.isMicColumnNull("PONUM")) {

                    String prevPONUM = null, prevPOLINENUM = null;
                    boolean allLinesSamePONUM = true;
                    boolean allLinesSamePOLINENUM = true;
                    
                    // Example with lines P1/1, P1/2, P2/1. The second line keeps PONUM in
                    // agreement but clears the POLINENUM flag, while prevPOLINENUM stays 1. The
                    // third line has a different PONUM, so both flags drop and the loop breaks,
                    // leaving neither column set.
                    while ((invoiceLine = allInvoiceLines.getMbo(itemNum)) != null) {
                        
                        itemNum++;
                        // A PONUM mismatch clears both flags, because equal line numbers under
                        // different orders do not count as agreement, and it ends the scan.
                        if (prevPONUM != null && !prevPONUM.equals(invoiceLine.getString("PONUM"))) {
                            allLinesSamePONUM = false;
                            allLinesSamePOLINENUM = false;
                            break;
                        }
                        else if (prevPOLINENUM != null && !prevPOLINENUM.equals(invoiceLine.getString("POLINENUM"))) {
                            allLinesSamePOLINENUM = false;
                        }
                        else {
                            prevPOLINENUM = invoiceLine.getString("POLINENUM");
                        }
                        
                        prevPONUM = invoiceLine.getString("PONUM");
                    }
                    
                    // Both flags start true, so an invoice with no lines keeps them true while the
                    // previous values are still null.
                    if (allLinesSamePONUM == true) {
                        interMic.setMicData("PONUM", prevPONUM);
                    }
                    if (allLinesSamePOLINENUM == true) {
                        // POLINENUM is kept as a string during the scan and converted to an
                        // Integer with MXFormat.stringToInt only when it is written.
                        interMic.setMicData("POLINENUM", new Integer(MXFormat.stringToInt(prevPOLINENUM)));
                    }
                }
                else { // PONUM is already set
                    String prevPOLINENUM = null;
                    boolean allLinesSamePOLINENUM = true;

                    // Same scan for POLINENUM alone: the first mismatch clears the flag and stops
                    // the loop.
                    while ((invoiceLine = allInvoiceLines.getMbo(itemNum)) != null) {
                        itemNum++;
                        if (prevPOLINENUM != null && !prevPOLINENUM.equals(invoiceLine.getString("POLINENUM"))) {
                            allLinesSamePOLINENUM = false;
                            break;
                        }
                        else {
                            prevPOLINENUM = invoiceLine.getString("POLINENUM");
                        }
                    }
                    
                    if (allLinesSamePOLINENUM == true) {
                        interMic.setMicData("POLINENUM", new Integer(MXFormat.stringToInt(prevPOLINENUM)));
                    }
                }
                allInvoiceLines.reset();
            }
            else {
                // take PONUM/POLINENUM from the invoice line of the transaction
                interMic.setMicData("PONUM", invoiceLines.getString("PONUM"));
                // These values come from the transaction's own invoice line, positioned by the
                // earlier moveNext.
                interMic.setMicData("POLINENUM", new Integer(invoiceLines.getInt("POLINENUM")));
            }
            
            // Create an MboSet for all of the costing lines described by this invoiceline.
            MboSetRemote invoiceCosts;
            
            // The cost set depends on which of INVOICELINENUM and COSTLINENUM are mapped. Both
            // mapped gives the transaction's own costs, neither gives every cost on the invoice,
            // and a line number without a cost line gives the costs of the first line.
            if (((interMic.isMicColumnNull("INVOICELINENUM") == false) && (interMic.isMicColumnNull("COSTLINENUM") == false))) {
                // detail only - use the information provided
                invoiceCosts = (MboSetRemote) invoiceTransMbo.getMboSet("INVOICECOST");
            }
            else if (((interMic.isMicColumnNull("INVOICELINENUM") == true) && (interMic.isMicColumnNull("COSTLINENUM") == true))) {
                // summary transaction - all costs are relevant
                invoiceCosts = (MboSetRemote) invoiceMbo.getMboSet("INVOICECOST");
            }
            else if (((interMic.isMicColumnNull("INVOICELINENUM") == false) && (interMic.isMicColumnNull("COSTLINENUM") == true))) {
                // invoiceline-specific, without a cost line: use the costs of
                // the first invoiceline.
                invoiceCosts = ((MboRemote) invoiceLines.getMbo(0)).getMboSet("INVOICECOST");
            }
            else {
                // a cost line number without an invoice line is not allowed
                String[] sVal = new String[1];
                // In this remaining case the mapped COSTLINENUM value becomes the argument of the
                // invalidinvoicelinenum error.
                sVal[0] = interMic.getMicColumnData("COSTLINENUM");
                throw new IfaceException(this, "iface", "invalidinvoicelinenum", sVal);
            }
            
            // The three columns are tracked independently. Once a flag drops, its column is no
            // longer compared, and each column is written only if every cost line agreed on it.
            String prevwonum = null;
            String prevassetnum = null;
            String prevlocation = null;
            boolean allLineswonum = true;
            boolean allLinesassetnum = true;
            boolean allLineslocation = true;
            int itemNum = 0;
            MboRemote invoiceCost;
            // Example: costs with WONUM W1, W1, W2 and EQNUM E1 on all three lines leave WONUM
            // unset and write EQNUM E1. An empty cost set keeps all three flags true and writes
            // null to all three columns.
            while ((invoiceCost = invoiceCosts.getMbo(itemNum)) != null) {
                
                itemNum++;
                // WONUM, EQNUM and LOCATION are only set when all costing lines share the same value.
                if (allLineswonum == true) {
                    if (prevwonum != null && !prevwonum.equals(invoiceCost.getString("WONUM"))) {
                        allLineswonum = false;
                    }
                    else {
                        prevwonum = invoiceCost.getString("WONUM");
                    }
                }
                if (allLinesassetnum == true) {
                    if ((prevassetnum != null) && !prevassetnum.equals(invoiceCost.getString("EQNUM"))) {
                        allLinesassetnum = false;
                    }
                    else {
                        prevassetnum = invoiceCost.getString("EQNUM");
                    }
                }
                if (allLineslocation == true) {
                    if ((prevlocation != null) && !prevlocation.equals(invoiceCost.getString("LOCATION"))) {
                        allLineslocation = false;
                        continue;
                    }
                    else {
                        prevlocation = invoiceCost.getString("LOCATION");
                    }
                }
            }

            if (allLineswonum == true) {
                interMic.setMicData("WONUM", prevwonum);
            }
            if (allLinesassetnum == true) {
                interMic.setMicData("EQNUM", prevassetnum);
            }
            if (allLineslocation == true) {
                interMic.setMicData("LOCATION", prevlocation);
            }
            
            // Both sets are closed after their last read.
            invoiceLines.close();
            invoiceCosts.close();
            
            // Invoice records get CURRENCYCODE2 and the INVOICE transaction type but no FC data.
            String currency2 = getMaxVar("BASECURRENCY2");
            interMic.setMicData("CURRENCYCODE2", currency2);
            interMic.setMicData("UTRANSTYPE", "INVOICE");

        }
        
        IfaceLog.returnProc(this, "setAdditionalData");
    }
    
    /**
     * Sets JE2 from the WOEQ10 field of the work order named by REFWO, when JE2 is not yet set.
     * 
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    
    public void setFCData() throws MXException, RemoteException {
        // only when JE2 is not set; for MATRECTRANS REFWO must be present
        if ((interMic.isMicColumnNull("JE2")) && (mapName.toUpperCase().equals("MATRECTRANS") == false ||
            (mapName.toUpperCase().equals("MATRECTRANS") == true && interMic.isMicColumnNull("REFWO") == false)))
        {
            // Example: for map LABTRANS with JE2 empty, the lookup runs even when REFWO is null;
            // for MATRECTRANS it runs only when REFWO is set. A JE2 value that is already mapped
            // is never replaced.
            IfaceLog.writeLog(this, new StringBuffer().append("********** in setFCData() interMic.getMicColumnData(refwo)  is:").append(interMic.getMicColumnData("REFWO")).toString());
            
            // look up the work order named by REFWO
            SqlFormat wo_sql = new SqlFormat(mbo, "wonum = :1");
            // REFWO is bound as a WONUM parameter, so it is formatted by the type of the
            // WORKORDER.WONUM attribute.
            wo_sql.setObject(1, "WORKORDER", "WONUM", interMic.getMicColumnData("REFWO"));
            // The $fcWO relationship on the current record runs the formatted where clause against
            // WORKORDER; the WOEQ10 of its first row becomes JE2.
            MboSetRemote woLookup = ((Mbo) mbo).getMboSet("$fcWO", "WORKORDER", wo_sql.format());
            IfaceLog.writeLog(this, new StringBuffer().append("********** in setFCData() woLookup.format() is:").append(wo_sql.format()).toString());
            
            MboRemote wo = woLookup.getMbo(0);
            IfaceLog.writeLog(this, new StringBuffer().append("********** in setFCData() wo  is:").append(wo).toString());
            interMic.setMicData("JE2", wo.getString("WOEQ10"));
        }
    }
    
    /**
     * Checks whether the FINCNTRL data is to be sent for the given transaction and sets sendFCData accordingly.
     * 
     * @param transMbo
     *            the transaction mbo
     * @return boolean - whether FC data needs to be sent or not.
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    
    public boolean checkToSendFCData(MboRemote transMbo) throws MXException, RemoteException {
        // Besides returning the result, this sets sendFCData to the same value.
        IfaceLog.writeLog(this, new StringBuffer().append("********** in checkToSendFCData() mbo is:").append(transMbo).toString());
        IfaceLog.writeLog(this, new StringBuffer().append("********** in checkToSendFCData() mbo and REFWO and FINCNTRLID is:").append(transMbo).append("********").append(transMbo.getString ("REFWO")).append("********").append(transMbo.getString("FINCNTRLID")).toString());
        
        // if not matrectrans
        if (mapName.toUpperCase().equals("MATRECTRANS") == false)
        {
            // check if refwo and fincntrlid are set
            if (transMbo.isNull("REFWO") == false && transMbo.isNull("FINCNTRLID") == false)
            {
                // For any map other than MATRECTRANS, having both values is the only way to send
                // FC data; a record missing either one falls through to the false result.
                IfaceLog.writeLog(this, "FINCNTRL data will be sent.");
                sendFCData = true;
                return true;
            }
        }
        else if (transMbo.isNull("issue") == false && transMbo.getBoolean("ISSUE") == true)
        {
            // Flag is set only for direct issues
            IfaceLog.writeLog(this, "In checkToSendFCData() found receipt - Direct issue case");
            // check if fincntrlid is set
            if (transMbo.isNull("FINCNTRLID") == false)
            {
                // A material receipt sends FC data only as a direct issue, with ISSUE true and
                // FINCNTRLID set. REFWO is not required here, though setFCData still needs it to
                // fill JE2.
                IfaceLog.writeLog(this, "In receipt - Direct issue - FINCNTRL data will be sent.");
                sendFCData = true;
                return true;
            }
        }
        IfaceLog.writeLog(this, "FINCNTRL data will NOT be sent.");
        // Every failing path resets the flag, so a value from an earlier record does not carry
        // past this call.
        sendFCData = false;
        return false;
    }
    
    /**
     * Returns the next MboSetRemote set.
     * 
     * @param mbo
     *            the parent mbo
     * @param whereclause
     *            the where clause
     * @param target
     *            the name of the target table
     * @param processMap
     *            the name of the map
     * 
     * @return the MboSetRemote of the target table.
     * 
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    public MboSetRemote getNextMboSet(MboRemote mbo, String whereclause, String target, String processMap) throws MXException, RemoteException {
        IfaceLog.enterProc(this, new StringBuffer().append("MoutGLProcess.getNextMboSet() called for  mapName ").append(processMap).append(" ,tableName ").append(target).append(" ,mboParent= ").append(mbo.getName()).toString());
        
        MboSetRemote mboSet;
        
        // Only FINCNTRL targets are handled here; any other table goes to the superclass.
        if (target.toUpperCase().equals("FINCNTRL")) {
            // A new FINCNTRL set is fetched from the server rather than through a relationship of
            // mbo.
            mboSet = getMboServer().getMboSet("FINCNTRL", getUserInfo());
            
            // check if to send fc data
            if (checkToSendFCData(mbo) == true) {
                SqlFormat sql = new SqlFormat(getUserInfo(), "fincntrlid = :1");
                // The value is bound against FINCNTRL.FINCNTRLID, so the filter matches the
                // transaction's own control record; reset applies the new where clause.
                sql.setObject(1, "FINCNTRL", "FINCNTRLID", mbo.getString("fincntrlid"));
                mboSet.setWhere(sql.format());
                mboSet.reset();
                IfaceLog.writeLog(this, new StringBuffer().append("********** in getNextMboSet, mboParent and REFWO and FINCNTRLID is:").append(mbo).append("********").append(mbo.getString ("REFWO")).append("********").append(mbo.getString("fincntrlid")).toString());
                IfaceLog.writeLog(this, new StringBuffer().append("****** in getNextMboSet, where is:").append(mboSet.getWhere()).toString());
                if (!mboSet.isEmpty()) {
                    return mboSet;
                }
                else {
                    // throw mbosetnotfound
                    String tableArr[] = new String[1];
                    tableArr[0] = target;
                    // A transaction that qualifies but whose FINCNTRLID matches no row is an
                    // error, reported as mbosetnotfound with the table name.
                    throw new IfaceException(this, "iface", "mbosetnotfound", tableArr);
                }
            }
            else {
                // return empty mboset
                mboSet.setWhere("1 = 2");
                // The clause 1 = 2 matches no row, so when the check fails the caller receives an
                // empty set and no FINCNTRL data.
                mboSet.reset();
                return mboSet;
            }
        }
        else {
            return super.getNextMboSet(mbo, whereclause, target, processMap);
        }
    }
    
    public void setMaximoValues() throws MXException, RemoteException {
        // The superclass runs first, so the writes below come after the values it sets.
        super.setMaximoValues();
        
        if (mapName.toUpperCase().equals("LABTRANS")) {
            MboRemote mboLab = ((Mic) interMic).getMicMbos("LABTRANS");
            // Restores the EXPDONE value captured in checkBusinessRules onto the labor record
            // behind this interface record, passing NOACCESSCHECK.
            mboLab.setValue("EXPDONE", labtransExpdone, MboConstants.NOACCESSCHECK);
        }
        else if (mapName.toUpperCase().equals("INVOICETRANS")) {
            // APISEQ is written on the current record mbo, with the value from getApiSequence.
            mbo.setValue("APISEQ", getApiSequence(), MboConstants.NOACCESSCHECK);
        }
    }
    
    /**
     * Checks the interface controls for SERVRECTRANS and MATRECTRANS records.
     * <p>
     * For a receipt on a PO owned by another system the controls EJEMATREC/EJESERVREC are consulted, otherwise the controls
     * JEMATREC/JESERVREC. If the control is set to NO the record is not sent.
     * </p>
     * 
     * @param varSysId
     *            the control values
     * @param ctrlName
     *            the name of the iface control
     * @return false if the record is not to be sent, true otherwise
     * @throws RemoteException
     *             in case of an network exception
     * @throws MXException
     *             in case of an error condition
     */
    public boolean checkAdditionalControls(Values varSysId, String ctrlName) throws MXException, RemoteException {
        // Only the two receipt tables are subject to these controls; every other input table
        // passes.
        if (inputTable.equalsIgnoreCase("SERVRECTRANS") == false && inputTable.equalsIgnoreCase("MATRECTRANS") == false) {
            return true;
        }
        
        IfaceLog.writeLog(this, new StringBuffer().append("****** in checkAdditionalControls() inputTable is:").append(inputTable).toString());
        IfaceLog.writeLog(this, new StringBuffer().append("****** in checkAdditionalControls() mbo is:").append(mbo).toString());
        
        // get the SERVRECTRANS/MATRECTRANS mbo using the inputTable and interMic.
        if (inputTable.equals("SERVRECTRANS")) {
            // This assigns the shared mbo field, so any code that reads mbo after this call sees
            // the receipt record taken from interMic.
            mbo = ((Mic) interMic).getMicMbos("SERVRECTRANS");
        }
        else {
            mbo = ((Mic) interMic).getMicMbos("MATRECTRANS");
        }
        
        IfaceLog.writeLog(this, new StringBuffer().append("****** in checkAdditionalControls() mbo is:").append(mbo).toString());
        
        // check if PONUM not null and is linked with PO
        if (mbo.isNull("PONUM") == false) {
            // MXSYSID names this system; a PO owned by any other system is checked against the EJE
            // controls instead.
            String siteSysId = getMaxVar("MXSYSID");
            
            MboRemote poMbo;
            // The owner of the receipt's set is taken as the PO. Without an owner, the PO is
            // queried by the receipt's PONUM through the $matrecpo relationship and its first row
            // is used.
            poMbo = mbo.getThisMboSet().getOwner();
            IfaceLog.writeLog(this, new StringBuffer().append("Mbo owner is: ").append(poMbo).toString());
            if (poMbo == null) {
                // Workaround for owner relation
                IfaceLog.writeLog(this, "Using temporary work-around relationship");
                // :ponum is filled from the PONUM attribute of mbo when the clause is formatted.
                SqlFormat poWhere = new SqlFormat(mbo, "ponum = :ponum");
                poMbo = ((Mbo) mbo).getMboSet("$matrecpo", "PO", poWhere.format()).getMbo(0);
            }
            
            // A PO with a null OWNERSYSID is treated like one owned by this system and falls to
            // the JE controls.
            if (poMbo.isNull("OWNERSYSID") == false && !poMbo.getString("OWNERSYSID").equals(siteSysId)) {
                if (inputTable.equalsIgnoreCase("MATRECTRANS")) {
                    // isControlNo returning true means the control is set to NO for ctrlName,
                    // which turns the record away.
                    if (micutil.isControlNo(ctrlName, "EJEMATREC") == true) {
                        IfaceLog.writeLog(this, "MATRECTRANS - Returning back from checkAdditionalControls() due to externally owned PO and EJEMATREC iface control is set to NO.");
                        return false;
                    }
                }
                else if (inputTable.equalsIgnoreCase("SERVRECTRANS")) {
                    if (micutil.isControlNo(ctrlName, "EJESERVREC") == true) {
                        IfaceLog.writeLog(this, "Returning back from checkAdditionalControls() due to externally owned PO and EJESERVREC iface control is set to NO.");
                        return false;
                    }
                }
            }
            else {
                if (inputTable.equalsIgnoreCase("MATRECTRANS")) {
                    if (micutil.isControlNo(ctrlName, "JEMATREC") == true) {
                        IfaceLog.writeLog(this, "MATRECTRANS - Returning back from checkAdditionalControls() due to this maximo owned PO and JEMATREC iface control is set to NO.");
                        return false;
                    }
                }
                else if (inputTable.equalsIgnoreCase("SERVRECTRANS")) {
                    if (micutil.isControlNo(ctrlName, "JESERVREC") == true) {
                        IfaceLog.writeLog(this, "SERVRECTRANS - Returning back from checkAdditionalControls() due to this maximo owned PO and JESERVREC iface control is set to NO.");
                        return false;
                    }
                }
            }
        }
        else {
            // A receipt without a PONUM uses the same JEMATREC and JESERVREC controls as one on a
            // PO owned by this system.
            if (inputTable.equalsIgnoreCase("MATRECTRANS")) {
                if (micutil.isControlNo(ctrlName, "JEMATREC") == true) {
                    IfaceLog.writeLog(this, "MATRECTRANS - Returning back from checkAdditionalControls() due to this maximo owned PO and JEMATREC iface control is set to NO.");
                    return false;
                }
            }
            else if (inputTable.equalsIgnoreCase("SERVRECTRANS")) {
                if (micutil.isControlNo(ctrlName, "JESERVREC") == true) {
                    IfaceLog.writeLog(this, "SERVRECTRANS - Returning back from checkAdditionalControls() due to this maximo owned PO and JESERVREC iface control is set to NO.");
                    return false;
                }
            }
        }
        
        // Reached when the applicable control is not set to NO.
        return true;
    }
}
