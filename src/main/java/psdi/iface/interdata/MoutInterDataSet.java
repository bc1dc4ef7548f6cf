/*
 * Set over the MOUT_INTERDATA table. getName supplies the table, and getMboInstance makes the
 * framework build a MoutInterDataMbo for each row it loads.
 */
package psdi.iface.interdata;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MOUT_INTERDATA, the outbound queue; each row is a MoutInterDataMbo.
 */
public class MoutInterDataSet extends MboSet
{
    public MoutInterDataSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MOUT_INTERDATA";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MoutInterDataMbo(ms);
    }
}
