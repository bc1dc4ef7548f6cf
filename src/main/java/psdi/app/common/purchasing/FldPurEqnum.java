/*
 * Handles an equipment number entered on a purchasing line. It tells the parent equipment field
 * which sibling fields to maintain, then clears location, GL debit account and issue before
 * delegating. After that it marks the line as issued and copies inventory cost onto lines of
 * internal POs. When chargestore is set, it rejects equipment that has no item, has a capitalized
 * item, or sits at a storeroom location.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonEqnum;
import psdi.app.location.LocationRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldPurEqnum extends FldCommonEqnum
{

    /**
     * Constructor - FldPurEqnum(MboValue) where MboValue is the value associated
     * with FldPurEqnum.
     *
     * @param mbv
     *            the value associated with this field
     * @exception MXException
     */
    public FldPurEqnum(MboValue mbv) throws MXException
    {
        super(mbv, null);
    }

    public void action() throws MXException, RemoteException
    {
        // These setters name the fields that super.action() works with, so they must run before
        // it.
        setLocationField("location");
        setGLDebitAcctField("gldebitacct");
        setItemnumField("itemnum");
        setStoreLocField("storeloc", true);
        setChargeStoreField("chargestore");

        MboRemote mbr = this.getMboValue().getMbo();

        // These fields are cleared ahead of super.action(), so anything the parent writes to them
        // afterwards is not wiped.
        if (!this.getMboValue().isNull())
        {
            mbr.setValueNull("location", NOACCESSCHECK);
            mbr.setValueNull("gldebitacct", NOACCESSCHECK);
            mbr.setValue("issue", false, NOACCESSCHECK);
            mbr.setFieldFlag("issue", 7L, false);
        }

        super.action();

        if (this.getMboValue().isNull())
            return;

        MboRemote owner = mbr.getOwner();
        if (owner.getName().equals("PO") && owner.getBoolean("internal"))
        {
            // The first record of this field's own MboSet supplies invcost.
            mbr.setValue("unitcost", this.getMboSet().getMbo(0).getDouble("invcost"), 11L);
        }

        mbr.setValue("issue", true, NOACCESSCHECK);
        mbr.setFieldFlag("issue", 7L, true);

        if (!mbr.getBoolean("chargestore"))
            return;

        MboRemote eqMbo = getMboSet().getMbo(0);

        // Equipment without an item, with a capitalized item, or at a storeroom location is
        // rejected with the same message; equipment with no location passes.
        if (eqMbo.isNull("itemnum"))
            throw new MXApplicationException("po", "EquipNonRotating");

        if (eqMbo.getMboSet("ITEM").getMbo(0).getBoolean("capitalized"))
            throw new MXApplicationException("po", "EquipNonRotating");

        MboRemote location = eqMbo.getMboSet("LOCATION").getMbo(0);

        if (location == null)
            return;

        if (((LocationRemote) location).isStore())
            throw new MXApplicationException("po", "EquipNonRotating");
    }
}
