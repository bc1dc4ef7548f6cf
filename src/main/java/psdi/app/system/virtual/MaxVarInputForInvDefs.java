/*
 * The same organization variable input as MaxVarInput, in a separate class that a MaxVarInputSet
 * can be pointed at.
 */
package psdi.app.system.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboSet;

/**
 * The organization's inventory default variables.
 */
public class MaxVarInputForInvDefs extends MaxVarInput
{
	public MaxVarInputForInvDefs(MboSet ms) throws RemoteException
	{
		super(ms);
	}
}
