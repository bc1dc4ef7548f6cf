/*
 * Computes a flag when the field loads. It is true only when LEADTIME is above zero and NEXTDATE
 * is filled, so a zero lead time or a missing due date gives false.
 */
package psdi.app.pm;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Whether the PM's lead time applies: it has a lead time and a due date.
 */
public class FldPMLeadTimeActive extends MboValueAdapter
{
	public FldPMLeadTimeActive(MboValue mbv)
	{
		super(mbv);
	}

	public void initValue() throws MXException, RemoteException
	{
		super.initValue();
		getMboValue().setValue(getMboValue().getMbo().getInt("leadtime") > 0 && !getMboValue().getMbo().isNull("nextdate"), 11L);
	}
}
