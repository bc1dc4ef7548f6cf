/*
 * After the inherited equipment handling, the work order takes the equipment's location and
 * related values, and the WORKORDER service then recalculates its priority. A bulletin-board flag
 * keyed by WO.APPLYEQLOC and the user makes sure only one such block runs at a time.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.equipment.FldEqnum;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The equipment of a work order: it brings the equipment's location, priority, failure class,
 * GL account and attribute copies, and the priority is recalculated.
 */
public class FldWOEqnum extends FldEqnum
{
	public FldWOEqnum(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		super.action();
		WO wo = (WO) getMboValue().getMbo();
		// When the flag is already posted, an equipment or location block is running for this
		// user, so this one returns at once instead of nesting.
		if (MXServer.getBulletinBoard().isPosted(WO.APPLYEQLOC, wo.getUserInfo()))
			return;
		MXServer.getBulletinBoard().post(WO.APPLYEQLOC, wo.getUserInfo());
		try
		{
			// The location is looked up before applyEqLoc so that the values applied afterwards
			// already see it.
			wo.getLocForEq();
			wo.applyEqLoc();
			((WOServiceRemote) MXServer.getMXServer().lookup("WORKORDER")).calculateWorkPriority(wo, wo.getUserInfo());
		}
		finally
		{
			// The flag is removed in finally, even when a step throws; if it were left posted,
			// later equipment and location changes for this user would be skipped silently.
			MXServer.getBulletinBoard().remove(WO.APPLYEQLOC, wo.getUserInfo());
		}
	}
}
