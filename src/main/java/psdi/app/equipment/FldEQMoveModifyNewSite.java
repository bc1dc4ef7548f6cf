/*
 * Handles the new site of an equipment move. validate clears new location and new parent each
 * time. It locks them when the site is emptied and unlocks them otherwise, then checks the site
 * against the user's organization and sites, and when the site differs from the current one calls
 * checkForEquipmentSite. action clears and locks the move bin for an empty site. With a site and a
 * new location it sets GL and bin editability, recomputes the GL accounts and looks up the bin.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.app.location.LocationSetRemote;
import psdi.app.site.FldSiteID;
import psdi.app.site.SiteRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldEQMoveModifyNewSite extends FldSiteID
{
	Equipment eq = null;

	public FldEQMoveModifyNewSite(MboValue mbo)
	throws MXException
	{
		super(mbo);
	}
	
	public void validate()
	throws MXException, RemoteException
	{
		// eq is refreshed at the start of validate and action rather than read from an earlier
		// call.
		eq = (Equipment) getMboValue().getMbo();
		if (getMboValue().isNull())
		{
			//we need to make sure newparent and newlocation are null and read only
			eq.setValueNull("newlocation", NOACCESSCHECK);
			eq.setValueNull("newparent", NOACCESSCHECK);
			getMboValue("newlocation").setFlag(READONLY, true);
			getMboValue("newparent").setFlag(READONLY, true);
			
			return;
		}
		//we need to make sure newparent and newlocation are enabled
		eq.setValueNull("newlocation", NOACCESSCHECK);
		eq.setValueNull("newparent", NOACCESSCHECK);
		getMboValue("newlocation").setFlag(READONLY, false);
		getMboValue("newparent").setFlag(READONLY, false);
		
		super.validate();
		//		  if its an invalid site, we won't get here.
		SiteRemote site = (SiteRemote) getMboSet().getMbo(0);
		String siteId = getMboValue().getString();
		site.validateOrgSite(eq.getUserInfo().getOrganization(), siteId);
		site.validateUserSite(eq.getUserInfo().getUserName(), siteId);
		if (!eq.isNull("newlocation"))
		{
			String loc = eq.getString("newlocation");
			if (((LocationSetRemote)eq.getMboSet("NEWLOCATION")).isEmpty())
			{
				Object[] parameters2 = {loc, siteId};
				throw new MXApplicationException("locations", "invalidlocationsite", parameters2);
			}
		}
		// The extra equipment-site check runs only when the new site differs from the equipment's
		// current siteid.
		if (!siteId.equals(eq.getString("siteid")))
			eq.checkForEquipmentSite(siteId);	
	}
	
	public void action()
	throws MXException, RemoteException
	{
		eq = (Equipment) getMboValue().getMbo();
		if( getMboValue().isNull() )
		{
			eq.setValueNull("MoveModifyBinnum", NOACCESSCHECK);  
			getMboValue("MoveModifyBinnum").setFlag(READONLY, true); 
			return;
		}

		// Without a new location there is no destination, so GL and bin work is skipped.
		if(eq.isNull("newlocation"))
			return;
		if(eq.isInventoryTypeDestinationLocation())
		{
			getMboValue("MoveModifyBinnum").setFlag(READONLY, false); 
			getMboValue("glcreditacct").setFlag(READONLY, false); 
			getMboValue("gldebitacct").setFlag(READONLY, false); 
		}
		else
		{
			getMboValue("glcreditacct").setFlag(READONLY, true); 
			getMboValue("gldebitacct").setFlag(READONLY, true); 
		} 

		// Here the accounts are recomputed after the editability choice.
		setGLAccounts();
		eq.getBinnumForDestinationLocation();	
		super.action();
	}	
	private void setGLAccounts()
	throws MXException, RemoteException			
	{
		// Reads the equipment from the field again, so this step does not rely on the value
		// validate or action stored in eq.
		eq = (Equipment) getMboValue().getMbo();
		
			MoveDetails moveInfo = eq.initMove();
			eq.setValue("glcreditacct", moveInfo.getGLCreditAcct(), 11L);
			eq.setValue("gldebitacct", moveInfo.getGLDebitAcct(), 11L);
	  }
}
