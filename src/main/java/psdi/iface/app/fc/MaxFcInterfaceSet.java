/*
 * Holds inbound financial control rows: getName gives MAX_FC_INTERFACE and getMboInstance builds
 * each row as a MaxFcInterface.
 */
package psdi.iface.app.fc;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_FC_INTERFACE, financial controls coming in; each row is a MaxFcInterface.
 */
public class MaxFcInterfaceSet extends MboSet
{
    public MaxFcInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_FC_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxFcInterface(ms);
    }
}
