/*
 * Generates the follow-up of the current work order, saves the whole set, and only after the save
 * fires the bean's data-changed event, so listeners read saved values.
 */
package psdi.jsp.app.wotrack;

import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.jsp.beans.WFMboSetBean;
import psdi.util.MXException;

/**
 * The work order record of the work order tracking pages.
 */
public class WorkOrderBean extends WFMboSetBean
{
	/** Creates the follow-up work order of the current one and saves it. */
	public void generateFollowup() throws MXException, RemoteException
	{
		((WORemote) getMbo()).genFollowUpWo();
		getMboSet().save();
		fireDataChangedEvent();
	}
}
