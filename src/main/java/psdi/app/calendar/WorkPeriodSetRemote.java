package psdi.app.calendar;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WorkPeriodSet objects; every method may cross RMI.
 */
public interface WorkPeriodSetRemote extends MboSetRemote
{
}
