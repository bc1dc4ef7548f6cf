/*
 * Polls the max_interdata table for queued inbound records and runs each one through the interface
 * service, each in its own transaction. For each row the payload comes from the stored binary data
 * or, on a retry, from a redo file whose ids match the row. Missing TRANSID, TRANSORDER and
 * organization values are filled in, the user's org and site are set, and the data is processed. A
 * successful row is deleted on a second connection and all three units are committed. A failure
 * writes an error file, rolls everything back, records errorcount and emailsent through
 * updateMaxData and rethrows, which ends the poll.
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
 * This class is used to process input data from the MAX_InterData queue
 */
public class MaxInterData extends MicSet implements MicSetRemote,MicConstants
{

    /**
     * Polling connection: the select and updateMaxData run on it, and it is committed after each
     * row and after a failure is recorded.
     */
    private Connection conn = null;
    // A separate connection for deleting transactions from
    // the max_interdata table is used to make sure that a rollback
    // does not delete the row by accident.
    // You do not want mbo transactions to rollback if a delete 
    // is unsuccesful.
    private Connection mxTransDeleteConn;
    /**
     * Looked up again on every processInterData call and also used by the finally block of that
     * method.
     */
    private MicServiceRemote interServ;
    private byte data[];

    /**
     * Creates the queue reader on the given database connection.
     */
    public MaxInterData(Connection conn) throws MXException, RemoteException
    {
        super();
        // The caller keeps ownership of conn: processInterData commits and rolls back on it but
        // never closes it.
        this.conn = conn;
    }

