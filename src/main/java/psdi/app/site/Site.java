package psdi.app.site;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.system.MaxVarsSetRemote;
import psdi.app.workorder.PriCalcSetRemote;
import psdi.app.workorder.WorkPrioritySetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Site MBO
 */
public class Site extends Mbo implements SiteRemote {

   /**
    * Constructor to create and populate the MBO
    * 
    * @param ms
    *           The set which this MBO belongs to
    * @throws MXException
    * @throws RemoteException
    */
   public Site(MboSet ms) throws MXException, RemoteException {

      super(ms);
     
   }

   /**
    * Overriden init. Used to prevent changes to existing site records.
    */
   public void init() throws MXException {

      super.init();

      getOwner();

      // entry, change and key fields are read-only on records that are not new.
      if (!toBeAdded()) {
         String fieldName[] = { "enterby", "enterdate", "changeby", "changedate", "siteid", "orgid" };

         setFieldFlag(fieldName, 7L, true);
      }

   }

   /**
    * Many fields are initialized upon adding a new site.
    * These fields are not saved to disk until save().
    */
   public void add() throws MXException, RemoteException {
      // Only allow site creation from organization Mbo
      MboRemote owner = getOwner();

      // A site can only be added under an Organization owner. orgid is copied from that owner, so
      // a new site always belongs to its parent org.
      if (owner == null || !(owner instanceof OrganizationRemote)) {

        throw new MXApplicationException("site", "orgNotParent");
      }

      boolean disabled = false;
      MXServer mxServer = MXServer.getMXServer();
      Date now = mxServer.getDate();

      setValue("changeby", getUserName(), 11L);
      setValue("changedate", now, 11L);
      setValue("disabled", disabled, 11L);
      setValue("enterdate", now, 11L);
      setValue("enterby", getUserName(), 11L);
      setValue("orgid", owner.getString("orgid"), 11L);
      // This is committed only when save() is called.
 
   }

   /**
    * Updates changedate & changeby on modification of site record
    */

   public void modify() throws MXException, RemoteException {
      // Update the time this mbo was last changed.
      MXServer mxServer = MXServer.getMXServer();
      // Every modification restamps changedate and changeby with the server date and the current
      // user.
      Date now = mxServer.getDate();
      setValue("changedate", now, 11L);
      setValue("changeby", getUserName(), 11L);

   }

   /**
    * Can one delete this site?
    */
   public void canDelete() throws MXException, RemoteException {

      // Only sites that have not been saved yet may be deleted.
      if (!toBeAdded()) {
         // Once a site has been saved it can never be deleted here. Only unsaved new sites pass
         // this check.
         throw new MXApplicationException("site", "attemptedToDeleteSite");
      }

     
   }
   
   /**
    * Adds the MAXVARS, PRICALC and WORKPRIORITY rows for a new site.
    * 
    * @throws MXException
    * @throws RemoteException
    */
   private void populatMaxVars() throws MXException, RemoteException
   {
	   // Runs only for rows that are both new and marked to be saved. PRICALC and WORKPRIORITY
	   // rows are seeded only when none exist for this siteid.
	   if (this.toBeAdded() && this.toBeSaved())
	   {
		   ((MaxVarsSetRemote) getMboSet("MAXVARS")).addSiteOrgMaxvars();
		   
		   PriCalcSetRemote priCalcSet=(PriCalcSetRemote) getMboSet("PRICALC");
		   if (priCalcSet.isEmpty())
		   {
			   priCalcSet.addRowsForNewSite(this.getString("siteid"), this.getString("orgid"));
		   }
		   
		   WorkPrioritySetRemote workPrioritySet=(WorkPrioritySetRemote) getMboSet("WORKPRIORITY");
		   if (workPrioritySet.isEmpty())
		   {
			   workPrioritySet.addRowsForNewSite(this.getString("siteid"), this.getString("orgid"));
		   }	   		   
	   }
   }

   /**
    * save
    * 
    * @throws MXException
    * @throws RemoteException
    */
   public void save() throws MXException, RemoteException
   {
	   // The new site goes into the site/org cache, and its child rows are added, before
	   // super.save(). putSite does nothing while the cache is unloaded.
	   if (this.toBeAdded())
	   {
           ((SiteService) getMboServer()).putSite(this);
           populatMaxVars();
	   }	
	   super.save();	   	    
   }
   
   /**
    * validateUserSite
    * 
    * @throws MXException
    * @throws RemoteException
    */
   public void validateUserSite(String userName, String siteId) throws MXException, RemoteException
   {
	   SqlFormat sqf = new SqlFormat(this, "siteid = :1 and username = :2");

	   sqf.setObject(1, "SITEUSER", "SITEID", siteId);

	   sqf.setObject(2, "SITEUSER", "USERNAME", userName);

	   // Throws unless a SITEUSER row links this user name to this site. The message parameters
	   // are the user, then the site.
	   MboSetRemote siteUserSet = getMboSet("$siteuser", "SITEUSER", sqf.format());
	   
	   String [] params = { userName, siteId};
	   
	   if (siteUserSet.isEmpty())
	   {
		   throw new MXApplicationException("site", "invalidusersite", params);
	   }
	   
   }

   /**
    * validateOrgSite
    * 
    * @throws MXException
    * @throws RemoteException
    */
   public void validateOrgSite(String orgId, String siteId) throws MXException, RemoteException
   {
	   SqlFormat sqf = new SqlFormat(this, "siteid = :1 and orgid = :2");

	   sqf.setObject(1, "SITE", "SITEID", siteId);

	   sqf.setObject(2, "SITE", "ORGID", orgId);
	   
	   MboSetRemote ibSet = getMboSet("$orgsite", "SITE", sqf.format());
	   
	   // The message parameters are the site, then the org.
	   String [] params = { siteId, orgId };
	   
	   if (ibSet.isEmpty())
	   {
		   throw new MXApplicationException("site", "siteNotInOrg", params);
	   }
	   
           
   }

}
