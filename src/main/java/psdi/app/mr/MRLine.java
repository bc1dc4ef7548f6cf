/*
 * Requisition line that takes defaults from its owning MR on add, is checked in appValidate, and
 * rolls its cost up on save. reCalculateTotalCost sets linecost from qty and unitcost and then
 * asks the owning MR to recompute totalcost, so saving a line keeps the header total current. The
 * line's MR is its owner when there is one, else the first row of the MR relationship; the WAPPR
 * test on that MR gates header updates and doclink deletion. invReserveReference is held only in
 * memory by this object, set and read by callers.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * A line of an MR: an item (or a described non-catalog item or service) in a quantity, from a
 * storeroom or, as a direct request (DIRECTREQ), from a vendor. This is the class MRLine_Stub
 * stands for on RMI clients.
 */
public class MRLine extends Mbo implements MRLineRemote
{
  private MboRemote invReserveReference = null;

  public MRLine(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    // The line's unique id is generated before any other value is set.
    getMboValue("mrlineid").generateUniqueID();
    MboRemote mr = getOwner();
    // Without an owner only the fixed defaults below apply; with one, its number and any non-null
    // required date, work order and GL account are inherited.
    if (mr != null)
    {
      setValue("mrnum", mr.getString("mrnum"), 11L);
      if (!mr.isNull("requireddate"))
        setValue("requireddate", mr.getDate("requireddate"), 11L);
      if (!mr.isNull("wonum"))
        setValue("refwo", mr.getString("wonum"), 11L);
      if (!mr.isNull("gldebitacct"))
        setValue("gldebitacct", mr.getString("gldebitacct"), 11L);
    }
    // One above the highest line number found in memory or saved; see nextLineNum.
    setValue("mrlinenum", nextLineNum(), 11L);
    setValue("qty", 1.0D, 11L);
    setValue("unitcost", 0.0D, 11L);
    setValue("linecost", 0.0D, 11L);
    setValue("directreq", false, 11L);
    setValue("service", false, 11L);
    setValue("mktplcitem", false, 11L);
    setValue("conversion", 1.0D, 11L);
    // The currency defaults to the user's base currency from the CURRENCY service.
    CurrencyServiceRemote currency = (CurrencyServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("CURRENCY");
    setValue("currencycode", currency.getBaseCurrency1(getUserInfo()), 11L);
  }

  int nextLineNum() throws MXException, RemoteException
  {
    MboSetRemote lines = getThisMboSet();
    int max = 0;
    MboRemote line = null;
    for (int i = 0; (line = lines.getMbo(i)) != null; i++)
      if (line != this && line.getInt("mrlinenum") > max)
        max = line.getInt("mrlinenum");
    MboRemote mr = getOwner();
    if (mr != null)
    {
      // Only queried when there is an owner; otherwise only the in-memory rows count.
      MboSetRemote saved = getMboSet("$MAXMRLINE", "MRLINE", "mrnum=:mrnum and siteid=:siteid");
      if (saved.max("mrlinenum") > max)
        max = (int) saved.max("mrlinenum");
    }
    return max + 1;
  }

  public void appValidate() throws MXException, RemoteException
  {
    super.appValidate();
    // Checks run in this order, so a line missing both item and quantity reports the item error
    // first.
    isNullItemOrDescription();
    isNullQty();
    checkMRCostValidity();
    // A catalog line that is neither a direct request nor a service must name a storeroom;
    // description-only lines with no itemnum are exempt.
    if (!getBoolean("directreq") && !isNull("itemnum") && isNull("storeloc") && !getBoolean("service"))
      throw new MXApplicationException("mr", "storelocRequired");
  }

  public void save() throws MXException, RemoteException
  {
    // Line and header costs are recomputed before the row is saved, so when qty is set the saved
    // linecost equals qty * unitcost.
    reCalculateTotalCost();
    super.save();
  }

  private MboRemote getMR() throws MXException, RemoteException
  {
    MboRemote owner = getOwner();
    if (owner instanceof MRRemote)
      return owner;
    // When the owner is not an MR, the MR relationship supplies its first row, or null.
    return getMboSet("MR").getMbo(0);
  }

  private boolean isMRWaiting() throws MXException, RemoteException
  {
    MboRemote mr = getMR();
    // A line with no reachable MR counts as waiting, so it stays editable.
    return mr == null || ((MRRemote) mr).getInternalStatus().equals("WAPPR");
  }

  /**
   * Attachments of a line can be removed only while the MR is waiting for approval.
   */
  public void canDeleteDoclinks() throws MXException, RemoteException
  {
    if (!isMRWaiting())
      throw new MXApplicationException("mr", "cannotDeleteDoclinks");
  }

  public boolean canHeaderUpdateLine() throws MXException, RemoteException
  {
    // Header edits reach the line only while the MR waits and the line is not yet on a PR, that
    // is, prnum is null.
    return isMRWaiting() && isNull("prnum");
  }

  public void checkMRCostValidity() throws MXException, RemoteException
  {
    // Zero is allowed; only negative unit costs are rejected.
    if (getDouble("unitcost") < 0.0D)
      throw new MXApplicationException("mr", "invalidUnitCost");
  }

  public MboRemote getInvReserveReference() throws MXException, RemoteException
  {
    return invReserveReference;
  }

  public void setInvReserveReference(MboRemote invReserve) throws MXException, RemoteException
  {
    invReserveReference = invReserve;
  }

  public boolean isMarketplaceItem() throws MXException, RemoteException
  {
    return getBoolean("mktplcitem");
  }

  public boolean isNonStocked() throws MXException, RemoteException
  {
    return isCategory("NS");
  }

  public boolean isSpecialOrder() throws MXException, RemoteException
  {
    return isCategory("SP");
  }

  public boolean isStocked() throws MXException, RemoteException
  {
    return isCategory("STK");
  }

  private boolean isCategory(String category) throws MXException, RemoteException
  {
    // The category is mapped to its internal CATEGORY value before comparing, so a null category
    // is none of NS, SP or STK.
    return !isNull("category") && getTranslator().toInternalString("CATEGORY", getString("category")).equals(category);
  }

  /**
   * A line needs an item or at least a description.
   */
  public void isNullItemOrDescription() throws MXException, RemoteException
  {
    if (isNull("itemnum") && isNull("description"))
    {
      Object params[] = {getString("mrlinenum")};
      throw new MXApplicationException("mr", "itemOrDescRequired", params);
    }
  }

  /**
   * A line needs a quantity above 0 (a service line may give its cost instead).
   */
  public void isNullQty() throws MXException, RemoteException
  {
    // A service line with no quantity passes; a service line that has a quantity must still have
    // it above 0.
    if (getBoolean("service") && isNull("qty"))
      return;
    // Zero fails as well as negatives: qty 0 raises qtyRequired with this line's number.
    if (isNull("qty") || getDouble("qty") <= 0.0D)
    {
      Object params[] = {getString("mrlinenum")};
      throw new MXApplicationException("mr", "qtyRequired", params);
    }
  }

  /**
   * True when every line of the set is in the base currency.
   */
  public boolean isTotalCostInBaseCurrency(MboSetRemote lines) throws MXException, RemoteException
  {
    CurrencyServiceRemote currency = (CurrencyServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("CURRENCY");
    String base = currency.getBaseCurrency1(getUserInfo());
    MboRemote line = null;
    for (int i = 0; (line = lines.getMbo(i)) != null; i++)
      if (!line.isNull("currencycode") && !line.getString("currencycode").equals(base))
        return false;
    return true;
  }

  /**
   * Line cost = quantity * unit cost (a service line without quantity keeps its cost); the MR's
   * total follows.
   */
  public double reCalculateTotalCost() throws MXException, RemoteException
  {
    // With qty 3 and unitcost 2.5, linecost becomes 7.5; with qty null, linecost is left as
    // entered.
    if (!isNull("qty"))
      setValue("linecost", getDouble("qty") * getDouble("unitcost"), 11L);
    MboRemote mr = getOwner();
    // Only an owner of class MR is updated; with any other owner the header total is left alone.
    if (mr instanceof MR)
      ((MR) mr).updateTotalCost();
    return getDouble("linecost");
  }

  /**
   * The line is charged to its work order's account, else to the MR's.
   */
  public void updateGlAccount() throws MXException, RemoteException
  {
    // The work order wins only if it is found and has a GL account; otherwise the MR's account is
    // used, and if that is null too the line keeps its current value.
    if (!isNull("refwo"))
    {
      MboRemote wo = getMboSet("WORKORDER").getMbo(0);
      if (wo != null && !wo.isNull("glaccount"))
      {
        setValue("gldebitacct", wo.getString("glaccount"), 11L);
        return;
      }
    }
    MboRemote mr = getMR();
    if (mr != null && !mr.isNull("gldebitacct"))
      setValue("gldebitacct", mr.getString("gldebitacct"), 11L);
  }
}
