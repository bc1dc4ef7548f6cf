/*
 * Handles one inbound stock message per call and turns it into either an issue transaction or a
 * miscellaneous receipt. The sign of the message's QUANTITY decides which one. processExternalData
 * runs the inherited inbound processing and then fills the MATUSETRANS tables.
 * setAdditionalStructureData picks the map and reloads the inherited micmaps and micsetrel for it.
 * checkMaximoBusinessRules checks the storeroom, the reservation and the inventory ownership.
 * createMbo builds the root record through the inventory service, and setAdditionalMaximoData
 * writes the negated quantity. All of these share the inherited interMic, mbo, mboSet and
 * processMap, so the map has to be chosen before the record is built and filled.
 */
package psdi.iface.app.isu;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryServiceRemote;
import psdi.app.inventory.MatUseTransSetRemote;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class MaxISUProcess extends MicSetIn implements MicSetRemote {

	private boolean fromInterfaceTable = false;

	public MaxISUProcess() throws MXException, RemoteException {
	}

	@Override
	public String getName() {
		// This name is the key that setAdditionalStructureData passes to getMicSetInfo and
		// getMicRelInfo, so changing it changes which map definitions are loaded.
		return "MAX_ISU_INTERFACE";
	}

	@Override
	public void processExternalData(Values inData, boolean flag)
			throws MXException, RemoteException {
		IfaceLog.enterProc(this, "processExternalData");
		try {
			super.processExternalData(inData, flag);
			// The table name is fixed here, whichever map setAdditionalStructureData chose for the
			// same data.
			fillMaximoTables(inData, "MATUSETRANS");
		} catch (MXException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		}

	}

	@Override
	public void setAdditionalStructureData(Values invals)
			throws MXException, RemoteException {
		// we have to set the correct map here based on the issue or return
		double qty = this.getHeaderColumnAsDouble("QUANTITY", invals);
		// A zero quantity falls to the receipt branch. For example, 5 selects MATUSETRANS, while 0
		// or -3 selects MATRECTRANS.
		if (qty > 0) {
			processMap = "MATUSETRANS";
			// Both branches load the same micmaps, and only the relation lookup differs, through
			// processMap.
			micmaps = this.getInterDD().getMicSetInfo(this.getName());
			micsetrel = this.getInterDD().getMicRelInfo(this.getName(),
					processMap);
		} else {
			processMap = "MATRECTRANS";
			micmaps = this.getInterDD().getMicSetInfo(this.getName());
			micsetrel = this.getInterDD().getMicRelInfo(this.getName(),
					processMap);
		}
	}

	/**
	 * Walks invals from its first key to DATAAREA, then to HEADER, then to colName. It returns 0
	 * when the key, DATAAREA or HEADER is missing. A Double is returned as it is. A string is
	 * parsed with Double.parseDouble when the GLOBALCTL ENDECIMAL control exists and is yes, and
	 * with MXFormat.stringToDouble otherwise.
	 */
	public double getHeaderColumnAsDouble(String colName, Values invals)
			throws MXException, RemoteException {
		// First which tag
		String MAXISU = (String) invals.keys().nextElement();
		if (MAXISU == null)
			return (double) 0;
		Values iusData = invals.getValues(MAXISU);
		Values dataArea = iusData.getValues("DATAAREA");
		if (dataArea == null)
			return (double) 0;
		Values header = dataArea.getValues("HEADER");
		if (header == null)
			return (double) 0;
		if (header.get(colName) instanceof Double)
			return ((Double) header.get(colName)).doubleValue();
		else if ((this.getMicUtil().isControlExists("GLOBALCTL", "ENDECIMAL"))
				&& (this.getMicUtil().isControlYes("GLOBALCTL", "ENDECIMAL"))) {
			double cost = Double.parseDouble((String) header.get(colName));
			return cost;
		}
		else {
			return MXFormat.stringToDouble((String)header.get(colName));
		}
	}

	@Override
	public int checkMaximoBusinessRules(String mapname, String form)
			throws MXException, RemoteException {

		// A storeroom is required for every message. Without one the message is rejected with an
		// exception before any other check runs.
		if (this.interMic.isMicColumnNull("STORELOC"))
			throw new IfaceException("iface", "missing_location");

		// With RSVONLIN set to yes, the message needs a REQUESTNUM that matches an INVRESERVE
		// record. If either is missing the method returns 2 instead of 14, and it does so before
		// the inventory checks below.
		if (this.isControlYes("GLOBALCTL", "RSVONLIN")) {
			if (this.interMic.isMicColumnNull("REQUESTNUM")) {
				IfaceLog.writeLog(
						this,
						"ISSUES coming IN - Returning back from checkBusinessRules() due to control setting of RSVONLIN = YES; however this request number is NULL");
				return 2;
			}
			// The reservation set is fetched only for this test and is closed on both exit paths.
			MboSetRemote invReserveSet = ((AppService) this.getMboServer())
					.getMXServer().getMboSet("INVRESERVE", this.getUserInfo());
			SqlFormat sqlWhere = new SqlFormat(this.getUserInfo(),
					"requestnum = :1");
			sqlWhere.setObject(1, "INVRESERVE", "REQUESTNUM",
					this.interMic.getMicColumnData("REQUESTNUM"));
			invReserveSet.setWhere(sqlWhere.format());
			// moveNext positions the set on its first matching row before isEmpty is tested.
			invReserveSet.moveNext();
			if (invReserveSet.isEmpty()) {
				invReserveSet.close();
				IfaceLog.writeLog(
						this,
						"ISSUES coming IN - Returning back from checkBusinessRules() due to control setting of RSVONLIN = YES; however absense of Reservation in Maximo of this request number:"
								+ this.interMic.getMicColumnData("REQUESTNUM"));
				return 2;
			}
			invReserveSet.close();
		}

		// Looks up the inventory row for this item and storeroom. moveNext puts the set on that
		// row so the OWNERSYSID reads below see it.
		MboSetRemote invSet = ((AppService) this.getMboServer()).getMXServer()
				.getMboSet("INVENTORY", this.getUserInfo());
		SqlFormat sqlWhere = new SqlFormat(this.getUserInfo(),
				"itemnum = :1 and location = :2");
		sqlWhere.setObject(1, "INVENTORY", "ITEMNUM",
				this.interMic.getMicColumnData("ITEMNUM"));
		sqlWhere.setObject(2, "INVENTORY", "LOCATION",
				this.interMic.getMicColumnData("STORELOC"));
		invSet.setWhere(sqlWhere.format());
		invSet.moveNext();

		// Get the Maximo sysid
		String maximoSysid = getMaxVar("MXSYSID");
		// If inbound issues are not allowed for this sender and the inventory
		// is owned by Maximo itself (no owner or the Maximo sysid), do not
		// process the inventory issue
		if (this.isControlNo(this.getSender(), "MAXISUIN")
				&& (invSet.isNull("OWNERSYSID") || (!invSet.isNull("OWNERSYSID") && invSet
						.getString("OWNERSYSID").equals(maximoSysid))))
			throw new IfaceException("iface", "inventoryMaximo");

		// Close the Table
		invSet.close();
		// Reached only when every check has passed. The caller tells this value apart from the 2
		// returned on the reservation paths.
		return 14;
	}

	/**
	 * Used by the slave map. Whenever extended classes compute other values
	 * based on the interace objects use this method
	 */
	@Override
	public void setAdditionalMaximoData(String csvType) throws MXException,
			RemoteException {
		// For an issue, the message quantity is negated before it is stored, so 5 becomes -5.
		// REQUESTNUM is copied only when the message carries one, and WONUM is taken from REFWO.
		// For a receipt the negated value goes into RECEIPTQUANTITY, so an incoming -3 is stored
		// as 3.
		IfaceLog.enterProc(this, "setAdditionalMaximoData");
		// we will multiply by -1 because we are telling max that the inventory
		// is being depleted
		if (csvType.equals("MATUSETRANS")) {
			// removing validation from quantity
			((Mbo) mbo).getMboValue("QUANTITY").setToBeValidated(false);
			// Validation of QUANTITY is switched off on the line above so that this negated value
			// is stored without running QUANTITY's field validation.
			mbo.setValue("QUANTITY",
					this.interMic.getMicColumnDataAsDouble("QUANTITY") * -1,
					2L);
			// set the request number for this issue based on the reservation
			if (!this.interMic.isMicColumnNull("REQUESTNUM"))
				mbo.setValue(
						"REQUESTNUM",
						this.interMic
								.getMicColumnData("REQUESTNUM"),
						6L);

			mbo.setValue("WONUM",
					this.interMic.getMicColumnData("REFWO"),
					2L);

		} else if (csvType.equals("MATRECTRANS")) {
			mbo.setValue("RECEIPTQUANTITY",
					this.interMic.getMicColumnDataAsDouble("QUANTITY") * -1,
					2L);
		}
		IfaceLog.returnProc(this, "setAdditionalMaximoData");
	}

	
	/**
	 * Use the inventory Service for creation of the inventory for transaction
	 * basis
	 */
	@Override
	public void createMbo(boolean isRootMbo, String mapName, String ignoredari) throws MXException,
			RemoteException {
		// Only the root record is built here. Child records go to the superclass. The owner system
		// comes from the message, or from the ADMINCTL DEFEXTSYS control when the message has
		// none.
		IfaceLog.enterProc(this, "createMbo ");

		if (isRootMbo) {
			String ownersysid = null;
			if (this.interMic.isMicColumnNull("OWNERSYSID"))
				ownersysid = this.getControl("ADMINCTL", "DEFEXTSYS");
			else
				ownersysid = this.interMic.getMicColumnData("OWNERSYSID");
			// Uses the same sign test as setAdditionalStructureData, so a positive quantity
			// creates an issue in the current mboSet and zero or less creates a miscellaneous
			// receipt. Afterwards mboSet is rebound to the new record's own set, so later steps
			// work on the set that holds it.
			if (this.interMic.getMicColumnDataAsDouble("QUANTITY") > 0)
				this.mbo = ((InventoryServiceRemote) ((AppService) this
						.getMboServer()).getMXServer().lookup("INVENTORY"))
						.createIssue(this.getUserInfo(),
								(MatUseTransSetRemote) this.mboSet,
								this.interMic.getMicColumnData("ITEMNUM"),
								this.interMic.getMicColumnData("STORELOC"),
								ownersysid);
			else
				this.mbo = ((InventoryServiceRemote) ((AppService) this
						.getMboServer()).getMXServer().lookup("INVENTORY"))
						.createMiscReceipt(this.getUserInfo(), null,
								this.interMic.getMicColumnData("ITEMNUM"),
								this.interMic.getMicColumnData("STORELOC"),
								ownersysid);

			// now bind the MboSet to the created Mbo
			this.mboSet = this.mbo.getThisMboSet();
		} else
			super.createMbo(isRootMbo,mapName, ignoredari);
	}
}
