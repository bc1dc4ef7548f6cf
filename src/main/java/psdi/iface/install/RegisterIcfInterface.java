/*
 * Registers the inbound table MAX_ICF_INTERFACE. After the table entry is added, each column is
 * defined by copying an existing column, mostly from INVRESERVE and four from POLINE. Then the
 * import columns are added and APISEQ is set as key 1.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * <b>Add ICF_IN table</b>
 */
public class RegisterIcfInterface
{
	/**
	 * An MXException or RemoteException from any step stops the sequence, and nothing here undoes
	 * the steps already made.
	 */
	public static void ICFin() throws MXException, RemoteException  	{

    // Register ICF in table
        RegisterTable.addMaxTable( "MAX_ICF_INTERFACE", "ICF in interface table", "MIC", "psdi.iface.app.icf.MaxICFInterfaceSet");      

    // Create Columns of ICF table 
        RegisterTable.addSameAsCol("max_icf_interface", "WONUM", "INVRESERVE", "WONUM", "Y" );
        RegisterTable.addSameAsCol("max_icf_interface", "REQUESTNUM", "INVRESERVE", "REQUESTNUM", "Y");
        RegisterTable.addSameAsCol("max_icf_interface", "ITEMNUM", "INVRESERVE", "ITEMNUM", "Y" );
        RegisterTable.addSameAsCol("max_icf_interface", "LOCATION", "INVRESERVE", "LOCATION", "Y" );
        RegisterTable.addSameAsCol("max_icf_interface", "RESERVEDQTY", "INVRESERVE", "RESERVEDQTY", "Y" );
        RegisterTable.addSameAsCol("max_icf_interface", "GLACCOUNT", "INVRESERVE", "GLACCOUNT", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "DELLOCATION", "INVRESERVE", "DELLOCATION", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "DESCRIPTION", "INVRESERVE", "DESCRIPTION", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "IR1", "INVRESERVE", "IR1", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "IR2", "INVRESERVE", "IR2", "Y");
		RegisterTable.addSameAsCol("max_icf_interface", "IR3", "INVRESERVE", "IR3", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "IR4", "INVRESERVE", "IR4", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "IR5", "INVRESERVE", "IR5", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "CONFIRMDATE", "INVRESERVE", "CONFIRMDATE", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "DELIVERYDATE", "INVRESERVE", "DELIVERYDATE", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "CONFIRMQTY", "INVRESERVE", "CONFIRMQTY", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "CONFIRMNOTE", "INVRESERVE", "CONFIRMNOTE", "Y" );
		// PONUM and POLINENUM take their definitions from POLINE rather than INVRESERVE.
		RegisterTable.addSameAsCol("max_icf_interface", "PONUM", "POLINE", "PONUM", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "POLINENUM", "POLINE", "POLINENUM", "Y" );
		// PRNUM and PRLINENUM also copy POLINE.PONUM and POLINE.POLINENUM, so they share the PO
		// columns' definitions under different names.
		RegisterTable.addSameAsCol("max_icf_interface", "PRNUM", "POLINE", "PONUM", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "PRLINENUM", "POLINE", "POLINENUM", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "ORGID", "INVRESERVE", "ORGID", "Y" );
		RegisterTable.addSameAsCol("max_icf_interface", "SITEID", "INVRESERVE", "SITEID", "Y" );

        // SYNC is passed here where the FC interface passes NOSYNC.
        RegisterTable.addImpCols("MAX_ICF_INTERFACE", "BATCH", "SYNC" );
        // APISEQ is not added by name in this method and becomes the single key column, at
        // position 1.
        RegisterTable.setKeyCol("MAX_ICF_INTERFACE", "APISEQ", 1 );
	}
}
