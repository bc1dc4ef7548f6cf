/*
 * Handles the UI copies of the five invoice tax totals, TOTALTAXnFORUI, translating between the
 * displayed value and the stored TOTALTAXn. initValue fills the UI copy from the stored tax,
 * negated for credit invoices. action writes an entered UI value back to the stored field. It
 * replaces the inherited action instead of calling it.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Title: FldInvoiceTotalTaxForUI
 * Description: field validation subclass for 
 * 	UI- and credit memo-specific logic to calculate invoice.totaltaxxxx fields
 *
 */

public class FldInvoiceTotalTaxForUI extends FldInvoiceTotalTax
{
    /**
     * Constructor
     *
     * @exception psdi.util.MXException
     */
    public FldInvoiceTotalTaxForUI(MboValue mbv) throws MXException, RemoteException
    {
	super(mbv);
    }
    
    /**
     * Update totaltaxxxxforui with proper logic for UI and credit invoice
     */
    public void initValue() throws MXException, RemoteException {
	    super.initValue();
		String sTaxName = null;
		String sTaxForUIName = null;
        // The stored field is found by a case-insensitive name match over TOTALTAX1FORUI to
        // TOTALTAX5FORUI.
        for(int i = 1; i <= 5; i++)
        {
            sTaxForUIName = "TOTALTAX" + i + "FORUI";
            if(getMboValue().getName().equalsIgnoreCase(sTaxForUIName))
            {
                sTaxName = "TOTALTAX" + i;
                break;
            }
        }
        Invoice invoice = (Invoice)getMboValue().getMbo();
        if(invoice.isCreditInvoice())
                invoice.setValue(sTaxForUIName, invoice.getDouble(sTaxName) * -1.0, 11L);
            else
                invoice.setValue(sTaxForUIName, invoice.getDouble(sTaxName), 11L);
	    }
	
   public void action() throws MXException, RemoteException {
 
 	//a null value is treated as zero
       	if(getMboValue().isNull()) {
		getMboValue().setValue(0.0, 11L);
		String sTaxForUIName = null;
		String sTaxName = null;
		for(int i=1; i <=5; i++) {
			sTaxForUIName="TOTALTAX" + i + "FORUI";
			if(getMboValue().getName().equalsIgnoreCase(sTaxForUIName)) {
				sTaxName = "TOTALTAX" + i;
				getMboValue(sTaxName).setValue(0.0, NOACCESSCHECK);					
				break;
			}
		}
		return;
 	}
 	String sTaxForUIName = null;
	String sTaxName = null;
	for(int i=1; i <= 5; i++) {
		sTaxForUIName = "TOTALTAX" + i +"FORUI";
		if(getMboValue().getName().equalsIgnoreCase(sTaxForUIName)) {
			sTaxName = "TOTALTAX" + i;
			break;
		}
	}
        	

 	Invoice invoice = (Invoice)getMboValue().getMbo();
       	// Credit invoices accept only non-negative entries and store them negated, so entering 12
       	// stores -12. Other invoices store the value as entered.
       	if(invoice.isCreditInvoice())
 		 	{
	 	 if(invoice.getDouble(sTaxForUIName) < 0) {
		 	throw new MXApplicationException("invoice", "cannotbenegative");
	 		 }
				invoice.setValue( sTaxName  , invoice.getDouble(sTaxForUIName) * -1.0, NOACCESSCHECK);
		 	}
 		else
				invoice.setValue(sTaxName, invoice.getDouble(sTaxForUIName), NOACCESSCHECK);
   }
}
