package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the PriCalc objects; every method may cross RMI.
 */
public interface PriCalcRemote extends MboRemote
{
}
