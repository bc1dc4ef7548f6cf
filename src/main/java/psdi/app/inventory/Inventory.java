/*
 * Holds one item's stock record at one storeroom and sends every quantity question to its balance
 * rows. Those rows are read through getInvBalancesSet, whose relationship name
 * triggerNewRelationship can switch. Lookups, adds, adjustments and reconciliation all go through
 * getInvBalanceRecord, which scans the rows in memory, so rows added earlier in the same
 * transaction are found. increaseAccumulativeReceiptQty builds a running receipt total that
 * updateInventoryAverageCost adds to the loaded balance, and save resets that total. Cost
 * adjustments write an INVTRANS row before the cost field changes, so the old cost is recorded.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.item.ItemRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Stock record of one item at one storeroom. The stock itself sits in the INVBALANCES rows (one a
 * bin and lot); this record keeps the costs (average, standard, last), the year-to-date issues,
 * the reorder levels and the default bin. CURBAL, LOTNUM, CURBALTOTAL, AVBLBALANCE, RESERVEDQTY
 * and EXPIREDQTY are not stored: their field classes compute them from the balances.
 */
public class Inventory extends Mbo implements InventoryRemote
{
  /** A new record creates its first balance row (default bin and lot, CURBAL) when saved. */
  private boolean autoCreateInvBalances = true;

  /** Name suffix of the balance set; a new suffix makes getInvBalanceRecord fetch afresh. */
  private String invBalRelation = "INVBALANCES";

  /**
   * The last error built by canDoAction or canTransferCurrentItem. It is kept after the throw so
   * getErrorMsg can return it, and no method here resets it.
   */
  private MXApplicationException errorMsg = null;

  /** Quantity received into this record by the receipts of the current save. */
  private double receivedThisSave = 0.0D;

