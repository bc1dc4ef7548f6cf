/*
 * Runs invoice-line checks over the lines bean: the allocation check is handed to the first line,
 * and the allocated-cost test scans rows until getMbo returns null.
 */
package psdi.jsp.app.invoice;

import java.rmi.RemoteException;

import psdi.app.invoice.InvoiceLineRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * The lines of the current invoice.
 */
public class InvoiceLineBean extends MboSetBean
{
	/** Services can be allocated only while the invoice is entered or waiting for approval. */
	public void CanAllocateServIfEnteredOrWappr() throws MXException, RemoteException
	{
		// Only row 0 is checked; an empty set does nothing.
		MboRemote line = getMbo(0);
		if (line != null)
			((InvoiceLineRemote) line).CanAllocateServIfEnteredOrWappr();
	}

	/** True when a line already carries an allocated (prorated) cost. */
	public boolean hasAllocatedLines() throws MXException, RemoteException
	{
		MboRemote line;
		for (int i = 0; (line = getMbo(i)) != null; i++)
		{
			// Any nonzero proratecost counts, a negative one included.
			if (line.getDouble("proratecost") != 0.0D)
				return true;
		}
		return false;
	}
}
