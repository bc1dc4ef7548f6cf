package psdi.app.po;

import static org.junit.Assert.assertEquals;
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
 * Jobs PF-P1..P13 and PF-G1/G4 through the server's start: POs made, priced, approved, closed,
 * cancelled, turned into agreements and change orders, each with the mistake its code checks for.
 */
public class POJobsTest
{
    static UserInfo ui;

    @BeforeClass
    public static void start() throws Exception
    {
        ui = TestServer.getUserInfo();
        vendor("PVEND", false);
        vendor("PDISABLED", true);
        account(GL);
    }

    /** GL debit account of the test lines, in the chart of accounts of the organization. */
    public static final String GL = "6000-100-200";

    public static void account(String gl) throws Exception
    {
        MboSetRemote coa = TestServer.getMboSet("CHARTOFACCOUNTS");
        coa.setWhere("glaccount = '" + gl + "'");
        coa.reset();
        if (!coa.isEmpty())
            return;
        MboRemote a = coa.add();
        a.setValue("glaccount", gl);
        a.setValue("accountname", "Purchasing test");
        a.setValue("disabled", false);
        coa.save();
    }

    static void vendor(String code, boolean disabled) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        set.setWhere("company = '" + code + "'");
        set.reset();
        if (!set.isEmpty())
            return;
        MboRemote c = set.add();
        c.setValue("company", code);
        c.setValue("name", code + " supplies");
        set.save();
        if (disabled)
        {
            set.reset();
            set.getMbo(0).setValue("disabled", true, 2L);
            set.save();
        }
    }

    /** A saved PO of the vendor with the given lines (quantity, unit cost each). */
    static MboRemote newPO(String vendor, double[][] lines) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("description", "test PO");
        po.setValue("vendor", vendor);
        for (int i = 0; i < lines.length; i++)
        {
            MboRemote l = po.getMboSet("POLINE").add();
            l.setValue("description", "line " + (i + 1));
            l.setValue("issue", true);
            l.setValue("gldebitacct", GL);
            l.setValue("orderqty", lines[i][0]);
            l.setValue("unitcost", lines[i][1]);
        }
        pos.save();
        return reload(po.getString("ponum"));
    }

    static MboRemote reload(String ponum) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        pos.setWhere("ponum = '" + ponum + "'");
        pos.reset();
        return pos.getMbo(0);
    }

    /** The key of the innermost MXException (status changes wrap the cause in StatusChangeFailure). */
    public static String rootKey(MXException e)
    {
        while (e.getDetail() instanceof MXException)
            e = (MXException) e.getDetail();
        return e.getErrorKey();
    }

    static String status(MboRemote po) throws Exception
    {
        return po.getString("status");
    }

    /** PF-P1: a new PO starts WAPPR, STD, no receipts, in base currency; PF-P2/G1: line cost and totals. */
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
            po.generateAutoKey();
            fail("autokey on a saved PO");
        }
        catch (MXException e)
        {
            assertEquals("CantGenAutoKey", e.getErrorKey());
        }
    }

    /** PF-P3: approval freezes the rate and sets APPR; a disabled vendor is refused. */
    @Test
    public void approve() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 100 } });
        ((PORemote) po).changeStatus("APPR", new Date(), "ok");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("APPR", status(po));
        assertEquals(1.0, po.getDouble("exchangerate"), 0);
        assertEquals(1, po.getMboSet("POSTATUS").count());

        MboRemote bad = newPO("PVEND", new double[][] { { 1, 1 } });
        bad.setValue("vendor", "PDISABLED", 11L);
        try
        {
            ((PORemote) bad).changeStatus("APPR", new Date(), "");
            fail("disabled vendor approved");
        }
        catch (MXException e)
        {
            assertEquals("vendor", rootKey(e));
        }
    }

    /** PF-P4: close needs complete receipts; cancel ends it; a closed PO can't change status. */
    @Test
    public void closeAndCancel() throws Exception
    {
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
            assertEquals("cannotClose", rootKey(e));
        }
        po = reload(po.getString("ponum"));
        ((PORemote) po).changeStatus("CAN", new Date(), "");
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("CAN", status(po));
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

    /** PF-P10: a line of an approved PO can't be deleted; in WAPPR it goes and the totals follow. */
    @Test
    public void deleteLine() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 10 }, { 1, 30 } });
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
            assertEquals("cannotDeletePOLine", e.getErrorKey());
        }
    }

    /** PF-P7: a WAPPR standard PO becomes a blanket; an approved one can't. */
    @Test
    public void blanket() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 5, 10 } });
        ((PORemote) po).createBlanket();
        po.getThisMboSet().save();
        po = reload(po.getString("ponum"));
        assertEquals("BLANK", po.getString("potype"));
        assertTrue(((PORemote) po).isBlanket());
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

    /** PF-P11: a PO is copied with its lines; PF-P12: no limit row means no limit. */
    @Test
    public void duplicateAndLimit() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 2, 4 } });
        MboRemote copy = po.duplicate();
        assertEquals(1, copy.getMboSet("POLINE").count());
        assertEquals("WAPPR", copy.getString("status"));
        POServiceRemote ps = (POServiceRemote) TestServer.get().lookup("PO");
        assertEquals(Double.MAX_VALUE, ps.getApprovalLimit(ui, "POLIMIT"), 0);
    }

    /** PF-G4: the status dialog changes the owning PO; PF-P13: the e-commerce query runs. */
    @Test
    public void statusDialogAndECommerce() throws Exception
    {
        MboRemote po = newPO("PVEND", new double[][] { { 1, 3 } });
        MboSetRemote dialog = po.getMboSet("POCHANGESTATUS");
        MboRemote row = dialog.add();
        row.setValue("status", "APPR");
        ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute(po);
        assertEquals("APPR", reload(po.getString("ponum")).getString("status"));
        POSetRemote set = (POSetRemote) TestServer.getMboSet("PO");
        set.findECommProcessPO();
        assertTrue(set.isEmpty());
    }
}
