/*
 * Keeps the header's per-type tax totals in step with edits to a line's tax fields by adding only
 * the change, so the other lines are never re-summed.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 * Tax 1..5 of a PO or PR line: a change is carried into the header's totaltax of the same
 * number, e.g. a line tax1 going from 10 to 20 adds 10 to totaltax1. Blanket and price
 * agreements keep their header totals, as in POLine.delete.
 */
public class FldPurTax extends MboValueAdapter
{
    public FldPurTax(MboValue mv) throws MXException
    {
        super(mv);
    }

    public void action() throws MXException, RemoteException
    {
        MboRemote line = getMboValue().getMbo();
        MboRemote header = line.getOwner();
        // Only purchasing headers carry these totals, and a line marked for deletion changes
        // nothing here.
        if (!(header instanceof PurchasingMbo) || line.toBeDeleted())
            return;
        if (header instanceof PORemote)
        {
            String potype = getTranslator().toInternalString("POTYPE", header.getString("potype"));
            if (potype.equals("BLANK") || potype.equals("PRICE"))
                return;
        }
        // A null previous value counts as 0, so the first tax entered on a line is added in full.
        double before = getMboValue().getPreviousValue().isNull() ? 0.0 : getMboValue().getPreviousValue().asDouble();
        // The digit after TAX picks the header total: a field named TAX3 updates totaltax3.
        String total = "totaltax" + getMboValue().getName().substring(3);
        header.setValue(total, MXMath.add(header.getDouble(total), MXMath.subtract(getMboValue().getDouble(), before)), NOACCESSCHECK);
    }
}
