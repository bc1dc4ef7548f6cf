/*
 * Exercises the ROUTES object against a running test server. A new route receives a generated key
 * before save, keeps its stop when duplicated, and cannot be deleted while a PM schedule activity
 * names it. The sql helper writes and removes that activity row directly over a JDBC connection
 * from the server's DB manager, so the blocking row is created outside the object layer.
 */
package psdi.app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * The route job through the server's start: a route gets a key and its stops, is copied and
 * deleted; a route still used by a PM activity is refused.
 */
public class RouteJobsTest
{
    /**
     * Queries a new ROUTES set each time and returns null when nothing matches.
     */
    static MboRemote find(String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet("ROUTES");
        set.setWhere(where);
        set.reset();
        return set.getMbo(0);
    }

    /**
     * Commits at once so the row is visible to the object layer's own queries. The connection is
     * handed back to the DB manager in finally, even when the statement throws.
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
    public void maintainRoutes() throws Exception
    {
        MboSetRemote routes = TestServer.getMboSet("ROUTES");
        MboRemote route = routes.add();
        // The key is assigned when the route is added, before any save, so it can be read
        // immediately.
        String key = route.getString("route");
        assertFalse(key.length() == 0);
        assertTrue(route.getBoolean("changechildstatus"));
        route.setValue("description", "Daily rounds");
        MboRemote stop = route.getMboSet("ROUTE_STOP").add();
        stop.setValue("stopsequence", 1);
        stop.setValue("location", "BOILER");
        routes.save();
        route = find("route = '" + key + "'");
        try
        {
            // A key may only be generated for a new route; on a saved one, the call must fail with
            // CantGenAutoKey.
            route.generateAutoKey();
            fail("key regenerated for a saved route");
        }
        catch (MXException e)
        {
            assertEquals("CantGenAutoKey", e.getErrorKey());
        }

        // The duplicate gets its own key and carries the single stop across.
        MboRemote copy = route.duplicate();
        assertFalse(copy.getString("route").equals(key));
        assertEquals(1, copy.getMboSet("ROUTE_STOP").count());
        copy.getThisMboSet().save();

        // This activity row marks the route as in use. It is deleted again below so the final
        // delete can succeed.
        sql("insert into pmschedactivity(pmnum, siteid, activitynum, route) values ('PM1', 'BEDFORD', 1, '" + key + "')");
        try
        {
            find("route = '" + key + "'").delete();
            fail("route used by a PM activity deleted");
        }
        catch (MXException e)
        {
            assertEquals("routeexistintables", e.getErrorKey());
        }
        sql("delete from pmschedactivity where route = '" + key + "'");
        route = find("route = '" + key + "'");
        route.delete();
        route.getThisMboSet().save();
        MboSetRemote stops = TestServer.getMboSet("ROUTE_STOP");
        stops.setWhere("route = '" + key + "'");
        stops.reset();
        assertTrue(stops.isEmpty());
    }
}
