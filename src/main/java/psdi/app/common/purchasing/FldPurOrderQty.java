package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.po.POLine;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * FldPurOrderQty
 *
 */
public class FldPurOrderQty extends MboValueAdapter {
	/**
	 * Constructor.
	 * 
	 * @param mbv Parent MboValue.
	 */
	public FldPurOrderQty(MboValue mbv) throws MXException {
		super(mbv);
	}

	/**
	 * Called by the framework when validation is required. Nothing is checked here.
	 * 
	 * @exception MXException indicates exception.
	 * @exception RemoteException indicates exception.
	 */
	public void validate() throws MXException, RemoteException {
	}

	/**
	 * Recalculates the unit cost or line cost from the order quantity and, for PO lines, checks it
	 * against the received quantity and updates the receipt status.
	 * 
	 * @exception MXException indicates exception.
	 * @exception RemoteException indicates exception.
	 */
	public void action() throws MXException, RemoteException {
		// With a null quantity, service lines only clear the unit cost. Other lines also set the
		// line cost to 0.
		if (getMboValue().isNull()) {
			if (getMboValue("service").getBoolean()) {
				getMboValue("unitcost").setValueNull();
			} else {
				getMboValue("unitcost").setValueNull(NOACCESSCHECK);
				getMboValue("linecost").setValue(0.0d, NOACCESSCHECK);
			}
		} else {
			double totalreceivedqty = 0.0;
			double unitcost = getMboValue("unitcost").getDouble();
			double ordqty = getMboValue().getDouble();
			MboRemote mbo = (MboRemote) getMboValue().getMbo();
			if (ordqty == 0.0) {
				// an order quantity of zero is replaced by 1
				getMboValue("orderqty").setValue(1.0d, 11L); ordqty = 1.0d;
			}
			// With no unit cost, it is derived from the line cost: a line cost of 50 over quantity
			// 4 gives 12.5.
			if (getMboValue("unitcost").isNull()) {
				double linecost = getMboValue("linecost").getDouble();
				getMboValue("unitcost").setValue(linecost / ordqty, 11L);
			} else {
				// Otherwise the line cost follows the unit cost: 12.5 × 4 = 50.
				double linecost = unitcost * ordqty;
				// flag that the line cost is being set from the unit cost
				MXServer.getBulletinBoard().post("po.SETVALUEFROMUNITCOST", mbo.getUserInfo());
				// The finally block removes the posted flag even if setValue throws, so the flag
				// never lasts beyond this call.
				try {
					getMboValue("linecost").setValue(linecost, NOACCESSCHECK);
				} finally {
					MXServer.getBulletinBoard().remove("po.SETVALUEFROMUNITCOST", mbo.getUserInfo());
				}
			}

			// Received-quantity checks and receipt status apply only to PO lines.
			if (mbo instanceof POLineRemote) {
				POLineRemote polinemr = (POLineRemote) mbo;
				boolean service = polinemr.getBoolean("service");
				if (service) {
					if(polinemr.isNull("orderqty")){return;}
					// service PO line
					MboSetRemote servmboset = polinemr.getMboSet("SERVRECTRANS");
					totalreceivedqty = servmboset.sum("quantity");
				} else {
					// Material receipts count only when belongsto is null and they went into this
					// line's storeroom.
					SqlFormat sqf = new SqlFormat(polinemr, "ponum = :ponum and polinenum = :polinenum and "
							+ "belongsto is null and tostoreloc = :storeloc");
					MboSetRemote matrectranset = ((POLine) polinemr).getMboSet("$getMatRecTrans"
							+ polinemr.getString("polineid"), "matrectrans", sqf.format());
					int i = 0;
					// The loop reads by index until getMbo returns null.
					for (MboRemote receipt = matrectranset.getMbo(i); receipt != null; receipt = matrectranset
							.getMbo(i)) {
						totalreceivedqty = MXMath.add(totalreceivedqty, receipt.getDouble("quantity"));
						i++;
					}
				}
				double newordqty = polinemr.getDouble("orderqty");				
				// Quantities are compared in received units. Order 5 with conversion 2 gives 10,
				// so a received total of 12 is rejected. A negative order must be at least as
				// negative as the received total. Zero is never checked.
				double newqty = newordqty * polinemr.getDouble("conversion");
				//处理出现负出入库时，订购数量小于合计入库数
				if(newqty<0){
					if(newqty>totalreceivedqty){
						throw new MXApplicationException("po", "qtycannotlessthanreceived");
					}
				}else{
					if(newqty>0 && newqty<totalreceivedqty){
						//订购数量小于合计入库数
						throw new MXApplicationException("po", "qtycannotlessthanreceived");
					}
				}
					
				//判断是否收货完成
				PORemote pomr = (PORemote)polinemr.getOwner();
				// Receipt status is determined again only when the PO's receipts value is not
				// NONE.
				polinemr.receiptComplete();
				if (!getTranslator().toInternalString("RECEIPTS", pomr.getString("receipts")).equals("NONE")) {
					pomr.determineReceiptStatus(polinemr);
				}
			}
		}
	}
}
