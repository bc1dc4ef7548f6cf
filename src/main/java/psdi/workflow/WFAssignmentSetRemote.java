/*
 * Remote interface of WFAssignmentSet; WFCallStack.getAssignmentSet returns the instance's active
 * assignments as this type.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WFAssignmentSetRemote extends MboSetRemote
{
    /**
     * Tells the initiator and/or the holders of the active assignments of this set that the
     * workflow was stopped; the notifications go into ns.
     */
    public void sendAssignmentStopNotifications(boolean fNotifyInitiator, boolean fNotifyAssignees, WFNotificationSetRemote ns, String memo) throws MXException, RemoteException;
}
