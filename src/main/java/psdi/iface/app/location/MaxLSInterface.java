/*
 * Row object of MaxLSInterfaceSet; it only passes its owning set to the Mbo constructor and
 * inherits all behavior.
 */
package psdi.iface.app.location;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MAX_LS_INTERFACE; adds nothing to Mbo.
 */
public class MaxLSInterface extends Mbo
{
    public MaxLSInterface(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
