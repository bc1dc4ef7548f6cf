/*
 * Remote contract of an RFQ under workflow. It covers copying PR data into new or existing RFQs,
 * copying spare parts, status changes and an open-status check.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.WFMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of RFQ.
 */
public interface RFQRemote extends WFMboRemote
{

    public void createRFQLineFromPR(MboRemote pr, MboRemote prLine) throws MXException, RemoteException;

    public void createRFQVendorFromPR(MboRemote pr, MboRemote prl) throws MXException, RemoteException;

    public void copyPRToNewRFQ(MboSetRemote prlSet) throws MXException, RemoteException;

    public void copyPRToCurrentRFQ(MboSetRemote prlSet) throws MXException, RemoteException;

    public void copySpareParts(MboSetRemote prlsp) throws MXException, RemoteException;

    /**
     * Parameter names run memoPhrase, statusDate, rule, accessModifier, an order unlike
     * PRRemote.changeStatus. Check the implementation before passing arguments.
     */
    public void changeStatus(String memoPhrase, Date statusDate, String rule, long accessModifier) throws MXException, RemoteException;

    public void checkForOpenStatus() throws MXException, RemoteException;
}
