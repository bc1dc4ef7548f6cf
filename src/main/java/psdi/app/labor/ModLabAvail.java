/*
 * Plain Mbo for MODLABAVAIL rows, adding nothing to its Mbo base beyond the constructor.
 */
package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A change of a labor's available hours on one day (MODLABAVAIL).
 */
public class ModLabAvail extends Mbo
{
	public ModLabAvail(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
