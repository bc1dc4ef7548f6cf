/*
 * Server-side currency service, registered as CURRENCY, that resolves exchange rates between two
 * currency codes. Each rate call loads the source currency record and truncates the date to
 * midnight. It then tries, in order, the direct rate, the reciprocal of the reverse rate, and a
 * cross rate through base currency 1 of the user's organization, raising GetExchangeRate if all
 * three fail. The specificRate flag chooses between Currency's day-covering lookup and its lookup
 * that falls back to the latest-expiry rate. Base currencies are read from the ORGANIZATION record
 * and cached per organization for the life of the service.
 */
package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class CurrencyService extends AppService implements CurrencyServiceRemote
{
    /**
     * Cache of base currency 1 keyed by orgid; nothing in this class removes entries, so a cached
     * value is reused for every later call from that organization.
     */
    Hashtable baseCurrency1;
    /**
     * Cache of base currency 2 keyed by orgid; only non-empty values are ever stored.
     */
    Hashtable baseCurrency2;
    
    public CurrencyService() throws RemoteException {
        this.baseCurrency1 = new Hashtable();
        this.baseCurrency2 = new Hashtable();
    }
    
    public CurrencyService(final MXServer mxServer) throws RemoteException {
        super(mxServer);
        this.baseCurrency1 = new Hashtable();
        this.baseCurrency2 = new Hashtable();
    }
    
    public String getName() {
        return "CURRENCY";
    }
    
    @Override
    public double calculateCurrencyCost(final UserInfo userInfo, final String currencyFrom, final String currencyTo, final double value, final Date effectDate) throws MXException, RemoteException {
        CurrencyRemote cuFrom = null;
        final String cuWhere = "currencycode = :1";
        // The where clause is built from the caller's UserInfo, and the CURRENCY set is opened
        // under that same user.
        final SqlFormat sqf = new SqlFormat(userInfo, cuWhere);
        sqf.setObject(1, "CURRENCY", "currencycode", currencyFrom);
        final CurrencySet cSet = (CurrencySet)this.getMboSet("CURRENCY", userInfo);
        cSet.setWhere(sqf.format());
        cSet.reset();
        cuFrom = (CurrencyRemote)cSet.getMbo(0);
        // An unknown source code raises InvalidCurrency before any rate is looked up.
        if (cuFrom == null) {
            throw new MXApplicationException("Currency", "InvalidCurrency");
        }
        return cuFrom.getCurrencyCost(currencyTo, value, effectDate);
    }
    
    @Override
    public double getCurrencyExchangeRate(final UserInfo userInfo, final String currencyFrom, final String currencyTo, final Date effectDate) throws MXException, RemoteException {
        // Defaults to the non-specific lookup, which may fall back to the latest-expiry rate.
        return this.getCurrencyExchangeRate(userInfo, currencyFrom, currencyTo, effectDate, false);
    }
    
    @Override
    public double getCurrencyExchangeRate(final UserInfo userInfo, final String currencyFrom, final String currencyTo, final Date effectDate, final boolean specificRate) throws MXException, RemoteException {
        if (currencyFrom == null || currencyTo == null) {
            return 1.0;
        }
        final String cuWhere = "currencycode = :1";
        final SqlFormat sqf = new SqlFormat(userInfo, cuWhere);
        sqf.setObject(1, "CURRENCY", "currencycode", currencyFrom);
        final CurrencySet cSet = (CurrencySet)this.getMboSet("CURRENCY", userInfo);
        cSet.setWhere(sqf.format());
        cSet.reset();
        final CurrencyRemote cuFrom = (CurrencyRemote)cSet.getMbo(0);
        // This overload only checks that the source currency exists, then re-enters the
        // six-argument form with activated true.
        if (cuFrom == null) {
            throw new MXApplicationException("Currency", "InvalidCurrency");
        }
        return this.getCurrencyExchangeRate(userInfo, currencyFrom, currencyTo, effectDate, specificRate, true);
    }
    
    @Override
    public double getCurrencyExchangeRate(final UserInfo userInfo, final String currencyFrom, final String currencyTo, final Date effectDate, final boolean specificRate, final boolean activated) throws MXException, RemoteException {
        if (!activated) {
            // With activated false, the call goes through the five-argument form, which checks the
            // source currency and calls back with activated true, so this branch recurses at most
            // once.
            return this.getCurrencyExchangeRate(userInfo, currencyFrom, currencyTo, effectDate, specificRate);
        }
        if (currencyFrom == null || currencyTo == null) {
            return 1.0;
        }
        final Calendar c = Calendar.getInstance();
        // effectDate must be non-null here; the time of day is dropped so that lookups compare
        // whole days.
        c.setTime(effectDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        final Date posTime = c.getTime();
        final String cuWhere = "currencycode = :1";
        final SqlFormat sqf = new SqlFormat(userInfo, cuWhere);
        sqf.setObject(1, "CURRENCY", "currencycode", currencyFrom);
        final CurrencySet cSet = (CurrencySet)this.getMboSet("CURRENCY", userInfo);
        cSet.setWhere(sqf.format());
        cSet.reset();
        final CurrencyRemote cuFrom = (CurrencyRemote)cSet.getMbo(0);
        if (cuFrom == null) {
            throw new MXApplicationException("Currency", "InvalidCurrency");
        }
        if (specificRate) {
            try {
                return cuFrom.getSpecificExchangeRate(currencyTo, posTime);
            }
            catch (MXException e) {
                // Try the inverse rate, then a cross rate through the base currency
                sqf.setObject(1, "CURRENCY", "currencycode", currencyTo);
                final CurrencySet cSet2 = (CurrencySet)this.getMboSet("CURRENCY", userInfo);
                cSet2.setWhere(sqf.format());
                cSet2.reset();
                final CurrencyRemote cuFrom2 = (CurrencyRemote)cSet2.getMbo(0);
                if (cuFrom2 == null) {
                    throw new MXApplicationException("Currency", "InvalidCurrency");
                }
                try {
                    // Takes the reciprocal of the reverse rate: if one target unit equals 0.8
                    // source units, the result is 1.25.
                    return 1.0 / cuFrom2.getSpecificExchangeRate(currencyFrom, posTime);
                }
                catch (MXException e2) {
                    // Cross rate through base currency 1: a source-to-base rate of 2.0 divided by
                    // a target-to-base rate of 0.5 gives 4.0 target units per source unit.
                    final String baseCurrency = this.getBaseCurrency1(userInfo);
                    try {
                        return cuFrom.getSpecificExchangeRate(baseCurrency, posTime) / cuFrom2.getSpecificExchangeRate(baseCurrency, posTime);
                    }
                    catch (MXException e3) {
                        // Any failure in either leg of the cross rate is reported as the single
                        // GetExchangeRate error.
                        throw new MXApplicationException("Currency", "GetExchangeRate");
                    }
                }
            }
        }
        try {
            // On this path Currency.getExchangeRate already falls back to the latest-expiry rate,
            // so the inverse and cross steps below run only when the direct pair has no rate rows
            // or its active check fails.
            return cuFrom.getExchangeRate(currencyTo, posTime);
        }
        catch (MXException e) {
            sqf.setObject(1, "CURRENCY", "currencycode", currencyTo);
            final CurrencySet cSet2 = (CurrencySet)this.getMboSet("CURRENCY", userInfo);
            cSet2.setWhere(sqf.format());
            cSet2.reset();
            final CurrencyRemote cuFrom2 = (CurrencyRemote)cSet2.getMbo(0);
            if (cuFrom2 == null) {
                throw new MXApplicationException("Currency", "InvalidCurrency");
            }
            try {
                return 1.0 / cuFrom2.getExchangeRate(currencyFrom, posTime);
            }
            catch (MXException e2) {
                final String baseCurrency1 = this.getBaseCurrency1(userInfo);
                try {
                    return cuFrom.getExchangeRate(baseCurrency1, posTime) / cuFrom2.getExchangeRate(baseCurrency1, posTime);
                }
                catch (MXException e3) {
                    throw new MXApplicationException("Currency", "GetExchangeRate");
                }
            }
        }
    }
    
    @Override
    public void createRelationList(final RelationList relationlist) {
        super.createRelationList(relationlist);
        // Registers the EXCHANGE relationship from CURRENCY to the EXCHANGE rows that share its
        // currencycode.
        final RelationInfo relationinfo = new RelationInfo("EXCHANGE", "CURRENCY", "EXCHANGE", "currencycode=:currencycode");
        relationlist.addRelation(relationinfo);
    }
    
    @Override
    public String getBaseCurrency1(final UserInfo userInfo) throws MXException, RemoteException {
        final String orgid = userInfo.getOrganization();
        // A cached null or empty value is treated as a miss, so the organization is queried again.
        final String bc1 = (String)this.baseCurrency1.get(orgid);
        if (bc1 != null && bc1.length() > 0) {
            return bc1;
        }
        final MboSetRemote orgSet = this.getMboSet("ORGANIZATION", userInfo);
        final String where = "orgid = :1";
        final SqlFormat sqf = new SqlFormat(userInfo, where);
        sqf.setObject(1, "ORGANIZATION", "orgid", orgid);
        orgSet.setWhere(sqf.format());
        final MboRemote org = orgSet.getMbo(0);
        final String bc1Temp = org.getString("basecurrency1");
        // The value is cached even when empty, but an empty entry is never returned from the
        // cache.
        this.baseCurrency1.put(orgid, bc1Temp);
        return bc1Temp;
    }
    
    @Override
    public String getBaseCurrency2(final UserInfo userInfo) throws MXException, RemoteException {
        final String orgid = userInfo.getOrganization();
        // containsKey is enough here because only non-empty values are ever stored, so an empty
        // base currency 2 is re-read from ORGANIZATION on each call.
        if (this.baseCurrency2.containsKey(orgid)) {
            return (String)this.baseCurrency2.get(orgid);
        }
        final MboSetRemote orgSet = this.getMboSet("ORGANIZATION", userInfo);
        final String where = "orgid = :1";
        final SqlFormat sqf = new SqlFormat(userInfo, where);
        sqf.setObject(1, "ORGANIZATION", "orgid", orgid);
        orgSet.setWhere(sqf.format());
        final MboRemote org = orgSet.getMbo(0);
        final String bc2 = org.getString("basecurrency2");
        if (!bc2.equals("")) {
            this.baseCurrency2.put(orgid, bc2);
        }
        return bc2;
    }
}
