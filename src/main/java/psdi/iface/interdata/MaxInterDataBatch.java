/*
 * Drains the max_interdata_bat queue table one row at a time, in transid, transorder and rowstamp
 * order. Each row's payload becomes a message tree, which is passed with a fresh transaction to
 * the MIC service's processExternalData. A row that succeeds is deleted through a second
 * connection, and then the transaction, the delete connection and the reading connection are
 * committed in that order. A row that fails is written out as an XML error file and everything is
 * rolled back; the row then gets the file name, an error count and possibly an e-mail flag.
 * processInterData drives the run, and the delete, update and probe methods share the conn and
 * mxTransDeleteConn fields it uses.
 */
package psdi.iface.interdata;

import com.wm.util.Values;

import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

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
import psdi.util.MXSystemException;

/**
 * The class processes the data from the max_interdata_bat. 
 *
 */
public class MaxInterDataBatch extends MicSet implements MicSetRemote,MicConstants
{
	private byte[] data;
	/**
	 * Supplied by the caller; it runs the queue query, the error-state updates and both probe
	 * queries, and processInterData commits or rolls it back for each row.
	 */
	private Connection conn;
	/**
	 * Taken from the mbo server under the user's connection key at the start of each run; only
	 * deleteMaxData writes through it, and it is freed in processInterData's finally block.
	 */
	private Connection mxTransDeleteConn;
	/**
	 * MIC service looked up by name at the start of each run; it supplies the batch user and
	 * processes each message.
	 */
	private MicServiceRemote interServ;


	/**
	 * Only stores the connection; the service, user and delete connection are set up when
	 * processInterData runs.
	 */
	public MaxInterDataBatch(Connection con) throws MXException, RemoteException
	{
		super();
		this.conn = con;
	}
	
	
	
