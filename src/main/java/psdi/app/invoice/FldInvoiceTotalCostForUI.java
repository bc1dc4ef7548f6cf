package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Title: FldInvoiceTotalCostForUI
 * Description: field validation subclass for 
 * 	UI- and credit memo-specific logic to calculate invoice.totalcost
 *
 */

public class FldInvoiceTotalCostForUI extends FldInvoiceTotalCost
{
    /**
     * Constructor
     *
     * @exception psdi.util.MXException
     */
    public FldInvoiceTotalCostForUI(MboValue mbv) throws MXException, RemoteException
    {
	super(mbv);
    }
    /**
     * Update totalcostforui with proper logic for UI and credit invoice
     */
    public void initValue() throws MXException, RemoteException
    {
		// After the parent initialises, totalcostforui mirrors totalcost, negated for credit
		// invoices so they display positive.
		super.initValue();
		Invoice invoice = (Invoice)getMboValue().getMbo();
		if(invoice.isCreditInvoice())
		    invoice.setValue("totalcostforui",invoice.getDouble("totalcost") * -1.0, 11L);
		else
		    invoice.setValue("totalcostforui", invoice.getDouble("totalcost"), 11L);
    }

    /**
     * Handle credit memo logic for totalcost
     */
    public void action() throws MXException, RemoteException
   {
				//a null value is treated as zero
				if(getMboValue().isNull()){
					// An empty entry zeroes both this field and the stored totalcost, then stops.
					getMboValue().setValue(0.0, 11L);
					getMboValue("totalcost").setValue(0.0, NOACCESSCHECK);
					return;
				}
	
				double dInputValue = getMboValue().getDouble();
				Invoice invoice = (Invoice)getMboValue().getMbo();
			if(invoice.isCreditInvoice())
 		 	{
	 	 	  // A credit invoice rejects negative entries; 250 entered is stored as totalcost
	 	 	  // -250, while other invoices store the entry as is.
	 	 	  if(dInputValue < 0){
		 	throw new MXApplicationException("invoice", "cannotbenegative");
	 		 }
				invoice.setValue("totalcost",dInputValue * -1.0, NOACCESSCHECK);
		 	}
		else
				invoice.setValue("totalcost", dInputValue, NOACCESSCHECK);	
				
  	 }

}
