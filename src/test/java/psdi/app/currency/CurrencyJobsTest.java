/*
 * Exercises the CURRENCY and EXCHANGE business objects and the currency service against the
 * in-process test server. Setup logs in once as a remote client and keeps the user info and the
 * service stub that every test uses. It also seeds a EUR rate to USD that most tests read. Tests
 * share the database and never remove what they create: GBP, CHF, JPY, NOK, SEK and EUX come from
 * single tests, and EUR gains a company that uses it. Helpers add a currency with at most one
 * rate, look a currency up again by code, and compute dates relative to today.
 */
package psdi.app.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;
import psdi.util.MXSession;

/**
 * Currency jobs through the server's start: currencies and exchange rates created, converted,
 * copied, stamped and deleted, each with the mistake its code checks for.
 */
public class CurrencyJobsTest
{
    /**
     * User info of the client session, passed to every service call; it is filled once in start.
     */
    private static UserInfo ui;
    /**
     * Remote stub of the CURRENCY service, obtained through the client session rather than
     * straight from the server.
     */
    private static CurrencyServiceRemote cs;

    @BeforeClass
    public static void start() throws Exception
    {
        // Makes sure the in-process test server is running before the client session tries to
        // connect to it.
        TestServer.get();
        // as an outside caller: log in with a client session and use the CURRENCY service
        MXSession session = MXSession.getSession();
        session.setHost("localhost/MXServer");
        session.setUserName("maxadmin");
        session.setPassword("maxadmin");
        session.connect();
        ui = session.getUserInfo();
        cs = (CurrencyServiceRemote) session.lookup("CURRENCY");
        // EUR -> USD at 1.10 for the next 30 days
        addCurrency("EUR", "USD", 1.10, days(30));
    }

