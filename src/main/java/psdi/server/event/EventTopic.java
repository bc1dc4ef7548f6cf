/*
 * Manages one event subject, its listener subscriptions and a tree of sub-topics, and sends each
 * event to the listeners in stages. eventValidate must run first on a thread: it rebuilds that
 * thread's list of subscriptions whose listeners accept the event. eventAction, preSaveEventAction
 * and preSaveInternalEventAction then reach only that list. postCommitEventAction reaches every
 * subscription and then empties the thread's list. register and unregister are synchronized on the
 * topic, but the dispatch methods are not.
 */
package psdi.server.event;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class EventTopic implements Serializable
{
    protected String subject;
    private Hashtable subscriptions;
    private EventTopicTree subTopicTree;
    /**
     * Each thread gets its own Vector of validated subscriptions, so a validate-then-act sequence
     * on one thread does not see the results of another thread's validation.
     */
    private ThreadLocal valids = new ThreadLocal() {
        protected synchronized Object initialValue() {
            return new Vector();
        }
    };

    public EventTopic(String pSubject)
    {
	// The subject is stored lower-cased, so "Item" and "ITEM" give the same subject; a null
	// pSubject throws NullPointerException here.
	subject = pSubject.toLowerCase();
        subscriptions = new Hashtable();
        subTopicTree = new EventTopicTree();
    }

    public String getSubject()
    {
        return subject;
    }

    public EventTopicTree getSubTopicTree()
    {
        return subTopicTree;
    }

    //called by any object that wants to subscribe to an object
    public synchronized int register(EventListener theListener) throws MXException
    {
        // Each new Subscription takes a fresh id from the counter on EventTopicTree, so
        // registering the same listener twice gives two subscriptions with distinct ids.
        Subscription theSubscription = new Subscription(theListener);
        try
        {
            // Keys are the id as a decimal string, for example id 7 is stored under "7", so
            // unregister must convert its int the same way.
            subscriptions.put(Integer.toString(theSubscription.getId()),theSubscription);
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic register : unable to register - " + e.getMessage());
            throw new MXSystemException("server","UTRegister",e);
        }
        // The caller keeps this id as the only handle for unregistering later.
        return theSubscription.getId();
    }

    public synchronized void unregister(int listenerId) throws MXException
    {
        try
        {
            Object toRemove = subscriptions.get(Integer.toString(listenerId));
            // Only the calling thread's validated list is purged; validated lists held by other
            // threads keep the subscription until they are next cleared.
            if ((toRemove != null) && (((Vector)valids.get()).contains(toRemove)))
                ((Vector)valids.get()).remove(toRemove);
            // Removing an id that was never registered leaves the table unchanged.
            subscriptions.remove(Integer.toString(listenerId));
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic unregister : unable to unregister - " + e.getMessage());
            throw new MXSystemException("server","UTUnregister",e);
        }
    }

    /**
     * Any listener exception stops the loop, leaving only the subscriptions accepted before the
     * failure in the list, and is rethrown as MXSystemException.
     */
    public void eventValidate(EventMessage theEvent) throws MXException
    {
        ((Vector)valids.get()).clear();
        try
        {
            Subscription s;
            // Hashtable enumeration order is not defined, so listeners are asked in no guaranteed
            // order.
            for (Enumeration e = subscriptions.elements(); e.hasMoreElements();)
            {
                s = (Subscription) e.nextElement();
                if (s.eventValidate(theEvent)) {
                    ((Vector)valids.get()).addElement(s);
                }
            }
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic fireEvent : failed - " + e.getMessage());
            throw new MXSystemException("server","FireEventFail",e);
        }
    }

    public void eventAction(EventMessage theEvent) throws MXException
    {
        try
        {
            Subscription s;
            // Walks the list built by the last eventValidate on this thread; without that call the
            // list is empty or left over from an earlier event.
            for (Enumeration e = ((Vector)valids.get()).elements(); e.hasMoreElements();)
            {
                s = (Subscription) e.nextElement();
                s.eventAction(theEvent);
            }
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic eventAction : failed - " + e.getMessage());
            throw new MXSystemException("server","FireEventFail",e);
        }
    }

    public void preSaveEventAction(EventMessage theEvent) throws MXException
    {
        try
        {
            Subscription s;
            for (Enumeration e = ((Vector)valids.get()).elements(); e.hasMoreElements();)
            {
                s = (Subscription) e.nextElement();
                s.preSaveEventAction(theEvent);
            }
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic preSaveEventAction : failed - " + e.getMessage());
            throw new MXSystemException("server","FireEventFail",e);
        }
    }

    public void preSaveInternalEventAction(EventMessage theEvent) throws MXException
    {
        try {
            Subscription s;
            // Subscriptions whose listener is not an InternalEventListener are passed over
            // silently by Subscription.
            for (Enumeration e = ((Vector)valids.get()).elements(); e.hasMoreElements();)
            {
                s = (Subscription) e.nextElement();
                s.preSaveInternalEventAction(theEvent);
            }
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic preSaveInternalEventAction : failed - " + e.getMessage());
            throw new MXSystemException("server","FireEventFail",e);
        }
    }

    public void postCommitEventAction(EventMessage theEvent) throws MXException
    {
        try
        {
            Subscription s;
            // Unlike the earlier stages, this walks all subscriptions, including those whose
            // listener rejected the event during validation.
            for (Enumeration e = subscriptions.elements(); e.hasMoreElements();)
            {
                s = (Subscription) e.nextElement();
                s.postCommitEventAction(theEvent);
            }
        }
        catch(Exception e)
        {
            MXServer.out.println(6,"EventTopic postCommitEventAction : failed - " + e.getMessage());
            throw new MXSystemException("server","FireEventFail",e);
        }
        finally {
            // Runs in finally, so the thread's list is emptied even if a listener throws, and the
            // next event on this thread starts clean.
            if (valids != null) ((Vector)valids.get()).removeAllElements();
        }
    }

    public void addSubTopic(EventTopic pSubTopic) throws MXException
    {
        try
        {
            // Builds a tree when the field is null before adding the sub-topic.
            if (subTopicTree==null)
                subTopicTree = new EventTopicTree();
            subTopicTree.addEventTopic(pSubTopic);
        }
        catch(MXException e)
        {
            MXServer.out.println(6,"EventTopic addSubTopic : failed to add sub topic - " + e.getMessage());
            throw new MXSystemException("server","SubTopicFail",e);
        }
    }

    //subject= "Subject1.SubSubject2.SubSubject3.SubSubject4"
    public EventTopic getEventTopic(String subject) throws MXException
    {
        // Either way the whole dotted subject is passed to the sub-topic tree unchanged; no
        // splitting on '.' is done here.
        int index = subject.indexOf('.');
        if (index == -1)//leaf node
            return subTopicTree.getEventTopic(subject);
        else
        {
            return subTopicTree.getEventTopic(subject);
        }
    }
    /**
    *
    * EventListener and Priority Object
    *
    */
    class Subscription implements Serializable
    {
            /**
             * These values index priorityList, so LOW maps to "Low" and HIGH to "High".
             */
            protected final int LOW = 0;
            protected final int MEDIUM = 1;
            protected final int HIGH = 2;

           protected final String[] priorityList = {
              "Low", "Medium", "High"
           };

            public int id;
            /**
             * Every subscription starts at "Low"; nothing in this class changes it.
             */
            public String priority = priorityList[LOW];

            EventListener listener;
            EventMessage eventMessage = null;

            public Subscription(EventListener obj)
            {
                // Incrementing before reading means the first subscription made gets the counter's
                // starting value plus one.
                psdi.server.event.EventTopicTree.nodeId++;
                id = psdi.server.event.EventTopicTree.nodeId;

                listener = obj;
            }

            public int getId()
            {
                return id;
            }

            public boolean eventValidate(EventMessage theEvent) throws MXException
            {
                return listener.eventValidate(theEvent);
            }

            public void eventAction(EventMessage theEvent) throws MXException
            {
                listener.eventAction(theEvent);
            }

            public void preSaveEventAction(EventMessage theEvent) throws MXException
            {
                listener.preSaveEventAction(theEvent);
            }

            public void preSaveInternalEventAction(EventMessage theEvent) throws MXException
            {
                // Only listeners that also implement InternalEventListener get this call.
                if (listener instanceof InternalEventListener)
                    ((InternalEventListener)listener).preSaveInternalEventAction(theEvent);
            }

            public void postCommitEventAction(EventMessage theEvent) throws MXException
            {
                listener.postCommitEventAction(theEvent);
            }
    }
}
