/*
 * Material requisition header built on the status framework: getStatusHandler, getStatusHistory
 * and getStatusListName tie it to MRSTATUS, and only a WAPPR record is editable or deletable. Its
 * lines live in the MRLINE relationship; copyMRLines and createNewRecurringMR copy them between
 * requisitions, and MRLine.reCalculateTotalCost calls back into updateTotalCost to keep totalcost
 * equal to the sum of the live line costs. itemReferences is a public table handed out by
 * getItemReferenceHashtable and filled by whoever holds it.
 */
package psdi.app.mr;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import psdi.app.common.purchasing.ecomm.ECommHelper;
import psdi.app.common.purchasing.ecomm.ECommHelperRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatusHandler;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A material requisition: lines (MRLINE) of stocked items to be issued from a storeroom (they are
 * reserved on approval) or of direct requests to be purchased (reordered into a PR by the
 * REORDER service). Status list MRSTATUS: WAPPR, APPR, WMATL, CLOSE, CAN.
 */
public class MR extends StatefulMbo implements MRRemote
{
  /**
   * Items of the MR's lines that are not in the catalog (marketplace items), by item number; a PR
   * line made from the MR takes its item data from here.
   */
  public Hashtable itemReferences = new Hashtable();

  public MR(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void init() throws MXException
  {
    super.init();
    try
    {
      // Existing records past WAPPR load read-only; a record being added stays editable whatever
      // its status.
      if (!toBeAdded() && !getInternalStatus().equals("WAPPR"))
        setFlag(READONLY, true);
    }
    catch (Exception e)
    {
      if (e instanceof MXException)
        throw (MXException) e;
    }
  }

  public void add() throws MXException, RemoteException
  {
    Date now = ((AppService) getMboServer()).getMXServer().getDate();
    // Defaults: the MRSTATUS default value for WAPPR, both dates from server time, the current
    // user as enterer and requester, and zero total cost.
    setValue("status", getTranslator().toExternalDefaultValue("MRSTATUS", "WAPPR"), 11L);
    setValue("statusdate", now, 11L);
    setValue("enterdate", now, 11L);
    setValue("enterby", getUserInfo().getUserName(), 11L);
    setValue("requestedby", getUserInfo().getUserName(), 11L);
    setValue("totalcost", 0.0D, 11L);
    setValue("historyflag", false, 11L);
  }

  public void canDelete() throws MXException, RemoteException
  {
    // Compared on the internal status, so any external value that maps to WAPPR can be deleted and
    // nothing else can.
    if (!getInternalStatus().equals("WAPPR"))
      throw new MXApplicationException("mr", "cannotDeleteNotWappr");
  }

  public void delete(long accessModifier) throws MXException, RemoteException
  {
    super.delete(accessModifier);
    // Lines are deleted together with the header, so none is left without its MR.
    getMboSet("MRLINE").deleteAll(2L);
  }

  protected StatusHandler getStatusHandler()
  {
    return new MRStatusHandler(this);
  }

  protected MboSetRemote getStatusHistory() throws MXException, RemoteException
  {
    return getMboSet("MRSTATUS");
  }

  public String getStatusListName()
  {
    return "MRSTATUS";
  }

  public String getProcess() throws MXException, RemoteException
  {
    return "MR";
  }

  public Hashtable getItemReferenceHashtable()
  {
    return itemReferences;
  }

  /**
   * Back to WAPPR, e.g. when the PR made from it is cancelled.
   */
  public void unApproveMR() throws MXException, RemoteException
  {
    // Goes through changeStatus, so the status handler and history apply as for any other change;
    // the memo is empty.
    changeStatus(getTranslator().toExternalDefaultValue("MRSTATUS", "WAPPR"),
        ((AppService) getMboServer()).getMXServer().getDate(), "", 2L);
  }

  public ECommHelperRemote getECommHelperRemote() throws RemoteException
  {
    return new ECommHelper();
  }

  /**
   * Copies the lines numbered (all when none are given) of another MR of this site to this one;
   * the copies take this MR's next line numbers.
   */
  public void copyMRLines(String mrnum, int[] lineNums) throws MXException, RemoteException
  {
    SqlFormat sqf = new SqlFormat(this, "mrnum=:1 and siteid=:siteid");
    sqf.setObject(1, "MRLINE", "mrnum", mrnum);
    // A separately named relationship keeps the source lines apart from this MR's own MRLINE set;
    // siteid is bound from this MR, so only lines of the same site are found.
    MboSetRemote from = getMboSet("$COPYMRLINES", "MRLINE", sqf.format());
    from.setOrderBy("mrlinenum");
    from.reset();
    MboSetRemote lines = getMboSet("MRLINE");
    MboRemote line = null;
    for (int i = 0; (line = from.getMbo(i)) != null; i++)
    {
      if (lineNums != null && lineNums.length > 0 && !contains(lineNums, line.getInt("mrlinenum")))
        continue;
      MRLine copy = (MRLine) line.copy(lines);
      copy.setValue("mrlinenum", copy.nextLineNum(), 11L);
    }
  }

  private static boolean contains(int[] nums, int num)
  {
    // Linear scan of the chosen line numbers.
    for (int i = 0; i < nums.length; i++)
      if (nums[i] == num)
        return true;
    return false;
  }

  /**
   * A copy of this MR (header and lines, new number, WAPPR) in the set given, kept as a
   * favourite to be ordered again.
   */
  public MboRemote createNewRecurringMR(MRSetRemote mrSet) throws MXException, RemoteException
  {
    // The header copy goes into the caller's set, and the recurring flag marks it.
    MboRemote newMR = copy(mrSet);
    newMR.setValue("recurring", true, 11L);
    MboSetRemote lines = getMboSet("MRLINE");
    MboSetRemote newLines = newMR.getMboSet("MRLINE");
    MboRemote line = null;
    for (int i = 0; (line = lines.getMbo(i)) != null; i++)
      line.copy(newLines);
    return newMR;
  }

  /**
   * The total of the lines' costs.
   */
  void updateTotalCost() throws MXException, RemoteException
  {
    MboSetRemote lines = getMboSet("MRLINE");
    double total = 0.0D;
    MboRemote line = null;
    for (int i = 0; (line = lines.getMbo(i)) != null; i++)
      if (!line.toBeDeleted())
        total += line.getDouble("linecost");
    setValue("totalcost", total, 11L);
  }
}
