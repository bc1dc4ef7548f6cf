package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonWonum;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The parent of a work order: an existing work order other than the work order itself.
 */
public class FldWOParent extends FldCommonWonum
{
	public FldWOParent(MboValue mbv)
	{
		super(mbv);
	}

	public void validate() throws MXException, RemoteException
	{
		MboValue mv = getMboValue();
		if (!mv.isNull() && mv.getString().equals(mv.getMbo().getString("wonum")))
			throw new MXApplicationException("workorder", "NotValidWo", new Object[] {mv.getColumnTitle(), mv.getString()});
		super.validate();
	}
}
