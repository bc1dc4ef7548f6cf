package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.ValueListDomain;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldLocType extends ValueListDomain
{
	public FldLocType(MboValue mbv)
	{
		super(mbv);
		setListName("LOCTYPE");
	}
	
	public MboSetRemote getList() throws MXException, RemoteException 
	{
		
		// Storeroom sets offer only the STOREROOM type, and all other sets offer every type except
		// it.
		LocationSet ls = (LocationSet) getMboValue().getMbo().getThisMboSet();
		String criteria = "";
		
		if(ls.isStoreroom())
			criteria = " and maxvalue in ('STOREROOM')";
		else
			criteria= "  and maxvalue NOT in ('STOREROOM')";
		
		MboSetRemote mbs = super.getList();
		String relationship = mbs.getRelationship();
			
		// The criteria are added to the returned set's relationship text, so they must start with
		// " and".
		mbs.setRelationship(relationship+criteria);
		
		return mbs;
	}
	
	public void validate() throws MXException, RemoteException 
	{
		super.validate();
		
		if(getMboValue().isNull()) return;
		
		
		
		Location loc = (Location) getMboValue().getMbo();
		if(loc.isStore())
		{					
			//can't have a store type location
			throw new MXApplicationException("locations","NotValidNonStoreType");					
		}
		
		// These fields belong to operating locations. Non-operating types clear and lock them
		// along with the parent.
		String[] operatingFields = new String[]{"systemid","status","itemnum","LOCPRIORITY","failurecode","calnum","WARRANTYEXPDATE"};
		
		if(!loc.isOperating())
		{
			//clear the operating fields and lock them for non operating type
			for(int i=0;i<operatingFields.length;i++)
			{
				loc.setValueNull(operatingFields[i],NOACCESSCHECK);
				loc.setFieldFlag(operatingFields[i],7L,true);
			}
			//clear and lock the parent too.
			loc.setValueNull("parent",NOACCESSCHECK);
			loc.setFieldFlag("parent",7L,true);
		}
		else
		{
			//if it is operating type and system is null, then lock the parent
			if(loc.isNull("systemid"))
			{
				// This matches FldLocSystemId: the parent is editable only while a system is set.
				loc.setFieldFlag("parent",7L,true);
			}			
			else
			{
				loc.setFieldFlag("parent",7L,false);
			}
		
			//unlock the operating fields
			loc.setFieldFlag(operatingFields,7L,false);
		}
		
		return;
	}
	
	public void action() throws MXException, RemoteException 
	{

		if(getMboValue().isNull()) return;

		
		MboValue mbv = getMboValue();		
		Location loc = (Location) mbv.getMbo();
		loc.getString("locpriority");
		mbv.getString();
		
		MboValue mbsLocPriority = loc.getMboValue("locpriority");
		
					
		if(loc.isOperating())
		{			
			// When the type had a previous value, the priority is restored from its previous value
			// and unlocked.
			if(!mbv.getPreviousValue().isNull())
			{
				loc.setValue("LOCPRIORITY",mbsLocPriority.getPreviousValue().toString(),NOACCESSCHECK);
				loc.setFieldFlag("LOCPRIORITY",7L,false);				
			}		
			//grab the locopers, add it if not exists.
			MboSetRemote msrOpers = loc.getMboSet("LOCOPER");
			MboRemote mboOperLevel = msrOpers.getMbo(0);

			// One LOCOPER row is kept for operating types. It is added when missing and undeleted
			// when an earlier non-operating choice marked it for deletion.
			if(mboOperLevel==null)
			{
				msrOpers.add(); //add a new operating record if one does not exist - the defaults apply.
			}
			else
			{
				//it's possible that we are going from a non-operating type to operating - so the locoper is marked for deletion - undelete that
				if(mboOperLevel.toBeDeleted())
					mboOperLevel.undelete();
			}			
		}
		else
		{
						
			// For non-operating types, the priority is emptied and the LOCOPER row is deleted.
			// Switching back to an operating type undeletes that row.
			loc.setValue("LOCPRIORITY","",NOACCESSCHECK);
			loc.setFieldFlag("LOCPRIORITY",7L,true);
			
			MboSetRemote msrLevel = loc.getMboSet("LOCOPER");
			MboRemote mboLevel = msrLevel.getMbo(0);
			
			if(mboLevel != null)
				mboLevel.delete(2L);
						

		}
		
		return;	
	}

}
