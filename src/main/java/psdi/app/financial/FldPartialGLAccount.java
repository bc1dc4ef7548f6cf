/*
 * Accepts a GL account value as long as it parses against the account layout, leaving the
 * existence of the account unchecked.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.GLFormat;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * GL account field that may hold a partly specified account: the value must fit the account
 * layout (segment lengths and types), but segments may be left empty.
 */
public class FldPartialGLAccount extends MboValueAdapter
{
    public FldPartialGLAccount(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    public void validate() throws MXException, RemoteException
    {
        super.validate();
        // Empty values are allowed. The false second argument to GLFormat lets segments stay
        // unfilled, unlike the true used when a full account is checked.
        if (getMboValue().isNull())
            return;
        // throws invalidgl / maxlength when the value does not fit the layout
        new GLFormat(getMboValue().getString(), false);
    }
}
