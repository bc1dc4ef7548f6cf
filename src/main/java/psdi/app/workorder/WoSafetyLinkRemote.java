/*
 * Declares the remote view of a safety link, letting clients copy a tag-out's equipment and
 * location onto it.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the WoSafetyLink objects; every method may cross RMI.
 */
public interface WoSafetyLinkRemote extends MboRemote
{
	public void copyAttributesFromTagout(MboRemote tagout)
		throws MXException, RemoteException;
}
