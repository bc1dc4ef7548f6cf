/*
 * Validates and propagates a purchasing line's line cost. validate applies only to service PO
 * lines that have receipts and no order quantity: it rejects a line cost below the total of the
 * line's service receipt transactions, otherwise it marks the receipt complete and refreshes the
 * PO's receipt status. action first normalizes a null cost and derives the unit cost from cost and
 * quantity, then runs the inherited action. Except on quotation lines, it then sets linecost2
 * through the header exchange rate, recomputes the PR or PO pretax total, and spreads the cost
 * over the line's cost lines by percentage.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.receipt.FldMatServLineCost;
import psdi.app.po.POLine;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.app.pr.PRLine;
import psdi.app.pr.PRRemote;
import psdi.app.rfq.QuotationLineRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class FldPurLineCost extends FldMatServLineCost {

	public FldPurLineCost(MboValue mbv) throws MXException {
		super(mbv);
	}

	/**
	 * For service POLines with receipts and no OrderQty, the LineCost must be
	 * equal to or greater than the cost already received.
	 */
	public void validate() throws MXException, RemoteException {

		Mbo mbo = ((Mbo) getMboValue().getMbo());
		// only POLines are checked here
		if (mbo instanceof POLineRemote) {
			POLineRemote poline = (POLineRemote) mbo;
			// The checks run in this order, and each one can end validation early, so lines
			// without receipts, non-service lines and lines with an order quantity are never
			// compared against receipts.
			if (!poline.doPOLineReceiptsExist())
				return;
			if (!poline.getBoolean("service")) {
				return;
			}
			if (!poline.isNull("orderqty")) {
				return;
			}
			// For example, with receipts totalling 300 and a line cost of 250, the exception
			// carries 300 formatted as an amount.
			double temp = poline.getDouble("linecost");
			MboSetRemote trans = (MboSetRemote) poline
					.getMboSet("SERVRECTRANS");
			// The flag is raised only around the sum and cleared right after it, so the receipt
			// set is left as it was found.
			trans.setFlag(SUPPRESSQBE, true);
			double costs = trans.sum("linecost");
			trans.setFlag(SUPPRESSQBE, false);
			if (temp < costs) {
				Object[] params = new Object[1];
				params[0] = MXFormat.amountToString(costs);
				throw new MXApplicationException("po", "costcannotlessthanreceived", params);
			}
			// This is reached only when the cost covers what was received; the line is marked
			// complete before the header recomputes its receipt status from it.
			final PORemote por = (PORemote) poline.getOwner();
			poline.receiptComplete();
			por.determineReceiptStatus(poline);

		}

	}
	
	public void action() throws MXException, RemoteException
	{
            // For a null cost on a service line, any order quantity is cleared, the cost becomes 0
            // and the method returns. For a non-service line, cost and quantity both become 0 and
            // processing continues.
            if(getMboValue().isNull())
            {
                if (getMboValue("service").getBoolean())
                {
                     if (!getMboValue("orderqty").isNull())
                     {
                        getMboValue("orderqty").setValueNull();
                        getMboValue().setValue(0.0);
                        return;
                     }
                     else
                     {
                        getMboValue().setValue(0.0);
                        return;
                     }
                }
                else
                {
                    getMboValue().setValue(0.0);
                    getMboValue("orderqty").setValue(0.0, NOACCESSCHECK);
                }
            }
            double tempUCost = getMboValue("unitcost").getDouble();
            double tempOrderQty = getMboValue("orderqty").getDouble();
            // A non-service line with zero unit cost and zero quantity stops here, skipping the
            // inherited action, the header totals and the cost lines.
            if (!getMboValue().getMbo().getBoolean("service") && tempUCost == 0.0 && tempOrderQty == 0.0)
                 return;
		MboRemote mbo = ((Mbo) getMboValue().getMbo());
		final Mbo owner = (Mbo) mbo.getOwner();
		
		double tempCost = getMboValue().getDouble();
                // derive the unit cost from the line cost unless a unit cost driven update is in progress
                if (mbo.getDouble("orderqty") != 0.0 && tempCost != 0
                        && !MXServer.getBulletinBoard().isPosted("po.SETVALUEFROMUNITCOST", mbo.getUserInfo()))
                {
                    mbo.setValue("unitcost", tempCost / mbo.getDouble("orderqty"), 11L);
                }
                if (getMboValue().getDouble() == 0)
                {
                    ((MboRemote) getMboValue().getMbo()).setValue("unitcost", 0.0, NOACCESSCHECK);
                }
               // This uses the unit cost and quantity read before the sets above, so it fills in a
               // unit cost that was null or zero when the action began.
               if ((tempOrderQty != 0.0 && (getMboValue("unitcost").isNull() || tempUCost == 0.0)))
                {
                    ((MboRemote) getMboValue().getMbo()).setValue("unitcost", tempCost / tempOrderQty, 11L);
                }

		super.action(); // propagate value normally

		// Quotation lines stop after the inherited action and leave the header totals and cost
		// lines alone.
		if (mbo instanceof QuotationLineRemote)
                {
			return;
                }
                // linecost2 is set only when the header has a non-zero exchangerate2; for example,
                // a cost of 200 at rate 0.8 gives 250.
                double exRate = 0.0D;
                if (!owner.isNull("exchangerate2"))
                    exRate = owner.getMboValue("exchangerate2").getDouble();
                if (exRate != 0.0D)
                    mbo.setValue("linecost2", tempCost / owner.getMboValue("exchangerate2").getDouble(), NOACCESSCHECK);
		// recompute the header pretax total
		Mbo ainvoice = (Mbo) getMboValue().getMbo().getOwner(); // PO or PR
		final MboValue value = getMboValue();
		double sum = 0.0D;
		MboSetRemote costs = null;
		
		if (ainvoice instanceof PRRemote) {

			((PRLine) value.getMbo()).getThisMboSet().setFlag(
					512L, true);
			// The total is summed over every line in this line's own set, not only the line being
			// changed.
			sum = ((PRLine) value.getMbo()).getThisMboSet().sum("linecost");
			((PRLine) value.getMbo()).getThisMboSet().setFlag(
					512L, false);
			ainvoice.getString("pretaxtotal");
			ainvoice.setValue("preTaxTotal", sum, NOACCESSCHECK);
			costs = (MboSetRemote) mbo.getMboSet("PRCOST");
		} else if (ainvoice instanceof PORemote) {

			((POLine) value.getMbo()).getThisMboSet().setFlag(
					512L, true);
			sum = ((POLine) value.getMbo()).getThisMboSet().sum("linecost");
			((POLine) value.getMbo()).getThisMboSet().setFlag(
					512L, false);
			String potype = ainvoice.getString("potype");
			// BLANK and PRICE purchase orders keep their pretax total. The displayed potype is
			// translated to its internal value before it is compared.
			if (!ainvoice.getTranslator().toInternalString("potype", potype)
					.equals("BLANK")
					&& !ainvoice.getTranslator()
							.toInternalString("potype", potype).equals("PRICE")) {
				ainvoice.setValue("preTaxTotal", sum,
						NOACCESSCHECK);
			}
			costs = (MboSetRemote) mbo.getMboSet("POCOST");
		}
		// adjust the loadcost and linecost accordingly
		MboRemote costLine;
		for (int i = 0; (costLine = costs.getMbo(i++)) != null;) {
			costLine.setValue("linecost", value.getDouble()
					* costLine.getDouble("percentage") / 100d,
					11L);
			
			costLine.setValue("loadedcost", (mbo.getDouble("loadedcost")
					* costLine.getDouble("percentage")) / 100d,
					11L);
		}
	}

}
