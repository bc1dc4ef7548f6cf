/*
 * Plain route-stop row with no behaviour beyond the framework Mbo; all its logic is inherited.
 */
package psdi.app.route;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One stop of a route (ROUTE_STOP): a location or an asset, in sequence.
 */
public class RouteStop extends Mbo implements RouteStopRemote
{
    public RouteStop(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
