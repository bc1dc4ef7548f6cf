/*
 * Line cost field of a planned material line. It starts out as quantity times unit cost, and every
 * new value is reported to WPMaterial.lineCostChanged, which adjusts the estimate.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The line cost of a planned material line (quantity x unit cost). A new line cost is carried
 * into the work order's estimated material cost.
 */
public class FldWpMatLineCost extends MboValueAdapter
{
	public FldWpMatLineCost(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		MboValue mv = getMboValue();
		// Example: 4 at 2.5 gives 10.0. The value is derived on load from the stored quantity and
		// unit cost.
		mv.setValue(mv.getMbo().getDouble("itemqty") * mv.getMbo().getDouble("unitcost"), 11L);
	}

	/**
	 * Only the new value is passed; WPMaterial decides how the estimate moves.
	 */
	public void action() throws MXException, RemoteException
	{
		((WPMaterial) getMboValue().getMbo()).lineCostChanged(getMboValue().getDouble());
	}
}
