/*
 * Declares remote checks, made through a site object, that a given user name or organization id
 * may be used with a given site id.
 */
package psdi.app.site;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a site: checks that a user or an organization may use a site.
 */
public interface SiteRemote extends MboRemote {

   void validateUserSite(String userName, String siteId) throws MXException, RemoteException;

   void validateOrgSite(String orgId, String siteId) throws MXException, RemoteException;
}
