/*
 * Represents one tag-out lock-out row of a work order, adding nothing to the base Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A lock-out of a tag-out applied to a work order (WOTAGLOCK).
 */
public class WoTagLock extends Mbo
{
	public WoTagLock(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
