/*
 * Covers organizations and sites against a running test server, reading each result back through a
 * fresh query. newOrg saves an organization with only an id and a base currency and returns it
 * reloaded, giving each test its own org. expectError turns a failing save into its error key, or
 * null if the save succeeds. Sites are added through an organization's SITE set so they take its
 * orgid, and the site service answers org lookups by site id and user info.
 */
package psdi.app.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Site jobs through the server's start: organizations and sites created, disabled and
 * deleted, the org of a site resolved and site authorizations checked, each with the mistake its
 * code checks for.
 */
public class SiteJobsTest
{
    /**
     * Filled once in start and passed to the site service calls that take user info.
     */
    private static UserInfo ui;

    @BeforeClass
    public static void start() throws Exception
    {
        ui = TestServer.getUserInfo();
    }

    /**
     * Returns the first matching row of a new set, or null when none matches, which the absence
     * checks rely on.
     */
    static MboRemote find(String object, String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        return set.getMbo(0);
    }

    static MboRemote newOrg(String orgid) throws Exception
    {
        MboSetRemote orgs = TestServer.getMboSet("ORGANIZATION");
        MboRemote org = orgs.add();
        org.setValue("orgid", orgid);
        org.setValue("basecurrency1", "USD");
        orgs.save();
        // Reloaded so callers see the values filled in on save, such as enterby and the seeded
        // child rows.
        return find("ORGANIZATION", "orgid = '" + orgid + "'");
    }

    /**
     * Returns null when the save succeeds, so an assertEquals against an expected key also fails
     * when nothing was refused.
     */
    static String expectError(MboSetRemote set) throws Exception
    {
        try
        {
            set.save();
        }
        catch (MXException e)
        {
            return e.getErrorKey();
        }
        return null;
    }

    /** A new organization is enabled and seeded with its tax types and work-plan edit settings. */
    @Test
    public void createOrganization() throws Exception
    {
        MboRemote org = newOrg("ORGA");
        assertFalse(org.getBoolean("disabled"));
        assertEquals("MAXADMIN", org.getString("enterby"));
        assertEquals(5, org.getMboSet("TAXTYPE").count());
        MboSetRemote wp = org.getMboSet("WPEDITSETTING");
        assertEquals(6, wp.count());
        // Loops until getMbo returns null past the last row. editwpmat must be true for the WAPPR
        // status and false for every other one.
        for (int i = 0; wp.getMbo(i) != null; i++)
            assertEquals(wp.getMbo(i).getString("status").equals("WAPPR"), wp.getMbo(i).getBoolean("editwpmat"));
        // the organization's own copies of the org-level variables, none of the system ones
        assertTrue(find("MAXVARS", "orgid = 'ORGA' and siteid is null and varname = 'PRAPPROVAL'") != null);
        assertNull(find("MAXVARS", "orgid = 'ORGA' and varname = 'ZEROPAD'"));

        MboSetRemote orgs = TestServer.getMboSet("ORGANIZATION");
        MboRemote bad = orgs.add();
        bad.setValue("orgid", "ORGBAD");
        bad.setValue("basecurrency1", "USD");
        // Setting both base currencies to USD must make the save fail with baseCurrenciesEqual.
        bad.setValue("basecurrency2", "USD");
        assertEquals("baseCurrenciesEqual", expectError(orgs));
    }

