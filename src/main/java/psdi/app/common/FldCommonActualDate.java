/*
 * Keeps a transaction's financial period in step with its actual date.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.app.financial.FinancialServiceRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Actual-date field of a transaction: the financial-period attribute named in the constructor
 * follows the date (the open period holding it).
 */
public class FldCommonActualDate extends MboValueAdapter
{
    private String periodField;

    public FldCommonActualDate(MboValue mbv, String periodField)
    {
        super(mbv);
        this.periodField = periodField;
    }

    public void action() throws MXException, RemoteException
    {
        // A cleared date, or no period attribute name, leaves the period as it is.
        if (getMboValue().isNull() || periodField == null)
            return;
        MboRemote mbo = getMboValue().getMbo();
        FinancialServiceRemote fs = (FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL");
        // The FINANCIAL service looks up the open period for the new date in the user's context,
        // and the period attribute is set on every change of the date.
        mbo.setValue(periodField, fs.getActiveFinancialPeriod(mbo.getUserInfo(), getMboValue().getDate()), 11L);
    }
}
