/*
 * Remote contract of the quotation-line set, adding only the line-cost check over all its lines.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of the QUOTATIONLINE set.
 */
public interface QuotationLineSetRemote extends MboSetRemote
{
    public void checkQuotationLine() throws MXException, RemoteException;
}
