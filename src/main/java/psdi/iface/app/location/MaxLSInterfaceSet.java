/*
 * Set over the MAX_LS_INTERFACE table. getName supplies the table, and getMboInstance makes the
 * framework build a MaxLSInterface bound to this set for every row it loads.
 */
package psdi.iface.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_LS_INTERFACE, storeroom locations coming in; each row is a MaxLSInterface.
 */
public class MaxLSInterfaceSet extends MboSet
{
    public MaxLSInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_LS_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxLSInterface(ms);
    }
}
