/*
 * Represents one EXCHANGE row and adds no behaviour beyond the base Mbo.
 */
package psdi.app.currency;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One exchange rate (EXCHANGE) from its currency to another for an active..expire period.
 */
public class Exchange extends Mbo
{
    public Exchange(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
