/*
 * Remote contract of a quotation line: on top of the purchasing-line contract, it adds a copy into
 * a PO line and a zero-cost test.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import psdi.app.common.purchasing.PurchasingLineMboRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of QuotationLine.
 */
public interface QuotationLineRemote extends PurchasingLineMboRemote
{
    public void copyThisQuotationLineToPOLine(MboRemote mboPO, MboRemote mboMasterPRLine, MboRemote mboControllingPRLine) throws MXException, RemoteException;

    public boolean isLineCostZero() throws MXException, RemoteException;
}
