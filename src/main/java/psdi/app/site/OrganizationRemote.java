/*
 * Declares remote calls that fill a caller-supplied set with an organization's work-plan edit
 * setting rows or with its tax type rows.
 */
package psdi.app.site;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of an organization: seeding of its work-plan edit settings and tax types.
 */
public interface OrganizationRemote extends MboRemote {

   void addWpEditSettingRows(MboSetRemote wpEditSettingSet) throws MXException, RemoteException;

   void addTaxTypeRows(MboSetRemote taxtypeSet) throws MXException, RemoteException;
}
