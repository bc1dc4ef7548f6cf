package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.common.purchasing.FldCommonCurrencyCode;
import psdi.mbo.Mbo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldInvoiceCurrencyCode extends FldCommonCurrencyCode
{

    //FldInvoiceCurrencyCode Constructor
    public FldInvoiceCurrencyCode(MboValue mbv)
        throws MXException
    {
        super(mbv);
    }

    public void init()
        throws MXException, RemoteException
    {
    	Mbo mbo = (Invoice)(getMboValue().getMbo());
        MboSetRemote invoiceLineSet;
        
        //lock the currency code field if the invoice is PO matched (ponum field is not null)
        //and already has invoice lines.
        if(!mbo.toBeAdded())
			{
            invoiceLineSet = mbo.getMboSet("INVOICELINE");
        	if(!getMboValue("ponum").isNull())
			{
				if(invoiceLineSet.count(8) != 0)
					getMboValue().setFlag(READONLY, true);	
			}
        }

    }
    
    public void action()
       throws MXException, RemoteException
    {
		// A null code clears nothing and skips super.action.
		if(getMboValue().isNull())  return;	
        // The comparison is against the loaded value, so switching back to it keeps rate and date.
        if(!(getMboValue().getString().equals(getMboValue().getInitialValue().asString()))){
		//when changing the currency delete the exchange rate and the exchange date            
				getMboValue("exchangerate").setValueNull(11L);
                getMboValue("exchangedate").setValueNull(11L);
        }
        super.action();
       }
   
}
