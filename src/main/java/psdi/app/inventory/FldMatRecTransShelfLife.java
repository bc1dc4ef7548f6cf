/*
 * Runs when the shelf life changes and writes useby as actualdate plus that many days.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.util.Calendar;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * SHELFLIFE (days) of the lot received (not stored): sets the use-by date from the receipt date.
 * Example: received 1 March, shelf life 30 gives use-by 31 March.
 */
public class FldMatRecTransShelfLife extends MboValueAdapter
{
  public FldMatRecTransShelfLife(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void action() throws MXException, RemoteException
  {
    // Clearing the field leaves useby as it was.
    if (getMboValue().isNull())
      return;
    Calendar cal = Calendar.getInstance();
    cal.setTime(getMboValue().getMbo().getDate("actualdate"));
    // The day count is truncated to an int, so 30.9 adds 30 days.
    cal.add(Calendar.DATE, (int) getMboValue().getDouble());
    getMboValue().getMbo().setValue("useby", cal.getTime(), 11L);
  }
}
