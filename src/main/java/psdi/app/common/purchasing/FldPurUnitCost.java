package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * FldPurUnitCost
 *
 */
public class FldPurUnitCost extends MboValueAdapter
{
    /**
     * Constructor.
     *
     * @param mbv Parent MboValue.
     */
    public FldPurUnitCost(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    /**
     * Recalculates the order quantity or the line cost when the unit cost changes.
     *
     * @exception MXException indicates exception
     * @exception RemoteException indicates exception
     */
    public void action() throws MXException, RemoteException
    {
	super.action();
        MboRemote mbo = (MboRemote)getMboValue().getMbo();
        // With a null unit cost, service lines clear the order quantity and other lines set the
        // line cost to 0.
        if (getMboValue().isNull())
        {
            if (getMboValue("service").getBoolean())
	    {
		mbo.setValueNull("orderqty", 11L);
	    }
	    else 
	    {
                getMboValue("linecost").setValue(0.0d, NOACCESSCHECK);
	    }
        }
        else 
	{
	    // With no quantity but a line cost, the quantity is derived: 60 / 15 = 4.
	    if(mbo.getDouble("orderqty")==0 && mbo.getDouble("linecost")!=0 && mbo.getDouble("unitcost")!=0)
	    {
		mbo.setValue("orderqty",mbo.getDouble("linecost")/mbo.getDouble("unitcost"));
	    }
	    else
	    {
            // Just recalculate the Line Cost
            // if service and orderqty is 0, set orderqty to 1 as unit cost changed
            if(mbo.getBoolean("service") && mbo.getDouble("orderqty") == 0)
	    {
		mbo.setValue("orderqty",1.0,NOACCESSCHECK);
		}	
            double orderqty = getMboValue("orderqty").getDouble();
	    // e.g. a unit cost of 15 × quantity 4 gives a line cost of 60.
	    double linecost = getMboValue().getDouble()*orderqty;

	    MXServer.getBulletinBoard().post("po.SETVALUEFROMUNITCOST", mbo.getUserInfo());
	    // The finally block removes the posted flag even if setValue throws.
	    try
	    {
		getMboValue("linecost").setValue(linecost, NOACCESSCHECK);
	    } finally
	    {
	        MXServer.getBulletinBoard().remove("po.SETVALUEFROMUNITCOST", mbo.getUserInfo());
	    }
	    }
        }
    }
}
