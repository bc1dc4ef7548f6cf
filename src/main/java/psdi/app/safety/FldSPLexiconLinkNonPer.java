/*
 * Keeps the asset, hazard and tagout attributes of a safety lexicon link record consistent and
 * fills in their details. The constructor picks a lookup relationship from the attribute name.
 * getList and validate both rebuild the list criteria from the record's current values, its owner
 * and the name of its set's relation, so the list shown and the values accepted follow the same
 * filter. action works only on records still to be added. It keeps equipment and location from
 * both being set, copies descriptions through the private helpers, and links the record to a
 * safety lexicon or to a work asset of the owning safety plan.
 */
package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

/**
 * Safety Precaution Lexicon Link field.
 */

public class FldSPLexiconLinkNonPer extends MAXTableDomain
{
	/**
	 * Constructor for Safety precaution lexicon link field.
	 *
	 * @param mbv MboValue
	 * @exception  MXException
	 */
	public FldSPLexiconLinkNonPer(MboValue mbv) throws MXException
	{
		super(mbv);

		// The name is upper-cased so the substring tests below match whatever its case. The order
		// of the tests matters: TAGOUTLOCATION takes the LOCATION branch, while TAGOUTEQNUM
		// contains no TAGOUTID and falls through to the EQ branch.
		String attrName = getMboValue().getName().toUpperCase();

		if (attrName.indexOf("LOCATION")>=0)
		{
			String[] vals = { "OPERATING" };
			// The internal OPERATING value is turned into its external LOCTYPE list, so any
			// synonym of that type passes both the relationship and the list filter.
			String extVals = getTranslator().toExternalList("LOCTYPE", vals);
			// The bind variable is this field's own name, so the lookup uses the value typed into
			// this attribute.
			setRelationship("LOCATIONS", "location = :"+attrName+" and type in ("+extVals+")");
			setListCriteria("type in ("+extVals+")");
		}
		else if (attrName.indexOf("HAZARD")>=0)
			setRelationship("HAZARD", "hazardid = :"+attrName);
		else if (attrName.indexOf("TAGOUTID")>=0)
			setRelationship("TAGOUT", "tagoutid = :"+attrName);
		else if (attrName.indexOf("EQ")>=0)
			setRelationship("EQUIPMENT", "eqnum = :"+attrName);
	}

	public MboSetRemote getList()
	throws MXException, RemoteException
	{
		// The criteria depend on values that can change after construction, such as hazardid or
		// eqnum, so they are rebuilt before every list.
		resetListCriteria();

		return super.getList();
	}

	public void validate()
	throws MXException, RemoteException
	{
		// Validation runs against the same rebuilt criteria, so a typed value must pass the filter
		// the list would have shown.
		resetListCriteria();
		super.validate();
	}

