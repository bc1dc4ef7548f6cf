/*
 * Field base that checks a bin number against the INVBALANCES rows of the record's item. The
 * subclass supplies the attributes that hold the storeroom and the site.
 */
package psdi.app.inventory;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the transfer bin fields: the balance rows of the record's item at the storeroom and site
 * held in two other attributes. The from side must name an existing bin; the to side may name a
 * new one (its subclasses skip the check).
 */
public class FldTransferCommonBinNum extends MAXTableDomain
{
  public FldTransferCommonBinNum(MboValue mbv, String storeAttr, String siteAttr) throws MXException
  {
    super(mbv);
    String attr = getMboValue().getAttributeName();
    // Validation matches item, storeroom, site and this field's bin. A bin with no balance row
    // there fails with invalidBin.
    setRelationship("INVBALANCES", "itemnum=:itemnum and location=:" + storeAttr + " and siteid=:" + siteAttr
        + " and binnum=:" + attr);
    // The pick list leaves out the bin clause, so it offers every bin of the item at that
    // storeroom and site.
    setListCriteria("itemnum=:itemnum and location=:" + storeAttr + " and siteid=:" + siteAttr);
    setErrorMessage("inventory", "invalidBin");
  }
}