  public Inventory(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void init() throws MXException
  {
    super.init();
    try
    {
      // Only rows already saved get these flags set; a new record keeps its keys, costs and issue
      // history as they are.
      if (!toBeAdded())
      {
        setFieldFlag(new String[] {"ITEMNUM", "LOCATION", "SITEID", "ORGID", "AVGCOST", "LASTCOST", "STDCOST",
            "ISSUEYTD", "ISSUE1YRAGO", "ISSUE2YRAGO", "ISSUE3YRAGO", "LASTISSUEDATE"}, 7L, true);
        setFieldFlag("CURBAL", 7L, true);
      }
    }
    catch (Exception e)
    {
      // Only framework exceptions are rethrown. Any other exception raised while setting flags is
      // dropped and init carries on.
      if (e instanceof MXException)
        throw (MXException) e;
    }
  }

  /**
   * Defaults of a new record; under an ITEM owner it takes the item number, under a LOCATIONS
   * owner the storeroom and its accounts.
   */
  public void add() throws MXException, RemoteException
  {
    // The default category is translated from the internal STK value to its external value, so
    // isStocked is true for a new record.
    setValue("category", getTranslator().toExternalDefaultValue("CATEGORY", "STK"), 11L);
    setValue("avgcost", 0.0D, 11L);
    setValue("lastcost", 0.0D, 11L);
    setValue("stdcost", 0.0D, 11L);
    setValue("issueytd", 0.0D, 11L);
    setValue("issue1yrago", 0.0D, 11L);
    setValue("issue2yrago", 0.0D, 11L);
    setValue("issue3yrago", 0.0D, 11L);
    setValue("minlevel", 0.0D, 11L);
    setValue("maxlevel", 0.0D, 11L);
    // Order quantity and conversion start at 1; every other cost and quantity set here starts at
    // 0.
    setValue("orderqty", 1.0D, 11L);
    setValue("deliverytime", 0.0D, 11L);
    setValue("conversion", 1.0D, 11L);
    setValue("reorder", true, 11L);
    // This CURBAL is the value save copies into the first balance row. calculateCurrentBalance
    // also returns it while the new record has no rows.
    setValue("curbal", 0.0D, 11L);
    MboRemote owner = getOwner();
    if (owner != null)
    {
      // An ITEM owner supplies only the item number. A LOCATIONS owner supplies the storeroom and
      // its control, shrinkage and cost-adjustment accounts. Any other owner adds nothing.
      if (owner instanceof ItemRemote)
        setValue("itemnum", owner.getString("itemnum"), 11L);
      else if (owner.getName().equals("LOCATIONS"))
      {
        setValue("location", owner.getString("location"), 11L);
        setValue("controlacc", owner.getString("controlacc"), 11L);
        setValue("shrinkageacc", owner.getString("shrinkageacc"), 11L);
        setValue("invcostadjacc", owner.getString("invcostadjacc"), 11L);
      }
    }
  }

  /**
   * A record with stock, reservations or unreconciled balances cannot be deleted.
   */
  public void canDelete() throws MXException, RemoteException
  {
    // A record not yet saved can always be deleted.
    if (toBeAdded())
      return;
    // Both arguments null give the total over all rows, so stock in any bin blocks the delete, and
    // a negative total blocks it too.
    if (getCurrentBalance(null, null) != 0.0D)
      throw new MXApplicationException("inventory", "noDeleteInvBal");
    if (!getMboSet("INVRESERVE").isEmpty())
      throw new MXApplicationException("inventory", "noDeleteInvReserve");
  }

  public void delete(long accessModifier) throws MXException, RemoteException
  {
    super.delete(accessModifier);
    // The balance rows under the current relationship name are deleted along with the record.
    getMboSet(invBalRelation).deleteAll(2L);
  }

  /**
   * A new record gets its first balance row here unless the caller creates them itself.
   */
  public void save() throws MXException, RemoteException
  {
    // Only a new record that is not also being deleted, and whose caller has not turned
    // auto-creation off, gets a first balance row.
    if (toBeAdded() && autoCreateInvBalances && !toBeDeleted())
    {
      MboSetRemote bals = getMboSet(invBalRelation);
      // If the caller already added balance rows, none is added here, so the record's CURBAL is
      // not put in twice.
      if (bals.isEmpty())
      {
        // The first row takes the default bin and lot, and its physical count equals the opening
        // balance. Example: CURBAL 25 at bin A1 gives a row with CURBAL 25 and PHYSCNT 25.
        MboRemote bal = bals.add(2L);
        bal.setValue("binnum", getString("binnum"), 11L);
        bal.setValue("lotnum", getString("lotnum"), 11L);
        bal.setValue("curbal", getDouble("curbal"), NOACCESSCHECK);
        bal.setValue("physcnt", getDouble("curbal"), 11L);
      }
    }
    // The receipt total belongs to one save. It is cleared before the save goes on, so the next
    // save starts from 0.
    receivedThisSave = 0.0D;
    super.save();
  }

  /**
   * This must be set before save. With false, the caller creates the balance rows of a new record.
   */
  public void setAutoCreateInvBalances(boolean flag) throws MXException, RemoteException
  {
    autoCreateInvBalances = flag;
  }

  /**
   * The next getInvBalanceRecord reads the balances under a new set name, so rows saved by an
   * earlier receipt of the same save are seen as they are in the database.
   */
  public void triggerNewRelationship(int i) throws MXException, RemoteException
  {
    // Example: i = 2 names the set $INVBALANCES2, which getInvBalancesSet then builds on the item,
    // storeroom and site clause.
    invBalRelation = "$INVBALANCES" + i;
  }

  MboSetRemote getInvBalancesSet() throws MXException, RemoteException
  {
    // Under the default name the record's own INVBALANCES relationship is used; any other name
    // builds a set with the same matching clause.
    if (invBalRelation.equals("INVBALANCES"))
      return getMboSet("INVBALANCES");
    return getMboSet(invBalRelation, "INVBALANCES", "itemnum=:itemnum and location=:location and siteid=:siteid");
  }

  /**
   * The balance row of a bin and lot, searched in memory so that rows added in this transaction
   * are found; an empty bin or lot matches a null one. Returns null when there is none.
   */
  public InvBalances getInvBalanceRecord(String binnum, String lotnum) throws MXException, RemoteException
  {
    // Null arguments are compared as empty strings, and the comparison is exact and
    // case-sensitive.
    String bin = binnum == null ? "" : binnum;
    String lot = lotnum == null ? "" : lotnum;
    MboSetRemote bals = getInvBalancesSet();
    MboRemote bal = null;
    // getMbo returns null past the last row, which ends the scan; the first matching row wins.
    for (int i = 0; (bal = bals.getMbo(i)) != null; i++)
    {
      // Rows marked for deletion are skipped, so updateCurrentBalance adds a new row for such a
      // bin instead of reusing the deleted one.
      if (bal.toBeDeleted())
        continue;
      if (bal.getString("binnum").equals(bin) && bal.getString("lotnum").equals(lot))
        return (InvBalances) bal;
    }
    return null;
  }

  public InvBalancesRemote addInvBalancesRecord(String binnum, String lotnum, double quantity)
      throws MXException, RemoteException
  {
    // The new row starts with its current balance and physical count both at the quantity given.
    // Example: a first receipt of 8 into a new bin gives CURBAL 8 and PHYSCNT 8.
    InvBalancesRemote bal = (InvBalancesRemote) getInvBalancesSet().add(2L);
    bal.setValue("binnum", binnum, 11L);
    bal.setValue("lotnum", lotnum, 11L);
    bal.setValue("curbal", quantity, NOACCESSCHECK);
    bal.setValue("physcnt", quantity, 11L);
    return bal;
  }

  /**
   * Both null: the total of all balances (the value on the record itself while it is new and has
   * no balances). Otherwise the balance of that bin and lot, 0 if there is none.
   */
  public double getCurrentBalance(String binnum, String lotnum) throws MXException, RemoteException
  {
    // Only both arguments null give the total. If just one is null, the lookup treats it as empty.
    if (binnum == null && lotnum == null)
      return calculateCurrentBalance();
    MboRemote bal = getInvBalanceRecord(binnum, lotnum);
    return bal == null ? 0.0D : bal.getDouble("curbal");
  }

  public double calculateCurrentBalance() throws MXException, RemoteException
  {
    MboSetRemote bals = getInvBalancesSet();
    // A new record with no rows yet answers with its own CURBAL, the value save will put in the
    // first row.
    if (toBeAdded() && bals.isEmpty())
      return getDouble("curbal");
    double total = 0.0D;
    MboRemote bal = null;
    for (int i = 0; (bal = bals.getMbo(i)) != null; i++)
    {
      // Example: rows of 5 and 7 plus a row of 3 marked for deletion total 12.
      if (!bal.toBeDeleted())
        total += bal.getDouble("curbal");
    }
    return total;
  }

  public MboRemote updateCurrentBalance(String binnum, String lotnum, double quantity)
      throws MXException, RemoteException
  {
    InvBalancesRemote bal = (InvBalancesRemote) getInvBalanceRecord(binnum, lotnum);
    // With no row for the bin and lot, the quantity becomes a new row's opening balance; otherwise
    // it goes to the existing row as a change. Example: +4 to a missing bin creates a row of 4.
    if (bal == null)
      bal = addInvBalancesRecord(binnum, lotnum, quantity);
    else
      bal.updateCurrentBalance(quantity);
    return bal;
  }

  public double getPhysicalCount(String binnum, String lotnum) throws MXException, RemoteException
  {
    // A bin and lot with no row count as 0.
    MboRemote bal = getInvBalanceRecord(binnum, lotnum);
    return bal == null ? 0.0D : bal.getDouble("physcnt");
  }

  /**
   * The lot of the default bin's balance, "" when there is none.
   */
  public String getDefaultLotNum() throws MXException, RemoteException
  {
    MboSetRemote bals = getInvBalancesSet();
    MboRemote bal = null;
    for (int i = 0; (bal = bals.getMbo(i)) != null; i++)
    {
      // The first row on the default bin gives the lot, whatever that lot is. This scan includes
      // rows marked for deletion.
      if (bal.getString("binnum").equals(getString("binnum")))
        return bal.getString("lotnum");
    }
    return "";
  }

  private InvBalancesRemote getExistingBalance(String binnum, String lotnum) throws MXException, RemoteException
  {
    // Adjustments and reconciliation need an existing row. A missing one raises noBalanceRecord
    // with the item and storeroom as parameters; no row is created.
    InvBalancesRemote bal = (InvBalancesRemote) getInvBalanceRecord(binnum, lotnum);
    if (bal == null)
    {
      Object params[] = {getString("itemnum"), getString("location")};
      throw new MXApplicationException("inventory", "noBalanceRecord", params);
    }
    return bal;
  }

  public MboRemote adjustCurrentBalance(String binnum, String lotnum, double newBalance) throws MXException, RemoteException
  {
    return getExistingBalance(binnum, lotnum).adjustCurrentBalance(newBalance);
  }

  public MboRemote adjustPhysicalCount(String binnum, String lotnum, double newCount, Date date) throws MXException, RemoteException
  {
    return getExistingBalance(binnum, lotnum).adjustPhysicalCount(newCount, date);
  }

  /**
   * As the 4-argument form; the last argument is the memo written on the adjustment.
   */
  public MboRemote adjustPhysicalCount(String binnum, String lotnum, double newCount, Date date, String memo) throws MXException, RemoteException
  {
    MboRemote trans = adjustPhysicalCount(binnum, lotnum, newCount, date);
    // A null or empty memo leaves the transaction's memo as it was.
    if (memo != null && !memo.equals(""))
      trans.setValue("memo", memo, NOACCESSCHECK);
    return trans;
  }

  public MboRemote reconcileBalances(String binnum, String lotnum) throws MXException, RemoteException
  {
    return getExistingBalance(binnum, lotnum).reconcileBalances();
  }

  public void reconcileBalances(String binnum, String lotnum, String memo) throws MXException, RemoteException
  {
    MboRemote trans = reconcileBalances(binnum, lotnum);
    if (memo != null && !memo.equals(""))
      trans.setValue("memo", memo, NOACCESSCHECK);
  }

  /**
   * Reconciles every balance of this record that is not reconciled.
   */
  public void reconcileBalances() throws MXException, RemoteException
  {
    MboSetRemote bals = getInvBalancesSet();
    InvBalancesRemote bal = null;
    for (int i = 0; (bal = (InvBalancesRemote) bals.getMbo(i)) != null; i++)
    {
      // Rows already reconciled are left alone, and each other row reconciles itself.
      if (!bal.getBoolean("reconciled"))
        bal.reconcileBalances();
    }
  }

  public void canReconcileBalances() throws MXException, RemoteException
  {
    MboSetRemote bals = getInvBalancesSet();
    MboRemote bal = null;
    for (int i = 0; (bal = bals.getMbo(i)) != null; i++)
    {
      // One unreconciled row is enough to allow reconciliation. With every row reconciled, or no
      // rows at all, invbalCannotReconcile is raised.
      if (!bal.getBoolean("reconciled"))
        return;
    }
    throw new MXApplicationException("inventory", "invbalCannotReconcile");
  }

  /**
   * The cost an issue is charged at: the column named by maxvar DEFISSUECOST (AVGCOST or STDCOST;
   * anything else is the average cost).
   */
  public double getDefaultIssueCost() throws MXException, RemoteException
  {
    // The setting is matched ignoring case, and LASTCOST also selects the last cost. A missing
    // setting falls to the average cost.
    String issueCost = getMboServer().getMaxVar().getString("DEFISSUECOST", getUserInfo());
    if (issueCost != null && issueCost.equalsIgnoreCase("STDCOST"))
      return getDouble("stdcost");
    if (issueCost != null && issueCost.equalsIgnoreCase("LASTCOST"))
      return getDouble("lastcost");
    return getDouble("avgcost");
  }

  /**
   * A rotating equipment is issued at its own inventory cost when it has one.
   */
  public double getDefaultIssueCost(EquipmentRemote equipment) throws MXException, RemoteException
  {
    // If the equipment's inventory cost is null, empty or 0, the storeroom's default issue cost is
    // used instead.
    if (equipment != null && !equipment.isNull("invcost") && equipment.getDouble("invcost") != 0.0D)
      return equipment.getDouble("invcost");
    return getDefaultIssueCost();
  }

  public double getDefaultAverageCost() throws MXException, RemoteException
  {
    return getDouble("avgcost");
  }

  public void updateInventoryAverageCost(double quantity, double loadedCost) throws MXException, RemoteException
  {
    // A cost already in base currency uses an exchange rate of 1.
    updateInventoryAverageCost(quantity, loadedCost, 1.0D);
  }

  /**
   * Averages a receipt into the cost. The stock on hand before it is the total as loaded plus
   * what earlier receipts of the same save added (increaseAccumulativeReceiptQty), so a balance
   * row made for this very receipt is not counted twice.
   */
  public void updateInventoryAverageCost(double quantity, double loadedCost, double exchangeRate)
      throws MXException, RemoteException
  {
    // Example: a loaded balance of 10, an earlier receipt of 5 in this save, and AVGCOST 4.00,
    // then 5 more received for 30.00 at rate 1, give (15 * 4.00 + 30.00) / 20 = 4.50.
    averageIn(loadedBalance() + receivedThisSave, quantity, loadedCost * exchangeRate);
  }

  /**
   * As the 3-argument form; the balance row the receipt goes to changes nothing in the average.
   */
  public void updateInventoryAverageCost(double quantity, double loadedCost, double exchangeRate, InvBalancesRemote invBalance)
      throws MXException, RemoteException
  {
    updateInventoryAverageCost(quantity, loadedCost, exchangeRate);
  }

  /** The total of the balances as read from the database (new rows count 0). */
  private double loadedBalance() throws MXException, RemoteException
  {
    MboSetRemote bals = getInvBalancesSet();
    double total = 0.0D;
    MboRemote bal = null;
    for (int i = 0; (bal = bals.getMbo(i)) != null; i++)
    {
      // The initial CURBAL of each row is used, not its value now, so changes made in memory
      // during this save are counted only through receivedThisSave.
      if (!bal.toBeAdded())
        total += bal.getMboInitialValue("curbal").asDouble();
    }
    return total;
  }

  /**
   * New average = (on hand * old average + received cost) / (on hand + received). Example: 10 at
   * 4.00 plus 10 received for 60.00 gives 120/20 = 6.00; a receipt of cost only (quantity 0, an
   * invoice variance) spreads its cost over the stock on hand. With nothing (or less than nothing)
   * on hand the receipt's own unit cost becomes the average.
   */
  private void averageIn(double onHand, double quantity, double cost) throws MXException, RemoteException
  {
    // A cost-only receipt with no stock on hand has nothing to spread over and no unit cost, so
    // the average is left unchanged.
    if (quantity == 0.0D && onHand <= 0.0D)
      return;
    double total = onHand + quantity;
    double newAvg;
    // Example: on hand -2 and a receipt of 10 for 50.00; on hand is not positive, so the average
    // becomes 50.00 / 10 = 5.00.
    if (onHand <= 0.0D || total <= 0.0D)
      newAvg = cost / quantity;
    else
      newAvg = (onHand * getDouble("avgcost") + cost) / total;
    // Example: 10 on hand at 1.00 and a cost-only credit of -20.00 give (10 - 20) / 10 = -1.00, so
    // the average is not stored.
    if (newAvg < 0.0D)
      return;
    setValue("avgcost", newAvg, NOACCESSCHECK);
  }

  public void updateInventoryLastCost(double lastCost) throws MXException, RemoteException
  {
    updateInventoryLastCost(lastCost, 1.0D);
  }

  public void updateInventoryLastCost(double lastCost, double exchangeRate) throws MXException, RemoteException
  {
    // The last cost is stored in base currency: 3.00 at rate 1.5 stores 4.50.
    setValue("lastcost", lastCost * exchangeRate, NOACCESSCHECK);
  }

  public void updateInventoryDeliveryTime(double deliveryTime) throws MXException, RemoteException
  {
    setValue("deliverytime", deliveryTime, NOACCESSCHECK);
  }

  /**
   * Issue quantities are negative, so the year-to-date issue total rises by -quantity.
   */
  public void updateInventoryIssueDetails(Date issueDate, double quantity) throws MXException, RemoteException
  {
    setValue("lastissuedate", issueDate, NOACCESSCHECK);
    // Example: ISSUEYTD 20 and an issue of quantity -5 give 25. A positive quantity, such as a
    // return, lowers the total.
    setValue("issueytd", getDouble("issueytd") - quantity, NOACCESSCHECK);
  }

  /**
   * Counts a receipt of the current save (see updateInventoryAverageCost) and keeps the shown (not
   * stored) CURBAL of the record in step.
   */
  public void increaseAccumulativeReceiptQty(double quantity) throws MXException, RemoteException
  {
    // For the same receipt this must run after updateInventoryAverageCost; otherwise that
    // receipt's quantity would already count as on hand when it is averaged in.
    receivedThisSave += quantity;
    setValue("curbal", getDouble("curbal") + quantity, 11L);
  }

  private MboRemote addCostAdjustment(String transType, double oldCost, double newCost) throws MXException, RemoteException
  {
    MboRemote trans = getMboSet("INVTRANS").add(2L);
    // The transaction type is translated from its internal value to its external value.
    trans.setValue("transtype", getTranslator().toExternalDefaultValue("ITTYPE", transType), NOACCESSCHECK);
    trans.setValue("binnum", getString("binnum"), NOACCESSCHECK);
    trans.setValue("oldcost", oldCost, NOACCESSCHECK);
    trans.setValue("newcost", newCost, NOACCESSCHECK);
    // The whole stock on hand is revalued. Example: 10 on hand with the cost going from 4.00 to
    // 5.00 gives LINECOST 10.00, charged to the control account against the cost-adjustment
    // account.
    double onHand = calculateCurrentBalance();
    trans.setValue("curbal", onHand, NOACCESSCHECK);
    trans.setValue("quantity", onHand, NOACCESSCHECK);
    trans.setValue("linecost", (newCost - oldCost) * onHand, NOACCESSCHECK);
    trans.setValue("gldebitacct", getString("controlacc"), NOACCESSCHECK);
    trans.setValue("glcreditacct", getString("invcostadjacc"), NOACCESSCHECK);
    return trans;
  }

  public MboRemote adjustAverageCost(double newCost) throws MXException, RemoteException
  {
    // A negative new cost is refused; 0 is allowed.
    if (newCost < 0.0D)
      throw new MXApplicationException("inventory", "negativeCost");
    // The transaction is built while AVGCOST still holds the old cost, so it must come before the
    // setValue below.
    MboRemote trans = addCostAdjustment("AVGCSTADJ", getDouble("avgcost"), newCost);
    setValue("avgcost", newCost, NOACCESSCHECK);
    return trans;
  }

  public MboRemote adjustStandardCost(double newCost) throws MXException, RemoteException
  {
    if (newCost < 0.0D)
      throw new MXApplicationException("inventory", "negativeCost");
    // As with the average cost, the old standard cost is captured before it is overwritten.
    MboRemote trans = addCostAdjustment("STDCSTADJ", getDouble("stdcost"), newCost);
    setValue("stdcost", newCost, NOACCESSCHECK);
    return trans;
  }

  public void changeStockCategory(String category) throws MXException, RemoteException
  {
    setValue("category", category, NOACCESSCHECK);
  }

  public void changeCapitalizedStatus(boolean capitalized) throws MXException, RemoteException
  {
    changeCapitalizedStatus(capitalized, null, null);
  }

  /**
   * A capitalized item carries no stock value: the costs go to 0 (through cost adjustments). The
   * accounts given replace the control and shrinkage accounts.
   */
  public void changeCapitalizedStatus(boolean capitalized, String controlAcc, String shrinkageAcc)
      throws MXException, RemoteException
  {
    // A cost already at 0 produces no adjustment transaction, and turning capitalization off
    // changes no cost.
    if (capitalized)
    {
      if (getDouble("avgcost") != 0.0D)
        adjustAverageCost(0.0D);
      if (getDouble("stdcost") != 0.0D)
        adjustStandardCost(0.0D);
    }
    // A null account leaves the current one in place, so the one-argument form changes only the
    // costs.
    if (controlAcc != null)
      setValue("controlacc", controlAcc, NOACCESSCHECK);
    if (shrinkageAcc != null)
      setValue("shrinkageacc", shrinkageAcc, NOACCESSCHECK);
  }

  /**
   * Year end: this year's issues become last year's and the year-to-date totals start at 0.
   */
  public void zeroYTDQuantities() throws MXException, RemoteException
  {
    // The order matters: each older total is filled before the one it copies from is overwritten.
    // Example: 3-year 5, 2-year 8, 1-year 12 and YTD 20 become 8, 12, 20 and 0.
    setValue("issue3yrago", getDouble("issue2yrago"), NOACCESSCHECK);
    setValue("issue2yrago", getDouble("issue1yrago"), NOACCESSCHECK);
    setValue("issue1yrago", getDouble("issueytd"), NOACCESSCHECK);
    setValue("issueytd", 0.0D, NOACCESSCHECK);
  }

  public boolean isStocked() throws MXException, RemoteException
  {
    return isCategory("STK");
  }

  public boolean isNonStocked() throws MXException, RemoteException
  {
    return isCategory("NS");
  }

  public boolean isSpecialOrder() throws MXException, RemoteException
  {
    return isCategory("SP");
  }

  private boolean isCategory(String category) throws MXException, RemoteException
  {
    if (isNull("category"))
      return false;
    // The category is compared by its internal value, ignoring case. An empty category matches
    // none of STK, NS or SP.
    return getTranslator().toInternalString("CATEGORY", getString("category")).equalsIgnoreCase(category);
  }

  /**
   * A new issue (MATUSETRANS) of this item from this storeroom, at the default bin.
   */
  public MboRemote createIssue() throws MXException, RemoteException
  {
    // The issue gets the item and storeroom from this record, and its type is translated from the
    // internal ISSUE value.
    MboRemote issue = getMboSet("MATUSETRANS").add();
    issue.setValue("issuetype", getTranslator().toExternalDefaultValue("ISSUETYP", "ISSUE"), NOACCESSCHECK);
    issue.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
    issue.setValue("storeloc", getString("location"), NOACCESSCHECK);
    // The bin is set only when this record has a default bin; otherwise it is left for entry.
    if (!isNull("binnum"))
      issue.setValue("binnum", getString("binnum"), NOACCESSCHECK);
    return issue;
  }

  /**
   * Actions of the inventory application work on a saved record only.
   */
  public void canDoAction() throws MXException, RemoteException
  {
    if (toBeAdded())
    {
      // The error is stored as well as thrown, so getErrorMsg can return it afterwards.
      errorMsg = new MXApplicationException("inventory", "saveInventoryFirst");
      throw errorMsg;
    }
  }

  /**
   * A rotating item moves with its equipment record, not through a transfer of the item.
   */
  public void canTransferCurrentItem() throws MXException, RemoteException
  {
    MboRemote item = getMboSet("ITEM").getMbo(0);
    // A record with no ITEM row passes, as does any item that is not rotating.
    if (item != null && ((ItemRemote) item).isRotating())
    {
      errorMsg = new MXApplicationException("inventory", "cannotTransferRotating");
      throw errorMsg;
    }
  }

  public MXApplicationException getErrorMsg() throws RemoteException
  {
    return errorMsg;
  }

  /**
   * Receipts and transfers of this item into or out of this storeroom at this site.
   */
  public MboSetRemote siteReceiptsAndTransfers() throws MXException, RemoteException
  {
    // Both directions match, so transfers into and out of this storeroom appear along with
    // receipts.
    SqlFormat sqf = new SqlFormat(this, "itemnum=:itemnum and siteid=:siteid and (tostoreloc=:location or fromstoreloc=:location)");
    MboSetRemote set = getMboSet("$SITERECTRANS", "MATRECTRANS", sqf.format());
    // Newest transactions come first.
    set.setOrderBy("transdate desc");
    return set;
  }
}
