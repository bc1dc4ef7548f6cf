package psdi.app.po;

import java.rmi.RemoteException;

import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Initializes the uninvoiced cost of a PO line
 * when the line is owned by an invoice or invoice line.
 */
public class FldPOLineUnInvoicedCost extends MboValueAdapter
{

	public FldPOLineUnInvoicedCost(MboValue mbv) throws MXException
	{
		super(mbv);
	}

    public void initValue() throws MXException, RemoteException 
    {
    	Mbo mbo = getMboValue().getMbo();
    	// This applies only when the line is opened under an invoice or invoice line. Otherwise
    	// the field keeps its initial value.
    	if (mbo.getOwner() instanceof InvoiceRemote || mbo.getOwner() instanceof InvoiceLineRemote)
    	{
	    	POLine line = (POLine) mbo;
	    	// Element 1 of the result is the uninvoiced cost and element 0 is the quantity.
	    	double aQtyCost[] = line.calculateUnInvoicedQtyCost();
	    	getMboValue().setValue(aQtyCost[1], 11L);
    	}
    }
}
