/*
 * An inbound supplier user exit that adjusts SYNC_SUPPLIER data on its way into the interface
 * tables. The three-argument setUserValueIn first has IRData convert the whole document into
 * irdata, then rewrites single columns from the PARTNER header. The two-argument setUserValueIn
 * acts on the transaction type: XCD deletes the matching companies and stops the transaction, and
 * any other type has UTRANSTYPE cleared. deleteCompany deletes one company row through a JDBC
 * connection taken from IfaceUtil.
 */
package psdi.iface.doc.samples.userexit;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;
import psdi.iface.migexits.UserExit;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.iface.util.IfaceUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class MaxComUser extends UserExit
{

	/**
	 * Reassigned on each deleteCompany call and not read anywhere else.
	 */
	private Connection conn;

	private String dbName;

	public MaxComUser() throws MXException, RemoteException
	{
	}

	public void setUserValueIn(String supplier, StructureData mxdata, StructureData irdata)
			throws MXException, RemoteException
	{
		Values data = mxdata.getHeader("SYNC_SUPPLIER", "PARTNER");
		try
		{
			IRData irData = new IRData();
			// The default conversion runs first, so every setCurrentData call below overwrites a
			// value it produced.
			irData.convert(mxdata.getData(), irdata.getData(), getUserInfo());
			irData.createHeaderData(irdata.getData());

			Values[] names = IRData.getValuesArray(data, "NAME");
            if (names != null)
            {
            // The first NAME body goes to NAME and the second to LONGDESC. Any later NAME entries
            // are ignored.
            irData.getStructureData().setCurrentData("NAME", names[0].getString("*body"));
            if (names.length > 1)
				irData.getStructureData().setCurrentData("LONGDESC", names[1].getString("*body"));
			}

			// Only the yes and no constants are mapped, to codes 1 and 2. Any other value leaves
			// TAXEXEMPTCODE as the conversion set it.
			if (data.getString("TAXEXEMPT") != null)
			{
				if (data.getString("TAXEXEMPT").equals(MicConstants.sYes))
					irData.getStructureData().setCurrentData("TAXEXEMPTCODE", "1");
				else if (data.getString("TAXEXEMPT").equals(MicConstants.sNo))
					irData.getStructureData().setCurrentData("TAXEXEMPTCODE", "2");
            }
            Values uarea = data.getValues("USERAREA");
            if (uarea != null)
                    irData.getStructureData().setCurrentData("SHIPVIA", uarea.getString("SHIPVIA"));

            Values[] contact = data.getValuesArray("CONTACT");
            if (contact != null)
            {
                for (int i = 0; i < contact.length; i++)
            {
                    // A PRIMARY contact fills CO1 and every other contact fills CO2, so the last
                    // contact of each kind wins. At most the first 10 characters of EMAIL are
                    // kept.
                    if (contact[i].getValues("USERAREA").getValues("MROI.SYNC_SUPPLIER_005.USERAREA").getString("MROI.ADDRTYPE").equals("PRIMARY"))
                            irData.getStructureData().setCurrentData("CO1", contact[i].getString("EMAIL").substring(0, Math.min(10, contact[i].getString("EMAIL").length())));
            else
                            irData.getStructureData().setCurrentData("CO2", contact[i].getString("EMAIL").substring(0, Math.min(10, contact[i].getString("EMAIL").length())));
            }
            }

		}
		catch (ServiceException e)
		{

			throw new IfaceException(this, e);
		}
	}

	public void setUserValueIn(String supplier, StructureData data) throws MXException,
	RemoteException
	{

		new IfaceUtil(getUserInfo());

		// A null transaction type leaves the record unchanged, and the else branch below is not
		// reached either.
		if (data.isCurrentDataNull("UTRANSTYPE"))
			return;

		// For any type other than XCD, UTRANSTYPE is cleared so later processing sees it null.
		if (data.getCurrentData("UTRANSTYPE").equals("XCD"))
	{
			MboSetRemote comps = getMboSet("COMPANIES");
			// quotes are doubled so the value stays a single SQL literal
			String ownerSysId = data.getCurrentData("OWNERSYSID");
			if (ownerSysId != null)
				ownerSysId = ownerSysId.replace("'", "''");
			comps.setWhere("ownersysid='" + ownerSysId + "'");
			// APISEQ gets the current time in milliseconds as a string, taken again on each
			// iteration, just before the rows are deleted.
			for (int i = 0; i < comps.count(); i++)
			{
				MboRemote mbo = comps.moveTo(i);
				mbo.setValue("APISEQ", new Long(new Date().getTime()).toString());

			}
			// deleteAll and save run before the exception, so the deletions are stored even though
			// the exception then ends the transaction.
			comps.deleteAll();
			comps.save();
			throw new IfaceException("iface", "SKIP_TRANSACTION");
		}
		else
        data.setCurrentDataNull("UTRANSTYPE");
	}

	/**
	 * Add any custom functional coding here.
	 * 
	 * @param comp
	 * @exception MXException
	 *                Base class for Maximo exceptions.
	 * @exception RemoteException
	 *                Thrown when a Remote failure occurs.
	 */
	public void deleteCompany(String comp) throws MXException, RemoteException
	{
		PreparedStatement ps = null;
		// The user's pooled connection: freeing it commits the delete, unless the user's
		// transaction still holds the connection and commits it with its own work.
		IfaceUtil ifaceUtil = new IfaceUtil(getUserInfo());
		conn = ifaceUtil.getConnection();
		try
		{
			IfaceLog.enterProc(this, "deleteCompany");
			// The company code is bound as a parameter and not concatenated into the SQL text.
			ps = conn.prepareStatement("delete from companies where company = ?");
			IfaceLog.writeLog(this, "In delete " + comp);
			ps.setString(1, comp);
			ps.executeUpdate();
			ps.close();
			IfaceLog.returnProc(this, "deleteCompany");
		}
		catch (SQLException e)
		{
			try
			{
				ps.close();
				throw new IfaceException(this, e);
			}
			catch (Exception ex)
			{
			}
			throw new IfaceException(this, e);
		}
		finally
		{
			// Runs after both the success path and the SQLException path, so the connection is
			// released either way.
			ifaceUtil.freeConnection();
		}
	}
}
