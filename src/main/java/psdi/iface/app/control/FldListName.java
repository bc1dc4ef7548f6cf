/*
 * Reacts to a change of the list name field. When the new value is the admin or global control
 * list name, it empties and closes the owning control's system-level control set. Any other value,
 * or a null, leaves the set untouched.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldListName extends MboValueAdapter {
    public FldListName(MboValue mbo) throws MXException {
        super(mbo);
    }

    public void action() throws MXException, RemoteException {
        MboValue mbv = getMboValue();

        if (mbv.isNull()) {
            return;
        }

        String listName = mbv.getString();

        //Only do the following if list name is ADMINCTL or GLOBALCTL.
        if (!listName.equals( IfaceControlRemote.ADMIN_CONTROL) &&
            !listName.equals( IfaceControlRemote.GLOBAL_CONTROL)) {
            return;
        }

        IfaceControl ifaceControlMSR =(IfaceControl) getMboValue().getMbo();
        MboSetRemote systemControlMSR = ifaceControlMSR.getMboSet(
                "SYSLEVELCONTROLS");
        // Clearing and closing happen only when the set holds records; an empty set is left as it
        // is.
        if (!systemControlMSR.isEmpty()) {
            systemControlMSR.clear();
            systemControlMSR.close();
        }
    }
}
