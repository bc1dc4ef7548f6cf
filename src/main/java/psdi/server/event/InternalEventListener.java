/*
 * EventTopicTree.preSaveEventAction calls the topic's internal pre-save phase right after the
 * ordinary one.
 */
package psdi.server.event;

import psdi.util.MXException;

/**
 * A listener that also runs just before the object is written, after preSaveEventAction.
 */
public interface InternalEventListener extends EventListener
{
	public void preSaveInternalEventAction(EventMessage msg) throws MXException;
}
