/*
 * Registers MXOUT_INTER_TRANS under the MxoutInterTransSet set class. It uses the same eight
 * columns, widths and key as MXIN_INTER_TRANS, differing only in table name, description and set
 * class.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMxoutInterTrans
{
	public static void setMxoutInterTrans() throws MXException, RemoteException
	{
	    RegisterTable.addMaxTable("MXOUT_INTER_TRANS", "Inter trans out interface table", "MIC", "psdi.iface.trans.MxoutInterTransSet");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "TABLENAME",   "ALN",        30, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "UTRANSTYPE",  "ALN",        25, 0, "Y", "N", " ");
	    // APISEQ is 18 wide, two more than the 16 of TRANSID.
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "APISEQ",      "DECIMAL",    18, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "APISITE",     "ALN",        255, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "EXTSYS",      "ALN",        50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "TIMESTAMP",   "DATETIME",   10, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "FLAG",        "ALN",        10, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXOUT_INTER_TRANS", "TRANSID",     "DECIMAL",    16, 0, "Y", "N", " ");
	    
		// APISEQ, a DECIMAL column, is the sole key column and is marked as position 1 after every
		// column has been added.
		RegisterTable.setKeyCol("MXOUT_INTER_TRANS", "APISEQ", 1);
	}

	
}
