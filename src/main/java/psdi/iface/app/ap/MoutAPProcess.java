/*
 * Handles one outbound invoice event: after the base processing it checks the invoice status and,
 * once APSTART is reached, fills the interface table through one of two maps chosen by a control.
 */
package psdi.iface.app.ap;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Sends invoices out (MOUT_AP_INTERFACE) once they reach the APSTART status; with APDETAILS the
 * lines and costs go along (map MAIN), otherwise only the header (map INVOICE).
 */
public class MoutAPProcess extends MicSetOut implements MicSetRemote
{
    public MoutAPProcess() throws MXException, RemoteException
    {
    }

    public String getName()
    {
        return "MOUT_AP_INTERFACE";
    }

    public void processEvent(MboRemote mbo, String action, String extExit, MXTransaction txn) throws MXException, RemoteException
    {
        // enterProc is paired with returnProc on both return paths.
        IfaceLog.enterProc(this, "processEvent", mbo.getName());
        super.processEvent(mbo, action, extExit, txn);
        // not yet at the start status: nothing is sent
        if (checkStatus("IVSTATUS", "APSTART", true) == 2)
        {
            IfaceLog.returnProc(this, "processEvent");
            return;
        }
        // isControlNo true for GLOBALCTL APDETAILS fills only the INVOICE map; otherwise the MAIN
        // map is used.
        if (isControlNo("GLOBALCTL", "APDETAILS"))
            fillInterfaceTable(mbo, "INVOICE", true);
        else
            fillInterfaceTable(mbo, "MAIN", true);
        IfaceLog.returnProc(this, "processEvent");
    }
}
