/*
 * Registers the IFACE_CONTROL table with seven ALN columns defined directly, then marks LIST_NAME,
 * CONTROL_NAME, ORGID and SITEID as key positions 1 to 4.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * <b>Add iface control table</b>
 */
public class RegisterIfaceControl {
	public static void setIfaceControl() throws MXException, RemoteException
    {
          RegisterTable.addMaxTable("IFACE_CONTROL", "Interface control table", "MIC", "psdi.iface.app.control.IfaceControlSet");
          RegisterTable.addNewCol( "IFACE_CONTROL", "LIST_NAME", "ALN", 18, 0, "N", "Y", "N", " ");
          RegisterTable.addNewCol( "IFACE_CONTROL", "CONTROL_NAME", "ALN", 25, 0, "N", "N", "N", " ");
          RegisterTable.addNewCol( "IFACE_CONTROL", "ORGID", "ALN", 50, 0, "Y", "Y", "N", " ");
          RegisterTable.addNewCol( "IFACE_CONTROL", "SITEID", "ALN", 50, 0, "Y", "Y", "N", " ");
          // SITEORGTYPE and CONTROL_DESC pass one flag fewer than the other columns, so they go
          // through a different addNewCol overload.
          RegisterTable.addNewCol( "IFACE_CONTROL", "SITEORGTYPE", "ALN", 50, 0, "Y", "N"," ");
          RegisterTable.addNewCol( "IFACE_CONTROL", "VALUE", "ALN", 50, 0, "N", "N","N", " ");
          RegisterTable.addNewCol( "IFACE_CONTROL", "CONTROL_DESC", "ALN", 200, 0, "Y", "N", " ");
          // Key columns
          RegisterTable.setKeyCol("IFACE_CONTROL","LIST_NAME",1);
          // Positions 1 to 4 fix the order of the key's columns.
          RegisterTable.setKeyCol("IFACE_CONTROL","CONTROL_NAME",2);
          RegisterTable.setKeyCol("IFACE_CONTROL","ORGID",3);
          RegisterTable.setKeyCol("IFACE_CONTROL","SITEID",4);
     } 
}
