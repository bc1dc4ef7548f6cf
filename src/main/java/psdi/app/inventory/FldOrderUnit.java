/*
 * Field base that checks a unit-of-measure value against MEASUREUNIT.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the order unit fields: a unit of measure (MEASUREUNIT).
 */
public class FldOrderUnit extends MAXTableDomain
{
  public FldOrderUnit(MboValue mbv) throws MXException, RemoteException
  {
    super(mbv);
    // The join uses the bound attribute's own name, so each order-unit column that uses this class
    // checks its own value.
    String attr = getMboValue().getAttributeName();
    setRelationship("MEASUREUNIT", "measureunitid=:" + attr);
    setErrorMessage("inventory", "invalidOrderUnit");
  }
}
