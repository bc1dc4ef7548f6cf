/*
 * Registers the named relationships that link the safety objects, such as hazards, precautions,
 * tag outs, lockouts, safety lexicon entries, safety plans and their work assets, and offers
 * methods that add or remove hazard and tag-out entries in a record's SAFETYLEXICON set. Each of
 * the four editing methods takes an optional lexicon set; when it is null, the set is fetched
 * through the passed record's SAFETYLEXICON relationship. Each returns the set it worked on.
 * Adding raises the safety/DuplicateSafetyLexicon error when a matching entry already exists.
 * Removing filters the set by query-by-example, deletes every match and then clears the filter.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.app.equipment.EquipmentRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Safety Service Business Logic.
 */
public class SafetyService extends AppService implements SafetyServiceRemote
{


	//////////
	//
	// Public Methods
	//
	//////////

	public SafetyService() throws RemoteException
	{
	} // SafetyService()//////////

	/**
	 * Passes the server to the AppService base, which this service needs when it is created under
	 * a running server.
	 */
	public SafetyService(MXServer mxserver) throws RemoteException {
		super(mxserver);
	} // SafetyService(MXServer) //////////



	/**
	 * Returns the fixed service name "SAFETY".
	 */
	public String getName() {
		return "SAFETY";
	}

	/**
	 * Builds the relationship table for the safety objects. Each RelationInfo gives a relationship
	 * name, the parent object, the child object and a where clause. A token such as :hazardid is
	 * filled from the parent record's attribute of that name. Positional tokens such as :1 and :2
	 * in the SEL relationships must be supplied by the caller. Names such as DOCLINKS, HAZARD,
	 * TAGLOCK and DRILLDOWN recur, each time under a different parent object. Each DRILLDOWN
	 * relationship has an empty where clause.
	 */
	public void createRelationList(RelationList relationlist) {
			// The base relationships are registered first, and the safety ones are added after
			// them. The same parent object appears in many entries: for example, SAFETYLEXMAIN
			// under HAZARD selects only lexicon rows with no equipment, location or tag out.
			// SAFETYLEXCHILDREN selects the rows that have at least one of the three.
			super.createRelationList(relationlist);
// DOCLINKS
		relationlist.addRelation(new RelationInfo("DOCLINKS", "HAZARD", "DOCLINKS", "keytable = 'HAZARD' and keycolumn = 'HAZARDID' and keyvalue = :hazardid$DOCLINKS.KEYVALUE"));
// HAZARDPREC
		relationlist.addRelation(new RelationInfo("HAZARDPREC", "HAZARD", "HAZARDPREC", "hazardid = :hazardid"));
// ITEM
		relationlist.addRelation(new RelationInfo("ITEM", "HAZARD", "ITEM", "hazardid = :hazardid"));
// PRECAUTION
		relationlist.addRelation(new RelationInfo("PRECAUTION", "HAZARD", "PRECAUTION", "precautionid in (select precautionid from hazardprec where hazardid = :hazardid)"));
// SAFETYLEXALL
		relationlist.addRelation(new RelationInfo("SAFETYLEXALL", "HAZARD", "SAFETYLEXICON", "hazardid = :hazardid"));
// SAFETYLEXCHILDREN
		relationlist.addRelation(new RelationInfo("SAFETYLEXCHILDREN", "HAZARD", "SAFETYLEXICON", "hazardid = :hazardid and (eqnum is not null or location is not null or tagoutid is not null)"));
// SAFETYLEXMAIN
		relationlist.addRelation(new RelationInfo("SAFETYLEXMAIN", "HAZARD", "SAFETYLEXICON", "hazardid = :hazardid and eqnum is null and location is null and tagoutid is null"));
// SAFETYLEXTAGOUTS
		relationlist.addRelation(new RelationInfo("SAFETYLEXTAGOUTS", "HAZARD", "SAFETYLEXICON", "hazardid = :hazardid and tagoutid is not null"));
// WOHAZARD
		relationlist.addRelation(new RelationInfo("WOHAZARD", "HAZARD", "WOHAZARD", "hazardid = :hazardid"));
// HAZARD
		relationlist.addRelation(new RelationInfo("HAZARD", "HAZARDPREC", "HAZARD", "hazardid = :hazardid"));
// PRECAUTION
		relationlist.addRelation(new RelationInfo("PRECAUTION", "HAZARDPREC", "PRECAUTION", "precautionid = :precautionid"));
// WOHAZARDPREC
		relationlist.addRelation(new RelationInfo("WOHAZARDPREC", "HAZARDPREC", "WOHAZARDPREC", "hazardid = :hazardid and precautionid = :precautionid"));
// TAGLOCK
		relationlist.addRelation(new RelationInfo("TAGLOCK", "LOCKOUT", "TAGLOCK", "lockoutid = :lockoutid"));
// WOLOCKOUT
		relationlist.addRelation(new RelationInfo("WOLOCKOUT", "LOCKOUT", "WOLOCKOUT", "lockoutid = :lockoutid"));
// DOCLINKS
		relationlist.addRelation(new RelationInfo("DOCLINKS", "PRECAUTION", "DOCLINKS", "keytable = 'PRECAUTION' and keycolumn = 'PRECAUTIONID' and keyvalue = :precautionid$DOCLINKS.KEYVALUE"));
// HAZARDPREC
		relationlist.addRelation(new RelationInfo("HAZARDPREC", "PRECAUTION", "HAZARDPREC", "precautionid = :precautionid"));
// WOPRECAUTION
		relationlist.addRelation(new RelationInfo("WOPRECAUTION", "PRECAUTION", "WOPRECAUTION", "precautionid = :precautionid"));
// EQUIPMENT
		relationlist.addRelation(new RelationInfo("EQUIPMENT", "SAFETYLEXICON", "EQUIPMENT", "eqnum = :eqnum"));
// HAZARD
		relationlist.addRelation(new RelationInfo("HAZARD", "SAFETYLEXICON", "HAZARD", "hazardid = :hazardid"));
// HAZARDPREC
		relationlist.addRelation(new RelationInfo("HAZARDPREC", "SAFETYLEXICON", "HAZARDPREC", "hazardid = :hazardid"));
// LOCATIONS
		relationlist.addRelation(new RelationInfo("LOCATIONS", "SAFETYLEXICON", "LOCATIONS", "location = :location"));
// SAFETYLEXTAG
		relationlist.addRelation(new RelationInfo("SAFETYLEXTAG", "SAFETYLEXICON", "SAFETYLEXICON", "hazardid = :hazardid and tagoutid is not null and ((eqnum is null and location is null) or eqnum = :eqnum or location = :location)"));
// SPLEXICONLINK
		relationlist.addRelation(new RelationInfo("SPLEXICONLINK", "SAFETYLEXICON", "SPLEXICONLINK", "safetylexiconid = :safetylexiconid"));
// SPRELATEDASSET
		relationlist.addRelation(new RelationInfo("SPRELATEDASSET", "SAFETYLEXICON", "SPRELATEDASSET", "relatedequipment = :eqnum or relatedlocation = :location"));
// SPWORKASSET
		relationlist.addRelation(new RelationInfo("SPWORKASSET", "SAFETYLEXICON", "SPWORKASSET", "spworkassetid in (select spworkassetid from splexiconlink where safetylexiconid = :safetylexiconid and siteid=:siteid)"));
// TAGOUT
		relationlist.addRelation(new RelationInfo("TAGOUT", "SAFETYLEXICON", "TAGOUT", "tagoutid = :tagoutid"));
// HAZTAGOUT
		relationlist.addRelation(new RelationInfo("HAZTAGOUT", "SAFETYLEXICON", "TAGOUT", "tagoutid in (select tagoutid from safetylexicon where hazardid = :hazardid and siteid=:siteid and ((eqnum is null and location is null) or eqnum = :eqnum or location = :location))"));
// TAGLOCK
		relationlist.addRelation(new RelationInfo("TAGLOCK", "SAFETYLEXICON", "TAGLOCK", "tagoutid = :tagoutid"));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "SAFETYLEXICON", "DRILLDOWN", ""));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "SAFETYPLAN", "DRILLDOWN", ""));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "TAGLOCK", "DRILLDOWN", ""));

