/*
 * Runs the server's invoice business objects through entry, totals, tax, variance, approval,
 * payment, deletion, cost distribution, service allocation and currency, and checks the stored
 * results and error keys. Shared static helpers build the fixtures: vendor IVEND, plain invoices
 * of one line, invoices made from PO receipts, service charges and currencies. Where no object
 * path is used, sql writes rows straight to the database. Most tests change objects, save the
 * owning set and then read the invoice again by invoicenum, so that computed fields and related
 * sets are checked as stored. Helpers that add reference data look it up first, so a second call
 * adds nothing.
 */
package psdi.app.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Invoice jobs through the server's start: invoices entered, totalled, approved, paid and
 * deleted, each with the mistake its code checks for.
 */
public class InvoiceJobsTest
{
    /**
     * Runs once before any test, so every test can rely on vendor IVEND and on the value
     * POJobsTest.GL having been passed to POJobsTest.account.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        // The invoice lines and cost rows below set POJobsTest.GL as their GL account, so this
        // call is made before any of them is built.
        psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        set.setWhere("company = 'IVEND'");
        set.reset();
        // IVEND is added only when the lookup finds no row, so a second run does not insert the
        // same company twice.
        if (set.isEmpty())
        {
            set.add().setValue("company", "IVEND");
            set.save();
        }
    }

    /**
     * Reads one invoice in a fresh set, so fields and related sets come from the saved row and not
     * from the set that made the change. deleteAndHistory relies on it returning null when nothing
     * matches.
     */
    static MboRemote reload(String invoicenum) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        set.setWhere("invoicenum = '" + invoicenum + "'");
        set.reset();
        return set.getMbo(0);
    }

    /**
     * Builds and saves an ENTERED invoice for IVEND with one line of qty at unitcost. For example,
     * qty 3 at 20 gives a line cost of 60, which createAndTotal checks.
     */
    static MboRemote newInvoice(double qty, double unitcost) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("description", "freight");
        // A qty of 0 or less leaves the invoice with no lines; approve and standardService use
        // this for an empty invoice.
        if (qty > 0)
        {
            MboRemote line = inv.getMboSet("INVOICELINE").add();
            line.setValue("description", "freight");
            line.setValue("invoiceqty", qty);
            line.setValue("unitcost", unitcost);
            // A new line already holds one cost row, as createAndTotal asserts, so row 0 is filled
            // in here instead of being added.
            line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        }
        set.save();
        // The invoicenum is read after save, and the invoice is returned from a fresh set through
        // reload.
        return reload(inv.getString("invoicenum"));
    }

    /** A saved ENTERED invoice of a receipt of qty at poCost on an approved PO of IVEND, billed at invoiceCost. */
    static MboRemote receiptInvoice(double qty, double poCost, double invoiceCost) throws Exception
    {
        // Builds an approvable PO of one line, qty at poCost, and hands it on, so the receipt is
        // valued at poCost while the invoice line is billed at invoiceCost.
        MboRemote po = psdi.app.po.POJobsTest.newPO("IVEND", new double[][] { { qty, poCost } });
        return invoiceOfReceipt(po, qty, invoiceCost);
    }

    /**
     * The PO must be approved and saved before anything can be received on it. Each save is
     * followed by a reload, so the receipt exists in MATRECTRANS before the invoice line is made
     * from it.
     */
    static MboRemote invoiceOfReceipt(MboRemote po, double qty, double invoiceCost) throws Exception
    {
        ((psdi.app.po.PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        ((psdi.app.po.PORemote) po).receive(null, 1, qty, null);
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("ponum", po.getString("ponum"));
        ((InvoiceRemote) inv).createInvoiceForReceipt(po.getMboSet("MATRECTRANS").getMbo(0)).setValue("unitcost", invoiceCost);
        set.save();
        return reload(inv.getString("invoicenum"));
    }

    /** A line with an exclusive tax 2 is approved; its tax row is credited to the tax code's exclusive GL. */
    @Test
    public void approveExclusiveTax() throws Exception
    {
        // Adds tax code IVX2 of type 2 straight into the tax table for org EAGLENA, with
        // POJobsTest.GL as its exclusive GL. Another run would insert the same key again.
        sql("insert into tax(taxcode, typecode, orgid, taxrate, exclusivegl) values ('IVX2', '2', 'EAGLENA', 10, '" + psdi.app.po.POJobsTest.GL + "')");
        MboRemote inv = newInvoice(2, 15);
        // Tax code and amount are set on the line before the status change, so approval writes a
        // TAX2 transaction for them.
        inv.getMboSet("INVOICELINE").getMbo(0).setValue("tax2code", "IVX2", 2L);
        inv.getMboSet("INVOICELINE").getMbo(0).setValue("tax2", 3.0, 2L);
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        MboSetRemote trans = TestServer.getMboSet("INVOICETRANS");
        // Only the TAX2 row of this invoice is read, and its credit account must be the
        // exclusivegl given to IVX2 above.
        trans.setWhere("invoicenum = '" + inv.getString("invoicenum") + "' and transtype = 'TAX2'");
        trans.reset();
        assertEquals(psdi.app.po.POJobsTest.GL, trans.getMbo(0).getString("glcreditacct"));
    }

    /** A new invoice is ENTERED in base currency; line cost and totals follow the line. */
    @Test
    public void createAndTotal() throws Exception
    {
        MboRemote inv = newInvoice(3, 20);
        assertEquals("ENTERED", inv.getString("status"));
        // A new invoice takes USD at an exchange rate of 1.0 without being told, which the
        // base-currency checks in changeCurrency and baseTotalInCurrency build on.
        assertEquals("USD", inv.getString("currencycode"));
        assertEquals(1.0, inv.getDouble("exchangerate"), 0);
        MboRemote line = inv.getMboSet("INVOICELINE").getMbo(0);
        // 3 at 20 gives 60, both on the line and in the pretax total, since there is only one
        // line.
        assertEquals(60.0, line.getDouble("linecost"), 0.001);
        assertEquals(1, line.getMboSet("INVOICECOST").count());
        assertEquals(60.0, inv.getDouble("pretaxtotal"), 0.001);
    }

    /** The variance is the pretax total less the line total, also after a line changes under a typed pretax total. */
    @Test
    public void varianceFollowsTotals() throws Exception
    {
        MboRemote inv = newInvoice(1, 20);
        MboRemote line = inv.getMboSet("INVOICELINE").add();
        line.setValue("invoiceqty", 1);
        line.setValue("unitcost", 6.75);
        line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        assertEquals(0.0, inv.getDouble("variance"), 0.001);
        // Deleting the line and then undeleting it must both leave the variance at 0, so a pretax
        // total that follows the lines tracks deletions as well as adds.
        line.delete();
        assertEquals(0.0, inv.getDouble("variance"), 0.001);
        line.undelete();
        // Typing the pretax total fixes it at 30; the variance becomes 30 − 26.75 = 3.25.
        inv.setValue("pretaxtotal", 30.0);
        assertEquals(3.25, inv.getDouble("variance"), 0.001);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        inv.getMboSet("INVOICELINE").getMbo(1).setValue("unitcost", 10.0);
        inv.getThisMboSet().save();
        assertEquals(0.0, reload(inv.getString("invoicenum")).getDouble("variance"), 0.001);
    }

    /** A credit invoice read again: its pretax total following its line leaves no variance, one typed at 10.00 leaves 3.25. */
    @Test
    public void creditInvoiceVariance() throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        // A CREDIT document goes through the same variance rule: one line of 6.75 and, after
        // pretaxtotalforui is typed as 10, a variance of 10 − 6.75 = 3.25.
        inv.setValue("documenttype", "CREDIT");
        inv.setValue("vendor", "IVEND");
        MboRemote line = inv.getMboSet("INVOICELINE").add();
        line.setValue("invoiceqty", 1);
        line.setValue("unitcost", 6.75);
        line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        set.save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(0.0, inv.getDouble("variance"), 0.001);
        // The pretax total is typed through pretaxtotalforui, and the variance is checked only
        // after a save and a fresh read.
        inv.setValue("pretaxtotalforui", 10.0);
        inv.getThisMboSet().save();
        assertEquals(3.25, reload(inv.getString("invoicenum")).getDouble("variance"), 0.001);
    }

    /** An inclusive tax of 4.2 on 42 of lines is added to the total at the first save. */
    @Test
    public void inclusiveTaxTotal() throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        MboRemote line = inv.getMboSet("INVOICELINE").add();
        line.setValue("invoiceqty", 6.0);
        line.setValue("unitcost", 7.0);
        // Tax 1 of 4.2 is set on a line of 6 × 7 = 42. The pretax total stays 42 and the total
        // cost becomes 42 + 4.2 = 46.2.
        line.setValue("tax1", 4.2, 2L);
        line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        set.save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(42.0, inv.getDouble("pretaxtotal"), 0.001);
        assertEquals(46.2, inv.getDouble("totalcost"), 0.001);
    }

    /** Approval of an invoice with no lines is refused; a line of 2 at 15 is approved with its service receipt of 2. */
    @Test
    public void approve() throws Exception
    {
        // newInvoice with qty 0 gives an invoice with no lines, so its approval must raise an
        // MXException.
        MboRemote empty = newInvoice(0, 0);
        try
        {
            ((InvoiceRemote) empty).changeStatus("APPR", new Date(), "", 0L);
            fail("invoice with no lines approved");
        }
        catch (MXException e)
        {
            // The key is read through POJobsTest.rootKey, since NoLines may come wrapped inside
            // another MXException.
            assertEquals("NoLines", psdi.app.po.POJobsTest.rootKey(e));
        }
        MboRemote inv = newInvoice(2, 15);
        // a taxed line goes out to the AP interface with its tax amount
        inv.getMboSet("INVOICELINE").getMbo(0).setValue("tax1code", "IT1", 2L);
        inv.getMboSet("INVOICELINE").getMbo(0).setValue("tax1", 3.0, 2L);
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals("APPR", inv.getString("status"));
        // Approving a line of 2 at 15 writes a service receipt for this invoice, and its quantity
        // must be the line's 2.
        MboSetRemote receipt = TestServer.getMboSet("SERVRECTRANS");
        receipt.setWhere("invoicenum = '" + inv.getString("invoicenum") + "'");
        receipt.reset();
        assertEquals(2.0, receipt.getMbo(0).getDouble("quantity"), 0.001);
    }

    /** Lines and invoices go only while ENTERED/WAPPR, totals follow; a paid invoice is history. */
    @Test
    public void deleteAndHistory() throws Exception
    {
        MboRemote two = newInvoice(1, 5);
        MboRemote second = two.getMboSet("INVOICELINE").add();
        second.setValue("description", "handling");
        second.setValue("invoiceqty", 1.0);
        second.setValue("unitcost", 7.0);
        second.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        two.getThisMboSet().save();
        two = reload(two.getString("invoicenum"));
        assertEquals(12.0, two.getDouble("pretaxtotal"), 0.001);
        two.getMboSet("INVOICELINE").getMbo(1).delete();
        two.getThisMboSet().save();
        two = reload(two.getString("invoicenum"));
        assertEquals(1, two.getMboSet("INVOICELINE").count());
        assertEquals(5.0, two.getDouble("pretaxtotal"), 0.001);
        MboRemote gone = newInvoice(1, 5);
        // An ENTERED invoice with no PO is deleted. reload then finds no row and returns null.
        gone.delete();
        gone.getThisMboSet().save();
        assertEquals(null, reload(gone.getString("invoicenum")));
        // An invoice made from a PO receipt can also be deleted while ENTERED.
        MboRemote poInvoice = receiptInvoice(1, 3, 3);
        poInvoice.delete();
        poInvoice.getThisMboSet().save();
        assertEquals(null, reload(poInvoice.getString("invoicenum")));
        MboRemote inv = newInvoice(1, 10);
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        try
        {
            // Once the invoice is APPR, deleting it must fail with DeleteIfEnteredOrWappr.
            inv.delete();
            fail("approved invoice deleted");
        }
        catch (MXException e)
        {
            assertEquals("DeleteIfEnteredOrWappr", e.getErrorKey());
        }
        try
        {
            // Deleting a line of the approved invoice must fail as well; the assertion below takes
            // either of the two error keys.
            inv.getMboSet("INVOICELINE").getMbo(0).delete();
            fail("line of an approved invoice deleted");
        }
        catch (MXException e)
        {
            // the approved invoice is read-only, so the access check or canDelete refuses it
            assertTrue(e.getErrorKey().equals("notdeletable") || e.getErrorKey().equals("CannotDeleteLine"));
        }
        ((InvoiceRemote) inv).changeStatus("PAID", new Date(), "", 0L);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        try
        {
            ((InvoiceRemote) inv).checkForOpenStatus();
            fail("paid invoice open");
        }
        catch (MXException e)
        {
            // After the change to PAID, checkForOpenStatus raises historyrecord.
            assertEquals("historyrecord", e.getErrorKey());
        }
    }

    /** An invoice line made from a PO receipt is matched to that receipt and approved. */
    @Test
    public void invoiceReceipt() throws Exception
    {
        // A PO of one line, 3 at 4, is approved, saved and read again before the 3 are received,
        // since receiving needs the approved PO.
        MboRemote po = psdi.app.po.POJobsTest.newPO("IVEND", new double[][] { { 3, 4 } });
        ((psdi.app.po.PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        ((psdi.app.po.PORemote) po).receive(null, 1, 3.0, null);
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        // The receipt row is taken from the PO read again after the receive was saved.
        MboRemote receipt = po.getMboSet("MATRECTRANS").getMbo(0);
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("ponum", po.getString("ponum"));
        MboRemote line = ((InvoiceRemote) inv).createInvoiceForReceipt(receipt);
        // The new line brings over the received quantity 3 at the PO cost 4, so its line cost is
        // 12.
        assertEquals(3.0, line.getDouble("invoiceqty"), 0.001);
        assertEquals(12.0, line.getDouble("linecost"), 0.001);
        set.save();
        inv = reload(inv.getString("invoicenum"));
        // After save, the invoice holds exactly one INVOICEMATCH row, linking the line to the
        // receipt.
        assertEquals(1, inv.getMboSet("INVOICEMATCH").count());
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        assertEquals("APPR", reload(inv.getString("invoicenum")).getString("status"));
    }

    /** Lines taken from PO lines bring their cost and uninvoiced quantity; an unknown PO or vendor is refused. */
    @Test
    public void linesFromPOLines() throws Exception
    {
        // Two PO lines, 5 at 4 and 3 at 2. Only the second is checked below: 3 × 2 = 6.
        MboRemote po = psdi.app.po.POJobsTest.newPO("IVEND", new double[][] { { 5, 4 }, { 3, 2 } });
        ((psdi.app.po.PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        try
        {
            // An unknown vendor is refused with notvalid, and the invoice stays usable, so vendor
            // IVEND is set on it next.
            inv.setValue("vendor", "NOSUCHV");
            fail("unknown vendor accepted");
        }
        catch (MXException e)
        {
            assertEquals("notvalid", e.getErrorKey());
        }
        inv.setValue("vendor", "IVEND");
        inv.setValue("ponum", po.getString("ponum"));
        // getCopyPOLineSet returns the PO lines of the invoice's ponum. Only the rows marked by
        // select() are copied by copyPOLineToInvoiceLine.
        MboSetRemote poLines = ((InvoiceRemote) inv).getCopyPOLineSet("POLINE");
        poLines.getMbo(0).select();
        poLines.getMbo(1).select();
        ((InvoiceRemote) inv).copyPOLineToInvoiceLine(poLines);
        set.save();
        MboSetRemote lines = reload(inv.getString("invoicenum")).getMboSet("INVOICELINE");
        MboRemote second = lines.getMbo(0).getInt("polinenum") == 2 ? lines.getMbo(0) : lines.getMbo(1);
        assertEquals(3.0, second.getDouble("invoiceqty"), 0.001);
        assertEquals(2.0, second.getDouble("unitcost"), 0.001);
        assertEquals(6.0, second.getDouble("linecost"), 0.001);
        try
        {
            // An unknown PO number on a new line is refused with InvalidPONum.
            lines.add().setValue("ponum", "NOPO");
            fail("unknown PO accepted");
        }
        catch (MXException e)
        {
            assertEquals("InvalidPONum", e.getErrorKey());
        }
    }

    /** An invoice line of 5 against a receipt at 4 (qty 3) posts a variance receipt of 3 on approval and again on request. */
    @Test
    public void varianceAfterApproval() throws Exception
    {
        // A receipt of 3 at 4 is billed at 5, so the variance is 3 × (5 − 4) = 3. MATRECTRANS rows
        // of this PO with linecost 3 are counted as variance receipts.
        MboRemote po = psdi.app.po.POJobsTest.newPO("IVEND", new double[][] { { 3, 4 } });
        ((psdi.app.po.PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        ((psdi.app.po.PORemote) po).receive(null, 1, 3.0, null);
        po.getThisMboSet().save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("ponum", po.getString("ponum"));
        MboRemote line = ((InvoiceRemote) inv).createInvoiceForReceipt(po.getMboSet("MATRECTRANS").getMbo(0));
        line.setValue("unitcost", 5.0);
        set.save();
        inv = reload(inv.getString("invoicenum"));
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        String where = "ponum = '" + po.getString("ponum") + "' and linecost = 3";
        MboSetRemote variance = TestServer.getMboSet("MATRECTRANS");
        variance.setWhere(where);
        variance.reset();
        // The count after approval alone is 1. createInvoiceTransAfterAppr adds one more row, so
        // the second count is 2.
        int before = variance.count();
        inv = reload(inv.getString("invoicenum"));
        ((InvoiceRemote) inv).createInvoiceTransAfterAppr(inv, 0, 0);
        inv.getThisMboSet().save();
        variance.reset();
        assertEquals(1, before);
        assertEquals(2, variance.count());
    }

    /** A storeroom line invoiced at 7 against a receipt at 6 is approved with its variance, which raises the average cost; the TOTAL row is in base currency and dated. */
    @Test
    public void storeroomVariance() throws Exception
    {
        // Adds storeroom IVSTORE12, item IVBOLT12 and its inventory row (avgcost 6, curbal 0)
        // straight in the database with fixed keys. Another run would insert the same keys again.
        String gl = psdi.app.po.POJobsTest.GL;
        sql("insert into locations(location, description, type, siteid, orgid, controlacc, invoicevaracc, curvaracc) values ('IVSTORE12', 'Stores', 'STOREROOM', 'BEDFORD', 'EAGLENA', '" + gl + "', '" + gl + "', '" + gl + "')");
        sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('IVBOLT12', 'EAGLENA', 'Bolt', 0, 'NOLOT', 0, 0)");
        sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, orderqty, conversion, avgcost, stdcost, lastcost, issueytd, controlacc) values ('IVBOLT12', 'IVSTORE12', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 10, 1, 6, 6, 6, 0, '" + gl + "')");
        sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('IVBOLT12', 'IVSTORE12', 'BEDFORD', 'EAGLENA', 'A1', 0, 0, 1)");
        // The PO line sends 2 of IVBOLT12 at 6 into IVSTORE12. It is made here, not through
        // POJobsTest.newPO, because it needs the item and the storeroom.
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "IVEND");
        MboRemote l = po.getMboSet("POLINE").add();
        l.setValue("itemnum", "IVBOLT12");
        l.setValue("storeloc", "IVSTORE12");
        l.setValue("gldebitacct", gl);
        l.setValue("orderqty", 2.0);
        l.setValue("unitcost", 6.0);
        pos.save();
        // invoiceOfReceipt approves the PO, receives the 2 and bills them at 7, giving a variance
        // of 2 × (7 − 6) = 2.
        MboRemote inv = invoiceOfReceipt(psdi.app.po.POJobsTest.reload(po.getString("ponum")), 2, 7);
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        assertEquals("APPR", reload(inv.getString("invoicenum")).getString("status"));
        MboSetRemote total = TestServer.getMboSet("INVOICETRANS");
        total.setWhere("invoicenum = '" + inv.getString("invoicenum") + "' and transtype = 'TOTAL'");
        total.reset();
        // The TOTAL transaction holds 2 × 7 = 14, and its transdate must not be null.
        assertEquals(14.0, total.getMbo(0).getDouble("linecost"), 0.001);
        assertTrue(!total.getMbo(0).isNull("transdate"));
        // the variance of 2 is spread over the 2 in stock: average 6 becomes 7
        MboSetRemote stock = TestServer.getMboSet("INVENTORY");
        stock.setWhere("itemnum = 'IVBOLT12'");
        stock.reset();
        assertEquals(7.0, stock.getMbo(0).getDouble("avgcost"), 0.001);
    }

    /**
     * Runs one SQL statement on the connection of the test user and commits it. The connection is
     * handed back in finally, even when execute fails.
     */
    static void sql(String s) throws Exception
    {
        psdi.security.UserInfo ui = TestServer.getUserInfo();
        // The connection is taken by the user's connection key, and freeConnection below uses the
        // same key to return it.
        java.sql.Connection con = psdi.server.MXServer.getMXServer().getDBManager().getConnection(ui.getConnectionKey());
        try
        {
            java.sql.Statement st = con.createStatement();
            st.execute(s);
            st.close();
            // The commit is done here, so rows inserted with this helper are stored before objects
            // read them in other sets.
            con.commit();
        }
        finally
        {
            psdi.server.MXServer.getMXServer().getDBManager().freeConnection(ui.getConnectionKey());
        }
    }

    /** A service charge is shared onto the accepting line; unequal totals are refused. */
    @Test
    public void allocateService() throws Exception
    {
        // A line of 1 × 90 and a service line of 1 × 10 marked to prorate. The 10 is to be spread
        // onto the 90 line.
        MboRemote inv = newInvoice(1, 90);
        MboRemote svc = inv.getMboSet("INVOICELINE").add();
        svc.setValue("description", "freight charge");
        svc.setValue("service", true, 11L);
        svc.setValue("prorateservice", true, 11L);
        svc.setValue("invoiceqty", 1.0);
        svc.setValue("unitcost", 10.0);
        svc.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        ((InvoiceRemote) inv).canAllocateService();
        // $give holds the lines with prorateservice set (the service line) and $take those without
        // it (the 90 line). The first row of each is selected before the sets are prepared.
        InvoiceLineSetRemote give = (InvoiceLineSetRemote) ((psdi.mbo.Mbo) inv).getMboSet("$give", "INVOICELINE", "invoicenum = :invoicenum and prorateservice = :yes");
        InvoiceLineSetRemote take = (InvoiceLineSetRemote) ((psdi.mbo.Mbo) inv).getMboSet("$take", "INVOICELINE", "invoicenum = :invoicenum and prorateservice = :no");
        give.getMbo(0).select();
        take.getMbo(0).select();
        // After getAllocatePrepSets, totaltoallocate is the 10 of the selected service line.
        InvoiceLineSetRemote[] sets = ((InvoiceRemote) inv).getAllocatePrepSets(give, take);
        assertEquals(10.0, inv.getDouble("totaltoallocate"), 0.001);
        try
        {
            ((InvoiceRemote) inv).validateAndCompleteAllocation(sets[0], sets[1]);
            fail("allocation completed before anything was shared");
        }
        catch (MXException e)
        {
            assertEquals("InvalidAllocation", e.getErrorKey());
        }
        ((InvoiceRemote) inv).allocateServices(sets[0], sets[1]);
        ((InvoiceRemote) inv).validateAndCompleteAllocation(sets[0], sets[1]);
        // After allocation, the taking line carries a proratecost of 10 and a loaded cost of 90 +
        // 10 = 100. The giving line has a loaded cost of 0 and is marked prorated.
        MboRemote taker = sets[1].getMbo(0);
        assertEquals(10.0, taker.getDouble("proratecost"), 0.001);
        assertEquals(100.0, taker.getDouble("loadedcost"), 0.001);
        assertEquals(0.0, sets[0].getMbo(0).getDouble("loadedcost"), 0.001);
        assertTrue(sets[0].getMbo(0).getBoolean("prorated"));
    }

    /** A service charge of the organization (code, description, GL debit account), made once. */
    public static void charge(String code) throws Exception
    {
        // The charge is looked up first, so a second call returns without adding a duplicate.
        MboSetRemote set = TestServer.getMboSet("SCHARGES");
        set.setWhere("schargecode = '" + code + "'");
        set.reset();
        if (!set.isEmpty())
            return;
        MboRemote c = set.add();
        c.setValue("schargecode", code);
        c.setValue("description", "freight service");
        c.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        set.save();
    }

    /** A standard service line takes the charge's GL debit account onto its cost row and saves. */
    @Test
    public void standardService() throws Exception
    {
        charge("IFRT");
        MboRemote inv = newInvoice(0, 0);
        MboRemote line = inv.getMboSet("INVOICELINE").add();
        line.setValue("schargecode", "IFRT");
        // A line holding only schargecode and a line cost of 25 saves. The charge makes it a
        // service line and puts the charge's GL debit account on its cost row.
        line.setValue("linecost", 25.0);
        inv.getThisMboSet().save();
        line = reload(inv.getString("invoicenum")).getMboSet("INVOICELINE").getMbo(0);
        assertTrue(line.getBoolean("service"));
        assertEquals(psdi.app.po.POJobsTest.GL, line.getMboSet("INVOICECOST").getMbo(0).getString("gldebitacct"));
    }

    /** A line's cost is split 60/40 by percentage over two cost lines; a split that is not 100 percent is refused. */
    @Test
    public void distribute() throws Exception
    {
        MboRemote inv = newInvoice(1, 100);
        MboRemote line = inv.getMboSet("INVOICELINE").getMbo(0);
        MboSetRemote costs = line.getMboSet("INVOICECOST");
        // Cost row 1 takes 60 percent. The added row 2 is tied to a new approved work order and
        // first given 50, so the rows add up to 110.
        costs.getMbo(0).setValue("percentage", 60.0);
        MboRemote second = costs.add();
        // The work order is saved before its status changes to APPR, and saved again afterwards,
        // so it exists approved when the cost row refers to it.
        MboSetRemote wos = TestServer.getMboSet("WORKORDER");
        MboRemote wo = wos.add();
        wo.setValue("description", "invoice cost");
        wo.setValue("glaccount", psdi.app.po.POJobsTest.GL);
        wos.save();
        ((psdi.app.workorder.WORemote) wo).changeStatus("APPR", new Date(), "", 0L);
        wos.save();
        second.setValue("wonum", wo.getString("wonum"));
        second.setValue("percentage", 50.0);
        try
        {
            // The over-100 split is found at save time, with InvalidCostPercentage.
            inv.getThisMboSet().save();
            fail("cost lines of 110 percent saved");
        }
        catch (MXException e)
        {
            assertEquals("InvalidCostPercentage", e.getErrorKey());
        }
        // At 60 + 40 the split is accepted. The line cost 100 divides into 60 and 40, and the
        // quantity 1 is split too, so the cost rows sum to 1.
        second.setValue("percentage", 40.0);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        costs = inv.getMboSet("INVOICELINE").getMbo(0).getMboSet("INVOICECOST");
        assertEquals(2, costs.count());
        assertEquals(100.0, costs.sum("linecost"), 0.001);
        assertEquals(1.0, costs.sum("quantity"), 0.001);
        // The lower line cost of the two rows must be 40, from the 40 percent row.
        assertEquals(40.0, Math.min(costs.getMbo(0).getDouble("linecost"), costs.getMbo(1).getDouble("linecost")), 0.001);
        // The second row in the reloaded order is the work-order row, and its wonum comes back as
        // refwo.
        assertEquals(wo.getString("wonum"), costs.getMbo(1).getString("refwo"));
    }

    /** A saved cost row changed to take its line's rows over 100 percent is refused as an added one is. */
    @Test
    public void changeCostPercentage() throws Exception
    {
        // A line of 8 at 10 split 25/75 over two rows is saved. Raising the saved row 2 to 80
        // makes 105, which must be refused at the next save.
        MboRemote inv = newInvoice(8, 10);
        MboSetRemote costs = inv.getMboSet("INVOICELINE").getMbo(0).getMboSet("INVOICECOST");
        costs.getMbo(0).setValue("percentage", 25.0);
        MboRemote second = costs.add();
        second.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        second.setValue("percentage", 75.0);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        inv.getMboSet("INVOICELINE").getMbo(0).getMboSet("INVOICECOST").getMbo(1).setValue("percentage", 80.0);
        try
        {
            inv.getThisMboSet().save();
            fail("cost rows of 105 percent saved");
        }
        catch (MXException e)
        {
            assertEquals("InvalidCostPercentage", e.getErrorKey());
        }
    }

    /** A currency of the given rate to USD, for 30 days, made once. */
    static void currency(String code, double rate) throws Exception
    {
        // The currency is looked up first, so a second call keeps the rate stored on the first
        // one.
        MboSetRemote cur = TestServer.getMboSet("CURRENCY");
        cur.setWhere("currencycode = '" + code + "'");
        cur.reset();
        if (!cur.isEmpty())
            return;
        MboRemote c = cur.add();
        c.setValue("currencycode", code);
        MboRemote ex = c.getMboSet("EXCHANGE").add();
        ex.setValue("currencycodeto", "USD");
        ex.setValue("exchangerate", rate);
        // The USD rate expires 30 days from now, so it is still valid on the dates the tests use.
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DATE, 30);
        ex.setValue("expiredate", until.getTime());
        cur.save();
    }

    /** A new invoice currency re-rates the lines; an unknown currency is refused. */
    @Test
    public void changeCurrency() throws Exception
    {
        // IVX is at 0.5 to USD. A unit cost of 10 becomes 10 / 0.5 = 20 once IVX is set on the
        // invoice.
        currency("IVX", 0.5);
        MboRemote inv = newInvoice(1, 10);
        inv.setValue("currencycode", "IVX");
        // The line is re-rated as soon as setValue runs, without a save.
        assertEquals(20.0, inv.getMboSet("INVOICELINE").getMbo(0).getDouble("unitcost"), 0.001);
        try
        {
            inv.setValue("currencycode", "NOSUCH");
            fail("unknown currency accepted");
        }
        catch (MXException e)
        {
            assertEquals("InvalidCurrency", e.getErrorKey());
        }
    }

    /** On INVOICELINE: a line fetched in a set of its own follows its cost rows. */
    @Test
    public void lineSetOfItsOwn() throws Exception
    {
        // The lines are read in a set of their own, not through the invoice. The cost row of a
        // line of 2 × 5 must still show 10.
        MboRemote inv = newInvoice(2, 5);
        MboSetRemote lines = TestServer.getMboSet("INVOICELINE");
        lines.setWhere("invoicenum = '" + inv.getString("invoicenum") + "'");
        lines.reset();
        assertEquals(10.0, lines.getMbo(0).getMboSet("INVOICECOST").getMbo(0).getDouble("linecost"), 0.001);
    }

    /** Line 2 deleted and a new line (numbered 2 again) added in one save: its own cost row alone, totals 14. */
    @Test
    public void replaceLastLine() throws Exception
    {
        MboRemote inv = newInvoice(1, 5);
        MboRemote second = inv.getMboSet("INVOICELINE").add();
        second.setValue("invoiceqty", 1.0);
        second.setValue("unitcost", 7.0);
        second.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        MboSetRemote lines = inv.getMboSet("INVOICELINE");
        lines.setOrderBy("invoicelinenum");
        lines.reset();
        lines.getMbo(1).delete();
        MboRemote line = lines.add();
        line.setValue("invoiceqty", 1.0);
        line.setValue("unitcost", 9.0);
        line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(14.0, inv.getDouble("pretaxtotal"), 0.001);
        MboSetRemote costs = TestServer.getMboSet("INVOICECOST");
        // Only one cost row may remain for line number 2: the new line's 9 at 100 percent, with
        // none left from the deleted line.
        costs.setWhere("invoicenum = '" + inv.getString("invoicenum") + "' and invoicelinenum = 2");
        costs.reset();
        assertEquals(1, costs.count());
        assertEquals(9.0, costs.getMbo(0).getDouble("linecost"), 0.001);
        assertEquals(100.0, costs.getMbo(0).getDouble("percentage"), 0.001);
    }

    /** An invoice of two PO service lines that were not received is approved and writes their service receipts of type INVOICE. */
    @Test
    public void approveUnreceivedService() throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "IVEND");
        // Two service PO lines of 1 at 20 and 1 at 6.75 are ordered but never received before they
        // are invoiced.
        for (double cost : new double[] { 20.0, 6.75 })
        {
            MboRemote l = po.getMboSet("POLINE").add();
            l.setValue("service", true);
            l.setValue("description", "inspection");
            l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
            l.setValue("orderqty", 1.0);
            l.setValue("unitcost", cost);
        }
        pos.save();
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        ((psdi.app.po.PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("ponum", po.getString("ponum"));
        // Both PO lines are selected and copied into invoice lines before the first save.
        MboSetRemote poLines = ((InvoiceRemote) inv).getCopyPOLineSet("POLINE");
        poLines.getMbo(0).select();
        poLines.getMbo(1).select();
        ((InvoiceRemote) inv).copyPOLineToInvoiceLine(poLines);
        set.save();
        inv = reload(inv.getString("invoicenum"));
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        MboSetRemote receipts = TestServer.getMboSet("SERVRECTRANS");
        // Approval writes one service receipt per line with issuetype INVOICE. Sorted by linecost,
        // they come out as 6.75 and then 20.
        receipts.setWhere("invoicenum = '" + inv.getString("invoicenum") + "' and issuetype = 'INVOICE'");
        receipts.setOrderBy("linecost");
        receipts.reset();
        assertEquals(2, receipts.count());
        assertEquals(6.75, receipts.getMbo(0).getDouble("linecost"), 0.001);
        assertEquals(20.0, receipts.getMbo(1).getDouble("linecost"), 0.001);
    }

    /** A line deleted under a typed pretax total of 30 leaves the line total 20 and the variance 10. */
    @Test
    public void deleteLineUnderTypedPretax() throws Exception
    {
        // Lines of 20 and 6.75 with the pretax total typed as 30. Deleting the 6.75 line leaves a
        // line total of 20 and a variance of 30 − 20 = 10.
        MboRemote inv = newInvoice(1, 20);
        MboRemote line = inv.getMboSet("INVOICELINE").add();
        line.setValue("invoiceqty", 1);
        line.setValue("unitcost", 6.75);
        line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        inv.setValue("pretaxtotalforui", 30.0);
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        inv.getMboSet("INVOICELINE").getMbo(1).delete();
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(20.0, inv.getDouble("linetotal"), 0.001);
        assertEquals(10.0, inv.getDouble("variance"), 0.001);
    }

    /** An invoice in a currency at 1.25 of lines 20.00 and 6.75 reads a base total of 33.44, before and after approval. */
    @Test
    public void baseTotalInCurrency() throws Exception
    {
        // IVY is at 1.25 to USD. Lines of 20 and 6.75 give 26.75 × 1.25 = 33.4375, checked as
        // 33.44.
        currency("IVY", 1.25);
        MboSetRemote set = TestServer.getMboSet("INVOICE");
        MboRemote inv = set.add();
        inv.setValue("vendor", "IVEND");
        inv.setValue("currencycode", "IVY");
        for (double cost : new double[] { 20.0, 6.75 })
        {
            MboRemote line = inv.getMboSet("INVOICELINE").add();
            line.setValue("invoiceqty", 1);
            line.setValue("unitcost", cost);
            line.getMboSet("INVOICECOST").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        }
        set.save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(33.44, inv.getDouble("basetotalcost"), 0.001);
        // Removing the 20 line leaves 6.75 × 1.25 = 8.4375, read as 8.44.
        inv.getMboSet("INVOICELINE").getMbo(0).delete();
        inv.getThisMboSet().save();
        inv = reload(inv.getString("invoicenum"));
        assertEquals(8.44, inv.getDouble("basetotalcost"), 0.001);
        ((InvoiceRemote) inv).changeStatus("APPR", new Date(), "", 0L);
        inv.getThisMboSet().save();
        // Approval must not change the stored base total; it stays 8.44.
        assertEquals(8.44, reload(inv.getString("invoicenum")).getDouble("basetotalcost"), 0.001);
    }
}
