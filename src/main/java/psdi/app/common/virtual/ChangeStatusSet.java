/*
 * Applies one status change, entered as the first row of this non-persistent set, either to the
 * rows selected in the owner's set or to every row of that set. execute reads the
 * mxe.maxstatuscount cap, refuses jobs larger than it, then walks the rows. Each row is copied
 * into its own set by a subclass, changed there through changeMboStatus and saved, and its
 * warnings are gathered into this set, so one row's failure does not stop the rest. Runaway guards
 * compare the rows processed against the starting size and the cap, and a counter catches re-entry
 * into execute; each guard ends in changeStatusRunawayLog, which logs context and throws.
 */
package psdi.app.common.virtual;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.mbo.StatefulMboRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public abstract class ChangeStatusSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
  /**
   * Cap read from mxe.maxstatuscount on each execute; 0 or less disables it, since every check
   * first tests maxStatusCount > 0.
   */
  private int maxStatusCount;
  /**
   * Depth of nested execute calls on this set; a second entry while one is still running is
   * treated as runaway.
   */
  private int recurse = 0;

  public ChangeStatusSet(MboServerInterface server)
    throws MXException, RemoteException
  {
    super(server);
  }

  /**
   * Overridable step that performs the change on one record: status, AsOfDate and memo are read
   * from the status row and passed to changeStatus, so the record must be a StatefulMboRemote or
   * the cast fails.
   */
  protected void changeMboStatus(MboRemote parentMbo, MboRemote statusMbo)
    throws MXException, RemoteException
  {
    StatefulMboRemote mbo = (StatefulMboRemote)parentMbo;
    String status = statusMbo.getString("status");
    java.util.Date asOfDate = statusMbo.getDate("AsOfDate");
    String memo = statusMbo.getString("memo");

    mbo.changeStatus(status, asOfDate, memo);
  }

  /**
   * Selection path: each selected record goes through doChangeMboStatus, and the check after it
   * throws once the count passes a positive maxStatusCount or the selection size. With a cap of 3,
   * the fourth record is changed and then the exception stops the loop.
   */
  private void changeStatusOnEnumeration(Enumeration mboEnum, Mbo statusMbo, int sizeOfSet, String query)
    throws MXException, RemoteException
  {
    int fetchCount = 0;

    while (mboEnum.hasMoreElements())
    {
      MboRemote mbo = (MboRemote)mboEnum.nextElement();
      doChangeMboStatus(mbo, statusMbo);
      fetchCount++;

      if ((maxStatusCount > 0 && fetchCount > maxStatusCount) || (fetchCount > sizeOfSet))
      {
        changeStatusRunawayLog(mbo, fetchCount, sizeOfSet, null, statusMbo, query, "After");
      }
    }

  }

  /**
   * Whole-set path that drains the set: row 0 is changed, removed, and the new row 0 taken, until
   * none is left. The limit is the starting count plus five, lowered to the cap when the cap is
   * positive; with 10 rows and a cap of 8 the limit is 8, and the throw follows the ninth change.
   */
  private void changeStatusOnSet(MboSetRemote mboSet, Mbo statusMbo, String query)
    throws MXException, RemoteException
  {
    int fetchCount = 0;
    MboRemote mbo = mboSet.getMbo(0);
    int sizeOfSet = mboSet.count();
    // allow a small margin over the initial count before treating the loop as runaway
    int limit = sizeOfSet + 5;
    if ((limit > maxStatusCount) && (maxStatusCount > 0))
    {
      limit = maxStatusCount;
    }

    while (mbo != null)
    {
      // If the set now reports more rows than it had at the start, processing stops before the
      // current row is touched.
      if ((limit > 0) && (sizeOfSet < mboSet.count()))
      {
        changeStatusRunawayLog(mbo, fetchCount, limit, mboSet, statusMbo, query, "Before");
      }

      doChangeMboStatus(mbo, statusMbo);
      fetchCount++;

      if ((limit > 0) && (fetchCount > limit))
      {
        changeStatusRunawayLog(mbo, fetchCount, limit, mboSet, statusMbo, query, "After");
      }

      mboSet.remove(0);
      mbo = mboSet.getMbo(0);
    }
  }

  /**
   * Always ends by throwing ChangeStatusRunaway with the fetch count, limit, the record's key
   * values and the query, after logging the user, app, query, keys, as-of date and the current
   * stack trace.
   */
  private void changeStatusRunawayLog(MboRemote mbo, int fetchCount, int limit, MboSetRemote mboSet, Mbo statusMbo, String query, String type)
    throws MXException, RemoteException
  {
    final int logLevel = 2;
    String setQuery = "<selection>";
    MXServer.out.println(logLevel, "**------- Status Change runaway reach logging starts ------");
    if (getUserInfo() != null)
    {
      MXServer.out.println("User Name : " + mbo.getUserInfo().getUserName());
    }

    if (getApp() != null)
    {
      MXServer.out.println("App Name : " + getApp());
    }

    if (mboSet == null)
    {
      setQuery = "<selection>";
    }
    else
    {
      setQuery = mboSet.getCompleteWhere();
      MXServer.out.println(logLevel, "MboSet count() :" + mboSet.count());
    }

    MXServer.out.println("Query: " + setQuery);
    MXServer.out.println("Initial Where: " + query);
    MXServer.out.println(logLevel, "Mbo Name :" + mbo.getName() + " Reference = " + mbo);

    String[] keys;
    // Key values come from the data dictionary's key attributes for the record's object, joined
    // with spaces; the first key is read without a length check.
    keys = MXServer.getMXServer().getMaximoDD().getMboSetInfo(mbo.getName()).getKeyAttributes();
    String keyVal = mbo.getString(keys[0]);

    for (int i = 1; i < keys.length; i++)
    {
      keyVal += " " + mbo.getString(keys[i]);
    }

    MXServer.out.println(logLevel, type + " Mbo keys:" + keyVal);

    MXServer.out.println(logLevel, "Param Change Status As Of date:" + statusMbo.getDate("AsOfDate"));
    MXServer.out.println(logLevel, "Fetch count so far: " + fetchCount + " of " + limit);
    MXServer.out.println(logLevel, "Printing StackTrace: ");
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // A fresh exception is created only to capture the current call stack for the log.
    Exception e = new Exception();
    e.printStackTrace(pw);
    String strack = sw.toString();
    MXServer.out.println(logLevel, strack);

    MXServer.out.println(logLevel, "**------- Status Change runaway reach logging ends   ------");
    Object[] ps = new Object[4];
    ps[0] = new Integer(fetchCount);
    ps[1] = new Integer(limit);
    ps[2] = keyVal;
    ps[3] = setQuery;

    throw new MXSystemException("warnings", "ChangeStatusRunaway", ps);
  }

  /**
   * Works on a copy of the record obtained from getMboIntoSet rather than on the record itself;
   * the copy set is saved on its own, so each record commits separately, and its warnings pass to
   * this set before it is cleaned up.
   */
  private void doChangeMboStatus(MboRemote mbo, Mbo statusMbo)
    throws MXException, RemoteException
  {
    MboSetRemote copySet = getMboIntoSet(mbo);
    MboRemote copy = copySet.getMbo(0);
    boolean fConverted = false;

    try
    {
      // The e-signature transaction id is read from the original record's set and stamped on the
      // copy set before saving.
      String sSIGID = mbo.getThisMboSet().getString("ESIGID");
      changeMboStatus(copy, statusMbo);
      fConverted = true;

      ((MboSet)copySet).setLastESigTransId(sSIGID);
      copySet.save();
    }
    catch (MXException e)
    {
      // An MXException never leaves this method. One raised after changeMboStatus succeeded,
      // while setting the e-signature id or saving, is kept as a save warning; otherwise the
      // error itself is kept as a warning.
      if (fConverted)
      {
        ((MboSet)copySet).addWarning(new MXApplicationException("common", "statusChangeSave", e));
      }
      else
      {
        ((MboSet)copySet).addWarning(e);
      }
    }
    finally
    {
      if (copySet != null)
      {
        addWarnings(copySet.getWarnings());
        copySet.cleanup();
      }
    }
  }

  public abstract String getName();

  protected abstract Mbo getMboInstance(MboSet mboSet)
    throws MXException, RemoteException;

  /**
   * Must return a set whose first row is the record to change; doChangeMboStatus saves and then
   * cleans up that set.
   */
  protected abstract MboSetRemote getMboIntoSet(MboRemote mbo)
    throws MXException, RemoteException;

  public void execute()
    throws MXException, RemoteException
  {
    execute(getOwner());
  }

  /**
   * The status row is row 0 of this set, and the target rows come from the owner's set.
   */
  public void execute(MboRemote owner)
    throws MXException, RemoteException
  {
    validate();
    Mbo statusMbo = (Mbo)getMbo(0);
    MboSetRemote mboSet = owner.getThisMboSet();
    String query = mboSet.getCompleteWhere();
    Vector selectionVector = mboSet.getSelection();

    // A non-empty selection limits the change to the selected rows; otherwise every row of the set
    // is changed.
    boolean useSelection = selectionVector != null && !selectionVector.isEmpty();

    maxStatusCount = new Integer(MXServer.getMXServer().getConfig().getProperty("mxe.maxstatuscount","0")).intValue();

    // On re-entry the counter is stepped back before the runaway throw, because that throw comes
    // before the try whose finally would undo the increment.
    if(recurse++ > 0){
      recurse--;
      changeStatusRunawayLog(owner, recurse, maxStatusCount, mboSet, statusMbo, query, "Recursed");
    }

    try
    {

      if (useSelection)
      {
        // Jobs over a positive cap are refused before any row changes, reporting the size, the
        // cap, and either "<selection>" or the set's where clause.
        if ((maxStatusCount > 0) && (selectionVector.size() > maxStatusCount))
        {
          MXApplicationException t = new MXApplicationException("warnings", "MaxStatusCount", new Object[] { new Integer(selectionVector.size()), new Integer(maxStatusCount), "<selection>" });
          t.printStackTrace();
          throw t;
        }

        changeStatusOnEnumeration(selectionVector.elements(), statusMbo, selectionVector.size(), query);
      }
      else
      {
        if ((maxStatusCount > 0) && (mboSet.count() > maxStatusCount))
        {
          MXApplicationException t = new MXApplicationException("warnings", "MaxStatusCount", new Object[] { new Integer(mboSet.count()), new Integer(maxStatusCount), new String(mboSet.getCompleteWhere()) });
          t.printStackTrace();
          throw t;
        }

        changeStatusOnSet(mboSet, statusMbo, query);
      }
    }
    finally
    {
      // The owner's set is reset even on failure, because the whole-set path has removed rows from
      // it.
      mboSet.reset();
      recurse--;
    }
  }
}
