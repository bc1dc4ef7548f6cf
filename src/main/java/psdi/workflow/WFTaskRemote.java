/*
 * Remote interface of a node's task. initializeTask makes its assignments and throws noassignment
 * when no template applies, while getNode and getWFInstance reach its node and running instance.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * The task of a task node (WFTASK): its assignments are made when the record reaches the node.
 */
public interface WFTaskRemote extends MboRemote
{
    public void initializeTask() throws MXException, RemoteException;

    public WFNodeRemote getNode() throws MXException, RemoteException;

    public WFInstanceRemote getWFInstance() throws MXException, RemoteException;
}
