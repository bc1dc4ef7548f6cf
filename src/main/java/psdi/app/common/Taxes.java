/*
 * Looks up tax rates for the line's organization and applies them; each tax type uses its own
 * named relationship on the line, so the five taxes do not share one set.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Computes a line's taxes from the TAX rates of its organization.
 */
public class Taxes
{
    private MboRemote line;

    public Taxes(MboRemote line)
    {
        this.line = line;
    }

    /**
     * The tax on the amount for the tax code of tax type taxTypeIndex (1..5): amount times the
     * percentage rate of the code's latest rate active today. No code, or an unknown one, gives 0.
     */
    public double calculateTax(double amount, String taxCode, int taxTypeIndex) throws MXException, RemoteException
    {
        // Nothing to tax or no code returns 0 at once, so a zero amount never queries TAX.
        if (taxCode == null || taxCode.length() == 0 || amount == 0.0D)
            return 0.0D;
        // Rates whose active date lies in the future are excluded; a null active date counts as
        // always active.
        SqlFormat sqf = new SqlFormat(line, "orgid = :1 and typecode = :2 and taxcode = :3 and (activedate is null or activedate <= :4)");
        sqf.setObject(1, "TAX", "orgid", line.getUserInfo().getOrganization());
        sqf.setObject(2, "TAX", "typecode", Integer.toString(taxTypeIndex));
        sqf.setObject(3, "TAX", "taxcode", taxCode);
        sqf.setDate(4, MXServer.getMXServer().getDate());
        MboSetRemote taxSet = ((Mbo) line).getMboSet("$taxes" + taxTypeIndex, "TAX", sqf.format());
        // Newest active date first, so index 0 below is the rate in force today.
        taxSet.setOrderBy("activedate desc");
        // Refetches with the new order, since the named set may already exist from an earlier
        // call.
        taxSet.reset();
        MboRemote tax = taxSet.getMbo(0);
        if (tax == null)
            return 0.0D;
        // e.g. amount 200 at taxrate 7.5 gives 200 * 7.5 / 100 = 15.
        return amount * tax.getDouble("taxrate") / 100.0D;
    }
}
