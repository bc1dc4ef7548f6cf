/*
 * Handles one material-use row from creation to save. add fills defaults and copies fields from
 * whatever owns the row. appValidate checks type, stock record, rotating equipment, cost and
 * accounts. save records the balance before the row, moves the shared balance's runningcurbal and
 * queues the change in MatUseTransSet. Rows of one set share INVENTORY, INVBALANCES and WORKORDER
 * rows through getSharedMboSet, so several issues from one bin are checked against a balance
 * already reduced by the earlier ones. Returns are built from a saved issue by returnIssue, which
 * copies the issue and caps the quantity at what is still out.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.equipment.EquipmentRemote;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.item.ItemRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * An issue of an item from a storeroom (to a work order, location or equipment) or the return of
 * one. Issues are stored with a negative quantity, returns with a positive one. On save the row
 * records the bin balance before it (CURBAL), charges the work order and queues its quantity in
 * the set; after commit MatUseTransListener makes the set post the queued quantities to
 * INVBALANCES.CURBAL and INVENTORY.ISSUEYTD (MatUseTransSet.transCommitted). Rows made from a
 * direct-issue receipt (owner MATRECTRANS) never touch the stock.
 */
public class MatUseTrans extends Mbo implements MatUseTransRemote
{
  /** Set while the row is picked for a return; FldMatUseTransIssueType then offers RETURN only. */
  public boolean selectItemForReturn = false;

  private boolean uncommitted = false;
  private boolean issueTypeChange = false;
  /**
   * The issue being returned when this row was made by returnIssue; save adds the returned
   * quantity to this object instead of reading the issue again by issueid.
   */
  private MboRemote issueForThisReturn = null;
  /**
   * Quantity still out on the issue when this return was made; while it is 0, setQtyForReturn
   * applies no cap.
   */
  private double totalQtyForThisReturn = 0.0D;
  /**
   * Quantity of this return as last accepted by setQtyForReturn.
   */
  private double qtyForReturn = 0.0D;
  /**
   * This flag and the next default to false and are passed negated to the equipment move of an
   * issue, so that move gets true for both arguments unless a caller sets them.
   */
  private boolean ignoreLocationEquipmentMismatch = false;
  private boolean ignoreLocationOccupied = false;
  /**
   * Passed to both equipment moves, issue and return; true unless a caller clears it.
   */
  private boolean updateWorkOrdersOnMoveEquipment = true;

