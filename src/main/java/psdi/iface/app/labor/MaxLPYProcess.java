/*
 * Handles inbound labor pay data: processExternalData runs the base processing and then fills the
 * tables through the MAIN map, while checkMaximoBusinessRules turns away a record that has no
 * labor code.
 */
package psdi.iface.app.labor;

import java.rmi.RemoteException;

import com.wm.util.Values;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.util.MXException;

/**
 * Takes in labor pay transactions (MAX_LPY_INTERFACE, control LPYIN) as LABTRANS rows.
 */
public class MaxLPYProcess extends MicSetIn implements MicSetRemote
{
    public MaxLPYProcess() throws MXException, RemoteException
    {
        super();
    }

    public String getName()
    {
        return "MAX_LPY_INTERFACE";
    }

    public void processExternalData(Values data, boolean isStructure) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processExternalData");
        super.processExternalData(data, isStructure);
        // The MAIN map is filled only after the base processing has run on the same data.
        fillMaximoTables(data, "MAIN");
        IfaceLog.returnProc(this, "processExternalData");
    }

    /** A labor transaction comes in only with its LABORCODE. */
    public int checkMaximoBusinessRules(String mboName, String tableName) throws MXException, RemoteException
    {
        // The check reads the interface column, not a target row; passing returns 1.
        if (interMic.isMicColumnNull("LABORCODE"))
            throw new IfaceException("iface", "nolaborcode");
        return 1;
    }
}
