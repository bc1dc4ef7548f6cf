/*
 * Row type for LOCSTATUS records; it adds no behaviour of its own, so everything comes from the
 * Mbo base class.
 */
package psdi.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A status change of an operating location (LOCSTATUS), written by LocOper.
 */
public class LocStatus extends Mbo
{
	public LocStatus(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
