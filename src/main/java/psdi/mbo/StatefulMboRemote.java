/*
 * The remote face of StatefulMbo: reading the internal status and changing it, with or without an
 * access modifier; the three-argument form passes NONE.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A business object with a status that changes through a status list.
 */
public interface StatefulMboRemote extends MboRemote
{
	public String getInternalStatus() throws MXException, RemoteException;

	public void changeStatus(String status, java.util.Date date, String memo) throws MXException, RemoteException;

	public void changeStatus(String status, java.util.Date date, String memo, long accessModifier) throws MXException, RemoteException;
}
