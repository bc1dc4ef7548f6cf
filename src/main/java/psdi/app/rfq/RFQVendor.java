/*
 * Represents a vendor invited to an RFQ and turns that vendor's awarded quotation lines into a
 * purchase order. add() seeds a new row from the owning RFQ and the base currency. Status checks
 * on the owning RFQ gate deletion, quotation selection and PO creation. createPOFromRFQ()
 * validates, then builds a PO header from this row and the RFQ and copies each awarded,
 * not-yet-ordered quotation line onto it with its RFQ line and PR line. When the PRCHANGE setting
 * is on, it completes PRs and closes the RFQ once their lines carry PO numbers.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMbo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Each row sits under an RFQ owner, since several methods cast getOwner() to RFQ; creating it
 * under any other owner fails at those casts.
 */
public class RFQVendor extends Mbo implements RFQVendorRemote
{

	public RFQVendor(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public void add() throws MXException, RemoteException
	{
		// The RFQ number comes from the owner, so a vendor row is added beneath an RFQ.
		setValue("rfqnum", getOwner().getString("rfqnum"), NOACCESSCHECK);
		setValue("buyahead", false, 11L);
		// Currency defaults to the base currency the currency service reports for the current
		// user, and the buy-ahead, inclusive and internal flags start cleared.
		CurrencyServiceRemote cs = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
		setValue("currencycode", cs.getBaseCurrency1(getUserInfo()), 11L);
		setValue("inclusive1", false, 11L);
		setValue("inclusive2", false, 11L);
		setValue("inclusive3", false, 11L);
		setValue("inclusive4", false, 11L);
		setValue("inclusive5", false, 11L);
		setValue("internal", false, 11L);
	}

	/**
	 * Deletion is allowed only while the owning RFQ's status equals, ignoring case, the external
	 * value of the INPRG synonym, and the error message names that value.
	 */
	public void canDelete() throws MXException, RemoteException
	{
		String status = null;
		MboRemote owner = getOwner();
		RFQ rfqmbo = (RFQ)owner;
		String inprgStatus = rfqmbo.getTranslator().toExternalDefaultValue("RFQSTAT", "INPRG");
		status = rfqmbo.getString("status");
		if(!status.equalsIgnoreCase(inprgStatus))
		{
			Object params[] = {
				inprgStatus
			};
			throw new MXApplicationException("rfq", "deleteOnlyIfCertainStatus", params);
		}
	}

	/**
	 * When this row is copied, the RFQ key, exchange rate and date, reply date, org and site are
	 * skipped, so the copy does not inherit them from the source vendor.
	 */
	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException
	{
		if(mvi.getName().equalsIgnoreCase("RFQNUM"))
			return true;
		if(mvi.getName().equalsIgnoreCase("EXCHANGERATE"))
			return true;
		if(mvi.getName().equalsIgnoreCase("EXCHANGEDATE"))
			return true;
		if(mvi.getName().equalsIgnoreCase("REPLIEDDATE"))
			return true;
		if(mvi.getName().equalsIgnoreCase("ORGID"))
			return true;
		return mvi.getName().equalsIgnoreCase("SITEID");
	}

	public MboRemote createPOHeaderFromRFQ(String value, String description) throws MXException, RemoteException
	{
		// A fresh PO set is used, and auto-keying is off during add() so no number is drawn before
		// the caller's value is checked; the earlier flag is then restored.
		MboSetRemote mboset = getMboSet("$new", "po", "ponum is null");
		boolean flag = ((MboSet)mboset).setAutoKeyFlag(false);
		MboRemote po = mboset.add();
		((MboSet)mboset).setAutoKeyFlag(flag);
		// The PO number is the caller's non-empty value, else the next autokey, so the lines
		// copied below carry it.
		if(value != null && !value.equals(""))
			po.setValue("ponum", value, 11L);
		else
			po.generateAutoKey();
		// The owning RFQ supplies bill-to, ship-to, dates, agent, priority, long description and
		// rfq1 to rfq10 mapped onto po1 to po10, while this vendor row supplies terms, currency,
		// contact and vendor.
		MboRemote quote = getOwner();
		po.setValue("buyahead", getString("buyahead"), 11L);
		// Bill-to values are copied only when the RFQ has them, so a blank on the RFQ does not
		// overwrite what the new PO already holds.
		if(!quote.getString("billto").equals(""))
			po.setValue("billto", quote.getString("billto"), 11L);
		if(!quote.getString("billtoattn").equals(""))
			po.setValue("billtoattn", quote.getString("billtoattn"), 11L);
		po.setValue("contact", getString("contact"), 11L);
		// the currency's action gives the PO its exchange rate; the vendor row's own rate, when it
		// has one, replaces it below
		po.setValue("currencycode", getString("currencycode"), NOACCESSCHECK);
		po.setValue("customernum", getString("customernum"), 11L);
		po.setValue("description", description, 11L);
		po.setValue("description_longdescription", quote.getString("description_longdescription"), 11L);
		if(!isNull("exchangerate"))
		{
			po.setValue("exchangerate", getString("exchangerate"), 11L);
			po.setValue("exchangedate", getString("exchangedate"), 11L);
		}
		po.setValue("fob", getString("fob"), 11L);
		po.setValue("freightterms", getString("freightterms"), 11L);
		po.setValue("inclusive1", getString("inclusive1"), 11L);
		po.setValue("inclusive2", getString("inclusive2"), 11L);
		po.setValue("inclusive3", getString("inclusive3"), 11L);
		po.setValue("inclusive4", getString("inclusive4"), 11L);
		po.setValue("inclusive5", getString("inclusive5"), 11L);
		po.setValue("internal", getString("internal"), 11L);
		po.setValue("paymentterms", getString("paymentterms"), 11L);
		po.setValue("po1", quote.getString("rfq1"), NOACCESSCHECK);
		po.setValue("po2", quote.getString("rfq2"), NOACCESSCHECK);
		po.setValue("po3", quote.getString("rfq3"), NOACCESSCHECK);
		po.setValue("po4", quote.getString("rfq4"), NOACCESSCHECK);
		po.setValue("po5", quote.getString("rfq5"), NOACCESSCHECK);
		po.setValue("po6", quote.getString("rfq6"), NOACCESSCHECK);
		po.setValue("po7", quote.getString("rfq7"), NOACCESSCHECK);
		po.setValue("po8", quote.getString("rfq8"), NOACCESSCHECK);
		po.setValue("po9", quote.getString("rfq9"), NOACCESSCHECK);
		po.setValue("po10", quote.getString("rfq10"), NOACCESSCHECK);
		po.setValue("priority", quote.getString("priority"), 11L);
		po.setValue("purchaseagent", quote.getString("purchaseagent"), 11L);
		po.setValue("requireddate", quote.getString("requireddate"), 11L);
		po.setValue("shipvia", getString("shipvia"), 11L);
		po.setValue("shipto", quote.getString("shipto"), 11L);
		po.setValue("shiptoattn", quote.getString("shiptoattn"), 11L);
		po.setValue("vendor", getString("vendor"), 11L);
		// Pay-on-receipt follows the first company found through COMPANIES; with none, the PO
		// keeps its own value.
		MboRemote companies = getMboSet("COMPANIES").getMbo(0);
		if(companies != null)
			po.setValue("payonreceipt", companies.getString("payonreceipt"), 11L);
		return po;
	}

	/**
	 * True only when the set has at least one row and every row has a PO number, and null or empty
	 * gives false. Example: ponum values set, set, empty return false at the third row.
	 */
	private boolean isLinePONumFilled(MboSetRemote quotes) throws MXException, RemoteException
	{
		if(quotes == null)
			return false;
		if(quotes.isEmpty())
			return false;
		int i = 0;
		for(MboRemote mbo = quotes.getMbo(i); mbo != null; mbo = quotes.getMbo(i))
		{
			if(mbo.isNull("ponum"))
				return false;
			i++;
		}

		return true;
	}

	public MboSetRemote getRFQLinesForQuotation() throws MXException, RemoteException
	{
		// Picks this RFQ's lines that have no quotation line yet for this vendor; SqlFormat binds
		// :rfqnum and :vendor from this row.
		String where = "rfqnum = :rfqnum and rfqlinenum not in (select rfqlinenum from quotationline where rfqnum = :rfqnum and vendor = :vendor)";
		SqlFormat sqlformat = new SqlFormat(this, where);
		return getMboSet("$getrfqline", "rfqline", sqlformat.format());
	}

	/**
	 * Only selected lines are copied, each by its own RFQ line under this row's vendor, and an
	 * empty set does nothing.
	 */
	public void copyRFQToQuotation(MboSetRemote rfqline) throws MXException, RemoteException
	{
		if(rfqline.isEmpty())
			return;
		MboRemote line = null;
		String vendor = getString("vendor");
		for(int i = 0; (line = rfqline.getMbo(i)) != null; i++)
			if(line.isSelected())
				((RFQLineRemote)line).copyRFQLinesToQuotationLines(vendor);

	}

	private MboSetRemote getQuotationLine() throws MXException, RemoteException
	{
		// This selects only lines awarded to this vendor whose RFQ line has no PO number yet, so a
		// second run skips lines already placed on a PO (read again: an earlier run's rows are stale).
		String where = "rfqnum = :rfqnum and vendor = :vendor and isawarded = :yes and rfqlinenum in (select rfqlinenum from rfqline where rfqnum = :rfqnum and ponum is null)";
		SqlFormat sqlformat = new SqlFormat(this, where);
		MboSetRemote set = getMboSet("$getquotationline", "quotationline", sqlformat.format());
		// A set holding pending changes is not reset, so unsaved edits survive.
		if(!set.toBeSaved())
			set.reset();
		return set;
	}

	/**
	 * Validation runs first, then the header gets null number and description, so its number is
	 * generated.
	 */
	public MboRemote createPOFromRFQ() throws MXException, RemoteException
	{
		checkingBeforeCreatePO();
		return createPOFromRFQ(null, null);
	}

	public MboRemote createPOFromRFQ(String value, String description) throws MXException, RemoteException
	{
		// This overload runs no checks itself, so calling it directly skips
		// checkingBeforeCreatePO().
		QuotationLineSetRemote quotation = (QuotationLineSetRemote)getQuotationLine();
		RFQ rfq = (RFQ)getOwner();
		MboSetRemote rfqline = rfq.getMboSet("RFQLINE");
		MboRemote currentRFQ = null;
		QuotationLineRemote quote = null;
		MboRemote pr = null;
		MboSetRemote prline = null;
		MboRemote po = null;
		// PR line sets already loaded, keyed by PR number
		Hashtable hashtable = new Hashtable();
		// PRCHANGE decides whether PR and RFQ statuses are advanced as lines are copied.
		boolean purchviareq = getMboServer().getMaxVar().getBoolean("PRCHANGE", getUserInfo());
		int i = 0;
		po = createPOHeaderFromRFQ(value, description);
		for(; (quote = (QuotationLineRemote)quotation.getMbo(i)) != null; i++)
		{
			String rfqnum = quote.getString("rfqnum");
			String rfqlinenum = quote.getString("rfqlinenum");
			// Linear search of the RFQ's lines for the one this quotation line quotes; currentRFQ
			// stops on that line.
			for(int j = 0; (currentRFQ = rfqline.getMbo(j)) != null;)
				if(!currentRFQ.getString("rfqlinenum").equals(rfqlinenum))
					j++;
				else
					break;

			// The first PR line linked to the RFQ line leads to its PR, whose whole PRLINE set is
			// loaded once per PR number and then reused from the table for later quotation lines
			// of the same PR.
			pr = currentRFQ.getMboSet("PRLINE").getMbo(0);
			if(pr != null)
			{
				prline = findMatchedPR(pr.getString("prnum"), hashtable);
				if(prline == null)
				{
					prline = pr.getMboSet("PR").getMbo(0).getMboSet("PRLINE");
					hashtable.put(pr.getString("prnum"), prline);
				}
			} else
			{
				prline = null;
			}
			if(prline != null && !prline.isEmpty())
			{
				// Searches the PR's lines for the one pointing at this RFQ number and line number;
				// pr ends on it, or null when none match, and is handed to the copy.
				for(int k = 0; (pr = prline.getMbo(k)) != null;)
				{
					if(!pr.getString("rfqnum").equals(rfqnum))
					{
						k++;
						continue;
					}
					if(pr.getString("rfqlinenum").equals(rfqlinenum))
						break;
					k++;
				}

			}
			((QuotationLineRemote)quote).copyThisQuotationLineToPOLine(po, currentRFQ, pr);
			// Once every line of this PR set has a PO number, the owner of the matched PR line
			// moves to the external COMP status at the server date.
			if(purchviareq && isLinePONumFilled(prline))
			{
				MboRemote mbo = pr.getOwner();
				String compStatus = getTranslator().toExternalDefaultValue("PRSTATUS", "COMP");
				((StatefulMbo)mbo).changeStatus(compStatus, MXServer.getMXServer().getDate(), "");
			}
		}

		// After the loop, the RFQ is closed only if every one of its lines now has a PO number.
		if(purchviareq && isLinePONumFilled(rfqline))
		{
			String closeStatus = getTranslator().toExternalDefaultValue("RFQSTAT", "CLOSE");
			rfq.changeStatus(closeStatus, MXServer.getMXServer().getDate(), "");
		}
		return po;
	}

	/**
	 * Finds a loaded PR line set by comparing, ignoring case, the PR number on each set's first
	 * row, and returns null when none matches.
	 */
	private MboSetRemote findMatchedPR(String prnum, Hashtable hashtable) throws MXException, RemoteException
	{
		for(Enumeration enumeration = hashtable.elements(); enumeration.hasMoreElements();)
		{
			MboSetRemote temp = (MboSetRemote)enumeration.nextElement();
			MboRemote pr = temp.getMbo(0);
			if(pr.getString("prnum").equalsIgnoreCase(prnum))
				return temp;
		}

		return null;
	}

	/**
	 * Passes when the RFQ's internal status is SENT or COMP; otherwise it raises the caller's
	 * message key with the external value lists for both.
	 */
	public void checkSentCompStatus(String errorKey) throws MXException, RemoteException
	{
		RFQ rfq = (RFQ)getOwner();
		String sent = rfq.getTranslator().toExternalList("RFQSTAT", "SENT");
		String comp = rfq.getTranslator().toExternalList("RFQSTAT", "COMP");
		String statusWord = rfq.getInternalStatus();
		if((!statusWord.equalsIgnoreCase("SENT")) && (!statusWord.equalsIgnoreCase("COMP")))
		{
			Object obj[] = {
				sent, comp
			};
			throw new MXApplicationException("rfq", errorKey, obj);
		} else
		{
			return;
		}
	}

	/**
	 * Unlike checkSentCompStatus(), this compares the stored status with the default external
	 * value of SENT, so only sent RFQs pass.
	 */
	public void checkSentStatus() throws MXException, RemoteException
	{
		MboRemote mbo = getOwner();
		RFQ rfq = (RFQ)mbo;
		String sent = rfq.getTranslator().toExternalDefaultValue("RFQSTAT", "SENT");
		String statusWord = rfq.getString("status");
		if(!statusWord.equalsIgnoreCase(sent))
		{
			Object obj[] = {
				sent
			};
			throw new MXApplicationException("rfq", "cannotSelectQuotaion", obj);
		} else
		{
			return;
		}
	}

	/**
	 * The status check runs first, then at least one awarded, unordered quotation line must exist,
	 * and then the line set's own checks run.
	 */
	public void checkingBeforeCreatePO() throws MXException, RemoteException
	{
		checkSentCompStatus("cannotCreatePOFromRFQ");
		QuotationLineSetRemote quotation = (QuotationLineSetRemote)getQuotationLine();
		if(quotation.isEmpty())
			throw new MXApplicationException("rfq", "noawardedline");
		else
			quotation.checkQuotationLine();
	}

	/**
	 * A row still being added gets its related sets without the base initialisation or the
	 * editability rule, while existing rows get both.
	 */
	public void initRelationship(String relationName, MboSetRemote toms) throws MXException, RemoteException
	{
		if(toBeAdded())
		{
			return;
		} else
		{
			super.initRelationship(relationName, toms);
			setRelatedMboEditibility(relationName, toms);
			return;
		}
	}

	public void setRelatedMboEditibility(String relName, MboSetRemote toms) throws MXException, RemoteException
	{
		// quotation lines are editable only while the RFQ is sent or complete
		if(relName.equals("QUOTATIONLINEVENDOR"))
			toms.setFlag(READONLY, !canEditQuotation());
	}

	/**
	 * Applies the same status rule as checkSentCompStatus(), returned as a flag instead of an
	 * error.
	 */
	private boolean canEditQuotation() throws MXException, RemoteException
	{
		String statusWord = ((RFQ)getOwner()).getInternalStatus();
		if((statusWord.equalsIgnoreCase("SENT")) || (statusWord.equalsIgnoreCase("COMP")))
			return true;
		return false;
	}
}
