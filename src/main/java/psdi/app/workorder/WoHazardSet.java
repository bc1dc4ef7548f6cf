/*
 * Builds a WoHazard for each row of the WOHAZARD set and stores the relationship name a caller
 * gives it.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The hazards of a work order (WOHAZARD), remembering the relationship it was opened through.
 */
public class WoHazardSet extends MboSet
{
	/**
	 * Stays null until setThisRelationName is called; nothing in this class sets it.
	 */
	private String thisRelationName = null;

	public WoHazardSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "WOHAZARD";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WoHazard(ms);
	}

	public void setThisRelationName(String name)
	{
		thisRelationName = name;
	}

	public String getThisRelationName()
	{
		return thisRelationName;
	}
}
