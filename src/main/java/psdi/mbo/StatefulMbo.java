/*
 * Gives a business object a status held in one attribute (STATUS unless overridden) whose values
 * belong to a value list named by the subclass. The subclass supplies the handler, the history set
 * and the list name. A change runs in a fixed order: the handler's canChangeStatus, then the
 * authorization check unless the modifier says otherwise, then the handler's changeStatus, which
 * writes the value, then a history row. getInternalStatus asks the translator for the list's
 * internal value of the stored synonym.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * An object with a status from a value list; status changes go through its StatusHandler and
 * are recorded in its status history set.
 */
public abstract class StatefulMbo extends Mbo implements StatefulMboRemote
{
	public StatefulMbo(MboSet ms) throws RemoteException
	{
		super(ms);
	}

	protected abstract StatusHandler getStatusHandler();

	protected abstract MboSetRemote getStatusHistory() throws MXException, RemoteException;

	public abstract String getStatusListName();

	public String getProcess() throws MXException, RemoteException
	{
		// The process name defaults to the object's own name, so subclasses without a separate
		// process key need not override it.
		return getName();
	}

	public String getStatusAttributeName()
	{
		return "STATUS";
	}

	/**
	 * The internal value of the status.
	 */
	public String getInternalStatus() throws MXException, RemoteException
	{
		String s = getString(getStatusAttributeName());
		// The stored text is a synonym of the list; getList throws when the list is not cached, so
		// the list must be loaded before this call.
		String internal = getTranslator().toInternalString(getStatusListName(), s);
		// Falls back to the stored text when the synonym is not in the list, so an unlisted status
		// comes back as is, not as null.
		return internal == null ? s : internal;
	}

	public void changeStatus(String status, Date date, String memo) throws MXException, RemoteException
	{
		changeStatus(status, date, memo, NONE);
	}

	/**
	 * Checks the change (canChangeStatus, and unless bit 2 of the access modifier is set, the
	 * user's authorization), lets the handler make it, and writes a status history row.
	 */
	public void changeStatus(String status, Date date, String memo, long accessModifier) throws MXException, RemoteException
	{
		// A null date means now, taken from the server's clock.
		if(date == null)
			date = MXServer.getMXServer().getDate();
		// The old value is read before the handler writes, so both checks and the handler see the
		// status being left.
		String current = getString(getStatusAttributeName());
		StatusHandler handler = getStatusHandler();
		// A refused change is signalled by an exception from here; nothing has been written yet,
		// so the object is left as it was.
		handler.canChangeStatus(current, status, accessModifier);
		if((accessModifier & NOACCESSCHECK) == 0)
			checkStatusChangeAuthorization(status);
		handler.changeStatus(current, status, date, memo);
		// A null history set means the subclass keeps no history; the status change still stands.
		MboSetRemote history = getStatusHistory();
		if(history != null)
			addHistory(history, status, date, memo);
	}

	void addHistory(MboSetRemote history, String status, Date date, String memo) throws MXException, RemoteException
	{
		// The row is added and filled with access checks and validation off, so rules of the
		// history object cannot refuse the record of a change already made.
		Mbo h = (Mbo)history.add(NOACCESSCHECK);
		MboSetInfo hi = h.getMboSetInfo();
		long f = NOACCESSCHECK | NOVALIDATION;
		// Each column is set only when the history object defines it, so history objects with
		// fewer columns still work; a null memo is not written.
		if(hi.getMboValueInfo("STATUS") != null)
			h.setValue("status", status, f);
		if(hi.getMboValueInfo("CHANGEDATE") != null)
			h.setValue("changedate", date, f);
		if(hi.getMboValueInfo("CHANGEBY") != null)
			h.setValue("changeby", getUserInfo().getUserName(), f);
		if(hi.getMboValueInfo("MEMO") != null && memo != null)
			h.setValue("memo", memo, f);
	}

	public void checkStatusChangeAuthorization(String status) throws MXException, RemoteException
	{
		getStatusHandler().checkStatusChangeAuthorization(status);
	}
}
