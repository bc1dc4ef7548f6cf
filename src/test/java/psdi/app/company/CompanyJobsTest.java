/*
 * Runs company jobs against a started test server. start makes sure a CAD currency with a
 * CAD-to-USD rate of 0.8 exists. The helpers insert rows by SQL, fetch one record by a where
 * clause, and create and save a company, optionally under a parent. Each test then changes a
 * company through the objects and checks either the saved rows, read again through find, or the
 * error key of the MXException the company code throws.
 */
package psdi.app.company;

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

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Company jobs through the server's start: companies created, saved with a new currency,
 * validated, disabled, duplicated and deleted, each with the mistake its code checks for.
 */
public class CompanyJobsTest
{
    /**
     * Supplies the connection key for the SQL helper; it is set in start before any test runs.
     */
    private static UserInfo ui;

    @BeforeClass
    public static void start() throws Exception
    {
        ui = TestServer.getUserInfo();
        Calendar c = Calendar.getInstance();
        // The rate stays valid for 30 days, long enough for the currency conversions in the tests.
        c.add(Calendar.DATE, 30);
        MboSetRemote currencies = TestServer.getMboSet("CURRENCY");
        // CAD is added only when no CAD row exists, so a second run of the class does not try to
        // add it again.
        if (find("CURRENCY", "currencycode = 'CAD'") == null)
        {
            MboRemote cad = currencies.add();
            cad.setValue("currencycode", "CAD");
            MboRemote ex = cad.getMboSet("EXCHANGE").add();
            ex.setValue("currencycodeto", "USD");
            ex.setValue("exchangerate", 0.8);
            ex.setValue("expiredate", c.getTime());
            currencies.save();
        }
    }

    static void sql(String s) throws Exception
    {
        // Each statement is committed on the test user's connection so the server's queries see
        // it; the connection is freed even on failure.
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

    static MboRemote find(String object, String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        // Returns null when nothing matches, which the delete test relies on to prove rows are
        // gone.
        return set.getMbo(0);
    }

    static MboRemote newCompany(String code) throws Exception
    {
        return newCompany(code, null);
    }

    static MboRemote newCompany(String code, String parent) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("COMPANIES");
        MboRemote comp = set.add();
        comp.setValue("company", code);
        comp.setValue("name", code + " Inc.");
        if (parent != null)
            comp.setValue("parentcompany", parent);
        set.save();
        // The company is refetched after the save, so the caller gets the record as stored, with
        // defaults filled in.
        return find("COMPANIES", "company = '" + code + "'");
    }

    /** A new company takes base currency 1 and its default flags. */
    @Test
    public void create() throws Exception
    {
        MboRemote comp = newCompany("KACME");
        // With no currency given, the company takes USD.
        assertEquals("USD", comp.getString("currencycode"));
        assertEquals("EAGLENA", comp.getString("orgid"));
        assertFalse(comp.getBoolean("disabled"));
        assertFalse(comp.getBoolean("payonreceipt"));
        assertTrue(comp.getBoolean("inclusive1"));
        assertTrue(comp.getBoolean("inclusive5"));
        assertEquals("MAXADMIN", comp.getString("changeby"));
    }

    /** A currency change revalues the vendor's prices at today's rate. */
    @Test
    public void saveWithNewCurrency() throws Exception
    {
        newCompany("MAPLE");
        // The vendor prices start in USD: last cost 100 and bid 80.
        sql("insert into invvendor(itemnum, vendor, lastcost, bidprice, orgid) values ('PUMP', 'MAPLE', 100, 80, 'EAGLENA')");
        MboRemote comp = find("COMPANIES", "company = 'MAPLE'");
        comp.setValue("currencycode", "CAD");
        comp.getThisMboSet().save();
        MboRemote iv = find("INVVENDOR", "vendor = 'MAPLE'");
        // USD -> CAD is the inverse of CAD -> USD 0.8
        assertEquals(125.0, iv.getDouble("lastcost"), 1e-6);
        // 80 USD at the inverse rate 1/0.8 = 1.25 gives 100 CAD.
        assertEquals(100.0, iv.getDouble("bidprice"), 1e-6);
    }

