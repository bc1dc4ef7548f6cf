/*
 * Returns a new list of four ControlData entries on each call, always in the same order. The PRINT
 * default is the constant MicConstants.sYes, not the database value that InstallMIG reads from
 * YORN.
 */
package psdi.iface.install;

import java.util.ArrayList;

import psdi.iface.mic.MicConstants;

/**
 * The controls an external system of type SAP needs besides the default ones (loaded by
 * FldExtSystemType when SAP is chosen as the system type).
 */
public class InstallSAPControls
{
    public static ArrayList getDefaultControlsList()
    {
        ArrayList list = new ArrayList();
        list.add(new ControlData("EXITPATH", "psdi.iface.extsys.extexit", "SAP External Exit location for coming IN", null, null));
        list.add(new ControlData("CALSTART", "01/01/2000", "Start date of the SAP fiscal calendar", null));
        list.add(new ControlData("GLDELIMITER", "-", "GL account segment delimiter", null));
        list.add(new ControlData("PRINT", MicConstants.sYes, "Internal PR from this system", "SITE"));
        return list;
    }
}
