/*
 * Plain membership row with no behaviour beyond the framework Mbo it extends.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A user's membership in a security group (MAXUSERGROUPS).
 */
public class MaxUserGroups extends Mbo implements MaxUserGroupsRemote
{
    public MaxUserGroups(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
