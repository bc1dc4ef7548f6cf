/*
 * Remote view of the site service, exposing only the site-to-organization lookup and the check for
 * whether an organization has any site.
 */
package psdi.app.site;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Site Service
 */
public interface SiteServiceRemote extends AppServiceRemote {

   /* Signatures for interface */
   String getOrgForSite(String siteId, UserInfo userInfo) throws MXException, RemoteException;
   boolean orgHasASite(String orgId, UserInfo ui) throws MXException, RemoteException;
   

}
