/*
 * Gives the cart pages the requisition's recurring flag and an approve action; approving changes
 * the current record's status to APPR with the session's current date, then saves the whole bean.
 */
package psdi.jsp.app.buyer;

import java.rmi.RemoteException;

import psdi.jsp.beans.WFMboSetBean;
import psdi.mbo.StatefulMboRemote;
import psdi.util.MXException;

/**
 * The requisition (MR) being built in the shopping cart.
 */
public class MRBean extends WFMboSetBean
{
	/** A recurring MR is a favourite kept for reuse. */
	public boolean isRecurring() throws MXException, RemoteException
	{
		return getBoolean("recurring");
	}

	/** Approves the current MR as of now, then saves it. */
	public void approveMR() throws MXException, RemoteException
	{
		((StatefulMboRemote) getMbo()).changeStatus("APPR", getMXSession().getDate(), "");
		save();
	}
}
