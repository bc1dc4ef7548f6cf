package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * 
 * Field level validations for the new parent location field of a location hierarchy record.
 * 
 */

public class FldLocHierarchyNewParent extends FldLocation
{

	public FldLocHierarchyNewParent(MboValue mbv) throws MXException
	{
		// The "OPERATING" argument is passed unchanged to FldLocation.
		super(mbv,"OPERATING");
	}

	//specific checks for new parent
	public void validate() throws MXException, RemoteException
	{
		// The inherited domain checks run before any of the hierarchy checks below.
		super.validate();
		
		MboValue mv = this.getMboValue();
		if(mv.isNull()) return; //return - field is required, check is handled be the domain.
		
		LocHierarchy mbo = (LocHierarchy) mv.getMbo();
		String newParent = mv.getString();

		Object[] errParams;
		
		
		//these are the current values of the record
		String currentLoc = mbo.getString("location");
		String currentParent = mbo.getString("parent");


		//the new parent cannot be the same as current location or parent
		if(newParent.equals(currentLoc)) throw new MXApplicationException("locations", "selfParentSameValue");
		if(newParent.equals(currentParent)) throw new MXApplicationException("locations", "newParentSameValue");
		
		//check new parent exists in appropriate system         
		if(getMboValue("systemid").isNull())
		{
			// With no system on the record, it is enough for the new parent to appear in any
			// hierarchy. An empty LOCANCESTORANYSYSTEM set means it appears in none.
			if(mbo.getMboSet("LOCANCESTORANYSYSTEM").isEmpty())
			{
				errParams = new Object[1];
				errParams[0]= newParent;
				throw new MXApplicationException("locations", "parentNotInAnySystem",errParams);
			}
		}
		else
		{
			// A location belongs to a system when it has a row that lists itself as its own
			// ancestor. The set name includes the parent value, so each candidate parent gets its
			// own set.
			MboSetRemote msr = mbo.getMboSet("$locAncestor" + newParent, "LOCANCESTOR",
			"location=:newparent and ancestor=:newparent and systemid=:systemid");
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
		
		// A parent that already sits under the current location would create a loop in the
		// hierarchy, so it is refused.
		msr = mbo.getMboSet("CHILDANCESTORS");
	
		//check if new parent is already a child of current location
		if(!msr.isEmpty())
		{
			int i=0;
			MboRemote m = null;
			// The loop stops at the first null row, and the index is advanced before the match
			// test.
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
	 * Afterwards siteid holds the same value as before, but it has been cleared and set again
	 * while key propagation was off. Propagation is switched back on last.
	 */
	public void action() throws MXException, RemoteException
	{
		super.action();

		//get handle on the lochierarchy record
		MboRemote lhr = this.getMboValue().getMbo();
		
		//unset the siteid without propagating the key
		lhr.setPropagateKeyFlag(false);
		lhr.setValueNull("siteid",11L);
		
		//restore the previous siteid value
		String oldValue = this.getMboValue("siteid").getPreviousValue().asString();
		lhr.setValue("siteid",oldValue,11L);			

		lhr.setPropagateKeyFlag(true);
	}

	/**
	 * Candidate parents are locations in the record's system that are not already descendants of
	 * the record's location.
	 */
	public MboSetRemote getList() throws MXException, RemoteException
	{
		//use the siteid, systemid and location of the lochierarchy record to determine the list of locations that can act as the parent
		//in that site and system		
		String criteria;
		String relationship ="";

		MboRemote locHier = getMboValue().getMbo();
		
		// Without a location there is nothing to exclude, so the default list is returned.
		if(locHier == null || locHier.isNull("location"))
			return super.getList();

		//start with default domain list criteria, then add in the additional domain specific list criteria.
				
		((LocHierarchy)locHier).getParents().getMbo(0);

		// The criteria begin with " and" because they are appended to the default relationship.
		// The subqueries are joined to the outer locations row by site.
		criteria = " and location in  (select lochierarchy.location from lochierarchy where lochierarchy.systemid=:systemid " +
				" and locations.location=lochierarchy.location and locations.siteid=lochierarchy.siteid)" +
				" and location not in (select location from locancestor where " +
				"(ancestor=:location)"+
				" and systemid=:systemid and locancestor.siteid =locations.siteid)"; 
		
		MboSetRemote mbs = super.getList();
		relationship = mbs.getRelationship();
		criteria = relationship + criteria;
		// A named set on the hierarchy record is used, so the bind variables are resolved from
		// that record.
		mbs = ((Mbo)(locHier)).getMboSet("$_newParentsGetList","LOCATIONS",criteria);
		
		mbs.reset();		
		return mbs;
	}

}
