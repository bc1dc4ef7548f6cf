/*
 * Drives requisition (PR) jobs against the test server, checking statuses, line costs, PO and RFQ
 * creation, copying and the error keys raised on misuse. start() runs once before any test: it
 * calls POJobsTest.account with the GL value that every PR line later uses as its debit account,
 * keeps the server's UserInfo in ui, and makes sure vendor RVEND exists. newPR builds and saves a
 * PR from rows of quantity and unit cost, approved() adds an approval step, and reload() rereads a
 * PR by number. Each test then works from a freshly stored record rather than the in-memory one it
 * built.
 */
package psdi.app.pr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Requisition jobs through the server's start: requisitions made, approved, turned into a PO or an
 * RFQ, closed and copied, each with the mistake its code checks for.
 */
public class PRJobsTest
{
    /**
     * Set once in start() and used only where a service call needs the caller's identity, as in
     * getPRLinesForPO.
     */
    static UserInfo ui;

    @BeforeClass
    public static void start() throws Exception
    {
        // Runs first because every PR line built below charges POJobsTest.GL as its gldebitacct.
        psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
        ui = TestServer.getUserInfo();
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        set.setWhere("company = 'RVEND'");
        set.reset();
        // The vendor is added only when the query finds none, so repeated runs against the same
        // database do not add a second RVEND company.
        if (set.isEmpty())
        {
            set.add().setValue("company", "RVEND");
            set.save();
        }
    }

    /**
     * Each row of lines is {orderqty, unitcost}; {{2, 7}} gives one line ordering 2 at 7. An empty
     * array gives a PR with no lines. Every line is an issue line charged to POJobsTest.GL, and
     * the header always names vendor RVEND.
     */
    static MboRemote newPR(double[][] lines) throws Exception
    {
        MboSetRemote prs = TestServer.getMboSet("PR");
        MboRemote pr = prs.add();
        pr.setValue("description", "test PR");
        pr.setValue("vendor", "RVEND");
        for (int i = 0; i < lines.length; i++)
        {
            MboRemote l = pr.getMboSet("PRLINE").add();
            l.setValue("description", "item " + (i + 1));
            l.setValue("issue", true);
            l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
            l.setValue("orderqty", lines[i][0]);
            l.setValue("unitcost", lines[i][1]);
        }
        // Saving the PR set stores the header together with the lines added through its PRLINE
        // relation; the reload then reads them back as stored.
        prs.save();
        return reload(pr.getString("prnum"));
    }

    static MboRemote reload(String prnum) throws Exception
    {
        MboSetRemote prs = TestServer.getMboSet("PR");
        // The PR number is placed straight into the where clause; callers only pass numbers read
        // from PRs they just saved.
        prs.setWhere("prnum = '" + prnum + "'");
        prs.reset();
        return prs.getMbo(0);
    }

    static MboRemote approved(double[][] lines) throws Exception
    {
        MboRemote pr = newPR(lines);
        ((PRRemote) pr).changeStatus("APPR", new Date(), "", 0L);
        // changeStatus alters only the record in memory; the save on its owning set is what stores
        // APPR before the reload.
        pr.getThisMboSet().save();
        return reload(pr.getString("prnum"));
    }

    /** A new PR is WAPPR in base currency with numbered lines and line costs; approval. */
    @Test
    public void createAndApprove() throws Exception
    {
        MboRemote pr = newPR(new double[][] { { 2, 7 } });
        assertEquals("WAPPR", pr.getString("status"));
        assertEquals("USD", pr.getString("currencycode"));
        MboRemote line = pr.getMboSet("PRLINE").getMbo(0);
        assertEquals(1, line.getInt("prlinenum"));
        // The line cost is orderqty times unitcost, 2 * 7 = 14, compared within 0.001.
        assertEquals(14.0, line.getDouble("linecost"), 0.001);
        ((PRRemote) pr).changeStatus("APPR", new Date(), "", 0L);
        pr.getThisMboSet().save();
        assertEquals("APPR", reload(pr.getString("prnum")).getString("status"));
    }

    /** An approved PR becomes one PO; its lines point at the PO and the PR completes. */
    @Test
    public void createPO() throws Exception
    {
        MboRemote pr = approved(new double[][] { { 1, 10 }, { 2, 5 } });
        // Both lines share vendor RVEND from the header, so the returned Vector is expected to
        // hold exactly one PO carrying both lines.
        Vector pos = ((PRRemote) pr).createPOsFromPR(new Date());
        pr.getThisMboSet().save();
        assertEquals(1, pos.size());
        pr = reload(pr.getString("prnum"));
        MboRemote line = pr.getMboSet("PRLINE").getMbo(0);
        assertTrue(!line.isNull("ponum"));
        MboSetRemote po = TestServer.getMboSet("PO");
        po.setWhere("ponum = '" + line.getString("ponum") + "'");
        po.reset();
        assertEquals(2, po.getMbo(0).getMboSet("POLINE").count());
        try
        {
            ((PRRemote) pr).checkingBeforeCreatePO();
            fail("second PO made from an ordered PR");
        }
        catch (MXException e)
        {
            assertEquals("pocreated", e.getErrorKey());
        }
    }

