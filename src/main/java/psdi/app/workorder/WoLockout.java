/*
 * Represents one lock-out row of a work order, adding nothing to the base Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A lock-out applied to a work order (WOLOCKOUT).
 */
public class WoLockout extends Mbo
{
	public WoLockout(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
