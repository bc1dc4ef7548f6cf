/*
 * Turns a single transfer request into a material receipt in the MATRECTRANS set of the Inventory
 * record that owns this non-persistent set. init retypes the two account fields. execute
 * validates, copies the first row's values onto the receipt, and saves. The receipt is held in
 * matrec between calls. execute fills it, deletes and clears it if any copy fails, and clears it
 * after a successful save so each transfer gets its own receipt.
 */
package psdi.app.inventory.virtual;

import java.rmi.RemoteException;

import psdi.app.inventory.Inventory;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboRemote;
import psdi.mbo.NonPersistentMboSet;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

public class TransferCurItemSet extends NonPersistentMboSet implements NonPersistentMboSetRemote
{
	/**
	 * Kept across calls so a repeated execute refills the same unsaved receipt. It is reset to null
	 * when filling fails or the receipt was saved, so the next call adds a new one.
	 */
	MboRemote matrec = null; 
	
	//Constructor
    public TransferCurItemSet(MboServerInterface ms) throws MXException, RemoteException 
    {
        super(ms);
    }

    //get the set name
    public String getName()
    {
        return "TRANSFERCURITEM";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new TransferCurItem(ms);
    }

    public void init()throws MXException, RemoteException 
    {
        // Changing the set's value info means GLCREDITACCT and GLDEBITACCT on every row of this
        // set are handled as GL-type fields.
        MboSetInfo msi = this.getMboSetInfo();
        // force the transfer accounts to be GL accounts
        msi.getMboValueInfo("GLCREDITACCT").setType("GL");
        msi.getMboValueInfo("GLDEBITACCT").setType("GL");
    }

    public void execute() throws MXException, RemoteException
    {
        validate();//validate data before creating the material receipt
        // The owner must be an Inventory or the cast throws ClassCastException, and only row 0 of
        // this set is ever transferred.
        Inventory inv = (Inventory) this.getOwner();
         NonPersistentMboRemote invtrans = (NonPersistentMboRemote) this.getMbo(0);
 		 // matrec can be non-null here only when an earlier execute copied every value but its
 		 // save threw; that receipt is then refilled rather than a second one added.
 		 if (matrec == null) 
		 {
			 MboSetRemote matrecSet = inv.getMboSet("MATRECTRANS");
			 matrec = matrecSet.add();
		 }
         
         try {
                 // Issue type is stored as the external value the translator gives for the
                 // internal TRANSFER value of the ISSUETYP list.
                 matrec.setValue("issuetype", this.getTranslator().toExternalDefaultValue("ISSUETYP", "TRANSFER"));
                 matrec.setValue("itemnum", inv.getString("itemnum"));
				 matrec.setValue("newsite", invtrans.getString("tositeid"),11L);
                 matrec.setValue("fromsiteid", invtrans.getString("siteid"),11L);
                 //set site inhibit/allow propagate flag
                 matrec.setPropagateKeyFlag(false);
                 matrec.setValue("siteid", invtrans.getString("tositeid"),11L);
                 matrec.setPropagateKeyFlag(true);

                 matrec.setValue("fromstoreloc", invtrans.getString("fromstoreloc"),11L);
                 matrec.setValue("frombin", invtrans.getString("frombin"),11L);

                 matrec.setValue("tobin", invtrans.getString("tobin"),11L);
                 // Unlike the fields above, this value is set with only NOACCESSCHECK, so its
                 // validation and action run; that action is why tobin is set again below.
                 matrec.setValue("tostoreloc", invtrans.getString("tostoreloc"), NOACCESSCHECK);
                 // The storeroom's action drops a bin it has no inventory for; the bin asked for stands.
                 if (!invtrans.isNull("tobin"))
                         matrec.setValue("tobin", invtrans.getString("tobin"),11L);

                 // Lot fields are copied only for lot-tracked rows; otherwise fromlot and tolot
                 // keep whatever the receipt already had.
                 if (invtrans.getBoolean("islot")) 
                 {
                         matrec.setValue("fromlot", invtrans.getString("fromlot"),11L);
                         matrec.setValue("tolot", invtrans.getString("tolot"),11L);
                 }
                 // The one unit cost fills currencyunitcost, unitcost and actualcost alike, while
                 // linecost is copied from the row rather than worked out from quantity.
                 matrec.setValue("receiptquantity", invtrans.getDouble("quantity"), NOACCESSCHECK);
                 matrec.setValue("currencyunitcost", invtrans.getDouble("unitcost"), NOACCESSCHECK);
                 matrec.setValue("unitcost", invtrans.getDouble("unitcost"), NOACCESSCHECK);
                 matrec.setValue("actualcost", invtrans.getDouble("unitcost"), NOACCESSCHECK);
                 matrec.setValue("linecost", invtrans.getDouble("linecost"), NOACCESSCHECK);
                 matrec.setValue("glcreditacct", invtrans.getString("glcreditacct"), NOACCESSCHECK);

                 matrec.setValue("gldebitacct", invtrans.getString("gldebitacct"), NOACCESSCHECK);
                 matrec.setValue("remark", invtrans.getString("memo"), NOACCESSCHECK);

         } 
		 catch (MXException e)
		 {
                 // The half-filled receipt is marked for deletion and matrec cleared so the next
                 // execute adds a new one; the exception is rethrown unchanged, and the
                 // RemoteException branch below does the same.
                 matrec.delete();
				 matrec = null;
                 throw e;
         } 
		 catch (RemoteException e)
		 {
                 matrec.delete();
				 matrec = null;
                 throw e;
         }

         save();
         matrec = null;
    }
}
