/*
 * Drives the RFQ objects end to end against a running test server. Each test builds its own RFQ,
 * saves it, and re-reads it by rfqnum before each further step. The class setup ensures the shared
 * GL account and the vendor company QVEND exist. selectedPRLine supplies a freshly saved PR line
 * already marked selected, which copyPRToCurrentRFQ consumes to add an RFQ line and an RFQ vendor.
 * Status changes, quotation copies and PO creation then go through RFQRemote and RFQVendorRemote,
 * and refusals are checked by the error key of the thrown MXException.
 */
package psdi.app.rfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * RFQ jobs through the server's start: an RFQ made from PR lines, sent to a vendor, quoted,
 * awarded and turned into a PO, each with the mistake its code checks for.
 */
public class RFQJobsTest
{
    /**
     * Runs once before all tests. The QVEND company is created only when the query finds none, so
     * reruns against the same database do not add a second row.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        psdi.app.po.POJobsTest.account(psdi.app.po.POJobsTest.GL);
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        set.setWhere("company = 'QVEND'");
        set.reset();
        if (set.isEmpty())
        {
            set.add().setValue("company", "QVEND");
            set.save();
        }
    }

    /**
     * Queries a new set each time, so the result reflects what was saved rather than objects held
     * by the test. getMbo(0) gives null when no row matches, which deleteRFQ relies on.
     */
    static MboRemote reload(String rfqnum) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("RFQ");
        set.setWhere("rfqnum = '" + rfqnum + "'");
        set.reset();
        return set.getMbo(0);
    }

    /** A saved PR of QVEND with one line, and its PRLINE set with that line selected. */
    static MboSetRemote selectedPRLine() throws Exception
    {
        MboSetRemote prs = TestServer.getMboSet("PR");
        MboRemote pr = prs.add();
        pr.setValue("vendor", "QVEND");
        MboRemote l = pr.getMboSet("PRLINE").add();
        l.setValue("description", "pump seal");
        l.setValue("issue", true);
        l.setValue("orderqty", 4.0);
        l.setValue("gldebitacct", psdi.app.po.POJobsTest.GL);
        // The PR must be saved first so its line exists in the database for the separate PRLINE
        // query below to find by the assigned prnum.
        prs.save();
        MboSetRemote lines = TestServer.getMboSet("PRLINE");
        lines.setWhere("prnum = '" + pr.getString("prnum") + "'");
        lines.reset();
        // The line is marked selected in the returned set, which callers hand to
        // copyPRToCurrentRFQ as the lines to copy.
        lines.getMbo(0).select();
        return lines;
    }

    /** A standard service on an RFQ is a service line with the charge's description and account. */
    @Test
    public void standardService() throws Exception
    {
        // Ensures the IFRT charge exists; the description and account asserted below come from
        // that charge, not from anything set on the RFQ line.
        psdi.app.invoice.InvoiceJobsTest.charge("IFRT");
        MboSetRemote set = TestServer.getMboSet("RFQ");
        MboRemote rfq = set.add();
        // Only the service charge code is set; service, description and gldebitacct are expected
        // to be filled in from it.
        rfq.getMboSet("RFQLINE").add().setValue("schargecode", "IFRT");
        set.save();
        MboRemote line = reload(rfq.getString("rfqnum")).getMboSet("RFQLINE").getMbo(0);
        assertTrue(line.getBoolean("service"));
        assertEquals("freight service", line.getString("description"));
        assertEquals(psdi.app.po.POJobsTest.GL, line.getString("gldebitacct"));
    }

    /** A new RFQ is INPRG; PR lines become RFQ lines and a vendor; status changes. */
    @Test
    public void createCopyAndSend() throws Exception
    {
        MboSetRemote rfqs = TestServer.getMboSet("RFQ");
        MboRemote rfq = rfqs.add();
        rfq.setValue("description", "seals");
        rfqs.save();
        // Re-read so the asserted status is the stored one, which a new RFQ is expected to default
        // to INPRG.
        rfq = reload(rfq.getString("rfqnum"));
        assertEquals("INPRG", rfq.getString("status"));
        MboSetRemote prLines = selectedPRLine();
        ((RFQRemote) rfq).copyPRToCurrentRFQ(prLines);
        rfq = reload(rfq.getString("rfqnum"));
        assertEquals(1, rfq.getMboSet("RFQLINE").count());
        // The PR line set is reset so its rfqnum is read back from the database, showing the copy
        // wrote the RFQ number onto the source PR line.
        prLines.reset();
        assertEquals(rfq.getString("rfqnum"), prLines.getMbo(0).getString("rfqnum"));
        assertEquals("QVEND", rfq.getMboSet("RFQVENDOR").getMbo(0).getString("vendor"));
        // An INPRG RFQ may not move straight to COMP, and the refusal must carry the
        // invalidstatuschange key.
        try
        {
            ((RFQRemote) rfq).changeStatus("COMP", new Date(), "", 0L);
            fail("INPRG RFQ completed");
        }
        catch (MXException e)
        {
            assertEquals("invalidstatuschange", psdi.app.po.POJobsTest.rootKey(e));
        }
        // Reloaded after the refused change so the SENT change starts from the stored row rather
        // than the object used in the failed attempt.
        rfq = reload(rfq.getString("rfqnum"));
        ((RFQRemote) rfq).changeStatus("SENT", new Date(), "", 0L);
        // Saving the set is what stores the status before the reload checks it.
        rfq.getThisMboSet().save();
        rfq = reload(rfq.getString("rfqnum"));
        assertEquals("SENT", rfq.getString("status"));
        // Once the RFQ is sent, copying more PR lines to it must be refused with
        // cannotCopyPRToRFQ.
        try
        {
            ((RFQRemote) rfq).copyPRToCurrentRFQ(selectedPRLine());
            fail("PR lines copied to a sent RFQ");
        }
        catch (MXException e)
        {
            assertEquals("cannotCopyPRToRFQ", e.getErrorKey());
        }
    }

    /** A vendor's quotation; the awarded line becomes a PO; no award is refused. */
    @Test
    public void quoteAndOrder() throws Exception
    {
        MboSetRemote rfqs = TestServer.getMboSet("RFQ");
        MboRemote rfq = rfqs.add();
        // The RFQ is saved before copying so it has a stored rfqnum to reload by.
        rfqs.save();
        ((RFQRemote) rfq).copyPRToCurrentRFQ(selectedPRLine());
        rfq = reload(rfq.getString("rfqnum"));
        ((RFQRemote) rfq).changeStatus("SENT", new Date(), "", 0L);
        rfq.getThisMboSet().save();
        rfq = reload(rfq.getString("rfqnum"));
        RFQVendorRemote vendor = (RFQVendorRemote) rfq.getMboSet("RFQVENDOR").getMbo(0);
        // The RFQ lines offered for this vendor's quotation. Only the first is selected, and
        // copyRFQToQuotation is expected to add a quotation line for it, read back below through
        // QUOTATIONLINE.
        MboSetRemote toQuote = vendor.getRFQLinesForQuotation();
        toQuote.getMbo(0).select();
        vendor.copyRFQToQuotation(toQuote);
        rfq.getThisMboSet().save();
        rfq = reload(rfq.getString("rfqnum"));
        vendor = (RFQVendorRemote) rfq.getMboSet("RFQVENDOR").getMbo(0);
        // With a quotation but nothing awarded, creating a PO must fail with noawardedline.
        try
        {
            vendor.createPOFromRFQ();
            fail("PO made with no awarded line");
        }
        catch (MXException e)
        {
            assertEquals("noawardedline", e.getErrorKey());
        }
        // The quotation line is priced at 12.5 and awarded, then saved, so the vendor reloaded
        // below sees an awarded line.
        MboRemote quote = rfq.getMboSet("QUOTATIONLINE").getMbo(0);
        quote.setValue("unitcost", 12.5);
        quote.setValue("isawarded", true);
        rfq.getThisMboSet().save();
        rfq = reload(rfq.getString("rfqnum"));
        vendor = (RFQVendorRemote) rfq.getMboSet("RFQVENDOR").getMbo(0);
        // checkingBeforeCreatePO must not throw now that a line is awarded. createPOFromRFQ then
        // builds the PO, whose own set still has to be saved.
        vendor.checkingBeforeCreatePO();
        MboRemote po = vendor.createPOFromRFQ("", "from RFQ");
        po.getThisMboSet().save();
        assertEquals("QVEND", po.getString("vendor"));
        assertEquals(1, po.getMboSet("POLINE").count());
        // The ordered RFQ line carries the new ponum, read from a fresh reload of the RFQ.
        assertEquals(po.getString("ponum"), reload(rfq.getString("rfqnum")).getMboSet("RFQLINE").getMbo(0).getString("ponum"));
    }

    /** On an RFQ kept open, a second PO made after another line is awarded takes only that line, not the one already ordered. */
    @Test
    public void secondPOTakesOnlyTheNewAward() throws Exception
    {
        MboSetRemote rfqs = TestServer.getMboSet("RFQ");
        // This test keeps using the same RFQ, set and vendor objects after each save instead of
        // reloading.
        RFQRemote rfq = (RFQRemote) rfqs.add();
        rfqs.save();
        rfq.copyPRToCurrentRFQ(selectedPRLine());
        // Two separately saved PRs give the RFQ two lines, both from QVEND.
        rfq.copyPRToCurrentRFQ(selectedPRLine());
        rfq.changeStatus("SENT", new Date(), "", 0L);
        rfqs.save();
        RFQVendorRemote vendor = (RFQVendorRemote) rfq.getMboSet("RFQVENDOR").getMbo(0);
        MboSetRemote toQuote = vendor.getRFQLinesForQuotation();
        // select(0, count) marks every offered line, so both lines are copied to quotation lines.
        toQuote.select(0, toQuote.count());
        vendor.copyRFQToQuotation(toQuote);
        rfqs.save();
        String[] ponums = new String[2];
        // Each pass awards one more quotation line and makes a PO. At k = 1 the first line is
        // already ordered, so a PO with exactly one line shows that only the new award was taken.
        for (int k = 0; k < 2; k++)
        {
            // Unit costs are 10.0 and 11.0 for k = 0 and 1.
            rfq.getMboSet("QUOTATIONLINE").getMbo(k).setValue("unitcost", 10.0 + k);
            rfq.getMboSet("QUOTATIONLINE").getMbo(k).setValue("isawarded", true);
            rfqs.save();
            MboRemote po = vendor.createPOFromRFQ("", "award " + k);
            po.getThisMboSet().save();
            assertEquals(1, po.getMboSet("POLINE").count());
            ponums[k] = po.getString("ponum");
        }
        MboSetRemote lines = reload(rfq.getString("rfqnum")).getMboSet("RFQLINE");
        assertEquals(ponums[0] + "," + ponums[1], lines.getMbo(0).getString("ponum") + "," + lines.getMbo(1).getString("ponum"));
    }

    /** An INPRG RFQ is deleted with its lines and vendors; a sent one is refused. */
    @Test
    public void deleteRFQ() throws Exception
    {
        MboSetRemote rfqs = TestServer.getMboSet("RFQ");
        MboRemote rfq = rfqs.add();
        rfqs.save();
        ((RFQRemote) rfq).copyPRToCurrentRFQ(selectedPRLine());
        String rfqnum = rfq.getString("rfqnum");
        rfq = reload(rfqnum);
        // An INPRG RFQ with a copied line can be deleted; the save that follows carries out the
        // delete.
        rfq.delete();
        rfq.getThisMboSet().save();
        // reload gives null because the query now finds no row.
        assertTrue(reload(rfqnum) == null);
        MboSetRemote lines = TestServer.getMboSet("RFQLINE");
        lines.setWhere("rfqnum = '" + rfqnum + "'");
        lines.reset();
        // The RFQ's lines are gone too, checked by a direct RFQLINE query.
        assertTrue(lines.isEmpty());
        // A second RFQ is added to the same set, saved and sent, to show that deletion is refused
        // after SENT.
        rfq = rfqs.add();
        rfqs.save();
        rfq = reload(rfq.getString("rfqnum"));
        ((RFQRemote) rfq).changeStatus("SENT", new Date(), "", 0L);
        rfq.getThisMboSet().save();
        rfq = reload(rfq.getString("rfqnum"));
        try
        {
            rfq.delete();
            fail("sent RFQ deleted");
        }
        catch (MXException e)
        {
            // the sent RFQ is read-only, so the access check or canDelete refuses it
            assertTrue(e.getErrorKey().equals("notdeletable") || e.getErrorKey().equals("cannotdeleterfq"));
        }
    }
}
