/*
 * Work-order service that keeps three lazily filled caches and supplies the relations used to
 * reach records linked to work orders. The caches are per-site priority data, edit settings keyed
 * by status plus organization, and boolean work-type attributes keyed by work type, organization
 * and attribute. Each lookup fills its cache on the first miss, and restart empties all three.
 * Priority calculation writes CalcPriority, and the response-date calculation reads CalcPriority
 * to set RespondBy, so run the priority first for the date to reflect it. Other methods compute
 * task numbers from system variables, update open work orders when equipment moves, build named
 * query criteria from translated status lists, and start and stop the work-order listener
 * alongside the base service.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.Translate;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * A service for the workorder application.
 * This service contains one service types that can be used by workorder:
 * <UL>
 * <LI> Priority - for calculating priority
 * <LI> Calculating response date
 * <LI> Lookup the edit setting for a status and organization
 * </UL>
 */
public class WOService extends AppService implements WOServiceRemote
 {

	/** the max priority value for work orders. */
	public static final int MAXPRIORITY = 999;

	/* the priority data, keyed by site */
	private Hashtable prioritySettings = new Hashtable();
	/**
	 * One WoEditSettings with all seven flags false. The same instance is stored under the CAN,
	 * CLOSE and HISTEDIT keys of every organization fetched, so any change to it would show up
	 * under all of those keys at once.
	 */
	private WoEditSettings historySettings = new WoEditSettings(false, false, false, false, false, false, false);
	/**
	 * Maps a status string joined directly to an OrgID, with no separator, to that pair's
	 * WoEditSettings. For example, status "APPR" and org "ORG1" give the key "APPRORG1".
	 * getStatusSiteKey builds lookup keys in the same way.
	 */
	private Hashtable settings = new Hashtable();
	
	// the worktype settings- this hashtable looks like<ul>
	// <li>key - worktype, org and attribute name - the key to valid the cache
	// <li>attribute - boolean - the attribute value
	// </ul>
	Hashtable worktypeSettings = new Hashtable();

	/**
	 * The constructor to construct a WOService.  note that it should never be constructed by the
	 * ctreator, and it is done by the service factory
	 */
	public WOService() throws RemoteException
	{ super(); }

	/**
	 * The constructor to construct a WOService.  note that it should never be constructed by the
	 * ctreator, and it is done by the service factory
	 */
	public WOService(MXServer mx) throws RemoteException {
		// Hands the server to AppService. Nothing else is set up here, and the caches start out
		// empty.
		super(mx);
	}

	/**
	 * Gets the name of the service.
	 */
	public String getName(){ return "WORKORDER"; }

	/**
	 * Restarts anything that the service cares to record
	 */
	public void restart() throws RemoteException
	{
		// The base restart runs first. The three caches are then swapped for empty tables, so the
		// next priority, edit-setting or work-type lookup reads from the database again.
		super.restart();
		prioritySettings = new Hashtable();
		settings = new Hashtable();
		// historySettings is not rebuilt, because its values never change.
		worktypeSettings = new Hashtable();
	}

	/**
	 * Fetches the priority information for a site
	 */
	private synchronized void fetchPriority(UserInfo user, String site) throws MXException, RemoteException	{
		// The PriorityData is built from the user alone. The site serves only as the cache key,
		// and a later call for the same site replaces the stored entry.
		PriorityData data = new PriorityData(user);
		prioritySettings.put(site, data);
	}
	
	/**
	 * Calculates the priorty for a sr or wo.
	 */
	public void calculateWorkPriority(MboRemote mbo, UserInfo user) throws MXException, RemoteException	{
		// check for the table
		PriorityData data = (PriorityData) prioritySettings.get(mbo.getString("SiteID"));
		// On a miss the cache is filled, then read again so that data holds what fetchPriority
		// just stored.
		if (data == null) {
			fetchPriority(user, mbo.getString("SiteID"));
			data = (PriorityData) prioritySettings.get(mbo.getString("SiteID"));
		}

		// When the site's data turns priority calculation off, the method returns and leaves
		// CalcPriority as it is.
		if (!data.doPriorityCalc()) {
			return;
		}
		
		// get the woPriority
		int woPriority = 0;
		// A null WoPriority counts as 0 in the calculation, and so does a null EqLocPriority
		// below.
		if (!mbo.isNull("WoPriority")) {
			woPriority = mbo.getInt("WoPriority");
		}
		
		// get the eqloc priority if any
		int eqlocPriority = 0;
		if (!mbo.isNull("EqLocPriority")) {
			eqlocPriority = mbo.getInt("EqLocPriority");
		}

		// calculate and set, skipping the access check
		int prior = data.calculatePriority(woPriority, eqlocPriority);
		// NOACCESSCHECK lets the calculated value be written without the field access check that
		// would otherwise apply to this user.
		mbo.setValue("CalcPriority", prior, MboConstants.NOACCESSCHECK);
	}

	/**
	 * Derives RespondBy from the report date plus a response time in minutes. The minutes come
	 * from CalcPriority, so call calculateWorkPriority first when the priority has changed. The
	 * site cache is filled with the work order's own UserInfo, not a passed-in user.
	 */
	public void calculateResponseDate(WO mbo) throws MXException, RemoteException	{
		// check for the table
		PriorityData data = (PriorityData) prioritySettings.get(mbo.getString("SiteID"));
		if (data == null) {
			fetchPriority(mbo.getUserInfo(), mbo.getString("SiteID"));
			data = (PriorityData) prioritySettings.get(mbo.getString("SiteID"));
		}

		// If response-date calculation is off for the site, RespondBy is left untouched.
		if (!data.doRespondByCalc()) {
			return;
		}

		// get the priority
		int prior = 0;
		// A null CalcPriority is passed to the response-time lookup as priority 0.
		if (!mbo.isNull("CalcPriority")) {
			prior = mbo.getInt("CalcPriority");
		}
		int respondInMins = data.calculateResponseTime(prior);

		// get from date or if null use current date
		Date fromdate;
		// Without a ReportDate, the server's current date is the starting point, so the same work
		// order can get a different RespondBy depending on when this runs.
		if (mbo.isNull("ReportDate")) {
			MXServer mx = MXServer.getMXServer();
			fromdate = mx.getDate();
		} else {
			fromdate = mbo.getDate("ReportDate");
		}
		
		// GregorianCalendar uses the JVM's default time zone, and add() carries minutes over into
		// hours and days. For example, ReportDate 23:30 plus 90 minutes gives 01:00 on the next
		// day.
		Calendar cal = new GregorianCalendar();
		cal.setTime(fromdate);
		cal.add(Calendar.MINUTE, respondInMins);
		Date newDate = cal.getTime();

		// set the date, skipping the access check
		mbo.setValue("RespondBy", newDate, MboConstants.NOACCESSCHECK);
	}

	/**
	 * Gets the edit settings information for a
	 * Users MXE settings
	 */
	private synchronized void fetchEditSettings(WO mbo) throws MXException, RemoteException	{
		// Reads WPEDITSETTING rows through a relationship with an empty where clause. Each row
		// becomes one entry in settings.
		MboSetRemote set = mbo.getMboSet("$lookupSetttings", "WPEDITSETTING", "");
		int index = 0;
		// Rows are walked by index. getMbo returns null once the index passes the last row, which
		// ends the loop.
		MboRemote curMbo = set.getMbo(index);
		// first create dummy ones for Can and History
		String key = "CAN" + curMbo.getString("OrgID");
		settings.put(key, historySettings);
		key = "CLOSE" + curMbo.getString("OrgID");
		settings.put(key, historySettings);
		key = "HISTEDIT" + curMbo.getString("OrgID");
		settings.put(key, historySettings);

		// For each row, the seven Edit* flags go into the WoEditSettings constructor in this
		// order: GL account, equipment, location, labor, material, tool, safety.
		while (curMbo != null) {
			WoEditSettings woed = new WoEditSettings(curMbo.getBoolean("EditGLAccount"),
			   curMbo.getBoolean("EditEq"), curMbo.getBoolean("EditLoc"),
			   curMbo.getBoolean("EditWpLab"), curMbo.getBoolean("EditWpMat"),
			   curMbo.getBoolean("EditWpTool"), curMbo.getBoolean("EditSafety"));

			// Repeats the three all-false entries for every row's organization, so each
			// organization in the set gets them, not only the first one.
			settings.put("CAN" + curMbo.getString("OrgID"), historySettings);
			settings.put("CLOSE" + curMbo.getString("OrgID"), historySettings);
			settings.put("HISTEDIT" + curMbo.getString("OrgID"), historySettings);

			// keyed by status and organization
			key = curMbo.getString("status") + curMbo.getString("OrgID");
			settings.put(key, woed);

			index++;
			curMbo = set.getMbo(index);
		}
		// The set is released only after every row has been copied into settings.
		set.cleanup();
	}

	/**
	 * A work order with no status is looked up as WAPPR in its organization. Otherwise its
	 * internal status is used, so a status such as COMP in org ORG1 gives "COMPORG1".
	 */
	private String getStatusSiteKey(WO mbo) throws MXException, RemoteException
	{
		if (mbo.isNull("status")) {
			return "WAPPR" + mbo.getString("OrgID");
		} else {
			return mbo.getInternalStatus() + mbo.getString("OrgID");
		}
	}

	/**
	 * Gets the WoEditSettings for a WO
	 * If the WoEditSettings don't exist (any possibility?)
	 * then are created.
	 */
	public WoEditSettings getEditSettings(WO mbo) throws MXException, RemoteException
	{
		// On a miss, every edit-setting row is loaded and the key is looked up again. If no row
		// matches this status and organization even then, the method returns null.
		try	{
			// check for the table
			WoEditSettings woed = (WoEditSettings) settings.get(getStatusSiteKey(mbo));
			if (woed == null) {
				fetchEditSettings(mbo);
				woed = (WoEditSettings) settings.get(getStatusSiteKey(mbo));
			}
			return woed;
		}
		catch (Throwable t) {
			t.printStackTrace();
			throw new MXSystemException("system", "major", t);
		}
	}

	/**
	 * Looks up a boolean attribute of the work order's work type, caching the result.
	 */
	public boolean getWorkTypeAttribute(WO mbo, String attribute) throws MXException, RemoteException
	{
		// The attribute is upper-cased for the key only, so "wfStart" and "WFSTART" share one
		// entry. For example, work type PM, org ORG1 and attribute "wfstart" give the key "PM ORG1
		// WFSTART".
		String key = mbo.getString("WorkType") + " " + mbo.getString("OrgID") + " " + attribute.toUpperCase();
		Boolean attrib = (Boolean)worktypeSettings.get(key);
		if (attrib == null)
		{
			// The relationship filters on this work order's work type only. The organization
			// appears in the cache key but not in this where clause.
			MboSetRemote wtypeSet = mbo.getMboSet("$WORKTYPECACHE", "WORKTYPE", "worktype = :worktype");
			MboRemote worktype = wtypeSet.getMbo(0);
			// If no WORKTYPE row is found, the attribute is taken as false, and that false is
			// cached like any other value. getBoolean gets the attribute name in its original
			// case.
			attrib = new Boolean((worktype != null) && worktype.getBoolean(attribute));
			// The cached value stays until restart replaces the table, so later changes to the
			// WORKTYPE row are not seen before then.
			worktypeSettings.put(key, attrib);
		}
		return attrib.booleanValue();
	}

	/**
	 * Generates the next task number.  This returns the task seed, or
	 * the next number in the task series after the given one.
	 */
	public int getNextTaskID(int wopnum, UserInfo user) throws MXException, RemoteException
	{
		// Both system variables are read on every call, for the given user, and nothing here
		// caches them.
		int taskseed = getMaxVar().getInt("TASKSEED", user);
		int intervalseed = getMaxVar().getInt("TASKINTERVAL", user);
		// Any number below the seed, including negative ones, maps to the seed itself.
		if (wopnum < taskseed)
		{
			return taskseed;
		}
		// Rounds down to the last step in the series that starts at the seed, then adds one
		// interval, so the result is always above wopnum. With seed 10 and interval 10: 25 gives
		// remainder 5 and result 30, and 30 gives remainder 0 and result 40. A TASKINTERVAL of 0
		// makes the modulo throw ArithmeticException.
		int remainder = (wopnum - taskseed) % intervalseed;
		return wopnum - remainder + intervalseed;
	}
		
	/**
	 * Update the WO that has been moved to another location.
	 * Find all the WOs for the moved EQ or Location and update if they
	 * exist and have no priority.
	 */
	public void updateWoForMovedEq(MboRemote eq) throws MXException, RemoteException	{
		
		// don't process if priority exists
		if (!eq.isNull("Priority")) {
			// Equipment that carries its own priority is skipped entirely.
			return;
		}

		// don't process if there is no location.. no reason we moved eq with no location!
		if (eq.isNull("Location")) {
			// Equipment without a location is skipped as well, so only equipment with a location
			// and no priority reaches the loop.
			return;
		}

		// The set comes from the equipment's OPENWOFOREQ relationship. Each work order in it is
		// cast to WORemote and told about the move. The set is not saved here.
		MboSetRemote opens = eq.getMboSet("OPENWOFOREQ");
		int ix = 0;
		MboRemote mbo = opens.getMbo(ix);
		while (mbo != null) {
			((WORemote)mbo).updateForMovedEq(eq);
			ix++;
			mbo = opens.getMbo(ix);
		}
	}
	
	/**
	 * Adds the restricted queue list for work orders.
	 */
  public void initCriteriaList(Hashtable criterias) throws MXException, RemoteException	{
  	
  	// Each criterion maps a name to a SQL where fragment that uses the :no and :yes bind values.
  	// OPEN and HISTORY split work orders on historyflag.
  	criterias.put("OPEN", "(historyflag = :no)");
  	criterias.put("HISTORY", "(historyflag = :yes)");
  	
  	// get a translator
  	Translate translator = getMaximoDD().getTranslator();
  	
  	// Translates the internal WAPPR value into the list of WOSTATUS values it stands for, ready to
  	// go inside "in (...)". User-defined synonyms of a status are therefore matched along with it.
  	String wapprlist = translator.toExternalList("WOSTATUS", "WAPPR");
  	// APPROVED means open and not in any WAPPR synonym. UNAPPROVED is any WAPPR synonym, whatever
  	// the history flag.
  	criterias.put("APPROVED", "(historyflag = :no and status not in (" + wapprlist + "))");
  	criterias.put("UNAPPROVED", "(status in (" + wapprlist + "))");
  	
  	// The same variable is reused for each new list. INCOMPLETE leaves out both waiting-approval
  	// and completed statuses among open work orders.
  	wapprlist = translator.toExternalList("WOSTATUS", new String[] {"WAPPR", "COMP"});
  	criterias.put("INCOMPLETE", "(historyflag = :no and status not in (" + wapprlist + "))");
  	
  	wapprlist = translator.toExternalList("WOSTATUS", new String[] {"WAPPR", "CAN"});
  	// NOTCANCELLED has no historyflag test, so history records that are neither cancelled nor
  	// waiting approval also match.
  	criterias.put("NOTCANCELLED", "(status not in (" + wapprlist + ") )");
  	
  	// NOTCOMPLETE is like INCOMPLETE but leaves WAPPR work orders in.
  	wapprlist = translator.toExternalList("WOSTATUS", "COMP");
  	criterias.put("NOTCOMPLETE", "(historyflag = :no and status not in (" + wapprlist + "))");
  }
  
	// tagouts must always belong to a hazard
	public boolean tagoutsMustBelongToHazards() throws MXException, RemoteException {
		// The answer is fixed. No setting is read to decide it.
		return true;
	} 
	
	/**
		* Create the relationList for this service
		*/
	public void createRelationList(RelationList rlist) {
		// Base relations are added first. Each call after that gives a relation name, the object
		// it starts from, the object it reaches and a where clause. In that clause, :name tokens
		// are placeholders and :yes and :no are bind values.
		super.createRelationList(rlist);
		// Bookmarks are matched by application WOTRACK and the work order number as keyvalue.
		rlist.addRelation(new RelationInfo("BOOKMARK", "WORKORDER", "BOOKMARK", "app='WOTRACK' and keyvalue=:wonum"));
		rlist.addRelation(new RelationInfo("MR", "WORKORDER", "MR", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo("MRLINE", "WORKORDER", "MRLINE", "refwo=:wonum"));
		rlist.addRelation(new RelationInfo("PRLINE", "WORKORDER", "PRLINE", "refwo=:wonum"));
		rlist.addRelation(new RelationInfo("RFQLINE", "WORKORDER", "RFQLINE", "refwo=:wonum"));
		rlist.addRelation(new RelationInfo("EQTRANS", "WORKORDER", "EQTRANS", "wonum=:wonum"));
		// Returns the children of the top-level failure-list entry, the one with no parent, for
		// the work order's failure code.
		rlist.addRelation(new RelationInfo("WOFAILLIST", "WORKORDER", "FAILURELIST", "parent in (select failurelist from failurelist where failurecode = :failurecode and parent is null)"));
		rlist.addRelation(new RelationInfo("MEASUREMENT", "WORKORDER", "MEASUREMENT", "pointnum=:pointnum"));
		rlist.addRelation(new RelationInfo("ASSIGNMENT", "WORKORDER", "ASSIGNMENT", "wonum=:wonum"));
		// An assignment counts as planned while its status does not translate to COMPLETE in the
		// ASSTAT value list.
		rlist.addRelation(new RelationInfo("PLANNEDLABOR", "WORKORDER", "ASSIGNMENT", "wonum=:wonum and status in  (Select value  from valuelist where listname='ASSTAT' and maxvalue !='COMPLETE')"));
		rlist.addRelation(new RelationInfo("CALENDAR", "WORKORDER", "CALENDAR", "calnum=:calendar"));
		//Associate DoclinksMbo to the WO for Attachment implementation
		rlist.addRelation(new RelationInfo("DOCLINKS", "WORKORDER", "DOCLINKS", "keytable = 'WORKORDER'" + " and keycolumn = 'WONUM' "+ "and keyvalue = :wonum$DOCLINKS.KEYVALUE"));
		rlist.addRelation(new RelationInfo("EQUIPMENT", "WORKORDER", "EQUIPMENT", "eqnum = :eqnum"));
		rlist.addRelation(new RelationInfo("FAILURE", "WORKORDER", "FAILURECODE", "failurecode=:failurecode"));
		rlist.addRelation(new RelationInfo("PROBLEM", "WORKORDER", "FAILURECODE", "failurecode=:problemcode"));
		rlist.addRelation(new RelationInfo("FR1CODE", "WORKORDER", "FAILURECODE", "failurecode=:fr1code"));
		rlist.addRelation(new RelationInfo("FR2CODE", "WORKORDER", "FAILURECODE", "failurecode=:fr2code"));
		rlist.addRelation(new RelationInfo("FAILUREREMARK", "WORKORDER", "FAILUREREMARK", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo("FAILUREREPORT", "WORKORDER", "FAILUREREPORT", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("FOLLOWUPWOS", "WORKORDER", "WORKORDER", "followupfromwonum=:wonum"));
		rlist.addRelation(new RelationInfo("INVRESERVE", "WORKORDER", "INVRESERVE", "wonum=:wonum"));
		// The condition 1=1 puts no filter on ITEM, so every item row is reachable.
		rlist.addRelation(new RelationInfo("ITEM", "WORKORDER", "ITEM", "1=1"));
		rlist.addRelation(new RelationInfo("JOBPLAN", "WORKORDER", "JOBPLAN", "jpnum=:jpnum"));
		rlist.addRelation(new RelationInfo("LEADCRAFT", "WORKORDER", "LABOR", "laborcode=:leadcraft"));
		// REPORTEDBY, LEADCRAFT and SUPERVISOR all reach LABOR, each through a different
		// work-order field.
		rlist.addRelation(new RelationInfo("REPORTEDBY", "WORKORDER", "LABOR", "laborcode = :reportedby"));
		rlist.addRelation(new RelationInfo("SUPERVISOR", "WORKORDER", "LABOR", "laborcode=:supervisor"));
		rlist.addRelation(new RelationInfo("LABTRANS", "WORKORDER", "LABTRANS", "refwo=:wonum"));
		rlist.addRelation(new RelationInfo("LOCATION", "WORKORDER", "LOCATIONS", "location = :location"));
		rlist.addRelation(new RelationInfo("MATUSETRANS", "WORKORDER", "MATUSETRANS", "refwo=:wonum"));
		rlist.addRelation(new RelationInfo("PM", "WORKORDER", "PM", "pmnum=:pmnum"));
		rlist.addRelation(new RelationInfo("CONTRACT", "WORKORDER", "SERVICECONTRACT", "contract=:contract"));
		rlist.addRelation(new RelationInfo("TOOLTRANS", "WORKORDER", "TOOLTRANS", "refwo=:wonum"));
		//Cover Tagout relationship trace through hazard.
		rlist.addRelation(
			new RelationInfo(
				"TAGOUTENABLED",
				"WORKORDER",
				"WOSAFETYLINK",
				"wonum = :wonum and tagoutid is not null and exists " +
				"(select * from wohazard where wonum = :wonum and hazardid = wosafetylink.hazardid and wosafetydatasource = wosafetylink.wosafetydatasource and tagoutenabled = :yes) "
			+ "and siteid=:siteid")
		);

		// WOANCESTOR holds a row pairing each work order with itself. ANCESTORS and DESCENDANTS
		// leave that row out, and the WOANCESTOR relation below returns only that row.
		rlist.addRelation(new RelationInfo("ANCESTORS", "WORKORDER", "WOANCESTOR", "wonum = :wonum and ancestor != :wonum"));
		rlist.addRelation(new RelationInfo("DESCENDANTS", "WORKORDER", "WOANCESTOR", "ancestor = :wonum and wonum != :wonum"));
		rlist.addRelation(new RelationInfo("WOANCESTOR", "WORKORDER", "WOANCESTOR", "wonum=:wonum and ancestor=:wonum"));
		rlist.addRelation(new RelationInfo("WOHAZARD", "WORKORDER", "WOHAZARD", "wonum = :wonum"));
		//Cover Hazmat relationship trace through hazard.
		rlist.addRelation(
			new RelationInfo(
				"WOHAZMATENABLED",
				"WORKORDER",
				"WOHAZARD",
				"wonum = :wonum and hazmatenabled = :yes")
		);
		//Cover Precaution relationship trace through hazard.
		rlist.addRelation(
			new RelationInfo(
				"WOHAZPRECENABLED",
				"WORKORDER",
				"WOHAZARD",
				"wonum = :wonum and precautionenabled = :yes")
		);
		//Cover tagout relationship trace through hazard.
		rlist.addRelation(
			new RelationInfo(
				"WOHAZTAGENABLED",
				"WORKORDER",
				"WOHAZARD",
				"wonum = :wonum and tagoutenabled = :yes")
		);
		// WOHAZARDPREC, WOLOCKOUT and WOPRECAUTION return every row for the work order, with no
		// hazard or data-source filter.
		rlist.addRelation(new RelationInfo("WOHAZARDPREC", "WORKORDER", "WOHAZARDPREC", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WOLOCKOUT", "WORKORDER", "WOLOCKOUT", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WOPRECAUTION", "WORKORDER", "WOPRECAUTION", "wonum = :wonum"));
		// CHILDREN returns direct children only. Deeper levels come through DESCENDANTS or the
		// hierarchy relations further down.
		rlist.addRelation(new RelationInfo("CHILDREN", "WORKORDER", "WORKORDER", "parent=:wonum"));
		// Returns open work orders that are not already descendants of this one. When this work
		// order's self row exists, that excludes the work order itself too.
		rlist.addRelation(new RelationInfo("POTENTIALCHILDREN", "WORKORDER", "WORKORDER", "historyflag = :no and wonum not in (select wonum from woancestor where ancestor = :wonum and siteid = :siteid)"));
		rlist.addRelation(new RelationInfo("PARENT", "WORKORDER", "WORKORDER", "wonum=:parent"));
		rlist.addRelation(new RelationInfo("WORKTYPE", "WORKORDER", "WORKTYPE", "worktype = :worktype"));
		rlist.addRelation(new RelationInfo("WOSAFETYLINK", "WORKORDER", "WOSAFETYLINK", "wonum = :wonum"));
		
		// Returns safety links whose matching WOHAZARD row, with the same hazard and data source,
		// has hazmat enabled.
		rlist.addRelation(
			new RelationInfo(
				"WOSLHAZMATENABLED",
				"WORKORDER",
				"WOSAFETYLINK",
				"wonum = :wonum and exists " +
				"(select * from wohazard where wonum = :wonum and hazardid = wosafetylink.hazardid and wosafetydatasource = wosafetylink.wosafetydatasource and hazmatenabled = :yes and siteid = :siteid)")
		);
		// Same pattern as the hazmat relation above, but tested on precautionenabled.
		rlist.addRelation(
			new RelationInfo(
				"WOSLHAZPRECENABLED",
				"WORKORDER",
				"WOSAFETYLINK",
				"wonum = :wonum and exists " +
				"(select * from wohazard where wonum = :wonum and hazardid = wosafetylink.hazardid and wosafetydatasource = wosafetylink.wosafetydatasource and precautionenabled = :yes and siteid = :siteid)")
		);
		// Requires tagoutid to be null, unlike TAGOUTENABLED, which requires a tagout to be
		// present.
		rlist.addRelation(
			new RelationInfo(
				"WOSLTAGENABLED",
				"WORKORDER",
				"WOSAFETYLINK",
				"wonum = :wonum and tagoutid is null and exists " +
				"(select * from wohazard where wonum = :wonum and hazardid = wosafetylink.hazardid and wosafetydatasource = wosafetylink.wosafetydatasource and tagoutenabled = :yes and siteid = :siteid)")
		);
		// WOSAFETYPLAN, WOSTATUS, WOTAGLOCK and WOTAGOUT each return all rows for the work order
		// number.
		rlist.addRelation(new RelationInfo("WOSAFETYPLAN", "WORKORDER", "WOSAFETYPLAN", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WOSTATUS", "WORKORDER", "WOSTATUS", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WOTAGLOCK", "WORKORDER", "WOTAGLOCK", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WOTAGOUT", "WORKORDER", "WOTAGOUT", "wonum = :wonum"));
		rlist.addRelation(new RelationInfo("WPLABOR", "WORKORDER", "WPLABOR", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo("WPMATERIAL", "WORKORDER", "WPMATERIAL", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo("WPTOOL", "WORKORDER", "WPTOOL", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo("WOASSIGNMNTQUEUE", "WORKORDER", "WOASSIGNMNTQUEUE", "woassignmntqueueid = :woassignmntqueueid"));
		// WOChangeStatus, WOGrandTotal and WOTotal take an empty where clause.
		rlist.addRelation(new RelationInfo("WOChangeStatus", "WORKORDER", "WOChangeStatus", ""));
		rlist.addRelation(new RelationInfo("WOGrandTotal", "WORKORDER", "WOGrandTotal", ""));
		rlist.addRelation(new RelationInfo("WOTotal", "WORKORDER", "WOTotal", ""));
		
		// safety plans by equipment, location and job plan
		rlist.addRelation(new RelationInfo("SPLANEQ", "WORKORDER", "SAFETYPLAN", "safetyplanid in (select safetyplanid from spworkasset where workequipment = :1) and siteid = :2"));
		// The SPLAN relations use numbered placeholders :1, :2 and so on instead of field names.
		// Their values go in the order they appear: for example, location then site here.
		rlist.addRelation(new RelationInfo("SPLANLOC", "WORKORDER", "SAFETYPLAN", "safetyplanid in (select safetyplanid from spworkasset where worklocation = :1 ) and siteid = :2"));
		// A safety plan matches if its work asset has either the equipment in :1 or the location
		// in :2, at site :3.
		rlist.addRelation(new RelationInfo("SPLANEQLOC", "WORKORDER", "SAFETYPLAN", "safetyplanid in (select w1.safetyplanid from spworkasset w1 where (w1.workequipment = :1 or w1.worklocation = :2) and siteid = :3)"));
		
		// Takes four values: job plan, equipment, location and site.
		rlist.addRelation(new RelationInfo("SPLANJP", "WORKORDER", "SAFETYPLAN", "safetyplanid in (select safetyplanid from jpassetsplink where jpnum = :1 and (eqnum = :2 or location = :3) and siteid = :4)"));
		// A null eqnum or location in SPRELATEDASSET acts as a wildcard, so rows with neither
		// field set match every work order.
		rlist.addRelation(new RelationInfo("SPRELATEDASSET", "WORKORDER", "SPRELATEDASSET", "(eqnum = :eqnum or eqnum is null) and (location = :location or location is null)"));
		// Returns location-ancestor rows for the work order's location, limited to the system
		// named as the site's primary system.
		rlist.addRelation(new RelationInfo("PRIMARYSYSLOCWO", "WORKORDER", "LOCANCESTOR", "location =:location and systemid = ( select primarysystem from site where siteid = :siteid)"));
		
		//Downtime Report - Start
		rlist.addRelation(new RelationInfo("DowntimeReport", "WORKORDER", "DowntimeReport", ""));
		//Downtime Report - End

		// reservations of the WO that are not on a PO and are not direct requests
		rlist.addRelation(new RelationInfo("SELECTINVRESVITEM","WORKORDER","INVRESERVE", "wonum=:wonum and ponum is null and directreq=:no"));
		
		// workflow actions
		rlist.addRelation(new RelationInfo("StartWF", "WORKORDER", "StartWF", ""));
		// The workflow relations, like StartWF above, take an empty where clause.
		rlist.addRelation(new RelationInfo("CompleteWF", "WORKORDER", "CompleteWF", ""));
		rlist.addRelation(new RelationInfo("StopWF", "WORKORDER", "StopWF", ""));		
	rlist.addRelation(new RelationInfo("ReassignWF", "WORKORDER", "ReassignWF", ""));
	 
		// Links the work order to its financial control record by fincntrlid.
		rlist.addRelation(new RelationInfo("FINCNTRL", "WORKORDER", "FINCNTRL", "fincntrlid=:fincntrlid"));
		
		// The DRILLDOWN relations take an empty where clause, here and for the safety objects
		// below.
		rlist.addRelation(new RelationInfo("DRILLDOWN", "WORKORDER", "DRILLDOWN", ""));
		// From here on, relations start from ASSIGNMENT and lead back to the work order, labor,
		// planned labor and craft.
		rlist.addRelation(new RelationInfo("WORKORDER", "ASSIGNMENT", "WORKORDER", "wonum=:wonum"));	
		rlist.addRelation(new RelationInfo("LABOR", "ASSIGNMENT", "LABOR", "laborcode=:laborcode"));
		rlist.addRelation(new RelationInfo("WPLABOR", "ASSIGNMENT","WPLABOR", "wonum = :wonum and wplaborid = :wplaborid"));
		// CRAFT reaches LABOR through the assignment's craft value, not its laborcode.
		rlist.addRelation(new RelationInfo("CRAFT", "ASSIGNMENT", "LABOR", "laborcode=:craft"));
		
		// Returns PO lines that reference the work order, unless their PO has a status translating
		// to CAN in POSTATUS.
		rlist.addRelation(new RelationInfo("POLINE","WORKORDER","POLINE","refwo=:wonum and ponum in (select ponum from po where po.ponum=poline.ponum and status not in (select value from valuelist where listname='POSTATUS' and maxvalue='CAN'))"));
		// Also leaves out POs that translate to CLOSE, and requires receiptscomplete to be :no.
		rlist.addRelation(new RelationInfo("POLINERECEIPTS","WORKORDER","POLINE","receiptscomplete=:no and refwo=:wonum and ponum in (select ponum from po where po.ponum=poline.ponum and status not in (select value from valuelist where listname='POSTATUS' and maxvalue in ('CAN','CLOSE')))"));
		// for Service Receipts
		rlist.addRelation(new RelationInfo("SERVICES", "WORKORDER", "SERVRECTRANS", "refwo=:wonum"));
		// Relations starting from WPLABOR. Labor transactions must match both the work order and
		// the labor code.
		rlist.addRelation(new RelationInfo("LABOR", "WPLABOR", "LABOR", "laborcode=:laborcode"));
		rlist.addRelation(new RelationInfo("LABTRANS", "WPLABOR", "LABTRANS", "refwo=:wonum and laborcode=:laborcode"));
		// Returns assignments made for this planned-labor line, matched on wonum and wplaborid.
		rlist.addRelation(new RelationInfo("ASSIGNMENT", "WPLABOR", "ASSIGNMENT", "wonum=:wonum and wplaborid=:wplaborid"));
				
		  
		// INVENTORY requires both item and storeroom location to match. INVITEM below matches the
		// item at any location.
		rlist.addRelation(new RelationInfo("INVENTORY", "WPMATERIAL", "INVENTORY", "itemnum=:itemnum and location=:location"));
		rlist.addRelation(new RelationInfo("ITEM", "WPMATERIAL", "ITEM", "itemnum=:itemnum"));
		rlist.addRelation(new RelationInfo("MATUSETRANS", "WPMATERIAL", "MATUSETRANS", "refwo=:wonum and itemnum=:itemnum"));
		rlist.addRelation(new RelationInfo("COMPANY", "WPMATERIAL", "COMPANIES", "company=:vendor"));
		// Related only to Inventory by item
		rlist.addRelation(new RelationInfo("INVITEM", "WPMATERIAL", "INVENTORY", "itemnum=:itemnum "));
		// Returns every location that holds an inventory record for the item.
		rlist.addRelation(new RelationInfo("LOCATION", "WPMATERIAL", "LOCATIONS", "location in ( select location from inventory where inventory.itemnum=:itemnum )"));
		// all the STOREROOM, LABOR and COURIER type locations
		rlist.addRelation(new RelationInfo("ALLLOCATION", "WPMATERIAL", "LOCATIONS", "type in ( 'STOREROOM','LABOR','COURIER')"));
		
		// Relations starting from WPTOOL. Tool transactions must match both the work order and the
		// tool.
		rlist.addRelation(new RelationInfo("TOOL", "WPTOOL", "TOOL", "toolnum=:toolnum"));
		rlist.addRelation(new RelationInfo("TOOLTRANS", "WPTOOL", "TOOLTRANS", "refwo=:wonum and toolnum=:toolnum"));
	          
		// safety relations
		
		rlist.addRelation(new RelationInfo("HAZARD", "WOHAZARD", "HAZARD", "hazardid=:hazardid"));
		// Splits data sources into 'WP' and everything else. A 'WP' hazard matches only 'WP'
		// precaution rows, while any other source matches every non-'WP' row.
		rlist.addRelation(
			new RelationInfo(
				"WOHAZARDPREC", 
				"WOHAZARD", 
				"WOHAZARDPREC",
				"wonum = :wonum and hazardid = :hazardid and  ( (wosafetydatasource = 'WP' and :wosafetydatasource = 'WP') or " +
				"   (wosafetydatasource != 'WP' and :wosafetydatasource != 'WP') ) "));
		// Returns precautions linked through this hazard's WOHAZARDPREC rows, using the same 'WP'
		// or non-'WP' split and requiring the same data source on both rows.
		rlist.addRelation(new RelationInfo(
			"WOPRECAUTION", 
			"WOHAZARD", 
			"WOPRECAUTION",
			"wonum = :wonum and precautionid in   " +
	  			"(select precautionid from wohazardprec where wonum = :wonum and hazardid = :hazardid and " +
				"    wohazardprec.wosafetydatasource = woprecaution.wosafetydatasource and " +
	  			"    ( (wohazardprec.wosafetydatasource = 'WP' and :wosafetydatasource = 'WP') or " +
					"      (wohazardprec.wosafetydatasource != 'WP' and :wosafetydatasource != 'WP') ) and siteid = :siteid\t)"
		));
		// WOSAFETYLINKMAIN is the hazard's link row with no tagout. WOSAFETYLINKTAGOUTS is every
		// link row of the hazard that has one.
		rlist.addRelation(new RelationInfo("WOSAFETYLINKMAIN", "WOHAZARD", "WOSAFETYLINK", "wonum = :wonum and wosafetydatasource = :wosafetydatasource and hazardid = :hazardid and tagoutid is null"));
		rlist.addRelation(new RelationInfo("WOSAFETYLINKTAGOUTS", "WOHAZARD", "WOSAFETYLINK", "wonum = :wonum and hazardid = :hazardid and tagoutid is not null"));
		// Returns tagouts that reach this hazard through a WOSAFETYLINK row.
		rlist.addRelation(new RelationInfo("WOTAGOUT", "WOHAZARD", "WOTAGOUT", "wonum = :wonum and tagoutid in " +
			"(select tagoutid from wosafetylink where wonum = :wonum  and hazardid = :hazardid and siteid = :siteid)"));
		
		// Relations starting from WOHAZARDPREC. The hazard and precaution lookups back also match
		// on data source.
		rlist.addRelation(new RelationInfo("HAZARDPREC", "WOHAZARDPREC", "HAZARDPREC", "hazardid=:hazardid and precautionid=:precautionid"));
		rlist.addRelation(new RelationInfo("WOHAZARD", "WOHAZARDPREC", "WOHAZARD", "wonum = :wonum and hazardid = :hazardid and wosafetydatasource = :wosafetydatasource"));
		rlist.addRelation(new RelationInfo("WOPRECAUTION", "WOHAZARDPREC", "WOPRECAUTION", "wonum = :wonum and precautionid=:precautionid and wosafetydatasource = :wosafetydatasource"));
	
		// Relations starting from WOLOCKOUT. WOTAGLOCK also requires the same data source.
		rlist.addRelation(new RelationInfo("LOCKOUT", "WOLOCKOUT", "LOCKOUT", "lockoutid=:lockoutid"));
		rlist.addRelation(new RelationInfo("WOTAGLOCK", "WOLOCKOUT", "WOTAGLOCK", "wonum = :wonum and lockoutid = :lockoutid and wosafetydatasource = :wosafetydatasource"));
		rlist.addRelation(new RelationInfo("DRILLDOWN", "WOLOCKOUT", "DRILLDOWN", ""));
		
		// Relations starting from WOPRECAUTION and WOSAFETYLINK begin here.
		rlist.addRelation(new RelationInfo("PRECAUTION", "WOPRECAUTION", "PRECAUTION", "precautionid=:precautionid"));
		rlist.addRelation(new RelationInfo("WOHAZARDPREC", "WOPRECAUTION", "WOHAZARDPREC", "wonum = :wonum and precautionid=:precautionid and wosafetydatasource = :wosafetydatasource"));
		rlist.addRelation(new RelationInfo("HAZARD", "WOSAFETYLINK", "HAZARD", "hazardid = :hazardid"));
		rlist.addRelation(new RelationInfo("TAGOUT", "WOSAFETYLINK", "TAGOUT", "tagoutid = :tagoutid"));
		rlist.addRelation(new RelationInfo("WOHAZARD", "WOSAFETYLINK", "WOHAZARD", "wonum = :wonum and hazardid = :hazardid and wosafetydatasource = :wosafetydatasource"));
		// Returns tagout links of this work order that belong to the same hazard or to no hazard.
		// They must also have no asset, or share the link's equipment or location.
		rlist.addRelation(new RelationInfo("WOSAFETYLINKTAG", "WOSAFETYLINK", "WOSAFETYLINK", "wonum = :wonum and (hazardid is null or hazardid = :hazardid) and tagoutid is not null and " +
			" ((eqnum is null and location is null) or eqnum = :eqnum or location = :location)"));
		// Returns every tagout link of the work order, whatever hazard or asset it has.
		rlist.addRelation(new RelationInfo("WOALLSAFETYLINKTAG", "WOSAFETYLINK", "WOSAFETYLINK", "wonum = :wonum and tagoutid is not null "));
		rlist.addRelation(new RelationInfo("WOTAGOUT", "WOSAFETYLINK", "WOTAGOUT", "wonum = :wonum and tagoutid = :tagoutid"));
		rlist.addRelation(new RelationInfo("TAGLOCK", "WOSAFETYLINK", "TAGLOCK", "tagoutid = :tagoutid"));
		// Returns precautions of any data source that the link's hazard carries through
		// WOHAZARDPREC.
		rlist.addRelation(
			new RelationInfo(
				"WOPRECAUTIONS",
				"WOSAFETYLINK",
				"WOPRECAUTION",
				"wonum = :wonum and precautionid in " +
					"(select precautionid from wohazardprec where wonum = :wonum and hazardid = :hazardid and siteid = :siteid)"
	));
		// Uses the same 'WP' or non-'WP' data-source split as the WOHAZARD version of this
		// relation.
		rlist.addRelation(
			new RelationInfo(
				"WOHAZARDPREC",
				"WOSAFETYLINK",
				"WOHAZARDPREC",
				"wonum = :wonum and hazardid = :hazardid and " + 
	  			"  ( (wosafetydatasource = 'WP' and :wosafetydatasource = 'WP') or " + 
	    		"    (wosafetydatasource != 'WP' and :wosafetydatasource != 'WP') )\t"));
	    // Like WOHAZARDPREC, but without the hazard filter, so it covers every hazard on the work
	    // order in the same data-source group.
	    rlist.addRelation(
		    new RelationInfo(
					"WOALLHAZARDPREC",
					"WOSAFETYLINK",
					"WOHAZARDPREC",
					"wonum = :wonum and " + 
		  			"  ( (wosafetydatasource = 'WP' and :wosafetydatasource = 'WP') or " + 
		    		"    (wosafetydatasource != 'WP' and :wosafetydatasource != 'WP') )\t"));
		
		// Returns the tagouts reached from the link's hazard through its tagout-bearing link rows.
		rlist.addRelation(
			new RelationInfo(
				"WOTAGOUTS",
				"WOSAFETYLINK",
				"WOTAGOUT",
				"wonum = :wonum and tagoutid in " +
	   				"(select tagoutid from wosafetylink where wonum = :wonum and hazardid = :hazardid and siteid = :siteid and tagoutid is not null)"
			));
		// Returns lockouts tied to the link's tagout through WOTAGLOCK.
		rlist.addRelation(new RelationInfo(
				"WOLOCKOUT",
				"WOSAFETYLINK",
				"WOLOCKOUT", "wonum = :wonum and lockoutid in " +
	  			"(select lockoutid from wotaglock " +
	  			"\twhere wonum = :wonum and tagoutid = :tagoutid and siteid = :siteid)"
			));
		// WOTAGLOCK rows are matched on the work order and tagout only, with no data-source
		// filter.
		rlist.addRelation(new RelationInfo("WOTAGLOCK", "WOSAFETYLINK", "WOTAGLOCK", "wonum = :wonum and tagoutid = :tagoutid"));
		rlist.addRelation(new RelationInfo("DRILLDOWN", "WOSAFETYLINK", "DRILLDOWN", ""));
		
		// Relations starting from WOSAFETYPLAN, WOTAGLOCK and WOTAGOUT begin here.
		rlist.addRelation(new RelationInfo("SAFETYPLAN", "WOSAFETYPLAN", "SAFETYPLAN", "safetyplanid=:safetyplanid"));
		rlist.addRelation(new RelationInfo("TAGLOCK", "WOTAGLOCK", "TAGLOCK", "tagoutid=:tagoutid and lockoutid=:lockoutid"));
		rlist.addRelation(new RelationInfo("WOLOCKOUT", "WOTAGLOCK", "WOLOCKOUT", "wonum = :wonum and lockoutid = :lockoutid "));
		rlist.addRelation(new RelationInfo("WOTAGOUT", "WOTAGLOCK", "WOTAGOUT", "wonum = :wonum and tagoutid = :tagoutid"));
		rlist.addRelation(new RelationInfo("DRILLDOWN", "WOTAGLOCK", "DRILLDOWN", ""));
		rlist.addRelation(new RelationInfo("TAGOUT", "WOTAGOUT", "TAGOUT", "tagoutid=:tagoutid"));
		// Follows the same WOTAGLOCK path as the WOSAFETYLINK version of WOLOCKOUT.
		rlist.addRelation(new RelationInfo(
			"WOLOCKOUT", 
			"WOTAGOUT", 
			"WOLOCKOUT", 
	  		"wonum = :wonum and lockoutid in " + 
	  			"(select lockoutid from wotaglock " +
	  			"\twhere wonum = :wonum and tagoutid = :tagoutid and siteid = :siteid)"
		));
		// From a tagout, the link row must match the same data source.
		rlist.addRelation(new RelationInfo("WOSAFETYLINK", "WOTAGOUT", "WOSAFETYLINK", "wonum = :wonum and tagoutid = :tagoutid and wosafetydatasource = :wosafetydatasource"));
		rlist.addRelation(new RelationInfo("WOTAGLOCK", "WOTAGOUT", "WOTAGLOCK", "wonum = :wonum and tagoutid = :tagoutid"));
		rlist.addRelation(new RelationInfo("DRILLDOWN", "WOTAGOUT", "DRILLDOWN", ""));
		
		// Failure report rels
		rlist.addRelation(new RelationInfo("FAILURECODE", "FAILUREREPORT", "FAILURECODE", "FailureCode=:FailureCode"));
		// Failure-list children are found by the report's LineNum used as Parent.
		rlist.addRelation(new RelationInfo("FAILURELIST", "FAILUREREPORT", "FAILURELIST", "Parent=:LineNum"));
		
		// AssignLabor takes an empty where clause.
		rlist.addRelation(new RelationInfo("AssignLabor","ASSIGNMENT", "AssignLabor", ""));  // for assign labor action
		
				
		// planrel and actuarel cover the work order plus its direct task children, meaning rows
		// whose parent is this order and whose istask is yes, at the same site. planrel matches on
		// wonum, and actuarel matches transactions on refwo.
		String planrel = "wonum in (select wonum from workorder where (wonum=:wonum or (parent=:wonum and istask = :yes)) and siteid=:siteid )";
		String actuarel = "refwo in (select wonum from workorder where (wonum=:wonum or (parent=:wonum and istask = :yes)) and siteid=:siteid )";
		// hrcyrel covers every descendant recorded in WOANCESTOR, including the work order itself
		// when its self row exists.
		String hrcyrel = "wonum in (select wonum from woancestor where ancestor = :wonum and siteid = :siteid)";
				
		// these are the explicit relationships for the WO hierarchy
		rlist.addRelation(new RelationInfo("SHOWCHILDREN", "WORKORDER", "WORKORDER", "parent=:parent and istask=:no and siteid=:siteid"));
		rlist.addRelation(new RelationInfo("SHOWTASKS", "WORKORDER", "WORKORDER", "parent=:parent and istask=:yes and siteid=:siteid"));
		// The SHOWPLAN relations cover planned materials, labor and tools on the order and its
		// tasks.
		rlist.addRelation(new RelationInfo("SHOWPLANMATERIAL", "WORKORDER", "WPMATERIAL", planrel));
		rlist.addRelation(new RelationInfo("SHOWPLANLABOR", "WORKORDER", "WPLABOR", planrel));
		rlist.addRelation(new RelationInfo("SHOWPLANTOOL", "WORKORDER", "WPTOOL", planrel));
		// The SHOWACTUAL relations cover actual transactions charged to the order and its tasks.
		rlist.addRelation(new RelationInfo("SHOWACTUALMATERIAL", "WORKORDER", "MATUSETRANS", actuarel));
		rlist.addRelation(new RelationInfo("SHOWACTUALLABOR", "WORKORDER", "LABTRANS", actuarel));
		rlist.addRelation(new RelationInfo("SHOWACTUALTOOL", "WORKORDER", "TOOLTRANS", actuarel));
		// These use the full descendant set, not just direct tasks.
		rlist.addRelation(new RelationInfo("SHOWWOHIERARCHY", "WORKORDER", "WORKORDER", hrcyrel));
		rlist.addRelation(new RelationInfo("SHOWALLPLANMATERIAL", "WORKORDER", "WPMATERIAL", hrcyrel));
		rlist.addRelation(new RelationInfo("SHOWALLPLANLABOR", "WORKORDER", "WPLABOR", hrcyrel));
		rlist.addRelation(new RelationInfo("SHOWALLPLANTOOL", "WORKORDER", "WPTOOL", hrcyrel));
		// Reservations and assignments are also limited to the order and its direct tasks.
		rlist.addRelation(new RelationInfo("SHOWINVRESERVE", "WORKORDER", "INVRESERVE", planrel));
		rlist.addRelation(new RelationInfo("SHOWASSIGNMENT", "WORKORDER", "ASSIGNMENT", planrel));
		// end hierarchy relations

		// relations for the assignment module
		rlist.addRelation(new RelationInfo("ASSIGNMENT", "WMASSIGNMENT", "ASSIGNMENT", "assignmentid=:assignmentid"));
		// Relations starting from WMASSIGNMENT reach the work order and its safety plans through
		// wonum.
		rlist.addRelation(new RelationInfo("WORKORDER", "WMASSIGNMENT", "WORKORDER", "wonum=:wonum"));
		rlist.addRelation(new RelationInfo ("WOSAFETYPLAN", "WMASSIGNMENT", "WOSAFETYPLAN", "wonum = :wonum"));
		// The same primary-system location lookup as PRIMARYSYSLOCWO on WORKORDER.
		rlist.addRelation(new RelationInfo ("PRIMARYSYSLOCWO", "WMASSIGNMENT", "LOCANCESTOR", "location =:location and systemid = ( select primarysystem from site where siteid = :siteid)"));
		// Equipment, location and labor are reached directly from the assignment's own fields.
		rlist.addRelation(new RelationInfo("EQUIPMENT", "WMASSIGNMENT", "EQUIPMENT", "eqnum = :eqnum"));
		rlist.addRelation(new RelationInfo("LOCATION", "WMASSIGNMENT", "LOCATIONS", "location = :location"));
		rlist.addRelation(new RelationInfo("LABOR", "WMASSIGNMENT", "LABOR", "laborcode = :laborcode"));
		// CalendarView and DispatchAssign take an empty where clause.
		rlist.addRelation(new RelationInfo("CalendarView", "WMASSIGNMENT", "CALENDARVIEW", ""));
		rlist.addRelation(new RelationInfo("DispatchAssign","WMASSIGNMENT","DISPATCHASSIGN",""));  // for Dispatch action
		// Matches MAXVARINPUT rows for the assignment's organization.
		rlist.addRelation(new RelationInfo("MAXVARINPUT","WMASSIGNMENT","MAXVARINPUT","orgid = :orgid"));

	}
  
	/**
	 * The base init runs first. Any exception from starting WorkOrderListener is printed and
	 * swallowed, so the service still finishes initializing.
	 */
	public void init() {
		super.init();
		
		try {
			WorkOrderListener.init();
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Shuts down the listener before the base service, the reverse of the order used in init.
	 */
	public void destroy() {
		WorkOrderListener.destroy();
		
		super.destroy();
	}
 }
