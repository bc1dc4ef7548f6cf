/*
 * Checks the safety service and the safety plan lexicon links against a running test server. The
 * class setup inserts, by plain SQL, a BOILER location, two hazards, a tag out, a safety plan and
 * a lexicon row tying NOISE to BOILER. That NOISE row stays throughout, which shows that removals
 * touch only the targeted hazard. Service calls take a freshly fetched location each time and
 * return a set that the test saves itself. Counts are read back through SAFETYLEXICON queries
 * limited to BOILER.
 */
package psdi.app.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Safety jobs through the server's start: hazards and tag outs linked to a location,
 * and a safety plan built from the lexicon, each with the mistake its code checks for.
 */
public class SafetyJobsTest
{
    /**
     * Filled by seed before its first sql call, since sql takes its connection key from here; an
     * sql call made while this is null would throw a NullPointerException.
     */
    private static UserInfo ui;

    @BeforeClass
    public static void seed() throws Exception
    {
        ui = TestServer.getUserInfo();
        sql("insert into locations(location, description, type, siteid, orgid) values ('BOILER', 'Boiler room', 'OPERATING', 'BEDFORD', 'EAGLENA')");
        // STEAM has tagoutenabled set and NOISE does not; only STEAM is linked to a tag out below.
        sql("insert into hazard(hazardid, orgid, description, msdsnum, precautionenabled, hazmatenabled, tagoutenabled) values ('STEAM', 'EAGLENA', 'Live steam', 'MS-1', 1, 0, 1)");
        sql("insert into hazard(hazardid, orgid, description, precautionenabled, hazmatenabled, tagoutenabled) values ('NOISE', 'EAGLENA', 'Loud', 1, 0, 0)");
        sql("insert into tagout(tagoutid, siteid, orgid, description, location) values ('VALVE1', 'BEDFORD', 'EAGLENA', 'Close valve 1', 'BOILER')");
        sql("insert into safetyplan(safetyplanid, siteid, orgid, description) values ('SP1', 'BEDFORD', 'EAGLENA', 'Boiler work')");
        sql("insert into spworkasset(spworkassetid, safetyplanid, siteid, orgid) values (1, 'SP1', 'BEDFORD', 'EAGLENA')");
        // Lexicon id 900 is the value buildSafetyPlan expects a NOISE link on BOILER to resolve
        // to.
        sql("insert into safetylexicon(safetylexiconid, siteid, orgid, hazardid, location) values (900, 'BEDFORD', 'EAGLENA', 'NOISE', 'BOILER')");
    }

    static void sql(String s) throws Exception
    {
        Connection con = MXServer.getMXServer().getDBManager().getConnection(ui.getConnectionKey());
        try
        {
            Statement st = con.createStatement();
            st.execute(s);
            st.close();
            con.commit();
        }
        finally
        {
            MXServer.getMXServer().getDBManager().freeConnection(ui.getConnectionKey());
        }
    }

    static MboRemote find(String object, String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        return set.getMbo(0);
    }

    /**
     * Every count is restricted to BOILER, and the caller's condition is appended after "and".
     */
    static int lexiconCount(String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("SAFETYLEXICON");
        set.setWhere("location = 'BOILER' and " + where);
        set.reset();
        return set.count();
    }

    /** A hazard and a tag out under it are linked to a location, a duplicate is refused, both are removed. */
    @Test
    public void linkHazardsAndTagouts() throws Exception
    {
        SafetyServiceRemote ss = (SafetyServiceRemote) TestServer.get().lookup("SAFETY");
        MboRemote boiler = find("LOCATIONS", "location = 'BOILER'");
        // The set returned by the service is saved here, which is what stores the new link before
        // it is counted.
        ss.associateHazardToAsset(boiler, null, "STEAM").save();
        assertEquals(1, lexiconCount("hazardid = 'STEAM'"));
        // The location is fetched again before each service call so it reflects the rows saved by
        // the previous step.
        boiler = find("LOCATIONS", "location = 'BOILER'");
        try
        {
            // A second STEAM link to the same location must be refused when the service is called,
            // before any save.
            ss.associateHazardToAsset(boiler, null, "STEAM");
            fail("hazard linked twice");
        }
        catch (MXException e)
        {
            assertEquals("DuplicateSafetyLexicon", e.getErrorKey());
        }
        boiler = find("LOCATIONS", "location = 'BOILER'");
        ss.associateTagOutToAsset(boiler, null, "STEAM", "VALVE1").save();
        assertEquals(1, lexiconCount("hazardid = 'STEAM' and tagoutid = 'VALVE1'"));
        boiler = find("LOCATIONS", "location = 'BOILER'");
        ss.removeTagOutFromAsset(boiler, null, "STEAM", "VALVE1").save();
        assertEquals(0, lexiconCount("tagoutid = 'VALVE1'"));
        // The seeded NOISE row is still there, showing that the removal hit only the named tag
        // out.
        assertEquals(1, lexiconCount("hazardid = 'NOISE'"));
        boiler = find("LOCATIONS", "location = 'BOILER'");
        ss.removeHazardFromAsset(boiler, null, "STEAM").save();
        assertEquals(0, lexiconCount("hazardid = 'STEAM'"));
        assertEquals(1, lexiconCount("hazardid = 'NOISE'"));
        assertTrue(ss.tagoutsMustBelongToHazards());
    }

    /** A precaution link of a safety plan takes the hazard's details and its lexicon entry; an unknown hazard is refused. */
    @Test
    public void buildSafetyPlan() throws Exception
    {
        MboRemote plan = find("SAFETYPLAN", "safetyplanid = 'SP1'");
        MboSetRemote links = plan.getMboSet("ASSOCHAZPREC");
        // The relation name is read through the set's own class, so the returned set must be an
        // SPLexiconLinkSet.
        assertEquals("ASSOCHAZPREC", ((SPLexiconLinkSet) links).getThisRelationName());
        MboRemote link = links.add();
        link.setValue("location", "BOILER");
        link.setValue("hazardid", "NOISE");
        // Setting location and then hazardid fills hazarddescription from the hazard row and
        // safetylexiconid from the seeded lexicon row, giving Loud and 900.
        assertEquals("Loud", link.getString("hazarddescription"));
        assertEquals(900, link.getInt("safetylexiconid"));
        try
        {
            // Any MXException passes here; no error key is checked for an unknown hazard.
            link.setValue("hazardid", "NOPE");
            fail("unknown hazard accepted");
        }
        catch (MXException e)
        {
        }
    }
}
