/*
 * Checks and lists site ids for a control's site field, always scoped by the org already entered
 * on the same record. validate needs a non-blank orgid. It then queries SITE for the site/org pair
 * and rejects unknown combinations, passing both ids as message parameters. getList returns the
 * sites of the chosen org, or null while no org is set, so the org must be set before the site.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldSite extends MboValueAdapter  {
    public FldSite(psdi.mbo.MboValue mbo) throws MXException {
        super(mbo);
    }

    public void validate() throws MXException, RemoteException {
        MboValue mbv = getMboValue();

        if (mbv.isNull()) {
            return;
        }

        String SITEID = mbv.getString();

        IfaceControl ifaceControl = (IfaceControl)mbv.getMbo();
        
        String ORGID = ifaceControl.getString("orgid");

        // A blank org is rejected before any query runs, so entering the site first fails with
        // OrgNotEntered.
        if (ORGID == null || ORGID.trim().length() == 0) {
        	throw new MXApplicationException("iface", "OrgNotEntered");
        }

        MboSetRemote siteMSR = ifaceControl.getMboServer().getMboSet(
                "SITE", ifaceControl.getUserInfo());
        try {
        SqlFormat wherePart = new SqlFormat(getMboValue().getMbo().getUserInfo(),
                                            "siteid = :1 and orgid= :2");
        wherePart.setObject(1, "SITE", "SITEID", SITEID);
        wherePart.setObject(2, "SITE", "ORGID", ORGID);
        siteMSR.setWhere(wherePart.format());
        siteMSR.moveNext();

        if (siteMSR.isEmpty()) {
            // The order matches the message: for site S1 under org O2 the parameters are {S1, O2}.
            String[] params = {SITEID, ORGID};
            throw new MXApplicationException("iface",
                                             "InvalidSiteOrgCombination",
                                             params);
        }
        } finally {
            siteMSR.close();
        }
    }

    public boolean hasList() {
        return true;
    }

    /*Get list of sites in the selected organization.*/
    public MboSetRemote getList() throws MXException, RemoteException {
        MboSetRemote siteSet = getMboValue().getMbo().getMboServer().getMboSet(
                "SITE", getMboValue().getMbo().getUserInfo());
        MboValue orgValue = getMboValue().getMbo().getMboValue("orgid");

        // With no org chosen there is no list: null is returned rather than an unfiltered set of
        // every site.
        if (orgValue.isNull()) {
        	return null;
        }
        
        //restrict the site set to the selected organization
        SqlFormat wherePart = new SqlFormat(getMboValue().getMbo().getUserInfo(),
                                        "orgid= :1");
        wherePart.setObject(1, "SITE", "ORGID", orgValue.getString());
        siteSet.setWhere(wherePart.format());
        siteSet.moveNext();
        
        return siteSet;
    }
}
