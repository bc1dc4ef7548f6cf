/*
 * Remote contract of the safety-lexicon set, adding only the setter for its remembered relation
 * name.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;

/**
 * Remote view of a set of safety-lexicon rows; it remembers the relationship it was opened
 * through.
 */
public interface SafetyLexiconSetRemote extends MboSetRemote
{
	public void setThisRelationName(String relationName) throws RemoteException;
}
