package psdi.app.po;

import java.rmi.RemoteException;

import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Initializes the uninvoiced quantity of a PO line
 * when the line is owned by an invoice or invoice line.
 */
public class FldPOLineUnInvoicedQuantity extends MboValueAdapter
{

	public FldPOLineUnInvoicedQuantity(MboValue mbv) throws MXException
	{
		super(mbv);
	}

    public void initValue() throws MXException, RemoteException 
    {
    	Mbo mbo = getMboValue().getMbo();
    	// This applies only under an invoice or invoice line. Otherwise the field keeps its
    	// initial value.
    	if (mbo.getOwner() instanceof InvoiceRemote || mbo.getOwner() instanceof InvoiceLineRemote)
    	{
	    	POLine line = (POLine) mbo;
	    	double aQtyCost[] = line.calculateUnInvoicedQtyCost();
	    	// With no orderqty, the quantity stays unset even though the calculation has already
	    	// run. Element 0 is the quantity.
	    	if (getMboValue("orderqty").isNull()) return;
	    	getMboValue().setValue(aQtyCost[0], 11L);
    	}
    }
}
