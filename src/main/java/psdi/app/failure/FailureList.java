/*
 * Keeps a failure hierarchy whose levels follow TYPES. add places a new node one level below the
 * record that owns it, or at the top when there is none. delete and undelete carry down the
 * CHILDREN relationship, and copyFailureCodes fills that relationship from another code set.
 */
package psdi.app.failure;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * One node of the failure hierarchy (FAILURELIST): a failure class at the top, then problems,
 * causes and remedies below it. The node's failure code row is created when it is missing.
 */
public class FailureList extends Mbo implements FailureListRemote
{
	/** The FAILURECODE row was created for this node (so it goes with the node). */
	private boolean addedFailureCode = false;

	/**
	 * The index is the depth (CLASS 0 to REMEDY 3), and add relies on this order to pick a child's
	 * type.
	 */
	private static final String[] TYPES = {"CLASS", "PROBLEM", "CAUSE", "REMEDY"};

	public FailureList(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * A new node gets a generated id; under another node it takes that node as parent and the
	 * next level's type.
	 */
	public void add() throws MXException, RemoteException
	{
		super.add();
		getMboValue("failurelist").generateUniqueID();
		MboRemote owner = getOwner();
		if (owner != null && owner instanceof FailureListRemote)
		{
			// e.g. under a PROBLEM owner, level 1 gives the child type CAUSE; under a REMEDY,
			// level 4 is out of range and the add fails.
			setValue("parent", owner.getInt("failurelist"), 11L);
			int level = levelOf(owner.getString("type"));
			if (level + 1 < TYPES.length)
				setValue("type", TYPES[level + 1], 11L);
			else
				throw new MXApplicationException("failure", "remedyhasnochild");
		}
		else
			setValue("type", TYPES[0], 11L);
	}

	private static int levelOf(String type)
	{
		for (int i = 0; i < TYPES.length; i++)
			if (TYPES[i].equalsIgnoreCase(type))
				return i;
		// An unknown or null type counts as CLASS, so a child of such an owner becomes a PROBLEM.
		return 0;
	}

	public void setAddedFailureCode(boolean added) throws MXException, RemoteException
	{
		// The flag is a plain field, so it must be set on this same instance before delete or
		// undelete reads it.
		addedFailureCode = added;
	}

	/**
	 * Deleting a node deletes the nodes below it, and the failure code it created.
	 */
	public void delete(long accessModifier) throws MXException, RemoteException
	{
		super.delete(accessModifier);
		// Children are handled after the node itself, and undelete reverses both steps in the same
		// order.
		getMboSet("CHILDREN").deleteAll(accessModifier);
		if (addedFailureCode)
			getMboSet("FAILURECODE").deleteAll(accessModifier);
	}

	public void undelete() throws MXException, RemoteException
	{
		super.undelete();
		getMboSet("CHILDREN").undeleteAll();
		if (addedFailureCode)
			getMboSet("FAILURECODE").undeleteAll();
	}

	/**
	 * Adds a child node for every selected failure code of the given set (all of them when none
	 * is selected) that is not a child yet.
	 */
	public void copyFailureCodes(MboSetRemote fromSet) throws MXException, RemoteException
	{
		Vector codes = fromSet.getSelection();
		if (codes == null || codes.isEmpty())
		{
			codes = new Vector();
			for (int i = 0; fromSet.getMbo(i) != null; i++)
				codes.addElement(fromSet.getMbo(i));
		}
		MboSetRemote children = getMboSet("CHILDREN");
		for (int i = 0; i < codes.size(); i++)
		{
			String code = ((MboRemote) codes.elementAt(i)).getString("failurecode");
			// A code equal to this node's own, or to any child not marked for deletion, is
			// skipped; e.g. a node coded PUMP given PUMP and LEAK adds only LEAK.
			boolean exists = code.equals(getString("failurecode"));
			for (int j = 0; !exists && children.getMbo(j) != null; j++)
				exists = !children.getMbo(j).toBeDeleted() && children.getMbo(j).getString("failurecode").equals(code);
			if (exists)
				continue;
			// Adding through CHILDREN makes this node the new row's owner, which is what add reads
			// to set the parent and type.
			MboRemote child = children.add();
			child.setValue("failurecode", code, NOACCESSCHECK);
		}
	}
}
