/*
 * Writes outbound interface records for an object with POLINE rows. processEvent chooses between a
 * header-only and a full record, setAdditionalData fills extra fields on interMic, and
 * resizeStructure reshapes input by POLINE and POCOST.
 */
package psdi.iface.app.po;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MoutPOProcess extends MicSetOut implements MicSetRemote {
    public MoutPOProcess() throws MXException, RemoteException {
    }

    public String getName() {
        return "MOUT_PO_INTERFACE";
    }

    public void processEvent(MboRemote mbo, String eventName, String mapName, MXTransaction tx) throws MXException, RemoteException {
        IfaceLog.enterProc(this, "processEvent");
        super.processEvent(mbo, eventName, mapName, tx);
        // An object without POLINE rows produces no interface record.
        if (mbo.getMboSet("POLINE").isEmpty()) {
            return;
        }

        // A checkStatus result of 2 skips the event, 1 writes only the POHEADER structure, and any
        // other value goes on to MAIN.
        int ctlEvent = this.checkStatus("POSTATUS", "POSTART", true);
        if (ctlEvent == 2) {
            IfaceLog.returnProc(this, "processEvent");
            return;
        }

        if (ctlEvent == 1) {
            this.fillInterfaceTable(mbo, "POHEADER", true);
        } else {
            // When UPDPOOUT is No, an object with EXPDONE set is sent again only if its STATUS
            // started as WAPPR.
            if (this.isControlNo("GLOBALCTL", "UPDPOOUT")) {
                if (!mbo.isNull("EXPDONE")) {
                    if (!mbo.getMboInitialValue("STATUS").asString().equals("WAPPR")) {
                        return;
                    }
                }
            }

            this.fillInterfaceTable(mbo, "MAIN", true);
        }

        IfaceLog.returnProc(this, "processEvent");
    }

    public void setAdditionalData() throws MXException, RemoteException {
        IfaceLog.enterProc(this, "setAdditionalData");
        // Rows without POLINENUM get UTRANSTYPE MPOS; all other rows record getSize() as
        // TOTALLINES.
        if (this.interMic.isMicColumnNull("POLINENUM")) {
            this.interMic.setMicData("UTRANSTYPE", "MPOS");
        } else {
            this.interMic.setMicData("TOTALLINES", (new Integer(this.getSize())).toString());
            IfaceLog.returnProc(this, "setAdditionalData");
        }
    }

    public void resizeStructure(Values inputValues) throws MXException, RemoteException {
        this.resize(inputValues, "POLINE", "POCOST");
    }
}
