/*
 * Remote view of a single integration record: typed setters store column values, getters read them
 * back as string, double, int, long or date, and further methods expose the bound MBOs and the
 * owning MicSet. Every method declares RemoteException, so callers must handle it.
 */
package psdi.iface.mic;

import com.wm.util.Values;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface MicRemote extends Remote
{
  /**
   * Replaces the whole set of column values at once rather than merging.
   */
  public void setMicData(Values fieldsfromwebdav) throws MXException, RemoteException;

  public void setMicData(String columnname,String value) throws MXException, RemoteException;

  /**
   * In Mic the column is stored as an empty string, not removed, so getMicColumnData later returns
   * null for it.
   */
  public void setMicDataNull(String columnname) throws MXException, RemoteException;
  public void setMicData(String columnname,Date value) throws MXException, RemoteException;

  public void setMicData(String columnname,Double value) throws MXException, RemoteException;

  public void setMicData(String columnname,Integer value) throws MXException, RemoteException;
  public Hashtable getMicMbos() throws MXException, RemoteException;

  public MboRemote getMicMbos(String mbokey) throws MXException, RemoteException;

  public Values getMicData() throws MXException, RemoteException;

  public String getMicColumnData(String columnname) throws MXException, RemoteException;
  /**
   * True when the column is absent or holds an empty string.
   */
  public boolean isMicColumnNull(String columnname)  throws MXException, RemoteException;
 
  /**
   * In Mic an absent column yields 0 rather than an error.
   */
  public double getMicColumnDataAsDouble(String columnname) throws MXException, RemoteException;

  public int getMicColumnDataAsInt(String columnname) throws MXException, RemoteException;

  public long getMicColumnDataAsLong(String columnname) throws MXException, RemoteException;

  public Date getMicColumnDataAsDate(String columnname) throws MXException, RemoteException;
  public MicSet getThisMicSet() throws MXException, RemoteException;
}
