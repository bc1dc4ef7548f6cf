/*
 * Field action on the invoice line's PO line number, added on top of the PO line validation that
 * FldPOLineNum provides.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.po.FldPOLineNum;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * PO line number of an invoice line: it must name a line of the invoice line's PO. Naming one
 * fills the invoice line from the PO line (item, unit cost, taxes, uninvoiced quantity) and
 * its cost rows from the PO line's distribution; clearing it empties those fields again.
 */
public class FldInvoiceLinePOLineNum extends FldPOLineNum
{
	public FldInvoiceLinePOLineNum(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
	}

	public void action() throws MXException, RemoteException
	{
		InvoiceLine line = (InvoiceLine) getMboValue().getMbo();
		if (getMboValue().isNull())
			line.clearPOLine();
		else
		{
			// The invoice line is filled first; the cost rows are then built from the first row of
			// its POLINE relationship, which is the PO line just named.
			line.copyPOLine();
			line.createInvoiceCostFromInvoiceLine(line, line.getMboSet("POLINE").getMbo(0));
		}
	}
}