// ASSOCHAZMAT
		relationlist.addRelation(new RelationInfo("ASSOCHAZMAT", "SAFETYPLAN", "SPLEXICONLINK", 
				"spworkassetid in  (select spworkassetid from spworkasset where safetyplanid = :safetyplanid and siteid=:siteid ) and " +
				"safetylexiconid in (select safetylexiconid from safetylexicon where hazardid in  " +
				"(select hazardid from hazard where hazmatenabled = :yes and orgid=:orgid) and siteid=:siteid )"));
// ASSOCHAZPREC
		relationlist.addRelation(new RelationInfo("ASSOCHAZPREC", "SAFETYPLAN", "SPLEXICONLINK", 
				"spworkassetid in  (select spworkassetid from spworkasset where safetyplanid = :safetyplanid and siteid=:siteid ) and " +
				"safetylexiconid in (select safetylexiconid from safetylexicon where hazardid in  " +
				"(select hazardid from hazard where precautionenabled = :yes and orgid=:orgid) and siteid=:siteid )"));
// ASSOCHAZTAG
		relationlist.addRelation(new RelationInfo("ASSOCHAZTAG", "SAFETYPLAN", "SPLEXICONLINK", 
				"spworkassetid in  (select spworkassetid from spworkasset where safetyplanid = :safetyplanid and siteid=:siteid ) and " +
				"safetylexiconid in (select safetylexiconid from safetylexicon where tagoutid is null and hazardid in  " +
				"(select hazardid from hazard where tagoutenabled = :yes and orgid=:orgid) and siteid=:siteid )"));
