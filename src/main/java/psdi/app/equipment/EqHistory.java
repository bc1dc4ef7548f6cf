/*
 * Represents one EQHISTORY row; Equipment.createHistoryForWorkOrder fills its columns, and the
 * class adds no behaviour of its own.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A completed work order in the history of an equipment (EQHISTORY).
 */
public class EqHistory extends Mbo
{
	public EqHistory(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
