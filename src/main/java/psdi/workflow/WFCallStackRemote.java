/*
 * Remote interface of one call stack level; WFCallStackSetRemote returns this type from its push,
 * pop and get methods.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * One level of a workflow's call stack (WFCALLSTACK): the process being run and its current node.
 */
public interface WFCallStackRemote extends MboRemote
{
    /**
     * Starts the record at the start node of the process.
     */
    public void initCurrentNode(WFProcessRemote process) throws MXException, RemoteException;

    /**
     * The node named by the level's nodeid within its process revision; the implementation throws
     * nonode when none matches.
     */
    public WFNodeRemote getCurrentNode() throws MXException, RemoteException;

    /**
     * Moves to the node of this process with the given nodeid and returns it.
     */
    public WFNodeRemote setCurrentNode(String nodeID) throws MXException, RemoteException;

    /**
     * Active notifications of the whole instance, selected by wfid.
     */
    public WFNotificationSetRemote getActiveNotifications() throws MXException, RemoteException;

    /**
     * Active assignments across the whole instance, not only this level's process.
     */
    public WFAssignmentSetRemote getAssignmentSet() throws MXException, RemoteException;

    /**
     * The process of this record drawn as a GIF picture, the current node marked.
     */
    public byte[] getViewAsGIF() throws MXException, RemoteException;
}
