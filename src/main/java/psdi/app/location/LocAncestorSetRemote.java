package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocAncestorSet objects; every method may cross RMI.
 */
public interface LocAncestorSetRemote extends MboSetRemote
{
}
