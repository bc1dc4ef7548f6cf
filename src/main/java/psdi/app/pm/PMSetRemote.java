/*
 * Remote calls on a set of PMs: narrowing it to a location, an equipment or top-level PMs, showing
 * or hiding master and child PMs, generating work for its rows, resetting meter readings, and
 * workflow and data dictionary setup. The two show flags each have a setter and a getter.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of PMSet: the public methods that clients call, each of which may cross RMI.
 */
public interface PMSetRemote extends MboSetRemote
{
	public void findPMsForLocation(String locationNum)
		throws MXException, RemoteException;

	public void findPMsForEquipment(String eqnum)
		throws MXException, RemoteException;

	public void canGenerateWork()
		throws MXException, RemoteException;

	public void generateWork(boolean genautowo, int ahead)
		throws MXException, RemoteException;

	public void resetMeterReadings()
		throws MXException, RemoteException;

	public void onlyTopLevels()
		throws MXException, RemoteException;

	public void setShowMaster(boolean tf)
		throws MXException, RemoteException;

	public void setShowChildren(boolean tf)
		throws MXException, RemoteException;

	public boolean getShowMaster()
		throws MXException, RemoteException;

	public boolean getShowChildren()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	public void initDataDictionary()
		throws MXException, RemoteException;

	public boolean checkWFEnabled()
		throws MXException, RemoteException;
}
