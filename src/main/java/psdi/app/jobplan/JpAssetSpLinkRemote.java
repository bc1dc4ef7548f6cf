/*
 * Declares remote-callable checks for a job plan asset link record: validating item, equipment and
 * location according to three changed flags, fetching the matching job plan asset records for an
 * item, equipment and location, and validWorkAsset and validWoreqWhenPruch, which each take a
 * record set.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Remote interface of JpAssetSpLink: the public methods that clients call, each of which may cross RMI.
 */
public interface JpAssetSpLinkRemote extends MboRemote
{
	public void validateItemEqLoc(boolean itemnumchanged, boolean eqnumchanged, boolean locationchanged)
		throws MXException, RemoteException;

	public MboSetRemote getRelevantJPAssetRecords(String itemnum, String eqnum, String location)
		throws MXException, RemoteException;

	public void validWorkAsset(MboSetRemote mset, String itemno, String equipmentno, String locationID)
		throws MXException, RemoteException;

	public void validWoreqWhenPruch(MboSetRemote mset, String itemno)
		throws MXException, RemoteException;
}
