/*
 * Validates the reservation number against INVRESERVE and fills the issue from the matching
 * reservation. It copies the item, the storeroom, the reserved quantity, and the work order,
 * equipment and GL account when the reservation has them. The entered quantity is set last.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * REQUESTNUM of an issue (not stored): the reservation issued against; it fills the issue from the
 * reservation, and the reservation's issued quantity rises when the issue is saved.
 */
public class FldMatUseTransRequestNum extends MAXTableDomain
{
  public FldMatUseTransRequestNum(MboValue mbv) throws MXException
  {
    super(mbv);
    // The lookup matches on this row's REQUESTNUM, so getMboSet in action yields the chosen
    // reservation as its first row.
    setRelationship("INVRESERVE", "requestnum=:requestnum");
    setErrorMessage("inventory", "invalidRequestNum");
  }

  public void action() throws MXException, RemoteException
  {
    // When the field is cleared, nothing is copied and earlier values on the issue stay.
    if (getMboValue().isNull())
      return;
    MboRemote res = getMboSet().getMbo(0);
    // No matching reservation also leaves the issue unchanged.
    if (res == null)
      return;
    MboRemote mbo = getMboValue().getMbo();
    mbo.setValue("itemnum", res.getString("itemnum"), NOACCESSCHECK);
    mbo.setValue("storeloc", res.getString("location"), NOACCESSCHECK);
    mbo.setValue("reservedqty", res.getDouble("reservedqty"), 11L);
    if (!res.isNull("wonum"))
      mbo.setValue("refwo", res.getString("wonum"), 11L);
    if (!res.isNull("eqnum"))
      mbo.setValue("eqnum", res.getString("eqnum"), 11L);
    if (!res.isNull("glaccount"))
      mbo.setValue("gldebitacct", res.getString("glaccount"), 11L);
    // This is set last so that the positive-quantity field's validation and action run with the
    // item and storeroom already copied. By default the whole reserved quantity is issued.
    mbo.setValue("positivequantity", res.getDouble("reservedqty"), NOACCESSCHECK);
  }
}
