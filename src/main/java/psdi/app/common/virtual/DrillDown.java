/*
 * Works out which equipment and location a drill-down should start from when it is opened from
 * another table's record, query or default values, and fills the EQ*, LOC* and SYSTEMID fields
 * with them. init fills the shared pairsHash, which maps a table name to its equipment and
 * location attribute names. setEqLocPairValues first calls setEqLocPairColumns to decide which
 * attribute is the equipment one and which the location one. It then takes the values from the
 * owner, from the set's query or from the set's defaults. When no location is found it falls back
 * to the top location of a location system, narrowed by the user's group restriction through
 * setProperLocValueIfRestricted. init must have run before setEqLocPairValues, because
 * setEqLocPairColumns reads pairsHash without a null check.
 */
package psdi.app.common.virtual;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.equipment.EquipmentRemote;
import psdi.app.equipment.EquipmentSetRemote;
import psdi.app.location.LocHierarchyRemote;
import psdi.app.location.LocationRemote;
import psdi.app.location.LocationServiceRemote;
import psdi.app.location.LocationSetRemote;
import psdi.app.measurement.MeasurePointRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.SqlFormat;
import psdi.security.SecurityServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Non-persistent record whose fields carry the chosen equipment and location attribute names,
 * their values, the hierarchy system and whether the values came from a query.
 */
