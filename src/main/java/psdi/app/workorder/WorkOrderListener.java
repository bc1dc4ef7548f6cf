/*
 * A single registered instance recalculates ancestor records after a work order commit when the
 * work order is new, deleted or has a changed PARENT. The constructor registers it for the three
 * event names and keeps the returned registration ids in the same order as the names. destroy uses
 * those ids to unregister each event and then clears the instance, so a later init registers
 * again.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.common.AncestorManager;
import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXException;

/**
 * An event listener to update ancestor records in response to changes made to
 * workorders.
 * 
 */
public class WorkOrderListener implements EventListener
{
    /**
     * Set by the constructor and by init; null means no registrations are held.
     */
    private static WorkOrderListener singleton = null;
    private final static String[] EVENTS = {"maximo.workorder.add", "maximo.workorder.update", "maximo.workorder.delete"};
    /**
     * Registration ids returned by the event topic tree, indexed like EVENTS.
     */
    private static int[] registrations = new int[EVENTS.length];

    private WorkOrderListener() throws RemoteException, MXException
    {
        WorkOrderListener.singleton = this;
        int len = WorkOrderListener.EVENTS.length;

        for (int i=0; i<len; i++)
        {
            WorkOrderListener.registrations[i] = MXServer.getEventTopicTree().register(WorkOrderListener.EVENTS[i], this);
        }
    }

    public static WorkOrderListener init() throws RemoteException, MXException
    {
        if (WorkOrderListener.singleton == null)
        {
            WorkOrderListener.singleton = new WorkOrderListener();
        }

        return WorkOrderListener.singleton;
    }

    /**
     * The validation, pre-save and in-transaction hooks do nothing; all work happens after commit.
     */
    @Override
    public boolean eventValidate(EventMessage eventMessage) throws MXException { return true; }

    @Override
    public void preSaveEventAction(EventMessage eventMessage) throws MXException { return; }

    @Override
    public void eventAction(EventMessage eventMessage) throws MXException { return; }

    @Override
    public void postCommitEventAction(EventMessage eventMessage) throws MXException
    {
        // The event object is cast to WO, so only work order events are expected here.
        WO wo = (WO)eventMessage.getEventObject();

        try
        {
            // Ancestors are rebuilt only when the hierarchy may have changed: a new parent value,
            // a new work order or a deleted one. A RemoteException is printed and the event is
            // otherwise dropped.
            if ( wo.getMboValue("PARENT").isModified()
              || wo.toBeAdded()
              || wo.toBeDeleted()
               )
            {
                AncestorManager.updateAncestorRecords(wo);
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return;
    }

    public static void destroy()
    {
        if (WorkOrderListener.singleton != null)
        {
            int len = WorkOrderListener.registrations.length;

            for (int i=0; i<len; i++)
            {
                try
                {
                    // An unregister failure is printed and the loop moves on, so the remaining
                    // events are still unregistered.
                    MXServer.getEventTopicTree().unregister(WorkOrderListener.EVENTS[i], WorkOrderListener.registrations[i]);
                }
                catch (MXException e)
                {
                    e.printStackTrace();
                }
            }

            WorkOrderListener.singleton = null;
        }

        return;
    }
}
