/*
 * Row type for MEASUREPOINT records; it adds no behaviour of its own, so everything comes from the
 * Mbo base class.
 */
package psdi.app.measurement;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A measurement point of an equipment or location (MEASUREPOINT).
 */
public class MeasurePoint extends Mbo implements MeasurePointRemote
{
	public MeasurePoint(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
