/*
 * Checks finance rules through the FINANCIAL service and the Taxes and Cost helpers on the test
 * server. Setup seeds accounts, one account default, two tax codes and the settings of their tax
 * types with direct SQL through sql, which commits each statement and gives back its connection.
 * Financial periods are inserted inside the test that reads them, because its first assertion
 * needs none to exist yet.
 */
package psdi.app.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.app.common.Cost;
import psdi.app.common.Taxes;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * The finance rules the purchasing and inventory jobs rest on: GL account validation, financial
 * periods, account defaults, taxes and loaded cost.
 */
public class FinancialRulesTest
{
    /**
     * User info of the test server session; its connection key picks the connection that sql
     * borrows.
     */
    private static UserInfo ui;
    private static FinancialServiceRemote fs;

    @BeforeClass
    public static void seed() throws Exception
    {
        ui = TestServer.getUserInfo();
        fs = (FinancialServiceRemote) TestServer.get().lookup("FINANCIAL");
        // Three accounts: one enabled, one disabled, and one whose middle segment is letters.
        sql("insert into chartofaccounts(glaccount, orgid, accountname, disabled) values ('6100-200-350', 'EAGLENA', 'Repairs', 0)");
        sql("insert into chartofaccounts(glaccount, orgid, accountname, disabled) values ('6200-200-350', 'EAGLENA', 'Old', 1)");
        sql("insert into chartofaccounts(glaccount, orgid, accountname, disabled) values ('6300-ABC-350', 'EAGLENA', 'Tools', 0)");
        sql("insert into accountdefaults(dfltgroup, groupvalue, orgid, glaccount) values ('LABRESCODE', 'Y', 'EAGLENA', '6100-200-350')");
        sql("insert into tax(taxcode, typecode, orgid, taxrate) values ('VAT', '1', 'EAGLENA', 20)");
        sql("insert into tax(taxcode, typecode, orgid, taxrate) values ('CITY', '2', 'EAGLENA', 5)");
        // The two tax types get different addtaxindcr values so they behave differently in
        // taxesAndLoadedCost.
        sql("update taxtype set addtaxindcr = 1 where typecode = '1' and orgid = 'EAGLENA'");
        sql("update taxtype set addtaxindcr = 2 where typecode = '2' and orgid = 'EAGLENA'");
    }

    /**
     * Runs one statement and commits it; the finally returns the connection even when the
     * statement throws.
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

    @Test
    public void glAccounts() throws Exception
    {
        assertTrue(fs.validateFullGLAccount(ui, "6100-200-350"));
        assertFalse(fs.validateFullGLAccount(ui, "6200-200-350"));
        // Of these three, the first is disabled, the second is not in the chart at all and neither
        // is the short 61-2, so none is valid.
        assertFalse(fs.validateFullGLAccount(ui, "6300-200-350"));
        assertFalse(fs.validateFullGLAccount(ui, "61-2"));
        // segments of type UPPER take lower-case input
        assertTrue(fs.validateFullGLAccount(ui, "6300-abc-350"));
        // Group LABRESCODE with value Y gives the seeded account; the unseeded value N gives null,
        // not an error.
        assertEquals("6100-200-350", fs.getAccountDefaults(ui, "LABRESCODE", "Y"));
        assertNull(fs.getAccountDefaults(ui, "LABRESCODE", "N"));
    }

    @Test
    public void financialPeriods() throws Exception
    {
        Calendar c = Calendar.getInstance();
        // No period exists yet, so the result is null rather than an error.
        assertNull(fs.getActiveFinancialPeriod(ui, c.getTime()));
        sql("insert into financialperiods(financialperiod, orgid, periodstart, periodend) values ('P1', 'EAGLENA', DATEADD(DAY, -10, CURRENT_TIMESTAMP), DATEADD(DAY, 10, CURRENT_TIMESTAMP))");
        // P1 runs from 10 days ago to 10 days ahead; P0 ran from 40 to 10 days ago and is closed.
        sql("insert into financialperiods(financialperiod, orgid, periodstart, periodend, closedate) values ('P0', 'EAGLENA', DATEADD(DAY, -40, CURRENT_TIMESTAMP), DATEADD(DAY, -10, CURRENT_TIMESTAMP), CURRENT_TIMESTAMP)");
        assertEquals("P1", fs.getActiveFinancialPeriod(ui, c.getTime()));
        // 20 days ago falls in P0: the specific lookup finds it even though it is closed, while
        // the active lookup must throw noActivePeriod.
        c.add(Calendar.DATE, -20);
        assertEquals("P0", fs.getSpecificFinancialPeriod(ui, c.getTime()));
        try
        {
            fs.getActiveFinancialPeriod(ui, c.getTime());
            fail("closed period used");
        }
        catch (MXException e)
        {
            assertEquals("noActivePeriod", e.getErrorKey());
        }
    }

    @Test
    public void taxesAndLoadedCost() throws Exception
    {
        MboSetRemote sites = TestServer.getMboSet("SITE");
        // Taxes is built on the first SITE record.
        Taxes taxes = new Taxes(sites.getMbo(0));
        // Tax is amount times rate when code and type match: 100 × 20% = 20 and 100 × 5% = 5. A
        // code asked for under the other type, or no code, gives 0.
        assertEquals(20.0, taxes.calculateTax(100, "VAT", 1), 1e-9);
        assertEquals(5.0, taxes.calculateTax(100, "CITY", 2), 1e-9);
        assertEquals(0.0, taxes.calculateTax(100, "VAT", 2), 1e-9);
        assertEquals(0.0, taxes.calculateTax(100, null, 1), 1e-9);
        // Taxes by type index: index 1 holds 20, index 2 holds 5, and every other slot is 0.
        double[] t = {0, 20, 5, 0, 0, 0};
        Cost cost = new Cost();
        // tax 1 always adds to the cost, tax 2 only on direct issue
        assertEquals(100 + 10 + 20 + 5, cost.calcLoadedCost(ui, 100, 10, t, true), 1e-9);
        // Without direct issue only tax 1 adds: 100 + 10 + 20 = 130, against 135 with it.
        assertEquals(100 + 10 + 20, cost.calcLoadedCost(ui, 100, 10, t, false), 1e-9);
    }
}
