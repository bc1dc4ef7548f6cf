/*
 * A plain row of the outbound labor pay table; the constructor only hands its set to Mbo.
 */
package psdi.iface.app.labor;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MOUT_LPY_INTERFACE; adds nothing to Mbo.
 */
public class MoutLPYInterface extends Mbo
{
    public MoutLPYInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
