/*
 * Represents an item's vendor row and builds SQL fragments used to find matching PO data. add sets
 * defaults and takes the item number from the owner. getPOStatusString and getBasicInvVendorSql
 * return pieces of where clauses. updateLastCost records a price and a date.
 */
package psdi.app.item;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * A vendor of an item (with manufacturer, model, catalog code, order unit and last price).
 */
public class InvVendor extends Mbo implements InvVendorRemote
{
  public InvVendor(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public void add() throws MXException, RemoteException
  {
    // New rows start with a conversion of 1 and a last cost of 0, and take the owner's item number
    // when the owner has one.
    setValue("conversion", 1.0D, 11L);
    setValue("lastcost", 0.0D, 11L);
    if (getOwner() != null && !getOwner().isNull("itemnum"))
      setValue("itemnum", getOwner().getString("itemnum"), 11L);
  }

  /**
   * The PO statuses under which a PO is a usable agreement, as an SQL list: "('APPR','INPRG')"
   * in external values.
   */
  public String getPOStatusString() throws MXException, RemoteException
  {
    // The internal values APPR and INPRG are mapped to their external forms and wrapped in
    // parentheses, ready to follow an SQL IN.
    return "(" + getTranslator().toExternalList("POSTATUS", new String[] {"APPR", "INPRG"}) + ")";
  }

  /**
   * The condition on POLINE that ties a PO line to this vendor record: same manufacturer and
   * model when this record names them.
   */
  public String getBasicInvVendorSql() throws MXException, RemoteException
  {
    // Starting with 1=1 lets each condition be appended with and. With neither field set, the
    // result is the always-true 1=1.
    StringBuffer where = new StringBuffer("1=1");
    if (!isNull("manufacturer"))
      where.append(" and manufacturer=:manufacturer");
    if (!isNull("modelnum"))
      where.append(" and modelnum=:modelnum");
    // SqlFormat built on this record fills :manufacturer and :modelnum from this record's values.
    return new SqlFormat(this, where.toString()).format();
  }

  public void updateLastCost(double lastCost, Date lastDate) throws MXException, RemoteException
  {
    setValue("lastcost", lastCost, NOACCESSCHECK);
    // When no date is given, the server's current date is used.
    setValue("lastdate", lastDate != null ? lastDate : ((AppService) getMboServer()).getMXServer().getDate(), NOACCESSCHECK);
  }
}
