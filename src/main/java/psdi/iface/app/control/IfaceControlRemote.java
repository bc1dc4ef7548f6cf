package psdi.iface.app.control;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * The InterfaceControl Mbo is used to specify a control, or preference, 
 * with regards to the E-Maint to external system Interface.  This mbo is
 * used for Site, Organization, as well as System types of controls.
 */
public interface IfaceControlRemote extends MboRemote {
    //constants
    public static String ADMIN_CONTROL = "ADMINCTL";
    /**
     * ADMINCTL and GLOBALCTL are the list names that make FldListName drop system-level controls.
     * Like every interface field, these are implicitly final.
     */
    public static String GLOBAL_CONTROL = "GLOBALCTL";
    public static String EXTERNAL_SYSTEM = "EXTCTL";
    public static String EXITPATH = "EXITPATH";
    /**
     * SITE and ORG are siteorgtype values. Only SITE-typed system controls may be overridden at
     * site level, while any non-null type may be overridden at org level.
     */
    public static String SITE = "SITE";
    public static String ORG = "ORG";
    /**
     * Selecting MEA loads only the default controls. A change between an empty value and MEA is
     * ignored.
     */
    public static String MEA = "MEA";
    /**
     * These type values are spliced into the install class name, e.g. SAP gives
     * InstallSAPControls.
     */
    public static String PEOPLESOFT = "PEOPLESOFT";
    public static String ORACLE = "ORACLE";
    public static String SAP = "SAP";
    
    //Install classes names
    public static String PEOPLESOFTCLASS ="psdi.iface.install.InstallPeopleSoftControls";
    public static String ORACLECLASS ="psdi.iface.install.InstallOrafinControls";
    public static String SAPCLASS ="psdi.iface.install.InstallSAPControls";
    
    /**
     * True if the control represents details for an external system
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isExternalSystem() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details for the admin system
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isAdminControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details for the system
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isGlobalControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details for the exit path
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isExitPath() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details for the system, admin, or external system
     * that are defined at 
     * this top most level
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isTopLevelControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details defined at the organization level
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isOrgLevelControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * True if the control represents details defined at the site level
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isSiteLevelControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * Setter for defaultControl
     * @param defaultControl
     * @throws MXException
     * @throws RemoteException
     */
    public void setDefaultControl(boolean defaultControl) throws
            psdi.util.MXException, java.rmi.RemoteException;

    /**
     * Returns true if this control was a default control installed as a result
     * of selecting an external system.
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public boolean isDefaultControl() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * Setter for control type
     * @param controlType
     * @throws MXException
     * @throws RemoteException
     */
    public void setControlType(String controlType) throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * Get a control type.  If it is applicable the control would return
     * one of the supported external system types.
     * @return
     * @throws MXException
     * @throws RemoteException
     */
    public String getControlType() throws psdi.util.MXException,
            java.rmi.RemoteException;

    /**
     * Use this method to add default controls. 
     * @throws MXException
     * @throws RemoteException
     */
    public void addDefaultControls() throws psdi.util.MXException,
        java.rmi.RemoteException;
}
