package psdi.app.pm;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the PMSequence objects; every method may cross RMI.
 */
public interface PMSequenceRemote extends MboRemote
{
}
