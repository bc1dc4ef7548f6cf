package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A set that holds objects given to it instead of fetched ones.
 */
public interface FauxMboSetRemote extends MboSetRemote
{

}