    /**
     * Returns the current moment moved by n calendar days; a negative n goes back, so days(-1) is
     * this time yesterday. The time of day is kept, so callers that need a day compare calendar
     * fields, not exact instants.
     */
    static Date days(int n)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return c.getTime();
    }

    /**
     * Adds one currency and, only when to is non-null, a single exchange row under it, then saves
     * both in one save of the currency set so the rate is written with its parent. When to is
     * null, rate and expire are ignored and the currency has no rates. Returns the added record,
     * which stays in the saved set.
     */
    static MboRemote addCurrency(String code, String to, double rate, Date expire) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("CURRENCY");
        MboRemote cur = set.add();
        cur.setValue("currencycode", code);
        cur.setValue("description", code + " currency");
        if (to != null)
        {
            MboRemote ex = cur.getMboSet("EXCHANGE").add();
            ex.setValue("currencycodeto", to);
            ex.setValue("exchangerate", rate);
            ex.setValue("expiredate", expire);
        }
        set.save();
        return cur;
    }

    /**
     * Re-queries CURRENCY for the code and returns the first match, or null when getMbo(0) finds
     * no row; deleteCurrency relies on that null to show a currency is gone.
     */
    static MboRemote find(String code) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("CURRENCY");
        set.setWhere("currencycode = '" + code + "'");
        // reset applies the new where clause and fetches fresh rows; without it the set would keep
        // what it held before.
        set.reset();
        return set.getMbo(0);
    }

    /** Convert an amount and get direct, inverse and cross rates; an unknown code is refused. */
    @Test
    public void convertAndRates() throws Exception
    {
        Date now = new Date();
        assertEquals(1.10, cs.getCurrencyExchangeRate(ui, "EUR", "USD", now), 1e-9);
        // Cost is amount times rate: 100 × 1.10 = 110.
        assertEquals(110.0, cs.calculateCurrencyCost(ui, "EUR", "USD", 100.0, now), 1e-9);
        // No USD to EUR row exists, so the rate is expected as the reciprocal of the stored one, 1
        // / 1.10 ≈ 0.909.
        assertEquals(1 / 1.10, cs.getCurrencyExchangeRate(ui, "USD", "EUR", now), 1e-9);
        // A null target is expected to give exactly 1, hence the zero tolerance.
        assertEquals(1.0, cs.getCurrencyExchangeRate(ui, "USD", null, now), 0);
        // GBP gets its own rate to USD so that GBP to EUR can pass through USD: 1.25 / 1.10 ≈
        // 1.136.
        addCurrency("GBP", "USD", 1.25, days(30));
        // cross rate through base currency 1
        assertEquals(1.25 / 1.10, cs.getCurrencyExchangeRate(ui, "GBP", "EUR", now), 1e-9);
        try
        {
            // XXX is never created, so the service must throw InvalidCurrency instead of returning
            // a rate.
            cs.getCurrencyExchangeRate(ui, "XXX", "USD", now);
            fail("unknown currency accepted");
        }
        catch (MXException e)
        {
            assertEquals("InvalidCurrency", e.getErrorKey());
        }
        // a date after every rate expired falls back to the latest-expiring rate
        assertEquals(1.10, cs.getCurrencyExchangeRate(ui, "EUR", "USD", days(60)), 1e-9);
        try
        {
            // The extra true asks for a rate whose own period covers the date; the only EUR rate
            // ends at day 30, so day 60 throws GetExchangeRate instead of falling back.
            cs.getCurrencyExchangeRate(ui, "EUR", "USD", days(60), true);
            fail("specific rate found outside its period");
        }
        catch (MXException e)
        {
            assertEquals("GetExchangeRate", e.getErrorKey());
        }
    }

    /** The organization's base currencies. */
    @Test
    public void baseCurrencies() throws Exception
    {
        // The second base currency is expected as an empty string, not null, when none is set.
        assertEquals("USD", cs.getBaseCurrency1(ui));
        assertEquals("", cs.getBaseCurrency2(ui));
    }

    /** A new currency is active; a copy carries the rates but not the code or stamps. */
    @Test
    public void createAndCopy() throws Exception
    {
        // Reads back the EUR row seeded in start; a new currency is expected to be active and
        // stamped with the logged-in user in upper case.
        MboRemote eur = find("EUR");
        assertTrue(eur.getBoolean("active"));
        assertEquals("MAXADMIN", eur.getString("changeby"));
        // The copy is expected to bring along the one exchange row but to start with an empty
        // code, so it cannot clash with EUR.
        MboRemote copy = eur.duplicate();
        assertEquals("", copy.getString("currencycode"));
        assertEquals(1, copy.getMboSet("EXCHANGE").count());
        // The copy needs a code of its own before its set can be saved.
        copy.setValue("currencycode", "EUX");
        copy.getThisMboSet().save();
        assertNotNull(find("EUX"));
        // Looked up again under the new code, the copy still has its rate, so the child row was
        // saved with it.
        assertEquals(1, find("EUX").getMboSet("EXCHANGE").count());
    }

    /** A currency still in use is refused; an unused one goes with its rates. */
    @Test
    public void deleteCurrency() throws Exception
    {
        // A company whose currency is EUR is what makes EUR count as in use.
        MboSetRemote companies = TestServer.getMboSet("COMPANIES");
        MboRemote comp = companies.add();
        comp.setValue("company", "EURVEND");
        comp.setValue("currencycode", "EUR");
        companies.save();
        MboRemote eur = find("EUR");
        try
        {
            // The refusal may come from delete or from the save after it; the catch accepts
            // either.
            eur.delete();
            eur.getThisMboSet().save();
            fail("currency in use deleted");
        }
        catch (MXException e)
        {
            assertEquals("DeleteCurrency", e.getErrorKey());
        }
        // CHF has a rate but no company using it, so its deletion is expected to take the rate row
        // with it.
        addCurrency("CHF", "USD", 1.05, days(10));
        MboRemote chf = find("CHF");
        chf.delete();
        chf.getThisMboSet().save();
        // Reads EXCHANGE directly, not through the deleted parent, to show that no rate row for
        // CHF remains.
        MboSetRemote rates = TestServer.getMboSet("EXCHANGE");
        rates.setWhere("currencycode = 'CHF'");
        rates.reset();
        assertTrue(rates.isEmpty());
        // find returns null once no row has the code.
        assertEquals(null, find("CHF"));
    }

    /** A second rate to the same currency starts the day after the latest expiry; overlaps and reversed periods are refused. */
    @Test
    public void exchangePeriods() throws Exception
    {
        // The first JPY rate ends at day 10, so a second rate to the same target is expected to
        // start on day 11.
        addCurrency("JPY", "USD", 0.007, days(10));
        MboRemote jpy = find("JPY");
        MboSetRemote rates = jpy.getMboSet("EXCHANGE");
        MboRemote second = rates.add();
        second.setValue("currencycodeto", "USD");
        second.setValue("exchangerate", 0.008);
        Calendar c = Calendar.getInstance();
        c.setTime(days(11));
        Calendar a = Calendar.getInstance();
        a.setTime(second.getDate("activedate"));
        // Only the day of the year is compared, because days() keeps the current time of day and
        // activedate need not.
        assertEquals(c.get(Calendar.DAY_OF_YEAR), a.get(Calendar.DAY_OF_YEAR));
        try
        {
            // Day 5 lies inside the first rate's period, now to day 10, so the change is refused
            // as an overlap with DateRange.
            second.setValue("expiredate", days(5));
            fail("overlapping period accepted");
        }
        catch (MXException e)
        {
            assertEquals("DateRange", e.getErrorKey());
        }
        try
        {
            // Day -20 comes before every existing period and before day 11, so the refusal
            // expected is ExpireDate, an expiry before activation.
            second.setValue("expiredate", days(-20));
            fail("expiry before activation accepted");
        }
        catch (MXException e)
        {
            assertEquals("ExpireDate", e.getErrorKey());
        }
        // Day 40 gives the second rate the period day 11 to day 40, so day 20 finds 0.008 even
        // with the specific-period flag.
        second.setValue("expiredate", days(40));
        jpy.getThisMboSet().save();
        assertEquals(0.008, cs.getCurrencyExchangeRate(ui, "JPY", "USD", days(20), true), 1e-9);
    }

    /** A saved rate's expiry can be moved to a day inside its own period. */
    @Test
    public void shortenSavedRate() throws Exception
    {
        addCurrency("NOK", "USD", 0.1, days(30));
        MboRemote nok = find("NOK");
        // The saved rate moves its own expiry from day 30 to day 10; it must not be reported as
        // overlapping itself, and day 5 still falls inside.
        nok.getMboSet("EXCHANGE").getMbo(0).setValue("expiredate", days(10));
        nok.getThisMboSet().save();
        assertEquals(0.1, cs.getCurrencyExchangeRate(ui, "NOK", "USD", days(5), true), 1e-9);
    }

    /** A second rate to the same currency when no rate has an expiry starts now. */
    @Test
    public void secondOpenEndedRate() throws Exception
    {
        // SEK's first rate has no expiry, so there is no latest expiry for the second rate to
        // start after; it must still get an activation date.
        MboSetRemote set = TestServer.getMboSet("CURRENCY");
        MboRemote sek = set.add();
        sek.setValue("currencycode", "SEK");
        MboRemote first = sek.getMboSet("EXCHANGE").add();
        first.setValue("currencycodeto", "USD");
        first.setValue("exchangerate", 0.09);
        set.save();
        // The second rate is added to a freshly read SEK, so the first rate is seen as a saved
        // row.
        MboRemote second = find("SEK").getMboSet("EXCHANGE").add();
        second.setValue("currencycodeto", "USD");
        second.setValue("exchangerate", 0.1);
        assertNotNull(second.getDate("activedate"));
    }

    /** Stamp a currency as last used. */
    @Test
    public void lastUsed() throws Exception
    {
        // The cast exposes setLastUsedDate, which MboRemote lacks.
        CurrencyRemote eur = (CurrencyRemote) find("EUR");
        // Only a non-null lastused is checked after save, not that it equals yesterday.
        Date d = days(-1);
        eur.setLastUsedDate(d);
        eur.getThisMboSet().save();
        assertNotNull(find("EUR").getDate("lastused"));
    }
}