    /**
     *  This method reads a row from the queue and sends it off to be processed
     */
    public synchronized void processInterData ()  throws MXException, RemoteException
    {
        PreparedStatement pstmt = null;
        ResultSet rs;
        byte[] data = null;
        long transidlong = 0;
        long transorderlong = 0;
        int errorcount = 0;
        String emailsent = null;
        // Starts true so the outer loop runs at least once; each pass resets it and only a fetched
        // row sets it back, so polling repeats until a query returns no rows.
        boolean tryagain = true;
        MXTransaction mxTrans = null;
        Values errorFile = null;
        Values inputQueue = null;
        String org = null;
        String site = null;
        String rootTag = null;

        try
        {
            // The service's interdata user info becomes this set's identity, and org and site are
            // cleared so values from an earlier call do not carry over before each row sets its
            // own.
            interServ = (MicServiceRemote)MXServer.getMXServer().lookup("MIC");
            setUserInfo(interServ.getUserInfoMaxInterdata());
            getUserInfo().setOrganization(null);
            getUserInfo().setSite(null);
            // Built with the cleared user info; it is given the per-row org and site again before
            // processing.
            micutil = new MicSetUtil(getUserInfo());
            
            // use a separate connection as explained above at the 
            // declaration of mxTransDeleteConn
            mxTransDeleteConn = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
            
            // Ordering by transid, then transorder, then rowstamp keeps the parts of one
            // transaction in sequence; the statement is prepared once and executed again on each
            // pass.
            pstmt = conn.prepareStatement("select data, intername, transid, transorder, errorcount, emailsent from max_interdata order by transid, transorder, rowstamp");
            // Label lets the row-read failure handler leave both the row loop and the polling loop
            // in one step.
            polling:
            while (tryagain)
            {
                tryagain = false;
                // Execute the query and get the result set.
                rs = pstmt.executeQuery();
                InputStream isData = null;
                try
                {
                    while (rs.next())
                    {
                        // Finding any row means the table may have changed, so another full pass
                        // follows this one.
                        tryagain = true;
                        // Record the inbound poll start time for the queue sync
                        ((MicService)getMboServer()).setSyncTime("QINSYNC", ((MicService)getMboServer()).getInPollStartTime());
                        // Each row gets a fresh transaction, so rolling back a failed row leaves
                        // rows committed earlier in place.
                        mxTrans = ((AppService)getMboServer()).getMXServer().createMXTransaction();
                        interServ.initiateMboIn();

                        // Initialize the variables
                        inputQueue = null;
                        errorFile = null;
                        IfaceLog.writeLog(this,"IN START OF THE PROCESS");
                        try
                        {
                            // Column 1 is read fully into a byte array so the stream can be closed
                            // in finally before processing starts.
                            isData = rs.getBinaryStream(1);
                            data = readBinaryData(isData);
                            rs.getString(2);
                            transidlong = rs.getLong(3);
                            transorderlong = rs.getLong(4);
                            // Zero means this is the first attempt for the row; any other value
                            // sends it through the redo-file check below.
                            errorcount = rs.getInt(5);
                            // Null means no error mail has been sent for this row yet, which the
                            // failure handler checks.
                            emailsent = rs.getString(6);
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            new IfaceException(this, e);
                            // With a dead connection the exception is rethrown so the outer
                            // handler reports the database as down; otherwise the whole poll stops
                            // without processing the row.
                            if (!ConnectionUtil.isValidConnection(conn))
                            {
                                throw e;
                            }
                            // The row could not be read; stop polling
                            break polling;
                        }
                        finally
                        {
                            // Runs on both success and failure, and the reset lets the next row
                            // start from a null stream.
                            if (isData != null)
                            {
                                isData.close();
                                isData = null;
                            }
                        }

                        // Read the i/p XML data
                        if (errorcount == 0)
                        {
                            // If you are coming here in the first time that is without any error transfer the data
                            inputQueue = deserializeData(data);
                        }
                        else
                        {
                            // The redo file is deleted whether reading it succeeds or throws, so a
                            // given redo file is consumed at most once.
                            try
                            {
                                // Else check if there is a redo file
                                errorFile = ((MicService)getMboServer()).readXMLData(REDO + File.separator + "ifaceerror.xml");
                                ((MicService)getMboServer()).deleteFile(REDO + File.separator + "ifaceerror.xml");
                            }
                            catch (IfaceException ie)
                            {
                                ((MicService)getMboServer()).deleteFile(REDO + File.separator + "ifaceerror.xml");
                            }
                            // Null here means no usable redo file was found, so the database copy
                            // is the only source.
                            if (errorFile == null)
                            {
                                // If there is no redo file, transfer the data from the database
                                inputQueue = deserializeData(data);
                            }
                            else
                            {
                                // Check if the id/no. of the row being processed is same as that of the redo file
                                // If it is, then the redo copy has all the information including data stored locally
                                // So prefer the redo copy.
                                Values keyTransid = null;
                                String transidstr = null;
                                String transorderstr = null;
                                // The redo file names its transaction either in the first DATAKEY
                                // entry or in the CONTROLAREA of the first element under IR.
                                Values keyTransidArray[] = errorFile.getValuesArray("DATAKEY");
                                if (keyTransidArray == null)
                                {
                                    String trKey = (String)errorFile.getValues("IR").keys().nextElement();
                                    transidstr = errorFile.getValues("IR").getValues(trKey).getValues("CONTROLAREA").getString("TRANSID");
                                    transorderstr = errorFile.getValues("IR").getValues(trKey).getValues("CONTROLAREA").getString("TRANSORDER");
                                }
                                else
                                {
                                    keyTransid = keyTransidArray[0];
                                    transidstr = keyTransid.getString("TRANSID");
                                    transorderstr = keyTransid.getString("TRANSORDER");
                                }
                                if (transidstr != null)
                                {
                                    // Example: row transid 42, transorder 0 accepts a redo file
                                    // with TRANSID "42" and an empty or missing TRANSORDER; row
                                    // 42/3 needs TRANSORDER "3"; row 42/3 against a redo file
                                    // holding only "42" falls back to the database data.
                                    if (transidstr.equals(Long.toString(transidlong)) && (transorderstr == null || transorderstr.equals("")) && transorderlong == 0)
                                    {
                                        inputQueue = errorFile;
                                    }
                                    else if (transidstr.equals(Long.toString(transidlong)) && transorderstr != null && transorderstr.equals(Long.toString(transorderlong)))
                                    {
                                        inputQueue = errorFile;
                                    }
                                    else
                                    {
                                        // the redo file is not the right one, so getting the data from the database as it is up-to-date.
                                        inputQueue = deserializeData(data);
                                    }
                                }
                                else
                                {
                                    // the redo file has no transaction id, so getting the data from the database.
                                    inputQueue = deserializeData(data);
                                }
                            }
                        }

                        // Logs the row's payload as it enters queue processing, before any ids or
                        // org values are filled in.
                        IfaceLog.processQueue(this,inputQueue,"QIN");
                        // Two payload layouts are handled: a DATAKEY array whose element 0 holds
                        // the ids and element 1 holds ORGID and SITEID, or a root element, either
                        // at the top or under IR, with a CONTROLAREA and a DATAAREA HEADER.
                        Values keyArray[] = inputQueue.getValuesArray("DATAKEY");
                        if (keyArray == null)
                        {
                            Values controlArea = null;
                            if (inputQueue.getValues("IR") == null)
                            {
                                // The first key returned by the enumeration is taken as the root
                                // tag.
                                rootTag = (String)inputQueue.keys().nextElement();
                                controlArea = inputQueue.getValues(rootTag).getValues("CONTROLAREA");
                                org = (String)inputQueue.getValues(rootTag).getValues("DATAAREA").getValues("HEADER").getString("ORGID");
                                site = (String)inputQueue.getValues(rootTag).getValues("DATAAREA").getValues("HEADER").getString("SITEID");
                            }
                            else
                            {
                                rootTag = (String)inputQueue.getValues("IR").keys().nextElement();
                                controlArea = inputQueue.getValues("IR").getValues(rootTag).getValues("CONTROLAREA");
                                org = (String)inputQueue.getValues("IR").getValues(rootTag).getValues("DATAAREA").getValues("HEADER").getString("ORGID");
                                site = (String)inputQueue.getValues("IR").getValues(rootTag).getValues("DATAAREA").getValues("HEADER").getString("SITEID");
                            }
                            // Ids absent from the payload are copied from the database row so
                            // downstream processing sees the row's keys; values already present
                            // are left as they are.
                            if (controlArea.get("TRANSID") == null)
                            {
                                controlArea.put("TRANSID", Long.toString(transidlong));
                            }
                            if (controlArea.get("TRANSORDER") == null)
                            {
                                controlArea.put("TRANSORDER", Long.toString(transorderlong));
                            }
                        }
                        else
                        {
                            if (keyArray[0].get("TRANSID") == null)
                            {
                                keyArray[0].put("TRANSID", Long.toString(transidlong));
                            }
                            if (keyArray[0].get("TRANSORDER") == null)
                            {
                                keyArray[0].put("TRANSORDER", Long.toString(transorderlong));
                            }
                            // This layout requires a second DATAKEY entry that carries the
                            // organization and site.
                            org = keyArray[1].getString("ORGID");
                            site = keyArray[1].getString("SITEID");                           
                        }
                        // Org is required: if only the site is given, its org is looked up by site
                        // id and written back into the HEADER under rootTag; with neither, the row
                        // fails.
                        if (org == null || org.equals(""))
                        {
                            if (site == null || site.equals(""))
                            {
                                // If neither organization nor site is specified, then we cannot process
                                throw new IfaceException("iface", "noorgsite");
                            }
                            else
                            {
                                // If site is specified then find the organization from DD since it is unique
                                org = MXServer.getMXServer().getMaximoDD().getOrgId(site);
                                //put the ORGID to the inputQueue,
                                if (inputQueue.getValues("IR") == null)
                                {
                                    inputQueue.getValues(rootTag).getValues("DATAAREA").getValues("HEADER").put("ORGID", org);
                                }
                                else
                                {
                                    inputQueue.getValues("IR").getValues(rootTag).getValues("DATAAREA").getValues("HEADER").put("ORGID", org);
                                }
                            }
                        }
                        // An empty or null site is stored as null; validateOrgAndSite checks the
                        // pair before any data is processed.
                        getUserInfo().setOrganization(org);
                        if (site != null && site.length() > 0)
                        {
                            getUserInfo().setSite(site);
                        }
                        else
                        {
                            getUserInfo().setSite(null);
                        }
                        getUserInfo().validateOrgAndSite();
                        // micutil was built with the earlier user info, so it is given the row's
                        // org and site here.
                        micutil.setUserInfo(getUserInfo());
                        // Process the inbound data within the transaction
                        interServ.processExternalData(inputQueue, mxTrans, true,getUserInfo());
                        // If there is no error, delete the row from the table
                        // If you get the data from the redo file, then the data in the Aggregatename, XSL transform and
                        // the i/p type in the database row will be invalid. So delete the entire row.
                        deleteMaxData(transidlong, transorderlong);
                        // Commit order matters: if the transaction save or commit throws, the
                        // catch rolls back the delete connection, so the queued row stays for a
                        // retry.
                        mxTrans.save();
                        mxTrans.commit();
                        mxTransDeleteConn.commit();
                        conn.commit();
                        // After a successful commit the row's exit is logged and any error file
                        // left by a previous failure is removed.
                        IfaceLog.leaveQueue(this,inputQueue,"QIN");
                        ((MicService)getMboServer()).deleteFile(INERROR + File.separator + "ifaceerror.xml");
                        isData = null;
                    }
                    // Closed only after the whole pass; the next pass runs the query again to pick
                    // up new rows.
                    rs.close();
                }
                catch (Throwable e)
                {
                    // Something went wrong
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                    // A dead connection is reported straight away as dbdown, without writing an
                    // error file or updating the row, since both need the database.
                    if (!ConnectionUtil.isValidConnection(conn))
                    {
                        throw new IfaceException(this, "iface", "dbdown", e);
                    }
                    // inputQueue stays null when the row failed before its payload was
                    // deserialized, and then no error file is written.
                    if (inputQueue != null)
                    {
                        // Save the failed data with its error message to the error file
                        setErrorMessage(inputQueue, e.getMessage());
                        // The flat layout is cloned whole; for the IR layout only IR is cloned,
                        // while ER is copied into the new wrapper as it is.
                        MicValuesClone micValueClone = new MicValuesClone();
                        if (inputQueue.getValues("IR") == null)
                        {
                            ((MicService)getMboServer()).writeXMLData(micValueClone.clone(inputQueue, true), INERROR + File.separator + "ifaceerror.xml", null, "ERROR");
                        }
                        else
                        {
                            Values tmpClone = new Values();
                            tmpClone.put("IR", micValueClone.clone(inputQueue.getValues("IR"), true));
                            if (inputQueue.getValues("ER") != null)
                            {
                                tmpClone.put("ER", inputQueue.getValues("ER"));
                            }
                            ((MicService)getMboServer()).writeXMLData(tmpClone, INERROR + File.separator + "ifaceerror.xml", null, "ERROR");
                        }
                    }
                    // In all the cases, rollback the transaction since there is some error
                    if (mxTrans != null)
                    {
                        // All three units are rolled back, so neither the processed data nor the
                        // row delete survives a failure.
                        mxTrans.rollback();
                    }
                    mxTransDeleteConn.rollback();
                    if (conn != null)
                    {
                        conn.rollback();
                    }
                    // If the error is not due to backend connection problem, try sending an email
                    boolean emailsuccess = false;
                    // Only if emailsent is null, it goes in the block to try to send error mail
                    // Otherwise the error mail has already been sent
                    if (emailsent == null)
                    {
                        try
                        {
                            // Mail exceptions are only printed, so the original failure is still
                            // the one rethrown below.
                            emailsuccess = IfaceLog.emailErrors("QUEUEIN");
                        }
                        catch (Exception te)
                        {
                            te.printStackTrace();
                        }
                    }
                    // Outcomes: mail sent sets errorcount 1 and emailsent to sYes; no mail on a
                    // first failure sets errorcount 1 with emailsent null; no mail on a later
                    // failure leaves the row unchanged. Example: the first failure mails and
                    // stores (1, sYes); the next failure skips the mail and does no update.
                    if (emailsuccess)
                    {
                        updateMaxData(transidlong, transorderlong, 1, sYes);
                    }
                    else
                    {
                        if (errorcount == 0)
                        {
                            updateMaxData(transidlong, transorderlong, 1, null);
                        }
                    }
                    isData = null;
                    // Commits the errorcount and emailsent update apart from the rolled-back
                    // processing work.
                    conn.commit();
                    // Rethrowing ends this call after one failed row; the next call meets the same
                    // row first, and its nonzero errorcount leads to the redo-file check.
                    if (e instanceof IfaceException)
                    {
                        throw (IfaceException)e;
                    }
                    throw new IfaceException(this, "iface", "general_error_message", e);
                }
            }
        }
        catch (IfaceException ie)
        {
            // IfaceExceptions pass through unchanged; any other exception is wrapped below.
            throw ie;
        }
        catch (Exception e)
        {
            if (e instanceof IfaceException)
            {
                throw (IfaceException)e;
            }
            throw new IfaceException(this, e);
        }
        finally
        {
            // Close all open connections
            try
            {
                // Errors while closing or resetting are ignored so they cannot hide the exception
                // already being thrown; the delete connection is then handed back by connection
                // key.
                if (pstmt != null)
                {
                    pstmt.close();
                }
                interServ.initiateMboIn();
            }
            catch (Exception e)
            {
            }

            // Return the database connection back
            if (mxTransDeleteConn != null)
                getMboServer().freeDBConnection(getUserInfo().getConnectionKey());

        }

    }

