/*
 * Declares calculateWorkHours so that callers over RMI can ask a calendar for the working hours of
 * a day.
 */
package psdi.app.calendar;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the Calendar objects; every method may cross RMI.
 */
public interface CalendarRemote extends MboRemote
{
	public double calculateWorkHours(Date day)
		throws MXException, RemoteException;
}
