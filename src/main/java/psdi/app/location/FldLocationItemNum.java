/*
 * Ties a location's item number to its LOCOPER row, the location's cached item and its
 * classstructureid. initValue loads the number and item from the first LOCOPER row of a saved
 * location and stores loc, locoper and the field in instance fields that action reads, so action
 * must follow initValue on the same instance. action writes a changed number to LOCOPER or, for
 * new locations or ones without LOCOPER, looks the item up directly, and then copies the item's
 * class structure.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.app.item.FldItemnum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class FldLocationItemNum extends FldItemnum
{

	  MboRemote item = null;
	  MboRemote locoper = null;
	  Location loc = null;
	  MboValue mbvitemnum =null;

	  public FldLocationItemNum(MboValue mbv) throws MXException, RemoteException
	  {
	    super(mbv,"ROTATING");
	  }
	
	  public void initValue() throws MXException, RemoteException
	  {
	    super.initValue();
	    mbvitemnum = getMboValue();
	    loc = (Location) mbvitemnum.getMbo();

	    //existing locations take the operating record
      if(!loc.toBeAdded())
	      locoper = (MboRemote) loc.getMboSet("LOCOPER").getMbo(0);

	    //initialize the itemnum list
	    if(locoper != null)
	    {
	    	mbvitemnum.setValue(locoper.getString("itemnum"),11L);
	    	item = locoper.getMboSet("ITEM").getMbo(0);
	    	loc.setItem(item);
	    }
	    else
	    	loc.setItem(null);
	  }

	  public void action() throws MXException, RemoteException
	  {

		  mbvitemnum = getMboValue();
		  //item number has changed on an existing operating record

		  if(!loc.toBeAdded() && locoper != null && !locoper.getString("itemnum").equals(mbvitemnum.getString()))
		  {
			  //set the current item numbe 
			  if(!mbvitemnum.isNull())
			  {
				  locoper.setValue("itemnum",mbvitemnum.getString(),NOACCESSCHECK);
				  item = locoper.getMboSet("ITEM").getMbo(0);
				  loc.setItem(item);
			  }
			  else
			  {
				  locoper.setValueNull("itemnum",NOACCESSCHECK);
				  loc.setItem(null);
				  loc.setValueNull("classstructureid",NOACCESSCHECK);
			  }
		  }
	    if(loc.toBeAdded() || locoper == null)
		  {
	    	if(!mbvitemnum.isNull())
	    	{
	    		// The item is found by an itemnum query bound through SqlFormat; with no match,
	    		// the cached item is left as it was.
	    		SqlFormat sf = new SqlFormat(loc,"itemnum = :1");
	    		sf.setObject(1,"Item","Itemnum",mbvitemnum.getString());
	    		MboSetRemote msrItems = loc.getMboSet("$locItem","ITEM",sf.format());
	    		if(!msrItems.isEmpty())
	    			loc.setItem(msrItems.getMbo(0));
	    	}
	    	else
	    	{
	    		loc.setItem(null);
	    		loc.setValueNull("classstructureid",NOACCESSCHECK);
	    	}
		  }
			
	    //set the classstructure to be the one from the item (whether null or not).
	    //only if the item number wasn't null.
	    if(!mbvitemnum.isNull())
	    {
		    // The first row of this field's own list set is used, and the location's
		    // classstructureid is copied from it or cleared when that row has none.
		    MboRemote itm = getMboSet().getMbo(0);
		    
		    if(!itm.isNull("classstructureid"))  		    	
	    		loc.setValue("classstructureid",itm.getString("classstructureid"),NOACCESSCHECK);
	    	else
	    		loc.setValueNull("classstructureid",NOACCESSCHECK);
	    }
	    
	   getMboValue().getMbo().modify();
	   return;
	  }

}
