/*
 * Forwards add, update and delete events for one interface table to the service registered under
 * the name "MIC", from inside the pre-save internal event callback. The other callbacks only write
 * a debug line at level 5, and eventValidate accepts every message. Failures while forwarding
 * reach the caller as an IfaceException.
 */
package psdi.iface.mic;

import java.rmi.RemoteException;

import psdi.iface.util.IfaceException;
import psdi.mbo.MboRemote;
import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.server.event.InternalEventListener;
import psdi.util.MXException;

/**
 * This class implements {@link EventListener} in order to 
 * pass add, update and delete events of an interface table
 * to the MIC service.
 * 
 */
public class MicListener implements EventListener, InternalEventListener
{
  /**
   * Builds the event names matched below, such as "maximo.<interName>.add", and prefixes every log
   * line.
   */
  protected String interName;

  public MicListener(String v_name)
  {
    super();
    interName = v_name;
  }

  public boolean eventValidate(EventMessage msg)
    throws psdi.util.MXException
  {
    MXServer.out.println(5, interName + "MicListener eventValidate called.");
    return true;
  }

  public void preSaveEventAction(EventMessage msg)
    throws psdi.util.MXException
  {
    MXServer.out.println(5, interName + "MicListener preSaveEventAction called.");
  }

  public void preSaveInternalEventAction(EventMessage msg)
    throws psdi.util.MXException
  {
    MXServer.out.println(5, interName + "MicListener preSaveInternalEventAction, "
      + "Event : " + msg.getEventName());
    
    try
    {
      // With interName "X", only "maximo.X.add", "maximo.X.update" and "maximo.X.delete" are
      // forwarded; any other event falls through with nothing done.
      if (msg.getEventName().equals("maximo." + interName + ".add") ||
          msg.getEventName().equals("maximo." + interName + ".update") ||
          msg.getEventName().equals("maximo." + interName + ".delete"))
      {
        // only process when APISEQ is unchanged
        MboRemote intmbo = (MboRemote)msg.getEventObject();
        // Skipping returns normally, so the save carries on without the MIC service seeing this
        // change.
        if (!intmbo.getString("APISEQ").equalsIgnoreCase(intmbo.getMboInitialValue("APISEQ").toString()))
          return;

        // The service is looked up by name on each event rather than held in a field.
        MicServiceRemote ms = (MicServiceRemote) MXServer.getMXServer().lookup("MIC");
        
        // call the MicService method that will process the event
        ms.processEvent(intmbo, msg.getEventName());
      }
    }
    
    catch(IfaceException me)
    {
      // Caught ahead of the broader handlers so it reaches the caller unchanged instead of being
      // wrapped again.
      throw me;
    }
    
    catch(MXException me)
    {
      throw new IfaceException(this, me);
    }

    catch(RemoteException me)
    {
      throw new IfaceException(this, me);
    }

    catch(Exception e)
    {
      throw new IfaceException(this, e);
    }
  }

  public void eventAction(EventMessage msg)
    throws psdi.util.MXException
  {
    MXServer.out.println(5, interName + "MicListener eventAction called.");
  }

  public void postCommitEventAction(EventMessage msg)
    throws psdi.util.MXException
  {
    MXServer.out.println(5, interName + "MicListener postCommitEventAction called.");
  }

}
