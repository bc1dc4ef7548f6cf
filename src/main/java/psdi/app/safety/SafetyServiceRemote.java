/*
 * Remote contract of the SAFETY service: pairs of associate and remove calls for hazards and for
 * tag outs. Each call takes the current record, a lexicon set and the ids, and returns a set.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

/**
 * Remote view of the SAFETY service: links hazards and tag outs to an asset or location.
 */
public interface SafetyServiceRemote extends AppServiceRemote
{
	public MboSetRemote associateHazardToAsset(MboRemote currentMbo, MboSetRemote safetyLexiconSet,
			String hazardId) throws MXException, RemoteException;

	public MboSetRemote removeHazardFromAsset(MboRemote current,
			MboSetRemote safetyLexiconSet, String hazardId) throws MXException,
			RemoteException;

	/**
	 * The tag-out calls take a hazard id as well as the tag-out id.
	 */
	public MboSetRemote associateTagOutToAsset(MboRemote currentMbo, MboSetRemote safetyLexiconSet,
			String hazardId, String tagoutid) throws MXException, RemoteException;

	public MboSetRemote removeTagOutFromAsset(MboRemote current,
			MboSetRemote safetyLexiconSet, String hazardId, String tagOutId)
			throws MXException, RemoteException;

	public boolean tagoutsMustBelongToHazards() throws MXException, RemoteException;
}