	/*
	 * The method processes the data from the max_interdata_bat and calls 
	 * processExternalData for the incoming with the retrieved data
	 */ 
	public synchronized void processInterData() throws MXException, RemoteException
	{
		// doquery keeps the outer loop going only while the previous pass read at least one row;
		// ever stays true until the first row is read, so the first pass queries without probing
		// the table.
		boolean doquery = true;
		boolean ever = true;
		long transId = 0, transOrder = 0;
		int errorCount=0,xmlcount=0;
		Object dt = null, dto = null;
		MXTransaction mxTransact = null;
		String intName = null;
		String errorFile = null;
		Values keyValues = null;
		String xmlFile = null;
		Values originalMsg = null;
		PreparedStatement ps = null;
		byte[] baBinData = null;
		boolean emailSent = false;
		
		try
		{
			interServ = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
			this.setUserInfo(interServ.getUserInfoMaxInterdataBatch());
			// The batch user's org and site are cleared here and set again from each message
			// before it is processed.
			getUserInfo().setOrganization(null);
			getUserInfo().setSite(null);
			
			micutil = new MicSetUtil(getUserInfo());
			
			mxTransDeleteConn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
			// Prepared once and re-executed on each pass, so rows added during a pass are seen on
			// the next one.
			ps = conn.prepareStatement("select data, intername, transid, transorder, errorfile, "
										+ "errorcount, emailsent from max_interdata_bat "
										+"order by transid, transorder, rowstamp");
			
			while(doquery == true)
			{
				doquery = false;;
				// After a pass that read rows, another pass runs only if some row still has
				// errorcount 0, so rows that already failed are retried in this run only together
				// with new rows.
				if(ever != true && !isAnyNewDataInQueue()){
					break;
				} 
				
				ResultSet rset = ps.executeQuery();
				
				IfaceLog.writeLog(this, "**********IN START OF THE PROCESS while(moreRows):"+emailSent);
				while(true)
				{
					if(!rset.next())
					{
						rset.close();
						rset = null;
						break;
					}
					try{
						// Reading any row marks the pass as productive, so the outer loop tries
						// again.
						doquery = true;
						ever = false;
						((MicService)this.getMboServer()).setSyncTime("QINBATCHSYNC",((MicService)this.getMboServer()).getBatchPollStartTime());
						// Each row gets its own transaction, so a failing row does not undo rows
						// already committed.
						mxTransact = ((AppService)this.getMboServer()).getMXServer().createMXTransaction();
						interServ.initiateMboIn();
						
						//Retrieving binary stream data from input stream
						keyValues = null;
						xmlFile = null;
						Values xmlMsg = null;
						IfaceLog.writeLog(this, "IN START OF THE PROCESS");
						IfaceLog.writeLog(this, "**********IN START OF THE PROCESS "
								+ "while (rsetMax.next()):"+emailSent);
						
						InputStream returnedStream= null;
						try{
							returnedStream = rset.getBinaryStream(1);
							baBinData = readBinaryData(returnedStream);
							intName = rset.getString(2);
							transId = rset.getLong(3);
							transOrder = rset.getLong(4);
							errorFile = rset.getString(5);
							errorCount = rset.getInt(6);
							rset.getString(7);
						} 
						catch ( Exception ee ) {
							System.out.println(ee.getMessage()); 
							new IfaceException( this, ee );
							// A row that cannot be read is handled as a failed message by the
							// outer handler, which marks it under its own keys.
							transId = rset.getLong(3);
							transOrder = rset.getLong(4);
							errorCount = rset.getInt(6);
							throw ee;
						}
						finally{
						// The stream is closed whether or not reading the columns succeeded.
						if(returnedStream != null) 
						 {returnedStream.close();
						returnedStream = null;
					}
					}

						xmlcount = 0;
						
						//Data is deserialized from the binary stream
						if(errorCount == 0  && errorFile == null){
							keyValues = deserializeData(baBinData);
						}else{
							try{
								// The REDO file is deleted whether or not it could be read, so a
								// bad file is tried only once.
								xmlMsg = ((MicService)this.getMboServer()).readXMLData(
									REDO + File.separator + errorFile);
								((MicService)this.getMboServer()).deleteFile(REDO + File.separator + errorFile);
							} catch(IfaceException e) {
								((MicService)this.getMboServer()).deleteFile(REDO + File.separator + errorFile);
							} 
							// If no REDO message could be read, the stored bytes are used instead.
							if(xmlMsg==null) {keyValues = deserializeData(baBinData);} 
							else
							{
								 Values datakey=null;
								String xmlTransid= null,xmlTransOrder=null;
								if( xmlMsg.getValuesArray("DATAKEY")==null){datakey=null;}
								else {datakey=xmlMsg.getValuesArray("DATAKEY")[0];}
									
								
								// Without a DATAKEY block, the ids come from the CONTROLAREA of
								// the first entry that the IR enumeration yields.
								if (datakey == null)
								{
									Enumeration enumIR = xmlMsg.getValues("IR").keys();
									String sIgnore = (String) enumIR.nextElement();
									Values ir = xmlMsg.getValues("IR").getValues(sIgnore);
									xmlTransid = ir.getValues("CONTROLAREA").getString("TRANSID");
									xmlTransOrder = ir.getValues("CONTROLAREA").getString("TRANSORDER");
								}
								else {
									xmlTransid = datakey.getString("TRANSID") ;
									xmlTransOrder = datakey.getString("TRANSORDER");
								}
							

								// The REDO message replaces the stored bytes only when its ids
								// match this row. For example, row 42 with transorder 0 accepts an
								// XML TRANSID "42" with an empty or absent TRANSORDER, row 42/3
								// needs TRANSORDER "3", and a missing TRANSID or any other pairing
								// falls back to the stored bytes.
								if ( xmlTransid == null )
								{
									keyValues = deserializeData(baBinData);
								}
								else if (xmlTransid.equals(Long.toString(transId)) && (xmlTransOrder == null || xmlTransOrder.equals("")) && transOrder==0)
								{
									keyValues = xmlMsg;
								}
								else if (xmlTransid.equals(Long.toString(transId)) && xmlTransOrder!=null&&xmlTransOrder.equals(Long.toString(transOrder)))
								{
									keyValues = xmlMsg;
								}
								else {
									keyValues = deserializeData(baBinData);
								}
							}
						}
						IfaceLog.processQueue(this, keyValues, "QINCONT");
					
						Values controlArea;
						String orgid, siteid;
						// Keys come in one of two shapes: a DATAKEY array, whose element 0 holds
						// TRANSID and TRANSORDER and element 1 holds ORGID and SITEID, or a tree
						// whose first entry (under IR when present, else at the top) holds a
						// CONTROLAREA and a DATAAREA HEADER.
						Values[] datakeys = keyValues.getValuesArray("DATAKEY");
						if(datakeys == null){
							dto = null;
							Values irvalue;
							if(keyValues.getValues("IR") == null){
								Enumeration enumIR = keyValues.keys();
								String sIgnore = (String)enumIR.nextElement();
								irvalue = keyValues.getValues(sIgnore);
								controlArea = irvalue.getValues("CONTROLAREA");
								orgid = keyValues.getValues(sIgnore).getValues("DATAAREA").getValues("HEADER").getString("ORGID");
								siteid = keyValues.getValues(sIgnore).getValues("DATAAREA").getValues("HEADER").getString("SITEID");
							}else{
								Enumeration enumIR = keyValues.getValues("IR").keys();
								String sIgnore = (String)enumIR.nextElement();
								irvalue = keyValues.getValues("IR").getValues(sIgnore);
								controlArea = keyValues.getValues("IR").getValues(sIgnore).getValues("CONTROLAREA");
								orgid = keyValues.getValues("IR").getValues(sIgnore).getValues("DATAAREA").getValues("HEADER").getString("ORGID");
								siteid = keyValues.getValues("IR").getValues(sIgnore).getValues("DATAAREA").getValues("HEADER").getString("SITEID");
							}
							// fill in missing transaction id and order from the queue row
							if(controlArea.get("TRANSID")==null)
								controlArea.put("TRANSID", Long.toString(transId));
								// This check runs whether or not TRANSID was missing; each id is
								// filled from the queue row only when the message lacks it.
								if(controlArea.get("TRANSORDER")==null){
									controlArea.put("TRANSORDER", Long.toString(transOrder));
								}
						}else{
							if(datakeys[0].get("TRANSID") == null)
								datakeys[0].put("TRANSID", Long.toString(transId));
								// As above, TRANSORDER is filled independently of the TRANSID
								// check.
								if(datakeys[0].get("TRANSORDER") == null){
									datakeys[0].put("TRANSORDER", Long.toString(transOrder));
								}
							orgid = datakeys[1].getString("ORGID");
							siteid = datakeys[1].getString("SITEID");
						}
						// An empty org is derived from the site through the data dictionary; with
						// neither org nor site, the row fails with noorgsite.
						if ( orgid == null || orgid.equals("") )
						{
							if ( siteid == null || siteid.equals("") )
								throw new IfaceException("iface", "noorgsite");
							orgid = MXServer.getMXServer().getMaximoDD().getOrgId(siteid);
						}
						
						getUserInfo().setOrganization(orgid);
						// The site is cleared when absent, so the previous row's site is not
						// carried over.
						if ( siteid != null && siteid.length() > 0 )
							getUserInfo().setSite(siteid);
						else
							getUserInfo().setSite(null);
						
						getUserInfo().validateOrgAndSite();
						micutil.setUserInfo(getUserInfo());

						// The message is processed, its queue row deleted, and then the
						// transaction is saved and committed before the delete and read
						// connections; an exception at any step leaves the row in the table for
						// the error path.
						interServ.processExternalData(keyValues, mxTransact, true, getUserInfo());
						deleteMaxData(transId, transOrder);
						mxTransact.save();
						mxTransact.commit();
						mxTransDeleteConn.commit();
						conn.commit();
						// Any earlier error file for this row is removed from the error directory
						// once the row succeeds.
						IfaceLog.leaveQueue(this, keyValues, "QINCONT");
						((MicService)this.getMboServer()).
						deleteFile(INERROR + File.separator + errorFile);
					} 
					catch(Throwable t)
					{
						try {
							System.out.println(t.getMessage());
							t.printStackTrace();
							// A dead reading connection ends the whole run with dbdown instead of
							// recording the row as failed.
							if(!ConnectionUtil.isValidConnection(conn)){
								throw new IfaceException(this, "iface","dbdown",t); 
							}
							// If the row failed before it was decoded, keyValues is null, so no
							// file is written; xmlFile then stays null and updateMaxData changes
							// only the count and flag.
							if(keyValues != null){
								setErrorMessage(keyValues, t.getMessage());
								MicValuesClone vclone = new MicValuesClone();
								String filename = INERROR + File.separator;
								// A row that failed before keeps its error file name, so the new
								// file overwrites the old one; otherwise a new counter-based name
								// is generated.
								if(errorFile == null){
									xmlFile = getFileName(intName);
									filename = filename + xmlFile;
								}
								else{
									xmlFile = errorFile;
									filename = filename + errorFile;
								}
								Values hashT = new Values();
								// When the message has an IR entry, only a clone of IR and the ER
								// entry are written; otherwise the whole message is cloned.
								if(keyValues.getValues("IR") == null){
									((MicService)this.getMboServer()).writeXMLData(vclone.clone(keyValues, true),filename,null,"ERROR");
								}else{
									hashT.put("IR", vclone.clone(keyValues.getValues("IR"), true));
									if (keyValues.getValues("ER") != null) {
										hashT.put("ER", keyValues.getValues("ER"));
									}
									((MicService)this.getMboServer()).writeXMLData(hashT,filename,null,"ERROR");
								}
								
							}
							// Everything is rolled back first, so the error-state update that
							// follows is committed on its own through conn.
							if (mxTransact != null) {
								mxTransact.rollback();
							}
							mxTransDeleteConn.rollback();
							conn.rollback();
	
							// At most one error e-mail is sent per run. None is sent if any
							// queue row already has emailsent set to sYes. The row is marked as
							// mailed only after a send.
							if(!emailSent)
							{
								IfaceLog.writeLog(this, "**********calling isEmailSentExist():"+emailSent);
								if(!isEmailSentExist()){
									try {
										emailSent = IfaceLog.emailErrors("QUEUEINBATCH");	//the error e-mail is sent once per run
										IfaceLog.writeLog(this, "**********called isEmailSentExist():"+emailSent);
									} catch (Exception ex) {
										xmlcount = 0;
										ex.printStackTrace();
									}
								}
							}
							
							// Once emailSent becomes true it stays true for the run, so every
							// later failing row is also marked sYes.
							if(emailSent){
								updateMaxData(transId, transOrder, xmlFile, 1, sYes);
								IfaceLog.writeLog(this, "**********calling updateMaxData():"+emailSent);
								}
							else { 
								// With no e-mail sent, a first failure sets errorcount to 1 and
								// clears emailsent, while a row that had already failed is left
								// unchanged.
								if(errorCount == 0)
									updateMaxData(transId, transOrder, xmlFile, 1,null);
							} 
							conn.commit();
							if (!(t instanceof IfaceException)) {
								new IfaceException(this, "iface","general_error_message", t );
							}
						} 
						catch ( Exception e ) {
							// Any failure while recording the error ends the whole run.
							e.printStackTrace();
							if ( e instanceof IfaceException )
								throw (IfaceException)e;
							throw new IfaceException( this, e );
						}
					}
				}
			}
		}
	
		catch (Exception e) 
		{
			e.printStackTrace();
			if ( e instanceof IfaceException )
				throw (IfaceException)e;
			throw new IfaceException( this, e );
		}
		finally
		{
			try
			{
				// Closing the statement and resetting inbound processing are attempted together;
				// an exception from either is ignored.
				if(ps != null) {ps.close();}
				interServ.initiateMboIn();
			}
			catch(Exception e) {}
			
			if(mxTransDeleteConn != null){
				// Freed under the same connection key it was taken with.
				getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
			}
		}
	}
	
