/*
 * After the inherited conversion action, an invoice line that already exists takes its receipt
 * reference from the first user-matched, not-deleted row of its INVOICEMATCH set. It takes
 * servrectransid when matrectransid is empty, and matrectransid otherwise. All match rows are then
 * deleted, whether or not one matched.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.inventory.FldConversion;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldInvoiceLineConversion extends FldConversion
{
	public FldInvoiceLineConversion(MboValue mbv)
			throws MXException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		super.action();

		MboRemote line = getMboValue().getMbo();
		if (!line.toBeAdded())
		{
			InvoiceMatchSetRemote set = (InvoiceMatchSetRemote)line.getMboSet("INVOICEMATCH");
			// copy the receipt reference of the first user matched row to the line
			int i = 0;
			MboRemote child = null;
			while ((child = set.getMbo(i)) != null)
			{
				if (child.getBoolean("userMatched")
						&& (!child.toBeDeleted()))
				{
					if (child.isNull("matrectransid"))
					{
						line.setValue("servrectransid", child
								.getString("servrectransid"));
					}
					else
					{
						line.setValue("matrectransid", child
								.getString("matrectransid"));
					}
					break;
				}
				++i;
			}
			set.deleteAll(2L);
		}
	}
}
