/*
 * Creates a task node's assignments when the record reaches the node. initializeTask reads the
 * node's templates and checks each one's condition. For each template that passes, it adds a copy
 * to the set from getAssignments, which holds this node's active assignments in the current
 * instance. WFNode.copyAssignment fills the copy and activate starts it. The instance is reached
 * through the owner, so a WFTask has to be fetched under a WFNode.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The task of a task node. Its assignment templates are the WFASSIGNMENT rows of the node with no
 * wfid; when the record reaches the node, each template whose condition holds becomes an active
 * assignment of the workflow.
 */
public class WFTask extends Mbo implements WFTaskRemote
{
    public WFTask(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    public WFNodeRemote getNode() throws MXException, RemoteException
    {
        return (WFNodeRemote) getOwner();
    }

    public WFInstanceRemote getWFInstance() throws MXException, RemoteException
    {
        return ((WFNode) getOwner()).getWFInstance();
    }

    /**
     * The active assignments of this node in this workflow; new ones are added here.
     */
    WFAssignmentSetRemote getAssignments() throws MXException, RemoteException
    {
        // All five keys are needed: process and revision tie the rows to this definition, nodeid
        // to this node, wfid to this running instance, and the status keeps only active
        // assignments.
        SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2 and nodeid = :3 and wfid = :4 and assignstatus = :5");
        sqf.setObject(1, "WFASSIGNMENT", "PROCESSID", getString("processid"));
        sqf.setObject(2, "WFASSIGNMENT", "PROCESSREV", getString("processrev"));
        sqf.setObject(3, "WFASSIGNMENT", "NODEID", getString("nodeid"));
        sqf.setObject(4, "WFASSIGNMENT", "WFID", getWFInstance().getString("wfid"));
        // The stored status is compared with the external default value for ACTIVE from the
        // WFASGNSTATUS list, not with the internal code itself.
        sqf.setObject(5, "WFASSIGNMENT", "ASSIGNSTATUS", getTranslator().toExternalDefaultValue("WFASGNSTATUS", "ACTIVE"));
        // The assignments that initializeTask creates are added to this set.
        return (WFAssignmentSetRemote) getMboSet("$ASSIGNMENTS", "WFASSIGNMENT", sqf.format());
    }

    public void initializeTask() throws MXException, RemoteException
    {
        // Templates are the node's rows with a null wfid; rows that carry a wfid are running
        // assignments and are excluded.
        MboSetRemote templates = getMboSet("$TEMPLATES", "WFASSIGNMENT",
                "processid = :processid and processrev = :processrev and nodeid = :nodeid and wfid is null");
        // Ordering by assignid makes the copies, and their activation, follow the templates'
        // assignid order.
        templates.setOrderBy("assignid");
        WFAssignmentSetRemote assignments = getAssignments();
        int made = 0;
        WFAssignment template;
        for (int i = 0; (template = (WFAssignment) templates.getMbo(i)) != null; i++)
        {
            // A template whose condition is false is skipped and not counted.
            if (!template.evaluateAssignmentCondition())
                continue;
            WFAssignment a = (WFAssignment) assignments.add();
            // The copy is filled before activate runs, so activation sees the template's values.
            WFNode.copyAssignment(template, a);
            a.activate();
            made++;
        }
        // If no condition held, the task throws noassignment with the node's title, so reaching a
        // task node with no one to assign is an error. For example, three templates whose
        // conditions are all false leave made at 0 and raise the error.
        if (made == 0)
            throw new MXApplicationException("workflow", "noassignment", new Object[] { getNode().getString("title") });
    }
}
