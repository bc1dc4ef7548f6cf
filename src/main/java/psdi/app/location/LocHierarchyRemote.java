/*
 * Declares the LocHierarchy operations that clients can call over RMI. The structural changes
 * connect a location and its children to a parent, disconnect them from a system, make a location
 * top level, or switch the system to networked. The queries return parents, children and the top,
 * tell whether parents or children exist, and list the hierarchies as a String array.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of LocHierarchy: the public methods that clients call, each of which may cross RMI.
 */
public interface LocHierarchyRemote extends MboRemote
{
	public void connectLocationAndChildrenToParent()
		throws MXException, RemoteException;

	public void disconnectLocationAndChildrenFromSystem()
		throws MXException, RemoteException;

	public void makeLocationTopLevel()
		throws MXException, RemoteException;

	public void changeSysToNetworked()
		throws MXException, RemoteException;

	public MboSetRemote getParents()
		throws MXException, RemoteException;

	public MboSetRemote getChildren()
		throws MXException, RemoteException;

	public boolean isTop()
		throws MXException, RemoteException;

	public boolean hasChildren()
		throws MXException, RemoteException;

	public boolean hasParents()
		throws MXException, RemoteException;

	public String[] getHierarchies()
		throws MXException, RemoteException;

	public MboSetRemote getTop()
		throws MXException, RemoteException;
}
