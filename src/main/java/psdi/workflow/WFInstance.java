/*
 * Workflow instance for one routed record. startFor fills a new instance from the record, finds
 * the main process for the record's object and stamps the record with the new wfid and wfactive.
 * getRecord finds the record again later, from the cached field, the owner or a query by
 * maintbname and recordkey, and getCallStackSet binds the call stack to it.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.WFMboRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * One workflow run for one record: which record (maintbname, recordkey, orgid, siteid), whether
 * it is still going, and its call stack.
 */
public class WFInstance extends Mbo implements WFInstanceRemote
{
    /**
     * Cache of the routed record, filled by startFor or the first getRecord call.
     */
    private WFMboRemote record = null;

    public WFInstance(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    /**
     * Fills a new instance for the record and puts the record in workflow.
     */
    void startFor(WFMboRemote rec) throws MXException, RemoteException
    {
        // Set first so getRecord returns this same record object while the instance is being
        // started.
        record = rec;
        // The wfid is generated before the record is stamped with it below.
        getMboValue("wfid").generateUniqueID();
        setValue("maintbname", rec.getName(), 11L);
        setValue("recordkey", getRecordKey(rec), 11L);
        // orgid and siteid come from the record when its object has that attribute and it is not
        // null, else from the user's organization and site.
        setValue("orgid", attributeOrDefault(rec, "orgid", getUserInfo().getOrganization()), 11L);
        setValue("siteid", attributeOrDefault(rec, "siteid", getUserInfo().getSite()), 11L);
        setValue("active", true, 11L);
        setValue("startdate", MXServer.getMXServer().getDate(), 11L);
        setValue("startperson", getUserInfo().getUserName(), 11L);
        // The process revision is recorded once the main process is known; without one the
        // record is left as it was.
        WFProcessSetRemote processSet = (WFProcessSetRemote) getMboSet("$MAINPROCESS", "WFPROCESS");
        WFProcessRemote process = processSet.getMainWFProcessForMainTbName(rec.getName());
        setValue("processid", process.getString("processid"), 11L);
        setValue("processrev", process.getInt("processrev"), 11L);
        // The record gets the generated wfid and is flagged active, written with the NOACCESSCHECK
        // flag.
        rec.setValue("wfid", getInt("wfid"), NOACCESSCHECK);
        rec.setValue("wfactive", true, NOACCESSCHECK);
    }

    /**
     * The record's key the way WFMbo.getWorkflowHistory matches it: its last key attribute other
     * than ORGID and SITEID.
     */
    static String getRecordKey(MboRemote rec) throws MXException, RemoteException
    {
        // Keys SITEID and PONUM give the PONUM value; with several keys other than ORGID and
        // SITEID the last one wins.
        String[] keys = rec.getThisMboSet().getMboSetInfo().getKeyAttributes();
        String key = "";
        for (int i = 0; i < keys.length; i++)
            if (!keys[i].equalsIgnoreCase("ORGID") && !keys[i].equalsIgnoreCase("SITEID"))
                key = rec.getString(keys[i]);
        return key;
    }

    private static String attributeOrDefault(MboRemote rec, String attr, String dflt) throws MXException, RemoteException
    {
        if (rec.getThisMboSet().getMboSetInfo().getMboValueInfo(attr) != null && !rec.isNull(attr))
            return rec.getString(attr);
        return dflt;
    }

    /**
     * The record this instance routes: the owner when WFMbo fetched the instance, else read by
     * maintbname and recordkey (and siteid when the object has one).
     */
    public WFMboRemote getRecord() throws MXException, RemoteException
    {
        if (record != null)
            return record;
        // When the instance was fetched as a child of the record, the owner is the record and no
        // query is needed.
        if (getOwner() instanceof WFMboRemote)
        {
            record = (WFMboRemote) getOwner();
            return record;
        }
        MboSetInfo info = getMboServer().getMaximoDD().getMboSetInfo(getString("maintbname"));
        String[] keys = info.getKeyAttributes();
        String where = "";
        // As in getRecordKey, the last key other than ORGID and SITEID is matched against
        // recordkey, so both sides use the same attribute.
        for (int i = 0; i < keys.length; i++)
            if (!keys[i].equalsIgnoreCase("ORGID") && !keys[i].equalsIgnoreCase("SITEID"))
                where = keys[i] + " = :1";
        // siteid narrows the query only when the object has that attribute; other objects are
        // matched on recordkey alone.
        if (info.getMboValueInfo("siteid") != null)
            where += " and siteid = :2";
        SqlFormat sqf = new SqlFormat(getUserInfo(), where);
        sqf.setObject(1, "WFINSTANCE", "RECORDKEY", getString("recordkey"));
        if (info.getMboValueInfo("siteid") != null)
            sqf.setObject(2, "WFINSTANCE", "SITEID", getString("siteid"));
        MboSetRemote recSet = getMboSet("$RECORD", getString("maintbname"), sqf.format());
        // No matching row throws norecord with the object name and key.
        if (recSet.isEmpty())
            throw new MXApplicationException("workflow", "norecord", new Object[] { getString("maintbname"), getString("recordkey") });
        record = (WFMboRemote) recSet.getMbo(0);
        return record;
    }

    /**
     * The call stack of this instance, bound to the routed record.
     */
    public WFCallStackSetRemote getCallStackSet() throws MXException, RemoteException
    {
        WFCallStackSetRemote callStack = (WFCallStackSetRemote) getMboSet("CALLSTACK");
        // The call stack is bound to the routed record every time it is handed out.
        callStack.setWFMbo(getRecord());
        return callStack;
    }

    public void setLaborBeforeDelegationOrEscalation(String laborCode) throws MXException, RemoteException
    {
        setValue("origlabor", laborCode, 11L);
    }

    /**
     * Delegates to the instance's TRANSACTIONS set, which writes the event code and memo.
     */
    void writeTransaction(String eventCode, String memo) throws MXException, RemoteException
    {
        ((WFTransactionSetRemote) getMboSet("TRANSACTIONS")).writeTransaction(eventCode, memo);
    }
}
