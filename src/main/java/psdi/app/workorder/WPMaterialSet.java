/*
 * Manages the work plan material lines owned by a work order record. Every add path (add(long),
 * addAtEnd, addAtIndex) first zeroes and locks the owner's EstMatCost when the set is empty, then
 * tells each registered MboSetListener about the new line; remove and reportModifiedMbo notify the
 * same listeners. The storeroom methods fill in a line's Location from a sequence of sources. The
 * reservation methods create, find, update and delete inventory reservations through the
 * INVRESERVE set of the matching work order, matching lines by WONUM and reservations by
 * REQUESTNUM.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import psdi.app.common.DefaultOrderPrice;
import psdi.app.inventory.InvReserveSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

public class WPMaterialSet extends MboSet implements WPMaterialSetRemote, MboSetListenable
	{
	public WPMaterialSet(MboServerInterface ms) throws psdi.util.MXException, java.rmi.RemoteException
		{
		super(ms);
		}

	/**
	 * Each row the set creates or loads becomes a WPMaterial, which the casts in the methods below
	 * rely on.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
		{
		return new WPMaterial(ms);
		}

	public String getName()
		{
		return "WPMATERIAL";
		}

	//Before adding the first line, zero out the estimated material cost and lock the field,
	//unless the owning work order is a duplicate
	private void clearIfFirst() throws MXException, RemoteException
		{
		// Runs before the superclass adds the row, so count() still reports only the earlier
		// lines; for an empty set it is 0 and the owner's estimate is reset.
		if (count() == 0)
			{
			MboRemote mesp = getOwner();
			if(!((WO)mesp).getDuplicated())
				{
				mesp.setValue("EstMatCost", 0, NOACCESSCHECK);
				mesp.setFieldFlag("EstMatCost", READONLY, true);
				}
			}
		}

	//Support multiple Mbo listeners.
	public synchronized MboRemote add(long accessModifier) throws MXException, RemoteException
		{
		clearIfFirst();
		MboRemote mr = super.add(accessModifier);
		// Listeners are told only after the superclass has created the line, using the set's
		// current position at that moment.
		Iterator i = listeners.iterator();
		while (i.hasNext()) ((MboSetListener)i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
		}


	/**
	 * Walks lines by index until getMbo returns null, ignoring lines marked for deletion; if any
	 * remaining line still carries this hazard ID the method returns and the link stays, otherwise
	 * the owner's WOSAFETYLINK set removes the hazardous material link with type "WP".
	 */
	void checkToRemoveHazardInfo(String hazardID) throws MXException, RemoteException
		{
		int i=0;
		WPMaterial wpm = (WPMaterial)getMbo(i);
		while (wpm!=null)
			{
			if(!wpm.toBeDeleted())
				{
				String matHzdID = wpm.getMaterialsHazardID();
				if (matHzdID!=null && matHzdID.equals(hazardID)) 
					{
					return;
					}
				}
			i++;
			wpm = (WPMaterial)getMbo(i);
			}
		((WoSafetyLinkSet)getOwner().getMboSet("WOSAFETYLINK")).removeHazardousMaterialLink(hazardID, "WP");
		}	

	/**
	 * Holds the owner only while its name is WORKORDER; each setOwner call recomputes it, and a
	 * null or differently named owner leaves it null.
	 */
	MboRemote woOwner = null;
	public void setOwner(MboRemote owner) throws MXException, RemoteException
		{
		super.setOwner(owner);
		if(owner==null ||  !owner.getName().equals("WORKORDER")) 
			woOwner = null;
		else
			woOwner = owner;
		}

   /**
    * For each line not marked for deletion that needsStoreroom() reports, Location sources are
    * tried in order: the fromStore argument, the StoreLocation of the current user's labor record,
    * then the site's default storeroom. An exception in one source is caught and the next is
    * tried. If none succeeds, an error naming the line's item is thrown.
    */
   public void supplyStoreroom(String fromStore) throws RemoteException, MXException
	{
	WPMaterial wpmat;
	MXServer.out.println("WPMATERIAL", "wpmSet.supplyStoreroom entered");
	// The loop bound is read once from count(8) before any line is changed.
	int count = count(8);
	if (count == 0) return;

	for (int i = 0; i < count; i++)
		{
		wpmat = (WPMaterial) getMbo(i);
		if (wpmat.toBeDeleted()) continue;

		boolean needsStore = wpmat.needsStoreroom();
		if (needsStore)
			try
				{
				// A null or empty fromStore skips this source; for example fromStore "" falls
				// through to the labor lookup.
				if ((fromStore != null) && (!fromStore.equals("")))
					{
					wpmat.setValue("Location", fromStore, NOACCESSCHECK);
					needsStore = false;
					}
				}
				catch (Exception mx) { }

		if (needsStore)
			try
				{
				String code = getUserInfo().getLaborCode();
				if ((code != null) && (!code.equals("")))
					{
					// The user's labor code is bound as parameter :1, typed as LABOR.LABORCODE,
					// and the first matching LABOR row is used.
					SqlFormat sqf = new SqlFormat(wpmat, "laborcode = :1");
					sqf.setObject(1, "LABOR", "LABORCODE", code);
					MboRemote labor = ((WPMaterial) wpmat).getMboSet("$newLabor", "LABOR", sqf.format()).getMbo(0);

					if (labor != null)
						{
						if (!labor.isNull("StoreLocation"))
							{
							wpmat.setValue("Location", labor.getString("StoreLocation"), NOACCESSCHECK);
							needsStore = false;
							}
						}
					}
				}
				catch (Exception mx) { }

		if (needsStore)
			try
				{
				// Only the first row returned by "isDefault = :yes" is used, and only when its
				// Location is not null.
				MboRemote defstore = ((WPMaterial) wpmat).getMboSet("$SiteStore", "Locations", "isDefault = :yes").getMbo(0);

				if (defstore != null)
					{
					if (!defstore.isNull("Location"))
						{
						wpmat.setValue("Location", defstore.getString("Location"), NOACCESSCHECK);
						needsStore = false;
						}
					}
				}
				catch (Exception mx) { }

		if (needsStore)
			{
			// The error message receives the ItemNum column title and the line's current item
			// number.
			MboValue missingItemFld = wpmat.getMboValue("ItemNum");
			Object[] list = new Object[] { missingItemFld.getColumnTitle(), missingItemFld.getCurrentValue().toString() };
			throw new MXApplicationException("workorder", "WPMaterialStore", list);
			}
		}
	}

	/**
	 * Same loop as supplyStoreroom, but the only source is each line's own getItemStoreroom();
	 * failures are caught and ignored, so lines can remain without a Location and nothing is
	 * thrown for them.
	 */
	public void fillInMissingStoreroom() throws RemoteException, MXException
		{
		WPMaterialRemote wpmat;
		MXServer.out.println("WPMATERIAL", "wpmSet.supplyStoreroom entered");
		int count = count(8);
		if (count == 0) return;

		for (int i = 0; i < count; i++)
			{
			wpmat = (WPMaterialRemote) getMbo(i);
			if (wpmat.toBeDeleted()) continue;

			if (wpmat.needsStoreroom())
				try
					{
					wpmat.setValue("Location", wpmat.getItemStoreroom(), NOACCESSCHECK);
					}
					catch (Exception mx) { }
			}
		}
	
	/**
	* init data Dictionary 
	*/
	public void initDataDictionary() 
	{
		// The superclass runs first so the set info exists before four non-persistent fields are
		// added, each copying its attribute properties from UnitCost, WORKORDER.TaskID or
		// WORKORDER.Wonum and bound to its own field class.
		super.initDataDictionary();
		
		MboSetInfo msi = getMboSetInfo();

		MboValueInfo mbi = new MboValueInfo("LineCost");
		mbi.setPersistent(false);
		mbi.setAttrProperty("UnitCost", msi);
		mbi.setCustomClassName("psdi.app.workorder.FldWpMatLineCost");
		msi.addMboValueInfo(mbi);
		
		
		mbi = new MboValueInfo("TaskID");
		mbi.setPersistent(false);
		mbi.setAttrProperty("WORKORDER.TaskID", msi);
		mbi.setCustomClassName("psdi.app.workorder.FldWPTaskID");
		msi.addMboValueInfo(mbi);
		
		mbi = new MboValueInfo("DISPLAYWONUM");
		mbi.setPersistent(false);
		mbi.setAttrProperty("WORKORDER.Wonum", msi);
		mbi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayWonum");
		msi.addMboValueInfo(mbi);

		mbi = new MboValueInfo("DISPLAYTASKID");
		mbi.setPersistent(false);
		mbi.setAttrProperty("WORKORDER.TaskID", msi);
		mbi.setCustomClassName("psdi.app.workorder.virtual.FldDisplayTaskID");
		msi.addMboValueInfo(mbi);
		
	}
	

	/**
	 * Each row of args is a name/value pair: args[i][0] names the attribute and args[i][1] its
	 * value. A null array returns false without adding a line; an empty array adds one blank line
	 * and returns true.
	 */
	public boolean add(String[][] args) throws MXException, RemoteException
		{
		if (args == null)
			return false;

		MboRemote mener = add();

		for (int i = 0; i < args.length; i++)
			mener.setValue(args[i][0], args[i][1], NOACCESSCHECK);

		return true;
		}

	/**
	 * Adding is refused when the owner is missing or not named WORKORDER; otherwise the owner's
	 * canEditRelatedSet check for WPMATERIAL decides, and any RemoteException is rethrown as an
	 * MXSystemException.
	 */
	public void canAdd() throws MXException
		{
		try
			{
			MboRemote mesp = getOwner();
			if (mesp == null ||  !mesp.getName().equals("WORKORDER"))
				throw new MXApplicationException("workorder", "ownerWoWPMaterial");
			
			((WO)mesp).canEditRelatedSet("WPMATERIAL");	
			}
		catch (RemoteException rx)
			{
			throw new MXSystemException("system", "remote", rx);
			}
		}

	/**
	* Creates inventory reservations for the materials of the owning work order.
	* param today
	* param automaticReservation
	*/
	public void createInvReserves(Date today, boolean automaticReservation) throws MXException, RemoteException
		{
		// The reservation start is the owner's SchedStart, else TargStartDate, else the today
		// argument. Only lines whose WONUM equals the owner's WONUM get a reservation; lines with
		// any other WONUM are skipped.
		if (isEmpty())
			return;

		WO wo = (WO) getOwner();
		Date startReserve;
		if (!wo.isNull("SchedStart"))
			startReserve = wo.getDate("SchedStart");
		else
		if (!wo.isNull("TargStartDate"))
			startReserve = wo.getDate("TargStartDate");
		else
			startReserve = today;

		InvReserveSetRemote irs = (InvReserveSetRemote) wo.getMboSet("INVRESERVE");
		String wonum = wo.getString("WONUM");
		int i = 0;
		WPMaterialRemote wpm = (WPMaterialRemote) getMbo(i);
		while (wpm != null)
			{
			if (wpm.getString("WONUM").equals(wonum))
				{
				irs.addWorkOrderReservation((WPMaterial) wpm, automaticReservation, today, startReserve);
				}

			i++;
			wpm = (WPMaterialRemote) getMbo(i);
			}
		}

	/**
	 * After the owner's work order reservations are deleted, REQUESTNUM is cleared on this work
	 * order's lines so they no longer refer to removed reservations.
	 */
	public void deleteInvReserves() throws MXException, RemoteException
		{
		InvReserveSetRemote irs = (InvReserveSetRemote) getOwner().getMboSet("INVRESERVE");
		irs.deleteWorkOrderReservations();
		int i = 0;
		WPMaterialRemote wpm = (WPMaterialRemote) getMbo(i);
		String wonum = getOwner().getString("WONUM");
		while (wpm != null)
			{
			if (wpm.getString("WONUM").equals(wonum))
				wpm.setValueNull("REQUESTNUM", NOACCESSCHECK);
			i++;
			wpm = (WPMaterialRemote) getMbo(i);
			}
		}

		private Hashtable reservationLookup = null;
	/**
	 * When WONUM has a non-null previous value, that previous value picks the work order, so a
	 * line moved to another work order still finds its old reservation. Returns null unless that
	 * work order isApproved() reports true. REQUESTNUM also prefers its previous value for
	 * DIRECTREQ lines, but not for other lines. A null or empty number returns null; otherwise the
	 * first INVRESERVE row with an equal REQUESTNUM is returned.
	 */
	public MboRemote findReservation(WPMaterial wpByProxy) throws MXException, RemoteException
		{
		
		String parentwonum = null;
		MboValue woauth = wpByProxy.getMboValue("WONUM");
		MaxType woprev = woauth.getPreviousValue();
		if (!woprev.isNull())
			parentwonum = woprev.asString();
		else
			parentwonum = wpByProxy.getString("WONUM");
		
		WO wo = (WO) ((WO) wpByProxy.getOwner()).getWoFromCombined(parentwonum);
		if (!wo.isApproved())
			return null;
		String pn = null;

		if (wpByProxy.getBoolean("DIRECTREQ"))
			{
			MboValue reqauth = null;
			MaxType reqprev = null;
			reqauth = wpByProxy.getMboValue("REQUESTNUM");
			reqprev = reqauth.getPreviousValue();
			if (!reqprev.isNull())
				pn = reqprev.asString();
			else
				pn = wpByProxy.getString("REQUESTNUM");
			}
		else
			pn = wpByProxy.getString("REQUESTNUM");
		if ((pn == null) || (pn.equals(""))) return null;

		MboSetRemote invReservesForWO = wo.getMboSet("INVRESERVE");
		{
		int i = 0;

		MboRemote irr;
		irr = invReservesForWO.getMbo(i);
		while (irr != null)
			{
			String rn = irr.getString("REQUESTNUM");
			if (rn.equals(pn)) return irr;
			i++;
			irr = invReservesForWO.getMbo(i);
			}
		}
		return null;
		}

	/**
	 * Returns without changes when the owner is not a WORKORDER (case-insensitive), the line's
	 * work order is not approved or is history, or it is in COMP status while the
	 * WOSTATUSCLEARRESV setting equals COMPLETE.
	 */
	public void updateInvReserve(WPMaterial wpByProxy) throws MXException, RemoteException
		{
		MboRemote parentMbo = wpByProxy.getOwner();
		if (parentMbo == null || !parentMbo.getName().equalsIgnoreCase("WORKORDER"))
			return;
		WO wo = (WO) ((WO) parentMbo).getWoFromCombined(wpByProxy.getString("WONUM"));
		if (!wo.isApproved())
			return;

		if (wo.isHistory()) return;
		if (wo.getInternalStatus().equals("COMP"))
			{
			String val = wo.getMboServer().getMaxVar().getString("WOSTATUSCLEARRESV", getUserInfo());
			if ((val != null) && (val.equalsIgnoreCase("COMPLETE"))	) return;
			}

		// Can be null when no reservation matches; it is still passed on to updateWpmReservation.
		MboRemote mmol = findReservation(wpByProxy);

		// Reservations are kept for INPRG and COMP work orders; the start date falls back to the
		// server's current date instead of a caller-supplied one.
		boolean leaveReservation = wo.getInternalStatus().equals("INPRG") || wo.getInternalStatus().equals("COMP");
		Date startReserve = null;
		if (!wo.isNull("SchedStart"))
			startReserve = wo.getDate("SchedStart");
		else
		if (!wo.isNull("TargStartDate"))
			startReserve = wo.getDate("TargStartDate");
		else
			startReserve = MXServer.getMXServer().getDate();

		InvReserveSetRemote irs = (InvReserveSetRemote) wo.getMboSet("INVRESERVE");
		irs.updateWpmReservation(mmol, (WPMaterial) wpByProxy, leaveReservation, startReserve);
		}

	/**
	 * Same order as add(long): clear the estimate if the set is empty, add the line, then notify
	 * listeners.
	 */
	public MboRemote addAtEnd() throws MXException, RemoteException
		{
		clearIfFirst();
		MboRemote mr = super.addAtEnd();
		Iterator i = listeners.iterator();
		while (i.hasNext()) ((MboSetListener)i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
		}

	public MboRemote addAtIndex(int index) throws MXException, RemoteException
		{
		clearIfFirst();
		MboRemote mr = super.addAtIndex(index);
		Iterator i = listeners.iterator();
		while (i.hasNext()) ((MboSetListener)i.next()).addedMbo(mr, getCurrentPosition());
		return mr;
		}

	/**
	 * Listeners are notified after the superclass removal, with the set's current position.
	 */
	public void remove(MboRemote mr) throws MXException, RemoteException
		{
		super.remove(mr);
		Iterator i = listeners.iterator();
		while (i.hasNext()) ((MboSetListener)i.next()).removedMbo(mr, getCurrentPosition());
		}

	/**
	 * A HashSet ignores duplicate registrations of the same listener and gives no fixed
	 * notification order.
	 */
	Set listeners = new HashSet();
	public void addListener(MboSetListener msl) { listeners.add(msl); }
	public void removeListener(MboSetListener msl) { listeners.remove(msl); }

	public void reportModifiedMbo(MboRemote mb) throws MXException, RemoteException
		{
		Iterator i = listeners.iterator();
		while (i.hasNext()) ((MboSetListener)i.next()).modifiedMbo(mb);
		}
		
		/**
		 * Created on first request and returned on every later call; the public field can also be
		 * replaced directly.
		 */
		public DefaultOrderPrice getPriceObject()
		{
			if(this.price == null)
				this.price = new DefaultOrderPrice();
				
			return this.price;
		}
		
		public DefaultOrderPrice price = null;
	}
