/*
 * Field logic for a company's disabled flag. When the flag is being set to true, validation
 * refuses the change while inventory rows in the same organization still name the company as
 * vendor. Unless the WARNDISABLEVENDOR setting reads false, it also refuses while invvendor rows
 * name it. Once the change is accepted, the action step sets disabled on every record in the
 * company's COMPANYPARENT set. Setting the flag to false runs neither the checks nor the cascade.
 */
package psdi.app.company;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldCompanyDisabled extends MboValueAdapter
{
    public FldCompanyDisabled(final MboValue mbv) {
        super(mbv);
    }
    
    @Override
    public void validate() throws MXException, RemoteException {
        boolean checkInv = true;
        final Mbo mbo = this.getMboValue().getMbo();
        // If reading the WARNDISABLEVENDOR setting throws anything, the error is swallowed and
        // checkInv keeps its default of true, so the invvendor check still runs.
        try {
            checkInv = mbo.getMboServer().getMaxVar().getBoolean("WARNDISABLEVENDOR", mbo.getUserInfo());
        }
        catch (Throwable t) {}
        if (this.getMboValue().getBoolean()) {
            final String vendor = mbo.getString("company");
            final String orgid = mbo.getString("orgid");
            SqlFormat sqf = new SqlFormat(mbo, "vendor = :1 and orgid=:2");
            sqf.setObject(1, "inventory", "vendor", vendor);
            sqf.setObject(2, "inventory", "orgid", orgid);
            // The set name embeds both vendor and orgid, so each company and organization pair is
            // queried through its own named set on this record.
            final MboSetRemote iset = mbo.getMboSet("$vendorSet_" + vendor + "_" + orgid, "inventory", sqf.format());
            if (!iset.isEmpty()) {
                throw new MXApplicationException("po", "invalidstatuschange");
            }
            if (checkInv) {
                sqf = new SqlFormat(mbo, "vendor = :1 and orgid=:2");
                sqf.setObject(1, "invvendor", "vendor", vendor);
                sqf.setObject(2, "invvendor", "orgid", orgid);
                final MboSetRemote invset = mbo.getMboSet("$invvendorSet_" + vendor + "_" + orgid, "invvendor", sqf.format());
                if (!invset.isEmpty()) {
                    throw new MXApplicationException("po", "invalidstatuschange");
                }
            }
        }
    }
    
    @Override
    public void action() throws MXException, RemoteException {
        if (this.getMboValue().getBoolean()) {
            final MboSetRemote children = this.getMboValue().getMbo().getMboSet("COMPANYPARENT");
            if (!children.isEmpty()) {
                MboRemote child;
                // Walks the set by index until getMbo returns null, and sets disabled to true on
                // each child.
                for (int i = 0; (child = children.getMbo(i)) != null; ++i) {
                    child.setValue("disabled", true, 11L);
                }
                return;
            }
        }
    }
}
