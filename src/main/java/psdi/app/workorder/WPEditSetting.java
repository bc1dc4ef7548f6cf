/*
 * Business object for one WPEDITSETTING row, with no behavior beyond Mbo.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * What may be edited on a work order in one status of one organization (WPEDITSETTING).
 */
public class WPEditSetting extends Mbo
{
	public WPEditSetting(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
