/*
 * Helper routines for item interface processing. They map a table name and operation to a map
 * name, turn the presence of a mic data value into a numeric process code, decide from an item's
 * category and its global controls whether the item is sent, and take a one-character type code
 * from a path. The methods keep no state, share none and can be called in any order.
 */
package psdi.iface.app.item;

import java.rmi.RemoteException;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.server.MXServer;
import psdi.util.MXException;

public class ItmUtils implements MicConstants
{
  ItmUtils()
  {
  }

   /**
   * Return the map name associated with the table name.
   * @param tableName : String, name of the table.
   * @param operation : String, the operation.
   * @exception MXException
   * @exception RemoteException
   * @return String
   */
  public String getMapName(String tableName, String operation) throws MXException, RemoteException
  {
    // Only ITEM splits by operation. For example, ITEM with INSERT gives "ITEM", while ITEM with
    // UPDATE, or any other operation, gives "MAIN". Table names are compared exactly and
    // case-sensitively, so "item" reaches the final throw.
    if (tableName.equals("ITEM"))
    {
      if (operation.equals("INSERT") || operation.equals("DELETE"))
        return "ITEM";
      else
        return "MAIN";
    }
    else if (tableName.equals("INVENTORY"))
      return "INVENTORY";
    else if (tableName.equals("INVBALANCES"))
      return "INVBALANCES";
    else if (tableName.equals("INVVENDOR"))
      return "INVVENDOR";
    else
      throw new IfaceException("getMapName()", "Table " + tableName + " is not supported by APIs");
  }

  /**
   * Skip or process: 1 when the mic data holds a non-empty value for the key, otherwise 3.
   * @param mic MicSet
   * @param key String, key of the mic data.
   * @return int
   */
  public int skipOrProcess(MicRemote mic, String key) throws MXException, RemoteException
  {
    // Only the two codes 1 and 3 are ever returned. Any non-empty string, including a single
    // space, gives 1.
    if (!(mic.getMicData().get(key)).equals(""))
      return 1;
    else
      return 3;
  }

  /**
   * Check if the category should be sent out.
   * Item should be processed when :
   *   item.category = STK and GLOBALCTL.STOCKITEM = YES
   *   or item.category = NS  and GLOBALCTL.NONSTOCKITEM = YES
   *   or item.category = SP  and GLOBALCTL.SPITEM = YES
   * @param mic MicSet
   * @return boolean
   */
  public boolean isCategoryToSend(MicRemote mic) throws MXException, RemoteException
  {
    // The raw CATEGORY column value from the mic data is passed through the data dictionary
    // translator, so the comparisons below use the internal value rather than the value as sent.
    String category = MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString("CATEGORY", mic.getMicColumnData("CATEGORY"));
    IfaceLog.writeLog(this, "isCategoryToSend()", "Category = " + category);

    // Each category is tested only against its own GLOBALCTL control. Any category other than STK,
    // NS or SP returns false whatever the controls say.
    if ( (category.equals("STK") && mic.getThisMicSet().isControlYes("GLOBALCTL", "STOCKITEM")) ||
         (category.equals("NS") && mic.getThisMicSet().isControlYes("GLOBALCTL", "NONSTOCKITEM")) ||
         (category.equals("SP") && mic.getThisMicSet().isControlYes("GLOBALCTL", "SPITEM")) )
    {
      return true;
    }
    else
      return false;
  }

  /**
   * Returns the middle character of a three-character path, and "" for any other length. For
   * example, "ABC" gives "B" and "AB" gives "".
   */
  public String getTableType(String path) throws MXException, RemoteException
  {
    if (path.length() == 0)
      return "";
    if (path.length()!=3)
      return "";
    return path.substring(1,2);
  }

}
