/*
 * Runs when the transaction date of an invoice transaction is set, and copies the financial period
 * of the related invoice onto the transaction. The invoice is found as for the invoice number
 * field: through an invoice line's owner, from the owner itself, or from the INVOICE relationship.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldInvoiceTransTransDate  extends MboValueAdapter {
	
	public FldInvoiceTransTransDate(MboValue mboValue) throws MXException, RemoteException
	{
		super(mboValue);
	}
	public void action()
	throws MXException, RemoteException
	{
		super.action();
		// Clearing the date returns before any lookup, so the existing financial period is left
		// unchanged.
		if(getMboValue().isNull())
			return;
		MboRemote invoiceTrans = getMboValue().getMbo();
		MboRemote invoiceTransOwner = invoiceTrans.getOwner();
        MboRemote invoiceline = null;
        if(invoiceTransOwner.getName().equals("INVOICELINE"))
 	    {
 	    	invoiceline = invoiceTransOwner.getOwner();
         }
 	    else if(invoiceTransOwner instanceof InvoiceRemote)
 	    {
 	    	invoiceline = invoiceTransOwner;
         }
 	    else
        {
        	MboSetRemote invoiceSet = invoiceTrans.getMboSet("INVOICE");
        	invoiceline = invoiceSet.getMbo(0);
         }

		MboValue financialPeriodMboValue = getMboValue("financialperiod");
		String financialPeriod = invoiceline.getString("financialperiod");
		financialPeriodMboValue.setValue(financialPeriod, 11L);
	}
 
}
