/*
 * Remote interface through which the stop of a process is carried out; stopWorkflow ends the
 * notifications and records the end.
 */
package psdi.workflow;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * The stop of a process, reached when a stop node is entered with no calling process left.
 */
public interface WFStopRemote extends Remote
{
    public void stopWorkflow() throws MXException, RemoteException;
}
