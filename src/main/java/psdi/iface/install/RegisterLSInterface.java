/*
 * Registers the MAX_LS_INTERFACE interface table through one static method that makes a fixed
 * sequence of RegisterTable calls. The table is created first with
 * psdi.iface.app.location.MaxLSInterfaceSet as its set class. Its columns are then declared as
 * copies of columns in LOCATIONS, LOCOPER, LOCHIERARCHY, LOCSYSTEM and LOCSTATUS, followed by a
 * long description column, import columns and a key column. The migration tables are registered
 * last. Each addSameAsCol call tags its column with one of three groups, LOCATION, HIERARCHY or
 * SYSTEM, and the closing addMigTable calls use the same three names. The class keeps no state:
 * all work goes through RegisterTable, and any MXException or RemoteException from it propagates
 * to the caller.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Holds no fields and is never instantiated here; lsInterface is its only entry point.
 */
public class RegisterLSInterface
{
    /**
     * Steps run in a fixed order: the table is registered before any column names it, LONGDESC is
     * created before addLongdescription refers to it, and the migration tables come after all
     * columns.
     */
    public static void lsInterface() throws MXException, RemoteException
    {
        // This five-argument form ends with true, which the log tables in RegisterLogTables do not
        // pass; the set class is the fourth argument.
        RegisterTable.addMaxTable("MAX_LS_INTERFACE", "Location System INTERFACEtable", "MIC", "psdi.iface.app.location.MaxLSInterfaceSet", true);
        // location
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOCATION", "LOCATIONS", "LOCATION", "Y", "LOCATIONS", "LOCATION");
        // Each addSameAsCol call gives the column name in this table, then the table and column it
        // is declared the same as, a flag, and a table plus group; LOCATION is copied a second
        // time here from LOCHIERARCHY under the HIERARCHY group.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOCATION", "LOCHIERARCHY", "LOCATION", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "PARENT", "LOCHIERARCHY", "PARENT", "Y", "LOCHIERARCHY", "HIERARCHY");
        // PARENT and NEWPARENT both copy LOCHIERARCHY.PARENT, so the interface carries two columns
        // with one definition.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "NEWPARENT", "LOCHIERARCHY", "PARENT", "Y", "LOCHIERARCHY", "HIERARCHY");
        // SYSTEMID is registered twice from the same LOCHIERARCHY source column, once paired with
        // LOCSYSTEM and SYSTEM and once with LOCHIERARCHY and HIERARCHY, so the one column serves
        // both groups.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSTEMID", "LOCHIERARCHY", "SYSTEMID", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSTEMID", "LOCHIERARCHY", "SYSTEMID", "Y", "LOCHIERARCHY", "HIERARCHY");
        
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "TYPE", "LOCATIONS", "TYPE", "Y", "LOCATIONS", "LOCATION");
        // LOCATIONS.DESCRIPTION is exposed as LODESC, which keeps it apart from SYSDESC, the copy
        // of LOCSYSTEM.DESCRIPTION further down.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LODESC", "LOCATIONS", "DESCRIPTION", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOCLDKEY", "LOCATIONS", "LDKEY", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CHILDREN", "LOCHIERARCHY", "CHILDREN", "Y", "LOCHIERARCHY", "HIERARCHY");
        // STATUS through WARRANTYEXPDATE come from LOCOPER and are paired with LOCOPER rather than
        // LOCATIONS, though they remain in the LOCATION group.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "STATUS", "LOCOPER", "STATUS", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CALNUM", "LOCOPER", "CALNUM", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOCPRIORITY", "LOCOPER", "LOCPRIORITY", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "ITEMNUM", "LOCOPER", "ITEMNUM", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FAILURECODE", "LOCOPER", "FAILURECODE", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CLASSIFICATION", "LOCOPER", "CLASSIFICATION", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "WARRANTYEXPDATE", "LOCOPER", "WARRANTYEXPDATE", "Y", "LOCOPER", "LOCATION");
        
        // Every account column, the OLD ones included, uses the nine-argument form ending in null
        // and GLACCOUNT. DISABLED, CHANGEBY, CHANGEDATE and CLASSSTRUCTUREID keep the
        // seven-argument form.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CONTROLACC", "LOCATIONS", "CONTROLACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "GLACCOUNT", "LOCATIONS", "GLACCOUNT", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "PURCHVARACC", "LOCATIONS", "PURCHVARACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "INVOICEVARACC", "LOCATIONS", "INVOICEVARACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CURVARACC", "LOCATIONS", "CURVARACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SHRINKAGEACC", "LOCATIONS", "SHRINKAGEACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "INVCOSTADJACC", "LOCATIONS", "INVCOSTADJACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "RECEIPTVARACC", "LOCATIONS", "RECEIPTVARACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "DISABLED", "LOCATIONS", "DISABLED", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CHANGEBY", "LOCATIONS", "CHANGEBY", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CHANGEDATE", "LOCATIONS", "CHANGEDATE", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OLDCONTROLACC", "LOCATIONS", "OLDCONTROLACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OLDSHRINKAGEACC", "LOCATIONS", "OLDSHRINKAGEACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OLDINVCOSTADJACC", "LOCATIONS", "OLDINVCOSTADJACC", "Y", "LOCATIONS", "LOCATION", null, "GLACCOUNT");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "CLASSSTRUCTUREID", "LOCATIONS", "CLASSSTRUCTUREID", "Y", "LOCATIONS", "LOCATION");
        