    /** A second currency change on the company kept after the first save converts from the currency then saved. */
    @Test
    public void saveWithNewCurrencyTwiceOnKeptSet() throws Exception
    {
        newCompany("MAPLE2");
        // Only bidprice is inserted here, so the check after two saves follows one value.
        sql("insert into invvendor(itemnum, vendor, bidprice, orgid) values ('PUMP', 'MAPLE2', 80, 'EAGLENA')");
        MboRemote comp = find("COMPANIES", "company = 'MAPLE2'");
        comp.setValue("currencycode", "CAD");
        comp.getThisMboSet().save();
        comp.setValue("currencycode", "USD");
        // This save must convert from CAD, the currency saved last: 100 CAD × 0.8 = 80 USD, which
        // is the expected bid price.
        comp.getThisMboSet().save();
        assertEquals(80.0, find("INVVENDOR", "vendor = 'MAPLE2'").getDouble("bidprice"), 1e-6);
    }

    /** A parent company and a referenced company are refused; a plain one goes with its contacts. */
    @Test
    public void delete() throws Exception
    {
        newCompany("PARENT");
        // Having CHILD under PARENT is what makes PARENT refused.
        newCompany("CHILD", "PARENT");
        MboRemote parent = find("COMPANIES", "company = 'PARENT'");
        try
        {
            // delete itself throws, before any save is attempted.
            parent.delete();
            fail("parent company deleted");
        }
        catch (MXException e)
        {
            assertEquals("CannotDeleteParentCompany", e.getErrorKey());
        }
        newCompany("USED");
        // This INVVENDOR row referencing USED is what makes its delete fail with deletecompany.
        sql("insert into invvendor(itemnum, vendor, lastcost, orgid) values ('VALVE', 'USED', 5, 'EAGLENA')");
        try
        {
            find("COMPANIES", "company = 'USED'").delete();
            fail("referenced company deleted");
        }
        catch (MXException e)
        {
            assertEquals("deletecompany", e.getErrorKey());
        }
        MboRemote plain = newCompany("PLAIN");
        MboRemote contact = plain.getMboSet("CONTACT").add();
        contact.setValue("contact", "Jane Doe");
        plain.getThisMboSet().save();
        plain = find("COMPANIES", "company = 'PLAIN'");
        plain.delete();
        // The delete takes effect on save, after which neither the company nor its contact row is
        // found.
        plain.getThisMboSet().save();
        assertNull(find("COMPANIES", "company = 'PLAIN'"));
        assertNull(find("COMPCONTACT", "company = 'PLAIN'"));
    }

    /** Disabling a vendor disables its child companies. */
    @Test
    public void disable() throws Exception
    {
        newCompany("TOP");
        newCompany("SUB", "TOP");
        MboRemote top = find("COMPANIES", "company = 'TOP'");
        // Setting disabled on TOP marks the child in the COMPANYPARENT set at once, before any
        // save; the save then writes SUB as disabled.
        top.setValue("disabled", true);
        assertTrue(((CompanyRemote) top).isDisabled());
        assertTrue(top.getMboSet("COMPANYPARENT").getMbo(0).getBoolean("disabled"));
        top.getThisMboSet().save();
        assertTrue(find("COMPANIES", "company = 'SUB'").getBoolean("disabled"));
    }

    /** Punch-out without a catalog is refused. */
    @Test
    public void validate() throws Exception
    {
        MboRemote comp = newCompany("PUNCH");
        // Punch-out with no catalog name fails on save with CatalogNameRequired; once a catalog
        // name is set, the same record saves.
        comp.setValue("punchoutenabled", true);
        try
        {
            comp.getThisMboSet().save();
            fail("punch-out without catalog saved");
        }
        catch (MXException e)
        {
            assertEquals("CatalogNameRequired", e.getErrorKey());
        }
        comp.setValue("catalogname", "MAIN");
        comp.getThisMboSet().save();
    }

    /** A duplicate copies the contacts but not the key. */
    @Test
    public void duplicate() throws Exception
    {
        MboRemote comp = newCompany("ORIG");
        comp.getMboSet("CONTACT").add().setValue("contact", "John Roe");
        comp.getThisMboSet().save();
        comp = find("COMPANIES", "company = 'ORIG'");
        MboRemote copy = comp.duplicate();
        // The duplicate has an empty company code and is given one before saving; the name and the
        // contacts are copied over.
        assertEquals("", copy.getString("company"));
        assertEquals("ORIG Inc.", copy.getString("name"));
        copy.setValue("company", "COPY");
        copy.getThisMboSet().save();
        assertEquals("John Roe", find("COMPCONTACT", "company = 'COPY'").getString("contact"));
    }
}
