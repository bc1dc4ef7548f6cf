/*
 * Non-persistent set of WogenForecast rows. The framework calls getMboInstance for every row it
 * adds, so each row has getWogen.
 */
package psdi.app.pm.virtual;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

public class WogenForecastSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	public WogenForecastSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * Factory the framework calls for each new row. It fixes the row class of this set.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WogenForecast(ms);
	}
}
