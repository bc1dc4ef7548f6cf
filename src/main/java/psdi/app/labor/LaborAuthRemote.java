package psdi.app.labor;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LaborAuth objects; every method may cross RMI.
 */
public interface LaborAuthRemote extends MboRemote
{
}
