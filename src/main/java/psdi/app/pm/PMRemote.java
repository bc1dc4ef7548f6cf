/*
 * Declares the PM calls that clients make: work generation, updates after a work order completes
 * or is cancelled, setup from a master, meter and counter setters, and navigation over PARENT,
 * CHILDREN and PMANCESTOR.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import psdi.mbo.HierarchicalMboRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of PM: the public methods that clients call, each of which may cross RMI.
 */
public interface PMRemote extends MboRemote, HierarchicalMboRemote
{
	/**
	 * With useFrequency false, ahead is ignored and work is generated at once.
	 */
	public void generateWork(boolean useFrequency, int ahead)
		throws MXException, RemoteException;

	public void updateUponCompletion(MboRemote wo)
		throws MXException, RemoteException;

	public void updateUponCancellation(MboRemote wo)
		throws MXException, RemoteException;

	public void setupPMFromMaster(MboRemote master)
		throws MXException, RemoteException;

	public void setLastMeterReading(double reading1, double reading2)
		throws MXException, RemoteException;

	/**
	 * Negative values throw pm/invalidcounter.
	 */
	public void setPMCounter(int counter)
		throws MXException, RemoteException;

	public MboSetRemote getChildren()
		throws MXException, RemoteException;

	public MboSetRemote getParents()
		throws MXException, RemoteException;

	/**
	 * Returns the top-level ancestors, not the direct parent.
	 */
	public MboSetRemote getTop()
		throws MXException, RemoteException;

	public String[] getHierarchies()
		throws MXException, RemoteException;

	public boolean hasChildren()
		throws MXException, RemoteException;

	public boolean hasParents()
		throws MXException, RemoteException;

	public boolean isTop()
		throws MXException, RemoteException;
}
