package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldInvoiceVariance extends MboValueAdapter
{
    public FldInvoiceVariance(MboValue mboValue)
        throws MXException
    {
        super(mboValue);
    }

    public void initValue()
        throws MXException, RemoteException
    {
        super.initValue();
        MboRemote mainrec = getMboValue().getMbo();
        // Credit invoices take both totals as absolute values, as FldInvoicePreTaxTotal does.
        // Example: pretaxtotal 100 and linetotal 90 give 10, and -100 and 90 on a credit invoice too.
        if(((Invoice)mainrec).isCreditInvoice())
            mainrec.setValue("variance", Math.abs(mainrec.getDouble("pretaxtotal")) - Math.abs(mainrec.getDouble("linetotal")), 11L);
        else
            mainrec.setValue("variance", mainrec.getDouble("pretaxtotal") - mainrec.getDouble("linetotal"), 11L);
    }
}
