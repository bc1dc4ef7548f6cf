package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * A message to a person or group about a workflow (WFNOTIFICATION).
 */
public interface WFNotificationRemote extends MboRemote
{
    /**
     * Sends this notification to the holder of the assignment.
     */
    public void activate(WFAssignmentRemote anAssignment) throws MXException, RemoteException;

    /**
     * Sends this notification, about the workflow being stopped, to the holder of the assignment.
     */
    public void activateStopNotification(WFAssignmentRemote anAssignment) throws MXException, RemoteException;
}
