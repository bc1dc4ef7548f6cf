/*
 * Plain Mbo for LOCAUTH rows, adding nothing beyond its Mbo base constructor.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A storeroom a user is authorized for (LOCAUTH).
 */
public class LocAuth extends Mbo implements LocAuthRemote
{
	public LocAuth(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
