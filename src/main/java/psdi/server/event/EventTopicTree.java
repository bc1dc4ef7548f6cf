/*
 * Keeps the event topics in a table keyed by subject and routes each phase of an event to the
 * single topic that the caller names. register creates a missing topic before adding the listener,
 * while unregister and the phase methods ignore unknown subjects, so an event for a subject with
 * no topic is dropped without error. getObjectTopics collects the topics for one object and action
 * under every root.
 */
package psdi.server.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The event topics by name (lower case, dotted: root.object.action). Listeners register on a
 * topic name; the topic is made on first use.
 */
public class EventTopicTree implements Serializable
{
	/**
	 * Counter of subscription ids, shared by every topic.
	 */
	public static int nodeId = 0;

	private Hashtable topics = new Hashtable();

	public EventTopicTree()
	{
	}

	public synchronized void addEventTopic(EventTopic topic) throws MXException
	{
		if(topic == null)
			throw new MXSystemException("server", "SubTopicFail");
		// A topic already present under the same subject is kept and the new one is ignored, so a
		// second add never replaces existing listeners.
		if(!topics.containsKey(topic.getSubject()))
			topics.put(topic.getSubject(), topic);
	}

	public EventTopic getEventTopic(String subject) throws MXException
	{
		if(subject == null)
			return null;
		// Lookups lower-case the subject; a null subject gives null rather than an exception.
		return (EventTopic)topics.get(subject.toLowerCase());
	}

	public synchronized int register(String subject, EventListener listener) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic == null)
		{
			topic = new EventTopic(subject);
			addEventTopic(topic);
		}
		// Returns the id that the topic assigns to the listener; unregister needs this id later.
		return topic.register(listener);
	}

	public synchronized void unregister(String subject, int listenerId) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic != null)
			topic.unregister(listenerId);
	}

	/**
	 * The topics named root.object.action for the given object and action, under every root.
	 */
	public List getObjectTopics(String objectName, String action)
	{
		String tail = "." + objectName.toLowerCase() + "." + action.toLowerCase();
		List found = new ArrayList();
		for(Enumeration e = topics.elements(); e.hasMoreElements();)
		{
			EventTopic t = (EventTopic)e.nextElement();
			String s = t.getSubject();
			// The first dot must be where the tail starts, so the root contains no dot. For the
			// tail .asset.save, app.asset.save matches (first dot at 3, length 14 minus 11), but
			// a.b.asset.save does not (first dot at 1).
			if(s.endsWith(tail) && s.indexOf('.') == s.length() - tail.length())
				found.add(t);
		}
		return found;
	}

	public void eventValidate(String subject, EventMessage msg) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic != null)
			topic.eventValidate(msg);
	}

	public void eventAction(String subject, EventMessage msg) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic != null)
			topic.eventAction(msg);
	}

	public void preSaveEventAction(String subject, EventMessage msg) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic != null)
		{
			// The ordinary pre-save actions run before the internal ones for the same message.
			topic.preSaveEventAction(msg);
			topic.preSaveInternalEventAction(msg);
		}
	}

	public void postCommitEventAction(String subject, EventMessage msg) throws MXException
	{
		EventTopic topic = getEventTopic(subject);
		if(topic != null)
			topic.postCommitEventAction(msg);
	}
}
