/*
 * Holds the single variable-input object for an organization. setup returns the existing object or
 * adds one, and getMboInstance builds objects reflectively from the class name in objClassPath, so
 * setObjClassPath must be called before the first add for it to take effect.
 */
package psdi.app.system.virtual;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.NonPersistentMboSet;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Input of the system variables of the owner's organization: each attribute of the object
 * MAXVARINPUT is a variable (maxvars.varname); the objects are of the class set with
 * setObjClassPath (default MaxVarInput).
 */
public class MaxVarInputSet extends NonPersistentMboSet implements MaxVarInputSetRemote
{
	String objClassPath = "psdi.app.system.virtual.MaxVarInput";

	public MaxVarInputSet(MboServerInterface ms) throws RemoteException
	{
		super(ms);
	}

	/**
	 * The input object: made (with the organization's values) when the set is empty.
	 */
	public psdi.mbo.MboRemote setup() throws MXException, RemoteException
	{
		if(isEmpty())
			return add();
		return getMbo(0);
	}

	public void setObjClassPath(String className) throws MXException, RemoteException
	{
		objClassPath = className;
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		try
		{
			// The class needs a public constructor taking one MboSet; a missing class or
			// constructor, a constructor that throws, or a class that is not an Mbo all become
			// system/noclass with the class name.
			return (Mbo)Class.forName(objClassPath).getConstructor(new Class[] {MboSet.class}).newInstance(new Object[] {ms});
		}
		catch(Exception e)
		{
			throw new MXSystemException("system", "noclass", new Object[] {objClassPath}, e);
		}
	}
}
