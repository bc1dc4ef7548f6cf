/*
 * Registers the MAX_INTERDATA_BAT table under the MaxInterDataSetBatch set class, in one static
 * method with no key column. It uses the same columns as MAX_INTERDATA plus ERRORFILE, and keeps
 * the description string of the non-batch table.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMaxInterDataBatch
{
	public static void setMaxInterDataBatch() throws MXException, RemoteException
	{
	    RegisterTable.addMaxTable("MAX_INTERDATA_BAT", "Inter trans in interface table", "MIC", "psdi.iface.interdata.MaxInterDataSetBatch");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "INTERNAME",   "ALN",        50, 0, "N", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "TRANSID",     "DECIMAL",    16, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "TRANSORDER",  "DECIMAL",    16, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "ERRORCOUNT",  "INTEGER",     4, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "DATA",        "ALN",       200, 0, "Y", "N", " ");
	    // ERRORFILE is the one column absent from MAX_INTERDATA, and it is added just before
	    // EMAILSENT.
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "ERRORFILE",   "ALN",        50, 0, "Y", "N", " ");
	    RegisterTable.addNewCol("MAX_INTERDATA_BAT", "EMAILSENT",   "ALN",        10, 0, "Y", "N", " ");
	}

	
}
