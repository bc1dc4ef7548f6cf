/*
 * Handles the order unit on planned materials. validate is empty, so FldOrderUnit's check does not
 * run here, and action clears unitcost whenever directreq is true.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.app.inventory.FldOrderUnit;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldWpMatOrderUnit extends FldOrderUnit
{

	public FldWpMatOrderUnit(MboValue mbv)
			throws MXException, RemoteException
	{
		super(mbv);
	}
	
	public void validate()
		throws MXException, RemoteException
	{
     
	}

	public void action() throws MXException, RemoteException
	{
		if(getMboValue("directreq").getBoolean())
		    getMboValue("unitcost").setValueNull();
	}


}
