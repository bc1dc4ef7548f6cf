/*
 * Runs on the server as the DOCLINK service and works on documents (DOCINFO) and their links to
 * other records (DOCLINKS). calcWebUrl turns a document into the address a browser opens,
 * depending on its url type. copyDoclinksToWo copies marked links from the records a new work
 * order was built from. getAppDoctypeLinks gathers a record's links by the document types its
 * application allows. Every query binds its values through SqlFormat on a set from getMboSet.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;
import java.util.TreeMap;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.DMSFactory;
import psdi.util.MXException;

/**
 * Service registered as DOCLINK: the web URL of a document, copying document links onto a new
 * work order, and a record's links grouped by the document types of its application.
 */
public class DoclinkService extends AppService implements DoclinkServiceRemote
{
    public DoclinkService() throws RemoteException
    {
        super();
    }

    public DoclinkService(MXServer mxServer) throws RemoteException
    {
        super(mxServer);
    }

    public String getName()
    {
        return "DOCLINK";
    }

    public void createRelationList(RelationList rl)
    {
        // Adds the two relationships between a document and its links, both joined on the document
        // column, so a DOCINFO row reaches its DOCLINKS and a link reaches its DOCINFO.
        super.createRelationList(rl);
        rl.addRelation(new RelationInfo("DOCLINKS", "DOCINFO", "DOCLINKS", "document = :document"));
        rl.addRelation(new RelationInfo("DOCINFO", "DOCLINKS", "DOCINFO", "document = :document"));
    }

    /**
     * The web URL of a document.
     */
    public String calcWebUrl(MboRemote docinfo) throws MXException, RemoteException
    {
        return calcWebUrl(docinfo, null);
    }

    /**
     * The web URL of a document as seen through a link. A WWW document is its url name. A FILE
     * document's path is mapped to the web through mxe.doclink.path01 ("file prefix=web prefix"),
     * with backslashes turned into slashes. A DMS document's URL comes from the manager class of
     * its DMS row.
     */
    public String calcWebUrl(MboRemote docinfo, MboRemote doclink) throws MXException, RemoteException
    {
        String urlname = docinfo.getString("urlname");
        // The url type is translated to its internal URLTYPE value, so the comparisons below work
        // on internal codes whatever the displayed value; a null type becomes empty and falls
        // through to the url name.
        String urltype = docinfo.isNull("urltype") ? "" :
            getMaximoDD().getTranslator().toInternalString("URLTYPE", docinfo.getString("urltype"));
        if (urltype.equalsIgnoreCase("DMS"))
        {
            SqlFormat sqf = new SqlFormat(docinfo.getUserInfo(), "dmsname = :1");
            sqf.setObject(1, "DMS", "dmsname", docinfo.getString("dmsname"));
            MboSetRemote dmsSet = getMboSet("DMS", docinfo.getUserInfo());
            dmsSet.setWhere(sqf.format());
            dmsSet.reset();
            MboRemote dms = dmsSet.getMbo(0);
            // A DMS document whose DMS row is missing falls back to its url name.
            if (dms == null)
                return urlname;
            return DMSFactory.getDocumentURL(dms, docinfo, doclink);
        }
        if (urltype.equalsIgnoreCase("FILE"))
        {
            String mapping = getMXServer().getConfig().getProperty("mxe.doclink.path01");
            if (mapping != null)
            {
                // The mapping applies only when it has an equals sign after at least one
                // character; otherwise, or when the path doesn't start with the file prefix, the
                // url name comes back unchanged. With mapping P=W and url name P\a\b.txt the
                // result is W/a/b.txt. The prefix test ignores case, and every backslash in the
                // result, including any in W, becomes a slash.
                int eq = mapping.indexOf('=');
                if (eq > 0)
                {
                    String filePrefix = mapping.substring(0, eq).trim();
                    String webPrefix = mapping.substring(eq + 1).trim();
                    if (urlname.toLowerCase().startsWith(filePrefix.toLowerCase()))
                        return (webPrefix + urlname.substring(filePrefix.length())).replace('\\', '/');
                }
            }
        }
        return urlname;
    }

