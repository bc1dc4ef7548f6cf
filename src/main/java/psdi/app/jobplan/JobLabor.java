/*
 * Represents one labor line of a job plan. On add it takes defaults from the owning plan, and
 * setLineCost computes linecost from hours, crew size and pay rate. It also checks that any jptask
 * it names is a valid task of that plan. getJpOwner reads the jpOwner field, which
 * JobLaborSet.setOwner fills only when the set's owner is a JOBPLAN, so add, undelete and
 * appValidate throw needjptomodify outside a job plan.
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

public class JobLabor extends Mbo implements JobLaborRemote {
   public JobLabor(MboSet ms) throws MXException, RemoteException {
      super(ms);
   }

   //Initialize the object.
   public void init() throws MXException {
      super.init();
      try {
         this.setFieldFlag("linecost", 7L, true);
         this.setFieldFlag("payrate", 7L, true);
      } catch (Exception e) {
      }

   }

   //Defines new values to be set on the new record.
   public void add() throws MXException, RemoteException {
      // The key comes from the owning plan, and getJpOwner throws before any field is set if the
      // set has no JOBPLAN owner.
      this.setValue("jpnum", this.getJpOwner().getString("jpnum"), 11L);
      this.setValue("laborhrs", 0.0D, 11L);
      this.setValue("craftqty", 1, 11L);
   }

   /**
    * Keeps jpnum in step when the owner's key value is pushed down to its children; any other key
    * name is ignored.
    */
   public void propagateKeyValue(String name, String value) throws MXException, RemoteException {
      if (name.equalsIgnoreCase("jpnum")) {
         this.setValue("jpnum", value, NOACCESSCHECK);
      }

   }

   MboRemote getJpOwner() throws MXException, RemoteException {
      MboRemote jpOwner = ((JobLaborSet)((JobLaborSet)this.getThisMboSet())).jpOwner;
      if (jpOwner == null) {
         throw new MXApplicationException("jobplan", "needjptomodify");
      } else {
         return jpOwner;
      }
   }

   //Sets the values for linecost.
   public void setLineCost() throws MXException, RemoteException {
      double laborHrs = this.getDouble("laborhrs");
      double craftQty = this.getDouble("craftqty");
      double payRate = this.getDouble("payrate");
      // Only hours and crew size are tested, but a zero pay rate still gives zero through the
      // product. Example: 2 hours × 3 crafts × pay rate 25 gives linecost 150.
      if (laborHrs != 0.0D && craftQty != 0.0D) {
         this.setValue("linecost", laborHrs * craftQty * payRate, NOACCESSCHECK);
      } else {
         this.setValue("linecost", 0.0D, NOACCESSCHECK);
      }

   }

   //Returns the order in which the job labor fields get validated when the user changes any of the fields.
   public String[] getValidateOrder() {
      return (new String[]{"laborcode", "craftqty", "laborhrs"});
   }
   
   protected boolean skipCopyField(MboValueInfo info) throws RemoteException, MXException {
      // jpnum is left out of copies, so a copied line does not carry the source plan's number.
      return info.getName().equalsIgnoreCase("jpnum");
   }

   public void undelete() throws RemoteException, MXException {
      super.undelete();
      // If the restored line points to a task that is still marked for deletion, its jptask is
      // cleared so it does not refer to a deleted task. The loop stops at the first such task.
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

   //Defines custom validations. see overridden method.
   public void appValidate() throws MXException, RemoteException {
      super.appValidate();
      if (this.toBeAdded()) {
         if (this.isNull("laborcode") && this.isNull("craft")) {
         }
         // Only new lines that name a task are checked, and isValidTaskComponentKey may also fill
         // this line's siteid from the matching task.
         if (!this.isNull("jptask")) {
            JobTaskSetRemote taskSet = (JobTaskSetRemote)this.getJpOwner().getMboSet("JOBTASK");
            if (taskSet == null) {
               return;
            }

            if (!taskSet.isValidTaskComponentKey(this)) {
               MboValue mboValue = this.getMboValue("jptask");
               Object[] params = new Object[]{mboValue.getColumnTitle(), this.getString("jptask")};
               // The message carries the jptask column title and the rejected value.
               throw new MXApplicationException("jobplan", "notvalidjptask", params);
            }
         }
      }

   }
}
