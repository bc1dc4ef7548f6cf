/*
 * Binds the MXIN_INTER_TRANS table to its row class. getName gives the table name the framework
 * loads, and getMboInstance creates a MxinInterTrans for each row.
 */
package psdi.iface.trans;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MXIN_INTER_TRANS, inbound transaction records; each row is a MxinInterTrans.
 */
public class MxinInterTransSet extends MboSet
{
    public MxinInterTransSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MXIN_INTER_TRANS";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MxinInterTrans(ms);
    }
}
