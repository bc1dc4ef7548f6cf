/*
 * Remote interface of the link set, exposing its row count and constants for item, equipment,
 * location and safety plan.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;

public interface JpAssetSpLinkSetRemote extends MboSetRemote {
	public static final String ITEM = "ITEM";
	public static final String EQUIPMENT = "EQUIPMENT";
	public static final String LOCATION = "LOCATION";
	public static final String SAFETYPLAN = "SAFETYPLAN";
	
	public int getJpAssetSPLinkSize()throws RemoteException;

}
