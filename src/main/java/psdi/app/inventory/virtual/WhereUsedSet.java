/*
 * Builds a read-only list of the places where an inventory item is used, and lets new spare part
 * rows be added for it. setup picks the source from the owning Inventory's item. For a rotating
 * item it uses equipment records of that item that have a parent; otherwise it uses the
 * inventory's SPAREPART set. createWhereUsedSet turns each source row into a locked row with
 * newrow N. canAdd refuses new rows for rotating items. execute writes rows with newrow A into
 * SPAREPART after checking that all of them have an equipment number.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.equipment.SparePartRemote;
import psdi.app.inventory.Inventory;
import psdi.app.item.ItemRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WhereUsedSet extends NonPersistentMboSet implements WhereUsedSetRemote
{
	//Constructor
    public WhereUsedSet(MboServerInterface ms) throws MXException, RemoteException 
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WhereUsed(ms);
    }
    
    //get set name
    public String getName()
    {
        return "WhereUsed";
    }

    public MboRemote setup() throws MXException, RemoteException
    {
        // Only the first ITEM row of the owning inventory is read, and it is cast to ItemRemote.
        Inventory inv = (Inventory) this.getOwner();
        MboSetRemote invset = inv.getMboSet("ITEM");
        ItemRemote item = (ItemRemote) invset.getMbo(0);
        MboSetRemote largeSet = null;

        if (item.isRotating())
        {
			// The item number is bound as EQUIPMENT.ITEMNUM, so the query finds equipment of this
			// item that sits under a parent.
			SqlFormat psdi = new SqlFormat(inv, "itemnum=:1 and parent is not null");
			psdi.setObject(1, "EQUIPMENT", "ITEMNUM", item.getString("itemnum"));
			largeSet = inv.getMboSet("$equipment", "equipment", psdi.format());
        }
        else
        {
            largeSet = inv.getMboSet("SPAREPART");
        }

        createWhereUsedSet(largeSet);
        // Returns the first built row, or null when the source set had no rows.
        return this.getMbo(0);
    }

    //------------------------------------------------------------------------
    // Method:  createWhereUsedSet
    //------------------------------------------------------------------------
    public void createWhereUsedSet(MboSetRemote psdi)
    throws MXException, RemoteException
    {
        String docols[] = {"eqnum", "description", "quantity", "remarks"};
        MboRemote eq;
        // The loop ends at the first index where getMbo returns null, so every source row is
        // visited in order.
        for (int i = 0; (eq = psdi.getMbo(i)) != null; i++)
        {
            MboRemote nonpersistent = this.add(2L);
            nonpersistent.setValue("eqnum", eq.getString("eqnum"), 11L);
            nonpersistent.setValue("description", eq.getString("description"), 11L);
            nonpersistent.setValue("newrow", "N", 11L); // new row should always be N
            // The source row's related ITEM decides the quantity: a rotating item gives 1, and a
            // spare part row overrides it below with its own quantity.
            ItemRemote item = (ItemRemote)eq.getMboSet("ITEM").getMbo(0);
            if (item != null)
            {
                if (item.isRotating())
                {
                    nonpersistent.setValue("quantity", 1, 11L);
                }
            }

            // spare part: take quantity and remarks from the spare part itself
            if (eq instanceof SparePartRemote)
            {
                nonpersistent.setValue("quantity", eq.getInt("quantity"), 11L);
                nonpersistent.setValue("remarks", eq.getString("description"), 11L);
            }
            // equipment: take the remarks from the first spare part item
            else if (eq instanceof EquipmentRemote)
            {
                Inventory po = (Inventory) this.getOwner();
                MboRemote sp = null;
                MboSetRemote spSet = eq.getMboSet("SPAREPARTITEM");
                sp = spSet.getMbo(0); // to get first mbo
                if (null != sp)
                {
                    nonpersistent.setValue("remarks", sp.getString("description"), 11L);
                }
            }
            // The four fields in docols are flagged with value 7 on each built row, after all
            // values are set.
            nonpersistent.setFieldFlag(docols, 7L, true);
        }
    }
    
    // rows cannot be added for rotating items
    public void canAdd() throws MXException
    {
        try
        {
            // Adding is refused with inventory/cannotAddRotating when the owner's first ITEM is
            // rotating; rows for such items come only from equipment in setup.
            MboRemote inv = this.getOwner();
            MboSetRemote invset = inv.getMboSet("ITEM");
            ItemRemote item = (ItemRemote) invset.getMbo(0);

            if (item.isRotating())
            {
                throw new MXApplicationException("inventory", "cannotAddRotating");
            }
        }
        catch (RemoteException e)
        {
        }
    }

    public void execute() throws MXException, RemoteException
    {
        Inventory inv = (Inventory) this.getOwner();
        MboRemote child = null;
        MboRemote newone = null;
        // New spare parts go into the owning inventory's SPAREPART set, which is saved once at the
        // end.
        MboSetRemote par = inv.getMboSet("SPAREPART");
        int i = 0;
        child = this.getMbo(i++);//eq
        // The first pass checks every row with newrow A before anything is added, so one missing
        // eqnum aborts with no spare part rows created.
        while(child != null)
        {
            if (child.getString("newrow").equals("A"))
            {
                //eqnum is a required field on the table, must have eqnum before insert record
                if (child.isNull("eqnum"))
                {
                    Object[] params = { "EQNUM" };
                    // Raises system/null with EQNUM as the field name.
                    throw new MXApplicationException("system", "null", params);
                }
            }
            child = this.getMbo(i++);//eq
        }
        i = 0;
        child = this.getMbo(i++);//eq
        // The second pass copies each A row into a new spare part: item number from the inventory,
        // and remarks become the spare part description.
        while(child != null)
        {
            if (child.getString("newrow").equals("A"))
            {
                newone = par.add(2L);
                newone.setValue("itemnum", inv.getString("itemnum"), 11L);
                newone.setValue("eqnum", child.getString("eqnum"), 11L);
                newone.setValue("quantity", child.getInt("quantity"), 11L);
                newone.setValue("description", child.getString("remarks"), 11L);
            }
            child = this.getMbo(i++);//eq
        }
        // Only the added spare parts are written; rows with newrow N never reach SPAREPART.
        par.save();

    }
}
