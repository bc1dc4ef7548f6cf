/*
 * Registers three interface tables, MAX_INTERFACE_LOG, MAX_INTERFACE_FLOW and MAX_INTERFACE_ERR,
 * each through its own static method. Each method creates its table with a set class and then adds
 * ALN columns one by one. The methods share no state and do not call one another, so a caller runs
 * whichever it needs, and each keeps the table name in a local variable.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterLogTables
{
    public static void Log() throws MXException, RemoteException
    {
        String table = "MAX_INTERFACE_LOG";
        // Uses the four-argument addMaxTable, without the true flag passed for MAX_LS_INTERFACE.
        RegisterTable.addMaxTable(table, "Interface table for MIG log", "MIC", "psdi.iface.util.MaxIfaceLogSet");
        RegisterTable.addNewCol(table, "TID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "PID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "APISITE", "ALN", 255, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "APPLICATION", "ALN", 240, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "TIMESTAMP", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "LINENUM", "ALN", 50, 0, "Y", "N", " ");
        // At 2000, DETAIL is the widest column, the same length as LONGDESC on MAX_LS_INTERFACE.
        RegisterTable.addNewCol(table, "DETAIL", "ALN", 2000, 0, "Y", "N", " ");
    }

    public static void Flow() throws MXException, RemoteException
    {
        String table = "MAX_INTERFACE_FLOW";
        // Flow drops APPLICATION and TIMESTAMP, keeping only TID, PID, APISITE, LINENUM and
        // DETAIL.
        RegisterTable.addMaxTable(table, "Interface table for MIG flow", "MIC", "psdi.iface.util.MaxIfaceFlowSet");
        RegisterTable.addNewCol(table, "TID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "PID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "APISITE", "ALN", 255, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "LINENUM", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "DETAIL", "ALN", 2000, 0, "Y", "N", " ");
    }

    public static void Err() throws MXException, RemoteException
    {
        String table = "MAX_INTERFACE_ERR";
        // Err has the same seven columns with the same lengths as Log; only the table name,
        // description and set class differ.
        RegisterTable.addMaxTable(table, "Interface table for MIG errors", "MIC", "psdi.iface.util.MaxIfaceErrSet");
        RegisterTable.addNewCol(table, "TID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "PID", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "APISITE", "ALN", 255, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "APPLICATION", "ALN", 240, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "TIMESTAMP", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "LINENUM", "ALN", 50, 0, "Y", "N", " ");
        RegisterTable.addNewCol(table, "DETAIL", "ALN", 2000, 0, "Y", "N", " ");
    }
}
