/*
 * Set of safety-lexicon entries that builds SafetyLexicon rows and stores a relation name for
 * callers.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of safety-lexicon entries; it remembers the relationship it was opened through.
 */
public class SafetyLexiconSet extends MboSet implements SafetyLexiconSetRemote
{
	/**
	 * Null until a caller sets it. Nothing in this class fills it in, unlike SPLexiconLinkSet.
	 */
	private String thisRelationName = null;

	public SafetyLexiconSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new SafetyLexicon(ms);
	}

	public String getThisRelationName()
	{
		return thisRelationName;
	}

	public void setThisRelationName(String relationName)
	{
		thisRelationName = relationName;
	}
}
