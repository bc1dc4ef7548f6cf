/*
 * Set over the MAX_INTERDATA_BAT table. getName supplies the table, and getMboInstance makes the
 * framework build a MaxInterDataBatchMbo for each row it loads.
 */
package psdi.iface.interdata;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_INTERDATA_BAT, the continuous inbound queue; each row is a MaxInterDataBatchMbo.
 */
public class MaxInterDataSetBatch extends MboSet
{
    public MaxInterDataSetBatch(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_INTERDATA_BAT";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxInterDataBatchMbo(ms);
    }
}
