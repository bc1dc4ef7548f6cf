/*
 * Exercises document records, their links and the DOCLINK service on the in-process test server.
 * Setup creates the company DOCVEND and two document types for the COMPANY application, which the
 * link and tree tests use. Each document is made through newDocument, which saves a web-URL
 * document and returns the number the server gave it. Tests then read records again through find,
 * so assertions see saved state rather than the objects they changed.
 */
package psdi.app.doclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.TestServer;
import psdi.util.MXException;

/**
 * Document jobs through the server's start: documents registered, attached to a company and
 * guarded against deletion, each with the mistake its code checks for.
 */
public class DoclinkJobsTest
{
    /**
     * User info of the test server session; only the DOCLINK service call needs it.
     */
    private static UserInfo ui;

    @BeforeClass
    public static void start() throws Exception
    {
        ui = TestServer.getUserInfo();
        MboSetRemote companies = TestServer.getMboSet("COMPANIES");
        // DOCVEND is the owner of every company-level link in these tests.
        companies.add().setValue("company", "DOCVEND");
        companies.save();
        MboSetRemote types = TestServer.getMboSet("APPDOCTYPE");
        // Both types are registered for COMPANY so the grouped tree has a key for each, even one
        // with no links.
        for (String t : new String[] {"MANUALS", "DRAWINGS"})
        {
            MboRemote type = types.add();
            type.setValue("app", "COMPANY");
            type.setValue("doctype", t);
        }
        types.save();
    }

    /**
     * Runs a fresh query on the named object with the given where clause and returns its first
     * row, or null when none match.
     */
    static MboRemote find(String object, String where) throws Exception
    {
        MboSetRemote set = TestServer.getMboSet(object);
        set.setWhere(where);
        set.reset();
        return set.getMbo(0);
    }

    /**
     * Saves a new document whose URL type is WWW and returns the number assigned on add, which the
     * caller never sets. The save throws when another document already has the same URL.
     */
    static String newDocument(String url) throws Exception
    {
        MboSetRemote docs = TestServer.getMboSet("DOCINFO");
        MboRemote doc = docs.add();
        doc.setValue("urltype", "WWW");
        doc.setValue("urlname", url);
        doc.setValue("description", "Manual " + url);
        docs.save();
        // The number is read from the same record after the save, so it is the value that was
        // stored.
        return doc.getString("document");
    }

    /** A document gets a number and its web URL; a second document with the same URL is refused. */
    @Test
    public void register() throws Exception
    {
        String document = newDocument("http://docs/pump-manual");
        // An empty number would mean no key was generated on add.
        assertFalse(document.length() == 0);
        MboRemote doc = find("DOCINFO", "document = '" + document + "'");
        // For a WWW document the URL entered as urlname is expected back as weburl.
        assertEquals("http://docs/pump-manual", doc.getString("weburl"));
        assertEquals("MAXADMIN", doc.getString("createby"));
        try
        {
            // Same URL as above, so the save inside newDocument must throw dupDocinfoURLShow.
            newDocument("http://docs/pump-manual");
            fail("duplicate URL accepted");
        }
        catch (MXException e)
        {
            assertEquals("dupDocinfoURLShow", e.getErrorKey());
        }
    }

