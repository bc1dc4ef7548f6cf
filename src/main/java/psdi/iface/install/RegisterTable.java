/*
 * Registers interface and migration tables in the metadata tables over one shared JDBC connection:
 * table rows in maxtables, maxtablescfg and maxtables2, column rows in maxsyscolumns,
 * maxsyscolscfg, maxsyscolumns2 and migsyscolumns, plus migrelationship, maxservice,
 * maxrelationship and iface_tables rows. init must run before anything else, since it prepares
 * every statement and sets dbName, sYes and sNo. addMaxTable clears a table's old column rows, so
 * it has to come before that table's column calls. The column methods pass state to the private
 * insert helpers through the static colNo and sChanged. Each catch logs and sets
 * IfaceLog.InstallMIGStatus to 2 for an error, or to at least 1 for a known duplicate.
 */
package psdi.iface.install;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import psdi.iface.app.control.IfaceControl;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.IfaceValueList;
import psdi.iface.util.MxSql;
import psdi.util.MXException;

public class RegisterTable {
    /**
     * Connection given to init; every prepared statement below is created on it.
     */
    private static Connection conn;
    /**
     * Flag values copied from InstallMIG at the end of init and written into most Y/N columns.
     * Like every static field here, they stay null until init has run.
     */
    private static String sYes;
    private static String sNo;
    /**
     * Scratch value set by addSameAsCol and addNewCol. The insert and update helpers take
     * nullability from their parameters and never read this field.
     */
    private static String sNulls;
    /**
     * Column number for the row being registered. addSameAsCol, addSameAsMigCol and the
     * nine-argument addNewCol set it from getNewColNo, and insertSameAsRow and insertNewRow read
     * it, so each of those calls must take its own number before calling a helper.
     */
    private static int colNo;
    /**
     * Value written to the changed column by the column helpers. Every path shown sets it to N
     * before inserting.
     */
    private static String sChanged = "N";

    /**
     * App key for maxtables and maxtablescfg rows. addMaxTable and addMaxTablesCfg delete and
     * insert only rows that carry this value.
     */
    private static String appName = "INTERFACE";
    /**
     * Reads a source column in the positions insertSameAsRow and updateSameAsRow expect. Positions
     * 5, 6 and 8 are null literals and 7 is the literal N, so copied rows get a null maxvlname and
     * an isldkey of sNo whatever the source holds. addSameAsCol reads nulls from position 4.
     */
    private static PreparedStatement selStmtMaxCols;
    private static PreparedStatement selStmtCheckRegn;
    private static PreparedStatement selStmtColNo;
    private static PreparedStatement selStmtNullOracle;
    private static PreparedStatement selStmtNullSqlServer;
    private static PreparedStatement delStmtMaxTbl;
    private static PreparedStatement delStmtMaxTblCfg;
    private static PreparedStatement delStmtMigTbl;
    private static PreparedStatement delStmtMaxTbl2;
    private static PreparedStatement delStmtMaxSrv;
    private static PreparedStatement delStmtMaxCols;
    private static PreparedStatement delStmtMigCols;
    private static PreparedStatement delStmtMaxCols2;
    private static PreparedStatement delStmtMaxCfg;
    private static PreparedStatement delStmtIface;
    private static PreparedStatement insStmtMaxTbl;
    private static PreparedStatement insStmtMaxTblCfg;
    private static PreparedStatement insStmtMigTbl;
    private static PreparedStatement insStmtMaxTbl2;
    private static PreparedStatement insStmtMaxSrv;
    private static PreparedStatement insStmtIfaceTbl;
    private static PreparedStatement insStmtMaxCols;
    private static PreparedStatement insStmtMigCols;
    private static PreparedStatement insStmtMaxCols2;
    private static PreparedStatement insStmtMaxCfg;
    private static PreparedStatement insStmtRel;
    private static PreparedStatement updStmtMaxCols;
    private static PreparedStatement updStmtMigCols;
    private static PreparedStatement updStmtMaxCfg;
    private static PreparedStatement updStmtMaxCols2;
    private static PreparedStatement updStmtMaxColsNew;
    private static PreparedStatement updStmtMaxCfgNew;
    private static PreparedStatement updStmtKeyMaxCols;
    private static PreparedStatement updStmtKeyMaxCfg;
    /**
     * Switches for alterMax, cleared and then set by checkAlterParms from the first three letters
     * of its arguments. Each true value makes alterMax add and register one column.
     */
    private static boolean doSource = false;
    private static boolean doSync = false;
    private static boolean doSeq = false;
    private static boolean doDone = false;
    private static boolean doInter = false;
    private static boolean doInvowner = false;
    private static boolean doMigChangeId = false;
    /**
     * One-shot switch. addSameAsColNoMigSys and addSameAsMaxCol clear it so the next addSameAsCol
     * writes no migsyscolumns row, and addSameAsCol sets it back before it returns.
     */
    private static boolean addRowToMigSys = true;
    /**
     * Database product name from the connection metadata. Upper-cased, it is compared with ORACLE
     * and MICROSOFT SQL SERVER to pick the nullability query and the vendor codes treated as
     * duplicates. addSameAsCol and addNewCol send any other name down the SQL Server query. The
     * duplicate-aware catch blocks neither write to IfaceLog nor change the status for such a
     * name.
     */
    private static String dbName;

