package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonLocation;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * Storeroom field on purchasing lines.
 *
 */
public class FldPurStoreloc extends FldCommonLocation
{
    /**
     * Constructor.
     *
     * @param mbv Parent MboValue.
     */
    public FldPurStoreloc(MboValue mbv) throws MXException, RemoteException
    {
        super(mbv, "STOREROOM");
    }

    /**
     * Called by the framework when the storeroom changes.  Clears the
     * direct-issue fields and takes the GL debit account, category and
     * order unit from the storeroom and its inventory record.
     *
     * @exception MXException indicates exception
     * @exception RemoteException indicates exception
     */
    public void action() throws MXException, RemoteException
    {
	MboRemote mbo = getMboValue().getMbo();

        // Clearing the storeroom clears category and unlocks issue, but keeps issue's value.
        if (getMboValue().isNull())
        {
	    mbo.setValueNull("category", NOACCESSCHECK);
            mbo.setFieldFlag("issue", 7L, false);
	}else
	{
	    String location = getMboValue().getString();
	    SqlFormat sqf = new SqlFormat(mbo, "location = :1");
            sqf.setObject(1, "Locations", "location", location);
	    MboSetRemote locset = (((Mbo)mbo).getMboSet("$poLocation", "LOCATIONS", sqf.format()));
            MboRemote locmbo = locset.getMbo(0);
	    // A storeroom line is never issued directly. Issue is turned off and locked, and eqnum,
	    // wonum, location and taskid are cleared.
	    mbo.setValue("issue", false, 11L);
	    mbo.setFieldFlag("issue", 7L, true);
	    mbo.setValueNull("eqnum", NOACCESSCHECK);
	    mbo.setValueNull("wonum", NOACCESSCHECK);
	    mbo.setValueNull("location", NOACCESSCHECK);
	    mbo.setValueNull("taskid", NOACCESSCHECK);
	    // The storeroom's control account is the default GL debit. The inventory record below
	    // overrides it only when its own control account is not empty.
	    mbo.setValue("gldebitacct", locmbo.getString("controlacc"),NOACCESSCHECK);
	    String itemnum = mbo.getString("itemnum");
	    // If there is no item, or no inventory record for the item in this storeroom, only the
	    // storeroom defaults apply.
	    if  (itemnum == null || itemnum.equals(""))
            {
                return;
            }
            SqlFormat invsf = new SqlFormat(mbo, "itemnum = :1 and location = :2");
            invsf.setObject(1, "inventory", "itemnum", itemnum);
            invsf.setObject(2, "inventory", "location", location);

            MboSetRemote invmboset = ((Mbo)mbo).getMboSet("$invpoline", "INVENTORY", invsf.format());

            if (invmboset.isEmpty())
            {
                return;
            }
            MboRemote inventory = invmboset.getMbo(0);
	    String controlacc = inventory.getString("controlacc");
	    if(controlacc == null || controlacc.equals(""))
	    {
		//do nothing.
	    }else
	    {
	        mbo.setValue("gldebitacct", inventory.getString("controlacc"), NOACCESSCHECK);
	    }
            
	    mbo.setValue("category", inventory.getString("category"), NOACCESSCHECK);

	    // Get the default orderunit and conversion from inventory if the order unit is blank.
	    String orderUnit = mbo.getString("orderunit");
	    // Order unit and conversion come from inventory only when the line's order unit is blank,
	    // so a unit already chosen is kept.
	    if (orderUnit.equals(""))
	    {
		mbo.setValue("orderunit", inventory.getString("orderunit"), NOACCESSCHECK);
		mbo.setValue("conversion", inventory.getString("conversion"), NOACCESSCHECK);
	    }
            invmboset.close();
	}
    }
    
   /**
    * Always uses a list
    */
    public boolean hasList()
    {
        return true;
    }

   /**
    * Build the list of storeroom locations
    */
    public MboSetRemote getList() throws MXException, RemoteException
    {
	// With no item, all storerooms are listed by the external value of the STOREROOM type. With an
	// item, only locations on this site that stock it are listed.
	if(getMboValue().getMbo().getString("itemnum").equalsIgnoreCase(""))
	{
	    return getMboValue().getMbo().getMboSet("$locations", "LOCATIONS", "type = '" + getMboValue().getMbo().getTranslator().toExternalDefaultValue("LOCTYPE", "STOREROOM") + "'" );
	} else
	{
	   return getMboValue().getMbo().getMboSet("$locations", "LOCATIONS", "location in (select location from inventory where itemnum= :itemnum and location is not null and siteid = :siteid)" );
	}
    }
}
