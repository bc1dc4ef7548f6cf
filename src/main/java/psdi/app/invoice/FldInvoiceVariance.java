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
        // Credit invoices negate the pretax total. Example: pretaxtotal 100 and linetotal 90 give
        // 10, or -190 on a credit invoice.
        if(((Invoice)mainrec).isCreditInvoice())
            mainrec.setValue("variance", mainrec.getDouble("pretaxtotal") * -1D - mainrec.getDouble("linetotal"), 11L);
        else
            mainrec.setValue("variance", mainrec.getDouble("pretaxtotal") - mainrec.getDouble("linetotal"), 11L);
    }
}
