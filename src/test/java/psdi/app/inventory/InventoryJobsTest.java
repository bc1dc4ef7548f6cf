/*
 * Runs inventory work end to end against a live server and its database, starting from rows that
 * seed writes directly with SQL. The rows are storeroom IVSTORE at site BEDFORD and fifteen items,
 * each stocked in bin A1 at a cost of 4.00. Tests work through business objects fetched by
 * inventory() or TestServer and then read the committed outcome back with num(), so each assertion
 * sees what a save wrote rather than what an object holds in memory. Error cases are checked
 * through key(), which compares an exception's group/key text. Several items are shared by more
 * than one test, and approvedPO and some tests change IVSTORE or item rows for every later use.
 */
package psdi.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Inventory jobs through the server's start: stock in a storeroom, adjusted,
 * issued, reserved and reordered, each with the mistake its code checks for.
 */
public class InventoryJobsTest
{
  /**
   * The server's test user. seed sets it, and every later sql and num call uses its connection
   * key, as do the service calls that take a UserInfo.
   */
  private static UserInfo ui;

  /**
   * Runs once before any test. All seeded rows are committed immediately, so the business objects
   * see them through their own connections.
   */
  @BeforeClass
  public static void seed() throws Exception
  {
    // Has to come before the first sql call, because sql gets its connection through ui.
    ui = TestServer.getUserInfo();
    // The storeroom carries control, shrinkage, cost-adjustment and GL accounts, so its inventory
    // and transactions have accounts to default to.
    sql("insert into locations(location, description, type, siteid, orgid, controlacc, shrinkageacc, invcostadjacc, glaccount) "
        + "values ('IVSTORE', 'Central stores', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000', '6100', '6200', '6300')");
    // Items are named by the test that mainly uses them. Later tests add more rows of their own,
    // such as IVTRF2, IVPUMP and the storerooms IVSTORE2 and IVRSV.
    for (String item : new String[] {"IVADJ1", "IVISS1", "IVRES1", "IVROP1", "IVAVG1", "IVTRF1", "IVWHU1", "IVRCV1", "IVRCV2", "IVROP2", "IVDLG1", "IVWO1", "IVBIN1", "IVISS2", "IVRET1"})
    {
      // Plain stock items: not rotating, no lots, not capitalized and no automatic spare parts.
      // The whereUsed and rotating-receipt tests change or add items where they need otherwise.
      sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('" + item
          + "', 'EAGLENA', 'Item " + item + "', 0, 'NOLOT', 0, 0)");
      // Each item has reorder on, a minimum of 5, an order quantity of 10, conversion 1, and
      // average, standard and last cost all 4. That is why the issue and adjustment costs below
      // come to 4.00 a unit.
      sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, "
          + "deliverytime, avgcost, stdcost, lastcost, issueytd, controlacc, shrinkageacc, invcostadjacc) values ('" + item
          + "', 'IVSTORE', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 1, 5, 10, 1, 0, 4, 4, 4, 0, '6000', '6100', '6200')");
      // IVROP items start at 2, below their minimum of 5, so the reorder tests find them. Every
      // other item starts at 10, with a physical count of 10 and marked reconciled.
      sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item
          + "', 'IVSTORE', 'BEDFORD', 'EAGLENA', 'A1', " + (item.startsWith("IVROP") ? 2 : 10) + ", 10, 1)");
    }
  }

  /**
   * Executes one statement on a pooled connection and commits it at once. The connection goes back
   * to the pool in finally even when the statement throws.
   */
  static void sql(String s) throws Exception
  {
    Connection con = MXServer.getMXServer().getDBManager().getConnection(ui.getConnectionKey());
    try
    {
      Statement st = con.createStatement();
      st.execute(s);
      st.close();
      con.commit();
    }
    finally
    {
      MXServer.getMXServer().getDBManager().freeConnection(ui.getConnectionKey());
    }
  }

  /**
   * Reads the first column of the first row as a double, for checking committed values. It gives
   * -1 when the query returns no row. A SUM over no rows returns SQL NULL, which JDBC's getDouble
   * reads as 0.
   */
  static double num(String s) throws Exception
  {
    Connection con = MXServer.getMXServer().getDBManager().getConnection(ui.getConnectionKey());
    try
    {
      Statement st = con.createStatement();
      ResultSet rs = st.executeQuery(s);
      // The -1 sentinel keeps "no row" apart from a real 0, such as a count of zero.
      double d = rs.next() ? rs.getDouble(1) : -1;
      st.close();
      return d;
    }
    finally
    {
      MXServer.getMXServer().getDBManager().freeConnection(ui.getConnectionKey());
    }
  }

  /**
   * Fetches the INVENTORY record of the item at IVSTORE. The set is filtered with setWhere and
   * reset, so the record reflects what is stored at the time of the call. The result is null when
   * the item is not stocked there.
   */
  static InventoryRemote inventory(String itemnum) throws Exception
  {
    MboSetRemote set = TestServer.getMboSet("INVENTORY");
    set.setWhere("itemnum='" + itemnum + "' and location='IVSTORE'");
    set.reset();
    return (InventoryRemote) set.getMbo(0);
  }

  /**
   * Builds "group/key" text, so one assertEquals checks both parts of the expected error, for
   * example "inventory/curbalNegative".
   */
  static String key(MXException e)
  {
    return e.getErrorGroup() + "/" + e.getErrorKey();
  }

  /** A current-balance adjustment writes a CURBALADJ transaction at the issue cost. */
  @Test
  public void adjustCurrentBalance() throws Exception
  {
    // Balance 10 adjusted to 12: the transaction quantity is the difference, 2, and its cost is 2
    // at 4.00 = 8.00.
    InventoryRemote inv = inventory("IVADJ1");
    MboRemote trans = inv.adjustCurrentBalance("A1", null, 12);
    assertEquals(2.0, trans.getDouble("quantity"), 0.001);
    assertEquals(8.0, trans.getDouble("linecost"), 0.001);
    // The transaction is only built until the record's set is saved. Saving writes both the new
    // balance and one CURBALADJ row.
    inv.getThisMboSet().save();
    assertEquals(12.0, num("select curbal from invbalances where itemnum='IVADJ1'"), 0.001);
    assertEquals(1.0, num("select count(*) from invtrans where itemnum='IVADJ1' and transtype='CURBALADJ'"), 0.001);
    try
    {
      // A freshly read record already holds 12, so asking for 12 again is no change and is
      // refused.
      inventory("IVADJ1").adjustCurrentBalance("A1", null, 12);
      fail("no change accepted");
    }
    catch (MXException e)
    {
      assertEquals("inventory/adjCurBalNoChange", key(e));
    }
  }

  /** A physical count leaves the balance unreconciled until reconciled. */
  @Test
  public void physicalCountAndReconcile() throws Exception
  {
    // A count of 7 against a balance of 10 is saved with reconciled 0. The balance stays as it was
    // until reconcileBalances runs.
    InventoryRemote inv = inventory("IVAVG1");
    inv.adjustPhysicalCount("A1", null, 7, MXServer.getMXServer().getDate());
    inv.getThisMboSet().save();
    assertEquals(0.0, num("select reconciled from invbalances where itemnum='IVAVG1'"), 0.001);
    // Reread, so reconciliation works on the saved count.
    inv = inventory("IVAVG1");
    inv.reconcileBalances();
    inv.getThisMboSet().save();
    // Reconciling sets the current balance to the counted 7.
    assertEquals(7.0, num("select curbal from invbalances where itemnum='IVAVG1'"), 0.001);
    try
    {
      // Bin A1 is already reconciled, so a second reconciliation of it is refused.
      inventory("IVAVG1").reconcileBalances("A1", null);
      fail("reconciled twice");
    }
    catch (MXException e)
    {
      assertEquals("inventory/invbalCannotReconcile", key(e));
    }
  }

  /** A balance and a count in fractions keep them: 10.5 is 0.5 more at 4.00 (2.0), a count of 7.25
   * (on the where-used item: one more item would push the web select pages' items past their 50 rows). */
  @Test
  public void adjustByFractions() throws Exception
  {
    // IVWHU1 starts at 10. Adjusting to 10.5 is a 0.5 difference at 4.00 = 2.00, which shows
    // fractions are neither rounded nor truncated.
    InventoryRemote inv = inventory("IVWHU1");
    inv.adjustCurrentBalance("A1", null, 10.5);
    inv.getThisMboSet().save();
    inv = inventory("IVWHU1");
    assertEquals(10.5, inv.getMboSet("INVBALANCES").getMbo(0).getDouble("curbal"), 0.001);
    // Expects this adjustment to be the first INVTRANS row of the item.
    MboRemote trans = inv.getMboSet("INVTRANS").getMbo(0);
    assertEquals(0.5, trans.getDouble("quantity"), 0.001);
    assertEquals(2.0, trans.getDouble("linecost"), 0.001);
    // The count is made on the reread record, and 7.25 has to come back unchanged after the save.
    inv.adjustPhysicalCount("A1", null, 7.25, MXServer.getMXServer().getDate());
    inv.getThisMboSet().save();
    assertEquals(7.25, inventory("IVWHU1").getMboSet("INVBALANCES").getMbo(0).getDouble("physcnt"), 0.001);
  }

  /** An issue lowers the bin after commit and raises the year-to-date issues; more than the bin is refused. */
  @Test
  public void issueFromStoreroom() throws Exception
  {
    InventoryRemote inv = inventory("IVISS1");
    MboRemote issue = inv.createIssue();
    // The quantity is entered as positive and stored as negative on the issue: 3 becomes -3.
    issue.setValue("positivequantity", 3.0);
    assertEquals(-3.0, issue.getDouble("quantity"), 0.001);
    // Saving lowers bin A1 from 10 to 7, raises issueytd by 3 and costs the issue at 3 × 4.00 =
    // 12.00.
    inv.getThisMboSet().save();
    assertEquals(7.0, num("select curbal from invbalances where itemnum='IVISS1'"), 0.001);
    assertEquals(3.0, num("select issueytd from inventory where itemnum='IVISS1'"), 0.001);
    assertEquals(12.0, num("select linecost from matusetrans where itemnum='IVISS1'"), 0.001);

    // A fresh record, which holds the saved 7. Twenty is more than that, and the refusal comes at
    // save, not at setValue.
    inv = inventory("IVISS1");
    issue = inv.createIssue();
    issue.setValue("positivequantity", 20.0);
    try
    {
      inv.getThisMboSet().save();
      fail("issued more than the balance");
    }
    catch (MXException e)
    {
      // The same key that InventoryService.canGoNegative throws when the quantity is above the
      // bin's current balance.
      assertEquals("inventory/curbalNegative", key(e));
    }
    // The failed save leaves the committed balance at 7.
    assertEquals(7.0, num("select curbal from invbalances where itemnum='IVISS1'"), 0.001);
  }

  /** Average cost: 10 on hand at 4.00 plus 10 received for 60.00 gives 6.00. */
  @Test
  public void averageCost() throws Exception
  {
    // Whatever the balance is, say n: adding n units at 6.00 (6n) to n at 4.00 averages (4n + 6n)
    // / 2n = 5.00. The result therefore does not depend on what earlier tests left in the bin.
    Inventory inv = (Inventory) inventory("IVAVG1");
    double onHand = inv.calculateCurrentBalance();
    // The third argument, 1.0, matches the seeded conversion.
    inv.updateInventoryAverageCost(onHand, 6.0 * onHand, 1.0);
    assertEquals(5.0, inv.getDouble("avgcost"), 0.001);
    // The expected last cost, 14.0, is the product of the two arguments, 7 × 2.
    inv.updateInventoryLastCost(7.0, 2.0);
    assertEquals(14.0, inv.getDouble("lastcost"), 0.001);
  }

  /** A reservation, also one made by a work order's planned material, lowers the available balance; beyond it is refused when NEGATIVEAVAIL is DISALLOW. */
  @Test
  public void reservation() throws Exception
  {
    // IVRES1 has a balance of 10. A saved reservation of 4 leaves an available balance of 6.
    InventoryRemote inv = inventory("IVRES1");
    MboSetRemote res = inv.getMboSet("INVRESERVE");
    MboRemote r = res.add();
    r.setValue("itemnum", "IVRES1");
    r.setValue("location", "IVSTORE");
    r.setValue("reservedqty", 4.0);
    res.save();
    assertEquals(6.0, inventory("IVRES1").getDouble("avblbalance"), 0.001);
    // raising it from 4 to 6 takes only the 2 more
    r.setValue("reservedqty", 6.0);
    // The unsaved change from 4 to 6 is seen through the reservation's shared inventory record: 6
    // − 2 more = 4.
    assertEquals(4.0, ((InvReserve) r).getSharedInventory().getDouble("avblbalance"), 0.001);
    // Put back to 4 and left unsaved, so the later checks start from an available balance of 6.
    r.setValue("reservedqty", 4.0);
    // Written straight into maxvars, so the DISALLOW rule is in force for the next reservation.
    sql("update maxvars set varvalue='DISALLOW' where varname='NEGATIVEAVAIL'");
    try
    {
      res = inventory("IVRES1").getMboSet("INVRESERVE");
      r = res.add();
      r.setValue("itemnum", "IVRES1");
      r.setValue("location", "IVSTORE");
      // Fifty is beyond the available 6, and the refusal is expected while setting the quantity,
      // before any save.
      r.setValue("reservedqty", 50.0);
      fail("reserved beyond the available balance");
    }
    catch (MXException e)
    {
      // The key InventoryService.canGoNegative throws when the available balance would go below
      // zero under DISALLOW.
      assertEquals("inventory/avblNegative", key(e));
    }
    finally
    {
      // Sets ALLOW back even when the test fails, so later tests can go below the available
      // balance.
      sql("update maxvars set varvalue='ALLOW' where varname='NEGATIVEAVAIL'");
    }
    // a planned material of an approved work order reserves its stock
    MboSetRemote wos = TestServer.getMboSet("WORKORDER");
    MboRemote wo = wos.add();
    wo.setValue("description", "Reserve seals");
    // The work order is saved before it is approved.
    wos.save();
    ((psdi.app.workorder.WORemote) wo).changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L);
    MboRemote mat = wo.getMboSet("WPMATERIAL").add();
    mat.setValue("itemnum", "IVRES1");
    mat.setValue("location", "IVSTORE");
    mat.setValue("itemqty", 3.0);
    // Saving the planned material of 3 reserves it, so the available balance goes from 6 to 3.
    wos.save();
    assertEquals(3.0, inventory("IVRES1").getDouble("avblbalance"), 0.001);
  }

  /** A storeroom below its minimum gets a pad row of whole order quantities; locks are released. */
  @Test
  public void reorderPreviewAndLocks() throws Exception
  {
    // The reorder service is looked up by its name on the server in this JVM.
    ReorderServiceRemote rs = (ReorderServiceRemote) MXServer.getMXServer().lookup("REORDER");
    // Only the row of this call is checked. The reordermutex lock is checked on the false-flag
    // call further down.
    ReorderSetRemote pad = rs.getReorderSet(ui, true, inventory("IVROP1"));
    MboRemote row = pad.getMbo(0);
    assertNotNull(row);
    assertEquals("IVROP1", row.getString("itemnum"));
    // min 5 + 1 - on hand 2 = 4, rounded up to the order quantity 10
    assertEquals(10.0, row.getDouble("reorderqty"), 0.001);
    // Cancels the pad so nothing from this call is carried into the calls below.
    pad.cancelReorder();
    try
    {
      // The set form called with an empty storeroom string, which the service refuses.
      rs.getReorderSet(ui, false, (InventorySetRemote) inventory("IVROP1").getThisMboSet(), "", 0, false);
      fail("no storeroom accepted");
    }
    catch (MXException e)
    {
      assertEquals("reorder/StoreRoomMissing", key(e));
    }
    // This call takes a lock, and the lock shows as one reordermutex row for the storeroom.
    pad = rs.getReorderSet(ui, false, inventory("IVROP1"));
    assertEquals(1.0, num("select count(*) from reordermutex where location='IVSTORE' and type='STOREROOM'"), 0.001);
    try
    {
      // A second lock on the same storeroom is refused while the first is held.
      rs.changeState(ui, 1, "STOREROOM", "IVSTORE", "BEDFORD", "EAGLENA");
      fail("second lock granted");
    }
    catch (MXException e)
    {
      assertEquals("reorder/ForbidOtherAccess", key(e));
    }
    // Cancelling the pad releases its lock and leaves no row for IVSTORE.
    pad.cancelReorder();
    assertEquals(0.0, num("select count(*) from reordermutex where location='IVSTORE'"), 0.001);
    // Only a non-negative count of released locks is required. Nothing needs to be left to
    // release.
    assertFalse(rs.releaseLocks(ui) < 0);
  }

  /** The pad is ordered as a PR with one line for the storeroom. */
  @Test
  public void reorderRun() throws Exception
  {
    // IVROP2 also starts at 2, so it gets the same row and quantity of 10 as IVROP1 in the preview
    // test.
    ReorderServiceRemote rs = (ReorderServiceRemote) MXServer.getMXServer().lookup("REORDER");
    ReorderSetRemote pad = rs.getReorderSet(ui, false, inventory("IVROP2"));
    assertNotNull(pad.getMbo(0));
    // Saving the pad writes a PR line for the storeroom and releases the pad's lock.
    pad.save();
    assertTrue(num("select count(*) from prline where itemnum='IVROP2' and storeloc='IVSTORE'") >= 1.0);
    assertEquals(10.0, num("select orderqty from prline where itemnum='IVROP2'"), 0.001);
    assertEquals(0.0, num("select count(*) from reordermutex where location='IVSTORE'"), 0.001);
    // IVISS1 holds at least 7, above min 5 + 1 = 6, so a preview lists nothing for it.
    assertNull(rs.getReorderSet(ui, true, inventory("IVISS1")).getMbo(0));
  }

  /** Transferring the current item moves stock from bin A1 to a new bin B2 of the storeroom, then to another storeroom, at the issue cost. */
  @Test
  public void transferToAnotherBin() throws Exception
  {
    InventoryRemote inv = inventory("IVTRF1");
    MboSetRemote dialog = inv.getMboSet("TRANSFERCURITEM");
    MboRemote row = dialog.add();
    // A new dialog row takes its source bin from the item's default bin, A1.
    assertEquals("A1", row.getString("frombin"));
    row.setValue("tostoreloc", "IVSTORE");
    row.setValue("tobin", "B2");
    row.setValue("quantity", 2.0);
    ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute();
    // Moving 2 from A1 to B2 leaves 8 in A1 and 2 in B2. One TRANSFER receipt is written, costed
    // at 2 × 4.00 = 8.00.
    assertEquals(8.0, num("select curbal from invbalances where itemnum='IVTRF1' and binnum='A1'"), 0.001);
    assertEquals(2.0, num("select curbal from invbalances where itemnum='IVTRF1' and binnum='B2'"), 0.001);
    assertEquals(1.0, num("select count(*) from matrectrans where itemnum='IVTRF1' and issuetype='TRANSFER'"), 0.001);
    assertEquals(8.0, num("select linecost from matrectrans where itemnum='IVTRF1' and tobin='B2'"), 0.001);
    // A transfer inside the storeroom leaves the average cost at 4.00.
    assertEquals(4.0, num("select avgcost from inventory where itemnum='IVTRF1' and location='IVSTORE'"), 0.001);

    // to a storeroom without the item: the bin asked for, valued at the issue cost
    sql("insert into locations(location, description, type, siteid, orgid, controlacc) values ('IVSTORE2', 'Annex', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000')");
    dialog = inventory("IVTRF1").getMboSet("TRANSFERCURITEM");
    row = dialog.add();
    row.setValue("tostoreloc", "IVSTORE2");
    row.setValue("tobin", "Z9");
    row.setValue("quantity", 3.0);
    ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute();
    assertEquals(3.0, num("select curbal from invbalances where itemnum='IVTRF1' and location='IVSTORE2' and binnum='Z9'"), 0.001);
    // The new record in IVSTORE2 gets the issue cost of 4.00 as its average.
    assertEquals(4.0, num("select avgcost from inventory where itemnum='IVTRF1' and location='IVSTORE2'"), 0.001);

    // A transfer from A1 back into IVSTORE bin A1. The refusal is expected at execute, and no
    // quantity is set on this row.
    dialog = inventory("IVTRF1").getMboSet("TRANSFERCURITEM");
    row = dialog.add();
    row.setValue("tostoreloc", "IVSTORE");
    row.setValue("tobin", "A1");
    try
    {
      ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute();
      fail("transfer to the same bin accepted");
    }
    catch (MXException e)
    {
      assertEquals("locations/invalidlocation", key(e));
    }
  }

  /** A second transfer from the same dialog of a record kept open moves stock again, in a receipt of its own. */
  @Test
  public void transferTwiceFromOneDialog() throws Exception
  {
    // IVTRF2 is seeded here with reorder off (0) and a minimum of 0.
    sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('IVTRF2', 'EAGLENA', 'Item IVTRF2', 0, 'NOLOT', 0, 0)");
    sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, deliverytime, avgcost, stdcost, lastcost, issueytd, controlacc, shrinkageacc, invcostadjacc) "
        + "values ('IVTRF2', 'IVSTORE', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 0, 0, 1, 1, 0, 4, 4, 4, 0, '6000', '6100', '6200')");
    sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('IVTRF2', 'IVSTORE', 'BEDFORD', 'EAGLENA', 'A1', 10, 10, 1)");
    InventoryRemote inv = inventory("IVTRF2");
    // Both transfers go through new dialogs of the one kept record, and neither is followed by a
    // reread.
    for (double qty : new double[] {2.0, 1.0})
    {
      MboSetRemote dialog = inv.getMboSet("TRANSFERCURITEM");
      MboRemote row = dialog.add();
      row.setValue("tostoreloc", "IVSTORE");
      row.setValue("tobin", "B2");
      row.setValue("quantity", qty);
      ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute();
    }
    // 10 − 2 − 1 = 7 left in A1 and 2 + 1 = 3 in B2. The receipts add up to 3, so the second
    // transfer was written too.
    assertEquals(7.0, num("select curbal from invbalances where itemnum='IVTRF2' and binnum='A1'"), 0.001);
    assertEquals(3.0, num("select curbal from invbalances where itemnum='IVTRF2' and binnum='B2'"), 0.001);
    assertEquals(3.0, num("select sum(quantity) from matrectrans where itemnum='IVTRF2' and issuetype='TRANSFER'"), 0.001);
  }

  /** A row added in the where-used dialog becomes a spare part, listed when it opens again; a row without equipment is refused. */
  @Test
  public void whereUsedAddsSparePart() throws Exception
  {
    InventoryRemote inv = inventory("IVWHU1");
    psdi.app.inventory.virtual.WhereUsedSetRemote dialog = (psdi.app.inventory.virtual.WhereUsedSetRemote) inv.getMboSet("WHEREUSED");
    // setup fills the dialog before the new row is added.
    dialog.setup();
    MboRemote row = dialog.add();
    try
    {
      // A row with no equipment number fails at execute, with a system/null error.
      dialog.execute();
      fail("row without equipment accepted");
    }
    catch (MXException e)
    {
      assertEquals("system/null", key(e));
    }
    // The equipment is inserted directly, so that the same row can then be executed successfully.
    sql("insert into equipment(eqnum, siteid, orgid, description) values ('IVPUMP9', 'BEDFORD', 'EAGLENA', 'Pump 9')");
    row.setValue("eqnum", "IVPUMP9");
    row.setValue("quantity", 2);
    dialog.execute();
    // Executing writes a spare-part row with the quantity of 2 entered on the dialog row.
    assertEquals(2.0, num("select quantity from sparepart where itemnum='IVWHU1' and eqnum='IVPUMP9'"), 0.001);
    // A new dialog from a freshly read record has to list the saved spare part as the first row
    // that setup returns.
    dialog = (psdi.app.inventory.virtual.WhereUsedSetRemote) inventory("IVWHU1").getMboSet("WHEREUSED");
    assertEquals("IVPUMP9", dialog.setup().getString("eqnum"));
  }

  /**
   * The GL account used by approvedPO for PO lines and control accounts. Its chart-of-accounts row
   * is created if it is missing.
   */
  static final String GL = "6000-100-200";

  /** An approved PO of vendor IVVEND with one line of the item into storeroom IVSTORE. */
  static MboRemote approvedPO(String itemnum, double qty, double unitCost, boolean inspection) throws Exception
  {
    // The item's and IVSTORE's control accounts are overwritten with GL. The IVSTORE change stays
    // in place for every later test.
    sql("update inventory set controlacc='" + GL + "' where itemnum='" + itemnum + "'");
    sql("update locations set controlacc='" + GL + "' where location='IVSTORE'");
    MboSetRemote coa = TestServer.getMboSet("CHARTOFACCOUNTS");
    coa.setWhere("glaccount='" + GL + "'");
    coa.reset();
    // Created only when missing, so calling the helper again for the same or another item does not
    // add a duplicate row.
    if (coa.isEmpty())
    {
      MboRemote a = coa.add();
      a.setValue("glaccount", GL);
      a.setValue("accountname", "Stores");
      a.setValue("disabled", false);
      coa.save();
    }
    MboSetRemote vendors = TestServer.getMboSet("COMPANIES");
    vendors.setWhere("company='IVVEND'");
    vendors.reset();
    // The vendor IVVEND is likewise added only once.
    if (vendors.isEmpty())
    {
      MboRemote v = vendors.add();
      v.setValue("company", "IVVEND");
      v.setValue("name", "Stores supplier");
      vendors.save();
    }
    MboSetRemote pos = TestServer.getMboSet("PO");
    MboRemote po = pos.add();
    po.setValue("description", "stock for " + itemnum);
    po.setValue("vendor", "IVVEND");
    MboRemote line = po.getMboSet("POLINE").add();
    line.setValue("itemnum", itemnum);
    line.setValue("storeloc", "IVSTORE");
    line.setValue("orderqty", qty);
    line.setValue("unitcost", unitCost);
    line.setValue("gldebitacct", GL);
    line.setValue("inspectionrequired", inspection);
    // Saved before the status change and saved again after it, so the returned PO is stored as
    // approved.
    pos.save();
    ((psdi.app.po.PORemote) po).changeStatus("APPR", MXServer.getMXServer().getDate(), "");
    pos.save();
    return po;
  }

  /** Receiving 10 at 6.00 from an approved PO line raises the bin and averages the cost (10 at 4.00 -> 5.00). */
  @Test
  public void receiveFromPOLine() throws Exception
  {
    // 10 at 4.00 already in stock plus 10 received at 6.00: the balance goes to 20 and the average
    // cost to (40 + 60) / 20 = 5.00. The last cost becomes the PO's 6.00.
    MboRemote po = approvedPO("IVRCV1", 10.0, 6.0, false);
    MboSetRemote receipts = po.getMboSet("MATRECTRANS");
    MboRemote rec = receipts.add();
    rec.setValue("receiptquantity", 10.0);
    // The line number is taken from the PO's only line.
    rec.setValue("polinenum", po.getMboSet("POLINE").getMbo(0).getString("polinenum"));
    rec.setValue("tobin", "A1");
    receipts.save();
    assertEquals(20.0, num("select curbal from invbalances where itemnum='IVRCV1' and binnum='A1'"), 0.001);
    assertEquals(5.0, num("select avgcost from inventory where itemnum='IVRCV1'"), 0.001);
    assertEquals(6.0, num("select lastcost from inventory where itemnum='IVRCV1'"), 0.001);
  }

  /** Two receipts of 3 at 6.00 on one PO record kept open, and 1 from the PO read again in between, all reach stock (10 at 4.00 -> 17, average 82/17 = 4.8235) and the line (7 received). */
  @Test
  public void receiveTwiceOnOpenPO() throws Exception
  {
    MboRemote po = approvedPO("IVRCV2", 10.0, 6.0, false);
    ((psdi.app.po.PORemote) po).receive(null, 1, 3.0, null);
    // Saving through the PO's own set writes the receipt made on the kept PO record.
    po.getThisMboSet().save();
    // Reread as a second reader of the PO would, and given its own receipt of 1.
    MboSetRemote again = TestServer.getMboSet("PO");
    again.setWhere("ponum='" + po.getString("ponum") + "'");
    again.reset();
    ((psdi.app.po.PORemote) again.getMbo(0)).receive(null, 1, 1.0, null);
    again.save();
    ((psdi.app.po.PORemote) po).receive(null, 1, 3.0, null);
    po.getThisMboSet().save();
    // The balance is 10 + 3 + 1 + 3 = 17. The cost is 40 + 7 × 6 = 82, and 82 / 17 = 4.8235. All 7
    // units show as received on the line.
    assertEquals(17.0, num("select sum(curbal) from invbalances where itemnum='IVRCV2'"), 0.001);
    assertEquals(4.8235, num("select avgcost from inventory where itemnum='IVRCV2'"), 0.001);
    assertEquals(7.0, num("select receivedqty from poline where itemnum='IVRCV2'"), 0.001);
  }

  /** PO material received straight to a work order is issued to it: 4 at 2.50 and 1 at 3.00 saved together charge 13.00. */
  @Test
  public void receiveToWorkOrder() throws Exception
  {
    MboSetRemote wos = TestServer.getMboSet("WORKORDER");
    MboRemote wo = wos.add();
    wo.setValue("description", "Fix pump");
    wos.save();
    ((psdi.app.workorder.WORemote) wo).changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L);
    wos.save();
    // Its PO is not used; the call is made for the GL account, the vendor and the control
    // accounts.
    approvedPO("IVWO1", 1.0, 1.0, false);
    MboSetRemote pos = TestServer.getMboSet("PO");
    MboRemote po = pos.add();
    po.setValue("vendor", "IVVEND");
    MboRemote line = po.getMboSet("POLINE").add();
    line.setValue("itemnum", "IVWO1");
    line.setValue("wonum", wo.getString("wonum"));
    // Giving a work order number to the line also fills refwo and marks the line as an issue.
    assertEquals(wo.getString("wonum"), line.getString("refwo"));
    assertTrue(line.getBoolean("issue"));
    line.setValue("orderqty", 4.0);
    line.setValue("unitcost", 2.5);
    line.setValue("gldebitacct", GL);
    // The second line has a description but no item.
    MboRemote second = po.getMboSet("POLINE").add();
    second.setValue("description", "Gasket");
    second.setValue("wonum", wo.getString("wonum"));
    second.setValue("orderqty", 1.0);
    second.setValue("unitcost", 3.0);
    second.setValue("gldebitacct", GL);
    pos.save();
    ((psdi.app.po.PORemote) po).changeStatus("APPR", MXServer.getMXServer().getDate(), "");
    pos.save();
    MboSetRemote receipts = po.getMboSet("MATRECTRANS");
    MboRemote rec = receipts.add();
    rec.setValue("polinenum", line.getString("polinenum"));
    rec.setValue("receiptquantity", 4.0);
    rec = receipts.add();
    rec.setValue("polinenum", second.getString("polinenum"));
    rec.setValue("receiptquantity", 1.0);
    // Both receipts are saved together: 4 × 2.50 + 1 × 3.00 = 13.00 charged to the work order.
    receipts.save();
    assertEquals(13.0, num("select actmatcost from workorder where wonum='" + wo.getString("wonum") + "'"), 0.001);
    // The item received for the work order gives a matching pair: an issue of -4 and a receipt of
    // 4, both referring to the work order.
    assertEquals(-4.0, num("select quantity from matusetrans where itemnum='IVWO1' and refwo='" + wo.getString("wonum") + "'"), 0.001);
    assertEquals(4.0, num("select quantity from matrectrans where itemnum='IVWO1' and refwo='" + wo.getString("wonum") + "'"), 0.001);
  }

  /** Receives the quantity on the PO line from the PO read anew, as another session would. */
  static void receive(String ponum, String polinenum, double qty) throws Exception
  {
    // Each call rereads the PO, so its receipt is added and saved independently of any kept
    // record.
    MboSetRemote pos = TestServer.getMboSet("PO");
    pos.setWhere("ponum='" + ponum + "'");
    pos.reset();
    MboSetRemote receipts = pos.getMbo(0).getMboSet("MATRECTRANS");
    MboRemote rec = receipts.add();
    rec.setValue("polinenum", polinenum);
    rec.setValue("receiptquantity", qty);
    receipts.save();
  }

  /** A work order waiting for 5 direct-issue units stays waiting (WMATL) while 3 await inspection and 2 are received; the 3, approved later from the PO read anew, are charged to it (2 + 3 at 1.00) and release it (APPR). */
  @Test
  public void directIssueReceiptsReleaseWorkOrder() throws Exception
  {
    approvedPO("IVWO1", 1.0, 1.0, false);
    MboSetRemote wos = TestServer.getMboSet("WORKORDER");
    MboRemote wo = wos.add();
    // A direct-request material of 5 from IVVEND. After approval the work order is expected to be
    // waiting in WMATL.
    MboRemote mat = wo.getMboSet("WPMATERIAL").add();
    mat.setValue("directreq", true);
    mat.setValue("itemnum", "IVWO1");
    mat.setValue("itemqty", 5.0);
    mat.setValue("vendor", "IVVEND");
    wos.save();
    ((psdi.app.workorder.WORemote) wo).changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L);
    wos.save();
    MboSetRemote pos = TestServer.getMboSet("PO");
    MboRemote po = pos.add();
    po.setValue("vendor", "IVVEND");
    for (double qty : new double[] {3.0, 2.0})
    {
      MboRemote line = po.getMboSet("POLINE").add();
      line.setValue("itemnum", "IVWO1");
      line.setValue("wonum", wo.getString("wonum"));
      line.setValue("orderqty", qty);
      line.setValue("unitcost", 1.0);
      line.setValue("gldebitacct", GL);
      // The first line, of 3, needs inspection; the second, of 2, does not.
      line.setValue("inspectionrequired", qty == 3.0);
    }
    pos.save();
    ((psdi.app.po.PORemote) po).changeStatus("APPR", MXServer.getMXServer().getDate(), "");
    pos.save();
    // Lines "1" and "2" are expected to be the lines of 3 and 2, in the order the loop added them.
    receive(po.getString("ponum"), "1", 3.0);
    receive(po.getString("ponum"), "2", 2.0);
    String where = "from workorder where wonum='" + wo.getString("wonum") + "'";
    // Only the 2 units received without inspection are charged (2 × 1.00), and the work order
    // still waits for material.
    assertEquals(2.0, num("select actmatcost " + where), 0.001);
    assertEquals(1.0, num("select count(*) " + where + " and status='WMATL'"), 0.001);
    pos = TestServer.getMboSet("PO");
    pos.setWhere("ponum='" + po.getString("ponum") + "'");
    pos.reset();
    MboSetRemote receipts = pos.getMbo(0).getMboSet("MATRECTRANS");
    // Only the receipts still in WAPPR, the 3 awaiting inspection, are selected for approval.
    for (int i = 0; receipts.getMbo(i) != null; i++)
      if (receipts.getMbo(i).getString("status").equals("WAPPR"))
        receipts.getMbo(i).select();
    ((MatRecTransSetRemote) receipts).approveReceipts(MXServer.getMXServer().getDate());
    // Saving the reread PO's set writes the approvals. The charge reaches 5 × 1.00 and the work
    // order moves on to APPR.
    pos.save();
    assertEquals(5.0, num("select actmatcost " + where), 0.001);
    assertEquals(1.0, num("select count(*) " + where + " and status='APPR'"), 0.001);
  }

  /** An inspected receipt of a rotating item is approved with one equipment a unit; numbers all or none; a second receipt on the kept PO too. */
  @Test
  public void approveInspectedRotatingReceipt() throws Exception
  {
    // A rotating item stocked in IVSTORE but with no balance row to begin with.
    sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) "
        + "values ('IVPUMP', 'EAGLENA', 'Pump', 1, 'NOLOT', 0, 0)");
    sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, minlevel, orderqty, conversion, "
        + "deliverytime, avgcost, stdcost, lastcost, issueytd) values ('IVPUMP', 'IVSTORE', 'BEDFORD', 'EAGLENA', 'A1', 'STK', "
        + "1, 0, 1, 1, 0, 100, 100, 100, 0)");
    MboRemote po = approvedPO("IVPUMP", 3.0, 500.0, true);
    MboSetRemote receipts = po.getMboSet("MATRECTRANS");
    MboRemote rec = receipts.add();
    rec.setValue("receiptquantity", 2.0);
    rec.setValue("polinenum", po.getMboSet("POLINE").getMbo(0).getString("polinenum"));
    rec.setValue("tobin", "A1");
    // Because inspection is required, the receipt of 2 does not reach stock and no balance row is
    // created.
    receipts.save();
    assertEquals(0.0, num("select count(*) from invbalances where itemnum='IVPUMP'"), 0.001);

    psdi.app.inventory.virtual.EquipmentInputSetRemote units =
        (psdi.app.inventory.virtual.EquipmentInputSetRemote) po.getMboSet("EQUIPMENTINPUT");
    // setup gives one input row per received unit: 2 rows for 2 units.
    units.setup();
    assertEquals(2, units.count());
    // Only the first of the two units gets a number, and the validity check refuses that.
    units.getMbo(0).setValue("eqnum", "IVPUMP-1");
    try
    {
      units.checkEqNumValidity();
      fail("one unit numbered, one not");
    }
    catch (MXException e)
    {
      assertEquals("inventory/enterAllEqnum", key(e));
    }
    // Once every unit has a number, the check passes, and execute with save creates 2 equipment
    // rows in IVSTORE and a balance of 2 in A1.
    units.autoNumberAll();
    units.checkEqNumValidity();
    units.execute();
    po.getThisMboSet().save();
    assertEquals(2.0, num("select count(*) from equipment where itemnum='IVPUMP' and location='IVSTORE'"), 0.001);
    assertEquals(2.0, num("select curbal from invbalances where itemnum='IVPUMP' and binnum='A1'"), 0.001);

    // A second receipt of 1 through the same kept PO and receipt set.
    rec = receipts.add();
    rec.setValue("receiptquantity", 1.0);
    rec.setValue("polinenum", po.getMboSet("POLINE").getMbo(0).getString("polinenum"));
    rec.setValue("tobin", "A1");
    receipts.save();
    units = (psdi.app.inventory.virtual.EquipmentInputSetRemote) po.getMboSet("EQUIPMENTINPUT");
    units.setup();
    // Only the new unit needs a number, since the first two already became equipment. Saving
    // brings the bin to 3.
    assertEquals(1, units.count());
    units.autoNumberAll();
    units.execute();
    po.getThisMboSet().save();
    assertEquals(3.0, num("select curbal from invbalances where itemnum='IVPUMP' and binnum='A1'"), 0.001);
  }


  /** The "issue current item" dialog: its row becomes an issue of the storeroom. */
  @Test
  public void issueCurrentItemDialog() throws Exception
  {
    InventoryRemote inv = inventory("IVDLG1");
    MboSetRemote dialog = inv.getMboSet("ISSUECURRENTITEM");
    MboRemote row = dialog.add();
    // A new row defaults to the storeroom of the record it was opened from.
    assertEquals("IVSTORE", row.getString("storeloc"));
    row.setValue("quantity", 4.0);
    // choosing the storeroom again prices the whole quantity: 4 at 4
    row.setValueNull("storeloc");
    row.setValue("storeloc", "IVSTORE");
    // Choosing the storeroom again prices the whole quantity: 4 × 4.00 = 16.00.
    assertEquals(16.0, row.getDouble("linecost"), 0.001);
    ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute();
    // Executing the dialog issues 4 from the balance of 10, leaving 6, and writes the issue as -4.
    assertEquals(6.0, num("select curbal from invbalances where itemnum='IVDLG1'"), 0.001);
    assertEquals(-4.0, num("select quantity from matusetrans where itemnum='IVDLG1'"), 0.001);
  }

  /** Bins added on a kept record and saved take their counts after another user counted another bin, and one of them. */
  @Test
  public void countNewBinAfterOtherCount() throws Exception
  {
    InventoryRemote inv = inventory("IVBIN1");
    // Two new bins are added to the kept record, with current balances of 6 and 5.
    InvBalancesRemote e2 = inv.addInvBalancesRecord("E2", null, 6);
    InvBalancesRemote e3 = inv.addInvBalancesRecord("E3", null, 5);
    inv.getThisMboSet().save();
    // A second read of the same item, whose counts are saved while the first record is still kept.
    InventoryRemote other = inventory("IVBIN1");
    other.adjustPhysicalCount("A1", null, 9, MXServer.getMXServer().getDate());
    other.adjustPhysicalCount("E3", null, 4, MXServer.getMXServer().getDate());
    other.getThisMboSet().save();
    // The kept record still reads E2 at the 6 it was given.
    assertEquals(6.0, inv.getCurrentBalance("E2", null), 0.001);
    // The counts are made on the kept balance objects. E3 is counted again after the other
    // record's count of 4, and its saved value has to be this 3.
    e2.adjustPhysicalCount(2, MXServer.getMXServer().getDate());
    e3.adjustPhysicalCount(3, MXServer.getMXServer().getDate());
    inv.getThisMboSet().save();
    assertEquals(2.0, num("select physcnt from invbalances where itemnum='IVBIN1' and binnum='E2'"), 0.001);
    assertEquals(3.0, num("select physcnt from invbalances where itemnum='IVBIN1' and binnum='E3'"), 0.001);
  }

  /** The bin list of one balance record keeps its bins when another balance record is validated. */
  @Test
  public void binListKeptWhenOtherBalanceValidated() throws Exception
  {
    MboSetRemote mine = TestServer.getMboSet("INVBALANCES");
    mine.setWhere("itemnum='IVADJ1'");
    // The bin list hangs off the first balance record of IVADJ1, and its first bin is A1.
    MboSetRemote bins = ((InvBalances) mine.getMbo(0)).getBins();
    assertEquals("A1", bins.getMbo(0).getString("binnum"));
    MboSetRemote other = TestServer.getMboSet("INVBALANCES");
    other.setWhere("itemnum='IVAVG1'");
    ((InvBalances) other.getMbo(0)).appValidate();
    // Validating a balance of another item must neither empty this list nor change its first bin.
    assertNotNull(bins.getMbo(0));
    assertEquals("A1", bins.getMbo(0).getString("binnum"));
  }

  /** An issue on a kept record counts another user's issue saved in between: 3, then 5 elsewhere, then 4 is more than the 2 left. */
  @Test
  public void issueOnKeptRecordAfterOtherIssue() throws Exception
  {
    // IVISS2 goes 10 − 3 = 7, then the other record issues 5, leaving 2.
    InventoryRemote inv = inventory("IVISS2");
    inv.createIssue().setValue("positivequantity", 3.0);
    inv.getThisMboSet().save();
    InventoryRemote other = inventory("IVISS2");
    other.createIssue().setValue("positivequantity", 5.0);
    other.getThisMboSet().save();
    // Four is more than the 2 left, even though the kept record was read when 7 remained.
    inv.createIssue().setValue("positivequantity", 4.0);
    try
    {
      inv.getThisMboSet().save();
      fail("issued more than the balance");
    }
    catch (MXException e)
    {
      assertEquals("inventory/curbalNegative", key(e));
    }
    // The refused save leaves the committed balance at 2.
    assertEquals(2.0, num("select curbal from invbalances where itemnum='IVISS2'"), 0.001);
    // a return of 1 of the issue of 5: the issue it updates is not checked against the bin again
    MboSetRemote trans = inventory("IVISS2").getMboSet("MATUSETRANS");
    // Finds the issue of 5 by its stored quantity, -5.0, which compares exactly because it is a
    // whole number.
    for (int i = 0; trans.getMbo(i) != null; i++)
      if (trans.getMbo(i).getDouble("quantity") == -5.0)
        ((MatUseTransRemote) trans.getMbo(i)).returnIssue(null, null, 1.0);
    trans.save();
    // Returning 1 of that issue raises the bin from 2 to 3. The earlier refusal does not apply to
    // the return.
    assertEquals(3.0, num("select curbal from invbalances where itemnum='IVISS2'"), 0.001);
  }

  /** A new work order, saved and approved. */
  static MboRemote approvedWorkOrder() throws Exception
  {
    // Saved before and after the change to APPR, as the tests that use it expect.
    MboSetRemote wos = TestServer.getMboSet("WORKORDER");
    MboRemote wo = wos.add();
    wos.save();
    ((psdi.app.workorder.WORemote) wo).changeStatus("APPR", MXServer.getMXServer().getDate(), "", 0L);
    wos.save();
    return wo;
  }

  /** Of an issue of 3 to a work order, 1 returned, then 3 is more than the 2 still open; the 2 are returned. */
  @Test
  public void returnNoMoreThanOpen() throws Exception
  {
    MboRemote wo = approvedWorkOrder();
    InventoryRemote inv = inventory("IVRET1");
    // Three are issued to the work order, costing 3 × 4.00.
    MboRemote issue = inv.createIssue();
    issue.setValue("wonum", wo.getString("wonum"));
    issue.setValue("positivequantity", 3.0);
    inv.getThisMboSet().save();
    ((MatUseTransRemote) issue).returnIssue(null, null, 1.0);
    issue.getThisMboSet().save();
    try
    {
      ((MatUseTransRemote) issue).returnIssue(null, null, 3.0);
      fail("returned more than is open");
    }
    catch (MXException e)
    {
      assertEquals("inventory/returnMoreThanIssued", key(e));
    }
    ((MatUseTransRemote) issue).returnIssue().setValue("positivequantity", 2.0);
    issue.getThisMboSet().save();
    // All 3 are back in the bin, which is at 10 again, and the work order's material cost comes to
    // 12 − 4 − 8 = 0.
    assertEquals(10.0, num("select curbal from invbalances where itemnum='IVRET1'"), 0.001);
    assertEquals(0.0, num("select actmatcost from workorder where wonum='" + wo.getString("wonum") + "'"), 0.001);
  }

  /** Issues of 1 and 2 at 4.00 to a work order saved together charge it 12.00; returns of 1 and 1 saved together take 8.00 off. */
  @Test
  public void linesSavedTogetherChargeTheWorkOrder() throws Exception
  {
    MboRemote wo = approvedWorkOrder();
    String actmat = "select actmatcost from workorder where wonum='" + wo.getString("wonum") + "'";
    InventoryRemote inv = inventory("IVWO1");
    // Both issues are created through one kept record and saved together.
    MboRemote one = inv.createIssue(), two = inv.createIssue();
    one.setValue("wonum", wo.getString("wonum"));
    one.setValue("positivequantity", 1.0);
    two.setValue("wonum", wo.getString("wonum"));
    two.setValue("positivequantity", 2.0);
    inv.getThisMboSet().save();
    // 1 × 4.00 + 2 × 4.00 = 12.00 charged to the work order.
    assertEquals(12.0, num(actmat), 0.001);
    ((MatUseTransRemote) one).returnIssue(null, null, 1.0);
    ((MatUseTransRemote) two).returnIssue(null, null, 1.0);
    // One save is expected to post both returns: 12.00 − 2 × 4.00 = 4.00.
    one.getThisMboSet().save();
    assertEquals(4.0, num(actmat), 0.001);
  }

  /** A work order's reservations of 2 and 3 are issued from their storeroom's bin A1 at 4.00; one above the balance is refused. */
  @Test
  public void issueReservedItemsToWorkOrder() throws Exception
  {
    String[] items = {"IVWO1", "IVRES1"};
    // A separate storeroom, so that these balances start at 10 no matter what other tests did to
    // IVSTORE.
    sql("insert into locations(location, description, type, siteid, orgid, controlacc) values ('IVRSV', 'Reserved', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000')");
    for (String item : items)
    {
      sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, reorder, conversion, avgcost, stdcost, lastcost, issueytd, controlacc) values ('"
          + item + "', 'IVRSV', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 0, 1, 4, 4, 4, 0, '6000')");
      sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('" + item + "', 'IVRSV', 'BEDFORD', 'EAGLENA', 'A1', 10, 10, 1)");
    }
    MboRemote wo = approvedWorkOrder();
    MboSetRemote wos = wo.getThisMboSet();
    String wonum = wo.getString("wonum");
    // the third, 9 of the first item, is more than the 8 left in its bin
    double[] qty = {2.0, 3.0, 9.0};
    // Material i uses items[i % 2]: IVWO1, IVRES1, IVWO1. The first material, i = 0, is only
    // added; the loop then continues, so it is saved together with the second.
    for (int i = 0; i < 3; i++)
    {
      MboRemote mat = wo.getMboSet("WPMATERIAL").add();
      mat.setValue("itemnum", items[i % 2]);
      mat.setValue("location", "IVRSV");
      mat.setValue("itemqty", qty[i]);
      if (i == 0)
        continue;
      // Saving the materials reserves them. The work order is then reread so that its INVRESERVE
      // list includes the new reservations.
      wos.save();
      wos.setWhere("wonum='" + wonum + "'");
      wos.reset();
      wo = wos.getMbo(0);
      MboSetRemote res = wo.getMboSet("INVRESERVE");
      // Every reservation is selected and copied into issues.
      res.selectAll();
      ((psdi.app.workorder.WORemote) wo).copyInvresvItemsToMatUseSet(res);
      try
      {
        // Only the pass with i = 1 may save successfully. A successful save at i = 2 fails
        // assertEquals(1, i).
        wos.save();
        assertEquals(1, i);
      }
      catch (MXException e)
      {
        // Puts the pass number into the compared text, so a refusal on the wrong pass does not
        // match. At i = 2, 9 is more than the 8 left in IVWO1's bin.
        assertEquals("2 inventory/curbalNegative", i + " " + key(e));
      }
    }
    // The issues of 2 and 3 at 4.00 charge 20.00. The bins hold 8 + 7 = 15, and the refused 9
    // stays reserved.
    assertEquals(20.0, num("select actmatcost from workorder where wonum='" + wonum + "'"), 0.001);
    assertEquals(15.0, num("select sum(curbal) from invbalances where location='IVRSV' and binnum='A1'"), 0.001);
    assertEquals(9.0, num("select sum(reservedqty) from invreserve where location='IVRSV'"), 0.001);
  }

  /** The where-used of a rotating item lists its equipment under a parent, with the parent's spare-part remarks. */
  @Test
  public void whereUsedOfRotatingItem() throws Exception
  {
    // IVDLG1 is made rotating only for this test. The finally block turns it back so other uses of
    // IVDLG1 stay non-rotating.
    sql("update item set rotating = 1 where itemnum = 'IVDLG1'");
    try
    {
      sql("insert into equipment(eqnum, description, children, siteid, orgid) values ('IVSTN1', 'Pump station', 1, 'BEDFORD', 'EAGLENA')");
      // The unit IVUNIT1 is equipment of the item, placed under the station IVSTN1.
      sql("insert into equipment(eqnum, description, parent, itemnum, children, siteid, orgid) values ('IVUNIT1', 'Pump unit', 'IVSTN1', 'IVDLG1', 0, 'BEDFORD', 'EAGLENA')");
      // The spare part belongs to the parent station. Its description is expected to appear as the
      // unit row's remarks.
      sql("insert into sparepart(sparepartid, eqnum, itemnum, description, quantity, siteid, orgid) values (99601, 'IVSTN1', 'IVDLG1', 'Spare unit of the station', 1, 'BEDFORD', 'EAGLENA')");
      MboRemote row = ((psdi.app.inventory.virtual.WhereUsedSetRemote) inventory("IVDLG1").getMboSet("WHEREUSED")).setup();
      assertEquals("IVUNIT1", row.getString("eqnum"));
      assertEquals("Spare unit of the station", row.getString("remarks"));
    }
    finally
    {
      sql("update item set rotating = 0 where itemnum = 'IVDLG1'");
    }
  }

  /** A miscellaneous receipt, and an issue, go into the caller's own set handed in by its stub, as a client in another JVM hands it: the receipt 2 at the average cost 4.00. */
  @Test
  public void miscReceiptIntoCallersSet() throws Exception
  {
    // An empty MATRECTRANS set of the caller's own.
    MboSetRemote mine = TestServer.getMboSet("MATRECTRANS");
    mine.setWhere("1=2");
    mine.reset();
    // The RMI stub is passed instead of the set itself. createMiscReceipt adds to a set it is
    // given, so the receipt belongs to this set, and the set's own save writes it.
    MboRemote receipt = ((InventoryServiceRemote) MXServer.getMXServer().lookup("INVENTORY")).createMiscReceipt(ui,
        (MatRecTransSetRemote) java.rmi.server.RemoteObject.toStub(mine), "IVBIN1", "IVSTORE", null);
    receipt.setValue("receiptquantity", 2.0);
    receipt.setValue("glcreditacct", "6100");
    mine.save();
    // IVBIN1's average cost is 4.00, so 2 received cost 8.00.
    assertEquals(8.0, num("select linecost from matrectrans where itemnum='IVBIN1' and issuetype='MISCLRECEIPT' and quantity=2"), 0.001);

    // This set is owned by IVBIN1's inventory record. createIssue looks up an inventory record
    // only when the set is null or has no owner, so the issue is added to this set.
    MboSetRemote issues = inventory("IVBIN1").getMboSet("MATUSETRANS");
    ((InventoryServiceRemote) MXServer.getMXServer().lookup("INVENTORY")).createIssue(ui,
        (MatUseTransSetRemote) java.rmi.server.RemoteObject.toStub(issues), "IVBIN1", "IVSTORE", null);
    assertEquals(1, issues.count());
  }
}
