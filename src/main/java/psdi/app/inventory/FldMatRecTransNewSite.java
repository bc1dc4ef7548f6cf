/*
 * Validates the target site by looking up SITE with the entered newsite, raising siteundefined
 * when no site matches.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * NEWSITE of a receipt (not stored): the site the receipt or transfer goes to; it must exist.
 */
public class FldMatRecTransNewSite extends MAXTableDomain
{
  public FldMatRecTransNewSite(MboValue mbv) throws MXException
  {
    super(mbv);
    setRelationship("SITE", "siteid=:newsite");
    setErrorMessage("inventory", "siteundefined");
  }
}
