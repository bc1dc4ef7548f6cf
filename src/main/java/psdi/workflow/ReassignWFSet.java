/*
 * Non-persistent set behind the reassign form; execute validates the form, then passes its labor
 * code and memo to the owning record's workflow.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * The reassign form of a record in workflow (relationship ReassignWF): executing it forwards the
 * record's active assignment named by ASSIGNID (without one, the node's work) to the labor
 * (LABORCODE, a labor of the organization) with the memo.
 */
public class ReassignWFSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	public ReassignWFSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	public void execute(MboRemote reassign) throws MXException, RemoteException
	{
		validate();
		WFMboRemote rec = (WFMboRemote) getOwner();
		// Without assignid the record gets an ad hoc assignment; otherwise the active assignment
		// with that id among the record's workflow assignments is reassigned through WFNode.
		if (reassign.isNull("assignid"))
			rec.adHocWorkflowAssignment(reassign.getString("laborcode"), reassign.getString("memo"));
		else
			WFNode.reassign(WFNode.findActive(rec.getWorkflowAssignments(), reassign.getString("assignid")),
					reassign.getString("laborcode"), reassign.getString("memo"));
	}
}
