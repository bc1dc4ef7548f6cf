/*
 * Represents one material line of a job plan. add takes defaults from the owning plan, and
 * setUnitCost prices the line from its INVENTORY record using the DEFISSUECOST setting read in
 * init. setLineCost then multiplies that price by the quantity. getJpOwner reads the jpOwner field
 * of the JobMaterialSet and throws needjptomodify when it is null. undelete and appValidate keep
 * the jptask link consistent with the owner's JOBTASK set.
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

public class JobMaterial extends Mbo implements JobMaterialRemote {
   /**
    * Holds the DEFISSUECOST setting read for this user in init; setUnitCost compares it with
    * AVGCOST, STDCOST and LASTCOST.
    */
   String issueCost;

   public JobMaterial(MboSet ms) throws MXException, RemoteException {
      super(ms);
   }

   public void init() throws MXException {
      super.init();

      try {
         this.issueCost = this.getMboServer().getMaxVar().getString("DEFISSUECOST", this.getUserInfo());
         this.setFieldFlag("unitcost", 7L, true);
         this.setFieldFlag("linecost", 7L, true);
         this.setFieldFlag("vendor", 7L, true);
         // For direct-requisition lines the vendor flag set just above is cleared again.
         if (this.getBoolean("directreq")) {
            this.setFieldFlag("vendor", 7L, false);
         }
      } catch (Exception e) {
      }

   }

   public void add() throws MXException, RemoteException {
      this.setValue("jpnum", this.getJpOwner().getString("jpnum"), 11L);
      this.setValue("itemqty", 1, 11L);
      this.setValue("directreq", false, 11L);
   }

   public void propagateKeyValue(String name, String value) throws MXException, RemoteException {
      if (name.equalsIgnoreCase("jpnum")) {
         this.setValue("jpnum", value, NOACCESSCHECK);
      }

   }

   MboRemote getJpOwner() throws MXException, RemoteException {
      MboRemote jpOwner = ((JobMaterialSet)((JobMaterialSet)this.getThisMboSet())).jpOwner;
      if (jpOwner == null) {
         throw new MXApplicationException("jobplan", "needjptomodify");
      } else {
         return jpOwner;
      }
   }

   public void setLineCost() throws MXException, RemoteException {
      double itemQty = this.getDouble("itemqty");
      double unitCost = this.getDouble("unitcost");
      // If either factor is zero, linecost is 0. Example: itemqty 4 × unitcost 12.5 gives linecost
      // 50.
      if (unitCost != 0.0D && itemQty != 0.0D) {
         this.setValue("linecost", unitCost * itemQty, NOACCESSCHECK);
      } else {
         this.setValue("linecost", 0.0D, NOACCESSCHECK);
      }

   }

   public void setUnitCost() throws MXException, RemoteException {
      // Both location and itemnum are needed to find the inventory record; otherwise unitcost is
      // left unchanged.
      if (!this.isNull("location") && !this.isNull("itemnum")) {
         MboRemote inventory = this.getMboSet("INVENTORY").getMbo(0);
         double cost = 0.0D;
         // Any issueCost value other than the three names leaves cost at 0, and that 0 is still
         // written to unitcost.
         if (this.issueCost.equals("AVGCOST")) {
            cost = inventory.getDouble("avgcost");
         } else if (this.issueCost.equals("STDCOST")) {
            cost = inventory.getDouble("stdcost");
         } else if (this.issueCost.equals("LASTCOST")) {
            cost = inventory.getDouble("lastcost");
         }

         this.setValue("unitcost", cost, NOACCESSCHECK);
      }

   }

   public String[] getValidateOrder() {
      return new String[]{"itemnum", "location", "directreq", "itemqty", "unitcost"};
   }

   protected boolean skipCopyField(MboValueInfo info) throws RemoteException, MXException {
      return info.getName().equalsIgnoreCase("jpnum");
   }

   public void undelete() throws RemoteException, MXException {
      super.undelete();
      // Clears jptask when the task this restored line belongs to is still marked for deletion,
      // stopping at the first match.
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
      // Only new lines that name a task are checked against the owner's task set; the check may
      // fill siteid from the matching task.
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
