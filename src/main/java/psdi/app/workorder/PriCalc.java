/*
 * Business object for one PRICALC row. PriorityData reads its siteid, selected and findex columns;
 * this class adds no behavior of its own.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A priority formula choice of a site (PRICALC).
 */
public class PriCalc extends Mbo implements PriCalcRemote
{
	public PriCalc(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
