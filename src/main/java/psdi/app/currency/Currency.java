/*
 * Business object for a currency record and its exchange rates. New records start active and are
 * stamped with the current user and date. Deletion is blocked while purchasing, invoice,
 * transaction or RFQ rows use the code; otherwise the currency's EXCHANGE rows are deleted with
 * it. Rate lookups compare dates by day: getSpecificExchangeRate finds the row whose
 * active-to-expiry span covers the day, and getExchangeRate falls back to the row with the latest
 * expiry date when none does. Both lookups return 1.0 for a null or identical pair, and both first
 * require the target currency to exist and be active. Cost conversion is passed on to the CURRENCY
 * service.
 */
package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class Currency extends Mbo implements CurrencyRemote
{
    /**
     * Reusable query for the rate covering a day; getSpecificExchangeRate rebinds all three
     * parameters on each call, so the object holds only the latest call's values.
     */
    private SqlFormat Sqf;
    /**
     * Attribute names, compared against MboValueInfo names, that are left out when a record is
     * copied; filled lazily the first time duplicate runs.
     */
    private static HashSet skipFieldCopy;
    private static boolean isHashSetLoaded;
    
    public Currency(final MboSet ms) throws MXException, RemoteException {
        super(ms);
        this.Sqf = new SqlFormat(this, "currencycode = :1 and currencycodeto = :2 and :3 between activedate and expiredate");
    }
    
    @Override
    public void add() throws MXException, RemoteException {
        final Date today = MXServer.getMXServer().getDate();
        this.setValue("active", true, 11L);
        this.setValue("changeby", this.getUserInfo().getUserName(), 11L);
        this.setValue("changedate", today, 11L);
        this.setFieldFlag("lastused", 7L, false);
    }
    
    @Override
    public void canDelete() throws MXException, RemoteException {
        String prWhere = "historyflag = :yes and currencycode = :currencycode";
        String poWhere = "historyflag = :yes and currencycode = :currencycode";
        String companyWhere = "currencycode = :currencycode";
        String invoiceWhere = "historyflag = :yes and currencycode = :currencycode";
        String matrectransWhere = "currencycode = :currencycode";
        String matusetransWhere = "currencycode = :currencycode";
        String servrectransWhere = "currencycode = :currencycode";
        String invoicetransWhere = "currencycode = :currencycode";
        String rfqvendorWhere = "currencycode = :currencycode and rfqnum in (select rfqnum from rfq where historyflag=:yes)";
        // The checks stop at the first non-empty set. PR, PO and INVOICE rows count only where
        // historyflag matches :yes, and RFQVENDOR rows count only when their RFQ does. The other
        // five tables count any row carrying this code.
        if (!this.getMboSet("$PR", "PR", prWhere).isEmpty() || !this.getMboSet("$PO", "PO", poWhere).isEmpty() || !this.getMboSet("$COMPANY", "COMPANIES", companyWhere).isEmpty() || !this.getMboSet("$INVOICE", "INVOICE", invoiceWhere).isEmpty() || !this.getMboSet("$MATRECTRANS", "MATRECTRANS", matrectransWhere).isEmpty() || !this.getMboSet("$MATUSETRANS", "MATUSETRANS", matusetransWhere).isEmpty() || !this.getMboSet("$SERVRECTRANS", "SERVRECTRANS", servrectransWhere).isEmpty() || !this.getMboSet("$INVOICETRANS", "INVOICETRANS", invoicetransWhere).isEmpty() || !this.getMboSet("$RFQVENDOR", "RFQVENDOR", rfqvendorWhere).isEmpty()) {
            throw new MXApplicationException("currency", "DeleteCurrency");
        }
    }
    
    @Override
    public void delete(final long accessModifier) throws MXException, RemoteException {
        // The currency itself is marked deleted first; then every EXCHANGE row keyed by its code
        // is deleted along with it.
        super.delete(accessModifier);
        final MboSetRemote exchangeSet = this.getMboSet("EXCHANGE");
        exchangeSet.deleteAll(2L);
    }
    
    @Override
    public MboRemote duplicate() throws MXException, RemoteException {
        // Fills the skip set before copy(), so skipCopyField already excludes CURRENCYCODE,
        // CHANGEBY, CHANGEDATE and LASTUSED when the copy is made.
        if (!Currency.isHashSetLoaded) {
            Currency.loadSkipFieldCopyHashSet();
        }
        final MboRemote newCurrency = this.copy();
        final MboSetRemote exchangeSet = this.getMboSet("EXCHANGE");
        // Exchange rows are copied only when some exist, and they go into the new record's own
        // EXCHANGE set.
        if (!exchangeSet.isEmpty()) {
            exchangeSet.copy(newCurrency.getMboSet("EXCHANGE"));
        }
        return newCurrency;
    }
    
    @Override
    public double getCurrencyCost(final String currencyTo, final double value) throws MXException, RemoteException {
        // Uses the server's current date as the cost date.
        return this.getCurrencyCost(currencyTo, value, ((AppService)this.getMboServer()).getMXServer().getDate());
    }
    
    @Override
    public double getCurrencyCost(final String currencyTo, final double value, Date costDate) throws MXException, RemoteException {
        CurrencyServiceRemote steCurr = null;
        // A null target means no conversion, so the value comes back unchanged.
        if (currencyTo == null) {
            return value;
        }
        if (costDate == null) {
            costDate = ((AppService)this.getMboServer()).getMXServer().getDate();
        }
        steCurr = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
        // Calls the CURRENCY service with specificRate false and activated true, so inverse and
        // base-currency cross rates can also be used; for example, a value of 200 at a rate of 1.1
        // returns 220.
        final double rate = steCurr.getCurrencyExchangeRate(this.getUserInfo(), this.getString("currencycode"), currencyTo, costDate, false, true);
        return value * rate;
    }
    
    @Override
    public double getExchangeRate(final String currencyTo, Date effectDate) throws MXException, RemoteException {
        final String currencyFrom = this.getString("currencycode");
        if (currencyFrom == null || currencyTo == null) {
            return 1.0;
        }
        if (currencyFrom.equals(currencyTo)) {
            return 1.0;
        }
        // Runs outside the try, so an inactive or unknown target currency fails at once instead of
        // reaching the latest-expiry fallback.
        this.isActiveCurrency(currencyTo);
        try {
            return this.getSpecificExchangeRate(currencyTo, effectDate);
        }
        catch (MXException e) {
            // No rate for the date: fall back to the rate with the latest expiry date
            final SqlFormat exeSqf = new SqlFormat(this, "currencycode = :1 and currencycodeto = :2 and expiredate =(select max(expiredate)from exchange where currencycode = :3 and currencycodeto = :4)");
            exeSqf.setObject(1, "EXCHANGE", "currencycode", currencyFrom);
            exeSqf.setObject(2, "EXCHANGE", "currencycodeto", currencyTo);
            exeSqf.setObject(3, "EXCHANGE", "currencycode", currencyFrom);
            exeSqf.setObject(4, "EXCHANGE", "currencycodeto", currencyTo);
            // Takes the first row among the rates whose expiry equals the pair's maximum expiry
            // date, whatever date was requested.
            final MboSetRemote exeset = this.getMboSet("$ExchangeRate", "EXCHANGE", exeSqf.format());
            final MboRemote exe = exeset.getMbo(0);
            if (exe != null) {
                return exe.getDouble("exchangerate");
            }
            throw new MXApplicationException("currency", "GetExchangeRate");
        }
    }
    
    @Override
    public double getSpecificExchangeRate(final String currencyTo, Date effectDate) throws MXException, RemoteException {
        MboRemote exe = null;
        final String currencyFrom = this.getString("currencycode");
        final Calendar c = Calendar.getInstance();
        // Drops the time of day so that the between test compares whole days; a time of 14:30
        // becomes 00:00 of the same day, and every call within one day binds the same value.
        c.setTime(effectDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        effectDate = c.getTime();
        // Parameters are bound before the null checks below, but the query runs only when both
        // codes are present and differ.
        this.Sqf.setObject(1, "EXCHANGE", "currencycode", currencyFrom);
        this.Sqf.setObject(2, "EXCHANGE", "currencycodeto", currencyTo);
        this.Sqf.setDate(3, effectDate);
        if (currencyFrom == null || currencyTo == null) {
            return 1.0;
        }
        if (currencyFrom.equals(currencyTo)) {
            return 1.0;
        }
        this.isActiveCurrency(currencyTo);
        // If more than one span covers the day, only the first matching row is used.
        exe = this.getMboSet("$ExchangeRate", "EXCHANGE", this.Sqf.format()).getMbo(0);
        if (exe != null) {
            return exe.getDouble("exchangerate");
        }
        throw new MXApplicationException("currency", "GetExchangeRate");
    }
    
    @Override
    public void init() throws MXException {
        super.init();
        // Sets this flag on lastused for every record; add clears it again for newly added ones.
        this.setFieldFlag(new String[] { "lastused" }, 7L, true);
    }
    
    @Override
    public void isActiveCurrency(final String currencyTo) throws MXException, RemoteException {
        final String cuWhere = "currencycode = :1";
        final SqlFormat sqf = new SqlFormat(this, cuWhere);
        sqf.setObject(1, "CURRENCY", "currencycode", currencyTo);
        final MboSetRemote cuSet = this.getMboSet("$ActiveCurrency", "CURRENCY", sqf.format());
        final MboRemote cu = cuSet.getMbo(0);
        // A missing currency row raises InvalidCurrency, while a present but inactive one raises
        // ActiveCurrency.
        if (cu != null) {
            final boolean active = cu.getBoolean("active");
            if (active) {
                return;
            }
            throw new MXApplicationException("currency", "ActiveCurrency");
        }
        else {
            throw new MXApplicationException("Currency", "InvalidCurrency");
        }
    }
    
    private static void loadSkipFieldCopyHashSet() throws MXException, RemoteException {
        // Marks the set as loaded so that later duplicate calls skip refilling it.
        Currency.isHashSetLoaded = true;
        Currency.skipFieldCopy.add("CURRENCYCODE");
        Currency.skipFieldCopy.add("CHANGEBY");
        Currency.skipFieldCopy.add("CHANGEDATE");
        Currency.skipFieldCopy.add("LASTUSED");
    }
    
    @Override
    public void setLastUsedDate(Date lastUsedDate) throws MXException, RemoteException {
        // Written with NOACCESSCHECK so the last-used date is stamped without the field's access
        // check.
        this.setValue("lastused", lastUsedDate, NOACCESSCHECK);
    }
    
    @Override
    protected boolean skipCopyField(final MboValueInfo mvinfo) throws MXException, RemoteException {
        return Currency.skipFieldCopy.contains(mvinfo.getName());
    }
    
    static {
        Currency.skipFieldCopy = new HashSet();
        Currency.isHashSetLoaded = false;
    }
}
