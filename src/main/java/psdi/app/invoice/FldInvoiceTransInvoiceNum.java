/*
 * Runs when the invoice number of an invoice transaction changes, and copies the currency code and
 * exchange rates of the related invoice onto the transaction. It finds that invoice in one of
 * three ways: the owner's owner when the transaction sits under an INVOICELINE, the owner itself
 * when it is an invoice, or else the first row of the transaction's INVOICE relationship. When the
 * invoice and its first PO use different currencies, the rate may be fetched from the currency
 * service instead.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldInvoiceTransInvoiceNum extends MboValueAdapter
{
    public FldInvoiceTransInvoiceNum(MboValue mboValue)
        throws MXException, RemoteException
    {
        super(mboValue);
    }

    public void action()
        throws MXException, RemoteException
    {
        super.action();
        MboRemote invoicetrans = getMboValue().getMbo();
        MboRemote invoicetransowner = invoicetrans.getOwner();
        MboRemote currency = null;
        MboRemote invoiceline = null;
        // In every branch the variable named invoiceline ends up holding an invoice, not an
        // invoice line.
        if(invoicetransowner.getName().equals("INVOICELINE"))
 	    {
 	    	invoiceline = invoicetransowner.getOwner();
         }
 	    else if(invoicetransowner instanceof InvoiceRemote)
 	    {
 	    	invoiceline = invoicetransowner;
         }
 	    else
        {
        	MboSetRemote invoiceSet = invoicetrans.getMboSet("INVOICE");
        	invoiceline = invoiceSet.getMbo(0);
         }
        MboSetRemote pomboset = invoiceline.getMboSet("PO");
        MboRemote ponum = pomboset.getMbo(0);
        CurrencyServiceRemote currencyServiceRemote = ((CurrencyServiceRemote)(MXServer.getMXServer().lookup("CURRENCY")));
		String codecurrency1 = currencyServiceRemote.getBaseCurrency1(invoicetrans.getUserInfo());
		String codecurrency2 = currencyServiceRemote.getBaseCurrency2(invoicetrans.getUserInfo());	
		String currencycode = invoiceline.getString("currencycode");
        // This defaults to the invoice currency, so an invoice without a PO row keeps its own
        // exchangerate.
        String pocurrencycode=currencycode;
        if(ponum != null)
            pocurrencycode = ponum.getString("currencycode");
        double rate = 0.0D;
        double rate2 = 0.0D;
		// Example: if the invoice and PO currencies match, the invoice exchangerate is used. If
		// they differ and syscode flag 2048 is not set, a rate for today's date is fetched from
		// the currency service. Otherwise the invoice rate is used again.
		if(currencycode.equals(pocurrencycode))
            rate = invoiceline.getDouble("exchangerate");
		else
        if(!((Invoice)invoiceline).isSyscodeSet(2048L))
            rate = currencyServiceRemote.getCurrencyExchangeRate(invoiceline.getUserInfo(), currencycode, pocurrencycode, MXServer.getMXServer().getDate(), true);
		else
            rate = invoiceline.getDouble("exchangerate");
		invoicetrans.setValue("currencycode", invoiceline.getString("currencycode"), 11L);
        invoicetrans.setValue("exchangerate", rate, 11L);
        // exchangerate2 is copied from the invoice as it is, with no lookup.
        invoicetrans.setValue("exchangerate2", invoiceline.getString("exchangerate2"), 11L);
    }
}
