package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The bin an equipment moves to in a storeroom; it becomes the equipment's bin for the move.
 */
public class FldEQMoveModifyBinnum extends MboValueAdapter
{
	public FldEQMoveModifyBinnum(MboValue mbv)
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		Equipment eq = (Equipment) getMboValue().getMbo();
		if (getMboValue().isNull())
			return;
		eq.setValue("binnum", getMboValue().getString(), 11L);
	}
}
