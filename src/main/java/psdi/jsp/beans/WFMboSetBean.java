/*
 * Adds workflow state to the record bean: the chosen assignment id and the action set a workflow
 * step returned for a manual choice. Each workflow call casts the current record to WFMboRemote
 * and passes the result through setWFActions, whose boolean tells the page whether to show the
 * choice.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * The record bean of an application whose records go through workflow. It keeps the assignment
 * the user works on and the workflow actions waiting for the user's choice (manual input).
 */
public class WFMboSetBean extends RecordMboSetBean
{
	private String assignId = null;
	/**
	 * Null whenever no choice is pending; never an empty set.
	 */
	private MboSetRemote wfActions = null;

	private WFMboRemote getWFMbo() throws MXException, RemoteException
	{
		// Casts without checking, so every caller except hasEnabledProcess needs a current record
		// that is a workflow record.
		return (WFMboRemote) getMbo();
	}

	/** Forgets the assignment and any pending choice. */
	public void resetWF()
	{
		assignId = null;
		wfActions = null;
	}

	public void setAssignID(String assignId)
	{
		this.assignId = assignId;
	}

	public String getAssignID()
	{
		return assignId;
	}

	/** The actions the user has to choose from, or null when none is pending. */
	public MboSetRemote getWFActions()
	{
		return wfActions;
	}

	/** Keeps the actions returned by a workflow step; true when the user must choose one of them. */
	public boolean setWFActions(MboSetRemote actions) throws MXException, RemoteException
	{
		// An empty set means no choice is needed, so it is dropped the same as null.
		if (actions != null && !actions.isEmpty())
		{
			wfActions = actions;
			return true;
		}
		wfActions = null;
		return false;
	}

	public boolean hasEnabledProcess() throws MXException, RemoteException
	{
		// a record that is not a workflow record (a requisition) has no process
		return getMbo() instanceof WFMboRemote && getWFMbo().hasEnabledProcess();
	}

	public boolean isWorkflowStarted() throws MXException, RemoteException
	{
		return getWFMbo().isRecordInWorkflow();
	}

	/** Starts the record's enabled process; true when a manual choice is needed next. */
	public boolean initiateWorkflow() throws MXException, RemoteException
	{
		// Starts with a null memo, unlike StartWFMboSetBean, which passes the typed one.
		return setWFActions(getWFMbo().initiateWorkflow((String) null));
	}

	/** Takes the chosen action; true when a further manual choice is needed. */
	public boolean applyAction(String actionId) throws MXException, RemoteException
	{
		return setWFActions(getWFMbo().applyWorkflowAction(actionId));
	}
}
