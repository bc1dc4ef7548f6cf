/*
 * Reacts to a tax code change by running the line cost field's action on the line's linecost
 * value, so the taxes are worked out again from the same cost with the new code.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.receipt.FldMatServLineCost;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Tax code 1..5 of a PO or PR line: a changed code recomputes the line's taxes and loaded cost
 * from its line cost, as a line cost change does; FldPurTax carries the taxes to the header.
 */
public class FldPurTaxCode extends MboValueAdapter
{
    public FldPurTaxCode(MboValue mv) throws MXException
    {
        super(mv);
    }

    public void action() throws MXException, RemoteException
    {
        new FldMatServLineCost(getMboValue("linecost")).action();
    }
}