public class DrillDown extends NonPersistentMbo implements
        DrillDownRemote
{
    /**
     * Static, so it is filled once and shared by every DrillDown on the server. Keys are
     * lower-case table names and each value is an eight-slot array. Several keys share the same
     * array instance, and tryToPutTableToHash adds keys at run time for tables not listed in init.
     */
    public static Hashtable pairsHash = null;

    /**
     * Starts true and is only ever set to false, once an equipment value has been found from the
     * owner, the query or the defaults.
     */
    boolean eqWasNull = true;
    boolean locWasNull = true;

    /**
     * Set at the end of every setEqLocPairValues call, whatever mode was passed, and read back
     * through wasLocValueSet.
     */
    boolean locValueWasSet = false;

    public DrillDown(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }

    /**
     * New records default both SITEID and FROMSITEID to the user's site and start as non-query.
     * When there is an owner, TBNAME takes the owner's object name, and setEqLocPairColumns later
     * uses it as the key into pairsHash.
     */
    public void add() throws MXException, RemoteException
    {
        super.add();
        setValue("SITEID", getUserInfo().getSite(), 11L);
        setValue("FROMSITEID", getUserInfo().getSite(), 11L);
        setValue("ISQBE", false, 11L);
        MboRemote owner = getOwner();
        if (owner != null)
        {
            setValue("TBNAME", owner.getName(), 11L);
        }
    }

    /**
     * Builds the table-to-attribute map the first time any instance is initialised; later calls
     * skip it because pairsHash is no longer null.
     */
    public void init() throws MXException
    {
        super.init();

        if (pairsHash == null)
        {
            pairsHash = new Hashtable(100);

            // pairs of equipment/location attribute names per table
            String[] eq_loc = new String[]
            { "eqnum", "location", "", "", "", "", "", "" };
            String[] eq = new String[]
            { "eqnum", "", "", "", "", "", "", "" };
            String[] loc = new String[]
            { "", "location", "", "", "", "", "", "" };
            // Adjacent slots form a pair: eqnum with location, parent with an empty slot,
            // newparent with newlocation, and an empty slot with primarysysloceq.ancestor. An
            // empty slot means that side of the pair has no attribute.
            String[] parent_location = new String[]
            { "eqnum", "location", "parent", "", "newparent", "newlocation",
                    "", "primarysysloceq.ancestor" };
            String[] parent_location_children = new String[]
            { "", "location", "", "parent", "", "lochierloconly.parent", "", "" };
            String[] parent_eq = new String[]
            { "", "location", "", "parent", "", "newparent", "", "" };
            String[] rot_stor = new String[]
            { "eqnum", "location", "roteqnum", "storeloc", "", "", "", "" };
            String[] wloc = new String[]
            { "", "worklocation", "", "", "", "", "", "" };
            String[] eq_alsoloc = new String[]
            { "eqnum", "", "", "location", "", "", "", "" };
            String[] relsiteid = {
                    "eqnum", "location", "relatedequipment", "relatedlocation",
                    "", "", "", "" };

            String[] weq_wloc = new String[]
            { "workequipment", "worklocation", "", "", "", "", "", "" };
            String[] jp_als_1 = new String[]
            { "jpassetsplink.eqnum", "jpassetsplink.location", "", "", "", "",
                    "", "" };
            String[] jp_als_2 = new String[]
            { "equipmentselect", "locationselect", "", "", "", "", "", "" };
            String[] equipmentBycost = new String[]
            { "invoicecost.eqnum", "invoicecost.location", "", "", "", "", "",
                    "" };
            String[] equipmentByline = new String[]
            { "invoicecost.eqnumnonper", "invoicecost.locationnonper", "", "",
                    "", "", "", "" };
            String[] equipmentBymp = new String[]
            { "eqnum", "equipment.location", "", "", "", "", "", "" };
            String[] equipmentpo = new String[]
            { "poline.eqnum", "poline.location", "", "", "", "", "", "" };
            String[] equipmentpr = new String[]
            { "prline.eqnum", "prline.location", "", "", "", "", "", "" };
            String[] equipmentpr_2 = new String[]
            { "rfqline.eqnum", "rfqline.location", "", "", "", "", "", "" };
            String[] pm_eq_loc = new String[]
            { "eqnum", "location", "", "primarysyslocpm.ancestor", "", "", "",
                    "" };
            String[] route_stop = new String[]
            { "route_stop.eqnum", "route_stop.location", "", "", "", "", "",
                    "" };
            String[] equipmentTosafetyplan = new String[]
            { "spworkasset.workequipment", "spworkasset.worklocation", "", "",
                    "", "", "", "" };
            String[] taob_eq_loc = new String[]
            { "eqnum", "location", "workequipment", "worklocation",
                    "tagouteqnum", "tagoutlocation", "", "" };
            String[] lockout_eq_loc = new String[]
            { "eqnum", "location", "lockout.eqnum", "lockout.location", "", "",
                    "", "" };
            String[] tagout_tagout = new String[]
            { "eqnum", "location", "tagout.eqnum", "tagout.location", "", "",
                    "", "" };
            String[] tagout_lockout = new String[]
            { "lockout.eqnum", "lockout.location", "", "", "", "", "", "" };
            String[] safetylex_link = new String[]
            { "eqnum", "location", "tagouteqnum", "tagoutlocation", "", "", "",
                    "" };
            String[] workorder_assign = new String[]
            { "eqnum", "location", "", "primarysyslocwo.ancestor", "", "", "",
                    "" };

            // Keys must be lower case, because setEqLocPairColumns lower-cases TBNAME before each
            // lookup.
            pairsHash.put("equipment", parent_location);
            pairsHash.put("invoice", equipmentBycost);
            pairsHash.put("invoicecost", eq_loc);
            pairsHash.put("invoiceline", equipmentByline);
            pairsHash.put("issuecurrentitem", rot_stor);
            pairsHash.put("jobmaterial", loc);
            pairsHash.put("jpassetsplink", eq_loc);
            pairsHash.put("jobplan", jp_als_1);
            pairsHash.put("jobplanfilter", jp_als_2);
            pairsHash.put("labor", wloc);
            pairsHash.put("labtrans", eq_loc);
            pairsHash.put("locations", parent_location_children);
            pairsHash.put("lochierarchy", parent_eq);
            pairsHash.put("lockout", eq_loc);
            pairsHash.put("matrectrans", eq_loc);
            pairsHash.put("matusetrans", rot_stor);
            pairsHash.put("measurepoint", equipmentBymp);
            pairsHash.put("mr", eq_loc);
            pairsHash.put("mrline", eq_loc);
            pairsHash.put("pm", pm_eq_loc);
            pairsHash.put("po", equipmentpo);
            pairsHash.put("poline", eq_loc);
            pairsHash.put("pr", equipmentpr);
            pairsHash.put("prline", eq_loc);
            pairsHash.put("routes", route_stop);
            pairsHash.put("rfq", equipmentpr_2);
            pairsHash.put("rfqline", eq_loc);
            pairsHash.put("route_stop", eq_loc);
            pairsHash.put("safetylexicon", tagout_tagout);
            pairsHash.put("safetyplan", equipmentTosafetyplan);
            pairsHash.put("servicecontract", eq);
            pairsHash.put("sparepart", eq);
            pairsHash.put("sprelatedasset", relsiteid);
            pairsHash.put("splexiconlink", taob_eq_loc);
            pairsHash.put("spworkasset", weq_wloc);
            pairsHash.put("taglock", tagout_lockout);
            pairsHash.put("tagout", lockout_eq_loc);
            pairsHash.put("tooltrans", eq_loc);
            pairsHash.put("whereused", eq);
            pairsHash.put("workorder", workorder_assign);
            pairsHash.put("wmassignment", workorder_assign);
            pairsHash.put("wolockout", eq_loc);
            pairsHash.put("wosafetylink", safetylex_link);
            pairsHash.put("wotaglock", eq_loc);
            pairsHash.put("wotagout", eq_loc);
        }
    }

    // n: 1 = values from the owner, 2 = values from the set's query,
    // 3 = values from the set's default values
    protected void setEqLocPairValues(MboSetRemote rs, String eqLoc, int n)
            throws MXException, RemoteException
    {
        MboRemote topLoc;
        // Fetched once up front, because several branches below may need to narrow the top-level
        // location to the user's restricted locations.
        String groupWhere = this.getGroupRestrictionWhere();

        // An owner's name set in add() takes precedence; only when TBNAME is still empty does the
        // set's own name become the lookup key.
        if (isNull("TBNAME"))
            setValue("TBNAME", rs.getName(), 11L);
        // Must run before the value lookups below, which read EQATTRIBUTE and LOCATTRIBUTE to know
        // which owner fields, query fields or default fields to use.
        setEqLocPairColumns(eqLoc, rs);
        LocationServiceRemote ls = (LocationServiceRemote) MXServer
                .getMXServer().lookup("LOCATION");

        // Owner mode: the values are copied straight from the record that owns this drill-down.
        // The owner is dereferenced without a null check in this mode.
        if (n == 1)
        {
            MboRemote owner = getOwner();
            setValue("ISQBE", false, 11L);
            if (!isNull("EQATTRIBUTE"))
            {
                // The same owner value goes to EQVALUE, EQINHIERARCHY and EQINLOC, so the
                // equipment value, the hierarchy view and the location-based view all start from
                // one asset.
                String attr = getString("EQATTRIBUTE");
                setValue("EQVALUE", owner.getString(attr), NOACCESSCHECK);
                setValue("EQINHIERARCHY", owner.getString(attr), NOACCESSCHECK);
                setValue("EQINLOC", owner.getString(attr), NOACCESSCHECK);

                if (!owner.isNull(attr))
                    eqWasNull = false;
            }
            // a new top-level asset: pair the location with the parent field
            if (owner instanceof EquipmentRemote && owner.toBeAdded()
                    && owner.getOwner() == null)
            {
                // For a new asset that has no owner of its own, location and parent are treated as
                // a pair. Drilling down from location sets the equipment attribute to parent, and
                // drilling down from parent sets the location attribute to location.
                if (eqLoc.equalsIgnoreCase("location"))
                {
                    setValue("eqattribute", "parent", NOACCESSCHECK);
                } else if (eqLoc.equalsIgnoreCase("parent"))
                {
                    setValue("locattribute", "location", NOACCESSCHECK);
                }
            }

            // For a measure point, the location attribute is always forced to location. This
            // overrides whatever setEqLocPairColumns chose.
            if (owner instanceof MeasurePointRemote)
                setValue("LOCATTRIBUTE", "location", 11L);

            if (!isNull("LOCATTRIBUTE"))
            {
                String attr = getString("LOCATTRIBUTE");
                // When the owner has no location, the top location of the user's primary system is
                // used as the default. For existing records this happens only when no equipment
                // value was found, so an asset alone does not pick up an unrelated location.
                if (owner.isNull(attr))
                {
                    locWasNull = true;

                    topLoc = ls.getTopLevelinPrimarySystem(getUserInfo());
                    if (topLoc != null)
                    {
                        // A brand-new asset gets the default location even if it already has an
                        // equipment value.
                        if (isNull("EQVALUE"))
                        {
                            setProperLocValueIfRestricted(groupWhere, topLoc);
                        } else if (owner instanceof EquipmentRemote
                                && owner.toBeAdded())
                        {
                            setProperLocValueIfRestricted(groupWhere, topLoc);
                        }
                        setValue("SYSTEMID", topLoc.getString("SYSTEMID"),
                                NOACCESSCHECK);
                    }

                } else
                {
                    // Owner has a location: it is copied as is. SYSTEMID comes from the owner
                    // itself when it is a location, otherwise from the first record of the
                    // LOCATIONS relationship, and stays unchanged if that relationship is empty.
                    locWasNull = false;
                    setValue("LOCVALUE", owner.getString(attr), NOACCESSCHECK);
                    setValue("LOCINHIERARCHY", owner.getString(attr),
                            NOACCESSCHECK);

                    if (owner != null && owner instanceof LocationRemote)
                    {
                        setValue("SYSTEMID", owner.getString("SYSTEMID"),
                                NOACCESSCHECK);
                    } else
                    {
                        MboSetRemote set = getMboSet("LOCATIONS");
                        MboRemote loc = set.getMbo(0);
                        if (loc != null)
                            setValue("SYSTEMID", loc.getString("SYSTEMID"),
                                    NOACCESSCHECK);
                    }

                }
            } else
            {
                locWasNull = true;
                topLoc = ls.getTopLevelinPrimarySystem(getUserInfo());
                if (topLoc != null)
                {
                    if (isNull("EQVALUE"))
                    {
                        setProperLocValueIfRestricted(groupWhere, topLoc);
                    }
                    setValue("SYSTEMID", topLoc.getString("SYSTEMID"),
                            NOACCESSCHECK);
                }
            }
            MboRemote owner2 = null;
            // A new location without a location value of its own takes the first record of its
            // LOCHIERARCHY_TOP relationship. This overrides the top-level default set above.
            if (owner instanceof LocationRemote && owner.toBeAdded()
                    && locWasNull)
            {
                MboSetRemote mboSet = owner.getMboSet("LOCHIERARCHY_TOP");
                owner2 = mboSet.getMbo(0);
            }
            if (owner2 != null)
            {
                setValue("locvalue", owner2.getString("LOCATION"), NOACCESSCHECK);
                setValue("locinhierarchy", owner2.getString("LOCATION"),
                        NOACCESSCHECK);
                setValue("SYSTEMID", owner2.getString("SYSTEMID"), NOACCESSCHECK);
            }

        } else if (n == 2)
        {// Query
            // Query mode: values come from the query-by-example text the user typed into the set's
            // fields, and ISQBE marks the drill-down as built from a query.
            setValue("ISQBE", true, NOACCESSCHECK);
            // For equipment sets, drilling down from parent pairs it with the LOCATION attribute.
            // Drilling down from the primary-system ancestor attribute switches the equipment
            // attribute to eqnum.
            if (rs instanceof EquipmentSetRemote)
                if (eqLoc.equalsIgnoreCase("parent"))
                    setValue("LOCATTRIBUTE", "LOCATION", 11L);
                else if (eqLoc.equalsIgnoreCase("PRIMARYSYSLOCEQ.ANCESTOR"))
                    setValue("EQATTRIBUTE", "eqnum", 11L);

            if (rs.hasQbe())
            {
                if (!isNull("EQATTRIBUTE"))
                {
                    // For example, a query "= PUMP1" becomes EQVALUE "PUMP1" after trimmedQbe. If
                    // no query text can be found, qbe stays null; trimmedQbe then throws a
                    // NullPointerException, the empty catch absorbs it, and EQVALUE keeps its
                    // previous value.
                    String qbe = rs.getQbe(getString("EQATTRIBUTE"));
                    // try to rescue if possible
                    if ((qbe == null || qbe.equals(""))
                            && rs instanceof EquipmentSetRemote)
                    {
                        // If eqnum has no query text, a query on parent is used instead, and the
                        // attribute is switched to parent. In the other direction, a parent
                        // drill-down borrows the eqnum query but keeps parent as the attribute.
                        if (eqLoc.equalsIgnoreCase("eqnum"))
                        {
                            String qbe2 = rs.getQbe("parent");
                            if (qbe2 != null && !qbe2.equals(""))
                            {
                                setValue("EQATTRIBUTE", "parent", 11L);
                                qbe = qbe2;
                            }
                        } else if (eqLoc.equalsIgnoreCase("parent"))
                        {
                            String qbe2 = rs.getQbe("eqnum");
                            if (qbe2 != null && !qbe2.equals(""))
                            {
                                qbe = qbe2;
                            }
                        }
                    }
                    try
                    {
                        setValue("EQVALUE", trimmedQbe(qbe));
                        setValue("EQINHIERARCHY", getString("EQVALUE"));
                        setValue("EQINLOC", getString("EQVALUE"));
                    } catch (Exception e)
                    {
                    }
                    // Checked after the try block, so it reflects whatever EQVALUE ended up
                    // holding, including a value left from before when setting it failed.
                    if (!isNull("EQVALUE"))
                        eqWasNull = false;
                }
                if (!isNull("LOCATTRIBUTE"))
                {
                    // Same rescue as for equipment, applied to location sets: location and
                    // lochierloconly.parent stand in for each other when only one of them has
                    // query text.
                    String qbe = rs.getQbe(getString("LOCATTRIBUTE"));
                    // try to rescue if possible
                    if ((qbe == null || qbe.equals(""))
                            && rs instanceof LocationSetRemote)
                    {
                        if (eqLoc.equalsIgnoreCase("location"))
                        {
                            String qbe2 = rs.getQbe("lochierloconly.parent");
                            if (qbe2 != null && !qbe2.equals(""))
                            {
                                setValue("LOCATTRIBUTE",
                                        "lochierloconly.parent", 11L);
                                qbe = qbe2;
                            }
                        } else if (eqLoc.equalsIgnoreCase("lochierloconly.parent"))
                        {
                            String qbe2 = rs.getQbe("location");
                            if (qbe2 != null && !qbe2.equals(""))
                            {
                                qbe = qbe2;
                            }
                        }
                    }
                    if (qbe != null && !qbe.equals(""))
                    {

                        try
                        {
                            setValue("LOCVALUE", trimmedQbe(qbe));
                            setValue("LOCINHIERARCHY", getString("LOCVALUE"));
                        } catch (Exception e)
                        {
                        }
                        // An operating location from the LOCATIONS relationship gives SYSTEMID
                        // directly. Otherwise getLocationFromResultSet may replace the typed text
                        // with a location picked from the result set before SYSTEMID is looked up
                        // again.
                        LocationRemote l2 = (LocationRemote) getMboSet(
                                "LOCATIONS").getMbo(0);
                        if (l2 != null && l2.isOperating())
                        {
                            setValue("SYSTEMID", l2.getString("SYSTEMID"));
                        } else
                        {
                            // Returns an empty string when nothing better is found, and the typed
                            // query text is then kept.
                            String dumArr = getLocationFromResultSet(rs, qbe);
                            if (!dumArr.equals(""))
                                qbe = dumArr;

                            try
                            {
                                setValue("LOCVALUE", trimmedQbe(qbe));
                                setValue("LOCINHIERARCHY", getString("LOCVALUE"));
                            } catch (Exception e)
                            {
                            }
                            l2 = (LocationRemote) getMboSet("LOCATIONS").getMbo(0);
                            if (l2 != null)
                            {
                                setValue("SYSTEMID", l2.getString("SYSTEMID"));
                            }

                        }
                        locWasNull = false;
                    } else
                    {
                        // No query text for the location attribute. On a location set, exactly one
                        // selected row supplies the location; failing that, a query on the
                        // hierarchy system id chooses that system's top location.
                        String dumArr;
                        locWasNull = true;
                        topLoc = null;
                        if (rs instanceof LocationSetRemote)
                        {
                            Vector recachedSetData = new Vector();
                            recachedSetData = rs.getSelection();
                            if (recachedSetData.size() == 1)
                            {
                                dumArr = ((MboRemote) recachedSetData.elementAt(0))
                                        .getString("LOCATION");
                                qbe = dumArr;
                            }

                            if (qbe != null && !qbe.equals(""))
                            {
                                try
                                {
                                    setValue("LOCVALUE", trimmedQbe(qbe));
                                    setValue("LOCINHIERARCHY",
                                            getString("LOCVALUE"));
                                } catch (Exception e)
                                {
                                }
                                MboSetRemote set = getMboSet("LOCATIONS");
                                MboRemote loc = set.getMbo(0);
                                if (loc != null)
                                {
                                    setValue("SYSTEMID", loc.getString("SYSTEMID"));
                                }
                                locWasNull = false;
                            } else
                            {
                                dumArr = rs.getQbe("LOCHIERLOCONLY.systemid");
                                if (dumArr != null && !dumArr.equals(""))
                                {
                                    topLoc = ls.getTopLevelInSystem(
                                            getUserInfo(), trimmedQbe(dumArr));
                                }
                            }
                        }

                        // Only when neither the selection nor a system id query gave anything does
                        // the top of the user's primary system become the fallback.
                        if (topLoc == null && locWasNull)
                        {
                            topLoc = ls.getTopLevelinPrimarySystem(getUserInfo());
                        }

                        if (topLoc != null)
                        {
                            locWasNull = true;
                            if (isNull("EQVALUE"))
                                setProperLocValueIfRestricted(groupWhere, topLoc);
                            setValue("SYSTEMID", topLoc.getString("SYSTEMID"));
                        }
                    }
                } else
                // just to get correct systemid for eqtree if no loc is entered
                {
                    // Still sets SYSTEMID from the primary system, and also the top location when
                    // no equipment value was found.
                    locWasNull = true;
                    topLoc = ls.getTopLevelinPrimarySystem(getUserInfo());
                    if (topLoc != null)
                    {
                        if (isNull("EQVALUE"))
                            setProperLocValueIfRestricted(groupWhere, topLoc);
                        setValue("SYSTEMID", topLoc.getString("SYSTEMID"),
                                NOACCESSCHECK);
                    }

                }
            } else
            {
                // The set has no query at all, so the location is taken from the rows it holds,
                // passing null so that no match against typed text is required.
                String qbe = getLocationFromResultSet(rs, null);
                if (qbe != null && !qbe.equals(""))
                {

                    try
                    {
                        setValue("LOCVALUE", trimmedQbe(qbe));
                        setValue("LOCINHIERARCHY", getString("LOCVALUE"));
                    } catch (Exception e)
                    {
                    }
                    MboRemote l = getMboSet("LOCATIONS").getMbo(0);
                    if (l != null)
                    {
                        setValue("SYSTEMID", l.getString("SYSTEMID"));
                    }

                    locWasNull = false;
                } else
                {
                    // Even with an equipment value present, the top location of the primary system
                    // is applied here, because this branch does not check EQVALUE.
                    topLoc = ls.getTopLevelinPrimarySystem(getUserInfo());
                    if (topLoc != null)
                        setProperLocValueIfRestricted(groupWhere, topLoc);
                }
            }
        } else if (n == 3)
        {
            // Defaults mode: values come from the set's default values. Each attribute is looked
            // up first with its stored case and then in lower case, since the default may be
            // registered under either.
            setValue("ISQBE", false, NOACCESSCHECK);

            if (rs instanceof EquipmentSetRemote)
                if (eqLoc.equalsIgnoreCase("parent"))
                    setValue("LOCATTRIBUTE", "LOCATION", 11L);

            if (!isNull("EQATTRIBUTE"))
            {
                String qbe = rs.getDefaultValue(getString("EQATTRIBUTE"));
                if (qbe == null || qbe.equals(""))
                {
                    qbe = rs.getDefaultValue(getString("EQATTRIBUTE")
                            .toLowerCase());
                }

                // try to rescue if possible
                if ((qbe == null || qbe.equals(""))
                        && rs instanceof EquipmentSetRemote)
                {
                    // Same parent and eqnum swap as in query mode, applied to default values
                    // instead of query text.
                    if (eqLoc.equalsIgnoreCase("eqnum"))
                    {
                        String qbe2 = rs.getDefaultValue("parent");
                        if (qbe2 != null && !qbe2.equals(""))
                        {
                            setValue("EQATTRIBUTE", "parent", 11L);
                            qbe = qbe2;
                        }
                    } else if (eqLoc.equalsIgnoreCase("parent"))
                    {
                        String qbe2 = rs.getDefaultValue("eqnum");
                        if (qbe2 != null && !qbe2.equals(""))
                        {
                            qbe = qbe2;
                        }
                    }
                }

                try
                {
                    setValue("EQVALUE", trimmedQbe(qbe));
                    setValue("EQINHIERARCHY", getString("EQVALUE"));
                    setValue("EQINLOC", getString("EQVALUE"));
                } catch (Exception e)
                {
                }

                if (!isNull("EQVALUE"))
                    eqWasNull = false;
            }

            // A default location value is taken as is. With no default, a default systemid on a
            // location set picks that system's top location, and the primary system's top location
            // is the last resort.
            if (!isNull("LOCATTRIBUTE"))
            {
                String qbe = rs.getDefaultValue(getString("LOCATTRIBUTE"));
                if (qbe == null || qbe.equals(""))
                {
                    qbe = rs.getDefaultValue(getString("LOCATTRIBUTE")
                            .toLowerCase());
                }
                if (qbe != null && !qbe.equals(""))
                {
                    try
                    {
                        setValue("LOCVALUE", trimmedQbe(qbe));
                        setValue("LOCINHIERARCHY", getString("LOCVALUE"));
                    } catch (Exception e)
                    {
                    }
                    MboSetRemote set = getMboSet("LOCATIONS");
                    MboRemote loc = set.getMbo(0);
                    if (loc != null)
                    {
                        setValue("SYSTEMID", loc.getString("SYSTEMID"));
                    }
                    locWasNull = false;
                } else
                {
                    MboRemote topLocMbo = null;
                    if (rs instanceof LocationSetRemote)
                    {
                        topLocMbo = null;
                        String dumArr = rs.getDefaultValue("systemid");
                        if (dumArr != null && !dumArr.equals(""))
                        {
                            topLocMbo = ls.getTopLevelInSystem(getUserInfo(),
                                    trimmedQbe(dumArr));
                        }
                    }
                    if (topLocMbo == null)
                        topLocMbo = ls.getTopLevelinPrimarySystem(getUserInfo());
                    if (topLocMbo != null)
                    {
                        locWasNull = true;
                        setProperLocValueIfRestricted(groupWhere, topLocMbo);
                    }
                }
            }
        }
        // Reached for every value of n, including values other than 1 to 3, which change nothing
        // but TBNAME, the attribute columns and this flag.
        locValueWasSet = true;
    }

    /**
     * Fills EQATTRIBUTE and LOCATTRIBUTE for the drilled-down attribute eqLoc. It tries the
     * pairsHash entry for TBNAME, then one registered from MAXSYSCOLUMNS, then one for the object
     * name of the set's first record. If no entry is found, both fields are left as they were.
     */
    protected void setEqLocPairColumns(String eqLoc, MboSetRemote rs)
            throws MXException, RemoteException
    {
        MboRemote mbo;

        String[] pairs = (String[]) pairsHash.get(this.getString("TBNAME")
                .toLowerCase());
        if (pairs == null)
        {
            // Registers an entry for TBNAME when MAXSYSCOLUMNS knows the column, so the lookup
            // right after can find it.
            mbo = this.tryToPutTableToHash(eqLoc);
            if (mbo != null)
                ;
            pairs = (String[]) pairsHash.get(this.getString("TBNAME")
                    .toLowerCase());
            // Still no entry, so TBNAME is replaced by the object name of the set's first record
            // and the lookup is tried again. An empty set leaves TBNAME as it was.
            if (pairs == null)
            {
                mbo = rs.getMbo(0);
                if (mbo != null)
                {
                    this.setValue("TBNAME", mbo.getName(), NOACCESSCHECK);
                    pairs = (String[]) pairsHash.get(this.getString("TBNAME")
                            .toLowerCase());
                    if (pairs == null)
                    {
                        // The new entry is read back only when tryToPutTableToHash returns a
                        // record, which it does only when that record has a SAMEASTABLE value.
                        mbo = this.tryToPutTableToHash(eqLoc);
                        if (mbo != null)
                            pairs = (String[]) pairsHash.get(this
                                    .getString("TBNAME").toLowerCase());
                    }
                }
            }
        }
        if (pairs == null)
            return;
        // even indexes hold equipment attributes, odd indexes location ones
        for (int i = 0; i < pairs.length; i++)
        {
            if (pairs[i].equals(eqLoc.toLowerCase()))
            {
                // i * 5 ends in 0 exactly when i is even. For example, i = 4 gives "20", an
                // equipment slot, so LOCATTRIBUTE takes pairs[5]; i = 5 gives "25", a location
                // slot, so EQATTRIBUTE takes pairs[4]. The loop does not stop at a match, so a
                // later matching slot overwrites an earlier one.
                String s = "" + i * 5;
                if (s.endsWith("0"))
                {
                    this.setValue("EQATTRIBUTE", eqLoc, NOACCESSCHECK);
                    this.setValue("LOCATTRIBUTE", pairs[i + 1], NOACCESSCHECK);
                } else
                {
                    this.setValue("LOCATTRIBUTE", eqLoc, NOACCESSCHECK);
                    this.setValue("EQATTRIBUTE", pairs[i - 1], NOACCESSCHECK);
                }
            }
        }
        // Neither attribute was matched, so the MAXSYSCOLUMNS definition of the column decides
        // which side eqLoc belongs to.
        if (isNull("LOCATTRIBUTE") && isNull("EQATTRIBUTE"))
        {
            MboRemote maxsysRem = getMaxSysColumns(eqLoc);
            if (maxsysRem == null || maxsysRem.isNull("SAMEASTABLE"))
            {
                // fall back to the attribute name to distinguish between
                // equipment and location
                if (eqLoc.toLowerCase().indexOf("eq") != -1)
                    this.setValue("EQATTRIBUTE", eqLoc, NOACCESSCHECK);
                else
                    this.setValue("LOCATTRIBUTE", eqLoc, NOACCESSCHECK);
            } else
            {
                String sbt = maxsysRem.getString("SAMEASTABLE");
                if (sbt.equalsIgnoreCase("LOCATIONS"))
                    this.setValue("LOCATTRIBUTE", eqLoc, NOACCESSCHECK);
                else if (sbt.equalsIgnoreCase("EQUIPMENT"))
                    this.setValue("EQATTRIBUTE", eqLoc, NOACCESSCHECK);
                else
                {// default, depends on implementation
                    this.setValue("LOCATTRIBUTE", eqLoc, NOACCESSCHECK);
                }
            }
        }
    }

    /**
     * Removes surrounding blanks and one leading equals sign so that a query such as " = LOC1 "
     * becomes "LOC1". A null argument throws a NullPointerException.
     */
    private String trimmedQbe(String qbe) throws MXException, RemoteException
    {
        String s = qbe.trim();
        if (s.startsWith("="))
        {
            s = s.substring(1);
            s = s.trim();
        }
        return s;
    }

    /**
     * Tells callers whether setEqLocPairValues has already filled the values on this record.
     */
    protected boolean wasLocValueSet() throws MXException, RemoteException
    {
        return locValueWasSet;

    }

    /**
     * Returns the user's group restriction on LOCATIONS as a where clause, or null when there is
     * none.
     */
    private String getGroupRestrictionWhere() throws MXException,
            RemoteException
    {
        String groupWhere = null;
        SecurityServiceRemote ss = (SecurityServiceRemote) MXServer
                .getMXServer().lookup("SECURITY");
        if (ss != null)
        {
            groupWhere = ss.getGroupRestriction(getUserInfo(), "LOCATIONS");
        }
        // the security service answers "" when no group of the user restricts locations
        if (groupWhere != null && groupWhere.length() == 0)
            groupWhere = null;
        return groupWhere;
    }

    /**
     * Writes LOCVALUE, LOCINHIERARCHY and SYSTEMID from topLocMbo unless a group restriction
     * applies and the LOCATIONS relationship returns no record. In that case the highest location
     * the restriction allows is used, and the fields stay unchanged if none is found.
     */
    private void setProperLocValueIfRestricted(String groupWhere,
            MboRemote topLocMbo) throws MXException, RemoteException
    {
        if (groupWhere == null)
        {
            setValue("LOCVALUE", topLocMbo.getString("LOCATION"));
            setValue("LOCINHIERARCHY", topLocMbo.getString("LOCATION"));
            setValue("SYSTEMID", topLocMbo.getString("SYSTEMID"));
        } else
        {
            // A record from this relationship means the current location is reachable under the
            // restriction, so the unrestricted top location is kept.
            MboSetRemote locMboSet = this.getMboSet("LOCATIONS");
            MboRemote loc = locMboSet.getMbo(0);
            if (loc != null)
            {
                setValue("LOCVALUE", topLocMbo.getString("LOCATION"));
                setValue("LOCINHIERARCHY", topLocMbo.getString("LOCATION"));
                setValue("SYSTEMID", topLocMbo.getString("SYSTEMID"));
            } else
            {
                MboRemote locMbo = findHighestLevelFromRestriction(groupWhere,
                        topLocMbo);
                if (locMbo != null)
                {
                    setValue("LOCVALUE", locMbo.getString("LOCATION"));
                    setValue("LOCINHIERARCHY", locMbo.getString("LOCATION"));
                    setValue("SYSTEMID", locMbo.getString("SYSTEMID"));
                }
            }
        }
    }

    /**
     * Finds, within the system of the given hierarchy record, a hierarchy node that can act as the
     * top of the user's restricted tree. Returns null when none qualifies, including when the
     * restricted hierarchy is empty.
     */
    private MboRemote findHighestLevelFromRestriction(String groupWhere,
            MboRemote ascendedLocLocHierarchy) throws MXException,
            RemoteException
    {
        // groupWhere is inserted into the SQL text as it stands; only SYSTEMID is bound as a
        // parameter.
        String hierarchyWhere = "SYSTEMID=:1 and LOCATION in (select LOCATION from LOCATIONS where "
                + groupWhere + ")";
        SqlFormat sqf = new SqlFormat(getUserInfo(), hierarchyWhere);
        sqf.setObject(1, "LOCHIERARCHY", "SYSTEMID", ascendedLocLocHierarchy
                .getString("SYSTEMID"));

        // reset() makes the named set run its query again with the current where clause rather
        // than reuse rows loaded earlier under the same name.
        MboSetRemote restrictedLocHierarchy = getMboSet(
                "$RestrictedLocHierarchy", "LOCHIERARCHY", sqf.format());
        restrictedLocHierarchy.reset();

        // A single allowed hierarchy node is the top by definition, so no search is needed.
        if (restrictedLocHierarchy.count() == 1)
            return restrictedLocHierarchy.getMbo(0);

        MboSetRemote restrictedLoc = getMboSet("$RestrictedLocationsSet",
                "LOCATIONS", "1=1");
        restrictedLoc.reset();
        MboRemote hrHier, loc, parentMbo = null;

        int i = 0, j;
        String parent;
        // pick the first hierarchy node whose parent is not in the restricted
        // list but which has at least one child in it
        while ((hrHier = restrictedLocHierarchy.getMbo(i)) != null)
        {
            // For example, if node A's parent is not among the rows of restrictedLoc and one of
            // A's children is, A is returned. A node whose parent is among those rows is skipped,
            // because something above it is visible.
            boolean foundParent = false;
            j = 0;
            parentMbo = null;
            while ((loc = restrictedLoc.getMbo(j)) != null)
            {
                parent = hrHier.getString("PARENT");

                if (parent.equals(loc.getString("LOCATION")))
                {
                    foundParent = true;
                    break;
                }
                ++j;
            }
            // parent not in the list, look for children in the list
            if (foundParent == false)
            {
                // A node that has no matching child is not picked, even if its parent is missing
                // from the list.
                MboSetRemote children = ((LocHierarchyRemote) hrHier)
                        .getChildren();
                if (!children.isEmpty()
                        && foundChildrenInRestrictionList(children,
                                restrictedLoc))
                {
                    parentMbo = hrHier;
                    break;
                }
            }

            ++i;
        }
        return parentMbo;
    }

    /**
     * Compares LOCATION codes exactly, including case, and stops at the first child that also
     * appears in restrictedLoc.
     */
    private boolean foundChildrenInRestrictionList(MboSetRemote children,
            MboSetRemote restrictedLoc) throws MXException, RemoteException
    {
        int i = 0;
        MboRemote loc;
        while ((loc = children.getMbo(i)) != null)
        {
            i += 1;
            int j = 0;
            MboRemote rLoc;
            while ((rLoc = restrictedLoc.getMbo(j)) != null)
            {
                if (loc.getString("LOCATION").equals(rLoc.getString("LOCATION")))
                {
                    return true;
                }
                j += 1;
            }
        }
        return false;
    }

    /**
     * Picks a single location from a location set. It takes the set's only row when that row
     * matches locStr, ignoring case, or when locStr is null. Otherwise it takes the only selected
     * row. Returns an empty string for other set types, empty sets and a non-matching single row.
     */
    private String getLocationFromResultSet(MboSetRemote rs, String locStr)
            throws MXException, RemoteException
    {
        LocationServiceRemote ls = (LocationServiceRemote) MXServer
                .getMXServer().lookup("LOCATION");
        String dumArr = "";
        if (rs instanceof LocationSetRemote)
        {
            // count() may run the set's query, so the size reflects the rows currently matching
            // the set's where clause.
            int setSize = rs.count();
            if (setSize == 1)
            {
                MboRemote loc = rs.getMbo(0);
                if (locStr == null
                        || loc.getString("LOCATION").toUpperCase()
                                .equals(locStr.toUpperCase()))
                {
                    dumArr = rs.getMbo(0).getString("LOCATION");
                }
            } else if (setSize > 1)
            {
                Vector recachedSetData = new Vector();
                recachedSetData = rs.getSelection();
                if (recachedSetData.size() == 1)
                {
                    dumArr = ((MboRemote) recachedSetData.elementAt(0))
                            .getString("LOCATION");
                }
                // no single selection: fall back to the top of the primary
                // system unless a group restriction applies
                else if (recachedSetData.size() == 0
                        || recachedSetData.size() > 1)
                {
                    // With several rows and no single selection, the primary system's top location
                    // is returned only for users without a group restriction. Restricted users get
                    // an empty string, so the caller keeps its own value.
                    String dumWhere = this.getGroupRestrictionWhere();
                    if (dumWhere != null)
                        return dumArr;
                    MboRemote topLoc = ls.getTopLevelinPrimarySystem(this
                            .getUserInfo());
                    if (topLoc != null)
                        dumArr = topLoc.getString("LOCATION");
                }
            }
        }
        return dumArr;
    }

    /**
     * Registers a one-pair entry for TBNAME built from the MAXSYSCOLUMNS row of eqloc. A
     * SAMEASTABLE of EQUIPMENT puts eqloc in slot 0; LOCATIONS or any other value puts it in slot
     * 1. Nothing is registered when no such column exists.
     */
    private MboRemote tryToPutTableToHash(String eqloc) throws MXException,
            RemoteException
    {
        MboRemote mbo = getMaxSysColumns(eqloc);
        if (mbo != null)
        {
            String[] dummyPairs = new String[]
            { eqloc.toLowerCase(), "", "", "", "", "", "", "" };
            String[] dummyPairs3 = new String[]
            { "", eqloc.toLowerCase(), "", "", "", "", "", "" };
            String sbt = mbo.getString("SAMEASTABLE");
            // Without SAMEASTABLE the entry is still registered, using an "eq" substring test on
            // the name, but null is returned, so callers that check the result do not re-read the
            // table.
            if (sbt != null && !sbt.equals(""))
            {
                if (sbt.equalsIgnoreCase("LOCATIONS"))
                {
                    pairsHash.put(this.getString("TBNAME").toLowerCase(),
                            dummyPairs3);
                } else if (sbt.equalsIgnoreCase("EQUIPMENT"))
                {
                    pairsHash.put(this.getString("TBNAME").toLowerCase(),
                            dummyPairs);
                } else
                {// default, depends on implementation
                    pairsHash.put(this.getString("TBNAME").toLowerCase(),
                            dummyPairs3);
                }
                return mbo;
            } else
            { // fall back to the attribute name to distinguish between
                // equipment and location
                if (eqloc.toLowerCase().indexOf("eq") != -1)
                    pairsHash.put(this.getString("TBNAME").toLowerCase(),
                            dummyPairs);
                else
                    pairsHash.put(this.getString("TBNAME").toLowerCase(),
                            dummyPairs3);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first MAXSYSCOLUMNS row whose table is the current TBNAME and whose column name
     * is eqloc, or null when there is none. Both values are bound through SqlFormat parameters.
     */
    private MboRemote getMaxSysColumns(String eqloc) throws MXException,
            RemoteException
    {
        MboSetRemote rs = MXServer.getMXServer().getMboSet("MAXSYSCOLUMNS",
                getUserInfo());

        SqlFormat sqlf = new SqlFormat(getUserInfo(),
                "tbname=:1 and name=:2");
        sqlf.setObject(1, "MAXSYSCOLUMNS", "TBNAME",
                this.getString("TBNAME"));
        sqlf.setObject(2, "MAXSYSCOLUMNS", "NAME", eqloc);

        // setWhere followed by reset makes the next getMbo run the new query.
        rs.setWhere(sqlf.format());
        rs.reset();

        return rs.getMbo(0);
    }

}
