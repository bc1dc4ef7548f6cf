/*
 * Fills an inventory-vendor row's agreement PO number when the row is loaded. It queries PO
 * headers for this vendor that have an allowed status, a type mapped to BLANK or PRICE, and a PO
 * line for the row's item. It orders them newest first and takes the first one that is a valid
 * agreement on the server's current date, also copying that PO's type into agreementpotype.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.app.po.PO;
import psdi.app.po.PORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldInvVendorAgreementPONum extends MboValueAdapter
{
  public FldInvVendorAgreementPONum(MboValue mv)
    throws MXException
  {
    super(mv);
  }

  public void initValue()
    throws MXException, RemoteException
  {
    MboRemote invVendorMbo = getMboValue().getMbo();
    String statusStr = ((InvVendorRemote)invVendorMbo).getPOStatusString();

    String[] potype = { "BLANK", "PRICE" };

    // Stored PO types hold external values, so the internal BLANK and PRICE are translated to
    // their external list before they go into the IN clause.
    String potypeList = 

      new StringBuffer().append("(").append(((InvVendor)invVendorMbo)
      .getTranslator().toExternalList("POTYPE", potype))
      .append(")").toString();

    String subSql = 

      new String(new StringBuffer().append("select ponum from poline where itemnum = :1 and ")
      .append(((InvVendorRemote)invVendorMbo)
      .getBasicInvVendorSql()).toString());

    SqlFormat poSqlFormat = new SqlFormat(invVendorMbo.getUserInfo(), 

      new StringBuffer().append("status in ").append(statusStr)
      .append(" and vendor = :2 and potype in ").append(potypeList)
      .append(" and ponum in (").append(subSql).append(")").toString());
    poSqlFormat.setObject(1, "POLINE", "ITEMNUM", invVendorMbo.getString("itemnum"));
    poSqlFormat.setObject(2, "PO", "VENDOR", invVendorMbo.getString("vendor"));

    MboSetRemote poSet = ((Mbo)invVendorMbo).getMboSet("$InvAgreementPOs", "PO", poSqlFormat
      .format());

    // The set is reset after the ordering change so that the fetches in the loop run with that
    // ordering.
    poSet.setOrderBy("orderdate desc");
    poSet.reset();

    int i = 0;
    MboRemote poMbo;

    // newest valid agreement wins
    for (poMbo = (PORemote)poSet.getMbo(i); 
      poMbo != null; poMbo = (PORemote)poSet.getMbo(i))
    {
      // isValidAgreement takes the internal type, so the stored external value is translated back
      // first.
      String internalPoType = ((PO)poMbo).getTranslator().toInternalString("POTYPE", poMbo.getString("potype"));

      if (((PO)poMbo).isValidAgreement(internalPoType, MXServer.getMXServer().getDate()))
        break;
      i++;
    }

    // When no PO qualifies, the loop ends with getMbo returning null, and both the field and
    // agreementpotype keep their current values.
    if (poMbo != null)
    {
      getMboValue().setValue(poMbo.getString("ponum"), NOACCESSCHECK);
      invVendorMbo.setValue("agreementpotype", poMbo.getString("potype"), NOACCESSCHECK);
    }
  }
}
