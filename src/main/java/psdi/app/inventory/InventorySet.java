/*
 * Provides the set-level logic for inventory records. It creates an Inventory object per row,
 * registers seven computed attributes that are never stored, and narrows queries in three ways: by
 * site through appendToWhere, by location type and storeroom through getUserPrefWhere, and by
 * caller-supplied filters through getCustomInventorySet. Reconciliation, zeroing year-to-date
 * quantities, the single-storeroom check and primary-vendor copying act on the selected records
 * when a selection exists. Otherwise they act on the loaded rows or on the set's full where
 * clause. The filter fields read by getUserPrefWhere must be set through their setters before it
 * runs.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.equipment.EquipmentSetRemote;
import psdi.app.item.InvVendorRemote;
import psdi.app.location.LocAuthRemote;
import psdi.app.location.LocationRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class InventorySet extends psdi.mbo.MboSet implements InventorySetRemote
{

  /**
   * storeLocation starts empty so getUserPrefWhere can call equals on it directly and adds no
   * location filter by default.
   */
  public InventorySet(MboServerInterface msi) throws MXException, RemoteException
  {
    super(msi);
    storeLocation = "";
  }

  public String getName()
  {
    return "INVENTORY";
  }

  /**
   * Each row loaded into this set becomes an Inventory object; remote callers reach it through
   * InventoryRemote.
   */
  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    MboRemote mxobj = null;
    mxobj = new Inventory(ms);
    return (Inventory) mxobj;
  }

  /**
   * super runs first so the persistent attributes exist. Seven non-persistent attributes are then
   * added, each taking its attribute properties from a column of another object and computing its
   * value through the named custom field class. CurBal, AvblBalance and ExpiredQty all take theirs
   * from INVBALANCES.CurBal.
   */
  public void initDataDictionary()
  {
    super.initDataDictionary();
    MboSetInfo msi = getMboSetInfo();
    MboValueInfo mvi = new MboValueInfo("CurBalTotal");
    mvi.setPersistent(false);
    mvi.setAttrProperty("MATRECTRANS.TotalCurBal", msi);
    mvi.setCustomClassName("psdi.app.inventory.FldInventoryCurBalTotal");
    MboValueInfo mvi1 = new MboValueInfo("CurBal");
    mvi1.setPersistent(false);
    mvi1.setAttrProperty("INVBALANCES.CurBal", msi);
    mvi1.setCustomClassName("psdi.app.inventory.FldInventoryCurBal");
    MboValueInfo mvi2 = new MboValueInfo("LOTNUM");
    mvi2.setPersistent(false);
    mvi2.setAttrProperty("INVLOT.lotnum", msi);
    mvi2.setCustomClassName("psdi.app.inventory.FldInventoryLotNum");
    MboValueInfo mvi3 = new MboValueInfo("AvblBalance");
    mvi3.setPersistent(false);
    mvi3.setAttrProperty("INVBALANCES.CurBal", msi);
    mvi3.setCustomClassName("psdi.app.inventory.FldInventoryAvblBalance");
    MboValueInfo mvi4 = new MboValueInfo("ExpiredQty");
    mvi4.setPersistent(false);
    mvi4.setAttrProperty("INVBALANCES.CurBal", msi);
    mvi4.setCustomClassName("psdi.app.inventory.FldInventoryExpiredQty");
    MboValueInfo mvi5 = new MboValueInfo("ReservedQty");
    mvi5.setPersistent(false);
    mvi5.setAttrProperty("INVRESERVE.ReservedQty", msi);
    mvi5.setCustomClassName("psdi.app.inventory.FldInventoryReservedQty");
    MboValueInfo mvi6 = new MboValueInfo("AddToStoreLoc");
    mvi6.setPersistent(false);
    mvi6.setAttrProperty("INVENTORY.LOCATION", msi);
    mvi6.setCustomClassName("psdi.app.inventory.FldInventoryAddToStoreLoc");
    msi.addMboValueInfo(mvi);
    msi.addMboValueInfo(mvi1);
    msi.addMboValueInfo(mvi2);
    msi.addMboValueInfo(mvi3);
    msi.addMboValueInfo(mvi4);
    msi.addMboValueInfo(mvi5);
    msi.addMboValueInfo(mvi6);
  }

  /**
   * Turns parallel key/value arrays into this set's where clause and requeries. Non-empty values
   * become numbered bind placeholders in array order; null or empty values become is-null terms
   * appended after them. Example: keys {itemnum, location, binnum} with vals {"A", null, "B"} give
   * "itemnum=:1 and binnum=:2" with A bound to 1 and B to 2, then "and location is null". The
   * caller's vals array is modified: empty entries are overwritten with the sentinel string.
   */
  public void getCustomInventorySet(String keys[], String vals[])
      throws MXException, RemoteException
  {
    String tabName = "INVENTORY";
    String myEmptyString = "EMPTY";
    SqlFormat sqf = null;
    // Mismatched lengths are rejected before any clause is built or any value is changed.
    if (keys.length != vals.length)
    {
      Object params[] =
      {
          "getCustomInventorySet: ", "Parameter"
      };

      throw new MXApplicationException("system", "notvalid", params);
    }
    String whereStr = "";
    String otherClause = "";
    int index = 1;
    for (int i = 0; i < vals.length; i++)
    {
      if (vals[i] != null && !vals[i].equals(""))
      {
        if (whereStr.equals(""))
          whereStr = keys[i] + "=:" + index;
        else
          whereStr = whereStr + " and " + keys[i] + "=:" + index;
        index++;
      } else
      {
        otherClause = otherClause + (otherClause.equals("") ? "" : " and ") + keys[i] + " is null ";
        // Marks the entry so the binding loop below skips it; that loop compares by reference to
        // this same string object.
        vals[i] = myEmptyString;
      }
    }

    sqf = new SqlFormat(getUserInfo(), whereStr);
    // Restarts numbering so each bound value gets the same index it received in whereStr.
    index = 0;
    for (int j = 0; j < vals.length; j++)
      if (vals[j] != myEmptyString)
        sqf.setObject(++index, tabName, keys[j], vals[j]);

    StringBuffer sql = new StringBuffer(sqf.format());
    if (!otherClause.equals(""))
      sql.append((sql.length() == 0 ? "" : " and ") + otherClause);
    String selectstr = sql.toString();
    setWhere(selectstr);
    // reset makes the new where clause take effect for subsequent fetches.
    reset();
  }

  public void setIncludesNS(boolean b)
      throws MXException, RemoteException
  {
    includeNS = b;
  }

  public boolean getIncludesNS()
      throws MXException, RemoteException
  {
    return includeNS;
  }

  public void setIncludesSTK(boolean b)
      throws MXException, RemoteException
  {
    includeSTK = b;
  }

  public boolean getIncludesSTK()
      throws MXException, RemoteException
  {
    return includeSTK;
  }

  public void setIncludesSP(boolean b)
      throws MXException, RemoteException
  {
    includeSP = b;
  }

  public boolean getIncludesSP()
      throws MXException, RemoteException
  {
    return includeSP;
  }

  /**
   * Quotes each element and wraps the list; for example, STOREROOM and LABOR give
   * ('STOREROOM','LABOR'). The vector must hold at least one element, because trimming the
   * trailing comma from an empty string would call substring with an end of -1 and throw.
   */
  private String getCategorySet(Vector v)
  {
    String catS = "";
    for (Enumeration e = v.elements(); e.hasMoreElements();)
      catS = catS + "'" + e.nextElement() + "',";

    catS = catS.substring(0, catS.length() - 1);
    catS = "(" + catS + ")";
    return catS;
  }

  public void setInventoryLocation(String s)
      throws MXException, RemoteException
  {
    storeLocation = s;
  }

  public String getInventoryLocation()
      throws MXException, RemoteException
  {
    return storeLocation;
  }

  public void setLocListIncludesStores(boolean b)
      throws MXException, RemoteException
  {
    includeStores = b;
  }

  public boolean getLocListIncludesStores()
      throws MXException, RemoteException
  {
    return includeStores;
  }

  public void setLocListIncludesLabor(boolean b)
      throws MXException, RemoteException
  {
    includeLabor = b;
  }

  public boolean getLocListIncludesLabor()
      throws MXException, RemoteException
  {
    return includeLabor;
  }

  public void setLocListIncludesCourier(boolean b)
      throws MXException, RemoteException
  {
    includeCourier = b;
  }

  public boolean getLocListIncludesCourier()
      throws MXException, RemoteException
  {
    return includeCourier;
  }

  /**
   * Builds an extra filter from the three location-type flags and storeLocation. Example:
   * includeStores and includeCourier set, with storeLocation CENTRAL, give a subquery on locations
   * of type STOREROOM or COURIER, followed by "and" and the formatted location = CENTRAL term.
   * With no flags set and an empty storeLocation, it returns an empty string.
   */
  public String getUserPrefWhere()
  {
    String userWhere = "";
    if (includeStores || includeLabor || includeCourier)
    {
      Vector catV = new Vector();
      if (includeStores)
        catV.add("STOREROOM");
      if (includeLabor)
        catV.add("LABOR");
      if (includeCourier)
        catV.add("COURIER");
      userWhere = " location in (select location from locations where type in " + getCategorySet(catV) + ")";
    }
    if (!storeLocation.equals(""))
    {
      try
      {
        SqlFormat sqf = new SqlFormat(getUserInfo(), "location = :1");
        sqf.setObject(1, "INVENTORY", "LOCATION", storeLocation);
        userWhere = userWhere.equals("") ? sqf.format() : userWhere + " and " + sqf.format();
      }
      catch (Exception e)
      {
        // If formatting the location term fails, the type filter built so far is returned without
        // it.
        return userWhere;
      }
    }
    return userWhere;
  }

  /**
   * Throws unless every record in scope shares exactly one storeroom location; returns nothing on
   * success.
   */
  public void canReorderForStoreroom() throws MXException, RemoteException
  {
    boolean allSelected = true;
    Vector selVector = getSelection();
    // Despite its name, allSelected is true here when any record is selected. False means no
    // selection, and the check then covers every row matching the set's where clause.
    allSelected = !selVector.isEmpty();
    if (allSelected)
    {
      // all selected records must share one storeroom
      Enumeration e = selVector.elements();
      MboRemote thisInv = (MboRemote) e.nextElement();
      String firstLocation = thisInv.getString("location");
      allSelected = true;
      while (e.hasMoreElements())
      {
        thisInv = (MboRemote) e.nextElement();
        if (!firstLocation.equalsIgnoreCase(thisInv.getString("location")))
        {
          allSelected = false;
          break;
        }
      }

      if (!allSelected)
        throw new MXApplicationException("reorder", "MultiStoreroom");
    } else
    {
      // Counts distinct locations in the database for the set's full where clause, so rows not yet
      // fetched are counted too. A count of 0 gives NoStoreroom; 2 or more gives MultiStoreroom.
      String maxQuery = "select count(distinct location) from inventory where " + getCompleteWhere();
      Connection con = null;
      try
      {
        con = getMboServer().getDBConnection(getUserInfo().getConnectionKey());
        Statement stmt = con.createStatement();
        SqlFormat sqf = new SqlFormat(getUserInfo(), maxQuery);
        ResultSet rs = stmt.executeQuery(sqf.format());
        rs.next();
        int sCount = rs.getInt(1);
        rs.close();
        stmt.close();
        if (sCount <= 0)
          throw new MXApplicationException("reorder", "NoStoreroom");
        if (sCount > 1)
          throw new MXApplicationException("reorder", "MultiStoreroom");
      }
      catch (SQLException sqlE)
      {
        // SQL errors roll the set back and are rethrown as a system exception carrying the JDBC
        // error code.
        rollback();
        Object params[] =
        {
          (new Integer(sqlE.getErrorCode())).toString()
        };
        throw new MXSystemException("system", "sql", params, sqlE);
      }
      catch (RemoteException rxp)
      {
        rollback();
        throw rxp;
      }
      finally
      {
        // The connection is released whenever one was obtained, whether the check passed or threw.
        if (con != null)
          getMboServer().freeDBConnection(getUserInfo().getConnectionKey());
      }
    }
  }

  /**
   * Reconciles balances for the selected records. With no selection, it reconciles every record
   * matching the set's where clause that has an unreconciled invbalances row.
   */
  public void reconcileSet() throws MXException, RemoteException {
    int size = 0;
    boolean allSelected = true;
    Vector selVector = getSelection();
    allSelected = !selVector.isEmpty();
    if(allSelected) {
      size = selVector.size();
      // locations the user is authorized for at the current site
      HashSet locHash = new HashSet();
      UserInfo ui = getUserInfo();
      // Gathers the current user's authorized locations at the user's current site.
      SqlFormat sqlFormat = new SqlFormat(" location in (select location from locauth where username = :1 and siteid = :2 )");
      sqlFormat.setObject(1, "LOCAUTH", "USERNAME", ui.getUserName());
      sqlFormat.setObject(2, "LOCAUTH", "SITEID", ui.getSite());
      String str = sqlFormat.format();
      MboSetRemote mbsLocAuth = MXServer.getMXServer().getMboSet("LOCAUTH", getUserInfo());
      mbsLocAuth.setWhere(str);
      mbsLocAuth.reset();
      int cnt = 0;
      LocAuthRemote mboLocAuth;
      while((mboLocAuth = (LocAuthRemote) mbsLocAuth.getMbo(cnt++)) != null)
        locHash.add(mboLocAuth.getString("location"));

      for(int i = 0; i < size; i++)
      {
        InventoryRemote thisInv = (InventoryRemote) selVector.elementAt(i);
        if(thisInv != null)
        {
          String loc = thisInv.getString("location");
          // A user with no location authorizations at this site reconciles every selected record.
          // Otherwise only records at authorized locations are reconciled, and the rest are
          // skipped silently. Changes on this path are not saved here.
          if(locHash.isEmpty() || locHash.contains(loc))
            thisInv.reconcileBalances();
        }
      }
    } else
    {
      // Works on a separate INVENTORY set so that only records with unreconciled balances are
      // loaded; because that set is not this one, it is saved explicitly below.
      String str = getCompleteWhere() + " and itemnum in (select itemnum from invbalances where itemnum = inventory.itemnum and location = inventory.location and reconciled = :no and siteid = inventory.siteid )";
      SqlFormat sqlFormat = new SqlFormat(getUserInfo(), str);
      MboSetRemote mbsInv = MXServer.getMXServer().getMboSet("INVENTORY", getUserInfo());
      mbsInv.setWhere(sqlFormat.format());
      mbsInv.reset();
      int icnt;
      InventoryRemote thisInv;
      for (icnt = 0; (thisInv = (InventoryRemote) mbsInv.getMbo(icnt)) != null; icnt++)
        thisInv.reconcileBalances();

      mbsInv.save();
    }
  }

  /**
   * Restricts the set to one site unless the owner chain calls for no restriction. It returns an
   * empty string, meaning no extra restriction, in these cases: the top-level owner is a location
   * with material transactions in or out, an equipment set flagged for its move page, or an
   * inventory record with a transfer item; no site can be found; or any exception occurs.
   * Otherwise it returns the formatted siteid term.
   */
  public String appendToWhere()
  {
    SqlFormat sqf = null;
    String siteId = null;
    try
    {
      MboRemote mOwner = getOwner();
      if (mOwner != null)
      {
        int orgType = mOwner.getThisMboSet().getMboSetInfo().getSiteOrgType();
        MboRemote mOwnerTopLevel = null;
        mOwnerTopLevel = getTopLevelOwner(mOwner);
        if (mOwnerTopLevel != null && (mOwnerTopLevel instanceof LocationRemote))
          if (!mOwnerTopLevel.getMboSet("MATRECTRANSOUT").isEmpty() || !mOwnerTopLevel.getMboSet("MATRECTRANSIN").isEmpty())
            return "";
        if (mOwnerTopLevel != null && (mOwnerTopLevel instanceof EquipmentRemote))
          if (((EquipmentSetRemote) mOwnerTopLevel.getThisMboSet()).getMoveEquipmentPageFlag())
            return "";
        if (mOwnerTopLevel != null && (mOwnerTopLevel instanceof InventoryRemote) && !mOwnerTopLevel.getMboSet("TRANSFERCURITEM").isEmpty())
          return "";
        // Only owners whose set has site-org type 1 or 3 supply a site id; for any other type
        // siteId stays null and no restriction is added.
        if (orgType == 1 || orgType == 3)
          if (!mOwner.isNull("siteid"))
          {
            // The owner's own site takes precedence over the user's current site.
            siteId = mOwner.getString("siteid");
          } else
          {
            UserInfo ui = getUserInfo();
            if (ui.getSite() == null)
              return "";
            siteId = getUserInfo().getSite();
          }
      } else
      {
        // A set with no owner falls back to the user's current site, or no restriction if the user
        // has none.
        UserInfo ui = getUserInfo();
        if (ui.getSite() == null)
          return "";
        siteId = getUserInfo().getSite();
      }
      if (siteId == null)
        return "";
      sqf = new SqlFormat(getUserInfo(), "siteid=:1");
      sqf.setObject(1, "SITE", "SITEID", siteId);
      return sqf.format();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  /**
   * Follows getOwner upward until it returns null or throws, and returns the last non-null record;
   * a record without an owner is returned as is.
   */
  MboRemote getTopLevelOwner(MboRemote mOwner)
  {
    MboRemote mCurr = mOwner;
    while (mOwner != null)
    {
      try
      {
        mOwner = mOwner.getOwner();
      }
      catch (Exception e)
      {
        mOwner = null;
      }
      if (mOwner != null)
        mCurr = mOwner;
    }
    return mCurr;
  }

  /**
   * Each record does its own zeroing; nothing is saved here.
   */
  public void zeroYTDQuantities() throws MXException, RemoteException {
    int i = 0;
    InventoryRemote mbo = null;
    boolean allSelected = !getSelection().isEmpty();
    // with a selection, only the selected records are zeroed
    while((mbo = (InventoryRemote) getMbo(i++)) != null) {
      if(allSelected && !mbo.isSelected())
        continue;
      mbo.zeroYTDQuantities();
    }
  }

  /**
   * Copies vendor, model number, manufacturer and catalog code from an InvVendorRemote owner into
   * each selected record. It uses the NOACCESSCHECK flag when setting values. With any other owner
   * it returns without changes.
   */
  public void setPrimaryVendor() throws MXException, RemoteException
  {
    if (!(getOwner() instanceof InvVendorRemote))
      return;
    MboRemote myOwner = getOwner();
    // The loop ends only when getMbo returns null past the last record.
    for (int x = 0; ; x++)
    {
      MboRemote mbo = getMbo(x);
      if (mbo == null)
      {
        return;
      }
      if (mbo.isSelected())
      {
        mbo.setValue("vendor", myOwner.getString("vendor"), NOACCESSCHECK);
        mbo.setValue("modelnum", myOwner.getString("modelnum"), NOACCESSCHECK);
        mbo.setValue("manufacturer", myOwner.getString("manufacturer"), NOACCESSCHECK);
        mbo.setValue("catalogcode", myOwner.getString("catalogcode"), NOACCESSCHECK);
      }
    }
  }

  /**
   * Storeroom filter read by getUserPrefWhere; empty means no location term.
   */
  private String storeLocation;

  /**
   * The three location-type flags feed getUserPrefWhere; the NS, STK and SP flags are only stored
   * and returned by their accessors in this class.
   */
  private boolean includeStores, includeLabor, includeCourier, includeNS, includeSTK, includeSP;
}
