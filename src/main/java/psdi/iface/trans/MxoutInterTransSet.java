/*
 * Binds the MXOUT_INTER_TRANS table to its row class. getName gives the table name the framework
 * loads, and getMboInstance creates a MxoutInterTrans for each row.
 */
package psdi.iface.trans;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MXOUT_INTER_TRANS, outbound transaction records; each row is a MxoutInterTrans.
 */
public class MxoutInterTransSet extends MboSet
{
    public MxoutInterTransSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MXOUT_INTER_TRANS";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MxoutInterTrans(ms);
    }
}
