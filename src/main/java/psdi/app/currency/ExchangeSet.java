/*
 * Holds EXCHANGE rows; getMboInstance makes each loaded or added row an Exchange object, so
 * callers always get that type back.
 */
package psdi.app.currency;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of EXCHANGE rates.
 */
public class ExchangeSet extends MboSet
{
    public ExchangeSet(final MboServerInterface ms) throws MXException, RemoteException {
        super(ms);
    }

    @Override
    protected Mbo getMboInstance(final MboSet ms) throws MXException, RemoteException {
        return new Exchange(ms);
    }
}
