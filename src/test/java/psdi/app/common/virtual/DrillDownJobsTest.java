/*
 * Checks that a drill-down opened from a record seeds its first row from that record. The first
 * test inserts a location, equipment at it and a lexicon entry by SQL, then opens DRILLDOWN from
 * the entry. The second opens it from an unsaved location with no location value and expects the
 * top of its system. Each test calls setup before setOriginatingInfo, which names the originating
 * set and field.
 */
package psdi.app.common.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;

/**
 * The drill-down job through the server's start: the drill-down opened from a lexicon entry's location
 * pairs it with the entry's equipment field and starts at its location.
 */
public class DrillDownJobsTest
{
    /**
     * Runs and commits one statement on the test user's connection so the drill-down's queries see
     * the rows; the connection is freed even on failure.
     */
    static void sql(String s) throws Exception
    {
        UserInfo ui = TestServer.getUserInfo();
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

    @Test
    public void drillDownFromLocation() throws Exception
    {
        sql("insert into locations(location, description, type, siteid, orgid) values ('PUMPHOUSE', 'Pump house', 'OPERATING', 'BEDFORD', 'EAGLENA')");
        // The equipment is placed at PUMPHOUSE so findTopLevelEquipment has a record to return.
        sql("insert into equipment(eqnum, description, siteid, orgid, location) values ('P-100', 'Pump', 'BEDFORD', 'EAGLENA', 'PUMPHOUSE')");
        sql("insert into safetylexicon(safetylexiconid, siteid, orgid, location) values (950, 'BEDFORD', 'EAGLENA', 'PUMPHOUSE')");
        MboSetRemote lexicon = TestServer.getMboSet("SAFETYLEXICON");
        // The entry is fetched through the object layer so its DRILLDOWN relationship can be
        // opened on it.
        lexicon.setWhere("safetylexiconid = 950");
        lexicon.reset();
        MboRemote entry = lexicon.getMbo(0);
        DrillDownSetRemote dd = (DrillDownSetRemote) entry.getMboSet("DRILLDOWN");
        dd.setup();
        dd.setOriginatingInfo(lexicon, "location", 1);
        // Starting from a location field, the drill-down pairs it with eqnum as the equipment
        // field.
        assertEquals("location", dd.getLocationField());
        assertEquals("eqnum", dd.getEquipmentField());
        MboRemote row = dd.getMbo(0);
        // The first row records the originating object and the location value where the drill-down
        // starts.
        assertEquals("SAFETYLEXICON", row.getString("tbname"));
        assertEquals("PUMPHOUSE", row.getString("locvalue"));
        assertFalse(dd.findTopLevelEquipment().isEmpty());
    }

    /** The drill-down from a new location with no location value starts at the top of the location's system. */
    @Test
    public void drillDownFromNewLocation() throws Exception
    {
        sql("insert into locsystem(systemid, description, network, primarysystem, siteid, orgid) values ('DDSYS', 'Tree', 0, 0, 'BEDFORD', 'EAGLENA')");
        // DDTOP is put into the DDSYS hierarchy, so it is where a drill-down on that system should
        // start.
        sql("insert into lochierarchy(lochierarchyid, location, systemid, children, siteid, orgid) values (99501, 'DDTOP', 'DDSYS', 0, 'BEDFORD', 'EAGLENA')");
        MboSetRemote locations = TestServer.getMboSet("LOCATIONS");
        MboRemote loc = locations.add();
        loc.setValue("type", "OPERATING");
        loc.setValue("systemid", "DDSYS");
        // The location is set null on purpose, so the start has to come from systemid rather than
        // from a location value.
        loc.setValueNull("location");
        DrillDownSetRemote dd = (DrillDownSetRemote) loc.getMboSet("DRILLDOWN");
        dd.setup();
        dd.setOriginatingInfo(locations, "location", 1);
        assertEquals("DDTOP", dd.getMbo(0).getString("locvalue"));
    }
}
