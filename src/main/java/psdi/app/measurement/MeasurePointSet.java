/*
 * Set of MeasurePoint rows: getMboInstance is the factory hook the MboSet base uses to build each
 * row, so every row is a MeasurePoint.
 */
package psdi.app.measurement;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MeasurePointSet extends MboSet
{
	public MeasurePointSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new MeasurePoint(ms);
	}
}