  public MatUseTrans(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void init() throws MXException
  {
    super.init();
    try
    {
      // Rows already saved load read-only, so only new rows can be edited, in line with canDelete.
      if (!toBeAdded())
        setFlag(READONLY, true);
    }
    catch (Exception e)
    {
      // Only an MXException is passed on; any other exception is dropped and the row is left
      // without the read-only flag.
      if (e instanceof MXException)
        throw (MXException) e;
    }
  }

  /**
   * Defaults (an issue of 1 at today's date in the base currency), then what the owner gives:
   * item and storeroom under INVENTORY, the work order's location, equipment and account under
   * WORKORDER, the storeroom under LOCATIONS, and the received line under MATRECTRANS.
   */
  public void add() throws MXException, RemoteException
  {
    // The server's date, not the client clock, stamps transdate, actualdate and the financial
    // period.
    Date now = ((AppService) getMboServer()).getMXServer().getDate();
    // Each new row gets its own matusetransid, which a later return stores in its issueid.
    getMboValue("matusetransid").generateUniqueID();
    setValue("issuetype", getTranslator().toExternalDefaultValue("ISSUETYP", "ISSUE"), 11L);
    // Quantity and positivequantity are set as a pair: the default issue of 1 is stored as -1 with
    // a positive 1.
    setValue("quantity", -1.0D, 11L);
    setValue("positivequantity", 1.0D, 11L);
    setValue("qtyrequested", 0.0D, 11L);
    setValue("qtyreturned", 0.0D, 11L);
    setValue("curbal", 0.0D, 11L);
    setValue("physcnt", 0.0D, 11L);
    setValue("conversion", 1.0D, 11L);
    setValue("exchangerate", 1.0D, 11L);
    setValue("linecost", 0.0D, 11L);
    setValue("currencylinecost", 0.0D, 11L);
    setValue("outside", false, 11L);
    setValue("rollup", false, 11L);
    setValue("sparepartadded", false, 11L);
    setValue("transdate", now, 11L);
    setValue("actualdate", now, 11L);
    setValue("enterby", getUserInfo().getUserName(), 11L);
    CurrencyServiceRemote currency = (CurrencyServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("CURRENCY");
    setValue("currencycode", currency.getBaseCurrency1(getUserInfo()), 11L);
    FinancialServiceRemote financial = (FinancialServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("FINANCIAL");
    setValue("financialperiod", financial.getActiveFinancialPeriod(getUserInfo(), now), 11L);
    MboRemote owner = getOwner();
    // With no owner only the defaults are set; the service's createIssue then sets item and
    // storeroom itself.
    if (owner == null)
      return;
    String ownerName = owner.getName();
    if (ownerName.equals("INVENTORY"))
    {
      setValue("itemnum", owner.getString("itemnum"), 11L);
      setValue("storeloc", owner.getString("location"), 11L);
      // A null bin is not copied, so the row's bin stays null and later matches balance rows whose
      // bin is null.
      if (!owner.isNull("binnum"))
        setValue("binnum", owner.getString("binnum"), 11L);
    }
    else if (ownerName.equals("LOCATIONS"))
    {
      setValue("storeloc", owner.getString("location"), 11L);
    }
    else if (owner instanceof WORemote)
    {
      setValue("refwo", owner.getString("wonum"), 11L);
      setValue("wonum", owner.getString("wonum"), 11L);
      setValue("location", owner.getString("location"), 11L);
      setValue("eqnum", owner.getString("eqnum"), 11L);
      setValue("gldebitacct", owner.getString("glaccount"), 11L);
    }
    else if (ownerName.equals("MATRECTRANS"))
    {
      // A direct issue: the received line itself is what is issued.
      setValue("matrectransid", owner.getString("matrectransid"), 11L);
      setValue("itemnum", owner.getString("itemnum"), 11L);
      // Example: a receipt of 4, or of -4, gives quantity -4 and positivequantity 4, so the row is
      // always an issue whatever the receipt's sign.
      setValue("quantity", -1.0D * Math.abs(owner.getDouble("quantity")), 11L);
      setValue("positivequantity", Math.abs(owner.getDouble("quantity")), 11L);
      setValue("unitcost", owner.getDouble("unitcost"), 11L);
      setValue("actualcost", owner.getDouble("actualcost"), 11L);
      // linecost takes the receipt's loadedcost, not its linecost.
      setValue("linecost", owner.getDouble("loadedcost"), 11L);
      setValue("currencyunitcost", owner.getDouble("currencyunitcost"), 11L);
      setValue("currencylinecost", owner.getDouble("currencylinecost"), 11L);
      setValue("refwo", owner.getString("wonum"), 11L);
      setValue("eqnum", owner.getString("eqnum"), 11L);
      setValue("location", owner.getString("location"), 11L);
      setValue("gldebitacct", owner.getString("gldebitacct"), 11L);
      setValue("glcreditacct", owner.getString("glcreditacct"), 11L);
      setValue("ponum", owner.getString("ponum"), 11L);
      setValue("polinenum", owner.getString("polinenum"), 11L);
      setValue("mrnum", owner.getString("mrnum"), 11L);
      setValue("mrlinenum", owner.getString("mrlinenum"), 11L);
      setValue("description", owner.getString("description"), 11L);
      setValue("outside", owner.getBoolean("outside"), 11L);
      setValue("actualdate", owner.getDate("actualdate"), 11L);
    }
  }

  /**
   * Issue and return transactions are never deleted once saved.
   */
  public void canDelete() throws MXException, RemoteException
  {
    if (!toBeAdded())
      throw new MXApplicationException("inventory", "matusetransCannotDelete");
  }

  public boolean isIssue() throws MXException, RemoteException
  {
    return isType("ISSUE");
  }

  public boolean isReturn() throws MXException, RemoteException
  {
    return isType("RETURN");
  }

  private boolean isType(String type) throws MXException, RemoteException
  {
    // A null issue type is neither issue nor return, so appValidate rejects the row.
    if (isNull("issuetype"))
      return false;
    // The stored external value is mapped to its internal ISSUETYP value before comparing, so any
    // synonym of ISSUE or RETURN counts too; the match ignores case.
    return getTranslator().toInternalString("ISSUETYP", getString("issuetype")).equalsIgnoreCase(type);
  }

  /** A direct-issue row of a receipt: it does not move stock. */
  boolean isFromReceipt() throws MXException, RemoteException
  {
    return !isNull("matrectransid");
  }

  public void setUncommitted(boolean flag)
  {
    uncommitted = flag;
  }

  public void setIssueTypeChange(boolean flag)
  {
    issueTypeChange = flag;
  }

  /**
   * The INVENTORY row of the item at the storeroom, shared with the other rows of this set.
   */
  public MboRemote getSharedInventory() throws MXException, RemoteException
  {
    // Without item or storeroom there is nothing to look up, and appValidate and save skip stock
    // work for such rows.
    if (isNull("itemnum") || isNull("storeloc"))
      return null;
    SqlFormat sqf = new SqlFormat(this, "itemnum=:itemnum and location=:storeloc and siteid=:siteid");
    // getSharedMboSet gives one set per where clause across the whole set, so rows with the same
    // item, storeroom and site read and change the same INVENTORY row.
    return ((MboSet) getThisMboSet()).getSharedMboSet("INVENTORY", sqf.format()).getMbo(0);
  }

  /**
   * The balance row of the item at the storeroom, bin and lot, shared with the other rows of this
   * set so that their quantities run on one balance.
   */
  public MboRemote getSharedInvBalance() throws MXException, RemoteException
  {
    if (isNull("itemnum") || isNull("storeloc"))
      return null;
    return getInvBalancesRecord(this);
  }

  /**
   * The balance row of the issue's item, storeroom, bin and lot (null bin or lot matches null).
   */
  public MboRemote getInvBalancesRecord(MboRemote issue) throws MXException, RemoteException
  {
    StringBuffer where = new StringBuffer("itemnum=:1 and location=:2 and siteid=:3");
    where.append(issue.isNull("binnum") ? " and binnum is null" : " and binnum=:4");
    where.append(issue.isNull("lotnum") ? " and lotnum is null" : " and lotnum=:5");
    SqlFormat sqf = new SqlFormat(this, where.toString());
    sqf.setObject(1, "INVBALANCES", "itemnum", issue.getString("itemnum"));
    sqf.setObject(2, "INVBALANCES", "location", issue.getString("storeloc"));
    sqf.setObject(3, "INVBALANCES", "siteid", issue.getString("siteid"));
    // Placeholders 4 and 5 are bound only when the clause above contains them.
    if (!issue.isNull("binnum"))
      sqf.setObject(4, "INVBALANCES", "binnum", issue.getString("binnum"));
    if (!issue.isNull("lotnum"))
      sqf.setObject(5, "INVBALANCES", "lotnum", issue.getString("lotnum"));
    // The set belongs to this row, not to the issue passed in, so every row asking with the same
    // values gets one shared balance row.
    return ((MboSet) getThisMboSet()).getSharedMboSet("INVBALANCES", sqf.format()).getMbo(0);
  }

  /**
   * Rules checked before save: a known issue type, a stocked item for a storeroom issue, a
   * rotating item with its equipment, and for an issue enough stock in the bin.
   */
  public void appValidate() throws MXException, RemoteException
  {
    super.appValidate();
    if (!isIssue() && !isReturn())
      throw new MXApplicationException("inventory", "invalidIssueType");
    // Direct-issue rows and rows without item or storeroom need no stock checks; only the type
    // check applies to them.
    if (isFromReceipt() || isNull("itemnum") || isNull("storeloc"))
      return;
    Inventory inv = (Inventory) getSharedInventory();
    if (inv == null)
    {
      Object params[] = {getString("itemnum"), getString("storeloc")};
      throw new MXApplicationException("inventory", "invbalNotInInventory", params);
    }
    // The first row of the ITEM relationship is the item master; a rotating item must name the
    // equipment being moved.
    ItemRemote item = (ItemRemote) getMboSet("ITEM").getMbo(0);
    if (item != null && item.isRotating() && isNull("roteqnum"))
      throw new MXApplicationException("inventory", "matusetransNullRoteqnum");
    // An empty unit cost defaults from the inventory record, using the rotating equipment when
    // there is one.
    if (isNull("unitcost"))
    {
      EquipmentRemote rotEq = isNull("roteqnum") ? null : (EquipmentRemote) getMboSet("ROTATINGEQUIPMENT").getMbo(0);
      setValue("unitcost", inv.getDefaultIssueCost(rotEq), NOACCESSCHECK);
    }
    // Accounts are filled only when a side is empty, and updateGlAccounts keeps an entered charge
    // side.
    if (isNull("glcreditacct") || isNull("gldebitacct"))
      updateGlAccounts();
    // Returns add stock, so only new issues are checked against the balance.
    if (isIssue() && toBeAdded())
      checkBalance(inv);
  }

  /**
   * The bin must hold the quantity of a new issue still left after the rows of this set saved
   * before this one (an issue saved again, for its quantity returned, is not checked).
   */
  private void checkBalance(Inventory inv) throws MXException, RemoteException
  {
    MboRemote bal = getSharedInvBalance();
    // With no balance row the bin counts as empty, so any issue fails the curbal check. Example:
    // if runningcurbal is 6 after an earlier issue of 4 from 10, an issue of 7 is refused.
    double curbal = bal == null ? 0.0D : bal.getDouble("runningcurbal");
    InventoryService invService = (InventoryService) ((AppService) getMboServer()).getMXServer().lookup("INVENTORY");
    // The quantity is passed positive because issues are stored negative.
    invService.canGoNegative(getUserInfo(), Math.abs(getDouble("quantity")), curbal, inv.getDouble("avblbalance"));
  }

  /**
   * The storeroom's control account is credited by an issue and debited by a return; the other
   * side is the work order's or location's account unless one is entered.
   */
  public void updateGlAccounts() throws MXException, RemoteException
  {
    MboRemote inv = getSharedInventory();
    // An empty string stands for no account, so no side is ever overwritten with a blank.
    String control = inv == null ? "" : inv.getString("controlacc");
    String charge = "";
    // The charge side comes from the work order first, else the equipment, else the location.
    MboRemote wo = isNull("refwo") ? null : getMboSet("WORKORDER").getMbo(0);
    if (wo != null)
      charge = wo.getString("glaccount");
    else if (!isNull("eqnum") && getMboSet("EQUIPMENT").getMbo(0) != null)
      charge = getMboSet("EQUIPMENT").getMbo(0).getString("glaccount");
    else if (!isNull("location") && getMboSet("LOCATION").getMbo(0) != null)
      charge = getMboSet("LOCATION").getMbo(0).getString("glaccount");
    // For an issue the control account always replaces the credit side, while the debit side is
    // filled only when empty.
    if (isIssue())
    {
      if (!control.equals(""))
        setValue("glcreditacct", control, 11L);
      if (isNull("gldebitacct") && !charge.equals(""))
        setValue("gldebitacct", charge, 11L);
    }
    else if (isReturn())
    {
      // A return mirrors this: the control account goes on the debit side and the charge account
      // on an empty credit side.
      if (!control.equals(""))
        setValue("gldebitacct", control, 11L);
      if (isNull("glcreditacct") && !charge.equals(""))
        setValue("glcreditacct", charge, 11L);
    }
  }

  /**
   * Posts the row: bin balance before it, the quantity queued for the balance and the
   * year-to-date issues, the work order's material cost, the issue's returned quantity, and the
   * rotating equipment's move.
   */
  public void save() throws MXException, RemoteException
  {
    // Posting runs once, when a new row is first saved; saving an existing row, such as an issue
    // whose qtyreturned changed, goes straight to super.save.
    if (toBeAdded() && !toBeDeleted())
    {
      uncommitted = true;
      double qty = getDouble("quantity");
      if (!isFromReceipt() && !isNull("itemnum") && !isNull("storeloc"))
      {
        MboRemote bal = getSharedInvBalance();
        if (bal != null)
        {
          // Example: running 10 and an issue of -3 make the row record curbal 10, runningcurbal
          // becomes 7, and the next row of the set sees 7.
          double running = bal.getDouble("runningcurbal");
          if (isIssue())
          {
            InventoryService invService = (InventoryService) ((AppService) getMboServer()).getMXServer().lookup("INVENTORY");
            // Passing Double.MAX_VALUE as the available balance makes this a check of the bin
            // balance only; the available balance was checked in appValidate.
            invService.canGoNegative(getUserInfo(), Math.abs(qty), running, Double.MAX_VALUE);
          }
          setValue("curbal", running, 11L);
          setValue("physcnt", bal.getDouble("physcnt"), 11L);
          // runningcurbal moves now so later rows in the same save see this row's change.
          bal.setValue("runningcurbal", running + qty, 11L);
          MatUseTransSet set = (MatUseTransSet) getThisMboSet();
          set.addDeltaCurbal(bal, qty, this);
          set.addDeltaIssueYTD(bal, qty, this);
          // A new physical count entered on the row is applied to the balance, dated by
          // newphyscntdate or else by the row's actual date.
          if (!isNull("newphyscnt"))
          {
            Date countDate = isNull("newphyscntdate") ? getDate("actualdate") : getDate("newphyscntdate");
            ((InvBalancesRemote) bal).adjustPhysicalCount(getDouble("newphyscnt"), countDate);
          }
        }
        else if (isReturn())
        {
          // A return into a bin or lot that holds nothing yet creates its balance row.
          Inventory inv = (Inventory) getSharedInventory();
          // The return's positive quantity becomes the new row's starting balance and its
          // runningcurbal, so later rows of the set build on it.
          InvBalancesRemote newBal = inv.addInvBalancesRecord(getString("binnum"), getString("lotnum"), qty);
          newBal.setFromReturn(true);
          newBal.setValue("runningcurbal", qty, 11L);
        }
      }
      // Direct-issue rows add nothing to the work order's material cost here.
      if (!isNull("refwo") && !isFromReceipt())
      {
        SqlFormat sqf = new SqlFormat(this, "wonum=:refwo and siteid=:siteid");
        // Reading the work order through the shared set lets several rows on one work order add to
        // the same row's cost.
        WORemote wo = (WORemote) ((MboSet) getThisMboSet()).getSharedMboSet("WORKORDER", sqf.format()).getMbo(0);
        if (wo != null)
          wo.incrActMatCost(getDouble("linecost"), getBoolean("outside"));
      }
      // Only issues count toward a reservation, and the issued amount is added as a positive
      // number.
      if (!isNull("requestnum") && isIssue())
      {
        InvReserve reservation = (InvReserve) getMboSet("$RESERVATION", "INVRESERVE", "requestnum=:requestnum").getMbo(0);
        if (reservation != null)
          reservation.incrActualQty(Math.abs(qty));
      }
      if (isReturn() && !isNull("issueid"))
      {
        // The issue held from returnIssue is used when present, so the change goes to that
        // in-memory row; otherwise it is read by issueid.
        MboRemote issue = issueForThisReturn;
        if (issue == null)
          issue = getMboSet("$ISSUEOFRETURN", "MATUSETRANS", "matusetransid=:issueid").getMbo(0);
        // A return's quantity is positive, so qtyreturned grows: an issue of 5 with 2 returned
        // before and a return of 3 reaches 5.
        if (issue != null)
          issue.setValue("qtyreturned", issue.getDouble("qtyreturned") + qty, 11L);
      }
      // Equipment moves after the stock posting and before the row itself is saved.
      moveRotatingEquipment();
    }
    // Runs on every save, for new rows and saved ones alike.
    super.save();
  }

  /**
   * An issued rotating equipment goes to the issue's location (under its equipment); a returned
   * one back to the storeroom and bin.
   */
  private void moveRotatingEquipment() throws MXException, RemoteException
  {
    // Direct-issue rows and rows without rotating equipment move nothing.
    if (isNull("roteqnum") || isFromReceipt())
      return;
    EquipmentRemote rotEq = (EquipmentRemote) getMboSet("ROTATINGEQUIPMENT").getMbo(0);
    if (rotEq == null)
      return;
    Date date = getDate("actualdate");
    if (isIssue())
      rotEq.moveEqWithinNonInventory(getString("location"), getString("memo"), date, getUserInfo().getUserName(), getString("eqnum"),
          getString("refwo"), !ignoreLocationEquipmentMismatch, !ignoreLocationOccupied, updateWorkOrdersOnMoveEquipment);
    else
      rotEq.returnEquipmentForEq(getString("storeloc"), getString("memo"), date, getUserInfo().getUserName(), getString("binnum"),
          getString("matusetransid"), getString("glcreditacct"), getString("gldebitacct"), updateWorkOrdersOnMoveEquipment);
  }

  /**
   * An issue can be returned while part of it is not returned yet.
   */
  public boolean canBeReturned() throws MXException, RemoteException
  {
    // A new issue is not saved yet and cannot be returned.
    if (!isIssue() || toBeAdded())
      return false;
    // Example: quantity -5 with qtyreturned 2 leaves 3 open, so true; with 5 returned it is false.
    return Math.abs(getDouble("quantity")) - getDouble("qtyreturned") > 0.0D;
  }

  public MboRemote returnIssue() throws MXException, RemoteException
  {
    return returnIssue(getThisMboSet());
  }

  /**
   * A return of the quantity given into the storeroom and lot given; more than is still out is
   * refused and leaves no return in the set.
   */
  public MboRemote returnIssue(String whichLocation, String lotnum, double whatQuantity) throws MXException, RemoteException
  {
    MboRemote ret = returnIssue(getThisMboSet());
    // A null or empty storeroom or lot keeps the value copied from the issue.
    if (whichLocation != null && !whichLocation.equals(""))
      ret.setValue("storeloc", whichLocation, NOACCESSCHECK);
    if (lotnum != null && !lotnum.equals(""))
      ret.setValue("lotnum", lotnum, NOACCESSCHECK);
    try
    {
      // Setting positivequantity runs its field checks; if they refuse, the half-built return is
      // removed before the exception is passed on.
      ret.setValue("positivequantity", whatQuantity, NOACCESSCHECK);
    }
    catch (MXException e)
    {
      getThisMboSet().deleteAndRemove(ret);
      throw e;
    }
    return ret;
  }

  /**
   * Adds to the set given a return of this issue: same item, storeroom, bin, lot, cost, work
   * order and equipment, for the quantity not yet returned.
   */
  public MboRemote returnIssue(MboSetRemote whichSet) throws MXException, RemoteException
  {
    if (!canBeReturned())
      throw new MXApplicationException("inventory", "cannotReturnIssue");
    // open is what the issue still has out: quantity -8 with 3 returned gives 5.
    double open = Math.abs(getDouble("quantity")) - getDouble("qtyreturned");
    // addAtEnd places the return after the rows already in the set.
    MatUseTrans ret = (MatUseTrans) ((MboSetRemote) local(whichSet)).addAtEnd();
    // Linking the issue lets save update its qtyreturned without a lookup.
    ret.setIssueForThisReturn(this);
    ret.setValue("issuetype", getTranslator().toExternalDefaultValue("ISSUETYP", "RETURN"), 11L);
    ret.setValue("issueid", getString("matusetransid"), 11L);
    ret.setValue("itemnum", getString("itemnum"), 11L);
    ret.setValue("storeloc", getString("storeloc"), 11L);
    ret.setValue("binnum", getString("binnum"), 11L);
    ret.setValue("lotnum", getString("lotnum"), 11L);
    ret.setValue("refwo", getString("refwo"), 11L);
    ret.setValue("wonum", getString("refwo"), 11L);
    ret.setValue("location", getString("location"), 11L);
    ret.setValue("eqnum", getString("eqnum"), 11L);
    ret.setValue("roteqnum", getString("roteqnum"), 11L);
    ret.setValue("description", getString("description"), 11L);
    // The accounts are swapped: the issue's credit account becomes the return's debit account and
    // the other way round.
    ret.setValue("gldebitacct", getString("glcreditacct"), 11L);
    ret.setValue("glcreditacct", getString("gldebitacct"), 11L);
    ret.setValue("unitcost", getDouble("unitcost"), 11L);
    ret.setValue("actualcost", getDouble("actualcost"), 11L);
    // setQtyForReturn runs while totalQtyForThisReturn is still 0, so it accepts open; the total
    // set next then caps later changes.
    ret.setQtyForReturn(open);
    ret.setTotalQtyForThisReturn(open);
    // The quantity is stored positive, as returns are.
    ret.setValue("quantity", open, NOACCESSCHECK);
    ret.setValue("positivequantity", open, 11L);
    // linecost is negative for a return: 3 at a unit cost of 2.5 gives -7.5.
    ret.setValue("linecost", -1.0D * open * getDouble("unitcost"), 11L);
    ret.setFieldFlag("unitcost", 7L, true);
    return ret;
  }

  public void setIssueForThisReturn(MboRemote whichIssue) throws MXException, RemoteException
  {
    issueForThisReturn = whichIssue;
  }

  public void setTotalQtyForThisReturn(double whatQuantity) throws MXException, RemoteException
  {
    totalQtyForThisReturn = whatQuantity;
  }

  public double getQtyForReturn() throws MXException, RemoteException
  {
    return qtyForReturn;
  }

  public void setQtyForReturn(double newQuantity) throws MXException, RemoteException
  {
    // A cap of 0 means none is set yet. Example: with a total of 3, a new quantity of 4 is refused
    // and 3 is accepted.
    if (totalQtyForThisReturn > 0.0D && newQuantity > totalQtyForThisReturn)
      throw new MXApplicationException("inventory", "returnMoreThanIssued");
    qtyForReturn = newQuantity;
  }

  public void setRotatingEqnum(String eqnum) throws MXException, RemoteException
  {
    setValue("roteqnum", eqnum, NOACCESSCHECK);
  }

  public void setMeterReadings(double newPrimaryVal, double newSecondaryVal) throws MXException, RemoteException
  {
    setValue("meterreading", newPrimaryVal, NOACCESSCHECK);
    setValue("meterreading2", newSecondaryVal, NOACCESSCHECK);
  }

  public void setIgnoreLocationEquipmentMismatch(boolean flag) throws RemoteException
  {
    ignoreLocationEquipmentMismatch = flag;
  }

  public void setIgnoreLocationOccupied(boolean flag) throws RemoteException
  {
    ignoreLocationOccupied = flag;
  }

  public void setUpdateWorkOrdersOnMoveEquipment(boolean flag) throws RemoteException
  {
    updateWorkOrdersOnMoveEquipment = flag;
  }
}
