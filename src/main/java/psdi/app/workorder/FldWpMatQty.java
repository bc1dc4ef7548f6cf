/*
 * Handles the quantity on a planned-material line. validate stops the planned total for an item on
 * a work order from dropping below what was already issued. action recomputes LineCost as quantity
 * times unit cost.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldWpMatQty extends MboValueAdapter
{
	public FldWpMatQty(MboValue mbv)
	{
		super(mbv);
	}

	public void validate()
			throws MXException, RemoteException
	{
		MboRemote mbo = getMboValue().getMbo();
		// A record not yet saved is not checked against issues.
		if(mbo.toBeAdded())
			return;
		// The sign of the summed issue quantity is dropped, so a total of -5 counts as 5 issued.
		double issuedQty = mbo.getMboSet("MATUSETRANS").sum("quantity");
		issuedQty = Math.abs(issuedQty);
		MboSetRemote msr = mbo.getThisMboSet();
		double planQty = 0.0D;
		int i = 0;
		// ITEMQTY is summed over every row in this set with the same wonum and itemnum, this row
		// included. For example, rows of 3 and 4 against 8 issued throw issuedMoreThanThisQty.
		for(MboRemote planmat = msr.getMbo(i); planmat != null; planmat = msr.getMbo(i))
		{
			if(planmat.getString("wonum").equals(mbo.getString("wonum")) && planmat.getString("itemnum").equals(mbo.getString("itemnum")))
				planQty += planmat.getDouble("ITEMQTY");
			i++;
		}

		if(issuedQty > planQty)
			throw new MXApplicationException("workorder", "issuedMoreThanThisQty");
		else
			return;
	}

	public void action()
			throws MXException, RemoteException
	{
		double unitCost = 0.0D;
		double qty = 0.0D;
		MboValue cost = getMboValue("UnitCost");
		if(!cost.isNull())
			unitCost = cost.getDouble();
		MboValue mv = getMboValue();
		if(!mv.isNull())
			qty = mv.getDouble();
		// A null quantity or unit cost counts as 0, giving LineCost 0. For example, 4 at 2.5 gives
		// 10.
		getMboValue("LineCost").setValue(qty * unitCost, NOACCESSCHECK);
	}
}