	/**
	 * On a new record, locks the related asset field, fills in the asset,
	 * hazard and tagout details and links the record to its safety lexicon
	 * or work asset.
	 */
	public void action() throws MXException, RemoteException
	{
		MboRemote spLexiconLink = getMboValue().getMbo();
		MboRemote wp = null;
		String attrName = getMboValue().getName().toUpperCase();

		// Edits to records that already exist change nothing here.
		if (!spLexiconLink.toBeAdded())
		   return;

		if(attrName.equalsIgnoreCase("eqnum")||
		   attrName.equalsIgnoreCase("location")||
		   attrName.equalsIgnoreCase("workequipment")||
		   attrName.equalsIgnoreCase("worklocation")||
		   attrName.equalsIgnoreCase("tagouteqnum")||
		   attrName.equalsIgnoreCase("tagoutlocation"))
		{
			// Maps an equipment attribute to its location partner and back, for example
			// workequipment to worklocation.
			String extRlx = getRelatedAttrName(attrName);

			// A cleared value releases the partner field and clears the matching description, so
			// the user can fill the other side.
			if (getMboValue().isNull())
			{
				spLexiconLink.setFieldFlag(extRlx, 7L, false);
				if (attrName.indexOf("WORK")>=0)
					spLexiconLink.setValueNull("workassetdescription", NOACCESSCHECK);
				else
					spLexiconLink.setValueNull("assetdescription", NOACCESSCHECK);
			}
			else
			{
			   // Setting one side nulls the partner and flags it, so a link holds equipment or
			   // location but not both.
			   spLexiconLink.setValueNull(extRlx, 11L);
			   spLexiconLink.setFieldFlag(extRlx, 7L, true);
			}

			setAssetDescription(attrName, spLexiconLink);
		}

		if (attrName.equalsIgnoreCase("hazardid"))
			setHazardInfo(spLexiconLink);

		if (attrName.equalsIgnoreCase("tagoutid"))
			setTagoutInfo(spLexiconLink);

		// For attributes without WORK, the lexicon id is cleared first, so no stale link remains
		// when no lexicon is found for the hazard.
		if (attrName.indexOf("WORK")<0)
		{
			spLexiconLink.setValueNull("safetylexiconid", 11L);

			if (!spLexiconLink.isNull("hazardid"))
			   {
				MboRemote lexicon = null;
				// This cast needs the record to be an SPLexiconLinkRemote.
				SPLexiconLinkRemote spLexiconLinkRem = (SPLexiconLinkRemote)spLexiconLink;
					lexicon = spLexiconLinkRem.getSafetyLexicon();
					if (lexicon != null)
					{
						   spLexiconLink.setValue("safetylexiconid", lexicon.getString("safetylexiconid"), 11L);
					}
			   }
		}
		else
		{
			// Work attributes are matched against work assets only when the owner is a SAFETYPLAN;
			// under any other owner nothing is linked.
			wp = getMboValue().getMbo().getOwner();

			if (wp != null && wp.getName().equals("SAFETYPLAN"))
			{
				// With neither work field set, the record goes to the plan's main work asset if
				// there is one, and otherwise stays unlinked.
				if (spLexiconLink.isNull("workequipment") && spLexiconLink.isNull("worklocation"))
				{
					// Attempt to attach it to the main work asset if one is specified
					MboSetRemote mymboset = wp.getMboSet("MAINSPWORKASSET");
					if (!mymboset.isEmpty())
					{
						// Only the first row of the set is used.
						MboRemote mainSPWorkAsset = mymboset.getMbo(0);
						spLexiconLink.setValue("spworkassetid", mainSPWorkAsset.getString("spworkassetid"), 11L);
					}
				}
				else
				{
					SqlFormat sqf;
					MboSetRemote mymboset = wp.getMboSet("SPWORKASSET");

			    	// Attempt to find and attach it to a specific spworkasset
			        if (!spLexiconLink.isNull("workequipment"))
					{
			         sqf = new SqlFormat(spLexiconLink.getUserInfo(), "safetyplanid = :1 and workequipment = :2");

					 sqf.setObject(1, "SPWORKASSET", "SAFETYPLANID", wp.getString("safetyplanid"));
	                 sqf.setObject(2, "EQUIPMENT", "EQNUM", spLexiconLink.getString("workequipment"));
		      		}
			        else  // only the work location was specified
			        {
			    		sqf = new SqlFormat(spLexiconLink.getUserInfo(), "safetyplanid = :1 and worklocation = :2");
			   			sqf.setObject(1, "SPWORKASSET", "SAFETYPLANID", wp.getString("safetyplanid"));
			   			sqf.setObject(2, "LOCATIONS", "LOCATION", spLexiconLink.getString("worklocation"));
			       	}

			        mymboset.setWhere(sqf.format());

			        // The set is reset after the new where clause so the isEmpty and getMbo calls
			        // that follow read rows that match it.
			        mymboset.reset();
					if (!mymboset.isEmpty())
					{
						MboRemote mySpWorkAsset = mymboset.getMbo(0);

						spLexiconLink.setValue("spworkassetid", mySpWorkAsset.getString("spworkassetid"), 11L);
			    	}
				}
			}
	     }
	}

