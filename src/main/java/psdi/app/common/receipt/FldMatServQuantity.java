package psdi.app.common.receipt;

import java.rmi.RemoteException;

import psdi.app.labor.ServRecTransRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Recomputes the currency order unit cost and the currency line cost when the quantity changes.
 */

public class FldMatServQuantity extends MboValueAdapter
{
    /**
     * Constructor
     */
    public FldMatServQuantity(MboValue mbv)
    {
        super(mbv);
    }

    /**
     * Overrides <code>MboValueAdapter.action()</code>.<br>
     *
     * Computes the order quantity, the currencyorderunitcost and the
     * currencylinecost.
     *
     * @exception MXException
     * @exception RemoteException
     */
    public void action() throws MXException, RemoteException
    {

        if (getMboValue().isNull())
            return;

        Mbo mbo = getMboValue().getMbo();
        double newOrderQty = 0.0;

        double currencyUnitCost = getMboValue("currencyunitcost").getDouble();

        // For service receipts the quantity itself is the order quantity, and the currency order
        // unit cost equals the currency unit cost.
        if (mbo instanceof ServRecTransRemote)
        {
            newOrderQty = getMboValue().getDouble();
            mbo.setValue("currencyorderunitcost", currencyUnitCost, 11L);
        }
        else
        {
            // Material receipts use receiptquantity, not the changed field. Example:
            // receiptquantity 3 and conversion 12 give an order quantity of 36. A unit cost of 2
            // then gives an order unit cost of 24 and a line cost of 72.
            newOrderQty = MXMath.multiply(mbo.getDouble("receiptquantity"), mbo.getDouble("conversion"));
            mbo.setValue("currencyorderunitcost", currencyUnitCost * mbo.getDouble("conversion"), 11L);
        }

        // Service receipts get read-only cost fields
        if (mbo instanceof ServRecTransRemote)
        {
            // These flags are set again on every quantity change of a service receipt.
            mbo.setFieldFlag("unitcost", 7L, true);
            mbo.setFieldFlag("linecost", 7L, true);
            mbo.setFieldFlag("loadedcost", 7L, true);
        }
        mbo.setValue("currencylinecost", newOrderQty * currencyUnitCost, NOACCESSCHECK);
        // The base line cost of a material receipt follows its currency line cost.
        if (!(mbo instanceof ServRecTransRemote))
            mbo.setValue("linecost", MXMath.multiply(mbo.getDouble("currencylinecost"), mbo.getDouble("exchangerate")), NOACCESSCHECK);
    }
}
