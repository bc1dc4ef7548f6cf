/*
 * Registers two table definitions, MIGRELATIONSHIP and MIGSYSCOLUMNS, through static calls on
 * RegisterTable. Each method first declares the table with a description, a code string and a set
 * class name, then adds its columns one by one, then marks key columns by position. The two
 * methods share no state and neither calls the other. Both pass MXException and RemoteException
 * straight through from RegisterTable.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class RegisterMIGDD
{
	/**
	 * Every column here passes the same trailing arguments, 0, "Y", "N" and a single space, so the
	 * columns differ only in name, type and width. TABLEORDER is the one INTEGER column, at width
	 * 7, and COMMENTS is the widest at 255.
	 */
	public static void migRelationship() throws MXException, RemoteException
	{
		RegisterTable.addMaxTable("MIGRELATIONSHIP", "MIG System Table", "MIC", "psdi.iface.sys.MigRelationshipSet");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "TBNAME",          "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "SOURCETABLE",     "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "SOURCELABEL",     "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "TABLEORDER",      "INTEGER",      7, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "MAPNAME",         "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "PARENT",          "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "RELATIONSHIP",    "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "ORDERBY",         "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "UTRANSTYPE",      "ALN",     10, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "IFACECONTROL",    "ALN",     20, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "PROCESSSINGLE",   "ALN",      1, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "TBLEVEL",         "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "LEVELLABEL",      "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGRELATIONSHIP", "COMMENTS",        "ALN",    255, 0, "Y", "N", " ");
		// Key positions are assigned only after all columns are added, with TBNAME as 1 and
		// SOURCETABLE as 2, so both named columns already exist when they are marked.
		RegisterTable.setKeyCol("MIGRELATIONSHIP", "TBNAME", 1);
		RegisterTable.setKeyCol("MIGRELATIONSHIP", "SOURCETABLE", 2);
	}

	public static void migSysColumns() throws MXException, RemoteException
	{
		RegisterTable.addMaxTable("MIGSYSCOLUMNS", "MIG System Table for all columns", "MIC", "psdi.iface.sys.MigSysColumnsSet");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "TBNAME",           "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "NAME",             "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "COLNO",            "INTEGER",  7, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "SOURCETABLE",      "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "SOURCELABEL",      "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "SOURCECOLUMN",     "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "MAPNAME",          "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "NULLALLOWED",      "ALN",      1, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "DEFAULTVALUE",     "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "SPECIALPROCESS",   "ALN",     50, 0, "Y", "N", " ");
		RegisterTable.addNewCol("MIGSYSCOLUMNS", "COMMENTS",         "ALN",    255, 0, "Y", "N", " ");
		// Three key positions are set: TBNAME as 1, MAPNAME as 2 and NAME as 3. This order differs
		// from the column order, where NAME is added second and MAPNAME seventh.
		RegisterTable.setKeyCol("MIGSYSCOLUMNS", "TBNAME",  1);
		RegisterTable.setKeyCol("MIGSYSCOLUMNS", "MAPNAME", 2);
		RegisterTable.setKeyCol("MIGSYSCOLUMNS", "NAME",    3);
	}
}
