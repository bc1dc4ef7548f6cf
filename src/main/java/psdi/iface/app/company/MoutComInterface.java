/*
 * A plain row of the outbound company table; the constructor only hands its set to Mbo.
 */
package psdi.iface.app.company;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MOUT_COM_INTERFACE; adds nothing to Mbo.
 */
public class MoutComInterface extends Mbo
{
    public MoutComInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
