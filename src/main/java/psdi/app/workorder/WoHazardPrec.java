/*
 * Represents one hazard precaution row of a work order; all of its behavior comes from the base
 * Mbo class.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A precaution of a hazard applied to a work order (WOHAZARDPREC).
 */
public class WoHazardPrec extends Mbo
{
	public WoHazardPrec(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
