/*
 * A bare adapter with no validation, action or initial value of its own; all behaviour comes from
 * MboValueAdapter.
 */
package psdi.app.equipment;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;

/**
 * The bin an equipment moves to in a storeroom; EquipmentSet.moveEquipment makes it the
 * equipment's bin when the move is made, so naming it alone leaves the equipment's bin as it is.
 */
public class FldEQMoveModifyBinnum extends MboValueAdapter
{
	public FldEQMoveModifyBinnum(MboValue mbv)
	{
		super(mbv);
	}
}
