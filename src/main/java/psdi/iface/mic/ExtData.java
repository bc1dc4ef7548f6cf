/*
 * Stores one interface's data record in the max_interdata table, or max_interdata_bat for batch
 * work, and queues it as part of an MXTransaction. The constructor takes a database connection,
 * reads the product name and prepares an insert. On Oracle the insert adds a transid column, and
 * in batch mode it adds an errorfile column. saveTransaction binds the row and the Java-serialized
 * Values and runs the insert. commitTransaction or rollbackTransaction then ends the work on that
 * same connection and frees it, and getSequence supplies transaction ids from a separate service
 * connection.
 */
package psdi.iface.mic;

import com.wm.util.Values;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.SqlFormat;
import psdi.security.ConnectionKey;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.txn.Transactable;
import psdi.util.MXException;

/**
 * Exported over RMI as a UnicastRemoteObject. As a Transactable it receives save, commit, rollback
 * and undo calls that each carry the MXTransaction.
 */
public class ExtData extends UnicastRemoteObject
  implements ExtDataRemote, Transactable
{
  /**
   * The insert is prepared on this connection, so the commit or rollback here is what decides
   * whether that row persists.
   */
  private Connection exclusiveConnection = null;
  private String interfaceName;
  private long transOrder;
  /**
   * A value of 0 makes saveTransaction draw a new id from apiseq on Oracle; on other databases the
   * value is never bound.
   */
  private long transID;
  private Values allData;
  /**
   * Its parameter positions depend on both dbName and batchProcess, so saveTransaction must branch
   * on the same two tests as the constructor.
   */
  private PreparedStatement ins = null;
  private boolean batchProcess;
  private ConnectionKey key = null;
  private String dbName;

  public ExtData(String interfaceName, long transID, long transOrder, Values allData, boolean batchProcess, ConnectionKey key)
    throws MXException, RemoteException
  {
    try
    {
      this.key = key;
      // Apart from a failed construction, this connection is released only in commitTransaction
      // or rollbackTransaction, so every instance must reach one of them.
      this.exclusiveConnection = MXServer.getMXServer().getDBManager().getConnection(key);
      this.interfaceName = interfaceName;
      this.allData = allData;
      this.transOrder = transOrder;
      this.transID = transID;
      this.batchProcess = batchProcess;
      DatabaseMetaData metaData = this.exclusiveConnection.getMetaData();
      // Compared in upper case with "ORACLE" here and in saveTransaction, so a product name such
      // as "Oracle" selects the transid layout.
      this.dbName = metaData.getDatabaseProductName();

      // Only the Oracle tables carry a transid column
      if (!this.dbName.toUpperCase().equals("ORACLE"))
      {
        // The batch table has the extra errorfile column, so the non-Oracle batch insert has six
        // parameters against five.
        if (batchProcess)
        {
          this.ins = this.exclusiveConnection.prepareStatement("insert into max_interdata_bat (intername, transorder, errorcount, emailsent, errorfile, data) values(?,?,?,?,?,?)");
        }
        else
        {
          this.ins = this.exclusiveConnection.prepareStatement("insert into max_interdata (intername, transorder, errorcount, emailsent, data) values(?,?,?,?,?)");
        }

      }
      else
      {
        if (batchProcess)
        {
          this.ins = this.exclusiveConnection.prepareStatement("insert into max_interdata_bat (intername, transid, transorder, errorcount, emailsent, errorfile, data) values(?,?,?,?,?,?,?)");
        }
        else
        {
          this.ins = this.exclusiveConnection.prepareStatement("insert into max_interdata (intername, transid, transorder, errorcount, emailsent, data) values(?,?,?,?,?,?)");
        }

      }

    }
    catch (SQLException e)
    {
      // If getConnection itself threw, no connection was taken and there is nothing to free.
      if (this.exclusiveConnection != null) {
        MXServer.getMXServer().getDBManager().freeConnection(key);
      }
      throw new IfaceException(this, e);
    }
  }
  /**
   * Parameter positions shift by one on Oracle because transid is second. For example, an Oracle
   * non-batch row binds intername 1, transid 2, transorder 3, errorcount 4, emailsent 5 and data
   * 6. A non-Oracle non-batch row binds data at 5.
   */
  public void saveTransaction(MXTransaction transaction) throws MXException, RemoteException {
    try
    {
      if (!this.dbName.toUpperCase().equals("ORACLE"))
      {
        IfaceLog.writeLog(this, "saveTransaction");
        this.ins.setString(1, this.interfaceName);
        this.ins.setLong(2, this.transOrder);
        this.ins.setInt(3, 0);
        // The type code 12 is java.sql.Types.VARCHAR, so emailsent starts as SQL NULL and
        // errorcount starts at 0.
        this.ins.setNull(4, 12);

        byte[] bs = serializeData(this.allData);

        if (this.batchProcess)
        {
          this.ins.setNull(5, 12);
          // Passing bs.length makes the driver read exactly the serialized bytes into the data
          // column.
          this.ins.setBinaryStream(6, new ByteArrayInputStream(bs), bs.length);
        }
        else
        {
          this.ins.setBinaryStream(5, new ByteArrayInputStream(bs), bs.length);
        }

        this.ins.executeUpdate();
        // The statement is closed after its single execution, so a second saveTransaction on the
        // same instance would fail with a SQLException.
        this.ins.close();
      }else{
          IfaceLog.writeLog(this, "saveTransaction");
          this.ins.setString(1, this.interfaceName);
          // Without a given transaction id, a new one is drawn from the apiseq sequence
          if(this.transID == 0L)
          {
              // getSequence runs on its own MIC service connection, not on exclusiveConnection.
              this.ins.setLong(2, getSequence("apiseq"));
          } else
          {
              this.ins.setLong(2, this.transID);
          }
          this.ins.setLong(3, this.transOrder);
          this.ins.setInt(4, 0);
          this.ins.setNull(5, 12);

          byte bs[] = serializeData(allData);
          if(batchProcess)
          {
              ins.setNull(6, 12);
              ins.setBinaryStream(7, new  ByteArrayInputStream(bs), bs.length);
          } else
          {
              ins.setBinaryStream(6, new  ByteArrayInputStream(bs), bs.length);
          }
          ins.executeUpdate();
          ins.close();
       }


    } catch (SQLException e) {
        e.printStackTrace();
      throw new IfaceException(this, e);}
  }

  /**
   * Queues the data on QINCONT for batch or QIN otherwise, then commits the insert. The connection
   * is freed in finally whether or not the commit succeeds. SQL failures are printed and passed
   * to the caller as IfaceException.
   */
  public void commitTransaction(MXTransaction transaction)
    throws MXException, RemoteException
  {
    try
    {
      if (this.batchProcess)
      {
        // Queueing runs before the commit, so an MXException from enterQueue skips the commit, but
        // the finally block still frees the connection.
        IfaceLog.enterQueue(this, this.allData, "QINCONT");
      }
      else
      {
        IfaceLog.enterQueue(this, this.allData, "QIN");
      }
      this.exclusiveConnection.commit();
      this.ins.close();
    } catch (SQLException e) {
        e.printStackTrace();
        throw new IfaceException(this, e);
    } finally { MXServer.getMXServer().getDBManager().freeConnection(this.key); }
  }

  public void rollbackTransaction(MXTransaction transaction)
    throws MXException, RemoteException
  {
    try
    {
      // The object detaches from the transaction before undoing its insert.
      transaction.remove(this);
      this.exclusiveConnection.rollback();
      this.ins.close();
    } catch (SQLException e) {
        // A SQL failure here is only printed; the caller sees a normal return and the connection
        // is still freed.
        e.printStackTrace();
        return;
    } finally { MXServer.getMXServer().getDBManager().freeConnection(this.key); }
  }

  public void undoTransaction(MXTransaction transaction)
    throws MXException, RemoteException
  {
  }

  /**
   * Writes the Values through an ObjectOutputStream into memory. The flush is needed before
   * toByteArray so that buffered block data reaches the byte stream.
   */
  public byte[] serializeData(Values values)
    throws MXException, RemoteException
  {
    ObjectOutputStream stream = null;
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      stream = new ObjectOutputStream(byteStream);
      stream.writeObject(values);
      stream.flush();
      return byteStream.toByteArray();
    }
    catch (IOException e)
    {
      throw new IfaceException(this, e);
    }
    finally
    {
      // A failure on close is ignored because the bytes have already been returned or an exception
      // is already in flight.
      if (stream != null) {
        try { stream.close();
        }
        catch (IOException ignored) {
        }
      }
    }
  }
  /**
   * Runs a "select <name>.nextval from dual" query on a connection keyed to the MIC service user
   * and returns the first column of the first row. The dual and nextval syntax is Oracle's, and
   * saveTransaction calls this only on its Oracle path.
   */
  public long getSequence(String sequenceName) throws MXException, RemoteException {
    ConnectionKey key = null;
    Statement statement = null;
    try {
      IfaceLog.enterProc(this, "getSequence", sequenceName);
      key = new ConnectionKey(((MicService)MXServer.getMXServer().lookup("MIC")).getServiceUserInfo());
      statement = ((MicService)MXServer.getMXServer().lookup("MIC")).getDBConnection(key).createStatement();
      statement.execute(new SqlFormat("Select " + sequenceName + ".nextval from dual").format());
      ResultSet resultSet = statement.getResultSet();
      resultSet.next();
      long nextValue = resultSet.getLong(1);
      resultSet.close();
      statement.close();
      IfaceLog.returnProc(this, "getSequence");
      return nextValue;
    }
    catch (SQLException e) {
      throw new IfaceException(this, e);
    }
    finally {
      try { if (statement != null)
          statement.close();
      } catch (Exception ignored) {
      }
      ((MicService)MXServer.getMXServer().lookup("MIC")).freeDBConnection(key);
    }
  }
}
