/*
 * Reacts to a new labor code on a LabTrans by copying pay rate and overtime scale from the first
 * LABOR related record. It then asks the transaction for its planned-labor rate and its line cost.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The labor of a labor transaction: entering it takes the labor's pay rate and overtime scale
 * (the work order's planned rate where one was changed) and computes the line cost.
 */
public class FldLabTransLaborcode extends MboValueAdapter
{
	public FldLabTransLaborcode(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		LabTrans trans = (LabTrans) getMboValue().getMbo();
		MboRemote labor = trans.getMboSet("LABOR").getMbo(0);
		if (labor != null)
		{
			trans.setValue("payrate", labor.getDouble("payrate"), 11L);
			trans.setValue("otscale", labor.getDouble("otscale"), 11L);
		}
		// Called whether or not a labor was found, so setLineCost always runs after the rate
		// fields are set.
		trans.setPayRateFromWPLabor();
		trans.setLineCost();
	}
}
