/*
 * Plans and records the move of one equipment record to a new location, together with the child
 * equipment that moves with it. A caller sets the move's parameters, calls setupMove with the
 * destination location, and then calls doMove. setupMove picks one of two paths. If the
 * destination is outside the primary system for the new site, every descendant follows to the same
 * location. Otherwise it checks the item, occupancy and parent link, and spreads the children over
 * matching sub-locations. The directly-moved and indirectly-moved collections come from the owning
 * EquipmentSet, and their references are handed down to every child MoveDetails; doMove then
 * writes an EQTRANS row, updates the record and recurses into the planned children.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.inventory.MatRecTransRemote;
import psdi.app.inventory.MatUseTransRemote;
import psdi.app.location.LocationRemote;
import psdi.app.workorder.WOServiceRemote;
import psdi.mbo.GLFormat;
import psdi.mbo.Mbo;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class MoveDetails 
{
	private Equipment eq = null;					// The record being moved
	private Vector eqsMovedDirectly = null;			// Eq actually being moved (from EquipmentSet)
	private Hashtable eqsMovedIndirectly = null;	// Children of eqsMovedDirectly (maintained across MoveDetails objects)
	private Vector childMoves = new Vector();		// Records not actually being moved but get moved as children of eq

	/**
	 * Set to true only on MoveDetails created for child records. It makes doMove keep the child's
	 * existing Parent and skip the inventory receipt, and makes the transaction record the current
	 * Parent as ToParent.
	 */
	boolean isChild = false;

	private String forWonum = null;
	private String forPonum = null;
	private String forMemo;
	private Date forDateMoved = null;
	private String forEnterBy = null;
	private String forMatUseTransID = null;
	private String forMatRecTransID = null;

	/**
	 * When false, the matching check in setupMove only prints a warning instead of throwing an
	 * application exception.
	 */
	private boolean doMismatchCheck = false;
	private boolean doOccupiedCheck = false;
	private boolean doUpdateOpenWOs = false;
	/**
	 * setupMove sets this to true and doCheckEqParent may clear it again. Child objects never set
	 * it, so their Parent link to the moved record survives doMove.
	 */
	private boolean doUpdateEqParent = false;

	/**
	 * Assigned only in setMoveDetails, which compares it by reference to detect a change of
	 * destination.
	 */
	private MboRemote moveLocation = null;		// Location obj record is moving to
	private String toParent = null;
	private String moveBinNum = null;

	private String glCredit = null;
	private String glDebit = null;

	private boolean isMovingToOperLoc;			// True if the destination is not an inventory location

	public MoveDetails(Equipment eq)
	{
		this.eq = eq;
	}

	/**
	 * wonum must not be null, since new String(null) throws NullPointerException.
	 */
	public void setWonum(String wonum)
	{
		forWonum = new String(wonum);
	}

	public void setPonum(String ponum)
	{
		forPonum = new String(ponum);
	}

	/**
	 * forEnterBy is left as it was, so doMove falls back to MovedBy or the current user unless it
	 * was set elsewhere.
	 */
	public void setCommonParameters(
		String memo,
		java.util.Date forDateMoved,
		String matUseTransID,
		String matRecTransID)
	{
		if (memo != null)
			forMemo = new String(memo);
		this.forDateMoved = forDateMoved;
		if (matUseTransID != null)
			forMatUseTransID = new String(matUseTransID);
		if (matRecTransID != null)
			forMatRecTransID = new String(matRecTransID);
	}

	/**
	 * The transaction IDs keep any earlier values, and enterBy is stored even when null.
	 */
	public void setCommonParameters(
		String memo,
		java.util.Date forDateMoved,
		String forEnterBy)
	{
		if (memo != null)
			forMemo = new String(memo);
		this.forDateMoved = forDateMoved;
		this.forEnterBy = forEnterBy;
	}

	/**
	 * A null argument keeps the earlier value. setMoveDetails treats an empty GL account like null
	 * and replaces it with a default.
	 */
	public void setToInvLocParameters(
		String binNum,
		String glCreditAcct,
		String glDebitAcct)
	{
		if (binNum != null)
			moveBinNum = new String(binNum);
		if (glCreditAcct != null)
			glCredit = new String(glCreditAcct);
		if (glDebitAcct != null)
			glDebit = new String(glDebitAcct);
	}

	/**
	 * parent must not be null. An empty string later counts as no new parent.
	 */
	public void setToParent(String parent)
	{
		toParent = new String(parent);
	}

	public void checkForItemMismatch(boolean doCheck)
	{
		doMismatchCheck = doCheck;
	}

	public void checkForLocationOccupied(boolean doCheck)
	{
		doOccupiedCheck = doCheck;
	}

	public void updateOpenWorkorders(boolean doUpdate)
	{
		doUpdateOpenWOs = doUpdate;
	}

	public void setupMove(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		// Share the collections of directly and indirectly moved equipment kept by the owning set.
		// Outside the primary system everything moves to the location; otherwise check and place the children.
		eqsMovedDirectly = ((EquipmentSet) eq.getThisMboSet()).getEqsMovedDirectly();
		eqsMovedIndirectly = ((EquipmentSet) eq.getThisMboSet()).getEqsMovedIndirectly();
		// Also recomputed in setMoveDetails, but set here so copyMoveDetails can pass it to
		// children before any location comparison is made.
		isMovingToOperLoc = !((LocationRemote) moveLocation).isInventory();
		doUpdateEqParent = true;

		if (!(((LocationRemote) moveLocation).inPrimarySystem(eq.getString("newsite"))))
			setMoveAllToLocation(moveLocation);
		else
		{	
			doCheckForItemMismatch(moveLocation);
			// When the record is going under a new parent, the destination's occupancy is not
			// checked.
			if ((toParent == null) || toParent.equals(""))
				doCheckForLocationOccupied(moveLocation);
			// This must follow the assignment to doUpdateEqParent above, because it can only turn
			// the flag off.
			doCheckEqParent(moveLocation);
			setMoveToLocation(moveLocation);
		}
	}

	/**
	 * setupMove must have run first: moveLocation is dereferenced throughout, and the shared
	 * collections are read in the child loop.
	 */
	public void doMove()
		throws MXException, RemoteException
	{
		// Do actual move to database.
		String thisParam = null;

		// Resolves who made the move: an explicit forEnterBy wins, then the MovedBy attribute,
		// then the session user. ChangeBy is written only when one of the fallbacks is used.
		if ((forEnterBy == null) || forEnterBy.equals(""))
		{
			if ((eq.getString("MovedBy").equals("")) || eq.isNull("MovedBy"))
				forEnterBy = eq.getUserName();
			else
				forEnterBy = eq.getString("MovedBy");
			eq.setValue("ChangeBy", forEnterBy, MboConstants.NOACCESSCHECK);
		}	
		
		// The transaction is built before Siteid, Parent and Location change, so FromParent,
		// FromLoc and SiteId capture the old values. ChangeDate then reuses the server TransDate.
		MboRemote eqTrans = createMoveTransaction();
		eq.setValue("ChangeDate", eqTrans.getDate("transdate"), MboConstants.NOACCESSCHECK);
		
		// The spec set is fetched while the record still has its old site. The Siteid change is
		// made with key propagation turned off and then turned back on before the specs are
		// updated for the new site.
		MboSetRemote eqSpecSet = eq.getMboSet("EQUIPMENTSPECCLASS");
		eq.setPropagateKeyFlag(false);
		eq.setValue("Siteid", moveLocation.getString("SiteId"), MboConstants.NOVALIDATION_AND_NOACTION);
		eq.setPropagateKeyFlag(true);
		eq.updateEquipmentSpecForNewSite(eq, eqSpecSet);

		// Set equipment's properties to the new values.
		if (doUpdateEqParent)
			eq.setValueNull("Parent", MboConstants.NOACCESSCHECK);
		// For the top-level record this decides the final Parent whatever the step above did:
		// either clear it or set toParent.
		if (!isChild)
			if ((toParent == null) || toParent.equals(""))
				eq.setValueNull("Parent", MboConstants.NOACCESSCHECK);
			else
				eq.setValue("Parent", toParent, MboConstants.NOVALIDATION_AND_NOACTION);
		eq.setValue("Location", moveLocation.getString("Location"), MboConstants.NOVALIDATION_AND_NOACTION);

		// An operational destination has no bins. An inventory destination keeps the existing bin
		// unless a bin number was given.
		if (isMovingToOperLoc)
		{
			eq.setValueNull("BinNum", MboConstants.NOACCESSCHECK);
		}
		else if (!eq.isNull("itemnum"))
		{
			if (moveBinNum != null)
				eq.setValue("BinNum", moveBinNum, MboConstants.NOVALIDATION_AND_NOACTION);
			if (!isChild) // only create oneto add record when moving to inv loc.
			{
				// A receipt is made unless the owner is a MatRecTrans with a from-store location,
				// or a MatUseTrans. For example, a null owner leads to a receipt. The local flag
				// shadows the field and always passes false.
				MboRemote owner = eq.getOwner();
				boolean isMovingToOperLoc = false;
				if (owner == null || 
						!(owner instanceof MatRecTransRemote) || 
						owner.isNull("fromstoreloc"))
				{
					if (!(owner instanceof MatUseTransRemote)) //if it was issued via inv, the rotAdd (oneto add) will take place during the mattrans validations.
					{
						((LocationRemote) moveLocation).receiveRotableEqOnMoveFromNonInventory(
								eq.getString("eqnum"), 
								eq.getMboInitialValue("location").asString(), 
								eq.getString("itemnum"), 
								forDateMoved, forEnterBy, 
								moveBinNum, 
								glCredit,
								glDebit,
								eq.getDouble("invcost"), 
								isMovingToOperLoc);

						// The first record of the MATRECTRANSMOVEIN set supplies the receipt id,
						// which is kept and written onto the move transaction just created.
						MboSetRemote matReceipt = moveLocation.getMboSet("MATRECTRANSMOVEIN");
						if (matReceipt != null)
						{
							this.forMatRecTransID = matReceipt.getMbo(0).getString("matrectransid");
							eqTrans.setValue("matrectransid", forMatRecTransID, MboConstants.NOACCESSCHECK);
						}							
					}
				}
			}
		}

		if (doUpdateOpenWOs)
		{
			WOServiceRemote woService = (WOServiceRemote) MXServer.getMXServer().lookup("WORKORDER");
			woService.updateWoForMovedEq(eq);
		}

		// Do actual move to database for children of this record.
		int count = childMoves.size();
		// Skips any child whose eqnum is in the shared directly-moved collection. The others are
		// written recursively, each creating its own EQTRANS row.
		for (int i = 0; i < count; i++)
		{
			thisParam = ((MoveDetails) childMoves.elementAt(i)).eq.getString("eqnum"); 
			if (!(eqsMovedDirectly.contains(thisParam)))
				((MoveDetails) childMoves.elementAt(i)).doMove();
		}
	}

	/**
	 * Looks up ALTITEM rows whose itemnum is locItem and returns true if one lists thisItem as
	 * altitemnum. Only alternates filed under the location's item count, not the reverse. For
	 * example, locItem A and thisItem B match on a row (A, B) but not on (B, A).
	 */
	private boolean findAltItem(
			MboRemote rec, 
			String locItem,
			String thisItem)
			throws MXException, RemoteException
	{
		SqlFormat sf = new SqlFormat(rec, "itemnum = :1");
		sf.setObject(1, "ALTITEM", "ITEMNUM", locItem);
		// The relationship name embeds locItem, so each location item gets its own named set on
		// eq.
		MboSetRemote altItems = eq.getMboSet("$findaltitem" + locItem, "ALTITEM", sf.format());

		if (altItems.isEmpty())
			return false;

		int j = 0;
		MboRemote nextItem = altItems.getMbo(j);
		// getMbo returns null past the last row, which ends the scan.
		while ( nextItem != null )
		{
			if (thisItem.equals(nextItem.getString("altitemnum")))
				return true;
			j++;
			nextItem = altItems.getMbo(j);
		}
		return false;
	}

	/**
	 * Passes silently when the record has no item, the location has no item, the items are equal,
	 * or the record's item is an alternate of the location's item.
	 */
	private void doCheckForItemMismatch(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		if (eq.isNull("ItemNum"))
			return;
		String locItem = ((LocationRemote) moveLocation).getLocItem();
		if (locItem == null)
			return;

		String thisItem = eq.getString("ItemNum");
		if (thisItem.equals(locItem))
			return;

		if (findAltItem(eq, locItem, thisItem))
			return;

		if (doMismatchCheck)
		{
			Object[] params = { thisItem, locItem };
			throw new MXApplicationException(
				"equipment",
				"mismatcheditem",
				params);
		}
		else
			System.out.println("WARNING MESSAGE: Location & equipment item do not match.");
	}

	/**
	 * Occupancy is judged by the location for this record. doOccupiedCheck chooses between an
	 * exception and a printed warning.
	 */
	private void doCheckForLocationOccupied(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		if (((LocationRemote) moveLocation).isLocationOccupied(eq))
		{
			if (doOccupiedCheck)
			{
				Object[] params = { moveLocation.getString("location") };
				throw new MXApplicationException(
					"equipment",
					"locisoccupied",
					params);
			}
			else
				System.out.println("WARNING MESSAGE: Location is occupied.");
		}
	}

	/**
	 * Used inside the primary system. After the accounts are set, the children are fitted to
	 * sub-locations of this destination, which may recurse through matchEqToLocs.
	 */
	private void setMoveToLocation(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		setMoveDetails(moveLocation);
		// Move all children in overall set
		placeEqChildren();
	}

	/**
	 * Every child first gets the parent's newsite, a MoveDetails copied from this one, and an
	 * entry in the shared indirectly-moved table. Only after all siblings are registered does each
	 * child recurse into its own children, all aimed at the same location.
	 */
	private void setMoveAllToLocation(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		setMoveDetails(moveLocation);
		MboSetRemote children = eq.getChildren();
		MoveDetails child;
		MboRemote nextChild = children.getMbo(0);
		if (nextChild == null)
			return;

		int i = 0;
		while (nextChild != null)
		{
			nextChild.setValue("newsite", eq.getString("newsite"), MboConstants.NOVALIDATION_AND_NOACTION);
			child = new MoveDetails((Equipment) nextChild);
			child.isChild = true;
			// moveLocation is not copied, so the child's setMoveDetails sees a changed destination
			// and recomputes its debit account.
			child.copyMoveDetails(this);
			childMoves.addElement(child);
			eqsMovedIndirectly.put(nextChild.getString("eqnum"), nextChild);
			i++;
			nextChild = children.getMbo(i);
		}
		// Move all children to new location
		int count = childMoves.size();
		for (int j = 0; j < count; j++)
			((MoveDetails) childMoves.elementAt(j)).setMoveAllToLocation(moveLocation);
	}

	/**
	 * Copies the common fields for every child. It copies GL accounts, bin and PO number only for
	 * non-operational destinations, and copies toParent only when this object already has one. The
	 * check flags, moveLocation and doUpdateEqParent are not copied.
	 */
	private void copyMoveDetails(MoveDetails moveDetailsObj)
	{
		this.forWonum = moveDetailsObj.forWonum;
		this.forMemo = moveDetailsObj.forMemo;
		this.forDateMoved = moveDetailsObj.forDateMoved;
		this.forEnterBy = moveDetailsObj.forEnterBy;
		this.forMatUseTransID = moveDetailsObj.forMatUseTransID;
		this.forMatRecTransID = moveDetailsObj.forMatRecTransID;

		this.doUpdateOpenWOs = moveDetailsObj.doUpdateOpenWOs;

		this.isMovingToOperLoc = moveDetailsObj.isMovingToOperLoc;
		this.eqsMovedDirectly = moveDetailsObj.eqsMovedDirectly;
		this.eqsMovedIndirectly = moveDetailsObj.eqsMovedIndirectly;

		if (isMovingToOperLoc)
		{
			if (toParent != null)
				this.toParent = moveDetailsObj.toParent;
		}
		else
		{
			this.glCredit = moveDetailsObj.glCredit;
			this.glDebit = moveDetailsObj.glDebit;
			this.moveBinNum = moveDetailsObj.moveBinNum;

			this.forPonum = moveDetailsObj.forPonum;
		}

	}

	/**
	 * A destination that differs by reference from the stored one counts as changed. For a record
	 * with an item, an empty credit defaults to RotSuspAcct, and the debit is reset when empty or
	 * when the location changed. Without an item, the credit merges the record's GL account with
	 * its current location's account.
	 */
	void setMoveDetails(MboRemote moveLocation)
		throws MXException, RemoteException
	{
		// Debit account is recalculated when the target location changes.
		boolean locationChanged = false;
		if (this.moveLocation != moveLocation)
		{
			locationChanged = true;
			this.moveLocation = moveLocation;
			isMovingToOperLoc = !((LocationRemote) moveLocation).isInventory();
		}
		
		if (!eq.isNull("ItemNum"))
		{
			if ((glCredit == null) || glCredit.equals(""))
			{
				glCredit = eq.getString("RotSuspAcct");
			}
			if ((glDebit == null) || glDebit.equals("") || locationChanged)
			{
				setGLDebitAcct();
			}
		}
		else
		{
			String locGLAccount = "";
			if ((glCredit == null) || glCredit.equals(""))
			{
				if (!eq.isNull("LOCATION"))
					locGLAccount = eq.getString("LOCATION.GLAccount");
				glCredit = getMergedGLAccount(eq.getString("GLAccount"), locGLAccount);
			}
			// Without an item, an inventory destination leaves glDebit as it was; only an
			// operational destination gets a merged debit.
			if (isMovingToOperLoc)
			{
				if ((glDebit == null) || glDebit.equals("") || locationChanged)
					glDebit = getMergedGLAccount(eq.getString("GLAccount"), this.moveLocation.getString("GLAccount"));
			}
		}
	}

	/**
	 * Operational destination: debit RotSuspAcct. Inventory destination: debit the location's
	 * ControlAcc.
	 */
	private void setGLDebitAcct()
		throws MXException, RemoteException
	{
		if (isMovingToOperLoc)
		{
			glDebit = eq.getString("RotSuspAcct");
		}
		else
		{
			glDebit = moveLocation.getString("ControlAcc");
		}
	}

	String getGLDebitAcct()
		throws MXException, RemoteException
	{
		return glDebit;
	}

	String getGLCreditAcct()
		throws MXException, RemoteException
	{
		return glCredit;
	}

	/**
	 * Returns an empty string only when both inputs are empty. Otherwise the location account is
	 * merged into the equipment account through GLFormat, and the result is returned in storage
	 * form.
	 */
	private String getMergedGLAccount(String eqGLAcct, String locGLAcct)
		throws MXException, RemoteException
	{
		String glAcct = "";
		if (eqGLAcct.equals("") && locGLAcct.equals(""))
			return glAcct;

		GLFormat thisGL = new GLFormat(eqGLAcct);
		thisGL.mergeString(locGLAcct);

		return thisGL.toStorageString();
	}
	
	/**
	 * First pass: register each child. When eq has no owner, children already in the
	 * directly-moved collection are removed from the set; i is not advanced after a removal, so
	 * the same index is read again.
	 */
	private void placeEqChildren()
		throws MXException, RemoteException
	{
		MboSetRemote children = eq.getChildren();
		MoveDetails child;
		MboRemote nextChild = children.getMbo(0);
		if (nextChild == null)
			return;

		int i = 0;
		while (nextChild != null)
		{
			// If I'm not moving my own Eq AND Child also being moved already by using screen, skip child.
			if ( (eq.getOwner() == null) && (eqsMovedDirectly.contains(nextChild.getString("eqnum"))) )
			{
				children.remove(nextChild);
				nextChild = children.getMbo(i);
				continue;
			}
			nextChild.setValue("newsite", eq.getString("newsite"), MboConstants.NOVALIDATION_AND_NOACTION);
			child = new MoveDetails((Equipment) nextChild);
			child.isChild = true;
			child.copyMoveDetails(this);
			childMoves.addElement(child);
			eqsMovedIndirectly.put(nextChild.getString("eqnum"), nextChild);
			i++;
			nextChild = children.getMbo(i);
		}
		// Assign children locations to new location
		// Match children to appropriate location.
		// Move any children that don't match to centralized location.
		int count = childMoves.size();
		// Candidate targets are the destination's children in the primary system for the new site.
		// With none, every child follows to the destination itself.
		MboSetRemote moveGroup = ((LocationRemote) moveLocation).getChildrenInPrimary(eq.getString("newsite"));
		MboRemote nextLoc = moveGroup.getMbo(0);
		if (nextLoc == null)
		{
			for (int j = 0; j < count; j++)
					((MoveDetails) childMoves.elementAt(j)).setMoveAllToLocation(moveLocation);
			return;
		}

		Hashtable orderedLocs = new Hashtable();
		String nextItem = null;
		Vector matchableLocs = null;

		int j = 0;
		// Groups the candidates by location item. Locations with no item, or occupied for this
		// record, are left out, so orderedLocs maps an item number to a list of free locations.
		while (nextLoc != null)
		{
			nextItem = ((LocationRemote) nextLoc).getLocItem();
			if ((nextItem != null) && 
				(!((LocationRemote) nextLoc).isLocationOccupied(eq)))
			{
				if (orderedLocs.containsKey(nextItem))
					matchableLocs = (Vector) orderedLocs.get(nextItem);
				else
					matchableLocs = new Vector();
				matchableLocs.addElement(nextLoc);
				orderedLocs.put(nextItem, matchableLocs);
			}
			j++;
			nextLoc = moveGroup.getMbo(j);
		}

		if (orderedLocs.isEmpty())
		{
			for (int k = 0; k < count; k++)
					((MoveDetails) childMoves.elementAt(k)).setMoveAllToLocation(moveLocation);
			return;
		}
		
		// Children are matched in registration order, so earlier children take the first free
		// locations.
		for (int k = 0; k < count; k++)
			matchEqToLocs((MoveDetails) childMoves.elementAt(k), orderedLocs, moveLocation);
	}


	/**
	 * A child with no item, or with no matching item or alternate, follows to moveLocation with
	 * all its descendants. Example: {P: [L1, L2]} and three children of item P give L1, then L2
	 * (and key P removed), and the third child goes to moveLocation.
	 */
	private void matchEqToLocs(
			MoveDetails childDtls,
			Hashtable orderedLocs,
			MboRemote moveLocation)
		throws MXException, RemoteException
	{
		MboRemote childObj = childDtls.eq;
		if (childObj.isNull("itemnum"))
		{
			childDtls.setMoveAllToLocation(moveLocation);
			return;
		}

		String match = childObj.getString("itemnum");

		Vector tmpLocs = (Vector) orderedLocs.get(match);
		String altItem = null;
		boolean diditthis = false;
		if (tmpLocs == null)
		{
			// No exact key matched, so every key is tested for an alternate. The loop does not
			// stop early, so the last matching key in enumeration order wins.
			Enumeration e = orderedLocs.keys();
			String thisKey = null;
			while (e.hasMoreElements())
			{
				thisKey = (String) e.nextElement();
				Vector keyLocs = (Vector) orderedLocs.get(thisKey);
				if (findAltItem(childObj, thisKey, match))
				{
					tmpLocs = keyLocs;
					altItem = thisKey;
					diditthis = true;
				}
			}
		}

		if (tmpLocs == null)
		{
			childDtls.setMoveAllToLocation(moveLocation);
			return;
		}

		// Now I should have a vector which I can pop.
		if (tmpLocs.size() == 1)
		{
			childDtls.setMoveToLocation((MboRemote) tmpLocs.elementAt(0));
			if (diditthis)
				orderedLocs.remove(altItem);
			else
				orderedLocs.remove(match);
		}
		else
		{
			childDtls.setMoveToLocation((MboRemote) tmpLocs.elementAt(0));
			tmpLocs.removeElementAt(0);
		}
	}

	/**
	 * Fills the transaction from this object's fields. A missing wonum or ponum is taken from the
	 * owning set, and the result is also kept in the field. SiteId is still the old site, while
	 * ToSiteId is the destination's site.
	 */
	private MboRemote createMoveTransaction()
		throws MXException, RemoteException
	{
		MboSetRemote eqTransSet = eq.getMboSet("EQTRANS");
		MboRemote eqTrans = eqTransSet.add(MboConstants.NOACCESSCHECK);

		EquipmentSet eqSet = (EquipmentSet) eq.getThisMboSet();

		if ( (forWonum == null) || forWonum.equals("") )
			forWonum = eqSet.getWoNum();
		if ( (forPonum == null) || forPonum.equals("") )
			forPonum = eqSet.getPoNum();

		eqTrans.setValue("FromParent", eq.getString("Parent"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("FromLoc", eq.getString("Location"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("ToLoc", moveLocation.getString("Location"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("GlCreditAcct", glCredit, MboConstants.NOACCESSCHECK);
		eqTrans.setValue("GlDebitAcct", glDebit, MboConstants.NOACCESSCHECK);
		eqTrans.setValue("DateMoved", forDateMoved, MboConstants.NOACCESSCHECK);
		eqTrans.setValue("EnterBy", forEnterBy, MboConstants.NOACCESSCHECK);
		eqTrans.setValue("TransDate", ((MXServer) MXServer.getMXServer()).getDate(), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("Memo", forMemo, MboConstants.NOACCESSCHECK);
		eqTrans.setValue("SiteId", eq.getString("siteid"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("ToSiteId", (moveLocation.getString("SiteId")), MboConstants.NOACCESSCHECK);
		// A child keeps its parent link, so its current Parent is also its ToParent. A top-level
		// record records toParent only when one was given.
		if (isChild)
			eqTrans.setValue("ToParent", eq.getString("Parent"), MboConstants.NOACCESSCHECK);
		else
			if (toParent != null)
				eqTrans.setValue("ToParent", toParent, MboConstants.NOACCESSCHECK);

		if (forWonum != null)
			eqTrans.setValue("Wonum", forWonum, MboConstants.NOACCESSCHECK);
		if (forPonum != null)
			eqTrans.setValue("Ponum", forPonum, MboConstants.NOACCESSCHECK);
		if (forMatUseTransID != null)
			eqTrans.setValue("matusetransid", forMatUseTransID, MboConstants.NOACCESSCHECK);
		if (forMatRecTransID != null)
			eqTrans.setValue("matrectransid", forMatRecTransID, MboConstants.NOACCESSCHECK);

		return eqTrans;
	}

	/**
	 * Keeps the parent link (flag false) only if there is a parent, the parent sits at a different
	 * location, that location exists, and it is in a primary system. In every other case doMove
	 * clears Parent.
	 */
	private void doCheckEqParent(MboRemote toLoc)
		throws MXException, RemoteException
	{
		if (eq.isNull("parent"))
			return;

		String toLocName = toLoc.getString("location");
		MboSetRemote parentSet = eq.getParents();
		MboRemote parent = parentSet.getMbo(0);

		if (toLocName.equals(parent.getString("location")))
			return;

		MboSetRemote parentLoc = parent.getMboSet("LOCATION");
		if (parentLoc.isEmpty())
			return;

		if (!(((LocationRemote) parentLoc.getMbo(0)).inPrimarySystem()))
			return;

		// parent's location is in a primary system, so the parent link is not cleared.
		doUpdateEqParent = false;
	}
	
	/**
	 * Builds the transaction from the record's own attributes (newlocation, newparent, GL
	 * accounts, changedate, movememo, newsite) rather than a destination object. Only wonum, ponum
	 * and the transaction IDs come from fields, with no fallback to the set.
	 */
	public void createEqTransactionForNullLocation() throws MXException, RemoteException
	{
		MboSetRemote eqTransSet = eq.getMboSet("EQTRANS");
		MboRemote eqTrans = eqTransSet.add(MboConstants.NOACCESSCHECK);

		eqTrans.setValue("FromLoc", eq.getString("location"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("ToLoc", eq.getString("newlocation"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("FromParent", eq.getString("Parent"), MboConstants.NOACCESSCHECK);
		if (isChild)
			eqTrans.setValue("ToParent", eq.getString("Parent"), MboConstants.NOACCESSCHECK);
		else
			eqTrans.setValue("ToParent", eq.getString("newparent"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("GlCreditAcct", eq.getString("GlCreditAcct"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("GlDebitAcct", eq.getString("GlDebitAcct"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("DateMoved", eq.getDate("changedate"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("EnterBy", eq.getString("changeby"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("TransDate", ((MXServer) MXServer.getMXServer()).getDate(), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("Memo", eq.getString("movememo"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("SiteId", eq.getString("siteid"), MboConstants.NOACCESSCHECK);
		eqTrans.setValue("ToSiteId", (eq.getString("newsite")), MboConstants.NOACCESSCHECK);

		if (forWonum != null)
			eqTrans.setValue("Wonum", forWonum, MboConstants.NOACCESSCHECK);
		if (forPonum != null)
			eqTrans.setValue("Ponum", forPonum, MboConstants.NOACCESSCHECK);
		if (forMatUseTransID != null)
			eqTrans.setValue("matusetransid", forMatUseTransID, MboConstants.NOACCESSCHECK);
		if (forMatRecTransID != null)
			eqTrans.setValue("matrectransid", forMatRecTransID, MboConstants.NOACCESSCHECK);
	}
	
	/**
	 * Returns null when the owner is a MatUseTrans, when the stored destination is not a store, or
	 * when nothing matches. moveLocation must already be set.
	 */
	protected MboRemote updatePossibleIssue(MboRemote toLoc)
			throws MXException, RemoteException
	{
		MboRemote useTrans = null;
		
		MboRemote owner = eq.getOwner();
		if (owner != null && owner instanceof MatUseTransRemote)
		{
			return useTrans;
		}
		if (((LocationRemote)this.moveLocation).isStore())
		{
			// Binds against toLoc's own attributes. It finds EQTRANS rows going the opposite way
			// (fromloc equal to toLoc's toloc, and the reverse) that carry a matusetransid; the
			// newest one is taken.
			MboSetRemote eqTransSet = ((Mbo)toLoc).getMboSet("$eqTrans_"+toLoc.getString("eqnum")+
					toLoc.getString("tositeid"), "EQTRANS", "eqnum=:eqnum and tositeid = :siteid and " +
					"siteid=:tositeid and fromloc=:toloc and toloc=:fromloc and matusetransid is not null");
			eqTransSet.setOrderBy("transdate desc");  
			MboRemote eqTrans = eqTransSet.getMbo(0);
			
			if (eqTrans != null)
			{
				MboSetRemote useTransSet =  ((Mbo)eqTrans).getMboSet("$matuseTrans_"+eqTrans.getString("matusetransid"), 
						"MATUSETRANS", "matusetransid=:matusetransid and siteid=:siteid and roteqnum=:eqnum");
				
				useTrans = useTransSet.getMbo(0);
				
				if (useTrans != null)
				{			
					// The issue is marked fully returned using the absolute quantity. For example,
					// a quantity of -1 gives qtyreturned 1.
					useTrans.setValue("qtyreturned",Math.abs( useTrans.getDouble("quantity")), 
							MboConstants.NOVALIDATION_AND_NOACTION);
				}
			}
		}
		
		return useTrans;
	}
}
