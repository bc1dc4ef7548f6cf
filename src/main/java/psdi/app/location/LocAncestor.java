/*
 * Plain Mbo for one LOCANCESTOR row; it adds nothing to its Mbo base, and LocAncestorSet creates
 * its instances.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One row of the location ancestor closure (LOCANCESTOR): location, ancestor, system, site. The
 * rows are kept by LocHierarchy.
 */
public class LocAncestor extends Mbo implements LocAncestorRemote
{
	public LocAncestor(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
