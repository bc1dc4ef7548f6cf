/*
 * Plain Mbo for assignment party rows, with no behavior of its own beyond its Mbo base
 * constructor.
 */
package psdi.app.laborgroup;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A party (labor) of a work order assignment queue that a workflow assignment is broadcast to.
 */
public class AssignmntParty extends Mbo
{
	public AssignmntParty(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
