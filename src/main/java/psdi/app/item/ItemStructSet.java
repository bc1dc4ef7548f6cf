/*
 * Holds the item structure (assembly tree) rows of one owner and builds new rows in that tree.
 * initDataDictionary adds display-only fields, and findTopLevelItems narrows the set to root rows.
 * setInstance numbers rows per item, keeping the last number it gave each item in the static
 * instanceHash. copyIAS copies the subassembly rows of each selected row under the owner with
 * direct SQL on one dbShortcut connection. Instance numbers come from getMaxInstanceForItem, the
 * inserts run first, then the parinst updates from build2 run through executeScriptsInVector, and
 * the work is committed before the set is saved.
 */
package psdi.app.item;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import psdi.mbo.DBShortcut;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class ItemStructSet extends MboSet implements ItemStructSetRemote
{
  /**
   * Static, so every set in the JVM shares it. It maps an itemnum to the last instance number
   * setInstance gave that item, stored as a decimal string and parsed back when read.
   */
  public static Hashtable instanceHash = new Hashtable();

  /**
   * Static and shared by every set; this class only clears it and hands it out, and never fills
   * it.
   */
  public static Vector itemStructsVector = new Vector();

  /**
   * Created the first time copyIAS needs it and reused after that; each copyIAS call connects it
   * and closes it again in its finally block.
   */
  private DBShortcut dbShortcut = null;

  public ItemStructSet(MboServerInterface ms) throws MXException,
      java.rmi.RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "ITEMSTRUCT";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException,
      java.rmi.RemoteException
  {
    return new ItemStruct(ms);
  }

  public void initDataDictionary()
  {
    // The base definitions are loaded first; the five non-persistent fields below are then added
    // to that same MboSetInfo. Each takes its attribute properties from a column of another table
    // and its behaviour from the named field class.
    super.initDataDictionary();
    MboSetInfo msi = this.getMboSetInfo();
    // add the specialized field implementations
    MboValueInfo mvi = new MboValueInfo("EQNUM");
    mvi.setPersistent(false);
    mvi.setAttrProperty("EQUIPMENT.EQNUM", msi);
    mvi.setCustomClassName("psdi.app.item.FldItemStructEqNum");

    MboValueInfo mviLoc = new MboValueInfo("LOCATION");
    mviLoc.setPersistent(false);
    mviLoc.setAttrProperty("LOCATIONS.location", msi);
    mviLoc.setCustomClassName("psdi.app.item.FldItemStructLocation");

    MboValueInfo mgl = new MboValueInfo("GLACCOUNT");
    mgl.setPersistent(false);
    mgl.setAttrProperty("CHARTOFACCOUNTS.GLACCOUNT", msi);
    mgl.setCustomClassName("psdi.app.financial.FldPartialGLAccount");
    MboValueInfo mSuspAcct = new MboValueInfo("ROTSUSPACCT");
    mSuspAcct.setPersistent(false);
    mSuspAcct.setAttrProperty("CHARTOFACCOUNTS.GLACCOUNT", msi);
    mSuspAcct.setCustomClassName("psdi.app.financial.FldFullGLAccount");
    MboValueInfo mIASDescription = new MboValueInfo("IASDESCRIPTION");
    mIASDescription.setPersistent(false);
    mIASDescription.setAttrProperty("EQUIPMENT.DESCRIPTION", msi);
    mIASDescription.setCustomClassName("psdi.app.item.FldItemStructIASDescription");
    msi.addMboValueInfo(mvi);
    msi.addMboValueInfo(mviLoc);
    msi.addMboValueInfo(mgl);
    msi.addMboValueInfo(mSuspAcct);
    msi.addMboValueInfo(mIASDescription);
  }

  public void findTopLevelItems() throws MXException, java.rmi.RemoteException
  {
    // Clearing query-by-example values first means only this where clause filters the set; reset
    // then runs the query again. Root rows are those whose itemnum equals their itemid and whose
    // parent is null.
    resetQbe();
    setWhere((new SqlFormat(this.getUserInfo(),
                            "itemnum = itemid and parent is null")).format());
    reset();
  }

  protected void setInstance() throws MXException, java.rmi.RemoteException
  {
    /**
     * Assigns the next instance number for the current item, using the
     * static instanceHash when a sequence is already cached for it, or the
     * highest stored instance otherwise.
     */
    int newInstance = 0, instance = 0;
    Integer integerSequence = null;
    MboSetRemote iItemSet;
    String itemNum = this.getMbo().getString("itemnum");
    MboRemote itemStruct = this.getMbo();
    //retrieve the current sequence for this mbo in the hash table
    if (this.instanceHash.containsKey(itemNum))
    {
      // Cached case, with no database lookup: if the hash holds "4" for this item, the row gets 5
      // and "5" is stored back. Once an item is in the hash, later calls keep counting from the
      // cached value.
      instance = (new Integer( (String) instanceHash.get(itemNum))).intValue();
      newInstance = instance + 1;
      integerSequence = new Integer(newInstance);
      instanceHash.remove(itemNum);
      instanceHash.put(itemNum, integerSequence.toString());
      itemStruct.setValue("instance", newInstance, NOACCESSCHECK);
    }
    else
    {
      // First use of an item in this JVM: numbering starts at 0 when the ITEMINSTANCE relationship
      // has no rows; otherwise it is the highest stored instance plus one, for example max 3 gives
      // 4.
      iItemSet = itemStruct.getMboSet("ITEMINSTANCE");
      if (iItemSet.isEmpty())
      {
        newInstance = 0;
      }
      else
      {
        newInstance = (new Double(iItemSet.max("instance") + 1)).intValue();
      }
      integerSequence = new Integer(newInstance);
      instanceHash.put(itemNum, integerSequence.toString());
      itemStruct.setValue("instance", newInstance, NOACCESSCHECK);
    }
  }

  public void copyIAS() throws MXException, java.rmi.RemoteException
  {
    MboRemote owner = this.getOwner();
    int level = 0;
    // The owner must be an item or an item structure row; any other owner, or none, falls through
    // to the itemStructNoCopyIAS error.
    if (owner != null &&
        (owner instanceof ItemRemote || owner instanceof ItemStructRemote))
    {
      String catId = "";
      int currentInstance = 0;
      if (dbShortcut == null)
      {
        dbShortcut = new DBShortcut();
      }
      // The connection uses the owner's connection key. The finally block closes it even when a
      // check or a SQL step throws.
      dbShortcut.connect(owner.getThisMboSet().getUserInfo().getConnectionKey());
      try
      {

      boolean rotating;
      String ownerItemNum;
      int ownerInstance;
      // Under a structure node, copied rows join the tree of that node's itemid at its instance.
      // Under an item, they join that item's own tree, and a top structure row is created first if
      // the item has none.
      if (owner instanceof ItemStructRemote)
      {
        ownerItemNum = owner.getString("itemid");
        ownerInstance = owner.getInt("instance");
        rotating = ( (ItemStruct) owner).isRotating();
      }
      else /* instanceof ItemRemote */
      {
        rotating = ( (Item) owner).isRotating();
        ownerItemNum = owner.getString("itemnum");
        ownerInstance = owner.getInt("instance");
        // If the item doesn't yet have its top level set then create one
        if (owner.getMboSet("TOPITEMSTRUCT").getMbo(0) == null)
           ((Item)owner).createTopItemStruct();
      }
      boolean rotatingChildrenIAS;
      rotatingChildrenIAS = false;

      Vector vMbos = this.getSelection();
      MboRemote mbo;
      String currItemNum;
      String currParent;
      String childItemId;
      String orgId;
      SqlFormat sqlf = null;
      int nextInstance = 0;
      int maxInstance = 0;
      int rotatingSize = 0;
      if (vMbos.isEmpty() == false)
      {
       Vector vExecuteScripts = new Vector();
       // The selection is walked from last to first. The list of pending parinst updates is
       // emptied for each selected row, so updates never cross from one copied subassembly to
       // another.
       for (int i = vMbos.size() - 1; i >= 0; i--) {
         vExecuteScripts.removeAllElements();
         mbo = (MboRemote) vMbos.get(i);
         childItemId = mbo.getString("itemid");
         orgId = mbo.getString("orgid");
         ResultSet rowSet = null;
         // If this is a non-rotating node then make sure there are no rotating children (either direct or not)
         if (rotating == false)
         {
           String srotatingChildrenIAS =
               "select count(*) from itemstruct a, item b where a.itemid=:1 and a.orgid=:2 and a.itemid != a.itemnum and b.rotating=:yes "+
               "and a.itemnum=b.itemnum and a.orgid=b.orgid";
           sqlf = new SqlFormat(owner, srotatingChildrenIAS);
           sqlf.setObject(1, "ITEMSTRUCT", "ITEMID", childItemId);
           sqlf.setObject(2, "ITEMSTRUCT", "ORGID", orgId);
           rowSet = dbShortcut.executeQuery(sqlf.format());
           try
           {
             if (rowSet.next())
             {
               rotatingSize = rowSet.getInt(1);
               if (rotatingSize > 0)
                 rotatingChildrenIAS = true;
             }
             if (rotatingChildrenIAS == true) {
               this.reset();
               throw new MXApplicationException("item", "rotaingChild");
             }
             rowSet = null;
           }
           catch (SQLException sqle)
           {
             sqle.printStackTrace();
           }
         }
         //Looking for every itemnum associated with itemid in the Itemstruct table
         String buffer1 = "select itemnum,parent,instance,parinst,itemid from itemstruct where itemid=:1 and orgid=:2 and parent is not null order by itemnum";
         sqlf = new SqlFormat(owner, buffer1);
         sqlf.setObject(1, "ITEMSTRUCT", "ITEMID", childItemId);
         sqlf.setObject(2, "ITEMSTRUCT", "ORGID", orgId);
         rowSet = dbShortcut.executeQuery(sqlf.format());
         try
         {
           String nextItemNum = "";
           String nextParent = "";
           String tmpItemNum = "";
           String tmpParent = "";
           int parInstance = 0;
           int tmpnextInstance = 0;
           int lastInstance = 0;
           int instance = 0;
           while (rowSet.next())
           {
             currItemNum = rowSet.getString(1);
             currParent = rowSet.getString(2);
             instance = rowSet.getInt(3);
             parInstance = rowSet.getInt(4);
             //A different item number starts after its highest stored instance
             if (!currItemNum.equals(tmpItemNum))
             {
               try
               {
                 maxInstance = getMaxInstanceForItem(currItemNum, orgId);
               }
               catch (Exception e)
               {
                 e.printStackTrace();
               }
               nextInstance = maxInstance + 1;
             }
             else
             {
               nextInstance++;
             }
             tmpItemNum = currItemNum;

             //Update ParentItemNum and ParentInstance if Parent item is
             //associated with itemid.(omitting root node)
             if (currParent.equals(childItemId))
             {
               currentInstance = ownerInstance;
               nextParent = ownerItemNum;
             }
             else
             {
               currentInstance = parInstance;
               nextParent = currParent;
             }

             //First update the instance number of its child items that have
             //previously created.Store every SqlFormat in a vector.
             SqlFormat sql2 = build2(nextInstance, currItemNum, ownerItemNum,
                                     instance, orgId);
             vExecuteScripts.addElement(sql2);
             //Insert new records for itemstruct Table, and execute all the
             //SqlFormat from the vector at the end of the while loop.
             String buffer3 =
                 "insert into itemstruct(itemnum,instance,parent,parinst,itemid,quantity,remark,ias1,ias2,ias3,ias4,ias5,orgid)" +
                 " select itemnum,:2,:3,:4,:5, quantity,remark,ias1,ias2,ias3,ias4,ias5,orgid from itemstruct " +
                 " where itemid=:6 and itemnum=:1 and parent is not null and parent = :7 and instance = :8 and parinst=:9 and orgid=:10";
             sqlf = new SqlFormat(mbo, buffer3);
             sqlf.setObject(1, "ITEMSTRUCT", "ITEMNUM", currItemNum);
             sqlf.setObject(2, "ITEMSTRUCT", "INSTANCE", nextInstance + "");
             sqlf.setObject(3, "ITEMSTRUCT", "PARENT", nextParent);
             sqlf.setObject(4, "ITEMSTRUCT", "PARINST", currentInstance + "");
             sqlf.setObject(5, "ITEMSTRUCT", "ITEMID", ownerItemNum);
             sqlf.setObject(6, "ITEMSTRUCT", "ITEMID", childItemId);
             sqlf.setObject(7, "ITEMSTRUCT", "PARENT", currParent);
             sqlf.setObject(8, "ITEMSTRUCT", "INSTANCE", instance + "");
             sqlf.setObject(9, "ITEMSTRUCT", "PARINST", parInstance + "");
             sqlf.setObject(10, "ITEMSTRUCT", "ORGID", orgId);
             dbShortcut.execute(1, sqlf);
           }
           executeScriptsInVector(vExecuteScripts);
         }
         catch (java.sql.SQLException e)
         {
           // On a SQL error the transaction is rolled back, any failure of the rollback itself is
           // ignored, and the error is rethrown as a system error.
           e.printStackTrace();
           try
           {
             dbShortcut.rollBack();
           }
           catch (java.sql.SQLException re)
           {
           }
           throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
         }
       }
      }
      try
      {
        // One commit covers the inserts and updates for all selected rows; only after it succeeds
        // is the set saved.
        dbShortcut.commit();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
      }
      this.save();
      return;
      }
      finally
      {
        dbShortcut.close();
      }
    }
    else
    {
      throw new MXApplicationException("item", "itemStructNoCopyIAS");
    }
  }

  private int getMaxInstanceForItem(String eqNum, String orgId) throws Exception
  {
    int maxInstance = 0;
    MboRemote owner = this.getOwner();
    // Uses its own connection from the database manager rather than dbShortcut, and frees it in
    // the finally block even if closing the statement throws.
    Connection conn = MXServer.getMXServer().getDBManager()
        .getConnection(this.getUserInfo().getConnectionKey());
    String tmp =
        "select max(instance) from itemstruct where itemnum=:1 and orgid=:2";
    SqlFormat sqlf = null;
    ResultSet rowSet = null;
    sqlf = new SqlFormat(owner, tmp);
    sqlf.setObject(1, "ITEMSTRUCT", "ITEMNUM", eqNum);
    sqlf.setObject(2, "ITEMSTRUCT", "ORGID", orgId);
    Statement stmt = null;
    try
    {
      stmt = conn.createStatement();
      rowSet = stmt.executeQuery(sqlf.format());
      if (rowSet.next())
      {
        // When the item has no rows, max() is SQL NULL and JDBC getInt returns 0, so the caller
        // starts that item at instance 1.
        maxInstance = rowSet.getInt(1);
      }
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      finally
      {
        MXServer.getMXServer().getDBManager().freeConnection(this.getUserInfo().getConnectionKey());
      }
    }
    return maxInstance;
  }

  private SqlFormat build2(int newNum, String key2, String itemid,
                           int inst_old, String orgId) throws MXException,
      java.rmi.RemoteException
  {
    // The parinst values are bound with the INSTANCE column's type. It matches the owner tree's
    // rows (itemid) whose parent is key2 and whose parinst is still inst_old, and sets their
    // parinst to newNum.
    SqlFormat sf = new SqlFormat(getUserInfo(),
                       "update ItemStruct set parinst=:1 where parent=:2 and itemid=:3 and parinst = :4 and orgid=:5");
    sf.setObject(1, "ITEMSTRUCT", "INSTANCE", newNum + "");
    sf.setObject(2, "ITEMSTRUCT", "PARENT", key2);
    sf.setObject(3, "ITEMSTRUCT", "ITEMID", itemid);
    sf.setObject(4, "ITEMSTRUCT", "INSTANCE", inst_old + "");
    sf.setObject(5, "ITEMSTRUCT", "ORGID", orgId);
    return sf;
  }

  private void executeScriptsInVector(Vector vs) throws MXException,
      java.rmi.RemoteException
  {
    int nextqty = vs.size();
    SqlFormat eachSql;
    // The queued statements run in the order they were added, on the dbShortcut connection, so the
    // commit or rollback in copyIAS covers them too.
    for (int i = 0; i < nextqty; i++)
    {
      eachSql = (SqlFormat) vs.elementAt(i);
      dbShortcut.execute(1, eachSql);
    }
  }

  public void clearItemStructsVector() throws MXException,
      java.rmi.RemoteException
  {
    itemStructsVector.removeAllElements();
  }

  public Vector getItemStructsVector() throws MXException,
      java.rmi.RemoteException
  {
    // Returns the shared static vector itself, so any change the caller makes shows up in every
    // set.
    return itemStructsVector;
  }

}
