/*
 * Loads inbound item, inventory, inventory-balance and inventory-vendor records into Maximo
 * tables. processExternalData reads UTRANSTYPE from the header and getMaximoTable maps its second
 * character to a target table, kept in m_tableName, and to a vendor or manufacturer mode.
 * fillMaximoTables then runs a mapping chosen by whether the type ends in D. The overridden
 * MicSetIn hooks createMbo, checkMaximoBusinessRules, setAdditionalMaximoData, getMboKeys and
 * getKeyArray branch first on m_tableName and then on the table being processed. Instance fields
 * carry that state between calls, so getMaximoTable must run before those hooks, and an empty
 * m_tableName (no UTRANSTYPE) selects a separate, data-driven set of rules.
 */
package psdi.iface.app.item;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.sql.Date;

import psdi.app.inventory.InvBalancesRemote;
import psdi.app.item.Item;
import psdi.app.item.ItemRemote;
import psdi.iface.mic.Mic;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * Inbound interface processing for Item, Inventory, InvVendor and
 * InvBalances data.
 */
public class MaxItmProcess extends MicSetIn implements MicSetRemote {

    private ItmUtils itmUtils = new ItmUtils();
    /**
     * Target table derived from UTRANSTYPE: ITEM, INVENTORY, INVBALANCES, INVVENDOR, or "" when no
     * type is given. It stays null until getMaximoTable has run, and most hooks call equals on it,
     * so they depend on processExternalData having set it first.
     */
    private String m_tableName = null;
    /**
     * Last UTRANSTYPE seen. processExternalData fills it from the header and
     * checkMaximoBusinessRules refills it from the record column. Its last character selects the
     * action tested throughout: D, U, B or I.
     */
    private String utran = null;
    /**
     * Table currently being processed. createMbo and checkMaximoBusinessRules set it, and
     * getMboKeys relies on it to recognise ITEM before looking at the set name.
     */
    private String m_currentTableName = null;
    /**
     * Set to true only after setAdditionalMaximoData inserts a missing vendor into COMPANIES.
     * checkCompaniesBusinessRule clears it and returns 1 once, where it would otherwise return 3.
     */
    private boolean isCompanyAdded = false;
    /**
     * Either "VENDOR" or "MANUFACTURER". getMaximoTable resets it on every call and switches it
     * only for token M. It chooses which sender control, ITMMFGIN or ITMVNDIN, gates INVVENDOR
     * records, and which column is logged when no company is found.
     */
    private String vendorOrManufacturer = "VENDOR";


    public MaxItmProcess() throws MXException, RemoteException {
        super();
    }

    public String
    getName() {
        // The same name is passed as an argument in not_supported_table errors, so changing it
        // changes those messages.
        return "MAX_ITM_INTERFACE";
    }

    /**
     * Reads UTRANSTYPE from the header, determines the Maximo table it refers
     * to (m_tableName) and fills the Maximo tables with the matching mapping.
     */
    public void 
    processExternalData(Values values, boolean primary) throws MXException, RemoteException {

        IfaceLog.enterProc(this, "processExternalData()");

        // The inherited processing runs before UTRANSTYPE is read, and getHeaderColumn receives
        // the same values and primary flag.
        super.processExternalData(values, primary);

        // get utran
        utran = getHeaderColumn("UTRANSTYPE", values, primary);

        // check if table supported
        if (!getMaximoTable(utran)) {
            // getMaximoTable returns false only when UTRANSTYPE has a second character other than
            // I, S, V, M or B. The record is then only logged and no mapping is filled. A type
            // starting with M raises an exception inside getMaximoTable before this point.
            IfaceLog.writeLog(this, "processExternalData()", "Table not supported");
        } else {
            // Only a type ending in D picks a table-specific delete mapping. Any other ending, a
            // null type and an empty type all use ITMIN. For example, with a second character S
            // and last character D, m_tableName is INVENTORY and INVINDEL is used. An ITEM delete
            // still uses ITMIN.
            if (utran != null && utran.endsWith("D")) {
                // use the delete mapping of the table given by UTRANSTYPE
                if (m_tableName.equals("ITEM")) {
                    // ITEM deletes share the ITMIN mapping with inserts and updates, so the delete
                    // is told apart only by the D ending that the business rules test.
                    fillMaximoTables(values, "ITMIN");
                } else if (m_tableName.equals("INVENTORY")) {
                    fillMaximoTables(values, "INVINDEL");
                } else if (m_tableName.equals("INVBALANCES")) {
                    fillMaximoTables(values, "INVBALINDEL");
                } else if (m_tableName.equals("INVVENDOR")) {
                    fillMaximoTables(values, "INVVENDINDEL");
                }
            } else
                fillMaximoTables(values, "ITMIN");

        }

        IfaceLog.returnProc(this, "processExternalData()");
        return;
    }

