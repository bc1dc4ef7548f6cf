/*
 * Set of quotation lines that builds QuotationLine rows and can check them all for a missing line
 * cost.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The vendors' quotation lines of an RFQ.
 */
public class QuotationLineSet extends MboSet implements QuotationLineSetRemote
{
	public QuotationLineSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new QuotationLine(ms);
	}

	/**
	 * Before a PO is made from the awarded lines of this set, each must carry a price: a line
	 * with no line cost is refused with its RFQ line number.
	 */
	public void checkQuotationLine() throws MXException, RemoteException
	{
		QuotationLineRemote line;
		// Rows are read by index until getMbo returns null, which marks the end of the set.
		for (int i = 0; (line = (QuotationLineRemote) getMbo(i)) != null; i++)
		{
			// Rows marked for deletion are skipped, so a zero-cost line being removed does not
			// block. The first remaining zero-cost line throws.
			if (line.toBeDeleted())
				continue;
			if (line.isLineCostZero())
				throw new MXApplicationException("rfq", "quotationLineCostZero", new Object[] { line.getString("rfqlinenum") });
		}
	}
}
