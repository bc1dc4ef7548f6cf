/*
 * Computes the default unit price of an item from a vendor for order lines. getDefaultOrderPrice
 * first tries the first valid agreement's line for the item, then the vendor's most recent
 * INVVENDOR row. It converts the price with rate, rounds it with round and records in noPriceFound
 * whether either source gave a price. The related sets are opened through the mbo passed in, under
 * fixed names, so that mbo must be a Mbo instance.
 */
package psdi.app.common;

import java.io.Serializable;
import java.rmi.RemoteException;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.po.POServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Finds the price an item is ordered at from a vendor: the unit cost of a valid price (or, for
 * requisitions, blanket) agreement line, else the vendor's INVVENDOR bid price or last cost,
 * converted into the wanted currency. isNoPriceFound tells when neither gave a price.
 */
public class DefaultOrderPrice implements Serializable
{
    /**
     * Decimal places the price is rounded to; negative means no rounding.
     */
    private int scale = -1;

    /**
     * Holds the outcome of the latest getDefaultOrderPrice only; each call resets it to false
     * first.
     */
    private boolean noPriceFound = false;

    /**
     * scale stays -1, so prices from this instance are not rounded.
     */
    public DefaultOrderPrice()
    {
    }

    public DefaultOrderPrice(int scale)
    {
        this.scale = scale;
    }

    /**
     * True when the last getDefaultOrderPrice found neither an agreement nor a vendor price.
     */
    public boolean isNoPriceFound()
    {
        return noPriceFound;
    }

    /**
     * The default unit price of the item from the vendor in the currency. forPR also accepts
     * blanket agreements (as requisitions do). With catalogOnly and a catalog code, only the
     * vendor prices of that catalog code count. The mbo supplies the user and the database
     * session.
     */
    public double getDefaultOrderPrice(String itemnum, String vendor, String catalogcode, String currency,
            double orderqty, boolean forPR, boolean catalogOnly, MboRemote mbo) throws MXException, RemoteException
    {
        noPriceFound = false;
        CurrencyServiceRemote currencyServ = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
        POServiceRemote poServ = (POServiceRemote) MXServer.getMXServer().lookup("PO");

        // A valid agreement comes first.
        MboSetRemote agreements = poServ.findAgreements(mbo.getUserInfo(), itemnum, vendor, forPR);
        // Only the first agreement found is used; if it has no line for the item, the vendor price
        // is tried instead.
        MboRemote agreement = agreements.getMbo(0);
        if (agreement != null)
        {
            SqlFormat sqf = new SqlFormat(mbo, "ponum = :1 and itemnum = :2");
            sqf.setObject(1, "POLINE", "ponum", agreement.getString("ponum"));
            sqf.setObject(2, "POLINE", "itemnum", itemnum);
            MboRemote agreementLine = ((Mbo) mbo).getMboSet("$dopAgreementLine", "POLINE", sqf.format()).getMbo(0);
            if (agreementLine != null)
            {
                // The agreement unit cost is converted from the agreement's currency, not from the
                // vendor's.
                double price = agreementLine.getDouble("unitcost")
                        * rate(currencyServ, mbo, agreement.getString("currencycode"), currency);
                return round(price);
            }
        }

        // Then the vendor's own price for the item.
        if (vendor != null && vendor.length() > 0)
        {
            String where = "vendor = :1 and itemnum = :2";
            // The catalog code narrows the vendor rows only when catalogOnly is set and a code is
            // given; otherwise any row of the vendor for the item counts.
            boolean byCatalog = catalogOnly && catalogcode != null && catalogcode.length() > 0;
            if (byCatalog)
                where = where + " and catalogcode = :3";
            SqlFormat sqf = new SqlFormat(mbo, where);
            sqf.setObject(1, "INVVENDOR", "vendor", vendor);
            sqf.setObject(2, "INVVENDOR", "itemnum", itemnum);
            if (byCatalog)
                sqf.setObject(3, "INVVENDOR", "catalogcode", catalogcode);
            MboSetRemote invVendSet = ((Mbo) mbo).getMboSet("$dopInvVendor", "INVVENDOR", sqf.format());
            // The newest lastdate sorts first, so getMbo(0) is the most recently dated vendor
            // price; the reset applies the new order.
            invVendSet.setOrderBy("lastdate desc");
            invVendSet.reset();
            MboRemote invVend = invVendSet.getMbo(0);
            if (invVend != null)
            {
                double price = invVend.getDouble("bidprice");
                // A bid price of 0 falls back to the last cost.
                if (price == 0.0D)
                    price = invVend.getDouble("lastcost");
                SqlFormat csqf = new SqlFormat(mbo, "company = :1");
                csqf.setObject(1, "COMPANIES", "company", vendor);
                // The vendor's currency comes from its COMPANIES row; with no row the currency is
                // null and the rate is 1.
                MboRemote company = ((Mbo) mbo).getMboSet("$dopVendor", "COMPANIES", csqf.format()).getMbo(0);
                String vendorCurrency = company == null ? null : company.getString("currencycode");
                return round(price * rate(currencyServ, mbo, vendorCurrency, currency));
            }
        }
        // Also reached when no vendor is given and no agreement line exists; the 0 returned can be
        // told from a real price of 0 only through isNoPriceFound.
        noPriceFound = true;
        return 0.0D;
    }

    /**
     * Today's rate from one currency to the other; 1 when either is empty or both are the same.
     */
    private double rate(CurrencyServiceRemote currencyServ, MboRemote mbo, String from, String to)
            throws MXException, RemoteException
    {
        if (from == null || to == null || from.length() == 0 || to.length() == 0 || from.equals(to))
            return 1.0D;
        // The rate is taken at the server's current date.
        return currencyServ.getCurrencyExchangeRate(mbo.getUserInfo(), from, to, MXServer.getMXServer().getDate(), false);
    }

    private double round(double price)
    {
        if (scale < 0)
            return price;
        // Rounds half-up. Example: scale 2 turns 12.3456 into 12.35.
        return new java.math.BigDecimal(price).setScale(scale, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
