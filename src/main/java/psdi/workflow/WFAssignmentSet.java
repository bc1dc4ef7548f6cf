/*
 * Set of WFAssignment objects that sends stop-workflow notices to holders of active assignments
 * and to the person who started the workflow.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;
import psdi.util.Message;
import psdi.util.Resolver;

public class WFAssignmentSet extends MboSet implements WFAssignmentSetRemote
{
    public WFAssignmentSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFAssignment(ms);
    }

    /**
     * Each holder of an active assignment in this set is told (fNotifyAssignees), and the person
     * who started the workflow once (fNotifyInitiator).
     */
    public void sendAssignmentStopNotifications(boolean fNotifyInitiator, boolean fNotifyAssignees, WFNotificationSetRemote ns, String memo) throws MXException, RemoteException
    {
        WFAssignment a;
        // The first active assignment supplies the instance used for the initiator's notice.
        WFAssignment first = null;
        for (int i = 0; (a = (WFAssignment) getMbo(i)) != null; i++)
        {
            // Inactive assignments are skipped for both kinds of notice.
            if (!a.isActive())
                continue;
            if (first == null)
                first = a;
            if (fNotifyAssignees)
                a.sendStopWorkflowNotification(ns, memo);
        }
        // With no active assignment the initiator is not told, even when fNotifyInitiator is true.
        if (fNotifyInitiator && first != null)
        {
            WFInstanceRemote inst = first.getWFInstance();
            WFNotification n = (WFNotification) ns.add();
            Message subject = Resolver.getResolver().getMessage("WORKFLOW", "SubjectStopWF");
            // An empty subject is used when no SubjectStopWF text is found; the notice goes to the
            // instance's startperson with the memo as its message.
            n.setValue("subject", subject == null ? "" : subject.getMessage(), 11L);
            n.setValue("message", memo, 11L);
            n.setValue("sendto", inst.getString("startperson"), 11L);
            n.send((WFInstance) inst, first);
        }
    }
}
