/*
 * Set of route stops; every row it creates is a RouteStop bound to this set, and nothing else is
 * added.
 */
package psdi.app.route;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of ROUTE_STOP rows.
 */
public class RouteStopSet extends MboSet
{
    public RouteStopSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new RouteStop(ms);
    }
}
