/*
 * Fills the children field of a location row from hierarchy data, choosing the source by the row's
 * owner. Under a drilldown owner, a row of the LOCATIONSDDCHILDREN set takes values from
 * CHILDLOCHIERARCHY row by row, and a row of the LOCATIONS set takes the owner's systemid and the
 * children value from LOCHIERARCHYSELF. Under a location owner whose systemid was modified, the
 * owner's own children value is refreshed. While the set's drilldown flag is on, nothing is done.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.app.common.virtual.DrillDownRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldLocationChildren extends MboValueAdapter
{

	public FldLocationChildren(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
	}
	
	public void initValue() throws MXException, RemoteException
	{
		
		super.initValue();

		MboValue children = getMboValue();
		MboRemote owner = null;
		Mbo currentMbo = (Mbo) children.getMbo();
		MboSetRemote currentMbs = null;
		
		currentMbs = currentMbo.getThisMboSet();
		LocationSet ls = (LocationSet) currentMbs;
		
		if(ls.drilldown) return; //nothing to do while the drilldown flag is set
		
		owner = currentMbo.getOwner();
		
		if(owner == null) return;
		
		if(owner instanceof DrillDownRemote)
		{
			//check which of the owner's sets this mbo belongs to
			
			if( ((DrillDownRemote) owner).getMboSet("LOCATIONSDDCHILDREN") == currentMbo.getThisMboSet())
			{
				//rows of both sets are matched by position, so order by is important
				LocationSet thisMs = (LocationSet) currentMbo.getThisMboSet();

				
				// Both sets sort by location so that index i in CHILDLOCHIERARCHY lines up with
				// index i here; with different orders, values would land on the wrong rows.
				thisMs.setOrderBy("location");
				
				MboSetRemote childMs = owner.getMboSet("CHILDLOCHIERARCHY");
				childMs.setOrderBy("location");
				
				MboRemote mbo = null;

				// The loop stops at the first null row of childMs and relies on this set holding
				// at least as many rows.
				for(int i=0; (mbo = childMs.getMbo(i)) != null; i++)
				{
					String childLoc = mbo.getString("children");
					thisMs.getMbo(i).setValue("children",childLoc,11L);
					thisMs.setDrilldownFlag();					
				}
				// drilldown is set back to false here, so later initValue calls on this set pass
				// the check at the top again.
				thisMs.drilldown = false;			
				return;
			}

			if( ((DrillDownRemote) owner).getMboSet("LOCATIONS") == currentMbo.getThisMboSet())
			{
				currentMbo.setValue("systemid",owner.getString("systemid"),11L);

				String childLoc = currentMbo.getString("LOCHIERARCHYSELF.children");
				currentMbo.setValue("children",childLoc,11L);			
			}
			
		}
		else if(owner instanceof LocationRemote)
		{			
			if(((Mbo)owner).getMboValue("systemid").isModified())
			{								
				String childLoc = owner.getString("LOCHIERARCHYSELF.children");
				owner.setValue("children",childLoc,11L);			
			}	
		}

		return;
	}
}
