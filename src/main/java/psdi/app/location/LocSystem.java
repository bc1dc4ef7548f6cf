/*
 * Row type for LOCSYSTEM with two flag queries and one setter; after makeHierarchyANetwork runs,
 * isNetwork reports true for this row.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A location system (LOCSYSTEM): a hierarchy, or a network when a location may have several
 * parents. One system per site is its primary system.
 */
public class LocSystem extends Mbo implements LocSystemRemote
{
	public LocSystem(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public boolean isNetwork() throws MXException, RemoteException
	{
		return getBoolean("network");
	}

	public boolean isPrimarySystem() throws MXException, RemoteException
	{
		return getBoolean("primarysystem");
	}

	public void makeHierarchyANetwork() throws MXException, RemoteException
	{
		// Only ever sets the flag to true; nothing in this class turns a network back into a
		// hierarchy.
		setValue("network", true, 11L);
	}
}
