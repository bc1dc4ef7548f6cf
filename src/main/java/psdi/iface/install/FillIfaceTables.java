/*
 * Registers, in one fixed sequence, pairings of a table name with a process class name and three
 * more strings, by calling RegisterTable.fillIfaceTable once per pairing after a single
 * RegisterTable.cleanIfaceTable call. The entries fall into two groups. Mout* process classes take
 * an interface table name as the third argument, and Max* process classes take "NO" there in every
 * entry. The same first argument can appear several times with different process classes, so
 * MATRECTRANS, for example, ends up paired with three classes. An MXException or RemoteException
 * from any call ends the sequence, and the entries after it are not registered.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Holds no state, and all the work happens in the static fill method, so the class is used without
 * creating an instance.
 */
public class FillIfaceTables
{

	/**
	 * Neither exception is caught here. If a call fails part way, the entries before it have
	 * already been made and the rest have not.
	 */
	public static void fill() 
		throws MXException, RemoteException 
	{
		// Called exactly once and before every registration, so whatever it does takes effect
		// before the first entry below.
		RegisterTable.cleanIfaceTable();
		// Outbound entries start here. The arguments are, in order: the source table, the fully
		// qualified process class, an interface table name, an extension class name, and a final
		// code that may be null.
		RegisterTable.fillIfaceTable("PO", "psdi.iface.app.po.MoutPOProcess" , 
		                        "MOUT_PO_INTERFACE", "MoutPOExt", "POOUT");
		RegisterTable.fillIfaceTable("PR", "psdi.iface.app.pr.MoutPRProcess" , 
		                        "MOUT_PR_INTERFACE", "MoutPRExt", "PROUT");
		RegisterTable.fillIfaceTable("WORKORDER", "psdi.iface.app.wo.MoutWoProcess" , 
		                        "MOUT_WO_INTERFACE", "MoutWoExt", "WOOUT");
		// Seven transaction tables from TOOLTRANS to MATUSETRANS share MoutGLProcess,
		// MOUT_GL_INTERFACE and MoutGLExt and differ only in the last argument. The first four
		// give a JE code and the last three pass null.
		RegisterTable.fillIfaceTable("TOOLTRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", "JETOOL");
		RegisterTable.fillIfaceTable("INVTRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", "JEINVENTORY");
		RegisterTable.fillIfaceTable("INVOICETRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", "JEINVOICE");
		RegisterTable.fillIfaceTable("LABTRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", "JELABOR");
		RegisterTable.fillIfaceTable("SERVRECTRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", null);
		RegisterTable.fillIfaceTable("MATRECTRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", null);
		RegisterTable.fillIfaceTable("MATUSETRANS", "psdi.iface.app.gl.MoutGLProcess" , 
		                        "MOUT_GL_INTERFACE", "MoutGLExt", null);
		// SERVRECTRANS and MATRECTRANS, already paired with the GL process above, are registered
		// again with MoutRCVProcess, and MATUSETRANS with MoutISUProcess, so one source table can
		// be paired with several outbound processes.
		RegisterTable.fillIfaceTable("SERVRECTRANS", "psdi.iface.app.rcv.MoutRCVProcess" , 
		                        "MOUT_RCV_INTERFACE", "MoutRCVExt", null);
		RegisterTable.fillIfaceTable("MATRECTRANS", "psdi.iface.app.rcv.MoutRCVProcess" , 
		                        "MOUT_RCV_INTERFACE", "MoutRCVExt", null);
		RegisterTable.fillIfaceTable("MATUSETRANS", "psdi.iface.app.isu.MoutISUProcess" , 
		                        "MOUT_ISU_INTERFACE", "MoutISUExt", null);
		// Not every outbound entry passes a MOUT_ prefixed interface table. This entry and the
		// COMPANIES and LABOR entries pass a MAX_ prefixed name, and LOCATIONS passes
		// MOUT_SRL_INTERFACE.
		RegisterTable.fillIfaceTable("LABTRANS", "psdi.iface.app.labor.MoutLPYProcess" , 
		                        "MAX_LPY_INTERFACE", "MoutLPYExt", "LPYOUT");
		// Four inventory related tables share MoutItmProcess. INVVENDOR and ITEM both use the code
		// ITMCATOUT, while INVENTORY and INVBALANCES each get a code of their own.
		RegisterTable.fillIfaceTable("INVVENDOR", "psdi.iface.app.item.MoutItmProcess" , 
		                        "MOUT_ITM_INTERFACE", "MoutItmExt", "ITMCATOUT");
		RegisterTable.fillIfaceTable("INVENTORY", "psdi.iface.app.item.MoutItmProcess" , 
		                        "MOUT_ITM_INTERFACE", "MoutItmExt", "INVENTORYOUT");
		RegisterTable.fillIfaceTable("ITEM", "psdi.iface.app.item.MoutItmProcess" , 
		                        "MOUT_ITM_INTERFACE", "MoutItmExt", "ITMCATOUT");
		RegisterTable.fillIfaceTable("INVBALANCES", "psdi.iface.app.item.MoutItmProcess" , 
		                        "MOUT_ITM_INTERFACE", "MoutItmExt", "ITMBALXFROUT");
		RegisterTable.fillIfaceTable("COMPANIES", "psdi.iface.app.company.MoutComProcess" , 
		                        "MAX_COM_INTERFACE", "MoutComExt", "COMOUT");
		RegisterTable.fillIfaceTable("INVOICE", "psdi.iface.app.ap.MoutAPProcess" , 
		                        "MOUT_AP_INTERFACE", "MoutAPExt", "APOUT");
		RegisterTable.fillIfaceTable("INVRESERVE", "psdi.iface.app.inventory.MoutRSVProcess" , 
		                        "MOUT_RSV_INTERFACE", "MoutRSVExt", null);
		RegisterTable.fillIfaceTable("LOCATIONS", "psdi.iface.app.location.MoutLocProcess" , 
		                        "MOUT_SRL_INTERFACE", "MoutLocExt", "STLOCOUT");
		RegisterTable.fillIfaceTable("LABOR", "psdi.iface.app.laborcode.MoutLcProcess" , 
		                        "MAX_LC_INTERFACE", "MoutLcExt", "LCOUT");
		// CHARTOFACCOUNTS and GLCOMPONENTS pass identical remaining arguments with the code COA,
		// both here and in the inbound MaxCOAProcess entries further down.
		RegisterTable.fillIfaceTable("CHARTOFACCOUNTS", "psdi.iface.app.coa.MoutCOAProcess" , 
		                        "MOUT_COA_INTERFACE", "MoutCOAExt", "COA");
		RegisterTable.fillIfaceTable("GLCOMPONENTS", "psdi.iface.app.coa.MoutCOAProcess" , 
		                        "MOUT_COA_INTERFACE", "MoutCOAExt", "COA");
		// Inbound entries start here, and every one passes "NO" as the third argument. Each Max*
		// process gets one entry per source table plus one whose first argument is a MAX_
		// interface table name. All of a process's entries share the same extension class and
		// code.
		RegisterTable.fillIfaceTable("LABTRANS", "psdi.iface.app.labor.MaxLPYProcess" , 
		                        "NO", "MaxLPYExt", "LPYIN");
		RegisterTable.fillIfaceTable("MAX_LPY_INTERFACE", "psdi.iface.app.labor.MaxLPYProcess" , 
		                        "NO", "MaxLPYExt", "LPYIN");
		RegisterTable.fillIfaceTable("COMPANIES", "psdi.iface.app.company.MaxComProcess" , 
		                        "NO", "MaxComExt", "COMIN");
		RegisterTable.fillIfaceTable("MAX_COM_INTERFACE", "psdi.iface.app.company.MaxComProcess" , 
                        "NO", "MaxComExt", "COMIN");
		RegisterTable.fillIfaceTable("WORKORDER", "psdi.iface.app.wo.MaxWoProcess" , 
		                        "NO", "MaxWoExt", "WOIN");
		RegisterTable.fillIfaceTable("MAX_WO_INTERFACE", "psdi.iface.app.wo.MaxWoProcess" , 
                        "NO", "MaxWoExt", "WOIN");
		// MaxItmProcess gets five entries: the four inventory tables from the outbound group plus
		// MAX_ITM_INTERFACE. All five use ITMCATIN, unlike the outbound side, where the codes
		// differ per table.
		RegisterTable.fillIfaceTable("ITEM", "psdi.iface.app.item.MaxItmProcess" , 
		                        "NO", "MaxItmExt", "ITMCATIN");
		RegisterTable.fillIfaceTable("INVENTORY", "psdi.iface.app.item.MaxItmProcess" , 
                        "NO", "MaxItmExt", "ITMCATIN");
		RegisterTable.fillIfaceTable("INVBALANCES", "psdi.iface.app.item.MaxItmProcess" , 
		                        "NO", "MaxItmExt", "ITMCATIN");
		RegisterTable.fillIfaceTable("INVVENDOR", "psdi.iface.app.item.MaxItmProcess" , 
		                        "NO", "MaxItmExt", "ITMCATIN");
		RegisterTable.fillIfaceTable("MAX_ITM_INTERFACE", "psdi.iface.app.item.MaxItmProcess" , 
                        "NO", "MaxItmExt", "ITMCATIN");
		RegisterTable.fillIfaceTable("PR", "psdi.iface.app.pr.MaxPRProcess" , 
		                        "NO", "MaxPRExt", "PRIN");
		RegisterTable.fillIfaceTable("MAX_PR_INTERFACE", "psdi.iface.app.pr.MaxPRProcess" , 
		                        "NO", "MaxPRExt", "PRIN");
		RegisterTable.fillIfaceTable("PO", "psdi.iface.app.po.MaxPOProcess" , 
		                        "NO", "MaxPOExt", "POIN");
		RegisterTable.fillIfaceTable("MAX_PO_INTERFACE", "psdi.iface.app.po.MaxPOProcess" , 
                        "NO", "MaxPOExt", "POIN");
		// The RCV process is paired with both receipt tables and has a single MAX_RCV_INTERFACE
		// entry listed between them.
		RegisterTable.fillIfaceTable("MATRECTRANS", "psdi.iface.app.rcv.MaxRCVProcess" , 
		                        "NO", "MaxRCVExt", "RCVIN");
		RegisterTable.fillIfaceTable("MAX_RCV_INTERFACE", "psdi.iface.app.rcv.MaxRCVProcess" , 
                        "NO", "MaxRCVExt", "RCVIN");
		RegisterTable.fillIfaceTable("SERVRECTRANS", "psdi.iface.app.rcv.MaxRCVProcess" , 
		                        "NO", "MaxRCVExt", "RCVIN");
		RegisterTable.fillIfaceTable("INVOICE", "psdi.iface.app.ap.MaxAPProcess" , 
		                        "NO", "MaxAPExt", "APIN");
		RegisterTable.fillIfaceTable("MAX_AP_INTERFACE", "psdi.iface.app.ap.MaxAPProcess" , 
                        "NO", "MaxAPExt", "APIN");
		RegisterTable.fillIfaceTable("MATUSETRANS", "psdi.iface.app.isu.MaxISUProcess" , 
		                        "NO", "MaxISUExt", "ISUIN");
		RegisterTable.fillIfaceTable("MAX_ISU_INTERFACE", "psdi.iface.app.isu.MaxISUProcess" , 
                        "NO", "MaxISUExt", "ISUIN");
		RegisterTable.fillIfaceTable("CHARTOFACCOUNTS", "psdi.iface.app.coa.MaxCOAProcess" , 
		                        "NO", "MaxCOAExt", "COA");
		RegisterTable.fillIfaceTable("GLCOMPONENTS", "psdi.iface.app.coa.MaxCOAProcess" , 
		                        "NO", "MaxCOAExt", "COA");
		RegisterTable.fillIfaceTable("MAX_COA_INTERFACE", "psdi.iface.app.coa.MaxCOAProcess" , 
                        "NO", "MaxCOAExt", "COA");
		RegisterTable.fillIfaceTable("LABOR", "psdi.iface.app.laborcode.MaxLcProcess" , 
		                        "NO", "MaxLcExt", "LCIN");
		RegisterTable.fillIfaceTable("MAX_LC_INTERFACE", "psdi.iface.app.laborcode.MaxLcProcess" , 
                        "NO", "MaxLcExt", "LCIN");
		RegisterTable.fillIfaceTable("LOCATIONS", "psdi.iface.app.location.MaxLocProcess" , 
		                        "NO", "MaxLocExt", "STLOCIN");
		// The locations process pairs with MAX_SRL_INTERFACE, which matches the SRL name used on
		// the outbound LOCATIONS entry.
		RegisterTable.fillIfaceTable("MAX_SRL_INTERFACE", "psdi.iface.app.location.MaxLocProcess" , 
                        "NO", "MaxLocExt", "STLOCIN");
		// FINCNTRL is registered only here, on the inbound side; no Mout* entry above uses it.
		RegisterTable.fillIfaceTable("FINCNTRL", "psdi.iface.app.fc.MaxFCProcess" , 
		                        "NO", "MaxFCExt", "FCIN");
		RegisterTable.fillIfaceTable("MAX_FC_INTERFACE", "psdi.iface.app.fc.MaxFCProcess" , 
                        "NO", "MaxFCExt", "FCIN");
	}
}
