/*
 * Holds the status rules of one StatefulMbo, which calls canChangeStatus,
 * checkStatusChangeAuthorization and changeStatus in that order. Here both checks and
 * updateMboForStatus do nothing, so every change is allowed. changeStatus only writes the new
 * status and, when the object has that attribute, STATUSDATE.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.util.MXException;

/**
 * The status rules of a stateful object: which changes are allowed, who may make them, and what
 * a change does (the subclass sets the new status).
 */
public class StatusHandler implements MboConstants
{
	protected StatefulMbo parent;

	public StatusHandler(StatefulMbo parent)
	{
		this.parent = parent;
	}

	public StatefulMbo getMbo()
	{
		return parent;
	}

	/**
	 * Empty here: a subclass refuses a change by throwing an MXException.
	 */
	public void canChangeStatus(String currentStatus, String newStatus, long accessModifier) throws MXException, RemoteException
	{
	}

	public void checkStatusChangeAuthorization(String newStatus) throws MXException, RemoteException
	{
	}

	public void changeStatus(String currentStatus, String newStatus, Date date, String memo) throws MXException, RemoteException
	{
		// The write skips access checks because StatefulMbo has already run the checks it needs
		// before calling.
		parent.setValue(parent.getStatusAttributeName(), newStatus, NOACCESSCHECK);
		if(parent.getMboSetInfo().getMboValueInfo("STATUSDATE") != null)
			parent.setValue("STATUSDATE", date, NOACCESSCHECK);
	}

	public void updateMboForStatus(String newStatus) throws MXException, RemoteException
	{
	}
}
