/*
 * Drives saved queries through the signature service on a running test server. A query is saved
 * through the set returned by getQueriesForUser, read back from a fresh call, and found in the
 * security service's privilege query map for the application. A DEFAULTQUERY row marks a saved
 * query as the user's default, after which saving another query as default is refused.
 */
package psdi.app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.SecurityServiceRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * The query job through the server's start: named queries are listed and saved for the navigation
 * tree; a second default query is refused.
 */
public class QueryJobsTest
{
    @Test
    public void listAndSaveQueries() throws Exception
    {
        UserInfo ui = TestServer.getUserInfo();
        SignatureServiceRemote sig = (SignatureServiceRemote) TestServer.get().lookup("SIGNATURE");
        QuerySetRemote queries = (QuerySetRemote) sig.getQueriesForUser("PO", ui);
        // The last flag is false here; passing true there, as the later saves do, is what the
        // tests treat as saving a default.
        queries.addAndSaveQuery("PO", "OPENPO", "status = 'APPR'", true, false, "Open POs");
        queries = (QuerySetRemote) sig.getQueriesForUser("PO", ui);
        // Exactly one PO query is expected, owned by the logged-in MAXADMIN user.
        assertEquals(1, queries.count());
        assertEquals("MAXADMIN", queries.getMbo(0).getString("owner"));
        assertEquals("status = 'APPR'", queries.getMbo(0).getString("clause"));
        // the saved query is in the user's privilege of the application
        SecurityServiceRemote security = (SecurityServiceRemote) TestServer.get().lookup("SECURITY");
        assertEquals("status = 'APPR'", security.getPrivilege(ui, "PO").getQueryMap().get("OPENPO"));

        // The default is set by adding a DEFAULTQUERY row that names the app, user and clause, not
        // through the query set.
        MboSetRemote defaults = TestServer.getMboSet("DEFAULTQUERY");
        MboRemote def = defaults.add();
        def.setValue("app", "PO");
        def.setValue("username", "MAXADMIN");
        def.setValue("clausename", "OPENPO");
        defaults.save();
        queries = (QuerySetRemote) sig.getQueriesForUser("PO", ui);
        assertTrue(queries.getMbo(0).getBoolean("default"));
        try
        {
            // With OPENPO already the default for PO, saving MYPO as another default must fail
            // with multipleDefaultQueries.
            queries.addAndSaveQuery("PO", "MYPO", "vendor = 'ACME'", false, true, "My vendor");
            fail("second default query saved");
        }
        catch (MXException e)
        {
            assertEquals("multipleDefaultQueries", e.getErrorKey());
        }
        // MAXADMIN is expected to get an empty group name from the service.
        assertEquals("", sig.getGroupNameOfUser("MAXADMIN", ui));
    }

    /** A query saved as the default is the user's default query of the application. */
    @Test
    public void saveDefaultQuery() throws Exception
    {
        UserInfo ui = TestServer.getUserInfo();
        SignatureServiceRemote sig = (SignatureServiceRemote) TestServer.get().lookup("SIGNATURE");
        QuerySetRemote queries = (QuerySetRemote) sig.getQueriesForUser("CURRENCY", ui);
        queries.addAndSaveQuery("CURRENCY", "MYCUR", "active = 1", false, true, "Active");
        assertTrue(((QuerySetRemote) sig.getQueriesForUser("CURRENCY", ui)).getMbo(0).getBoolean("default"));
    }
}
