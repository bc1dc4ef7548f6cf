/*
 * Validates and applies the item number on a material receipt or transfer record (MatRecTrans).
 * validate checks a typed item against the PO's lines and fills polinenum, then looks up source
 * and destination inventory and keeps them in two fields. action reads those fields to copy item
 * properties, costs, GL accounts and balances onto the record and to set lot, cost and equipment
 * field flags, so validate must run before action on the same instance. getList narrows the item
 * lookup to the source storeroom for some transfers.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.item.FldItemnum;
import psdi.app.item.ItemRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatRecTransItemNum extends FldItemnum {
    /**
     * Source storeroom inventory found by validate. It stays null when the record is not a
     * transfer, has no fromstoreloc, or the lookup throws.
     */
    Inventory fromInventory = null;
    /**
     * Destination inventory found by validate from tostoreloc and newsite. When it is null, action
     * skips the balance, average cost and debit account defaults.
     */
    Inventory toInventory = null;

    public FldMatRecTransItemNum(MboValue value) throws MXException {
        super(value);

        // Seven attribute name pairs handed to the inherited cross-over setup.
        setCrossOverFields(new String[][]{{"IN19", "ITIN1"}, {"IN20", "ITIN2"}, {"IN21", "ITIN3"}, {"IN24", "ITIN4"}, {"IN25", "ITIN5"}, {"IN26", "ITIN6"}, {"IN27", "ITIN7"}});
    }

    public void validate() throws MXException, RemoteException {
        super.validate();

        // Cleared first so that a failed or skipped lookup never leaves inventory from an earlier
        // validation for action to use.
        this.fromInventory = null;
        this.toInventory = null;

        MatRecTrans matRecTrans = (MatRecTrans) getMboValue().getMbo();
        String itemNum = getMboValue().getString();
        String poLineItemNum;
        int i;
        MboRemote poLine;
        // The PO line number field posts this flag while it sets the item number itself
        if ((matRecTrans.isReceipt()) && (!(MXServer.getBulletinBoard().isPosted("receipt.PERFORMPARTOFVALIDATE", matRecTrans.getUserInfo())))) {
            MboSetRemote poLines = matRecTrans.getPO().getMboSet("POLINE");
            for (i = 0; (poLine = poLines.getMbo(i)) != null; ++i) {
                poLineItemNum = poLine.getString("itemnum");
                if ((poLineItemNum.equals(itemNum)) && (!(poLineItemNum.equals("")))) {
                    matRecTrans.setValue("polinenum", poLine.getString("polinenum"), NOACCESSCHECK);
                    break;
                }
            }
            // poLine is null only when the loop ran off the end without a match. An empty item
            // number is let through.
            if ((poLine == null) && (!(getMboValue().getString().equals("")))) {
                throw new MXApplicationException("inventory", "itemNotOnPO");
            }
        }

        if ((!(matRecTrans.isNull("fromstoreloc"))) && (matRecTrans.isTransfer())) {
            try {
                // Any exception from the lookup or the bin copy is swallowed, which leaves
                // fromInventory null.
                this.fromInventory = ((Inventory) matRecTrans.validateInventory(matRecTrans.getString("fromstoreloc"), matRecTrans.getString("fromsiteid")));

                matRecTrans.setValue("frombin", this.fromInventory.getString("binnum"), NOACCESSCHECK);
            } catch (Exception e) {
            }
        }
        if (!(matRecTrans.isNull("tostoreloc"))) {
            try {
                this.toInventory = ((Inventory) matRecTrans.validateInventory(matRecTrans.getString("tostoreloc"), matRecTrans.getString("newsite")));

                // A destination bin that was already entered is kept. Only an empty bin takes the
                // inventory's default bin.
                if (matRecTrans.isNull("tobin"))
                    matRecTrans.setValue("tobin", this.toInventory.getString("binnum"), NOACCESSCHECK);
            } catch (Exception e) {
            }
        }
    }

    public void action() throws MXException, RemoteException {
        super.action();

        MatRecTrans matRecTrans = (MatRecTrans) getMboValue().getMbo();

        if (getMboValue().isNull())
            return;
        getMboValue().getString();

        // First record of this field's related set, used as the item matching the entered number.
        ItemRemote item = (ItemRemote) getMboSet().getMbo(0);

        matRecTrans.setValue("outside", item.getBoolean("outside"), NOACCESSCHECK);

        if (!(item.isLotted())) {
            matRecTrans.setValueNull("fromlot", NOACCESSCHECK);
            matRecTrans.setValueNull("tolot", NOACCESSCHECK);
            matRecTrans.setFieldFlag("fromlot", 7L, true);
            matRecTrans.setFieldFlag("tolot", 7L, true);
        }

        // Capitalized items carry a zero unit cost.
        if (item.getBoolean("capitalized")) {
            matRecTrans.setValue("unitcost", 0, NOACCESSCHECK);
            matRecTrans.setFieldFlag("unitcost", 7L, true);
        }
        double issueCost;
        MboRemote equipment;
        if ((matRecTrans.isTransferNoPO()) || (matRecTrans.isMisclReceipt())) {
            matRecTrans.setValue("description", item.getString("description"), NOACCESSCHECK);
        }

        // Transfers without a PO are costed at the source storeroom's default issue cost and
        // credited to its control account.
        if ((matRecTrans.isTransferNoPO()) && (this.fromInventory != null)) {
            issueCost = this.fromInventory.getDefaultIssueCost();
            matRecTrans.setValue("currencyunitcost", issueCost, NOACCESSCHECK);
            matRecTrans.setValue("actualcost", issueCost, NOACCESSCHECK);
            matRecTrans.setValue("glcreditacct", this.fromInventory.getString("controlacc"), NOACCESSCHECK);
        }

        if (this.toInventory != null) {
            matRecTrans.setValue("totalcurbal", this.toInventory.getCurrentBalance(null, null), NOACCESSCHECK);

            matRecTrans.setValue("oldavgcost", this.toInventory.getDouble("avgcost"), NOACCESSCHECK);
            if (matRecTrans.isTransferNoPO()) {
                matRecTrans.setValue("gldebitacct", this.toInventory.getString("controlacc"), NOACCESSCHECK);
            }
            // For a miscellaneous receipt the destination storeroom supplies the cost. If both
            // checks held, these values overwrite those set from fromInventory above.
            if (matRecTrans.isMisclReceipt()) {
                matRecTrans.setValue("gldebitacct", this.toInventory.getString("controlacc"), NOACCESSCHECK);

                issueCost = this.toInventory.getDefaultIssueCost();
                matRecTrans.setValue("currencyunitcost", issueCost, NOACCESSCHECK);

                matRecTrans.setValue("actualcost", issueCost, NOACCESSCHECK);
            }

        }

        // Only transfers touch the quantity and eqnum settings. Rotating items move one unit with
        // an equipment number; other items have eqnum cleared.
        if (matRecTrans.isTransfer())
            if (item.getBoolean("rotating")) {
                matRecTrans.setValue("RECEIPTQUANTITY", 1.0D, NOACCESSCHECK);
                matRecTrans.setFieldFlag("RECEIPTQUANTITY", 7L, true);
                matRecTrans.setFieldFlag("eqnum", 7L, false);
                matRecTrans.setFieldFlag("eqnum", 8L, true);
                if (!(matRecTrans.isNull("eqnum"))) {
                    equipment = matRecTrans.getMboSet("EQUIPMENT").getMbo(0);
                    // An entered eqnum is kept only if the EQUIPMENT relation returns a record
                    // whose eqnum and itemnum both match this record; otherwise it is cleared.
                    if ((equipment == null) || (!(equipment.getString("eqnum").equals(matRecTrans.getString("eqnum")))) || (!(equipment.getString("itemnum").equals(matRecTrans.getString("itemnum"))))) {
                        matRecTrans.setValueNull("eqnum", NOACCESSCHECK);
                    }
                }
            } else {
                matRecTrans.setValueNull("eqnum", NOACCESSCHECK);
                matRecTrans.setFieldFlag("RECEIPTQUANTITY", 7L, false);
                matRecTrans.setFieldFlag("eqnum", 7L, true);
                matRecTrans.setFieldFlag("eqnum", 8L, false);
            }
    }

    public MboSetRemote getList()
            throws MXException, RemoteException {
        MboRemote mbo = getMboValue().getMbo();
        StringBuffer subBuf = new StringBuffer("");

        MatRecTrans matRecTrans = (MatRecTrans) mbo;

        // When the owner has outgoing transfer lines, items are limited to those stocked in the
        // source storeroom at the user's site. :fromstoreloc is bound from this record.
        if ((matRecTrans.isTransfer()) && (!(matRecTrans.getOwner().getMboSet("MATRECTRANSOUT").isEmpty()))) {
            subBuf.append(" itemnum in ( select itemnum from inventory where location =:fromstoreloc and ( siteid = '" + matRecTrans.getUserInfo().getSite() + "'))");
        }

        setListCriteria(subBuf.toString());

        return super.getList();
    }
}
