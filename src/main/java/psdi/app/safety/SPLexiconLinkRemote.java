/*
 * Remote view of a safety-plan lexicon link, exposing only the lookup of its matching lexicon
 * entry.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a safety-plan lexicon link (a hazard, precaution or tag out of a safety plan).
 */
public interface SPLexiconLinkRemote extends MboRemote
{
	public MboRemote getSafetyLexicon() throws MXException, RemoteException;
}
