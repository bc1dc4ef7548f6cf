/*
 * Plain Mbo for LABORAUTH rows with no behavior of its own; LaborSet queries this table to
 * restrict labor codes.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A labor code that a user may report for (LABORAUTH).
 */
public class LaborAuth extends Mbo implements LaborAuthRemote
{
	public LaborAuth(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
