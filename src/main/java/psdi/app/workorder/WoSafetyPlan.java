/*
 * Represents the safety plan row of a work order, adding nothing to the base Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The safety plan of a work order (WOSAFETYPLAN).
 */
public class WoSafetyPlan extends Mbo
{
	public WoSafetyPlan(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
