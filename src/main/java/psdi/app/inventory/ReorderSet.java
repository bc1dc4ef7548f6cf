/*
 * Runs one pass of a reorder pad. ReorderService fills in the lock key, type, site, organization,
 * insert date, user and view-only mode through the setters, and each setter also keeps the service
 * for later. save or cancelReorder then runs once, and the done flag turns every later call into a
 * no-op. releaseLock runs in a finally, so the lock is freed whether the run succeeds or throws,
 * and only for a pad that is not view-only.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import psdi.app.mr.MRRemote;
import psdi.app.pr.PRRemote;
import psdi.app.pr.PRSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The reorder pad of one user (REORDERPAD rows filled by the REORDER service) under a reorder
 * lock. Saving it runs the reorder: each row's quantity, vendor and cost are settled, the rows are
 * grouped by vendor, storeroom and MR into one PR each (Reorder.generatePRHeader) with one PR line
 * a row (Reorder.generatePRLine), the pad rows are removed and the lock is released. A view-only
 * pad (preview) is only cleared, and new pad rows (an MR's lines being copied in) are only stored.
 */
public class ReorderSet extends MboSet implements ReorderSetRemote
{
  /** Lock type the pad was built under: STOREROOM, DIRECTORDER, STOREROOMDIRECTORDER or MR. */
  public String mutexType = "";

  /** The MR being reordered (MR locks), shared with the PR lines made from its lines. */
  public MRRemote mrPassedIn = null;

  /**
   * Service that monitors and changes the lock state; while it is null, releaseLock frees nothing.
   */
  private ReorderService reorderService = null;
  /**
   * Lock key handed back to the service when the lock is monitored and when it is released.
   */
  private String key = null;
  private String siteid = null;
  private String orgid = null;
  /**
   * Time the pad was built; without it, setViewOnly(false) starts no monitoring.
   */
  private Date insertDate = null;
  private String userName = null;
  /**
   * Starts true, so a pad never marked for ordering is only cleared on save and its lock is not
   * released here.
   */
  private boolean viewOnly = true;
  /**
   * Set by releaseLock; after that, save and cancelReorder return at once, so a pad runs at most
   * once.
   */
  private boolean done = false;

  public ReorderSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "REORDERPAD";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new Reorder(ms);
  }

  public void setKey(ReorderService service, String key, String type, String siteid, String orgid)
  {
    this.reorderService = service;
    this.key = key;
    this.mutexType = type;
    this.siteid = siteid;
    this.orgid = orgid;
  }

  public void setInsertDate(ReorderService service, Date d)
  {
    this.reorderService = service;
    this.insertDate = d;
  }

  public void setUserName(ReorderService service, String userName)
  {
    this.reorderService = service;
    this.userName = userName;
  }

  /**
   * A pad for ordering holds its lock; the lock is watched so that it is freed when the pad is
   * left neither run nor cancelled (mxe.reorder.previewtimeout).
   */
  public void setViewOnly(ReorderService service, boolean viewOnly) throws MXException, RemoteException
  {
    this.reorderService = service;
    this.viewOnly = viewOnly;
    // setInsertDate must be called before setViewOnly(false) or no monitoring starts. MR locks are
    // never monitored here, though releaseLock still frees them.
    if (!viewOnly && insertDate != null && !mutexType.equals("MR"))
      service.monitorThisLock(getUserInfo(), mutexType, key, insertDate, siteid, orgid);
  }

  /**
   * Runs the reorder (see the class comment). Each PR made is reported as a warning
   * reorder/PRCreated.
   */
  public void save() throws MXException, RemoteException
  {
    if (done)
      return;
    // A single row still to be added sends the whole save down the store-only path, even if other
    // rows are already on the pad.
    for (int i = 0; getMbo(i) != null; i++)
    {
      if (getMbo(i).toBeAdded())
      {
        // Rows being written to the pad (an MR's lines) are stored only; the reorder runs on the
        // pad as read back.
        super.save();
        return;
      }
    }
    if (viewOnly)
    {
      cancelReorder();
      return;
    }
    try
    {
      PRSetRemote prSet = (PRSetRemote) getMboServer().getMboSet("PR", getUserInfo());
      // The where clause 1=2 matches no rows, so prSet starts empty and holds only the PRs this
      // run creates, which the warning loop below lists.
      prSet.setWhere("1=2");
      prSet.reset();
      // Maps a group key to the PR made for it, so all rows of one group share one PR.
      Hashtable prs = new Hashtable();
      Reorder row = null;
      for (int i = 0; (row = (Reorder) getMbo(i)) != null; i++)
      {
        if (row.toBeDeleted())
          continue;
        row.processQuantity(0, true);
        // A row with no quantity left to order gets no PR line, but it is still deleted with the
        // rest of the pad.
        if (row.getDouble("reorderqty") <= 0.0D)
          continue;
        row.processVendorAndCost(true, 0);
        // Example: vendor V1, storeroom CENTRAL and MR 1001 give the key V1|CENTRAL|1001. A later
        // row with the same three values finds that PR and is added to it with withinGroup true.
        String group = row.getString("vendor") + "|" + row.getString("location") + "|" + row.getString("mrnum");
        PRRemote pr = (PRRemote) prs.get(group);
        boolean withinGroup = pr != null;
        if (pr == null)
        {
          pr = row.generatePRHeader(prSet);
          prs.put(group, pr);
        }
        row.generatePRLine(pr, withinGroup);
        // The pad row records the number of the PR its line went to.
        row.setValue("prnum", pr.getString("prnum"), 11L);
      }
      // PRs are saved before the MR set and before the pad is cleared. If any step throws, the pad
      // rows stay, but the finally still marks the set done and frees the lock.
      prSet.save();
      if (mrPassedIn != null)
        mrPassedIn.getThisMboSet().save();
      MboRemote pr = null;
      for (int i = 0; (pr = prSet.getMbo(i)) != null; i++)
      {
        Object params[] = {pr.getString("prnum")};
        addWarning(new MXApplicationException("reorder", "PRCreated", params));
      }
      // Marks every pad row for deletion, ordered and skipped rows alike; the save that follows
      // removes them.
      deleteAll(2L);
      super.save();
    }
    finally
    {
      releaseLock();
    }
  }

  /**
   * Drops the pad rows and releases the lock of an ordering pad; nothing is ordered.
   */
  public void cancelReorder() throws MXException, RemoteException
  {
    if (done)
      return;
    try
    {
      deleteAll(2L);
      super.save();
    }
    finally
    {
      releaseLock();
    }
  }

  private void releaseLock() throws MXException, RemoteException
  {
    // done is set before anything can fail, so a later save or cancel does not retry the release.
    done = true;
    // View-only pads, and pads never given a service or a lock type, have no lock to free here.
    if (viewOnly || reorderService == null || mutexType.equals(""))
      return;
    reorderService.changeState(getUserInfo(), 2, mutexType, key, siteid, orgid);
  }
}
