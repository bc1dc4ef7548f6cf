/*
 * Holds outbound labor pay rows: getName gives MOUT_LPY_INTERFACE and getMboInstance builds each
 * row as a MoutLPYInterface.
 */
package psdi.iface.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MOUT_LPY_INTERFACE, labor pay going out; each row is a MoutLPYInterface.
 */
public class MoutLPYInterfaceSet extends MboSet
{
    public MoutLPYInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MOUT_LPY_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MoutLPYInterface(ms);
    }
}
