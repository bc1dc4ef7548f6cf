/*
 * Represents one EQTRANS row and adds no behaviour beyond the base Mbo; the move code fills its
 * columns.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One move of an equipment (EQTRANS), written by MoveDetails.
 */
public class EqTrans extends Mbo
{
	public EqTrans(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