        // SYSTEM group columns other than SYSTEMID come from LOCSYSTEM. DESCRIPTION and LDKEY are
        // renamed SYSDESC and SYSLDKEY, keeping them distinct from LODESC and LOCLDKEY, which copy
        // LOCATIONS columns with those same source names.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSDESC", "LOCSYSTEM", "DESCRIPTION", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSLDKEY", "LOCSYSTEM", "LDKEY", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "NETWORK", "LOCSYSTEM", "NETWORK", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "DOCTYPE", "LOCSYSTEM", "DOCTYPE", "Y", "LOCSYSTEM", "SYSTEM");
        
        // LO1 to LO15 keep their LOCATIONS names unchanged. Below them, FLO1 to FLO10 come from
        // LOCOPER, LH1 to LH5 from LOCHIERARCHY and SM1 to SM5 from LOCSYSTEM.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO1", "LOCATIONS", "LO1", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO2", "LOCATIONS", "LO2", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO3", "LOCATIONS", "LO3", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO4", "LOCATIONS", "LO4", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO5", "LOCATIONS", "LO5", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO6", "LOCATIONS", "LO6", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO7", "LOCATIONS", "LO7", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO8", "LOCATIONS", "LO8", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO9", "LOCATIONS", "LO9", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO10", "LOCATIONS", "LO10", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO11", "LOCATIONS", "LO11", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO12", "LOCATIONS", "LO12", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO13", "LOCATIONS", "LO13", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO14", "LOCATIONS", "LO14", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LO15", "LOCATIONS", "LO15", "Y", "LOCATIONS", "LOCATION");
        
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO1", "LOCOPER", "FLO1", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO2", "LOCOPER", "FLO2", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO3", "LOCOPER", "FLO3", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO4", "LOCOPER", "FLO4", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO5", "LOCOPER", "FLO5", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO6", "LOCOPER", "FLO6", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO7", "LOCOPER", "FLO7", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO8", "LOCOPER", "FLO8", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO9", "LOCOPER", "FLO9", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "FLO10", "LOCOPER", "FLO10", "Y", "LOCOPER", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LH1", "LOCHIERARCHY", "LH1", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LH2", "LOCHIERARCHY", "LH2", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LH3", "LOCHIERARCHY", "LH3", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LH4", "LOCHIERARCHY", "LH4", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LH5", "LOCHIERARCHY", "LH5", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SM1", "LOCSYSTEM", "SM1", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SM2", "LOCSYSTEM", "SM2", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SM3", "LOCSYSTEM", "SM3", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SM4", "LOCSYSTEM", "SM4", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SM5", "LOCSYSTEM", "SM5", "Y", "LOCSYSTEM", "SYSTEM");
        // GIS
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOGIS1", "LOCATIONS", "GISPARAM1", "Y", "LOCATIONS", "LOCATION");
        // GISPARAM1 to GISPARAM3 exist on three source tables, so each copy, LOGIS1 above
        // included, gets a prefix, LOGIS, LHGIS or SYSGIS, that keeps the interface names apart.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOGIS2", "LOCATIONS", "GISPARAM2", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LOGIS3", "LOCATIONS", "GISPARAM3", "Y", "LOCATIONS", "LOCATION");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LHGIS1", "LOCHIERARCHY", "GISPARAM1", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LHGIS2", "LOCHIERARCHY", "GISPARAM2", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "LHGIS3", "LOCHIERARCHY", "GISPARAM3", "Y", "LOCHIERARCHY", "HIERARCHY");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSGIS1", "LOCSYSTEM", "GISPARAM1", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSGIS2", "LOCSYSTEM", "GISPARAM2", "Y", "LOCSYSTEM", "SYSTEM");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SYSGIS3", "LOCSYSTEM", "GISPARAM3", "Y", "LOCSYSTEM", "SYSTEM");
        
