/*
 * Safety-plan link row that, once loaded, copies display fields from its lexicon entry and its
 * plan's work asset. It can also look up the lexicon entry matching its own current hazard, tag
 * out and asset values.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * A hazard, precaution or tag out of a safety plan (SPLEXICONLINK): it points to a safety-lexicon
 * entry and to the work asset of the plan it applies to. The hazard, tag out and asset fields are
 * non-persistent and are filled from those two rows.
 */
public class SPLexiconLink extends Mbo implements SPLexiconLinkRemote
{
	public SPLexiconLink(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}

	/**
	 * A saved link shows the hazard, tag out and asset of its lexicon entry and the work asset of
	 * its plan.
	 */
	public void init() throws MXException
	{
		super.init();
		try
		{
			// New rows have no saved relations to read yet, so only loaded rows are filled.
			if (toBeAdded())
				return;
			MboRemote lexicon = getMboSet("SAFETYLEXICON").getMbo(0);
			// With no related entry the matching fields stay empty; the work-asset fields below
			// behave the same way.
			if (lexicon != null)
			{
				setValue("hazardid", lexicon.getString("hazardid"), 11L);
				setValue("tagoutid", lexicon.getString("tagoutid"), 11L);
				setValue("eqnum", lexicon.getString("eqnum"), 11L);
				setValue("location", lexicon.getString("location"), 11L);
			}
			MboRemote workAsset = getMboSet("SPWORKASSET").getMbo(0);
			if (workAsset != null)
			{
				setValue("workequipment", workAsset.getString("workequipment"), 11L);
				setValue("worklocation", workAsset.getString("worklocation"), 11L);
			}
		}
		catch (RemoteException e)
		{
		}
	}

	/**
	 * The lexicon entry of the site for this link's hazard, tag out and asset (an empty tag out or
	 * asset matches an entry without one), or null.
	 */
	public MboRemote getSafetyLexicon() throws MXException, RemoteException
	{
		// Empty fields become is null tests, since an = test against null matches no row. For
		// example, with only eqnum set the clause is hazardid = :1 and siteid = :2 and tagoutid is
		// null and eqnum = :4 and location is null.
		StringBuffer where = new StringBuffer("hazardid = :1 and siteid = :2");
		where.append(isNull("tagoutid") ? " and tagoutid is null" : " and tagoutid = :3");
		where.append(isNull("eqnum") ? " and eqnum is null" : " and eqnum = :4");
		where.append(isNull("location") ? " and location is null" : " and location = :5");
		SqlFormat sqf = new SqlFormat(this, where.toString());
		sqf.setObject(1, "SAFETYLEXICON", "hazardid", getString("hazardid"));
		sqf.setObject(2, "SAFETYLEXICON", "siteid", getString("siteid"));
		// Only the placeholders written into the clause are bound. Numbers 3 to 5 may be skipped,
		// but they never shift.
		if (!isNull("tagoutid"))
			sqf.setObject(3, "SAFETYLEXICON", "tagoutid", getString("tagoutid"));
		if (!isNull("eqnum"))
			sqf.setObject(4, "SAFETYLEXICON", "eqnum", getString("eqnum"));
		if (!isNull("location"))
			sqf.setObject(5, "SAFETYLEXICON", "location", getString("location"));
		MboSetRemote lexicon = getMboSet("$splexicon", "SAFETYLEXICON", sqf.format());
		// reset makes the named set query again with this where clause instead of serving rows
		// fetched earlier.
		lexicon.reset();
		return lexicon.getMbo(0);
	}
}
