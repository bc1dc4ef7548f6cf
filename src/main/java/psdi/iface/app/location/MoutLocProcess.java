/*
 * Sends location records out. When an event fires for a record, the superclass handles it first,
 * then the record's data is copied into the MAIN interface table. checkBusinessRules translates
 * the record's TYPE to its internal LOCTYPE value and lets through only STOREROOM, LABOR and
 * COURIER.
 */
package psdi.iface.app.location;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MoutLocProcess extends MicSetOut
        implements MicSetRemote {
    public MoutLocProcess() throws MXException, RemoteException {
    }

    //returns the name of the outbound interface
    public String getName() {

        return "MOUT_SRL_INTERFACE";

    }

    public void processEvent(MboRemote mbo, String serviceName, String eventType, MXTransaction transaction)
            throws MXException, RemoteException {
        IfaceLog.enterProc(this, "processEvent ", mbo.getName());
        super.processEvent(mbo, serviceName, eventType, transaction);
        // Runs only after super.processEvent returns, so a failure there leaves MAIN unfilled; the
        // exit is logged only on success.
        this.fillInterfaceTable(mbo, "MAIN", true);
        IfaceLog.returnProc(this, "processEvent");
    }

    public void setAdditionalData() throws MXException, RemoteException {

    }

    public int checkBusinessRules(String dataElement, String value)
            throws MXException, RemoteException {

        // 1 accepts the record, 2 rejects it
        int returnVal = 2;

        // TYPE is read from the inherited mbo, not from the dataElement or value arguments. It is
        // mapped to its internal value, so any external value whose internal value is STOREROOM
        // counts as STOREROOM.
        String extType = MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString("LOCTYPE", mbo.getString("TYPE"));

        // A null translation keeps the default 2, so the record is rejected.
        if (extType != null) {
            if (extType.equals("STOREROOM") ||
                    extType.equals("STOREROOM")) {
                returnVal = 1;

            }

            if (extType.equals("LABOR")) {
                returnVal = 1;

            }

            if (extType.equals("COURIER")) {
                returnVal = 1;

            }

        }
        // For example, an internal value of LABOR returns 1, while any value outside the three
        // listed returns 2.
        return returnVal;

    }

}
