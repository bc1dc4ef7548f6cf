/*
 * Reuses the complete-assignment form's value table, but starts the record's process with the memo
 * instead of completing an assignment; the returned actions still go through the record bean's
 * setWFActions.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;

import psdi.jsp.util.SAContext;
import psdi.util.MXException;

/**
 * The form of the start-workflow page: the memo the record bean "rec" starts its process with.
 */
public class StartWFMboSetBean extends CompleteWFMboSetBean
{
	/** Starts the record's enabled process; true when a manual choice is needed next. */
	public boolean executeWorkflow() throws MXException, RemoteException
	{
		WFMboSetBean rec = (WFMboSetBean) SAContext.get(getSession(), requestURI).getValue("rec");
		psdi.mbo.WFMboRemote mbo = (psdi.mbo.WFMboRemote) rec.getMbo();
		return rec.setWFActions(mbo.initiateWorkflow(getString("memo")));
	}
}