        // MEMO is the only column taken from LOCSTATUS, the table that addMigTable later registers
        // third in the LOCATION group.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "MEMO", "LOCSTATUS", "MEMO", "Y", "LOCSTATUS", "LOCATION");
        
        
        // global mechanism setup
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SOURCESYSID", "LOCATIONS", "SOURCESYSID", "S", "LOCATIONS", "LOCATION", "MXSYSID", "MAXVARS");
        // These use flag S instead of Y, and SOURCESYSID and OWNERSYSID add MXSYSID and MAXVARS as
        // trailing arguments. The same three columns, SOURCESYSID, OWNERSYSID and EXTERNALREFID,
        // are repeated for LOCATIONS, LOCSYSTEM and LOCHIERARCHY, one set per group, and
        // EXTERNALREFID never has the two extra arguments.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OWNERSYSID", "LOCATIONS", "OWNERSYSID", "S", "LOCATIONS", "LOCATION", "MXSYSID", "MAXVARS");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "EXTERNALREFID", "LOCATIONS", "EXTERNALREFID", "S", "LOCATIONS", "LOCATION");
        
        // The same three columns again, here for LOCSYSTEM under the SYSTEM group.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SOURCESYSID", "LOCSYSTEM", "SOURCESYSID", "S", "LOCSYSTEM", "SYSTEM", "MXSYSID", "MAXVARS");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OWNERSYSID", "LOCSYSTEM", "OWNERSYSID", "S", "LOCSYSTEM", "SYSTEM", "MXSYSID", "MAXVARS");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "EXTERNALREFID", "LOCSYSTEM", "EXTERNALREFID", "S", "LOCSYSTEM", "SYSTEM");
        
        // The same three columns once more, for LOCHIERARCHY under the HIERARCHY group.
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "SOURCESYSID", "LOCHIERARCHY", "SOURCESYSID", "S", "LOCHIERARCHY", "HIERARCHY", "MXSYSID", "MAXVARS");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "OWNERSYSID", "LOCHIERARCHY", "OWNERSYSID", "S", "LOCHIERARCHY", "HIERARCHY", "MXSYSID", "MAXVARS");
        RegisterTable.addSameAsCol("MAX_LS_INTERFACE", "EXTERNALREFID", "LOCHIERARCHY", "EXTERNALREFID", "S", "LOCHIERARCHY", "HIERARCHY");
        
        // long desc
        RegisterTable.addNewCol("MAX_LS_INTERFACE", "LONGDESC", "ALN", 2000, 0, "Y", "N", " ");
        // LONGDESC was just created by addNewCol as ALN of length 2000. This call ties it to
        // LOCATIONS.DESCRIPTION in the LOCATION group, and it follows the addNewCol so that the
        // column it names already exists.
        RegisterTable.addLongdescription("MAX_LS_INTERFACE", "LONGDESC", "LOCATIONS", "DESCRIPTION", "Y", "LOCATION");
        // BATCH and NOSYNC are passed together in one call and, unlike the columns above, name no
        // source table.
        RegisterTable.addImpCols("MAX_LS_INTERFACE", "BATCH", "NOSYNC");
        // APISEQ becomes the key column, with 1 as the last argument.
        RegisterTable.setKeyCol("MAX_LS_INTERFACE", "APISEQ", 1);
        
        // Migration tables are grouped by the same names the columns use. LOCOPER opens the
        // LOCATION group with 1, passes null for both the fourth and fifth arguments, and adds L
        // and LOCOUT.
        RegisterTable.addMigTable("MAX_LS_INTERFACE", "LOCOPER", "LOCOPER", null, null, 1, "LOCATION", "L", "LOCOUT");
        
        // LOCATIONS and LOCSTATUS name LOCOPER as their fourth argument and take 2 and 3, which
        // ranks them after LOCOPER in the LOCATION group. LOCSTATUS passes LOCSTATUS as its fifth
        // argument where LOCATIONS passes LOCATION.
        RegisterTable.addMigTable("MAX_LS_INTERFACE", "LOCATIONS", "LOCATIONS", "LOCOPER", "LOCATION", 2, "LOCATION");
        RegisterTable.addMigTable("MAX_LS_INTERFACE", "LOCSTATUS", "LOCSTATUS", "LOCOPER", "LOCSTATUS", 3, "LOCATION");
        
        
        // LOCSYSTEM and LOCHIERARCHY each stand alone with 1 in their SYSTEM and HIERARCHY groups.
        // LOCHIERARCHY passes LOCOUT like LOCOPER does, while LOCSYSTEM passes LOCSOUT.
        RegisterTable.addMigTable("MAX_LS_INTERFACE", "LOCSYSTEM", "LOCSYSTEM", null, null, 1, "SYSTEM", "S", "LOCSOUT");
        RegisterTable.addMigTable("MAX_LS_INTERFACE", "LOCHIERARCHY", "LOCHIERARCHY", null, null, 1, "HIERARCHY", "H", "LOCOUT");
    }
}
