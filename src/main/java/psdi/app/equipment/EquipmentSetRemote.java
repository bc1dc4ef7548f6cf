/*
 * Declares the calls a client makes on a set of equipment records over RMI. These narrow the set
 * by location, equipment number, selection or top level; hold location-system and group filters
 * and a move-page flag; and carry a work order and purchase order number for moveEquipment. Every
 * method may throw MXException or RemoteException.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Vector;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of EquipmentSet: the public methods that clients call, each of which may cross RMI.
 */
public interface EquipmentSetRemote extends MboSetRemote
{
	public void initDataDictionary()
		throws MXException, RemoteException;

	public Vector getEqsMovedDirectly()
		throws MXException, RemoteException;

	public void moveEquipment()
		throws MXException, RemoteException;

	/**
	 * Takes the concrete Equipment class rather than EquipmentRemote, so only server-side code
	 * holding that object can call it.
	 */
	public void maintainChildrenFlag(final Equipment mbo)
		throws MXException, RemoteException;

	public void findTopLevel()
		throws MXException, RemoteException;

	public void findEqsAtLocation(final String loc)
		throws MXException, RemoteException;

	public void findEquipment(final String eqnum)
		throws MXException, RemoteException;

	public void findSelectedEqs(final String selectedEq)
		throws MXException, RemoteException;

	public void setLocsystem(final String locsystem)
		throws MXException, RemoteException;

	/**
	 * Takes a Vector of groups, while getLocgroup returns a single String.
	 */
	public void setLocgroup(final Vector groups)
		throws MXException, RemoteException;

	public String getLocsystem()
		throws MXException, RemoteException;

	public String getLocgroup()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	public void findEquipmentAtLocation(final String location)
		throws MXException, RemoteException;

	public String appendToWhere()
		throws MXException, RemoteException;

	public void setMoveEquipmentPageFlag(final boolean eqTrke)
		throws MXException, RemoteException;

	public boolean getMoveEquipmentPageFlag()
		throws MXException, RemoteException;

	public void setWoNumEqSetMv(final String wonum)
		throws MXException, RemoteException;

	public void setPoNumEqSetMv(final String ponum)
		throws MXException, RemoteException;
}
