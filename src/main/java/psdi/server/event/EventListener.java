/*
 * Contract that a subscriber implements to receive event messages from a topic, with one call per
 * phase; any phase may throw MXException back to the caller.
 */
package psdi.server.event;

import psdi.util.MXException;

/**
 * Subscriber of an EventTopic. eventValidate decides whether the listener takes part; the
 * action phases then run for the listeners that said yes (postCommit for all).
 */
public interface EventListener
{
	public boolean eventValidate(EventMessage msg) throws MXException;

	public void eventAction(EventMessage msg) throws MXException;

	public void preSaveEventAction(EventMessage msg) throws MXException;

	public void postCommitEventAction(EventMessage msg) throws MXException;
}
