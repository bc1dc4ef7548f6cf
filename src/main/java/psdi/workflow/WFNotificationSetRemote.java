/*
 * Remote view of the notification set used by the workflow. Narrow it to an assignment's active
 * notifications with getActiveNotifications, then send them with activateNotifications or end them
 * with stopNotifications.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WFNotificationSetRemote extends MboSetRemote
{
    /**
     * Narrows the set to the active notifications of the assignment.
     */
    public void getActiveNotifications(WFAssignmentRemote anAssignment) throws MXException, RemoteException;

    /**
     * Sends the notifications of this set not sent yet to the holder of the assignment.
     */
    public void activateNotifications(WFAssignmentRemote anAssignment) throws MXException, RemoteException;

    /**
     * Ends every active notification of the set.
     */
    public void stopNotifications() throws MXException, RemoteException;
}
