/*
 * Keeps a purchasing line's storeroom and line cost in step with its issue flag. Issuing clears
 * storeloc and sets flag 7 on it, and not issuing clears that flag. In both cases linecost is then
 * rewritten with its own current value.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldPurIssue extends MboValueAdapter
{

  public FldPurIssue(MboValue mbv) throws MXException
  {
    super(mbv);
  }

  public void action() throws MXException, RemoteException
  {
    MboRemote mbr = this.getMboValue().getMbo();
    if (this.getMboValue().getBoolean())
   {
     mbr.setValueNull("storeloc", NOACCESSCHECK);
     mbr.setFieldFlag("storeloc", 7L, true);
   }
   else
     mbr.setFieldFlag("storeloc", 7L, false);

   double linecost = mbr.getDouble("linecost");
   // The entry is posted for this user only during the rewrite, and the finally block removes it
   // even when setValue throws.
   MXServer.getBulletinBoard().post("po.SETVALUEFROMUNITCOST", mbr.getUserInfo());
   try
   {
       mbr.setValue("linecost", linecost, NOACCESSCHECK);
   }
   finally
   {
       MXServer.getBulletinBoard().remove("po.SETVALUEFROMUNITCOST", mbr.getUserInfo());
   }
  }
}
