package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Title: FldInvoicePreTaxTotalForUI
 * Description: field validation subclass for 
 * 	UI- and credit memo-specific logic to calculate invoice.pretaxtotal
 *
 */

public class FldInvoicePreTaxTotalForUI extends FldInvoicePreTaxTotal
{
    /**
     * Constructor
     *
     * @exception psdi.util.MXException
     */
    public FldInvoicePreTaxTotalForUI(MboValue mbv) throws MXException, RemoteException
    {
	super(mbv);
    }

    public void initValue() throws MXException, RemoteException
    {
	// The parent sets this field to total cost minus inclusive tax; for credit invoices it is then
	// replaced by its negation so it displays positive.
	super.initValue();
	Mbo invoice = getMboValue().getMbo();
	
	// calculate the sum of total taxes
	double dTotalTax = ((Invoice)invoice).totalInclusiveTax();
	double dTotalCost = getMboValue("totalcost").getDouble();
	
	//credit invoices show the pretax total as a positive value
	if(((Invoice)invoice).isCreditInvoice())
       		getMboValue().setValue((dTotalCost - dTotalTax) * -1.0, 11L);
    	else
       		getMboValue().setValue(dTotalCost - dTotalTax, 11L);
    }

    /**
     * Handle credit memo logic for pretaxtotal
     */
    public void action() throws MXException, RemoteException
    {
	//a null value is treated as zero
	if(getMboValue().isNull()){
	    // Clearing the field zeroes both this value and the stored pretaxtotal, then stops.
	    getMboValue().setValue(0.0, 11L);
	    getMboValue("pretaxtotal").setValue(0.0, NOACCESSCHECK);
		return;
	}

	double dInputValue = getMboValue().getDouble();
	Invoice invoice = (Invoice)getMboValue().getMbo();
 	if(invoice.isCreditInvoice())
 	{
	    // Credit invoices accept only non-negative entries and store them negated, e.g. 100
	    // entered stores pretaxtotal -100.
	    if(dInputValue < 0){
		throw new MXApplicationException("invoice", "cannotbenegative");
	    }
	    invoice.setValue("pretaxtotal", dInputValue * -1.0, NOACCESSCHECK); //store invoice.pretaxtotal as negative
	}
	else
	{
		invoice.setValue("pretaxtotal", dInputValue, NOACCESSCHECK); //store invoice.pretaxtotal normally
	}
    }
}
