/*
 * Remote contract of the WORKORDER service, reached through MXServer lookup. FldWOEqnum and
 * FldWOLocation use calculateWorkPriority after they apply equipment or location values, passing
 * the work order and its user.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote interface of WOService: the public methods that clients call, each of which may cross RMI.
 */
public interface WOServiceRemote extends AppServiceRemote
{
	public void restart()
		throws MXException, RemoteException;

	/**
	 * The user is passed in explicitly; the callers shown pass the work order's own user.
	 */
	public void calculateWorkPriority(MboRemote mbo, UserInfo user)
		throws MXException, RemoteException;

	public void calculateResponseDate(WO mbo)
		throws MXException, RemoteException;

	public WoEditSettings getEditSettings(WO mbo)
		throws MXException, RemoteException;

	public boolean getWorkTypeAttribute(WO mbo, String attribute)
		throws MXException, RemoteException;

	public int getNextTaskID(int wopnum, UserInfo user)
		throws MXException, RemoteException;

	public void updateWoForMovedEq(MboRemote eq)
		throws MXException, RemoteException;

	public boolean tagoutsMustBelongToHazards()
		throws MXException, RemoteException;

}
