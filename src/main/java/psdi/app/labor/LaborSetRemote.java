/*
 * Exposes over RMI LaborSet's craft-or-labor view tests, its client work date accessors and the
 * call that lifts the LABORAUTH restriction. LaborService casts its LABOR set to this type to lift
 * the restriction before updating hours.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LaborSet objects; every method may cross RMI.
 */
public interface LaborSetRemote extends MboSetRemote
{
	public boolean showLabor()
		throws MXException, RemoteException;

	public boolean showCraft()
		throws MXException, RemoteException;

	public Date getClientWorkDate()
		throws MXException, RemoteException;

	public void setClientWorkDate(Date workDate)
		throws MXException, RemoteException;

	public void clearLaborAuthRestriction()
		throws MXException, RemoteException;
}
