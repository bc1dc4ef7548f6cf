/*
 * Serializable holder for an interface table's class, table, control and exit names, each read and
 * written through plain accessors.
 */
package psdi.iface.mic;

import java.io.Serializable;

public class IfaceTables
  implements Serializable
{
  private String className;
  private String tableName;
  private String extExitName;
  private String controlName;
  private String key;
  private String multiRows;

  public String getClassName()
  {
    return this.className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getTableName()
  {
    return this.tableName;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public String getControlName()
  {
    return this.controlName;
  }

  public void setControlName(String controlName)
  {
    this.controlName = controlName;
  }

  public String getExtExitName()
  {
    return this.extExitName;
  }

  public void setExtExitName(String extExitName)
  {
    this.extExitName = extExitName;
  }

  public String toString()
  {
    // The four names are joined with no separator; for example "A", "B", "C", "D" gives "ABCD".
    // Each of the four must be set, or this throws NullPointerException.
    return (this.className.toString() + this.tableName.toString() + this.controlName.toString() + this.extExitName.toString());
  }
}