    /** A site is added under its organization; without one, or deleted once saved, it is refused. */
    @Test
    public void createSite() throws Exception
    {
        MboRemote org = newOrg("ORGB");
        MboRemote site = org.getMboSet("SITE").add();
        site.setValue("siteid", "SITEB");
        // The orgid comes from the parent organization as soon as the site is added, before any
        // save.
        assertEquals("ORGB", site.getString("orgid"));
        org.getThisMboSet().save();
        site = find("SITE", "siteid = 'SITEB'");
        assertEquals("ORGB", site.getString("orgid"));
        assertFalse(site.getBoolean("disabled"));
        assertTrue(find("MAXVARS", "siteid = 'SITEB' and varname = 'TASKSEED'") != null);
        SiteServiceRemote ss = (SiteServiceRemote) TestServer.get().lookup("SITE");
        assertEquals("ORGB", ss.getOrgForSite("SITEB", ui));
        try
        {
            // A site added to a bare SITE set has no parent organization, so the add itself throws
            // orgNotParent.
            TestServer.getMboSet("SITE").add();
            fail("site added without an organization");
        }
        catch (MXException e)
        {
            assertEquals("orgNotParent", e.getErrorKey());
        }
        try
        {
            // site was reloaded after saving, so this is a delete of a stored site and must be
            // refused.
            site.delete();
            fail("saved site deleted");
        }
        catch (MXException e)
        {
            assertEquals("attemptedToDeleteSite", e.getErrorKey());
        }
    }

    /** Disabling an organization disables its sites. */
    @Test
    public void disableOrganization() throws Exception
    {
        MboRemote org = newOrg("ORGC");
        org.getMboSet("SITE").add().setValue("siteid", "SITEC");
        org.getThisMboSet().save();
        org = find("ORGANIZATION", "orgid = 'ORGC'");
        // Only the organization is changed and saved; the site's disabled flag follows from that.
        org.setValue("disabled", true);
        org.getThisMboSet().save();
        assertTrue(find("SITE", "siteid = 'SITEC'").getBoolean("disabled"));
    }

    /** An organization with sites is refused; one without goes with its child rows, and comes back on undelete. */
    @Test
    public void deleteOrganization() throws Exception
    {
        try
        {
            // The seeded EAGLENA organization has sites, so its delete is refused with
            // cannotDelete.
            find("ORGANIZATION", "orgid = 'EAGLENA'").delete();
            fail("organization with sites deleted");
        }
        catch (MXException e)
        {
            assertEquals("cannotDelete", e.getErrorKey());
        }
        MboRemote org = newOrg("ORGD");
        org.delete();
        // Deleting the org marks its child tax types for deletion before any save. undelete clears
        // the mark, and the second delete with a save removes both the org and its tax types.
        assertTrue(org.getMboSet("TAXTYPE").getMbo(0).toBeDeleted());
        org.undelete();
        assertFalse(org.getMboSet("TAXTYPE").getMbo(0).toBeDeleted());
        org.delete();
        org.getThisMboSet().save();
        assertNull(find("ORGANIZATION", "orgid = 'ORGD'"));
        assertNull(find("TAXTYPE", "orgid = 'ORGD'"));
    }

    /** The organization of a site, and whether an organization has a site. */
    @Test
    public void orgOfSite() throws Exception
    {
        SiteServiceRemote ss = (SiteServiceRemote) TestServer.get().lookup("SITE");
        assertEquals("EAGLENA", ss.getOrgForSite("BEDFORD", ui));
        // An unknown site gives null rather than an exception.
        assertNull(ss.getOrgForSite("NOSITE", ui));
        assertTrue(ss.orgHasASite("EAGLENA", ui));
        assertFalse(ss.orgHasASite("NOORG", ui));
    }

    /** A user or organization may use a site only when authorized. */
    @Test
    public void siteAuthorization() throws Exception
    {
        SiteRemote bedford = (SiteRemote) find("SITE", "siteid = 'BEDFORD'");
        // Both checks must pass without throwing for the seeded admin user and for EAGLENA, the
        // organization of BEDFORD.
        bedford.validateUserSite("MAXADMIN", "BEDFORD");
        bedford.validateOrgSite("EAGLENA", "BEDFORD");
        try
        {
            bedford.validateUserSite("NOBODY", "BEDFORD");
            fail("unauthorized user accepted");
        }
        catch (MXException e)
        {
            assertEquals("invalidusersite", e.getErrorKey());
        }
        try
        {
            bedford.validateOrgSite("OTHER", "BEDFORD");
            fail("site of another organization accepted");
        }
        catch (MXException e)
        {
            assertEquals("siteNotInOrg", e.getErrorKey());
        }
    }
}
