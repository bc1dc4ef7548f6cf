/*
 * Set of safety-plan lexicon links that remembers which plan relationship opened it, either set by
 * a caller or found on the first request.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of safety-plan lexicon links. It remembers the relationship of the safety plan it was
 * opened through (ASSOCHAZPREC, ASSOCHAZMAT, ASSOCHAZTAG, ASSOCTAGOUT), which narrows the value
 * lists of its fields.
 */
public class SPLexiconLinkSet extends MboSet
{
	private static final String[] PLANRELATIONS = { "ASSOCHAZPREC", "ASSOCHAZMAT", "ASSOCHAZTAG", "ASSOCTAGOUT" };

	private String thisRelationName = null;

	public SPLexiconLinkSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new SPLexiconLink(ms);
	}

	/**
	 * The relationship of the owning safety plan this set was opened through; found among the
	 * plan's ASSOC* relationships when no one set it.
	 */
	public String getThisRelationName()
	{
		// Found lazily: when no name is known, the owner's four relations are searched for this
		// very set object.
		if (thisRelationName == null)
		{
			try
			{
				MboRemote owner = getOwner();
				if (owner instanceof Mbo)
				{
					for (int i = 0; i < PLANRELATIONS.length; i++)
					{
						// Comparison is by identity. If none matches, the name stays null and the
						// search runs again on the next call.
						if (((Mbo) owner).getInstanciatedMboSet(PLANRELATIONS[i]) == this)
							thisRelationName = PLANRELATIONS[i];
					}
				}
			}
			catch (RemoteException e)
			{
			}
		}
		return thisRelationName;
	}

	public void setThisRelationName(String relationName)
	{
		// A name given here is returned from then on without searching. Setting null lets the next
		// get search again.
		thisRelationName = relationName;
	}
}
