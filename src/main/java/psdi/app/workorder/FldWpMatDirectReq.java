/*
 * Handles the direct-request flag on a planned-material line, a WPMaterial owned by a WO. init
 * locks the flag for lines with a description but no item number, and validate rejects a null
 * flag. When the flag turns true, action fills the requester, required date and vendor defaults
 * and recalculates required cost. It also moves editing from Location to the purchase fields. When
 * the flag turns false, action clears those fields, reverses the read-only and required settings,
 * and takes cost from inventory.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldWpMatDirectReq extends MboValueAdapter
{
	public FldWpMatDirectReq(MboValue mbv)
	{
		super(mbv);
	}

	public void init() throws MXException, RemoteException
	{
		// For example, DESCRIPTION set and ITEMNUM null makes the flag read-only. An empty
		// description or a present item number leaves it editable.
		if((!getMboValue("DESCRIPTION").isNull()) && (getMboValue("ITEMNUM").isNull()))
			getMboValue().setReadOnly(true);
	}

	public void validate()
			throws MXException, RemoteException
	{
		// Only null is rejected, with the workorder/directReqInvalid message; both true and false
		// pass.
		if(getMboValue().isNull())
			throw new MXApplicationException("workorder", "directReqInvalid");
		return;

	}

	public void action()
			throws MXException, RemoteException
	{
		WPMaterial mbo = (WPMaterial)((MboRemote)getMboValue().getMbo());
		if(getMboValue().getBoolean())
		{
			if(getMboValue("RequestBy").isNull())
			{
				// The requester defaults to the current user's name only when empty, so a value
				// already entered is kept.
				String userown = mbo.getUserName();
				getMboValue("RequestBy").setValue(userown, NOACCESSCHECK);
			}
			if(getMboValue("RequireDate").isNull())
			{
				// The required date falls back in order: the owning work order's SchedStart, then
				// TargStartDate, then the server's current date.
				Mbo owner = (WO)mbo.getOwner();
				Date date;
				if(!owner.isNull("SchedStart"))
					date = owner.getDate("SchedStart");
				else
				if(!owner.isNull("TargStartDate"))
					date = owner.getDate("TargStartDate");
				else
					date = MXServer.getMXServer().getDate();
				// If RequireDate refuses the chosen date, the field is cleared instead, so the
				// action still completes.
				try
				{
					getMboValue("RequireDate").setValue(date, NOACCESSCHECK);
				}
				catch(MXException e)
				{
					getMboValue("RequireDate").setValueNull(2L);
				}
			}
			if(getMboValue("Vendor").isNull() && (!getMboValue("ItemNum").isNull()))
			{
				MboRemote defaultVendor = null;
				// The first choice is the inventory vendor flagged as default for this item;
				// :itemnum and :YES are bound against this record.
				MboSetRemote defInvVendor = mbo.getMboSet("$defaultvendor", "invvendor", (new SqlFormat(mbo, "itemnum=:itemnum and isdefault=:YES")).format());
				defaultVendor = defInvVendor.getMbo(0);
				if(defaultVendor != null)
				{
					mbo.setValue("vendor", defaultVendor.getString("vendor"), NOACCESSCHECK);
				} else
				{
					// Otherwise the vendor with a recorded last cost and the latest lastdate is
					// used. With no such row, Vendor stays null.
					MboSetRemote invVendors = mbo.getMboSet("$allvendors", "invvendor", "itemnum=:itemnum and lastcost is not null");
					invVendors.setOrderBy("lastdate desc");
					MboRemote invVendor = invVendors.getMbo(0);
					if(invVendor != null)
						mbo.setValue("vendor", invVendor.getString("vendor"), NOACCESSCHECK);
				}
			}
			// Cost is recalculated only after the vendor default above is in place.
			mbo.getRequiredMaterialCost();
			// Location is cleared, locked and made optional, while requester, date, vendor and
			// order unit become editable.
			getMboValue("Location").setValueNull(2L);
			getMboValue("RequestBy").setReadOnly(false);
			getMboValue("RequireDate").setReadOnly(false);
			getMboValue("Vendor").setReadOnly(false);
			getMboValue("OrderUnit").setReadOnly(false);
			getMboValue("Location").setReadOnly(true);
			getMboValue("Location").setRequired(false);
		} else
		{
			// Turning the flag off clears the three defaults, locks them with order unit, makes
			// Location editable and required again, and then costs the line from inventory.
			getMboValue("Vendor").setValueNull(2L);
			getMboValue("RequireDate").setValueNull(2L);
			getMboValue("RequestBy").setValueNull(2L);
			getMboValue("RequestBy").setReadOnly(true);
			getMboValue("RequireDate").setReadOnly(true);
			getMboValue("Vendor").setReadOnly(true);
			getMboValue("OrderUnit").setReadOnly(true);
			getMboValue("Location").setReadOnly(false);
			getMboValue("Location").setRequired(true);
			mbo.getItemCostFromInventory();
		}
		return;
	}


}
