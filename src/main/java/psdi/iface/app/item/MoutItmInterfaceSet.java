/*
 * Holds outbound item interface rows: getName gives MOUT_ITM_INTERFACE and getMboInstance builds
 * each row as a MoutItmInterface.
 */
package psdi.iface.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MOUT_ITM_INTERFACE, items, inventory, balances and vendors going out; each row is a MoutItmInterface.
 */
public class MoutItmInterfaceSet extends MboSet
{
    public MoutItmInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MOUT_ITM_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MoutItmInterface(ms);
    }
}
