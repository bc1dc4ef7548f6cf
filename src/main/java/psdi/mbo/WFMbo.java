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
        // A new record starts outside any workflow: no wfid and wfactive false.
        setValueNull("wfid", 11L);
        setValue("wfactive", false, 11L);
    }

    public MboRemote copy(MboSetRemote mbosetremote)
        throws MXException, RemoteException
    {
        MboRemote mboremote = super.copy(mbosetremote);
        // The copy must not share the source's workflow instance, so it starts outside workflow
        // too.
        mboremote.setValueNull("wfid", 11L);
        mboremote.setValue("wfactive", false, 11L);
        return mboremote;
    }

    /**
     * The date is ignored; the same holds for every Date overload here.
     */
    public WFActionSetRemote initiateWorkflow(String s, Date date)
        throws RemoteException, MXException
    {
        return initiateWorkflow(s);
    }

    public WFActionSetRemote initiateWorkflow(String s)
        throws RemoteException, MXException
    {
        // A workflow cannot be started twice on the same record.
        if(isRecordInWorkflow())
            throw new MXApplicationException("workflow", "alreadystarted");
        else
            return getWFInstanceSet().initiateWorkflow(s);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote wfassignmentremote, WFActionRemote wfactionremote, String s, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(wfassignmentremote, wfactionremote, s);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote wfassignmentremote, WFActionRemote wfactionremote, String s)
        throws RemoteException, MXException
    {
        // Each operation below requires an active workflow and then delegates to the cached
        // instance set.
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(wfassignmentremote, wfactionremote, s);
    }

    public WFActionSetRemote completeWorkflowAssignment(String s, WFActionRemote wfactionremote, String s1, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(s, wfactionremote, s1);
    }

    public WFActionSetRemote completeWorkflowAssignment(String s, WFActionRemote wfactionremote, String s1)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(s, wfactionremote, s1);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote wfassignmentremote, String s, String s1, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(wfassignmentremote, s, s1);
    }

    public WFActionSetRemote completeWorkflowAssignment(WFAssignmentRemote wfassignmentremote, String s, String s1)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(wfassignmentremote, s, s1);
    }

    public WFActionSetRemote completeWorkflowAssignment(String s, String s1, String s2, Date date)
        throws RemoteException, MXException
    {
        return completeWorkflowAssignment(s, s1, s2);
    }

    public WFActionSetRemote completeWorkflowAssignment(String s, String s1, String s2)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().completeWorkflowAssignment(s, s1, s2);
    }

    public WFActionSetRemote applyWorkflowAction(WFActionRemote wfactionremote)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().applyWorkflowAction(wfactionremote);
    }

    public WFActionSetRemote applyWorkflowAction(String s)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().applyWorkflowAction(s);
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
            // Only assignments of this instance whose status is the stored external value for the
            // internal ACTIVE status.
            SqlFormat sqlformat = new SqlFormat(getUserInfo(), "wfid=:1 and assignstatus=:2");
            String s = getTranslator().toExternalDefaultValue("WFASGNSTATUS", "ACTIVE");
            sqlformat.setObject(1, "WFASSIGNMENT", "WFID", getString("wfid"));
            sqlformat.setObject(2, "WFASSIGNMENT", "ASSIGNSTATUS", s);
            MboSetRemote mbosetremote = getMboSet("__ASSIGNDETAILS", "WFASSIGNMENT", sqlformat.format());
            return (WFAssignmentSetRemote)mbosetremote;
        }
    }

    public WFTransactionSetRemote getWorkflowHistory(boolean flag)
        throws RemoteException, MXException
    {
        MboSetRemote mbosetremote = null;
        String s;
        // With the flag set, or with no wfid yet, history covers every workflow instance ever run
        // for this record, matched by key and table name. Otherwise only the current instance is
        // covered.
        if(flag || getInt("WFID") == 0)
        {
            String keyAttributes[] = getMboServer().getMaximoDD().getMboSetInfo(getName()).getKeyAttributes();
            String s2 = "";
            String s3 = "";
            String s4 = "";
            // ORGID and SITEID add filters only when they hold a value. Any other key attribute
            // overwrites s4, so only the last such key is used as recordkey. Example: keys {WONUM,
            // SITEID} with siteid set give "recordkey = :WONUM and maintbname = '<table>' and
            // siteid = :siteid".
            for(int i = 0; i < keyAttributes.length; i++)
                if(keyAttributes[i].equalsIgnoreCase("ORGID"))
                    s2 = isNull("ORGID") ? "" : " and orgid = :orgid";
                else
                if(keyAttributes[i].equalsIgnoreCase("SITEID"))
                    s3 = isNull("SITEID") ? "" : " and siteid = :siteid";
                else
                    s4 = new StringBuffer().append("recordkey = :").append(keyAttributes[i]).append(" and maintbname = '").append(getName()).append("'").toString();

            s = new StringBuffer().append("wfid in (select wfid from wfinstance where ").append(s4).append(s2).append(s3).append(")").toString();
        } else
        {
            s = "wfid=:wfid";
        }
        mbosetremote = getMboSet("__TRANSACTIONS", "wftransaction", s);
        // Oldest first; transid orders transactions that share a date.
        mbosetremote.setOrderBy("transdate,transid");
        return (WFTransactionSetRemote)mbosetremote;
    }

    public WFViewInfo getWFDiagramInfo(String s)
        throws RemoteException, MXException
    {
        return getWFInstanceSet().getWFDiagramInfo(s);
    }

    public String getWFDiagramURL()
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        SecurityServiceRemote securityserviceremote = (SecurityServiceRemote)MXServer.getMXServer().lookup("SECURITY");
        if(securityserviceremote == null)
            throw new MXAccessException("access", "noservice");
        String s = securityserviceremote.getUserID(getUserInfo());
        String s1 = MXServer.getMXServer().getConfig().getProperty("mxe.workflow.diagramurl");
        try
        {
            // With no configured diagram URL, the local host address is used. A failure resolving
            // it is reported as unknownhostexception.
            if(s1 == null) {
                String localAddress = InetAddress.getLocalHost().getHostAddress().trim();
				s1 = new StringBuffer().append("http://").append(localAddress).append("/jsp/app/workflow/WorkflowDiagram.jsp").toString();
            }
        }
        catch(Exception exception)
        {
            throw new MXSystemException("system", "unknownhostexception", exception);
        }
        // Example result: <url>?mboset=WORKORDER&userid=<user>&key=42 for wfid 42.
        return new StringBuffer().append(s1).append("?mboset=").append(getName()).append("&userid=").append(s).append("&key=").append(getString("WFID")).toString();
    }

    public void adHocWorkflowAssignment(WFAssignmentRemote wfassignmentremote, String s)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().adHocWorkflowAssignment(wfassignmentremote, s);
            return;
        }
    }

    public void adHocWorkflowAssignment(String s, String s1)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().adHocWorkflowAssignment(s, s1);
            return;
        }
    }

    public void cancelWorkflowAssignment(WFAssignmentRemote wfassignmentremote, String s)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().cancelWorkflowAssignment(wfassignmentremote, s);
            return;
        }
    }

    public void cancelWorkflowAssignment(String s, String s1)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().cancelWorkflowAssignment(s, s1);
            return;
        }
    }

    public WFAssignmentRemote addWorkflowAssignment(String s, String s1, String s2, String s3, String s4, String s5, double d, int i,
            boolean flag, String s6, String s7, String s8,
            String s9, String s10, String s11)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().addWorkflowAssignment(s, s1, s2, s3, s4, s5, d, i, flag, s6, s7, s8, s9, s10, s11);
    }

    public WFNotificationRemote addWorkflowNotification(String s, String s1, String s2, String s3)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
            throw new MXApplicationException("workflow", "notstarted");
        else
            return getWFInstanceSet().addWorkflowNotification(s, s1, s2, s3);
    }

    public boolean isRecordInWorkflow()
        throws RemoteException, MXException
    {
        // A wfid of 0, or one that cannot be read, means workflow never started. Otherwise
        // wfactive decides, so a record that keeps a wfid after its workflow ended reports false.
        if(getWFID() == 0)
            return false;
        else
            return getBoolean("wfactive");
    }

    private int getWFID()
    {
        try
        {
            // Any failure reading wfid is treated as 0, i.e. not in workflow.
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
        getWFInstanceSet().reset();
    }

    public boolean hasEnabledProcess()
        throws RemoteException, MXException
    {
        MboSetRemote mboset = getMboSet("__WFPROCESS", "WFPROCESS");
        WFProcessSetRemote wfprocessset = (WFProcessSetRemote)mboset;
        try
        {
            // A missing main process is signalled by MXApplicationException, which maps to false.
            // Other exceptions reach the caller.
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
        // Created once and cached, bound to this record's wfid. Every workflow call reuses it, and
        // rollbackWorkflowRequest() resets this same set.
        if(wfInstanceSet == null)
            wfInstanceSet = (WFInstanceSetRemote)getMboSet("__WORKFLOW", "WFINSTANCE", "wfid=:wfid");
        return wfInstanceSet;
    }

    public void checkStatusChangeAuthorization(String s)
        throws MXException, RemoteException
    {
        // While the record is in workflow, status changes through this check are always refused.
        if(isRecordInWorkflow())
            throw new MXAccessException("WORKFLOW", "IllegalStatusChange");
        else
            super.checkStatusChangeAuthorization(s);
    }

    public void stopWorkflow(boolean flag, boolean flag1, String s, String s1)
        throws RemoteException, MXException
    {
        if(!isRecordInWorkflow())
        {
            throw new MXApplicationException("workflow", "notstarted");
        } else
        {
            getWFInstanceSet().stopWorkflow(flag, flag1, s, s1);
            return;
        }
    }

    WFInstanceSetRemote wfInstanceSet;
}