    /**
     * Delete row for the transid
     */
    public void deleteMaxData (long transid, long transorder)  throws MXException, RemoteException
    {

        // Runs on the separate delete connection and commits nothing itself; processInterData
        // commits or rolls back that connection.
        PreparedStatement pstmt = null;
        try
        {
            IfaceLog.enterProc(this,"deleteMaxData " + transid);
            // Transorder 0 deletes every row with the transid, whatever their transorder;
            // otherwise only the matching row goes. Example: (42, 0) removes all rows of
            // transaction 42, while (42, 3) removes only order 3.
            if (transorder == 0)
            {
                pstmt = mxTransDeleteConn.prepareStatement("delete from max_interdata where transid = ?");
                pstmt.setLong(1, transid);
            }
            else
            {
                pstmt = mxTransDeleteConn.prepareStatement("delete from max_interdata where transid = ? and transorder = ?");
                pstmt.setLong(1, transid);
                pstmt.setLong(2, transorder);
            }
            pstmt.executeUpdate();
            IfaceLog.returnProc(this,"deleteMaxData");
        }
        catch (SQLException se)
        {
            try
            {
            	// On a SQL error both the transaction and the delete connection are rolled back;
            	// the inner catch lets the resulting IfaceException through and wraps anything
            	// thrown by a rollback.
            	mxTrans.rollback();
                mxTransDeleteConn.rollback();
                throw new IfaceException(this, se);
            }
            catch (Exception e)
            {
                if (e instanceof IfaceException)
                {
                    throw (IfaceException)e;
                }
                throw new IfaceException(this, e);
            }
        }
        finally
        {
            // Close all open connections
            try
            {
                // Statement close failures are ignored so they do not replace an exception from
                // the delete.
                if (pstmt != null)
                {
                    pstmt.close();
                }
            }
            catch (Exception ee)
            {
            }
        }
    }


