/*
 * Manages a set of work order labor assignments. It loads them for a labor code, limits them to
 * the user's labor authorizations, and moves them through the assigned, started, interrupted and
 * completed states. startAssignment, interruptAssignment and finishAssignment change rows in
 * memory and record flags, the affected rows (woVector) and labor codes (labVector). save() then
 * persists the set and acts on those flags: it adjusts hours, creates labor transactions and moves
 * the owning work orders forward, clearing each flag once handled. assignLabor spreads assignment
 * hours across a labor record's weekly day columns, and add and remove calls are forwarded to
 * registered listeners.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import psdi.app.labor.LabTransRemote;
import psdi.app.labor.LabTransSet;
import psdi.app.labor.LaborRemote;
import psdi.app.labor.LaborSet;
import psdi.app.labor.LaborSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetListenable;
import psdi.mbo.MboSetListener;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class AssignmentSet extends MboSet implements AssignmentSetRemote, MboSetListenable
{

   /**
    * Labor codes appended in row order by interruptAssignment and finishAssignment, one entry per
    * row visited, so createLabTrans can read the entry at a row's own index; createLabTrans clears
    * it.
    */
   Vector labVector;
   /**
    * Assignments started or completed since the set was loaded; getWOSet turns their work order
    * numbers into the work orders updated after save.
    */
   Vector woVector;
   /**
    * Set by interruptAssignment and finishAssignment from the LABTRANSONDISPATCH variable; when
    * true, save() adjusts interrupted hours and may create labor transactions, then resets it.
    */
   boolean isDispatch;
   boolean isStart;
   boolean isFinish;
   /**
    * Server date captured when assignments are started or finished, used as the status date when
    * their work orders change status at save.
    */
   Date wochangeDate;

   public AssignmentSet(MboServerInterface msi) throws MXException, RemoteException
   {
      super(msi);
      labVector = new Vector();
      woVector = new Vector();
      isDispatch = false;
      isStart = false;
      isFinish = false;
      wochangeDate = null;
   }

   protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
   {
      return new Assignment(ms);
   }

   public String getName()
   {
      return "ASSIGNMENT";
   }

   /**
    * assignmentsForLaborCode
    *
    * sets this set to the assigned assignments of the labor code
    * on approved or in progress work orders
    *
    * @throws MXException
    */
   public void assignmentsForLaborCode(String laborCode) throws
       MXException, RemoteException
   {
      // The translator turns the internal value into an external-value list that can sit inside
      // the IN clause below.
      String status = this.getTranslator().toExternalList("ASSTAT", "ASSIGNED");
      String[] statusval = new String[2];
      statusval[0] = "APPR";
      statusval[1] = "INPRG";
      String wostatus = this.getTranslator().toExternalList("WOSTATUS", statusval);
      // Limits the rows to assignments whose work order is approved or in progress.
      String woWhere = "wonum in (select wonum from workorder where status in (" + wostatus + "))";
      SqlFormat sql = new SqlFormat(this.getUserInfo(),
                                    "laborcode = :1 and status in (" + status + ") and " + woWhere);
      // The labor code is bound as a typed parameter of ASSIGNMENT.LABORCODE, not concatenated
      // into the text.
      sql.setObject(1, "ASSIGNMENT", "LABORCODE", laborCode);
      this.setWhere(sql.format());
      this.setOrderBy("ScheduleDate");
      // The new where clause and ScheduleDate order take effect only once reset() requeries the
      // set.
      this.reset();
   }

   //============================================================
   // restrict craft and labor code to the user's labor authorizations
   //============================================================
   public String addToUserPrefWhere() throws MXException, RemoteException
   {
      String addedWhereSql = "";

      // With no restriction the empty string is returned, which adds nothing to the user's where
      // clause.
      if (laborIsRestricted())
      {
         // The craft must appear in the user's laborauth rows, and the labor code must be empty or
         // appear there too; the user name goes through sqlQuoted, so O'Neil becomes 'O''Neil'.
         String clause1 = " craft in (select laborcode from  laborauth where name = " + sqlQuoted(this.getUserName()) + ")";
         addedWhereSql = clause1 + " and (laborcode is null or laborcode in (select laborcode from  laborauth where " +
                         "name = " + sqlQuoted(this.getUserName()) + "))";
      }

      return addedWhereSql;
   }

   /**
    * laborIsRestricted
    *
    * uses the labor authorization flag of the user info
    *
    * @return boolean
    */
   public boolean laborIsRestricted() throws MXException, RemoteException
   {
      return getUserInfo().getLaborAuthFlag();
   }

   /**
    * On either exception the stack trace is printed and the empty string is returned, so the set
    * gets no added restriction.
    */
   public String getUserPrefWhere()
   {
      String where = "";
      try
      {
         where = this.addToUserPrefWhere();
      }
      catch (MXException e)
      {
         e.printStackTrace();
      }
      catch (RemoteException r)
      {
         r.printStackTrace();
      }
      return where;
   }

   /**
    * Adds five nonpersistent attributes, each taking its properties from an existing attribute,
    * such as TaskId on the WorkOrder relationship. Four of them get custom field classes;
    * Craftcode gets none.
    */
   public void initDataDictionary()
   {
      super.initDataDictionary();
      MboSetInfo msi = getMboSetInfo();
      MboValueInfo taskid = new MboValueInfo("taskId");
      taskid.setPersistent(false);
      MboValueInfo rate = new MboValueInfo("Rate");
      rate.setPersistent(false);
      MboValueInfo laborcode = new MboValueInfo("Labor");
      laborcode.setPersistent(false);
      MboValueInfo craft = new MboValueInfo("Craftcode");
      craft.setPersistent(false);
      MboValueInfo name = new MboValueInfo("Name");
      name.setPersistent(false);

      taskid.setAttrProperty("WorkOrder.TaskId", msi);
      rate.setAttrProperty("WpLabor.Rate", msi);
      laborcode.setAttrProperty("LaborCode", msi);
      craft.setAttrProperty("craft", msi);
      name.setAttrProperty("Labor.Name", msi);

      taskid.setCustomClassName("psdi.app.workorder.FldAssignTaskId");
      rate.setCustomClassName("psdi.app.workorder.FldAssignRate");
      laborcode.setCustomClassName("psdi.app.workorder.FldAssignLabor");
      name.setCustomClassName("psdi.app.workorder.FldAssignName");

      msi.addMboValueInfo(taskid);
      msi.addMboValueInfo(rate);
      msi.addMboValueInfo(laborcode);
      msi.addMboValueInfo(craft);
      msi.addMboValueInfo(name);
   }

   public void canAdd() throws MXException
   {
      try
      {
         // without a work order owner, take the work order of the first assignment
         MboRemote owner = getOwner();
         // A set without an owner, or one owned by a WMASSIGNMENT record, adopts the work order of
         // its first row as owner, but only when a first row exists.
         if ((owner == null || owner.getName().equalsIgnoreCase("WMASSIGNMENT")) && getMbo(0) != null)
         {
            owner = ( (Assignment) getMbo(0)).getMboSet("WORKORDER").getMbo(0);
            setOwner(owner);
         }
         // Adding is refused unless the owner, whether found or adopted, is a work order; that
         // work order then decides whether its ASSIGNMENT set may be edited.
         if (owner == null || ! owner.getName().equalsIgnoreCase("WORKORDER"))
         {
            throw new MXApplicationException("workorder", "ownerWoAssign");
         }
         WO wo = (WO) owner;
         wo.canEditRelatedSet("ASSIGNMENT");
      }
      catch (RemoteException e)
      {
         // Remote failures are rethrown as a system exception with the remote cause kept.
         throw new MXSystemException("system", "remote", e);
      }
   }

   /**
    * add
    * 
    * adds a new mbo and notifies the listeners
    *
    * @return MboRemote
    * @throws MXException, RemoteException
    */
   public MboRemote add(long accessModifier) throws MXException, RemoteException
   {
      // Listeners are told of the new row and of the current position after the framework has
      // added it.
      MboRemote mb = super.add(accessModifier);
      for (Iterator i = listeners.iterator(); i.hasNext(); )
         ( (MboSetListener) i.next()).addedMbo(mb, getCurrentPosition());
      return mb;
   }

   public MboRemote addAtEnd() throws MXException, RemoteException
   {
      MboRemote mb = super.addAtEnd();
      // go to the current mbo in the set and notify listeners
      for (Iterator i = listeners.iterator(); i.hasNext(); )
         ( (MboSetListener) i.next()).addedMbo(mb, getCurrentPosition());
      return mb;
   }

   public MboRemote addAtIndex(int idx) throws MXException, RemoteException
   {
      MboRemote mb = super.addAtIndex(idx);
      // go to the current mbo in the set and notify listeners
      for (Iterator i = listeners.iterator(); i.hasNext(); )
         ( (MboSetListener) i.next()).addedMbo(mb, getCurrentPosition());
      return mb;
   }

   public void remove(MboRemote remote) throws MXException, RemoteException
   {
      super.remove(remote);
      for (Iterator i = listeners.iterator(); i.hasNext(); )
         ( (MboSetListener) i.next()).removedMbo(remote, getCurrentPosition());
   }

   /**
    * Being a HashSet, it registers a listener at most once, and listeners are notified in no
    * defined order.
    */
   Set listeners = new HashSet();
   public void addListener(MboSetListener listener)
   {
      listeners.add(listener);
   }

   public void removeListener(MboSetListener listener)
   {
      listeners.remove(listener);
   }

   public void reportModifiedMbo(MboRemote mb) throws MXException, RemoteException
   {
      for (Iterator i = listeners.iterator(); i.hasNext(); )
      {
         ( (MboSetListener) i.next()).modifiedMbo(mb);
      }
   }

   protected void addMbo(Mbo mb, int index)
   {
      super.addMbo(mb, index);
   }

   /**
    * Order matters here: dispatch hour changes are made before super.save() so they are persisted,
    * and work order updates run after it, so their queries see the saved assignment states.
    */
   public void save() throws MXException, RemoteException
   {
      String woString = null;
      MboRemote assign = null;
      int i=0;
      if(isDispatch)
      {

          // getMbo returns null past the last row, which ends this loop and the others like it.
          while ((assign  = getMbo(i)) != null)
          {
              String status = this.getTranslator().toInternalString("ASSTAT",assign.getString("status"));
              // only the rows this dispatch interrupted; earlier ones were already cut
              if(status.equalsIgnoreCase("INTERPT") && ((Mbo)assign).getMboValue("status").isModified())
              {
                  Date datefin = assign.getDate("finishdate");
                  Date datesta = assign.getDate("startdate");
                  // milliseconds to hours
                  double diff = (datefin.getTime() - datesta.getTime()) / 3.6E06;
                  double laborhrs = assign.getDouble("laborhrs");
                  laborhrs = laborhrs - diff;
                  if (laborhrs <= 0)
                      laborhrs = 1;
                  assign.setValue("laborhrs",laborhrs,11L);
              }
              i++;
         }

         // The variable is read again here, so turning it off between interrupt and save skips the
         // labor transactions.
         if(getMboServer().getMaxVar().getBoolean("LABTRANSONDISPATCH", this.getUserInfo()))
            createLabTrans();
         isDispatch = false;
        }
      woString=null;
      StringBuffer woNums = new StringBuffer();
      i=0;
      assign = null;
      while ((assign  = getMbo(i)) != null)
      {
          String status = this.getTranslator().toInternalString("ASSTAT",assign.getString("status"));
          // Each ASSIGNED row adds its quoted work order number, e.g. 'W1','W2',; a number shared
          // by several rows is added each time.
          if(status.equalsIgnoreCase("ASSIGNED"))
          {
              woNums.append(sqlQuoted(assign.getString("wonum")));
              woNums.append(",");
          }

        i++;
       }
       // Drops the trailing comma; woString stays null when no row is ASSIGNED, which skips
       // updateWOonAssign.
       if(woNums != null  && woNums.length() != 0)
             woString = woNums.substring(0,woNums.length()-1);
      super.save();
      // isFinish and isStart are set only by finishAssignment and startAssignment on this same set
      // instance.
      if (isFinish)
      {
        updateWOonFinish();
      }
      if (isStart)
      {
        updateWOonStart();
      }
     if ( woString != null && !woString.equals(null))
         updateWOonAssign(woString);

   }


    /**
     * Loads the listed work orders into a separate WORKORDER set. For each work order that has
     * assignments not waiting to be assigned, it sets the scheduled start to their earliest
     * schedule date and the scheduled finish to their latest finish date, then saves that set
     * once.
     */
    private void updateWOonAssign(String woNums) throws MXException,
            RemoteException
    {
        WOSet wos = null;
        MboRemote wo = null;
        MboSetRemote assignSet = null;
        int i = 0;

        wos = (WOSet) (MXServer.getMXServer().getMboSet(
                        "WORKORDER", this.getUserInfo()));
        if(woNums != null)
        {
            wos.setWhere("wonum in (" + woNums + ")");
            wos.reset();
        }

        wo = null;
        while ((wo = (WO) wos.getMbo(i)) != null)
        {

            SqlFormat sql = new SqlFormat(this.getUserInfo(), "wonum = :1 and status != :2");
            sql.setObject(1, "ASSIGNMENT", "WONUM", wo.getString("wonum"));
            sql.setObject(2, "ASSIGNMENT", "STATUS", this.getTranslator().toExternalDefaultValue("ASSTAT", "WAITASGN"));
            // The query reads stored rows, so it includes the assignments super.save() has just
            // written.
            assignSet = ((Mbo) wo).getMboSet("$ASSIGNMENT", "ASSIGNMENT", sql.format());

            if (!assignSet.isEmpty())
            {
                Date sdate = assignSet.earliestDate("scheduledate");
                Date fdate = assignSet.latestDate("finishdate");
                // The old scheduled finish is cleared before the new start is set, so the start is
                // set while no finish is present.
                if(!wo.isNull("schedfinish"))
                     wo.setValueNull("schedfinish",NOACCESSCHECK);
                wo.setValue("schedstart",sdate,NOACCESSCHECK);
                wo.setValue("schedfinish",fdate,NOACCESSCHECK);
             }
             i++;
        }
        wos.save();
    }

   /**
    * Builds a quoted IN list from woVector, last entry first, and queries those work orders; it
    * returns null when woVector is empty. Duplicate numbers in the list still give each work order
    * once.
    */
   private WOSetRemote getWOSet() throws MXException, RemoteException
   {
      int vecSize = woVector.size();
      Mbo mb;
      StringBuffer woNums = new StringBuffer();
      String woString = null;
      for (int i = vecSize - 1; i >= 0; i--)
      {
         mb = (Mbo) woVector.elementAt(i);
         woNums.append(sqlQuoted(mb.getString("wonum")));
         woNums.append(",");
      }
      woString = null;
      WOSet woSet = null;
      if(woNums != null  && woNums.length() != 0)
        {
          woString = woNums.substring(0,woNums.length()-1);
          if (woString != null)
          {
              woSet = (WOSet) (MXServer.getMXServer().getMboSet("WORKORDER",
                          getUserInfo()));
               woSet.setWhere("wonum in (" + woString + ")");
               woSet.reset();
          }
       }
      return woSet;
   }

   /**
    * Moves each work order of a started assignment to in progress, dated wochangeDate, unless it
    * already is. Each work order's set is saved inside the loop, whether or not its status
    * changed.
    */
   private void updateWOonStart()
      throws MXException, RemoteException
   {
      WO wo;
      WOSetRemote woSetRem = getWOSet();
      if (woSetRem != null && !woSetRem.isEmpty())
      {
         for (int i = 0; (wo = (WO) woSetRem.getMbo(i)) != null; i++)
         {
            String woStatus = this.getTranslator().toInternalString("WOSTATUS",
                  wo.getString("status"));
            if (!woStatus.equalsIgnoreCase("INPRG"))
            {
               wo.changeStatus(this.getTranslator().toExternalDefaultValue(
                     "wostatus", "INPRG"), wochangeDate, "",
                     2L);
            }
           wo.getThisMboSet().save();
         }
      }
      isStart = false;
   }

   /**
    * The target status comes from the WOSTATUSONASNTCOMP variable, with COMPLETE mapped to COMP.
    * Only CLOSE and COMP lead to a status change; any other value leaves the work orders as they
    * are.
    */
   private void updateWOonFinish()
      throws MXException, RemoteException
   {
      WO woRem = null;
      WOSetRemote woSetRem = getWOSet();
      String woState = getMboServer().getMaxVar().getString("WOSTATUSONASNTCOMP",
            getUserInfo());
      if (woState.equalsIgnoreCase("COMPLETE"))
      {
         woState = "COMP";
      }
      if (woSetRem != null && !woSetRem.isEmpty())
      {
         for(int i=0; (woRem = (WO)woSetRem.getMbo(i)) != null; i++)
         {
            boolean canChange = true; // assume the WO status can be changed
            MboRemote parent = null;
            String parentstate = null;
            // When the parent has changechildstatus set and already has the target status, the
            // child's change is skipped.
            if (!woRem.isNull("parent"))
            {
               parent = woRem.getMboSet("PARENT").getMbo(0);
               parentstate = parent.getString("status");

               // a parent that changes its children's status already has this status
               if (parent.getBoolean("changechildstatus") &&
                   this.getTranslator().toInternalString("WOSTATUS",parentstate).equalsIgnoreCase(woState))
                  canChange = false;
            }
            if (canChange)
            {
               String statestring = this.getTranslator().toInternalString("WOSTATUS",woRem.getString("status"));
               // make sure this workorder does not already have this status on it
               if (!statestring.equalsIgnoreCase(woState))
               {
                 // A work order is closed or completed only when none of its assignments remains
                 // uncompleted.
                 if (canFinishWO(woRem))
                 {
                   if(woState.equalsIgnoreCase("CLOSE"))
                   {
                     woRem.changeStatus(this.getTranslator().toExternalDefaultValue("wostatus", "CLOSE"),wochangeDate,"", 2L);
                   }
                   else if(woState.equalsIgnoreCase("COMP"))
                     woRem.changeStatus(this.getTranslator().toExternalDefaultValue("wostatus", "COMP"),wochangeDate,"",2L);
                   woRem.getThisMboSet().save();
                 }
               }
            }
         }
      }
      isFinish = false;
  }

   /**
    * Returns true only when the query finds no assignment on the work order whose status differs
    * from COMPLETE's external default value; because it runs after save, it sees the rows just
    * completed.
    */
   private boolean canFinishWO(WO wo) throws MXException, RemoteException
   {
      SqlFormat sql = new SqlFormat(getUserInfo(), "wonum = :1 and status != :2");
      sql.setObject(1, "ASSIGNMENT", "wonum",wo.getString("wonum"));
      sql.setObject(2, "ASSIGNMENT", "status", this.getTranslator().toExternalDefaultValue("ASSTAT", "COMPLETE"));
      // just look for any assignment that is not completed, if we find one, then flag it
      MboSetRemote assignSet = (MboSetRemote) wo.getMboSet("$ASSIGNMENT", "ASSIGNMENT", sql.format());
      if(!assignSet.isEmpty())
      {
         return false;
      }
      else
        return true;
   }

   /**
    * Set true by assignLabor when a row's craft differs from the labor's craft, when a day has no
    * hours for a row with hours, or when a row is split.
    */
   public boolean showPage = false;
