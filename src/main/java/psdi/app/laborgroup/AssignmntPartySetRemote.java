package psdi.app.laborgroup;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the AssignmntPartySet objects; every method may cross RMI.
 */
public interface AssignmntPartySetRemote extends MboSetRemote
{
}
