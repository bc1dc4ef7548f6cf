/*
 * Checks and lists organization ids for a control's org field. validate builds a fresh
 * ORGANIZATION set filtered to the entered id and rejects the value when nothing matches. getList
 * returns the unfiltered set for the lookup.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldOrg extends MboValueAdapter {
    public FldOrg(MboValue msb) throws MXException {
        super(msb);
    }

    public void validate() throws MXException, RemoteException {
        MboValue mbv = getMboValue();

        // A null org is accepted without any lookup.
        if (mbv.isNull()) {
            return;
        }

        String ORGID = mbv.getString();

        MboSetRemote orgMSR = getMboValue().getMbo().getMboServer().getMboSet(
                "ORGANIZATION", getMboValue().getMbo().getUserInfo());
        // The set is closed in finally, so it is released whether the check passes or throws.
        try {
            SqlFormat wherePart = new SqlFormat(getMboValue().getMbo().getUserInfo(),
                                                "orgid= :1");
            // The id is bound as a typed parameter of the ORGANIZATION.ORGID attribute instead of
            // being pasted into the where clause.
            wherePart.setObject(1, "ORGANIZATION", "ORGID", ORGID);
            orgMSR.setWhere(wherePart.format());
            orgMSR.moveNext();

            if (orgMSR.isEmpty()) {
                throw new MXApplicationException("iface", "InvalidOrg");
            }
        } finally {
            orgMSR.close();
        }
    }

    public boolean hasList() {
        return true;
    }

    /*Get list of all organizations.*/
    public MboSetRemote getList() throws MXException, RemoteException {
        MboSetRemote orgSet = getMboValue().getMbo().getMboServer().getMboSet(
                "ORGANIZATION", getMboValue().getMbo().getUserInfo());
        orgSet.moveNext();
        return orgSet;
    }
}
