/*
 * Remote contract of an RFQ line: clearing its PO fields and copying lines into a vendor's
 * quotation lines.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of RFQLine.
 */
public interface RFQLineRemote extends MboRemote
{
    public void setNullValuesToPOVariables() throws MXException, RemoteException;

    public void copyRFQLinesToQuotationLines(String vendor) throws MXException, RemoteException;

}
