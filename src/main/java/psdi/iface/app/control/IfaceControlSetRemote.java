/*
 * Declares the remote operations of the interface control set, along with string constants that
 * name control levels and give query fragments for each level. The level where clauses bind
 * :control_name to list_name and exclude EXITPATH. They tell system, organization and site rows
 * apart by whether orgid and siteid are null.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface IfaceControlSetRemote extends MboSetRemote
{	
	String SYSLEVELCONTROLS = "SYSLEVELCONTROLS";
	String ORGLEVELCONTROLS = "ORGLEVELCONTROLS";
	String SITELEVELCONTROLS ="SITELEVELCONTROLS";
	String EXITPATH="EXITPATH";
	String ORG_OVERRIDABLE_CONTROLS = "ORG_OVERRIDABLE_CONTROLS";
	String SITE_OVERRIDABLE_CONTROLS = "SITE_OVERRIDABLE_CONTROLS";
	
	/**
	 * The :control_name bind variable is compared with list_name, not with control_name.
	 */
	String SYSLEVELCONTROLS_WHERECLAUSE = "list_name=:control_name and control_name!='EXITPATH' and orgid is null and siteid is null";
	String ORGLEVELCONTROLS_WHERECLAUSE = "list_name=:control_name and control_name!='EXITPATH' and orgid is not null and siteid is null";
	String SITELEVELCONTROLS_WHERECLAUSE = "list_name=:control_name and control_name!='EXITPATH' and orgid is not null and siteid is not null";
	String EXITPATH_WHERECLAUSE="control_name='EXITPATH' and list_name=:control_name";
	/**
	 * Site-overridable rows need siteorgtype 'SITE'; org-overridable rows accept any non-null
	 * siteorgtype, so every site-overridable row also matches the org clause.
	 */
	String SITE_OVERRIDABLE_CONTROLS_WHERECLAUSE = "list_name=:control_name and control_name!='EXITPATH' and siteorgtype='SITE' and siteid is null and orgid is null";
	String ORG_OVERRIDABLE_CONTROLS_WHERECLAUSE = "list_name=:control_name and control_name!='EXITPATH' and siteorgtype is not null and siteid is null and orgid is null";
	
	/**
	 * The identifiers hold only the level conditions, with no list_name filter and no EXITPATH
	 * exclusion.
	 */
	String SYSLEVELCONTROLS_IDENTIFIER = "orgid is null and siteid is null";
	String ORGLEVELCONTROLS_IDENTIFIER = "orgid is not null and siteid is null";
	String SITELEVELCONTROLS_IDENTIFIER = "orgid is not null and siteid is not null";
	String EXITPATH_IDENTIFIER="control_name='EXITPATH'";
	
	public void updateInterIDs() throws MXException, RemoteException;

	String[] getValueListForControl(String controlName)throws RemoteException, MXException;
	
	String getValueListNameForControl(String controlName)throws RemoteException, MXException;
	
	String[] getStatusControls() throws RemoteException;

	String[] getLogControls() throws RemoteException;

	String[] getLogList() throws RemoteException;
	
	String[] getYesNoBatchControls() throws RemoteException;
	
	/**
	 * Each wake method returns the boolean reported by the MIC service.
	 */
	boolean wakeupMXOutInterdata() throws MXException, RemoteException;
	boolean wakeupMXINInterdata() throws MXException, RemoteException;
	boolean wakeupMXINInterdataCont() throws MXException, RemoteException;

	void stopMXOutInterdata() throws MXException, RemoteException;
	void stopMXINInterdata() throws MXException, RemoteException;
	void stopMXINInterdataCont() throws MXException, RemoteException;
}
