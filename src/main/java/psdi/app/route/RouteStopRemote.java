package psdi.app.route;

import psdi.mbo.MboRemote;

/**
 * Remote view of a stop of a route (ROUTE_STOP).
 */
public interface RouteStopRemote extends MboRemote
{
}
