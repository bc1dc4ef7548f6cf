/*
 * Enables or disables GL account components and carries the change to the organization's chart of
 * accounts. Both public methods first flag the matching rows of this set through markComponents,
 * which yields keys of the form glorder:compvalue. They then call accountsOf, which finds accounts
 * whose segment at index s has the key s:value and sets their disabled flag. Enabling also gathers
 * the organization's other disabled components, so an account still holding one of them stays
 * disabled. The returned set holds those flag changes plus the named account, and is null when no
 * account qualifies.
 */
package psdi.app.financial;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Vector;

import psdi.mbo.GLFormat;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * GL account components (GLCOMPONENTS). Enabling or disabling components carries over to the
 * accounts of the chart of accounts built from them.
 */
public class GLComponentsSet extends MboSet
{
    public GLComponentsSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new GLComponents(ms);
    }

    /**
     * Enables the components of this set that are named in comps/orders (the description is
     * taken from descs unless appendFlags says it was only the value itself), then enables every
     * account built from them whose other components are all enabled. Returns those accounts,
     * together with the named account when it exists.
     */
    public AccountSetRemote enableGLComponents(String glAccount, Vector comps, Vector descs, Vector appendFlags,
            Vector orders, String ownerSysId, String sourceSysId, String senderSysId) throws MXException, RemoteException
    {
        // The keys cover every name passed in, whether or not this set held a matching row.
        HashSet changed = markComponents(comps, descs, appendFlags, orders, false, ownerSysId, sourceSysId, senderSysId);
        HashSet stillDisabled = new HashSet();
        // A separate set reads the organization's stored disabled components. Rows just cleared
        // here may still show as disabled there, so their keys are left out of stillDisabled.
        MboSetRemote disabledComps = getMboServer().getMboSet("GLCOMPONENTS", getUserInfo());
        SqlFormat sqf = new SqlFormat(getUserInfo(), "orgid = :1 and disabled = :yes");
        sqf.setObject(1, "GLCOMPONENTS", "orgid", getUserInfo().getOrganization());
        disabledComps.setWhere(sqf.format());
        disabledComps.reset();
        MboRemote comp = null;
        for (int i = 0; (comp = disabledComps.getMbo(i)) != null; i++)
        {
            // Same key form as markComponents and accountsOf: glorder 2 with value 100 gives
            // 2:100.
            String key = comp.getInt("glorder") + ":" + comp.getString("compvalue");
            if (!changed.contains(key))
                stillDisabled.add(key);
        }
        disabledComps.close();
        return accountsOf(glAccount, changed, stillDisabled, false);
    }

    /**
     * Disables the components of this set that are named in comps/orders, and every account of
     * the chart of accounts built from any of them. Returns those accounts, together with the
     * named account when it exists.
     */
    public AccountSetRemote disableGLComponents(String glAccount, Vector comps, Vector descs, Vector appendFlags,
            Vector orders, String ownerSysId, String sourceSysId, String senderSysId) throws MXException, RemoteException
    {
        HashSet changed = markComponents(comps, descs, appendFlags, orders, true, ownerSysId, sourceSysId, senderSysId);
        // No stillDisabled set is needed when disabling, since one disabled component is enough to
        // disable an account.
        return accountsOf(glAccount, changed, null, true);
    }

    /**
     * Sets the disabled flag (and the description) on the rows of this set named by the vectors.
     * Returns the "glorder:compvalue" keys of the named components.
     */
    private HashSet markComponents(Vector comps, Vector descs, Vector appendFlags, Vector orders, boolean disable,
            String ownerSysId, String sourceSysId, String senderSysId) throws MXException, RemoteException
    {
        HashSet keys = new HashSet();
        for (int j = 0; j < comps.size(); j++)
            keys.add(orders.elementAt(j) + ":" + comps.elementAt(j));
        MboRemote comp = null;
        for (int i = 0; (comp = getMbo(i)) != null; i++)
        {
            for (int j = 0; j < comps.size(); j++)
            {
                // A row matches only on both value and position, so the same compvalue at another
                // glorder is a different component. orders must hold an Integer and appendFlags a
                // Boolean at the same index as comps, or the casts fail.
                if (!comp.getString("compvalue").equals(comps.elementAt(j))
                        || comp.getInt("glorder") != ((Integer) orders.elementAt(j)).intValue())
                    continue;
                comp.setValue("disabled", disable, NOACCESSCHECK);
                // The description is replaced only when its flag is false and a text was given; a
                // null entry in descs keeps the old comptext.
                if (!((Boolean) appendFlags.elementAt(j)).booleanValue() && descs.elementAt(j) != null)
                    comp.setValue("comptext", (String) descs.elementAt(j), NOACCESSCHECK);
                // The system ids are written on every matched row, null values included.
                comp.setValue("ownersysid", ownerSysId, NOACCESSCHECK);
                comp.setValue("sourcesysid", sourceSysId, NOACCESSCHECK);
                comp.setValue("sendersysid", senderSysId, NOACCESSCHECK);
            }
        }
        return keys;
    }

    /**
     * The accounts of the user's organization that use one of the changed components, plus the
     * named account. Each account using a changed component gets the disabled flag, except that
     * an account with a component in stillDisabled stays disabled.
     */
    private AccountSetRemote accountsOf(String glAccount, HashSet changed, HashSet stillDisabled, boolean disable)
            throws MXException, RemoteException
    {
        String named = null;
        // The named account is parsed as a full account, as FinancialService does, and turned into
        // storage form so it can be compared with the stored glaccount strings.
        if (glAccount != null)
            named = new GLFormat(glAccount, true).toStorageString();
        AccountSetRemote accounts = (AccountSetRemote) getMboServer().getMboSet("CHARTOFACCOUNTS", getUserInfo());
        SqlFormat sqf = new SqlFormat(getUserInfo(), "orgid = :1");
        sqf.setObject(1, "CHARTOFACCOUNTS", "orgid", getUserInfo().getOrganization());
        accounts.setWhere(sqf.format());
        accounts.reset();
        Vector keep = new Vector();
        MboRemote account = null;
        // First pass: scan every account of the organization and keep the code of each one that
        // has a changed component or equals the named account.
        for (int i = 0; (account = accounts.getMbo(i)) != null; i++)
        {
            String gl = account.getString("glaccount");
            boolean uses = false;
            String[] segments;
            try
            {
                segments = new GLFormat(gl).getSegments();
            }
            catch (MXApplicationException e)
            {
                // An account whose code does not parse against the layout is skipped instead of
                // failing the whole run.
                continue;
            }
            for (int s = 0; s < segments.length; s++)
            {
                // Segment index s stands for glorder, so segments[0] is matched against components
                // with glorder 0.
                String key = s + ":" + segments[s];
                if (changed.contains(key))
                    uses = true;
            }
            if (uses || gl.equals(named))
                keep.addElement(gl);
        }
        accounts.close();
        // When no account is affected and the named account does not exist, the result is null,
        // not an empty set.
        if (keep.isEmpty())
            return null;
        StringBuffer where = new StringBuffer("orgid = :1 and glaccount in (");
        // One placeholder is added per kept code after :1, which holds orgid; three codes give
        // orgid = :1 and glaccount in (:2, :3, :4).
        for (int k = 0; k < keep.size(); k++)
            where.append(k == 0 ? ":" : ", :").append(k + 2);
        where.append(")");
        SqlFormat inSqf = new SqlFormat(getUserInfo(), where.toString());
        inSqf.setObject(1, "CHARTOFACCOUNTS", "orgid", getUserInfo().getOrganization());
        for (int k = 0; k < keep.size(); k++)
            inSqf.setObject(k + 2, "CHARTOFACCOUNTS", "glaccount", (String) keep.elementAt(k));
        AccountSetRemote result = (AccountSetRemote) getMboServer().getMboSet("CHARTOFACCOUNTS", getUserInfo());
        result.setWhere(inSqf.format());
        result.reset();
        // Second pass on the freshly loaded set: flag the accounts. The named account is returned
        // unchanged when it uses no changed component.
        for (int i = 0; (account = result.getMbo(i)) != null; i++)
        {
            String[] segments = new GLFormat(account.getString("glaccount")).getSegments();
            boolean uses = false;
            boolean blocked = false;
            for (int s = 0; s < segments.length; s++)
            {
                String key = s + ":" + segments[s];
                if (changed.contains(key))
                    uses = true;
                if (stillDisabled != null && stillDisabled.contains(key))
                    blocked = true;
            }
            // Disabling always applies, while enabling skips an account that still holds a
            // stillDisabled component. Example: enabling 1:A leaves account X-A-C disabled while
            // 2:C is still disabled.
            if (uses && (disable || !blocked))
                account.setValue("disabled", disable, NOACCESSCHECK);
        }
        return result;
    }
}
