/*
 * Sets up an MXN currency with a rate to USD, a vendor company in MXN and one item price for it.
 * It then asks DefaultOrderPrice for prices in USD. The first call checks the conversion and the
 * fallback from bid price to last cost. The second checks the no-price result for an item the
 * vendor does not carry.
 */
package psdi.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Calendar;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * The default order price rule: the vendor's bid price (else last cost) converted into the
 * wanted currency, and "no price found" when the vendor has none.
 */
public class DefaultOrderPriceTest
{
    /**
     * Runs one statement on the test user's connection and commits it, so the server's own queries
     * see the rows; the connection is freed even when the statement fails.
     */
    static void sql(String s) throws Exception
    {
        UserInfo ui = TestServer.getUserInfo();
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
    public void vendorPrice() throws Exception
    {
        Calendar c = Calendar.getInstance();
        // The rate expires 30 days from now, so it is still valid when the price is looked up.
        c.add(Calendar.DATE, 30);
        MboSetRemote currencies = TestServer.getMboSet("CURRENCY");
        MboRemote mxn = currencies.add();
        mxn.setValue("currencycode", "MXN");
        MboRemote rate = mxn.getMboSet("EXCHANGE").add();
        rate.setValue("currencycodeto", "USD");
        rate.setValue("exchangerate", 0.05);
        rate.setValue("expiredate", c.getTime());
        currencies.save();
        // The company and the vendor price go in by SQL, so none of the object layer's rules run
        // on them.
        sql("insert into companies(company, orgid, name, currencycode, disabled) values ('PESOS', 'EAGLENA', 'Pesos SA', 'MXN', 0)");
        sql("insert into invvendor(itemnum, vendor, lastcost, bidprice, orgid) values ('GASKET', 'PESOS', 300, 0, 'EAGLENA')");
        // Any site record serves as the context record passed to the price lookup.
        MboRemote mbo = TestServer.getMboSet("SITE").getMbo(0);

        DefaultOrderPrice dop = new DefaultOrderPrice(2);
        // bid price 0 falls back to the last cost, 300 MXN at 0.05 = 15 USD
        assertEquals(15.0, dop.getDefaultOrderPrice("GASKET", "PESOS", null, "USD", 1, false, false, mbo), 1e-9);
        assertFalse(dop.isNoPriceFound());
        // BOLT has no INVVENDOR row for PESOS, so the price comes back as 0 and the no-price flag
        // is set; the 0 tolerance demands exactly zero.
        assertEquals(0.0, dop.getDefaultOrderPrice("BOLT", "PESOS", null, "USD", 1, false, false, mbo), 0);
        assertTrue(dop.isNoPriceFound());
    }
}
