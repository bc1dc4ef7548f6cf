/*
 * Keeps one listener registered for the add and update events of MatUseTrans records. After such a
 * change commits, it clears the record's uncommitted flag and calls transCommitted on its set.
 * init creates and registers the instance once; destroy unregisters both events and clears the
 * singleton so a later init registers again. Validation always passes, and the pre-save and
 * in-transaction hooks do nothing.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class MatUseTransListener implements EventListener
{

  private MatUseTransListener() throws RemoteException, MXException
  {
    singleton = this;
    int size = EVENTS.length;
    // Registration handles are stored by index so destroy can unregister each event with its
    // matching handle.
    for (int x = 0; x < size; x++)
      registrations[x] = MXServer.getEventTopicTree().register(EVENTS[x], this);

  }

  public static MatUseTransListener init() throws RemoteException, MXException
  {
    if (singleton == null)
      singleton = new MatUseTransListener();
    return singleton;
  }

  public boolean eventValidate(EventMessage eventobj) throws MXException
  {
    boolean flag = true;
    return flag;
  }

  public void preSaveEventAction(EventMessage eventobj) throws MXException
  {
  }

  public void eventAction(EventMessage eventobj) throws MXException
  {
  }

  public void postCommitEventAction(EventMessage eventobj) throws MXException
  {
    // The casts require the event object to be a MatUseTrans held in a MatUseTransSet; anything
    // else throws ClassCastException.
    MatUseTrans mt = (MatUseTrans) eventobj.getEventObject();
    mt.setUncommitted(false);
    ((MatUseTransSet) mt.getThisMboSet()).transCommitted();
  }

  public static void destroy()
  {
    if (singleton != null)
    {
      int size = registrations.length;
      for (int x = 0; x < size; x++)
        try
        {
          // A failed unregister prints a stack trace, and the loop moves on to the next event.
          MXServer.getEventTopicTree().unregister(EVENTS[x], registrations[x]);
        }
        catch (MXException ex)
        {
          (new MXApplicationException("system", "EventListenerDestroy")).printStackTrace();
        }

      singleton = null;
    }
  }

  private static MatUseTransListener singleton = null;
  private static final String EVENTS[] =
  {
      "maximo.matusetrans.add", "maximo.matusetrans.update"
  };
  private static int registrations[] = new int[EVENTS.length];

}
