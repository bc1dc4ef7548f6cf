/*
 * Builds and records workflow notifications. activate and activateStopNotification take the
 * recipient from an assignment, then send records the instance, the assignment keys when given,
 * the sender and the time, and marks the row active.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * A notification is delivered by being recorded, active, for its recipient (sendto, or the
 * members of sendtogroup); stopping the workflow deactivates it.
 */
public class WFNotification extends Mbo implements WFNotificationRemote
{
    public WFNotification(MboSet ms) throws RemoteException
    {
        super(ms);
    }

    /**
     * To the code named by notifycode when set (escalations), else to the holder of the
     * assignment.
     */
    public void activate(WFAssignmentRemote anAssignment) throws MXException, RemoteException
    {
        setValue("sendto", isNull("notifycode") ? anAssignment.getString("assigncode") : getString("notifycode"), 11L);
        send((WFInstance) anAssignment.getWFInstance(), anAssignment);
    }

    public void activateStopNotification(WFAssignmentRemote anAssignment) throws MXException, RemoteException
    {
        // notifycode is ignored here, so stop notices always go to the holder of the assignment.
        setValue("sendto", anAssignment.getString("assigncode"), 11L);
        send((WFInstance) anAssignment.getWFInstance(), anAssignment);
    }

    void send(WFInstance inst, WFAssignmentRemote anAssignment) throws MXException, RemoteException
    {
        // Each call generates a new notifyid for this row.
        getMboValue("notifyid").generateUniqueID();
        setValue("wfid", inst.getString("wfid"), 11L);
        // Without an assignment, as for node notifications, the assignment and node fields are
        // left as they were.
        if (anAssignment != null)
        {
            setValue("assignid", anAssignment.getString("assignid"), 11L);
            setValue("processid", anAssignment.getString("processid"), 11L);
            setValue("processrev", anAssignment.getString("processrev"), 11L);
            setValue("nodeid", anAssignment.getString("nodeid"), 11L);
        }
        // A sender set earlier, as by addWorkflowNotification, is kept; otherwise the current
        // user's name is recorded.
        if (isNull("sentby"))
            setValue("sentby", getUserInfo().getUserName(), 11L);
        setValue("active", true, 11L);
        setValue("notifydate", MXServer.getMXServer().getDate(), 11L);
    }
}
