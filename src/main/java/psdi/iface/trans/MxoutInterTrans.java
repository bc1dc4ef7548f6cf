/*
 * Built by MxoutInterTransSet for each row it loads, with all behaviour inherited from Mbo.
 */
package psdi.iface.trans;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MXOUT_INTER_TRANS; adds nothing to Mbo.
 */
public class MxoutInterTrans extends Mbo
{
    public MxoutInterTrans(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
