/*
 * Builds an item, a stores GL account and two vendors, then approves a blanket purchase agreement
 * from one vendor for that item, with a date range that covers today. New inventory-vendor rows
 * are then added for both vendors. The agreement's vendor must get the blanket's number and type
 * as soon as item and vendor are set, and the other vendor none. The rows are saved in order,
 * item, account, vendors, PO, because each later row refers to the earlier ones.
 */
package psdi.app.item;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;

/**
 * A new item-vendor record takes the newest approved blanket agreement of that vendor
 * for the item; another vendor's record stays without one.
 */
public class InvVendorAgreementTest
{
  @Test
  public void defaultAgreementPO() throws Exception
  {
    String gl = "6000-100-200";
    MboSetRemote items = TestServer.getMboSet("ITEM");
    MboRemote item = items.add();
    item.setValue("itemnum", "IVVALVE");
    item.setValue("description", "Valve");
    items.save();
    MboSetRemote coa = TestServer.getMboSet("CHARTOFACCOUNTS");
    coa.setWhere("glaccount='" + gl + "'");
    coa.reset();
    // The account row is added only when the filtered query finds none, so the test also runs
    // against a database that already holds it.
    if (coa.isEmpty())
    {
      MboRemote a = coa.add();
      a.setValue("glaccount", gl);
      a.setValue("accountname", "Stores");
      a.setValue("disabled", false);
      coa.save();
    }
    MboSetRemote vendors = TestServer.getMboSet("COMPANIES");
    for (String code : new String[] {"IVAGRV", "IVOTHER"})
    {
      MboRemote v = vendors.add();
      v.setValue("company", code);
      v.setValue("name", code);
    }
    vendors.save();

    MboSetRemote pos = TestServer.getMboSet("PO");
    MboRemote po = pos.add();
    po.setValue("description", "valve blanket");
    po.setValue("vendor", "IVAGRV");
    ((PORemote) po).createBlanket();
    Calendar end = Calendar.getInstance();
    end.add(Calendar.YEAR, 1);
    // The start is one day back and the end one year ahead, so the current date falls inside the
    // agreement's range.
    po.setValue("startdate", new Date(System.currentTimeMillis() - 86400000L));
    po.setValue("enddate", end.getTime());
    MboRemote line = po.getMboSet("POLINE").add();
    line.setValue("itemnum", "IVVALVE");
    line.setValue("orderqty", 100.0);
    line.setValue("unitcost", 3.0);
    line.setValue("gldebitacct", gl);
    po.setValue("totalcost", 1000.0, 11L);
    pos.save();
    ((PORemote) po).changeStatus("APPR", new Date(), "");
    pos.save();

    MboSetRemote invVendors = TestServer.getMboSet("INVVENDOR");
    MboRemote iv = invVendors.add();
    iv.setValue("itemnum", "IVVALVE");
    iv.setValue("vendor", "IVAGRV");
    // Checked right after itemnum and vendor are set, with no save, so the agreement fields are
    // filled while the values are being set.
    assertEquals(po.getString("ponum"), iv.getString("agreementponum"));
    assertEquals("BLANK", iv.getString("agreementpotype"));
    MboRemote other = invVendors.add();
    other.setValue("itemnum", "IVVALVE");
    other.setValue("vendor", "IVOTHER");
    assertEquals("", other.getString("agreementponum"));
  }
}
