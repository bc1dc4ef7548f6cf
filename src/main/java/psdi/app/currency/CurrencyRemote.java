/*
 * Declares what a client can ask of one currency: an amount converted into another currency, now
 * or as of a date, the general or specific rate to another currency at a date, an active check on
 * a target currency, and the last-used stamp.
 */
package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a currency: amount conversion, exchange-rate lookups and the last-used stamp.
 */
public interface CurrencyRemote extends MboRemote
{
    public double getCurrencyCost(String currencyTo, double value) throws MXException, RemoteException;

    public double getCurrencyCost(String currencyTo, double value, Date costDate) throws MXException, RemoteException;

    public double getExchangeRate(String currencyTo, Date effectDate) throws MXException, RemoteException;

    public double getSpecificExchangeRate(String currencyTo, Date effectDate) throws MXException, RemoteException;

    /**
     * Returns nothing, so its outcome can only be reported by throwing.
     */
    public void isActiveCurrency(String currencyTo) throws MXException, RemoteException;

    public void setLastUsedDate(Date lastUsedDate) throws MXException, RemoteException;
}
