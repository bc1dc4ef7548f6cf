/*
 * Builds outbound interface transactions for inventory reservations (INVRESERVE), whether the
 * event is raised by the reservation itself or by its owning work order. processEvent records the
 * event's source in from and the event object's name in primaryMbo, and then fills the interface
 * table only for certain work order status cases. The other methods read those two fields, so
 * processEvent must run before them. For work-order-raised events, getNextMboSet and
 * findMboInMboSet hand back the owning work order already in memory. setMaximoValues stamps
 * exported reservations with sequence numbers and EXPDONE 'Y'.
 */
package psdi.iface.app.inventory;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetInfo;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MaxType;

public class MoutRSVProcess extends MicSetOut
    implements MicSetRemote
{

    public MoutRSVProcess()
        throws MXException, RemoteException
    {
        // isWoSend is set to true only in checkBusinessRules, and only when the WORKORDER level
        // has EXPDONE 'Y'. checkAdditionalControls reads it.
        isWoSend = false;
    }

    public String getName()
    {
        return "MOUT_RSV_INTERFACE";
    }

    public void processEvent(MboRemote eventMbo, String moduleCode, String moduleLevel, MXTransaction trans)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processEvent");
        // A ".WORKORDER" suffix marks events raised from the work order rather than the reservation itself
        if(moduleCode.endsWith(".WORKORDER"))
        {
            from = "WORKORDER";
            // The suffix is stripped before super.processEvent sees the code, so "ABC.WORKORDER"
            // is passed on as "ABC".
            moduleCode = moduleCode.substring(0, moduleCode.indexOf(".WORKORDER"));
        } else
        {
            from = "INVRESERVE";
        }
        super.processEvent(eventMbo, moduleCode, moduleLevel, trans);
        primaryMbo = eventMbo.getName();
        IfaceLog.writeLog(this, (new StringBuffer("eventMbo=")).append(eventMbo).toString());
        IfaceLog.writeLog(this, (new StringBuffer("primaryMbo=")).append(primaryMbo).toString());
        IfaceLog.writeLog(this, (new StringBuffer("from=")).append(from).toString());
        MboRemote woMbo = eventMbo.getThisMboSet().getOwner();
        IfaceLog.writeLog(this, (new StringBuffer("parentMbo=")).append(woMbo).toString());
        // Work-order-raised events, and reservations with no owning work order, are always sent.
        // Otherwise the decision depends on the work order's initial and current STATUS, each
        // translated through the WOSTATUS domain to its internal value.
        if(from.equals("WORKORDER"))
            fillInterfaceTable(eventMbo, "MAIN", true);
        else
        if((woMbo = eventMbo.getThisMboSet().getOwner()) == null || !woMbo.getName().equals("WORKORDER"))
        {
            fillInterfaceTable(eventMbo, "MAIN", true);
        } else
        {
            Object statusInitialValue = woMbo.getMboInitialValue("STATUS");
            IfaceLog.writeLog(this, (new StringBuffer("statusInitialValue=")).append(statusInitialValue).toString());
            // The work order was already past WAPPR when loaded. It is sent unless it is now
            // WAPPR, CAN or CLOSE; for example, APPR to INPRG is sent and APPR to CAN is not.
            if(!((MaxType) (statusInitialValue)).isNull() && !"WAPPR".equals(getTranslator().toInternalString("WOSTATUS", ((MaxType) (statusInitialValue)).asString())))
            {
                String woStatus = getTranslator().toInternalString("WOSTATUS", woMbo.getString("STATUS"));
                if(!"WAPPR".equals(woStatus) && !"CAN".equals(woStatus) && !"CLOSE".equals(woStatus))
                    fillInterfaceTable(eventMbo, "MAIN", true);
            } else
            {
                // The initial status is null or WAPPR. It is sent only if the current status is
                // WAPPR or APPR, and any other status sends nothing.
                String statusValue = getTranslator().toInternalString("WOSTATUS", woMbo.getString("STATUS"));
                IfaceLog.writeLog(this, (new StringBuffer("statusValue=")).append(statusValue).toString());
                if("WAPPR".equals(getTranslator().toInternalString("WOSTATUS", woMbo.getString("STATUS"))))
                {
                    IfaceLog.writeLog(this, "is fill=");
                    fillInterfaceTable(eventMbo, "MAIN", true);
                } else
                if("APPR".equals(getTranslator().toInternalString("WOSTATUS", woMbo.getString("STATUS"))))
                {
                    IfaceLog.writeLog(this, "is fill=");
                    fillInterfaceTable(eventMbo, "MAIN", true);
                }
            }
        }
        IfaceLog.returnProc(this, "processEvent");
    }

    // Returns 2 to stop processing, 1 to process
    public int checkBusinessRules(String moduleCode, String moduleLevel)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "checkBusinessRules");
        // The WORKORDER level never stops processing here. It only records whether the work order
        // itself has been exported.
        if(moduleCode.equals("WORKORDER"))
        {
            if(mbo.getMboValueData("EXPDONE").getData().equals(MicConstants.sYes))
                isWoSend = true;
        } else
        if(moduleCode.equals("INVRESERVE"))
            if(from.equals("WORKORDER"))
            {
                // The reservation was already exported, so it is not sent again with the work
                // order. Deletes are still sent.
                if(!isActionDelete(action) && mbo.getMboValueData("EXPDONE").getData().equals(MicConstants.sYes))
                {
                    IfaceLog.writeLog(this, "checkBusinessRules, tablename=INVRESERVE, from=WORKORDER" + "EXPDONE='Y', returning STOP");
                    IfaceLog.returnProc(this, "checkBusinessRules");
                    return 2;
                }
            } else
            if(from.equals("INVRESERVE"))
            {
                // EXPDONE has just changed to 'Y' in this transaction, as setMaximoValues does, so
                // that save is not sent again.
                if(mbo.getString("EXPDONE").equals(MicConstants.sYes) && !mbo.getString("EXPDONE").equals(mbo.getMboInitialValue("EXPDONE").toString()))
                {
                    IfaceLog.writeLog(this, "checkBusinessRules, tablename=INVRESERVE, from=INVRESERVE" + "EXPDONE='Y', EXPDONE initial value !='Y', returning STOP");
                    IfaceLog.returnProc(this, "checkBusinessRules");
                    return 2;
                }
                MboRemote woMbo = mbo.getThisMboSet().getOwner();
                // The work order is moving back from another status to WAPPR. That case is sent
                // from the work order side as a delete-type transaction, see setAdditionalData.
                if(woMbo != null && woMbo.getName().equals("WORKORDER") && !woMbo.getMboInitialValue("STATUS").isNull() && !getTranslator().toInternalString("WOSTATUS", woMbo.getMboInitialValue("STATUS").toString()).equals("WAPPR") && getTranslator().toInternalString("WOSTATUS", woMbo.getString("STATUS").toString()).equals("WAPPR"))
                {
                    IfaceLog.writeLog(this, "checkBusinessRules, tablename=INVRESERVE, from=INVRESERVE" + "WOSTATUS changed from SOMESTATUS->WAPPR, returning STOP");
                    IfaceLog.returnProc(this, "checkBusinessRules");
                    return 2;
                }
            }
        IfaceLog.writeLog(this, "checkBusinessRules, returning PROCESS");
        IfaceLog.returnProc(this, "checkBusinessRules");
        return 1;
    }

    public void setAdditionalData()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setAdditionalData");
        // UTRANSTYPE wraps the first MicSetInfo's utranstype in "M" and a suffix. The suffix is
        // "D" when the work order moves from another status back to WAPPR, and "I" otherwise; a
        // utranstype of X gives "MXD" or "MXI".
        if(primaryMbo.equals("WORKORDER"))
            if(!interMic.getMicMbos("WORKORDER").getMboInitialValue("STATUS").isNull() && !getTranslator().toInternalString("WOSTATUS", interMic.getMicMbos("WORKORDER").getMboInitialValue("STATUS").toString()).equals("WAPPR") && getTranslator().toInternalString("WOSTATUS", interMic.getMicMbos("WORKORDER").getString("STATUS")).equals("WAPPR"))
                interMic.setMicData("UTRANSTYPE", (new StringBuffer("M")).append(((MicSetInfo)micsetrel.elementAt(0)).getUtranstype()).append("D").toString());
            else
                interMic.setMicData("UTRANSTYPE", (new StringBuffer("M")).append(((MicSetInfo)micsetrel.elementAt(0)).getUtranstype()).append("I").toString());
        // GLACCOUNT is copied from the work order held in the MIC. If that is absent on a delete,
        // the work order is looked up by WONUM.
        if(!interMic.isMicColumnNull("WONUM"))
        {
            MboRemote woMbo = ((Mic)interMic).getMicMbos("WORKORDER");
            if(woMbo != null)
                interMic.setMicData("GLACCOUNT", woMbo.getString("GLACCOUNT"));
            else
            if(isActionDelete(action))
            {
                // If no work order matches the WONUM, GLACCOUNT is left unset.
                MboSetRemote woMboSet = MXServer.getMXServer().getMboSet("WORKORDER", getUserInfo());
                try
                {
                SqlFormat sql = new SqlFormat(getUserInfo(), "wonum = :1");
                sql.setObject(1, "WORKORDER", "WONUM", interMic.getMicColumnData("WONUM"));
                woMboSet.setWhere(sql.format());
                if(!woMboSet.isEmpty())
                {
                    woMbo = woMboSet.moveFirst();
                    interMic.setMicData("GLACCOUNT", woMbo.getString("GLACCOUNT"));
                }
                }
                finally
                {
                    // Closed in finally so the looked-up set is released even if the query fails.
                    woMboSet.close();
                }
            }
        }
        IfaceLog.returnProc(this, "setAdditionalData");
    }

    public void setMaximoValues()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setMaximoValues");
        super.setMaximoValues();
        if(primaryMbo.equals("WORKORDER"))
        {
            // Runs only for work-order-raised events. Each MIC row whose INVRESERVE object is
            // present is stamped, and rows without one are skipped.
            for(int i = 0; i < getSize(); i++)
            {
                MboRemote mMbo = getMic(i).getMicMbos("INVRESERVE");
                if(mMbo == null)
                    continue;
                // INTERID is assigned once and kept on later exports.
                if(mMbo.isNull("INTERID"))
                    mMbo.setValue("INTERID", getSequence("apimxseq"), MboConstants.NOACCESSCHECK);
                // Only reservations not yet exported get a new APISEQ and EXPDONE 'Y'. Re-exports
                // keep their existing APISEQ.
                if(!mMbo.getString("EXPDONE").equals(MicConstants.sYes))
                {
                    mMbo.setValue("APISEQ", getSequence("apiseq"), MboConstants.NOACCESSCHECK);
                    mMbo.setValue("EXPDONE", MicConstants.sYes, MboConstants.NOACCESSCHECK);
                    // The set is attached to the current transaction so these values are saved
                    // along with it.
                    mMbo.getThisMboSet().setMXTransaction(mxTrans);
                }
            }

        }
        IfaceLog.returnProc(this, "setMaximoValues");
    }

    public boolean checkAdditionalControls(Values controlValues, String tableName)
        throws MXException, RemoteException
    {
        // With the WOOUT control on, nothing is sent until the work order itself has been marked
        // exported. The reservation stays unexported, so it goes out with the work order later.
        if(isControlYes(tableName, "WOOUT") && !isWoSend)
        {
            IfaceLog.writeLog(this, "checkBusinessRules, tablename=WORKORDER, EXPDONE !='Y', WOOUT = 'Y' skipping the transaction");
            IfaceLog.returnProc(this, "checkBusinessRules");
            throw new IfaceException("iface", "SKIP_TRANSACTION2");
        }
        // MXSYSID identifies the local system. Inventory whose OWNERSYSID is null or equal to it
        // counts as local.
        String maxVar = getMaxVar("MXSYSID");
        // Only the first INVENTORY row of the reservation is used to decide ownership (after the
        // map's WORKORDER level, mbo is the work order).
        MboRemote invMbo = getPrimaryMbo().getMboSet("INVENTORY").getMbo(0);
        // Inventory owned by another system is governed by EXTRSVOUT, local inventory by RSVOUT
        if(invMbo.isNull("OWNERSYSID") || invMbo.getString("OWNERSYSID").equals(maxVar))
        {
            if(isControlNo(tableName, "RSVOUT"))
                return false;
        } else
        if(isControlNo(tableName, "EXTRSVOUT"))
            return false;
        // When the governing control is not 'N', the transaction goes ahead.
        return true;
    }

    public MboSetRemote getNextMboSet(MboRemote eventMbo, String moduleLevel, String moduleCode, String table)
        throws MXException, RemoteException
    {
        // For a work-order-raised event at the WORKORDER level of MAIN, the set holding the
        // event's owning work order is reused instead of building a new one.
        if(moduleCode.equals("WORKORDER") && from.equals("WORKORDER") && table.equals("MAIN"))
            return eventMbo.getThisMboSet().getOwner().getThisMboSet();
        else
            return super.getNextMboSet(eventMbo, moduleLevel, moduleCode, table);
    }

    public MboRemote findMboInMboSet(MboSetRemote mboSet)
        throws MXException, RemoteException
    {
        // This returns the same in-memory work order that owns the primary reservation. Pending,
        // unsaved changes such as STATUS are therefore what gets mapped.
        if(mboSet.getName().equals("WORKORDER") && from.equals("WORKORDER") && getPrimaryMbo().getOwner() != null && getPrimaryMbo().getOwner().getName().equals("WORKORDER"))
            return getPrimaryMbo().getOwner();
        else
            return super.findMboInMboSet(mboSet);
    }

    /**
     * This is the name of the event object, for example "WORKORDER" or "INVRESERVE".
     * setAdditionalData and setMaximoValues branch on it.
     */
    private String primaryMbo;
    /**
     * This is either "WORKORDER" or "INVRESERVE", depending on whether the module code carried the
     * ".WORKORDER" suffix.
     */
    private String from;
    /**
     * This is true once a WORKORDER level with EXPDONE 'Y' has been seen. While it is false and
     * WOOUT is 'Y', checkAdditionalControls skips the transaction.
     */
    private boolean isWoSend;
}
