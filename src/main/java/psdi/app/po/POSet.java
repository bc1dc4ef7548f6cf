package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * <br>Access to the PO specific PO data.  
 */
public class POSet extends MboSet implements POSetRemote
{

	/**
	 * This variable holds state information about labor record.
	 */
	String	laborCode	= new String();

	/**
	 * This Variable holds state information about PO record. 
	 */
	public boolean current = false;

	/**
	 * This Variable holds state information about PO record. 
	 */
	public boolean history = false;

	public POSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * Returns the object name of the PO.
	 * 
	 * @return The object name of the PO.
	 */
	public String getName() 
	{
		return "PO";
	}

	/**
	 * Returns a PO used in creating this collection.
	 * 
	 * @return A handle to a PO used in creating this collection.
	 * @param ms The owner of the PO.
	 */
	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new PO(ms);
	}

	/**
	 * Registers four non-persistent attributes on the PO set. Three of them take their attribute
	 * properties from PO.TOTALCOST, so they display like the stored total, while their values come
	 * from the named field classes. poTypeMode gets neither properties nor a field class.
	 */
	public void initDataDictionary()
	{
		super.initDataDictionary();
		MboSetInfo msi = getMboSetInfo();
		MboValueInfo mvi = null;

		// non-persistent total attributes with their own field classes
		mvi = new MboValueInfo("preTaxTotal");
		mvi.setPersistent(false);
		mvi.setAttrProperty("PO.TOTALCOST", msi);
		mvi.setCustomClassName(
			"psdi.app.common.purchasing.FldPurPreTaxTotal");

		MboValueInfo baseCost = new MboValueInfo("totalBaseCost");
		baseCost.setPersistent(false);
		baseCost.setAttrProperty("PO.TOTALCOST", msi);
		baseCost.setCustomClassName(
			"psdi.app.common.purchasing.FldPurTotalBaseCost");

		MboValueInfo totalCost = new MboValueInfo("receivedtotalcost");
		totalCost.setPersistent(false);
		totalCost.setAttrProperty("PO.TOTALCOST", msi);
		totalCost.setCustomClassName("psdi.app.po.FldPOReceivedTotalCost");

		MboValueInfo poTypeMode = new MboValueInfo("poTypeMode");
		poTypeMode.setPersistent(false);

		msi.addMboValueInfo(mvi);
		msi.addMboValueInfo(baseCost);
		msi.addMboValueInfo(poTypeMode);
		msi.addMboValueInfo(totalCost);
	}

	/**
	 * Finds the approved or in-progress POs that are still to be sent
	 * to e-commerce enabled vendors.
	 */
	public void findECommProcessPO() throws MXException, RemoteException
	{
		String[] poStatus =
		{ "APPR", "INPRG" };
		// Internal status values are turned into the external values through the POSTATUS domain,
		// so the clause matches whatever synonyms are stored in the rows.
		String state = getTranslator().toExternalList("POSTATUS", poStatus);
		String[] poTypes =
		{ "BLANK", "PRICE" };
		String externalPOTypes =
			getTranslator().toExternalList("POTYPE", poTypes);

		// A null mnetsent marks a PO not yet sent. Blanket and price POs are left out whatever
		// their status.
		setWhere(
			"status in ("
				+ state
				+ ") and "
				+ "potype not in ("
				+ externalPOTypes
				+ ") and "
				+ "mnetsent is null and "
				+ "vendor in "
				+ "(select company from companies where ecommerceenabled = :YES)");
		// The new where clause only takes effect after reset re-queries the set.
		reset();
	}

	/**
	 * Finds the cancelled POs already confirmed or acknowledged by
	 * e-commerce enabled vendors.
	 */
	public void findECommCancelPO() throws MXException, RemoteException
	{
		String[] poStatus =
		{ "CAN" };
		String state = getTranslator().toExternalList("POSTATUS", poStatus);

		String[] poTransaction =
		{ "CONFIRMED", "ACKNOWLEDGED" };
		String externalMNetCodes =
			getTranslator().toExternalList(
				"POECOMTRANSSTATUS",
				poTransaction);

		// Unlike findECommProcessPO, this selects only POs whose mnetsent already holds one of the
		// translated confirmed or acknowledged codes.
		setWhere(
			"status in ("
				+ state
				+ ") and "
				+ "mnetsent in ("
				+ externalMNetCodes
				+ ") and "
				+ "vendor in "
				+ "(select company from companies where ecommerceenabled = :YES)");
		reset();
	}

	/**
	 * Sets the history state of the PO record. 
	 */
	public void setHistory(boolean flag)
		throws MXException,
		java.rmi.RemoteException
	{
		history = flag;
	}

	/**
	 * Sets the current state of the PO record. 
	 */
	public void setCurrent(boolean flag)
		throws MXException,
		java.rmi.RemoteException
	{
		current = flag;
	}

	/**
	 * Sets the labor code for the PO. 
	 */
	public void setSupervisor(String flag)
		throws MXException,
		java.rmi.RemoteException
	{
		laborCode = flag;
	}

	/**
	 * Gets the user defined where clause for the PO record. 
	 */
	public String getUserPrefWhere()
	{
		// Builds the clause from the current, history and labor code state. With both flags false
		// and no labor code the result is empty.
		StringBuffer where = new StringBuffer();
		try
		{

			if (current)
			{
				String[] poStatus =
					{ "APPR", "WAPPR", "INPRG" };
				String state =
					getTranslator().toExternalList("POSTATUS", poStatus);
				where.append("status in (" + state + ")");
			}
			if (history)
			{
				String[] poStatus = { "CAN", "CLOSE" };
				String state =
					getTranslator().toExternalList("POSTATUS", poStatus);
				// A non-empty buffer means the current clause is already there, so the two status
				// lists are joined with or.
				if (!where.substring(0).equalsIgnoreCase(""))
				{
					where.append(" or ");
				}
				where.append("status in (" + state + ")");
			}
			// Single quotes in the labor code are doubled before it is placed in the literal, so
			// O'Neil becomes O''Neil.
			if (!laborCode.equalsIgnoreCase(""))
			{
				if (where.length() > 0) where.insert(0, "(").append(") and ");
				where.append(
					""
						+ "ponum in (select ponum from poline where "
						+ "supervisor = '"
						+ laborCode.replace("'", "''")
						+ "'"
						+ ")");
			}

		}
		catch (MXException mxe)
		{
			// A translator failure is only printed, and whatever clause was built so far is still
			// returned.
			mxe.printStackTrace();
		}
		return where.toString();
	}
	
	/**
	 * Adds a site restriction. An empty string means no restriction, and any exception also gives
	 * an empty string.
	 */
	public String appendToWhere()
	{
		try
		{
		
			MboRemote mbo = getOwner();
			String siteid = null;
	
			if (mbo != null)
			{
				int orgType = mbo.getThisMboSet().getMboSetInfo().getSiteOrgType();

				if (!mbo.isZombie())
				{
					if (orgType == 0)
						{
						return "";
						}
					else if ((orgType == 1 || orgType == 3) && !mbo.isNull("siteid"))
					{
						siteid = mbo.getString("siteid");						
						}
					}
				else
				{
					// A zombie owner supplies no site, so the user's default site is used.
					siteid = getUserInfo().getSite();					
				}
			}
			else
			{
				// With no owner and no default site for the user, the set is not restricted.
				if (getUserInfo().getSite() == null)
					{
					return "";
					}
				else
				{
					siteid = getUserInfo().getSite();					
				}
		}
			
			String[] poTypes = { "PRICE", "BLANK" };
			String externalPOTypes =
				getTranslator().toExternalList("POTYPE", poTypes);
			
			// Reached with a null site when the owner's org type is not 1 or 3, or its siteid is
			// null.
			if (siteid == null)
				{
				return "";
				}
			// Non-private price and blanket POs are visible at every site. All other POs, and
			// private ones, must belong to the chosen site.
			SqlFormat whereClause =
				new SqlFormat(
					getUserInfo(),
					"((potype not in ("
						+ externalPOTypes
						+ ") or private=:YES )and siteid=:1) or (potype in ("
						+ externalPOTypes
						+ ") and private=:NO)");
			whereClause.setObject(1, "SITE", "SITEID", siteid);
			return whereClause.format();

		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * The finally clears the po.DONTCHECKWORKORDER entry for this user even when the save throws,
	 * so it never outlives the save.
	 */
	public void save() throws MXException, RemoteException
	{
		try
		{
			super.save();
		}
		finally
		{
			MXServer.getBulletinBoard().remove(
				"po.DONTCHECKWORKORDER",
				getUserInfo());
		}
	}
}
