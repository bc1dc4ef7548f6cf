/*
 * Inbound side of the company interface. It takes external data as a Values bundle, runs it
 * through the inherited inbound processing and then writes the columns into the COMPIN table. It
 * also answers a per-table rule check that gives 3 for certain COMPCONTACT and REMIT rows and 1
 * for every other row.
 */
package psdi.iface.app.company;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.util.MXException;

public class MaxComProcess extends MicSetIn implements MicSetRemote
{
  public MaxComProcess() throws MXException, RemoteException
  {
  }

  public String getName()
  {
    return "MAX_COM_INTERFACE";
  }

  public void processExternalData(Values values, boolean testRun)
      throws MXException, RemoteException
  {
    IfaceLog.enterProc(this, "processExternalData");

    // The inherited processing runs before the COMPIN fill, so the fill sees whatever state that
    // call leaves behind.
    super.processExternalData(values, testRun);

    //fill in the maximo table COMPIN with the column data
    fillMaximoTables(values, "COMPIN");
  }

  /**
   * Only COMPCONTACT and REMIT can give 3, and columnName is never read. For example, a REMIT row
   * with REMITCONTACT "A" and CONTACT "A" gives 3, while CONTACT "B" gives 1.
   */
  public int checkMaximoBusinessRules(String maxTableName, String columnName)
      throws MXException, RemoteException
  {
    //contact rows without a contact, and remit rows without their own remit contact, return 3
    if (maxTableName.equals("COMPCONTACT") && interMic.isMicColumnNull("CONTACT"))
      return 3;

    if (maxTableName.equals("REMIT") && interMic.isMicColumnNull("REMITCONTACT"))
      return 3;

    if (maxTableName.equals("REMIT") &&
        interMic.getMicColumnData("REMITCONTACT").equals(interMic.getMicColumnData("CONTACT")))
      return 3;
    else
      return 1;
  }
}
