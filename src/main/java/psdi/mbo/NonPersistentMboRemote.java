package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A business object with no table of its own.
 */
public interface NonPersistentMboRemote extends MboRemote
{

}
