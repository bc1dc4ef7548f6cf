/*
 * Set of CalendarView rows that also converts dates between the server's time zone and the user's.
 * getLaborSet strips the first row's work date to a date, refreshes its seven days and passes the
 * date to a labor set through setClientWorkDate. Both conversions use raw zone offsets.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.labor.LaborSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class CalendarViewSet extends NonPersistentMboSet
    implements CalendarViewSetRemote
{

    public CalendarViewSet(MboServerInterface mboserverinterface)
        throws MXException, RemoteException
    {
        super(mboserverinterface);
    }

    protected Mbo getMboInstance(MboSet mboset)
        throws MXException, RemoteException
    {
        return new CalendarView(mboset);
    }

    public String getName()
    {
        return "CalendarView";
    }

    public MboSetRemote getLaborSet(LaborSetRemote laborset)
        throws MXException, RemoteException
    {
        // Works on the first row only; its work date is rewritten date-only before setDates so
        // that day1 is compared against the stripped date.
        CalendarView cview = (CalendarView)getMbo(0);
        Date workDate = MXFormat.getDateOnly(cview.getDate("workdate"));
        cview.setValue("workdate", workDate);
        cview.setDates();
        // The labor set passed in is returned unchanged apart from the work date it has been
        // given.
        laborset.setClientWorkDate(workDate);
        return laborset;
    }

    public Date getClientDTFromServerDT(Date date)
        throws MXException, RemoteException
    {
        GregorianCalendar gregorians = new GregorianCalendar();
        // The raw zone offset in milliseconds, without any daylight-saving shift.
        int serverZoneOffset = gregorians.get(Calendar.ZONE_OFFSET);
        gregorians.setTime(date);
        // The client offset comes from a calendar in the user's time zone and locale.
        int clientOffset = (new GregorianCalendar(getUserInfo().getTimeZone(), getUserInfo().getLocale())).get(Calendar.ZONE_OFFSET);
        // Shifts by the client offset minus the server offset, in milliseconds. For
        // example, a UTC server and a UTC+2 client add 7,200,000 ms.
        gregorians.add(Calendar.MILLISECOND, clientOffset - serverZoneOffset);
        return gregorians.getTime();
    }

    public Date getServerDTFromClientDT(Date date)
        throws MXException, RemoteException
    {
        GregorianCalendar gregorians = new GregorianCalendar();
        int serverZoneOffset = gregorians.get(Calendar.ZONE_OFFSET);
        gregorians = new GregorianCalendar(getUserInfo().getTimeZone(), getUserInfo().getLocale());
        int clientOffset = gregorians.get(Calendar.ZONE_OFFSET);
        gregorians.setTime(date);
        // Reverses getClientDTFromServerDT by shifting by the server offset minus the client
        // offset; a UTC server and a UTC+2 client subtract 7,200,000 ms.
        gregorians.add(Calendar.MILLISECOND, serverZoneOffset - clientOffset);
        return gregorians.getTime();
    }
}
