/*
 * Builds outbound item interface messages on top of the MicSetOut base. processEvent stores the
 * uppercased table name and maps the event to INSERT, UPDATE or DELETE before filling the
 * interface table. Those fields, plus a bin number captured in checkBusinessRules, are shared
 * state that setAdditionalData reads later, so setAdditionalData must run after them for the same
 * message. checkBusinessRules decides per relation and map whether a row is sent (1), skipped (2)
 * or left to ItmUtils. checkAdditionalControls vetoes whole messages through IFACE controls, and
 * getNextMboSet steers traversal from child records back to their owning item or to a preferred
 * vendor set.
 */
package psdi.iface.app.item;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.app.inventory.InvBalancesRemote;
import psdi.app.inventory.InventoryRemote;
import psdi.app.item.InvVendorRemote;
import psdi.app.item.InvVendorSetRemote;
import psdi.app.item.ItemRemote;
import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * <p>Description: Item outbound message process</p>
 * @see psdi.iface.mic.MicSetOut
 */

public class MoutItmProcess extends MicSetOut
         implements MicSetRemote {

    /**
     * Helper that answers the category, skip and map-name questions used by checkBusinessRules and
     * setAdditionalData.
     */
    private ItmUtils itmUtils = new ItmUtils();
    /**
     * Set by processEvent and later combined with m_action to look up the map name in
     * setAdditionalData.
     */
    private String m_tableName = null;
    /**
     * Stays empty until processEvent classifies an event, and setAdditionalData does nothing while
     * it is empty.
     */
    private String m_action = "";
    /**
     * Filled by checkBusinessRules from an INVBALANCES row and written into the message by
     * setAdditionalData, which then resets it to null.
     */
    private String bin = null;

    public MoutItmProcess() throws MXException, RemoteException {
        super();
    }

    public String getName() {
        // Fixed interface name reported for this process.
        return "MAX_ITM_INTERFACE";
    }

    public void processEvent(MboRemote mbo, String event, String extraParam,
                             MXTransaction txn) throws MXException,
            RemoteException {
        IfaceLog.enterProc(this,
                           "processEvent for moutitmprocess :",
                           "mbo = " + mbo.getName() + " action = " + event);

        // The table name is stored before the base processing runs, whereas m_action is assigned
        // only after it returns.
        m_tableName = mbo.getName().toUpperCase();
        super.processEvent(mbo, event, extraParam, txn);

        if (isActionInsert(event)) {
            m_action = "INSERT";
        }

        else if (isActionUpdate(event)) {
            m_action = "UPDATE";
        }

        else if (isActionDelete(event)) {
            m_action = "DELETE";
        }

        else {
            // Any event that is not an insert, update or delete stops here, so fillInterfaceTable
            // is never reached.
            throw new IfaceException(this, "iface", "unknown_action");
        }
        fillInterfaceTable(mbo, m_tableName, true);
        IfaceLog.returnProc(this, "processEvent");
    }

    // Returns 1 to send, 2 to skip, or the result of ItmUtils.skipOrProcess
    public int checkBusinessRules(String sourceRelName, String realMapName) throws
            MXException, RemoteException {
        IfaceLog.enterProc(this, "checkBusinessRules()",
                           "sourceLabel = " + sourceRelName + " mapName= " +
                           realMapName);

        // Only an INVENTORY map reached through some other relation is filtered, and the category
        // gate is checked before the vendor and location rules. A row from the INVENTORY relation
        // itself falls through and is sent.
        if (realMapName.equals("INVENTORY") &&
            !sourceRelName.equals("INVENTORY")) {
            if (!itmUtils.isCategoryToSend(interMic)) {
                IfaceLog.writeLog(this, "checkBusinessRules()",
                                  "Category is NOT to send");
                return 2;
            }
            else if (sourceRelName.equals("COMPANIES2")) { // VENDOR
                // A VENDOR result of 3 hands the decision to the MANUFACTURER check. Any other
                // VENDOR result, including 2, is replaced by 1 and the row is sent.
                if (itmUtils.skipOrProcess(interMic, "VENDOR") == 3) {
                    return itmUtils.skipOrProcess(interMic, "MANUFACTURER");
                } else {
                    return 1;
                }
            }
            else if (sourceRelName.equals("LOCATION")) {
                return itmUtils.skipOrProcess(interMic, "LOCATION");
            }
        }

        else if (realMapName.equals("INVVENDOR")) {
            // Uses the inherited mbo field, not a parameter. For example, a LASTCOST that stays
            // equal to its initial value on update returns 2, while a changed cost, or any insert
            // or delete, falls through to 1.
            if (sourceRelName.equals("INVVENDOR") && m_action.equals("UPDATE")) // if an update, we only need the new/active vendor
            {
                if (mbo.getString("LASTCOST").
                    equals(mbo.getMboInitialValue("LASTCOST").asString())) {
                    IfaceLog.writeLog(this, "checkBusinessRules()",
                                      "Lascost is unchanged. Vendor will NOT be sent");
                    return 2;
                }
            } else if (sourceRelName.equals("COMPANIES2")) { // VENDOR
                if (itmUtils.skipOrProcess(interMic, "VENDOR") == 3) {
                    return itmUtils.skipOrProcess(interMic, "MANUFACTURER");
                } else {
                    return 1;
                }
            }
        }
        else if (realMapName.equals("INVBALANCES")) {

            if (sourceRelName.equals("INVBALANCES")) {
                // The bin is kept before the ownership check so that setAdditionalData can copy it
                // into the outgoing message.
                bin = mbo.getString("BINNUM");

                // get the owning inventory to check its OWNERSYSID
                MboRemote mboParent = mbo.getOwner();
                InventoryRemote invorty = null;
                // A balance whose owner is not an inventory falls back to the first row of its
                // INVENTORY relation. If that set is empty, mboParent keeps the original owner,
                // and the check below runs on it or is skipped when it is null.
                if (mboParent == null ||
                    !(mboParent instanceof InventoryRemote)) {
                    System.out.println("Balances instanciated from " +
                                       mboParent);
                    MboSetRemote mboSet = mbo.getMboSet("INVENTORY");
                    if (!mboSet.isEmpty())
                        mboParent = mboSet.moveNext();
                }

                if (mboParent != null) {
                    // Do not send inventory owned by an external system
                    if (!mboParent.isNull("OWNERSYSID") &&
                        !mboParent.getString("OWNERSYSID").
                        equals(getMaxVar("MXSYSID"))) {
                        IfaceLog.writeLog(this, "checkBusinessRules()",
                                          "Inventory owned by external system");
                        throw new IfaceException(this, "iface",
                                                 "inventoryExternal");
                    }
                }
            }
            // This rule is tested even when the INVBALANCES branch above has run, but only for a
            // LOCATION relation.
            if (sourceRelName.equals("LOCATION")) {
                return itmUtils.skipOrProcess(interMic, "LOCATION");
            }
        }

        // Every combination not handled above is sent.
        IfaceLog.returnProc(this, "checkBusinessRules()");
        return 1;
    }

    public void setAdditionalData() throws MXException, RemoteException {
        IfaceLog.enterProc(this, "setAdditionalData()");

        // Guards against calls made before processEvent has classified any event.
        if (m_action == null || m_action.equals(""))
            return;

        String realMapName = itmUtils.getMapName(m_tableName, m_action);

        if (realMapName.equals("INVVENDOR")) {
            String tmpStr = interMic.getMicColumnData("UTRANSTYPE");
            // UTRANSTYPE must be exactly three characters, and the error carries the offending
            // value.
            if (tmpStr.length() != 3) {
                String argm[] = {tmpStr};
                throw new IfaceException(this, "iface", "invalid_utranstype",
                                         argm);
            }
            // set the UTRANSTYPE according to the vendor/manufacturer selected
            if (interMic.isMicColumnNull("VENDOR")) {
                // Without a vendor, every V becomes M, so "VXV" turns into "MXM".
                // checkAdditionalControls later reads that letter to choose the manufacturer
                // control.
                tmpStr = tmpStr.replace('V', 'M');
                interMic.setMicData("UTRANSTYPE", tmpStr);
            }

            // set the SITEID
            interMic.setMicData("SITEID", getPrimaryMbo().getString("SITEID"));
        }

        // Resetting bin after use keeps a value from one balance out of a later INVBALANCES
        // message.
        if (realMapName.equals("INVBALANCES") && bin != null) {
            interMic.setMicData("BINNUM", bin);
            bin = null;
        }
        IfaceLog.returnProc(this, "setAdditionalData()");
        return;
    }

    /**
     * Returns false to suppress the message for the given external system. Only the first
     * top-level key of values is inspected, and its CONTROLAREA is required.
     */
    public boolean checkAdditionalControls(Values values,
                                           String extEntityId) throws
            MXException, RemoteException {
        IfaceLog.enterProc(this,
                           "MoutItmProcess.checkAdditionalControls() called for  externalSystem " +
                           extEntityId);

        String entityName = "", interName = null, controlName = "";
        Values vals, controlValues, utransValues;
        Object key = values.keys().nextElement();
        vals = values.getValues( (String) key);

        controlValues = vals.getValues("CONTROLAREA");

        if (controlValues == null) {
            throw new IfaceException(this, "iface", "nocontrolarea");
        }

        interName = controlValues.getString("INTERFACE");

        // Test if any of the IFACE control is set to NO for outbound transaction
        // ------------------------------------------------------------------------

        // if interface is null, something's wrong
        if (interName == null) {
            IfaceLog.writeLog(this,
                              "MoutItmProcess.checkAdditionalControls() - interfaceName is null \n ");
            throw new IfaceException(this, "iface", "nodata");
        }
        else {
            // The order of these tests matters. Every interface other than ITEM, including
            // INVBALANCES and INVVENDOR, is first blocked by ITMCATOUT. INVENTORYOUT and the
            // vendor controls are consulted only when ITMCATOUT allows sending.
            if (!interName.equalsIgnoreCase("ITEM") &&
                isControlNo(extEntityId.toUpperCase(), "ITMCATOUT")) {
                IfaceLog.writeLog(this,
                                  "MoutItmProcess.checkAdditionalControls()",
                                  "IFACE control ITMCATOUT is NOT to send Item-Inventory info for external system " +
                                  extEntityId);
                return false;
            } else if (interName.equalsIgnoreCase("INVBALANCES") &&
                       isControlNo(extEntityId.toUpperCase(), "INVENTORYOUT")) {
                IfaceLog.writeLog(this,
                                  "MoutItmProcess.checkAdditionalControls()",
                                  "IFACE control INVENTORYOUT is NOT to send Inventory-Balances info for external system " +
                                  extEntityId);
                return false;
            } else if (interName.equalsIgnoreCase("INVVENDOR")) {
                controlName = "ITMVNDOUT";
                Values mboVal = vals;
                // DATAAREA is read without a null check, while a missing HEADER raises noheader.
                Values dataArea = mboVal.getValues("DATAAREA");
                Values headerValues = dataArea.getValues("HEADER");

                if (headerValues == null) {
                    throw new IfaceException(this, "iface", "noheader");
                }

                utransValues = headerValues;

                String utranstype = utransValues.getString("UTRANSTYPE");

                // A UTRANSTYPE with no V, such as one whose V was swapped to M in
                // setAdditionalData, is governed by ITMMFGOUT instead of ITMVNDOUT.
                if (utranstype.indexOf("V") == -1)
                    controlName = "ITMMFGOUT";

                if (isControlNo(extEntityId.toUpperCase(), controlName)) {
                    IfaceLog.writeLog(this,
                                      "MoutItmProcess.checkAdditionalControls()",
                                      "IFACE control " + controlName +
                                      " is NOT to send Invvendor info for " +
                                      "external system " + extEntityId);
                    return false;
                }
            }
        }

        IfaceLog.returnProc(this, "MoutItmProcess.checkAdditionalControls()");
        // Reaching here means no control blocked the message, so it is sent.
        return true;
    }

    /**
     * Redirects traversal for three tag and table pairs and defers every other case to the base
     * class.
     */
    public MboSetRemote getNextMboSet(MboRemote mboParent, String micRelName,
                                      String micTableName, String tagName) throws
            MXException, RemoteException {

        IfaceLog.enterProc(this,
                           "MoutItmProcess.getNextMboSet() called for " +
                           " mapName " + tagName + " ," + "tableName " +
                           micTableName + " ,mboParent= " + mboParent.getName());

        if (tagName.equalsIgnoreCase("INVENTORY") &&
            (micTableName.equalsIgnoreCase("ITEM") ||
             micTableName.equalsIgnoreCase("INVVENDOR"))) {
            // A parent of the wrong type is passed to the base traversal instead of being cast.
            if (! (mboParent instanceof InventoryRemote)) {
                System.out.println("Mapping error for inventory!");
                return super.getNextMboSet(mboParent, micRelName, micTableName,
                                           tagName);
            }
            InventoryRemote invorty = (InventoryRemote) mboParent;
            MboRemote mboTemp = invorty.getOwner();

            // The item comes from the inventory's owner's own set rather than a relation lookup.
            // An owner that is not an item falls through to the base call at the end.
            if (micTableName.equalsIgnoreCase("ITEM") &&
                mboTemp instanceof ItemRemote) {
                IfaceLog.writeLog(this,
                                  "MoutItmProcess.getNextMboSet()",
                                  "Item mbo found from  mboParent " +
                                  mboParent.getName());
                return mboTemp.getThisMboSet();
            }
            // get the invvendor set from the inventory, preferring the primary vendor
            else if (micTableName.equalsIgnoreCase("INVVENDOR")) {
                MboSetRemote temp = mboParent.getMboSet("INVVENDOR_PRIMARY");
                // The fallback order is INVENTORY's INVVENDOR_PRIMARY, then micRelName, then
                // INVVENDOR. If the primary set is not an InvVendorSetRemote, control reaches the
                // base call instead.
                if (temp instanceof InvVendorSetRemote) {
                    if (!((InvVendorSetRemote) temp).isEmpty()) {
                        IfaceLog.writeLog(this,
                                          "MoutItmProcess.getNextMboSet() - got invvendor from INVVENDOR_PRIMARY");
                        return temp;
                    } else {
                        temp = mboParent.getMboSet(micRelName);
                        if (!temp.isEmpty()) {
                            IfaceLog.writeLog(this,
                                              "MoutItmProcess.getNextMboSet() - got invvendor from " +
                                              micRelName);
                            return temp;
                        } else {
                            IfaceLog.writeLog(this,
                                              "MoutItmProcess.getNextMboSet() - returning any mboSet");
                            return mboParent.getMboSet("INVVENDOR");
                        }
                    }
                }
            }
        } else if (tagName.equalsIgnoreCase("INVVENDOR") &&
                   micTableName.equalsIgnoreCase("ITEM")) {
            // As for inventory, a vendor row whose owner is an item yields that item's set, and
            // any other owner falls through to the base call.
            if (! (mboParent instanceof InvVendorRemote)) {
                System.out.println("Mapping error for invvendor!");
                return super.getNextMboSet(mboParent, micRelName, micTableName,
                                           tagName);
            }
            InvVendorRemote invVendor = (InvVendorRemote) mboParent;
            MboRemote mboTemp = invVendor.getOwner();
            if (mboTemp != null) {
                System.out.println("Owner mbo is " + mboTemp.toString());
            } //end if
            if (mboTemp instanceof ItemRemote) {
                IfaceLog.writeLog(this,
                                  "MoutItmProcess.getNextMboSet()",
                                  "Item mbo found from " + " mboParent " +
                                  mboParent.getName());
                return mboTemp.getThisMboSet();
            } //end if
        } else if (tagName.equalsIgnoreCase("INVBALANCES") &&
                   micTableName.equalsIgnoreCase("ITEM")) {
            // A balance owned directly by an item yields that item's set, and any other owner
            // falls through to the base call.
            if (! (mboParent instanceof InvBalancesRemote)) {
                System.out.println("Mapping error for invbalances!");
                return super.getNextMboSet(mboParent, micRelName, micTableName,
                                           tagName);
            }
            InvBalancesRemote invBalances = (InvBalancesRemote) mboParent;
            MboRemote mboTemp = invBalances.getOwner();
            if (mboTemp != null) {
                System.out.println("Owner mbo is " + mboTemp.toString());
            } //end if
            if (mboTemp instanceof ItemRemote) {
                IfaceLog.writeLog(this,
                                  "MoutItmProcess.getNextMboSet()",
                                  "Item mbo found from " + " mboParent " +
                                  mboParent.getName());
                return mboTemp.getThisMboSet();
            } //end if

        }
        // This handles all unmatched tag and table pairs, and the matched cases that found no item
        // owner.
        return super.getNextMboSet(mboParent, micRelName, micTableName, tagName);
    }
}
