/*
 * Validates an item number field against ITEM through a CrossOverDomain relationship built from
 * the field's own attribute name.
 */
package psdi.app.item;

import psdi.mbo.CrossOverDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the item number fields: an item of the catalog (ITEM); with "ROTATING" a rotating one.
 * Subclasses name the item fields copied into their record (setCrossOverFields).
 */
public class FldItemnum extends CrossOverDomain
{
  public FldItemnum(MboValue mbv) throws MXException
  {
    this(mbv, null);
  }

  public FldItemnum(MboValue mbv, String restriction) throws MXException
  {
    super(mbv);
    // Using the attribute name lets one class serve fields of any name; for a field named itemnum,
    // the relation reads itemnum=:itemnum.
    String attr = getMboValue().getAttributeName();
    // ROTATING, in any case, limits both validation and the value list to rotating items and has
    // its own error. Any other restriction, or null, is ignored.
    if (restriction != null && restriction.equalsIgnoreCase("ROTATING"))
    {
      setRelationship("ITEM", "itemnum=:" + attr + " and rotating=:yes");
      setListCriteria("rotating=:yes");
      setErrorMessage("item", "notRotatingItem");
    }
    else
    {
      setRelationship("ITEM", "itemnum=:" + attr);
      setErrorMessage("item", "invalidItem");
    }
  }
}
