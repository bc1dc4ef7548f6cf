/*
 * Validates the work order number of a material receipt, using TaskID and RefWO with the
 * NOTCANCELLED restriction. For miscellaneous receipts it also refuses a task id that has no work
 * order.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.workorder.FldInterfaceWonum;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatRecTransWoNum extends FldInterfaceWonum
{

	public FldMatRecTransWoNum(MboValue mbv)
			throws MXException
	{
		super(mbv, "TaskID", "RefWO", "NOTCANCELLED");
	}

	public void validate()
		throws MXException, RemoteException
	{
		MatRecTrans mbo = (MatRecTrans)getMboValue().getMbo();
		// Whenever a work order is present, flag 7 is set on the debit account, work order,
		// location and task id before the parent validates.
		if(!mbo.getString("wonum").equals(""))
		{
			mbo.setFieldFlag("gldebitacct", 7L, true);
			mbo.setFieldFlag("wonum", 7L, true);
			mbo.setFieldFlag("location", 7L, true);
			mbo.setFieldFlag("taskid", 7L, true);
		}
		super.validate();
		if(!mbo.isMisclReceipt())
			return;
		// Checked only after the parent's validation and only for miscellaneous receipts.
		if(getMboValue().isNull() && !getMboValue("taskid").isNull())
			throw new MXApplicationException("inventory", "invalidtaskid");
		else
			return;
	}
}
