/*
 * Registers the MOUT_INTERDATA table under the MoutInterDataSet set class and adds ten columns in
 * one static method, without setting any key column. It reuses the description string of the
 * inbound interdata tables.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMoutInterData
{
	public static void setMoutInterData() throws MXException, RemoteException
	{
	    RegisterTable.addMaxTable("MOUT_INTERDATA", "Inter trans in interface table", "MIC", "psdi.iface.interdata.MoutInterDataSet");
	    // The first three columns, TABLENAME, MAX_TABLENAME and ACTION, pass "N" as the sixth
	    // argument and are set apart by a blank line from the rest, which pass "Y".
	    RegisterTable.addNewCol("MOUT_INTERDATA", "TABLENAME",     "ALN",     50, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "MAX_TABLENAME", "ALN",     50, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "ACTION",        "ALN",     50, 0, "N", "N", " ");
	    
	    RegisterTable.addNewCol("MOUT_INTERDATA", "TRANSID",       "DECIMAL", 16, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "USERID",        "ALN",     50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "EXTSYSTEM",     "ALN",     50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "EXTEXIT",       "ALN",     50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "IFACECONTROL",  "ALN",     50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "TRANSORDER",    "DECIMAL",    16, 0, "Y", "N", " ");
	    // DATA is 200 wide, matching the DATA column in MAX_INTERDATA and MAX_INTERDATA_BAT.
	    RegisterTable.addNewCol("MOUT_INTERDATA", "DATA",          "ALN",     200, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MOUT_INTERDATA", "EMAILSENT",     "ALN",     10, 0, "Y", "N", " ");
	}

	
}
