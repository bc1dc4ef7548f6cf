/*
 * Inbound handler for MAX_WO_INTERFACE. processExternalData lets the inherited code handle the
 * incoming Values first, then writes the MAIN level into the Maximo tables, and the business-rule
 * check rejects a record without WONUM.
 */
package psdi.iface.app.wo;

import java.rmi.RemoteException;

import com.wm.util.Values;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.util.MXException;

/**
 * Takes in work orders (MAX_WO_INTERFACE, control WOIN).
 */
public class MaxWoProcess extends MicSetIn implements MicSetRemote
{
    public MaxWoProcess() throws MXException, RemoteException
    {
        super();
    }

    public String getName()
    {
        return "MAX_WO_INTERFACE";
    }

    public void processExternalData(Values data, boolean isStructure) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processExternalData");
        // The inherited processing runs before fillMaximoTables, so the tables are written only if
        // it returns without throwing.
        super.processExternalData(data, isStructure);
        fillMaximoTables(data, "MAIN");
        IfaceLog.returnProc(this, "processExternalData");
    }

    /** A work order comes in only with its WONUM. */
    public int checkMaximoBusinessRules(String mboName, String tableName) throws MXException, RemoteException
    {
        // interMic is the inherited interface record; a null WONUM raises the iface/nowonum error,
        // and every other record returns 1.
        if (interMic.isMicColumnNull("WONUM"))
            throw new IfaceException("iface", "nowonum");
        return 1;
    }
}
