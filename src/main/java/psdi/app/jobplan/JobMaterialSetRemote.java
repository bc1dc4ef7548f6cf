package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the JobMaterialSet objects; every method may cross RMI.
 */
public interface JobMaterialSetRemote extends MboSetRemote
{
}
