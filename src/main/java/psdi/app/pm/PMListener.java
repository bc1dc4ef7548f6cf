/*
 * Listens for PM add, update and delete events and, after commit, rebuilds ancestor records when a
 * PM's parent changed or the PM was added or deleted. init and destroy manage one shared instance.
 * The registration handles are kept at the same index as their event names.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.app.common.AncestorManager;
import psdi.server.MXServer;
import psdi.server.event.EventListener;
import psdi.server.event.EventMessage;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class PMListener implements EventListener
{

	private static PMListener singleton = null;
	private static final String events[] = {
		"maximo.pm.add", "maximo.pm.update", "maximo.pm.delete"
	};
	/**
	 * Holds one registration handle per entry in events; destroy passes each one back with its
	 * event name to unregister.
	 */
	private static int registrations[] = new int[events.length];

	private PMListener()
		throws RemoteException, MXException
	{
		singleton = this;
		int count = events.length;
		for(int i = 0; i < count; i++)
			registrations[i] = MXServer.getEventTopicTree().register(events[i], this);

	}

	/**
	 * Returns the existing instance when there is one, so repeated sequential calls register the
	 * events only once.
	 */
	public static PMListener init()
		throws RemoteException, MXException
	{
		if(singleton == null)
			singleton = new PMListener();
		return singleton;
	}

	public boolean eventValidate(EventMessage msg)
		throws MXException
	{
		return true;
	}

	public void preSaveEventAction(EventMessage msg)
		throws MXException
	{
	}

	public void eventAction(EventMessage msg)
		throws MXException
	{
	}

	public void postCommitEventAction(EventMessage msg)
		throws MXException
	{
		PM pm = (PM)msg.getEventObject();
		try
		{
			// A RemoteException is only printed and not rethrown, so the committed change stands.
			if(pm.getMboValue("PARENT").isModified() || pm.toBeAdded() || pm.toBeDeleted())
				AncestorManager.updateAncestorRecords(pm);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A failed unregister is reported and the loop goes on to the remaining events. Clearing
	 * singleton at the end lets a later init register again.
	 */
	public static void destroy()
	{
		if(singleton == null)
			return;
		int count = registrations.length;
		for(int i = 0; i < count; i++)
			try
			{
				MXServer.getEventTopicTree().unregister(events[i], registrations[i]);
			}
			catch(MXException e)
			{
				(new MXApplicationException("system", "EventListenerDestroy")).printStackTrace();
			}

		singleton = null;
	}

}
