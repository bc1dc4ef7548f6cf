package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocationSpec objects; every method may cross RMI.
 */
public interface LocationSpecRemote extends MboRemote
{
}
