/*
 * Exercises purchase order behaviour against a running test server: pricing and taxes, status
 * changes, receipts and returns, blankets, releases, change orders and approval limits. The
 * helpers account, vendor and taxCode first query for their row and add one only when nothing
 * matches, so these fixtures persist and are shared across tests and runs. newPO builds a PO with
 * lines, saves it and returns a freshly queried copy through reload. Most tests then alternate a
 * call such as changeStatus or receive with a save of the owning set and another reload, so
 * assertions read stored values. rootKey pulls the innermost error key out of failures that arrive
 * wrapped.
 */
package psdi.app.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * PO jobs through the server's start: POs made, priced, approved, closed,
 * cancelled, turned into agreements and change orders, each with the mistake its code checks for.
 */
public class POJobsTest
{
    /**
     * Session of the test user, set once in start and passed to the PO service calls
     * getApprovalLimit, createReceipts and generateReceipts.
     */
    static UserInfo ui;

    /**
     * Runs once before any test; later code depends on what it makes, since newPO charges lines to
     * GL and most tests order from PVEND.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        ui = TestServer.getUserInfo();
        // PVEND is the enabled vendor most tests use; PDISABLED ends up disabled and serves the
        // ship-to and approval refusals.
        vendor("PVEND", false);
        vendor("PDISABLED", true);
        account(GL);
    }

    /** GL debit account of the test lines, in the chart of accounts of the organization (enabled by default). */
    public static final String GL = "6000-100-200";

    /**
     * Adds the given account to the chart of accounts only when a query on it finds no row, so
     * start can run again on a database that already holds it.
     */
    public static void account(String gl) throws Exception
    {
        MboSetRemote coa = TestServer.getMboSet("CHARTOFACCOUNTS");
        coa.setWhere("glaccount = '" + gl + "'");
        // reset applies the where clause set just above, so isEmpty reflects only rows for this
        // account.
        coa.reset();
        if (!coa.isEmpty())
            return;
        MboRemote a = coa.add();
        a.setValue("glaccount", gl);
        a.setValue("accountname", "Purchasing test");
        coa.save();
    }

