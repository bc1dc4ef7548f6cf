/*
 * Serves PM records to the server. It registers the named relations that PM, PMSEQUENCE, WOGEN and
 * WOGENFORECAST objects use, creates PMs on a piece of equipment from matching master PMs, and
 * runs work generation for a list of PM numbers. init starts the PM event listener, and destroy
 * stops it before the base service shuts down.
 */
package psdi.app.pm;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class PMService extends AppService
	implements PMServiceRemote
{

	public PMService()
		throws RemoteException
	{
	}

	public PMService(MXServer mxServer)
		throws RemoteException
	{
		super(mxServer);
	}

	public String getName()
	{
		return "PM";
	}

	public void createRelationList(RelationList rlist)
	{
		// Base relations are added first. Each entry gives the relation name, the source object,
		// the target object and a where clause whose colon tokens bind to fields of the source
		// record.
		super.createRelationList(rlist);
		rlist.addRelation(new RelationInfo("DOCLINKS", "PM", "DOCLINKS", "keytable = 'PM' and keycolumn = 'PMNUM' and keyvalue = :pmnum$DOCLINKS.KEYVALUE"));
		rlist.addRelation(new RelationInfo("PMSEQUENCE", "PM", "PMSEQUENCE", "pmnum = :pmnum"));
		// HIERARCHY returns every PM in the same site that lists this PM as an ancestor in
		// pmAncestor.
		rlist.addRelation(new RelationInfo("HIERARCHY", "PM", "PM", "pmnum in (select pmnum from pmAncestor where Ancestor = :pmnum and siteid=:siteid)"));
		rlist.addRelation(new RelationInfo("CHILDREN", "PM", "PM", "parent=:pmnum"));
		rlist.addRelation(new RelationInfo("EQUIPMENT", "PM", "EQUIPMENT", "EQnum = :EQnum"));
		// ANCESTORS and DESCENDANTS leave out the row where the PM matches itself; PMANCESTOR
		// keeps rows on both sides, including that one.
		rlist.addRelation(new RelationInfo("ANCESTORS", "PM", "PMANCESTOR", "pmnum = :pmnum and ancestor != :pmnum"));
		rlist.addRelation(new RelationInfo("DESCENDANTS", "PM", "PMANCESTOR", "ancestor = :pmnum and pmnum != :pmnum"));
		rlist.addRelation(new RelationInfo("PMANCESTOR", "PM", "PMANCESTOR", "pmnum = :pmnum or ancestor = :pmnum"));
		rlist.addRelation(new RelationInfo("WORKORDER", "PM", "WORKORDER", "pmnum=:pmnum"));
		rlist.addRelation(new RelationInfo("ITEM", "PM", "ITEM", "Itemnum = :masterpmitemnum"));
		rlist.addRelation(new RelationInfo("ROUTES", "PM", "ROUTES", "route = :route"));
		rlist.addRelation(new RelationInfo("MEASUREPOINT", "PM", "MEASUREPOINT", "pmnum = :pmnum"));
		rlist.addRelation(new RelationInfo("JOBPLAN", "PM", "JOBPLAN", "jpnum = :jpnum"));
		rlist.addRelation(new RelationInfo("PARENT", "PM", "PM", "pmnum=:parent"));
		rlist.addRelation(new RelationInfo("MASTERPM", "PM", "PM", "pmnum=:masterpm"));
		rlist.addRelation(new RelationInfo("PMWORKGENERATION", "PM", "PMWORKGENERATION", ""));
		rlist.addRelation(new RelationInfo("LOCATIONS", "PM", "LOCATIONS", "location = :location"));
		rlist.addRelation(new RelationInfo("ASSOCPMFOREQ", "PM", "ASSOCPMFOREQ", ""));
		rlist.addRelation(new RelationInfo("ASSOCPMFORLOC", "PM", "ASSOCPMFORLOC", ""));
		// ASSOCEQ lists equipment of the master PM's item that has no PM from this master yet, and
		// only when applymasterpmtoeq is yes. ASSOCLOC does the same for locations.
		rlist.addRelation(new RelationInfo("ASSOCEQ", "PM", "EQUIPMENT", ":applymasterpmtoeq=:yes and itemnum =:masterpmitemnum and eqnum not in(select eqnum from pm where masterpm=:pmnum and eqnum is not null)"));
		rlist.addRelation(new RelationInfo("ASSOCLOC", "PM", "LOCOPER", ":applymasterpmtoloc=:yes and itemnum =:masterpmitemnum and location not in(select location from pm where masterpm=:pmnum and location is not null)"));
		rlist.addRelation(new RelationInfo("PRIMARYSYSLOCPM", "PM", "LOCANCESTOR", "location =:location and systemid =( select primarysystem from site where siteid = :siteid)"));
		rlist.addRelation(new RelationInfo("DRILLDOWN", "PM", "DRILLDOWN", ""));
		// The name JOBPLAN is registered again with PMSEQUENCE as its source, so each sequence row
		// reaches its own job plan.
		rlist.addRelation(new RelationInfo("JOBPLAN", "PMSEQUENCE", "JOBPLAN", "jpnum=:jpnum"));
		rlist.addRelation(new RelationInfo("WOGENFORECAST", "WOGEN", "WOGENFORECAST", ""));
		// Shared by the labor, material and tool relations. A forecast row matches plan lines with
		// no task on its own job plan, or the lines of its taskid on the parent job plan.
		String whereClause = "(jpnum = :jpnum and jptask is null) or (jpnum = :parentjp and jptask = :taskid)";
		rlist.addRelation(new RelationInfo("WPLABOR", "WOGENFORECAST", "JOBLABOR", whereClause));
		rlist.addRelation(new RelationInfo("WPMATERIAL", "WOGENFORECAST", "JOBMATERIAL", whereClause));
		rlist.addRelation(new RelationInfo("WPTOOL", "WOGENFORECAST", "JOBTOOL", whereClause));
		rlist.addRelation(new RelationInfo("EQUIPMENT", "WOGENFORECAST", "EQUIPMENT", "eqnum = :eqnum"));
		rlist.addRelation(new RelationInfo("LOCATIONS", "WOGENFORECAST", "LOCATIONS", "location = :location"));
	}

	/**
	 * Finds master PMs for the equipment's item that apply to equipment. It adds one new PM per
	 * master to the equipment's PM set, copies the master's setup into it and sets its eqnum.
	 * Returns that PM set.
	 */
	public PMSetRemote genPMsFromMasterEQ(EquipmentRemote Eq)
		throws MXException, RemoteException
	{
		String itemNum = Eq.getString("itemnum");
		String eqNum = Eq.getString("eqnum");
		Eq.getString("location");
		UserInfo userInfo = Eq.getUserInfo();
		SqlFormat sqf = null;
		// When eqnum is present, masters already used by a PM on this equipment are excluded, so a
		// second copy is not generated.
		if(eqNum != null)
		{
			sqf = new SqlFormat(userInfo, " masterpmitemnum = :1  and applymasterpmtoeq = :yes  and ismasterpm = :yes  and pmnum not in (select masterpm from pm where eqnum = :2 and masterpm is not null)");
			sqf.setObject(1, "PM", "masterpmitemnum", itemNum);
			sqf.setObject(2, "PM", "eqnum", eqNum);
		} else
		{
			sqf = new SqlFormat(userInfo, " masterpmitemnum = :1  and applymasterpmtoeq = :yes  and ismasterpm = :yes ");
			sqf.setObject(1, "PM", "masterpmitemnum", itemNum);
		}
		// A separate PM set runs the query; reset makes the new where clause take effect before
		// any rows are read.
		MboSetRemote mboSetRemote = mxServer.getMboSet("PM", userInfo);
		mboSetRemote.setWhere(sqf.format());
		mboSetRemote.reset();
		PMSetRemote pmSetRemote = (PMSetRemote)Eq.getMboSet("PM");
		PMRemote pmRemote = null;
		MboRemote pmMboRemote = null;
		// Reads rows until getMbo returns null, which happens past the last match.
		for(int i = 0; (pmMboRemote = mboSetRemote.getMbo(i)) != null; i++)
		{
			pmRemote = (PMRemote)pmSetRemote.add();
			pmRemote.setupPMFromMaster(pmMboRemote);
			// eqnum is set after setupPMFromMaster, so the copied master setup does not overwrite
			// it.
			pmRemote.setValue("eqnum", eqNum, 11L);
		}

		return pmSetRemote;
	}

	/**
	 * PARENT offers non-master PMs that are not rows under the current PM as ancestor in
	 * PMANCESTOR. Its own descendants are excluded, so a chosen parent cannot close a loop.
	 */
	public void initCriteriaList(Hashtable CriteriaList)
		throws MXException, RemoteException
	{
		CriteriaList.put("ISMASTERPM", "(ismasterpm = :yes)");
		CriteriaList.put("PARENT", "ismasterpm = :no  and pmnum not in (select pmnum from PMANCESTOR where ancestor = :pmnum)");
	}

	/**
	 * Looks up each PM number by key in one shared set. A failure for one PM becomes a warning on
	 * the returned set, and the run continues with the next number.
	 */
	public PMSetRemote generateWork(UserInfo userinfo, Enumeration pmnums, boolean genautowo, int ahead)
		throws MXException, RemoteException
	{
		PMSet pmSet = (PMSet)mxServer.getMboSet("PM", userinfo);
		while(pmnums.hasMoreElements()) 
		{
			// An unknown number leaves the set empty and is skipped without a warning.
			pmSet.findKey(pmnums.nextElement());
			if(!pmSet.isEmpty())
				try
				{
					((PM)pmSet.getMbo(0)).generateWork(genautowo, ahead);
				}
				catch(Throwable ex)
				{
					Object params[] = {
						pmSet.getMbo(0).getString("pmnum")
					};
					pmSet.addWarning(new MXApplicationException("PM", "WorkGeneration", params, ex));
				}
			// Reset clears the found row before the next key lookup.
			pmSet.reset();
		}
		return pmSet;
	}

	public void init()
	{
		super.init();
		// A listener start-up failure is printed and does not stop service init.
		try
		{
			PMListener.init();
		}
		catch(Throwable e)
		{
			(new MXApplicationException("system", "ServiceInitFailed", e)).printStackTrace();
		}
	}

	public void destroy()
	{
		// The listener is unregistered before the base service is torn down.
		PMListener.destroy();
		super.destroy();
	}
}
