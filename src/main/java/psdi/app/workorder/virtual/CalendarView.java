/*
 * A non-persistent row holding a work date and the seven consecutive dates day1 to day7 that start
 * on it. init gives an empty work date the client's current date, using the owning set's
 * server-to-client conversion, and then fills the seven days.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.NonPersistentMboRemote;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class CalendarView extends NonPersistentMbo
    implements NonPersistentMboRemote
{

    public CalendarView(MboSet ms)
        throws MXException, RemoteException
    {
        super(ms);
    }

    public void init()
        throws MXException
    {
        super.init();
        try
        {
            CalendarViewSetRemote mboset = (CalendarViewSetRemote)getThisMboSet();
            // An existing work date is kept; only an empty one gets today's date with the time
            // removed.
            if(isNull("workdate"))
                setValue("workdate", MXFormat.getDateOnly(mboset.getClientDTFromServerDT(MXServer.getMXServer().getDate())));
            setDates();
        }
        catch(RemoteException remoteexception) { }
    }

    public void setDates()
        throws MXException, RemoteException
    {
        GregorianCalendar gc = new GregorianCalendar();
        Date workDate = getDate("workdate");
        // Skips recalculation when day1 already equals the work date, so a repeated call with an
        // unchanged date rewrites nothing.
        if(workDate.equals(getDate("day1")))
            return;
        gc.setTime(workDate);
        // day1 is the work date itself and day7 is six days later.
        for(int i = 1; i <= 7; i++)
        {
            setValue("day" + i, gc.getTime());
            // Each step adds one day and rolls over month ends. For example, workdate Jan 30 gives day3 Feb 1.
            gc.add(Calendar.DATE, 1);
        }

    }
}
