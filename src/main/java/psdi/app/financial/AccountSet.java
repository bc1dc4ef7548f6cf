/*
 * Set of chart-of-accounts rows that creates each row as an Account. It can also add a new account
 * from a full GL string and its parts.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.GLFormat;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;
import psdi.util.MXFormat;

/**
 * The chart of accounts (CHARTOFACCOUNTS) of the user's organization.
 */
public class AccountSet extends MboSet implements AccountSetRemote
{
    public AccountSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Account(ms);
    }

    /**
     * Adds a fully specified account to the chart of accounts of the user's organization. With no
     * account name, the name is built from the component descriptions joined by '-'.
     */
    public void addGLAccount(String glAccount, String accountName, String glAcctType, String disabled,
            String[] compDesc, boolean[] descFromGL, String[] chArray, String ownerSysId, String sourceSysId,
            String senderSysId, String externalRefId) throws MXException, RemoteException
    {
        // The account string is parsed into a GLFormat so that it is stored in storage form.
        GLFormat gl = new GLFormat(glAccount, true);
        if (accountName == null || accountName.length() == 0)
        {
            StringBuffer name = new StringBuffer();
            // e.g. descriptions Maint, null and Pumps give Maint-Pumps; with no descriptions at
            // all, the name is empty.
            for (int i = 0; compDesc != null && i < compDesc.length; i++)
            {
                if (compDesc[i] == null || compDesc[i].length() == 0)
                    continue;
                if (name.length() > 0)
                    name.append('-');
                name.append(compDesc[i]);
            }
            accountName = name.toString();
        }
        // The row is added before its values are set, so a failure partway leaves a partly filled
        // new row in the set.
        MboRemote account = add();
        account.setValue("glaccount", gl.toStorageString(), 11L);
        // The organization comes from the user, not from the account string.
        account.setValue("orgid", getUserInfo().getOrganization(), 11L);
        account.setValue("accountname", accountName, 11L);
        // A null type leaves accounttype at whatever add gave it.
        if (glAcctType != null)
            account.setValue("accounttype", glAcctType, 11L);
        // The disabled flag arrives as text and is converted by MXFormat.stringToBoolean.
        account.setValue("disabled", MXFormat.stringToBoolean(disabled), 11L);
        account.setValue("ownersysid", ownerSysId, 11L);
        account.setValue("sourcesysid", sourceSysId, 11L);
        account.setValue("sendersysid", senderSysId, 11L);
        account.setValue("externalrefid", externalRefId, 11L);
    }
}
