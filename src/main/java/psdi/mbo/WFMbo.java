/*
 * Gives a stateful business object its workflow operations: starting a workflow, completing,
 * adding, cancelling and listing assignments, applying actions, reading history and stopping.
 * Nearly every operation first asks isRecordInWorkflow, which needs a nonzero wfid and a true
 * wfactive flag. It then hands the work to a related WFINSTANCE set selected by this record's
 * wfid, created on first use and cached. New and copied records start with wfid cleared and
 * wfactive false, so they sit outside any workflow until one is initiated. While a record is in
 * workflow, status changes through checkStatusChangeAuthorization are refused.
 */
package psdi.mbo;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Date;

import psdi.security.SecurityServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.workflow.WFActionRemote;
import psdi.workflow.WFActionSetRemote;
import psdi.workflow.WFAssignmentRemote;
import psdi.workflow.WFAssignmentSetRemote;
import psdi.workflow.WFInstanceSetRemote;
import psdi.workflow.WFNotificationRemote;
import psdi.workflow.WFProcessSetRemote;
import psdi.workflow.WFTransactionSetRemote;
import psdi.workflow.WFViewInfo;

public abstract class WFMbo extends StatefulMbo
    implements WFMboRemote
{

    public WFMbo(MboSet mboset)
        throws RemoteException
    {
        super(mboset);
    }

    public void add()
        throws MXException, RemoteException
    {
        super.add();
        // Clearing wfid gives isRecordInWorkflow a zero id, so a fresh record reports no workflow.
        setValueNull("wfid", 11L);
        setValue("wfactive", false, 11L);
    }

    public MboRemote copy(MboSetRemote mbosetremote)
        throws MXException, RemoteException
    {
        MboRemote mboremote = super.copy(mbosetremote);
        // The reset is applied to the copy, not to this record; without it the copy would carry
        // the source's wfid and active flag and count as already in that workflow.
        mboremote.setValueNull("wfid", 11L);
        mboremote.setValue("wfactive", false, 11L);
        return mboremote;
    }

    public WFActionSetRemote initiateWorkflow(String memo, Date date)
        throws RemoteException, MXException
    {
        // The date argument is dropped and the memo-only overload does the work; every
        // four-argument completeWorkflowAssignment overload below forwards the same way.
        return initiateWorkflow(memo);
    }

    public WFActionSetRemote initiateWorkflow(String memo)
        throws RemoteException, MXException
    {
        // Starting is refused only while the record is active in a workflow; a record whose wfid
        // is set but whose wfactive is false may be started again.
        if(isRecordInWorkflow())
            throw new MXApplicationException("workflow", "alreadystarted");
        else
            return getWFInstanceSet().initiateWorkflow(memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, WFActionRemote action, String memo, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, WFActionRemote action, String memo)
        throws RemoteException, MXException
    {
        // Like the other assignment, action and notification calls, this raises workflow
        // notstarted when isRecordInWorkflow is false, before the instance set is fetched.
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignment, WFActionRemote action, String memo, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignment, WFActionRemote action, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, String action, String memo, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote assignment, String action, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignment, String action, String memo, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote completeWorkflowAssignment(String assignment, String action, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(assignment, action, memo);
    }

    public WFActionSetRemote applyWorkflowAction(WFActionRemote action)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().applyWorkflowAction(action);
    }

    public WFActionSetRemote applyWorkflowAction(String action)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().applyWorkflowAction(action);
    }

    public WFActionSetRemote getWorkflowActions()
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().getWorkflowActions();
    }

    public WFAssignmentSetRemote getWorkflowAssignments()
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().getWorkflowAssignments();
    }

    public WFAssignmentSetRemote getWorkflowAssignmentDetails()
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            // Selects assignments of the current instance whose status equals the external value
            // mapped to the internal ACTIVE value of WFASGNSTATUS, so the query follows whatever
            // external value is configured for it.
            SqlFormat sqlformat = new SqlFormat(getUserInfo(), "wfid=:1 and assignstatus=:2");
            String activeStatus = getTranslator().toExternalDefaultValue("WFASGNSTATUS", "ACTIVE");
            sqlformat.setObject(1, "WFASSIGNMENT", "WFID", getString("wfid"));
            sqlformat.setObject(2, "WFASSIGNMENT", "ASSIGNSTATUS", activeStatus);
            MboSetRemote mbosetremote = getMboSet("__ASSIGNDETAILS", "WFASSIGNMENT", sqlformat.format());
            // The cast requires the WFASSIGNMENT set to implement WFAssignmentSetRemote.
            return (WFAssignmentSetRemote)mbosetremote;
        }
    }

    public WFTransactionSetRemote getWorkflowHistory(boolean all)
        throws RemoteException, MXException
    {
        // There is no in-workflow guard here, so history can be read for records that have no
        // active workflow.
        MboSetRemote mbosetremote = null;
        String where;
        // With all set, or with no wfid yet, history covers every workflow instance ever run
        // for this record, matched by key and table name. Otherwise only the current instance is
        // covered.
        if(all || getInt("WFID") == 0)
        {
            String keyAttributes[] = getMboServer().getMaximoDD().getMboSetInfo(getName()).getKeyAttributes();
            String orgClause = "";
            String siteClause = "";
            String keyClause = "";
            // ORGID and SITEID add filters only when they hold a value. Any other key attribute
            // overwrites keyClause, so only the last such key is used as recordkey. Example: keys {WONUM,
            // SITEID} with siteid set give "recordkey = :WONUM and maintbname = '<table>' and
            // siteid = :siteid".
            for(int i = 0; i < keyAttributes.length; i++)
                if(keyAttributes[i].equalsIgnoreCase("ORGID"))
                    orgClause = isNull("ORGID") ? "" : " and orgid = :orgid";
                else
                if(keyAttributes[i].equalsIgnoreCase("SITEID"))
                    siteClause = isNull("SITEID") ? "" : " and siteid = :siteid";
                else
                    keyClause = new StringBuffer().append("recordkey = :").append(keyAttributes[i]).append(" and maintbname = '").append(getName()).append("'").toString();

            where = new StringBuffer().append("wfid in (select wfid from wfinstance where ").append(keyClause).append(orgClause).append(siteClause).append(")").toString();
        } else
        {
            where = "wfid=:wfid";
        }
        mbosetremote = getMboSet("__TRANSACTIONS", "wftransaction", where);
        // Sorted by transaction date, then by transaction id among entries with the same date.
        mbosetremote.setOrderBy("transdate,transid");
        return (WFTransactionSetRemote)mbosetremote;
    }

    public WFViewInfo getWFDiagramInfo(String seq)
        throws RemoteException, MXException
    {
        // Unlike most calls, there is no in-workflow guard; the request goes straight to the
        // instance set selected by wfid.
        return getWFInstanceSet().getWFDiagramInfo(seq);
    }

    public String getWFDiagramURL()
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        // The security service resolves the user id placed in the link; if it cannot be found, an
        // access error is raised.
        SecurityServiceRemote securityserviceremote = (SecurityServiceRemote)MXServer.getMXServer().lookup("SECURITY");
        if(securityserviceremote == null)
            throw new MXAccessException("access", "noservice");
        String userID = securityserviceremote.getUserID(getUserInfo());
        // A configured mxe.workflow.diagramurl is used as is; only when it is absent is a default
        // built from this server's local IP address, and a failed host lookup becomes an
        // unknownhostexception system error.
        String diagramURL = MXServer.getMXServer().getConfig().getProperty("mxe.workflow.diagramurl");
        try
        {
            if(diagramURL == null) {
                String localAddress = InetAddress.getLocalHost().getHostAddress().trim();
				diagramURL = new StringBuffer().append("http://").append(localAddress).append("/jsp/app/workflow/WorkflowDiagram.jsp").toString();
            }
        }
        catch(Exception exception)
        {
            throw new MXSystemException("system", "unknownhostexception", exception);
        }
        // The query carries the object name, the resolved user id and the wfid; for example,
        // object WORKORDER, user U1 and wfid 42 give ?mboset=WORKORDER&userid=U1&key=42.
        return new StringBuffer().append(diagramURL).append("?mboset=").append(getName()).append("&userid=").append(userID).append("&key=").append(getString("WFID")).toString();
    }

    public void adHocWorkflowAssignment(WFAssignmentRemote assignment, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().adHocWorkflowAssignment(assignment, memo);
            return;
        }
    }

    public void adHocWorkflowAssignment(String assignment, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().adHocWorkflowAssignment(assignment, memo);
            return;
        }
    }

    public void cancelWorkflowAssignment(WFAssignmentRemote assignment, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().cancelWorkflowAssignment(assignment, memo);
            return;
        }
    }

    public void cancelWorkflowAssignment(String assignment, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().cancelWorkflowAssignment(assignment, memo);
            return;
        }
    }

    /**
     * All fifteen arguments pass unchanged to the instance set once the guard succeeds.
     */
    public WFAssignmentRemote addWorkflowAssignment(String userID, String userName, String groupID, String groupName, String roleID, String roleName, double weight, int type,
            boolean isFinal, String memo, String delegateID, String delegateName,
            String efd, String efs, String efc)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().addWorkflowAssignment(userID, userName, groupID, groupName, roleID, roleName, weight, type, isFinal, memo, delegateID, delegateName, efd, efs, efc);
    }

    public WFNotificationRemote addWorkflowNotification(String to, String group, String memo, String caller)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().addWorkflowNotification(to, group, memo, caller);
    }

    /**
     * A zero or unreadable wfid means no workflow; otherwise wfactive decides, so a record with a
     * wfid but wfactive false counts as outside any workflow.
     */
    public boolean isRecordInWorkflow()
        throws RemoteException, MXException
    {
        if(getWFID() == 0)
            return false;
        else
            return getBoolean("wfactive");
    }

    /**
     * Any exception while reading wfid is treated as 0, so isRecordInWorkflow returns false
     * instead of failing.
     */
    private int getWFID()
    {
        try
        {
            return getInt("wfid");
        }
        catch(Exception exception)
        {
            return 0;
        }
    }

    public void rollbackWorkflowRequest()
        throws RemoteException, MXException
    {
        // Calls reset on the cached instance set, creating that set first if no call has built it
        // yet.
        getWFInstanceSet().reset();
    }

    public boolean hasEnabledProcess()
        throws RemoteException, MXException
    {
        MboSetRemote mboset = getMboSet("__WFPROCESS", "WFPROCESS");
        WFProcessSetRemote wfprocessset = (WFProcessSetRemote)mboset;
        try
        {
            // Only an MXApplicationException from this lookup, meaning no main process is found
            // for this object's name, gives false; other exceptions propagate.
            wfprocessset.getMainWFProcessForMainTbName(getName());
        }
        catch(MXApplicationException mxapplicationexception)
        {
            return false;
        }
        return true;
    }

    private WFInstanceSetRemote getWFInstanceSet()
        throws RemoteException, MXException
    {
        // Built on the first call and kept in the field, so every later workflow call on this
        // object reuses the same instance set object.
        if(wfInstanceSet == null)
            wfInstanceSet = (WFInstanceSetRemote)getMboSet("__WORKFLOW", "WFINSTANCE", "wfid=:wfid");
        return wfInstanceSet;
    }

    public void checkStatusChangeAuthorization(String status)
        throws MXException, RemoteException
    {
        // While the record is active in a workflow, any status change through this check is
        // refused; otherwise the inherited rules decide.
        if(isRecordInWorkflow())
            throw new MXAccessException("WORKFLOW", "IllegalStatusChange");
        else
            super.checkStatusChangeAuthorization(status);
    }

    public void stopWorkflow(boolean notifyInitiator, boolean notifyAssignees, String adMemo, String memo)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            // Both notification flags and both memos pass unchanged to the instance set.
            getWFInstanceSet().stopWorkflow(notifyInitiator, notifyAssignees, adMemo, memo);
            return;
        }
    }

    /**
     * Filled lazily by getWFInstanceSet and shared by every workflow call on this object.
     */
    WFInstanceSetRemote wfInstanceSet;
}
