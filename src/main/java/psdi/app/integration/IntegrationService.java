/*
 * Decides whether the business rule identified by pcid is handed to the external system that owns
 * a record. useIntegrationRules first resolves the source and owner ids, where empty or THISMX
 * means the MXSYSID setting read by getThisSystem. It returns false at once when there is no owner
 * or when both ids name the same system. Only otherwise does it count active MXCOLLABREF rows for
 * the pcid and owner, over a pooled connection freed in finally.
 */
package psdi.app.integration;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The integration rules service "INTEGRATION". A record owned by another system (its
 * OWNERSYSID) may have some business rules of this program replaced by that system's: which
 * ones is kept in MXCOLLABREF(pcid, ownersysid, active), the rules in MXCOLLAB(pcid).
 */
public class IntegrationService extends AppService implements IntegrationServiceRemote
{
    public IntegrationService() throws RemoteException
    {
    }

    public IntegrationService(MXServer mxServer) throws RemoteException
    {
        super(mxServer);
    }

    public String getName()
    {
        return "INTEGRATION";
    }

    public boolean useIntegrationRules(String sourceSysId, String ownerSysId, String pcid, UserInfo userInfo) throws MXException, RemoteException
    {
        String thisSys = getThisSystem(userInfo);
        String source = resolve(sourceSysId, thisSys);
        String owner = resolve(ownerSysId, thisSys);
        // The comparison ignores case, and a null source is compared as empty. Source THISMX and
        // an empty owner both resolve to MXSYSID, so the rule stays local; owner SYS2 with an
        // empty source goes on to query MXCOLLABREF.
        if (owner == null || owner.equalsIgnoreCase(source == null ? "" : source))
            return false;
        // Without a user, the connection is taken for the system user.
        ConnectionKey key = new ConnectionKey(userInfo == null ? getMXServer().getSystemUserInfo() : userInfo);
        try
        {
            Connection con = getDBConnection(key);
            PreparedStatement ps = con.prepareStatement("select count(*) from mxcollabref where pcid = ? and ownersysid = ? and active = 1");
            ps.setString(1, pcid);
            ps.setString(2, owner);
            ResultSet rs = ps.executeQuery();
            // count(*) always returns one row, so the result of next() is not checked.
            rs.next();
            boolean found = rs.getInt(1) > 0;
            rs.close();
            ps.close();
            return found;
        }
        catch (SQLException e)
        {
            throw new MXSystemException("system", "sql", new Object[] { e.getMessage() }, e);
        }
        finally
        {
            freeDBConnection(key);
        }
    }

    /** MXSYSID: the id of this system; null when not set. */
    private String getThisSystem(UserInfo userInfo)
    {
        try
        {
            return getMaxVar().getString("MXSYSID", userInfo);
        }
        catch (Exception e)
        {
            // Any failure reading MXSYSID is treated as not set, so resolve may return null.
            return null;
        }
    }

    private static String resolve(String sysId, String thisSys)
    {
        // THISMX is matched ignoring case, and a whitespace-only id counts as empty.
        if (sysId == null || sysId.trim().length() == 0 || sysId.equalsIgnoreCase("THISMX"))
            return thisSys;
        return sysId;
    }
}
