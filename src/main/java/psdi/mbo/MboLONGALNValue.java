/*
 * Holds a long text attribute whose content lives in a separate LONGDESCRIPTION record, linked to
 * the owning record by the owner's ldkey plus the owning table and column names. construct builds
 * that link as a where clause, and each read or write goes through getMboSet, which fetches the
 * related set under a name built from this attribute's name. The first write when no row exists
 * gives the owner a new ldkey and adds the row; later writes update the first row, and nulling
 * clears and deletes it. Only string access is supported; the typed getters and setters all throw
 * invalidtype.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Date;

import psdi.security.ConnectionKey;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

public class MboLONGALNValue extends MboValue
{
  String tableName;
  String columnName;
  String relationship;

  protected void construct(Mbo mbo, MboValueInfo info)
    throws MXException
  {
    super.construct(mbo, info);

    this.tableName = getDBTableName();
    // The column name is the attribute name before _LONGDESCRIPTION; without that suffix
    // columnName stays null and the clause compares ldownercol with the text null.
    int suffixIndex = getAttributeName().indexOf("_LONGDESCRIPTION");
    if (suffixIndex >= 0)
      this.columnName = getAttributeName().substring(0, suffixIndex);
    this.relationship = ("ldownertable = '" + this.tableName + "' and ldownercol = '" + this.columnName + "' and ldkey = :ldkey");
    // A failure while loading the initial text is swallowed, so construction still succeeds with
    // the default value.
    try
    {
      this.currentValue.setValue(_getString());
      this.previousValue = ((MaxType)this.currentValue.clone());
    }
    catch (MXException e)
    {
    }
  }

  /**
   * Returns an empty string when the owner has no ldkey or the related set has no first row;
   * otherwise returns that row's ldtext, which may itself be null.
   */
  public String _getString()
    throws MXException
  {
    String text = null;
    try {
      if (getMbo().isNull("ldkey"))
        return "";
      MboSetRemote longDescSet = getMboSet();
      if (longDescSet != null) {
        MboRemote longDesc = longDescSet.getMbo(0);
        if (longDesc != null)
          text = longDesc.getString("ldtext");
        else
          return "";
      }
      else {
        return "";
      }
    } catch (RemoteException e) {
      throw new MXSystemException("system", "remoteexception", e);
    }
    return text;
  }

  public String _getLocaleString()
    throws MXException
  {
    return _getString();
  }

  public void _setValue(String value)
    throws MXException
  {
    try
    {
      MboSetRemote longDescSet = getMboSet();

      // The create branch writes the text before looking at toBeValidated, so a first write always
      // lands.
      if (longDescSet.isEmpty())
      {
        createNewLDKey();
        // The set is fetched again after the key exists, because getMboSet closes the set it
        // returns while the owner's ldkey is null.
        MboRemote longDesc = getMboSet().add();
        longDesc.setValue("ldownertable", this.tableName);
        longDesc.setValue("ldownercol", this.columnName);
        longDesc.setValue("ldkey", getMbo().getLong("ldkey"));

        longDesc.setValue("ldtext", value);
        this.previousValue = ((MaxType)this.currentValue.clone());
        this.currentValue.setValue(value);
        // Bit 0x10 of the current field access must be set before the e-signature or e-audit
        // modified flag is raised on the long-description row.
        if (((getCurrentFieldAccess() & 0x10) == 16L) && (this.mbovalueinfo.isESigEnabled()))
          longDesc.setESigFieldModified(true);
        if (((getCurrentFieldAccess() & 0x10) == 16L) && (this.mbovalueinfo.isEAuditEnabled()))
          ((Mbo)longDesc).setEAuditFieldModified(true);
        if (this.toBeValidated) {
          return;
        }
        if ((getCurrentFieldAccess() & 0x4) == 4L)
          this.toBeValidated = true;
      }
      else {
        // In the update branch a pending validation returns before anything is written, so the new
        // text is dropped.
        if (this.toBeValidated) {
          return;
        }
        if ((getCurrentFieldAccess() & 0x4) == 4L)
          this.toBeValidated = true;
        MboRemote longDesc = longDescSet.getMbo(0);
        if (longDesc == null)
          throw new MXSystemException("system", "noupdate");
        // A row marked for deletion by an earlier _setValueNull is revived so that the new text is
        // saved.
        if (longDesc.toBeDeleted())
          longDesc.undelete();
        longDesc.setValue("ldtext", value);
        this.previousValue = ((MaxType)this.currentValue.clone());
        this.currentValue.setValue(value);
        if (((getCurrentFieldAccess() & 0x10) == 16L) && 
          (this.mbovalueinfo.isESigEnabled()))
          longDesc.setESigFieldModified(true);
        if (((getCurrentFieldAccess() & 0x10) == 16L) && 
          (this.mbovalueinfo.isEAuditEnabled()))
          ((Mbo)longDesc).setEAuditFieldModified(true);
      }
    } catch (RemoteException e) {
      throw new MXSystemException("system", "remoteexception", e);
    }
  }

  /**
   * Keeps an existing key; a new one is generated only when the owner's ldkey is null.
   */
  void createNewLDKey() throws MXException, RemoteException
  {
    if (!getMbo().isNull("ldkey"))
      return;
    generateUniqueID();
  }

  /**
   * Borrows a database connection for the user's connection key, marks the value as guaranteed
   * unique while the key is generated and written, and in finally always frees the connection and
   * clears the mark. A RemoteException is printed and not rethrown, so the owner may still have no
   * key afterwards.
   */
  public synchronized void generateUniqueID() throws MXException {
    ConnectionKey connectionKey = null;
    try {
      connectionKey = getMbo().getUserInfo().getConnectionKey();
      Connection connection = getMbo().getMboServer().getDBConnection(connectionKey);
      this.guaranteedUnique = true;
      getMbo().setValue("ldkey", new Long(generateKey(connection, "LONGDESCRIPTION", "LDKEY")).toString(), 11L);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    } finally {
      getMbo().getMboServer().freeDBConnection(connectionKey);
      this.guaranteedUnique = false;
    }
  }

  MboSetRemote getMboSet()
    throws MXException, RemoteException
  {
    // The set name joins a fixed prefix with this attribute's name, so each long-text attribute of
    // the owner gets its own related set.
    MboSetRemote longDescSet = getMbo().getMboSet(new StringBuffer().append("__LONGDESCRIPTION").append(getName()).toString(), "LONGDESCRIPTION", this.relationship);

    // With no key there can be no matching row, so the set is closed and callers still receive it.
    if (getMbo().isNull("ldkey"))
    {
      longDescSet.close();
    }
    return longDescSet;
  }

  public int getType()
  {
    return 14;
  }

  /**
   * Returns at once if validation is already pending; otherwise clears ldtext, marks the row
   * deleted and nulls the current value, leaving previousValue as it was. Unlike _setValue, the
   * e-signature flag here depends only on the attribute setting, not on an access bit.
   */
  public synchronized void _setValueNull()
    throws MXException
  {
    try {
      if (this.toBeValidated) {
        return;
      }
      if ((getCurrentFieldAccess() & 0x4) == 4L) {
        this.toBeValidated = true;
      }
      MboSetRemote longDescSet = getMboSet();
      MboRemote longDesc = longDescSet.getMbo(0);

      if (longDesc != null) {
        longDesc.setValueNull("ldtext");
        longDesc.delete();
        this.currentValue.setValueNull();
        if (this.mbovalueinfo.isESigEnabled())
        {
          longDesc.setESigFieldModified(true);
        }
      }
    } catch (RemoteException e) {
      throw new MXSystemException("system", "remoteexception", e);
    }
  }

  /**
   * True when the owner has no ldkey or no row exists; otherwise true only if ldtext is null. Any
   * exception is printed and the result stays true.
   */
  public synchronized boolean isNull()
  {
    MboRemote longDesc = null;
    boolean isNull = true;
    try {
      if (getMbo().isNull("ldkey"))
        return true;
      MboSetRemote longDescSet = getMboSet();
      longDesc = longDescSet.getMbo(0);

      if (longDesc != null)
        isNull = longDesc.isNull("ldtext");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return isNull;
  }

  /**
   * Reports whether the related long-description set has changes to save; any exception is printed
   * and false is returned.
   */
  public synchronized boolean isModified()
  {
    boolean modified = false;
    try {
      return getMboSet().toBeSaved();
    } catch (Exception e) {
      e.printStackTrace();
    }return modified;
  }

  /**
   * Long text supports only string access; this and every other typed getter below throw
   * invalidtype.
   */
  public boolean _getBoolean()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public byte _getByte()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public int _getInt()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public long _getLong()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public float _getFloat()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public double _getDouble()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public Date _getDate()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public byte[] _getBytes()
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  /**
   * Every non-string setter rejects its value with invalidtype, so callers must pass text through
   * the String overload.
   */
  public void _setValue(boolean value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(byte value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(int value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(long value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(float value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(double value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(Date value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }

  public void _setValue(byte[] value)
    throws MXException
  {
    throw new MXApplicationException("system", "invalidtype");
  }
}
