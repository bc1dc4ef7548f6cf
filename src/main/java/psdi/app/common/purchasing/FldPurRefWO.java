/*
 * Handles a reference work order on a purchasing line. Before delegating to FldCommonWonum.action,
 * it names the line's equipment, location, GL account, item and storeroom fields. It also copies
 * fincntrlid from the WORKORDER row whose wonum matches refwo. Afterwards it sets issue and
 * chargestore depending on whether a work order is given, following that work order's own
 * chargestore flag. getList offers every work order that has a non-null wonum.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonWonum;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldPurRefWO extends FldCommonWonum
{
    /**
     * Constructor.
     *
     * @param mbv Parent MboValue.
     */
    public FldPurRefWO(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    public void action() throws MXException, RemoteException
    {
        // The column names are set before super.action so that the inherited logic works on this
        // line's own fields.
        setEqnumField("eqnum");
        setLocationField("location");
	setGLDebitAcctField("gldebitacct");
        setItemnumField("itemnum");
        setStoreLocField("storeloc", true);

        MboRemote mbor = (MboRemote)getMboValue().getMbo();
	MboRemote wololine = null;
	if (!getMboValue().isNull())
        {
	    // wololine is looked up before super.action and is reused in the non-null branch below to
	    // copy chargestore.
	    wololine = ((psdi.mbo.Mbo)getMboValue().getMbo()).getMboSet("$CommonWorkOrder",
                "WORKORDER",
	        "wonum = :refwo").getMbo(0);
            mbor.setValue("fincntrlid", wololine.getString("fincntrlid"), 11L);
	}
        super.action();
	
        // Clearing the work order releases and clears issue only if issue was set, resets
        // chargestore, and clears fincntrlid.
        if (getMboValue().isNull())
        {
	    if(mbor.getBoolean("issue"))
		{
		    mbor.setFieldFlag("storeloc", 7L, false);	
	            mbor.setFieldFlag("issue", 7L, false);
		    mbor.setValue("issue", false, NOACCESSCHECK);
		}
	    mbor.setValue("chargestore", false, NOACCESSCHECK);
	    // For service lines the chargestore flag is also released.
	    if(mbor.getBoolean("service"))
	    {
	       mbor.setFieldFlag("chargestore", 7L, false); 
	    }  
	    mbor.setValueNull("fincntrlid", 11L);
        }
	else
	{
	    // Sets the Issue check box to true and locks it
	    mbor.setValue("issue", true, NOACCESSCHECK);
	    mbor.setFieldFlag("issue", 7L, true);
	// If the work order charges to store, chargestore is set and the eqnum, location and
	// chargestore flags are turned on. Otherwise chargestore is cleared and the eqnum and location
	// flags are released.
	if((wololine.getBoolean("chargestore")))
	{
	   mbor.setValue("chargestore", true, 11L);
	   mbor.setFieldFlag("eqnum", 7L, true);
	   mbor.setFieldFlag("location", 7L, true);
	   mbor.setFieldFlag("chargestore", 7L, true);
        }
        else
	{
	   mbor.setValue("chargestore", false, 11L); 
	   mbor.setFieldFlag("eqnum", 7L, false);
	   mbor.setFieldFlag("location", 7L, false);
        }        
	}
    }

    /**
     * Build the list of WOs
     */
    public MboSetRemote getList() throws MXException, RemoteException
    {
        MboValue mbv = getMboValue();
        MboRemote mbo = (MboRemote)mbv.getMbo();
	// list criteria for list dialog
       	String wonum_criteria = "wonum is not null";		

        return  ((psdi.mbo.Mbo) mbo).getMboSet("$work", "WORKORDER", wonum_criteria);
    }

    /**
     * Always uses a list
     */
    public boolean hasList()
    {
        return true;
    }
}
