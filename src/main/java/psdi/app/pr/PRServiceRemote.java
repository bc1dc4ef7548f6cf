/*
 * Declares the remote contract of the PR service: the keys under which status criteria are stored,
 * and the two queries that return requisition lines not yet on a PO or RFQ.
 */
package psdi.app.pr;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

public interface PRServiceRemote extends AppServiceRemote {

    /**
     * Keys for getCriteria. The shown initCriteriaList fills only critOPENPR and critAPPR.
     */
    public final static String critOPENPR = "OPENPR";
    public final static String critAPPR = "APPR";
    public final static String critCLOSE = "CLOSE";
    public final static String critCANCEL = "CANCEL";
    public final static String critWAPPR = "WAPPR";

    public MboSetRemote getPRLinesForPO(UserInfo user, MboRemote mboRemote)
            throws MXException, RemoteException;

    /**
     * Retrieve the PRLineSet for the given PRMbo that are not part of a
     * PO already
     */
    public MboSetRemote getPRLinesForRFQ(UserInfo user, MboRemote mboRemote)
            throws MXException, RemoteException;

}
