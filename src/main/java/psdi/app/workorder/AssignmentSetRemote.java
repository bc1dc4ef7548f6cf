/*
 * Lists the assignment set operations callable over RMI: filtering by labor code and user
 * preference, the labor restriction check, listener registration, labor assignment, the start,
 * interrupt and finish transitions, and finish date access. Every method declares MXException and
 * RemoteException.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.app.labor.LaborRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of AssignmentSet: the public methods that clients call, each of which may cross RMI.
 */
public interface AssignmentSetRemote extends MboSetRemote
{
	public void assignmentsForLaborCode(String laborCode)
		throws MXException, RemoteException;

	public String addToUserPrefWhere()
		throws MXException, RemoteException;

	public boolean laborIsRestricted()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	public void initDataDictionary()
		throws MXException, RemoteException;

	public void remove(MboRemote remote)
		throws MXException, RemoteException;

	public void addListener(MboSetListener listener)
		throws MXException, RemoteException;

	public void removeListener(MboSetListener listener)
		throws MXException, RemoteException;

	public void reportModifiedMbo(MboRemote mb)
		throws MXException, RemoteException;

	/**
	 * Takes the labor record itself, plus the name of the column through which it is assigned.
	 */
	public void assignLabor(LaborRemote el,String column)
		throws MXException, RemoteException;

	/**
	 * Each of the three state transitions returns an MboSetRemote to the caller.
	 */
	public MboSetRemote startAssignment()
		throws MXException, RemoteException;

	public MboSetRemote interruptAssignment()
		throws MXException, RemoteException;

	public MboSetRemote finishAssignment()
		throws MXException, RemoteException;

	public String getColumnValue(String attr)
		throws MXException, RemoteException;

	public Date getFinishDate()
		throws MXException, RemoteException;

	public void setFinishDate(Date finishDate)
		throws MXException, RemoteException;
}
