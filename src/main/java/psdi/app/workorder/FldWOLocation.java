/*
 * After the inherited location handling, the work order applies the location's values and the
 * WORKORDER service recalculates its priority. The block is guarded by the same bulletin-board
 * flag, keyed by WO.APPLYEQLOC and the user, that FldWOEqnum uses.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.location.FldLocation;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The location of a work order: it brings the location's priority, failure class, GL account
 * and attribute copies (when no equipment gives them), and the priority is recalculated.
 */
public class FldWOLocation extends FldLocation
{
	public FldWOLocation(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		super.action();
		WO wo = (WO) getMboValue().getMbo();
		// When the flag is posted, an equipment or location block is already applying values for
		// this user, so this one returns.
		if (MXServer.getBulletinBoard().isPosted(WO.APPLYEQLOC, wo.getUserInfo()))
			return;
		MXServer.getBulletinBoard().post(WO.APPLYEQLOC, wo.getUserInfo());
		try
		{
			// No location lookup is needed here, because the location was just entered; only the
			// values are applied.
			wo.applyEqLoc();
			((WOServiceRemote) MXServer.getMXServer().lookup("WORKORDER")).calculateWorkPriority(wo, wo.getUserInfo());
		}
		finally
		{
			MXServer.getBulletinBoard().remove(WO.APPLYEQLOC, wo.getUserInfo());
		}
	}
}
