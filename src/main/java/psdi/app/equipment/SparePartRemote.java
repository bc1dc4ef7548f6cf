package psdi.app.equipment;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the SparePart objects; every method may cross RMI.
 */
public interface SparePartRemote extends MboRemote
{
}