	// Rebuilds the list criteria of this field from the record's current values.
	private void resetListCriteria()
		throws MXException, RemoteException
	{
		String attrName = getMboValue().getName().toUpperCase();
		MboRemote spLexiconLink = getMboValue().getMbo();
		// The relation name through which this record's set was reached picks which hazard flag
		// the filters require.
		String rlx = ((SPLexiconLinkSet)getMboValue().getMbo().getThisMboSet()).getThisRelationName();
		String flt = null;

		// Criteria are cleared first, so a branch that leaves flt null ends with no extra filter.
		setListCriteria(null);

		MboRemote wp = getMboValue().getMbo().getOwner();

		if (attrName.indexOf("LOCATION")>=0)
		{
			String[] vals = { "OPERATING" };
			String extVals = getTranslator().toExternalList("LOCTYPE", vals);

			if (attrName.indexOf("WORK") >=0)
			{
				// Work locations are limited to those named in the owning plan's work assets at
				// the plan's site.
				SqlFormat sqf = new SqlFormat(spLexiconLink.getUserInfo(),
										   "location in (select worklocation from spworkasset "+
										   " where safetyplanid = :1 and siteid=:2 )");

				sqf.setObject(1, "SAFETYPLAN", "SAFETYPLANID", wp.getString("safetyplanid"));
				sqf.setObject(2, "SAFETYPLAN", "SITEID", wp.getString("siteid"));
				setListCriteria(sqf.format());
			}
			else
           if (attrName.indexOf("TAGOUT") <0){
				String baseFltr="type in ("+extVals+")";			
				if (!spLexiconLink.isNull("hazardid")){
					// With a hazard chosen, only operating locations that appear in lexicon rows
					// for that hazard at the record's site are offered.
					flt = baseFltr+" and location in (select location from safetylexicon where hazardid = :hazardid and siteid=:siteid )";
				}else{
					// Example: under ASSOCHAZTAG with no hazard, only locations whose lexicon
					// hazards are tagout-enabled in the record's org are listed.
					if (rlx != null && rlx.equals("ASSOCHAZPREC"))
						flt = baseFltr+" and location in (select location from safetylexicon "+
						" where hazardid in (select hazardid from hazard "+
								"\t\twhere precautionenabled = :yes and orgid=:orgid) and siteid=:siteid )";
					else if (rlx != null && rlx.equals("ASSOCHAZMAT"))
						flt = baseFltr+" and location in (select location from safetylexicon "+
						" where hazardid in (select hazardid from hazard "+
						"\t\twhere hazmatenabled = :yes and orgid=:orgid)  and siteid=:siteid )";
					else if (rlx != null && rlx.equals("ASSOCHAZTAG"))
						flt = baseFltr+" and location in (select location from safetylexicon "+
						" where hazardid in (select hazardid from hazard "+
						"\t\twhere tagoutenabled = :yes and orgid=:orgid) and siteid=:siteid )";
					else
						flt = baseFltr+" and location in (select location from safetylexicon where siteid=:siteid )";

				}
				setListCriteria(flt);
              }else{
                  	// Tagout location fields list any location used by a tagout.
                  	setListCriteria("location in (select location from tagout)") ;
                  }
		}
		else if (attrName.indexOf("HAZARD")>=0)
		{
			 flt = null;
			if (rlx != null)
			{
				if (rlx.equals("ASSOCHAZPREC"))
					 flt = "precautionenabled = :yes";
				else if (rlx.equals("ASSOCHAZMAT"))
					 flt = "hazmatenabled = :yes";
				else if (rlx.equals("ASSOCHAZTAG"))
					 flt = "tagoutenabled = :yes";

				// Example: under ASSOCHAZMAT with eqnum set, the filter becomes hazmatenabled =
				// :yes plus hazards found in lexicon rows for that equipment. Equipment is checked
				// before location.
				if (!spLexiconLink.isNull("eqnum"))
				   flt+=" and hazardid "+
						"in (select hazardid from safetylexicon where eqnum = :eqnum and siteid=:siteid )";
				else if (!spLexiconLink.isNull("location"))
				   flt+=" and hazardid "+
						"in (select hazardid from safetylexicon where location = :location and siteid=:siteid )";
			}
			else
			{
                    // Without a relation name, hazards are filtered only by the chosen asset, and
                    // with no asset there is no filter.
                    if (!spLexiconLink.isNull("eqnum"))
						 flt = "hazardid in (select hazardid from safetylexicon where eqnum = :eqnum and siteid=:siteid )";
					else if (!spLexiconLink.isNull("location"))
						 flt = "hazardid in (select hazardid from safetylexicon where location = :location and siteid=:siteid )";

                }

			setListCriteria(flt);
		}
		else if (attrName.indexOf("TAGOUTID")>=0)
		{
			 // Tagouts must come from lexicon rows for the record's hazard whose equipment and
			 // location either match the record's or are empty.
			 flt = "tagoutid in  (select tagoutid from safetylexicon where hazardid = :hazardid and siteid=:siteid "+
													 " and "+
													 "\t(eqnum = :eqnum or eqnum is null) and (location = :location or location is null) "+
						                             ") ";
             	// The list is narrowed further by the tagout's own equipment, or else by its
             	// location.
             	if (!spLexiconLink.isNull("tagouteqnum"))
                    flt+=" and eqnum = :tagouteqnum";
                else if (!spLexiconLink.isNull("tagoutlocation"))
                    flt+=" and location = :tagoutlocation";

			setListCriteria(flt);
		}
		else if (attrName.indexOf("EQ")>=0)
		{
			if (attrName.indexOf("WORK")>=0)
			{
					// Work equipment is limited to equipment named in the owning plan's work
					// assets at the plan's site.
					SqlFormat sqf = new SqlFormat(spLexiconLink.getUserInfo(),
												  "eqnum in (select workequipment from spworkasset "+
												  " where safetyplanid = :1 and siteid=:2)");

					sqf.setObject(1, "SAFETYPLAN", "SAFETYPLANID", wp.getString("safetyplanid"));
					sqf.setObject(2, "SAFETYPLAN", "SITEID", wp.getString("siteid"));
					setListCriteria(sqf.format());
			}
			else
            	if (attrName.indexOf("TAGOUT") <0){
				flt = null;
				// Equipment follows the same rules as locations: first by the chosen hazard, then
				// by the relation's hazard flag, then by site alone.
				if (!spLexiconLink.isNull("hazardid"))
					 flt = "eqnum in (select eqnum from safetylexicon where hazardid = :hazardid  and siteid=:siteid)";
				else
					if (rlx != null && rlx.equals("ASSOCHAZPREC"))
						 flt = "eqnum in (select eqnum from safetylexicon "+
							" where hazardid in (select hazardid from hazard "+
									"\t\twhere precautionenabled = :yes and orgid=:orgid) and siteid=:siteid )";
					else if (rlx != null && rlx.equals("ASSOCHAZMAT"))
						 flt = "eqnum in (select eqnum from safetylexicon "+
							" where hazardid in (select hazardid from hazard "+
									"\t\twhere hazmatenabled = :yes and orgid=:orgid) and siteid=:siteid )";
					else if (rlx != null && rlx.equals("ASSOCHAZTAG"))
						 flt = "eqnum in (select eqnum from safetylexicon "+
							" where hazardid in (select hazardid from hazard "+
									"\t\twhere tagoutenabled = :yes and orgid=:orgid) and siteid=:siteid )";
					else
						 flt = "eqnum in (select eqnum from safetylexicon where siteid=:siteid )";
				setListCriteria(flt);
              }else{
                    // Tagout equipment fields list equipment used by a tagout at the record's
                    // site.
                    setListCriteria("eqnum in (select eqnum from tagout where siteid=:siteid)") ;
                  }
		  }
	}

