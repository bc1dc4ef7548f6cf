/*
 * Remote contract of the location row: the operations RMI clients may call on a location, covering
 * type tests, hierarchy and system navigation, item assembly structure (IAS) application, status
 * changes, and building sets for issues, transfers in and out, and returns. Other classes here
 * test for this interface rather than the class: LocationSet.getSystemId takes systemid from an
 * owner of this type, and LocationSpec.addDetailInfor rejects any location argument not of it.
 * Every method can throw RemoteException, so callers must handle a lost connection as well as
 * business errors in MXException.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of Location: the public methods that clients call, each of which may cross RMI.
 */
public interface LocationRemote extends MboRemote
{
	public boolean isStore()
		throws MXException, RemoteException;

	public boolean isCourier()
		throws MXException, RemoteException;

	public boolean isLabor()
		throws MXException, RemoteException;

	public boolean isOperating()
		throws MXException, RemoteException;

	public boolean isVendor()
		throws MXException, RemoteException;

	/**
	 * Returns nothing, so the only outcome a caller can observe is changed state or a thrown
	 * MXException.
	 */
	public void authorizeUserStore(final String userName)
		throws MXException, RemoteException;

	public boolean isTop()
		throws MXException, RemoteException;

	public boolean hasChildren()
		throws MXException, RemoteException;

	public boolean hasParents()
		throws MXException, RemoteException;

	public MboSetRemote getChildren()
		throws MXException, RemoteException;

	public MboSetRemote getParents()
		throws MXException, RemoteException;

	public MboSetRemote getTop()
		throws MXException, RemoteException;

	public String[] getHierarchies()
		throws MXException, RemoteException;

	public MboSetRemote showHierarchy()
		throws MXException, RemoteException;

	/**
	 * The destination set is passed in, so the caller decides which set receives the copy.
	 */
	public MboRemote copyForShowHierarchy(final MboSetRemote ms)
		throws MXException, RemoteException;

	public MboSetRemote getChildrenInPrimary()
		throws MXException, RemoteException;

	public boolean inPrimarySystem()
		throws MXException, RemoteException;

	public MboSetRemote getPrimaryLocations()
		throws MXException, RemoteException;

	public MboSetRemote getNonPrimaryLocations()
		throws MXException, RemoteException;

	public String getLocItem()
		throws MXException, RemoteException;

	public boolean isLocationOccupied(final MboRemote assetPara)
		throws MXException, RemoteException;

	public boolean isInventory()
		throws MXException, RemoteException;

	public void updateDesc()
		throws MXException, RemoteException;

	public void appendDescription(final String addDesc)
		throws MXException, RemoteException;

	public MboSetRemote generateLocationSpec()
		throws MXException, RemoteException;

	public boolean canApplyIAS()
		throws MXException, RemoteException;

	/**
	 * Returns an untyped Object[]; the element types are set by the implementation, not by this
	 * contract, so callers must cast.
	 */
	public Object[] applyIAS(final boolean autoKey)
		throws MXException, RemoteException;

	public void applyIASAutoNumAll()
		throws MXException, RemoteException;

	public MboRemote applyIASCreateChild(final MboRemote itemStructMbo, final boolean isAutoKey)
		throws MXException, RemoteException;

	public MboSetRemote applyIASGenPMs(final boolean autoKey)
		throws MXException, RemoteException;

	/**
	 * A check with no return value: the only way it can refuse a status change is by throwing, so
	 * callers normally run it before changeStatus.
	 */
	public void canChangeStatus()
		throws MXException, RemoteException;

	public void changeStatus(final String status, final Date statusDate, final String memo)
		throws MXException, RemoteException;

	public void copyInvReserveSetForIssues(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyInvReserveSetForTransferOut(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyInvReserveSetForTransferIn(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyMatUseTransSetForReturn(final MboSetRemote items)
		throws MXException, RemoteException;

	/**
	 * Several String parameters follow one another, so swapped arguments still compile; pass them
	 * strictly in declared order.
	 */
	public void receiveRotableEqOnMoveFromNonInventory(final String eqNum, final String stagingLoc, final String itemNum, final Date actualDate, final String enterBy, final String binNum, final String acctGL, final String enteredAsset, final double value, final boolean isCreatedFromReturn)
		throws MXException, RemoteException;

	public void copySparePartSetForIssues(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copySparePartSetForTransferOut(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copySparePartSetForTransferIn(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyInvBalancesSetForTransferOut(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyInvBalancesSetForTransferIn(final MboSetRemote items)
		throws MXException, RemoteException;

	public void copyPOLineSetForTransferOut(final MboSetRemote items)
		throws MXException, RemoteException;

	/**
	 * Takes no input, so it can only act on state the implementation kept from an earlier call, as
	 * LocationService.warningsFromAddItemsToStore does for addItemsToStoreroom.
	 */
	public void warningsCopyPOLineSetForTransferOut()
		throws MXException, RemoteException;

	public void copyPOLineSetForTransferIn(final MboSetRemote items)
		throws MXException, RemoteException;

	public void warningsCopyPOLineSetForTransferIn()
		throws MXException, RemoteException;

	public MboSetRemote selectPOItemsOut()
		throws MXException, RemoteException;

	public MboSetRemote selectReservedItemsOut()
		throws MXException, RemoteException;

	public MboSetRemote selectItemsForTransferOut()
		throws MXException, RemoteException;

	public MboSetRemote selectPOItemsIn()
		throws MXException, RemoteException;

	public MboSetRemote selectReservedItemsIn()
		throws MXException, RemoteException;

	public MboSetRemote selectItemsForTransferIn()
		throws MXException, RemoteException;

	public MboSetRemote selectItemsForReturn()
		throws MXException, RemoteException;

	public MboSetRemote selectReservedItems()
		throws MXException, RemoteException;

	public void authorizeUserSite(final String userName)
		throws MXException, RemoteException;

	public void validateLocationSite(final String siteId)
		throws MXException, RemoteException;

	/**
	 * Overload of getChildrenInPrimary that takes the system id explicitly instead of leaving the
	 * choice to the implementation.
	 */
	public MboSetRemote getChildrenInPrimary(final String systemid)
		throws MXException, RemoteException;

	/**
	 * Overload of inPrimarySystem with an explicit system id.
	 */
	public boolean inPrimarySystem(final String systemId)
		throws MXException, RemoteException;

	public void canAssociateSystem()
		throws MXException, RemoteException;
}