// ASSOCTAGOUT
		relationlist.addRelation(new RelationInfo("ASSOCTAGOUT", "SAFETYPLAN", "SPLEXICONLINK",
				"spworkassetid in  (select spworkassetid from spworkasset where safetyplanid = :safetyplanid " +
					" and siteid=:siteid) and " +
				"safetylexiconid in (select safetylexiconid from safetylexicon where tagoutid is not null and hazardid in  " +
				"(select hazardid from hazard where tagoutenabled = :yes and orgid=:orgid) and siteid=:siteid )"));
// CHILDSPWORKASSET
		relationlist.addRelation(new RelationInfo("CHILDSPWORKASSET", "SAFETYPLAN", "SPWORKASSET", "safetyplanid = :safetyplanid and (workequipment is not null or worklocation is not null)"));
// DOCLINKS
		relationlist.addRelation(new RelationInfo("DOCLINKS", "SAFETYPLAN", "DOCLINKS", "keytable = 'SAFETYPLAN' and keycolumn = 'SAFETYPLANID' and keyvalue = :safetyplanid$DOCLINKS.KEYVALUE"));
// JPASSETSPLINK
		relationlist.addRelation(new RelationInfo("JPASSETSPLINK", "SAFETYPLAN", "JPASSETSPLINK", "safetyplanid = :safetyplanid"));
// MAINSPWORKASSET
		relationlist.addRelation(new RelationInfo("MAINSPWORKASSET", "SAFETYPLAN", "SPWORKASSET", "safetyplanid = :safetyplanid and workequipment is null and worklocation is null"));
// SPWORKASSET
		relationlist.addRelation(new RelationInfo("SPWORKASSET", "SAFETYPLAN", "SPWORKASSET", "safetyplanid = :safetyplanid"));
// WOSAFETYPLAN
		relationlist.addRelation(new RelationInfo("WOSAFETYPLAN", "SAFETYPLAN", "WOSAFETYPLAN", "safetyplanid = :safetyplanid"));
// SELWORKASSET
		relationlist.addRelation(new RelationInfo("SELWORKASSET", "SAFETYPLAN", "SPWORKASSET", "safetyplanid = :1 and (workequipment is not null or worklocation is not null)"));
// SELRELATEDASSET
		relationlist.addRelation(new RelationInfo("SELRELATEDASSET", "SAFETYPLAN", "SPRELATEDASSET", "(eqnum = :1 or eqnum is null) and (location = :2 or location is null)"));
// SELSAFETYLEXHAZARD
		relationlist.addRelation(new RelationInfo("SELSAFETYLEXHAZARD", "SAFETYPLAN", "SAFETYLEXICON", 
				"(eqnum = :1 or eqnum is null) and (location = :2 or location is null) and tagoutid is null " +
				" and not (eqnum is null and location is null) " + 
				" and safetylexiconid not in (select safetylexiconid from splexiconlink where "+
					"\t\t(spworkassetid = :3 or spworkassetid = :4) and siteid=:siteid ) "));
