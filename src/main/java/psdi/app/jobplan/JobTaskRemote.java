package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of JobTask: the public methods that clients call, each of which may cross RMI.
 */
public interface JobTaskRemote extends MboRemote
{
}
