/*
 * Reacts to a change in one of the invoice's five total-tax fields and rebalances the pretax total
 * or the total cost around it. action maps the field name to a tax number and a syscode bit, and
 * refills a cleared field from the line tax sum. Then, depending on syscode bits 1 and 2, it
 * recomputes either pretaxtotal from totalcost or totalcost from pretaxtotal, using
 * Invoice.totalInclusiveTax. displayTax finishes by copying the tax into its matching FORUI field,
 * negated for credit invoices.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Title: FldInvoiceTotalTax
 * Description: field validation base class for 
 * 	UI- and credit memo-specific logic to calculate invoice.totaltaxxxx fields
 *
 */

public class FldInvoiceTotalTax extends MboValueAdapter
{
    /**
     * Constructor
     *
     * @exception psdi.util.MXException
     */
    public FldInvoiceTotalTax(MboValue mbv) throws MXException, RemoteException
    {
	super(mbv);
    }
    /**
     * When a value is changed and the AutoAction flag is set, this method
     * will be invoked.
     * 
     * @exception MXException
     * @exception RemoteException
     */
    public void action() throws MXException, RemoteException
    {
 	int iTaxNum = 0;
 	long syscodeerrormask = 0L;
 	// Each TOTALTAXn field gets its own syscode bit, doubling from 4: TOTALTAX1 uses 4, TOTALTAX3
 	// uses 16 and TOTALTAX5 uses 64.
 	if(getMboValue().getName().equals("TOTALTAX1")) {
	 	    iTaxNum = 1;
 		syscodeerrormask = 4L;
 	}
 	if(getMboValue().getName().equals("TOTALTAX2")) {
 	    iTaxNum = 2;
 		syscodeerrormask = 8L;
 	}
 	if(getMboValue().getName().equals("TOTALTAX3")) {
	 	    iTaxNum = 3;
 		syscodeerrormask = 16L;
 				}
 	if(getMboValue().getName().equals("TOTALTAX4")) {
 	    iTaxNum = 4;
 		syscodeerrormask = 32L;
 	}
 	if(getMboValue().getName().equals("TOTALTAX5")) {
	 	    iTaxNum = 5;
 		syscodeerrormask = 64L;
	 		}
 	MboRemote invoice = getMboValue().getMbo();

 	// As in the pretax field, bit handling and line summing depend on Invoice.NOOPSYSCODE not
 	// being posted, and the next line logs that posting state.
 	boolean bUsesum = !MXServer.getBulletinBoard().isPosted("Invoice.NOOPSYSCODE");
 	MXServer.out.println("invoice",">>>>>totaltax NOOPSYSCODE is "+MXServer.getBulletinBoard().isPosted("Invoice.NOOPSYSCODE"));

	if(getMboValue().isNull())
	{
	    // A cleared field clears its bit and is refilled from the matching line column, e.g.
	    // TOTALTAX2 sums tax2 over INVOICELINE; without summing it becomes 0. A typed value
	    // instead sets the field's bit.
	    if(bUsesum){
	    	((Invoice)invoice).clearSyscode(syscodeerrormask);
			getMboValue().setValue( invoice.getMboSet("INVOICELINE").sum("tax"+iTaxNum) , 11L);
		}
	    else {
			getMboValue().setValue(0.0, 11L);
		}
	}
	else if(bUsesum)
	    ((Invoice)invoice).setSyscode(syscodeerrormask);

	    // calculate the sum of total taxes
	    double dTotalTax = ((Invoice)invoice).totalInclusiveTax();

	    // The inclusive tax is read after this field changed, so it includes the new value. With
	    // bit 1 set and bit 2 unset, totalcost is held and pretaxtotal absorbs the change:
	    // totalcost 115 with tax 20 gives 95. The UI copy of that 95 is negated for a credit
	    // invoice.
	    if(!((Invoice)invoice).isSyscodeSet(2L) 
	    	&& ((Invoice)invoice).isSyscodeSet(1L) )
	    {
		double dTotalCost = invoice.getDouble("totalcost");
		if( ((Invoice)invoice).isCreditInvoice())
		{
		    
		    invoice.setValue("pretaxtotal", dTotalCost - dTotalTax, 11L);
		    invoice.setValue("pretaxtotalforui", (dTotalCost - dTotalTax) * -1.0, 11L);
		}
		else
		{
		    invoice.setValue("pretaxtotal", dTotalCost - dTotalTax, 11L);
	 	    invoice.setValue("pretaxtotalforui", dTotalCost - dTotalTax, 11L);
		}
	    }
	    else 
	    if(!((Invoice)invoice).isSyscodeSet(1L))
	    {
 	 // With bit 1 unset, pretaxtotal is held and totalcost is rebuilt as pretaxtotal plus
 	 // inclusive tax. If bits 1 and 2 are both set, neither branch runs and only the UI tax copy
 	 // changes.
 	 double dPreTaxTotal = invoice.getDouble("pretaxtotal");
 	 double dTotalCost = dPreTaxTotal + dTotalTax;
 		// Unlike the pretax field, no PO buy-ahead check is made: the stored rate is used only
 		// when bit 2048 is set, otherwise the current rate is looked up.
 		double dExchangeRate = 0;
		if(!((Invoice)invoice).isSyscodeSet(2048L)){
			CurrencyServiceRemote currencyService = (CurrencyServiceRemote) MXServer.getMXServer().lookup( "CURRENCY" );
			String baseCurrency = currencyService.getBaseCurrency1(invoice.getUserInfo());
			Date currentTime = MXServer.getMXServer().getDate();
			dExchangeRate = currencyService.getCurrencyExchangeRate(invoice.getUserInfo(),
					 invoice.getString("currencycode"), baseCurrency,
					 currentTime);
		}
		else {
				dExchangeRate = invoice.getDouble("exchangerate");
				} 	

 		// Credit invoices keep totalcost signed and negate only the UI and base-currency copies.
 		if(((Invoice)invoice).isCreditInvoice())
              {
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
            //update logic for invoice.taxxxxforui
            displayTax();
    }
    /**
     * update invoice.taxxxxforui
     */
    private void displayTax() throws MXException, RemoteException{
        String sTaxName = null;
        String sTaxForUIName = null;
        // The FORUI name comes from a case-insensitive match of this field's name against
        // TOTALTAX1 to TOTALTAX5.
        for(int i = 1; i <= 5; i++)
        {
            sTaxName = "TOTALTAX" + i;
            if(getMboValue().getName().equalsIgnoreCase(sTaxName))
            {
                sTaxForUIName = sTaxName + "FORUI";
                break;
            }
        }
        Invoice invoice = (Invoice)getMboValue().getMbo();
        if(invoice.isCreditInvoice())
            invoice.setValue(sTaxForUIName, invoice.getDouble(sTaxName) * -1.0, 11L);
        else
            invoice.setValue(sTaxForUIName, invoice.getDouble(sTaxName), 11L);
    }
}
