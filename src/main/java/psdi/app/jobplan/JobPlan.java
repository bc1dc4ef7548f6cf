/*
 * Represents a job plan record that owns task, labor, material, tool and spare-part link child
 * sets. delete cascades to each of these relations. canDelete blocks deletion while PM, PM
 * sequence, work order or route stop records use the plan number. duplicate copies the record and
 * then its child sets into the new plan. getTotals rolls up weighted hours and line costs from the
 * labor, material and tool sets into a fixed-order vector.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class JobPlan extends Mbo implements JobPlanRemote {
   public JobPlan(MboSet ms) throws MXException, RemoteException {
      super(ms);
   }

   public void add() throws MXException, RemoteException {
      this.setValue("jpduration", 0, 11L);
      this.setValue("priority", 0, 11L);
      this.setValue("interruptable", false, 11L);
      this.setValue("downtime", false, 11L);
   }

   public void delete(long accessModifier) throws MXException, RemoteException {
      // The plan itself is deleted first, and then every record of each child relation is marked
      // for deletion with modifier 2L.
      super.delete(accessModifier);
      MboSetRemote childSet = this.getMboSet("JOBTASK");
      childSet.deleteAll(2L);
      childSet = this.getMboSet("JOBLABOR");
      childSet.deleteAll(2L);
      childSet = this.getMboSet("JOBMATERIAL");
      childSet.deleteAll(2L);
      childSet = this.getMboSet("JOBTOOL");
      childSet.deleteAll(2L);
      childSet = this.getMboSet("JPASSETSPLINK");
      childSet.deleteAll(2L);
   }

   public void canDelete() throws MXException, RemoteException {
      String jpnum = this.getString("jpnum");
      Object[] params = new Object[]{jpnum};
      // Each check builds a relation named from a prefix plus the jpnum, with a where clause bound
      // to this record's jpnum. The first non-empty set throws jpexistintables with the plan
      // number, so the later tables are not queried.
      MboSetRemote refSet = this.getMboSet("$pm" + jpnum, "PM", "jpnum = :jpnum");
      if (!refSet.isEmpty()) {
         throw new MXApplicationException("jobplan", "jpexistintables", params);
      } else {
         refSet = this.getMboSet("$pmsequence" + jpnum, "PMSEQUENCE", "jpnum = :jpnum");
         if (!refSet.isEmpty()) {
            throw new MXApplicationException("jobplan", "jpexistintables", params);
         } else {
            refSet = this.getMboSet("$workorder" + jpnum, "WORKORDER", "jpnum = :jpnum");
            if (!refSet.isEmpty()) {
               throw new MXApplicationException("jobplan", "jpexistintables", params);
            } else {
               refSet = this.getMboSet("$routestop" + jpnum, "ROUTE_STOP", "jpnum = :jpnum");
               if (!refSet.isEmpty()) {
                  throw new MXApplicationException("jobplan", "jpexistintables", params);
               }
            }
         }
      }
   }

   public void generateAutoKey() throws RemoteException, MXException {
      // A key can only be generated for a record not yet saved; otherwise CantGenAutoKey is thrown
      // with the object name.
      if (this.toBeAdded()) {
         this.getMboValue("jpnum").autoKey();
      } else {
         Object[] params = new Object[]{this.getName()};
         throw new MXAccessException("access", "CantGenAutoKey", params);
      }
   }

   public MboRemote duplicate() throws MXException, RemoteException {
      // skipCopyField leaves jpnum out of this copy. Each child relation is then copied into the
      // same relation of the new plan, so the new record must exist before its sets are filled.
      MboRemote newJobPlan = this.copy();
      this.getMboSet("DOCLINKS").copy(newJobPlan.getMboSet("DOCLINKS"));
      this.getMboSet("JOBTASK").copy(newJobPlan.getMboSet("JOBTASK"));
      this.getMboSet("JOBLABOR").copy(newJobPlan.getMboSet("JOBLABOR"));
      this.getMboSet("JOBMATERIAL").copy(newJobPlan.getMboSet("JOBMATERIAL"));
      this.getMboSet("JOBTOOL").copy(newJobPlan.getMboSet("JOBTOOL"));
      this.getMboSet("JPASSETSPLINK").copy(newJobPlan.getMboSet("JPASSETSPLINK"));
      return newJobPlan;
   }

   protected boolean skipCopyField(MboValueInfo info) throws RemoteException, MXException {
      return info.getName().equalsIgnoreCase("jpnum");
   }

   public Vector getTotals() throws MXException, RemoteException {
      MboSetRemote thisSet = this.getThisMboSet();
      Vector totals = new Vector();
      // An empty owning set yields an empty vector. Otherwise five Doubles are added in this
      // order: labor hours, labor cost, material cost, tool cost and their sum. Example: labor
      // linecosts 150 and 50, material 40 and tool 10 give 200, 40, 10 and 250 for the four costs.
      if (!thisSet.isEmpty()) {
         double totalHrs = 0.0D;
         double laborCost = 0.0D;
         double materialCost = 0.0D;
         double toolCost = 0.0D;
         double totalCost = 0.0D;
         MboSetRemote laborSet = this.getMboSet("JOBLABOR");
         // totalHrs is still 0 here, so laborHrs is just the crew-weighted hours from
         // getTotalLabHrs.
         double laborHrs = totalHrs + this.getTotalLabHrs(laborSet);
         laborCost = this.getSumOfLineCosts(laborSet, "linecost");
         materialCost = this.getSumOfLineCosts(this.getMboSet("JOBMATERIAL"), "linecost");
         toolCost = this.getSumOfLineCosts(this.getMboSet("JOBTOOL"), "linecost");
         totalCost = laborCost + materialCost + toolCost;
         totals.addElement(new Double(laborHrs));
         totals.addElement(new Double(laborCost));
         totals.addElement(new Double(materialCost));
         totals.addElement(new Double(toolCost));
         totals.addElement(new Double(totalCost));
      }

      return totals;
   }

   private double getSumOfLineCosts(MboSetRemote mboSet, String attribute) throws MXException, RemoteException {
      double sum = 0.0D;

      // Walks the set until getMbo returns null, adding the named attribute of each line.
      for(int i = 0; mboSet.getMbo(i) != null; ++i) {
         sum += mboSet.getMbo(i).getDouble(attribute);
      }

      return sum;
   }

   public void copySparePartsToJPMatSet(MboSetRemote sparePartSet) throws MXException, RemoteException {
      MboSetRemote materialSet = this.getMboSet("JOBMATERIAL");
      // ItemNum is the only attribute mapped between the two sets.
      String[] sourceAttrs = new String[]{"ItemNum"};
      String[] destAttrs = new String[]{"ItemNum"};
      materialSet.copy(sparePartSet, sourceAttrs, destAttrs);
   }

   private double getTotalLabHrs(MboSetRemote laborSet) throws MXException, RemoteException {
      double total = 0.0D;
      double laborHrs = 0.0D;
      double craftQty = 0.0D;

      // Each line contributes its hours times its crew size. Example: 2 hours × 3 crafts plus 4
      // hours × 1 craft gives 10.
      for(int i = 0; laborSet.getMbo(i) != null; ++i) {
         laborHrs = laborSet.getMbo(i).getDouble("laborhrs");
         craftQty = laborSet.getMbo(i).getDouble("craftqty");
         total += laborHrs * craftQty;
      }

      return total;
   }
}
