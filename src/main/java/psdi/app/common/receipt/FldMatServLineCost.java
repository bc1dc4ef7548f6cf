package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.app.common.Cost;
import psdi.app.common.Taxes;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.invoice.InvoiceLineSetRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
* Update Tax Fields When LineCost is set.
**/

public class FldMatServLineCost extends MboValueAdapter
{

    /**
     * Constructor
     */
    public FldMatServLineCost(MboValue mbv)
    {
        super(mbv);
    }

    /**
     * Overrides <code>MboValueAdapter.action()</code>.<br>
     *
     *@throws MXException, RemoteException
     */
    public void action() throws MXException, RemoteException
    {
        //exit if value is null
        if (getMboValue().isNull())
            return;

        //Get the Mbo and the value
        MboRemote mbo = getMboValue().getMbo();
        double linecost = getMboValue().getDouble();
        double previousLineCost = getMboValue().getPreviousValue().asDouble();

        //Determine if the value is an issued item
        boolean isIssued = true;

        //First determine whether this is a txfr line (issue=false),
        //and if so, isIssued is false as a result
        String mboName = mbo.getName();

        // Only these objects carry their own issue flag. Invoice lines borrow the flag from their
        // first PO line, and everything else counts as issued.
        if (mboName.equals("MATRECTRANS") || mboName.equals("POLINE") || mboName.equals("PRLINE"))
        {
            isIssued = mbo.getBoolean("issue");
        }

        else if (mboName.equals("INVOICELINE"))
        {
            MboSetRemote polineset = mbo.getMboSet("POLINE");
            if (!polineset.isEmpty())
                isIssued = polineset.getMbo(0).getBoolean("issue");
        }

        //Receipts of issue type INVOICE skip the tax and loaded cost calculation
        boolean isInvoiceReceipt = false;
		// The issue type is compared by its internal value, so any synonym of INVOICE also skips
		// the tax and loaded cost step.
		if ( (mbo instanceof MatRecTransRemote)||(mbo instanceof ServRecTransRemote) )
            isInvoiceReceipt = getTranslator().toInternalString("ISSUETYP", mbo.getString("issuetype")).equalsIgnoreCase("INVOICE");

        if (!isInvoiceReceipt)
        {
            //Now we compute the new taxes
            Taxes objTax = new Taxes(mbo);
            // Index 0 is never filled, so taxes 1 to 5 sit at the same index as their field
            // number. The array is passed whole to calcLoadedCost.
            double[] calculatedTaxes = new double[6];

            for (int counter = 1; counter < calculatedTaxes.length; counter++)
            {
                double taxBase = linecost;

                String taxType = mbo.getString("tax" + counter + "code");

                calculatedTaxes[counter] = objTax.calculateTax(taxBase, taxType, counter);

                mbo.setValue("tax" + counter, calculatedTaxes[counter], NOACCESSCHECK);
                //Currency tax amounts for receipts
                if (mboName.equals("MATRECTRANS") || mboName.equals("SERVRECTRANS"))
                    mbo.setValue("currencytax" + counter, MXMath.divide(calculatedTaxes[counter], mbo.getDouble("exchangerate")), NOACCESSCHECK);

                // Read out the field again for loading it in the array
                calculatedTaxes[counter] = mbo.getDouble("tax" + counter);
            }

            // Quotation lines only get the tax calculation
            if (mboName.equalsIgnoreCase("QUOTATIONLINE"))
                return;

            // Perform the loaded cost calculation
            Cost objCost = new Cost();
            double calculatedLoadedCost = 0;
            //Receipts get their prorated cost from the cost calculation,
            //invoice lines use their stored prorate cost
            double proratedLineCost = 0.0;
            if (mboName.equals("MATRECTRANS"))
            {
                // The calculated prorate cost is multiplied by the exchange rate before it is
                // stored, so 20 at a rate of 1.5 is stored as 30.
                proratedLineCost = objCost.calcMatRecProrateCost(mbo) * mbo.getDouble("exchangerate");
                mbo.setValue("proratecost", proratedLineCost, NOACCESSCHECK);
            }
            if (mboName.equals("SERVRECTRANS") && mbo.getBoolean("prorated"))
            {
                proratedLineCost = objCost.calcServRecProrateCost(mbo) * mbo.getDouble("exchangerate");
                mbo.setValue("proratecost", proratedLineCost, NOACCESSCHECK);
            }
            if (mboName.equals("INVOICELINE"))
            {
                proratedLineCost = mbo.getDouble("proratecost");

                // A changed line cost clears the allocated lines and the prorate cost
                if (linecost != previousLineCost && proratedLineCost != 0)
                {
                    InvoiceLineSetRemote invLineSet = (InvoiceLineSetRemote) mbo.getThisMboSet();
                    invLineSet.clearAllocatedLines();
                    proratedLineCost = 0;
                }
            }

            double determineTempLoadedCost = 0.0;
            // Prorated service receipts pass a prorate cost of zero here. Their prorated share
            // goes into temploadedcost further down.
            if (mbo instanceof ServRecTransRemote && mbo.getBoolean("prorated"))
            {
                calculatedLoadedCost = objCost.calcLoadedCost(mbo.getUserInfo(), linecost, 0.0, calculatedTaxes, isIssued);
            }
            else
            {
                calculatedLoadedCost = objCost.calcLoadedCost(mbo.getUserInfo(), linecost, proratedLineCost, calculatedTaxes, isIssued);
            }
            mbo.setValue("loadedcost", calculatedLoadedCost, NOACCESSCHECK);

            if (mbo instanceof ServRecTransRemote && mbo.getBoolean("prorated"))
            {
                determineTempLoadedCost = objCost.determineLoadedCostIfProrated(mbo);
                mbo.setValue("temploadedcost", determineTempLoadedCost, NOACCESSCHECK);
            }
            // Currency loaded cost for receipts
            if(mboName.equals("MATRECTRANS") || mboName.equals("SERVRECTRANS"))
            {
                mbo.setValue("currencyloadedcost", calculatedLoadedCost / mbo.getDouble("exchangerate"), NOACCESSCHECK);
            }
        }

        //allocate line cost to poline costlines from costing
        if ((getMboValue().getMbo()instanceof MatRecTransRemote) || (getMboValue().getMbo()instanceof ServRecTransRemote))
        {
            MboSetRemote poL_set = mbo.getMboSet("POLINE");

            MboRemote poL = poL_set.getMbo(0);
            // Allocation happens only when the receipt has a PO line.
            if (poL != null)
            {
                if (mboName.equals("SERVRECTRANS"))
                {
                    // The set variable now holds the receipt transactions to split, not PO lines.
                    poL_set = mbo.getMboSet("SERVRECTRANS");
                }
                else
                    poL_set = mbo.getMboSet("MATRECTRANS");

                psdi.mbo.MboSetRemote poCst_set = poL.getMboSet("POCOST");
                int transIndex = 0;
                MboRemote recTrans = poL_set.getMbo(transIndex);
                //Given each receipt transaction, finds the first POCOST line with the same gldebitacct
                //and assigns that share of the line cost to the transaction
                while (recTrans != null)
                {
                    int costIndex = 0;
                    MboRemote poCst = poCst_set.getMbo(costIndex);
                    while (poCst != null) //cycle the entire set
                    {
                        // The match ignores case and the first matching POCOST wins. Transactions
                        // with no match keep their current costs.
                        if (poCst.getString("gldebitacct").equalsIgnoreCase(recTrans.getString("gldebitacct"))) //match gldebitacct
                        {
                            // Example: a line cost of 200 and a percentage of 25 give 50. The
                            // currency unit cost below is copied unsplit.
                            recTrans.setValue("linecost", getMboValue().getDouble() * (poCst.getDouble("percentage") / 100), NOACCESSCHECK);
                            recTrans.setValue("currencylinecost", getMboValue("currencylinecost").getDouble() * (poCst.getDouble("percentage") / 100), 11L);
                            recTrans.setValue("currencyunitcost", getMboValue("currencyunitcost").getDouble(), 11L);
                            break; // work on the next mbo
                        }
                        poCst = poCst_set.getMbo(++costIndex);
                    }
                    recTrans = poL_set.getMbo(++transIndex);
                }
            }
        }
    }
}
