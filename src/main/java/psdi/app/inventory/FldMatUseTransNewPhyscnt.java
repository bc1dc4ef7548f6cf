/*
 * Checks a physical count entered on an issue or transfer and records when it was taken. validate
 * rejects counts below zero, and action fills the count date from the server clock when the count
 * is set and no date exists yet.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * NEWPHYSCNT of an issue or transfer (not stored): a physical count taken at the source bin
 * while the transaction is entered; it is recorded when the row is saved.
 */
public class FldMatUseTransNewPhyscnt extends MboValueAdapter
{
  public FldMatUseTransNewPhyscnt(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void validate() throws MXException, RemoteException
  {
    // An empty count passes and 0 is allowed; only a value below 0 raises negativePhysCnt.
    if (!getMboValue().isNull() && getMboValue().getDouble() < 0.0D)
      throw new MXApplicationException("inventory", "negativePhysCnt");
  }

  public void action() throws MXException, RemoteException
  {
    Mbo mbo = getMboValue().getMbo();
    // A date already on the row is kept. Clearing the count leaves the date as it was.
    if (!getMboValue().isNull() && mbo.isNull("newphyscntdate"))
      mbo.setValue("newphyscntdate", ((AppService) mbo.getMboServer()).getMXServer().getDate(), 11L);
  }
}
