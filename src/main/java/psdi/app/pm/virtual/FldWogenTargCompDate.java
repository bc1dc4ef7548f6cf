/*
 * Initializes a forecast row's target completion date as its target start date plus the estimated
 * duration, rounded to whole minutes; a row with no target start date is left unchanged.
 */
package psdi.app.pm.virtual;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldWogenTargCompDate extends MboValueAdapter
{
	public FldWogenTargCompDate(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void initValue() throws MXException, java.rmi.RemoteException
	{
		WogenForecast mbo = (WogenForecast)getMboValue().getMbo();

		if (!mbo.isNull("TARGSTARTDATE"))
		{
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(mbo.getDate("TargStartDate"));

			// target completion is the start date plus the estimated duration in hours
			calendar.add(Calendar.MINUTE, (int) Math.round(mbo.getDouble("EstDur") * 60));
			mbo.setValue("TargCompDate", calendar.getTime(), NOACCESSCHECK);
		}
	}
}
