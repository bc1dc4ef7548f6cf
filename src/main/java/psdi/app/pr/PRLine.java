/*
 * A purchase requisition line. add sets its defaults and numbers it after the highest existing
 * line. init makes it read-only once the PR leaves WAPPR or the line is on a PO or an RFQ.
 * Deleting or undeleting the line moves its cost and taxes out of or back into the PR totals and
 * does the same to its PRCOST rows. The vendor-item flag is set from outside and then spent once
 * in appValidate.
 */
package psdi.app.pr;

import java.rmi.RemoteException;

import psdi.app.common.purchasing.PurchasingLineMbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * A line of a purchase requisition. A new line starts with one PRCOST row at 100 percent, which
 * is copied to the PO line's cost split when the line is ordered.
 */
public class PRLine extends PurchasingLineMbo implements PRLineRemote
{
	/**
	 * Set when the line's price came from a vendor item (PR.addInvVendorItemsToPRLine).
	 */
	boolean fromVendorItem = false;

	public PRLine(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * Lines of a PR that has left WAPPR, and lines already ordered or quoted, are read-only.
	 */
	public void init() throws MXException
	{
		super.init();
		try
		{
			// The PO, RFQ and computed cost fields get these flags on every line, new or fetched.
			setFieldFlag(new String[] { "ponum", "polinenum", "polineid", "rfqnum", "rfqlinenum", "rfqlineid", "loadedcost", "linecost2" }, 7L, true);
			// A new line is always editable, whatever the PR status.
			if (toBeAdded())
				return;
			MboRemote owner = getOwner();
			if (owner instanceof PRRemote && !((PRRemote) owner).getInternalStatus().equals("WAPPR"))
				setFlag(READONLY, true);
			else if (!isNull("ponum") || !isNull("rfqnum"))
				setFlag(READONLY, true);
		}
		catch (RemoteException e)
		{
			// init declares only MXException, so a RemoteException from the owner is printed and
			// not rethrown, and the line keeps whatever flags were set before it.
			e.printStackTrace();
		}
	}

	public void add() throws MXException, RemoteException
	{
		super.add();
		MboRemote pr = getOwner();
		// A line can only be added under a PR, so prnum and the totals below always have one.
		if (!(pr instanceof PRRemote))
			throw new MXApplicationException("pr", "OwnerMustBePR");
		setValue("prnum", pr.getString("prnum"), 11L);
		getMboValue("prlineid").generateUniqueID();
		getThisMboSet().setFlag(SUPPRESSQBE, true);
		setValue("prlinenum", (int) getThisMboSet().max("prlinenum") + 1, 11L);
		getThisMboSet().setFlag(SUPPRESSQBE, false);
		setValue("chargestore", false, 11L);
		setValue("conversion", 1.0D, 11L);
		setValue("enterby", getUserInfo().getUserName(), 11L);
		setValue("enterdate", ((AppService) getMboServer()).getMXServer().getDate(), 11L);
		setValue("requestedby", getUserInfo().getUserName(), 11L);
		setValue("inspectionrequired", false, 11L);
		setValue("issue", false, 11L);
		setValue("service", false, 11L);
		setValue("mktplcitem", false, 11L);
		setValue("receiptreqd", true, 11L);
		setValue("prorateservice", false, 11L);
		setValue("taxed", false, 11L);
		setValue("orderqty", 1.0D, 11L);
		setValue("unitcost", 0.0D, 11L);
		setValue("linecost", 0.0D, 11L);
		setValue("linecost2", 0.0D, 11L);
		setValue("loadedcost", 0.0D, 11L);
		setValue("proratecost", 0.0D, 11L);
		for (int i = 1; i <= 5; i++)
			setValue("tax" + i, 0.0D, 11L);
		if (!pr.isNull("requireddate"))
			setValue("reqdeliverydate", pr.getDate("requireddate"), 11L);
		// Tax codes come from the first COMPANIES row of the PR when there is one, and otherwise
		// stay unset.
		MboRemote vendor = pr.getMboSet("COMPANIES").getMbo(0);
		if (vendor != null)
		{
			for (int i = 1; i <= 5; i++)
				setValue("tax" + i + "code", vendor.getString("tax" + i + "code"), NOACCESSCHECK);
		}
		// The new line starts with one cost row carrying the whole 100 percent.
		MboRemote cost = getMboSet("PRCOST").add();
		cost.setValue("percentage", 100, 11L);
	}

	/**
	 * An ordered line can't be deleted; quoted lines can't either.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		// The PO check comes first, so a line that is both ordered and quoted reports alreadyinPO.
		if (!isNull("ponum"))
			throw new MXApplicationException("pr", "alreadyinPO");
		if (!isNull("rfqnum"))
			throw new MXApplicationException("pr", "alreadyinRFQ");
	}

	/**
	 * A price taken from the vendor item is applied once, as on a PO line, and then the marker
	 * is cleared.
	 */
	public void appValidate() throws MXException, RemoteException
	{
		// Clearing the flag right after the price is set means a later validation keeps whatever
		// price the user changed to.
		if (getVendorItem())
		{
			setDefaultOrderPrice();
			setVendorItem(false);
		}
	}

	/**
	 * Takes the line's cost and taxes off the PR totals and removes its cost rows.
	 */
	public void delete(long accessModifier) throws MXException, RemoteException
	{
		// The totals and cost rows change only after super.delete returns; if it throws, the PR is
		// left untouched.
		super.delete(accessModifier);
		adjustOwnerTotals(-1);
		getMboSet("PRCOST").deleteAll(2L);
	}

	public void undelete() throws MXException, RemoteException
	{
		super.undelete();
		adjustOwnerTotals(1);
		getMboSet("PRCOST").undeleteAll();
	}

	/**
	 * Adds or subtracts each of tax1 to tax5 and the linecost on the PR. For example, linecost 50
	 * with pretaxtotal 200 gives 150 after delete and 200 again after undelete. With an owner that
	 * is not a PR it does nothing.
	 */
	private void adjustOwnerTotals(int sign) throws MXException, RemoteException
	{
		MboRemote pr = getOwner();
		if (!(pr instanceof PRRemote))
			return;
		for (int i = 1; i <= 5; i++)
			pr.setValue("totaltax" + i, MXMath.add(pr.getDouble("totaltax" + i), sign * getDouble("tax" + i)), NOACCESSCHECK);
		pr.setValue("pretaxtotal", MXMath.add(pr.getDouble("pretaxtotal"), sign * getDouble("linecost")), NOACCESSCHECK);
	}

	/**
	 * Unlinks the line from the PO line it was ordered on.
	 */
	public void setNullValuesToPOVariables() throws MXException, RemoteException
	{
		// Only the PO link is cleared. The RFQ fields stay, and so do the read-only checks in init
		// that depend on them.
		setValueNull("ponum", NOACCESSCHECK);
		setValueNull("polineid", NOACCESSCHECK);
		setValueNull("polinenum", NOACCESSCHECK);
	}

	public void setVendorItem(boolean flag) throws MXException, RemoteException
	{
		fromVendorItem = flag;
	}

	public boolean getVendorItem() throws MXException, RemoteException
	{
		return fromVendorItem;
	}
}
