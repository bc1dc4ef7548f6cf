/*
 * Exposes only enableGLAccount of a chart-of-accounts row to RMI clients.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a chart-of-accounts row.
 */
public interface AccountRemote extends MboRemote
{
    public void enableGLAccount() throws MXException, RemoteException;
}
