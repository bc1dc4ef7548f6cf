package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonLocation;
import psdi.app.location.LocationRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Non-inventory location field on purchasing lines.
 *
 */
public class FldPurLocation extends FldCommonLocation
{
    /**
     * Constructor.
     *
     * @param mbv Parent MboValue.
     */
    public FldPurLocation(MboValue mbv) throws MXException
    {
        super(mbv, "NONINVENTORY");
    }

    /**
     * Sets the field names used by <code>FldCommonLocation</code> and calls
     * super, then updates the issue flag and, for charge-to-store lines,
     * checks that the equipment is not rotating.
     *
     * @exception MXException indicates exception
     * @exception RemoteException indicates exception
     */
    public void action() throws MXException, RemoteException
    {
        // Set the field names for the Eqnum, GL debit account, Itemnum and
        // Storeloc.  These are fields in the PO.
        setEqnumField("eqnum");
        setGLDebitAcctField("gldebitacct");
        setItemnumField("itemnum");
        setStoreLocField("storeloc", true);
        // The field names are set before super.action() runs, which uses them.
        super.action();

        MboRemote mbo = (MboRemote)getMboValue().getMbo();

        // A cleared location unlocks the issue flag. A location that has a value forces issue on
        // and locks it.
        if (getMboValue().isNull())
        {
            mbo.setValue("issue", false, NOACCESSCHECK);
            mbo.setFieldFlag("issue", 7L, false);
        }
        else
        {
            // Sets the Issue check box to true and locks it
            mbo.setValue("issue", true, NOACCESSCHECK);
            mbo.setFieldFlag("issue", 7L, true);

            // Only charge-to-store lines go on to the rotating-equipment checks.
            if (!mbo.getBoolean("chargestore"))
            {
                return;
            }

            // The equipment is reached through the first record of the field's set.
            MboRemote pomboremote = (MboRemote)getMboSet().getMbo(0);
            MboSetRemote equipmboset = pomboremote.getMboSet("EQUIPMENT");
            MboRemote equipment = equipmboset.getMbo(0);

            // With no equipment there is nothing to check.
            if (equipment == null)
            {
                return;
            }

            // Equipment with no item, with a capitalized item, or placed in a storeroom all raise
            // the same EquipNonRotating error.
            if (equipment.isNull("itemnum"))
            {
                throw new MXApplicationException("po", "EquipNonRotating");
            }

            MboSetRemote itemmboset = equipment.getMboSet("ITEM");
            MboRemote item = itemmboset.getMbo(0);

            if (item.getBoolean("capitalized"))
            {
                throw new MXApplicationException("po", "EquipNonRotating");
            }

            MboSetRemote locationmboset = equipment.getMboSet("LOCATION");
            LocationRemote location = (LocationRemote)locationmboset.getMbo(0);

            // Equipment with no location passes.
            if (location == null)
            {
                return;
            }

            if (location.isStore())
            {
                throw new MXApplicationException("po", "EquipNonRotating");
            }
        }
    }
}
