package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * 
 * Field level validations for the parent location field of a location hierarchy record
 * 
 */

public class FldLocHierarchyParent extends FldLocation
{

	public FldLocHierarchyParent(MboValue mbv) throws MXException
	{
		// The "OPERATING" argument is passed unchanged to FldLocation.
		super(mbv,"OPERATING");
	}

	//specific checks for parent
	public void validate() throws MXException, RemoteException
	{
		super.validate();
		

		MboValue mv = this.getMboValue();
		// A null value is left to the domain's required check.
		if(mv.isNull()) return; //return - field is required, check is handled be the domain.

		LocHierarchy mbo = (LocHierarchy) mv.getMbo();
		String newParent = mv.getString();

		Object[] errParams;
		
		
		//these are the current values of the record
		String currentLoc = mbo.getString("location");

		//the new parent cannot be the same as current location 
		if(newParent.equals(currentLoc))	throw new MXApplicationException("locations", "selfParentSameValue");

		
		//check new parent exists in appropriate system         
		if(getMboValue("systemid").isNull())
		{
			if(mbo.getMboSet("LOCANCESTORANYSYSTEM").isEmpty())
			{
				errParams = new Object[1];
				errParams[0]= newParent;
				throw new MXApplicationException("locations", "parentNotInAnySystem",errParams);
			}
		}
		else
		{
			// Membership in the system is tested through a row where the parent is its own
			// ancestor. The value is bound from this field, which is named parent.
			MboSetRemote msr = mbo.getMboSet("$locAncestor" + newParent, "LOCANCESTOR",
			"location=:parent and ancestor=:parent and systemid=:systemid");
			if (msr.isEmpty())
			{
				errParams = new Object[2];
				errParams[0]= newParent;
				errParams[1]= mbo.getString("systemid");
				throw new MXApplicationException("locations", "locationIsNotInSystem", errParams);
			}
			else
				msr.reset();
		}
		
		MboSetRemote msr = null;
		// The children set depends on the owner. A system owner uses LOCHIERARCHY_CHILDREN and a
		// location owner uses CHILDREN.
		MboRemote owner = mbo.getOwner();
		
		if(owner instanceof LocSystemRemote)
			msr = owner.getMboSet("LOCHIERARCHY_CHILDREN");
		else if(owner instanceof LocationRemote)
			msr = owner.getMboSet("CHILDREN");

		// Any other owner, or no owner at all, skips the check against existing children.
		if(msr == null) return;

		//check if new parent is already a child of current location
		if(!msr.isEmpty())
		{
			int i=0;
			MboRemote m = null;
			// Each child row is read until getMbo returns null. A matching location means the
			// chosen parent is already a child.
			while(( m = msr.getMbo(i))!=null)
			{
				i++;
				if(((String)m.getString("location")).equals(newParent))
				{
					errParams = new Object[3];
					errParams[0]=newParent;
					errParams[1]= currentLoc;
					errParams[2]= getMboValue("systemid").getString();
					
					throw new MXApplicationException("locations", "childExists", errParams);							
				}
			}
		}
	}


	/**
	 * This narrows the standard list through setListCriteria rather than building a separate set.
	 */
	public MboSetRemote getList() throws MXException, RemoteException
	{
		//limit the list to locations that are in a hierarchy, in the record's system if one is set.
		
		String criteria = "";
		String relationship = "";


		MboRemote locHier = getMboValue().getMbo();

		if(locHier == null || locHier.isNull("location"))
			return super.getList();

		// Without a system, any location that appears in some hierarchy qualifies.
		if(!getMboValue("systemid").isNull()) //non-top-level location
		{			
			criteria = " and exists (select 1 from lochierarchy where lochierarchy.location = locations.location" +			
			" and lochierarchy.systemid = :systemid)";
		}
		else
		{
			criteria = " and exists (select 1 from lochierarchy where lochierarchy.location = locations.location )";
		}

		// The first call is made only to get the default relationship, which the extra criteria
		// are appended to.
		MboSetRemote msr = super.getList();
		relationship = msr.getRelationship();

		setListCriteria(relationship+criteria);
		return super.getList();
	}
}
