/*
 * Handles the destination location of an equipment move. initValue locks or unlocks new location
 * and new parent depending on whether the equipment sits in an inventory-type location. validate
 * requires a new site and a location that exists at that site. action recomputes the GL accounts
 * from initMove, unlocks the bin and GL fields for an inventory-type destination, and looks up the
 * destination bin. getList narrows the lookup by item and new site.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.app.location.FldLocation;
import psdi.app.location.LocationSetRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldEQMoveModifyNewLocation extends FldLocation
{
	/**
	 * Set only in initValue and used by validate, action and getList, so initValue has to run
	 * before any of them.
	 */
	Equipment eq = null;

	public FldEQMoveModifyNewLocation(MboValue mbo) throws MXException
	{
		super(mbo, "ALL");
	}
	
	public void initValue()
	throws MXException, RemoteException
	{
		eq = (Equipment) getMboValue().getMbo();
		if ( eq.isInventoryTypeLocation() )
		{
			getMboValue("newlocation").setFlag(READONLY, true);
			getMboValue("newparent").setFlag(READONLY, true);
		}
		else
		{
			getMboValue("newlocation").setFlag(READONLY, false);
			getMboValue("newparent").setFlag(READONLY, false);
		}
	}
	
	public void validate()
	throws MXException, RemoteException
	{
		// An empty location is accepted without the new-site check.
		if (getMboValue().isNull())
			return;
		if (eq.isNull("newsite"))
		{
			throw new MXApplicationException("equipment", "newsiteundefined");
		}
		super.validate();

		String newloc = getMboValue().getString();
		LocationSetRemote checkSet = (LocationSetRemote) eq.getMboSet("NEWLOCATION");

		// NEWLOCATION is expected to match the entered location at newsite. An empty set reports
		// the location together with the new site.
		if (checkSet.isEmpty())

		{
			Object[] parameters2 = {newloc, eq.getString("newsite")};
			throw new MXApplicationException("locations", "invalidlocationsite", parameters2);
		}
	}
	
	public void action() throws MXException, RemoteException
	{
		// Clearing the location also clears the move bin and locks it.
		if( getMboValue().isNull() )
		{
			eq.setValueNull("MoveModifyBinnum", NOACCESSCHECK);
			getMboValue("MoveModifyBinnum").setFlag(READONLY, true); 
			return;
		}
	
		// The accounts are recomputed before the editability choice. The inventory branch unlocks
		// the bin and both GL accounts. The other branch locks only the GL accounts and leaves the
		// bin flag as it was.
		setGLAccounts();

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

		eq.getBinnumForDestinationLocation();
				
		super.action();
	}
	
	/**
	 * Holds the MoveDetails from the most recent setGLAccounts call.
	 */
	MoveDetails moveInfo = null;

	private void setGLAccounts() throws MXException, RemoteException
	{
  		moveInfo = eq.initMove();
		eq.setValue("glcreditacct", moveInfo.getGLCreditAcct(), 11L);
		eq.setValue("gldebitacct", moveInfo.getGLDebitAcct(), 11L);
	}	
	
	public MboSetRemote getList() throws MXException, RemoteException
	{
					
		String itemnum = getMboValue("itemnum").getString();
		// Without an item, the lookup uses the location service's NONINVENTORY criteria, combined
		// with newsite when that is set. With an item, only the newsite filter applies, and with
		// no newsite no criteria are set here.
		if (itemnum == null || itemnum.equals(""))
		{
			AppServiceRemote ls = (AppServiceRemote) MXServer.getMXServer().lookup("LOCATION");
			
			String whereClause = ls.getCriteria("NONINVENTORY".toUpperCase());
			if( !eq.isNull("newsite") )
				setListCriteria(whereClause.concat(" and ( " + new SqlFormat(eq, "siteid = :newsite").format() + ")"));
			else
				setListCriteria(whereClause);			
		}
		else
		{	

			if( !eq.isNull("newsite") )
				setListCriteria( "(" + new SqlFormat(eq, "siteid = :newsite").format() + ")" );
		}

		return super.getList();
	}

}
