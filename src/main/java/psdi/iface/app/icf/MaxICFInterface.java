/*
 * A plain row of the inbound ICF table; the constructor only hands its set to Mbo.
 */
package psdi.iface.app.icf;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MAX_ICF_INTERFACE; adds nothing to Mbo.
 */
public class MaxICFInterface extends Mbo
{
    public MaxICFInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
