/*
 * Registers the MXIN_INTER_TRANS table under the MxinInterTransSet set class, adds eight columns
 * and then marks APISEQ as key position 1. The MXOUT_INTER_TRANS definition repeats this column
 * list exactly.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMxinInterTrans
{
	public static void setMxinInterTrans() throws MXException, RemoteException
	{
	    RegisterTable.addMaxTable("MXIN_INTER_TRANS", "Inter trans in interface table", "MIC", "psdi.iface.trans.MxinInterTransSet");
	    // TABLENAME alone passes "N" as the sixth argument. At width 30 it is narrower than the
	    // 50-wide TABLENAME column of MOUT_INTERDATA.
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "TABLENAME",   "ALN",        30, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "UTRANSTYPE",  "ALN",        25, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "APISEQ",      "DECIMAL",    18, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "APISITE",     "ALN",        255, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "EXTSYS",      "ALN",        50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "TIMESTAMP",   "DATETIME",   10, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "FLAG",        "ALN",        10, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MXIN_INTER_TRANS", "TRANSID",     "DECIMAL",    16, 0, "Y", "N", " ");
		RegisterTable.setKeyCol("MXIN_INTER_TRANS", "APISEQ", 1);
	}

	
}
