/*
 * Wraps a record set in an enumeration-style cursor: hasMoreElements checks whether a record
 * exists at the current index, and nextMbo returns it and moves on.
 */
package psdi.app.common;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Walks the records of a set by index, fetching as it goes.
 */
public class MboSetEnumeration
{
    private MboSetRemote set;
    private int index = 0;

    public MboSetEnumeration(MboSetRemote set)
    {
        this.set = set;
    }

    public boolean hasMoreElements() throws MXException, RemoteException
    {
        // A null set counts as empty; nextMbo does not check for it, so callers test
        // hasMoreElements first.
        return set != null && set.getMbo(index) != null;
    }

    public MboRemote nextMbo() throws MXException, RemoteException
    {
        MboRemote mbo = set.getMbo(index);
        index++;
        return mbo;
    }
}
