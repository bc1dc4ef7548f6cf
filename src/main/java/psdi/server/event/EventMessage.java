/*
 * Carries one event to the listeners; the constructor sets the fields once and there are no
 * setters, though code in the same package can reach the fields.
 */
package psdi.server.event;

import java.io.Serializable;

/**
 * One event: its topic name, where it came from, and the object it is about.
 */
public class EventMessage implements Serializable
{
	String eventName;
	/**
	 * Because the message is Serializable, it can be written out only if source and eventObject
	 * are serializable too.
	 */
	Object source;
	Object eventObject;

	public EventMessage(String eventName, Object source, Object eventObject)
	{
		this.eventName = eventName;
		this.source = source;
		this.eventObject = eventObject;
	}

	public String getEventName()
	{
		return eventName;
	}

	public Object getSource()
	{
		return source;
	}

	public Object getEventObject()
	{
		return eventObject;
	}
}
