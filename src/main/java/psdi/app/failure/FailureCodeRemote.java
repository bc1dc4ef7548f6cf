package psdi.app.failure;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the FailureCode objects; every method may cross RMI.
 */
public interface FailureCodeRemote extends MboRemote
{
}
