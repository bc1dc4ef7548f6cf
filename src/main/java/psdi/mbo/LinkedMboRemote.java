package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A business object that links to others of its kind.
 */
public interface LinkedMboRemote extends MboRemote
{

}
