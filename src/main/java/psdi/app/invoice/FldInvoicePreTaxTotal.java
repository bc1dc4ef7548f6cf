/*
 * Keeps the invoice's pretax total, total cost, their UI and base-currency copies and the variance
 * consistent with each other. initValue derives the pretax total as totalcost minus
 * Invoice.totalInclusiveTax. action uses invoice syscode bits 1 and 2 to decide which total drives
 * the other. Clearing the field hands it back to a line-cost sum. Entering a value sets bit 2 and
 * clears bit 1, so totalcost is rebuilt from the pretax total.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Title: FldInvoicePreTaxTotal
 *
 */

public class FldInvoicePreTaxTotal extends MboValueAdapter
{
    /**
     * Constructor
     *
     * @exception psdi.util.MXException
     */
    public FldInvoicePreTaxTotal(MboValue mbv) throws MXException
    {
	super(mbv);
    }
    /**
     * Initialization value when invoice pretax total field is new
     */
    public void initValue() throws MXException, RemoteException
    {
	super.initValue();

 	double dTotalTax = ((Invoice)getMboValue().getMbo()).totalInclusiveTax();
 	double dTotalCost = getMboValue("totalcost").getDouble();

 	// set invoice.pretaxtotal by the difference
	getMboValue().setValue(dTotalCost - dTotalTax, 11L);
    }

    /**
     * Recalculates the invoice totals, the variance and the UI values
     * after the pretax total changed.
     *
     */
    public void action() throws MXException, RemoteException
    {

	MboRemote invoice = getMboValue().getMbo();

 	// calculate the sum of total taxes
 	double dTotalTax = ((Invoice)invoice).totalInclusiveTax();

 	// Syscode bookkeeping runs only while the Invoice.NOOPSYSCODE bulletin-board entry is not
 	// posted.
 	boolean bUsesum = !MXServer.getBulletinBoard().isPosted("Invoice.NOOPSYSCODE");
 	if(getMboValue().isNull())
 	{
            if(bUsesum)
 	 			((Invoice)invoice).clearSyscode(2L);


            // With bit 1 unset, a cleared field is refilled with linecost summed over every
            // INVOICELINE, e.g. lines of 40 and 60 give 100.
            if (!((Invoice)invoice).isSyscodeSet(1L))
            {
	 	 MboSetRemote lineSet = invoice.getMboSet("INVOICELINE");
		 // The sum is taken with SUPPRESSQBE on, and the flag is turned off again afterwards so
		 // later use of the set is unaffected.
		 lineSet.setFlag(SUPPRESSQBE, true);
		 double flLineCostSumAllLines = lineSet.sum("linecost");
		 lineSet.setFlag(SUPPRESSQBE, false);
 	 		getMboValue().setValue(flLineCostSumAllLines, 11L);
        	}
 	}
    else
    {
        if (bUsesum)
        {
            ((Invoice)invoice).setSyscode(2L);
            ((Invoice)invoice).clearSyscode(1L);
        }
    }
 	// Bit 1 set leaves totalcost untouched; otherwise totalcost = pretax + inclusive tax, e.g. 100
 	// + 15 = 115.
 	if(!((Invoice)invoice).isSyscodeSet(1L))
        {
 		double dPreTaxTotal = getMboValue().getDouble();
 		//update invoice.totalcost accordingly
 	 	double dTotalCost = dPreTaxTotal + dTotalTax;

 		CurrencyServiceRemote currencyService = (CurrencyServiceRemote) MXServer.getMXServer().lookup( "CURRENCY" );
		String baseCurrency = currencyService.getBaseCurrency1(invoice.getUserInfo());
		
		MboRemote pol = invoice.getMboSet("PO").getMbo(0);
		boolean buyAhead = false;
		if (pol != null)
			buyAhead = pol.getBoolean("buyahead");
		
		// The stored invoice rate is used when bit 2048 is set or the PO is buy-ahead (no PO
		// counts as not). Otherwise the current rate from the invoice currency to the base
		// currency is looked up.
		double dExchangeRate = 0;
		if(!((Invoice)invoice).isSyscodeSet(2048L))
		{
			if (buyAhead)
			{
				dExchangeRate = invoice.getDouble("exchangerate");
			}
			else
			{
				Date currentTime = MXServer.getMXServer().getDate();
				dExchangeRate = currencyService.getCurrencyExchangeRate(invoice.getUserInfo(),
						 invoice.getString("currencycode"), baseCurrency, currentTime);
			}
		}
		else
		{
			dExchangeRate = invoice.getDouble("exchangerate");
		}

		// Credit invoices keep totalcost signed but negate the UI and base copies, so a stored
		// -115 displays as 115.
		if(((Invoice)invoice).isCreditInvoice()) {
		 	invoice.setValue("totalcost",dTotalCost, 11L);
		 	invoice.setValue("totalcostforui",dTotalCost * -1.0, 11L);
		 	invoice.setValue("basetotalcostforui",dTotalCost * dExchangeRate * -1.0, NOACCESSCHECK);
		}
		else {
		 	invoice.setValue("totalcost",dTotalCost, 11L);
		 	invoice.setValue("totalcostforui",dTotalCost, 11L);
		 	invoice.setValue("basetotalcostforui",dTotalCost * dExchangeRate, NOACCESSCHECK);
		}
 	}
 	// For credit invoices both sides are absolute, so pretax -100 against linetotal -90 gives
 	// variance 10; otherwise pretax 100 against 90 also gives 10.
 	if(((Invoice)invoice).isCreditInvoice()) {
		invoice.setValue("pretaxtotalforui",invoice.getDouble("pretaxtotal") * -1.0, 11L);
		invoice.setValue("variance", Math.abs(invoice.getDouble("pretaxtotal")) - Math.abs(invoice.getDouble("linetotal")), 11L);
	}
	else
		invoice.setValue("variance", invoice.getDouble("pretaxtotal") - Math.abs(invoice.getDouble("linetotal")), 11L);
    }
}
