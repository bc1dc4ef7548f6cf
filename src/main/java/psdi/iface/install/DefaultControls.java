/*
 * Builds, once per JVM, a shared list of 53 default integration control entries and hands it out
 * through a synchronized lazy singleton. Each entry gives a control name, a default value, a text
 * and, for most of them, a SITE or ORG string. The yes and no values come from InstallMIG when it
 * has set them, and from MicConstants otherwise.
 */
package psdi.iface.install;

import java.util.ArrayList;

import psdi.iface.mic.MicConstants;

public class DefaultControls {

   /**
    * Created lazily by getInstance and never replaced afterwards.
    */
   protected static DefaultControls dfltControls = null;
   /**
    * Filled in by the constructor. Because it is static, every holder of the instance sees the
    * same list.
    */
   protected static ArrayList dfltControlsList = null;

   /**
    * Private, so getInstance is the only way to build the list, and it does so only once.
    */
   private DefaultControls() {
      // install default integration controls
      String sYes = (InstallMIG.sYes==null) ? MicConstants.sYes : InstallMIG.sYes;
      String sNo = (InstallMIG.sNo==null) ? MicConstants.sNo : InstallMIG.sNo;


      // Of the 51 entries with yes/no defaults, 45 default to yes and 6 to no. The last two
      // entries carry plain strings instead.
      dfltControlsList = new ArrayList();
      dfltControlsList.add(new ControlData("APIN", sYes, "Invoice to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("APOUT", sYes, "Invoice from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("COMIN", sYes, "Companies to Maximo", "ORG"));
      dfltControlsList.add(new ControlData("COMOUT", sYes, "Companies from Maximo", "ORG"));
      dfltControlsList.add(new ControlData("COA", sYes, "Chart of Accounts", "ORG"));
      dfltControlsList.add(new ControlData("INVENTORYIN", sYes, "Item store to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("INVENTORYOUT", sYes, "Item store from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("ITMBALXFRIN", sYes, "Item Balances to MAXIMO", "SITE"));
      dfltControlsList.add(new ControlData("ITMBALXFROUT", sYes, "Item Balances from MAXIMO", "SITE"));
      dfltControlsList.add(new ControlData("ITMCATIN", sYes, "Item to Maximo", "ORG"));
      dfltControlsList.add(new ControlData("ITMCATOUT", sYes, "Item from Maximo", "ORG"));
      dfltControlsList.add(new ControlData("ITMMFGIN", sYes, "Item mfg to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("ITMMFGOUT", sYes, "Item mfg from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("ITMVNDIN", sYes, "Item vendor to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("ITMVNDOUT", sYes, "Item vendor from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("STLOCOUT", sYes, "Storeroom Locations out", "SITE"));
      dfltControlsList.add(new ControlData("STLOCIN", sYes, "Storeroom Locations in", "SITE"));
      dfltControlsList.add(new ControlData("ISUIN", sYes, "Issues to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("JEINVENTORY", sYes, "Inventory journal", "SITE"));
      dfltControlsList.add(new ControlData("JEINVOICE", sYes, "Invoice journal", "SITE"));
      dfltControlsList.add(new ControlData("JELABOR", sYes, "Labor journal", "SITE"));
      dfltControlsList.add(new ControlData("JEMATUSE", sYes, "Item usage journal", "SITE"));
      dfltControlsList.add(new ControlData("JETOOL", sYes, "Tool journal", "SITE"));
      dfltControlsList.add(new ControlData("LCIN", sYes, "Labor code in", "SITE"));
      dfltControlsList.add(new ControlData("LCOUT", sNo, "Strictly for Internal Use only", "SITE"));
      dfltControlsList.add(new ControlData("LPYIN", sYes, "Labor Pay in", "SITE"));
      dfltControlsList.add(new ControlData("LPYOUT", sYes, "Labor Pay from MAXIMO", "SITE"));
      dfltControlsList.add(new ControlData("PRIN", sYes, "Purchase Requisition to MAXIMO", "SITE"));
      dfltControlsList.add(new ControlData("PROUT", sYes, "PR from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("RCVIN", sYes, "Receipt to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("POIN", sYes, "PO to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("POOUT", sYes, "PO from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("WOIN", sYes, "Workorder in", "SITE"));
      dfltControlsList.add(new ControlData("WOOUT", sYes, "Workorder out", "SITE"));
      dfltControlsList.add(new ControlData("FCIN", sYes, "Financial Control In", "SITE"));
      dfltControlsList.add(new ControlData("EXTISUOUT", sNo, "Ext Inv - Issues from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("ISUOUT", sYes, "Issues from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("JEMATREC", sYes, "Item receipt journal-when PO created in MX", "SITE"));
      dfltControlsList.add(new ControlData("JESERVREC", sYes, "Service receipt journal-when PO created in MX", "SITE"));
      dfltControlsList.add(new ControlData("PRINT", sNo, "Internal PR from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("EJESERVREC", sYes, "Service receipt journal-when PO created in ERP", "SITE"));
      dfltControlsList.add(new ControlData("ERCVOUT", sYes, "Receipts from Maximo-when PO created in ERP", "SITE"));
      dfltControlsList.add(new ControlData("EXTRCVOUT", sNo, "Ext Inv - Receipts from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("EXTRCVIN", sNo, "Ext Inv - Receipts to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("EJEMATREC", sYes, "Item receipt journal-when PO created in ERP", "SITE"));
      dfltControlsList.add(new ControlData("MAXISUIN", sYes, "Max Inv - Issues to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("MAXRCVIN", sYes, "Max Inv - Receipts to Maximo", "SITE"));
      dfltControlsList.add(new ControlData("MAXRCVOUT", sYes, "Max Inv - Receipts from Maximo", "SITE"));
      dfltControlsList.add(new ControlData("RCVOUT", sYes, "Receipts from Maximo-when PO created in MX", "SITE"));
      dfltControlsList.add(new ControlData("RSVOUT", sNo, "Allow reservations against MAXIMO own inventory to be sent to ext. system", "SITE"));
      dfltControlsList.add(new ControlData("EXTRSVOUT", sYes, "Allow reservations against external own inventory to be sent to ext. system", "SITE"));
      // A delimiter string rather than a yes/no flag, and no SITE or ORG string; null is passed in
      // that position.
      dfltControlsList.add(new ControlData("GLDELIMITER", "-", "GL account segment delimiter", null));

      // location of the external exit class for inbound processing
      dfltControlsList.add(new ControlData("EXITPATH", "psdi.iface.extsys.extexit", "EXTSYS External Exit location for coming IN", null,null));
   }

   /**
    * The synchronized method keeps two threads from building the list twice on the first call.
    */
   public static synchronized DefaultControls getInstance() {
      if (dfltControls == null) {
         dfltControls = new DefaultControls();
      }
      return dfltControls;
   }

   /**
    * Returns the shared list itself, so any change a caller makes is seen by every other caller.
    */
   public ArrayList getDefaultControlsList() {
      return dfltControlsList;
   }

}
