package psdi.jsp.app.quickrep;

import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.jsp.beans.MboSetBean;
import psdi.util.MXException;

/**
 * Bean whose newly inserted work order rows are put into quick reporting mode.
 */
public class WOTaskBean extends MboSetBean
{
	public synchronized void insertAtEnd() throws MXException, RemoteException
	{
		super.insertAtEnd();

		((WORemote) getMbo()).enterQuickReportingMode();

		// Uses the remote set's position. Minus one means there is no valid row, so resetRemote
		// stays set.
		currentRow = mboSetRemote.getCurrentPosition();

		// Set resetRemote to false if the current position is valid. Else the client might see invalid results...
		if (resetRemote && (currentRow != -1))
		{
			resetRemote = false;
		}

		// Listeners are notified before the cache is refreshed at the new row.
		fireStructureChangedEvent(1);
		refreshCache(currentRow);
	}

	public synchronized void insert(int index) throws MXException, RemoteException
	{
		super.insert(index);
		((WORemote) getMbo()).enterQuickReportingMode();

		currentRow = mboSetRemote.getCurrentPosition();

		// Set resetRemote to false if the current position is valid. Else the client might see invalid results...
		if (resetRemote && (currentRow != -1))
			resetRemote = false;

		fireStructureChangedEvent(1);
		refreshCache(currentRow);
	}

};