	// Gets the respective asset description and sets it onto the
	// asset description field.
	private void setAssetDescription(String attrName, MboRemote spLexLink)
		throws MXException, RemoteException
	{
		MboRemote tempMbo = null;

		// An empty attribute clears the description that belongs to it, either work or plain, and
		// stops.
		if (spLexLink.isNull(attrName))
		{
			if (attrName.indexOf("WORK")>=0)
				spLexLink.setValueNull("workassetdescription", NOACCESSCHECK);
			else
				spLexLink.setValueNull("assetdescription", NOACCESSCHECK);

			return;
		}

		MboSetRemote mboset = null;
		SqlFormat sqf = null;

		// EQ covers eqnum, workequipment and tagouteqnum; every other name passed in is looked up
		// as a location.
		if (attrName.indexOf("EQ")>=0)
		{
			sqf = new SqlFormat(spLexLink.getUserInfo(), "eqnum = :1");
		   	sqf.setObject(1, "equipment", "eqnum", spLexLink.getString(attrName));

			mboset = ((Mbo)spLexLink).getMboSet("$getasseteq","equipment", sqf.format());
		}
		else
		{
			sqf = new SqlFormat(spLexLink.getUserInfo(), "location = :1");
			sqf.setObject(1, "locations", "location", spLexLink.getString(attrName));

			mboset = ((Mbo)spLexLink).getMboSet("$getassetloc","locations", sqf.format());
		}

		// If nothing is found, the description keeps its old value.
		if (mboset != null && !mboset.isEmpty())
			tempMbo = mboset.getMbo(0);

		MboRemote assetLex = tempMbo;

		if (assetLex != null)
		{
			if (attrName.indexOf("WORK") >= 0)
			{
				spLexLink.setValue("workassetdescription", assetLex.getString("description"), 11L);
			}
			else
			{
				spLexLink.setValue("assetdescription", assetLex.getString("description"), 11L);
			}
		}
	}