    /** A link under a company takes the company as its key; a link that adds its own document creates it. */
    @Test
    public void attach() throws Exception
    {
        String document = newDocument("http://docs/valve-drawing");
        MboRemote company = find("COMPANIES", "company = 'DOCVEND'");
        // Before anything is set on it, the new link is expected to copy its owner's table name,
        // key column and key value.
        MboRemote link = company.getMboSet("DOCLINKS").add();
        assertEquals("COMPANIES", link.getString("keytable"));
        assertEquals("COMPANY", link.getString("keycolumn"));
        assertEquals("DOCVEND", link.getString("keyvalue"));
        link.setValue("document", document);
        // With addinfo set, the link carries its own URL fields, and the save creates a new
        // document for it instead of referring to an existing one.
        MboRemote added = company.getMboSet("DOCLINKS").add();
        added.setValue("addinfo", true);
        added.setValue("urltype", "WWW");
        added.setValue("urlname", "http://docs/vendor-terms");
        company.getThisMboSet().save();
        MboRemote newDoc = find("DOCINFO", "urlname = 'http://docs/vendor-terms'");
        assertNotNull(newDoc);
        // Two links now: one to the existing drawing and one that created the vendor-terms
        // document.
        assertEquals(2, find("COMPANIES", "company = 'DOCVEND'").getMboSet("DOCLINKS").count());

        MboRemote again = find("COMPANIES", "company = 'DOCVEND'").getMboSet("DOCLINKS").add();
        again.setValue("addinfo", true);
        again.setValue("urltype", "WWW");
        again.setValue("urlname", "http://docs/other");
        // This link asks to add a document yet names an existing document number, so the save must
        // refuse it with docAlreadyExists.
        again.setValue("document", newDoc.getString("document"));
        try
        {
            again.getThisMboSet().save();
            fail("existing document added again");
        }
        catch (MXException e)
        {
            assertEquals("docAlreadyExists", e.getErrorKey());
        }
    }

    /** A document links itself to two work orders by key; the same links again are skipped. */
    @Test
    public void attachByKey() throws Exception
    {
        String document = newDocument("http://docs/gearbox-manual");
        MboSetRemote wos = TestServer.getMboSet("WORKORDER");
        // Both work orders get their numbers on add and are saved first so the links point at real
        // keys.
        MboRemote[] wo = { wos.add(), wos.add() };
        wos.save();
        String[] keys = { wo[0].getString("wonum"), wo[1].getString("wonum") };
        // Calls addDoclinks twice with the same keys on a freshly read document; the second pass
        // must add nothing, which leaves two links, not four.
        for (int i = 0; i < 2; i++)
        {
            DocinfoRemote doc = (DocinfoRemote) find("DOCINFO", "document = '" + document + "'");
            doc.addDoclinks("MANUALS", "WORKORDER", "WONUM", keys);
            doc.getThisMboSet().save();
        }
        MboSetRemote links = find("DOCINFO", "document = '" + document + "'").getMboSet("DOCLINKS");
        assertEquals(2, links.count());
        // The key column passed in is stored on each link as given.
        assertEquals("WONUM", links.getMbo(0).getString("keycolumn"));
    }

    /** A document that still has links cannot be deleted; the tree groups links by document type. */
    @Test
    public void guardDelete() throws Exception
    {
        String document = newDocument("http://docs/safety-sheet");
        MboRemote company = find("COMPANIES", "company = 'DOCVEND'");
        MboRemote link = company.getMboSet("DOCLINKS").add();
        // The link's document type decides which group of the tree it falls under.
        link.setValue("document", document);
        link.setValue("doctype", "MANUALS");
        company.getThisMboSet().save();
        MboRemote doc = find("DOCINFO", "document = '" + document + "'");
        try
        {
            // delete refuses at once, before any save, because the document still has a link.
            doc.delete();
            fail("linked document deleted");
        }
        catch (MXException e)
        {
            assertEquals("cannotdelete", e.getErrorKey());
        }
        DoclinkServiceRemote ds = (DoclinkServiceRemote) TestServer.get().lookup("DOCLINK");
        // Returns a map keyed by document type whose values are the DOCVEND links of that type:
        // MANUALS holds the one link just made, and DRAWINGS is present but empty.
        TreeMap byType = ds.getAppDoctypeLinks("COMPANY", "COMPANIES", "COMPANY", "DOCVEND", ui);
        assertEquals(1, ((MboSetRemote) byType.get("MANUALS")).count());
        assertEquals(0, ((MboSetRemote) byType.get("DRAWINGS")).count());
    }
}
