package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class JobTask extends Mbo implements JobTaskRemote {
   /** Create  JobTask class that extends MBO.
    */
   public JobTask(MboSet ms) throws MXException, RemoteException {
      super(ms);
   }

   /**
    * populate certain default attributes for new record
    */
   public void add() throws MXException, RemoteException {
      // getJpOwner throws needjptomodify when there is no JOBPLAN owner.
      setValue("jpnum", getJpOwner().getString("jpnum"), 11L);
      setValue("taskduration", 0, 11L);
      // The id depends on the tasks already in this set, so it must be set after the set holds
      // them.
      setValue("jptask", generateTaskID(), 11L);
   }
   /**
    * return the job plan that owns this Mbo's set
    */
   MboRemote getJpOwner() throws MXException, RemoteException {
      MboRemote jpnum = ((JobTaskSet) getThisMboSet()).jpOwner;
      if (jpnum == null)
         throw new MXApplicationException("jobplan", "needjptomodify");
      return (jpnum);
   }
   /** delete material, labor and tools that are associated with this
    *  jobtask record
    * @param accessModifier - access modifier flags for the delete
    */
   public void delete(long accessModifier) throws MXException, RemoteException {
      // Also marks the material, labor and tool lines with the same jptask for deletion.
      super.delete(accessModifier);
      int task_id = getInt("jptask");
      MboRemote ts = getJpOwner();
      JobMaterialSet jmset = (JobMaterialSet) ts.getMboSet("JOBMATERIAL");
      jmset.deleteJobMaterial(task_id);
      JobLaborSet jlset = (JobLaborSet) ts.getMboSet("JOBLABOR");
      jlset.deleteJobLabor(task_id);
      JobToolSet jtset = (JobToolSet) ts.getMboSet("JOBTOOL");
      jtset.deleteJobTool(task_id);
   }
   /** undeletes all material, labor and tools associated with this
    * JobTask record
    */
   public void undelete() throws MXException, RemoteException {
      // Restores the material, labor and tool lines of this task as well.
      super.undelete();
      int task_id = getInt("jptask");
      MboRemote ts = getJpOwner();
      JobMaterialSet jmset = (JobMaterialSet) ts.getMboSet("JOBMATERIAL");
      jmset.undeleteJobMaterial(task_id);
      JobLaborSet jlset = (JobLaborSet) ts.getMboSet("JOBLABOR");
      jlset.undeleteJobLabor(task_id);
      JobToolSet jtset = (JobToolSet) ts.getMboSet("JOBTOOL");
      jtset.undeleteJobTool(task_id);
   }

   protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException {

      // jpnum is left out of copies; the new plan supplies its own.
      if (mvi.getName().equalsIgnoreCase("jpnum")) {
         return true;
      }

      return false;

   }
   /**
    * generate the next job task id to be used based on global variables
    * for the task id seed and the task id interval
    */
   protected int generateTaskID() throws MXException, RemoteException {

      int thisID, tid, tseed;

      // Both values come from global variables. A TASKINTERVAL of 0 makes the modulo below throw
      // ArithmeticException.
      tseed = getMboServer().getMaxVar().getInt("TASKSEED", getUserInfo());
      tid = getMboServer().getMaxVar().getInt("TASKINTERVAL", getUserInfo());
      MboSet newSet = (MboSet) getThisMboSet();
      thisID = (new Double(newSet.max("JPTASK"))).intValue();
      // Below the seed, the seed is used. Otherwise the maximum is rounded down onto the seed grid
      // and one interval is added; e.g. seed 10, interval 10, max 37: 37 - (27 % 10) + 10 = 40.
      if (thisID < tseed)
         thisID = tseed;
      else
         thisID = thisID - ((thisID - tseed) % tid) + tid;
      return thisID;
   }

}