    /**
     * Adds to a new work order's links the links of its job plan, safety plan, equipment and
     * location that are marked to be copied to work orders, each document once.
     */
    public void copyDoclinksToWo(MboSetRemote doclinks, String wonum, String jpnum, String safetyPlanId, String eqnum,
            String location) throws MXException, RemoteException
    {
        UserInfo ui = doclinks.getUserInfo();
        String[][] sources = { { "JOBPLAN", jpnum }, { "SAFETYPLAN", safetyPlanId }, { "EQUIPMENT", eqnum },
                { "LOCATIONS", location } };
        for (int s = 0; s < sources.length; s++)
        {
            // A missing or empty key skips that source, so only the records the work order
            // actually has are searched.
            if (sources[s][1] == null || sources[s][1].length() == 0)
                continue;
            // Only links flagged copylinktowo are taken; each source gets its own set, closed once
            // its links are copied.
            MboSetRemote from = getMboSet("DOCLINKS", ui);
            SqlFormat sqf = new SqlFormat(ui, "keytable = :1 and keyvalue = :2 and copylinktowo = :yes");
            sqf.setObject(1, "DOCLINKS", "keytable", sources[s][0]);
            sqf.setObject(2, "DOCLINKS", "keyvalue", sources[s][1]);
            from.setWhere(sqf.format());
            from.reset();
            MboRemote link = null;
            for (int i = 0; (link = from.getMbo(i)) != null; i++)
            {
                // Checks against the target set as it grows, so a document linked from both the
                // job plan and the equipment is copied once, from its first source in the order
                // job plan, safety plan, equipment, location.
                if (hasDocument(doclinks, link.getString("document")))
                    continue;
                MboRemote copy = doclinks.add();
                copy.setValue("document", link.getString("document"), 11L);
                copy.setValue("doctype", link.getString("doctype"), 11L);
                copy.setValue("printthrulink", link.getBoolean("printthrulink"), 11L);
                // The copy takes the work order number as its key value; only these four columns
                // are set here.
                copy.setValue("keyvalue", wonum, 11L);
            }
            from.close();
        }
    }

    private boolean hasDocument(MboSetRemote doclinks, String document) throws MXException, RemoteException
    {
        MboRemote link = null;
        for (int i = 0; (link = doclinks.getMbo(i)) != null; i++)
        {
            // Links marked for deletion don't count, so a document whose link is being removed can
            // be copied in again.
            if (!link.toBeDeleted() && link.getString("document").equals(document))
                return true;
        }
        return false;
    }

    /**
     * For each document type of the application (APPDOCTYPE), the record's links of that type.
     * Types without links map to an empty set.
     */
    public TreeMap getAppDoctypeLinks(String app, String keytable, String keycolumn, String key, UserInfo userInfo)
            throws MXException, RemoteException
    {
        // A TreeMap keeps the document types in sorted order; a type listed twice for the app
        // keeps only its last set.
        TreeMap map = new TreeMap();
        MboSetRemote appDoctypes = getMboSet("APPDOCTYPE", userInfo);
        SqlFormat sqf = new SqlFormat(userInfo, "app = :1");
        sqf.setObject(1, "APPDOCTYPE", "app", app);
        appDoctypes.setWhere(sqf.format());
        appDoctypes.reset();
        MboRemote appDoctype = null;
        for (int i = 0; (appDoctype = appDoctypes.getMbo(i)) != null; i++)
        {
            String doctype = appDoctype.getString("doctype");
            MboSetRemote links = getMboSet("DOCLINKS", userInfo);
            SqlFormat lsqf = new SqlFormat(userInfo, "keytable = :1 and keycolumn = :2 and keyvalue = :3 and doctype = :4");
            // Table and column names are uppercased before matching; the key value is matched as
            // given.
            lsqf.setObject(1, "DOCLINKS", "keytable", keytable == null ? null : keytable.toUpperCase());
            lsqf.setObject(2, "DOCLINKS", "keycolumn", keycolumn == null ? null : keycolumn.toUpperCase());
            lsqf.setObject(3, "DOCLINKS", "keyvalue", key);
            lsqf.setObject(4, "DOCLINKS", "doctype", doctype);
            links.setWhere(lsqf.format());
            links.reset();
            // Each link set is returned open for the caller, while the APPDOCTYPE set is closed
            // once the map is built.
            map.put(doctype, links);
        }
        appDoctypes.close();
        return map;
    }
}
