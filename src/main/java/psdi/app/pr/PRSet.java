/*
 * Set of purchase requisitions that adds two computed total fields to its dictionary and builds a
 * preference filter from two switches. setCurrent and setHistory only store flags.
 * getUserPrefWhere reads them each time it runs, so the switches must be set before the clause is
 * asked for.
 */
package psdi.app.pr;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.util.MXException;

/**
 * Purchase requisitions. The current and history switches narrow the set to open PRs
 * (WAPPR, APPR) and to closed or cancelled ones (COMP, CAN).
 */
public class PRSet extends MboSet implements PRSetRemote
{
	boolean current = false;
	boolean history = false;

	public PRSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new PR(ms);
	}

	/**
	 * Registers the non-persistent totals that the line and header field classes keep, as on the
	 * PO set: preTaxTotal and totalBaseCost, displayed like PR.TOTALCOST.
	 */
	public void initDataDictionary()
	{
		// The superclass builds the standard dictionary first, and the two extra values are then
		// added to that same set info.
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();
		MboValueInfo mvi = new MboValueInfo("preTaxTotal");
		// Being non-persistent, the value has no database column and is computed by its field
		// class.
		mvi.setPersistent(false);
		mvi.setAttrProperty("PR.TOTALCOST", msi);
		mvi.setCustomClassName("psdi.app.common.purchasing.FldPurPreTaxTotal");
		MboValueInfo baseCost = new MboValueInfo("totalBaseCost");
		baseCost.setPersistent(false);
		baseCost.setAttrProperty("PR.TOTALCOST", msi);
		baseCost.setCustomClassName("psdi.app.common.purchasing.FldPurTotalBaseCost");
		msi.addMboValueInfo(mvi);
		msi.addMboValueInfo(baseCost);
	}

	public void setHistory(boolean isHistory) throws MXException, RemoteException
	{
		history = isHistory;
	}

	public void setCurrent(boolean isCurrent) throws MXException, RemoteException
	{
		current = isCurrent;
	}

	/**
	 * The where clause of the current/history switches, in external status values; empty when
	 * neither is on.
	 */
	public String getUserPrefWhere()
	{
		StringBuffer where = new StringBuffer();
		try
		{
			if (current)
				where.append("status in (" + getTranslator().toExternalList("PRSTATUS", new String[] { "WAPPR", "APPR" }) + ")");
			if (history)
			{
				// With both switches on, the two tests are joined by or, so open and closed PRs
				// are matched together. With only history on, no leading or is written.
				if (where.length() > 0)
					where.append(" or ");
				where.append("status in (" + getTranslator().toExternalList("PRSTATUS", new String[] { "COMP", "CAN" }) + ")");
			}
		}
		catch (MXException e)
		{
			// A translation failure is only printed, and the clause built so far is still
			// returned, possibly empty.
			e.printStackTrace();
		}
		return where.toString();
	}
}
