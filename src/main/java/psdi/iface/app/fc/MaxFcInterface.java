/*
 * A plain row of the inbound financial control table; the constructor only hands its set to Mbo.
 */
package psdi.iface.app.fc;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MAX_FC_INTERFACE; adds nothing to Mbo.
 */
public class MaxFcInterface extends Mbo
{
    public MaxFcInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
