/*
 * Writes the default interface control settings through IfaceControl.addControl. These are a fixed
 * set of ADMINCTL and GLOBALCTL values, four approval statuses read from the valuelist table over
 * JDBC, and, for each external system, one EXTCTL row plus a copy of every entry in the
 * DefaultControls list. init has to run first. It initialises IfaceControl with the connection and
 * stores that connection and the yes/no strings in the static fields that setDefaultControls
 * reads.
 */
package psdi.iface.install;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import psdi.iface.app.control.IfaceControl;
import psdi.util.MXException;

public class InstallDefaultControls 
{

	/**
	 * sYes and sNo are copied from InstallMIG by init and stay null until then, so controls added
	 * before init would carry null values.
	 */
	private static String sYes;
	private static String sNo;
	/**
	 * Set from the same argument that init passes to IfaceControl.init, and read only by the
	 * valuelist lookup in setDefaultControls.
	 */
	private static Connection conn;
	
	public static void init(Connection c) 
		throws MXException
	{
		IfaceControl.init(c);
		conn = c;
		sYes = InstallMIG.sYes;
		sNo = InstallMIG.sNo;
	}
	
	/**
	 * Adds the ADMINCTL group (administration, logging and polling settings), then the GLOBALCTL
	 * switches, then four GLOBALCTL start statuses looked up from the database. A failing
	 * addControl or query ends the method, and the controls after it are not added.
	 */
	public static void setDefaultControls() 
		throws Exception 
	{
		IfaceControl.addControl("ADMINCTL", "ADMINEMAILADDRS", "recipient@yourdomain.com",
		                        "Enter , separated email addresses");
		IfaceControl.addControl("ADMINCTL", "ATTACHERR", sYes, 
			                    "Attach error to e-mail");
		IfaceControl.addControl("ADMINCTL", "BASICLOG", "F", 
			                    "simple log, errors into table or file");
		IfaceControl.addControl("ADMINCTL", "DEFEXTSYS", "EXTSYS", 
			                    "Default External System");
		IfaceControl.addControl("ADMINCTL", "EMAILERRORS", sNo, 
		                        "Email MIG process errors to admin");
		IfaceControl.addControl("ADMINCTL", "EMAILSENDERNAME", "sender@yourdomain.com",
		                        "Enter fully qualified Email Sender Address. Ex: sender@yourdomain.com");
		IfaceControl.addControl("ADMINCTL", "ERRORLOG", "F", 
			                    "Errors into table or file");
		IfaceControl.addControl("ADMINCTL", "FLOWLOG", "F", 
			                    "Flow, simple log, errors into table or file");
		IfaceControl.addControl("ADMINCTL", "LASTTRANSACTION", sNo, 
			                    "Write Last Transaction to file");
		// Numeric settings are stored as strings, for example a lock time of 1800 and polling
		// frequencies of 60.
		IfaceControl.addControl("ADMINCTL", "LOCKTIME", "1800", 
			                    "Keep lock time");
		IfaceControl.addControl("ADMINCTL", "LOGFLNAME", "apilog.txt", 
			                    "Log file name");
		IfaceControl.addControl("ADMINCTL", "QINBATCHFREQ", "60", 
			                    "Freq. to process data from MAX_INTERDATA_BAT");
		IfaceControl.addControl("ADMINCTL", "QINBATCHSYNC", "0", 
			                    "Time when polling started on MAX_INTERDATA_BAT");
		IfaceControl.addControl("ADMINCTL", "QINFREQUENCY", "60", 
			                    "Freq. to process data from MAX_INTERDATA");
		IfaceControl.addControl("ADMINCTL", "QINSYNC", "0", 
			                    "Time when polling started on MAX_INTERDATA");
		IfaceControl.addControl("ADMINCTL", "QOUTFREQUENCY", "60", 
			                    "Freq. to process data from MOUT_INTERDATA");
		IfaceControl.addControl("ADMINCTL", "QOUTSYNC", "0", 
			                    "Time when polling started on MOUT_INTERDATA");
		IfaceControl.addControl("ADMINCTL", "RETRYINQUEUE", "100", 
			                    "Retry count before sending new email on MAX_INTERDATA");
		IfaceControl.addControl("ADMINCTL", "RETRYCONTQUEUE", "100", 
			                    "Retry count before sending new email " + 
			                    " on MAX_INTERDATA_BAT");
		IfaceControl.addControl("ADMINCTL", "SYNCEXTSYSTEMS", sYes, 
			                    "Synchronize data between different ext systems");

		IfaceControl.addControl("GLOBALCTL", "APDETAILS", sYes, 
			                    "Send Invoice details");
		IfaceControl.addControl("GLOBALCTL", "RSVONLIN", sNo, 
			                    "Reservation Issues to Maximo");
		IfaceControl.addControl("GLOBALCTL", "RCVSVCAPPR", sYes, 
			                    "Approve Service Receipts");
		IfaceControl.addControl("GLOBALCTL", "UPDPOOUT", sNo, 
			                    "If UPDATE on Approved PO should be sent");
		IfaceControl.addControl("GLOBALCTL", "WOUNAPPACTUALS", sYes, 
			                    "WorkOrder Unapprove w/ Actuals");
		IfaceControl.addControl("GLOBALCTL", "WOGLUPDATE", sYes, 
			                    "Allow GL change on WO after sent to ext. system");
		IfaceControl.addControl("GLOBALCTL", "NONSTOCKITEM", sYes, 
			                    "Non-stocked items");
		IfaceControl.addControl("GLOBALCTL", "SPITEM", sYes, 
			                    "Special order items");
		IfaceControl.addControl("GLOBALCTL", "STOCKITEM", sYes, 
			                    "Stocked items");
		
		// Each status stays null when its query finds no row, and null is then passed to
		// addControl. When several rows match, the loop keeps the value from the last one.
		String woStatus = null;
		String poStatus = null;
		String prStatus = null;
		String ivStatus = null;
		// One statement is reused for four status lists. Parameter 2 (defaults, a yes/no attribute
		// stored as 1 for yes) stays bound across executions, because JDBC keeps a set parameter
		// until it is changed or cleared, so only parameter 1 is reset each time.
		PreparedStatement ps = conn.prepareStatement(
		                          "select value from valuelist where "+
		                          "listname = ? and maxvalue = 'APPR' and "+
		                          "defaults = ?");
		ps.setInt(2, 1);
		ps.setString(1, "POSTATUS");
		ResultSet rs =  ps.executeQuery();
		while(rs.next())
		{
			poStatus = rs.getString(1);
		}
		ps.setString(1, "PRSTATUS");
		ResultSet rs3 =  ps.executeQuery();
		while(rs3.next())
		{
			prStatus = rs3.getString(1);
		}
		ps.setString(1, "IVSTATUS");
		ResultSet rs2 =  ps.executeQuery();
		while(rs2.next())
		{
			ivStatus = rs2.getString(1);
		}
		ps.setString(1, "WOSTATUS");
		ResultSet rs1 =  ps.executeQuery();
		while(rs1.next())
		{
			woStatus = rs1.getString(1);
		}

		// The status controls are added only after all four lookups finish, so a failed query
		// means none of them is added.
		IfaceControl.addControl("GLOBALCTL", "POSTART", poStatus, 
				                    "When PO should be sent");
		IfaceControl.addControl("GLOBALCTL", "PRSTART", prStatus, 
			                    "When PR should be sent");
		IfaceControl.addControl("GLOBALCTL", "APSTART", ivStatus, 
			                    "When Invoice should be sent");
		IfaceControl.addControl("GLOBALCTL", "WOSTART", woStatus, 
			                    "WO Start Status to send WO");

	}

	/**
	 * Adds one EXTCTL control keyed by the external system name, then repeats every
	 * DefaultControls entry under a group named after that system, passing each entry's site or
	 * org type as the fifth argument. Calling this for two systems gives each its own full copy,
	 * added in list order.
	 */
	public static void setExternalControls(String extSysName) 
		throws Exception 
	{
		IfaceControl.addControl("EXTCTL", extSysName,
                "psdi.iface.extsys.extexit", extSysName +
                " External Exit location for going OUT");
		// The list is raw, so each element is cast to ControlData. Any other element type throws
		// ClassCastException and stops the copy part way.
		ArrayList defaults = DefaultControls.getInstance().getDefaultControlsList();
		for (int i = 0; i < defaults.size(); i++) {
			ControlData cd = (ControlData) defaults.get(i);
			IfaceControl.addControl(extSysName, cd.getControlName(), cd.getValue(),
					cd.getDescription(), cd.getSiteorgtype());
        }
	}
}
