/*
 * Remote service calls for PMs. One creates PMs for an equipment from master PMs; the other
 * generates work for the given user and PM numbers with a look-ahead. Both return a PM set.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import java.util.Enumeration;
import psdi.app.equipment.EquipmentRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of PMService: the public methods that clients call, each of which may cross RMI.
 */
public interface PMServiceRemote extends AppServiceRemote
{
	public PMSetRemote genPMsFromMasterEQ(EquipmentRemote Eq)
		throws MXException, RemoteException;

	public PMSetRemote generateWork(UserInfo userinfo, Enumeration pmnums, boolean genautowo, int ahead)
		throws MXException, RemoteException;

}