// SELSAFETYLEXTAGOUT
		relationlist.addRelation(new RelationInfo("SELSAFETYLEXTAGOUT", "SAFETYPLAN", "SAFETYLEXICON", 							
				"(eqnum = :1 or eqnum is null) and (location = :2 or location is null) and tagoutid is not null " +
				" and not (eqnum is null and location is null) " + 
				" and safetylexiconid not in (select safetylexiconid from splexiconlink where "+
					"\t\tspworkassetid = :3 and siteid=:siteid ) "));
// HAZARD
		relationlist.addRelation(new RelationInfo("HAZARD", "SAFETYPLAN", "SAFETYLEXICON", 
				"safetylexiconid in (select safetylexiconid from  splexiconlink where " +
				"spworkassetid in (select spworkassetid from spworkasset where safetyplanid = :safetyplanid " +
				"and siteid=:siteid ) and siteid=:siteid ) "));

// SAFETYLEXICON
		relationlist.addRelation(new RelationInfo("SAFETYLEXICON", "SPLEXICONLINK", "SAFETYLEXICON", "safetylexiconid = :safetylexiconid"));
// SPLLTAGOUTS
		relationlist.addRelation(new RelationInfo("SPLLTAGOUTS", "SPLEXICONLINK", "SPLEXICONLINK", 
				"spworkassetid = :spworkassetid and safetylexiconid in  "+
				"(select safetylexiconid from safetylexicon where tagoutid is not null "+ 
				" and hazardid in (select hazardid from safetylexicon where "+
				"\t\t\t\tsafetylexiconid = :safetylexiconid and siteid=:siteid ) and siteid=:siteid ) " ));
// TAGOUT
		relationlist.addRelation(new RelationInfo("TAGOUT", "SPLEXICONLINK", "TAGOUT",
				"tagoutid in  (select tagoutid from safetylexicon where safetylexiconid in "+
				"\t\t(select safetylexiconid from splexiconlink where spworkassetid = :spworkassetid and siteid=:siteid) "+
				"\t\t\t\tand hazardid in "+ 
				"\t\t(select hazardid from safetylexicon where safetylexiconid = :safetylexiconid and siteid=:siteid ) and siteid=:siteid )"));
// SINGLETAGOUT
		relationlist.addRelation(new RelationInfo("SINGLETAGOUT", "SPLEXICONLINK", "TAGOUT",
				"tagoutid in  (select tagoutid from safetylexicon where safetylexiconid = :safetylexiconid and siteid=:siteid )" ));
// TAGLOCK
		relationlist.addRelation(new RelationInfo("TAGLOCK", "SPLEXICONLINK", "TAGLOCK",
				"tagoutid in "+ 
				"\t(select tagoutid from safetylexicon where safetylexiconid = :safetylexiconid and siteid=:siteid )" ));
// SPWORKASSET
		relationlist.addRelation(new RelationInfo("SPWORKASSET", "SPLEXICONLINK", "SPWORKASSET", "spworkassetid = :spworkassetid"));
// HAZARD
		relationlist.addRelation(new RelationInfo("HAZARD", "SPLEXICONLINK", "HAZARD", 
			"hazardid in ( select hazardid from safetylexicon where safetylexiconid = :safetylexiconid and siteid=:siteid )"));
// HAZARDPREC
		relationlist.addRelation(new RelationInfo("HAZARDPREC", "SPLEXICONLINK", "HAZARDPREC", 
			"hazardid in ( select hazardid from safetylexicon where safetylexiconid = :safetylexiconid and siteid=:siteid )"));
// EQCHILD
		relationlist.addRelation(new RelationInfo("EQCHILD", "SPRELATEDASSET", "EQUIPMENT", "eqnum = :relatedequipment"));
// EQPARENT
		relationlist.addRelation(new RelationInfo("EQPARENT", "SPRELATEDASSET", "EQUIPMENT", "eqnum = :eqnum"));
// SELECTHAZARD
		relationlist.addRelation(new RelationInfo("SELECTHAZARD", "SPRELATEDASSET", "HAZARD",
			"hazardid in " +
			"(select hazardid from safetylexicon where tagoutid is null and " +
			"   (eqnum = :relatedequipment or eqnum is null) and " +
			"   (location = :relatedlocation or location is null) and " +
			"   (not (eqnum is null and location is null))  " +
			") and " +
			"hazardid not in " +
			"(select hazardid from wohazard where wonum = :wonum and " +
			"    wosafetydatasource = 'WO' and siteid=:siteid) " ));
