/*
 * Remote contract of a vendor on an RFQ: making a PO or PO header from its quotation, gathering
 * and copying RFQ lines into a quotation, and status checks before PO creation.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of RFQVendor.
 */
public interface RFQVendorRemote extends MboRemote
{
    public MboRemote createPOHeaderFromRFQ(String value, String description) throws MXException, RemoteException;

    public MboSetRemote getRFQLinesForQuotation() throws MXException, RemoteException;

    public void copyRFQToQuotation(MboSetRemote rfqline) throws MXException, RemoteException;

    public MboRemote createPOFromRFQ() throws MXException, RemoteException;

    /**
     * Overload of createPOFromRFQ taking two strings, named value and description; the other
     * overload takes none.
     */
    public MboRemote createPOFromRFQ(String value, String description) throws MXException, RemoteException;

    public void checkSentCompStatus(String s) throws MXException, RemoteException;

    public void checkSentStatus() throws MXException, RemoteException;

    public void checkingBeforeCreatePO() throws MXException, RemoteException;
}