    /** Close needs every line ordered; cancel works from WAPPR. */
    @Test
    public void closeAndCancel() throws Exception
    {
        MboRemote pr = approved(new double[][] { { 1, 1 } });
        try
        {
            ((PRRemote) pr).changeStatus("COMP", new Date(), "", 0L);
            fail("closed with lines not ordered");
        }
        catch (MXException e)
        {
            assertEquals("LinesNotAssignedToPO", psdi.app.po.POJobsTest.rootKey(e));
        }
        try
        {
            ((PRRemote) pr).changeStatus("CLOSE", new Date(), "", 0L);
            fail("status outside PRSTATUS accepted");
        }
        catch (MXException e)
        {
            assertEquals("invalidstatus", psdi.app.po.POJobsTest.rootKey(e));
        }
        // A separate unapproved PR shows that cancel is allowed straight from WAPPR.
        MboRemote w = newPR(new double[][] { { 1, 1 } });
        ((PRRemote) w).changeStatus("CAN", new Date(), "", 0L);
        w.getThisMboSet().save();
        assertEquals("CAN", reload(w.getString("prnum")).getString("status"));
    }

    /** Open lines of the site are offered for ordering; an RFQ header from a PR; copy. */
    @Test
    public void linesRfqAndCopy() throws Exception
    {
        MboRemote pr = approved(new double[][] { { 1, 2 } });
        PRServiceRemote ps = (PRServiceRemote) TestServer.get().lookup("PR");
        MboSetRemote open = ps.getPRLinesForPO(ui, pr);
        // The check uses at least one, not exactly one, because approved lines left by other tests
        // can also be open.
        assertTrue(open.count() >= 1);
        MboRemote rfq = ((PRRemote) pr).createRFQHeaderFromPR(null);
        assertEquals("INPRG", rfq.getString("status"));
        // The copy is taken from a freshly saved one-line PR and is checked before any save.
        MboRemote copy = newPR(new double[][] { { 1, 3 } }).duplicate();
        assertEquals(1, copy.getMboSet("PRLINE").count());
        assertEquals("WAPPR", copy.getString("status"));
    }

    /** Selected PR lines are copied onto an open PO and linked back to it in the same save. */
    @Test
    public void fillPOFromPRLines() throws Exception
    {
        MboRemote pr = approved(new double[][] { { 2, 6 } });
        MboSetRemote lines = TestServer.getMboSet("PRLINE");
        lines.setWhere("prnum = '" + pr.getString("prnum") + "'");
        lines.reset();
        // Selecting the line marks it as the one copyPRToCurrentPO takes from the set.
        lines.getMbo(0).select();
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        // The empty PO is saved first so it has a ponum to reload by after the copy.
        pos.save();
        ((psdi.app.po.PORemote) po).copyPRToCurrentPO(lines);
        po = psdi.app.po.POJobsTest.reload(po.getString("ponum"));
        assertEquals("RVEND", po.getString("vendor"));
        assertEquals(1, po.getMboSet("POLINE").count());
        // One line of 2 at 6 gives 12.
        assertEquals(12.0, po.getMboSet("POLINE").getMbo(0).getDouble("linecost"), 0.001);
        assertEquals(po.getString("ponum"), reload(pr.getString("prnum")).getMboSet("PRLINE").getMbo(0).getString("ponum"));
    }

    /** A line made from a vendor item takes the price agreement's price, as a PO line does. */
    @Test
    public void vendorItemAgreementPrice() throws Exception
    {
        MboSetRemote items = TestServer.getMboSet("ITEM");
        items.add().setValue("itemnum", "RAGITEM");
        items.save();
        MboRemote ag = psdi.app.po.POJobsTest.newPO("RVEND", new double[][] { { 3, 6.5 } });
        ag.getMboSet("POLINE").getMbo(0).setValue("itemnum", "RAGITEM");
        ((psdi.app.po.PORemote) ag).createPrice();
        // The start date is moved back one day (86,400,000 ms), so the agreement is already in
        // effect when the PR line is priced.
        ag.setValue("startdate", new Date(System.currentTimeMillis() - 86400000L));
        ag.getThisMboSet().save();
        ag = psdi.app.po.POJobsTest.reload(ag.getString("ponum"));
        ((psdi.app.po.PORemote) ag).changeStatus("APPR", new Date(), "");
        ag.getThisMboSet().save();
        MboSetRemote ivs = TestServer.getMboSet("INVVENDOR");
        MboRemote iv = ivs.add();
        iv.setValue("itemnum", "RAGITEM");
        iv.setValue("vendor", "RVEND");
        // The last cost of 9.0 differs from the agreement price of 6.5, so the final assertion can
        // tell which price the line took.
        iv.setValue("lastcost", 9.0);
        ivs.save();
        ivs.getMbo(0).select();
        MboSetRemote prs = TestServer.getMboSet("PR");
        MboRemote pr = prs.add();
        pr.setValue("vendor", "RVEND");
        ((PRRemote) pr).addInvVendorItemsToPRLine(ivs);
        // The debit account is set after addInvVendorItemsToPRLine, because that call is what
        // creates the line.
        pr.getMboSet("PRLINE").getMbo(0).setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        prs.save();
        assertEquals(6.5, reload(pr.getString("prnum")).getMboSet("PRLINE").getMbo(0).getDouble("unitcost"), 0.001);
    }

    /** The PR status dialog approves the owning PR. */
    @Test
    public void statusDialog() throws Exception
    {
        MboRemote pr = newPR(new double[][] { { 1, 4 } });
        MboSetRemote dialog = pr.getMboSet("PRCHANGESTATUS");
        dialog.add().setValue("status", "APPR");
        ((psdi.mbo.NonPersistentMboSetRemote) dialog).execute(pr);
        assertEquals("APPR", reload(pr.getString("prnum")).getString("status"));
    }
}
