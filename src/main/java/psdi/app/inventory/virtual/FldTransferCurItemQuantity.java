/*
 * Field action on the transfer dialog's quantity. Every change rewrites linecost, so a line cost
 * typed by hand is lost when the quantity changes again, and unitcost must be set before quantity.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * The line cost of the transfer follows its quantity: quantity times the unit cost. Example: 3
 * at 4.80 gives 14.40.
 */
public class FldTransferCurItemQuantity extends MboValueAdapter
{
  public FldTransferCurItemQuantity(MboValue mbv)
  {
    super(mbv);
  }

  public void action()
    throws MXException, RemoteException
  {
    MboRemote mbo = getMboValue().getMbo();
    mbo.setValue("linecost", MXMath.multiply(getMboValue().getDouble(), mbo.getDouble("unitcost")), 11L);
  }
}
