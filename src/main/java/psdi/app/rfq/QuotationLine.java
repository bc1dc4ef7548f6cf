/*
 * Business object for one vendor quotation line on an RFQ. init locks key fields, and on saved
 * lines it flags isawarded when the line's vendor differs from the related RFQ line's vendor. add
 * fills defaults, and canDelete allows deletion only from the RFQ's sent status and only for
 * unawarded lines. copyThisQuotationLineToPOLine turns the quote into a new PO line, links the
 * passed lines back to it, and records the award.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;

import psdi.app.common.purchasing.PurchasingLineMbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class QuotationLine extends PurchasingLineMbo implements QuotationLineRemote {
	public QuotationLine(MboSet ms) throws MXException, RemoteException {
		super(ms);
	}

	public void init() throws MXException {
		super.init();
		// These three fields are flagged 7L on every line, new or loaded.
		setFieldFlag(new String[] { "itemnum", "schargecode", "service" }, 7L, true);
		// A line being added has no saved RFQ line to compare against, so the vendor check is
		// skipped.
		if (toBeAdded())
			return;
		try {
			MboSetRemote mboSetRFQLine = getMboSet("RFQLINE");
			MboRemote mboRFQLine = mboSetRFQLine.getMbo(0);
			// Without a related RFQ line or an RFQ-line vendor, isawarded keeps its flags.
			if (mboRFQLine == null || mboRFQLine.isNull("vendor"))
				return;
			// The vendor comparison ignores case, so "acme" and "ACME" count as the same vendor.
			if (!getString("vendor").equalsIgnoreCase(mboRFQLine.getString("vendor")))
				setFieldFlag("isawarded", 7L, true);
		} catch (RemoteException rex) {
			// init declares only MXException, so a RemoteException is printed here and not passed
			// to the caller.
			rex.printStackTrace();
		}
	}

	public void add() throws MXException, RemoteException {
		// Every new line gets a generated quotationlineid, the current user and the server date,
		// starts unawarded with zero eoq and line cost, and is selected for display.
		getMboValue("quotationlineid").generateUniqueID();
		setValue("enterby", getUserInfo().getUserName(), 11L);
		setValue("enterdate", ((AppService) getMboServer()).getMXServer().getDate(), 11L);
		setValue("isawarded", false, 11L);
		setValue("selectedfordisplay", true, 11L);
		setValue("eoq", 0.0D, 11L);
		setValue("service", false, 11L);
		setValue("mktplcitem", false, 11L);
		setValue("linecost", 0.0D, 11L);
	}

	public void canDelete() throws MXException, RemoteException {
		RFQ rfq = (RFQ) getMboSet("RFQ").getMbo(0);
		// The RFQ status is compared with the external value that the RFQSTAT domain maps to
		// internal SENT, so a site-renamed sent status still matches.
		String sentStatus = rfq.getTranslator().toExternalDefaultValue("RFQSTAT", "SENT");
		if (!rfq.getString("status").equalsIgnoreCase(sentStatus)) {
			Object object[] = new Object[1];
			object[0] = sentStatus;
			// The error carries that external value, so the message names the status the user must
			// reach.
			throw new MXApplicationException("rfq", "deleteOnlyIfCertainStatus", object);
		}
		// This check runs only once the status is right, so an unsent RFQ reports the status error
		// first.
		if (getBoolean("isawarded"))
			throw new MXApplicationException("rfq", "LineAlreadyAwarded");
	}

	public void copyThisQuotationLineToPOLine(MboRemote mboPO, MboRemote mboMasterPRLine, MboRemote mboControllingPRLine) throws MXException, RemoteException {
		MboSetRemote mboSetPOLine = mboPO.getMboSet("POLINE");
		// The new PO line comes from the PO's POLINE set. Ordering and accounting fields come from
		// the master line (rfql1–10 to pl1–10, rfqlin1–9 to plin1–9); vendor-quoted price, tax and
		// description fields come from this quotation.
		MboRemote mboPOLine = mboSetPOLine.add();
		mboPOLine.setValue("itemnum", getString("itemnum"), 11L);
		mboPOLine.setValue("category", mboMasterPRLine.getString("category"), 11L);
		mboPOLine.setValue("chargestore", mboMasterPRLine.getString("chargestore"), 11L);
		mboPOLine.setValue("eqnum", mboMasterPRLine.getString("eqnum"), 11L);
		mboPOLine.setValue("gldebitacct", mboMasterPRLine.getString("gldebitacct"), NOACCESSCHECK);
		mboPOLine.setValue("fincntrlid", mboMasterPRLine.getString("fincntrlid"), 11L);
		mboPOLine.setValue("inspectionrequired", mboMasterPRLine.getString("inspectionrequired"), 11L);
		mboPOLine.setValue("issue", mboMasterPRLine.getString("issue"), 11L);
		mboPOLine.setValue("location", mboMasterPRLine.getString("location"), 11L);
		mboPOLine.setValue("mrnum", mboMasterPRLine.getString("mrnum"), 11L);
		mboPOLine.setValue("mrlinenum", mboMasterPRLine.getString("mrlinenum"), 11L);
		mboPOLine.setValue("pl1", mboMasterPRLine.getString("rfql1"), NOACCESSCHECK);
		mboPOLine.setValue("pl2", mboMasterPRLine.getString("rfql2"), NOACCESSCHECK);
		mboPOLine.setValue("pl3", mboMasterPRLine.getString("rfql3"), NOACCESSCHECK);
		mboPOLine.setValue("pl4", mboMasterPRLine.getString("rfql4"), NOACCESSCHECK);
		mboPOLine.setValue("pl5", mboMasterPRLine.getString("rfql5"), NOACCESSCHECK);
		mboPOLine.setValue("pl6", mboMasterPRLine.getString("rfql6"), NOACCESSCHECK);
		mboPOLine.setValue("pl7", mboMasterPRLine.getString("rfql7"), NOACCESSCHECK);
		mboPOLine.setValue("pl8", mboMasterPRLine.getString("rfql8"), NOACCESSCHECK);
		mboPOLine.setValue("pl9", mboMasterPRLine.getString("rfql9"), NOACCESSCHECK);
		mboPOLine.setValue("pl10", mboMasterPRLine.getString("rfql10"), NOACCESSCHECK);
		mboPOLine.setValue("plin1", mboMasterPRLine.getString("rfqlin1"), NOACCESSCHECK);
		mboPOLine.setValue("plin2", mboMasterPRLine.getString("rfqlin2"), NOACCESSCHECK);
		mboPOLine.setValue("plin3", mboMasterPRLine.getString("rfqlin3"), NOACCESSCHECK);
		mboPOLine.setValue("plin4", mboMasterPRLine.getString("rfqlin4"), NOACCESSCHECK);
		mboPOLine.setValue("plin5", mboMasterPRLine.getString("rfqlin5"), NOACCESSCHECK);
		mboPOLine.setValue("plin6", mboMasterPRLine.getString("rfqlin6"), NOACCESSCHECK);
		mboPOLine.setValue("plin7", mboMasterPRLine.getString("rfqlin7"), NOACCESSCHECK);
		mboPOLine.setValue("plin8", mboMasterPRLine.getString("rfqlin8"), NOACCESSCHECK);
		mboPOLine.setValue("plin9", mboMasterPRLine.getString("rfqlin9"), NOACCESSCHECK);
		mboPOLine.setValue("receiptreqd", mboMasterPRLine.getString("receiptreqd"), 11L);
		mboPOLine.setValue("requestedby", mboMasterPRLine.getString("requestedby"), 11L);
		mboPOLine.setValue("reqdeliverydate", mboMasterPRLine.getString("reqdeliverydate"), 11L);
		mboPOLine.setValue("storeloc", mboMasterPRLine.getString("storeloc"), 11L);
		mboPOLine.setValue("supervisor", mboMasterPRLine.getString("supervisor"), 11L);
		mboPOLine.setValue("wonum", mboMasterPRLine.getString("wonum"), 11L);
		mboPOLine.setValue("taskid", mboMasterPRLine.getString("taskid"), 11L);
		mboPOLine.setValue("refwo", mboMasterPRLine.getString("refwo"), 11L);
		mboPOLine.setValue("service", getString("service"), 11L);
		mboPOLine.setValue("tax1code", getString("tax1code"), NOACCESSCHECK);
		mboPOLine.setValue("tax2code", getString("tax2code"), NOACCESSCHECK);
		mboPOLine.setValue("tax3code", getString("tax3code"), NOACCESSCHECK);
		mboPOLine.setValue("tax4code", getString("tax4code"), NOACCESSCHECK);
		mboPOLine.setValue("tax5code", getString("tax5code"), NOACCESSCHECK);
		mboPOLine.setValue("manufacturer", getString("manufacturer"), 11L);
		mboPOLine.setValue("modelnum", getString("modelnum"), 11L);
		mboPOLine.setValue("orderunit", getString("orderunit"), 11L);
		mboPOLine.setValue("orderqty", getString("orderqty"), 11L);
		mboPOLine.setValue("unitcost", getString("unitcost"), 11L);
		mboPOLine.setValue("linecost", getString("linecost"), NOACCESSCHECK);
		mboPOLine.setValue("linecost2", getString("linecost2"), 11L);
		mboPOLine.setValue("conversion", getString("conversion"), 11L);
		mboPOLine.setValue("glcreditacct", getString("glcreditacct"), 11L);
		mboPOLine.setValue("catalogcode", getString("catalogcode"), 11L);
		mboPOLine.setValue("schargecode", getString("schargecode"), 11L);
		mboPOLine.setValue("vendeliverydate", getString("deliverydate"), 11L);
		mboPOLine.setValue("description", getString("description"), 11L);
		mboPOLine.setValue("description_longdescription", getString("description_longdescription"), 11L);
		mboPOLine.setValue("remark", getString("memo"), 11L);
		mboPOLine.setValue("remark_longdescription", getString("memo_longdescription"), 11L);
		mboPOLine.setValue("ponum", mboPO.getString("ponum"), 11L);
		// polinenum and polineid are read back from the new PO line, so the master line points at
		// the exact row just created.
		mboMasterPRLine.setValue("ponum", mboPO.getString("ponum"), 11L);
		mboMasterPRLine.setValue("polinenum", mboPOLine.getString("polinenum"), 11L);
		mboMasterPRLine.setValue("polineid", mboPOLine.getString("polineid"), 11L);
		// The controlling line is optional; when given, it gets the same PO link, and the PO
		// line's cost rows are replaced by copies of its PRCOST rows.
		if (mboControllingPRLine != null) {
			mboControllingPRLine.setValue("ponum", mboPO.getString("ponum"), 11L);
			mboControllingPRLine.setValue("polinenum", mboPOLine.getString("polinenum"), 11L);
			mboControllingPRLine.setValue("polineid", mboPOLine.getString("polineid"), 11L);
			MboSetRemote mboSetPOCost = mboPOLine.getMboSet("POCOST");
			mboSetPOCost.deleteAll();
			copyPRCostToPOCost(mboControllingPRLine, mboSetPOCost);
		}
		// If the master line already has this vendor, the method returns here, leaving the vendor,
		// awarddate and isawarded unchanged.
		if (getString("vendor").equals(mboMasterPRLine.getString("vendor")))
			return;
		mboMasterPRLine.setValue("vendor", getString("vendor"), 11L);
		// Only an empty award date is filled, so the first award date is kept.
		if (mboMasterPRLine.isNull("awarddate"))
			mboMasterPRLine.setValue("awarddate", ((AppService) getMboServer()).getMXServer().getDate(), 11L);
		if (!getBoolean("isawarded"))
			setValue("isawarded", true, 11L);
	}

	/**
	 * True only when linecost is exactly 0.0; -0.0 also compares equal, but 0.001 does not.
	 */
	public boolean isLineCostZero() throws MXException, RemoteException {
		if (getDouble("linecost") == 0.0D)
			return true;
		else
			return false;
	}

	private void copyPRCostToPOCost(MboRemote controllingPRLine, MboSetRemote poCost) throws MXException, RemoteException {
		MboSetRemote prCost = controllingPRLine.getMboSet("PRCOST");
		// The loop walks the set by index until getMbo returns null, so an empty PRCOST adds
		// nothing. Rows marked for deletion are skipped: three rows with the second marked give
		// two PO cost rows.
		for (int i = 0; ; i++) {
			MboRemote mbo = prCost.getMbo(i);
			if (mbo == null)
				break;
			if (!mbo.toBeDeleted()) {
				MboRemote newPOCost = poCost.add();
				newPOCost.setValue("gldebitacct", mbo.getString("gldebitacct"), NOACCESSCHECK);
				newPOCost.setValue("fincntrlid", mbo.getString("fincntrlid"), 11L);
				newPOCost.setValue("percentage", mbo.getDouble("percentage"), NOACCESSCHECK);
			}
		}

	}
}
