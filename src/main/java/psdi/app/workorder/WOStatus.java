/*
 * Business object for one WOSTATUS row, with no behavior beyond Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A status change of a work order (WOSTATUS), written on every status change.
 */
public class WOStatus extends Mbo
{
	public WOStatus(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
