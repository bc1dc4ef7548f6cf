/*
 * Represents one tool line of a job plan. add takes defaults from the owning plan, and setLineCost
 * prices the line from hours, quantity and tool rate. undelete and appValidate keep its jptask
 * consistent with the owner's JOBTASK set. getJpOwner reads jpOwner from the JobToolSet and throws
 * needjptomodify when it is null, so these paths need a JOBPLAN owner.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class JobTool extends Mbo implements JobToolRemote {
   public JobTool(MboSet ms) throws MXException, RemoteException {
      super(ms);
   }

   public void init() throws MXException {
      super.init();

      try {
         this.setFieldFlag("linecost", 7L, true);
         this.setFieldFlag("toolrate", 7L, true);
      } catch (Exception e) {
      }

   }

   public void add() throws MXException, RemoteException {
      // Throws before setting anything when no job plan owns the set.
      this.setValue("jpnum", this.getJpOwner().getString("jpnum"), 11L);
      this.setValue("toolhrs", 0.0D, 11L);
      this.setValue("toolqty", 1, 11L);
   }

   public void propagateKeyValue(String name, String value) throws MXException, RemoteException {
      if (name.equalsIgnoreCase("jpnum")) {
         this.setValue("jpnum", value, NOACCESSCHECK);
      }

   }

   MboRemote getJpOwner() throws MXException, RemoteException {
      MboRemote jpOwner = ((JobToolSet)((JobToolSet)this.getThisMboSet())).jpOwner;
      if (jpOwner == null) {
         throw new MXApplicationException("jobplan", "needjptomodify");
      } else {
         return jpOwner;
      }
   }

   public void setLineCost() throws MXException, RemoteException {
      double toolHrs = this.getDouble("toolhrs");
      double toolQty = this.getDouble("toolqty");
      double toolRate = this.getDouble("toolrate");
      // The tool rate is not tested; zero hours or zero quantity gives 0. Example: 3 hours × 2
      // tools × rate 10 gives linecost 60.
      if (toolHrs != 0.0D && toolQty != 0.0D) {
         this.setValue("linecost", toolHrs * toolQty * toolRate, NOACCESSCHECK);
      } else {
         this.setValue("linecost", 0.0D, NOACCESSCHECK);
      }

   }

   public String[] getValidateOrder() {
      return new String[]{"toolnum", "toolqty", "toolhrs"};
   }

   /**
    * jpnum is not copied, so a copied tool line does not keep the source plan's number.
    */
   protected boolean skipCopyField(MboValueInfo info) throws RemoteException, MXException {
      return info.getName().equalsIgnoreCase("jpnum");
   }

   public void undelete() throws RemoteException, MXException {
      super.undelete();
      // Clears jptask when its task is still marked for deletion in the owner's task set, stopping
      // at the first match.
      if (!this.isNull("jptask")) {
         int jpTask = this.getInt("jptask");
         MboSetRemote taskSet = this.getJpOwner().getMboSet("JOBTASK");

         for(int i = 0; taskSet.getMbo(i) != null; ++i) {
            if (taskSet.getMbo(i).getInt("jptask") == jpTask && taskSet.getMbo(i).toBeDeleted()) {
               this.setValueNull("jptask", 11L);
               return;
            }
         }
      }

   }

   public void appValidate() throws MXException, RemoteException {
      super.appValidate();
      // Only new lines that name a task are validated, and the check may fill siteid from the
      // matching task.
      if (this.toBeAdded() && !this.isNull("jptask")) {
         JobTaskSetRemote taskSet = (JobTaskSetRemote)this.getJpOwner().getMboSet("JOBTASK");
         if (taskSet == null) {
            return;
         }

         if (!taskSet.isValidTaskComponentKey(this)) {
            MboValue mboValue = this.getMboValue("jptask");
            Object[] params = new Object[]{mboValue.getColumnTitle(), this.getString("jptask")};
            throw new MXApplicationException("jobplan", "notvalidjptask", params);
         }
      }

   }
}
