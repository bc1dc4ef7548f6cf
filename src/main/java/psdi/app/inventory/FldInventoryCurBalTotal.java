package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldInventoryCurBalTotal extends MboValueAdapter
{

	/**
	 * @param mbv
	 * @throws psdi.util.MXException
	 */
	public FldInventoryCurBalTotal(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	/**
	 * @see MboValueAdapter#initValue()
	 */
	public void initValue() throws MXException, RemoteException
	{
		super.initValue();

		MboValue curBalTotal = getMboValue();
		double currentBalance = 0;
		Inventory inv = (Inventory) curBalTotal.getMbo();

		// if we're a zombie, we don't have a valid itemnum, so just get outta
		// here...
		if (inv.isZombie())
		{
			return;
		}

		// The balance is recalculated from the inventory each time the field is initialised.
		currentBalance = inv.calculateCurrentBalance();

		curBalTotal.setValue(currentBalance, 11L);

	}
}
