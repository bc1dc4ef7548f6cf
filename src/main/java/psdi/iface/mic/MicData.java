/*
 * Carries one outbound document for one external system through the transaction that saves the
 * business object, using the Transactable callbacks. On save the Values tree is serialized with
 * Java object serialization and inserted into MOUT_INTERDATA with the routing columns, over a
 * connection borrowed for the stored key and freed at once. On commit the document is logged as
 * entering QOUT and, when lastTrans is set, a copy is written as an XML file. What is saved is
 * whatever data holds when the transaction saves.
 */
package psdi.iface.mic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.wm.util.Values;

import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.security.ConnectionKey;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.txn.Transactable;
import psdi.util.MXException;

/**
 * One outbound document for one external system, the outbound twin of ExtData: enlisted in the
 * transaction that saves the business object, it inserts the serialized document into
 * MOUT_INTERDATA on save (over the saving user's connection, so it is committed with the object)
 * and logs it on commit, writing LASTTRANS/<system>-<interface>.xml when asked.
 */
public class MicData implements Transactable
{
    private String ifaceTable;
    private String maxTable;
    private String action;
    private long transId;
    private String userId;
    private String extSystem;
    private String extExit;
    private String ifaceControl;
    private ConnectionKey key;
    private boolean lastTrans;
    private Values data;

    public MicData(String ifaceTable, String maxTable, String action, long transId, String userId, String extSystem, String extExit, String ifaceControl, ConnectionKey key, boolean lastTrans)
    {
        this.ifaceTable = ifaceTable;
        this.maxTable = maxTable;
        this.action = action;
        this.transId = transId;
        this.userId = userId;
        this.extSystem = extSystem;
        this.extExit = extExit;
        this.ifaceControl = ifaceControl;
        this.key = key;
        this.lastTrans = lastTrans;
    }

    public void setData(Values data)
    {
        this.data = data;
    }

    public Values getData()
    {
        return data;
    }

    public void saveTransaction(MXTransaction txn) throws MXException, RemoteException
    {
        Connection con = MXServer.getMXServer().getDBManager().getConnection(key);
        PreparedStatement ps = null;
        try
        {
            IfaceLog.writeLog(this, "saveTransaction " + maxTable + " " + extSystem);
            ps = con.prepareStatement("insert into mout_interdata (tablename, max_tablename, action, transid, userid, extsystem, extexit, ifacecontrol, transorder, data) values (?,?,?,?,?,?,?,?,?,?)");
            ps.setString(1, ifaceTable);
            ps.setString(2, maxTable);
            ps.setString(3, action);
            ps.setLong(4, transId);
            ps.setString(5, userId);
            ps.setString(6, extSystem);
            ps.setString(7, extExit);
            ps.setString(8, ifaceControl);
            // TRANSORDER is always 0 for rows written here.
            ps.setLong(9, 0L);
            byte[] bs = serialize(data);
            // The array length tells the driver the exact size of the DATA value.
            ps.setBinaryStream(10, new ByteArrayInputStream(bs), bs.length);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new IfaceException(this, e);
        }
        finally
        {
            try
            {
                if (ps != null)
                    ps.close();
            }
            catch (SQLException e)
            {
            }
            // The connection is freed after success and failure alike; a failing close is ignored
            // so it cannot hide the insert's own outcome.
            MXServer.getMXServer().getDBManager().freeConnection(key);
        }
    }

    public void commitTransaction(MXTransaction txn) throws MXException, RemoteException
    {
        // Logging happens on commit, not on save, so a rolled-back document is never logged as
        // queued.
        IfaceLog.enterQueue(this, data, "QOUT");
        if (lastTrans)
        {
            MicService mic = (MicService) MXServer.getMXServer().lookup("MIC");
            // Example: extSystem "EXT1" and maxTable "PO" give LASTTRANSIN/ext1-po.xml under root
            // LAST_TRANSACTION; with no backup name the previous commit's file is overwritten.
            mic.writeXMLData(new MicValuesClone().clone(data, true), MicConstants.LASTTRANSIN + File.separator + extSystem.toLowerCase() + "-" + maxTable.toLowerCase() + ".xml", null, "LAST_TRANSACTION");
        }
    }

    /**
     * Nothing opened in saveTransaction outlives it, so there is nothing to release here.
     */
    public void rollbackTransaction(MXTransaction txn) throws MXException, RemoteException
    {
    }

    public void undoTransaction(MXTransaction txn) throws MXException, RemoteException
    {
    }

    private byte[] serialize(Values values) throws MXException
    {
        try
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(values);
            o.flush();
            o.close();
            return b.toByteArray();
        }
        catch (IOException e)
        {
            // An IOException, such as one from a value in the tree that is not serializable,
            // becomes an IfaceException and makes saveTransaction fail.
            throw new IfaceException(this, e);
        }
    }
}
