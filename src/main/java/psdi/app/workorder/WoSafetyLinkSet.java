/*
 * Manages a work order's safety links and builds the safety data behind them. copyHazard adds a
 * WOHAZARD row and its precautions only when that hazard and source have no live row yet, then
 * always adds one link. Of the two removal methods, one deletes the links of the SP source. The
 * other deletes the links of one hazard and source, together with the matching hazard rows.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * The safety links of a work order (WOSAFETYLINK): which hazard (and tag-out) applies to which
 * equipment or location. The relationship the set was opened through is kept, because the field
 * classes behave differently per relationship.
 */
public class WoSafetyLinkSet extends MboSet implements WoSafetyLinkSetRemote
{
	/**
	 * Stays null until a caller sets it, and is read back through getThisRelationName.
	 */
	private String thisRelationName = null;

	public WoSafetyLinkSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "WOSAFETYLINK";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WoSafetyLink(ms);
	}

	public void setThisRelationName(String name)
	{
		thisRelationName = name;
	}

	public String getThisRelationName()
	{
		return thisRelationName;
	}

	/**
	 * Applies a hazard to the work order: a WOHAZARD row (once per hazard and source) with its
	 * precautions, and a safety link for the equipment or location.
	 */
	public void copyHazard(String hazardId, String eqnum, String location, String source, MboSetRemote woHazards,
			MboSetRemote woHazardPrecs, MboSetRemote woPrecautions)
		throws MXException, RemoteException
	{
		MboRemote wo = getOwner();
		SqlFormat sf = new SqlFormat(getUserInfo(), "hazardid = :1");
		sf.setObject(1, "HAZARD", "hazardid", hazardId);
		// The relationship name includes the hazard id, so each hazard gets its own lookup set.
		// The owner must be an Mbo for this cast to succeed.
		MboRemote hazard = ((Mbo) wo).getMboSet("$hazard" + hazardId, "HAZARD", sf.format()).getMbo(0);
		boolean haveHazard = false;
		// Rows marked for deletion do not count, so a hazard deleted earlier from the same source
		// is added again as a new row.
		for (int i = 0; woHazards.getMbo(i) != null; i++)
		{
			MboRemote h = woHazards.getMbo(i);
			if (!h.toBeDeleted() && h.getString("hazardid").equals(hazardId) && h.getString("wosafetydatasource").equals(source))
				haveHazard = true;
		}
		if (!haveHazard)
		{
			MboRemote wh = woHazards.add(2L);
			wh.setValue("hazardid", hazardId, 11L);
			wh.setValue("wosafetydatasource", source, 11L);
			// When the hazard is not found in HAZARD, the new row holds only its id and source,
			// and no precautions are copied.
			if (hazard != null)
			{
				wh.setValue("description", hazard.getString("description"), 11L);
				wh.setValue("hazmatenabled", hazard.getBoolean("hazmatenabled"), 11L);
				wh.setValue("precautionenabled", hazard.getBoolean("precautionenabled"), 11L);
				wh.setValue("tagoutenabled", hazard.getBoolean("tagoutenabled"), 11L);
				MboSetRemote precs = hazard.getMboSet("HAZARDPREC");
				for (int i = 0; precs.getMbo(i) != null; i++)
				{
					MboRemote hp = precs.getMbo(i);
					// A WOHAZARDPREC row is added for every precaution of the hazard, but
					// WOPRECAUTION gets a row only when that precaution and source have no live
					// row yet. For example, two hazards that share precaution P under SP give two
					// WOHAZARDPREC rows but only one WOPRECAUTION row.
					MboRemote whp = woHazardPrecs.add(2L);
					whp.setValue("hazardid", hazardId, 11L);
					whp.setValue("precautionid", hp.getString("precautionid"), 11L);
					whp.setValue("wosafetydatasource", source, 11L);
					boolean havePrec = false;
					for (int j = 0; woPrecautions.getMbo(j) != null; j++)
					{
						MboRemote p = woPrecautions.getMbo(j);
						if (!p.toBeDeleted() && p.getString("precautionid").equals(hp.getString("precautionid")) && p.getString("wosafetydatasource").equals(source))
							havePrec = true;
					}
					if (!havePrec)
					{
						MboRemote wp = woPrecautions.add(2L);
						wp.setValue("precautionid", hp.getString("precautionid"), 11L);
						wp.setValue("wosafetydatasource", source, 11L);
					}
				}
			}
		}
		// The link is added whether or not the hazard row already existed, so every call adds
		// exactly one link.
		MboRemote link = add(2L);
		link.setValue("hazardid", hazardId, 11L);
		link.setValue("wosafetydatasource", source, 11L);
		// Empty strings are treated like null and leave equipment or location unset.
		if (eqnum != null && !eqnum.equals(""))
			link.setValue("eqnum", eqnum, 11L);
		if (location != null && !location.equals(""))
			link.setValue("location", location, 11L);
	}

	/**
	 * Removes the links that came from a safety plan.
	 */
	public void clearSafetyPlanLinks() throws MXException, RemoteException
	{
		// Only links whose source is SP are deleted; links from WO or any other source stay.
		for (int i = 0; getMbo(i) != null; i++)
			if (getMbo(i).getString("wosafetydatasource").equals("SP"))
				getMbo(i).delete(2L);
	}

	/**
	 * Removes the links of a hazard from one source (and that source's hazard row).
	 */
	public void removeHazardousMaterialLink(String hazardId, String source) throws MXException, RemoteException
	{
		for (int i = 0; getMbo(i) != null; i++)
		{
			MboRemote link = getMbo(i);
			if (link.getString("hazardid").equals(hazardId) && link.getString("wosafetydatasource").equals(source))
				link.delete(2L);
		}
		// Hazard rows are taken from the owner's WOHAZARD relationship, not from a set passed in,
		// so the owner must not be null here.
		MboSetRemote woHazards = getOwner().getMboSet("WOHAZARD");
		for (int i = 0; woHazards.getMbo(i) != null; i++)
		{
			MboRemote h = woHazards.getMbo(i);
			if (h.getString("hazardid").equals(hazardId) && h.getString("wosafetydatasource").equals(source))
				h.delete(2L);
		}
	}
}
