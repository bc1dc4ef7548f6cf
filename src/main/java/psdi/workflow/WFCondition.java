/*
 * Evaluates a workflow condition's where clause against the routed record. evaluate reaches the
 * record through the owning node's or assignment's WFInstance; evaluateCondition maps the result
 * to the node's TRUE or FALSE action, evaluateAssignmentCondition returns it as is, and wfValidate
 * test-runs the clause.
 */
package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * A condition is a where clause on the routed record's object: it holds when the record, as
 * saved, is among the rows the clause selects.
 */
public class WFCondition extends Mbo implements WFConditionRemote
{
    public WFCondition(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    private WFInstance getWFInstance() throws MXException, RemoteException
    {
        MboRemote owner = getOwner();
        // The owner is either a WFNode or a WFAssignmentRemote; any other owner fails the cast.
        if (owner instanceof WFNode)
            return ((WFNode) owner).getWFInstance();
        return (WFInstance) ((WFAssignmentRemote) owner).getWFInstance();
    }

    /**
     * True when the record meets the condition.
     */
    boolean evaluate() throws MXException, RemoteException
    {
        MboRemote record = getWFInstance().getRecord();
        String[] keys = record.getThisMboSet().getMboSetInfo().getKeyAttributes();
        StringBuffer where = new StringBuffer("(").append(getString("condition")).append(")");
        // Each key is bound to the record's own value, so the query returns at most the record:
        // keys PONUM and SITEID with condition status = 'APPR' give (status = 'APPR') and PONUM =
        // :PONUM and SITEID = :SITEID.
        for (int i = 0; i < keys.length; i++)
            where.append(" and ").append(keys[i]).append(" = :").append(keys[i]);
        MboSetRemote match = ((Mbo) record).getMboSet("$WFCOND" + getString("conditionid"), record.getName(), where.toString());
        // reset makes the set query again, so a repeated evaluation sees the saved data of that
        // moment.
        match.reset();
        return !match.isEmpty();
    }

    public WFActionRemote evaluateCondition() throws MXException, RemoteException
    {
        // Only conditions owned by a WFNode can pick an action; getAction throws noactionvalue
        // when the node lacks the TRUE or FALSE one.
        WFActionSetRemote actions = ((WFNode) getOwner()).getWorkflowActions();
        return actions.getAction(evaluate() ? "TRUE" : "FALSE");
    }

    public boolean evaluateAssignmentCondition() throws MXException, RemoteException
    {
        return evaluate();
    }

    /**
     * Runs the clause against the object of the condition's process (selecting nothing); a
     * failure is added to args.
     */
    public void wfValidate(Vector args) throws MXException, RemoteException
    {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2");
        sqf.setObject(1, "WFPROCESS", "PROCESSID", getString("processid"));
        sqf.setObject(2, "WFPROCESS", "PROCESSREV", getString("processrev"));
        MboSetRemote process = getMboSet("$PROCESS", "WFPROCESS", sqf.format());
        if (process.isEmpty())
            return;
        try
        {
            MboSetRemote rows = MXServer.getMXServer().getMboSet(process.getMbo(0).getString("maintbname"), getUserInfo());
            // 1 = 0 selects no rows but the database still has to accept the clause, so a bad
            // clause fails inside isEmpty and its MXException is collected.
            rows.setWhere("(" + getString("condition") + ") and 1 = 0");
            rows.isEmpty();
            rows.close();
        }
        catch (MXException e)
        {
            args.addElement(e);
        }
    }
}
