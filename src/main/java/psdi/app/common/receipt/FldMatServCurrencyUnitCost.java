package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.app.inventory.MatRecTrans;
import psdi.app.inventory.MatRecTransRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Recomputes the currency line cost and the unit cost when the currency unit cost changes.
 */

public class FldMatServCurrencyUnitCost extends MboValueAdapter
{

	/**
	 * Constructor
	 */
	public FldMatServCurrencyUnitCost(MboValue mbv)
	{
		super(mbv);
	}

	/**
	 * Overrides <code>MboValueAdapter.action()</code>.<br>
	 *
	 * Sets the currency line cost and, for lines that belong to no other line,
	 * the unit cost converted by the exchange rate.
	 *
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void action() throws MXException, RemoteException
	{
		// A null value leaves the line cost and unit cost as they were.
		if (getMboValue().isNull())
			return;
		Mbo mbo = getMboValue().getMbo();

		double  currencyUnitCost = getMboValue().getDouble();

		double quantity = getMboValue("quantity").getDouble();
		double exchangeRate = getMboValue("exchangerate").getDouble();

		// Only receipts that carry a PO number may take their cost from the PO line. All other
		// records use quantity times the entered currency unit cost.
		if (mbo instanceof MatRecTransRemote && !(mbo.getString("ponum").equals("")))
		{
			MboRemote polineremote = ((MatRecTrans)mbo).getPOLine();
			MboRemote pomoboremote = null;
			boolean anyInternalOwner = false;
			if (polineremote != null)
				pomoboremote = polineremote.getOwner();
			if (pomoboremote != null)
				anyInternalOwner = pomoboremote.getBoolean("internal");

			// If the PO line exists and its owning PO is not internal, the line cost is
			// receiptquantity times the PO line unit cost, and the value just entered is not used.
			// A missing PO line or an internal owner falls back to quantity times the currency
			// unit cost.
			if (polineremote != null && !anyInternalOwner)
			{
				mbo.setValue("currencylinecost", MXMath.multiply(mbo.getDouble("receiptquantity"), polineremote.getDouble("unitcost")), NOACCESSCHECK);
			}
			else
				mbo.setValue("currencylinecost", MXMath.multiply(quantity, currencyUnitCost), NOACCESSCHECK);
		}
		else
			mbo.setValue("currencylinecost", MXMath.multiply(quantity, currencyUnitCost), NOACCESSCHECK);
		// The base line cost of a material receipt follows its currency line cost.
		if (mbo instanceof MatRecTransRemote)
			mbo.setValue("linecost", MXMath.multiply(mbo.getDouble("currencylinecost"), exchangeRate), NOACCESSCHECK);

		// The unit cost is only set for lines that don't belong to another line
		if (mbo.getString("belongsto").equals(""))
			mbo.setValue("unitcost", MXMath.multiply(exchangeRate, currencyUnitCost), NOACCESSCHECK);

	}
}
