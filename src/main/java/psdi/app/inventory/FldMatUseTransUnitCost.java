/*
 * Recomputes a material-use transaction's cost fields whenever its unit cost changes. The base
 * line cost is unit cost times quantity, the currency unit cost is the unit cost divided by a
 * positive exchange rate, and the currency line cost is built from that currency unit cost. Issues
 * multiply by the absolute quantity and returns negate the signed quantity, so the sign of each
 * line cost follows the transaction type.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldMatUseTransUnitCost extends MboValueAdapter
{

    public FldMatUseTransUnitCost(MboValue mboValue)
        throws MXException
    {
        super(mboValue);
    }

    public void action()
        throws MXException, RemoteException
    {
        MatUseTrans matUseTrans = (MatUseTrans)getMboValue().getMbo();
        // Stays 0 unless quantity and issue type are both set and the transaction is an issue or a
        // return; even then this 0 is still written to linecost at the end.
        double dLineCost = 0.0D;
        // Example: unit cost 5 with quantity -3 gives 15 for an issue, while a return with
        // quantity 3 gives 3 * 5 * -1 = -15.
        if(!matUseTrans.isNull("quantity") && !matUseTrans.isNull("issuetype"))
            if(matUseTrans.isIssue())
                dLineCost = getMboValue().getDouble() * Math.abs(matUseTrans.getDouble("quantity"));
            else
            if(matUseTrans.isReturn())
                dLineCost = (matUseTrans.getDouble("quantity") * getMboValue().getDouble()) * -1D;
        double dCurLineCost = 0.0D;
        // A missing, zero or negative rate copies the unit cost unchanged, which also avoids a
        // division by zero; a unit cost of 10 at a rate of 2 gives 5.
        if(matUseTrans.isNull("exchangerate") || matUseTrans.getDouble("exchangerate") <= 0.0D)
        {
            matUseTrans.setValue("currencyunitcost", getMboValue().getDouble(), 0L);
        } else
        {
            double unitCost = getMboValue().getDouble() / matUseTrans.getDouble("exchangerate");
            matUseTrans.setValue("currencyunitcost", unitCost, 0L);
        }
        // Reads currencyunitcost back from the record, so it must follow the step above; a type
        // that is neither issue nor return still gets currency unit cost times signed quantity
        // here.
        if(!matUseTrans.isNull("quantity"))
            if(matUseTrans.isIssue())
            {
                double lineCost = matUseTrans.getDouble("currencyunitcost") * Math.abs(matUseTrans.getDouble("quantity"));
                matUseTrans.setValue("currencylinecost", lineCost, NOACCESSCHECK);
            } else
            if(matUseTrans.isReturn())
            {
                double dLineCode = (matUseTrans.getDouble("currencyunitcost") * matUseTrans.getDouble("quantity")) * -1D;
                matUseTrans.setValue("currencylinecost", dLineCode, NOACCESSCHECK);
            } else
            {
                double dLineCode = matUseTrans.getDouble("currencyunitcost") * matUseTrans.getDouble("quantity");
                matUseTrans.setValue("currencylinecost", dLineCode, NOACCESSCHECK);
            }
        matUseTrans.setValue("linecost", dLineCost, NOACCESSCHECK);
    }
}
