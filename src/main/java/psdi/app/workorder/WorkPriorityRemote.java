package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WorkPriority objects; every method may cross RMI.
 */
public interface WorkPriorityRemote extends MboRemote
{
}