// LOCCHILD
		relationlist.addRelation(new RelationInfo("LOCCHILD", "SPRELATEDASSET", "LOCATIONS", "location = :relatedlocation"));
// LOCPARENT
		relationlist.addRelation(new RelationInfo("LOCPARENT", "SPRELATEDASSET", "LOCATIONS", "location = :location"));
// SAFETYLEXICON
		relationlist.addRelation(new RelationInfo("SAFETYLEXICON", "SPRELATEDASSET", "SAFETYLEXICON",
				"eqnum = :relatedequipment or location = :relatedlocation"));
// SPWORKASSET
		relationlist.addRelation(new RelationInfo("SPWORKASSET", "SPRELATEDASSET", "SPWORKASSET",
				"workequipment = :eqnum or worklocation = :location"));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "SPRELATEDASSET", "DRILLDOWN", ""));
// SAFETYPLAN
		relationlist.addRelation(new RelationInfo("SAFETYPLAN", "SPWORKASSET", "SAFETYPLAN", "safetyplanid = :safetyplanid"));
// SPLEXICONLINK
		relationlist.addRelation(new RelationInfo("SPLEXICONLINK", "SPWORKASSET", "SPLEXICONLINK", "spworkassetid = :spworkassetid"));
// SPRELATEDASSET
		relationlist.addRelation(new RelationInfo("SPRELATEDASSET", "SPWORKASSET", "SPRELATEDASSET", "eqnum = :workequipment or location = :worklocation"));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "SPWORKASSET", "DRILLDOWN", ""));
// LOCKOUT
		relationlist.addRelation(new RelationInfo("LOCKOUT", "TAGLOCK", "LOCKOUT", "lockoutid = :lockoutid"));
// TAGOUT
		relationlist.addRelation(new RelationInfo("TAGOUT", "TAGLOCK", "TAGOUT", "tagoutid = :tagoutid"));
// WOTAGLOCK
		relationlist.addRelation(new RelationInfo("WOTAGLOCK", "TAGLOCK", "WOTAGLOCK", "tagoutid = :tagoutid and lockoutid = :lockoutid"));
// DOCLINKS
		relationlist.addRelation(new RelationInfo("DOCLINKS", "TAGOUT", "DOCLINKS", "keytable = 'TAGOUT' and keycolumn = 'TAGOUTID' and keyvalue = :tagoutid$DOCLINKS.KEYVALUE"));
// EQUIPMENT
		relationlist.addRelation(new RelationInfo("EQUIPMENT", "TAGOUT", "EQUIPMENT", "eqnum = :eqnum"));
// LOCATIONS
		relationlist.addRelation(new RelationInfo("LOCATIONS", "TAGOUT", "LOCATIONS", "location = :location"));
// LOCKOUT
		relationlist.addRelation(new RelationInfo("LOCKOUT", "TAGOUT", "LOCKOUT", "lockoutid in (select lockoutid from taglock where tagoutid = :tagoutid and siteid=:siteid)"));
// SAFETYLEXICON
		relationlist.addRelation(new RelationInfo("SAFETYLEXICON", "TAGOUT", "SAFETYLEXICON", "tagoutid = :tagoutid"));
// SAFETYLEXMAIN
		relationlist.addRelation(new RelationInfo("SAFETYLEXMAIN", "TAGOUT", "SAFETYLEXICON", "tagoutid = :tagoutid and eqnum is null and location is null and hazardid is null"));
// TAGLOCK
		relationlist.addRelation(new RelationInfo("TAGLOCK", "TAGOUT", "TAGLOCK", "tagoutid = :tagoutid"));
// WOTAGOUT
		relationlist.addRelation(new RelationInfo("WOTAGOUT", "TAGOUT", "WOTAGOUT", "tagoutid = :tagoutid"));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "TAGOUT", "DRILLDOWN", ""));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "LOCKOUT", "DRILLDOWN", ""));
