/*
 * Sends receipt transactions for purchase orders outward through the MicSetOut framework, for both
 * material receipts and service receipts. processEvent filters events and fills the interface
 * table under one of two table names. checkBusinessRules then rejects transfers, receipts still
 * awaiting inspection, unapproved service receipts, and updates to rows already exported, and it
 * records the receipt quantity. checkAdditionalControls checks the interface controls that depend
 * on who owns the PO or the inventory. setAdditionalData writes the transaction type and the
 * quantity fields into the outbound record, using the quantity that checkBusinessRules stored.
 */
package psdi.iface.app.rcv;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.app.inventory.InventorySetRemote;
import psdi.app.inventory.MatRecTrans;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MoutRCVProcess extends MicSetOut implements MicSetRemote {
	private String table;
	/**
	 * Set only by checkBusinessRules for MATRECTRANS and read by setAdditionalData. It stays at
	 * 0.0 until checkBusinessRules has run for such a row.
	 */
	private double rcptQty = 0.0D;

	public MoutRCVProcess() throws MXException, RemoteException {
	}

	public String getName() {
		return "MOUT_RCV_INTERFACE";
	}

	public void processEvent(MboRemote mbo, String evt, String evtTable,
			MXTransaction txn) throws MXException, RemoteException {
		IfaceLog.enterProc(this, "processEvent", mbo.getName());
		// The superclass is called first, before any filtering, so its handling happens for every
		// event, including ones this class then ignores.
		super.processEvent(mbo, evt, evtTable, txn);
		// The parentheses make this "BELONGSTO is null AND (receipt OR return)". A row with
		// BELONGSTO set is never exported, whatever its issue type.
		if ((mbo.isNull("BELONGSTO"))
				&& (isValueEQ("ISSUETYP", "RECEIPT",
						mbo.getString("ISSUETYPE"))
				|| isValueEQ("ISSUETYP", "RETURN",
						mbo.getString("ISSUETYPE")))) {
			// A MatRecTrans instance goes to the MATRECTRANS interface table; any other receipt
			// object is treated as SERVRECTRANS.
			if ((mbo instanceof MatRecTrans))
				fillInterfaceTable(mbo, "MATRECTRANS", true);
			else
				fillInterfaceTable(mbo, "SERVRECTRANS", true);
		}
		IfaceLog.returnProc(this, "processEvent");
	}

	/**
	 * Returns 2 on every path that rejects the row and 1 only when no rejecting rule applies. The
	 * table parameter hides the table field inside this method.
	 */
	public int checkBusinessRules(String table, String operation)
			throws MXException, RemoteException {
		IfaceLog.enterProc(this, "checkBusinessRules");
		// A null PONUM stops both tables here, before any table-specific rule is checked.
		if (this.mbo.isNull("PONUM")) {
			IfaceLog.writeLog(this,
					"Returning back from checkBusinessRules() due to transfer (PONUM is null)");
			return 2;
		}
		if (table.equalsIgnoreCase("MATRECTRANS")) {
			IfaceLog.writeLog(this, "table is MATRECTRANS");
			// The quantity is recorded before the insert and update checks, so it is stored even
			// when a later check returns 2.
			this.rcptQty = this.mbo.getDouble("receiptquantity");
			if (isActionInsert(action)) {
				MboSetRemote lines = this.mbo.getMboSet("POLINE");
				if ((lines.moveFirst() != null)
						&& (lines.getBoolean("INSPECTIONREQUIRED"))) {
					// The display STATUS is mapped to its internal RECEIPTSTATUS value, so the
					// comparison with APPR holds whatever display text is configured.
					String rcptStatus = MXServer
							.getMXServer()
							.getMaximoDD()
							.getTranslator()
							.toInternalString("RECEIPTSTATUS",
									this.mbo.getString("STATUS"));
					// When the first PO line needs inspection, any internal status other than APPR
					// holds the insert back.
					if (!rcptStatus.equalsIgnoreCase("APPR")) {
						IfaceLog.writeLog(
								this,
								"Returning back from checkBusinessRules() due to MATRECTRANS table and INSERT and inspectionrequired = yes and receipt complete = no condition");
						return 2;
					}
				}
			}
			if (isActionUpdate(action)) {
				// The initial EXPDONE value is checked, not the current one. A row counts as
				// already exported only if it was already marked yes before this update.
				if ((!this.mbo.getMboInitialValue("EXPDONE").isNull())
						&& (this.mbo.getMboInitialValue("EXPDONE").asString()
								.equals(MicConstants.sYes))) {
					IfaceLog.writeLog(this,
							"Returning back from checkBusinessRules() due to MATRECTRANS table and UPDATE and already exported condition");
					return 2;
				}
				MboSetRemote lines = this.mbo.getMboSet("POLINE");
				if ((lines.moveFirst() != null)
						&& (lines.getBoolean("INSPECTIONREQUIRED"))) {
					String rcptStatus = MXServer
							.getMXServer()
							.getMaximoDD()
							.getTranslator()
							.toInternalString("RECEIPTSTATUS",
									this.mbo.getString("STATUS"));
					if (!rcptStatus.equalsIgnoreCase("APPR")) {
						IfaceLog.writeLog(
								this,
								"Returning back from checkBusinessRules() due to MATRECTRANS table and UPDATE and not exported and inspectionrequired = yes and receipt complete = no condition");
						return 2;
					}
				}
			}
		} else if (table.equalsIgnoreCase("SERVRECTRANS")) {
			IfaceLog.writeLog(this, "Action is " + action);
			if (this.mbo.isNull("PONUM")) {
				IfaceLog.writeLog(
						this,
						"Returning back from checkBusinessRules() as PONUM not present on SERVRECTRANS");
				return 2;
			}
			// A service receipt is sent on insert only when APPROVED is true.
			if ((isActionInsert(action))
					&& (!this.mbo.getBoolean("APPROVED"))) {
				IfaceLog.writeLog(this,
						"Returning back from checkBusinessRules() due to SERVRECTRANS table and INSERT and not approved condition");
				return 2;
			}
			if (isActionUpdate(action)) {
				IfaceLog.writeLog(this, "Action is update");
				// Unlike the MATRECTRANS rule, this also requires the current EXPDONE to be
				// non-null before the initial value is consulted.
				if ((!this.mbo.isNull("EXPDONE"))
						&& (!this.mbo.getMboInitialValue("EXPDONE").isNull())
						&& (this.mbo.getMboInitialValue("EXPDONE").asString()
								.equals(MicConstants.sYes))) {
					IfaceLog.writeLog(this,
							"Returning back from checkBusinessRules() due to SERVRECTRANS table and UPDATE and already exported condition");
					return 2;
				}

				if (!this.mbo.getBoolean("APPROVED")) {
					IfaceLog.writeLog(this,
							"Returning back from checkBusinessRules() due to SERVRECTRANS table and UPDATE and not exported and not approved condition");
					return 2;
				}
			}
		}
		IfaceLog.returnProc(this, "checkBusinessRules");
		return 1;
	}

	/**
	 * Returns false to skip the row when the PO's outbound control is no. It throws when the
	 * inventory control blocks a store-location receipt.
	 */
	public boolean checkAdditionalControls(Values data, String context)
			throws MXException, RemoteException {
		if (!this.mbo.isNull("PONUM")) {
			String sysid = getMaxVar("MXSYSID");
			MboRemote owner = this.mbo.getThisMboSet().getOwner();
			IfaceLog.writeLog(this, "Mbo owner is: " + owner);
			if (owner == null) {
				IfaceLog.writeLog(this,
						"Using temporary work-around relationship");
				// Used when the receipt's set has no owner: the PO is looked up by the receipt's
				// own ponum, and the first match stands in as the owner.
				SqlFormat sqf = new SqlFormat(this.mbo, "ponum = :ponum");
				MboSetRemote poSet = ((Mbo) this.mbo).getMboSet("$matrecpo",
						"PO", sqf.format());
				owner = poSet.getMbo(0);
			}
			// A PO with no OWNERSYSID, or one equal to MXSYSID, is treated as locally owned and
			// checked against RCVOUT; any other owner is checked against ERCVOUT.
			if ((owner.isNull("OWNERSYSID"))
					|| (owner.getString("OWNERSYSID").equals(sysid))) {
				if (this.micutil.isControlNo(context, "RCVOUT")) {
					IfaceLog.writeLog(
							this,
							"Returning back from checkAdditionalControls() due to this maximo owned PO and RCVOUT iface control is set to NO.");
					return false;
				}
			} else if (this.micutil.isControlNo(context, "ERCVOUT")) {
				IfaceLog.writeLog(
						this,
						"Returning back from checkAdditionalControls() due to externally owned PO and ERCVOUT iface control is set to NO.");
				return false;
			}
		}

		// The inventory rule applies only to material receipts that go to a store location.
		if ((this.inputTable.equalsIgnoreCase("MATRECTRANS"))
				&& (!this.mbo.isNull("TOSTORELOC"))) {
			String sysid = getMaxVar("MXSYSID");
			InventorySetRemote inventorySet = (InventorySetRemote) this.mbo
					.getMboSet("INVENTORY");
			// When there are no inventory rows, no inventory control is checked at all.
			if (inventorySet.count() > 0) {
				InventoryRemote inventory = (InventoryRemote) inventorySet.getMbo(0);
				if ((inventory == null) || (inventory.isNull("OWNERSYSID"))
						|| (inventory.getString("OWNERSYSID").equals(sysid))) {
					if (this.micutil.isControlNo(context, "MAXRCVOUT")) {
						// Blocking by inventory control raises IfaceException instead of returning
						// false, so the caller sees an error rather than a silent skip.
						throw new IfaceException("iface", "inventoryMaximo");
					}
				} else if (this.micutil.isControlNo(context, "EXTRCVOUT")) {
					throw new IfaceException("iface", "inventoryExternal");
				}
			}
			inventorySet.close();
		}
		return true;
	}

	public void setAdditionalData() throws MXException, RemoteException {
		IfaceLog.enterProc(this, "setAdditionalData");
		if (this.inputTable.equalsIgnoreCase("MATRECTRANS")) {
			this.interMic.setMicData("UTRANSTYPE", "MATREC");
			// The quantity comes from the value checkBusinessRules stored, not from a fresh read
			// of the row.
			this.interMic.setMicData("QUANTITY", new Double(this.rcptQty));
		} else if (this.inputTable.equalsIgnoreCase("SERVRECTRANS")) {
			this.interMic.setMicData("UTRANSTYPE", "SERVREC");

			// Service receipts always carry an ACTUALCOST of "0" and a CONVERSION of "1", passed
			// as strings.
			this.interMic.setMicData("ACTUALCOST", "0");
			this.interMic.setMicData("CONVERSION", "1");
		}
		IfaceLog.returnProc(this, "setAdditionalData");
	}
}
