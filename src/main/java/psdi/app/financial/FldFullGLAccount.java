/*
 * Checks a GL account field in two steps: the inherited layout check, then a lookup through the
 * FINANCIAL service in the chart of accounts of the organization of the record's user.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * GL account field that must hold a complete, enabled account of the chart of accounts.
 */
public class FldFullGLAccount extends FldPartialGLAccount
{
    public FldFullGLAccount(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    public void validate() throws MXException, RemoteException
    {
        super.validate();
        // An empty field passes; only a filled value has to name a real account.
        if (getMboValue().isNull())
            return;
        FinancialServiceRemote fs = (FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL");
        // A false answer covers both a value with empty segments and an account that is absent or
        // disabled; the error carries the entered value.
        if (!fs.validateFullGLAccount(getMboValue().getMbo().getUserInfo(), getMboValue().getString()))
        {
            Object[] params = { getMboValue().getString() };
            throw new MXApplicationException("financial", "invalidGLAccount", params);
        }
    }
}
