/*
 * Declares the remote chart-of-accounts set. Its one added operation, addGLAccount, creates an
 * account from its code, name, type, disabled flag, per-segment descriptions and the owner, source
 * and sender system ids.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of the chart of accounts (CHARTOFACCOUNTS).
 */
public interface AccountSetRemote extends MboSetRemote
{
    public void addGLAccount(String glAccount, String accountName, String glAcctType, String disabled,
            String[] compDesc, boolean[] descFromGL, String[] chArray, String ownerSysId, String sourceSysId,
            String senderSysId, String externalRefId) throws MXException, RemoteException;
}
