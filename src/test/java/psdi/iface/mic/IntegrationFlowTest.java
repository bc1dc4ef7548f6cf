/*
 * Drives the integration service, looked up as "MIC" on the shared test server, through its
 * inbound, outbound and support paths. Inbound documents are nested Values trees built by
 * document, and outbound rows in MOUT_INTERDATA are delivered as files under a temporary directory
 * set as the B2B host. start seeds a GL account, a storeroom and an item with inventory and a
 * balance of 10, then stops the three pollers, so queues move only when a test calls processQueue.
 * count and sql borrow a service connection per call and free it in finally, while findItem, newPO
 * and approve go through the business-object layer. Outbound checks first record the highest
 * queued transid and count only rows above it; the tests share server and database state, so
 * balances and controls left by one test are what the next sees.
 */
package psdi.iface.mic;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.wm.util.Values;

import psdi.iface.app.control.IfaceControl;
import psdi.iface.app.item.MoutItmProcess;
import psdi.iface.b2b.B2BConnector;
import psdi.iface.oag.OAGData;
import psdi.iface.oag.SYNC_ITEM_006_IN;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.IfaceUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.StatefulMboRemote;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.TestServer;

/**
 * The integration jobs through the running server: outbound PO to the B2B stand-in, inbound
 * item and company documents through the queue, the error/redo cycle, controls, pollers, log.
 */
public class IntegrationFlowTest
{
    static MicService mic;
    /**
     * Delivered documents appear under mxIntegration.JMIGFlows/ProcessDataOut below this
     * directory.
     */
    static File b2bDir;

    @BeforeClass
    public static void start() throws Exception
    {
        mic = (MicService) TestServer.get().lookup("MIC");
        // An H2 merge with a key clause inserts the account or updates the existing row, so the
        // account is present whatever state the database was in.
        sql("merge into chartofaccounts(glaccount, orgid, accountname, disabled) key(glaccount, orgid) values ('6000-200-300', 'EAGLENA', 'integration', 0)");
        // Storeroom IFSTORE uses control account 6000, and IFISU1 is stocked there at an average
        // cost of 4 with a balance of 10; the issue and receipt tests count against these values.
        sql("insert into locations(location, description, type, siteid, orgid, controlacc) values ('IFSTORE', 'stores', 'STOREROOM', 'BEDFORD', 'EAGLENA', '6000')");
        sql("insert into item(itemnum, orgid, description, rotating, lottype, capitalized, sparepartautoadd) values ('IFISU1', 'EAGLENA', 'issued', 0, 'NOLOT', 0, 0)");
        sql("insert into inventory(itemnum, location, siteid, orgid, binnum, category, conversion, avgcost, stdcost, lastcost, issueytd, controlacc) values ('IFISU1', 'IFSTORE', 'BEDFORD', 'EAGLENA', 'A1', 'STK', 1, 4, 4, 4, 0, '6000')");
        sql("insert into invbalances(itemnum, location, siteid, orgid, binnum, curbal, physcnt, reconciled) values ('IFISU1', 'IFSTORE', 'BEDFORD', 'EAGLENA', 'A1', 10, 10, 1)");
        b2bDir = Files.createTempDirectory("b2b").toFile();
        TestServer.get().getConfig().setProperty("mxe.b2b.host", b2bDir.getPath());
        // the tests run the queue passes themselves
        mic.stopMaxPoll();
        mic.stopMaxBatchPoll();
        mic.stopMoutPoll();
    }

    /**
     * Gives {iface: {CONTROLAREA: {INTERFACE, SENDER=EXTSYS}, DATAAREA: {HEADER: header}}};
     * callers add child levels such as POLINE or INVOICELINE as Values arrays under DATAAREA,
     * beside HEADER.
     */
    static Values document(String iface, Values header)
    {
        Values control = new Values();
        control.put("INTERFACE", iface);
        control.put("SENDER", "EXTSYS");
        Values data = new Values();
        data.put("HEADER", header);
        Values root = new Values();
        root.put("CONTROLAREA", control);
        root.put("DATAAREA", data);
        Values doc = new Values();
        doc.put(iface, root);
        return doc;
    }

    static Values item(String itemnum, String orgid)
    {
        Values h = new Values();
        h.put("UTRANSTYPE", "XII");
        h.put("ITEMNUM", itemnum);
        h.put("DESCRIPTION", "Integration item " + itemnum);
        // A null orgid leaves ORGID out entirely, which is how the error tests build a document
        // that fails with noorgsite.
        if (orgid != null)
            h.put("ORGID", orgid);
        return document("MAX_ITM_INTERFACE", h);
    }

    static int count(String sql, String arg) throws Exception
    {
        // Uses the key held by the shared UserInfo; the connection is freed in finally even when
        // the query fails.
        UserInfo ui = TestServer.getUserInfo();
        ConnectionKey key = ui.getConnectionKey();
        try
        {
            Connection c = mic.getDBConnection(key);
            PreparedStatement ps = c.prepareStatement(sql);
            // A non-null arg is bound to the single placeholder; transid marks are bound as
            // strings and compared by the database.
            if (arg != null)
                ps.setString(1, arg);
            ResultSet rs = ps.executeQuery();
            rs.next();
            int n = rs.getInt(1);
            rs.close();
            ps.close();
            return n;
        }
        finally
        {
            mic.freeDBConnection(key);
        }
    }

