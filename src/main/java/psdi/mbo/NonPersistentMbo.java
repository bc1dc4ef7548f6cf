/*
 * Adds nothing to Mbo: it only passes its owning set to the Mbo constructor, so all behavior comes
 * from Mbo.
 */
package psdi.mbo;

import java.rmi.RemoteException;

/**
 * An object held in memory only (its attributes are explicit maxsyscolumns rows).
 */
public class NonPersistentMbo extends Mbo implements NonPersistentMboRemote
{
	public NonPersistentMbo(MboSet ms) throws RemoteException
	{
		super(ms);
	}
}
