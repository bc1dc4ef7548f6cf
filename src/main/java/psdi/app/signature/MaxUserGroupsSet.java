/*
 * Set of user-group memberships; every row it creates is a MaxUserGroups bound to this set.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of MAXUSERGROUPS rows.
 */
public class MaxUserGroupsSet extends MboSet
{
    public MaxUserGroupsSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MaxUserGroups(ms);
    }
}
