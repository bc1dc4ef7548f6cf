/*
 * Holds the tasks of a job plan and decides whether a labor, material or tool line may refer to
 * one of them by task number. jpOwner is set only when the owner is a JOBPLAN; JobTask reads it to
 * reach that plan.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class JobTaskSet extends MboSet implements JobTaskSetRemote {
   MboRemote jpOwner = null;

   public JobTaskSet(MboServerInterface ms) throws MXException, RemoteException {
      super(ms);
   }

   public String getName() {
      return "JOBTASK";
   }

   protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException {
      return new JobTask(ms);
   }

   public void setOwner(MboRemote owner) throws MXException, RemoteException {
      super.setOwner(owner);
      if (owner != null && owner.getName().equals("JOBPLAN")) {
         this.jpOwner = owner;
      } else {
         this.jpOwner = null;
      }

   }

   /**
    * Null org and site ids count as empty strings. The first non-deleted task with the same number
    * that passes a check decides the result. A task with no org matches any line. A task in the
    * same org matches when its site is empty or equal to the line's site. If the line's site is
    * empty, a same-org task also matches and its siteid is copied into the line. Example: line org
    * A with no site and task org A with site S1 sets the line's siteid to S1.
    */
   public boolean isValidTaskComponentKey(MboRemote component) throws MXException, RemoteException {
      int jpTask = component.getInt("jptask");
      String orgId = component.getString("orgid");
      String siteId = component.getString("siteid");
      if (orgId == null) {
         orgId = "";
      }

      if (siteId == null) {
         siteId = "";
      }

      for(int i = 0; this.getMbo(i) != null; ++i) {
         MboRemote task = this.getMbo(i);
         if (!task.toBeDeleted() && task.getInt("jpTask") == jpTask) {
            String taskOrgId = task.getString("orgid");
            String taskSiteId = task.getString("siteid");
            if (taskOrgId == null) {
               taskOrgId = "";
            }

            if (taskSiteId == null) {
               taskSiteId = "";
            }

            if (taskOrgId.equals("")) {
               return true;
            }

            if (taskOrgId.equals(orgId) && taskSiteId.equals("")) {
               return true;
            }

            if (taskOrgId.equals(orgId) && taskSiteId.equals(siteId)) {
               return true;
            }

            if (taskOrgId.equals(orgId) && siteId.equals("")) {
               component.setValue("siteid", taskSiteId);
               return true;
            }
         }
      }

      // No non-deleted task with this number passed any of the checks.
      return false;
   }
}
