/*
 * A plain row of the outbound item table; the constructor only hands its set to Mbo.
 */
package psdi.iface.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MOUT_ITM_INTERFACE; adds nothing to Mbo.
 */
public class MoutItmInterface extends Mbo
{
    public MoutItmInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
