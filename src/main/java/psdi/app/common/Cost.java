/*
 * Computes receipt and line costs for purchasing. calcLoadedCost adds taxes to a line by the
 * organization's TAXTYPE rules. prorateServices spreads service charges over the goods lines of a
 * set, and the receipt methods give one receipt its share of a PO line's prorated cost. Cost keeps
 * no state, so one instance can serve every caller.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Loaded-cost and proration arithmetic shared by receipts, purchasing lines and invoice lines.
 */
public class Cost
{
    public Cost()
    {
    }

    /**
     * Line cost plus prorated service cost plus the taxes (taxes[1..5]; [0] is unused) that the
     * organization adds to the cost of goods: TAXTYPE.addtaxindcr 1 adds the tax always, 2 only on
     * direct-issue lines, 0 (or no tax type row) never.
     */
    public double calcLoadedCost(UserInfo userInfo, double lineCost, double prorateCost, double[] taxes, boolean issue)
            throws MXException, RemoteException
    {
        double loaded = lineCost + prorateCost;
        if (taxes == null)
            return loaded;
        // The tax types of the user's organization are read on every call, and the set is closed
        // before returning.
        MboSetRemote taxTypes = MXServer.getMXServer().getMboSet("TAXTYPE", userInfo);
        SqlFormat sqf = new SqlFormat(userInfo, "orgid = :1");
        sqf.setObject(1, "TAXTYPE", "orgid", userInfo.getOrganization());
        taxTypes.setWhere(sqf.format());
        taxTypes.reset();
        MboRemote taxType = null;
        for (int i = 0; (taxType = taxTypes.getMbo(i)) != null; i++)
        {
            int type;
            try
            {
                // A typecode that is not a number is skipped instead of failing the whole cost.
                type = Integer.parseInt(taxType.getString("typecode").trim());
            }
            catch (NumberFormatException e)
            {
                continue;
            }
            // Only codes that index into taxes count; type 0 and codes past the end of the array
            // are ignored.
            if (type < 1 || type >= taxes.length)
                continue;
            int add = taxType.getInt("addtaxindcr");
            if (add == 1 || (add == 2 && issue))
                loaded += taxes[type];
        }
        taxTypes.close();
        return loaded;
    }

    /**
     * A material receipt's share (in PO currency) of its PO line's prorated service cost, by the
     * received part of the ordered quantity.
     */
    public double calcMatRecProrateCost(MboRemote receipt) throws MXException, RemoteException
    {
        MboRemote poLine = receipt.getMboSet("POLINE").getMbo(0);
        if (poLine == null || poLine.getDouble("orderqty") == 0.0D)
            return 0.0D;
        // Example: proratecost 30, orderqty 10 and 4 received give 12. A missing PO line or a zero
        // order quantity gives 0 instead of a division by zero.
        return poLine.getDouble("proratecost") * receipt.getDouble("receiptquantity") / poLine.getDouble("orderqty");
    }

    /**
     * A service receipt's share (in PO currency) of its PO line's prorated cost: by quantity when
     * the line has an order quantity, else by cost.
     */
    public double calcServRecProrateCost(MboRemote receipt) throws MXException, RemoteException
    {
        MboRemote poLine = receipt.getMboSet("POLINE").getMbo(0);
        if (poLine == null)
            return 0.0D;
        if (poLine.getDouble("orderqty") != 0.0D)
            return poLine.getDouble("proratecost") * receipt.getDouble("quantity") / poLine.getDouble("orderqty");
        if (poLine.getDouble("linecost") == 0.0D)
            return 0.0D;
        // Example: orderqty 0, linecost 200, proratecost 20 and a receipt of 50 in currency give
        // 5; a zero linecost returned 0 above.
        return poLine.getDouble("proratecost") * receipt.getDouble("currencylinecost") / poLine.getDouble("linecost");
    }

    /**
     * The loaded cost left on a prorated service receipt once its prorated share has moved to the
     * items: loaded cost plus its (negative) prorate cost.
     */
    public double determineLoadedCostIfProrated(MboRemote receipt) throws MXException, RemoteException
    {
        // Example: loadedcost 40 and proratecost -40 give 0.
        return receipt.getDouble("loadedcost") + receipt.getDouble("proratecost");
    }

    /**
     * Spreads the loaded cost of the lines marked prorateservice over the non-service lines in
     * proportion to their line cost: those lines get the share as proratecost (added to their
     * loaded cost); the service lines get proratecost = -loadedcost and a loaded cost of 0.
     */
    public void prorateServices(MboSetRemote lines) throws MXException, RemoteException
    {
        double totServCost = 0.0D;
        double totLineCost = 0.0D;
        MboRemote line = null;
        // First pass: totals over the lines not marked for deletion; a line marked prorateservice
        // but not service counts in both totals.
        for (int i = 0; (line = lines.getMbo(i)) != null; i++)
        {
            if (line.toBeDeleted())
                continue;
            if (line.getBoolean("prorateservice"))
                totServCost += line.getDouble("loadedcost");
            if (!line.getBoolean("service"))
                totLineCost += line.getDouble("linecost");
        }
        // With nothing to spread, or no goods cost to spread it over, every line stays unchanged
        // and no division by zero occurs.
        if (totServCost == 0.0D || totLineCost == 0.0D)
            return;
        // Example: goods lines of 100 and 300 and a service loaded at 40 give a factor of 0.1. The
        // goods lines get proratecost 10 and 30 and loaded cost 110 and 330; the service gets
        // proratecost -40 and loaded cost 0.
        double factor = totServCost / totLineCost;
        for (int i = 0; (line = lines.getMbo(i)) != null; i++)
        {
            if (line.toBeDeleted())
                continue;
            if (!line.getBoolean("service"))
            {
                line.setValue("proratecost", line.getDouble("linecost") * factor, MboConstants.NOACCESSCHECK);
                // This reads the proratecost written on the line above, so the two steps must stay
                // in this order.
                line.setValue("loadedcost", line.getDouble("loadedcost") + line.getDouble("proratecost"), MboConstants.NOACCESSCHECK);
            }
            else if (line.getBoolean("prorateservice"))
            {
                line.setValue("proratecost", -line.getDouble("loadedcost"), MboConstants.NOACCESSCHECK);
                line.setValue("loadedcost", 0.0D, MboConstants.NOACCESSCHECK);
            }
        }
    }
}
