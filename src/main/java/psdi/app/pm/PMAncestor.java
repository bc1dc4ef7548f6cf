/*
 * Business object for one PMANCESTOR row, with no behaviour beyond Mbo. PM.getTop reads this table
 * to find top-level ancestors.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One row of the PM ancestor table (PMANCESTOR), kept by AncestorManager.
 */
public class PMAncestor extends Mbo
{
	public PMAncestor(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
