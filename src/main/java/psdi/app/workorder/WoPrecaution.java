/*
 * Represents one precaution row of a work order, adding nothing to the base Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A precaution applied to a work order (WOPRECAUTION).
 */
public class WoPrecaution extends Mbo
{
	public WoPrecaution(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
