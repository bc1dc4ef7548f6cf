/*
 * Declares the remote-callable cost operations of a job plan material line. FldJobMaterialCost
 * calls setUnitCost before setLineCost, so the line cost uses the new unit cost.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of JobMaterial: the public methods that clients call, each of which may cross RMI.
 */
public interface JobMaterialRemote extends MboRemote
{
	public void setLineCost()
		throws MXException, RemoteException;

	public void setUnitCost()
		throws MXException, RemoteException;
}
