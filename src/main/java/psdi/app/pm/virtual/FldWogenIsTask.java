package psdi.app.pm.virtual;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldWogenIsTask extends MboValueAdapter
{

	/**
	 * Constructor.
	 * @param value MboValue
	 * @throws MXException if a MAXIMO error occurs
	 */
	public FldWogenIsTask(MboValue value) throws MXException
	{
		super(value);
	}

	/**
	 * Init value.  This is the actual action that is called.
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void initValue() throws MXException, RemoteException
	{
		WogenForecast mbo = (WogenForecast)getMboValue().getMbo();
		Mbo parentMbo = (Mbo)mbo.getWogen();
		// istask is set on every initialization, so it is never left null: true exactly when
		// taskid has a value.
		if (!mbo.isNull("taskid"))
			mbo.setValue("istask", true, NOACCESSCHECK);
		else
			mbo.setValue("istask", false, NOACCESSCHECK);
	}

}
