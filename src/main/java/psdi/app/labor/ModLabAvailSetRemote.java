package psdi.app.labor;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the ModLabAvailSet objects; every method may cross RMI.
 */
public interface ModLabAvailSetRemote extends MboSetRemote
{
}
