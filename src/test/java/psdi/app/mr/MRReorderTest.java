/*
 * Drives a material request through the server. An MR with one direct-request line is saved,
 * approved and handed to the reorder service, and the set the service returns is saved to raise a
 * PR for the line. A second test checks that approving an MR with no lines fails. Errors are
 * compared as the group/key string built by key, so any other MXException fails the assertion.
 */
package psdi.app.mr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import psdi.app.inventory.ReorderServiceRemote;
import psdi.app.inventory.ReorderSetRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * The direct-request lines of an approved MR are reordered into a PR; an MR already
 * being ordered is refused. An MR without lines cannot be approved.
 */
public class MRReorderTest
{
  /**
   * Joins the error group and key with a slash, so one assertion checks both. For example, group
   * reorder and key MRBeingOrdered give "reorder/MRBeingOrdered".
   */
  static String key(MXException e)
  {
    return e.getErrorGroup() + "/" + e.getErrorKey();
  }

  @Test
  public void reorderDirectRequestLines() throws Exception
  {
    MboSetRemote mrs = TestServer.getMboSet("MR");
    MRRemote mr = (MRRemote) mrs.add();
    mr.setValue("description", "Pump parts");
    mr.setValue("requireddate", MXServer.getMXServer().getDate());
    MboSetRemote lines = mr.getMboSet("MRLINE");
    MboRemote line = lines.add();
    line.setValue("description", "Seal kit");
    line.setValue("directreq", true);
    line.setValue("qty", 4.0);
    line.setValue("unitcost", 2.5);
    mrs.save();
    // The total is quantity times unit cost over the lines: 4 × 2.5 = 10.
    assertEquals(10.0, mr.getDouble("totalcost"), 0.001);
    String mrnum = mr.getString("mrnum");
    assertFalse(mrnum.equals(""));

    mr.changeStatus("APPR", MXServer.getMXServer().getDate(), "");
    mrs.save();

    ReorderServiceRemote rs = (ReorderServiceRemote) MXServer.getMXServer().lookup("REORDER");
    ReorderSetRemote pad = rs.getReorderSetForMR(false, mr);
    assertEquals(4.0, pad.getMbo(0).getDouble("reorderqty"), 0.001);
    try
    {
      // The first reorder set for this MR is still unsaved, so asking again for the same MR must
      // be refused.
      rs.getReorderSetForMR(false, mr);
      fail("MR locked twice");
    }
    catch (MXException e)
    {
      assertEquals("reorder/MRBeingOrdered", key(e));
    }
    pad.save();
    // A fresh MR set is queried by number, so the PR number is read from the stored line rather
    // than from the objects held in memory.
    mrs = TestServer.getMboSet("MR");
    mrs.setWhere("mrnum='" + mrnum + "'");
    mrs.reset();
    String prnum = mrs.getMbo(0).getMboSet("MRLINE").getMbo(0).getString("prnum");
    assertFalse(prnum.equals(""));
  }

  @Test
  public void approveNeedsLines() throws Exception
  {
    MboSetRemote mrs = TestServer.getMboSet("MR");
    MRRemote mr = (MRRemote) mrs.add();
    mr.setValue("description", "Empty");
    mrs.save();
    try
    {
      // The empty MR saves without complaint; the refusal comes only at approval.
      mr.changeStatus("APPR", MXServer.getMXServer().getDate(), "");
      fail("approved without lines");
    }
    catch (MXException e)
    {
      assertEquals("mr/noLines", key(e));
    }
  }
}
