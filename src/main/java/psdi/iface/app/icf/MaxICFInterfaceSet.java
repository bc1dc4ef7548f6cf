/*
 * Holds inbound ICF interface rows: getName gives MAX_ICF_INTERFACE and getMboInstance builds each
 * row as a MaxICFInterface.
 */
package psdi.iface.app.icf;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MAX_ICF_INTERFACE, ICF rows coming in; each row is a MaxICFInterface.
 */
public class MaxICFInterfaceSet extends MboSet
{
    public MaxICFInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MAX_ICF_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxICFInterface(ms);
    }
}
