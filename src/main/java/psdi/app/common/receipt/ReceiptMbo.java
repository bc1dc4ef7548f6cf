package psdi.app.common.receipt;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;

import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.invoice.InvoiceRemote;
import psdi.app.mr.MRRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.POLineSetRemote;
import psdi.app.po.PORemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Common base of the material and service receipts (MATRECTRANS, SERVRECTRANS). It holds the
 * PO, PO line, MR and work order the receipt was made for (handed in by the PO or the invoice,
 * or looked up by ponum/polinenum), copies the PO line's details into the receipt, splits a
 * receipt over the PO line's cost distribution in child receipts, and makes the pay-on-receipt
 * invoice.
 */
public abstract class ReceiptMbo extends Mbo implements ReceiptMboRemote
{
	protected PORemote poMbo = null;
	protected POLineRemote poLineMbo = null;
	protected POLineSetRemote poLineSet = null;
	protected MRRemote mrMbo = null;
	protected MboRemote woReference = null;

	/** What the receipt is for and charged to: a PO line without it empties it on the receipt. */
	private static final String[] EMPTIED = { "wonum", "refwo", "eqnum", "location", "fincntrlid", "mrnum", "mrlinenum",
		"tax1code", "tax2code", "tax3code", "tax4code", "tax5code" };

