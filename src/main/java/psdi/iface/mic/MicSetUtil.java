/*
 * Looks up interface controls and related integration settings for one user, reading the
 * IFACE_CONTROL table directly through a database connection borrowed from the MIC service under
 * its service user. readControl does the lookup and the precedence choice; getControl,
 * isControlExists and the isControl* tests all build on it, so each call runs one query and
 * nothing is cached. The other methods read the service's external labels, max variables and
 * domain translator, or reshape a GL account using the GLDELIMITER control of an external system.
 */
package psdi.iface.mic;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.iface.util.IfaceException;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * A user's view of the interface controls (IFACE_CONTROL). A control may be overridden for an
 * organization or a site: the value for the user's site wins, then the one for the user's
 * organization, then the system value (no org, no site). Sent over RMI with MicSetRemote, so the
 * user info is the only state.
 */
public class MicSetUtil implements Serializable
{
    /**
     * Supplies the site and organization used to pick overrides; when null, only system rows can
     * match.
     */
    private UserInfo userInfo;

    public MicSetUtil(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    /** Null when the control does not exist. */
    public String getControl(String listName, String controlName) throws MXException, RemoteException
    {
        String[] row = readControl(listName, controlName);
        return row == null ? null : row[0];
    }

    public boolean isControlExists(String listName, String controlName) throws MXException, RemoteException
    {
        return readControl(listName, controlName) != null;
    }

    public boolean isControlYes(String listName, String controlName) throws MXException, RemoteException
    {
        // Compares case-sensitively, so a control stored in another case is neither yes nor no; a
        // missing control is also neither.
        return MicConstants.sYes.equals(getControl(listName, controlName));
    }

    public boolean isControlNo(String listName, String controlName) throws MXException, RemoteException
    {
        return MicConstants.sNo.equals(getControl(listName, controlName));
    }

    public boolean isControlEQ(String listName, String controlName, String value) throws MXException, RemoteException
    {
        String v = getControl(listName, controlName);
        // A missing control matches only a null value, and an existing one never matches null.
        if (v == null)
            return value == null;
        return v.equals(value);
    }

    /**
     * True when value is a synonym of the internal value maxValue in the value list listName.
     */
    public boolean isValueEQ(String listName, String maxValue, String value) throws MXException, RemoteException
    {
        // maxValue must not be null, or equalsIgnoreCase below throws; the external value is first
        // mapped to its internal form through the value list listName, so any synonym matches,
        // ignoring case.
        if (value == null)
            return false;
        String internal = MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(listName, value);
        return maxValue.equalsIgnoreCase(internal);
    }

    public boolean isMaxVarEQ(String varName, String value, UserInfo ui) throws MXException, RemoteException
    {
        MicService mic = (MicService) MXServer.getMXServer().lookup("MIC");
        // The ui argument wins over the stored user; a variable with no value never matches, even
        // when the value argument is null.
        String v = mic.getMaxVar().getString(varName, ui == null ? userInfo : ui);
        return v != null && v.equalsIgnoreCase(value);
    }

    /**
     * The IFACE_TABLES row of an object's outbound process: class, interface table, exit name and
     * control name; null when the table sends nothing out.
     */
    public String[] getIfaceTable(String table) throws MXException, RemoteException
    {
        MicService mic = (MicService) MXServer.getMXServer().lookup("MIC");
        Vector v = (Vector) mic.getExternalLabels().get(table.toUpperCase());
        if (v == null)
            return null;
        // The first entry whose interface table is set and is not a NO marker wins; later entries
        // are ignored, and if all are off the result is null.
        for (int i = 0; i < v.size(); i++)
        {
            IfaceTables t = (IfaceTables) v.elementAt(i);
            if (t.getTableName() != null && !t.getTableName().equalsIgnoreCase(MicConstants.sNo) && !t.getTableName().equalsIgnoreCase("NO"))
                return new String[] { t.getClassName(), t.getTableName(), t.getExtExitName(), t.getControlName() };
        }
        return null;
    }

    /**
     * The external systems (EXTCTL rows): system name to its outbound exit package, or NO when it
     * is switched off. Null when there is none.
     */
    public Hashtable getExternalSystems() throws MXException, RemoteException
    {
        Hashtable h = new Hashtable();
        Connection con = null;
        ConnectionKey key = null;
        MicService mic = (MicService) MXServer.getMXServer().lookup("MIC");
        try
        {
            key = new ConnectionKey(mic.getServiceUserInfo());
            con = mic.getDBConnection(key);
            // Only system-level rows (no org, no site) are read, so organization or site overrides
            // of EXTCTL do not show up here.
            PreparedStatement ps = con.prepareStatement("select control_name, value from iface_control where list_name = ? and orgid is null and siteid is null");
            ps.setString(1, "EXTCTL");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                String value = rs.getString(2);
                h.put(rs.getString(1), value == null ? MicConstants.sNo : value);
            }
            rs.close();
            ps.close();
        }
        catch (Exception e)
        {
            // Any failure, including failing to get a connection, is rethrown as the same
            // getcontrol error that readControl uses.
            throw new IfaceException("iface", "getcontrol", e);
        }
        finally
        {
            if (key != null)
                mic.freeDBConnection(key);
        }
        // An empty map is turned into null, so callers must test for null rather than for
        // emptiness.
        return h.isEmpty() ? null : h;
    }

