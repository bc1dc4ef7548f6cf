/*
 * Set of KPI definitions whose only special behaviour is making each row a KPI object bound to
 * this set.
 */
package psdi.app.report;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;

import psdi.util.MXException;

/**
 * Set of KPI definitions.
 */
public class KPISet extends MboSet
{
    public KPISet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new KPI(ms);
    }
}
