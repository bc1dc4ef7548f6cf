/*
 * Registers the inbound table MAX_FC_INTERFACE through RegisterTable helpers. It adds the table
 * entry, links it to FINCNTRL with addMigTable, and defines most columns by copying FINCNTRL
 * columns of the same name. Two columns get explicit definitions, and then the import columns are
 * added. The calls run strictly in sequence: table registration comes first and the key column is
 * set last.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * <b>Add FCIN Table and Sets</b>
 */
public class RegisterFCInterface {
	/**
	 * Each call targets MAX_FC_INTERFACE. An MXException or RemoteException from any step
	 * propagates at once and skips the remaining registrations, and nothing here undoes the steps
	 * already made.
	 */
	public static void fcInInterface() throws MXException, RemoteException
    {
    // Register Table
      RegisterTable.addMaxTable( "MAX_FC_INTERFACE", "In FINCNTRL interface table", "MIC", "psdi.iface.app.fc.MaxFcInterfaceSet", true);
      
    // Create Import Columns
      RegisterTable.addMigTable("MAX_FC_INTERFACE","FINCNTRL", "FINCNTRL",null, null, 1, "MAIN", "FC", "FCIN");      
      
      // Each addSameAsCol here passes the interface column, the FINCNTRL source column, Y, and the
      // pair FINCNTRL and MAIN. That pair repeats the object and group values given to addMigTable
      // above, and every interface column keeps its source column's name.
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FCTYPE", "FINCNTRL", "FCTYPE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "DESCRIPTION", "FINCNTRL", "DESCRIPTION", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "PROJECTID", "FINCNTRL", "PROJECTID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "PROJECTTYPE", "FINCNTRL", "PROJECTTYPE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "TASKID", "FINCNTRL", "TASKID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "TASKTYPE", "FINCNTRL", "TASKTYPE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "TASKLEVEL", "FINCNTRL", "TASKLEVEL", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BUDGETID", "FINCNTRL", "BUDGETID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BUDGETTYPE", "FINCNTRL", "BUDGETTYPE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BUDGETLINEID", "FINCNTRL", "BUDGETLINEID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BUDGETLINETYPE", "FINCNTRL", "BUDGETLINETYPE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "STARTDATE", "FINCNTRL", "STARTDATE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ENDDATE", "FINCNTRL", "ENDDATE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "DISABLED", "FINCNTRL", "DISABLED", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ISSUMMARY", "FINCNTRL", "ISSUMMARY", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ISCHARGEABLE", "FINCNTRL", "ISCHARGEABLE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BUDGETCOST", "FINCNTRL", "BUDGETCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ACTUALCOST", "FINCNTRL", "ACTUALCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "BURDENEDCOST", "FINCNTRL", "BURDENEDCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ALLOCATEDCOST", "FINCNTRL", "ALLOCATEDCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "COMMITTEDCOST", "FINCNTRL", "COMMITTEDCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "REMAININGCOST", "FINCNTRL", "REMAININGCOST", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ASOFDATE", "FINCNTRL", "ASOFDATE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "TEMPLATEID", "FINCNTRL", "TEMPLATEID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "SOURCESYSID", "FINCNTRL", "SOURCESYSID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "OWNERSYSID", "FINCNTRL", "OWNERSYSID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "SENDERSYSID", "FINCNTRL", "SENDERSYSID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "CHANGEDATE", "FINCNTRL", "CHANGEDATE", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "CHANGEBY", "FINCNTRL", "CHANGEBY", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "ORGID", "FINCNTRL", "ORGID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "SITEID", "FINCNTRL", "SITEID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "LDKEY", "FINCNTRL", "LDKEY", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "SOURCEID", "FINCNTRL", "SOURCEID", "Y", "FINCNTRL", "MAIN" );
      // Both the record's own id and its parent's id are carried, each copied from the FINCNTRL
      // column of the same name.
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FINCNTRLID", "FINCNTRL", "FINCNTRLID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "PARENTFINCNTRLID", "FINCNTRL", "PARENTFINCNTRLID", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FCSTATUS", "FINCNTRL", "FCSTATUS", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "EXTERNALREFID", "FINCNTRL", "EXTERNALREFID", "Y", "FINCNTRL", "MAIN" );

      // Unlike the columns around it, PARENTPROJECTID is given an explicit ALN type, the values 25
      // and 0, the flags Y and N, and the SQL literal '' as its default. It is not given the
      // FINCNTRL and MAIN pair used by the copied columns.
      RegisterTable.addNewCol( "MAX_FC_INTERFACE", "PARENTPROJECTID", "FINCNTRL", "ALN", 25, 0, "Y", "N", "''");

      
      // PARENTTASKID takes exactly the same explicit definition as PARENTPROJECTID.
      RegisterTable.addNewCol( "MAX_FC_INTERFACE", "PARENTTASKID", "FINCNTRL", "ALN", 25, 0, "Y", "N", "''");

      // FC01 to FC15 are copied one by one from the matching FINCNTRL columns, with the same
      // arguments as the block above.
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC01", "FINCNTRL", "FC01", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC02", "FINCNTRL", "FC02", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC03", "FINCNTRL", "FC03", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC04", "FINCNTRL", "FC04", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC05", "FINCNTRL", "FC05", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC06", "FINCNTRL", "FC06", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC07", "FINCNTRL", "FC07", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC08", "FINCNTRL", "FC08", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC09", "FINCNTRL", "FC09", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC10", "FINCNTRL", "FC10", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC11", "FINCNTRL", "FC11", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC12", "FINCNTRL", "FC12", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC13", "FINCNTRL", "FC13", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC14", "FINCNTRL", "FC14", "Y", "FINCNTRL", "MAIN" );
      RegisterTable.addSameAsCol( "MAX_FC_INTERFACE", "FC15", "FINCNTRL", "FC15", "Y", "FINCNTRL", "MAIN" );

      // Adds the shared import columns with BATCH and NOSYNC; the ICF registration passes SYNC in
      // the same position instead.
      RegisterTable.addImpCols( "MAX_FC_INTERFACE", "BATCH", "NOSYNC" );
      
      // APISEQ is not among the columns added by name in this method. Here it is marked as key
      // position 1, the only key set for this table.
      RegisterTable.setKeyCol( "MAX_FC_INTERFACE", "APISEQ", 1 );
    }
}
