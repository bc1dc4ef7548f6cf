package psdi.app.location;

import java.rmi.RemoteException;

import psdi.app.common.virtual.DrillDownRemote;
import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldLocSystemId extends MAXTableDomain
{

	public FldLocSystemId(MboValue mbv)
	{
		super(mbv);
		// Values must match a LOCSYSTEM row.
		setRelationship("LOCSYSTEM","systemid=:systemid");

	}
	
	public void initValue() throws MXException, RemoteException
	{
		super.initValue();

		MboRemote owner = null;
		LocationSet thisSet = null;
		MboSetRemote thisMsr = null;
		MboRemote otherMbo = null;
		MboValue mv = this.getMboValue();
		
		String systemid = null;

		Location mbo = (Location) mv.getMbo();
		thisSet = (LocationSet) mbo.getThisMboSet();

		owner = mbo.getOwner();
		// Only a missing owner, a drilldown owner or a location owner gets a derived system. With
		// any other owner, the value from super.initValue stands.
		if(!(owner == null || owner instanceof DrillDownRemote || owner instanceof LocationRemote))
			return;

		//take the system of the drilldown owner, otherwise the one of the set
		if (owner != null && owner instanceof DrillDownRemote && ((DrillDownRemote) owner).getMboSet("LOCATIONS") == mbo.getThisMboSet())
		{
			// The sets are compared by identity, so only the drilldown's own LOCATIONS set takes
			// its system.
			systemid = owner.getString("systemid");			
		}
		else
		{
			systemid = thisSet.getSystemId();
		}
				
		// A null or empty system falls back to the primary system when the location is in it.
		// Otherwise it takes the system of the first LOCHIERLOCONLY row, and stays unset if there
		// is none.
		if(systemid == null || systemid.equals(""))
		{
			//look up default systemid
			if(mbo.inPrimarySystem())
			{
				LocationServiceRemote ls = (LocationServiceRemote) MXServer.getMXServer().lookup("LOCATION");
				systemid =  ls.getPrimarySystem(mbo.getUserInfo());
			}
			else //look for any system
			{

				thisMsr = mbo.getMboSet("LOCHIERLOCONLY");
				otherMbo = thisMsr.getMbo(0);
				//check if it is a topLevelLocation
				if (otherMbo != null) systemid = otherMbo.getString("systemid");

			}
		}
		
		mv.setValue(systemid,11L);
		
		return;
	}
	
	

	public void action() throws MXException, RemoteException 
	{

		MboRemote mbo = getMboValue().getMbo();
		
		// Existing records keep their parent editability unchanged.
		if(!mbo.toBeAdded()) return; //only applies to new records
		
		MboValue system = getMboValue();
		
		// The parent stays editable only while a system is set and the location belongs to it.
		// Otherwise it is cleared and locked.
		if(!system.isNull() && !(mbo.getMboSet("INSYSTEM").isEmpty()))
		{
			//the parent can be edited
			mbo.setFieldFlag("parent",7L, false);
		}
		else //if the system isNull
		{
			//if system set to null, set the parent to null too.
			
			getMboValue("parent").setValueNull(2L);
			
			mbo.setFieldFlag("parent", 7L, true);
		}

		getMboValue().getMbo().modify();
		return;
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{

		MboRemote mbo = getMboValue().getMbo();

		// For existing locations, the list is limited to systems whose hierarchy already contains
		// this location.
		if(!mbo.toBeAdded() && !getMboValue("location").isNull())
			setListCriteria(" systemid in (select locsystem.systemid from lochierarchy where locsystem.systemid=lochierarchy.systemid and lochierarchy.location=:location)");

		return super.getList();
	}

}
