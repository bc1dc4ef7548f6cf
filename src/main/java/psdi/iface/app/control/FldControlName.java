package psdi.iface.app.control;

import java.rmi.RemoteException;
import java.util.Locale;

import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.MboValueData;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Field logic for control_name. It stores names in upper case, and for org- or site-level controls
 * it only accepts names of overridable system-level controls.
 */
public class FldControlName extends MboValueAdapter {
    public FldControlName(psdi.mbo.MboValue mbo) throws MXException {
        super(mbo);
    }

    /**
     * A null value is left alone. Upper-casing uses the server's default locale, so the stored
     * form can depend on where the server runs.
     */
    public void action() throws MXException, RemoteException {
        MboValue mbv = getMboValue();

        if (mbv.isNull()) {
            return;
        }

        String name = mbv.getString();

        ((IfaceControl) mbv.getMbo()).setValue(mbv.getName(), name.toUpperCase(Locale.getDefault()));
    }

    /**
     * Only org- and site-level controls are checked; any other level accepts any name. The match
     * ignores case, so a name is accepted before action() has upper-cased it.
     */
    public void validate() throws MXException, RemoteException {
        MboValue mbv = getMboValue();

        if (mbv.isNull()) {
            return;
        }

        String name = mbv.getString();

        IfaceControl ifaceControl = (IfaceControl) mbv.getMbo();

        //If mbo is an org or site level control we can validate the name of the control
        if (ifaceControl.isOrgLevelControl() ||
            ifaceControl.isSiteLevelControl()) {
            boolean matches = false;
            //get the list of overridable controls
            MboSetRemote msr = getList();
            //get count of list
            int count = msr.count();
            //loop through to see if the name matches
            for (int i = 0; i < count; i++) {
                IfaceControlRemote ifaceCtrl = (IfaceControlRemote)
                                               msr.getMbo(i);

                if (ifaceCtrl.getString("control_name").equalsIgnoreCase(name)) {
                    matches = true;
                }
            }

            //throw invalid exception if does not match
            if (!matches) {
                // This is also thrown when the list is empty, so no org or site name is valid
                // until an overridable system control exists.
                throw new MXApplicationException("iface", "InvalidControlName");
            }
        }

    }

    /**
     * Any failure while reading the owning control is printed and treated as having no list.
     */
    public boolean hasList() {
        try {
            //get the mbo to see what type of control it is to see if 
            //this needs a list.
            IfaceControl ifaceControl = (IfaceControl) getMboValue().getMbo();

            if (ifaceControl.isOrgLevelControl() ||
                ifaceControl.isSiteLevelControl()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Org level copies every system control that has a siteorgtype into ORG_OVERRIDABLE_CONTROLS.
     * Site level copies only those whose siteorgtype is SITE. Any other level returns null.
     * Repeated calls do not add duplicates.
     */
    public MboSetRemote getList() throws MXException, RemoteException {
        IfaceControl ifaceControl = (IfaceControl) getMboValue().getMbo();
        MboSetRemote list = null;

        if (ifaceControl.isOrgLevelControl()) {
        	IfaceControlRemote ifaceControlRemote = (IfaceControlRemote) ifaceControl.getOwner();

            MboSetRemote orgSystemControlsMSR = ifaceControlRemote.getMboSet(
                    "ORG_OVERRIDABLE_CONTROLS");
            MboSetRemote systemControlsMSR = ifaceControlRemote.getMboSet(
                    "SYSLEVELCONTROLS");

            int count = systemControlsMSR.count();

            for (int i = 0; i < count; i++) {
            	IfaceControlRemote ifaceCtrl = (IfaceControlRemote) systemControlsMSR.getMbo(i);

                MboValueData siteOrgType = ifaceCtrl.getMboValueData("siteorgtype");

                if (!siteOrgType.isNull()) {
                    addToListIfUnique(ifaceCtrl, orgSystemControlsMSR);
                }
            }

            list = orgSystemControlsMSR;
        } else if (ifaceControl.isSiteLevelControl()) {
        	IfaceControlRemote ifaceControlRemote = (IfaceControlRemote) ifaceControl.getOwner();

            MboSetRemote orgSystemControlsMSR = ifaceControlRemote.getMboSet(
                    "SITE_OVERRIDABLE_CONTROLS");
            MboSetRemote systemControlsMSR = ifaceControlRemote.getMboSet(
                    "SYSLEVELCONTROLS");

            int count = systemControlsMSR.count();

            for (int i = 0; i < count; i++) {
            	IfaceControlRemote ifaceCtrl = (IfaceControlRemote) systemControlsMSR.getMbo(i);

                MboValueData siteOrgType = ifaceCtrl.getMboValueData("siteorgtype");

                if (!siteOrgType.isNull()) {
                    if (siteOrgType.getData().equals(IfaceControlRemote.SITE)) {
                        addToListIfUnique(ifaceCtrl, orgSystemControlsMSR);
                    }
                }
            }

            list = orgSystemControlsMSR;
        }

        return list;
    }

    /**
     * Controls marked for deletion are skipped. The name check is exact and case-sensitive, unlike
     * the one in validate().
     */
    private void addToListIfUnique(IfaceControlRemote control,
                                   MboSetRemote list) throws MXException,
            RemoteException {
        //loop through and add only if not already in list
        int count = list.count();

        //exit if it is marked for deletion
        if (control.toBeDeleted()) {
            return;
        }

        //get name of system level control to be added
        String cntrlName = control.getString("control_name");

        //loop through overridable system level controls and see if system control is overridable
        for (int j = 0; j < list.count(); j++) {
        	IfaceControlRemote lookingForName = (IfaceControlRemote) list.getMbo(j);

            String overridableCntrlName = lookingForName.getString(
                    "control_name");

            if (cntrlName.equals(overridableCntrlName)) {
                return;
            }
        }

        //if I got this far need to add mbo to list 
        control.copy(list);
    }
}