    /**
     * Update errorcount and emailsent
     */
    public void updateMaxData (long transid, long transorder, int errorcount, String emailsent)  throws RemoteException, MXException
    {

        // Runs on the polling connection; the caller commits the change.
        PreparedStatement pstmt = null;
        try
        {
            IfaceLog.enterProc(this,"updateMaxData");
            // Same transid and transorder rule as deleteMaxData: transorder 0 updates every row of
            // the transaction.
            if (transorder == 0)
            {
                pstmt = conn.prepareStatement("update max_interdata set errorcount = ?, emailsent= ? where transid = ?");
                pstmt.setInt(1, errorcount);
                // A null emailsent is bound as SQL NULL typed VARCHAR, which leaves the row able
                // to trigger another mail attempt.
                if (emailsent == null)
                {
                    pstmt.setNull(2, java.sql.Types.VARCHAR);
                }
                else
                {
                    pstmt.setString(2, emailsent);
                }
                pstmt.setLong(3, transid);
            }
            else
            {
                pstmt = conn.prepareStatement("update max_interdata set errorcount = ?, emailsent= ? where transid = ? and transorder = ?");
                pstmt.setInt(1, errorcount);
                if (emailsent == null)
                {
                    pstmt.setNull(2, java.sql.Types.VARCHAR);
                }
                else
                {
                    pstmt.setString(2, emailsent);
                }
                pstmt.setLong(3, transid);
                pstmt.setLong(4, transorder);
            }
            pstmt.executeUpdate();
            IfaceLog.returnProc(this,"updateMaxData");
        }
        catch (SQLException se)
        {
            try
            {
                // Rolling back discards all uncommitted work pending on the polling connection,
                // not only this update.
                conn.rollback();
                throw new IfaceException(this, se);
            }
            catch (Exception e)
            {
                if (e instanceof IfaceException)
                {
                    throw (IfaceException)e;
                }
                throw new IfaceException(this, e);
            }
        }
        finally
        {
            // Close all open connections
            try
            {
                if (pstmt != null)
                {
                    // Close errors are ignored so that the update's own outcome is what the caller
                    // sees.
                    pstmt.close();
                }
            }
            catch (Exception ee)
            {
            }
        }
    }
}
