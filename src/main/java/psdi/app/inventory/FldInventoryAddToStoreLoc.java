/*
 * Checks the chosen location in two steps: the inherited table check against LOCATIONS at the
 * record's site, then a type check that accepts only storerooms.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * ADDTOSTORELOC of an inventory record (not stored): a storeroom of the site to add the item to.
 */
public class FldInventoryAddToStoreLoc extends MAXTableDomain
{
  public FldInventoryAddToStoreLoc(MboValue mbv) throws MXException
  {
    super(mbv);
    setRelationship("LOCATIONS", "location=:addtostoreloc and siteid=:siteid");
    setErrorMessage("locations", "invalidlocation");
  }

  public void validate() throws MXException, RemoteException
  {
    super.validate();
    if (getMboValue().isNull())
      return;
    // Reads the LOCATIONS row the relationship found once super.validate has accepted the value.
    MboRemote loc = getMboSet().getMbo(0);
    // The type is translated to its internal LOCTYPE value, so any synonym of STOREROOM passes;
    // other types raise NotValidNonStoreType with the entered location.
    if (!getTranslator().toInternalString("LOCTYPE", loc.getString("type")).equals("STOREROOM"))
    {
      Object params[] = {getMboValue().getString()};
      throw new MXApplicationException("locations", "NotValidNonStoreType", params);
    }
  }
}
