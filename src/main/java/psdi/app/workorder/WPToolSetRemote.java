package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WPToolSet objects; every method may cross RMI.
 */
public interface WPToolSetRemote extends MboSetRemote
{
}
