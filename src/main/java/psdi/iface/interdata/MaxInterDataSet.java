/*
 * Set over the MAX_INTERDATA table. getName supplies the table, and getMboInstance makes the
 * framework build a MaxInterDataMbo for each row it loads.
 */
package psdi.iface.interdata;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_INTERDATA, the inbound queue; each row is a MaxInterDataMbo.
 */
public class MaxInterDataSet extends MboSet
{
    public MaxInterDataSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_INTERDATA";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxInterDataMbo(ms);
    }
}
