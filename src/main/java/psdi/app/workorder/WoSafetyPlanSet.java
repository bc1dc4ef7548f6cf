/*
 * Applies a safety plan to a work order. Any plan already applied is cleared first, then one plan
 * row is added. Each hazard linked to the plan is then copied through the work order's safety link
 * set, using the work order's equipment and location with source SP.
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
 * The safety plan applied to a work order (WOSAFETYPLAN). Applying a plan copies its hazards to
 * the work order (source "SP").
 */
public class WoSafetyPlanSet extends MboSet
{
	public WoSafetyPlanSet(MboServerInterface ms) throws MXException, RemoteException
	{
		super(ms);
	}

	public String getName()
	{
		return "WOSAFETYPLAN";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
	{
		return new WoSafetyPlan(ms);
	}

	public void copySafetyPlan(String safetyPlanId) throws MXException, RemoteException
	{
		// Clearing must come before the add, or the new plan row would be deleted along with the
		// old ones.
		clearSafetyPlan(2L);
		MboRemote wo = getOwner();
		MboRemote wsp = add(2L);
		wsp.setValue("safetyplanid", safetyPlanId, 11L);
		SqlFormat sf = new SqlFormat(getUserInfo(), "safetyplanid = :1");
		sf.setObject(1, "SPLEXICONLINK", "safetyplanid", safetyPlanId);
		MboSetRemote hazards = ((Mbo) wo).getMboSet("$spHazards" + safetyPlanId, "SPLEXICONLINK", sf.format());
		WoSafetyLinkSet links = (WoSafetyLinkSet) wo.getMboSet("WOSAFETYLINK");
		for (int i = 0; hazards.getMbo(i) != null; i++)
		{
			MboRemote h = hazards.getMbo(i);
			links.copyHazard(h.getString("hazardid"), wo.getString("eqnum"), wo.getString("location"), "SP",
					wo.getMboSet("WOHAZARD"), wo.getMboSet("WOHAZARDPREC"), wo.getMboSet("WOPRECAUTION"));
		}
	}

	public void clearSafetyPlan(long accessModifier) throws MXException, RemoteException
	{
		deleteAll(accessModifier);
		MboRemote wo = getOwner();
		// Without an owner, only the plan rows are deleted and no links are touched.
		if (wo != null)
			((WoSafetyLinkSet) wo.getMboSet("WOSAFETYLINK")).clearSafetyPlanLinks();
	}
}
