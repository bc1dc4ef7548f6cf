/*
 * Business object for one WOANCESTOR row, with no behavior beyond Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One row of the work order ancestor table (WOANCESTOR), kept by AncestorManager.
 */
public class WOAncestor extends Mbo
{
	public WOAncestor(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
