/*
 * Remote interface of the sub-process link; getProcess returns the called process or throws
 * noprocess when none is active and enabled.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * A sub-process node's link to the process it calls (WFSUBPROCESS).
 */
public interface WFSubProcessRemote extends MboRemote
{
    public WFProcessRemote getProcess() throws MXException, RemoteException;
}
