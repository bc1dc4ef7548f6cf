/*
 * Remote interface for the calendar view set, exposing the labor set refresh and the two time zone
 * conversions.
 */
package psdi.app.workorder.virtual;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.labor.LaborSetRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

public interface CalendarViewSetRemote extends NonPersistentMboSetRemote
{

    public abstract MboSetRemote getLaborSet(LaborSetRemote laborsetremote)
        throws MXException, RemoteException;

    public abstract Date getClientDTFromServerDT(Date date)
        throws MXException, RemoteException;

    public abstract Date getServerDTFromClientDT(Date date)
        throws MXException, RemoteException;
}
