/*
 * Declares the DOCLINK service calls a client can make: the web address of a document, with or
 * without the link it is seen through. It also copies marked links from a work order's job plan,
 * safety plan, equipment and location onto its link set. A record's links come back grouped in a
 * sorted map by document type.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;
import java.util.TreeMap;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote view of the DOCLINK service: web URLs of documents, copying links onto a new work order
 * and the linked documents of a record grouped by document type.
 */
public interface DoclinkServiceRemote extends AppServiceRemote
{
    public String calcWebUrl(MboRemote docinfo) throws MXException, RemoteException;

    public String calcWebUrl(MboRemote docinfo, MboRemote doclink) throws MXException, RemoteException;

    public void copyDoclinksToWo(MboSetRemote doclinks, String wonum, String jpnum, String safetyPlanId, String eqnum, String location) throws MXException, RemoteException;

    public TreeMap getAppDoctypeLinks(String app, String keytable, String keycolumn, String key, UserInfo userInfo) throws MXException, RemoteException;
}
