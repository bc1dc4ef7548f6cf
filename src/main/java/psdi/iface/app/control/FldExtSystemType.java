package psdi.iface.app.control;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;

import psdi.iface.install.ControlData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.ValueListDomain;
import psdi.util.MXException;

/**
 * Domain for the external system type, backed by the EXTSYSTYPE value list. Changing the type
 * replaces the installed system-level controls.
 */
public class FldExtSystemType extends ValueListDomain {
    public FldExtSystemType(psdi.mbo.MboValue mbo) throws MXException {
        super(mbo);
        setListName("EXTSYSTYPE");
    }

    /**
     * Order matters: old controls are cleared before the defaults are added, and system-specific
     * controls are loaded last. Loading them last lets them overwrite a default of the same name.
     */
    public void action() throws MXException, RemoteException {
        MboValue mbv = getMboValue();
        IfaceControl ifaceControlMSR =(IfaceControl) getMboValue().getMbo();
        MboSetRemote systemControlMSR = ifaceControlMSR.getMboSet(
                "SYSLEVELCONTROLS");
        String value = mbv.getString();
        String previousValue = mbv.getPreviousValue().asString();
        
        if(skipAction(value, previousValue)){
        	return;
        }

        //remove the controls installed with the previously selected external system
        clearOtherSystemControls(systemControlMSR, value);

        //If mbv is null or MEA is selected no other system controls need
        //to be loaded.
        if (mbv.isNull() || value.equals(IfaceControlRemote.MEA)) {
            ifaceControlMSR.addDefaultControls();
            return;
        } else {
            ifaceControlMSR.addDefaultControls();
            loadExtSystemControls(value);
        }
    }

    /**
     * Determine if the action should take place based on the previous value and the value.
     * 
     * @param value
     * @param previousValue
     * @return true if the change is only between an empty value and MEA
     */
    private boolean skipAction(String value, String previousValue) {
    	// Example: "" to "MEA" or "MEA" to "" is skipped, while "" to "SAP" runs the full action.
    	// Blank-only text counts as empty.
    	if ((value == null || value.trim().length() == 0) && previousValue.equals(IfaceControlRemote.MEA)) {
    		return true;
    	}
    	if ((previousValue == null || previousValue.trim().length() == 0) && value.equals(IfaceControlRemote.MEA)) {
    		return true;
    	}
    	return false;
	}
    
    /**
     * Removes controls that were installed along with previously
     * selected external system.
     * @param controlsMSR
     * @param extSystemType
     * @throws MXException
     * @throws RemoteException
     */
    private void clearOtherSystemControls(MboSetRemote controlsMSR,
                                          String extSystemType) throws
            MXException, RemoteException {

        //remove entire set as there can only be one external system type
        try {
            //remove system level controls here
            int count = controlsMSR.count();

            // Always takes row 0, because deleteAndRemove shifts the remaining rows down. The
            // count is read once, so exactly the original rows are removed.
            for (int i = 0; i < count; i++) {
                IfaceControlRemote ifaceCtrl =
		                                (IfaceControlRemote)controlsMSR.getMbo(0);
                controlsMSR.deleteAndRemove( ifaceCtrl);
            }

            //remove org and site level controls here
            clearOutCorrespondingOrgSiteLevelControl(getMboValue().getMbo().
                    getMboSet("ORGLEVELCONTROLS"));
            clearOutCorrespondingOrgSiteLevelControl(getMboValue().getMbo().
                    getMboSet("SITELEVELCONTROLS"));
        } catch (RuntimeException re) {
            // Runtime failures are printed and swallowed, so the defaults and new controls are
            // still added.
            re.printStackTrace();
        }
    }

    /**
     * Use to get rid of site and org level controls that are added with a particular external system
     * @param systemControlsMSR
     * @throws MXException
     * @throws RemoteException
     */
    private void clearOutCorrespondingOrgSiteLevelControl(MboSetRemote systemControlsMSR) throws
            MXException, RemoteException {
        try {
            int count = systemControlsMSR.count();

            for (int i = 0; i < count; i++) {
            	IfaceControlRemote ifaceCtrl =
		                            (IfaceControlRemote)systemControlsMSR.getMbo(0);
                systemControlsMSR.remove( ifaceCtrl);
            }
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    /**
     * Returns the first row whose control_name matches exactly, including case, or null when none
     * does.
     */
    private MboRemote getControl(String name,
                                 MboSetRemote controlsMSR) throws MXException,
            RemoteException {
        //loop through and return mbo with matching control name otherwise return null
        MboRemote inputMbo = null;

        for (int i = 0; i < controlsMSR.count(); i++) {
            MboRemote checkMbo = controlsMSR.getMbo(i);
            String checkName = checkMbo.getString("control_name");

            if (checkName.equals(name)) {
                inputMbo = checkMbo;

                break;
            }
        }

        return inputMbo;
    }

    /**
     * The class name is built from the type, e.g. "SAP" gives
     * psdi.iface.install.InstallSAPControls. Its no-argument static getDefaultControlsList is
     * called; reflection ignores the target object for static methods. Any failure is printed, and
     * only the default controls remain.
     */
    private void loadExtSystemControls(String extSystemType) {
        try {
            Class installClass;
            Method getDefaultControlsListMethod;
            ArrayList defaultControlsList;
            installClass = Class.forName("psdi.iface.install.Install" +
                                                 extSystemType + "Controls");
            Class argClass[] = null;
            getDefaultControlsListMethod = installClass.getDeclaredMethod(
                    "getDefaultControlsList", argClass);
            defaultControlsList = (ArrayList) getDefaultControlsListMethod.
                        invoke(installClass,
                                   argClass);

            MboSetRemote existingSystThisSiteLvlCntrlMSR = getMboValue().getMbo().
                    getMboSet("SYSLEVELCONTROLS");

            for (int i = 0; i < defaultControlsList.size(); i++) {
                ControlData ctrlData = (ControlData) defaultControlsList.get(i);

                if (ctrlData.getControlName().equals( IfaceControlRemote.EXITPATH)) {
                    //exitpath is installed with controls but needs to be set with each system selection
                    getMboValue().getMbo().setValue("value", ctrlData.getValue());
                } else {
                    MboRemote thisCntrlMbo = getControl(ctrlData.
                            getControlName(),
                            existingSystThisSiteLvlCntrlMSR);

                    // A new row is flagged as a default control and tagged with the system type.
                    // An existing row with that name only has its value replaced.
                    if (thisCntrlMbo == null) {
                        IfaceControlRemote ifaceCtrl =
		                                            (IfaceControlRemote)existingSystThisSiteLvlCntrlMSR.add();
                        ifaceCtrl.setValue("control_name", ctrlData.getControlName());
                        ifaceCtrl.setValue("value", ctrlData.getValue());
                        ifaceCtrl.setValue("siteorgtype", ctrlData.getSiteorgtype());
                        ifaceCtrl.setValue("control_desc", ctrlData.getDescription());
                        ifaceCtrl.setDefaultControl( true);
                        ifaceCtrl.setControlType( extSystemType);
                    } else {
                        thisCntrlMbo.setValue("value", ctrlData.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