    /**
     * Overridden, to check for table specific Maximo business rules. Rules
     * depend on m_tableName (the table given by UTRANSTYPE), on the table
     * currently processed, on UTRANSTYPE and on existing records.
     */
    public int
    checkMaximoBusinessRules( String currentTableName,
                              String action ) throws MXException, RemoteException {

        // Returns an integer code for the table currently being mapped, which the inherited
        // processing consumes. The decision depends on m_tableName, the current table, the last
        // character of UTRANSTYPE, sender controls and whether matching rows exist. Several
        // branches throw IfaceException instead of returning a code.
        IfaceLog.enterProc( this, "checkMaximoBusinessRules()",
                            "tableName = " + currentTableName + " mapName = " + action );

        // to be used in other methods now
        m_currentTableName = currentTableName;

        // The record's own UTRANSTYPE replaces the header value read in processExternalData, so
        // every later branch here, and createMbo, sees the record-level type.
        utran = getMicColumnData( "UTRANSTYPE" );

        // for table ITEM no set
        if ( m_tableName.equals( "ITEM" ) ) {
            IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
            // ITEM transactions return 4 for every table before any other check, so no inventory,
            // balance or vendor rule runs for them.
            return 4;
        }

        // Inventory in connection with ITEM
        if ( m_tableName.equals( "INVENTORY" ) ) {
            // Item
            if ( currentTableName.equals( "ITEM" ) ) {
                IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
                // In an inventory transaction the item row is not mapped itself. bypassTable
                // points mbo at an item already known at service level and always returns 7 when
                // it does not throw.
                return bypassTable( currentTableName );
            }
            // Inventory
            else if ( currentTableName.equals( "INVENTORY" ) ) {
                // Inventory deletes return 1 at once, ahead of the LOCATION check, so a delete
                // without a location is not rejected here.
                if ( utran != null && utran.endsWith( "D" ) ) {
                    return 1;
                } else if ( isNull( "LOCATION" ) ) {
                    String args[] = { getMicColumnData( "ITEMNUM" ),
                                      getMicColumnData( "LOCATION" ) };

                    throw new IfaceException( this, "iface", "no_inventory", args );
                }
                else if ( utran != null && utran.endsWith( "U" ) ) {
                    // for UPDATE compare mbo keys
                    if ( !compareMboKeyValues() ) {
                        // if keys don't exist, stop
                        String args[] = { getMicColumnData( "ITEMNUM" ),
                                          getMicColumnData( "LOCATION" ) };
                        throw new IfaceException( this, "iface", "no_inventory", args );
                    }

                    IfaceLog.returnProc( this, "checkMaximoBusinessRules() - Update inventory" );
                    // An update of an existing inventory row returns 6. Any ending other than D or
                    // U, for example I, falls to the else branch and returns 1.
                    return 6;
                } else {
                    IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
                    return 1;
                }
            }
            // Locations
            else if ( currentTableName.equals( "LOCATIONS" ) ) {
                // ValidateItemStore may insert the location as a storeroom and throws if its type
                // does not match. Here the result is 4, while the same call under INVBALANCES and
                // under an empty type returns 6.
                ValidateItemStore();
                return 4;
            } else {
                IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
                // Tables not named in an inventory transaction get 15.
                return 15;
            }
        }
        // Invbalances in connection with ITEM and INVENTORY
        else if ( m_tableName.equals( "INVBALANCES" ) ) {
            // Balance transactions are refused with 2 when the sender's INVENTORYIN control is NO.
            // This check runs before the delete and location checks, so it applies to every table
            // of the transaction.
            if ( isControlNo( getSender(), "INVENTORYIN" ) ) {
                IfaceLog.writeLog( this, "processExternalData()",
                                   "INVENTORYIN control is NO" );
                return 2;
            } else if ( utran != null && utran.endsWith( "D" ) ) {
                // For a delete, AdjustInvbalSet narrows the set to the single balance row
                // identified by the record when more than one row matches, and then 1 is returned.
                AdjustInvbalSet();
                return 1;
            } else if ( isNull( "LOCATION" ) ) {
                // Any non-delete balance transaction needs LOCATION, whatever table is currently
                // being processed.
                String args[] = { getMicColumnData( "ITEMNUM" ),
                                  getMicColumnData( "LOCATION" ) };
                throw new IfaceException( this, "iface", "no_inventory", args );
            }
            // Item
            else if ( currentTableName.equals( "ITEM" ) ) {
                IfaceLog.returnProc( this, "checkMaximoBusinessRules() - bypassing item" );
                // As with inventory transactions, the item is taken from service level instead of
                // being mapped.
                return bypassTable( currentTableName );
            }
            // Inventory
            else if ( currentTableName.equals( "INVENTORY" ) ) {
                // check whether STDCOST or AVGCOST is set as DEFISSUECOST and
                // update if not null
                if ( getMaxVar( "DEFISSUECOST" ).equals( "STDCOST" ) ) {
                    // The DEFISSUECOST system variable decides which cost column makes the
                    // inventory row worth updating. With STDCOST as default and a standard cost
                    // given, the row must exist for U or B endings and 6 is returned.
                    if ( !isNull( "STDCOST" ) ) {
                        // stdcost is not null
                        checkInventoryBusinessRule();

                        IfaceLog.returnProc( this, "checkMaximoBusinessRules() - Update inventory in invbalances utranstype" );

                        return 6;
                    }
                } else {
                    if ( !isNull( "AVGCOST" ) ) {
                        // With any other default, a given AVGCOST only triggers the existence
                        // check. Control still falls through to bypassTable, so the inventory row
                        // is bypassed with 7. For example, with DEFISSUECOST AVGCOST and AVGCOST
                        // 12, the result is 7 unless the key check throws.
                        checkInventoryBusinessRule();
                    }
                }
                // otherwise bypass inventory
                int ret = bypassTable( currentTableName );

                IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
                return ret;
            }
            // Locations
            else if ( currentTableName.equals( "LOCATIONS" ) ) {
                ValidateItemStore();
                // Under a balance transaction the location is validated and 6 is returned, against
                // 4 under an inventory transaction.
                return 6;
            }
            // Invbalances
            else if ( currentTableName.equals( "INVBALANCES" ) ) {
                // for update or balance transactions the row must exist
                if ( utran != null && ( utran.endsWith( "U" ) || utran.endsWith( "B" ) ) ) {

                    // compare mbo keys
                    if ( !compareMboKeyValues() ) {
                        // if keys don't exist, stop
                        String args[] = { getMicColumnData( "ITEMNUM" ),
                                          getMicColumnData( "LOCATION" ) };
                        // For U or B endings a balance row matching the incoming keys must already
                        // exist. Otherwise no_inventory is raised.
                        throw new IfaceException( this, "iface", "no_inventory", args );
                    }

                    IfaceLog.returnProc( this, "checkMaximoBusinessRules() - Update INVBALANCES" );
                    return 6;
                } else {
                    // Other endings, such as I, return 4 for the balance row itself.
                    return 4;
                }
            } else {
                // Tables not named in a balance transaction get 15.
                return 15;
            }
        }
        // Invvendor in connection with ITEM, INVENTORY and INVBALANCES, COMPANIES and COMPANIES2
        else if ( m_tableName.equals( "INVVENDOR" ) ) {

            // A vendor record is gated by ITMVNDIN and a manufacturer record (token M) by
            // ITMMFGIN. A NO control on the matching one returns 2 for every table of the
            // transaction.
            if ( vendorOrManufacturer.equals( "MANUFACTURER" ) ) {

                if ( isControlNo( getSender(), "ITMMFGIN" ) ) {
                    return 2;
                }
            } else {
                if ( isControlNo( getSender(), "ITMVNDIN" ) ) {
                    return 2;
                }

            }
            // check for delete row
            if ( utran != null && utran.endsWith( "D" ) ) {
                // For a delete, AdjustInvvendorSet narrows the set to the row matching all vendor
                // keys when several rows match, and 1 is returned before any table-specific
                // branch.
                AdjustInvvendorSet();
                return 1;
            }
            // Item
            else if ( currentTableName.equals( "ITEM" ) ) {
                IfaceLog.returnProc( this, "checkMaximoBusinessRules()- bypassing Item and inventory for invvendor" );
                return bypassTable( currentTableName );
            }
            // Inventory, Invbalances or Locations are skipped
            else if ( currentTableName.equals( "INVENTORY" ) ||
                      currentTableName.equals( "INVBALANCES" ) ||
                      currentTableName.equals( "LOCATIONS" ) ) {
                IfaceLog.returnProc( this, "checkMaximoBusinessRules() - skiping invbalances and locations for invvendor" );
                // These tables are skipped with 3. createMbo also clears mbo for INVBALANCES and
                // LOCATIONS in vendor transactions.
                return 3;
            }
            // Invvendor -> apply Business rules
            else if ( currentTableName.equals( "INVVENDOR" ) ) {
                // This either throws when both VENDOR and MANUFACTURER are missing or returns 1.
                return checkInvvendorBusinessRule();
            }
            // Companies or Companies2
            else if ( currentTableName.equals( "COMPANIES" ) ||
                      currentTableName.equals( "COMPANIES2" ) ) {
                // Only vendor mode gets real checks in checkCompaniesBusinessRule. Manufacturer
                // mode always yields 3 there.
                return checkCompaniesBusinessRule( currentTableName );
            }
        } else if ( !m_tableName.equals( "" ) ) {
            String args[] = { currentTableName, getName() };
            throw new IfaceException( this, "iface", "not_supported_table", args );
        } else {
            // ITEM
            if ( currentTableName.equals( "ITEM" ) ) {
                return 1;
            }
            // INVENTORY depends on existence of location in incoming data
            else if ( currentTableName.equals( "INVENTORY" ) ) {
                // Inventory is processed only when the record names a store location; otherwise it
                // is skipped with 3.
                if ( isNull( "LOCATION" ) ) {
                    return 3;
                } else {
                    return 1;
                }
            }
            // LOCATIONS
            else if ( currentTableName.equals( "LOCATIONS" ) ) {
                // createMbo leaves mboSet null when there is no UTRANSTYPE and the parent's mbo
                // cannot be found. Every dependent table tests for that here and is skipped with
                // 3.
                if ( mboSet == null ) {
                    return 3;
                }
                ValidateItemStore();
                return 6;
            }
            // check INVBALANCES
            else if ( currentTableName.equals( "INVBALANCES" ) ) {
                if ( mboSet == null ) {
                    return 3;
                }

                // no current balance given, skip invbalances
                if ( interMic.isMicColumnNull( "CURBAL" ) ) {
                    // A balance row is written only when CURBAL is given. Without it the row is
                    // skipped with 3.
                    return 3;
                } else
                    return 1;
            } else if ( currentTableName.equals( "INVVENDOR" ) ) {
                if ( mboSet == null ) {
                    return 3;
                }
                // invvendor depends on location being null
                if ( !isNull( "LOCATION" ) ) {
                    // With no UTRANSTYPE, vendor rows are processed only for records without a
                    // store location, so store-level records never touch INVVENDOR.
                    return 3;
                }
                // vendor or manufacturer is processed depending on the ITMVNDIN and ITMMFGIN controls
                if ( ( !isNull( "VENDOR" ) && isControlYes( getSender(), "ITMVNDIN" ) ) ||
                        ( !isNull( "MANUFACTURER" ) && isControlYes( getSender(), "ITMMFGIN" ) ) ) {
                    // 1 is returned if a vendor is given and ITMVNDIN is YES, or if a manufacturer
                    // is given and ITMMFGIN is YES. For example, with VENDOR given, ITMVNDIN NO
                    // and MANUFACTURER empty, the result is 3.
                    return 1;
                } else
                    return 3;
            } else if ( currentTableName.equals( "COMPANIES2" ) ) {
                if ( mboSet == null ) {
                    return 3;
                }
                return checkCompaniesBusinessRule( currentTableName );
            }
        }
        IfaceLog.returnProc( this, "checkMaximoBusinessRules()" );
        // Reached for combinations no branch returns from, for example COMPANIES without a
        // UTRANSTYPE or an unlisted table in a vendor transaction. These get 1.
        return 1;
    }

