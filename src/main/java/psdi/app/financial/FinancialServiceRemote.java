/*
 * Remote contract of FinancialService: every method takes the caller's UserInfo, whose
 * organization scopes each lookup.
 */
package psdi.app.financial;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote view of the FINANCIAL service: GL account validation, financial periods and account
 * defaults of the user's organization.
 */
public interface FinancialServiceRemote extends AppServiceRemote
{
    public boolean validateFullGLAccount(UserInfo userInfo, String glAccount) throws MXException, RemoteException;

    /**
     * Gives null only when the organization has no periods at all; a date in no open period raises
     * noActivePeriod.
     */
    public String getActiveFinancialPeriod(UserInfo userInfo, Date transDate) throws MXException, RemoteException;

    public String getSpecificFinancialPeriod(UserInfo userInfo, Date transDate) throws MXException, RemoteException;

    public String getAccountDefaults(UserInfo userInfo, String defaultType, String defaultValue) throws MXException, RemoteException;
}
