/*
 * Drains the mout_interdata outbound queue: each row's serialized data is deserialized, stamped
 * with its transid and transorder, and passed to the MIC service, and the row is deleted once that
 * succeeds. processInterData owns the database connection in conn, and the delete, update and
 * lookup helpers all run on it, so they only work while that method holds it open. Rows are
 * handled in repeated passes. Failures are tracked per external system, and the run stops once
 * every system seen in a pass has failed.
 */
package psdi.iface.interdata;

import com.wm.util.Values;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicServiceRemote;
import psdi.iface.mic.MicSet;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.mic.MicSetUtil;
import psdi.iface.mic.MicValuesClone;
import psdi.iface.util.ConnectionUtil;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Process the data in the MOUT_INTERDATA (Outbound Interface Data) table.
 * 
 */
public class MoutInterData extends MicSet implements MicSetRemote, MicConstants
{

	/**
	 * Opened at the start of processInterData and released in its finally block; deleteMoutData,
	 * updateMoutData and isEmailSentExist use it without opening one, so they depend on it already
	 * being set.
	 */
	private Connection	conn	= null;

	public MoutInterData() throws MXException, java.rmi.RemoteException
	{
	}

	// =========================================================================
	// processInterData()
	// =========================================================================
	public synchronized void processInterData() throws MXException, java.rmi.RemoteException
	{
		// The rs-prefixed locals hold the current row's columns and remain visible in the catch
		// block, so the error path can tag, flag and write the error file for the failing row and
		// its external system.
		InputStream rsIS = null;
		byte[] rsData = null;
		String rsTableName = null;
		String maxTableName = null;
		String rsAction = null;
		long rsTransId = 0;
		long rsTransOrder = 0;
		String rsUserId = null;
		String rsExtSystem = null;
		String rsExtExit = null;
		String rsIfaceControl = null;
		String rsEmailSent = null;
		Values data = null;
		MXTransaction mxTrans = null;
		String newTableName = null;
		PreparedStatement miStmt = null;
		// Both maps are keyed by external system and rebuilt for every pass: processKeys records
		// systems with at least one row attempted, and errorKeys records systems with a failed
		// row.
		Hashtable errorKeys = null;
		Hashtable processKeys = null;

		try
		{
			// ----------------------------------------------
			// Obtain userinfo
			// ----------------------------------------------
			setUserInfo(((MicServiceRemote) getMboServer()).getUserInfoMoutInterdata());
			micutil = new MicSetUtil(getUserInfo());
			errorKeys = new Hashtable();
			processKeys = new Hashtable();

			conn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());

			// Set up the queue
			StringBuffer selectStatement = new StringBuffer();
			selectStatement.append("select data, tablename, max_tablename, action, transid, transorder,");
			selectStatement.append(" userid, extsystem, extexit, ifacecontrol, emailsent");
			selectStatement.append(" from mout_interdata");
			// Rows come back in transaction order, with rowstamp breaking ties, so the parts of
			// one transaction are sent in sequence.
			selectStatement.append(" order by transid, transorder, rowstamp");
			miStmt = conn.prepareStatement(selectStatement.toString());

			// A pass that attempts no row leaves processMore false, which ends the loop, for
			// example when the queue is empty or every remaining read fails.
			boolean processMore = true;
			while (processMore)
			{
				processMore = false;

				if (processKeys.size() > 0)
				{
					// Example: pass 1 sends system A's rows and system B fails, so another pass
					// runs and retries B because the maps are reset; if pass 2 holds only B's rows
					// and B fails again, processKeys and errorKeys both have size 1 and the run
					// stops here.
					if (processKeys.size() == errorKeys.size()) // errors in every external system
					{
						mxTrans = null;
						throw new IfaceException("iface", "errordetected"); // an error has
																			// occurred
					}
				}

				errorKeys = new Hashtable();
				processKeys = new Hashtable();
				// Limits error email to at most one per pass; it is reset together with the maps.
				boolean emailSent = false;

				// The query is re-run on each pass, and rows deleted on success no longer appear,
				// so a new pass sees only rows that remain in the table.
				ResultSet rs = miStmt.executeQuery();
				while (rs.next())
				{
					try
					{
						// -------------------------------------------------
						// Get and set a new date for the date/time on poll
						// -------------------------------------------------
						long tempTime = ((MicService) getMboServer()).getOutPollStartTime();
						((MicService) getMboServer()).setSyncTime("QOUTSYNC", tempTime);

						// -------------------------------------------------
						// Obtain a MXTransaction
						// -------------------------------------------------
						mxTrans = ((AppService) getMboServer()).getMXServer().createMXTransaction();
						IfaceLog.writeLog(this, "IN START OF THE PROCESS");

						try
						{
							// Columns are read by position and must match the order of the select
							// list above.
							rsIS = rs.getBinaryStream(1);
							rsData = readBinaryData(rsIS);
							rsTableName = rs.getString(2);
							maxTableName = rs.getString(3);
							rsAction = rs.getString(4);
							rsTransId = rs.getLong(5);
							rsTransOrder = rs.getLong(6);
							rsUserId = rs.getString(7);
							rsExtSystem = rs.getString(8);
							rsExtExit = rs.getString(9);
							rsIfaceControl = rs.getString(10);
							rsEmailSent = rs.getString(11);
						}
						catch (Exception e)
						{
							System.out.println(e.getMessage());
							new IfaceException(this, e);
							// After a read failure the connection is replaced only if it is no
							// longer valid, and break ends the rest of this pass's result set.
							if (!ConnectionUtil.isValidConnection(conn))
							{
								MXServer.getMXServer().getDBManager().freeDBConnection(getUserInfo().getConnectionKey());
								conn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
							}
							break;
						}
						finally
						{
							// The stream is closed once its bytes are copied into rsData, whether
							// or not the read succeeded.
							if (rsIS != null)
							{
								rsIS.close();
								rsIS = null;
							}
						}

						// Once a system fails within a pass, its later rows in that pass are
						// skipped, which keeps its transactions in order; they are retried on the
						// next pass.
						if (errorKeys.containsKey(rsExtSystem))
						{
							continue; // skip external systems that already failed
						}
						processKeys.put(rsExtSystem, "PROCESS");
						processMore = true; // a record was read and processed
						IfaceLog.writeLog(this, "Trans object " + mxTrans);
						// --------------------------------------
						// Convert the binary content to
						// Values Object
						// --------------------------------------
						data = null;
						data = deserializeData(rsData);
						IfaceLog.processQueue(this, data, "QOUT");

						IfaceLog.writeLog(this, "Before MicService");
						try
						{
							// The control area is looked up under the adjusted name: for a
							// MOUT_GL_INTERFACE row with max_tablename PO, the key becomes PO_GL.
							if (rsTableName.equals("MOUT_GL_INTERFACE"))
							{
								newTableName = maxTableName + "_GL";
							}
							else
							{
								newTableName = maxTableName;
							}
							// Any failure while stamping, such as a missing IR or CONTROLAREA
							// entry, is only logged, and the row is still sent to the MIC service.
							Values keyTable = data.getValues("IR").getValues(newTableName).getValues("CONTROLAREA");
							keyTable.setValue("TRANSID", new Long(rsTransId).toString());
							keyTable.setValue("TRANSORDER", new Long(rsTransOrder).toString());

							String recordType = keyTable.getString("RECORDTYPE");
							// For MAXIMO record types the ER side gets TRANSID only, not
							// TRANSORDER.
							if (recordType.equalsIgnoreCase("MAXIMO"))
							{
								keyTable = data.getValues("ER").getValues(newTableName).getValues("CONTROLAREA");
								keyTable.setValue("TRANSID", new Long(rsTransId).toString());
							}
						}
						catch (Exception e)
						{
							System.out.println(e.getMessage());
							new IfaceException(this, e);
						}

						// --------------------------------------
						// Process the outbound data through
						// the MicService
						// --------------------------------------
						((MicServiceRemote) getMboServer()).processMoutInterData(data);

						// Remove the row from the Queue
						deleteMoutData(rsTransId, rsTransOrder);

						// Commit the transaction
						mxTrans.save();
						// mxTrans is committed before conn.commit makes the queue-row delete
						// permanent; an exception anywhere before conn.commit reaches the catch,
						// which rolls conn back, so the row stays queued.
						mxTrans.commit();
						IfaceLog.leaveQueue(this, data, "QOUT");

						// Commit the data
						conn.commit();

						// --------------------------------------
						// Removing the file from the error dir
						// --------------------------------------
						StringBuffer fname = new StringBuffer();
						// Builds the same path the catch block writes to, so a success for this
						// external system removes its earlier error file.
						fname.append(MicConstants.INERROR).append(File.separator).append(rsExtSystem).append("-");
						fname.append("ifaceerrorout.xml");
						((MicService) getMboServer()).deleteFile(fname.toString());
					}
					catch (Exception e)
					{
						System.out.println(e.getMessage());
						try
						{
							// -------------------------------------------------
							// Error has occurred
							// It is possible an oracle error would have
							// occurred
							// which resulted in the connection being lost
							// -------------------------------------------------
							if (!ConnectionUtil.isValidConnection(conn))
							{
								// Without a valid connection the queue state is unknown, so the
								// exception is rethrown and, once wrapped below, ends the whole
								// run instead of moving on to the next row.
								MXServer.getMXServer().getDBManager().freeDBConnection(getUserInfo().getConnectionKey());
								// without connection for the queue processing
								// and delete information
								// we will not know what is happening.
								throw e;
							}
							else if (data != null)
							{
								// The error file holds a clone of IR, carrying the error message
								// set just before, next to ER as it is.
								setErrorMessage(data, e.getMessage());
								MicValuesClone valuesClone = new MicValuesClone();
								Values rsError = new Values();
								rsError.put("IR", valuesClone.clone(data.getValues("IR"), true));
								rsError.put("ER", data.getValues("ER"));
								StringBuffer fname = new StringBuffer();
								fname.append(MicConstants.INERROR).append(File.separator).append(rsExtSystem);
								fname.append("-").append("ifaceerrorout.xml");
								((MicService) getMboServer()).writeXMLData(rsError, fname.toString(), null, "ERROR");
							}

							// Undoes this row's work, including its uncommitted delete, so the row
							// remains queued.
							if (mxTrans != null)
							{
								mxTrans.rollback();
							}
							if (conn != null)
							{
								conn.rollback();
							}

							// Check if an email has been sent. If not, send it.
							if (!emailSent)
							{
								// Sends an email only when no queue row already has emailsent set
								// to yes; a failed send is printed and emailSent stays false.
								if (!isEmailSentExist())
								{
									try
									{
										emailSent = IfaceLog.emailErrors("QUEUEOUT");
									}
									catch (Exception emailException)
									{
										emailException.printStackTrace();
									}
								}
							}

							// Once an email has gone out in this pass, every later failing row in
							// the same pass is also flagged, which blocks further emails in the
							// next pass.
							if (emailSent)
								updateMoutData(rsTransId, rsTransOrder, MicConstants.sYes);

							// Needed because the rollbacks above would otherwise leave the
							// emailsent flag uncommitted.
							conn.commit(); // commit the update to
							// rollback processing

							// ----------------------------------------------
							// If we are required to sync all records
							// stop on the first error
							// ----------------------------------------------
							if (isControlYes("ADMINCTL", "SYNCEXTSYSTEMS"))
							{
								// With this control set, the first error ends the run, and the
								// statement is closed and cleared here so the finally block skips
								// it.
								miStmt.close();
								miStmt = null;
								if (e instanceof IfaceException)
								{
									throw (IfaceException) e;
								}
								else
								{
									throw new IfaceException(this, e);
								}
							}

							// --------------------------------------
							// Stop on a detected error,
							// otherwise log the error
							// --------------------------------------
							if (e instanceof IfaceException)
							{
								// An errordetected exception from the service stops the run; any
								// other exception only marks its system as failed for this pass.
								if (((IfaceException) e).getErrorKey().equalsIgnoreCase("errordetected"))
								{
									miStmt.close();
									miStmt = null;
									throw e;
								}
							}
							else
							{
								new IfaceException(this, e);
							}

							// Later rows of this system are skipped for the rest of the pass, and
							// the entry feeds the all-systems-failed check at the next pass.
							errorKeys.put(rsExtSystem, "E"); // store the external system has
																// an error
						}
						catch (Exception ee)
						{
							// Anything escaping the error handling, including the rethrows above,
							// leaves the row loop wrapped as an IfaceException.
							if (ee instanceof IfaceException)
							{
								throw (IfaceException) ee;
							}
							else
							{
								throw new IfaceException(this, ee);
							}
						}
					}

				} // end of while
				rs.close();

				rs = null;
			} // end of while processMore
			// Reached only when a pass attempts no rows; clearing the field stops the finally
			// block closing it twice.
			miStmt.close(); // release the statement
			miStmt = null;
		}
		catch (Exception e)
		{
			// IfaceExceptions pass through unchanged; anything else is wrapped so callers see a
			// single exception type.
			if (e instanceof IfaceException)
			{
				throw (IfaceException) e;
			}
			else
			{
				throw new IfaceException(this, e);
			}
		}
		finally
		{
			try
			{
				if (miStmt != null)
				{
					miStmt.close();
				}
			}
			catch (Exception e)
			{
			}
			// The connection is released through its connection key whether the run ended normally
			// or by exception.
			if (conn != null)
			{
				getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
			}
			mxTrans = null;
		}
	}

	// =========================================================================
	// deleteMoutData() - Delete the Row From the QUEUEOut in the mout_interdata
	// table
	// =========================================================================
	public void deleteMoutData(long transId, long transOrder) throws MXException, java.rmi.RemoteException
	{

		// Deletes the queue row matching transid and transorder on conn without committing; the
		// caller commits or rolls back.
		PreparedStatement deleteStmt = null;

		try
		{
			IfaceLog.enterProc(this, "deleteMoutData");

			String sql = "delete from mout_interdata " + " where transid = ? and transorder = ?";
			deleteStmt = conn.prepareStatement(sql);
			deleteStmt.setLong(1, transId); // set the value of transid
			deleteStmt.setLong(2, transOrder); // set the value of transorder
			deleteStmt.executeUpdate();

			IfaceLog.returnProc(this, "deleteMoutData");
		}
		catch (SQLException sqle)
		{
			try
			{
				IfaceLog.writeLog(this, "Exception in Transout Delete ");
				// On an SQL error both the mxTrans transaction and conn are rolled back before the
				// IfaceException is thrown.
				mxTrans.rollback();
				conn.rollback();
				throw new IfaceException(this, sqle);
			}
			catch (Exception e)
			{
				if (e instanceof IfaceException)
				{
					throw (IfaceException) e;
				}
				else
				{
					throw new IfaceException(this, e);
				}
			}
		}
		finally
		{
			try
			{
				if (deleteStmt != null)
				{
					deleteStmt.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Sets emailsent on the row matching transId and transOrder on conn; processInterData commits
	 * it afterwards, and on an SQL error conn is rolled back and an IfaceException is thrown.
	 */
	public void updateMoutData(long transId, long transOrder, String emailSent)
			throws java.rmi.RemoteException, MXException
	{

		PreparedStatement updateStmt = null;

		try
		{
			IfaceLog.enterProc(this, "updateMaxData");

			String sql = "update mout_interdata set emailsent = ?" + " where transid = ? and transorder = ?";
			updateStmt = conn.prepareStatement(sql);
			updateStmt.setString(1, emailSent);
			updateStmt.setLong(2, transId); // set the value of transid
			updateStmt.setLong(3, transOrder); // set the value of transorder
			updateStmt.executeUpdate();

			IfaceLog.returnProc(this, "updateMoutData");
		}
		catch (SQLException sqle)
		{
			try
			{
				conn.rollback();
				throw new IfaceException(this, sqle);
			}
			catch (Exception e)
			{
				if (e instanceof IfaceException)
				{
					throw (IfaceException) e;
				}
				else
				{
					throw new IfaceException(this, e);
				}
			}
		}
		finally
		{
			try
			{
				if (updateStmt != null)
				{
					updateStmt.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Reports whether any queue row already has emailsent set to yes, which keeps processInterData
	 * from emailing again while a flagged row remains.
	 */
	public boolean isEmailSentExist() throws MXException, java.rmi.RemoteException
	{

		PreparedStatement queryStmt = null;
		try
		{
			String sql = "select emailsent from mout_interdata where emailsent = ?";
			queryStmt = conn.prepareStatement(sql);
			queryStmt.setString(1, MicConstants.sYes);
			ResultSet rs = queryStmt.executeQuery();
			if (rs.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (SQLException sqle)
		{
			try
			{
				IfaceLog.writeLog(this, "Exception in isEmailSentExist() ");
				mxTrans.rollback();
				conn.rollback();
				throw new IfaceException(this, sqle);
			}
			catch (Exception e)
			{
				if (e instanceof IfaceException)
				{
					throw (IfaceException) e;
				}
				else
				{
					throw new IfaceException(this, e);
				}
			}
		}
		finally
		{
			try
			{
				if (queryStmt != null)
				{
					queryStmt.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
