/*
 * Outbound handler for MAX_LPY_INTERFACE. After the inherited event processing, it writes the
 * record into the interface table under the MAIN level, but only for deletes or for records whose
 * GENAPPRSERVRECEIPT flag is true.
 */
package psdi.iface.app.labor;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Sends labor transactions out for pay (MAX_LPY_INTERFACE, control LPYOUT); a transaction that
 * is not approved yet is not sent.
 */
public class MoutLPYProcess extends MicSetOut implements MicSetRemote
{
    public MoutLPYProcess() throws MXException, RemoteException
    {
    }

    public String getName()
    {
        return "MAX_LPY_INTERFACE";
    }

    public void processEvent(MboRemote mbo, String action, String extExit, MXTransaction txn) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processEvent", mbo.getName());
        super.processEvent(mbo, action, extExit, txn);
        // A delete always goes through; any other action is dropped unless GENAPPRSERVRECEIPT is
        // true, and both exits call returnProc to pair with the enterProc above.
        if (!isActionDelete(action) && !mbo.getBoolean("GENAPPRSERVRECEIPT"))
        {
            IfaceLog.returnProc(this, "processEvent");
            return;
        }
        fillInterfaceTable(mbo, "MAIN", true);
        IfaceLog.returnProc(this, "processEvent");
    }
}
