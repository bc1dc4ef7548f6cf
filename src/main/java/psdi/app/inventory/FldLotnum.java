/*
 * Ties a lot field to the INVLOT rows of the same site, matched on the field's own attribute name,
 * so lookups list the existing lots.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the lot number fields: a lot of the site (INVLOT). A new lot number is allowed (the lot
 * is created with the balance), so only the list comes from INVLOT.
 */
public class FldLotnum extends MAXTableDomain
{
  public FldLotnum(MboValue mbv) throws MXException
  {
    super(mbv);
    String attr = getMboValue().getAttributeName();
    // Because validate is overridden without calling super, this relationship never rejects a
    // value.
    setRelationship("INVLOT", "lotnum=:" + attr + " and siteid=:siteid");
  }

  /**
   * A new lot number is allowed, so the value is not required to exist in INVLOT.
   */
  public void validate() throws MXException, RemoteException
  {
  }
}
