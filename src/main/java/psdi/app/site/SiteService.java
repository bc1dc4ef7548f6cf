/*
 * Declares the relationships that organization and site objects use, and answers which
 * organization owns a site from a lazily built map from siteid to orgid. The map is filled on
 * first need by loadSiteOrgCache, which reads every SITE row under the caller's user info, and
 * restart drops it so the next lookup reloads it. Site.save calls putSite for a new site, which
 * adds one entry only if the map is already loaded. getOrgForSite converts the incoming siteid to
 * the stored form before looking it up, while orgHasASite compares values directly.
 */
package psdi.app.site;

import java.rmi.RemoteException;
import java.util.Hashtable;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * SiteService
 */
public class SiteService extends AppService implements SiteServiceRemote {
	
	 /**
	   * Constructor for the remote interface. AppService implements,
	   * but there is nothing to perform.
	   * 
	   * @throws RemoteException
	   */	
	public SiteService() throws java.rmi.RemoteException {
		super();
		// A null map means not yet loaded, so the first getOrgForSite or orgHasASite call triggers
		// a load.
		siteOrgCache = null;
	}
	
    /**
    * Public constructor 
    * 
    */
   public SiteService (MXServer mx) throws RemoteException
   {
      super(mx);
      siteOrgCache = null;
   }
   
   public String getName()
   {
      return "SITE";
   }
   
   public void restart() throws RemoteException
   {
       // Clearing the map before the parent restart makes the next lookup reread SITE rather than
       // serve stale pairs.
       siteOrgCache = null;
	   super.restart();
   }
      
