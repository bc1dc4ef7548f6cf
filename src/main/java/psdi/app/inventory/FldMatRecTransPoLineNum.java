/*
 * Applies a chosen PO line to a material receipt or transfer record. action clears child receipts
 * and rejects service lines, as well as rotating items on internal POs reached from a non-location
 * owner. It then copies conversion, costs, attributes, item, storeroom, GL account and status from
 * the line onto the record. The item number is set while a bulletin board flag is posted, so the
 * item field's validate skips its own PO line search. getInventory supplies the source storeroom's
 * cost when internal transfers are not costed from the PO.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.location.LocationRemote;
import psdi.app.po.FldPOLineNum;
import psdi.app.po.POLineRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

public class FldMatRecTransPoLineNum extends FldPOLineNum {
    public FldMatRecTransPoLineNum(MboValue value)
            throws MXException, RemoteException {
        super(value);
    }

    public void action() throws MXException, RemoteException {
        MatRecTrans matRecTrans = (MatRecTrans) getMboValue().getMbo();

        // Runs before the null check so that clearing the line number also removes children made
        // for the previous line.
        matRecTrans.deleteChildReceipts();

        if (getMboValue().isNull())
            return;
        String poLineNum = getMboValue().getString();

        POLineRemote poLine = matRecTrans.getPOLine();

        // The cached PO line may belong to an earlier value, so it is refetched when its number
        // differs.
        if (!(poLine.getString("polinenum").equals(poLineNum))) {
            poLine = matRecTrans.refetchPOLine();
        }
        MboRemote po = matRecTrans.getPO();

        if (poLine.getBoolean("service")) {
            throw new MXApplicationException("inventory", "receiveOnlyMaterial");
        }

        MboRemote owner = matRecTrans.getOwner();
        // The checks short-circuit in order, so the ITEM relation is read only for lines that have
        // an item number.
        if ((po.getBoolean("internal")) && (owner != null) && (!(owner instanceof LocationRemote)) && (!(poLine.getString("itemnum").equals(""))) && (poLine.getMboSet("ITEM").getMbo(0).getBoolean("rotating"))) {
            throw new MXApplicationException("inventory", "noRotatingOnInternal");
        }

        String issueType = matRecTrans.getTranslator().toInternalString("ISSUETYP", matRecTrans.getString("issuetype"));
        // issueType holds the internal value of the displayed issue type, so translated names
        // still compare correctly.
        if ((!(matRecTrans.getString("ponum").equalsIgnoreCase(""))) && ((issueType.equalsIgnoreCase("RECEIPT")) || (issueType.equalsIgnoreCase("TRANSFER")))) {
            matRecTrans.createChildMatServLines();
        }
        double conversion = poLine.getDouble("conversion");

        // A zero conversion is treated as 1, which leaves the divisions and multiplications below
        // unscaled.
        if (conversion == 0.0D)
            conversion = 1.0D;
        matRecTrans.setValue("conversion", conversion, NOACCESSCHECK);

        matRecTrans.receiptDetails();

        if ((issueType.equalsIgnoreCase("TRANSFER")) && (getMboValue("requestnum").isNull())) {
            matRecTrans.getInvReserve("ponum=:ponum and polinenum=:polinenum");
        }

        matRecTrans.setValue("issue", poLine.getBoolean("issue"), NOACCESSCHECK);

        matRecTrans.setValue("category", poLine.getString("category"), 11L);
        matRecTrans.setFieldFlag("category", 7L, true);

        double poUnitCost = poLine.getDouble("unitcost");
        matRecTrans.setValue("pounitcost", poUnitCost, 11L);

        // Defaults to true when the setting cannot be read, so costs then come from the PO.
        boolean transferPoCost = true;
        try {
            transferPoCost = matRecTrans.getMboServer().getMaxVar().getBoolean("TRANSFERPOCOST", matRecTrans.getUserInfo());
        } catch (Exception e) {
            transferPoCost = true;
        }

        // Base-currency unit cost from any entered currency cost; for example, 4 at rate 2 gives
        // 8.
        double unitCost = MXMath.multiply(matRecTrans.getDouble("currencyunitcost"), matRecTrans.getDouble("exchangerate"));
        String itemNum;
        Inventory inventory;
        // Derived only when no currency cost was entered. From the PO, a unit cost of 10 at rate 2
        // with conversion 4 gives 10 × 2 ÷ 4 = 5, stored back as currencyunitcost 5 ÷ 2 = 2.5.
        if ((unitCost == 0.0D) && (matRecTrans.isNull("currencyunitcost"))) {
            // Internal transfers without PO cost take the issue cost of the source storeroom
            if ((transferPoCost) || (!(po.getBoolean("internal"))) || (matRecTrans.isNull("fromstoreloc"))) {
                unitCost = MXMath.divide(MXMath.multiply(poLine.getDouble("unitcost"), matRecTrans.getDouble("exchangerate")), matRecTrans.getDouble("conversion"));
            } else {
                itemNum = poLine.getString("itemnum");
                // getInventory throws when the item is not stocked in the source storeroom.
                inventory = getInventory(itemNum, matRecTrans.getString("fromstoreloc"));
                if (inventory != null) {
                    unitCost = inventory.getDefaultIssueCost();
                }
            }
            matRecTrans.setValue("currencyunitcost", MXMath.divide(unitCost, matRecTrans.getDouble("exchangerate")), NOACCESSCHECK);
        }

        // Records with an empty belongsto get full costing; all others get a zero actual cost.
        if (matRecTrans.getString("belongsto").equals("")) {
            matRecTrans.setValue("rejectqty", 0.0D, NOACCESSCHECK);
            matRecTrans.setValue("unitcost", unitCost, NOACCESSCHECK);
            if (transferPoCost) {
                // With PO costing, the currency cost is the PO unit cost per received unit (10 ÷ 4
                // = 2.5), and the actual cost is the PO unit cost in base currency (10 × 2 = 20).
                matRecTrans.setValue("currencyunitcost", MXMath.divide(poUnitCost, conversion), NOACCESSCHECK);

                matRecTrans.setValue("actualcost", MXMath.multiply(poLine.getDouble("unitcost"), matRecTrans.getDouble("exchangerate")), NOACCESSCHECK);
            } else {
                matRecTrans.setValue("actualcost", MXMath.multiply(unitCost, 1.0D * matRecTrans.getDouble("conversion")), NOACCESSCHECK);
            }

            // Reads unitcost back as stored. A unit cost of 5, quantity of 3 and conversion of 4
            // give a line cost of 60.
            matRecTrans.setValue("linecost", MXMath.multiply(MXMath.multiply(matRecTrans.getDouble("unitcost"), matRecTrans.getDouble("receiptquantity")), conversion), NOACCESSCHECK);
        } else {
            matRecTrans.setValue("actualcost", 0.0D, NOACCESSCHECK);
        }
        // The ten it fields take pl1 to pl10 one for one.
        matRecTrans.setValue("it1", poLine.getString("pl1"), NOACCESSCHECK);
        matRecTrans.setValue("it2", poLine.getString("pl2"), NOACCESSCHECK);
        matRecTrans.setValue("it3", poLine.getString("pl3"), NOACCESSCHECK);
        matRecTrans.setValue("it4", poLine.getString("pl4"), NOACCESSCHECK);
        matRecTrans.setValue("it5", poLine.getString("pl5"), NOACCESSCHECK);
        matRecTrans.setValue("it6", poLine.getString("pl6"), NOACCESSCHECK);
        matRecTrans.setValue("it7", poLine.getString("pl7"), NOACCESSCHECK);
        matRecTrans.setValue("it8", poLine.getString("pl8"), NOACCESSCHECK);
        matRecTrans.setValue("it9", poLine.getString("pl9"), NOACCESSCHECK);
        matRecTrans.setValue("it10", poLine.getString("pl10"), NOACCESSCHECK);

        // Lets the item number field skip its PO line lookup while the item is set here
        try {
            MXServer.getBulletinBoard().post("receipt.PERFORMPARTOFVALIDATE", matRecTrans.getUserInfo());

            matRecTrans.setValue("itemnum", poLine.getString("itemnum"), 11L);
        } finally {
            MXServer.getBulletinBoard().remove("receipt.PERFORMPARTOFVALIDATE", matRecTrans.getUserInfo());
        }

        // itin1 to itin3 take plin1 to plin3, but itin4 to itin7 take plin6 to plin9.
        matRecTrans.setValue("itin1", poLine.getString("plin1"), NOACCESSCHECK);

        matRecTrans.setValue("itin2", poLine.getString("plin2"), NOACCESSCHECK);

        matRecTrans.setValue("itin3", poLine.getString("plin3"), NOACCESSCHECK);

        matRecTrans.setValue("itin4", poLine.getString("plin6"), NOACCESSCHECK);

        matRecTrans.setValue("itin5", poLine.getString("plin7"), NOACCESSCHECK);

        matRecTrans.setValue("itin6", poLine.getString("plin8"), NOACCESSCHECK);

        matRecTrans.setValue("itin7", poLine.getString("plin9"), NOACCESSCHECK);

        matRecTrans.setValue("manufacturer", poLine.getString("manufacturer"), NOACCESSCHECK);
        matRecTrans.setValue("modelnum", poLine.getString("modelnum"), NOACCESSCHECK);

        boolean prorated = false;
        // Any negative proratecost, such as -1, marks the receipt as prorated; zero or a positive
        // value does not.
        if (poLine.getDouble("proratecost") < 0.0D) {
            prorated = true;
        }
        matRecTrans.setValue("prorated", prorated, NOACCESSCHECK);

        matRecTrans.setValue("receivedunit", poLine.getString("orderunit"), 11L);

        matRecTrans.setValue("remark", poLine.getString("remark"), NOACCESSCHECK);

        matRecTrans.setValue("requestedby", poLine.getString("requestedby"), NOACCESSCHECK);

        if (!(poLine.getString("storeloc").equals(""))) {
            // A storeroom the record rejects is left empty instead of failing the whole PO line.
            try {
                matRecTrans.setValue("tostoreloc", poLine.getString("storeloc"), NOACCESSCHECK);
            } catch (MXApplicationException e) {
                matRecTrans.setValueNull("tostoreloc", NOACCESSCHECK);
            }

            // An empty GL debit account on the line clears the record's account instead of keeping
            // an older one.
            if (poLine.getString("gldebitacct").equals("")) {
                matRecTrans.setValueNull("gldebitacct", NOACCESSCHECK);
            } else {
                matRecTrans.setValue("gldebitacct", poLine.getString("gldebitacct"), NOACCESSCHECK);
            }
        }

        if (!(matRecTrans.isTransfer())) {
            matRecTrans.setFieldFlag("tostoreloc", 7L, true);
            matRecTrans.setFieldFlag("eqnum", 7L, true);
        }

        matRecTrans.setFieldFlag("wonum", 7L, true);
        matRecTrans.setFieldFlag("taskid", 7L, true);
        matRecTrans.setFieldFlag("location", 7L, true);

        // Lines that need inspection start at the default external value of internal status WAPPR.
        if (poLine.isInspectionRequired()) {
            matRecTrans.setValue("status", getTranslator().toExternalDefaultValue("RECEIPTSTATUS", "WAPPR"), NOACCESSCHECK);
        }

        // Uses the PO unit cost, not the converted cost, so 10 × quantity 3 gives 30.
        matRecTrans.setValue("polinecost", MXMath.multiply(matRecTrans.getDouble("pounitcost"), matRecTrans.getDouble("receiptquantity")), 11L);
    }

    /**
     * Looks up the Inventory record for an item and location with bound parameters. An empty
     * result throws, so callers get either a record or an exception.
     */
    private Inventory getInventory(String itemNum, String location)
            throws MXException, RemoteException {
        UserInfo userInfo = getMboSet().getUserInfo();
        SqlFormat sqlFormat = new SqlFormat(userInfo, "itemnum = :1 and location = :2");
        sqlFormat.setObject(1, "Inventory", "itemnum", itemNum);
        sqlFormat.setObject(2, "Inventory", "location", location);
        MboSetRemote inventorySet = getMboValue().getMbo().getMboServer().getMboSet("Inventory", userInfo);
        inventorySet.setWhere(sqlFormat.format());

        if ((inventorySet == null) || (inventorySet.isEmpty())) {
            throw new MXApplicationException("inventory", "invbalNotInInventory");
        }

        inventorySet.reset();
        return ((Inventory) inventorySet.getMbo(0));
    }
}