/**
 * assignLabor
 * for every assignment in this set, subtract the time off the
 * day columns, splitting an assignment when its hours span several days.
 */
public void assignLabor(LaborRemote el,String column)  throws MXException, RemoteException
{

   String labor = el.getString("laborcode");
   Date [] daysOfWeek = el.getServerDateColumn();
   // temp holds the same array reference; week changes below replace daysOfWeek and reload the
   // labor's hours, so the original dates are put back at the end.
   Date [] temp = daysOfWeek; // store it in temp, restored at the end
   LaborSetRemote ls = (LaborSetRemote) el.getThisMboSet();
   // The client work date is the week start that is advanced when the hours run past day 7.
   Date clientdate = ls.getClientWorkDate();
   GregorianCalendar cal = new GregorianCalendar();
   Date lastOneDate=null;
   double hoursLeft=0;
   double todayHours=0;
   int i=0;
   int today=0;
   int curDay=1;
   MboRemote a;
   // Only the last character of the column name is read, so "day3" starts the fill on day 3;
   // without a column the fill starts on day 1.
   if(column !=null)
           curDay = new Integer(column.substring(column.length()-1));

   // curDay, todayHours and lastOneDate carry over from one assignment to the next, so the next
   // assignment continues with whatever is left of the current day.
   while ( (a = getMbo(i)) != null)
   {
      if (!a.getString("craft").equalsIgnoreCase(el.getString("craft")))
         showPage = true;
      // assignments with zero hours are assigned once, without using up the day's hours
      hoursLeft = a.getDouble("laborhrs");
      boolean zeroHours = false;
      if(hoursLeft == 0)
         zeroHours = true;
      boolean hasHours = true;
      // The inner loop advances through days until this row's hours are placed, or until its one
      // placement if it has zero hours, or until the week ends.
      while((curDay <=7 ) && ((hoursLeft > 0) || zeroHours))
      {
         // A non-null lastOneDate means the previous row ended partway through a day; the day
         // lookup is skipped and that row's finish date becomes this row's schedule date.
         if(lastOneDate == null)
         {
            // find the day this labor is scheduled for
            // curDay starts at 1, so today is its index in daysOfWeek
            today = curDay - 1;
            String daySrc = "day" + curDay;
            // look up the day's hours once the previous ones are used up
            if(todayHours ==0)
            {
               hasHours = true;
               // day is not set or has 0 hours
               if (el.isNull(daySrc) || (el.getDouble(daySrc) == 0.0 ) )
               {
                  todayHours=0;
                  if(el.isNull(daySrc))
                     hasHours = false;
                  if(!zeroHours)
                     showPage = true;
               }
               else
               {
                  todayHours =el.getDouble(daySrc);
               }
             }
         }
         // no labor hrs mean do not assign this on this day from the labor record
         // unless the hrs were set to zero in the first place

         if(todayHours > 0 || ((todayHours == 0) && zeroHours && hasHours))
         {
            a.setValue("laborcode",labor,NOACCESSCHECK);
            if (lastOneDate !=null)
              a.setValue("scheduledate", lastOneDate,NOACCESSCHECK);
            else
              a.setValue("scheduledate",daysOfWeek[today],NOACCESSCHECK);

            // zero hours: stay on this day and assign only once
            if(zeroHours)
            {
               // The decrement cancels the increment below, so the next row starts on the same
               // day; clearing zeroHours ends the inner loop because hoursLeft is already 0.
               curDay--;
               zeroHours = false; // toggle it so we dont reassign labor all the time
            }
            else if(hoursLeft >= todayHours)
            {
               // put todays hrs in
               a.setValue("laborhrs",todayHours,NOACCESSCHECK);
               hoursLeft = hoursLeft - todayHours;
               lastOneDate =null;
               todayHours =0;
            }
            else // not enough todayHours for daily work
            {
               // Example: that 2-hour row on a next day with 8 hours gets 2, leaving 6 hours that
               // the next assignment starts from, at this row's finish date.
               a.setValue("laborhrs",hoursLeft,NOACCESSCHECK);
               todayHours = todayHours - hoursLeft;
               lastOneDate = a.getDate("finishdate"); // spillover
               hoursLeft =0;
               curDay--;
            }
            if(hoursLeft > 0)
            {
               // hours left to assign
               // so create a new assgn to catch hours left
               AssignmentRemote newAs = (AssignmentRemote)addAtIndex(i+1);
               showPage = true;
               newAs.setValue("wonum",a.getString("wonum"),NOACCESSCHECK);
               newAs.setValue("craft",a.getString("craft"),NOACCESSCHECK);
               newAs.setValue("laborhrs",hoursLeft,NOACCESSCHECK);
               a = newAs;
               // advance indexer to the newly added mbo
               i++;
            }

         }

         // past the last day of the week, move on to the next week
         curDay++;
         // The week changes only when no partial day is open. The client date moves 7 days on, the
         // labor's hours are reloaded for that week, and day 1 of the new dates is used.
         if(curDay > 7 && (todayHours ==0) )
         {
            // set this to next week, wrap day to 1
            cal.setTime(clientdate);
            cal.add(cal.DATE,7);
            clientdate = cal.getTime();
            el.setWorkHrs(clientdate);
            // create new dates and move to a new week
            daysOfWeek = el.getServerDateColumn();
            curDay =1;
          }

      }
   i++;
 } // while mbos for this labor assignment
   // Restores the original day dates and hours so the labor record shows the client's current week
   // again.
   el.setServerDateColumn(temp);
   el.setWorkHrs(ls.getClientWorkDate());
}

  public MboSetRemote startAssignment() throws MXException, RemoteException
  {
      // An empty set is an error; a nonempty set with no qualifying rows still returns normally.
      if(this.isEmpty())
        throw new MXApplicationException("workorder","startassignment");

      int i=0;
      MboRemote assignment = null;
      String status="";
      // set the assigned ones with a labor code to STARTED
      while((assignment= (AssignmentRemote)getMbo(i))!= null )
      {
          status = assignment.getString("status");
          boolean onLaborCode = true;
          // Rows without a labor code are left unchanged.
          if(assignment.isNull("laborcode"))
            onLaborCode = false;
          if(onLaborCode)
          {
            status = this.getTranslator().toInternalString("ASSTAT",status);
            if(status.equalsIgnoreCase("ASSIGNED"))
            {
                assignment.setValue("status", this.getTranslator().toExternalDefaultValue("ASSTAT", "STARTED"),NOACCESSCHECK);
                // Each started row gets the current server date and is queued in woVector so its
                // work order moves to in progress at save.
                assignment.setValue("startdate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
                // its work order goes in progress after save
                woVector.addElement(assignment);
                isStart = true;
            }
         }
          i++;
      }
      // The date is captured even when no row changed, in which case save() does nothing with it.
      wochangeDate = MXServer.getMXServer().getDate();
     return this;
  }

  public MboSetRemote interruptAssignment() throws MXException, RemoteException
  {
      if(this.isEmpty())
        throw new MXApplicationException("workorder","interruptassignment");

      int i=0;
      MboRemote assignment = null;
      String status="";
      // isDispatch is set here, but the row changes take effect in the database only when save()
      // runs.
      isDispatch = getMboServer().getMaxVar().getBoolean("LABTRANSONDISPATCH", getUserInfo());
      // set the started ones to INTERPT
      while((assignment= (AssignmentRemote)getMbo(i))!= null )
      {
          // Every row adds its labor code, started or not, so labVector entries stay aligned with
          // the row indexes that createLabTrans uses.
          labVector.addElement(assignment.getString("laborcode"));
          status = assignment.getString("status");
          status = this.getTranslator().toInternalString("ASSTAT",status);
          // Only STARTED rows are interrupted; their finish date becomes the current server date,
          // which save() uses to subtract the worked hours.
          if(status.equalsIgnoreCase("STARTED"))
          {
              assignment.setValue("status", this.getTranslator().toExternalDefaultValue("ASSTAT", "INTERPT"),NOACCESSCHECK);
              assignment.setValue("finishdate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
          }
          i++;
      }
    return this;
  }


  public MboSetRemote finishAssignment() throws MXException, RemoteException
  {
      if(this.isEmpty())
        throw new MXApplicationException("workorder","finishassignment");

      int i=0;
      MboRemote assignment = null;
      String status="";
      isDispatch = getMboServer().getMaxVar().getBoolean("LABTRANSONDISPATCH", getUserInfo());
      // set the started ones to COMPLETE
      while((assignment= (AssignmentRemote)getMbo(i))!= null )
      {
          // As in interruptAssignment, every row adds its labor code, keeping the same index
          // alignment.
          labVector.addElement(assignment.getString("laborcode"));
          status = assignment.getString("status");
          status = this.getTranslator().toInternalString("ASSTAT",status);
          if(status.equalsIgnoreCase("STARTED"))
          {
              assignment.setValue("status", this.getTranslator().toExternalDefaultValue("ASSTAT", "COMPLETE"),NOACCESSCHECK);
              assignment.setValue("finishdate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
              // its work order is completed after save when nothing else is open on it
              woVector.addElement(assignment);
              isFinish = true;
          }
          i++;
      }
      wochangeDate =     MXServer.getMXServer().getDate();
    return this;
  }

  /**
   * Creates one labor transaction for each row interrupted or completed in this session, dated
   * from its start and finish. The transaction set is shared from the work orders of all rows and
   * preloaded with the matching labor and craft records.
   */
  private void createLabTrans() throws MXException, RemoteException
  {
    GregorianCalendar now2 = new GregorianCalendar();
    // The quoted work order numbers of every row; getColumnValue requires at least one row.
    String woNums= this.getColumnValue("wonum");

    LabTransSet labTrans = (LabTransSet)((WOSet)this.getSharedMboSet("WORKORDER",new SqlFormat(getUserInfo(),"wonum in ("+woNums+")").format())).getSharedMboSet("LABTRANS",new SqlFormat(getUserInfo(),"refwo in ("+woNums+")").format());

    LaborSetRemote labors    = null;
    LaborSet crafts  = null;
      int sz = labVector.size();
      StringBuffer labNums = new StringBuffer();
    for (int ii=0; ii< sz; ii++)
    {
      labNums.append(sqlQuoted(String.valueOf(labVector.elementAt(ii))));
      labNums.append(",");
    }
    if(labNums != null && labNums.length() != 0)
    {
        // woNums is reused to hold the quoted labor code list.
        woNums = labNums.substring(0,labNums.length()-1);
        labors = (LaborSetRemote)labTrans.getSharedMboSet("LABOR",new SqlFormat(getUserInfo(),"laborcode in ("+woNums+")").format());
        // Craft values of the rows are looked up as labor codes in the LABOR object.
        crafts= (LaborSet)labTrans.getSharedMboSet("LABOR",new SqlFormat(getUserInfo(),"laborcode in ("+getColumnValue("craft")+")").format());

        // The labor and craft sets are handed to the transaction set only when they found records.
        if(!labors.isEmpty())
          labTrans.setLaborSet(labors);

        if(!crafts.isEmpty())
          labTrans.setCraftSet(crafts);
    }
      MboRemote  assignment = null;
      int ii=0;
      LabTransRemote labThis = null;
      while((assignment = getMbo(ii))!= null )
      {

        String status = assignment.getString("status");
        status = this.getTranslator().toInternalString("ASSTAT",status);

        // only the rows this dispatch finished or interrupted; earlier ones already have theirs
        if((status.equalsIgnoreCase("INTERPT") || status.equalsIgnoreCase("COMPLETE")) && ((Mbo)assignment).getMboValue("status").isModified())
        {
            now2.setTime(assignment.getDate("startdate"));
            Date startTime = now2.getTime();

            // strip off time from  start date
            now2.setTime(startTime);
            // Example: a start at 14:35 gives a start date of midnight that day and a start time
            // of 14:35, using the calendar's default time zone.
            now2.set(Calendar.HOUR_OF_DAY, 0);
            now2.set(Calendar.MINUTE, 0);
            now2.set(Calendar.SECOND, 0);
            now2.set(Calendar.MILLISECOND, 0);
            Date startDate = now2.getTime();

            now2.setTime(assignment.getDate("finishdate"));
             Date finishTime = now2.getTime();

            // strip off time from the end finish Date
            now2.setTime(finishTime);
            now2.set(Calendar.HOUR_OF_DAY, 0);
            now2.set(Calendar.MINUTE, 0);
            now2.set(Calendar.SECOND, 0);
            now2.set(Calendar.MILLISECOND, 0);
            Date endDate = now2.getTime();

            labThis = (LabTransRemote)labTrans.add();
            // The labor code is taken from labVector at the row's own index, which relies on
            // interrupt or finish having added one entry per row in order.
            labThis.setValue("laborcode",(String)labVector.elementAt(ii));
            labThis.setValue("wonum",assignment.getString("wonum"));
            if( !assignment.isNull("taskid"))
                labThis.setValue("taskid",assignment.getString("taskid"),NOACCESSCHECK);

            labThis.setValue("laborcode", (String)labVector.elementAt(ii));
            labThis.setValue("craft",assignment.getString("craft"));
            labThis.setValue("startdate", startDate);
            labThis.setValue("starttime", startTime);
            labThis.setValue("finishdate",endDate);
            labThis.setValue("finishtime",finishTime);
      }
        ii++;
     }

      // Cleared so the next dispatch records labor codes from the start.
      labVector.clear();
  }

  /**
   * Joins the quoted values of one attribute across all rows, e.g. 'W1','W2'. With no rows,
   * substring(0, -1) throws StringIndexOutOfBoundsException.
   */
  public String getColumnValue(String attr) throws MXException, RemoteException
  {
    StringBuffer colVector = new StringBuffer();
    MboRemote next = null;
    int count = 0;
    while((next = getMbo(count))!= null )
    {
       colVector.append(sqlQuoted(next.getString(attr)));
       colVector.append(",");
       count++;
    }
    return colVector.substring(0,colVector.length() -1);
  }

  private static String sqlQuoted(String value)
  {
    // Single quotes are doubled so the value stays one SQL literal; a null value becomes the text
    // 'null', because String.valueOf(null) returns "null".
    return "'" + String.valueOf(value).replace("'", "''") + "'";
  }

 Date finishDate;
  public Date getFinishDate()
  {
     return finishDate;
  }

  public void setFinishDate(Date finishDate)
  {
    this.finishDate = finishDate;
  }
}
