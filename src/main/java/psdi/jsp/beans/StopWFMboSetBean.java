/*
 * Overrides save so that saving this form stops the record's workflow with the typed memo; the
 * form's own values are never saved, because the parent's save is not called.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;

import psdi.jsp.util.SAContext;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * The form of the stop-workflow button (bean "stopwf"): saving it stops the workflow of the
 * record bean "rec" with the memo given, before the record itself is saved.
 */
public class StopWFMboSetBean extends CompleteWFMboSetBean
{
	public synchronized void save() throws MXException, RemoteException
	{
		WFMboSetBean rec = (WFMboSetBean) SAContext.get(getSession(), requestURI).getValue("rec");
		((WFMboRemote) rec.getMbo()).stopWorkflow(false, false, getString("memo"), getString("memo"));
	}
}
