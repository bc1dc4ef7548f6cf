/*
 * Server-side spare part record with no behaviour beyond the base Mbo; SparePartSet creates one
 * for each row.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A spare part (SPAREPART): an item kept for an equipment.
 */
public class SparePart extends Mbo implements SparePartRemote
{
	public SparePart(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
