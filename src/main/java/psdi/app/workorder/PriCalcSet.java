/*
 * Set class for PRICALC rows. It builds PriCalc objects, looks up the WORKORDER service and
 * restarts it after each save, and copies the current user's site rows to a new site and
 * organization.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXException;

public class PriCalcSet extends MboSet
		implements PriCalcSetRemote
{

	public PriCalcSet(MboServerInterface ms)
			throws MXException, RemoteException
	{
		super(ms);
	}

	protected Mbo getMboInstance(MboSet ms)
			throws MXException, RemoteException
	{
		return new PriCalc(ms);
	}

	public String getName()
	{
		return "PRICALC";
	}

	public void save()
			throws MXException, RemoteException
	{
		super.save();
		// The restart runs only after super.save() returns without throwing.
		WOServiceRemote wo = (WOServiceRemote)MXServer.getMXServer().lookup("WORKORDER");
		wo.restart();
	}

	public void addRowsForNewSite(String newSite, String parentOrg)
			throws MXException, RemoteException
	{
		// Rows are read from a separate PRICALC set filtered on the user's own site, and the
		// copies are added to this set. Nothing here saves them.
		PriCalcSetRemote pcSet = (PriCalcSetRemote)MXServer.getMXServer().getMboSet("PRICALC", getUserInfo());
		SqlFormat sqf = new SqlFormat(getUserInfo(), "siteid = :1");
		sqf.setObject(1, "PRICALC", "siteid", getUserInfo().getSite());
		pcSet.setWhere(sqf.format());
		pcSet.reset();
		int i = 0;
		// count() is taken once, and the loop reads that many rows by index.
		int count = pcSet.count();
		for(i = 0; i < count; i++)
		{
			PriCalcRemote pc = (PriCalcRemote)pcSet.getMbo(i);
			PriCalcRemote newPc = (PriCalcRemote)add();
			// Each copy keeps findex, formula and selected and takes the new site and org. Every
			// setValue passes modifier 11.
			newPc.setValue("findex", pc.getInt("findex"), 11L);
			newPc.setValue("formula", pc.getString("formula"), 11L);
			newPc.setValue("selected", pc.getString("selected"), 11L);
			newPc.setValue("siteid", newSite, 11L);
			newPc.setValue("orgid", parentOrg, 11L);
		}

	}

}
