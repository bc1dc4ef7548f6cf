/*
 * Declares the operations that client code may call on an equipment record over RMI, on top of the
 * generic record and hierarchy contracts it extends. The operations fall into a few groups:
 * hierarchy queries, inventory-location tests, moves between locations, spec and description
 * upkeep, and generation from an item structure. Every method can throw MXException for an
 * application error and RemoteException for a transport failure. Callers must handle both, even
 * for the simple boolean tests.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of Equipment: the public methods that clients call, each of which may cross RMI.
 */
public interface EquipmentRemote extends MboRemote, HierarchicalMboRemote
{
	/**
	 * The three set getters here pair with the hasChildren, hasParents and isTop tests below,
	 * which answer the same questions as booleans.
	 */
	public MboSetRemote getChildren()
		throws MXException, RemoteException;

	public MboSetRemote getParents()
		throws MXException, RemoteException;

	public MboSetRemote getTop()
		throws MXException, RemoteException;

	public String[] getHierarchies()
		throws MXException, RemoteException;

	public boolean hasChildren()
		throws MXException, RemoteException;

	public boolean hasParents()
		throws MXException, RemoteException;

	public boolean isTop()
		throws MXException, RemoteException;

	public boolean isRotating()
		throws MXException, RemoteException;

	public void incrInvCost(double cost)
		throws MXException, RemoteException;

	public void createHistoryForWorkOrder(String wonum)
		throws MXException, RemoteException;

	public void checkForEquipmentSite(String siteid)
		throws MXException, RemoteException;

	public void checkWOPOPRStatus()
		throws MXException, RemoteException;

	public boolean isInventoryTypeLocation()
		throws MXException, RemoteException;

	public boolean isInventoryLocation()
		throws MXException, RemoteException;

	public boolean isInventoryTypeDestinationLocation()
		throws MXException, RemoteException;

	public void getBinnumForDestinationLocation()
		throws MXException, RemoteException;

	public void setEqLocationNull()
		throws MXException, RemoteException;

	public void moveToInventorySubAssembly()
		throws MXException, RemoteException;

	/**
	 * The three move methods all take the destination location, a memo and a move date. Only this
	 * one takes a new parent, a work order and three check flags; the other two take a bin, GL
	 * credit and debit accounts and a transaction id instead.
	 */
	public void moveEqWithinNonInventory(String toLocation, String memo, Date moveDate, String enterBy, String toParent, String wonum, boolean checkItemMismatch, boolean checkOccupied, boolean updateOpenWOs)
		throws MXException, RemoteException;

	public void returnEquipmentForEq(String toLocation, String memo, Date moveDate, String enterBy, String binnum, String matUseTransId, String glCredit, String glDebit, boolean updateOpenWOs)
		throws MXException, RemoteException;

	public void moveEqWithinInventory(String toLocation, String memo, Date moveDate, String binnum, String ponum, String glCredit, String glDebit, String matRecTransId)
		throws MXException, RemoteException;

	public void updateEquipmentSpecForNewSite(MboRemote eq, MboSetRemote eqSpecSet)
		throws MXException, RemoteException;

	public void appendDescription(String addDesc)
		throws MXException, RemoteException;

	public void setIfNewChild_ThisEqMustAlreadyExist(boolean mustExist)
		throws MXException, RemoteException;

	public void applyIASAutoNumAll()
		throws MXException, RemoteException;

	/**
	 * applyIASCreateChild returns the record it makes from one item-structure row, while
	 * applyIASGenPMs and applyIASGenSpareParts each return a set.
	 */
	public MboRemote applyIASCreateChild(MboRemote itemStructMbo, boolean isAutoKey)
		throws MXException, RemoteException;

	public MboSetRemote applyIASGenPMs(boolean autoKey)
		throws MXException, RemoteException;

	public MboSetRemote applyIASGenSpareParts(MboSetRemote nonRotating)
		throws MXException, RemoteException;
}