    static void sql(String update) throws Exception
    {
        ConnectionKey key = new ConnectionKey(TestServer.getUserInfo());
        try
        {
            Connection c = mic.getDBConnection(key);
            Statement st = c.createStatement();
            st.executeUpdate(update);
            st.close();
            // Committed so the business-object layer and the service's later reads see the change.
            c.commit();
        }
        finally
        {
            mic.freeDBConnection(key);
        }
    }

    static MboRemote findItem(String itemnum) throws Exception
    {
        MboSetRemote items = TestServer.getMboSet("ITEM");
        items.setWhere("itemnum = '" + itemnum + "'");
        items.reset();
        // getMbo returns null past the last row (the cost loop in newPO relies on this), so an
        // item that was not created gives null here.
        return items.getMbo(0);
    }

    /** A new PO with one direct-issue line; returns its number. */
    static String newPO(String description) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        MboRemote po = pos.add();
        po.setValue("DESCRIPTION", description);
        po.setValue("VENDOR", "ACME", 11L);
        // The number is read before save, as assigned when the row was added, and is how the tests
        // find this PO's queue rows and documents.
        String ponum = po.getString("PONUM");
        MboRemote line = po.getMboSet("POLINE").add();
        line.setValue("DESCRIPTION", "bolts", 11L);
        line.setValue("GLDEBITACCT", "6000-200-300", 2L);
        line.setValue("ISSUE", true, 11L);
        line.setValue("ORDERQTY", 2, 11L);
        line.setValue("UNITCOST", 5, 11L);
        MboSetRemote costs = line.getMboSet("POCOST");
        // Every cost row of the line is given the same GL account; the loop ends at the first
        // null.
        for (int i = 0; costs.getMbo(i) != null; i++)
            costs.getMbo(i).setValue("GLDEBITACCT", "6000-200-300", 11L);
        pos.save();
        return ponum;
    }

    static void approve(String ponum) throws Exception
    {
        MboSetRemote pos = TestServer.getMboSet("PO");
        pos.setWhere("ponum = '" + ponum + "'");
        pos.reset();
        ((StatefulMboRemote) pos.getMbo(0)).changeStatus("APPR", new Date(), "send it");
        pos.save();
    }

    /** The text of the last document the B2B stand-in received. */
    static String lastDelivered() throws Exception
    {
        File[] sent = new File(b2bDir, "mxIntegration.JMIGFlows/ProcessDataOut").listFiles();
        assertNotNull(sent);
        // Files are sorted by path name, and the last in that order is taken as the newest.
        java.util.Arrays.sort(sent);
        return new String(Files.readAllBytes(sent[sent.length - 1].toPath()), "UTF-8");
    }

    // An approved PO is queued for EXTSYS and delivered through the B2B stand-in
    @Test
    public void approvedPOIsQueuedAndDelivered() throws Exception
    {
        // rows queued after this point (a poller woken by another test may drain older ones)
        String after = Integer.toString(count("select coalesce(max(transid), 0) from mout_interdata where tablename <> ?", "-"));
        String ponum = newPO("integration PO");
        // Saving an unapproved PO queues nothing above the mark.
        assertEquals("not approved: nothing sent", 0, count("select count(*) from mout_interdata where max_tablename = 'PO' and transid > ?", after));
        approve(ponum);
        // one document per external system (EXTSYS)
        assertEquals(1, count("select count(*) from mout_interdata where max_tablename = 'PO' and transid > ?", after));
        mic.processQueue("QOUT");
        // The QOUT pass must drain every PO row, not only those above the mark.
        assertEquals(0, count("select count(*) from mout_interdata where max_tablename = ?", "PO"));
        boolean delivered = false;
        // Every delivered file is searched, not only the newest, for a SYNC_PO_007 document that
        // carries this PO number.
        for (File f : new File(b2bDir, "mxIntegration.JMIGFlows/ProcessDataOut").listFiles())
        {
            String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            delivered |= xml.contains("SYNC_PO_007") && xml.contains(ponum);
        }
        assertTrue(delivered);
    }

    // The maps of the other interfaces: a work order comes in, a new account goes out
    @Test
    public void workOrderComesInAndAccountGoesOut() throws Exception
    {
        Values h = new Values();
        h.put("UTRANSTYPE", "XWOI");
        h.put("APISEQ", "9001");
        h.put("WONUM", "IFACEWO");
        h.put("DESCRIPTION", "inbound work order");
        h.put("SITEID", "BEDFORD");
        // The four-argument call with true and a UserInfo applies the document at once, as the row
        // count right after it shows.
        mic.processExternalData(document("MAX_WO_INTERFACE", h), false, true, TestServer.getUserInfo());
        assertEquals(1, count("select count(*) from workorder where wonum = ?", "IFACEWO"));
        // The mark is taken after the inbound work order, so only the new account's row is
        // counted.
        String after = Integer.toString(count("select coalesce(max(transid), 0) from mout_interdata where tablename <> ?", "-"));
        MboSetRemote coa = TestServer.getMboSet("CHARTOFACCOUNTS");
        MboRemote account = coa.add();
        account.setValue("GLACCOUNT", "6100-200-300", 11L);
        account.setValue("ACCOUNTNAME", "sent out", 11L);
        coa.save();
        assertEquals(1, count("select count(*) from mout_interdata where max_tablename = 'CHARTOFACCOUNTS' and transid > ?", after));
    }

    // The exit family is chosen by the system's EXTCTL value: the native family sends the
    // document in the program's own format instead of an OAG BOD
    @Test
    public void nativeExitFamilySendsTheOwnFormat() throws Exception
    {
        // The EXTCTL value of the system picks the exit family; the finally block puts back the
        // extsys family so later tests get OAG documents again.
        IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.mx.extexit");
        try
        {
            String ponum = newPO("native PO");
            approve(ponum);
            mic.processQueue("QOUT");
            String xml = lastDelivered();
            assertTrue(xml, xml.contains("<RECORDTYPE>MAXIMO</RECORDTYPE>") && xml.contains(ponum) && !xml.contains("SYNC_PO_007"));
        }
        finally
        {
            IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.extsys.extexit");
        }
    }

    // An item document is queued, then the poller's pass creates the item
    @Test
    public void queuedItemDocumentCreatesTheItem() throws Exception
    {
        // A queued call returns null and leaves the document in MAX_INTERDATA until a QIN pass.
        assertNull(mic.processExternalData(item("IFACE-1", "EAGLENA"), false, false, null));
        assertEquals(1, count("select count(*) from max_interdata where intername = ?", "MAX_ITM_INTERFACE"));
        mic.processQueue("QIN");
        assertEquals(0, count("select count(*) from max_interdata where intername = ?", "MAX_ITM_INTERFACE"));
        assertEquals("Integration item IFACE-1", findItem("IFACE-1").getString("DESCRIPTION"));
    }

    // The continuous queue (MAX_INTERDATA_BAT) works the same way
    @Test
    public void continuousQueueCreatesTheItem() throws Exception
    {
        // The two-argument form with true queues into MAX_INTERDATA_BAT, which the QINCONT pass
        // reads.
        mic.processExternalData(item("IFACE-4", "EAGLENA"), true);
        assertEquals(1, count("select count(*) from max_interdata_bat where intername = ?", "MAX_ITM_INTERFACE"));
        mic.processQueue("QINCONT");
        assertEquals(0, count("select count(*) from max_interdata_bat where intername = ?", "MAX_ITM_INTERFACE"));
        assertNotNull(findItem("IFACE-4"));
    }

    // A row placed in an interface table is applied by the inbound pass and marked OK
    @Test
    public void interfaceTableRowCreatesTheItem() throws Exception
    {
        sql("insert into max_itm_interface(itemnum, description, orgid, utranstype) values ('IFACE-3', 'from the table', 'EAGLENA', 'XII')");
        // The pass returns 1 for the one row inserted above, and marks that row's IMPORTSTATUS as
        // OK.
        assertEquals(1, mic.processInterfaceTable("MAX_ITM_INTERFACE"));
        assertEquals(1, count("select count(*) from max_itm_interface where importstatus = ?", "OK"));
        assertEquals("from the table", findItem("IFACE-3").getString("DESCRIPTION"));
    }

    /** An inbound issue message of item IFISU1 from the storeroom, charged to 6000-200-300. */
    static Values issue(String storeloc, String qty)
    {
        Values h = new Values();
        h.put("ITEMNUM", "IFISU1");
        h.put("STORELOC", storeloc);
        h.put("QUANTITY", qty);
        h.put("GLDEBITACCT", "6000-200-300");
        return document("MAX_ISU_INTERFACE", h);
    }

    // Inbound issues are made under the item's inventory record, each with its own quantity
    @Test
    public void issuesComeInOneAfterTheOther() throws Exception
    {
        // Starting from the seeded balance of 10, issues of 2 and then 3 leave 5, with one usage
        // row of -2 and one of -3.
        for (String qty : new String[] {"2", "3"})
            mic.processExternalData(issue("IFSTORE", qty), false, true, TestServer.getUserInfo());
        assertEquals(5, count("select sum(curbal) from invbalances where itemnum = ?", "IFISU1"));
        assertEquals(2, count("select count(*) from matusetrans where quantity in (-2, -3) and itemnum = ?", "IFISU1"));
    }

    // Issues of a negative quantity come in as miscellaneous receipts at the average cost,
    // into the storeroom's control account from the message's account
    @Test
    public void negativeIssuesComeInAsReceipts() throws Exception
    {
        MboSetRemote inv = TestServer.getMboSet("INVENTORY");
        inv.setWhere("itemnum = 'IFISU1' and location = 'IFSTORE'");
        double before = inv.getMbo(0).getMboSet("INVBALANCES").getMbo(0).getDouble("curbal");
        for (String qty : new String[] {"-2", "-1.5"})
            mic.processExternalData(issue("IFSTORE", qty), false, true, TestServer.getUserInfo());
        // Receipts of 2 and 1.5 are costed at the average cost of 4 (1.5 gives a line cost of 6),
        // debit the storeroom's control account 6000 and credit the message's 6000-200-300.
        assertEquals(2, count("select count(*) from matrectrans where quantity in (2, 1.5) and linecost = 4 * quantity and gldebitacct = '6000' and glcreditacct = ?", "6000-200-300"));
        inv.reset();
        // The balance rises by 2 + 1.5 = 3.5, and the average cost stays at 4 because the receipts
        // come in at that cost.
        assertEquals(before + 3.5, inv.getMbo(0).getMboSet("INVBALANCES").getMbo(0).getDouble("curbal"), 0.0001);
        assertEquals(4, inv.getMbo(0).getDouble("avgcost"), 0.0001);
        try
        {
            // A storeroom that does not exist is refused with the invalidlocation key.
            mic.processExternalData(issue("NOSTORE", "-2"), false, true, TestServer.getUserInfo());
            fail();
        }
        catch (psdi.util.MXException e)
        {
            assertEquals("invalidlocation", e.getErrorKey());
        }
    }

    // Item vendor messages (UTRANSTYPE XVI) save the item's vendor rows (the ITMIN map's
    // INVVENDOR entry, read through ITEM's INVVENDOR)
    @Test
    public void itemVendorsComeIn() throws Exception
    {
        for (String vendor : new String[] {"IFVC", "IFVD"})
        {
            Values h = new Values();
            h.put("UTRANSTYPE", "XVI");
            h.put("ITEMNUM", "IFISU1");
            h.put("VENDOR", vendor);
            h.put("CATALOGCODE", vendor + "-1");
            h.put("ORGID", "EAGLENA");
            mic.processExternalData(document("MAX_ITM_INTERFACE", h), false, true, TestServer.getUserInfo());
        }
        // Each vendor row keeps its own catalog code, the vendor name followed by -1.
        assertEquals(2, count("select count(*) from invvendor where vendor in ('IFVC', 'IFVD') and catalogcode = vendor || '-1' and itemnum = ?", "IFISU1"));
    }

    // An inbound receipt of 1 of a line of 2 at 5 is costed at the quantity received
    @Test
    public void partialReceiptComesInAtItsQuantity() throws Exception
    {
        String ponum = newPO("partial receipt");
        approve(ponum);
        Values h = new Values();
        h.put("PONUM", ponum);
        h.put("POLINENUM", "1");
        h.put("QUANTITY", "1");
        h.put("SITEID", "BEDFORD");
        h.put("ORGID", "EAGLENA");
        mic.processExternalData(document("MAX_RCV_INTERFACE", h), false, true, TestServer.getUserInfo());
        // The line is 2 at 5; receiving 1 costs 1 × 5 = 5.
        assertEquals(1, count("select count(*) from matrectrans where quantity = 1 and linecost = 5 and ponum = ?", ponum));
    }

    // With WOOUT=Y a reservation goes out once its work order has been sent (the map's WORKORDER level)
    @Test
    public void reservationOfASentWorkOrderGoesOut() throws Exception
    {
        IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.mx.extexit");
        IfaceControl.setControl("EXTSYS", "RSVOUT", "Y");
        try
        {
            MboSetRemote wos = TestServer.getMboSet("WORKORDER");
            MboRemote wo = wos.add();
            wo.setValue("DESCRIPTION", "reserving", 11L);
            String wonum = wo.getString("WONUM");
            wos.save();
            // EXPDONE is set directly in the table so the work order counts as already sent before
            // the reservation is made.
            sql("update workorder set expdone = 'Y' where wonum = '" + wonum + "'");
            String after = reserve(wonum);
            assertEquals(1, count("select count(*) from mout_interdata where max_tablename = 'INVRESERVE' and transid > ?", after));
        }
        finally
        {
            // Both controls are put back even when an assert fails, so later outbound tests run
            // with the extsys family and RSVOUT off.
            IfaceControl.setControl("EXTSYS", "RSVOUT", "N");
            IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.extsys.extexit");
        }
    }

    // A reservation of one IFISU1 from IFSTORE for the work order; gives the last queued transid before it
    private static String reserve(String wonum) throws Exception
    {
        // The mark is taken before the reservation is saved, so any row the save queues lies above
        // it.
        String after = Integer.toString(count("select coalesce(max(transid), 0) from mout_interdata where tablename <> ?", "-"));
        MboSetRemote rsv = TestServer.getMboSet("INVRESERVE");
        MboRemote r = rsv.add();
        r.setValue("ITEMNUM", "IFISU1", 11L);
        r.setValue("LOCATION", "IFSTORE", 11L);
        r.setValue("WONUM", wonum, 11L);
        r.setValue("RESERVEDQTY", 1, 11L);
        rsv.save();
        return after;
    }

    // With WOOUT=Y a reservation added while its work order waits for approval goes out
    // when the work order is approved
    @Test
    public void reservationOfAWaitingWorkOrderGoesOutOnApproval() throws Exception
    {
        IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.mx.extexit");
        IfaceControl.setControl("EXTSYS", "RSVOUT", "Y");
        try
        {
            MboSetRemote wos = TestServer.getMboSet("WORKORDER");
            MboRemote wo = wos.add();
            wo.setValue("DESCRIPTION", "waits for approval", 11L);
            String wonum = wo.getString("WONUM");
            wos.save();
            String after = reserve(wonum);
            // Without EXPDONE the reservation is held back; approving the work order below is what
            // queues it.
            assertEquals(0, count("select count(*) from mout_interdata where max_tablename = 'INVRESERVE' and transid > ?", after));
            wos.setWhere("wonum = '" + wonum + "'");
            wos.reset();
            ((StatefulMboRemote) wos.getMbo(0)).changeStatus("APPR", new Date(), "approved");
            wos.save();
            assertEquals(1, count("select count(*) from mout_interdata where max_tablename = 'INVRESERVE' and transid > ?", after));
        }
        finally
        {
            IfaceControl.setControl("EXTSYS", "RSVOUT", "N");
            IfaceControl.setControl("EXTCTL", "EXTSYS", "psdi.iface.extsys.extexit");
        }
    }

    // An invoice with two lines comes in (the map reads its vendor and contact before the
    // lines); without an APISEQ it is still not sent back out (the inbound transaction's flag)
    @Test
    public void invoiceWithTwoLinesComesIn() throws Exception
    {
        sql("merge into companies(company, orgid, name, type, currencycode, disabled) key(company, orgid) values ('IFVEND', 'EAGLENA', 'vendor', 'V', 'USD', 0)");
        Values h = new Values();
        h.put("INVOICENUM", "IFINV1");
        h.put("VENDOR", "IFVEND");
        h.put("STATUS", "ENTERED");
        h.put("SITEID", "BEDFORD");
        h.put("ORGID", "EAGLENA");
        Values[] lines = new Values[2];
        for (int i = 0; i < 2; i++)
        {
            lines[i] = new Values();
            lines[i].put("INVOICELINENUM", Integer.toString(i + 1));
            lines[i].put("INVOICEQTY", "1");
            lines[i].put("UNITCOST", "5");
            lines[i].put("LINECOST", "5");
            lines[i].put("GLDEBITACCT", "6000-200-300");
            lines[i].put("COSTGLDEBITACCT", "6000-200-300");
        }
        Values doc = document("MAX_AP_INTERFACE", h);
        // The lines sit under DATAAREA as INVOICELINE, beside HEADER; each is 1 at 5.
        doc.getValues("MAX_AP_INTERFACE").getValues("DATAAREA").put("INVOICELINE", lines);
        mic.processExternalData(doc, false, true, TestServer.getUserInfo());
        assertEquals(2, count("select count(*) from invoiceline where invoicenum = ?", "IFINV1"));
    }

    // A change order comes in for an approved PO: one change order under the message's
    // number, the PO cancelled
    @Test
    public void changeOrderComesIn() throws Exception
    {
        String ponum = newPO("inbound change");
        approve(ponum);
        Values h = new Values();
        // The message carries its own number, the original prefixed with C, and points back
        // through ORIGINALPONUM.
        h.put("PONUM", "C" + ponum);
        h.put("POTYPE", "CHG");
        h.put("ORIGINALPONUM", ponum);
        h.put("STATUS", "WAPPR");
        h.put("VENDOR", "ACME");
        h.put("SITEID", "BEDFORD");
        h.put("ORGID", "EAGLENA");
        Values line = new Values();
        line.put("POLINENUM", "1");
        line.put("DESCRIPTION", "bolts");
        line.put("ORDERQTY", "3");
        line.put("UNITCOST", "5");
        line.put("GLDEBITACCT", "6000-200-300");
        line.put("ISSUE", "Y");
        Values doc = document("MAX_PO_INTERFACE", h);
        doc.getValues("MAX_PO_INTERFACE").getValues("DATAAREA").put("POLINE", new Values[] { line });
        mic.processExternalData(doc, false, true, TestServer.getUserInfo());
        // One change order refers to the original, it has the message's number and its line of 3,
        // and the original PO ends cancelled.
        assertEquals(1, count("select count(*) from po where originalponum = ?", ponum));
        assertEquals(1, count("select count(*) from po where ponum = ?", "C" + ponum));
        assertEquals(1, count("select count(*) from poline where orderqty = 3 and ponum = ?", "C" + ponum));
        assertEquals(1, count("select count(*) from po where status = 'CAN' and ponum = ?", ponum));
    }

    // A company document applied at once (synchronous call)
    @Test
    public void companyDocumentCreatesTheCompany() throws Exception
    {
        Values h = new Values();
        h.put("UTRANSTYPE", "XCI");
        h.put("COMPANY", "IFACECO");
        h.put("NAME", "Integration company");
        h.put("TYPE", "V");
        h.put("ORGID", "EAGLENA");
        mic.processExternalData(document("MAX_COM_INTERFACE", h), false, true, TestServer.getUserInfo());
        assertEquals(1, count("select count(*) from companies where company = ?", "IFACECO"));
    }

    // The sample user exit deletes a company through its user's connection, committed
    @Test
    public void sampleUserExitDeletesTheCompany() throws Exception
    {
        sql("insert into companies(company, orgid, name, type) values ('IFDELCO', 'EAGLENA', 'to delete', 'V')");
        psdi.iface.doc.samples.userexit.MaxComUser exit = new psdi.iface.doc.samples.userexit.MaxComUser();
        exit.setUserInfo(TestServer.getUserInfo());
        exit.deleteCompany("IFDELCO");
        // read on another connection: the delete is committed
        ConnectionKey other = new ConnectionKey(TestServer.getUserInfo());
        try
        {
            ResultSet rs = mic.getDBConnection(other).createStatement().executeQuery("select count(*) from companies where company = 'IFDELCO'");
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
        finally
        {
            mic.freeDBConnection(other);
        }
    }

    // A plain document without ORGID/SITEID -> inerror/ifaceerror.xml; the corrected copy
    // in redo/ re-runs
    @Test
    public void failedMessageGoesToErrorAndRerunsFromRedo() throws Exception
    {
        mic.processExternalData(item("IFACE-2", null), false);
        try
        {
            // The QIN pass stops with noorgsite, writes the document to INERROR/ifaceerror.xml and
            // leaves the queue row with ERRORCOUNT 1.
            mic.processQueue("QIN");
            fail();
        }
        catch (IfaceException e)
        {
            assertEquals("noorgsite", e.getErrorKey());
        }
        File error = new File(MicConstants.INERROR, "ifaceerror.xml");
        assertTrue(error.exists());
        assertEquals(1, count("select count(*) from max_interdata where errorcount = 1 and intername = ?", "MAX_ITM_INTERFACE"));
        Values failed = mic.readXMLData(error.getPath());
        // The error file wraps the document under an IR root; ORGID is added to the header there.
        failed.getValues("IR").getValues("MAX_ITM_INTERFACE").getValues("DATAAREA").getValues("HEADER").put("ORGID", "EAGLENA");
        mic.writeXMLData(failed, MicConstants.REDO + File.separator + "ifaceerror.xml", null, "ERROR");
        // This pass takes the corrected copy from REDO, creates the item, removes the queue row
        // and deletes the error file.
        mic.processQueue("QIN");
        assertEquals(0, count("select count(*) from max_interdata where intername = ?", "MAX_ITM_INTERFACE"));
        assertNotNull(findItem("IFACE-2"));
        assertFalse(error.exists());
    }

    // A failed message of the continuous queue whose error e-mail cannot be sent is not
    // marked as mailed
    @Test
    public void unsentErrorMailLeavesTheContinuousQueueRowUnmarked() throws Exception
    {
        IfaceControl.setControl("ADMINCTL", "EMAILERRORS", "Y");
        try
        {
            mic.processExternalData(item("IFACE-5", null), true);
            mic.processQueue("QINCONT");
            assertEquals(1, count("select count(*) from max_interdata_bat where errorcount = 1 and emailsent is null and intername = ?", "MAX_ITM_INTERFACE"));
        }
        finally
        {
            IfaceControl.setControl("ADMINCTL", "EMAILERRORS", "N");
            // All rows of the continuous queue are removed so the failed row is not met again by
            // later QINCONT passes.
            sql("delete from max_interdata_bat");
        }
    }

    // With EMAILERRORS off no mail goes, and the failed row is not marked as mailed
    @Test
    public void errorMailOffLeavesTheContinuousQueueRowUnmarked() throws Exception
    {
        try
        {
            mic.processExternalData(item("IFACE-6", null), true);
            mic.processQueue("QINCONT");
            assertEquals(1, count("select count(*) from max_interdata_bat where errorcount = 1 and emailsent is null and intername = ?", "MAX_ITM_INTERFACE"));
        }
        finally
        {
            sql("delete from max_interdata_bat");
        }
    }

    // An interface that is not registered is refused with its message
    @Test
    public void unknownInterfaceIsRefused() throws Exception
    {
        try
        {
            // An unregistered interface is refused even though no UserInfo is given.
            mic.processExternalData(document("NOSUCH_INTERFACE", new Values()), false, true, null);
            fail();
        }
        catch (IfaceException e)
        {
            assertEquals("unknowninterface", e.getErrorKey());
        }
    }

    // A control resolves for the user's site, then organization, then the system row
    @Test
    public void controlResolvesSiteThenOrgThenSystem() throws Exception
    {
        UserInfo ui = TestServer.getUserInfo();
        MicSetUtil util = new MicSetUtil(ui);
        // Only the system-level row exists at first, and its PROUT value is Y.
        assertTrue(util.isControlYes("EXTSYS", "PROUT"));
        ConnectionKey key = new ConnectionKey(ui);
        try
        {
            Statement st = mic.getDBConnection(key).createStatement();
            st.executeUpdate("insert into iface_control(list_name, control_name, orgid, value) values ('EXTSYS', 'PROUT', '" + ui.getOrganization() + "', 'N')");
            st.executeUpdate("insert into iface_control(list_name, control_name, orgid, siteid, value) values ('EXTSYS', 'PROUT', '" + ui.getOrganization() + "', '" + ui.getSite() + "', 'Y')");
            mic.getDBConnection(key).commit();
            // With an organization row of N and a site row of Y, the site row wins.
            assertTrue(util.isControlYes("EXTSYS", "PROUT"));
            st.executeUpdate("delete from iface_control where list_name = 'EXTSYS' and control_name = 'PROUT' and siteid is not null");
            mic.getDBConnection(key).commit();
            // Once the site row is gone, the organization's N applies.
            assertTrue(util.isControlNo("EXTSYS", "PROUT"));
            st.executeUpdate("delete from iface_control where list_name = 'EXTSYS' and control_name = 'PROUT' and orgid is not null");
            mic.getDBConnection(key).commit();
            st.close();
        }
        finally
        {
            mic.freeDBConnection(key);
        }
        // Once both added rows are deleted, the system row's Y applies again; the same util
        // answers every lookup, so results follow the committed rows.
        assertTrue(util.isControlYes("EXTSYS", "PROUT"));
        // An unknown control gives null.
        assertNull(util.getControl("EXTSYS", "NOSUCHCONTROL"));
    }

    // The interface controls' action fills the empty INTERID columns of the business tables;
    // a second run gives no number used before
    @Test
    public void interIdsAreFilled() throws Exception
    {
        ((psdi.iface.app.control.IfaceControlSetRemote) TestServer.getMboSet("IFACE_CONTROL")).updateInterIDs();
        // After the first run no item is left without an INTERID.
        assertEquals(0, count("select count(*) from item where interid is null and itemnum like ?", "%"));
        sql("insert into item(itemnum, orgid, description) values ('IFACE-ID', 'EAGLENA', 'second run')");
        ((psdi.iface.app.control.IfaceControlSetRemote) TestServer.getMboSet("IFACE_CONTROL")).updateInterIDs();
        // count(distinct) skips nulls and duplicates, so any null or repeated INTERID makes the
        // difference positive; with 10 items and one null it would be 10 - 9 = 1.
        assertEquals(0, count("select count(*) - count(distinct interid) from item where itemnum like ?", "%"));
    }

    // Adding an external system creates its EXTCTL row, its default controls and its EXITPATH;
    // the same name twice is refused
    @Test
    public void externalSystemIsAddedWithItsControls() throws Exception
    {
        MboSetRemote systems = TestServer.getMboSet("IFACE_CONTROL");
        systems.setWhere("list_name = 'EXTCTL'");
        systems.reset();
        MboRemote sys = systems.add();
        sys.setValue("CONTROL_NAME", "EXT2");
        sys.setValue("VALUE", "psdi.iface.extsys.extexit");
        // Saving the EXTCTL row also creates the system's own list of over 40 controls, one of
        // them EXITPATH.
        systems.save();
        assertEquals(1, count("select count(*) from iface_control where list_name = 'EXTCTL' and control_name = ?", "EXT2"));
        assertTrue(count("select count(*) from iface_control where list_name = ?", "EXT2") > 40);
        assertEquals(1, count("select count(*) from iface_control where control_name = 'EXITPATH' and list_name = ?", "EXT2"));

        systems = TestServer.getMboSet("IFACE_CONTROL");
        systems.setWhere("list_name = 'EXTCTL'");
        systems.reset();
        sys = systems.add();
        try
        {
            // The uniqueness error may come from setValue or from save; both are inside the try.
            sys.setValue("CONTROL_NAME", "EXT2");
            systems.save();
            fail();
        }
        catch (psdi.util.MXException e)
        {
            assertEquals("uniqueExtSystem", e.getErrorKey());
            assertEquals("The external system already exists.", e.getMessage());
        }
        // Both the EXT2 list and its EXTCTL row are deleted so the name can be added again on a
        // later run.
        sql("delete from iface_control where list_name = 'EXT2' or (list_name = 'EXTCTL' and control_name = 'EXT2')");
    }

    // the integration rules service: a rule applies only to records owned by another system that
    // has it handed over (MXCOLLABREF)
    @Test
    public void integrationRulesApplyToRecordsOfOtherSystems() throws Exception
    {
        psdi.app.integration.IntegrationServiceRemote rules = (psdi.app.integration.IntegrationServiceRemote) TestServer.get().lookup("INTEGRATION");
        UserInfo ui = TestServer.getUserInfo();
        // With no MXCOLLABREF row for RC the rules do not apply, and after the active row for
        // owner EXT1 is added they do.
        assertFalse(rules.useIntegrationRules("THISMX", "EXT1", "RC", ui));
        sql("insert into mxcollabref(pcid, ownersysid, active) values ('RC', 'EXT1', 1)");
        assertTrue(rules.useIntegrationRules("THISMX", "EXT1", "RC", ui));
        // They do not apply when the system asking is the owner itself, nor when the owner is
        // empty.
        assertFalse(rules.useIntegrationRules("EXT1", "EXT1", "RC", ui));
        assertFalse(rules.useIntegrationRules("THISMX", "", "RC", ui));
        sql("delete from mxcollabref where pcid = 'RC'");
    }

    // Stop sets the queue's sync control to -1 on every server, wake-up clears it
    @Test
    public void pollersStopAndWake() throws Exception
    {
        mic.stopMoutPoll();
        // A stopped outbound poller shows -1 in its sync control.
        assertEquals("-1", IfaceControl.getControl("ADMINCTL", "QOUTSYNC"));
        long before = mic.getOutPollStartTime();
        assertTrue(mic.wakeUpMoutInterData());
        assertFalse("-1".equals(IfaceControl.getControl("ADMINCTL", "QOUTSYNC")));
        // the pass that the wake-up runs ends (its sync control freed) before the poller is stopped again
        for (int i = 0; i < 100 && (mic.getOutPollStartTime() == before || !"0".equals(IfaceControl.getControl("ADMINCTL", "QOUTSYNC"))); i++)
            Thread.sleep(100);
        assertEquals("0", IfaceControl.getControl("ADMINCTL", "QOUTSYNC"));
        // Stopped again, leaving the poller in the state start left it in.
        mic.stopMoutPoll();
    }

    // An unreachable B2B server is reported
    @Test
    public void unreachableB2BServerIsReported() throws Exception
    {
        try
        {
            // An empty host cannot be reached and is refused with nob2bconnection.
            new B2BConnector("", "user", "pw");
            fail();
        }
        catch (IfaceException e)
        {
            assertEquals("nob2bconnection", e.getErrorKey());
        }
    }

    // A record is written as XML (an existing file moved to the backup) and read back
    @Test
    public void recordIsWrittenAsXmlAndReadBack() throws Exception
    {
        File dir = Files.createTempDirectory("xml").toFile();
        String file = new File(dir, "out.xml").getPath();
        IfaceUtil util = new IfaceUtil(TestServer.getUserInfo());
        util.writeXMLFile((Values) null, file, null, "REC");
        // Writing null Values gives a file holding only the text "NULL values".
        assertEquals("NULL values", new String(Files.readAllBytes(new File(file).toPath())));
        Values line = new Values();
        line.put("POLINENUM", "1");
        Values rec = new Values();
        rec.put("PONUM", "1001");
        rec.put("POLINE", new Values[] { line, line });
        // The file already exists, so the second write moves it to the .bak path before writing.
        util.writeXMLFile(rec, file, file + ".bak", "REC");
        assertTrue(new File(file + ".bak").exists());
        Values back = mic.readXMLData(file);
        assertEquals("1001", back.getString("PONUM"));
        // Both elements of the POLINE array survive the round trip.
        assertEquals(2, back.getValuesArray("POLINE").length);
    }

    // With BASICLOG = T log lines go to MAX_INTERFACE_LOG
    @Test
    public void logLinesGoToTheTableWhenAsked() throws Exception
    {
        IfaceControl.setControl("ADMINCTL", "BASICLOG", MicConstants.LOGTOTABLE);
        // init is called again after the control changes, so the log picks up the new destination;
        // the finally block resets it the same way.
        IfaceLog.init();
        try
        {
            IfaceLog.writeLog("IntegrationFlowTest", "a log line to the table");
            assertEquals(1, count("select count(*) from max_interface_log where detail = ?", "a log line to the table"));
        }
        finally
        {
            IfaceControl.setControl("ADMINCTL", "BASICLOG", MicConstants.LOGTOFILE);
            IfaceLog.init();
        }
    }

    // The BOD map falls back to DEFAULT_OAG; OAG amounts keep their value; a BOD without
    // its root object is refused
    @Test
    public void bodMapAndOagElements() throws Exception
    {
        // EXTSYS has no entry of its own, while DEFAULT_OAG maps PO with MPOI to SYNC_PO_007 as
        // the first element.
        assertNull(mic.getBODName("EXTSYS", "PO", "MPOI"));
        Vector v = mic.getBODName("DEFAULT_OAG", "PO", "MPOI");
        assertEquals("SYNC_PO_007", v.elementAt(0));
        // A negative amount and a fixed Date each come back unchanged after being built and read
        // through the OAG element helpers.
        assertEquals(-12.5, OAGData.getAmount(OAGData.createAmount("EXTENDED", "T", -12.5, "+", "USD", "D")).doubleValue(), 0.0001);
        Date d = new Date(1700000000000L);
        assertEquals(d, OAGData.getOAGDateTime(OAGData.createOAGDateTime("CREATION", d)));
        Values bod = new Values();
        bod.put("SYNC_ITEM_006", new Values());
        Values ir = new Values();
        ir.put("MAX_ITM_INTERFACE", new Values());
        try
        {
            // A source with no item object is refused with a ServiceException whose message
            // contains "No Item".
            new SYNC_ITEM_006_IN().convert(new Values(), ir, TestServer.getUserInfo());
            fail();
        }
        catch (com.wm.app.b2b.client.ServiceException e)
        {
            assertTrue(e.getMessage().indexOf("No Item") >= 0);
        }
    }

    // the flattening rule: one record per leaf, header and level columns merged, element 0 reserved
    @Test
    public void flatRecordsMergeHeaderAndLevels()
    {
        Values cost = new Values();
        cost.put("COSTLINENUM", "1");
        Values line1 = new Values();
        line1.put("POLINENUM", "1");
        line1.put("USERDATA1", "L1");
        line1.put("POCOST", new Values[] { cost, cost });
        Values line2 = new Values();
        line2.put("POLINENUM", "2");
        Values h = new Values();
        h.put("PONUM", "1001");
        h.put("USERDATA1", "H");
        Values doc = document("MOUT_PO_INTERFACE", h);
        doc.getValues("MOUT_PO_INTERFACE").getValues("DATAAREA").put("POLINE", new Values[] { line1, line2 });
        Vector flat = ConverterToFlat.convertToFlat(doc);
        assertEquals(4, flat.size());
        Values first = (Values) flat.elementAt(1);
        assertEquals("1001", first.getString("PONUM"));
        assertEquals("L1", first.getString("USERDATA1"));
        assertEquals("1", first.getString("COSTLINENUM"));
        Values last = (Values) flat.elementAt(3);
        assertEquals("2", last.getString("POLINENUM"));
        assertEquals("H", last.getString("USERDATA1"));
    }

    // An inventory sent out takes its vendors from its primary vendor (the INVENTORY map
    // InstallMIG registers)
    @Test
    public void inventoryGoesOutWithItsPrimaryVendor() throws Exception
    {
        sql("insert into invvendor(itemnum, vendor, catalogcode, orgid) values ('IFISU1', 'IFVA', 'A-1', 'EAGLENA')");
        sql("insert into invvendor(itemnum, vendor, catalogcode, orgid) values ('IFISU1', 'IFVB', 'B-1', 'EAGLENA')");
        // IFVB is made the primary vendor of the inventory, and only its row is expected back.
        sql("update inventory set vendor = 'IFVB' where itemnum = 'IFISU1'");
        MboSetRemote inv = TestServer.getMboSet("INVENTORY");
        inv.setWhere("itemnum = 'IFISU1'");
        // Through the INVVENDOR_ORA relationship the set holds just the primary vendor's row,
        // catalog code B-1, so there is no second row.
        MboSetRemote vendors = new MoutItmProcess().getNextMboSet(inv.getMbo(0), "INVVENDOR_ORA", "INVVENDOR", "INVENTORY");
        assertEquals("B-1", vendors.getMbo(0).getString("catalogcode"));
        assertNull(vendors.getMbo(1));
    }
}
