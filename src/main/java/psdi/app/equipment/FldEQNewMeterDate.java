/*
 * Field class for a new meter reading date: validate rejects future dates, and action copies the
 * date to the matching reading date.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The date of a new meter reading: not in the future; it becomes the reading date.
 */
public class FldEQNewMeterDate extends MboValueAdapter
{
	public FldEQNewMeterDate(MboValue mbv)
	{
		super(mbv);
	}

	public void validate() throws MXException, RemoteException
	{
		super.validate();
		// The date is compared with the server's clock, not the client's; a blank date passes.
		if (!getMboValue().isNull() && getMboValue().getDate().after(MXServer.getMXServer().getDate()))
			throw new MXApplicationException("equipment", "readingdatefuture");
	}

	public void action() throws MXException, RemoteException
	{
		if (getMboValue().isNull())
			return;
		// A name ending in 2 writes ReadingDate2, otherwise ReadingDate.
		String s = getMboValue().getName().endsWith("2") ? "2" : "";
		getMboValue().getMbo().setValue("ReadingDate" + s, getMboValue().getDate(), 11L);
	}
}