   public void createRelationList(RelationList rl)
   {
	   super.createRelationList(rl);
	   
	   // ENABLEDSITE keeps only sites not disabled; SITE returns every site of the organization,
	   // which Organization.canDelete checks and Organization.disableSites walks.
	   rl.addRelation(new RelationInfo("ENABLEDSITE", "ORGANIZATION", "SITE", "orgid = :orgid and disabled=:NO"));
	   rl.addRelation(new RelationInfo("SITE", "ORGANIZATION", "SITE", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("FINANCIALPERIODS", "ORGANIZATION", "FINANCIALPERIODS", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("FINCNTRL", "ORGANIZATION", "FINCNTRL", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("GLCOMPONENTS", "ORGANIZATION", "GLCOMPONENTS", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("ACCOUNTDEFAULTS", "ORGANIZATION", "ACCOUNTDEFAULTS", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("CHARTOFACCOUNTS", "ORGANIZATION", "CHARTOFACCOUNTS", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("TAX", "ORGANIZATION", "TAX", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("TAXTYPE", "ORGANIZATION", "TAXTYPE", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("WPEDITSETTING", "ORGANIZATION", "WPEDITSETTING", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("WORKTYPE", "ORGANIZATION", "WORKTYPE", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("ADDRESS", "ORGANIZATION", "ADDRESS", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("BASECURRENCY1", "ORGANIZATION", "CURRENCY", "currencycode = :basecurrency1"));
	   rl.addRelation(new RelationInfo("BASECURRENCY2", "ORGANIZATION", "CURRENCY", "currencycode = :basecurrency2"));
       // MAXVARS and AUTOKEY are declared for both ORGANIZATION and SITE with different where
       // clauses; the parent object decides which one applies.
       rl.addRelation(new RelationInfo("MAXVARS", "ORGANIZATION", "MAXVARS", "orgid = :orgid"));
       // AUTOKEY holds only organization-level keys (siteid is null), which Organization.delete
       // cascades to, while AUTOKEYALL also covers site-level keys and is where
       // Organization.appValidate adds keys for a new organization.
       rl.addRelation(new RelationInfo("AUTOKEY", "ORGANIZATION", "AUTOKEY", "orgid = :orgid and siteid is null"));
       rl.addRelation(new RelationInfo("AUTOKEYALL", "ORGANIZATION", "AUTOKEY", "orgid = :orgid"));
       rl.addRelation(new RelationInfo("LABOR", "ORGANIZATION", "LABOR", "orgid = :orgid"));
       rl.addRelation(new RelationInfo("TOLERANCE", "ORGANIZATION", "TOLERANCE", "orgid = :orgid"));
       
       rl.addRelation(new RelationInfo("ADDRESSBILLTO", "SITE", "ADDRESS", "orgid = :orgid and addresscode = :billtoaddresscode"));
	   rl.addRelation(new RelationInfo("ADDRESSSHIPTO", "SITE", "ADDRESS", "orgid = :orgid and addresscode = :shiptoaddresscode"));
	   rl.addRelation(new RelationInfo("LABORBILLTO", "SITE", "LABOR", "orgid = :orgid and laborcode = :billtolaborcode"));
	   rl.addRelation(new RelationInfo("LABORSHIPTO", "SITE", "LABOR", "orgid = :orgid and laborcode = :shiptolaborcode"));
	   rl.addRelation(new RelationInfo("ORGANIZATION", "SITE", "ORGANIZATION", "orgid = :orgid"));
	   rl.addRelation(new RelationInfo("PRICALC", "SITE", "PRICALC", "siteid = :siteid"));
       rl.addRelation(new RelationInfo("WORKPRIORITY", "SITE", "WORKPRIORITY", "siteid = :siteid"));
	   rl.addRelation(new RelationInfo("MAXVARS", "SITE", "MAXVARS", "siteid = :siteid"));
	   rl.addRelation(new RelationInfo("AUTOKEY", "SITE", "AUTOKEY", "orgid = :orgid and siteid = :siteid"));
	   rl.addRelation(new RelationInfo("LOCSYSTEM", "SITE", "LOCSYSTEM", "orgid = :orgid and siteid = :siteid"));
	   rl.addRelation(new RelationInfo("PRIMARYSYSTEM", "SITE", "LOCSYSTEM", "systemid = :primarysystem and siteid = :siteid"));	   
       rl.addRelation(new RelationInfo("SITEUSER", "SITE", "SITEUSER", "siteid = :siteid"));
       
       // relations used for the maxvarinput object
       rl.addRelation(new RelationInfo("MAXVARINPUT","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));
       // These MAXVARINPUT relations share one where clause; Organization.initRelationship gives
       // MAXVARINPUTINVENTORYDEFAULTS its own object class.
       rl.addRelation(new RelationInfo("MAXVARINPUT2","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));
       rl.addRelation(new RelationInfo("MAXVARINPUT3","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));
       rl.addRelation(new RelationInfo("MAXVARINPUT4","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));
       rl.addRelation(new RelationInfo("MAXVARINPUTINVENTORYCOST","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));
       rl.addRelation(new RelationInfo("MAXVARINPUTINVENTORYDEFAULTS","ORGANIZATION","MAXVARINPUT","orgid = :orgid"));

       rl.addRelation(new RelationInfo("VENDOR", "SITEECOM", "COMPANIES", "orgid = :orgid and company = :vendor"));
   }
   /**
    * Volatile so a map assigned by one thread is seen by others that read it without taking the
    * lock.
    */
   private volatile Hashtable siteOrgCache = null;
   /**
    * 99 matches no case in getOrgForSite's switches; each load replaces it with the siteid type
    * from the SITE data dictionary.
    */
   private int siteDataType = 99;
   private int orgDataType = 99;
   /**
    * Applied when orgid is numeric so the returned text shows the dictionary's scale.
    */
   private int orgScale = 0;
   
   /**
    * Synchronized so loads do not interleave; two callers that both saw null may each load, and
    * the later assignment wins.
    */
   private synchronized void loadSiteOrgCache(UserInfo userinfo) throws MXException, RemoteException
   {
       // Filled fully before being assigned to the field, so readers never see a half-built map.
       Hashtable newCache = new Hashtable();
       
       MboSetRemote msr = getMboSet("SITE", userinfo);
       siteDataType = msr.getMboSetInfo().getMboValueInfo("siteid").getTypeAsInt();
       orgDataType = msr.getMboSetInfo().getMboValueInfo("orgid").getTypeAsInt();
       orgScale = msr.getMboSetInfo().getMboValueInfo("orgid").getScale();
       
       if (!msr.isEmpty())
       {
           String siteId = null;
           String orgId = null;
           String siteKey = null;
           MboRemote mbo = null;
           for (int i = 0; ((mbo = msr.getMbo(i)) != null); i++)
           {
               // Keys and values are the toString of the stored data objects, which getOrgForSite
               // must reproduce to find a match.
               siteId = mbo.getMboValueData("siteid").getDataAsObject().toString();
               orgId = mbo.getMboValueData("orgid").getDataAsObject().toString();
               newCache.put(siteId, orgId);
           }
       }
       siteOrgCache = newCache;
   }
   
   public String getOrgForSite(String siteId, UserInfo userInfo) throws MXException, RemoteException
   {
       if (siteOrgCache == null)
       {
           loadSiteOrgCache(userInfo);
       }
       String orgId = null;
           
       MaxType keyType = null;
       // the cache keys are the siteid data in its stored form; convert the key by data type
       switch (siteDataType)
       {
           case 0:
           case 14:

               // String types are used as given, so a siteid that differs from the stored value
               // only in case or padding does not match.
               orgId = (String) siteOrgCache.get(siteId);
               break;

           case 1:
           case 2:

                   // Parsing the input through MaxType with the caller's locale and time zone
                   // turns it into the same text form the map was keyed with.
                   keyType = new MaxType(userInfo.getLocale(), userInfo.getTimeZone(), siteDataType, siteId);
                   String keyStr = keyType.asString();
                   orgId = (String) siteOrgCache.get(keyStr);
                   break;
                   

           case 6:
           case 7:
                   
                   keyType = new MaxType(userInfo.getLocale(), userInfo.getTimeZone(), siteDataType, siteId);
                   int keyInt = keyType.asInt();
                   // A number written with a different form of the same integer value is parsed
                   // and rendered again by Integer.toString, so it can match the stored key.
                   keyStr = new Integer(keyInt).toString();
                   orgId = (String) siteOrgCache.get(keyStr);
                   break;

           case 8:
           case 9:
           case 10:
           case 11:

                   keyType = new MaxType(userInfo.getLocale(), userInfo.getTimeZone(), siteDataType, siteId);
                   double keyDbl = keyType.asDouble();
                   keyStr = new Double(keyDbl).toString();
                   orgId = (String) siteOrgCache.get(keyStr);
                   break;
       }
       // An unknown site returns null here before any organization conversion.
       if (orgId == null)
       {
           return orgId;
       }

       // String orgids are returned as stored; numeric ones are rendered through MaxType with
       // orgScale; any other type yields null.
       switch (orgDataType)
       {
           case 0:
           case 1:
           case 2:
           case 14:

               break; //nothing to do, return orgId unchanged
           
           case 6:
           case 7:
           case 8:
           case 9:
           case 10:
           case 11:
               keyType = new MaxType(userInfo.getLocale(), userInfo.getTimeZone(), orgDataType, orgId);
               keyType.setScale(orgScale);
               orgId = keyType.asString();
               break;
           
           default:
               orgId = null;
               break;
       }

       return orgId;
   }

   public void putSite(MboRemote siteMbo) throws MXException, RemoteException
   {
       // With no map loaded nothing is stored, and a later load reads the SITE rows instead.
       if (siteOrgCache != null)
       {
           String siteId = siteMbo.getMboValueData("siteid").getDataAsObject().toString();
           String orgId = siteMbo.getMboValueData("orgid").getDataAsObject().toString();
           siteOrgCache.put(siteId, orgId);
       }
   }

   public boolean orgHasASite(String orgId, UserInfo ui) throws MXException, RemoteException
   {
       if (siteOrgCache == null)
       {
           loadSiteOrgCache(ui);
       }
       
       // containsValue scans every entry and compares orgId with the stored text exactly, without
       // the type conversion getOrgForSite applies; Organization.init uses the result to make the
       // base currency fields read-only.
       return siteOrgCache.containsValue(orgId);
   }

}
