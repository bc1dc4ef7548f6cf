/*
 * Holds inbound item interface rows: getName gives MAX_ITM_INTERFACE and getMboInstance builds
 * each row as a MaxItmInterface.
 */
package psdi.iface.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_ITM_INTERFACE, items, inventory, balances and vendors coming in; each row is a MaxItmInterface.
 */
public class MaxItmInterfaceSet extends MboSet
{
    public MaxItmInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_ITM_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxItmInterface(ms);
    }
}
