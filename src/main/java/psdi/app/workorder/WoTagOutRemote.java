package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of WoTagOut: the public methods that clients call, each of which may cross RMI.
 */
public interface WoTagOutRemote extends MboRemote
{
}
