/*
 * Declares remote-callable operations of the job plan labor set: data-dictionary setup,
 * user-preference WHERE text, a labor restriction test, and marking for deletion or restoring
 * every line of one task, chosen by task number.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of JobLaborSet: the public methods that clients call, each of which may cross RMI.
 */
public interface JobLaborSetRemote extends MboSetRemote
{
	public void initDataDictionary()
		throws MXException, RemoteException;

	public String addToUserPrefWhere()
		throws MXException, RemoteException;

	public boolean laborIsRestricted()
		throws MXException, RemoteException;

	public String getUserPrefWhere()
		throws MXException, RemoteException;

	public void deleteJobLabor(int jpTask)
		throws MXException, RemoteException;

	public void undeleteJobLabor(int jpTask)
		throws MXException, RemoteException;
}
