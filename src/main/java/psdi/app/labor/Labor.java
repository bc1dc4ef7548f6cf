/*
 * Labor business object that sets defaults on add, refuses deletion while other records still
 * reference the labor code, and computes the free working hours for the next seven days. canDelete
 * raises isCanDelete so that the overridden three-argument getMboSet adds an orgid filter to every
 * lookup, and the flag is cleared in finally. setWorkHrs reads each day's modified availability or
 * work period and converts between user and server time with offsets that calculate_TZ_Offsets
 * computes on first use. It fills day1..day7 and serverDateColumn through getDayNAssignmentSet,
 * getAssignedHrs and getEarliestUnassignedDateTime. Account defaults come from the FINANCIAL
 * service and depend on Outside, Vendor and the work location.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.calendar.WorkPeriodSetRemote;
import psdi.app.common.AvailCalc;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.jobplan.JobPlanRemote;
import psdi.app.signature.MaxUserGroupsRemote;
import psdi.app.signature.SiteUserRemote;
import psdi.app.signature.SiteUserSet;
import psdi.app.workorder.AssignmentRemote;
import psdi.app.workorder.WORemote;
import psdi.app.workorder.WPLaborRemote;
import psdi.mbo.LinkedMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class Labor extends Mbo implements LaborRemote, LinkedMboRemote

{
    /**
     * True only while canDelete runs its checks; getMboSet reads it to switch each lookup to an
     * organization-restricted where clause.
     */
    private boolean isCanDelete = false;
    /**
     * One slot per day column: setWorkHrs stores in slot i-1 the server-time start of the earliest
     * free time for day i, or null when that day has neither a work period nor modified
     * availability. The array object is returned and replaced by reference.
     */
    public Date serverDateColumn[] = new Date[7];
	/**
	 * Milliseconds added to a user-zone time to get the server-zone time; always the negation of
	 * server_to_client_offset, and meaningful only once tz_Offsets_Calculated is true.
	 */
	private int client_to_server_offset;
	private int server_to_client_offset;
	/**
	 * Lets the two conversion methods compute the offsets lazily, at most once for each object, on
	 * the first conversion.
	 */
	private boolean tz_Offsets_Calculated = false;

    public Labor( MboSet ms )
        throws MXException, RemoteException
    {
        super(ms);
    }

    public void init()
        throws MXException
    {
        super.init();
        setFieldFlag(new String[]
        {
            "Disabled", "ReportedHrs", "YtdOtHrs", "AcceptingWFMail", "FavMRNum", "DailyTime", "Attendance"
        }
        , 7L, true);

        // Stored records also get iscraft locked, so the labor-or-craft choice can only be made
        // while adding; any exception raised by this call is discarded.
        if(!this.toBeAdded())
            try
            {
                setFieldFlag("iscraft",7L,true);
            }
            catch(Exception e)
            {
            }
    }

    public void canDelete()
        throws MXException, RemoteException
    {
        // Labauth, Assignment, Jobplan BMO, Assignment BMO.
        // If this record is a newly added record, don't perform the checks in
        // this method.

        if(this.toBeAdded())
            return;
        // Raised before any lookup so every getMboSet call below takes the organization-filtered
        // path.
        isCanDelete = true;
        try
        {

        // Each check queries one dependent table and throws its own message key on the first
        // record found, treating a null first record as no match; the order of the checks decides
        // which message appears when several apply.
        SqlFormat laborAuthFormat = new SqlFormat(getUserInfo(),"laborcode =:1 and name=:2");
        String strlog = getUserName();
        laborAuthFormat.setObject(1, "LABORAUTH", "LABORCODE", getString("laborcode"));
        laborAuthFormat.setObject(2, "LABORAUTH", "NAME", strlog);
        // The NAME column is matched against the current user name, so only the current user's own
        // authorization for this labor blocks the delete.
        MboSetRemote laborAuthSet = getMboSet("$LABORAUTHLOOKUP", "LABORAUTH",laborAuthFormat.format());
        // Check for Labauth ...
        LaborAuthRemote temp = (LaborAuthRemote)laborAuthSet.getMbo(0);
        if(temp != null)
            throw new MXApplicationException("labor", "laborauthdelete");

        // A job plan blocks the delete when the code appears as either its labor or its
        // supervisor.
        SqlFormat jobPlanFormat = new SqlFormat(getUserInfo(),"laborcode = :1 or supervisor=:2");
        jobPlanFormat.setObject(1, "JOBPLAN", "LABORCODE", getString("laborcode"));
        jobPlanFormat.setObject(2, "JOBPLAN", "SUPERVISOR", getString("laborcode"));
        MboSetRemote jobPlanSet = getMboSet("$JOBPLANLOOKUP", "JOBPLAN",jobPlanFormat.format());
        // Check for JOBPLAN ...
        JobPlanRemote jobPlanJ = (JobPlanRemote)jobPlanSet.getMbo(0);
        if(jobPlanJ != null)
            throw new MXApplicationException("labor", "jobplandelete");

        // The same code is matched against both the laborcode and the craft column of assignments.
        SqlFormat assignmentFormat = new SqlFormat(getUserInfo(),"laborcode = :1 or craft=:2");
        assignmentFormat.setObject(1, "ASSIGNMENT", "LABORCODE", getString("laborcode"));
        assignmentFormat.setObject(2, "ASSIGNMENT", "CRAFT", getString("laborcode"));
        MboSetRemote assignmentSet = getMboSet("$ASSIGNMNTLOOKUP", "ASSIGNMENT",assignmentFormat.format());
        // Check for ASSIGNMENT
        AssignmentRemote asmntTemp = (AssignmentRemote)assignmentSet.getMbo(0);
        if(asmntTemp != null)
            throw new MXApplicationException("labor", "assignmentdelete");

        SqlFormat attendanceFormat = new SqlFormat(getUserInfo(),"laborcode = :1");
        attendanceFormat.setObject(1, "ATTENDANCE", "laborcode", getString("laborcode"));
        MboSetRemote attendanceSet = getMboSet("$ATTENDANCELOOKUP","ATTENDANCE",attendanceFormat.format());
        // Check for Attendance.
        AttendanceRemote attTemp = (AttendanceRemote)attendanceSet.getMbo(0);
        if(attTemp != null)
            throw new MXApplicationException("labor", "attendancedelete");

		// Only planned labor on work orders outside history counts; planned labor on history work
		// orders does not block.
		SqlFormat wpLaborFormat = new SqlFormat(getUserInfo(),"laborcode=:1 and wonum in (select wonum from workorder where historyflag=:NO)");
		wpLaborFormat.setObject(1, "WPLABOR", "LABORCODE", getString("laborcode"));
		MboSetRemote wpLaborSet = getMboSet("$WPLABORLOOKUP", "WPLABOR", wpLaborFormat.format());
		// Check for Plan Labor 
		WPLaborRemote wplabTemp = (WPLaborRemote)wpLaborSet.getMbo(0);
		if(wplabTemp != null)
			throw new MXApplicationException("labor", "workplandelete");

		// This SqlFormat is built on the record itself, so :laborcode binds this record's own
		// laborcode field.
		WORemote worTemp = (WORemote)getMboSet("$WORKORDER", "WORKORDER",
				new SqlFormat(this,"historyflag!=:YES and (supervisor=:laborcode or leadcraft=:laborcode)").format()).getMbo(0);
		// Check for Work Order
		if(worTemp != null)
			throw new MXApplicationException("labor", "workorderdelete");

		LabTransRemote labTemp = (LabTransRemote)getMboSet(
				"$LABTRANS", "LABTRANS",
				new SqlFormat(this,"laborcode=:laborcode and refwo in (select wonum from workorder where historyflag=:NO)").format()).getMbo(0);
		// Check for Labor Transaction
		if(labTemp != null)
			throw new MXApplicationException("labor", "labtransdelete");


        SqlFormat supervisorFormat = new SqlFormat(getUserInfo(),"laborcode!=:1 and supervisor=:2");
        supervisorFormat.setObject(1, "LABOR", "LABORCODE", getString("laborcode"));
        supervisorFormat.setObject(2, "LABOR", "SUPERVISOR",getString("laborcode"));
        MboSetRemote supervisedSet = getMboSet("$LABORSUPER", "LABOR", supervisorFormat.format());
        LaborRemote laborSuper = (LaborRemote)supervisedSet.getMbo(0);
        // Check for supervisor
        if(laborSuper != null)
            throw new MXApplicationException("labor", "supervisordelete");

        SqlFormat delegateFormat = new SqlFormat(getUserInfo(),"laborcode!=:1 and delegate=:2");
        delegateFormat.setObject(1, "LABOR", "LABORCODE", getString("laborcode"));
        delegateFormat.setObject(2, "LABOR", "DELEGATE", getString("laborcode"));
        MboSetRemote delegatingSet = getMboSet("$LABORDELEGATE", "LABOR",delegateFormat.format());
        LaborRemote laborDelegate = (LaborRemote)delegatingSet.getMbo(0);
        // Check for delegate
        if(laborDelegate != null)
            throw new MXApplicationException("labor", "delegatedelete");

        // Any labor record whose craft equals this code blocks the delete; this check uses a
        // message key from the doclink group.
        SqlFormat craftFormat = new SqlFormat(getUserInfo(),"craft =:1");
        craftFormat.setObject(1, "LABOR", "CRAFT", getString("laborcode"));
        MboSetRemote craftUserSet = getMboSet("$CRAFTLOOKUP", "LABOR", craftFormat.format());
        LaborRemote laborcraft = (LaborRemote)craftUserSet.getMbo(0);
        // Check for labor records using this craft
        if(laborcraft != null)
            throw new MXApplicationException("doclink", "cannotdelete");

        }
        finally
        {
            // cleared also when a check refuses the delete, so later lookups of this record are
            // not filtered by organization
            isCanDelete = false;
        }
    }

    public void add()
        throws MXException, RemoteException
    {
        // iscraft defaults to false and becomes true only when the owning set shows crafts but not
        // labor.
        this.setValue("iscraft", false, 11L);
        LaborSetRemote laborSetRemote = (LaborSetRemote)getThisMboSet();
        if(!laborSetRemote.showLabor() && laborSetRemote.showCraft())
            this.setValue("iscraft", true, 11L);

        setValue("reportedhrs", 0.0, 11L);
        setValue("quantity", 0, 11L);
        setValue("outside", false, 11L);
        setValue("otscale", 1.5D, 11L);
        setValue("ytdhrsrefused", 0.0, 11L);
        setValue("ytdothrs", 0.0, 11L);
        setValue("payrate", 0.0, 11L);
        setValue("availfactor", 1.0, 11L);
        setValue("acceptingwfmail", true, 11L);
        setValue("wfmailelection", getTranslator().toExternalDefaultValue("wfmailelection", "PROCESS"), 11L);
        setValue("disabled", false, 11L);
        setValue("transemailelection", getTranslator().toExternalDefaultValue("transemailelection", "NEVER"), 11L);
        // The primary site comes from the user's current site; appValidate later uses it to create
        // the labor's location.
        setValue("primarysiteid", getUserInfo().getSite(), 11L);
        // Exceptions from account defaulting are discarded, so add completes even when ControlAcc
        // or GLAccount cannot be derived yet.
        try
        {
            getLaborAcctDefaults();
        }
        catch(Exception exception) { }
    }

    /**
     * True when this record belongs to a set whose owner is another labor record, so it is a child
     * list entry and not a top-level labor.
     */
    private boolean inChildSubSet()
        throws MXException, RemoteException
    {
        MboRemote owner = getOwner();
        return owner != null && (owner instanceof LaborRemote);
    }

    public void appValidate()
        throws MXException, RemoteException
    {
        super.appValidate();
        // Only a new record with a primary site gets a location, and addLocation adds nothing if
        // one already exists.
        if(toBeAdded() && !isNull("primarysiteid"))
            addLocation();
        // A delete inside a child set does not remove the labor itself; the deletion is undone. A
        // child added in this session is dropped from the set. An existing child gets its craft
        // restored to its initial value when hasHierarchyLink() is true, and cleared otherwise.
        if (inChildSubSet () && toBeDeleted())
        {
             undelete();
            if (toBeAdded())
                delete(2L);
            else
                if(hasHierarchyLink())
                    setValue("craft", getMboValue("craft").getInitialValue().asString(), NOACCESSCHECK);
                else
                    setValueNull("craft", NOACCESSCHECK);
        }
    }

    /**
     * Creates exactly one location when the LOCATIONS relationship is empty, using the primary
     * site, the laborcode as location and the name as description. The type is the external value
     * for LABOR in the loctype domain, so running validation again adds no duplicate.
     */
    protected void addLocation()
        throws MXException, RemoteException
    {
        MboSetRemote locationSet = getMboSet("LOCATIONS");
        if(locationSet.isEmpty())
        {
            MboRemote location = locationSet.add();
            location.setValue("siteid", getString("primarysiteid"), NOACCESSCHECK);
            location.setValue("location", getString("laborcode"), NOACCESSCHECK);
            location.setValue("description", getString("name"), NOACCESSCHECK);
            location.setValue("type", getTranslator().toExternalDefaultValue("loctype", "LABOR"), NOACCESSCHECK);
        }
    }

    /**
     * copy() builds the new record and consults skipCopyField for each field; the doc links are
     * then copied onto the new record's own DOCLINKS set.
     */
    public MboRemote duplicate()
        throws MXException, RemoteException
    {
        MboRemote newLabor = copy();
        MboSetRemote docLinks = getMboSet("DOCLINKS");
        docLinks.copy(newLabor.getMboSet("DOCLINKS"));
        return newLabor;
    }

    /**
     * QUANTITY is skipped only when the owning set does not show crafts. LABORCODE and the three
     * hour totals are always skipped, so the copy never inherits the key or the accumulated hours.
     */
    protected boolean skipCopyField(MboValueInfo mboValueInfo)
        throws RemoteException, MXException
    {
        boolean skip = false;
        if(!((LaborSetRemote)getThisMboSet()).showCraft() && mboValueInfo.getName().equals("QUANTITY"))
            skip = true;
        if(mboValueInfo.getName().equals("LABORCODE") || mboValueInfo.getName().equals("REPORTEDHRS") || mboValueInfo.getName().equals("YTDOTHRS") || mboValueInfo.getName().equals("YTDHRSREFUSED"))
            skip = true;
        return skip;
          
    }

    public void generateAutoKey()
        throws MXException, RemoteException
    {
        // A key can be generated only for a record still being added; a stored record gets a
        // CantGenAutoKey access error naming this object.
        if(toBeAdded())
            getMboValue("laborcode").autoKey();
        else
            
            throw new MXAccessException("access", "CantGenAutoKey", new Object[] {
                getName()
            });
    }

    /**
     * Resets the selected year-to-date fields to 0.
     * @param reportedHrs true to reset REPORTEDHRS
     * @param ytdOtHrs true to reset YTDOTHRS
     * @param ytdHrsRefused true to reset YTDHRSREFUSED
     * @exception MXException
     * @exception RemoteException
     */
    public void zeroYTD(boolean reportedHrs, boolean ytdOtHrs, boolean ytdHrsRefused)
        throws MXException, RemoteException
    {
        // Net effect: reportedHrs resets reportedhrs, ytdOtHrs resets ytdothrs, and ytdHrsRefused resets
        // ytdhrsrefused. The branches only repeat resets already made.
        if(!reportedHrs && !ytdOtHrs && !ytdHrsRefused)
            return;
        if(reportedHrs)
            setValue("reportedhrs", 0.0, 11L);
        if(ytdOtHrs)
            if(reportedHrs)
            {
                setValue("reportedhrs", 0.0, 11L);
                setValue("ytdothrs", 0.0, 11L);
            } else
            {
                setValue("ytdothrs", 0.0, 11L);
            }
        if(ytdHrsRefused)
            if(reportedHrs && !ytdOtHrs)
            {
                setValue("reportedhrs", 0.0, 11L);
                setValue("ytdhrsrefused", 0.0, 11L);
            } else
            if(reportedHrs && ytdOtHrs)
            {
                setValue("reportedhrs", 0.0, 11L);
                setValue("ytdothrs", 0.0, 11L);
                setValue("ytdhrsrefused", 0.0, 11L);
            } else
            if(!reportedHrs && ytdOtHrs)
            {
                setValue("ytdothrs", 0.0, 11L);
                setValue("ytdhrsrefused", 0.0, 11L);
            } else
            {
                setValue("ytdhrsrefused", 0.0, 11L);
            }
    }

    public void associateLoc(String storeLocation)
        throws MXException, RemoteException
    {
        // An empty string leaves storelocation unchanged; the argument must not be null, since
        // equals is called on it.
        if(!storeLocation.equals(""))
            setValue("storelocation", storeLocation, 11L);
    }

    public LaborRemote getWorkingLabor()
        throws MXException, RemoteException
    {
        // Returns the delegate labor when a delegate is set and exists, and this record otherwise,
        // so the result is never null.
        String delegate = getString("delegate");
        if(delegate.equals(""))
            return this;
        MboSetRemote mboset = getMboSet("$DELEGATE", "LABOR",new SqlFormat(this,"laborcode= :delegate").format());
        if(!mboset.isEmpty())
            return (LaborRemote)mboset.getMbo(0);
        else
            return this;
    }

    public LaborRemote getSupervisor()
        throws MXException, RemoteException
    {
        // Unlike getWorkingLabor, returns null both when no supervisor is set and when the
        // supervisor code matches no labor record.
        String supervisor = getString("supervisor");
        if(supervisor.equals(""))
            return null;
        MboSetRemote mboset = getMboSet("$SUPERVISOR", "LABOR",new SqlFormat(this,"laborcode= :supervisor").format());
        if(!mboset.isEmpty())
            return (LaborRemote)mboset.getMbo(0);
        else
            return null;
    }

    public MaxUserGroupsRemote getUserGroupForLabor()
        throws MXException, RemoteException
    {
        // Returns the first MAXUSERGROUPS row for this laborcode; callers should treat an empty
        // result as null, as getUserNameForLabor does.
        SqlFormat sqlformat = new SqlFormat(getUserInfo(),"laborcode= :1");
        sqlformat.setObject(1, "LABOR", "LABORCODE", getString("laborcode"));
        MboSetRemote mboset = getMboSet("$USERGROUP", "MAXUSERGROUPS",sqlformat.format());
        return (MaxUserGroupsRemote)mboset.getMbo(0);
    }

    public SiteUserRemote getSiteUserForLabor()
        throws MXException, RemoteException
    {
        // Matches the site user by laborcode and the labor's primary site, not the user's current
        // site.
        SqlFormat sqlformat = new SqlFormat(getUserInfo(),"laborcode= :1 and siteid = :2");
        sqlformat.setObject(1, "LABOR", "LABORCODE", getString("laborcode"));
        sqlformat.setObject(2, "SITE", "SITEID", getString("primarysiteid"));
        MboSetRemote mboset = getMboSet("$USERGROUP", "SITEUSER",sqlformat.format());
        return (SiteUserRemote)mboset.getMbo(0);
    }

    public String getUserNameForLabor()
        throws MXException, RemoteException
    {
        MboRemote siteUser = getSiteUserForLabor();
        // Null when no site user is linked to this labor at its primary site.
        if(siteUser == null)
            return null;
        else
            return siteUser.getString("username");
    }

    public void associateSiteUserLabor()
        throws MXException, RemoteException
    {
        SiteUserSet siteuserset = (SiteUserSet)getMboSet("SITEUSER");
        // Links the current user's site-user entry to this laborcode on the current site through
        // the SITEUSER relationship.
        siteuserset.associateUsrToLaborOnCurrentSite(getUserName(), getString("laborcode"));
    }

    public void getLaborAcctDefaults()
        throws MXException, RemoteException
    {
        FinancialServiceRemote financialService = (FinancialServiceRemote)MXServer.getMXServer().lookup("FINANCIAL");
        // Outside labor takes its control account from the EXLABREC default for its vendor, or
        // none without a vendor. In-house labor takes INTLABREC from its work location, or none
        // without one.
        if(getBoolean("Outside"))
        {
            if(isNull("Vendor"))
                setValueNull("ControlAcc", NOACCESSCHECK);
            else
                setValue("ControlAcc", financialService.getAccountDefaults(getUserInfo(),"EXLABREC", getString("Vendor")), NOACCESSCHECK);
        } else
        if(isNull("WorkLocation"))
        {
            setValueNull("ControlAcc", NOACCESSCHECK);
        } else
        {
            MboSetRemote workLocationSet = getMboSet("WORKLOCATION");
            // Assumes the WORKLOCATION relationship finds a record whenever WorkLocation is filled
            // in.
            setValue("ControlAcc", workLocationSet.getMbo(0).getString("INTLABREC"), NOACCESSCHECK);
        }
        // GLAccount is set in every branch, from the LABRESCODE default keyed by the Outside value
        // as a string.
        setValue("GLAccount", financialService.getAccountDefaults(getUserInfo(),"LABRESCODE", getString("Outside")), NOACCESSCHECK);
    }

    public String[] getValidateOrder()
    {
        // Outside is validated before Vendor, matching getLaborAcctDefaults, which checks Outside
        // before deciding whether Vendor is used.
        return (new String[] {
            "Outside", "Vendor"
        });
    }

    /**
     * Tells whether the current user has a labor authorization
     * for this labor in the laborauth table.
     */
    public boolean findLaborAuth() throws MXException, RemoteException 
    {
        boolean bFlag = false;
        // Same query as the first canDelete check under a different set name; true when at least
        // one row exists.
        SqlFormat sqlformat = new SqlFormat(getUserInfo(),"laborcode =:1 and name=:2");
        String strlog = getUserName();
        sqlformat.setObject(1, "LABORAUTH", "LABORCODE", getString("laborcode"));
        sqlformat.setObject(2, "LABORAUTH", "NAME", strlog);
        MboSetRemote mboset = getMboSet("$LABAUTHLOOKUP", "LABORAUTH",sqlformat.format());
        
        if(!mboset.isEmpty())
        	bFlag = true;
        return bFlag;
    }

    /**
     * Retrieve the server date + time columns for table displays.
     * @return Date Object
     */
    public Date[] getServerDateColumn()
        throws MXException, RemoteException
    {
        // Returns the field itself, so callers see later writes made by setWorkHrs.
        return serverDateColumn;
    }

    /**
     * Sets the server date + time columns for table displays.
     * @param newServerDateColumn Date Object
     */
    public void setServerDateColumn(Date newServerDateColumn[])
        throws MXException, RemoteException
    {
        // Stores the caller's array by reference; setWorkHrs writes indexes 0 to 6, so it needs at
        // least seven slots.
        serverDateColumn = newServerDateColumn;
    }

    /**
     * This calculates the number of possible hours to work
     * from the current date and time and for the next 7 days.
     * If the work period for the current day is already over, the hours
     * are set to 0. Days without a work period or modified availability
     * are set to null.
     */
    public void setWorkHrs(Date currentDate)
        throws MXException, RemoteException
    {
        AvailCalc availCalc = new AvailCalc();
        // Calendar and shift are bound once; only placeholder 3, the work date, is rebound for
        // each day of the loop.
        SqlFormat workPeriodSqlFormat = new SqlFormat(getUserInfo(), "calnum = :1 and shiftnum = :2 and workdate = :3");
        workPeriodSqlFormat.setObject(1, "WORKPERIOD", "CALNUM", getString("calnum"));
        workPeriodSqlFormat.setObject(2, "WORKPERIOD", "SHIFTNUM", getString("shiftnum"));

        SqlFormat modLabAvailSqlFormat = new SqlFormat(getUserInfo(), "laborcode = :1 and shiftnum = :2 and workdate = :3");
        modLabAvailSqlFormat.setObject(1, "MODLABAVAIL", "LABORCODE", getString("laborcode"));
        modLabAvailSqlFormat.setObject(2, "MODLABAVAIL", "SHIFTNUM", getString("shiftnum"));

        double hours, workHrs;
        Date modifiedDate, nextDate;
        String Col;
        // cal steps one day at a time from currentDate; uiCal is scratch for user-time arithmetic;
        // svrCal is scratch for conversions and ends each day holding the earliest free server
        // time.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(currentDate);
        GregorianCalendar uiCal = new GregorianCalendar();
        GregorianCalendar svrCal = new GregorianCalendar();

        // Day i fills column "day" + i and serverDateColumn[i - 1], so currentDate is day1.
        for(int i = 1; i <= 7; i++)
        {
            hours = 0.0;
            nextDate = cal.getTime();
            workPeriodSqlFormat.setDate(3, nextDate);
            modLabAvailSqlFormat.setDate(3, nextDate);
            Col = "day" + i;
            WorkPeriodSetRemote workPeriodSetRemote = ((WorkPeriodSetRemote)getMboSet("$WORKPERIOD", "WORKPERIOD", workPeriodSqlFormat.format()));
            ModLabAvailSetRemote modLabAvailSetRemote = ((ModLabAvailSetRemote)getMboSet("$MODLABAVAIL", "MODLABAVAIL", modLabAvailSqlFormat.format()));
            boolean hasLab = false;
            boolean hasWork = false;
            if(!modLabAvailSetRemote.isEmpty())
                hasLab = true;
            if(!workPeriodSetRemote.isEmpty())
                hasWork = true;

            // A day with neither a work period nor modified availability gets a null column and a
            // null time slot, not zero.
            if(!hasWork && !hasLab)
            {
                setValueNull(Col, 11L);
                serverDateColumn[i - 1] = null;
            } else
            {
                // there is a work period or modlabavail for this date
                MboRemote workInfo = null;

                // Modified availability overrides the work period, and only the first record of
                // the chosen set is used.
                if(hasLab)
                    workInfo = modLabAvailSetRemote.getMbo(0);
                else
                if(hasWork)
                    workInfo = workPeriodSetRemote.getMbo(0);

                // The server clock is read on every pass and moved into user time, because the
                // code treats workdate, starttime and endtime as user-zone values.
                Date serverDT = MXServer.getMXServer().getDate();
                Date currentTime = getClientDTFromServerDT(serverDT, svrCal);
                Date currentDay = MXFormat.getDateOnly(currentTime);

                modifiedDate = workInfo.getDate("workdate");
                Date startTime = workInfo.getDate("starttime");
                Date finishTime = workInfo.getDate("endtime");
                Date startDate = availCalc.getDateTime(modifiedDate, startTime);
                Date finishDate = availCalc.getDateTime(modifiedDate, finishTime);
                // A shift that crosses midnight, for example 22:00 to 06:00, gives a finish before
                // its start, so the finish moves to 06:00 on the next day.
                if(finishDate.before(startDate))
                {
                    uiCal.setTime(finishDate);
                    uiCal.add(Calendar.DATE, 1);
                    finishDate = uiCal.getTime();
                }
                Date serverStartDate = getServerDTFromClientDT(startDate, uiCal);
                Date serverFinishDate = getServerDTFromClientDT(finishDate, uiCal);
                boolean mdInPast = false;

                boolean currentSpan = false;
                // Only the date equal to the user's current day can be past or in progress; any
                // other date counts as not started.
                if(MXFormat.getDateOnly(modifiedDate).equals(currentDay))
                {
                    // A shift that ended before now gives zero hours. The span is current when now
                    // is at or after the start and not after the finish.
                    if(currentTime.after(finishDate))
                        mdInPast = true;
                    else
                    if(!currentTime.before(startDate))
                        currentSpan = true;
                }
                workHrs = workInfo.getDouble("workhours");
                double assignedHrs = 0.0D;
                double unAssignedHrs = 0.0D;
                if(mdInPast)
                {
                    hours = 0.0D;
                    // A finished shift reports its server finish time as the earliest free time.
                    svrCal.setTime(serverFinishDate);
                } else
                {
                    MboSetRemote dateRange = getDayNAssignmentSet(serverStartDate, serverFinishDate);
                    if(!currentSpan)
                    {
                        // A shift not yet started has workhours minus the overlapping assigned
                        // hours free. Its earliest free time is the start plus the assigned time
                        // in minutes; for example, 2.25 assigned hours gives 135 minutes after the
                        // start.
                        assignedHrs = getAssignedHrs(dateRange, serverStartDate, serverFinishDate);
                        hours = workHrs - assignedHrs;
                        int earliestFree = (int)Math.abs(Math.round(60D * assignedHrs));
                        svrCal.setTime(serverStartDate);
                        svrCal.add(Calendar.MINUTE, earliestFree);
                    } else
                    {
                        // For the running shift, hours1 is workhours minus hours assigned before
                        // now, and hours2 is the time left until the finish. The smaller is taken,
                        // then hours assigned from now on are subtracted. Example: 8 workhours, 2
                        // assigned earlier, 3 hours left and 1 assigned later give min(6, 3) - 1 =
                        // 2.
                        assignedHrs = getAssignedHrs(dateRange, serverStartDate, serverDT);
                        double hours1 = workHrs - assignedHrs;
                        long msec = finishDate.getTime() - currentTime.getTime();
                        double hours2 = (double)msec / 3600000D;
                        hours = hours1 >= hours2 ? hours2 : hours1;
                        double assignedFuture = getAssignedHrs(dateRange, serverDT, serverFinishDate);
                        hours -= assignedFuture;
                        svrCal.setTime(getEarliestUnassignedDateTime(dateRange, serverDT, serverFinishDate));
                    }
                }
                setValue(Col, hours, 11L);
                serverDateColumn[i - 1] = svrCal.getTime();
            }
            // Advances one calendar day only after the column for the current day is written.
            cal.add(Calendar.DATE, 1);
        }

    }

    /**
        * Method which returns a subset of assignments for the current labor
        * that may take place during the period of startDate and finishDate
        * @param startDate, finishDate.
        */
    public MboSetRemote getDayNAssignmentSet(Date startDate, Date finishDate)
        throws MXException, RemoteException
    {
        // Selects ASSIGNED or STARTED assignments, by their external status values, that start
        // inside [start, finish), end inside (start, finish], or span the whole window.
        SqlFormat sqlformat = new SqlFormat(getUserInfo(), "laborcode = :1 and (status = :2 or status = :3) and ((scheduledate >= :4 and scheduledate < :5) or (finishdate > :4 and finishdate <= :5) or (scheduledate < :4 and finishdate > :5))");
        sqlformat.setObject(1, "ASSIGNMENT", "LABORCODE", getString("laborcode"));
        sqlformat.setObject(2, "ASSIGNMENT", "STATUS", getTranslator().toExternalDefaultValue("ASSTAT", "ASSIGNED"));
        sqlformat.setObject(3, "ASSIGNMENT", "STATUS", getTranslator().toExternalDefaultValue("ASSTAT", "STARTED"));
        sqlformat.setTimestamp(4, startDate);
        sqlformat.setTimestamp(5, finishDate);
        MboSetRemote mboSet = getMboSet("$ASSIGNMENT", "ASSIGNMENT", sqlformat.format());
        // Sorted by scheduledate because getEarliestUnassignedDateTime walks the assignments in
        // start order.
        mboSet.setOrderBy("scheduledate");
        return mboSet;
    }

    /**
        * Method to determine the number of assigned hours for a labor during a
        * given period
        * @param assignedDates - assignment set for the given period, startDate,
        * finishDate.
        */
    public double getAssignedHrs(MboSetRemote assignedDates, Date startDate, Date finishDate)
        throws MXException, RemoteException
    {
        double totalAssignedHrs = 0.0D;
        if(assignedDates.isEmpty())
            return totalAssignedHrs;
        int setSize = assignedDates.count();
        for(int x = 0; x < setSize; x++)
        {
            MboRemote assignmentMbo = assignedDates.getMbo(x);
            Date scheduledate = assignmentMbo.getDate("scheduledate");
            Date finishDate2 = assignmentMbo.getDate("finishdate");
            // Assignments lying wholly outside the window add nothing.
            if(scheduledate.after(finishDate) || finishDate2.before(startDate))
                continue;
            // An assignment that fits inside the window adds its laborhrs value, not its clock
            // span; partial overlaps add only the clipped span. Example: for a 08:00-16:00 window,
            // 14:00-18:00 adds 2, 06:00-10:00 adds 2 and 06:00-18:00 adds 8.
            if(scheduledate.equals(startDate) || scheduledate.after(startDate))
            {
                if(finishDate2.before(finishDate) || finishDate2.equals(finishDate))
                    totalAssignedHrs += assignmentMbo.getDouble("laborhrs");
                else
                    totalAssignedHrs += subtractDates(finishDate, scheduledate);
            } else
            if(finishDate2.before(finishDate) || finishDate2.equals(finishDate))
                totalAssignedHrs += subtractDates(finishDate2, startDate);
            else
                totalAssignedHrs += subtractDates(finishDate, startDate);
        }

        return totalAssignedHrs;
    }

    public Date getEarliestUnassignedDateTime(MboSetRemote assignedDates, Date startDate, Date finishDate)
        throws MXException, RemoteException
    {
        // With no assignments, startDate is already free.
        Date earliestUnAssigned = startDate;
        if(assignedDates.isEmpty())
            return earliestUnAssigned;
        boolean finished = false;
        int setSize = assignedDates.count();
        // The candidate starts at startDate. Each assignment starting at or before it and ending
        // after it moves it to that finish, capped at finishDate. The walk stops at the first gap.
        // Example: from 10:00, 09:00-11:00 then 11:00-12:30 give 12:30; if the second starts at
        // 11:15, the result is 11:00.
        for(int x = 0; x < setSize && !finished; x++)
        {
            MboRemote assignmentMbo = assignedDates.getMbo(x);
            Date scheduledate = assignmentMbo.getDate("scheduledate");
            Date finishDate2 = assignmentMbo.getDate("finishdate");
            if(scheduledate.after(earliestUnAssigned))
            {
                finished = true;
                continue;
            }
            if(finishDate2.after(earliestUnAssigned))
                if(finishDate2.before(finishDate))
                {
                    earliestUnAssigned = finishDate2;
                } else
                {
                    earliestUnAssigned = finishDate;
                    finished = true;
                }
        }

        return earliestUnAssigned;
    }

    private double subtractDates(Date later, Date earlier)
    {
        // Signed difference in hours; for example, 90 minutes gives 1.5.
        long msec = later.getTime() - earlier.getTime();
        double hrs = (double)msec / 3600000D;
        return hrs;
    }

    public Date getServerDTFromClientDT(Date clientDT, GregorianCalendar cal)
        throws MXException, RemoteException
    {
        if(!tz_Offsets_Calculated)
            calculate_TZ_Offsets();
        // The caller's calendar is scratch and is left holding the converted time.
        cal.setTime(clientDT);
        cal.add(Calendar.MILLISECOND, client_to_server_offset);
        return cal.getTime();
    }

    /**
     * Method getClientDTFromServerDT.  Retrieve client time from server time.
    */
    public Date getClientDTFromServerDT(Date serverDT, GregorianCalendar cal)
        throws MXException, RemoteException
    {
        if(!tz_Offsets_Calculated)
            calculate_TZ_Offsets();
        // Same contract as getServerDTFromClientDT, shifting by the opposite offset.
        cal.setTime(serverDT);
        cal.add(Calendar.MILLISECOND, server_to_client_offset);
        return cal.getTime();
    }

    /**
     * Zone and daylight-saving offsets both count, so daylight saving is included.
     * For example, a server at +01:00 (3,600,000 ms) and a user at -05:00 (-18,000,000 ms) give
     * client_to_server_offset = 21,600,000 ms (6 hours) and server_to_client_offset = -21,600,000
     * ms.
     */
    private void calculate_TZ_Offsets()
        throws MXException, RemoteException
    {
        GregorianCalendar serverCal = new GregorianCalendar();

        // The server calendar uses the JVM default zone; both offsets are read for the current
        // moment only and kept for the life of this object.
        int serverZoneOffset = serverCal.get(Calendar.ZONE_OFFSET) + serverCal.get(Calendar.DST_OFFSET);

        // The user calendar is built from the user's own time zone and locale, so the offsets
        // differ for each user.
        GregorianCalendar uiCal = new GregorianCalendar(getUserInfo().getTimeZone(),getUserInfo().getLocale());

        int uiZoneOffset = uiCal.get(Calendar.ZONE_OFFSET) + uiCal.get(Calendar.DST_OFFSET);

        client_to_server_offset = serverZoneOffset - uiZoneOffset;
          
        server_to_client_offset = uiZoneOffset - serverZoneOffset;
          

        tz_Offsets_Calculated = true;

    }
    public void checkCalendar() throws MXException, RemoteException
    {
    // Fails with nocalnum, naming the laborcode, when no calendar is set; setWorkHrs binds calnum
    // into its work-period lookup.
    if (isNull("calnum")) 
    {
    throw new MXApplicationException("workorder", "nocalnum", new Object[]{ getString("laborcode")});
    }
    
    }
    
    public MboSetRemote getMboSet(String relationship, String className, String whereClause)
    	    throws MXException, RemoteException
    	{
    	    // The named set is fetched first; in the org-restricted path it is re-pointed at the
    	    // new clause only when needed.
    	    MboSetRemote lookupSet = this.getMboSet(relationship, className);
    	    // Outside canDelete the call goes straight to the inherited lookup; during canDelete
    	    // the clause is wrapped in parentheses so the added orgid condition applies to every
    	    // alternative.
    	    if(isCanDelete)
    	    {
    	        String whereClause2 = "(" + whereClause + ") and orgid = :orgid";
    			SqlFormat sql = new SqlFormat(this, whereClause2);
    			String relationship2 = null;
    			// A zombie record keeps the unformatted clause with its placeholders; any other
    			// record binds :orgid and the other placeholders from its own fields.
    			if (this.isZombie())
    			    relationship2 = whereClause2;
    			else
    			    relationship2 = sql.format();
    			// The set is cleared and re-pointed when its stored relationship differs from the
    			// new clause, or, for a non-zombie record, when it carries query-by-example
    			// criteria.
    			if(lookupSet != null && (!(lookupSet.getRelationship().equals(relationship2)) || (lookupSet.hasQbe() && (!this.isZombie()))))
    			{
    			    MXServer.out.println(8,"Jump to foreign MboSet : "+relationship +" - "+className +" - "+relationship2);
    			    lookupSet.resetQbe();
    			    lookupSet.reset();
    			    lookupSet.setRelationship(relationship2);
    			    if(!this.isZombie())
    				   initRelationship(relationship, lookupSet);				
    			}
    			// When the owning set has this flag set, the lookup set is also marked READONLY.
    			if(((MboSet)getThisMboSet()).isFlagSet(7L))
    			  lookupSet.setFlag(READONLY, true);
    			return lookupSet;
    	    }
    	    else
    	    {
    	        return super.getMboSet(relationship, className, whereClause);
    	    }
    	}
}
