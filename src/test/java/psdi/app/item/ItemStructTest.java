/*
 * Seeds five items once, three plain and two rotating, and fetches each one again by number
 * through a small helper before it is used. One test adds a child line under an assembly and saves
 * it through the item's own set. It then checks the stored parent fields and the top row, and
 * copies that structure to another item by selecting its top row in a pick set. It also checks the
 * two refusals on a new line. Another test applies a rotating item's structure to an equipment
 * record, and a third checks the item flags and an unknown item number on inventory.
 */
package psdi.app.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * An item assembly structure is built under an item, with its top row, and copied
 * under another item; a child equal to its parent,
 * and a rotating child under a non-rotating item, are refused.
 */
public class ItemStructTest
{
  @BeforeClass
  public static void seed() throws Exception
  {
    MboSetRemote items = TestServer.getMboSet("ITEM");
    // Each pair is an item number and a rotating flag; "1" marks IVROT1 and IVMOT1 as rotating.
    String[][] rows = {{"IVASM1", "0"}, {"IVCHD1", "0"}, {"IVROT1", "1"}, {"IVCPY1", "0"}, {"IVMOT1", "1"}};
    for (int i = 0; i < rows.length; i++)
    {
      MboRemote item = items.add();
      item.setValue("itemnum", rows[i][0]);
      item.setValue("description", "Part " + rows[i][0]);
      item.setValue("rotating", rows[i][1].equals("1"));
    }
    items.save();
  }

  /**
   * Opens a fresh ITEM set, narrows it to one number and resets it so the where clause is run,
   * then returns the first row. Each call gives a new set, so its values are read from the
   * database again.
   */
  static MboRemote item(String itemnum) throws Exception
  {
    MboSetRemote items = TestServer.getMboSet("ITEM");
    items.setWhere("itemnum='" + itemnum + "'");
    items.reset();
    return items.getMbo(0);
  }

  @Test
  public void buildStructure() throws Exception
  {
    MboRemote asm = item("IVASM1");
    MboSetRemote lines = asm.getMboSet("ITEMSTRUCT");
    MboRemote line = lines.add();
    line.setValue("itemnum", "IVCHD1");
    line.setValue("quantity", 2);
    // Saving the owner item's set also saves the new child line held in its related ITEMSTRUCT
    // set.
    asm.getThisMboSet().save();
    lines = item("IVASM1").getMboSet("ITEMSTRUCT");
    assertEquals(1, lines.count());
    // Read back from a freshly loaded item: the single child row carries the assembly in both
    // itemid and parent.
    assertEquals("IVASM1", lines.getMbo(0).getString("itemid"));
    assertEquals("IVASM1", lines.getMbo(0).getString("parent"));
    assertEquals(1, item("IVASM1").getMboSet("TOPITEMSTRUCT").count());

    // copy the structure under another item: its top-level row is picked from findTopLevelItems
    ItemStructSetRemote pick = (ItemStructSetRemote) ((psdi.mbo.Mbo) item("IVCPY1")).getMboSet("$copyias", "ITEMSTRUCT", "");
    pick.findTopLevelItems();
    // The loop stops at the first index where getMbo returns null, and only IVASM1's row is
    // selected for copyIAS.
    for (int i = 0; pick.getMbo(i) != null; i++)
      if (pick.getMbo(i).getString("itemnum").equals("IVASM1"))
        pick.getMbo(i).select();
    pick.copyIAS();
    MboSetRemote copied = item("IVCPY1").getMboSet("ITEMSTRUCT");
    // The copy under IVCPY1 holds one row, the child IVCHD1.
    assertEquals(1, copied.count());
    assertEquals("IVCHD1", copied.getMbo(0).getString("itemnum"));

    // The line is added to the reloaded set and is never saved; both refusals are raised by
    // setValue itself, not at save.
    line = lines.add();
    try
    {
      line.setValue("itemnum", "IVASM1");
      fail("child equal to parent");
    }
    catch (MXException e)
    {
      assertEquals("item/childSameAsParent", e.getErrorGroup() + "/" + e.getErrorKey());
    }
    try
    {
      // IVROT1 is rotating while the assembly IVASM1 is not, which is the case this key covers.
      line.setValue("itemnum", "IVROT1");
      fail("rotating child under a non-rotating item");
    }
    catch (MXException e)
    {
      assertEquals("item/rotaingChild", e.getErrorGroup() + "/" + e.getErrorKey());
    }
  }

  /** Applying IVROT1's structure to an equipment of it makes a new equipment for its rotating child. */
  @Test
  public void applyStructureToEquipment() throws Exception
  {
    // IVMOT1 becomes a rotating child of the rotating IVROT1, and the line is saved through its
    // owner item's set.
    MboRemote line = item("IVROT1").getMboSet("ITEMSTRUCT").add();
    line.setValue("itemnum", "IVMOT1");
    line.getThisMboSet().getOwner().getThisMboSet().save();
    MboSetRemote eqs = TestServer.getMboSet("EQUIPMENT");
    MboRemote eq = eqs.add();
    eq.setValue("eqnum", "IVEQ1");
    eq.setValue("itemnum", "IVROT1");
    eqs.save();
    // The new equipment's top structure row leads to its rotating children. Giving the first child
    // an eqnum and saving makes the equipment IVEQ1-M, with IVEQ1 as its parent.
    MboRemote top = eq.getMboSet("TOPITEMSTRUCT").getMbo(0);
    MboSetRemote children = top.getMboSet("CHILDREN_ROTATING_EQUIPMENT");
    children.getMbo(0).setValue("eqnum", "IVEQ1-M");
    children.save();
    MboSetRemote made = TestServer.getMboSet("EQUIPMENT");
    made.setWhere("eqnum='IVEQ1-M'");
    made.reset();
    assertEquals("IVEQ1", made.getMbo(0).getString("parent"));
    assertEquals("IVMOT1", made.getMbo(0).getString("itemnum"));
  }

  @Test
  public void lottedAndRotatingFlags() throws Exception
  {
    ItemRemote rot = (ItemRemote) item("IVROT1");
    assertEquals(true, rot.isRotating());
    assertEquals(false, rot.isLotted());
    try
    {
      MboRemote inv = TestServer.getMboSet("INVENTORY").add();
      // An item number with no ITEM row is refused as soon as it is set, before any save.
      inv.setValue("itemnum", "NOSUCH");
      fail("unknown item accepted");
    }
    catch (MXException e)
    {
      assertEquals("item/invalidItem", e.getErrorGroup() + "/" + e.getErrorKey());
    }
  }
}
