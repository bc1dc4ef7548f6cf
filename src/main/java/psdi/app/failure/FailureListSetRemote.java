package psdi.app.failure;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the FailureListSet objects; every method may cross RMI.
 */
public interface FailureListSetRemote extends MboSetRemote
{
}