	/*
	 * Method to delete from max_interdata_bat
	 */
	public void deleteMaxData(long transId, long transOrder) throws MXException, RemoteException 
	{
		PreparedStatement ps = null;
		
		try
		{
			IfaceLog.enterProc(this, "deleteMaxData");
			
			// A transorder of 0 deletes every row with that transid; for example,
			// deleteMaxData(42, 0) removes rows 42/0, 42/1 and 42/2 alike.
			if(transOrder == 0) {
				ps=mxTransDeleteConn.prepareStatement("delete from max_interdata_bat where "
						+"transid =?");
				ps.setLong(1, transId);
				}
			else {
				ps=mxTransDeleteConn.prepareStatement("delete from max_interdata_bat where "
				  		+"transid = ? and transorder = ?");
			    	ps.setLong(1, transId);
			    	ps.setLong(2, transOrder);
			     };

			ps.executeUpdate();
			
			IfaceLog.returnProc(this, "deleteMaxData");
		} 
		catch (SQLException e) 
		{
			try
			{
				IfaceLog.writeLog(this, "Exception in MaxInterDataBatch Delete ");
				// The SQLException is wrapped in an IfaceException after both rollbacks; a failure
				// during a rollback is wrapped instead.
				mxTrans.rollback();
				mxTransDeleteConn.rollback();
				throw new IfaceException(this, e);
			} catch (Exception ex)
			{
				if ( ex instanceof IfaceException )
					throw (IfaceException)ex;
				throw new IfaceException(this, ex);
			}
		} finally {
			try {if(ps != null){ ps.close();}} catch(Exception e) {}
		}
	}
	
	
	/*
	 * Updates the errorfile, emailsent and errorcount
	 */
	public void updateMaxData(long transId, long transOrder,
				String errFl, int cnt, String emSent)
	throws RemoteException,MXException 
	{
		PreparedStatement ps = null;

		try {
			IfaceLog.enterProc(this, "updateMaxData");
			// A null errFl leaves the errorfile column unchanged; otherwise errorfile is set along
			// with emailsent and errorcount.
			if ( errFl == null )
			{
				// A transorder of 0 updates every row sharing the transid.
				if(transOrder == 0) 
				{
				ps=conn.prepareStatement("update max_interdata_bat set errorcount = ?, emailsent = ? "
						+"where transid = ?");
				ps.setInt(1, cnt);
				// A null emSent is written as SQL NULL, which clears the flag.
				if (emSent == null)
					ps.setNull(2 , Types.VARCHAR);
				else
					ps.setString(2, emSent);
				ps.setDouble(3, transId);
				}
				else {
					ps=conn.prepareStatement("update max_interdata_bat set errorcount = ?, emailsent = ? "
					  		+"where transid = ? and transorder = ?");
				    	ps.setInt(1, cnt);
				    	if (emSent == null)
							ps.setNull(2 , Types.VARCHAR);
						else
							ps.setString(2, emSent);

				    	ps.setDouble(3, transId);
				    	ps.setDouble(4, transOrder);
				     };
			}
			else
			{
				if(transOrder == 0) 
				{
				ps=conn.prepareStatement("update max_interdata_bat set errorfile = ?, emailsent = ?, errorcount = ? "
					+"where transid = ?");
				ps.setString(1, errFl);
				if (emSent == null)
					ps.setNull(2, Types.VARCHAR);
				else
					ps.setString(2, emSent);
				ps.setInt(3, cnt);
				ps.setLong(4, transId);
				}
				else {
					ps=conn.prepareStatement("update max_interdata_bat set errorfile = ?, emailsent = ?, errorcount = ? "
				    	+"where transid = ? and transorder = ?");
				    	ps.setString(1, errFl);
				    	if (emSent == null)
							ps.setNull(2, Types.VARCHAR);
						else
							ps.setString(2, emSent);
				    	
				    	ps.setInt(3, cnt);
				    	ps.setLong(4, transId);
				    	ps.setLong(5, transOrder);
				     };
			}
			ps.executeUpdate();
			IfaceLog.returnProc(this, "updateMaxData");
		} 
		catch (SQLException e) {
			try
			{
				// The reading connection is rolled back before the error is rethrown as an
				// IfaceException.
				conn.rollback();
				throw new IfaceException(this, e);
			} catch (Exception ex)
			{
				if ( ex instanceof IfaceException )
					throw (IfaceException)ex;
				throw new IfaceException(this, ex);
			}
		} finally {
			try{if(ps != null){ ps.close();}} catch(Exception e){}
		}
	}
	
