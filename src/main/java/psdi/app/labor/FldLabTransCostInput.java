/*
 * Recomputes a labor transaction's line cost after any change to a field bound to this class, by
 * calling setLineCost on the owning LabTrans; this class reads no values itself.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Regular and overtime hours, pay rate and overtime scale of a labor transaction: a change
 * computes the line cost again.
 */
public class FldLabTransCostInput extends MboValueAdapter
{
	public FldLabTransCostInput(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		((LabTrans) getMboValue().getMbo()).setLineCost();
	}
}
