/*
 * Validates the task id through the parent, but swallows its error when "rcv.PERMITCLOSEDWOS" is
 * posted on the bulletin board for the current user.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.workorder.FldTaskID;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldMatRecTransTaskID extends FldTaskID
{

	public FldMatRecTransTaskID(MboValue mbv)
		throws MXException, RemoteException
	{
		super(mbv);
	}

	public void validate()
		throws MXException, RemoteException
	{
		try
		{
			super.validate();
		}
		catch(MXException mxe)
		{
			// Without that posting, the parent's exception is rethrown as is.
			if(!MXServer.getBulletinBoard().isPosted("rcv.PERMITCLOSEDWOS", getMboValue().getMbo().getUserInfo()))
				throw mxe;
		}
	}
}
