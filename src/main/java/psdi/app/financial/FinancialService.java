/*
 * Answers financial questions for the user's organization by querying its tables through getMboSet
 * with SqlFormat bindings: CHARTOFACCOUNTS for account validity, FINANCIALPERIODS for the period
 * that holds a date, and ACCOUNTDEFAULTS for a default account. Both period lookups load the
 * organization's periods through periodsOfOrg, ordered by start, and scan them with findPeriod.
 * They differ only in whether closed periods count and in how an empty result is treated. Each
 * public method opens its own set and closes it before returning, so no state is kept between
 * calls.
 */
package psdi.app.financial;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.GLFormat;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Service registered as FINANCIAL: validates GL accounts against the organization's chart of
 * accounts, finds financial periods and reads the account defaults.
 */
public class FinancialService extends AppService implements FinancialServiceRemote
{
    public FinancialService() throws RemoteException
    {
        super();
    }

    public FinancialService(MXServer mxServer) throws RemoteException
    {
        super(mxServer);
    }

    public String getName()
    {
        return "FINANCIAL";
    }

    /**
     * True when the account is fully specified (every required segment filled) and is an enabled
     * account of the user's organization's chart of accounts.
     */
    public boolean validateFullGLAccount(UserInfo userInfo, String glAccount) throws MXException, RemoteException
    {
        // A null or blank account is rejected before any parsing or query.
        if (glAccount == null || glAccount.trim().length() == 0)
            return false;
        String storage;
        try
        {
            // A value that does not parse as a complete account makes the method return false
            // instead of throwing, so callers get one yes/no answer.
            GLFormat gl = new GLFormat(glAccount, true);
            storage = gl.toStorageString();
        }
        catch (MXApplicationException e)
        {
            return false;
        }
        MboSetRemote coa = getMboSet("CHARTOFACCOUNTS", userInfo);
        // The account may be stored either as entered or in storage form, so both spellings are
        // bound; a disabled account never matches.
        SqlFormat sqf = new SqlFormat(userInfo, "orgid = :1 and (glaccount = :2 or glaccount = :3) and disabled = :no");
        sqf.setObject(1, "CHARTOFACCOUNTS", "orgid", userInfo.getOrganization());
        sqf.setObject(2, "CHARTOFACCOUNTS", "glaccount", glAccount);
        sqf.setObject(3, "CHARTOFACCOUNTS", "glaccount", storage);
        coa.setWhere(sqf.format());
        coa.reset();
        // Only whether any row matched matters, so the set is closed right after the emptiness
        // test.
        boolean valid = !coa.isEmpty();
        coa.close();
        return valid;
    }

    /**
     * The open financial period of the user's organization that holds the date. An organization
     * with no periods at all gives null; a date outside every open period is refused.
     */
    public String getActiveFinancialPeriod(UserInfo userInfo, Date transDate) throws MXException, RemoteException
    {
        MboSetRemote periods = periodsOfOrg(userInfo);
        // An organization with no periods is treated as not using periods, so null is returned
        // instead of an error.
        if (periods.isEmpty())
        {
            periods.close();
            return null;
        }
        MboRemote period = findPeriod(periods, transDate, true);
        periods.close();
        // Periods do exist here, so a date in none of the open ones is an error, not a null.
        if (period == null)
            throw new MXApplicationException("financial", "noActivePeriod");
        return period.getString("financialperiod");
    }

    /**
     * The financial period of the user's organization that holds the date, open or closed, or
     * null.
     */
    public String getSpecificFinancialPeriod(UserInfo userInfo, Date transDate) throws MXException, RemoteException
    {
        MboSetRemote periods = periodsOfOrg(userInfo);
        MboRemote period = findPeriod(periods, transDate, false);
        periods.close();
        return period == null ? null : period.getString("financialperiod");
    }

    private MboSetRemote periodsOfOrg(UserInfo userInfo) throws MXException, RemoteException
    {
        MboSetRemote periods = getMboSet("FINANCIALPERIODS", userInfo);
        SqlFormat sqf = new SqlFormat(userInfo, "orgid = :1");
        sqf.setObject(1, "FINANCIALPERIODS", "orgid", userInfo.getOrganization());
        periods.setWhere(sqf.format());
        // Ordering by periodstart makes findPeriod return the earliest-starting period that holds
        // the date when periods overlap.
        periods.setOrderBy("periodstart");
        periods.reset();
        return periods;
    }

    /**
     * The period with periodstart <= date < periodend; with openOnly, closed periods (a
     * closedate) are passed over.
     */
    private MboRemote findPeriod(MboSetRemote periods, Date date, boolean openOnly) throws MXException, RemoteException
    {
        // A null date means the server's current date.
        if (date == null)
            date = getMXServer().getDate();
        MboRemote period = null;
        // getMbo returns null past the last row, which ends the scan.
        for (int i = 0; (period = periods.getMbo(i)) != null; i++)
        {
            Date start = period.getDate("periodstart");
            Date end = period.getDate("periodend");
            // A null periodstart or periodend leaves that side unbounded. The start is inclusive
            // and the end exclusive, so for a period 1 Jan to 1 Feb the date 1 Feb falls in the
            // next period.
            if (start != null && date.before(start))
                continue;
            if (end != null && !date.before(end))
                continue;
            // A filled closedate marks the period closed; only the active lookup skips such
            // periods.
            if (openOnly && !period.isNull("closedate"))
                continue;
            return period;
        }
        return null;
    }

    /**
     * The GL account of the organization's ACCOUNTDEFAULTS row for the group and value, or null.
     */
    public String getAccountDefaults(UserInfo userInfo, String defaultType, String defaultValue) throws MXException, RemoteException
    {
        MboSetRemote defaults = getMboSet("ACCOUNTDEFAULTS", userInfo);
        SqlFormat sqf = new SqlFormat(userInfo, "orgid = :1 and dfltgroup = :2 and groupvalue = :3");
        sqf.setObject(1, "ACCOUNTDEFAULTS", "orgid", userInfo.getOrganization());
        sqf.setObject(2, "ACCOUNTDEFAULTS", "dfltgroup", defaultType);
        sqf.setObject(3, "ACCOUNTDEFAULTS", "groupvalue", defaultValue);
        defaults.setWhere(sqf.format());
        defaults.reset();
        // Only the first matching row is used; a missing row or an empty glaccount both give null.
        MboRemote dflt = defaults.getMbo(0);
        String gl = (dflt == null || dflt.isNull("glaccount")) ? null : dflt.getString("glaccount");
        defaults.close();
        return gl;
    }
}
