/*
 * Registers the MAX_INTERDATA table with RegisterTable, naming MaxInterDataSet as its set class,
 * and adds six columns in a single static method that sets no key column.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMaxInterData
{
	public static void setMaxInterData() throws MXException, RemoteException
	{
	    RegisterTable.addMaxTable("MAX_INTERDATA", "Inter trans in interface table", "MIC", "psdi.iface.interdata.MaxInterDataSet");
	    // INTERNAME is the only column here passed "N" as the sixth argument; the other five pass
	    // "Y".
	    RegisterTable.addNewCol("MAX_INTERDATA", "INTERNAME",   "ALN",        50, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA", "TRANSID",     "DECIMAL",    16, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA", "TRANSORDER",  "DECIMAL",    16, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA", "ERRORCOUNT",  "INTEGER",     4, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA", "DATA",        "ALN",        200, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA", "EMAILSENT",   "ALN",        10, 0, "Y", "N", " ");
	}

	
}
