/*
 * After the common actual-date handling against the financial period, re-runs the
 * new-meter-reading validations on the row's equipment for each meter reading that is filled in.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonActualDate;
import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldMatUseTransActualDate extends FldCommonActualDate
{

	public FldMatUseTransActualDate(MboValue mbv)
		throws MXException
	{
		super(mbv, "FinancialPeriod");
	}

	public void action()
		throws MXException, RemoteException
	{
		super.action();
		// Skipped when the row has no equipment number or the EQUIPMENT relation finds no row.
		if(!getMboValue("EQNUM").isNull())
		{
			EquipmentRemote equipment = (EquipmentRemote)getMboValue().getMbo().getMboSet("EQUIPMENT").getMbo(0);
			if(equipment != null)
			{
				// Each reading is checked separately, so an empty first reading does not stop the
				// second from being validated.
				if(!getMboValue("meterreading").isNull())
					((Mbo)equipment).getMboValue("newmeterreading").validate();
				if(!getMboValue("meterreading2").isNull())
					((Mbo)equipment).getMboValue("newmeterreading2").validate();
			}
		}
	}
}
