/*
 * Checks and applies status changes for the MR it wraps (parent). canChangeStatus compares
 * internal status values and, before APPR or WMATL, checks every line. changeStatus then adds or
 * deletes the MR's reservations, sets status and statusdate, and calls updateMboForStatus, which
 * locks the header and its lines unless the new status is WAPPR.
 */
package psdi.app.mr;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.inventory.InvReserveSetRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * MR status rules. WAPPR -> APPR, WMATL, CAN; APPR/WMATL -> WAPPR, CLOSE, CAN. Approving
 * reserves the stocked lines at their storerooms; unapproving and cancelling drop the
 * reservations. Only a waiting MR can be edited; a closed or cancelled one goes to history.
 */
public class MRStatusHandler extends StatusHandler
{
  public MRStatusHandler(StatefulMbo mbo)
  {
    super(mbo);
  }

  public void canChangeStatus(String orgStatus, String newStatus, long accessModifier) throws MXException, RemoteException
  {
    // Both statuses are turned into internal values, so any external synonym of a status follows
    // the same rules.
    String from = parent.getTranslator().toInternalString("MRSTATUS", orgStatus);
    String to = parent.getTranslator().toInternalString("MRSTATUS", newStatus);
    boolean ok;
    // The same internal status is always refused, so APPR to APPR throws invalidStatusChange even
    // though APPR is in the list below. A move between APPR and WMATL in either direction is
    // accepted.
    if (from.equals(to))
      ok = false;
    else if (from.equals("WAPPR"))
      ok = to.equals("APPR") || to.equals("WMATL") || to.equals("CAN");
    else if (from.equals("APPR") || from.equals("WMATL"))
      ok = to.equals("WAPPR") || to.equals("APPR") || to.equals("WMATL") || to.equals("CLOSE") || to.equals("CAN");
    else
      ok = false;
    if (!ok)
    {
      Object params[] = {orgStatus, newStatus};
      throw new MXApplicationException("mr", "invalidStatusChange", params);
    }
    if (to.equals("APPR") || to.equals("WMATL"))
    {
      MboSetRemote lines = parent.getMboSet("MRLINE");
      MRLineRemote line = null;
      // The loop stops when getMbo returns null. Every line is checked before the empty test, so
      // an MR with no lines runs the loop zero times and then throws noLines.
      for (int i = 0; (line = (MRLineRemote) lines.getMbo(i)) != null; i++)
      {
        line.isNullItemOrDescription();
        line.isNullQty();
      }
      if (lines.isEmpty())
        throw new MXApplicationException("mr", "noLines");
    }
  }

  public void changeStatus(String orgStatus, String newStatus, Date changeDate, String memo) throws MXException, RemoteException
  {
    String from = parent.getTranslator().toInternalString("MRSTATUS", orgStatus);
    String to = parent.getTranslator().toInternalString("MRSTATUS", newStatus);
    InvReserveSetRemote reservations = (InvReserveSetRemote) parent.getMboSet("INVRESERVE");
    // Reservations are made only on a move out of WAPPR. A move between APPR and WMATL keeps the
    // existing ones. Direct-requisition lines and lines without an item or storeroom get no
    // reservation.
    if ((to.equals("APPR") || to.equals("WMATL")) && from.equals("WAPPR"))
    {
      MboSetRemote lines = parent.getMboSet("MRLINE");
      MboRemote line = null;
      for (int i = 0; (line = lines.getMbo(i)) != null; i++)
      {
        if (line.getBoolean("directreq") || line.isNull("itemnum") || line.isNull("storeloc"))
          continue;
        // The line's required date wins; when it is empty, the header's required date is used.
        // Each new reservation is stored on its line so the two stay linked.
        MboRemote res = reservations.addMRReservation(parent.getString("mrnum"), line.getString("mrlinenum"), null,
            line.getString("refwo"), line.getString("description"), false, line.getString("itemnum"),
            line.getString("storeloc"), line.getString("gldebitacct"), parent.getString("requestedby"), changeDate,
            line.isNull("requireddate") ? parent.getDate("requireddate") : line.getDate("requireddate"), line.getDouble("qty"));
        ((MRLineRemote) line).setInvReserveReference(res);
      }
    }
    else if (to.equals("WAPPR"))
      reservations.deleteMRReservations(parent.getString("mrnum"));
    else if (to.equals("CAN") || to.equals("CLOSE"))
    {
      // Cancel and close both drop the reservations through their own call and set historyflag.
      reservations.deleteMRReservationsWhenCancel(parent.getString("mrnum"));
      parent.setValue("historyflag", true, 11L);
    }
    // Status is written only after the reservation work, so an exception from those calls leaves
    // status and statusdate unchanged.
    parent.setValue("status", newStatus, NOACCESSCHECK);
    parent.setValue("statusdate", changeDate, NOACCESSCHECK);
    updateMboForStatus(newStatus);
  }

  public void updateMboForStatus(String newStatus) throws MXException, RemoteException
  {
    // Any internal status other than WAPPR, for example APPR or CLOSE, gives true. The MRLINE set
    // follows the header, so its lines become read-only too.
    boolean readOnly = !parent.getTranslator().toInternalString("MRSTATUS", newStatus).equals("WAPPR");
    parent.setFlag(READONLY, readOnly);
    parent.getMboSet("MRLINE").setFlag(READONLY, readOnly);
  }
}
