/*
 * Lists the failure report set operations callable over RMI: deleting and undeleting from a line
 * onward, setting codes, checks for completeness and per-level editability, and reflecting the
 * failure class and problem code.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of FailureReportSet: the public methods that clients call, each of which may cross RMI.
 */
public interface FailureReportSetRemote extends MboSetRemote
{
	public void initDataDictionary()
		throws MXException, RemoteException;

	public boolean doDelete()
		throws MXException, RemoteException;

	/**
	 * clearFromHere and undeleteFromHere take the FailureReport class, not a remote interface, so
	 * callers must hold the concrete object.
	 */
	public void clearFromHere(FailureReport failurereport)
		throws MXException, RemoteException;

	/**
	 * FldFailureReportFailureCode calls codeSet with the line after it records the chosen entry's
	 * linenum and type.
	 */
	public void codeSet(MboRemote mboremote)
		throws MXException, RemoteException;

	public boolean isComplete()
		throws MXException, RemoteException;

	public void reflectFailureClass()
		throws MXException, RemoteException;

	public void reflectProblemCode()
		throws MXException, RemoteException;

	public String getParentOfProblemCode()
		throws MXException, RemoteException;

	public MboRemote getEndOfReport()
		throws MXException, RemoteException;

	public void register(int i)
		throws MXException, RemoteException;

	public boolean isLevelEditable(int i)
		throws MXException, RemoteException;

	public boolean doUndelete()
		throws MXException, RemoteException;

	public void undeleteFromHere(FailureReport failurereport)
		throws MXException, RemoteException;
}