    /**
     * Check inventory business rules. Checked depending on utranstype for 'U' and 'B'
     */
    private void
    checkInventoryBusinessRule() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "checkInventoryBusinessRule()" );
        // Because of short-circuit evaluation, compareMboKeyValues runs only for U or B endings,
        // so inserts and other endings never throw here.
        if ( utran != null && ( utran.endsWith( "U" ) || utran.endsWith( "B" ) ) &&
                !compareMboKeyValues() ) {
            String args[] = { getMicColumnData( "ITEMNUM" ),
                              getMicColumnData( "LOCATION" ) };
            throw new IfaceException( this, "iface", "no_inventory", args );
        }

        IfaceLog.returnProc( this, "checkInventoryBusinessRule()" );
    }

    /**
     * Check invvendor business rules: vendor or manufacturer is required.
     */
    public int
    checkInvvendorBusinessRule() throws MXException, RemoteException {

        // Called for the INVVENDOR table in vendor transactions. Either key alone is enough. The
        // method never returns anything but 1, so rejection happens only by exception.
        IfaceLog.enterProc( this, "checkInvvendorBusinessRule()" );

        // vendor or manufacturer required
        if ( isNull( "VENDOR" ) && isNull( "MANUFACTURER" ) ) {
            String args[] = { getMicColumnData( "ITEMNUM" ) };
            throw new IfaceException( this, "iface", "vendor_or_manufacturer_required", args );
        }

        IfaceLog.returnProc( this, "checkInvvendorBusinessRule()" );
        return 1;
    }

    /**
     * Sets m_tableName from the second character of UTRANSTYPE.
     * Returns false if no supported table is found.
     */
    private boolean
    getMaximoTable( String utransType ) throws MXException, RemoteException {
        IfaceLog.enterProc( this, "getMaximoTable()", "utransType = " + utransType );
        // Resetting per call keeps a manufacturer record from leaving MANUFACTURER mode in place
        // for the next record.
        vendorOrManufacturer = "VENDOR";

        // check if no table is given
        if ( utransType == null || utransType.equals( null ) ||
                utransType.equals( "" ) ) {
            // An absent or empty type is accepted, returning true with an empty table name, which
            // routes every hook to its no-UTRANSTYPE branch.
            m_tableName = "";
        }
        // UTRANSTYPE starting with M is not accepted
        else if ( utransType.length() > 1 && utransType.substring( 0, 1 ).equals( "M" ) ) {
            // Types longer than one character that start with M are rejected with wrong_utranstype
            // instead of returning false, so processExternalData does not continue.
            IfaceLog.writeLog( this, "getMaximoTable()",
                               "Wrong UTRANSTYPE for incoming data " + utransType );
            String args[] = { utransType };
            throw new IfaceException( this, "iface", "wrong_utranstype", args );
        } else {
            // Only the second character picks the table. For example, a type whose second
            // character is B maps to INVBALANCES, V to INVVENDOR in vendor mode, and M to
            // INVVENDOR in manufacturer mode.
            String token = utransType.substring( 1, 2 );
            IfaceLog.writeLog( this, "getMaximoTable()", "Token = " + token );

            if ( token.equals( "I" ) ) {
                m_tableName = "ITEM";
            } else if ( token.equals( "S" ) ) {
                m_tableName = "INVENTORY";
            } else if ( token.equals( "V" ) || token.equals( "M" ) ) {
                m_tableName = "INVVENDOR";

                // remember that the table checked is with MANUFACTURER
                if ( token.equals( "M" ) )
                    vendorOrManufacturer = "MANUFACTURER";
            } else if ( token.equals( "B" ) ) {
                m_tableName = "INVBALANCES";
            } else {
                // no valid table found from utranstype, exit 
                IfaceLog.returnProc( this, "getMaximoTable()", "Not a valid table" );
                // An unknown second character returns false, and processExternalData then only
                // logs the record.
                return false;
            }

            // "SB" is processed as invbalances
            if ( utransType.substring( 1, 3 ).equals( "SB" ) ) {
                // Characters two and three equal to SB override the INVENTORY chosen for S, so
                // such types are handled as balance transactions.
                m_tableName = "INVBALANCES";
            }
        }

        IfaceLog.returnProc( this, "getMaximoTable()" );
        return true;
    }

    /**
     * Makes sure the incoming location is a storeroom. addLocation inserts it when the current set
     * is empty, then the location and the translated STOREROOM type must both be present. The
     * first row of the reloaded set must carry that type, or invalid_location is raised.
     */
    private void
    ValidateItemStore() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "ValidateItemStore()" );

        // only add location, if one doesn't exist yet
        addLocation();

        // The type is compared in its translated external form, so a missing translation (null) is
        // rejected by the next check.
        String type = getTranslator().toExternalDefaultValue( "LOCTYPE", "STOREROOM" );
        IfaceLog.writeLog( this, " ValidateItemStore", "type = " + type );
        if ( isNull( "LOCATION" ) || type == null ) {
            // Location or type not found
            String args[] = { getMicColumnData( "LOCATION" ),
                              type };
            throw new IfaceException( this, "iface", "invalid_location", args );
        }

        // Resetting lets moveFirst fetch again, so a location just committed by addLocation can be
        // found as the first row.
        mboSet.reset();
        mbo = mboSet.moveFirst();
        // An empty set leaves mbo null and skips the type comparison. A found location of any
        // other type is rejected.
        if ( mbo != null && !type.equals( mbo.getString( "TYPE" ) ) ) {
            String args[] = { getMicColumnData( "LOCATION" ), type };
            throw new IfaceException( this, "iface", "invalid_location", args );
        }

    }

    /**
     * Sets additional information for locations. Does not set DESCRIPTION
     */
    private void
    setAdditionalLocationData() throws MXException, RemoteException {
        // Called from setAdditionalMaximoData for LOCATIONS in inventory transactions and with no
        // UTRANSTYPE. It fills TYPE, CHANGEBY and CHANGEDATE on the current mbo and resets its
        // LOCOPER set.
        IfaceLog.enterProc( this, "setAdditionalLocationData()" );

        // remove location validation
        ( ( Mbo )mbo ).getMboValue( "LOCATION" ).setCurrentFieldAccess( 9L );

        IfaceLog.writeLog( this, "No validation is set" );

        // TYPE gets the translated STOREROOM default, the same value ValidateItemStore compares
        // against.
        mbo.setValue( "TYPE", getTranslator().toExternalDefaultValue( "LOCTYPE", "STOREROOM" ),
                      11L );

        // add change by from incoming data
        mbo.setValue( "CHANGEBY", NVL( getMicColumnData( "CHANGEBY" ), "MIG" ),
                      2L );

        // add change date
        mbo.setValue( "CHANGEDATE",
                      new java.sql.Date( ( ( AppService )getMboServer() ).getMXServer().getDate().getTime() ),
                      2L );

        // reset LOCOPER
        mbo.getMboSet( "LOCOPER" ).reset();

        IfaceLog.returnProc( this, "setAdditionalLocationData()" );
    }

    private void
    ValidateCategory() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "ValidateCategory()" );

        // A given CATEGORY that translates to null or empty is replaced in the record itself by
        // the external STK default. ValidateSetCategory below writes the default to the mbo
        // instead.
        if ( !isNull( "CATEGORY" ) ) {
            String s = getTranslator().toInternalString( "CATEGORY", getMicColumnData( "CATEGORY" ) );

            if ( s == null || s.equals( "" ) ) {
                interMic.setMicData( "CATEGORY", getTranslator().toExternalDefaultValue( "CATEGORY", "STK" ) );
                interMic.setMicData( "CATEGORY", getTranslator().toExternalDefaultValue( "CATEGORY", "STK" ) );
            }
        }

        IfaceLog.returnProc( this, "ValidateCategory()" );
    }

    /**
     * Skips the table: reuses the mbo found on service level instead of
     * processing the current set.
     */
    private int
    bypassTable( String currentTableName ) throws MXException, RemoteException {

        // Has two paths. With a non-empty set, mbo is replaced by the service-level mbo stored
        // under getMboKeys when one exists, and otherwise the current mbo is kept. With an empty
        // set, the service-level mbo is required and its absence raises no_mbo.
        IfaceLog.enterProc( this, "bypassTable()", "bypassing table " + currentTableName );

        // compareMboKeyValues is called for its effect on the set; its boolean result is not used
        // here.
        if ( !mboSet.isEmpty() ) {
            // first compare mbo keys
            compareMboKeyValues();
            prevMbo = null;
            prevMbo = ( ( MicService )getMboServer() ).getMboIn( getMboKeys() );

            // keep candidate
            if ( prevMbo != null ) {
                mbo = prevMbo;
            }
        } else {

            mbo = ( ( MicService )getMboServer() ).getMboIn( getMboKeys() );
            if ( mbo == null ) {
                IfaceLog.writeLog( this, "bypassTable()", "Can't find mbo on service level for mboSet " + mboSet.getName() );
                String args[] = { mboSet.getName() };
                throw new IfaceException( this, "iface", "no_mbo", args );
            }
        }

        // An ITEM mbo is stored back at service level under its key. createMbo looks there first
        // when it builds the primary ITEM, so later records for the same item reuse this mbo.
        if ( mbo != null && mbo.getName().equals( "ITEM" ) ) {
            ( ( MicService )getMboServer() ).setMboIn( getMboKeys(), mbo );
        }

        IfaceLog.returnProc( this, "bypassTable()" );
        // Every path that does not throw returns 7.
        return 7;
    }

    public void
    setAdditionalMaximoData( String currentTableName ) throws MXException, RemoteException {

        // Fills fields the mapping does not set, branching like checkMaximoBusinessRules on
        // m_tableName and then on the current table. It runs against the mbo and mboSet prepared
        // by createMbo.
        IfaceLog.enterProc( this, "setAdditionalMaximoData()",
                            "tableName = " + currentTableName );

        // Item
        if ( m_tableName.equals( "ITEM" ) ) {
            // In an ITEM transaction the item defaults are applied whatever table is current.
            setAdditionalItemData();
        }
        // Inventory together with Item and Inventory tables
        else if ( m_tableName.equals( "INVENTORY" ) ) {
            // INVENTORY
            if ( currentTableName.equals( "INVENTORY" ) ) {
                // allow changing of location, vendor and manufacturer
                ( ( Mbo )mbo ).getMboValue( "LOCATION" ).setCurrentFieldAccess( 9L );
                ( ( Mbo )mbo ).getMboValue( "VENDOR" ).setCurrentFieldAccess( 9L );
                ( ( Mbo )mbo ).getMboValue( "MANUFACTURER" ).setCurrentFieldAccess( 9L );
                // The three field accesses are widened before setAdditionalInventoryData so that
                // location, vendor and manufacturer can be written on the new inventory row.
                setAdditionalInventoryData();
            }
            // Locations
            else if ( currentTableName.equals( "LOCATIONS" ) ) {
                setAdditionalLocationData();
            }
            // INVBALANCES
            else if ( currentTableName.equals( "INVBALANCES" ) ) {
                // action is inherited. On UPDATE, the balance and the physical count are each
                // adjusted only when given. On ADD, the balance is adjusted only when CURBAL is
                // non-zero and a BINNUM is given. For example, ADD with CURBAL 5 and no BINNUM
                // adjusts nothing.
                if ( action.equals( "UPDATE" ) ) {
                    // update current balance
                    if ( !isNull( "CURBAL" ) ) {
                        UpdateCurBalance();
                    }
                    // update phys cnt
                    if ( !isNull( "PHYSCNT" ) ) {
                        UpdatePhysCount();
                    }
                }

                // set initial balance if necessary
                if ( action.equals( "ADD" ) && !isNull( "CURBAL" ) &&
                        getDouble( "CURBAL" ) != 0 && !isNull( "BINNUM" ) ) {
                    UpdateCurBalance();
                }
            }
        }
        // INVBALANCES
        else if ( m_tableName.equals( "INVBALANCES" ) ) {
            // don't care for Item or Inventory
            if ( currentTableName.equals( "ITEM" ) ||
                    currentTableName.equals( "INVENTORY" ) ) {
                // In balance transactions, item and inventory rows get no extra data, and
                // LOCATIONS falls through with none either.
                return;
            } else if ( currentTableName.equals( "INVBALANCES" ) ) {
                if ( action.equals( "UPDATE" ) ) {
                    // update current balance
                    if ( !isNull( "CURBAL" ) ) {
                        UpdateCurBalance();
                    }
                    // update phys cnt
                    if ( !isNull( "PHYSCNT" ) ) {
                        UpdatePhysCount();
                    }
                }
                // set initial balance if necessary
                if ( action.equals( "ADD" ) && !isNull( "CURBAL" ) &&
                        getDouble( "CURBAL" ) != 0 && !isNull( "BINNUM" ) ) {
                    UpdateCurBalance();
                }
            }
        }
        // INVVENDOR
        else if ( m_tableName.equals( "INVVENDOR" ) ) {
            // don't care for Item or Inventory or Invbalances
            if ( currentTableName.equals( "ITEM" ) ||
                    currentTableName.equals( "INVENTORY" ) ||
                    currentTableName.equals( "INVBALANCES" ) ) {
                // Vendor transactions add data only for INVVENDOR and COMPANIES2.
                return;
            }
            // INVVENDOR
            else if ( currentTableName.equals( "INVVENDOR" ) ) {
                // add the vendor to COMPANIES if it doesn't exist yet
                MboSetRemote set_company = MXServer.getMXServer().getMboSet(
                                                   "COMPANIES", getUserInfo() );

                // check if vendor exists before adding it                             
                if ( !isNull( "VENDOR" ) ) {
                    // set where for company table to get vendor
                    SqlFormat sqf_where =
                            new SqlFormat( getUserInfo(),
                                           "company = :1" );

                    // The vendor is bound as COMPANIES.COMPANY, so the lookup uses that column's
                    // type.
                    sqf_where.setObject( 1, "COMPANIES", "COMPANY", getMicColumnData( "VENDOR" ) );

                    set_company.setWhere( sqf_where.format() );

                    // moveFirst fetches with the where set above, so isEmpty reflects whether the
                    // vendor company already exists.
                    set_company.moveFirst();
                    // add vendor to companies if one doesn't exist
                    if ( !set_company.isEmpty() ) {
                        set_company.close();
                    } else {
                        // add company
                        set_company.add();
                        // A missing vendor is inserted with only COMPANY set. It is saved and
                        // committed through the company set's transaction at once, before the
                        // INVVENDOR row itself is saved.
                        set_company.setValue( "COMPANY", getMicColumnData( "VENDOR" ),
                                              11L );

                        set_company.getMXTransaction().put( "APISEQ", true );
                        set_company.save();
                        set_company.commit();
                        // The flag makes the next checkCompaniesBusinessRule return 1 once, so the
                        // new company row is processed.
                        isCompanyAdded = true;
                    }
                }
                set_company.reset();
                // m_currentTableName is set again to INVVENDOR before the vendor data is filled.
                m_currentTableName = currentTableName;
                setAdditionalInvvendorData();
            }
            // COMPANIES
            else if ( currentTableName.equals( "COMPANIES2" ) ) {
                // Only COMPANIES2 gets control accounts here. COMPANIES, which
                // checkMaximoBusinessRules also routes, gets no extra data in vendor transactions.
                setAdditionalCompanyData( currentTableName );
            }
        } else {
            // Any other non-empty table name is rejected here as in checkMaximoBusinessRules.
            if ( !m_tableName.equals( "" ) ) {
                String args[] = { currentTableName, getName() };
                throw new IfaceException( this, "iface", "not_supported_table", args );
            } else {
                // ITEM
                if ( currentTableName.equals( "ITEM" ) ) {
                    // From here on there is no UTRANSTYPE, and every table is handled by the same
                    // helpers as the typed branches.
                    setAdditionalItemData();
                }
                // INVENTORY
                else if ( currentTableName.equals( "INVENTORY" ) ) {
                    // allow changing of location, vendor and manufacturer
                    ( ( Mbo )mbo ).getMboValue( "LOCATION" ).setCurrentFieldAccess( 9L );
                    ( ( Mbo )mbo ).getMboValue( "VENDOR" ).setCurrentFieldAccess( 9L );
                    ( ( Mbo )mbo ).getMboValue( "MANUFACTURER" ).setCurrentFieldAccess( 9L );
                    setAdditionalInventoryData();
                }
                // Locations
                else if ( currentTableName.equals( "LOCATIONS" ) ) {
                    setAdditionalLocationData();
                }
                // INVBALANCES
                else if ( currentTableName.equals( "INVBALANCES" ) ) {
                    // The same balance rules as for typed transactions apply: UPDATE adjusts
                    // whichever of CURBAL and PHYSCNT are given, and ADD adjusts only a non-zero
                    // CURBAL with a BINNUM.
                    if ( action.equals( "UPDATE" ) ) {
                        // update current balance
                        if ( !isNull( "CURBAL" ) ) {
                            UpdateCurBalance();
                        }
                        // update phys cnt
                        if ( !isNull( "PHYSCNT" ) ) {
                            UpdatePhysCount();
                        }
                    }

                    // set initial balance if necessary
                    if ( action.equals( "ADD" ) && !isNull( "CURBAL" ) &&
                            getDouble( "CURBAL" ) != 0 && !isNull( "BINNUM" ) ) {
                        UpdateCurBalance();
                    }

                    // m_tableName is always empty in this branch, so the ITEMNUM access is always
                    // set for balance rows without a type.
                    if ( m_tableName.equals( "" ) ) {
                        ( ( Mbo )mbo ).getMboValue( "ITEMNUM" ).setCurrentFieldAccess( 9L );
                    }
                }
                // INVVENDOR
                else if ( currentTableName.equals( "INVVENDOR" ) ) {
                    // set vendor keys etc
                    setAdditionalInvvendorData();

                }
                // COMPANIES or COMPANIES2
                else if ( currentTableName.equals( "COMPANIES" ) ||
                          currentTableName.equals( "COMPANIES2" ) ) {
                    // Without a type, both company tables get their control accounts.
                    setAdditionalCompanyData( currentTableName );
                }
            }
        }
    }

    private void
    setAdditionalItemData() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "setAdditionalItemData()" );

        // if lottype isn't set or can't be translated, set it to the default for NOLOT
        if ( !isNull( "LOTTYPE" ) ) {
            // A LOTTYPE that cannot be translated is overwritten with the NOLOT default using flag
            // 11. A missing one is set with flag 2.
            if ( getTranslator().toInternalString( "LOTTYPE", getMicColumnData( "LOTTYPE" ) ) == null ) {
                mboSet.setValue( "LOTTYPE", getTranslator().toExternalDefaultValue( "LOTTYPE", "NOLOT" ),
                                 11L );
            }
        } else {
            // if null then just set it
            mboSet.setValue( "LOTTYPE", getTranslator().toExternalDefaultValue( "LOTTYPE", "NOLOT" ),
                             2L );
        }

        /* For a new item, ROTATING, CAPITALIZED, OUTSIDE,
         * SPAREPARTAUTOADD and INSPECTIONREQUIRED default to N
         * unless the incoming value is Y.
         */
        if ( mboSet.getMbo().toBeAdded() ) {
            // For a new item each of these five flags becomes sNo unless the record holds exactly
            // sYes. The comparison is case-sensitive, so a lower-case value is also set to sNo
            // here.
            String tempAttribute[] = { "ROTATING",
                                       "CAPITALIZED",
                                       "OUTSIDE",
                                       "SPAREPARTAUTOADD",
                                       "INSPECTIONREQUIRED" };

            for ( int val = 0;val < tempAttribute.length;val++ ) {

                // check for null
                if ( interMic.isMicColumnNull( tempAttribute[val] ) ) {
                    // set to N
                    mboSet.setValue( tempAttribute[val], MicConstants.sNo,
                                     2L );
                } else {
                    // check for N or Y
                    if ( !getMicColumnData( tempAttribute[val] ).equals( MicConstants.sYes ) ) {
                        // default to no
                        mboSet.setValue( tempAttribute[val], MicConstants.sNo,
                                         2L );
                    }
                }
            }
        }

        // ROTATING is handled over method toggleRotating, with
        // look at old value
        MaxType oldValue = mboSet.getMbo().getMboInitialValue( "ROTATING" );

        // ROTATING is changed only through toggleRotating, and only when the initial value is
        // present and differs from the incoming boolean. getBoolean maps null or empty to false
        // and throws for values other than yes or no. For example, an initial N with an incoming Y
        // toggles once.
        if ( !oldValue.isNull() &&
                oldValue.asBoolean() != getBoolean( "ROTATING" ) ) {
            ( ( ItemRemote )mboSet.getMbo() ).toggleRotating();

        }
        // CAPITALIZED is changed over changeCapitalizedStatus
        oldValue = mboSet.getMbo().getMboInitialValue( "CAPITALIZED" );

        // When a given CAPITALIZED differs from the initial value as a string, the initial value
        // is written back without validation and changeCapitalizedStatus is called with the
        // incoming boolean. The change therefore goes through that method rather than a plain
        // field set.
        if ( getMicColumnData( "CAPITALIZED" ) != null &&
                ( !oldValue.isNull() &&
                  ( !oldValue.asString().equals( getMicColumnData( "CAPITALIZED" ) ) ) ) ) {
            // restore the old value, disable checking
            ( ( Mbo )mboSet.getMbo() ).getMboValue( "CAPITALIZED" ).setToBeValidated( false );

            mboSet.setValue( "CAPITALIZED", oldValue.asBoolean(),
                             11L );

            ( ( Item )mboSet.getMbo() ).changeCapitalizedStatus( getBoolean( "CAPITALIZED" ) );
        }

        IfaceLog.returnProc( this, "setAdditionalItemData()" );
    }

    private void
    setAdditionalInventoryData() throws MXException, RemoteException {

        // Fills an inventory row in a fixed order: category is validated first, then currency
        // codes, then cost conversion, then the bin. Costs are converted on the mbo's values after
        // mapping.
        IfaceLog.enterProc( this, "setAdditionalInventoryData()" );

        // validate category
        ValidateSetCategory();

        // check currencycodes
        checkSetCurrency();

        // set standard, average costs
        setInventoryCosts( mbo );

        // set binnum from default binnum
        if ( !interMic.isMicColumnNull( "DEFAULTBINNUM" ) ) {
            // DEFAULTBINNUM from the record becomes BINNUM with flag 6.
            mboSet.setValue( "BINNUM", interMic.getMicColumnData( "DEFAULTBINNUM" ),
                             6L );
        }

        // ITEMNUM access is widened only when there is no UTRANSTYPE.
        if ( m_tableName.equals( "" ) ) {
            ( ( Mbo )mbo ).getMboValue( "ITEMNUM" ).setCurrentFieldAccess( 9L );
        }

        IfaceLog.returnProc( this, "setAdditionalInventoryData()" );
    }

    private void
    setAdditionalInvvendorData() throws MXException, RemoteException {

        // Currency codes are checked and prices converted before the key fields are written.
        IfaceLog.enterProc( this, "setAdditionalInvvendorData()" );

        // check currency codes
        checkSetCurrency();

        // set bidprice and lastcost
        setInvvendorCosts();

        // set fields without validation for keys
        mbo.setValue( "VENDOR", getMicColumnData( "VENDOR" ), 11L );
        // VENDOR and MANUFACTURER are written from the record with flag 11, after
        // setInvvendorCosts, so the keys reflect the incoming record.
        mbo.setValue( "MANUFACTURER", getMicColumnData( "MANUFACTURER" ),
                      11L );

        if ( m_tableName.equals( "" ) ) {
            ( ( Mbo )mbo ).getMboValue( "ITEMNUM" ).setCurrentFieldAccess( 9L );
        }

        IfaceLog.returnProc( this, "setAdditionalInvvendorData()" );
    }

    /**
     * Sets the control accounts of the owner from incoming data or the company.
     */
    private void
    setAdditionalCompanyData( String currentTableName ) throws MXException, RemoteException {

        // Copies control accounts onto the owner of the current mbo. The company row found by the
        // set supplies defaults for any IVCO values the record leaves empty.
        IfaceLog.enterProc( this, "setAdditionalCompanyData()" );

        // With no company row there is nothing to copy. Only the log notes the vendor or
        // manufacturer named by vendorOrManufacturer.
        if ( mboSet.isEmpty() ) {
            IfaceLog.returnProc( this,
                                 "setAdditionalCompanyData() No company exists for vendor " +
                                 ( getMicColumnData( vendorOrManufacturer ) ) );

            return;
        }
        // incoming control accounts, or the company's if none given
        mbo.getOwner().setValue( "IVCO1",
                                 NVL( getMicColumnData( "IVCO1" ), mboSet.getString( "CO11" ) ),
                                 11L );
        // NVL falls back to the company column when the record value is null or empty. For
        // example, an empty IVCO2 with company CO12 set to X writes X.
        mbo.getOwner().setValue( "IVCO2",
                                 NVL( getMicColumnData( "IVCO2" ), mboSet.getString( "CO12" ) ),
                                 11L );
        mbo.getOwner().setValue( "IVCO3",
                                 NVL( getMicColumnData( "IVCO3" ), mboSet.getString( "CO13" ) ),
                                 11L );

        IfaceLog.returnProc( this, "setAdditionalCompanyData()" );
    }

    private void
    ValidateSetCategory() throws MXException, RemoteException {

        // Unlike ValidateCategory, the STK default is written to the mbo, not the record, and only
        // when the given category has no internal translation. A null mbo is left alone.
        IfaceLog.enterProc( this, "ValidateCategory()" );

        if ( mbo == null ) {
            return;
        } else if ( !isNull( "CATEGORY" ) ) {

            if ( getTranslator().toInternalString( "CATEGORY",
                                                   getMicColumnData( "CATEGORY" ) ) == null ) {
                // category invalid
                mbo.setValue( "CATEGORY",
                              getTranslator().toExternalDefaultValue( "CATEGORY", "STK" ),
                              11L );
            }
        }

        IfaceLog.returnProc( this, "ValidateCategory()" );
    }

    /**
     * Check if company can be processed.
     */
    private int
    checkCompaniesBusinessRule( String currentTableName ) throws MXException, RemoteException {

        // Only vendor mode is checked. In manufacturer mode the method always returns 3.
        IfaceLog.enterProc( this, "checkCompaniesBusinessRule()" );

        if ( vendorOrManufacturer.equals( "VENDOR" ) ) {

            // Vendor mode needs a VENDOR key, or no_vendor_key is raised.
            if ( isNull( "VENDOR" ) ) {
                throw new IfaceException( this, "iface", "no_vendor_key" );
            }
            // vendor doesn't exist, but name is given
            else if ( mboSet.isEmpty() && !isNull( "NAME" ) ) {
                // A missing company with a NAME in the record returns 5. Without a NAME, no_vendor
                // is raised instead.
                return 5;
            }
            // vendor doesn't exist
            else if ( mboSet.isEmpty() ) {
                throw new IfaceException( this, "iface", "no_vendor" );
            }
            // vendor exist
            else if ( !mboSet.isEmpty() ) {
                // An existing company returns 1 once right after setAdditionalMaximoData added it,
                // clearing the flag, and 3 otherwise.
                if ( isCompanyAdded ) {
                    isCompanyAdded = false;
                    return 1;
                }
                return 3;
            }
        }
        return 3;
    }

    /**
     * Checks currency codes for set.
     */
    private void
    checkSetCurrency() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "checkSetCurrency()" );

        // Each of the two cost currency codes is checked only when the record gives it.
        if ( !isNull( "COSTCURRENCYCODE" ) ) {
            checkCurrencyCode( getMicColumnData( "COSTCURRENCYCODE" ) );
        }
        if ( !isNull( "COSTCURRENCYCODE2" ) ) {
            checkCurrencyCode( getMicColumnData( "COSTCURRENCYCODE2" ) );
        }
        IfaceLog.returnProc( this, "checkSetCurrency()" );
    }

    /**
     * Calculate cost depending on currency and DEFISSUECOST.
     */
    private void
    setInventoryCosts( MboRemote invOrInvbal ) throws MXException, RemoteException {

        // Converts costs on the given mbo by the exchange rate of the inherited curr for
        // BASECURRENCY1. A null curr means no conversion, and a factor of exactly 1 also leaves
        // the costs as they are.
        IfaceLog.enterProc( this, "setInventoryCosts()" );
        double exchangeFactor = 1;
        double rate = 1;

        if ( curr == null ) {
            IfaceLog.returnProc( this, "setInventoryCosts() - no new currency" );
            return;
        }
        // get exchange rate
        if ( isNull( "CHANGEDATE" ) ) {
            // With no CHANGEDATE the rate is taken for the server's current date, otherwise for
            // the record's CHANGEDATE.
            exchangeFactor = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ),
                                                   ( new java.sql.Date( ( ( AppService )getMboServer() ).getMXServer().getDate().getTime() ) ) );
        } else {
            exchangeFactor = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ), getDate( "CHANGEDATE" ) );
        }

        // no conversion needed
        if ( exchangeFactor == 1 ) {
            IfaceLog.returnProc( this, "setInventoryCosts()" );
            return;
        }

        // for inserts convert all costs
        if ( ( interMic.getMicColumnData( "UTRANSTYPE" ) != null ) && ( interMic.getMicColumnData( "UTRANSTYPE" ).endsWith( "I" ) ) ) {
            // For types ending in I, all three costs are multiplied. Values are multiplied in
            // place on the mbo, so the conversion applies to whatever the mapping left there.
            invOrInvbal.setValue( "STDCOST", ( invOrInvbal.getDouble( "STDCOST" ) * exchangeFactor ), 11L );
            invOrInvbal.setValue( "AVGCOST", ( invOrInvbal.getDouble( "AVGCOST" ) * exchangeFactor ), 11L );
            invOrInvbal.setValue( "LASTCOST", ( invOrInvbal.getDouble( "LASTCOST" ) * exchangeFactor ), 11L );
        } else {
            // For other types only the DEFISSUECOST column and LASTCOST are converted, each only
            // when the mbo's string value is not empty. For example, with factor 2, default
            // AVGCOST, AVGCOST 10 and LASTCOST 5, the results are AVGCOST 20 and LASTCOST 10, with
            // STDCOST unchanged.
            if ( getMaxVar( "DEFISSUECOST" ).equals( "STDCOST" ) ) {
                if ( !( ( invOrInvbal.getString( "STDCOST" ) ).equals( "" ) ) ) {
                    invOrInvbal.setValue( "STDCOST", invOrInvbal.getDouble( "STDCOST" ) * exchangeFactor, 11L );
                }
            } else {
                if ( !( ( invOrInvbal.getString( "AVGCOST" ) ).equals( "" ) ) ) {
                    invOrInvbal.setValue( "AVGCOST", invOrInvbal.getDouble( "AVGCOST" ) * exchangeFactor, 11L );
                }
            }
            // LASTCOST is set in every case
            if ( !( ( invOrInvbal.getString( "LASTCOST" ) ).equals( "" ) ) ) {
                invOrInvbal.setValue( "LASTCOST", invOrInvbal.getDouble( "LASTCOST" ) * exchangeFactor, 11L );
            }
        }
        IfaceLog.returnProc( this, "setInventoryCosts()" );
    }

    /**
     * Adjust costs depending on currency.
     */
    private void
    setInvvendorCosts() throws MXException, RemoteException {

        // Converts vendor prices read from the record, not from the mbo. Conversion needs both a
        // curr and a CURRENCYCODE, and a factor of 1 is not skipped.
        IfaceLog.enterProc( this, "setInvvendorCosts()" );
        double exchangeFactor = 1;
        double bidPriceExchange = 1;
        double rate = 1;

        // currency code exists
        if ( ( curr == null ) || ( isNull( "CURRENCYCODE" ) ) ) {
            IfaceLog.returnProc( this, "setInvvendorCosts() - no new currency" );
            return;
        }

        // set exchange factor depending on changedate or current date
        if ( isNull( "CHANGEDATE" ) ) {
            // The factor for BIDPRICE uses CHANGEDATE, or the server date when CHANGEDATE is
            // missing.
            exchangeFactor = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ),
                                                   ( new java.sql.Date( ( ( AppService )getMboServer() ).getMXServer().getDate().getTime() ) ) );
        } else {
            exchangeFactor = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ), getDate( "CHANGEDATE" ) );
        }

        // set lastcost exchange factor depending on lastdate or current date
        if ( isNull( "LASTDATE" ) ) {
            // bidPriceExchange uses LASTDATE, or the server date, and is applied below to
            // VENDORLASTCOST, not to BIDPRICE.
            bidPriceExchange = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ),
                                                     ( new java.sql.Date( ( ( AppService )getMboServer() ).getMXServer().getDate().getTime() ) ) );
        } else {
            bidPriceExchange = curr.getExchangeRate( getMaxVar( "BASECURRENCY1" ), getDate( "LASTDATE" ) );
        }

        // set costs
        if ( !isNull( "BIDPRICE" ) ) {
            // For example, a BIDPRICE of 100 at a factor of 0.5 is stored as 50.
            mbo.setValue( "BIDPRICE", getDouble( "BIDPRICE" ) * exchangeFactor, 11L );
        }
        if ( !isNull( "VENDORLASTCOST" ) ) {
            // The record column VENDORLASTCOST feeds the mbo's LASTCOST.
            mbo.setValue( "LASTCOST", getDouble( "VENDORLASTCOST" ) * bidPriceExchange, 11L );
        }

        IfaceLog.returnProc( this, "setInvvendorCosts()" );
    }

    /**
     * Chooses how mbo and mboSet are obtained for each table. The primary ITEM reuses an existing
     * item mbo when one exists. An inventory insert is created through the item's addToStore.
     * Vendor transactions clear mbo for balances and locations, and balances are refused when
     * INVENTORYIN is NO. All other cases use the inherited creation.
     */
    public void
    createMbo( boolean isPrimaryMbo,
               String tableName,
               String mapName
             ) throws MXException, RemoteException {

        IfaceLog.enterProc( this, "createMbo for MAX_ITM_INTERFACE, tablename = " + tableName +
                            " isPrimaryMbo = " + isPrimaryMbo );

        if ( m_tableName == null ) {
            IfaceLog.writeLog( this, "m_tablename is null" );
        }

        // without UTRANSTYPE a child set needs its parent mbo
        if ( isNull( "UTRANSTYPE" ) && !isPrimaryMbo ) {
            // Without UTRANSTYPE a child table needs its parent's mbo. If the parent is missing,
            // mboSet becomes null and checkMaximoBusinessRules then skips LOCATIONS, INVBALANCES,
            // INVVENDOR and COMPANIES2 with 3.
            mboParent = ( ( Mic )interMic ).getMicMbos(
                                getMicSetInfo().getParent() );

            if ( mboParent == null ) {
                mboSet = null;
                return;
            }
        }
        if ( tableName == null ) {
            IfaceLog.writeLog( this, "tableName is null" );
        }
        // set current tablename to work with
        m_currentTableName = tableName;

        // for items look for a previously created mbo to reuse it
        if ( isPrimaryMbo && m_currentTableName.equals( "ITEM" ) ) {
            // The key has the form ITEM, ESCAPECHAR, item number. It is the same key bypassTable
            // uses with setMboIn, so an item stored there by an earlier record is found first.
            mboKeys = getMboKeys();
            prevMbo = null;
            prevMbo = ( ( MicService )getMboServer() ).getMboIn( mboKeys );

            // try to find mbo on sub level
            if ( prevMbo == null )
                prevMbo = ( ( Mic )interMic ).getMicMbos( "ITEM" );

            // if candidate exists, use it else create a new one
            if ( prevMbo != null ) {
                // Only when neither service level nor interMic holds an item is a new one created
                // by super.
                mbo = prevMbo;
                mboSet = mbo.getThisMboSet();
                // The reused set joins this record's mxTrans and gets the APISEQ flag, so its
                // changes are saved with the rest of the record.
                mboSet.setMXTransaction( mxTrans );
                mboSet.getMXTransaction().put( "APISEQ", true );
                if ( mboSet == null ) {
                    return;
                }

                // The reused set also becomes primaryMboSet, in the same way as a set created by
                // super.
                primaryMboSet = mboSet;
            } else {
                super.createMbo( isPrimaryMbo, tableName, mapName );
            }
        } else if ( m_tableName.equals( "INVENTORY" ) &&
                    tableName.equals( "INVENTORY" ) &&
                    utran != null && utran.endsWith( "I" ) ) {
            // inventory insert: add the item to the store
            IfaceLog.writeLog( this, "processing inventory" );
            // For an inventory insert the parent must be an ItemRemote, and a missing parent
            // raises noparentmbo.
            mboParent = ( ( Mic )interMic ).getMicMbos(
                                getMicSetInfo().getParent() );

            IfaceLog.writeLog( this, "Got parent " + mboParent );

            if ( mboParent == null ) {
                String args[] = { tableName };
                throw new IfaceException( this, "iface", "noparentmbo", args );
            }
            // addToStore creates the inventory row for LOCATION with the translated STK category,
            // and that row and its set become mbo and mboSet.
            MboRemote invRemote = ( ( ItemRemote )mboParent ).addToStore(
                                         getMicColumnData( "LOCATION" ), getTranslator().toExternalDefaultValue( "CATEGORY", "STK" ), true );

            IfaceLog.writeLog( this, "Got InventoryRemote " + invRemote );

            // set the mboSet and mbo
            mboSet = invRemote.getThisMboSet();
            mbo = invRemote;
        } else if ( m_tableName.equals( "INVVENDOR" ) &&
                    utran != null &&
                    ( m_currentTableName.equals( "INVBALANCES" ) ||
                      m_currentTableName.equals( "LOCATIONS" ) ) ) {
            // Only mbo is cleared here; mboSet keeps its previous value.
            mbo = null;
        } else if ( m_currentTableName.equals( "INVBALANCES" ) ) {
            // This check covers INVBALANCES in every case not matched above, including records
            // without UTRANSTYPE.
            if ( isControlNo( getSender(), "INVENTORYIN" ) ) {
                throw new IfaceException( this, "iface",
                                          "noinvforbalance" );
            } else {
                super.createMbo( isPrimaryMbo, tableName, mapName );
            }
        }
        else {
            IfaceLog.writeLog( this, "using super" );
            super.createMbo( isPrimaryMbo, tableName, mapName );
        }

        if ( mboSet != null ) {
            IfaceLog.writeLog( this, "mboSet created " + mboSet );
        }

        IfaceLog.returnProc( this, "createMbo for Inventory" );
    }

    /**
     * Adjust current balance. 
     */
    private void
    UpdateCurBalance() throws MXException, RemoteException {

        // Does nothing when the incoming CURBAL equals the mbo's initial value. Otherwise
        // adjustCurrentBalance is called with the incoming amount. For example, an initial 10 and
        // an incoming 12 adjust the balance to 12. The returned transaction mbo gets ENTERBY from
        // CHANGEBY when given.
        IfaceLog.enterProc( this, "UpdateCurBalance" );

        if ( mbo.getMboInitialValue( "CURBAL" ).asDouble() == getDouble( "CURBAL" ) ) {
            IfaceLog.returnProc( this, "UpdateCurBalance - no update" );
            return;
        }
        MboRemote newInvbal = ( ( InvBalancesRemote )mbo ).adjustCurrentBalance( getDouble( "CURBAL" ) );

        // add change by from incoming data to iv transaction
        if ( !isNull( "CHANGEBY" ) ) {
            newInvbal.setValue( "ENTERBY", getMicColumnData( "CHANGEBY" ),
                                2L );
        }

        IfaceLog.returnProc( this, "UpdateCurBalance" );
    }

    /**
     * Update phys count to physical balance. 
     */
    private void
    UpdatePhysCount() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "UpdatePhysCount" );

        // As with CURBAL, an unchanged count is skipped. A changed count is adjusted with the
        // server's current date, and the returned mbo gets ENTERBY from CHANGEBY.
        if ( mbo.getMboInitialValue( "PHYSCNT" ).asDouble() == getDouble( "PHYSCNT" ) ) {
            IfaceLog.returnProc( this, "UpdatePhysCount - no update" );
            return;
        }
        MboRemote newInvbal = ( ( InvBalancesRemote )mbo ).adjustPhysicalCount( getDouble( "PHYSCNT" ),
                              ( new java.sql.Date( ( ( AppService )getMboServer() ).getMXServer().getDate().getTime() ) ) );

        // add change by from incoming data to iv transaction
        if ( !isNull( "CHANGEBY" ) ) {
            newInvbal.setValue( "ENTERBY", getMicColumnData( "CHANGEBY" ), 2L );
        }

        IfaceLog.returnProc( this, "UpdatePhysCount" );
    }

    /**
     * Returns default value if value is null or empty.
     */
    private String
    NVL( String value, String defaultValue ) {
        // For example, NVL("", "MIG") and NVL(null, "MIG") both return "MIG", while NVL("X",
        // "MIG") returns "X".
        if ( value == null || value.equals( "" ) ) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Builds the lookup key used with MicService getMboIn and setMboIn. Names and values are
     * joined by ESCAPECHAR, and optional parts appear only when given. ITEM is recognised by
     * m_currentTableName, while INVVENDOR and INVBALANCES are recognised by the set name, so those
     * branches need a non-null mboSet.
     */
    public String
    getMboKeys() throws MXException, RemoteException {

        String tempMboKeys = null;

        IfaceLog.enterProc( this, "getMboKeys() for inventory" );

        if ( m_currentTableName.equals( "ITEM" ) ) {
            tempMboKeys = "ITEM" + MicConstants.ESCAPECHAR + getMicColumnData( "ITEMNUM" );
            IfaceLog.writeLog( this, "getMboKeys() - key for item is " + tempMboKeys );
            return tempMboKeys;
        } else if ( mboSet.getName().equals( "INVVENDOR" ) ) {
            IfaceLog.writeLog( this, "getMboKeys() - modifying INVVENDOR keys " );
            if ( isNull( "ITEMNUM" ) ) {
                IfaceLog.writeLog( this, "getMboKeys()", "Itemnum is NULL!" );
                String[] args = { "Key field Itemnum" };
                throw new IfaceException( this, "iface", "doesntexist", args );
            } else {
                // For example, item 100 with vendor V1 and no manufacturer gives ITEMNUM, 100,
                // VENDOR, V1 separated by ESCAPECHAR.
                tempMboKeys =
                        "ITEMNUM" + MicConstants.ESCAPECHAR + getMicColumnData( "ITEMNUM" );

                if ( !isNull( "VENDOR" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "VENDOR" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "VENDOR" );
                }
                if ( !isNull( "MANUFACTURER" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "MANUFACTURER" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "MANUFACTURER" );
                }
            }
        } else if ( mboSet.getName().equals( "INVBALANCES" ) ) {
            IfaceLog.writeLog( this, "getMboKeys() - modifying INVBALANCES keys " );
            if ( isNull( "ITEMNUM" ) ) {
                IfaceLog.writeLog( this, "getMboKeys()", "Itemnum is NULL!" );
                String[] args = { "Key field Itemnum" };
                throw new IfaceException( this, "iface", "doesntexist", args );
            } else {
                // Balance keys append LOCATION, BINNUM, LOTNUM and SITEID in that order, each only
                // when given, so the same row can yield different keys if the record leaves
                // optional columns empty.
                tempMboKeys =
                        "ITEMNUM" + MicConstants.ESCAPECHAR + getMicColumnData( "ITEMNUM" );

                if ( !isNull( "LOCATION" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "LOCATION" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "LOCATION" );
                }
                // check for binnum
                if ( !isNull( "BINNUM" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "BINNUM" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "BINNUM" );
                }
                // check for lotnum
                if ( !isNull( "LOTNUM" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "LOTNUM" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "LOTNUM" );
                }
                // check for siteid
                if ( !isNull( "SITEID" ) ) {
                    tempMboKeys += MicConstants.ESCAPECHAR + "SITEID" +
                                   MicConstants.ESCAPECHAR + getMicColumnData( "SITEID" );
                }
            }
        } else {
            // let super handle it
            tempMboKeys = super.getMboKeys();
        }
        IfaceLog.returnProc( this, "getMboKeys() for inventory " + tempMboKeys );

        return tempMboKeys;
    }

    /**
     * Returns the column value from interMic.
     */
    private String
    getMicColumnData( String columnName ) throws MXException, RemoteException {

        // A null interMic or column name raises IfaceException. Otherwise the value is returned as
        // interMic gives it, which callers such as NVL and getBoolean treat as possibly null or
        // empty.
        if ( ( interMic == null ) || ( columnName == null ) ) {
            throw new IfaceException( this, "iface", "getMicColumnData is null " + columnName );
        }
        return interMic.getMicColumnData( columnName );
    }

    /**
     * isNull check for values in interMic.
     */
    public boolean
    isNull( String columnName ) throws MXException, RemoteException {

        if ( ( interMic == null ) || ( columnName == null ) ) {
            throw new IfaceException( this, "iface", "getMicColumnData is null" );
        }
        return interMic.isMicColumnNull( columnName );
    }

    /**
     * getDouble for values in interMic.
     */
    public double
    getDouble( String columnName ) throws MXException, RemoteException {
        if ( ( interMic == null ) || ( columnName == null ) ) {
            throw new IfaceException( this, "iface", "getMicColumnData is null" );
        }
        return interMic.getMicColumnDataAsDouble( columnName );
    }

    /**
     * getBoolean for values in interMic.
     */
    public boolean
    getBoolean( String columnName ) throws MXException, RemoteException {

        String tempString = null;

        if ( ( interMic == null ) || ( columnName == null ) ) {
            throw new IfaceException( this, "iface", "getMicColumnData is null" );
        } else {
            tempString = interMic.getMicColumnData( columnName );

            // Null, empty or sNo in any case gives false, and sYes in any case gives true. For
            // example, "n" gives false, while any other text raises IfaceException.
            if ( tempString == null || tempString.equals( "" ) ||
                    tempString.equalsIgnoreCase( MicConstants.sNo ) ) {
                return false;
            } else if ( tempString.equalsIgnoreCase( MicConstants.sYes ) )
                return true;
            else {
                // for other strings, send exception

                throw new IfaceException( this, "iface", "wrong string for boolean value" );
            }
        }
    }

    /**
     * getDate for values in interMic.
     */
    public java.util.Date
    getDate( String columnName ) throws MXException, RemoteException {

        if ( ( interMic == null ) || ( columnName == null ) ) {
            throw new IfaceException( this, "iface", "getMicColumnData is null" );
        }
        return interMic.getMicColumnDataAsDate( columnName );
    }

    /**
     * Get the where for the INVBALANCES mboSet depending on the keys in incoming 
     * data.
     */
    private void
    AdjustInvbalSet() throws MXException, RemoteException {

        // Narrows the balance set for a delete. It acts only when the set holds more than one row,
        // and then ITEMNUM and LOCATION are mandatory.
        IfaceLog.enterProc( this, "AdjustInvbalSet()" );

        // just adjust where, if there is more than one invbal mbo, otherwise no new where
        if ( mboSet == null || mboSet.isEmpty() || mboSet.count() <= 1 ) {
            return;
        }

        SqlFormat sqf_where = null;

        // itemnum and location are mandatory keys
        if ( isNull( "ITEMNUM" ) ) {
            IfaceLog.writeLog( this, "getMboKeys()", "Itemnum is NULL!" );
            String args[] = { "Key field Itemnum" };
            throw new IfaceException( this, "iface", "doesntexist", args );
        } else if ( isNull( "LOCATION" ) ) {
            IfaceLog.writeLog( this, "getMboKeys()", "Location is NULL!" );
            String args[] = { "Key field location" };
            throw new IfaceException( this, "iface", "doesntexist", args );
        }

        // BINNUM and LOTNUM each become a bound equality when given or an is null test when
        // missing, so exactly one balance row is meant. For example, a given BINNUM and a missing
        // LOTNUM give binnum = :3 and lotnum is null.
        String where = "itemnum = :1 and location = :2";
        // add binnum and lotnum, binnum before lotnum

        // both null
        if ( isNull( "BINNUM" ) && isNull( "LOTNUM" ) ) {
            where += " and binnum is null and lotnum is null";
            sqf_where = new SqlFormat( getUserInfo(), where );
        } else if ( !isNull( "BINNUM" ) && !isNull( "LOTNUM" ) ) {
            where += " and binnum = :3 and lotnum = :4";
            sqf_where = new SqlFormat( getUserInfo(), where );

            sqf_where.setObject( 3, "INVBALANCES", "BINNUM", getMicColumnData( "BINNUM" ) );
            sqf_where.setObject( 4, "INVBALANCES", "LOTNUM", getMicColumnData( "LOTNUM" ) );
        } else if ( isNull( "BINNUM" ) && !isNull( "LOTNUM" ) ) {

            where += " and binnum is null and lotnum = :3";
            sqf_where = new SqlFormat( getUserInfo(), where );

            sqf_where.setObject( 3, "INVBALANCES", "LOTNUM", getMicColumnData( "LOTNUM" ) );
        }
        // binnum is not null, but lotnum is
        else {
            where += " and binnum = :3 and lotnum is null";
            sqf_where = new SqlFormat( getUserInfo(), where );

            sqf_where.setObject( 3, "INVBALANCES", "BINNUM", getMicColumnData( "BINNUM" ) );
        }

        // Placeholders 1 and 2 are bound last, after the branch has chosen which numbers 3 and 4
        // stand for.
        sqf_where.setObject( 1, "INVBALANCES", "ITEMNUM", getMicColumnData( "ITEMNUM" ) );
        sqf_where.setObject( 2, "INVBALANCES", "LOCATION", getMicColumnData( "LOCATION" ) );

        mboSet.setWhere( sqf_where.format() );

        // After setWhere, reset makes the set fetch again with the new where, so later steps see
        // only the matching row.
        mboSet.reset();

        IfaceLog.returnProc( this, "AdjustInvbalSet()" );
    }

    /**
     * Get the where for the INVVENDOR mboSet depending on the keys in incoming data.
     * Key fields are ITEMNUM, VENDOR, MANUFACTURER, MODELNUM and CATALOGCODE;
     * missing optional keys are matched as null.
     */
    private void
    AdjustInvvendorSet() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "AdjustInvvendorSet()" );

        // just adjust where, if there is more than one invvendor mbo
        if ( mboSet == null || mboSet.isEmpty() || mboSet.count() <= 1 ) {
            // As for balances, the set is narrowed only when more than one vendor row matches.
            return;
        }
        SqlFormat sqf_where = null;

        // itemnum is a mandatory key
        if ( isNull( "ITEMNUM" ) ) {
            IfaceLog.writeLog( this, "getMboKeys()", "Itemnum is NULL!" );
            String args[] = { "Key field Itemnum" };
            throw new IfaceException( this, "iface", "doesntexist", args );
        }

        // The counter numbers placeholders in the order the keys are appended. For example, a
        // missing VENDOR, manufacturer M1, missing MODELNUM and catalog code C1 give MANUFACTURER
        // = :2 and CATALOGCODE = :3, with VENDOR and MODELNUM tested as null.
        String where = " ITEMNUM = :1";
        int i = 1;

        // bind given optional keys, others must be null
        if ( !isNull( "VENDOR" ) ) {
            where += " and VENDOR = :" + ( ++i );
        } else {
            where += " and VENDOR is null";
        }
        if ( !isNull( "MANUFACTURER" ) ) {
            where += " and MANUFACTURER = :" + ( ++i );
        } else {
            where += " and MANUFACTURER is null";
        }
        if ( !isNull( "MODELNUM" ) ) {
            where += " and MODELNUM = :" + ( ++i );
        } else {
            where += " and MODELNUM is null";
        }
        if ( !isNull( "CATALOGCODE" ) ) {
            where += " and CATALOGCODE = :" + ( ++i );
        } else {
            where += " and CATALOGCODE is null";
        }

        sqf_where = new SqlFormat( getUserInfo(), where );

        // set values to table
        sqf_where.setObject( 1, "INVVENDOR", "ITEMNUM", getMicColumnData( "ITEMNUM" ) );

        // set values to table
        i = 1;
        // The counter restarts at 1 and walks the keys in the same order as above, so each value
        // lands on the placeholder number generated for it.
        if ( !isNull( "VENDOR" ) ) {
            sqf_where.setObject( ++i, "INVVENDOR", "VENDOR", getMicColumnData( "VENDOR" ) );
        }
        if ( !isNull( "MANUFACTURER" ) ) {
            sqf_where.setObject( ++i, "INVVENDOR", "MANUFACTURER", getMicColumnData( "MANUFACTURER" ) );
        }
        if ( !isNull( "MODELNUM" ) ) {
            sqf_where.setObject( ++i, "INVVENDOR", "MODELNUM", getMicColumnData( "MODELNUM" ) );
        }
        if ( !isNull( "CATALOGCODE" ) ) {
            sqf_where.setObject( ++i, "INVVENDOR", "CATALOGCODE", getMicColumnData( "CATALOGCODE" ) );
        }
        mboSet.setWhere( sqf_where.format() );
        mboSet.reset();

        IfaceLog.returnProc( this, "AdjustInvvendorSet()" );
    }

    /**
     * Adds the incoming location as storeroom if the current set is empty.
     */
    private void
    addLocation() throws MXException, RemoteException {

        // only add location, if one doesn't exist yet
        if ( this.mboSet.isEmpty() ) {
            // load table locations
            MboSetRemote set_location = MXServer.getMXServer().getMboSet(
                                                "LOCATIONS", getUserInfo() );

            // set where for locations table
            SqlFormat sqf_where =
                    new SqlFormat( getUserInfo(),
                                   "location = :1" );

            // Runs only when the current set is empty. The new LOCATIONS row gets the incoming
            // LOCATION and the translated STOREROOM type, the pair ValidateItemStore then checks.
            sqf_where.setObject( 1, "LOCATIONS", "LOCATION", getMicColumnData( "LOCATION" ) );

            set_location.setWhere( sqf_where.format() );
            // add location
            set_location.add();
            set_location.setValue( "LOCATION", getMicColumnData( "LOCATION" ),
                                   11L );
            set_location.setValue( "TYPE", getTranslator().toExternalDefaultValue( "LOCTYPE", "STOREROOM" ),
                                   11L );
            set_location.getMXTransaction().put( "APISEQ", true );
            // The location is saved and committed through its own set's transaction at once,
            // before the current set is reset and read in ValidateItemStore.
            set_location.save();
            set_location.commit();
        }
    }

    /**
     * Overridden to set keys per table.
     */
    public String[]
    getKeyArray() throws MXException, RemoteException {

        IfaceLog.enterProc( this, "getKeyArray() - for inventory" );
        // Vendor and balance sets always get five key names in a fixed order. Every other set uses
        // the inherited keys.
        String[] keys = new String[5];

        if ( mboSet.getName().equals( "INVVENDOR" ) ) {
            // The vendor keys here include MODELNUM and SITEID, but not CATALOGCODE, which
            // AdjustInvvendorSet matches on.
            keys[0] = "ITEMNUM";
            keys[1] = "VENDOR";
            keys[2] = "MANUFACTURER";
            keys[3] = "MODELNUM";
            keys[4] = "SITEID";

            return keys;
        } else if ( mboSet.getName().equals( "INVBALANCES" ) ) {
            keys[0] = "ITEMNUM";
            keys[1] = "LOTNUM";
            keys[2] = "BINNUM";
            keys[3] = "LOCATION";
            keys[4] = "SITEID";

            return keys;
        } else {
            IfaceLog.returnProc( this, "getKeyArray() - for inventory - calling super" );
            return super.getKeyArray();
        }
    }

}
