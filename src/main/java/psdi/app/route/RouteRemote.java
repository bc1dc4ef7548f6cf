/*
 * Remote view of a route, exposing only a boolean duplicate test.
 */
package psdi.app.route;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a route.
 */
public interface RouteRemote extends MboRemote
{
	public boolean getIsDuplicate() throws MXException, RemoteException;
}