	// When user enters the hazard get its information from the hazard table
	private void setHazardInfo(MboRemote spLexLink)
		throws MXException, RemoteException
	{
		MboRemote tempMbo = null;

		// A cleared hazard clears all six copied hazard fields.
		if (spLexLink.isNull("hazardid"))
		{
			spLexLink.setValueNull("hazarddescription", NOACCESSCHECK);
			spLexLink.setValueNull("msdsnum", NOACCESSCHECK);
			spLexLink.setValueNull("healthrating", NOACCESSCHECK);
			spLexLink.setValueNull("flammabilityrating", NOACCESSCHECK);
			spLexLink.setValueNull("reactivityrating", NOACCESSCHECK);
			spLexLink.setValueNull("contactrating", NOACCESSCHECK);

			return;
		}

		MboSetRemote mboset = null;
		SqlFormat sqf = new SqlFormat(spLexLink.getUserInfo(), "hazardid = :1");

	   	sqf.setObject(1, "hazard", "hazardid", spLexLink.getString("hazardid"));
		mboset = ((Mbo)spLexLink).getMboSet("$gethazard","hazard", sqf.format());

		// Only the first matching hazard is used; if there is none, the fields stay unchanged.
		if (mboset != null && !mboset.isEmpty())
		{
			tempMbo = mboset.getMbo(0);
		}
		MboRemote hazard = tempMbo;

		if (hazard != null)
		{
			spLexLink.setValue("hazarddescription", hazard.getString("description"), 11L);
			spLexLink.setValue("msdsnum", hazard.getString("msdsnum"), 11L);
			spLexLink.setValue("healthrating", hazard.getString("healthrating"), 11L);
			spLexLink.setValue("flammabilityrating", hazard.getString("flammabilityrating"), 11L);
			spLexLink.setValue("reactivityrating", hazard.getString("reactivityrating"), 11L);
			spLexLink.setValue("contactrating", hazard.getString("contactrating"), 11L);
		}
	}

	// When user enters the tagout get its information from the tagout table
	private void setTagoutInfo(MboRemote spLexLink)
		throws MXException, RemoteException
	{
		MboRemote tempMbo = null;

		// A cleared tagout clears its copied fields and releases the tagout equipment and location
		// for manual entry.
		if (spLexLink.isNull("tagoutid"))
		{
			spLexLink.setValueNull("tagoutdescription", NOACCESSCHECK);
			spLexLink.setValueNull("tagouteqnum", NOACCESSCHECK);
			spLexLink.setValueNull("tagoutlocation", NOACCESSCHECK);
			spLexLink.setValueNull("assetdescription", NOACCESSCHECK);

			spLexLink.setFieldFlag("tagouteqnum", 7L, false);
			spLexLink.setFieldFlag("tagoutlocation", 7L, false);

			return;
		}

		MboSetRemote mboset = null;
		SqlFormat sqf = new SqlFormat(spLexLink.getUserInfo(), "tagoutid = :1");

	   	sqf.setObject(1, "tagout", "tagoutid", spLexLink.getString("tagoutid"));
		// The set name includes the tagout id, so each different id gets its own set name.
		mboset = ((Mbo)spLexLink).getMboSet("$gettag"+spLexLink.getString("tagoutid"),"tagout", sqf.format());

		if (mboset != null && !mboset.isEmpty())
		{
			tempMbo = mboset.getMbo(0);
		}
		MboRemote tagout = tempMbo;

		if (tagout != null)
		{
			// The tagout's equipment, location and descriptions are copied, and its equipment and
			// location fields are then flagged.
			spLexLink.setValue("tagouteqnum", tagout.getString("eqnum"), 11L);
			spLexLink.setValue("tagoutlocation", tagout.getString("location"), 11L);
			spLexLink.setValue("tagoutdescription", tagout.getString("description"), 11L);
			spLexLink.setValue("assetdescription", tagout.getString("assetdescription"), 11L);

			spLexLink.setFieldFlag("tagouteqnum", 7L, true);
			spLexLink.setFieldFlag("tagoutlocation", 7L, true);
		}
	}

	// Returns the equivalent column name for the passed in column
	private String getRelatedAttrName(String attrName)
	{
		// Names outside the six pairs return null. action calls this only with those six names.
		String toRet = null;

		if (attrName.equalsIgnoreCase("eqnum"))
			toRet = "location";
		else if (attrName.equalsIgnoreCase("workequipment"))
			toRet = "worklocation";
		else if (attrName.equalsIgnoreCase("tagouteqnum"))
			toRet = "tagoutlocation";
		else if (attrName.equalsIgnoreCase("location"))
			toRet = "eqnum";
		else if (attrName.equalsIgnoreCase("worklocation"))
			toRet = "workequipment";
		else if (attrName.equalsIgnoreCase("tagoutlocation"))
			toRet = "tagouteqnum";

		return toRet;
	}
}