	/*
	 * The method tests whether any entries in the max_interdata_bat table have
	 * the emailsent field set
	 */
	public boolean isEmailSentExist() throws MXException,RemoteException
	{
		IfaceLog.writeLog(this, "**********isEmailSentExist() START ***********");
		PreparedStatement ps = null;
		ResultSet rset = null;
		try 
		{
			ps=conn.prepareStatement("select emailsent from max_interdata_bat "
			   		+"where emailsent = ?");
			ps.setString(1, sYes);
			rset = ps.executeQuery();
			// Returns true as soon as one row has emailsent equal to sYes; processInterData uses
			// this to avoid another e-mail while an earlier one is still recorded.
			if (rset.next())
			{
				IfaceLog.writeLog(this, "**********isEmailSentExist() end; returning true***********");
				return true;
			}
			rset.close();
			IfaceLog.writeLog(this, "**********isEmailSentExist() end; returning false***********");
			return false;

		} catch ( SQLException e )
		{
			try{
				IfaceLog.writeLog(this, "Exception in isEmailSentExist() ");
				mxTrans.rollback();
				conn.rollback();
				throw new IfaceException(this, e);
			} catch (Exception ex)
			{
				if ( ex instanceof IfaceException )
					throw (IfaceException)ex;
				throw new IfaceException(this, ex);
			}
		} finally
		{
			try {if(ps != null){ ps.close();}} catch(Exception e) {}
		}
	}
	
