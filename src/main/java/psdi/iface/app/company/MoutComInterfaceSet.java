/*
 * Holds outbound company interface rows: getName gives MOUT_COM_INTERFACE and getMboInstance
 * builds each row as a MoutComInterface.
 */
package psdi.iface.app.company;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MOUT_COM_INTERFACE, companies going out; each row is a MoutComInterface.
 */
public class MoutComInterfaceSet extends MboSet
{
    public MoutComInterfaceSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MOUT_COM_INTERFACE";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MoutComInterface(ms);
    }
}
