/*
 * Registers IFACE_TABLES through the two-argument addMaxTable, then adds five ALN columns, each
 * passed 50 and 0. Only CONTROL_NAME gets Y as its first flag, and no key column is set here.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * <b>Add iface tables</b>
 */
public class RegisterIfaceTables {
    public static void setIfaceTables() throws MXException, RemoteException
    {
        RegisterTable.addMaxTable("IFACE_TABLES", "Interface tables list");
        RegisterTable.addNewCol( "IFACE_TABLES", "TABLENAME", "ALN", 50, 0, "N", "N", " ");
        RegisterTable.addNewCol( "IFACE_TABLES", "IFACE_CLASS", "ALN", 50, 0, "N", "N", " ");
        RegisterTable.addNewCol( "IFACE_TABLES", "IFACE_TABLENAME", "ALN", 50, 0, "N", "N", " ");
        RegisterTable.addNewCol( "IFACE_TABLES", "IFACE_EXTEXIT", "ALN", 50, 0, "N", "N"," ");
        RegisterTable.addNewCol( "IFACE_TABLES", "CONTROL_NAME", "ALN", 50, 0, "Y", "N", " ");
    }
}
