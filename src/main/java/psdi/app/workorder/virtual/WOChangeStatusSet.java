package psdi.app.workorder.virtual;

import java.rmi.RemoteException;

import psdi.app.common.virtual.ChangeStatusSet;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/*
 * Encapsulate a mbo set of the ChangeStatus mbos
 */

public class WOChangeStatusSet extends ChangeStatusSet implements NonPersistentMboSetRemote
{
    public WOChangeStatusSet(MboServerInterface ms)
            throws MXException, java.rmi.RemoteException
    {
        super(ms);
    }

    /**
     * Each row of this set is a WOChangeStatus.
     */
    protected Mbo getMboInstance(MboSet ms)
            throws MXException, java.rmi.RemoteException
    {
        return new WOChangeStatus(ms);
    }

    /**
     * Return the unqualified name of this object class.
     */
    public String getName()
    {
        return "WOChangeStatus";
    }

    /*
     * getMboIntoSet - helper method to create a new WORKORDER set selecting the parent's work order by wonum
     */
    protected MboSetRemote getMboIntoSet(MboRemote parent) throws MXException, RemoteException
    {
        // A new WORKORDER set under this set's user, limited to the parent's WONUM through the
        // bound :wonum. It carries this set's app so the same app rules apply.
        MboSetRemote ms = getMboServer().getMboSet("WORKORDER", this.getUserInfo());
        ms.setWhere(new SqlFormat(parent, "wonum = :wonum").format());
        ms.setApp(this.getApp());
        return ms;
    }
}
