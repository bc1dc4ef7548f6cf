/*
 * Handles one outbound issue event: after the base processing it fills the interface table through
 * the MATUSETRANS map, but only for issue and return transactions.
 */
package psdi.iface.app.isu;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Sends issues and returns of items out (MOUT_ISU_INTERFACE, controls ISUOUT and EXTISUOUT).
 * Transfers (no issue type of ISSUE or RETURN) are not sent.
 */
public class MoutISUProcess extends MicSetOut implements MicSetRemote
{
    public MoutISUProcess() throws MXException, RemoteException
    {
    }

    public String getName()
    {
        return "MOUT_ISU_INTERFACE";
    }

    public void processEvent(MboRemote mbo, String action, String extExit, MXTransaction txn) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processEvent", mbo.getName());
        super.processEvent(mbo, action, extExit, txn);
        // ISSUETYPE is matched against the ISSUE and RETURN values of the ISSUETYP list; any other
        // type is only logged in and out.
        if (isValueEQ("ISSUETYP", "ISSUE", mbo.getString("ISSUETYPE")) || isValueEQ("ISSUETYP", "RETURN", mbo.getString("ISSUETYPE")))
            fillInterfaceTable(mbo, "MATUSETRANS", true);
        IfaceLog.returnProc(this, "processEvent");
    }
}
