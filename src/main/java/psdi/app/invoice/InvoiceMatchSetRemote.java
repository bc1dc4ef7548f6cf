package psdi.app.invoice;

import psdi.mbo.MboSetRemote;

/**
 * Remote interface of the INVOICEMATCH set.
 */
public interface InvoiceMatchSetRemote extends MboSetRemote
{

}
