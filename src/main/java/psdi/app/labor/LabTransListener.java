/*
 * Singleton event listener for the labtrans add and update events. After a commit it tells the
 * owning LabTransSet that the transaction committed, and clears the record's uncommitted mark.
 * init creates the instance once; destroy unregisters each event and drops the instance, so a
 * later init registers again. Validation always passes, and the pre-save and in-transaction hooks
 * do nothing.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXException;

public class LabTransListener implements EventListener
{

    private static LabTransListener singleton = null;
    private static final String EVENTS[] = {
        "maximo.labtrans.add", "maximo.labtrans.update"
    };
    /**
     * Handles returned by register, at the same index as their event in EVENTS; destroy needs them
     * to unregister.
     */
    private static int registrations[] = new int[EVENTS.length];

    public static LabTransListener init()
        throws RemoteException, MXException
    {
        if(singleton == null)
            singleton = new LabTransListener();
        return singleton;
    }

    private LabTransListener()
        throws RemoteException, MXException
    {
        singleton = this;
        int i = 0;
        for(int l = EVENTS.length; i < l; i++)
            registrations[i] = MXServer.getEventTopicTree().register(EVENTS[i], this);

    }

    public boolean eventValidate(EventMessage eventmessage)
        throws MXException
    {
        return true;
    }

    public void preSaveEventAction(EventMessage eventmessage)
        throws MXException
    {
    }

    public void postCommitEventAction(EventMessage eventmessage)
        throws MXException
    {
        // The event object must be a LabTrans held in a LabTransSet, or these casts throw
        // ClassCastException. The set is notified before the record's flag is cleared.
        LabTrans myLab = (LabTrans)eventmessage.getEventObject();
        LabTransSet mySet = (LabTransSet)myLab.getThisMboSet();
        mySet.transCommitted();
        myLab.setUncommitted(false);
    }

    public void eventAction(EventMessage eventmessage)
        throws MXException
    {
    }

    public static void destroy()
    {
        if(singleton != null)
        {
            for(int i = 0; i < registrations.length; i++)
                try
                {
                    MXServer.getEventTopicTree().unregister(EVENTS[i], registrations[i]);
                }
                catch(MXException mxexception)
                {
                    // A failed unregister is only printed; the loop continues and the singleton is
                    // still cleared.
                    mxexception.printStackTrace();
                }
            singleton = null;
        }
    }
}
