/*
 * Holds WFNOTIFICATION rows and works on them as WFNotification objects. getActiveNotifications
 * narrows the set to one assignment's active rows and refetches them. activateNotifications then
 * sends each row that has no notifydate, and stopNotifications clears the active flag on each row.
 * The two loops act on whatever rows the set holds at the time, unsaved additions included.
 * Calling getActiveNotifications first is what limits them to one assignment.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class WFNotificationSet extends MboSet implements WFNotificationSetRemote
{
    public WFNotificationSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFNotification(ms);
    }

    /**
     * Refetches only while nothing in the set is waiting to be saved, so notifications added
     * earlier in the same request are kept.
     */
    public void getActiveNotifications(WFAssignmentRemote anAssignment) throws MXException, RemoteException
    {
        if (toBeSaved())
            return;
        // The where clause needs both wfid and assignid, because an assignid alone does not say
        // which running workflow the notification belongs to.
        SqlFormat sqf = new SqlFormat(getUserInfo(), "wfid = :1 and assignid = :2 and active = :yes");
        sqf.setObject(1, "WFNOTIFICATION", "WFID", anAssignment.getString("wfid"));
        sqf.setObject(2, "WFNOTIFICATION", "ASSIGNID", anAssignment.getString("assignid"));
        setWhere(sqf.format());
        reset();
    }

    public void activateNotifications(WFAssignmentRemote anAssignment) throws MXException, RemoteException
    {
        // A null notifydate marks a notification that has not been sent yet; rows that already
        // have a date are left alone.
        WFNotification n;
        // The index walk stops at the first null from getMbo, so an empty set does nothing.
        for (int i = 0; (n = (WFNotification) getMbo(i)) != null; i++)
            if (n.isNull("notifydate"))
                n.activate(anAssignment);
    }

    public void stopNotifications() throws MXException, RemoteException
    {
        WFNotification n;
        // Only rows that are still active are changed, so rows that already ended are not touched
        // or marked modified.
        for (int i = 0; (n = (WFNotification) getMbo(i)) != null; i++)
            if (n.getBoolean("active"))
                n.setValue("active", false, 11L);
    }
}
