/*
 * Declares the server-side currency service, which works from a pair of currency codes rather than
 * a currency record. It converts an amount at a date, fetches the exchange rate between two
 * currencies, and reads the two base currencies. The rate lookup comes in three overloads, the
 * longer ones adding boolean switches for a specific rate and for activation. Every call takes the
 * caller's UserInfo.
 */
package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote view of the CURRENCY service: conversions, exchange rates and base currencies.
 */
public interface CurrencyServiceRemote extends AppServiceRemote
{
    public double calculateCurrencyCost(UserInfo userInfo, String currencyFrom, String currencyTo, double value, Date effectDate) throws MXException, RemoteException;

    public double getCurrencyExchangeRate(UserInfo userInfo, String currencyFrom, String currencyTo, Date effectDate) throws MXException, RemoteException;

    public double getCurrencyExchangeRate(UserInfo userInfo, String currencyFrom, String currencyTo, Date effectDate, boolean specificRate) throws MXException, RemoteException;

    public double getCurrencyExchangeRate(UserInfo userInfo, String currencyFrom, String currencyTo, Date effectDate, boolean specificRate, boolean activated) throws MXException, RemoteException;

    public String getBaseCurrency1(UserInfo userInfo) throws MXException, RemoteException;

    public String getBaseCurrency2(UserInfo userInfo) throws MXException, RemoteException;
}