// DRILLDOWN
		relationlist.addRelation(new RelationInfo("DRILLDOWN", "SPLEXICONLINK", "DRILLDOWN", ""));
	
}
	
	/**
	 * Adds one lexicon entry for the given hazard, unless the set already holds that hazard.
	 * Returns the set with the new record added and current, so the caller can set further values
	 * before saving.
	 */
	public MboSetRemote associateHazardToAsset(MboRemote currentMbo, MboSetRemote safetyLexiconSet,
			String hazardId) throws MXException, RemoteException {
		// With no set supplied, the current record's SAFETYLEXICON relationship provides it, so
		// currentMbo must not be null in that case.
		if (safetyLexiconSet == null) {
			// Both branches fetch the same relationship, so the kind of record passed does not
			// change which set is used.
			if (currentMbo instanceof EquipmentRemote)
				safetyLexiconSet = currentMbo.getMboSet("SAFETYLEXICON");
			else
				safetyLexiconSet = currentMbo.getMboSet("SAFETYLEXICON");
		}

		// An empty set cannot hold a duplicate, so the new entry is added at once and the scan
		// below is skipped.
		if (safetyLexiconSet.isEmpty()) {
			// After add(), getMbo() returns the newly added record, which is why the next line can
			// set its hazardid directly.
			safetyLexiconSet.add();
			safetyLexiconSet.getMbo().setValue("hazardid", hazardId);
			return safetyLexiconSet;
		}
		// setMbo only drives the loop condition. The record actually compared is fetched with
		// getMbo() on each pass.
		MboRemote setMbo = safetyLexiconSet.getMbo(0);
		// Walks the set from the first record, advancing with moveNext until it returns null.
		while (setMbo != null) {
			MboRemote aLexicon = safetyLexiconSet.getMbo();
			// Example: if the set holds hazards H1 and H2 and hazardId is H2, the second pass
			// matches and the error is thrown, so nothing is added.
			if (aLexicon.getString("hazardid").equals(hazardId))
				throw new MXApplicationException("safety",
						"DuplicateSafetyLexicon");
			// When moveNext returns null the scan ends, and control falls through to the add
			// below.
			setMbo = safetyLexiconSet.moveNext();
		}

		// Reached only when the set is not empty and no record carries hazardId. The new record's
		// other fields are left to the caller.
		safetyLexiconSet.add();
		safetyLexiconSet.getMbo().setValue("hazardid", hazardId);

		return safetyLexiconSet;
	}

	/**
	 * Deletes every lexicon entry in the set whose hazardid matches, including entries for the
	 * same hazard that carry a tag out. Returns the set after the filter has been cleared.
	 */
	public MboSetRemote removeHazardFromAsset(MboRemote current,
			MboSetRemote safetyLexiconSet, String hazardId) throws MXException,
			RemoteException {

		// As in the other editing methods, a null set is replaced by the record's SAFETYLEXICON
		// relationship.
		if (safetyLexiconSet == null) {
			if (current instanceof EquipmentRemote)
				safetyLexiconSet = current.getMboSet("SAFETYLEXICON");
			else
				safetyLexiconSet = current.getMboSet("SAFETYLEXICON");
		}

		// Clears any existing filter first, so that the only condition in force is the hazardid
		// set on the next line.
		safetyLexiconSet.resetQbe();
		safetyLexiconSet.setQbe("hazardid", hazardId);
		// Re-queries the set so it holds only the records that match the hazardid filter.
		safetyLexiconSet.reset();
		// Each pass deletes the record that moveNext has just made current. The loop stops when
		// moveNext returns null.
		MboRemote setMbo = safetyLexiconSet.moveNext();
		while (setMbo != null) {
			// Example: if H1 appears once with no tag out and once with tag out T1, both records
			// are deleted.
			safetyLexiconSet.getMbo().delete();
			setMbo = safetyLexiconSet.moveNext();
		}
		// Clears the hazardid filter so that it does not restrict later resets of the returned
		// set.
		safetyLexiconSet.resetQbe();

		return safetyLexiconSet;
	}

	/**
	 * Adds a lexicon entry for tag out tagoutid, either under hazardId or, when hazardId is null,
	 * as an entry with no hazard. A duplicate raises DuplicateSafetyLexicon. When hazardId is
	 * given and no entry for that hazard lacks a tag out, nothing is added and the set is returned
	 * unchanged.
	 */
	public MboSetRemote associateTagOutToAsset(MboRemote currentMbo,MboSetRemote safetyLexiconSet, String hazardId, String tagoutid) throws MXException,RemoteException {
		// Set to true once an entry for hazardId with a null tagoutid is found. That entry is what
		// permits a new tag out under the hazard.
		Boolean hazardBlankOnOther = false;

		// With no set supplied, the relationship is fetched from currentMbo, which must then be
		// non-null.
		if (safetyLexiconSet == null) {
			if (currentMbo instanceof EquipmentRemote)
				safetyLexiconSet = currentMbo.getMboSet("SAFETYLEXICON");
			else
				safetyLexiconSet = currentMbo.getMboSet("SAFETYLEXICON");
		}

		// A tag out is only added under a hazard that already has an entry without a tag out
		int ii = 0;
		// The scan goes by index, from 0 until getMbo(ii) returns null, and does not move the
		// set's current record.
		MboRemote aLexicon;
		while ((aLexicon = safetyLexiconSet.getMbo(ii)) != null) {
			// With a hazard given, only entries for that same hazard are examined. Entries for
			// other hazards are ignored.
			if (hazardId != null) {
				if (aLexicon.getString("hazardid").equals(hazardId)) {
					// Example: entries {H1, no tag out} and {H1, T1}. A call with H1 and T2 sets
					// the flag and finds no duplicate, so {H1, T2} is added. A call with H1 and T1
					// throws.
					if (aLexicon.isNull("tagoutid"))
						hazardBlankOnOther = true;
					else if (aLexicon.getString("tagoutid")
							.equals(tagoutid))
						throw new MXApplicationException("safety",
								"DuplicateSafetyLexicon");
				}
			}
			else if (aLexicon.isNull("hazardid")) {
				// With no hazard given, only entries without a hazard are compared. So T3 may be
				// added hazard-free even if some hazard already lists T3.
				if (aLexicon.getString("tagoutid").equals(tagoutid))
					throw new MXApplicationException("safety",
							"DuplicateSafetyLexicon");
			}
			// The index must advance on every pass, matching or not, or the loop would keep
			// reading the same record.
			ii++;
		}

		// Example: for H2 and T1 in a set with no H2 entries, the flag stays false and hazardId is
		// not null, so nothing is added.
		if ((hazardBlankOnOther == true) || (hazardId == null)) {
			// As after any add(), getMbo() now refers to the new record, so the following setValue
			// calls fill it.
			safetyLexiconSet.add();
			safetyLexiconSet.getMbo().setValue("tagoutid", tagoutid);
			// With a null hazardId, the new entry keeps an empty hazardid, which is the form the
			// null-hazard scan above compares against.
			if (hazardId != null) {
				safetyLexiconSet.getMbo().setValue("hazardid", hazardId);
			}
		}

		// Returns the same set whether or not an entry was added. Callers cannot tell from the
		// result which case occurred.
		return safetyLexiconSet;
	}

	/**
	 * Deletes the lexicon entries for tagOutId, limited to hazardId when one is given. Returns the
	 * set after the filter has been cleared.
	 */
	public MboSetRemote removeTagOutFromAsset(MboRemote current,
			MboSetRemote safetyLexiconSet, String hazardId, String tagOutId)
			throws MXException, RemoteException {
		// A null set is replaced by the SAFETYLEXICON relationship of the passed record.
		if (safetyLexiconSet == null) {
			if (current instanceof EquipmentRemote)
				safetyLexiconSet = current.getMboSet("SAFETYLEXICON");
			else
				safetyLexiconSet = current.getMboSet("SAFETYLEXICON");
		}

		// Clears earlier filters so that only the tagoutid condition, and the optional hazardid
		// condition, apply.
		safetyLexiconSet.resetQbe();
		safetyLexiconSet.setQbe("tagoutid", tagOutId);

		// With no hazard given, every entry for the tag out is deleted, whatever its hazard.
		// Example: {H1, T1} and {H2, T1} are both removed when hazardId is null, but only the
		// first when it is H1.
		if (hazardId != null)
			safetyLexiconSet.setQbe("hazardid", hazardId);
		// Re-queries the set so it holds only the records that match both filters.
		safetyLexiconSet.reset();

		// Deletes the current record on each pass, until moveNext returns null.
		MboRemote setMbo = safetyLexiconSet.moveNext();
		while (setMbo != null) {
			safetyLexiconSet.getMbo().delete();
			setMbo = safetyLexiconSet.moveNext();
		}
		// Clears the filters so that they do not carry into later resets of the returned set.
		safetyLexiconSet.resetQbe();

		return safetyLexiconSet;
	}

	/**
	 * Reports whether a tag out must sit under a hazard. The answer is the constant true,
	 * regardless of any data.
	 */
	public boolean tagoutsMustBelongToHazards() throws MXException,
			RemoteException {
		return true;
	}
}
