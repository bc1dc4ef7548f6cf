/*
 * Shows an assignment's labor code as an editable field and writes edits back to laborcode,
 * clearing laborcode when the field is emptied.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * The labor shown on an assignment; choosing one sets the assignment's labor code.
 */
public class FldAssignLabor extends MboValueAdapter
{
	public FldAssignLabor(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		getMboValue().setValue(getMboValue().getMbo().getString("laborcode"), 11L);
	}

	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
			getMboValue().getMbo().setValueNull("laborcode", NOACCESSCHECK);
		else
			getMboValue().getMbo().setValue("laborcode", getMboValue().getString(), NOACCESSCHECK);
	}
}
