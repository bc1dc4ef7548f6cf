/*
 * Carries a changed invoice line cost through the line, its cost split and its invoice. action
 * runs the inherited action with Invoice.NOOPSYSCODE posted, then derives unit cost and splits the
 * cost across INVOICECOST rows by percentage. It recomputes the invoice's lineTotal and, unless
 * syscode 2 is set, pretaxtotal, then calls setExchangeRateLineCost2 and fills the sign-adjusted
 * UI fields. It ends by copying the first user match's receipt reference and clearing the match
 * rows. Each posting of the bulletin board entry is removed in a finally block.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.common.receipt.FldMatServLineCost;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MXMath;

public class FldInvoiceLineLineCost extends FldMatServLineCost
{
	public FldInvoiceLineLineCost(MboValue mbv) throws MXException
	{
		super(mbv);
	}

	public void init() throws MXException, RemoteException
	{
		super.init();
	}

	public void action() throws MXException, RemoteException
	{
		// While the entry is posted, code that checks it, such as the exchange rate field action,
		// skips setting syscode 2048.
		MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
		try
		{
			super.action();

		}
		finally
		{
			MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
		}

		//update unitcost if quantity set
		MboRemote owner = getMboValue().getMbo().getOwner();
		String documentType = owner.getString("DocumentType");
		double quantity = getMboValue("InvoiceQty").getDouble();
		double unitcost = getMboValue("UnitCost").getDouble();
		// Zero quantity leaves unitcost as it was instead of dividing by zero; example: linecost
		// 50 and InvoiceQty 4 give unitcost 12.5.
		if (quantity != 0.0)
		{
			getMboValue("unitcost").setValue((getMboValue().getDouble() / quantity), 11L);
		}

		int iterator = 0;
		MboSetRemote thisList = getMboValue().getMbo().getMboSet("INVOICECOST");
		MboRemote calcInvoiceCost = null;
		double original = 0.0;
		double old = 0.0;
		double sum = 0.0;
		MboRemote last = null;

		// convert string to double
		{

		// The line cost is parsed from its string form in the user's locale, so the split starts
		// from the value as formatted for that user.
		double holdLineCost = MXFormat.stringToDouble(getMboValue().getMbo().getString("linecost"), getMboValue().getMbo().getUserInfo().getLocale());

				while ((calcInvoiceCost = thisList.getMbo(iterator)) != null)
				{
					if (!calcInvoiceCost.toBeDeleted())
					{
						// Each non-deleted cost row gets percentage/100 of the line cost; old
						// holds the running sum before the current row, so after the loop it is
						// the total of all rows but the last.
						double lineCost = MXMath.multiply(holdLineCost, MXMath.divide(calcInvoiceCost.getDouble("percentage"), 100));
						calcInvoiceCost.setValue("linecost", lineCost, 11L);
						calcInvoiceCost.setValue("linecostforui", lineCost, 11L);
						old = sum;

						// convert string to double
						sum = sum + MXFormat.stringToDouble(calcInvoiceCost.getString("linecost"), calcInvoiceCost.getUserInfo().getLocale());
						last = calcInvoiceCost;
						if (((Invoice)owner).isCreditInvoice())
						{
							calcInvoiceCost.setValue("linecostforui", MXFormat.stringToDouble(calcInvoiceCost.getString("linecost"), calcInvoiceCost.getUserInfo().getLocale()) * -1, 11L);
						}
						// keep the unit cost of the cost lines in step with the invoice line
						if (!getMboValue("unitcost").isNull())
						{
							calcInvoiceCost.setValue("unitcost", getMboValue("unitcost").getDouble(), 11L);
						}
					}
					++iterator;
				}

				// the last cost line takes the rounding balance
				if (last != null)
				{

					// The last row is reset to line cost minus the others, so the rows add up to
					// the line cost exactly. Example: line cost 100 split 30, 30 and 40 gives old
					// 60 and a last row of 40.
					double balCost = MXMath.subtract(holdLineCost, old);
		
					if (((Invoice)owner).isCreditInvoice())
					{
						last.setValue("linecost", balCost, 11L);
						last.setValue("linecostforui", balCost * -1, 11L);
					}
		
					else
					{
						last.setValue("linecost", balCost, 11L);
						last.setValue("linecostforui", balCost, 11L);
					}

				}

		}

		// The line total comes before the pretax total, whose action takes the variance from it.
 		MboRemote thisMbo = getMboValue().getMbo();
		MboSetRemote invLineSet = owner.getMboSet("INVOICELINE");
		iterator = 0;
		MboRemote thisInvLine = null;
		double allLinesLineCost = 0;
		double lineCost = 0.0;
		// This line is skipped in the loop and added from thisMbo, so its new linecost counts
		// exactly once in lineTotal.
		while ((thisInvLine = invLineSet.getMbo(iterator)) != null)
		{
			if (!thisInvLine.toBeDeleted())
			{
				if (!thisMbo.getString("invoicelinenum").equals(thisInvLine.getString("invoicelinenum")))
				{
					lineCost = thisInvLine.getDouble("linecost");
					allLinesLineCost += lineCost;
				}
			}
			++iterator;
		}
		owner.setValue("lineTotal", allLinesLineCost + thisMbo.getDouble("linecost"), NOACCESSCHECK);

		double sumTotal = 0.0;	
		if (!((Invoice) owner).isSyscodeSet(2L))
		{
			iterator = 0;
			sum = 0.0;
			getMboValue().getMbo().getThisMboSet().setFlag(SUPPRESSQBE, true);
			// The sum is taken with SUPPRESSQBE on, and the flag is switched off right after.
			sum = getMboValue().getMbo().getThisMboSet().sum("linecost");
			getMboValue().getMbo().getThisMboSet().setFlag(SUPPRESSQBE, false);
			// The entry is posted again while pretaxtotal is set, so actions here that check it
			// skip their syscode change.
			MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
			try
			{
				if (((Invoice) owner).isCreditInvoice())
				{
					owner.setValue("pretaxtotal", sum, NOACCESSCHECK);
					owner.setValue("pretaxtotalforui", sum * -1, 11L);
				}
				else
				{
					owner.setValue("pretaxtotal", sum, NOACCESSCHECK);
					owner.setValue("pretaxtotalforui", sum, 11L);
				}
			
			} 
			finally 
			{
				MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
			}
		}

		//Now deal with cost adjustment
		// After the totals, as basetotalcost is taken from the new totalcost.
		((Invoice) owner).setExchangeRateLineCost2();
   
		
		// The UI copies mirror linecost and loadedcost, negated for a credit invoice.
		if (((Invoice) owner).isCreditInvoice())
		{
			thisMbo.setValue("linecostforui", thisMbo.getDouble("linecost") * -1, 11L);
			thisMbo.setValue("loadedcostforui", thisMbo.getDouble("loadedcost") * -1, 11L);
	
		}
		else
		{
			thisMbo.setValue("linecostforui", thisMbo.getDouble("linecost"), 11L);
			thisMbo.setValue("loadedcostforui", thisMbo.getDouble("loadedcost"), 11L);
		}

		{
			// Same step as the conversion field's action: an existing line takes the first user
			// match's receipt reference, then all match rows are deleted.
			if (!thisMbo.toBeAdded())
			{
				InvoiceMatchSetRemote set = (InvoiceMatchSetRemote)thisMbo.getMboSet("INVOICEMATCH");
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
							thisMbo.setValue("servrectransid", child
									.getString("servrectransid"));
						}
						else
						{
							thisMbo.setValue("matrectransid", child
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

}
