/*
 * Represents one hazard row of a work order, with no behavior beyond the base Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A hazard of a work order (WOHAZARD).
 */
public class WoHazard extends Mbo
{
	public WoHazard(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