    /**
     * Turns an external GL account into the internal form: the external system's GLDELIMITER
     * separates the segments, which are then stored as the GL configuration says.
     */
    public String formatGLAccount(String gl, String extSystem) throws MXException, RemoteException
    {
        if (gl == null)
            return null;
        String extDelim = extSystem == null ? null : getControl(extSystem, "GLDELIMITER");
        // An empty delimiter must return here: indexOf with an empty string matches at every start
        // position, so the split loop below would never end.
        if (extDelim == null || extDelim.length() == 0)
            return gl;
        Vector segs = new Vector();
        int start = 0;
        int i;
        // Splits on every occurrence of the literal delimiter; for example "1000-20-3" with "-"
        // gives 1000, 20 and 3, and a trailing "-" adds an empty last segment.
        while ((i = gl.indexOf(extDelim, start)) >= 0)
        {
            segs.addElement(gl.substring(start, i));
            start = i + extDelim.length();
        }
        segs.addElement(gl.substring(start));
        String[] segments = new String[segs.size()];
        segs.copyInto(segments);
        return new psdi.mbo.GLFormat(segments).toStorageString();
    }

    /**
     * Reads a control: {value, orgid, siteid} of the row for the user's site, else for the
     * user's organization, else the system row.
     */
    private String[] readControl(String listName, String controlName) throws MXException, RemoteException
    {
        MicService mic = (MicService) MXServer.getMXServer().lookup("MIC");
        ConnectionKey key = null;
        String site = null;
        String org = null;
        if (userInfo != null)
        {
            site = userInfo.getSite();
            org = userInfo.getOrganization();
        }
        String[] sysRow = null;
        String[] orgRow = null;
        String[] siteRow = null;
        try
        {
            // The key is set before the connection is taken, so the finally block frees the
            // connection even when the query fails.
            key = new ConnectionKey(mic.getServiceUserInfo());
            Connection con = mic.getDBConnection(key);
            PreparedStatement ps = con.prepareStatement("select value, orgid, siteid from iface_control where list_name = ? and control_name = ?");
            ps.setString(1, listName);
            ps.setString(2, controlName);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                String[] row = { rs.getString(1), rs.getString(2), rs.getString(3) };
                // A row's level is decided by its most specific column: a row with a site is only
                // a site override and is ignored unless it is the user's site, even if its org
                // matches.
                if (row[2] != null)
                {
                    // Matching ignores case; if several rows match at the same level, the last one
                    // read wins.
                    if (site != null && row[2].equalsIgnoreCase(site))
                        siteRow = row;
                }
                else if (row[1] != null)
                {
                    if (org != null && row[1].equalsIgnoreCase(org))
                        orgRow = row;
                }
                else
                    sysRow = row;
            }
            rs.close();
            ps.close();
        }
        catch (Exception e)
        {
            throw new IfaceException("iface", "getcontrol", e);
        }
        finally
        {
            if (key != null)
                mic.freeDBConnection(key);
        }
        if (siteRow != null)
            return siteRow;
        if (orgRow != null)
            return orgRow;
        return sysRow;
    }
}
