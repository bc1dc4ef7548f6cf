/*
 * When the total tax changes, the header recalculates its tax and totalcost is reset to
 * preTaxTotal plus that tax using MXMath.add. For example, 250 plus 20 gives 270.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

public class FldPurTotalTax extends MboValueAdapter
{
    public FldPurTotalTax( MboValue mv ) throws MXException, RemoteException
    {
        super(mv);
    }

    public void action() throws MXException, RemoteException
    {
	double TotalCost=0;	
	PurchasingMbo mbo = (PurchasingMbo)getMboValue().getMbo();
	double totaltax = mbo.recalculateTotalTax();
	TotalCost=MXMath.add(mbo.getDouble("preTaxTotal"),totaltax);
	mbo.setValue("totalcost",TotalCost, NOACCESSCHECK);
	
    }
}
