package psdi.app.measurement;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the MeasurePoint objects; every method may cross RMI.
 */
public interface MeasurePointRemote extends MboRemote
{
}
