/*
 * Server-side chart-of-accounts row; its one operation clears the disabled flag.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A GL account of an organization's chart of accounts (CHARTOFACCOUNTS).
 */
public class Account extends Mbo implements AccountRemote
{
    public Account(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }

    /**
     * Enables the account again.
     */
    public void enableGLAccount() throws MXException, RemoteException
    {
        // NOACCESSCHECK lets the flag change even where the user could not edit the field.
        setValue("disabled", false, NOACCESSCHECK);
    }
}
