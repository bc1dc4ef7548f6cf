/*
 * Keeps the page's typed values in a private table keyed by lowercased name rather than in a
 * record; on execute it hands assignid, actionid and memo to the record bean's current record and
 * lets that bean keep any returned actions. The start and stop workflow forms extend it to reuse
 * this storage.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;
import java.util.Hashtable;

import psdi.jsp.util.SAContext;
import psdi.util.MXException;

/**
 * The form of the complete-assignment page: the assignment (assignid), the chosen action
 * (actionid) and a memo. Executing it completes the assignment of the record bean "rec".
 */
public class CompleteWFMboSetBean extends MboSetBean
{
	private Hashtable values = new Hashtable();

	public synchronized void setValue(String attribute, String value)
	{
		if (value == null)
			values.remove(attribute.toLowerCase());
		else
			values.put(attribute.toLowerCase(), value);
	}

	public synchronized String getString(String attribute)
	{
		return (String) values.get(attribute.toLowerCase());
	}

	/** Completes the assignment; true when the process now waits for a manual choice. */
	public boolean executeWorkflow() throws MXException, RemoteException
	{
		WFMboSetBean rec = (WFMboSetBean) SAContext.get(getSession(), requestURI).getValue("rec");
		psdi.mbo.WFMboRemote mbo = (psdi.mbo.WFMboRemote) rec.getMbo();
		// A missing assignid or actionid reaches the call as null.
		return rec.setWFActions(mbo.completeWorkflowAssignment(getString("assignid"), getString("actionid"), getString("memo")));
	}
}