	public ReceiptMbo(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public abstract void approve(Date approveDate) throws MXException, RemoteException;

	public void setPOReference(PORemote po) throws MXException, RemoteException
	{
		poMbo = po;
	}

	public void setPOMbo(PORemote po) throws MXException, RemoteException
	{
		poMbo = po;
	}

	public void setPOLineMbo(POLineRemote poLine) throws MXException, RemoteException
	{
		poLineMbo = poLine;
	}

	public void setPOLineSet(POLineSetRemote poLineSet) throws MXException, RemoteException
	{
		this.poLineSet = poLineSet;
	}

	public void setMRMbo(MRRemote mr) throws MXException, RemoteException
	{
		mrMbo = mr;
	}

	public void setWOReference(MboRemote wo) throws MXException, RemoteException
	{
		woReference = wo;
	}

	/**
	 * The work order handed in (null without one; the receipt then uses the shared work order set).
	 */
	public MboRemote getWOReference() throws MXException, RemoteException
	{
		return woReference;
	}

	/**
	 * The receipt's PO: the one handed in or the owner (a PO line's: its PO) when it has the same
	 * ponum, else fetched.
	 */
	public PORemote getPO() throws MXException, RemoteException
	{
		if (isNull("ponum"))
			return null;
		if (poMbo != null && poMbo.getString("ponum").equals(getString("ponum")))
			return poMbo;
		MboRemote owner = getOwner();
		if (owner instanceof POLineRemote)
			owner = owner.getOwner();
		if (owner instanceof PORemote && owner.getString("ponum").equals(getString("ponum")))
			poMbo = (PORemote) owner;
		else
			poMbo = (PORemote) getMboSet("$receiptpo", "PO", "ponum=:ponum and siteid=:siteid").getMbo(0);
		return poMbo;
	}

	/**
	 * The receipt's PO line: the one handed in when it matches ponum/polinenum, else the line
	 * of the PO's own line set (so receipts and the PO share it), else fetched.
	 */
	public POLineRemote getPOLine() throws MXException, RemoteException
	{
		if (isNull("ponum") || isNull("polinenum"))
			return null;
		if (poLineMbo != null && poLineMbo.getString("ponum").equals(getString("ponum"))
				&& poLineMbo.getInt("polinenum") == getInt("polinenum"))
			return poLineMbo;
		poLineMbo = null;
		MboRemote owner = getOwner();
		if (owner instanceof POLineRemote && owner.getInt("polinenum") == getInt("polinenum")
				&& owner.getString("ponum").equals(getString("ponum")))
			poLineMbo = (POLineRemote) owner;
		else
		{
			MboSetRemote lines = poLineSet;
			if (lines == null && getPO() != null)
				lines = getPO().getMboSet("POLINE");
			MboRemote l;
			for (int i = 0; lines != null && (l = lines.getMbo(i)) != null; i++)
			{
				if (l.getString("ponum").equals(getString("ponum")) && l.getInt("polinenum") == getInt("polinenum"))
				{
					poLineMbo = (POLineRemote) l;
					break;
				}
			}
			if (poLineMbo == null)
				poLineMbo = (POLineRemote) getMboSet("$receiptpoline", "POLINE",
						"ponum=:ponum and polinenum=:polinenum and siteid=:siteid").getMbo(0);
		}
		return poLineMbo;
	}

	/**
	 * Forgets the PO line held and looks it up again (after polinenum changed).
	 */
	public POLineRemote refetchPOLine() throws MXException, RemoteException
	{
		poLineMbo = null;
		poLineSet = null;
		return getPOLine();
	}

	/**
	 * Removes the child receipts made by createChildMatServLines.
	 */
	public void deleteChildReceipts() throws MXException, RemoteException
	{
		if (toBeAdded())
		{
			MboSetRemote children = getMboSet(getName());
			MboRemote c;
			for (int i = 0; (c = children.getMbo(i)) != null; i++)
				if (c.toBeAdded())
					children.remove(i--);
		}
	}

	/**
	 * When the PO line's cost is distributed over several POCOST rows, the receipt gets one
	 * child receipt (issue type POCOST) per row, carrying that row's GL debit account and its
	 * percentage of the receipt's quantity and cost.
	 */
	public void createChildMatServLines() throws MXException, RemoteException
	{
		POLineRemote line = getPOLine();
		if (line == null || !line.getBoolean("isdistributed"))
			return;
		MboSetRemote costs = line.getMboSet("POCOST");
		if (costs.count() <= 1)
			return;
		MboSetRemote children = getMboSet(getName());
		String pocost = getTranslator().toExternalDefaultValue("ISSUETYP", "POCOST");
		MboRemote cost;
		for (int i = 0; (cost = costs.getMbo(i)) != null; i++)
		{
			MboRemote child = children.add(11L);
			double pct = cost.getDouble("percentage") / 100.0D;
			child.setValue("issuetype", pocost, 11L);
			child.setValue("ponum", getString("ponum"), 11L);
			child.setValue("polinenum", getString("polinenum"), 11L);
			child.setValue("gldebitacct", cost.getString("gldebitacct"), 11L);
			child.setValue("quantity", getDouble("quantity") * pct, 11L);
			child.setValue("linecost", getDouble("linecost") * pct, 11L);
		}
	}

	/**
	 * Copies the PO line's details into the receipt: what was ordered, where it goes, what it
	 * is charged to and its tax codes, and the PO's currency and rate. Attributes the receipt does not have are
	 * skipped; an empty value is skipped too, except for the work order, equipment, location, financial
	 * control, MR and tax codes (EMPTIED), which a line without them empties on the receipt.
	 */
	public void receiptDetails() throws MXException, RemoteException
	{
		POLineRemote line = getPOLine();
		PORemote po = getPO();
		if (line == null)
			return;
		String[][] pairs = {
			{ "itemnum", "itemnum" }, { "description", "description" }, { "storeloc", "tostoreloc" },
			{ "wonum", "wonum" }, { "eqnum", "eqnum" }, { "location", "location" },
			{ "gldebitacct", "gldebitacct" }, { "glcreditacct", "glcreditacct" },
			{ "orderunit", "orderunit" }, { "manufacturer", "manufacturer" }, { "modelnum", "modelnum" },
			{ "catalogcode", "catalogcode" }, { "mrnum", "mrnum" }, { "mrlinenum", "mrlinenum" },
			{ "refwo", "refwo" }, { "inspectionrequired", "inspectionrequired" }, { "fincntrlid", "fincntrlid" },
			{ "tax1code", "tax1code" }, { "tax2code", "tax2code" }, { "tax3code", "tax3code" },
			{ "tax4code", "tax4code" }, { "tax5code", "tax5code" } };
		for (int i = 0; i < pairs.length; i++)
			copyIfPresent(line, pairs[i][0], pairs[i][1]);
		if (po != null)
		{
			copyIfPresent(po, "currencycode", "currencycode");
			copyIfPresent(po, "exchangerate", "exchangerate");
			copyIfPresent(po, "vendor", "vendor");
		}
	}

	private void copyIfPresent(MboRemote from, String fromAttr, String toAttr) throws MXException, RemoteException
	{
		if (getMboSetInfo().getMboValueInfo(toAttr) == null)
			return;
		if (!from.isNull(fromAttr))
			setValue(toAttr, from.getString(fromAttr), 11L);
		else if (Arrays.asList(EMPTIED).contains(toAttr))
			setValueNull(toAttr, 11L);
	}

	/**
	 * A receipt on a pay-on-receipt PO is invoiced at once: a new invoice of the PO's vendor,
	 * with a line made from this receipt.
	 */
	public void payOnReceipt() throws MXException, RemoteException
	{
		PORemote po = getPO();
		if (po == null || !po.getBoolean("payonreceipt"))
			return;
		MboSetRemote invoices = getMboSet("$payonreceipt", "INVOICE", "1=2");
		MboRemote invoice = invoices.add();
		invoice.setValue("vendor", po.getString("vendor"), NOACCESSCHECK);
		invoice.setValue("ponum", po.getString("ponum"), NOACCESSCHECK);
		((InvoiceRemote) invoice).createInvoiceForReceipt(this);
	}

	/**
	 * True when, with this receipt, every line of the PO is completely received.
	 */
	public boolean isLastReceipt() throws MXException, RemoteException
	{
		PORemote po = getPO();
		if (po == null)
			return false;
		MboSetRemote lines = po.getMboSet("POLINE");
		MboRemote l;
		for (int i = 0; (l = lines.getMbo(i)) != null; i++)
			if (!l.toBeDeleted() && !l.getBoolean("receiptscomplete"))
				return false;
		return true;
	}

	/**
	 * Approves the invoices of the PO that were waiting for their receipts (status WAPPR).
	 */
	public void approveInvoices() throws MXException, RemoteException
	{
		PORemote po = getPO();
		if (po == null)
			return;
		String wappr = getTranslator().toExternalList("IVSTATUS", "WAPPR");
		SqlFormat sqf = new SqlFormat(this, "ponum=:1 and siteid=:2 and status in (" + wappr + ")");
		sqf.setObject(1, "INVOICE", "PONUM", po.getString("ponum"));
		sqf.setObject(2, "INVOICE", "SITEID", po.getString("siteid"));
		MboSetRemote invoices = getMboSet("$waitinginvoices", "INVOICE", sqf.format());
		String appr = getTranslator().toExternalDefaultValue("IVSTATUS", "APPR");
		MboRemote inv;
		for (int i = 0; (inv = invoices.getMbo(i)) != null; i++)
			((InvoiceRemote) inv).changeStatus(appr, MXServer.getMXServer().getDate(), "");
	}

	/**
	 * A receipt charged to store adds its cost to the equipment's inventory cost (through the
	 * PO line).
	 */
	public void doChargeStore() throws MXException, RemoteException
	{
		POLineRemote line = getPOLine();
		if (line != null && line.getBoolean("chargestore"))
			line.updateWOEqOnReceipt(getDouble("linecost"));
	}

	/**
	 * Copies the PO line's received quantity to the MR line it was ordered for.
	 */
	public void updateMR(POLineRemote line) throws MXException, RemoteException
	{
		if (line == null || isNull("mrnum"))
			return;
		SqlFormat sqf = new SqlFormat(this, "mrnum=:1 and mrlinenum=:2 and siteid=:3");
		sqf.setObject(1, "MRLINE", "MRNUM", getString("mrnum"));
		sqf.setObject(2, "MRLINE", "MRLINENUM", line.getString("mrlinenum"));
		sqf.setObject(3, "MRLINE", "SITEID", line.getString("siteid"));
		MboRemote mrLine = getMboSet("$receiptmrline", "MRLINE", sqf.format()).getMbo(0);
		if (mrLine != null && ((Mbo) mrLine).getMboSetInfo().getMboValueInfo("RECEIVEDQTY") != null)
			mrLine.setValue("receivedqty", line.getDouble("receivedqty"), 11L);
	}

	/**
	 * True when the integration rules give the transaction code to an external system, for the
	 * given record's owner system and this receipt's.
	 */
	public boolean useIntegration(MboRemote mbo, String code) throws MXException, RemoteException
	{
		IntegrationServiceRemote intService = (IntegrationServiceRemote) MXServer.getMXServer().lookup("INTEGRATION");
		String owner = mbo == null ? "" : mbo.getString("ownersysid");
		return intService.useIntegrationRules(getString("ownersysid"), owner, code, getUserInfo());
	}
}