    /**
     * Stores the connection, runs InstallMIG.setInstallMIGYESNO on it, prepares every statement
     * the other methods use and reads the product name into dbName. If any step throws, the status
     * becomes 2 and the stack trace is printed. The helper classes are still initialised and sYes
     * and sNo are still copied, but any statement not yet reached stays as it was.
     */
    public static void init(Connection dbConnection) throws MXException {
        conn = dbConnection;
        try {
            InstallMIG.setInstallMIGYESNO(conn);
            // Delete statements used by the add methods to remove an earlier row before inserting
            // its replacement, so re-running an add replaces rows instead of stacking them. The
            // maxsyscolumns-family deletes match a whole table.
            delStmtMaxTbl = conn.prepareStatement("delete from maxtables where tbname = ? and app = ?");
            delStmtMaxTblCfg = conn.prepareStatement("delete from maxtablescfg where tbname = ? and app = ?");
            delStmtMaxTbl2 = conn.prepareStatement("delete from maxtables2 where tbname = ? ");
            delStmtMigTbl = conn.prepareStatement("delete from migrelationship where tbname = ? and sourcelabel = ? and mapname = ? ");
            delStmtMaxSrv = conn.prepareStatement("delete from maxservice where servicename = ? ");
            delStmtMaxCols = conn.prepareStatement("delete from maxsyscolumns where tbname = ?");
            delStmtMaxCols2 = conn.prepareStatement("delete from maxsyscolumns2 where tbname = ?");
            delStmtMaxCfg = conn.prepareStatement("delete from maxsyscolscfg where tbname = ?");
            delStmtMigCols = conn.prepareStatement("delete from migsyscolumns where tbname = ?");
            // Has no where clause. cleanIfaceTable uses it to empty iface_tables entirely;
            // fillIfaceTable only inserts, so this is the one statement that clears rows from
            // earlier runs.
            delStmtIface = conn.prepareStatement("delete from iface_tables");

            // Create the prepareStatements for the inserts.
            insStmtMaxTbl = conn.prepareStatement("insert into maxtables (app,tbname,description,tbalias,curtbalias,changed,restoredata,storagepartition,rowstamp) values(?,?,?,?,?,?,?,?,?)");
            insStmtMaxTblCfg = conn.prepareStatement("insert into maxtablescfg (app,tbname,description,tbalias,curtbalias,changed,restoredata, servicename, classname, persistent, userdefined, inherited, addrowstamp, siteorgtype, eauditenabled) " +
            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            insStmtMaxTbl2 = conn.prepareStatement("insert into maxtables2 (tbname,servicename,classname,addrowstamp, inherited,persistent,siteorgtype,userdefined,eauditenabled,rowstamp) values(?,?,?,?,?,?,?,?,?,?)");
            insStmtMigTbl = conn.prepareStatement("insert into migrelationship (tbname,sourcetable,sourcelabel,tableorder,mapname,parent,relationship,orderby,utranstype,ifacecontrol,processsingle,tblevel,levellabel,comments) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            insStmtMaxSrv = conn.prepareStatement("insert into maxservice (servicename,description,classname,rowstamp) values(?,?,?,?)");
            insStmtIfaceTbl = conn.prepareStatement("insert into iface_tables (tablename,iface_class, iface_tablename, iface_extexit, control_name) values(?,?,?,?,?)");
            // Takes 24 parameters. The maxsyscolscfg insert below shares the first 23 in the same
            // order and then adds six flags and rowstamp, which is why insertSameAsRow and
            // insertNewRow bind positions 1 to 23 once and branch on their maxcols argument for
            // the rest.
            insStmtMaxCols = conn.prepareStatement("insert into maxsyscolumns (tbname,name,colalias,colno,maxtype,length,scale,nulls,  maxvlname,maxvltype,isldkey,isldowner,sameastable,sameascolumn, mustbe,changed,ispositive,remarks,nullwithdefault,defaultvalue, columntitle,dlfilterlistorder,primarykeycolseq,rowstamp) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            insStmtMaxCfg = conn.prepareStatement("insert into maxsyscolscfg (tbname,name,colalias,colno,maxtype,length,scale,nulls,  maxvlname,maxvltype,isldkey,isldowner,sameastable,sameascolumn, mustbe,changed,ispositive,remarks,nullwithdefault,defaultvalue, columntitle,dlfilterlistorder,primarykeycolseq, translatable,canautonum, persistent, userdefined, esigenabled, eauditenabled, rowstamp) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            insStmtMaxCols2 = conn.prepareStatement("insert into maxsyscolumns2 (tbname,name,objectdefaultvalue,domainid,customclassname, translatable,canautonum, persistent, userdefined, esigenabled, eauditenabled, rowstamp) values(?,?,?,?,?,?,?,?,?,?,?,?)");
            insStmtMigCols = conn.prepareStatement("insert into migsyscolumns (tbname,name,colno,sourcetable,sourcelabel,sourcecolumn,mapname,nullallowed,defaultvalue,specialprocess,comments) values(?,?,?,?,?,?,?,?,?,?,?)");
            insStmtRel = conn.prepareStatement("insert into maxrelationship (name,parent,child,whereclause) values(?,?,?,?)");
            // Create the prepareStatements for the updates.
            updStmtMaxCols = conn.prepareStatement("update maxsyscolumns set tbname\t= ?," + "name = ?," + "colalias = ?," + "maxtype = ?," + "length = ?," + "scale = ?," + "nulls = ?," + "maxvlname = ?," + "maxvltype = ?," + "isldkey = ?," + "isldowner = ?," + "sameastable = ?," + "sameascolumn = ?," + "mustbe = ?," + "changed = ?," + "ispositive = ?," + "remarks = ?," + "nullwithdefault = ?," + "defaultvalue = ?," + "columntitle = ?," + "dlfilterlistorder = ?" + "where tbname = ? and name = ?");
            // Like the maxsyscolumns update above, this sets 21 columns and then takes tbname and
            // name for the where clause. It never touches colno, primarykeycolseq or rowstamp, so
            // an existing row keeps its number and key position.
            updStmtMaxCfg = conn.prepareStatement("update maxsyscolscfg set tbname\t= ?," + "name = ?," + "colalias = ?," + "maxtype = ?," + "length = ?," + "scale = ?," + "nulls = ?," + "maxvlname = ?," + "maxvltype = ?," + "isldkey = ?," + "isldowner = ?," + "sameastable = ?," + "sameascolumn = ?," + "mustbe = ?," + "changed = ?," + "ispositive = ?," + "remarks = ?," + "nullwithdefault = ?," + "defaultvalue = ?," + "columntitle = ?," + "dlfilterlistorder = ?" + "where tbname = ? and name = ?");
            updStmtMaxCols2 = conn.prepareStatement("update maxsyscolumns2 set valmustbeindomain = ?" + "where tbname = ? and name = ?");
            // The where clause also includes mapname, so only the row for that map is rewritten.
            // Callers bind MAIN for a null map name, the same default insertRowMig stores.
            updStmtMigCols = conn.prepareStatement("update migsyscolumns set tbname = ?," + "name = ?," + "colno = ?," + "sourcetable = ?," + "sourcelabel = ?," + "sourcecolumn = ?," + "mapname = ?," + "nullallowed = ?," + "defaultvalue = ?," + "specialprocess = ? " + "where tbname = ? and name = ? and mapname = ?");
            // Narrower updates used by addNewCol. They set 12 columns plus the two where keys, and
            // leave maxvlname, maxvltype, isldkey, isldowner, the same-as columns, mustbe,
            // ispositive and remarks as they were.
            updStmtMaxColsNew = conn.prepareStatement("update maxsyscolumns set tbname\t= ?," + "name = ?," + "colalias = ?," + "maxtype = ?," + "length = ?," + "scale = ?," + "nulls = ?," + "changed = ?," + "nullwithdefault = ?," + "defaultvalue = ?," + "columntitle = ?," + "dlfilterlistorder = ?" + "where tbname = ? and name = ?");
            updStmtMaxCfgNew = conn.prepareStatement("update maxsyscolscfg set tbname\t= ?," + "name = ?," + "colalias = ?," + "maxtype = ?," + "length = ?," + "scale = ?," + "nulls = ?," + "changed = ?," + "nullwithdefault = ?," + "defaultvalue = ?," + "columntitle = ?," + "dlfilterlistorder = ? where tbname = ? and name = ?");
            // Used only by setKeyCol. The insert helpers always write primarykeycolseq as null, so
            // a key sequence exists only after a separate setKeyCol call.
            updStmtKeyMaxCols = conn.prepareStatement("update maxsyscolumns set primarykeycolseq = ?" + "where tbname = ? and name = ?");
            updStmtKeyMaxCfg = conn.prepareStatement("update maxsyscolscfg set primarykeycolseq = ?" + "where tbname = ? and name = ?");

            // Create the prepareStatements for the selects.
            selStmtMaxCols = conn.prepareStatement("select maxtype, length, scale, nulls, null, null, 'N', null, sameastable, sameascolumn, mustbe, ispositive, remarks, nullwithdefault, columntitle from maxsyscolumns where tbname = ? and name = ?");
            // Used only to count whether the upper-cased table and column already have a
            // maxsyscolumns row.
            selStmtCheckRegn = conn.prepareStatement("select tbname, name from maxsyscolumns where tbname = ? and name = ?");
            // Gives the next column number for a table. For a table with no rows the max is null,
            // so the sum is null; getInt then returns 0 and getNewColNo falls back to 1.
            selStmtColNo = conn.prepareStatement("select max(colno) + 1 from maxsyscolumns where tbname = ? ");
            // Oracle dictionary view covering the connecting user's own tables; its nullable
            // column holds Y or N.
            selStmtNullOracle = conn.prepareStatement("select nullable from user_tab_columns where table_name = ? and column_name = ? ");
            // SQL Server system tables. getNullableSqlServer turns the returned status into sYes
            // or sNo by testing bit 0x8.
            selStmtNullSqlServer = conn.prepareStatement("select sc.status from sysobjects so, syscolumns sc where so.id = sc.id and so.name = ? and sc.name = ? ");
            DatabaseMetaData dbMD = conn.getMetaData();
            dbName = dbMD.getDatabaseProductName();
        } catch (Exception ex) {
            IfaceLog.InstallMIGStatus = 2;
            ex.printStackTrace();
        }
        // The helper classes are initialised on the same connection even when preparing statements
        // failed above.
        IfaceControl.init(conn);
        IfaceValueList.init(conn);
        MxSql.init(conn);
        DDLFormat.init(conn);
        // These two fields are copied last, after setInstallMIGYESNO ran at the start of init.
        // Every later sYes or sNo write takes its value from them.
        sYes = InstallMIG.sYes;
        sNo = InstallMIG.sNo;
    }

    /**
     * Passes no service or class name, so addMaxTable skips maxtables2, and because migrated is
     * false it skips maxtablescfg too.
     */
    public static void addMaxTable(String tbName, String desc) throws MXException, RemoteException {
        addMaxTable(tbName, desc, null, null);
    }

    /**
     * Without the migrated flag no maxtablescfg row is written; a non-null className still adds
     * the maxtables2 row.
     */
    public static void addMaxTable(String tbName, String desc, String serviceName, String className) throws MXException, RemoteException {
        addMaxTable(tbName, desc, serviceName, className, false);
    }

    /**
     * Replaces the maxtables row for tbName under app INTERFACE, then optionally the maxtablescfg
     * and maxtables2 rows. Finally it deletes every maxsyscolumns, maxsyscolumns2, maxsyscolscfg
     * and migsyscolumns row of the table. Because of that last step, a table must be registered
     * here before its columns are added, since a later call removes the column registrations. Each
     * step has its own error handling, so a failed maxtables write still lets the later steps run.
     */
    public static void addMaxTable(String tbName, String desc, String serviceName, String className, boolean migrated) throws MXException, RemoteException {
        try {
            delStmtMaxTbl.setString(1, tbName.toUpperCase());
            delStmtMaxTbl.setString(2, appName.toUpperCase());
            delStmtMaxTbl.executeUpdate();
            insStmtMaxTbl.setString(1, appName.toUpperCase());
            insStmtMaxTbl.setString(2, tbName.toUpperCase());
            insStmtMaxTbl.setString(3, desc);
            // Both aliases are V_ plus at most the first 16 characters of the name as passed,
            // without upper-casing. MAX_ITM_INTERFACE is 17 characters long, so both become
            // V_MAX_ITM_INTERFAC.
            if (tbName.length() > 16) {
                insStmtMaxTbl.setString(4, "V_" + tbName.substring(0, 16));
                insStmtMaxTbl.setString(5, "V_" + tbName.substring(0, 16));
            } else {
                insStmtMaxTbl.setString(4, "V_" + tbName);
                insStmtMaxTbl.setString(5, "V_" + tbName);
            }
            insStmtMaxTbl.setString(6, "N");
            insStmtMaxTbl.setString(7, "N");
            // storagepartition and rowstamp are written as SQL NULL.
            insStmtMaxTbl.setNull(8, Types.VARCHAR);
            insStmtMaxTbl.setNull(9, Types.VARCHAR);
            insStmtMaxTbl.executeUpdate();
            IfaceLog.writeLog("Register Table", "AddMaxTables: " + tbName + "," + desc);
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addMaxTables for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
        // The cfg row receives the already upper-cased name.
        if (migrated) {
            addMaxTablesCfg(tbName.toUpperCase(), desc, serviceName, className);
        }
        // Only a non-null class name adds maxtables2 rows. The three names below are matched
        // case-sensitively against tbName as passed, and each match adds a second maxtables2 row
        // for the matching MOUT_ table under service MIC.
        if (className != null) {
            addMaxTable2(tbName.toUpperCase(), serviceName, className);
            if (tbName.equals("MAX_ITM_INTERFACE")) {
                addMaxTable2("MOUT_ITM_INTERFACE", "MIC", "psdi.iface.app.item.MoutItmInterfaceSet");
            }
            if (tbName.equals("MAX_COM_INTERFACE")) {
                addMaxTable2("MOUT_COM_INTERFACE", "MIC", "psdi.iface.app.company.MoutComInterfaceSet");
            }
            if (tbName.equals("MAX_LPY_INTERFACE")) {
                addMaxTable2("MOUT_LPY_INTERFACE", "MIC", "psdi.iface.app.labor.MoutLPYInterfaceSet");
            }
        }
        // If any of the three deletes below fails, this try ends before the migsyscolumns delete.
        try {
            // Make sure we clean out old rows
            // for any of the tables that were not removed.
            delStmtMaxCols.setString(1, tbName.toUpperCase());
            delStmtMaxCols.executeUpdate();
            delStmtMaxCols2.setString(1, tbName.toUpperCase());
            delStmtMaxCols2.executeUpdate();
            delStmtMaxCfg.setString(1, tbName.toUpperCase());
            delStmtMaxCfg.executeUpdate();
            // Make sure we clean out old rows
            // for migsyscolumns
            try {
                // This separate try lets the listed vendor codes from the migsyscolumns delete
                // count as known, after the three deletes above have already run. Any other code
                // is an error with status 2.
                delStmtMigCols.setString(1, tbName.toUpperCase());
                delStmtMigCols.executeUpdate();
            } catch (SQLException ex) {
                if ((dbName.toUpperCase().equals("ORACLE") && ex.getErrorCode() == 942) || (dbName.toUpperCase().equals("ORACLE") && ex.getErrorCode() == 1003) || (dbName.toUpperCase().equals("MICROSOFT SQL SERVER") && ex.getErrorCode() == 208)) {
                    // A known code is logged, and the status raised to 1, only when
                    // InstallMIG.verbosity is 1; at any other verbosity it passes silently.
                    if (InstallMIG.verbosity == 1) {
                        IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + ex.getErrorCode() + ":" + ex.getMessage());
                        if (IfaceLog.InstallMIGStatus < 1) {
                            IfaceLog.InstallMIGStatus = 1;
                        }
                        IfaceLog.writeLog("Register Table", "Warning! :" + ex.getErrorCode() + ":" + ex.getMessage());
                    }
                } else {
                    IfaceLog.InstallMIGStatus = 2;
                    IfaceLog.writeLog("Register Table", "Error in MaxColumns Delete for table " + tbName);
                    IfaceLog.writeLog("Register Table", "Error code is: " + ex.getErrorCode() + "Error message is: " + ex.getMessage());
                    new IfaceException("Register Table", ex);
                }
            }
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in MaxColumns Delete for table " + tbName);
            IfaceLog.writeLog("Register Table", "Error code is: " +
                sqle.getErrorCode() + "Error message is: " +
                sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Performs the same delete-then-insert as the maxtables step of addMaxTable, adding the
     * service and class names and fixed flags. persistent and addrowstamp get sYes; userdefined,
     * inherited and eauditenabled get sNo; siteorgtype gets ORG. It touches no other table, so the
     * table's column rows stay as they were.
     */
    public static void addMaxTablesCfg(String tbName, String desc, String serviceName, String className) throws MXException, RemoteException {
        try {
            delStmtMaxTblCfg.setString(1, tbName.toUpperCase());
            delStmtMaxTblCfg.setString(2, appName.toUpperCase());
            delStmtMaxTblCfg.executeUpdate();
            insStmtMaxTblCfg.setString(1, appName.toUpperCase());
            insStmtMaxTblCfg.setString(2, tbName.toUpperCase());
            insStmtMaxTblCfg.setString(3, desc);
            if (tbName.length() > 16) {
                insStmtMaxTblCfg.setString(4, "V_" + tbName.substring(0, 16));
                insStmtMaxTblCfg.setString(5, "V_" + tbName.substring(0, 16));
            } else {
                insStmtMaxTblCfg.setString(4, "V_" + tbName);
                insStmtMaxTblCfg.setString(5, "V_" + tbName);
            }
            insStmtMaxTblCfg.setString(6, "N");
            insStmtMaxTblCfg.setString(7, "N");
            insStmtMaxTblCfg.setString(8, serviceName);
            insStmtMaxTblCfg.setString(9, className);
            insStmtMaxTblCfg.setString(10, sYes);
            insStmtMaxTblCfg.setString(11, sNo);
            insStmtMaxTblCfg.setString(12, sNo);
            insStmtMaxTblCfg.setString(13, sYes);
            insStmtMaxTblCfg.setString(14, "ORG");
            insStmtMaxTblCfg.setString(15, sNo);
            insStmtMaxTblCfg.executeUpdate();
            IfaceLog.writeLog("Register Table", "AddMaxTablesCfg: " + tbName + "," + desc);
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addMaxTables for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Replaces the maxtables2 row for tbName, binding the name exactly as passed, so the delete
     * and insert match only that spelling; addMaxTable passes it upper-cased. addrowstamp and
     * persistent get sYes, inherited, userdefined and eauditenabled get sNo, and rowstamp is null.
     */
    public static void addMaxTable2(String tbName, String serviceName, String className) throws MXException, RemoteException {
        try {
            delStmtMaxTbl2.setString(1, tbName);
            delStmtMaxTbl2.executeUpdate();
            insStmtMaxTbl2.setString(1, tbName);
            insStmtMaxTbl2.setString(2, serviceName);
            insStmtMaxTbl2.setString(3, className);
            insStmtMaxTbl2.setString(4, sYes);
            insStmtMaxTbl2.setString(5, sNo);
            insStmtMaxTbl2.setString(6, sYes);

            // IFACE_CONTROL and the log tables (no ORGID column) are system, as in the shipped script.
            // table other tables are org.
            if (tbName.equalsIgnoreCase("IFACE_CONTROL") || tbName.toUpperCase().startsWith("MAX_INTERFACE_")) {
                // Both tests ignore case, so iface_control also gets SYSTEM. MAX_ITM_INTERFACE
                // does not start with MAX_INTERFACE_, so it gets ORG.
                insStmtMaxTbl2.setString(7, "SYSTEM");
            } else {
                insStmtMaxTbl2.setString(7, "ORG");
            }
            
            insStmtMaxTbl2.setString(8, sNo);
            insStmtMaxTbl2.setString(9, sNo);
            insStmtMaxTbl2.setNull(10, Types.VARCHAR);
            insStmtMaxTbl2.executeUpdate();
            IfaceLog.writeLog("Register Table", "AddMaxTables2: " + tbName + "," + serviceName + "," + className);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addMaxTables2 for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Uses map MAIN and leaves the transaction type, control, order-by and level columns null;
     * processsingle is stored as sNo.
     */
    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder) throws MXException, RemoteException {
        addMigTable(tbName, sourceTable, sourceLabel, parent, relationship, tableOrder, "MAIN", null, null, null, null, null, null);
    }

    /**
     * Passes the map name through; a null value still ends up as MAIN in the full overload.
     */
    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder, String mapName) throws MXException, RemoteException {
        addMigTable(tbName, sourceTable, sourceLabel, parent, relationship, tableOrder, mapName, null, null, null, null, null, null);
    }

    /**
     * Adds the transaction type and control name. processSingle stays null, which the full
     * overload stores as sNo.
     */
    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder, String mapName, String utranstype, String ifaceControl) throws MXException, RemoteException {
        addMigTable(tbName, sourceTable, sourceLabel, parent, relationship, tableOrder, mapName, utranstype, ifaceControl, null, null, null, null);
    }

    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder, String mapName, String utranstype, String ifaceControl, String processSingle) throws MXException, RemoteException {
        addMigTable(tbName, sourceTable, sourceLabel, parent, relationship, tableOrder, mapName, utranstype, ifaceControl, processSingle, null, null, null);
    }

    /**
     * Adds an order-by clause; the level and level label columns stay null.
     */
    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder, String mapName, String utranstype, String ifaceControl, String processSingle, String orderBy) throws MXException, RemoteException {
        addMigTable(tbName, sourceTable, sourceLabel, parent, relationship, tableOrder, mapName, utranstype, ifaceControl, processSingle, orderBy, null, null);
    }

    /**
     * Deletes the migrelationship row matching tbName and the label and map name as stored, then
     * inserts the new one. A null sourceLabel stores sourceTable as the label and a null mapName
     * stores MAIN. Other null text arguments are stored as SQL NULL.
     */
    public static void addMigTable(String tbName, String sourceTable, String sourceLabel, String parent, String relationship, int tableOrder, String mapName, String utranstype, String ifaceControl, String processSingle, String orderBy, String tblLevel, String levelLabel) throws MXException, RemoteException {
        try {
            // Clean out the MigTable before adding the row to prevent errors.
            delStmtMigTbl.setString(1, tbName);
            // The delete binds the same defaults as the insert below. A raw null in the where
            // clause would match no row, so the old row would remain next to the new one.
            delStmtMigTbl.setString(2, sourceLabel == null ? sourceTable : sourceLabel);
            delStmtMigTbl.setString(3, mapName == null ? "MAIN" : mapName);
            delStmtMigTbl.executeUpdate();

            insStmtMigTbl.setString(1, tbName);
            insStmtMigTbl.setString(2, sourceTable);

            if (sourceLabel == null) {
                insStmtMigTbl.setString(3, sourceTable);
            } else {
                insStmtMigTbl.setString(3, sourceLabel);
            }

            insStmtMigTbl.setInt(4, tableOrder);

            if (mapName == null) {
                insStmtMigTbl.setString(5, "MAIN");
            } else {
                insStmtMigTbl.setString(5, mapName);
            }

            if (parent == null) {
                insStmtMigTbl.setNull(6, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(6, parent);
            }

            if (relationship == null) {
                insStmtMigTbl.setNull(7, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(7, relationship);
            }

            if (orderBy == null) {
                insStmtMigTbl.setNull(8, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(8, orderBy);
            }

            if (utranstype == null) {
                insStmtMigTbl.setNull(9, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(9, utranstype);
            }

            if (ifaceControl == null) {
                insStmtMigTbl.setNull(10, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(10, ifaceControl);
            }

            // Only the exact string Y yields sYes; null, a lower-case y or any other value yields
            // sNo.
            if (processSingle == null) {
                insStmtMigTbl.setString(11, sNo);
            } else if (processSingle.equals("Y")) {
                insStmtMigTbl.setString(11, sYes);
            } else {
                insStmtMigTbl.setString(11, sNo);
            }

            if (tblLevel == null) {
                insStmtMigTbl.setNull(12, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(12, tblLevel);
            }

            if (levelLabel == null) {
                insStmtMigTbl.setNull(13, Types.VARCHAR);
            } else {
                insStmtMigTbl.setString(13, levelLabel);
            }

            // comments is always written as SQL NULL.
            insStmtMigTbl.setNull(14, Types.VARCHAR);
            insStmtMigTbl.executeUpdate();
            IfaceLog.writeLog("Register Table", "AddMigTables: " + tbName + "," + sourceTable + "," + sourceLabel + "," + parent + "," + relationship + "," + orderBy + "," + tableOrder + "," + mapName + "," + utranstype + "," + ifaceControl + "," + processSingle + "," + tblLevel + "," + levelLabel);
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addMigTables for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Replaces the maxservice row keyed by the service name exactly as passed, with no
     * upper-casing; rowstamp is left null.
     */
    public static void addMaxService(String name, String description, String className) throws MXException, RemoteException {
        try {
            delStmtMaxSrv.setString(1, name);
            delStmtMaxSrv.executeUpdate();
            insStmtMaxSrv.setString(1, name);
            insStmtMaxSrv.setString(2, description);
            insStmtMaxSrv.setString(3, className);
            insStmtMaxSrv.setNull(4, Types.VARCHAR);
            insStmtMaxSrv.executeUpdate();
            IfaceLog.writeLog("Register Table", "addMaxService: " + name + "," + description + "," + className);
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addMaxService for service " + name);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Adds only a migsyscolumns row, not a maxsyscolumns one, numbered with the table's next free
     * colno. The source column is the prefix plus _LONGDESCRIPTION, so prefix ITEM gives
     * ITEM_LONGDESCRIPTION, and specialprocess is LONGDESCRIPTION. The null map name is stored as
     * MAIN. The insert's result is not checked, so an existing row is left unchanged.
     */
    public static void addLongdescription(String tbName, String colName, String migTableName, String migTablePrefix, String desc) throws MXException, RemoteException {
        insertRowMig(insStmtMigCols, tbName, colName, getNewColNo(tbName), migTableName, migTableName, migTablePrefix + "_" + "LONGDESCRIPTION", null, sYes, null, "LONGDESCRIPTION");
    }

    /**
     * Does the same as the five-argument form, but passes the map name through.
     */
    public static void addLongdescription(String tbName, String colName, String migTableName, String migTablePrefix, String desc, String mapName) throws MXException, RemoteException {
        insertRowMig(insStmtMigCols, tbName, colName, getNewColNo(tbName), migTableName, migTableName, migTablePrefix + "_" + "LONGDESCRIPTION", mapName, sYes, null, "LONGDESCRIPTION");
    }

    /**
     * Works in three steps, in order. First it registers the column as same-as
     * CURRENCY.CURRENCYCODE, a pair for which addSameAsCol writes no migsyscolumns row. Next it
     * adds a MAXVARS migrelationship with table order 98. Last it adds the migsyscolumns row with
     * MAXVARS as source table and label and a null source column. getNewColNo runs again for that
     * row, so it sees any maxsyscolumns row the first step inserted.
     */
    public static void addCurrencyCode(String tbName, String colName, String mapName, String migTranslate) throws MXException, RemoteException {
        addSameAsCol(tbName, colName, "CURRENCY", "CURRENCYCODE", sYes, null, mapName, null, migTranslate);
        addMigTable(tbName, "MAXVARS", "MAXVARS", null, null, 98, mapName, null, null, null, null);
        insertRowMig(insStmtMigCols, tbName, colName, getNewColNo(tbName), "MAXVARS", "MAXVARS", null, mapName, sYes, null, migTranslate);
    }

    /**
     * Registers tableName.colName like objectName.attribute, but writes the migsyscolumns row
     * through addSameAsMigCol, with the literal NO as source column and objectName as source table
     * and label. Only that row gets mapName. If addSameAsCol inserts the maxsyscolumns row at
     * colno 8, addSameAsMigCol reads the max again and numbers the migsyscolumns row 9.
     */
    public static void addSameAsColNoMigSys(String tableName, String colName, String objectName, String attribute, String nullable, String mapName) throws MXException, RemoteException {
        // Keep addSameAsCol from adding the migsyscolumns row; addSameAsMigCol adds it.
        addRowToMigSys = false;
        addSameAsCol(tableName, colName, objectName, attribute, nullable, objectName, null, null, null);
        addSameAsMigCol(tableName, colName, objectName, "NO", nullable, objectName, mapName, null, null);
    }

    /**
     * Takes the same two steps as the six-argument form, passing migTableName as the label and
     * mapName, defaultValue and migTranslate to both calls.
     */
    public static void addSameAsColNoMigSys(String tableName, String colName, String objectName, String attribute, String nullable, String migTableName, String mapName, String defaultValue, String migTranslate) throws MXException, RemoteException {
        // Keep addSameAsCol from adding the migsyscolumns row; addSameAsMigCol adds it.
        addRowToMigSys = false;
        addSameAsCol(tableName, colName, objectName, attribute, nullable, migTableName, mapName, defaultValue, migTranslate);
        addSameAsMigCol(tableName, colName, objectName, "NO", nullable, migTableName, mapName, defaultValue, migTranslate);
    }

    /**
     * Registers the maxsyscolumns side from objectName.attribute with the migsyscolumns step
     * suppressed. Only when objectTable is non-null does it add a migsyscolumns row, whose source
     * table and label are objectTable and whose source column is migtableAttribute. With a null
     * objectTable the column has no migsyscolumns row at all.
     */
    public static void addSameAsMaxCol(String tableName, String colName, String objectName, String objectTable, String attribute, String migtableAttribute, String nullable, String mapName) throws MXException, RemoteException {
        addRowToMigSys = false;
        addSameAsCol(tableName, colName, objectName, attribute, nullable, objectName, null, null, null);
        if (objectTable == null) {
            return;
        }
        addSameAsMigCol(tableName, colName, objectTable, migtableAttribute, nullable, objectTable, mapName, null, null);
    }

    /**
     * The label defaults to objectName, and the map, default and special-process values to null;
     * the nine-argument overload does the work.
     */
    public static void addSameAsCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault) throws MXException, RemoteException {
        addSameAsCol(tbName, colName, objectName, attribute, nullWithDefault, objectName, null, null, null);
    }

    public static void addSameAsCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName) throws MXException, RemoteException {
        addSameAsCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, null, null, null);
    }

    public static void addSameAsCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName) throws MXException, RemoteException {
        addSameAsCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, mapName, null, null);
    }

    public static void addSameAsCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName, String defaultValue) throws MXException, RemoteException {
        addSameAsCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, mapName, defaultValue, null);
    }

    /**
     * Registers tbName.colName as a copy of the maxsyscolumns definition of objectName.attribute,
     * then records its migration source in migsyscolumns. Nothing is written when the source
     * attribute has no maxsyscolumns row. The maxsyscolumns, maxsyscolscfg and maxsyscolumns2 rows
     * are written only when tbName.colName is not yet in maxsyscolumns. The migsyscolumns row is
     * inserted or updated either way unless the flag or the CURRENCY pair suppresses it.
     * nullWithDefault must be non-null whenever the source row exists.
     */
    public static void addSameAsCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName, String defaultValue, String migTranslate) throws MXException, RemoteException {
        String migTable = migTableName;
        // The number is taken before any insert, so a new column in a table whose highest colno is
        // 7 gets 8 for its maxsyscolumns, maxsyscolscfg and migsyscolumns rows alike.
        colNo = getNewColNo(tbName);
        int recordCount = 1;
        String nowNulls = null;

        // Any product other than ORACLE uses the SQL Server system-table query.
        if (dbName.toUpperCase().equals("ORACLE")) {
            nowNulls = getNullableOracle(tbName, colName);
        } else {
            nowNulls = getNullableSqlServer(tbName, colName);
        }
        try {
            // Check if the row is already registered
            selStmtCheckRegn.setString(1, tbName.toUpperCase());
            selStmtCheckRegn.setString(2, colName.toUpperCase());
            ResultSet rsCheckRegn = selStmtCheckRegn.executeQuery();
            int regnCount = 0;
            while (rsCheckRegn.next()) {
                regnCount++;
            }
            // recordCount stays 1 when the pair is already in maxsyscolumns, and that skips all
            // three column-row inserts below.
            if (regnCount == 0)
                recordCount = 0;
            rsCheckRegn.close();
            // Check if the attribute specifed for the source table exists
            // in MAXIMO.
            int attrCount = 0;
            selStmtMaxCols.setString(1, objectName.toUpperCase());
            selStmtMaxCols.setString(2, attribute.toUpperCase());
            ResultSet rsMaxcols = selStmtMaxCols.executeQuery();
            while (rsMaxcols.next()) {
                attrCount++;
                sNulls = rsMaxcols.getString(4);
                // special case: If nulls are to be the same as the source table,
                // then nullWithDefault takes the nulls value from the resultset
                // of maxsyscolumns.
                if (nullWithDefault.equals("S")) {
                    nullWithDefault = sNulls;
                }

                if (nullWithDefault.equals("Y")) {
                    nullWithDefault = sYes;
                } else if (nullWithDefault.equals("N")) {
                    nullWithDefault = sNo;
                }
                // The column is always registered as nullable.
                nullWithDefault = sYes;

                if (!sNulls.equals(nowNulls)) {
                    sNulls = nowNulls;
                }
                sChanged = "N";

                // Only add the column rows if the column is not registered yet.
                if (recordCount == 0) {
                    // Both inserts return 1 only for a duplicate key while InstallMIG.verbosity is
                    // 1, and only then is the existing row overwritten by the matching update. At
                    // other verbosity the duplicate is ignored and the old row is kept. The
                    // registration check looked only at maxsyscolumns, so a leftover maxsyscolscfg
                    // row can still collide here.
                    if (insertSameAsRow(insStmtMaxCols, rsMaxcols, tbName, colName, objectName, attribute, nullWithDefault, true) == 1) {
                        updateSameAsRow(updStmtMaxCols, rsMaxcols, tbName, colName, objectName, attribute, nullWithDefault);
                    }
                    sNulls = nullWithDefault.toUpperCase();
                    sChanged = "N";
                    if (insertSameAsRow(insStmtMaxCfg, rsMaxcols, tbName, colName, objectName, attribute, nullWithDefault, false) == 1) {
                        updateSameAsRow(updStmtMaxCfg, rsMaxcols, tbName, colName, objectName, attribute, nullWithDefault);
                    }
                    // The maxsyscolumns2 row holds only fixed flags, so a duplicate there needs no
                    // update and the result is not acted on.
                    if (insertRow2(insStmtMaxCols2, tbName, colName, sNo) == 1) {
                    }
                }
                // Only make entries in MigSysColumns while addRowToMigSys is set;
                // otherwise reset the flag for the next call.
                if (addRowToMigSys) {
                    // Do not make entries in MigSysColumns if objectName = CURRENCY
                    if (objectName.equals("CURRENCY") && attribute.equals("CURRENCYCODE")) {
                    } else {
                        // If the row already exists, update it instead.
                        if (insertRowMig(insStmtMigCols, tbName, colName, colNo, objectName, migTable, attribute, mapName, nullWithDefault, defaultValue, migTranslate) == 1) {
                            // Runs only when the insert reported an existing row. Values are
                            // upper-cased here; a null map name means MAIN, as in the insert.
                            updStmtMigCols.setString(1, tbName.toUpperCase());
                            updStmtMigCols.setString(2, colName.toUpperCase());
                            updStmtMigCols.setInt(3, colNo);
                            updStmtMigCols.setString(4, objectName.toUpperCase());
                            updStmtMigCols.setString(5, migTable.toUpperCase());
                            updStmtMigCols.setString(6, attribute.toUpperCase());
                            updStmtMigCols.setString(7, mapName == null ? "MAIN" : mapName.toUpperCase());
                            updStmtMigCols.setString(8, nullWithDefault.toUpperCase());
                            updStmtMigCols.setString(9, upperOrNull(defaultValue));
                            updStmtMigCols.setString(10, upperOrNull(migTranslate));
                            updStmtMigCols.setString(11, tbName.toUpperCase());
                            updStmtMigCols.setString(12, colName.toUpperCase());
                            updStmtMigCols.setString(13, mapName == null ? "MAIN" : mapName.toUpperCase());
                            updStmtMigCols.executeUpdate();
                        }
                    }
                } else {
                    addRowToMigSys = true;
                }
            }
            // An unknown source attribute is only logged; no rows are written and the status stays
            // as it was.
            if (attrCount == 0) {
                IfaceLog.writeLog("addSameAsCol()", "*** " + objectName + "." + attribute + " does not exist in MAXIMO ***");
            }
            rsMaxcols.close();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addSameAsCol for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
        // Runs after the catch as well. This covers the case where the source attribute was
        // missing and the loop never reached its own reset.
        addRowToMigSys = true;
    }

    /**
     * The label defaults to objectName; the map, default and special-process values are null.
     */
    public static void addSameAsMigCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault) throws MXException, RemoteException {
        addSameAsMigCol(tbName, colName, objectName, attribute, nullWithDefault, objectName, null, null, null);
    }

    public static void addSameAsMigCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName) throws MXException, RemoteException {
        addSameAsMigCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, null, null, null);
    }

    public static void addSameAsMigCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName) throws MXException, RemoteException {
        addSameAsMigCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, mapName, null, null);
    }

    public static void addSameAsMigCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName, String defaultValue) throws MXException, RemoteException {
        addSameAsMigCol(tbName, colName, objectName, attribute, nullWithDefault, migTableName, mapName, defaultValue, null);
    }

    /**
     * Writes only the migsyscolumns row for tbName.colName, numbered with the table's current max
     * colno plus one, and never touches maxsyscolumns. When the insert reports a duplicate, which
     * happens only while InstallMIG.verbosity is 1, the row for the same table, column and map is
     * rewritten with upper-cased values. On that update path nullWithDefault and migTableName must
     * be non-null.
     */
    public static void addSameAsMigCol(String tbName, String colName, String objectName, String attribute, String nullWithDefault, String migTableName, String mapName, String defaultValue, String migTranslate) throws MXException, RemoteException {
        try {
            colNo = getNewColNo(tbName);
            if (insertRowMig(insStmtMigCols, tbName, colName, colNo, objectName, migTableName, attribute, mapName, nullWithDefault, defaultValue, migTranslate) == 1) {
                updStmtMigCols.setString(1, tbName.toUpperCase());
                updStmtMigCols.setString(2, colName.toUpperCase());
                updStmtMigCols.setInt(3, colNo);
                updStmtMigCols.setString(4, objectName.toUpperCase());
                updStmtMigCols.setString(5, migTableName.toUpperCase());
                updStmtMigCols.setString(6, attribute.toUpperCase());
                updStmtMigCols.setString(7, mapName == null ? "MAIN" : mapName.toUpperCase());
                updStmtMigCols.setString(8, nullWithDefault.toUpperCase());
                updStmtMigCols.setString(9, upperOrNull(defaultValue));
                updStmtMigCols.setString(10, upperOrNull(migTranslate));
                updStmtMigCols.setString(11, tbName.toUpperCase());
                updStmtMigCols.setString(12, colName.toUpperCase());
                updStmtMigCols.setString(13, mapName == null ? "MAIN" : mapName.toUpperCase());
                updStmtMigCols.executeUpdate();
            }
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in addSameAsMigCol for " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Registers a column whose definition is given directly. The database nullability is read but
     * then replaced: APISEQ is registered with sNo and every other column with sYes. That value
     * reaches the nine-argument overload as nullable, and the nulls argument is passed along
     * beside it.
     */
    public static void addNewCol(String tbName, String colName, String maxtype, int length, int scale, String nulls, String nullwdefault, String defaultValue) throws MXException, RemoteException {
        String nowNullableOracle = null;
        if (dbName.toUpperCase().equals("ORACLE")) {
            nowNullableOracle = getNullableOracle(tbName, colName);
        } else {
            nowNullableOracle = getNullableSqlServer(tbName, colName);
        }
        sNulls = nowNullableOracle;
        if (colName.equals("APISEQ"))
            sNulls = sNo;
        else
            sNulls = sYes;
        addNewCol(tbName, colName, maxtype, length, scale, nulls, sNulls, nullwdefault, defaultValue);
    }

    /**
     * Takes the next colno into the shared colNo and normalises nullable and nullwdefault. It then
     * inserts the maxsyscolumns and maxsyscolscfg rows, overwriting an existing one only on a
     * reported duplicate, and finally the maxsyscolumns2 row. It writes no migsyscolumns row.
     * nullwdefault must be non-null. defaultValue reaches only the log line, because insertNewRow
     * always writes a null default.
     */
    public static void addNewCol(String tbName, String colName, String maxtype, int length, int scale, String nulls, String nullable, String nullwdefault, String defaultValue) throws MXException, RemoteException {
        colNo = getNewColNo(tbName);
        sChanged = "N";
        // A null or exactly N value becomes sNo; anything else becomes sYes.
        if (nullable == null) {
            nullable = sNo;
        } else if (nullable.equals("N")) {
            nullable = sNo;
        } else {
            nullable = sYes;
        }

        // Align nullwdefault with the Y/N values used by the database.
        if (nullwdefault.equals("Y")) {
            nullwdefault = sYes;
        } else if (nullwdefault.equals("N")) {
            nullwdefault = sNo;
        }

        if (insertNewRow(insStmtMaxCols, tbName, colName, maxtype, length, scale, nullable, sChanged, nullwdefault, defaultValue, true) == 1) {
            updateNewRow(updStmtMaxColsNew, tbName, colName, maxtype, length, scale, nullable, sChanged, nullwdefault, defaultValue);
        }

        if (insertNewRow(insStmtMaxCfg, tbName, colName, maxtype, length, scale, nullable, sChanged, nullwdefault, defaultValue, false) == 1) {
            updateNewRow(updStmtMaxCfgNew, tbName, colName, maxtype, length, scale, nullable, sChanged, nullwdefault, defaultValue);
        }
        if (insertRow2(insStmtMaxCols2, tbName, colName, sNo) == 1) {
        }
    }

    /**
     * Registers the column as above, then adds a migsyscolumns row sourced from migTableName with
     * NO as source column. nulls becomes that row's nullWithDefault, so N gives a nullallowed of
     * sNo.
     */
    public static void addNewCol(String tbName, String colName, String migTableName, String maxtype, int length, int scale, String nulls, String nullwdefault, String defaultValue) throws MXException, RemoteException {
        addNewCol(tbName, colName, maxtype, length, scale, nulls, nullwdefault, defaultValue);
        addSameAsMigCol(tbName, colName, migTableName, "NO", nulls, migTableName, null, null, null);
    }

    /**
     * Adds the interface import columns to a table's registration. Only metadata rows are written;
     * no DDL runs. Each addNewCol call takes the next colno, so call order fixes the numbering. If
     * every insert succeeds on a table with no registered columns, USERDATA1 to USERDATA10 get 1
     * to 10, and UTRANSTYPE gets 11 when neither option applies. Both control arguments must be
     * non-null and at least three characters long.
     */
    public static void addImpCols(String tbName, String synControl, String batchControl) throws MXException, RemoteException {
        String purgeIdName = "USERDATA";
        int addAPISYNC = 0;
        // Either argument starting with SYN, in any case, turns on APISYNC, and either one
        // starting with BAT turns on BATCHID and BATCHLINEID, so the two arguments can enable one
        // option each.
        if ((synControl.toUpperCase()).substring(0, 3).equals("SYN")) {
            addAPISYNC = 1;
        }
        if ((batchControl.toUpperCase()).substring(0, 3).equals("SYN")) {
            addAPISYNC = 1;
        }
        int addBATCHID = 0;
        if ((synControl.toUpperCase()).substring(0, 3).equals("BAT")) {
            addBATCHID = 1;
        }
        if ((batchControl.toUpperCase()).substring(0, 3).equals("BAT")) {
            addBATCHID = 1;
        }

        // i runs from 1 to 10, giving USERDATA1 through USERDATA10.
        for (int i = 1; i < 11; i++) {
            addNewCol(tbName, purgeIdName + i, "ALN", 1, 0, sYes, sNo, " ");
        }
        if (addAPISYNC != 0) {
            addNewCol(tbName, "APISYNC", "ALN", 50, 0, sYes, sNo, " ");
        }
        if (addBATCHID != 0) {
            addNewCol(tbName, "BATCHID", "ALN", 25, 0, sYes, sNo, " ");
            addNewCol(tbName, "BATCHLINEID", "INTEGER", 4, 0, sYes, sNo, " ");
        }
        addNewCol(tbName, "UTRANSTYPE", "ALN", 25, 0, sYes, sNo, " ");
        addNewCol(tbName, "SOURCEID", "ALN", 25, 0, sYes, sNo, " ");
        // APISEQ is the only column here that the eight-argument addNewCol registers with nullable
        // sNo.
        addNewCol(tbName, "APISEQ", "DECIMAL", 18, 0, sNo, sNo, " ");
        addNewCol(tbName, "APISITE", "ALN", 255, 0, sYes, sNo, " ");
        addNewCol(tbName, "IMPORTSTATUS", "ALN", 25, 0, sYes, sNo, " ");
        addNewCol(tbName, "IMPORTTIMESTAMP", "DATETIME", 10, 0, sYes, sNo, " ");
        // IMPORTMESSAGE is registered with length 2000 on Oracle and 255 on every other product.
        if (dbName.toUpperCase().equals("ORACLE")) {
            addNewCol(tbName, "IMPORTMESSAGE", "ALN", 2000, 0, sYes, sNo, " ");
        } else {
            addNewCol(tbName, "IMPORTMESSAGE", "ALN", 255, 0, sYes, sNo, " ");
        }
    }

    // INSERT
    private static int insertSameAsRow(PreparedStatement insStmt, ResultSet rsMaxcols, String tbName, String colName, String objectName, String attribute, String nullable, boolean maxcols) throws MXException, RemoteException {
        // Binds one maxsyscolumns or maxsyscolscfg row from the current rsMaxcols row, the shared
        // colNo and sChanged, and tbName.colName. It returns 1 for a duplicate key while
        // InstallMIG.verbosity is 1. It returns 0 on success, on other failures, on a duplicate at
        // any other verbosity, and for products other than Oracle and SQL Server. The caller runs
        // the matching update only on 1.
        try {
            // ----TBNAME
            insStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            insStmt.setString(2, colName.toUpperCase());
            // ----COLALIAS
            insStmt.setString(3, colName.toUpperCase());
            // ----COLNO
            insStmt.setInt(4, colNo);
            // ----MAXTYPE
            insStmt.setString(5, rsMaxcols.getString(1));
            // ----LENGTH
            insStmt.setInt(6, rsMaxcols.getInt(2));
            // ----SCALE
            insStmt.setInt(7, rsMaxcols.getInt(3));
            // ----NULLS
            insStmt.setString(8, nullable);
            // ----MAXVLNAME
            rsMaxcols.getString(5);
            // The discarded getString above exists only so wasNull can report whether the column
            // was SQL NULL, since wasNull refers to the last value read; the same pattern repeats
            // below. Position 5 is always a null literal in selStmtMaxCols, so maxvlname is null.
            if (rsMaxcols.wasNull()) {
                insStmt.setNull(9, Types.VARCHAR);
            } else {
                insStmt.setString(9, rsMaxcols.getString(5));
            }
            // ----MAXVLTYPE
            rsMaxcols.getInt(6);
            // A typed INTEGER null is written for maxvltype; this branch is always taken, because
            // position 6 is a null literal.
            if (rsMaxcols.wasNull()) {
                insStmt.setNull(10, Types.INTEGER);
            } else {
                insStmt.setInt(10, rsMaxcols.getInt(6));
            }
            // ----ISLDKEY
            rsMaxcols.getString(7);
            // Null and N become sNo, Y becomes sYes, and any other text is copied. Since
            // selStmtMaxCols returns the literal N, this always stores sNo.
            if (rsMaxcols.wasNull()) {
                insStmt.setString(11, sNo);
            } else if (rsMaxcols.getString(7).equals("N")) {
                insStmt.setString(11, sNo);
            } else if (rsMaxcols.getString(7).equals("Y")) {
                insStmt.setString(11, sYes);
            } else {
                insStmt.setString(11, rsMaxcols.getString(7));
            }
            // ----ISLDOWNER
            insStmt.setString(12, sNo);
            // ----SAMEASTABLE
            rsMaxcols.getString(9);
            // Keeps the source's own same-as target when it has one, so a column copied from a
            // column that is itself a copy points to the first definition; otherwise it points at
            // objectName.attribute.
            if (rsMaxcols.wasNull()) {
                insStmt.setString(13, objectName);
            } else {
                insStmt.setString(13, rsMaxcols.getString(9));
            }
            // ----SAMEASCOLUMN
            rsMaxcols.getString(10);
            if (rsMaxcols.wasNull()) {
                insStmt.setString(14, attribute);
            } else {
                insStmt.setString(14, rsMaxcols.getString(10));
            }
            // ----MUSTBE
            rsMaxcols.getString(11);
            if (rsMaxcols.wasNull()) {
                insStmt.setString(15, sNo);
            } else {
                insStmt.setString(15, rsMaxcols.getString(11));
            }
            // ----CHANGED
            insStmt.setString(16, sChanged);
            // ----ISPOSITIVE
            rsMaxcols.getString(12);
            if (rsMaxcols.wasNull()) {
                insStmt.setString(17, sNo);
            } else {
                insStmt.setString(17, rsMaxcols.getString(12));
            }
            // ----REMARKS
            rsMaxcols.getString(13);
            // remarks falls back to the target table name when the source has none.
            if (rsMaxcols.wasNull()) {
                insStmt.setString(18, tbName.toUpperCase());
            } else {
                insStmt.setString(18, rsMaxcols.getString(13));
            }
            // ----NULLWITHDEFAULT
            rsMaxcols.getString(14);
            if (rsMaxcols.wasNull()) {
                insStmt.setNull(19, Types.VARCHAR);
            } else {
                insStmt.setString(19, rsMaxcols.getString(14));
            }
            // ----DEFAULTVALUE
            insStmt.setNull(20, Types.VARCHAR);
            // ----COLUMNTITLE
            rsMaxcols.getString(15);
            if (rsMaxcols.wasNull()) {
                insStmt.setNull(21, Types.VARCHAR);
            } else {
                insStmt.setString(21, rsMaxcols.getString(15));
            }
            // ----DLFILTERLISTORDER
            insStmt.setInt(22, 999);
            // ----PRIMARYKEYCOLSEQ
            insStmt.setNull(23, Types.VARCHAR);

            // ----ROWSTAMP (maxsyscolumns) or
            // ----TRANSLATABLE, CANAUTONUM, PERSISTENT, USERDEFINED, ESIGENABLED, EAUDITENABLED, ROWSTAMP (maxsyscolscfg)
            if (maxcols) {
                // maxsyscolumns ends with rowstamp at 24. maxsyscolscfg instead gets translatable
                // and canautonum as sNo, persistent as sYes, userdefined, esigenabled and
                // eauditenabled as sNo, and a null rowstamp at 30.
                insStmt.setNull(24, Types.VARCHAR);
            } else {
                insStmt.setString(24, sNo);
                insStmt.setString(25, sNo);
                insStmt.setString(26, sYes);
                insStmt.setString(27, sNo);
                insStmt.setString(28, sNo);
                insStmt.setString(29, sNo);
                insStmt.setNull(30, Types.VARCHAR);
            }
            insStmt.executeUpdate();
            IfaceLog.writeLog("Register Table", "insertSameAsRow: " + tbName + "," + colName + "," + objectName + "," + attribute + "," + nullable);
        } catch (SQLException sqle) {
            // Duplicate keys are told apart by vendor code: 1 on Oracle, 2601 on SQL Server. A
            // duplicate counts as a warning only when verbosity is 1, raising the status to 1
            // without lowering an earlier 2. At other verbosity it returns 0 with nothing logged.
            // On SQL Server any other code is an error.
            if (dbName.toUpperCase().equals("ORACLE")) {
                if (sqle.getErrorCode() != 1) {
                    IfaceLog.InstallMIGStatus = 2;
                    IfaceLog.writeLog("Register Table", "Error in insertSameAsRow for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }
                    // Returns the code itself, which is 1 in this branch, matching the SQL Server
                    // branch.
                    return (sqle.getErrorCode());
                }
            } else if (dbName.toUpperCase().equals("MICROSOFT SQL SERVER")) {
                if (sqle.getErrorCode() == 2601) {
                    if (InstallMIG.verbosity == 1) {
                        IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                        if (IfaceLog.InstallMIGStatus < 1) {
                            IfaceLog.InstallMIGStatus = 1;
                        }
                        return 1;
                    }
                } else {
                    IfaceLog.writeLog("Register Table", "Error in insertSameAsRow for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                }
            }
        }
        return 0;
    }

    /**
     * Inserts the maxsyscolumns2 row with only table and column names as data. Object default,
     * domain and custom class are null, persistent is sYes and the other flags are sNo. attribute
     * appears only in the log line. Duplicate handling and return values follow insertSameAsRow.
     */
    private static int insertRow2(PreparedStatement insStmt, String tbName, String colName, String attribute) throws MXException, RemoteException {
        try {
            // ----TBNAME
            insStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            insStmt.setString(2, colName.toUpperCase());
            // ----OBJECTDEFAULTVALUE
            insStmt.setNull(3, Types.VARCHAR);
            // ----DOMAINID
            insStmt.setNull(4, Types.VARCHAR);
            // ----CUSTOMCLASSNAME
            insStmt.setNull(5, Types.VARCHAR);
            // ----TRANSLATABLE, CANAUTONUM, PERSISTENT, USERDEFINED, ESIGENABLED, EAUDITENABLED, ROWSTAMP 
            insStmt.setString(6, sNo);
            insStmt.setString(7, sNo);
            insStmt.setString(8, sYes);
            insStmt.setString(9, sNo);
            insStmt.setString(10, sNo);
            insStmt.setString(11, sNo);
            insStmt.setNull(12, Types.VARCHAR);
            insStmt.executeUpdate();
            IfaceLog.writeLog("Register Table", "insertRow2: " + tbName + "," + colName + "," + attribute);
        } catch (SQLException sqle) {

            if (dbName.toUpperCase().equals("ORACLE")) {
                if (sqle.getErrorCode() != 1) {
                    IfaceLog.InstallMIGStatus = 2;
                    IfaceLog.writeLog("Register Table", "Error in insertRow2 for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }
                    return (sqle.getErrorCode());
                }
            } else if (dbName.toUpperCase().equals("MICROSOFT SQL SERVER")) {
                if (sqle.getErrorCode() == 2601) {
                    if (InstallMIG.verbosity == 1) {
                        IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                        if (IfaceLog.InstallMIGStatus < 1) {
                            IfaceLog.InstallMIGStatus = 1;
                        }
                        return 1;
                    }
                } else {
                    IfaceLog.writeLog("Register Table", "Error in insertRow2 for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                }

            }

        }

        return 0;
    }

    /**
     * Inserts one migsyscolumns row with no prior delete. nullallowed is sNo only when
     * nullWithDefault is exactly N, the label falls back to objectName and the map name to MAIN.
     * Duplicates return 1 only while InstallMIG.verbosity is 1. The Throwable catch also turns a
     * null nullWithDefault, which throws on equals, into status 2 and a return of 0.
     */
    private static int insertRowMig(PreparedStatement insStmt, String tbName, String colName, int colNo, String objectName, String migTableName, String attribute, String mapName,
            String nullWithDefault, String defaultValue, String migTranslate) throws MXException, RemoteException {
        try {
            String nullAllowed = sYes;
            if (nullWithDefault.equals("N"))
                nullAllowed = sNo;
            else
                nullAllowed = sYes;
            // ----TBNAME
            insStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            insStmt.setString(2, colName.toUpperCase());
            // ---- COLNO
            insStmt.setInt(3, colNo);
            // ----SOURCETABLE
            insStmt.setString(4, objectName);
            // ----SOURCELABEL
            if (migTableName == null) {
                insStmt.setString(5, objectName);
            } else {
                insStmt.setString(5, migTableName);
            }
            // ----SOURCECOLUMN
            insStmt.setString(6, attribute);
            // ----MAPNAME
            if (mapName == null) {
                insStmt.setString(7, "MAIN");
            } else {
                insStmt.setString(7, mapName);
            }
            // ----NULLALLOWED
            if (nullAllowed == null) {
                insStmt.setString(8, sYes);
            } else {
                insStmt.setString(8, nullAllowed);
            }
            // ---- DEFAULTVALUE
            if (defaultValue == null) {
                insStmt.setNull(9, Types.VARCHAR);
            } else {
                insStmt.setString(9, defaultValue);
            }
            // ---- SPECIALPROCESS
            if (migTranslate == null) {
                insStmt.setNull(10, Types.VARCHAR);
            } else {
                insStmt.setString(10, migTranslate);
            }
            // ---- COMMENTS
            insStmt.setNull(11, Types.VARCHAR);
            insStmt.executeUpdate();
            IfaceLog.writeLog("Register Table", "insertRowMig: " + tbName + "," + colName + "," + colNo + "," + objectName + "," + migTableName + "," + attribute + "," + mapName + "," +
                    nullAllowed + "," + defaultValue + "," + migTranslate);
        } catch (SQLException sqle) {
            // Prints the stack trace for every SQLException, duplicates included, before the
            // vendor checks run.
            sqle.printStackTrace();
            if (dbName.toUpperCase().equals("ORACLE")) {
                if (sqle.getErrorCode() != 1) {
                    IfaceLog.InstallMIGStatus = 2;
                    IfaceLog.writeLog("Register Table", "Error in insertRowMig for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }
                    return (sqle.getErrorCode());
                }
            } else if (dbName.toUpperCase().equals("MICROSOFT SQL SERVER")) {
                if (sqle.getErrorCode() == 2601) {
                    if (InstallMIG.verbosity == 1) {
                        IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                        if (IfaceLog.InstallMIGStatus < 1) {
                            IfaceLog.InstallMIGStatus = 1;
                        }
                        return 1;
                    }
                } else {
                    IfaceLog.writeLog("Register Table", "Error in insertRowMig for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                }
            }
        } catch (Throwable ex) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in insertRowMig for table " + tbName);
            ex.printStackTrace();
        }
        return 0;
    }

    // UPDATE
    private static void updateSameAsRow(PreparedStatement updStmt, ResultSet rsMaxcols, String tbName, String colName, String objectName, String attribute, String nullable) throws MXException, RemoteException {
        // Overwrites an existing maxsyscolumns or maxsyscolscfg row from the source row. From
        // maxtype on, positions are one lower than in insertSameAsRow, because colno is not
        // updated. Fewer values are null-checked than on insert: null strings are bound as SQL
        // NULL, and maxvltype, read with getInt, becomes 0 when the source value is null. The
        // where keys are the upper-cased table and column names.
        try {
            // ----TBNAME
            updStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            updStmt.setString(2, colName.toUpperCase());
            // ----COLALIAS
            updStmt.setString(3, colName.toUpperCase());
            // ----MAXTYPE
            updStmt.setString(4, rsMaxcols.getString(1));
            // ----LENGTH
            updStmt.setInt(5, rsMaxcols.getInt(2));
            // ----SCALE
            updStmt.setInt(6, rsMaxcols.getInt(3));
            // ----NULLS
            updStmt.setString(7, nullable);
            // ----MAXVLNAME
            updStmt.setString(8, rsMaxcols.getString(5));
            // ----MAXVLTYPE
            updStmt.setInt(9, rsMaxcols.getInt(6));
            // ----ISLDKEY
            if (rsMaxcols.getString(7).equals("N")) {
                updStmt.setString(10, sNo);
            } else if (rsMaxcols.getString(7).equals("Y")) {
                updStmt.setString(10, sYes);
            } else {
                updStmt.setString(10, rsMaxcols.getString(7));
            }
            // ----ISLDOWNER
            updStmt.setString(11, rsMaxcols.getString(8));
            // ----SAMEASTABLE
            rsMaxcols.getString(9);
            if (rsMaxcols.wasNull()) {
                updStmt.setString(12, objectName);
            } else {
                updStmt.setString(12, rsMaxcols.getString(9));
            }
            // ----SAMEASCOLUMN
            rsMaxcols.getString(10);
            if (rsMaxcols.wasNull()) {
                updStmt.setString(13, attribute);
            } else {
                updStmt.setString(13, rsMaxcols.getString(10));
            }
            // ----MUSTBE
            updStmt.setString(14, rsMaxcols.getString(11));
            // ----CHANGED
            updStmt.setString(15, sChanged);
            // ----ISPOSITIVE
            updStmt.setString(16, rsMaxcols.getString(12));
            // ----REMARKS
            rsMaxcols.getString(13);
            if (rsMaxcols.wasNull()) {
                updStmt.setString(17, tbName.toUpperCase());
            } else {
                updStmt.setString(17, rsMaxcols.getString(13));
            }
            // ----NULLWITHDEFAULT
            updStmt.setString(18, rsMaxcols.getString(14));
            // ----DEFAULTVALUE
            updStmt.setNull(19, Types.VARCHAR);
            // ----COLUMNTITLE
            updStmt.setString(20, rsMaxcols.getString(15));
            // ----DLFILTERLISTORDER
            updStmt.setInt(21, 999);
            // ----TBNAME(where)
            updStmt.setString(22, tbName.toUpperCase());
            // ----NAME(where)
            updStmt.setString(23, colName.toUpperCase());
            // UPDATE
            updStmt.executeUpdate();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in updateSameAsRow for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Binds a column row from explicit values rather than a source row: no value list and no
     * same-as target, remarks set to the table name, and column title set to the upper-cased
     * column name. mustbe is sYes only for IFACE_CONTROL columns, matched ignoring case, and
     * defaultvalue is always null. The log line is written before executing, so a failed insert
     * still leaves its entry. Return values match insertSameAsRow.
     */
    private static int insertNewRow(PreparedStatement insStmt, String tbName, String colName, String maxtype, int length, int scale, String nulls, String changed, String nullwdefault, String defaultValue, boolean maxcols) throws MXException, RemoteException {
        try {
            // ----TBNAME
            insStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            insStmt.setString(2, colName.toUpperCase());
            // ----COLALIAS
            insStmt.setString(3, colName.toUpperCase());
            // ----COLNO
            insStmt.setInt(4, colNo);
            // ----MAXTYPE
            insStmt.setString(5, maxtype.toUpperCase());
            // ----LENGTH
            insStmt.setInt(6, length);
            // ----SCALE
            insStmt.setInt(7, scale);
            // ----NULLS
            insStmt.setString(8, nulls);
            // ----MAXVLNAME
            insStmt.setNull(9, Types.VARCHAR);
            // ----MAXVLTYPE
            insStmt.setNull(10, Types.INTEGER);
            // ----ISLDKEY
            insStmt.setString(11, sNo);
            // ----ISLDOWNER
            insStmt.setString(12, sNo);
            // ----SAMEASTABLE
            insStmt.setNull(13, Types.VARCHAR);
            // ----SAMEASCOLUMN
            insStmt.setNull(14, Types.VARCHAR);
            // ----MUSTBE
            if (tbName.equalsIgnoreCase("IFACE_CONTROL")) {
                insStmt.setString(15, sYes);
            } else {
                insStmt.setString(15, sNo);
            }
            // ----CHANGED
            insStmt.setString(16, changed);
            // ----ISPOSITIVE
            insStmt.setString(17, sNo);
            // ----REMARKS
            insStmt.setString(18, tbName.toUpperCase());
            // ----NULLWITHDEFAULT
            insStmt.setString(19, nullwdefault);
            // ----DEFAULTVALUE
            insStmt.setNull(20, Types.VARCHAR);
            // ----COLUMNTITLE
            insStmt.setString(21, colName.toUpperCase());
            // ----DLFILTERLISTORDER
            insStmt.setInt(22, 999);
            // ----PRIMARYKEYCOLSEQ
            insStmt.setNull(23, Types.VARCHAR);

            // ----ROWSTAMP (maxsyscolumns) or
            // ----TRANSLATABLE, CANAUTONUM, PERSISTENT, USERDEFINED, ESIGENABLED, EAUDITENABLED, ROWSTAMP (maxsyscolscfg)
            if (maxcols) {
                insStmt.setNull(24, Types.VARCHAR);
            } else {
                insStmt.setString(24, sNo);
                insStmt.setString(25, sNo);
                insStmt.setString(26, sYes);
                insStmt.setString(27, sNo);
                insStmt.setString(28, sNo);
                insStmt.setString(29, sNo);
                insStmt.setNull(30, Types.VARCHAR);
            }

            IfaceLog.writeLog("Register Table", "InsertNewRow: " + tbName + "," + colName + "," + maxtype + "," + length + "," + scale + "," + nulls + "," + changed + "," + nullwdefault + "," +
                    defaultValue);
            insStmt.executeUpdate();
        } catch (SQLException sqle) {
            if (dbName.toUpperCase().equals("ORACLE")) {
                if (sqle.getErrorCode() != 1) {
                    IfaceLog.writeLog("Register Table", "Error in insertNewRow for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }
                    return (sqle.getErrorCode());
                }
            } else if (dbName.toUpperCase().equals("MICROSOFT SQL SERVER")) {
                if (sqle.getErrorCode() == 2601) {
                    if (InstallMIG.verbosity == 1) {
                        IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                        if (IfaceLog.InstallMIGStatus < 1) {
                            IfaceLog.InstallMIGStatus = 1;
                        }
                        return 1;
                    }
                }

                else {
                    IfaceLog.writeLog("Register Table", "Error in insertNewRow for table " + tbName);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);

                }
            }
        }
        return 0;
    }

    /**
     * Rewrites an existing row with the values insertNewRow binds for the narrower column set,
     * leaving colno and the unlisted columns unchanged; the where keys are the upper-cased table
     * and column names.
     */
    private static void updateNewRow(PreparedStatement updStmt, String tbName, String colName, String maxtype, int length, int scale, String nulls, String changed, String nullwdefault, String defaultValue) throws MXException, RemoteException {
        try {
            // ----TBNAME
            updStmt.setString(1, tbName.toUpperCase());
            // ----NAME
            updStmt.setString(2, colName.toUpperCase());
            // ----COLALIAS
            updStmt.setString(3, colName.toUpperCase());
            // ----MAXTYPE
            updStmt.setString(4, maxtype.toUpperCase());
            // ----LENGTH
            updStmt.setInt(5, length);
            // ----SCALE
            updStmt.setInt(6, scale);
            // ----NULLS
            updStmt.setString(7, nulls);
            // ----CHANGED
            updStmt.setString(8, changed);
            // ----NULLWITHDEFAULT
            updStmt.setString(9, nullwdefault);
            // ----DEFAULTVALUE
            updStmt.setNull(10, Types.VARCHAR);
            // ----COLUMNTITLE
            updStmt.setString(11, colName);
            // ----DLFILTERLISTORDER
            updStmt.setInt(12, 999);
            // ----TBNAME(where)
            updStmt.setString(13, tbName.toUpperCase());
            // ----NAME(where)
            updStmt.setString(14, colName.toUpperCase());

            updStmt.executeUpdate();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in updateNewRow for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Sets primarykeycolseq on the existing maxsyscolumns and maxsyscolscfg rows. An unregistered
     * column matches no row, so this must follow the column's registration, and a later
     * addMaxTable for the table deletes those rows again. For example, keyno 1 for column ID
     * writes 1 into both rows of ID.
     */
    public static void setKeyCol(String tbName, String colName, int keyno) throws MXException, RemoteException {
        try {
            updStmtKeyMaxCols.setInt(1, keyno);
            updStmtKeyMaxCols.setString(2, tbName.toUpperCase());
            updStmtKeyMaxCols.setString(3, colName.toUpperCase());
            updStmtKeyMaxCols.executeUpdate();
            updStmtKeyMaxCfg.setInt(1, keyno);
            updStmtKeyMaxCfg.setString(2, tbName.toUpperCase());
            updStmtKeyMaxCfg.setString(3, colName.toUpperCase());
            updStmtKeyMaxCfg.executeUpdate();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in setKeyCol for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Upper-cases optional values for the migsyscolumns update statements, passing null through
     * unchanged.
     */
    private static String upperOrNull(String value) {
        return value == null ? null : value.toUpperCase();
    }

    // Max(colno)+1
    private static int getNewColNo(String tbName) throws MXException, RemoteException {
        // Returns max(colno)+1 for the table, for example 8 when the highest colno is 7. It
        // returns 1 when the table has no rows, when the sum is 0, or when the query fails. The
        // number is not reserved; it changes only once a row is inserted, so rows numbered from
        // one read share it.
        int newcolno = 1;
        try {
            selStmtColNo.setString(1, tbName.toUpperCase());
            ResultSet rsColno = selStmtColNo.executeQuery();
            while (rsColno.next()) {
                if (rsColno.getInt(1) == 0) {
                    newcolno = 1;
                } else {
                    newcolno = rsColno.getInt(1);
                }
            }
            rsColno.close();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in getNewColNo for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
        return newcolno;
    }

    /**
     * Returns the nullable value from user_tab_columns as Oracle stores it, Y or N, without
     * mapping it to sYes or sNo. When the column is not among the connecting user's tables, or the
     * query fails, the sYes default is returned.
     */
    private static String getNullableOracle(String tbName, String colName) throws MXException, RemoteException {
        String nullable = sYes;
        try {
            selStmtNullOracle.setString(1, tbName.toUpperCase());
            selStmtNullOracle.setString(2, colName.toUpperCase());
            ResultSet rsNulls = selStmtNullOracle.executeQuery();

            while (rsNulls.next()) {
                nullable = rsNulls.getString(1);
            }

            rsNulls.close();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in getNullableOracle for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
        return nullable;
    }

    /**
     * Returns sYes when bit 0x8 of the column's status is set and sNo otherwise, so status 8 or 24
     * gives sYes and status 0 gives sNo. A missing column or a failed query leaves the value at 0
     * and therefore returns sNo, the opposite default from getNullableOracle.
     */
    private static String getNullableSqlServer(String tbName, String colName) throws MXException, RemoteException {
        int nullv = 0;
        try {
            selStmtNullSqlServer.setString(1, tbName.toUpperCase());
            selStmtNullSqlServer.setString(2, colName.toUpperCase());
            ResultSet rsNulls = selStmtNullSqlServer.executeQuery();

            while (rsNulls.next()) {
                nullv = rsNulls.getInt(1);
            }
            
            rsNulls.close();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in getNullableSqlServer for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }

        if ((nullv & 0x8) > 0) {
            return sYes;
        } else {
            return sNo;
        }
    }

    /**
     * Adds optional control columns to tbName. checkAlterParms turns the arguments into flags, and
     * for each flag set an ALTER TABLE runs through DDLFormat.convertToSqlServer and MxSql.execSql
     * before addNewCol registers the same column. SENDERSYSID is added on every call. A
     * SQLException ends the remaining steps, leaving the earlier columns added and registered;
     * other exceptions propagate to the caller.
     */
    public static void alterMax(String tbName, String SourceColumn, String SeqColumn, String SyncColumn, String DoneColumn, String InterIdColumn, String InvOwnerColumn) throws MXException, RemoteException, Exception {
        checkAlterParms(SourceColumn, SeqColumn, SyncColumn, DoneColumn, InterIdColumn, InvOwnerColumn);
        try {
            if (doSource) {
                // The DDL uses varchar2 and passes through DDLFormat.convertToSqlServer before it
                // runs. The registered ALN length matches the varchar2 length given.
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add sourceid varchar2(25) null"));
                addNewCol(tbName, "SOURCEID", "ALN", 25, 0, sYes, sNo, " ");
            }
            if (doSeq) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add apiseq varchar2(50) null"));
                addNewCol(tbName, "APISEQ", "ALN", 50, 0, sYes, sNo, " ");
            }
            if (doSync) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add apisync varchar2(50) null"));
                addNewCol(tbName, "APISYNC", "ALN", 50, 0, sYes, sNo, " ");
            }
            if (doDone) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add expdone varchar2(25) null"));
                addNewCol(tbName, "EXPDONE", "ALN", 25, 0, sYes, sNo, " ");
            }
            if (doInter) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add interid varchar2(50) null"));
                addNewCol(tbName, "INTERID", "ALN", 50, 0, sYes, sNo, " ");
            }
            if (doInvowner) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add invowner varchar2(1) null"));
                addNewCol(tbName, "INVOWNER", "ALN", 1, 0, sYes, sNo, " "); 
            }
            if (doMigChangeId) {
                MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add migchangeid varchar2(50) null"));
                addNewCol(tbName, "MIGCHANGEID", "ALN", 50, 0, sYes, sNo, " ");
            }
            // Add SenderSysId always
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table " + tbName + " add sendersysid varchar2(50) null"));
            addNewCol(tbName, "SENDERSYSID", "ALN", 50, 0, sYes, sNo, " ");

        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in alterMax for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Each shorter overload fills the missing column arguments with XXX. That prefix matches no
     * flag, so those slots contribute nothing, while any passed argument can still set any flag.
     */
    public static void alterMax(String tbName, String SourceColumn, String SeqColumn, String SyncColumn, String DoneColumn, String InterIdColumn) throws MXException, RemoteException, Exception {
        alterMax(tbName, SourceColumn, SeqColumn, SyncColumn, DoneColumn, InterIdColumn, "XXX");
    }

    public static void alterMax(String tbName, String SourceColumn, String SeqColumn, String SyncColumn, String DoneColumn) throws MXException, RemoteException, Exception {
        alterMax(tbName, SourceColumn, SeqColumn, SyncColumn, DoneColumn, "XXX", "XXX");
    }

    public static void alterMax(String tbName, String SourceColumn, String SeqColumn, String SyncColumn) throws MXException, RemoteException, Exception {
        alterMax(tbName, SourceColumn, SeqColumn, SyncColumn, "XXX", "XXX", "XXX");
    }

    public static void alterMax(String tbName, String SourceColumn, String SeqColumn) throws MXException, RemoteException, Exception {
        alterMax(tbName, SourceColumn, SeqColumn, "XXX", "XXX", "XXX", "XXX");
    }

    public static void alterMax(String tbName, String SourceColumn) throws MXException, RemoteException, Exception {
        alterMax(tbName, SourceColumn, "XXX", "XXX", "XXX", "XXX", "XXX");
    }

    /**
     * Clears all seven flags, then sets one for each argument whose first three letters,
     * upper-cased, are SOU, SEQ, SYN, DON, INT, INV or MIG. An argument's position does not
     * matter: sourceid passed as SeqColumn still sets doSource, and MIGCHANGEID in any slot sets
     * doMigChangeId. Every argument must be non-null and at least three characters long, or
     * substring(0, 3) throws.
     */
    public static void checkAlterParms(String SourceColumn, String SeqColumn, String SyncColumn, String DoneColumn, String InterIdColumn, String InvOwnerColumn) {
        String contrlCols[] = { "XXX", "XXX", "XXX", "XXX", "XXX", "XXX" };
        contrlCols[0] = SourceColumn.substring(0, 3).toUpperCase();
        contrlCols[1] = SeqColumn.substring(0, 3).toUpperCase();
        contrlCols[2] = SyncColumn.substring(0, 3).toUpperCase();
        contrlCols[3] = DoneColumn.substring(0, 3).toUpperCase();
        contrlCols[4] = InterIdColumn.substring(0, 3).toUpperCase();
        contrlCols[5] = InvOwnerColumn.substring(0, 3).toUpperCase();
        doSource = false;
        doSync = false;
        doSeq = false;
        doDone = false;
        doInter = false;
        doInvowner = false;
        doMigChangeId = false;
        for (int i = 0; i < contrlCols.length; i++) {
            if (contrlCols[i].equals("SOU"))
                doSource = true;
            if (contrlCols[i].equals("SEQ"))
                doSeq = true;
            if (contrlCols[i].equals("SYN"))
                doSync = true;
            if (contrlCols[i].equals("DON"))
                doDone = true;
            if (contrlCols[i].equals("INT"))
                doInter = true;
            if (contrlCols[i].equals("INV"))
                doInvowner = true;
            if (contrlCols[i].equals("MIG"))
                doMigChangeId = true;
        }
    }

    /**
     * Adds confirmdate, deliverydate, confirmqty and confirmnote to prline, poline and invreserve,
     * each as an ALTER TABLE followed by its registration. The table names are lower case here,
     * and addNewCol upper-cases them for the metadata rows. CONFIRMQTY is registered as DECIMAL
     * with length 15 and scale 2. A SQLException from any step stops all the steps after it.
     */
    public static void alterPRPO() throws Exception {
        try {
            String objectName = "prline";
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table prline add confirmdate date null"));
            addNewCol(objectName, "CONFIRMDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table prline add deliverydate date null"));
            addNewCol(objectName, "DELIVERYDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table prline add confirmqty number null"));
            addNewCol(objectName, "CONFIRMQTY", "DECIMAL", 15, 2, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table prline add confirmnote varchar2(50) null"));
            addNewCol(objectName, "CONFIRMNOTE", "ALN", 50, 0, sYes, sNo, " ");

            objectName = "poline";
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table poline add confirmdate date null"));
            addNewCol(objectName, "CONFIRMDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table poline add deliverydate date null"));
            addNewCol(objectName, "DELIVERYDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table poline add confirmqty number null"));
            addNewCol(objectName, "CONFIRMQTY", "DECIMAL", 15, 2, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table poline add confirmnote varchar2(50) null"));
            addNewCol(objectName, "CONFIRMNOTE", "ALN", 50, 0, sYes, sNo, " ");

            objectName = "invreserve";
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table invreserve add confirmdate date null"));
            addNewCol(objectName, "CONFIRMDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table invreserve add deliverydate date null"));
            addNewCol(objectName, "DELIVERYDATE", "DATETIME", 10, 0, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table invreserve add confirmqty number null"));
            addNewCol(objectName, "CONFIRMQTY", "DECIMAL", 15, 2, sYes, sNo, " ");
            MxSql.execSql(DDLFormat.convertToSqlServer("alter table invreserve add confirmnote varchar2(50) null"));
            addNewCol(objectName, "CONFIRMNOTE", "ALN", 50, 0, sYes, sNo, " ");

        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in alterPRPO");
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Deletes every iface_tables row. Any failure is an error with status 2; no vendor code is
     * tolerated here.
     */
    public static void cleanIfaceTable() throws MXException, RemoteException {
        try {
            delStmtIface.executeUpdate();
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in cleanIfaceTable");
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Inserts one iface_tables row with no prior delete, binding every value as passed, without
     * upper-casing. A null control is stored as SQL NULL. Every SQLException, duplicates included,
     * is an error with status 2.
     */
    public static void fillIfaceTable(String tbName, String ifaceClass, String ifaceTbName, String extexit, String control) throws MXException, RemoteException {
        try {
            insStmtIfaceTbl.setString(1, tbName);
            insStmtIfaceTbl.setString(2, ifaceClass);
            insStmtIfaceTbl.setString(3, ifaceTbName);
            insStmtIfaceTbl.setString(4, extexit);
            if (control != null) {
                insStmtIfaceTbl.setString(5, control);
            } else {
                insStmtIfaceTbl.setNull(5, Types.VARCHAR);
            }
            insStmtIfaceTbl.executeUpdate();
            IfaceLog.writeLog("Register Table", "FillIfaceTable: " + ifaceClass + "," + tbName + "," + ifaceTbName + "," + extexit + "," + control);
        } catch (SQLException sqle) {
            IfaceLog.InstallMIGStatus = 2;
            IfaceLog.writeLog("Register Table", "Error in fillIfaceTable for table " + tbName);
            IfaceLog.writeLog("Register Table", sqle.getMessage());
            new IfaceException("Register Table", sqle);
        }
    }

    /**
     * Inserts a maxrelationship row with no prior delete, so on a duplicate the existing row
     * stays. Oracle code 1 or SQL Server 2601 raises the status to 1 when InstallMIG.verbosity is
     * 1 and is ignored otherwise. Any other code is an error, and other products get no handling.
     * A null where clause is stored as SQL NULL.
     */
    public static void addRelationship(String name, String parent, String child, String where) throws MXException, RemoteException {
        try {
            insStmtRel.setString(1, name);
            insStmtRel.setString(2, parent);
            insStmtRel.setString(3, child);
            if (where == null) {
                insStmtRel.setNull(4, Types.VARCHAR);
            } else {
                insStmtRel.setString(4, where);
            }
            insStmtRel.executeUpdate();
        } catch (SQLException sqle) {
            if (dbName.toUpperCase().equals("ORACLE")) {
                if (sqle.getErrorCode() != 1) {
                    IfaceLog.writeLog("Register Table", "Error in addRelationship for relationship " + name);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }
                }
            } else if (dbName.toUpperCase().equals("MICROSOFT SQL SERVER")) {
                if (sqle.getErrorCode() != 2601) {
                    IfaceLog.writeLog("Register Table", "Error in addRelationship for relationship " + name);
                    IfaceLog.writeLog("Register Table", sqle.getMessage());
                    IfaceLog.InstallMIGStatus = 2;
                    new IfaceException("Register Table", sqle);
                } else if (InstallMIG.verbosity == 1) {
                    IfaceLog.writeLog("Register Table", "Known Exception...error code is:" + sqle.getErrorCode() + ":" + sqle.getMessage());
                    if (IfaceLog.InstallMIGStatus < 1) {
                        IfaceLog.InstallMIGStatus = 1;
                    }

                }
            }

        }
    }

}