    /**
     * Adds a company for the code unless one already exists; an existing row is returned from
     * untouched, so its disabled state stays whatever it already was.
     */
    public static void vendor(String code, boolean disabled) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        set.setWhere("company = '" + code + "'");
        set.reset();
        if (!set.isEmpty())
            return;
        MboRemote c = set.add();
        c.setValue("company", code);
        c.setValue("name", code + " supplies");
        // The company is stored enabled first; only after that save is it re-read and disabled.
        set.save();
        if (disabled)
        {
            // The where clause still selects this code, so after reset getMbo(0) is the row just
            // saved.
            set.reset();
            set.getMbo(0).setValue("disabled", true, 2L);
            set.save();
        }
    }

    /** A saved PO of the vendor with the given lines (quantity, unit cost each). */
    public static MboRemote newPO(String vendor, double[][] lines) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("description", "test PO");
        po.setValue("vendor", vendor);
        // Each row of lines is {quantity, unit cost}; for example {2, 10} gives a line of quantity
        // 2 at 10, whose line cost createAndPrice expects to be 20.
        for (int i = 0; i < lines.length; i++)
        {
            MboRemote l = po.getMboSet("POLINE").add();
            l.setValue("description", "line " + (i + 1));
            l.setValue("issue", true);
            // The account made in start, which a line needs before the PO can be saved.
            l.setValue("gldebitacct", GL);
            l.setValue("orderqty", lines[i][0]);
            l.setValue("unitcost", lines[i][1]);
        }
        // One save of the PO set stores the header together with its lines.
        pos.save();
        // The number is read from the in-memory row, and the returned row is re-queried so callers
        // see stored values rather than pending ones.
        return reload(po.getString("ponum"));
    }

    public static MboRemote reload(String ponum) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        // Matches on the PO number only; getMbo(0) is the first row of that query.
        pos.setWhere("ponum = '" + ponum + "'");
        pos.reset();
        return pos.getMbo(0);
    }

    /** The key of the innermost MXException (status changes wrap the cause in StatusChangeFailure). */
    public static String rootKey(MXException e)
    {
        // Walks the getDetail chain while it holds another MXException; with two wrappers around a
        // cause, the cause's key is returned, and with no MXException detail the exception's own
        // key is.
        while (e.getDetail() instanceof MXException)
            e = (MXException) e.getDetail();
        return e.getErrorKey();
    }

    static String status(MboRemote po) throws Exception
    {
        return po.getString("status");
    }

    /** A new PO starts WAPPR, STD, no receipts, in base currency, and refuses a disabled ship-to; line cost and totals. */
    @Test
    public void createAndPrice() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 10 }, { 3, 5 } });
        assertEquals("WAPPR", status(po));
        assertEquals("STD", po.getString("potype"));
        assertEquals("NONE", po.getString("receipts"));
        assertEquals("USD", po.getString("currencycode"));
        MboSetRemote lines = po.getMboSet("POLINE");
        assertEquals(2, lines.count());
        assertEquals(20.0, lines.getMbo(0).getDouble("linecost"), 0.001);
        assertEquals(15.0, lines.getMbo(1).getDouble("linecost"), 0.001);
        assertEquals(35.0, po.getDouble("pretaxtotal"), 0.001);
        assertEquals(35.0, po.getDouble("totalcost"), 0.001);
        try
        {
            // The PO was saved and numbered by newPO, so generating a key again is expected to
            // fail with CantGenAutoKey.
            po.generateAutoKey();
            fail("autokey on a saved PO");
        }
        catch (MXException e)
        {
            assertEquals("CantGenAutoKey", e.getErrorKey());
        }
        try
        {
            // PDISABLED was disabled in start, so the refusal is expected at setValue itself and
            // is checked by full message text, not by key.
            po.setValue("shipto", "PDISABLED");
            fail("disabled ship-to");
        }
        catch (MXException e)
        {
            assertEquals("The SHIPTO company PDISABLED does not exist or is disabled.", e.getMessage());
        }
    }

    /** A chosen vendor item becomes a line with the quantity asked and the vendor's last cost. */
    @Test
    public void vendorItems() throws Exception
    {
        MboSetRemote items = TestServer.getMboSet("ITEM");
        // A new item, then a vendor row for it with last cost 7.5, feed the vendor-item path.
        items.add().setValue("itemnum", "PVITEM");
        items.save();
        MboSetRemote ivs = TestServer.getMboSet("INVVENDOR");
        MboRemote iv = ivs.add();
        iv.setValue("itemnum", "PVITEM");
        iv.setValue("vendor", "PVEND");
        iv.setValue("lastcost", 7.5);
        ivs.save();
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "PVEND");
        // Quantity 4 is set on the vendor row and the row selected before the set is handed over;
        // the resulting line then costs 4 x 7.5 = 30.
        ivs.getMbo(0).setValue("orderqty", 4.0);
        ivs.getMbo(0).select();
        ((PORemote) po).addInvVendorItemsToPOLine(ivs);
        // The generated line gets the GL account before the save, as every line in these tests has
        // one.
        po.getMboSet("POLINE").getMbo(0).setValue("gldebitacct", GL);
        pos.save();
        MboRemote line = reload(po.getString("ponum")).getMboSet("POLINE").getMbo(0);
        assertEquals(4.0, line.getDouble("orderqty"), 0.001);
        assertEquals(30.0, line.getDouble("linecost"), 0.001);
    }

    /** Approval freezes the rate and sets APPR; a disabled vendor is refused; so is an unknown one. */
    @Test
    public void approve() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 100 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "ok");
        // The status change is stored by saving the PO's own set; reload then reads it back.
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("APPR", status(po));
        // In the base currency the rate frozen at approval is exactly 1.0, hence the zero
        // tolerance.
        assertEquals(1.0, po.getDouble("exchangerate"), 0);
        // A single status history row is expected after this one approval.
        assertEquals(1, po.getMboSet("POSTATUS").count());

        MboRemote bad = newPO("PVEND", new double[][] { { 1, 1 } });
        // The switch to the disabled vendor goes through a flagged setValue that this test expects
        // not to throw, so the refusal has to come from changeStatus.
        bad.setValue("vendor", "PDISABLED", 11L);
        try
        {
            ((PORemote) bad).changeStatus("APPR", new Date(), "");
            fail("disabled vendor approved");
        }
        catch (MXException e)
        {
            // The approval failure arrives wrapped; its innermost key is vendor.
            assertEquals("vendor", rootKey(e));
        }
        try
        {
            // A plain setValue of a code with no company row is refused at once, and the message
            // text is asserted.
            bad.setValue("vendor", "PNOVEND");
            fail("unknown vendor taken");
        }
        catch (MXException e)
        {
            assertEquals("The vendor does not exist or is disabled.", e.getMessage());
        }
    }

    /** Close needs complete receipts; cancel ends it; a closed PO can't change status. */
    @Test
    public void closeAndCancel() throws Exception
    {
        // Approved but never received, so the close attempt below has no receipts to stand on.
        MboRemote po = newPO("PVEND", new double[][] { { 1, 10 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        try
        {
            ((PORemote) po).changeStatus("CLOSE", new Date(), "");
            fail("closed with no receipts");
        }
        catch (MXException e)
        {
            // The close refusal arrives wrapped; cannotClose is its innermost key.
            assertEquals("cannotClose", rootKey(e));
        }
        // The cancel runs on a freshly read row rather than on the one the failed close was tried
        // on.
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("CAN", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("CAN", status(po));
        // Once cancelled, a move to INPRG is expected to fail with invalidstatuschange beneath the
        // wrapper.
        try
        {
            ((PORemote) po).changeStatus("INPRG", new Date(), "");
            fail("cancelled PO set in progress");
        }
        catch (MXException e)
        {
            assertEquals("invalidstatuschange", rootKey(e));
        }
    }

    /** A line of an approved PO can't be deleted; in WAPPR it goes and the totals follow. */
    @Test
    public void deleteLine() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 10 }, { 1, 30 } });
        // Deleting the 1 x 30 line while the PO is WAPPR leaves one line and a total of 10.
        po.getMboSet("POLINE").getMbo(1).delete();
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals(1, po.getMboSet("POLINE").count());
        assertEquals(10.0, po.getDouble("totalcost"), 0.001);
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        try
        {
            po.getMboSet("POLINE").getMbo(0).delete();
            fail("line of an approved PO deleted");
        }
        catch (MXException e)
        {
            // Unlike status changes, this refusal is not wrapped, so the key is read from the
            // exception directly.
            assertEquals("cannotDeletePOLine", e.getErrorKey());
        }
    }

    /** A WAPPR standard PO becomes a blanket whose total survives a line delete/undelete; an approved one can't. */
    @Test
    public void blanket() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 5, 10 } });
        ((PORemote) po).createBlanket();
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("BLANK", po.getString("potype"));
        assertTrue(((PORemote) po).isBlanket());
        // a blanket keeps its own total when a line is deleted and restored
        po.setValue("totalcost", 500.0);
        MboRemote line = po.getMboSet("POLINE").getMbo(0);
        line.delete();
        line.undelete();
        assertEquals(500.0, po.getDouble("totalcost"), 0.001);
        MboRemote appr = newPO("PVEND", new double[][] { { 1, 1 } });
        ((PORemote) appr).changeStatus("APPR", new Date(), "");
        appr.getThisMboSet().save();
        appr = reload(appr.getString("ponum"));
        try
        {
            ((PORemote) appr).createBlanket();
            fail("approved PO made a blanket");
        }
        catch (MXException e)
        {
            assertEquals("PONotWAPPR", e.getErrorKey());
        }
    }

    /** A PO is copied with its lines; no limit row means no limit. */
    @Test
    public void duplicateAndLimit() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 4 } });
        // duplicate is expected to copy the single line and to start the copy in WAPPR.
        MboRemote copy = po.duplicate();
        assertEquals(1, copy.getMboSet("POLINE").count());
        assertEquals("WAPPR", copy.getString("status"));
        // The PO service is looked up by name on the test server.
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        // With no approval-limit row for the user's groups, the limit reads Double.MAX_VALUE,
        // compared exactly; approvalLimit deletes its rows in a finally block, which keeps this
        // true.
        assertEquals(Double.MAX_VALUE, ps.getApprovalLimit(ui, "POLIMIT"), 0);
    }

    /** The status dialog changes the owning PO; the e-commerce query runs. */
    @Test
    public void statusDialogAndECommerce() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 3 } });
        MboSetRemote dialog = po.getMboSet("POCHANGESTATUS");
        // The status dialog row carries the target status; execute on the owning PO applies it.
        MboRemote row = dialog.add();
        row.setValue("status", "APPR");
        ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute(po);
        // No explicit save is called, yet the reloaded PO is expected to be APPR.
        assertEquals("APPR", reload(po.getString("ponum")).getString("status"));
        POSetRemote set = (POSetRemote) TestServer.getMboSet("PO");
        // The e-commerce query runs on a fresh PO set and is expected to find nothing.
        set.findECommProcessPO();
        assertTrue(set.isEmpty());
    }

    /** An approved, unsent PO of an e-commerce vendor is found; other vendors' are not. */
    @Test
    public void findECommerceProcessPO() throws Exception
    {
        vendor("PECOM", false);
        MboSetRemote c = TestServer.getMboSet("COMPANIES");
        c.setWhere("company = 'PECOM'");
        c.reset();
        // PECOM is made by vendor and then flagged ecommerceenabled in a separate save, since
        // vendor does not set that flag.
        c.getMbo(0).setValue("ecommerceenabled", true, 2L);
        c.save();
        MboRemote po = newPO("PECOM", new double[][] { { 1, 7 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        POSetRemote set = (POSetRemote) TestServer.getMboSet("PO");
        // Exactly one PO is expected, the one just approved for PECOM.
        set.findECommProcessPO();
        assertEquals(1, set.count());
        assertEquals(po.getString("ponum"), set.getMbo(0).getString("ponum"));
    }

    /** Receiving one of two lines makes the PO partly received; an unknown line is refused, and a change order of it is refused with the text of po/hasreceiptsitems. */
    @Test
    public void receive() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 10 }, { 1, 5 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 2.0, null);
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboRemote line = po.getMboSet("POLINE").getMbo(0);
        assertEquals(2.0, line.getDouble("receivedqty"), 0.001);
        assertTrue(line.getBoolean("receiptscomplete"));
        assertEquals("PARTIAL", po.getString("receipts"));
        try
        {
            ((PORemote) po).createReceipt(null, 9, "");
            fail("receipt for a line not on the PO");
        }
        catch (MXException e)
        {
            assertEquals("InvalidPOLineNum", e.getErrorKey());
        }
        try
        {
            ((PORemote) po).createChangeOrder();
            fail("change order of a received PO");
        }
        catch (MXException e)
        {
            assertEquals("The PO has material receipts.", e.getMessage());
        }
    }

    /** A received PO set back to WAPPR reads back with its lines and receipt, and is approved and received again. */
    @Test
    public void unapproveReceived() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 4 }, { 3, 1.5 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 2.0, null);
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("WAPPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("WAPPR", status(po));
        // Both lines and the one receipt must survive the return to WAPPR.
        assertEquals(2, po.getMboSet("POLINE").count());
        assertEquals(1, po.getMboSet("MATRECTRANS").count());
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 2, 3.0, null);
        po.getThisMboSet().save();
        assertEquals("COMPLETE", reload(po.getString("ponum")).getString("receipts"));
    }

    /** A receipt of a PO in a currency at 1.25 keeps the rate and its base costs; a receipt of 1.5 keeps its half, and the next receipt of the line reads 1.5 received. */
    @Test
    public void receiveInForeignCurrency() throws Exception
    {
        MboSetRemote cur = TestServer.getMboSet("CURRENCY");
        MboRemote c = cur.add();
        c.setValue("currencycode", "PEU");
        MboRemote ex = c.getMboSet("EXCHANGE").add();
        ex.setValue("currencycodeto", "USD");
        // PEU converts to USD at 1.25; the rate expires 30 days ahead, 30 x 86400000 ms from now.
        ex.setValue("exchangerate", 1.25);
        ex.setValue("expiredate", new Date(System.currentTimeMillis() + 30L * 86400000L));
        cur.save();
        vendor("PEUVEND", false);
        MboSetRemote comp = TestServer.getMboSet("COMPANIES");
        comp.setWhere("company = 'PEUVEND'");
        comp.reset();
        // Giving the vendor the PEU currency makes new POs of PEUVEND take it.
        comp.getMbo(0).setValue("currencycode", "PEU");
        comp.save();
        MboRemote po = newPO("PEUVEND", new double[][] { { 2, 10 }, { 3, 4.5 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 2.0, null);
        ((PORemote) po).receive(null, 2, 1.5, null);
        po.getThisMboSet().save();
        MboSetRemote r = reload(po.getString("ponum")).getMboSet("MATRECTRANS");
        r.setOrderBy("polinenum");
        r.reset();
        assertEquals(1.25, r.getMbo(0).getDouble("exchangerate"), 0.001);
        assertEquals(12.5, r.getMbo(0).getDouble("unitcost"), 0.001);
        assertEquals(25.0, r.getMbo(0).getDouble("linecost"), 0.001);
        assertEquals(1.5, r.getMbo(1).getDouble("quantity"), 0.001);
        assertEquals(1.5, ((PORemote) reload(po.getString("ponum"))).createReceipt(null, 2, "").getDouble("qtyalreadyrecvd"), 0.001);
    }

    /** A receipt typed with the number of a PO not yet approved is refused. */
    @Test
    public void receiptOfUnapprovedPO() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 4 } });
        try
        {
            // Typing the number of a WAPPR PO into a new receipt is refused at setValue with
            // NotAPPROrINPRG.
            TestServer.getMboSet("MATRECTRANS").add().setValue("ponum", po.getString("ponum"));
            fail("receipt of a WAPPR PO");
        }
        catch (MXException e)
        {
            assertEquals("NotAPPROrINPRG", e.getErrorKey());
        }
    }

    /** A part receipt counts its own quantity, cost and taxes; a return gives them back, not more. */
    @Test
    public void partReceiptAndReturn() throws Exception
    {
        taxCode();
        MboRemote po = newPO("PVEND", new double[][] { { 5, 4 } });
        // PT10 is put on the 5 x 4 line after newPO and stored before approval.
        po.getMboSet("POLINE").getMbo(0).setValue("tax1code", "PT10");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 3.0, null);
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboRemote line = po.getMboSet("POLINE").getMbo(0);
        assertEquals(3.0, line.getDouble("receivedqty"), 0.001);
        assertEquals(12.0, line.getDouble("receivedtotalcost"), 0.001);
        assertEquals("PARTIAL", po.getString("receipts"));
        MboRemote receipt = po.getMboSet("MATRECTRANS").getMbo(0);
        assertEquals(12.0, receipt.getDouble("linecost"), 0.001);
        assertEquals(1.2, receipt.getDouble("tax1"), 0.001);

        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        MboSetRemote input = po.getMboSet("RETURNRECEIPTINPUT");
        // The return dialog's first row is given quantity 1 and selected before generateReceipts
        // turns it into a return.
        input.getMbo(0).setValue("quantity", 1.0);
        input.getMbo(0).select();
        ps.generateReceipts(ui, po.getMboSet("MATRECTRANS"), input);
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        // 3 received less 1 returned leaves 2.
        assertEquals(2.0, po.getMboSet("POLINE").getMbo(0).getDouble("receivedqty"), 0.001);
        MboSetRemote returns = po.getMboSet("MATRECTRANS");
        // The receipt set's order is not fixed here, so the return is taken as the row with a
        // negative quantity.
        MboRemote ret = returns.getMbo(0).getDouble("quantity") < 0 ? returns.getMbo(0) : returns.getMbo(1);
        assertEquals("RETURN", ret.getString("issuetype"));
        // One unit at 4 returned gives a line cost of -4.
        assertEquals(-4.0, ret.getDouble("linecost"), 0.001);
        input = po.getMboSet("RETURNRECEIPTINPUT");
        // Asking to return 5 against the 2 still received must fail; the message is checked to
        // contain the phrase.
        input.getMbo(0).setValue("quantity", 5.0);
        input.getMbo(0).select();
        try
        {
            ps.generateReceipts(ui, po.getMboSet("MATRECTRANS"), input);
            fail("returned more than received");
        }
        catch (MXException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("return more than was received"));
        }
    }

    /** A service line is received by quantity at the line's cost and counts in the PO's receipt status; the saved receipt is read-only but can be approved. */
    @Test
    public void receiveService() throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "PVEND");
        MboRemote l = po.getMboSet("POLINE").add();
        // A service line of 4 at 10, built by hand because newPO only makes issue lines.
        l.setValue("service", true);
        l.setValue("description", "inspection");
        l.setValue("gldebitacct", GL);
        l.setValue("orderqty", 4.0);
        l.setValue("unitcost", 10.0);
        pos.save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 3.0, null);
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("PARTIAL", po.getString("receipts"));
        assertEquals(3.0, po.getMboSet("POLINE").getMbo(0).getDouble("receivedqty"), 0.001);
        MboRemote rcpt = po.getMboSet("SERVRECTRANS").getMbo(0);
        assertEquals(30.0, rcpt.getDouble("linecost"), 0.001);
        try
        {
            // Once saved, the service receipt refuses a quantity change with notupdatable.
            rcpt.setValue("quantity", 1.0);
            fail("saved service receipt changed");
        }
        catch (MXException e)
        {
            assertEquals("notupdatable", e.getErrorKey());
        }
        ((psdi.app.labor.ServRecTransSetRemote) rcpt.getThisMboSet()).approveReceipts(new Date());
        rcpt.getThisMboSet().save();
        assertTrue(reload(po.getString("ponum")).getMboSet("SERVRECTRANS").getMbo(0).getBoolean("approved"));
    }

    /** CreateReceipts gives a material and a service receipt; saved as proposed, they receive the PO in full. */
    @Test
    public void createReceipts() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 5, 2 } });
        // A 4 x 10 service line is added in memory and stored with the approval save, next to the
        // 5 x 2 material line.
        MboRemote l = po.getMboSet("POLINE").add();
        l.setValue("service", true);
        l.setValue("description", "inspection");
        l.setValue("gldebitacct", GL);
        l.setValue("orderqty", 4.0);
        l.setValue("unitcost", 10.0);
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        // All six strings are empty; the returned Vector holds the material receipt set at index 0
        // and the service receipt set at index 1.
        java.util.Vector v = ps.createReceipts(ui, po.getString("ponum"), "", "", "", "", "", "");
        MboSetRemote mat = (MboSetRemote) v.elementAt(0);
        MboSetRemote serv = (MboSetRemote) v.elementAt(1);
        // The proposed material receipt covers the full ordered 5.
        assertEquals(5.0, mat.getMbo(0).getDouble("receiptquantity"), 0.001);
        mat.save();
        serv.save();
        po = reload(po.getString("ponum"));
        assertEquals("COMPLETE", po.getString("receipts"));
        MboSetRemote lines = po.getMboSet("POLINE");
        // The loop stops at the first index where getMbo yields no row; every line must have
        // received its ordered quantity.
        for (int i = 0; lines.getMbo(i) != null; i++)
            assertEquals(lines.getMbo(i).getDouble("orderqty"), lines.getMbo(i).getDouble("receivedqty"), 0.001);
    }

    /** An approved PO gets a CHG copy and is cancelled; a WAPPR one is refused. */
    @Test
    public void changeOrder() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 8 } });
        try
        {
            ((PORemote) po).createChangeOrder();
            fail("change order of a WAPPR PO");
        }
        catch (MXException e)
        {
            assertEquals("changeorderstatus", e.getErrorKey());
        }
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        // The change order comes back as a new row; saving the original's set stores it and the
        // cancelled original.
        MboRemote chg = ((PORemote) po).createChangeOrder();
        po.getThisMboSet().save();
        assertEquals("CHG", chg.getString("potype"));
        assertEquals(po.getString("ponum"), chg.getString("originalponum"));
        assertEquals("CAN", reload(po.getString("ponum")).getString("status"));
        // The change order carries the original's single line.
        assertEquals(1, reload(chg.getString("ponum")).getMboSet("POLINE").count());
    }

    /** A PO changes its type only through createBlanket/createPrice: BLANK typed on a saved STD PO is refused; a new blanket takes a typed total and private flag. */
    @Test
    public void typeChangeAndBlanketFlags() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 2 } });
        // The type list of a saved standard PO is expected to hold a single value.
        assertEquals(1, po.getList("potype").count());
        try
        {
            po.setValue("potype", "BLANK");
            fail("a saved STD PO typed BLANK");
        }
        catch (MXException e)
        {
            assertEquals("notvalidpotype", e.getErrorKey());
        }
        // A new, unsaved PO becomes a blanket before any vendor is set; a typed total of 500 then
        // holds.
        MboRemote blanket = TestServer.getMboSet("PO").add();
        ((PORemote) blanket).createBlanket();
        blanket.setValue("totalcost", 500.0);
        blanket.setValue("private", false);
        assertEquals(500.0, blanket.getDouble("totalcost"), 0.001);
        blanket.setValue("vendor", "PVEND");
        blanket.getThisMboSet().save();
        // The ponum list of a new receipt is scanned; the saved but unapproved blanket must not
        // appear in it.
        MboSetRemote receivable = TestServer.getMboSet("MATRECTRANS").add().getList("ponum");
        for (int i = 0; receivable.getMbo(i) != null; i++)
            assertFalse(blanket.getString("ponum"), receivable.getMbo(i).getString("ponum").equals(blanket.getString("ponum")));
    }

    /** A change order renumbered before its save takes its PO's PR lines to the new number. */
    @Test
    public void changeOrderRenumbered() throws Exception
    {
        MboSetRemote prs = TestServer.getMboSet("PR");
        MboRemote pr = prs.add();
        pr.setValue("vendor", "PVEND");
        MboRemote l = pr.getMboSet("PRLINE").add();
        l.setValue("description", "line 1");
        l.setValue("issue", true);
        l.setValue("gldebitacct", GL);
        l.setValue("orderqty", 1.0);
        l.setValue("unitcost", 8.0);
        prs.save();
        ((psdi.app.pr.PRRemote) pr).changeStatus("APPR", new Date(), "", 0L);
        prs.save();
        ((psdi.app.pr.PRRemote) pr).createPOsFromPR(new Date());
        prs.save();
        MboSetRemote prLines = TestServer.getMboSet("PRLINE");
        prLines.setWhere("prnum = '" + pr.getString("prnum") + "'");
        prLines.reset();
        // The PO is found through the PR line's ponum.
        MboRemote po = reload(prLines.getMbo(0).getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboRemote chg = ((PORemote) po).createChangeOrder();
        // The change order takes a new number, C followed by the original, before anything is
        // saved.
        chg.setValue("ponum", "C" + po.getString("ponum"));
        po.getThisMboSet().save();
        prLines.reset();
        // The re-queried PR line must point at the renumbered change order.
        assertEquals("C" + po.getString("ponum"), prLines.getMbo(0).getString("ponum"));
    }

    /** Tax code PT10: 10 % of type 1. */
    static void taxCode() throws Exception
    {
        taxCode("PT10", 10.0);
    }

    /** A tax code of type 1 with the given rate. */
    static void taxCode(String code, double rate) throws Exception
    {
        // Adds the tax code only when no row with it exists, so the code keeps the rate it was
        // first made with.
        MboSetRemote taxes = TestServer.getMboSet("TAX");
        taxes.setWhere("taxcode = '" + code + "'");
        taxes.reset();
        if (taxes.isEmpty())
        {
            MboRemote t = taxes.add();
            t.setValue("taxcode", code);
            t.setValue("typecode", "1");
            t.setValue("taxrate", rate);
            taxes.save();
        }
    }

    /** A line's tax code gives its tax; the header totals follow; a line needs an item or a description. */
    @Test
    public void taxes() throws Exception
    {
        taxCode();
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "PVEND");
        MboRemote l = po.getMboSet("POLINE").add();
        l.setValue("issue", true);
        l.setValue("gldebitacct", GL);
        l.setValue("tax1code", "PT10");
        l.setValue("orderqty", 4.0);
        l.setValue("unitcost", 5.0);
        // 4 x 5 = 20 at 10 % gives a tax of 2 on the line straight away, before any save.
        assertEquals(2.0, l.getDouble("tax1"), 0.001);
        ((PORemote) po).setTotalCost();
        assertEquals(2.0, po.getDouble("totaltax1"), 0.001);
        assertEquals(20.0, po.getDouble("pretaxtotal"), 0.001);
        // 20 pretax plus 2 tax gives 22.
        assertEquals(22.0, po.getDouble("totalcost"), 0.001);
        try
        {
            // The line has no item and no description, so the save fails with
            // ItemOrDescIsRequired.
            pos.save();
            fail("line with neither item nor description saved");
        }
        catch (MXException e)
        {
            assertEquals("ItemOrDescIsRequired", e.getErrorKey());
        }
        l.setValue("description", "taxed line");
        pos.save();
    }

    /** A line's tax change reaches the stored header totals (inclusive tax in totalcost). */
    @Test
    public void lineTaxReachesStoredHeader() throws Exception
    {
        taxCode();
        MboRemote po = newPO("PVEND", new double[][] { { 2, 50 }, { 1, 30 } });
        // The first line goes from 2 x 50 to 4 x 50 = 200 with PT10, so 20 tax; the 1 x 30 line is
        // deleted.
        po.getMboSet("POLINE").getMbo(0).setValue("tax1code", "PT10");
        po.getMboSet("POLINE").getMbo(0).setValue("orderqty", 4.0);
        po.getMboSet("POLINE").getMbo(1).delete();
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals(20.0, po.getDouble("totaltax1"), 0.001);
        // 200 plus 20 tax, with nothing left from the deleted line, gives 220.
        assertEquals(220.0, po.getDouble("totalcost"), 0.001);
    }

    /** A changed tax code recomputes the line's tax; the stored header totals follow. */
    @Test
    public void taxCodeChange() throws Exception
    {
        taxCode();
        taxCode("PT20", 20.0);
        MboRemote po = newPO("PVEND", new double[][] { { 3, 10 } });
        po.getMboSet("POLINE").getMbo(0).setValue("tax1code", "PT10");
        // Only the last code counts: 3 x 10 = 30 at 20 % is 6 tax and 36 in all.
        po.getMboSet("POLINE").getMbo(0).setValue("tax1code", "PT20");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals(6.0, po.getMboSet("POLINE").getMbo(0).getDouble("tax1"), 0.001);
        assertEquals(6.0, po.getDouble("totaltax1"), 0.001);
        assertEquals(36.0, po.getDouble("totalcost"), 0.001);
    }

    /** The receipts offered for a return are this PO's only. */
    @Test
    public void returnSet() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 7 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).receive(null, 1, 1.0, null);
        po.getThisMboSet().save();
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        // One receipt is expected, the one just made for this PO.
        MboSetRemote receipts = ps.getReceiptSetForReturn(po);
        assertEquals(1, receipts.count());
        assertEquals(po.getString("ponum"), receipts.getMbo(0).getString("ponum"));
    }

    /** An approved blanket gives a release of its selected lines; a standard PO gives none. */
    @Test
    public void release() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 10, 3 } });
        ((PORemote) po).createBlanket();
        // The blanket gets a start date before its save and approval.
        po.setValue("startdate", new Date());
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboSetRemote lines = po.getMboSet("POLINE");
        // Only the first line is selected; the whole line set is passed to createRelease.
        lines.getMbo(0).select();
        PORemote rel = ((PORemote) po).createRelease(lines);
        rel.getThisMboSet().save();
        assertEquals("REL", rel.getString("potype"));
        assertEquals(po.getString("ponum"), rel.getString("originalponum"));
        MboRemote std = newPO("PVEND", new double[][] { { 1, 1 } });
        try
        {
            ((PORemote) std).createRelease(std.getMboSet("POLINE"));
            fail("release from a standard PO");
        }
        catch (MXException e)
        {
            assertEquals("PONotBlanket", e.getErrorKey());
        }
    }

    /** The agreement dialog of a PO line offers the price agreement's line; the chosen one prices the line. */
    @Test
    public void agreementDialog() throws Exception
    {
        MboSetRemote items = TestServer.getMboSet("ITEM");
        items.add().setValue("itemnum", "PAGITEM");
        items.save();
        MboRemote ag = newPO("PVEND", new double[][] { { 20, 3.25 } });
        // The 20 x 3.25 line gets the item before createPrice turns the PO into a price agreement.
        ag.getMboSet("POLINE").getMbo(0).setValue("itemnum", "PAGITEM");
        ((PORemote) ag).createPrice();
        // The start date is a day back, 86400000 ms, so the agreement is already in force.
        ag.setValue("startdate", new Date(System.currentTimeMillis() - 86400000L));
        ag.getThisMboSet().save();
        ag = reload(ag.getString("ponum"));
        ((PORemote) ag).changeStatus("APPR", new Date(), "");
        ag.getThisMboSet().save();
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "PVEND");
        MboRemote line = po.getMboSet("POLINE").add();
        line.setValue("itemnum", "PAGITEM");
        line.setValue("gldebitacct", GL);
        MboSetRemote input = line.getMboSet("AGREEMENTINPUT");
        ((psdi.mbo.NonPersistentMboSetRemote) input).setup();
        assertEquals(1, input.count());
        ((psdi.app.po.virtual.AgreementInputRemote) input.getMbo(0)).copyToPOLine(line, po);
        pos.save();
        line = reload(po.getString("ponum")).getMboSet("POLINE").getMbo(0);
        assertEquals(ag.getString("ponum"), line.getString("agreementponum"));
        // 65 is 20 x 3.25, the agreement line's quantity and price, although the new line was
        // given neither.
        assertEquals(65.0, line.getDouble("linecost"), 0.001);
    }

    /** A line that names an MR that does not exist is refused at approval. */
    @Test
    public void missingMR() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 2 } });
        // The line names MR NOMR through a flagged setValue, which is expected not to throw, so
        // the refusal can only come at approval.
        po.getMboSet("POLINE").getMbo(0).setValue("mrnum", "NOMR", 11L);
        try
        {
            ((PORemote) po).changeStatus("APPR", new Date(), "");
            fail("PO approved with a missing MR");
        }
        catch (MXException e)
        {
            // The approval failure arrives wrapped; MRMissing is its innermost key.
            assertEquals("MRMissing", rootKey(e));
        }
    }

    /** The receiving dialog lists the open material lines and makes receipts of the selected ones. */
    @Test
    public void receivingDialog() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 3 }, { 4, 1 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboSetRemote input = po.getMboSet("MATRECEIPTINPUT");
        // Both material lines are open, so the dialog lists two rows.
        assertEquals(2, input.count());
        MboRemote second = input.getMbo(0).getInt("polinenum") == 2 ? input.getMbo(0) : input.getMbo(1);
        assertEquals(4.0, second.getDouble("quantity"), 0.001);
        second.select();
        MboSetRemote receipts = po.getMboSet("MATRECTRANS");
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        // Only the selected row becomes a receipt; generateReceipts reports true.
        assertTrue(ps.generateReceipts(ui, receipts, input));
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        MboSetRemote lines = po.getMboSet("POLINE");
        for (int i = 0; lines.getMbo(i) != null; i++)
            assertEquals(lines.getMbo(i).getInt("polinenum") == 2 ? 4.0 : 0.0, lines.getMbo(i).getDouble("receivedqty"), 0.001);
    }

    /** The group's PO limit is read; a PO over it is refused at approval. */
    @Test
    public void approvalLimit() throws Exception
    {
        MboSetRemote groups = TestServer.getMboSet("MAXUSERGROUPS");
        MboRemote g = groups.add();
        g.setValue("grpname", "PURLIMIT");
        // Puts MAXADMIN in a new group PURLIMIT whose PO limit is 50; the limit read for the test
        // user is expected to be 50.
        g.setValue("username", "MAXADMIN");
        groups.save();
        MboSetRemote limits = TestServer.getMboSet("APPROVALLIMIT");
        MboRemote lim = limits.add();
        lim.setValue("grpname", "PURLIMIT");
        lim.setValue("polimit", 50.0);
        limits.save();
        try
        {
            POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
            assertEquals(50.0, ps.getApprovalLimit(ui, "POLIMIT"), 0.001);
            // A single line of 1 x 80 = 80 exceeds the limit of 50.
            MboRemote po = newPO("PVEND", new double[][] { { 1, 80 } });
            try
            {
                ((PORemote) po).changeStatus("APPR", new Date(), "");
                fail("PO over the approval limit approved");
            }
            catch (MXException e)
            {
                // The approval failure arrives wrapped; approveamountexceeded is its innermost
                // key.
                assertEquals("approveamountexceeded", rootKey(e));
            }
        }
        finally
        {
            // The limit rows go first, then the group rows, so later tests and duplicateAndLimit
            // see no limit again.
            limits.setWhere("grpname = 'PURLIMIT'");
            limits.reset();
            limits.deleteAll();
            limits.save();
            groups.setWhere("grpname = 'PURLIMIT'");
            groups.reset();
            groups.deleteAll();
            groups.save();
        }
    }

    /** A line held from before its PO was saved, when the PO's lines are asked for again, stays in them, selected, and its change is saved (7, not 1). */
    @Test
    public void heldLineAfterSave() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 4 } });
        MboRemote line = po.getMboSet("POLINE").getMbo(0);
        // The line is held and selected before the header change and save.
        line.select();
        po.setValue("description", "changed");
        po.getThisMboSet().save();
        // Asking for POLINE again after the save is expected to give a set whose selection still
        // holds the held line.
        assertEquals(1, po.getMboSet("POLINE").getSelection().size());
        // A change made on the held row reaches storage on the next save, giving 7 instead of 1.
        line.setValue("orderqty", 7.0);
        po.getThisMboSet().save();
        assertEquals(7.0, reload(po.getString("ponum")).getMboSet("POLINE").getMbo(0).getDouble("orderqty"), 0.001);
        // deleted through another set, it leaves the lines asked for again and a change of it is refused
        MboRemote other = reload(po.getString("ponum"));
        other.getMboSet("POLINE").getMbo(0).delete();
        other.getThisMboSet().save();
        // The first PO's lines, asked for again, now count 0.
        assertEquals(0, po.getMboSet("POLINE").count());
        try
        {
            // The held row is stale and refuses the change with rowchanged.
            line.setValue("orderqty", 9.0);
            fail("a line deleted by another set took a change");
        }
        catch (MXException e)
        {
            assertEquals("rowchanged", e.getErrorKey());
        }
    }

    /** Line 3 deleted and a new line (number 3 again) added in one save: the old line goes, the new one comes. */
    @Test
    public void replaceLastLine() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 4 }, { 2, 5 }, { 3, 6 } });
        MboSetRemote lines = po.getMboSet("POLINE");
        lines.setOrderBy("polinenum");
        lines.reset();
        lines.getMbo(2).delete();
        MboRemote l = lines.add();
        l.setValue("description", "new line");
        l.setValue("issue", true);
        l.setValue("gldebitacct", GL);
        l.setValue("orderqty", 1.0);
        l.setValue("unitcost", 7.0);
        // The new line takes number 3 again, the number of the line just deleted.
        assertEquals(3, l.getInt("polinenum"));
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals(3, po.getMboSet("POLINE").count());
        // 1 x 4 + 2 x 5 + 1 x 7 = 21; the deleted 3 x 6 no longer counts.
        assertEquals(21.0, po.getDouble("totalcost"), 0.001);
    }

    /** A cancelled PO whose vendor company has since been deleted can be reopened. */
    @Test
    public void reopenCancelledPOOfDeletedVendor() throws Exception
    {
        vendor("PGONE", false);
        MboRemote po = newPO("PGONE", new double[][] { { 1, 10 } });
        ((PORemote) po).changeStatus("CAN", new Date(), "");
        po.getThisMboSet().save();
        MboSetRemote companies = TestServer.getMboSet("COMPANIES");
        companies.setWhere("company = 'PGONE'");
        companies.reset();
        // The vendor's company row is deleted after the cancel, leaving the PO pointing at a
        // vendor that is gone.
        companies.getMbo(0).delete();
        companies.save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("WAPPR", new Date(), "");
        po.getThisMboSet().save();
        assertEquals("WAPPR", status(reload(po.getString("ponum"))));
    }

    /** Receiving by a packing slip of which one shipment line names no PO line id. */
    @Test
    public void createReceiptsOfPackingSlipWithALineWithoutId() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 3, 2 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        MboSetRemote shipments = TestServer.getMboSet("SHIPMENTLINE");
        for (int i = 0; i < 2; i++)
        {
            MboRemote s = shipments.add();
            s.setValue("ponum", po.getString("ponum"));
            s.setValue("polinenum", 1);
            if (i == 0)
                s.setValue("polineid", po.getMboSet("POLINE").getMbo(0).getString("polineid"));
            s.setValue("packingslipnum", "PSHALF");
            s.setValue("shippedqty", 1.0);
        }
        shipments.save();
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        // The packing slip PSHALF goes in the fifth string argument; the others stay empty.
        java.util.Vector v = ps.createReceipts(ui, po.getString("ponum"), "", "", "", "", "PSHALF", "");
        // The material receipt set must not be empty despite the line without an id.
        assertFalse(((MboSetRemote) v.elementAt(0)).isEmpty());
    }

    /** A new receipt of a line whose cost is split over two rows gets two child receipts; naming another line drops them all. */
    @Test
    public void distributedReceiptChildren() throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("vendor", "PVEND");
        MboRemote l = null;
        for (int i = 1; i <= 2; i++)
        {
            l = po.getMboSet("POLINE").add();
            l.setValue("description", "line " + i);
            l.setValue("issue", true);
            l.setValue("gldebitacct", GL);
            l.setValue("orderqty", 2.0);
            l.setValue("unitcost", 10.0);
        }
        MboSetRemote costs = l.getMboSet("POCOST");
        costs.getMbo(0).setValue("percentage", 50.0);
        MboRemote cost = costs.add();
        cost.setValue("gldebitacct", GL);
        cost.setValue("percentage", 50.0);
        pos.save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        MboRemote receipt = TestServer.getMboSet("MATRECTRANS").add();
        receipt.setValue("ponum", po.getString("ponum"));
        receipt.setValue("polinenum", 2);
        assertEquals(2, receipt.getMboSet("MATRECTRANS").count(16));
        receipt.setValue("polinenum", 1);
        assertEquals(0, receipt.getMboSet("MATRECTRANS").count(16));
    }

    /** A new receipt moved from a line with a tax code to a line without one keeps no tax code. */
    @Test
    public void receiptLineChangeTaxCode() throws Exception
    {
        taxCode();
        MboRemote po = newPO("PVEND", new double[][] { { 2, 10 }, { 1, 5 } });
        MboRemote taxed = po.getMboSet("POLINE").getMbo(0);
        taxed.setValue("tax1code", "PT10");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("APPR", new Date(), "");
        po.getThisMboSet().save();
        MboRemote receipt = TestServer.getMboSet("MATRECTRANS").add();
        receipt.setValue("ponum", po.getString("ponum"));
        // A receipt on the taxed line copies its PT10 code.
        receipt.setValue("polinenum", taxed.getInt("polinenum"));
        assertEquals("PT10", receipt.getString("tax1code"));
        // 3 minus the taxed line's number picks the other line: 3 - 1 = 2, or 3 - 2 = 1.
        receipt.setValue("polinenum", 3 - taxed.getInt("polinenum"));
        // On the untaxed line the copied code is cleared to an empty string.
        assertEquals("", receipt.getString("tax1code"));
    }
}
