/*
 * Set of routes whose only added behaviour is building each row as a Route object bound to this
 * set.
 */
package psdi.app.route;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;

import psdi.util.MXException;

/**
 * Set of ROUTES records.
 */
public class RouteSet extends MboSet
{
    public RouteSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Route(ms);
    }
}
