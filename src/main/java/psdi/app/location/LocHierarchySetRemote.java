package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocHierarchySet objects; every method may cross RMI.
 */
public interface LocHierarchySetRemote extends MboSetRemote
{
}