	/*
	 * The method tests whether any new records(with errorcount = 0) have to 
	 * be processed
	 */
	public boolean isAnyNewDataInQueue() throws MXException,RemoteException
	{
		 PreparedStatement ps = null;
		 ResultSet rset = null;
		 try 
		 {
		 	ps=conn.prepareStatement("select errorcount from max_interdata_bat "
		   		+"where errorcount = ?");
			ps.setInt(1, 0);
			rset = ps.executeQuery();
			// Any row with errorcount 0 has not failed yet; processInterData uses this to decide
			// whether another pass is worthwhile.
			if (rset.next())
			{
				return true;
			}
			rset.close();
			return false;
		 } catch ( SQLException e )
		 {
			 try{
					IfaceLog.writeLog(this, "Exception in isAnyNewDataInQueue() ");
					mxTrans.rollback();
					conn.rollback();
					throw new IfaceException(this, e);
				}
			 catch (Exception ex)
				{
					if ( ex instanceof IfaceException )
						throw (IfaceException)ex;
					throw new IfaceException(this, ex);
				}
		 } finally{
			 try {if(ps != null){ ps.close();}} catch(Exception e) {}
		 }
		}
	
	/*
	 * Generates the name for the error file: yyyyMMdd-<counter>_<intername>.XML
	 */
	private synchronized String getFileName(String intername) throws MXException{
		
		// The error directory must exist and be writable, otherwise an MXSystemException is thrown
		// before any name is built.
		File dir = new File(MicConstants.INERROR);
		if (!dir.exists())
			throw new MXSystemException("iface", "nodir");
		if (!dir.canWrite())
			throw new MXSystemException("iface", "nowrite");
			
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		
		// Calendar months are zero-based, hence the +1; month and day are padded to two digits, so
		// the prefix always has the yyyyMMdd form.
		String month = new StringBuffer().append(cal.get(Calendar.MONTH)+1 < 10 ? "0" : "")
							.append(cal.get(Calendar.MONTH) + 1).toString();
		String day = new StringBuffer().append(cal.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "")
							.append(cal.get(Calendar.DAY_OF_MONTH)).toString();
		
		String fileName = new StringBuffer().append("").append(cal.get(Calendar.YEAR))
								.append(month).append(day).toString();
		int max = 0;
		String inc;
		// Files starting with the current prefix contribute the number between their first '-' and
		// first '_', and names that do not parse are skipped. With prefix-3_A.XML and
		// prefix-7_B.XML present, the result is prefix-8_intername.XML; with no matching file, the
		// counter is 1.
		String [] fileList = dir.list();
		for(int i = 0;  i < fileList.length; i++) {
			if(fileList[i].startsWith(fileName)) {
				try {
					inc = fileList[i].substring(fileList[i].indexOf("-")+1, fileList[i].indexOf("_"));
					int temp = new Integer(inc).intValue();
					max = Math.max(temp, max);
				} catch(Throwable t) {};
			}
		}
		
		return new StringBuffer().append(fileName).append("-").append(max+1).append("_")
				.append(intername).append(".XML").toString();
	}
}
