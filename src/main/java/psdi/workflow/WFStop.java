/*
 * Ends a workflow when its stop node is reached. It takes the instance from the node and the
 * active notifications from the node's owner, which must be a WFCallStack. It ends those
 * notifications first and then writes a WFEND history record that carries the node's title.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * The end of a workflow at a stop node. By then the last call stack level is popped, so the
 * instance is inactive and the record is out of workflow; what is left is to end the instance's
 * notifications and write the stop to the history.
 */
public class WFStop implements WFStopRemote
{
    private WFNode node;

    WFStop(WFNode node)
    {
        this.node = node;
    }

    public void stopWorkflow() throws MXException, RemoteException
    {
        WFInstance inst = node.getWFInstance();
        WFNotificationSetRemote ns = ((WFCallStack) node.getOwner()).getActiveNotifications();
        ns.stopNotifications();
        inst.writeTransaction("WFEND", node.getString("title"));
    }
}
