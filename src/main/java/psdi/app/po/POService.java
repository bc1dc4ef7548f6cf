/*
 * Provides the purchase-order application service. It finds valid price and blanket agreements,
 * registers the named relationships between PO, POLINE, SHIPMENT, SHIPMENTLINE and receipt
 * objects, translates status and type values between internal and external synonyms, and builds
 * receipt rows for open PO lines. In the main receipt path, a createReceipts overload turns user
 * filters into a POLINE where clause. It then hands the filtered line set to itemsToBeReceived and
 * servicesToBeReceived, which add MATRECTRANS or SERVRECTRANS rows and fill each one through
 * setReceiptVariables. generateReceipts is a second route: it turns selected receipt input rows
 * into receipts and removes them all again if one fails.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.inventory.MatRecTransSet;
import psdi.app.inventory.MatRecTransSetRemote;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.labor.ServRecTransSet;
import psdi.app.labor.ServRecTransSetRemote;
import psdi.app.mr.MRRemote;
import psdi.app.po.virtual.ReceiptInputRemote;
import psdi.app.signature.SignatureServiceRemote;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Service registered under the name "PO". The internal value arrays below are translated to
 * external synonyms when relation where clauses are built.
 */
public class POService extends AppService implements POServiceRemote {

    public Vector errorVector;
    /**
     * Internal issue-type values RECEIPT and TRANSFER. getSynList translates them through the
     * ISSUETYP list into the synonym list that the RECEIPTTYPEMATREC relation uses.
     */
    private static final String receiptApproval[] = {
        "RECEIPT", "TRANSFER"
    };
    /**
     * Value-list name for receipt issue types, shared by getDefaultExternalReceiptType and the
     * RECEIPTTYPEMATREC clause.
     */
    private static final String RECEIPT_TYPE_LIST = "ISSUETYP";
    /**
     * Internal receipt status APPR, translated through RECEIPTSTATUS so that RECEIPTTYPEMATREC
     * keeps only approved receipts or receipts with no status.
     */
    private static final String apprReceiptApproval[] = {
        "APPR"
    };
    /**
     * Value-list name for receipt statuses; getDefaultExternalReceiptStatus names the same list
     * literally.
     */
    private static final String RECEIPT_STATUS_LIST = "RECEIPTSTATUS";

    public POService()
        throws RemoteException {
    }

    public POService(MXServer mxserver)
        throws RemoteException {
        super(mxserver);
    }

    public String getName() {
        return "PO";
    }

    /**
     * Answers whether any PO line charged to the given work order is a non-prorated service line.
     * isEmpty runs the query, and any match returns true.
     */
    public boolean doesWoHaveServices(UserInfo info, String woNum)
        throws MXException, RemoteException {

        MboSetRemote poLineSet = mxServer.getMboSet("POLINE", info);
        // :no and :yes are SqlFormat boolean bindings, so prorated service lines and material
        // lines are both excluded.
        SqlFormat whereSql = new SqlFormat(info,
                                           "refwo = :1 and prorateservice = :no and service = :yes");
        // wonum is bound with the WORKORDER.wonum attribute, so the value is formatted the way
        // that column expects.
        whereSql.setObject(1, "WORKORDER", "wonum", woNum);
        poLineSet.setRelationship(whereSql.format());

        return !poLineSet.isEmpty();
    }

    /**
     * Price-agreement lookup restricted to one catalog code. No storeroom condition is written
     * because loc is passed as null.
     */
    public Vector findValidPriceAgreements(UserInfo userInfo, Date date,
                                           String itemNum, String vendor, String companySet)
        throws MXException, RemoteException {
        return findValidAgreements(userInfo, date, itemNum, vendor, "PRICE", companySet,
                                   null);
    }

    /**
     * Price-agreement lookup with neither a catalog-code nor a storeroom filter. It passes the
     * internal type PRICE, which findValidAgreements translates to its external synonym.
     */
    public Vector findValidPriceAgreements(UserInfo userInfo, Date date,
                                           String itemNum, String vendor)
        throws MXException, RemoteException {
        return findValidAgreements(userInfo, date, itemNum, vendor, "PRICE", null, null);
    }

    /**
     * Blanket counterpart of the price lookup: it passes internal type BLANK with no catalog or
     * storeroom filter.
     */
    public Vector findValidBlanketAgreements(UserInfo userInfo, Date date,
                                             String itemNum, String vendor)
        throws MXException, RemoteException {
        return findValidAgreements(userInfo, date, itemNum, vendor, "BLANK", null, null);
    }

    /**
     * Blanket lookup limited to one catalog code through the POLINE catalogcode condition.
     */
    public Vector findValidBlanketAgreements(UserInfo userInfo, Date date,
                                             String itemNum, String vendor, String companySet)
        throws MXException, RemoteException {
        return findValidAgreements(userInfo, date, itemNum, vendor, "BLANK", companySet,
                                   null);
    }

    /**
     * Returns the POs of the requested agreement type that have a matching line in the user's
     * organization and pass isValidAgreement for the date, preferring private ones. If any private
     * PO is valid, only the valid private ones come back; otherwise the valid public ones do;
     * otherwise the result is an empty vector. A null vendor, itemNum, companySet or loc drops
     * that condition, while an empty loc asks for lines with no storeroom.
     */
    public Vector findValidAgreements(UserInfo userInfo, Date date,
                                      String itemNum, String vendor, String poTypeIn, String companySet, String loc)
        throws MXException, RemoteException {
        MboSetRemote pos = getMXServer().getMboSet("po", userInfo);
        // The internal type is converted to its default external value and placed in the SQL as a
        // quoted literal, so the clause compares against the external form.
        String poType = getMaximoDD().getTranslator().
                        toExternalDefaultValue("POTYPE", poTypeIn);
        String whereString = "";
        // Every fragment before the subquery ends in "and", so the potype condition that follows
        // completes it.
        if (vendor != null) {
            whereString = whereString + "vendor=:1 and ";
        }
        // With an item number, the subquery requires a line for that item. With a null or empty
        // item number, any line that carries some item qualifies.
        if ( (itemNum != null) && (!itemNum.equals(""))) {
            whereString = whereString + "potype = '" + poType +
                          "' and exists (select ponum from poline where orgid=:5 and po.ponum=ponum and itemnum=:2";

        }
        else {
            whereString = whereString + "potype = '" + poType +
                          "' and exists (select ponum from poline where orgid=:5 and po.ponum=ponum and itemnum is not null ";
        }

        // These conditions, and the catalog code below, land inside the still-open exists
        // subquery, so they test POLINE columns; the final ")" closes it. For example, vendor V,
        // item A1 and loc "" give "vendor=:1 and potype = '...' and exists (select ... itemnum=:2
        // and storeloc is null)".
        if (loc != null) {
            if (loc.equals("")) {
                whereString = whereString + " and storeloc is null";
            }
            else {
                whereString = whereString + " and storeloc=:3";
            }
        }

        if (companySet != null) {
            whereString = whereString + " and catalogCode = :4";
        }
        whereString = whereString + ")";

        SqlFormat poSqlFormat = new SqlFormat(userInfo, whereString);

        // Placeholders are numbered by meaning, not by their position in the text. Each is bound
        // only when its condition was written, while :5 for the organization is always present and
        // always bound.
        if ( (itemNum != null) && (!itemNum.equals(""))) {
            poSqlFormat.setObject(2, "POLINE", "ITEMNUM", itemNum);
        }
        if (vendor != null) {
            poSqlFormat.setObject(1, "PO", "VENDOR", vendor);
        }
        if ( (loc != null) && (!loc.equals(""))) {
            poSqlFormat.setObject(3, "POLINE", "STORELOC", loc);
        }
        if (companySet != null) {
            poSqlFormat.setObject(4, "POLINE", "CATALOGCODE", companySet);
        }
        poSqlFormat.setObject(5, "POLINE", "ORGID", userInfo.getOrganization());

        pos.setWhere(poSqlFormat.format());
        // reset runs the query with the new where clause before isEmpty and getMbo read it.
        pos.reset();

        Vector pubInd = new Vector();
        Vector privInd = new Vector();

        // An empty result returns the still-empty private vector rather than null.
        if (pos.isEmpty()) {
            return privInd;
        }

        int count = 0;
        // The loop has no bound; getMbo returns null past the last row, which ends it.
        for (; ; count++) {
            PO po = null;
            po = (PO)pos.getMbo(count);

            if (po == null) {
                break;
            }

            // Both branches apply the same isValidAgreement check with the internal type and the
            // date; only the private flag decides which vector a valid PO joins.
            if (po.getBoolean("private")) {
                if (po.isValidAgreement(poTypeIn, date)) {
                    privInd.addElement(po);
                }
            }
            else {
                if (po.isValidAgreement(poTypeIn, date)) {
                    pubInd.addElement(po);
                }
            }

        }

        // Private results win outright. For example, two valid private POs and three valid public
        // ones return just the two private ones.
        if (!privInd.isEmpty()) {
            return privInd;
        }
        if (!pubInd.isEmpty()) {
            return pubInd;
        }
        // Reached only when neither vector holds a valid PO, so the caller gets an empty vector.
        return privInd;

    }

    /**
     * Creates a receipt for one PO line by finding the PO by number and passing the target set,
     * line id and receipt application name to PO.createReceipt. A null or empty PO number returns
     * null without a query. An unknown number throws the po InvalidPONum error.
     */
    public MboRemote createReceipt(UserInfo userInfo,
                                   MboSetRemote mboset, String poNum, int polineId, String receiptApp)
        throws MXException, RemoteException {

        MboRemote receiptMbo = null;

        if ( (poNum == null) || poNum.equals("")) {
            return null;
        }

        SqlFormat sqlfPO = new SqlFormat(userInfo, "ponum = :1");
        sqlfPO.setObject(1, "PO", "ponum", poNum);
        // The PO set is fetched from the service and filtered only by ponum; the first matching
        // row is used.
        MboSet poMboSet = (POSet) getMboSet("PO", userInfo);
        poMboSet.setWhere(sqlfPO.format());
        poMboSet.reset();

        PO po = (PO) poMboSet.getMbo(0);

        if (po == null) {
            throw new MXApplicationException("po", "InvalidPONum");
        }

        // The receipt's contents come from PO.createReceipt; this method only resolves which PO
        // receives the call.
        receiptMbo = po.createReceipt(mboset, polineId, receiptApp);
        return receiptMbo;
    }

    /**
     * Fills the given table with named where clauses keyed by criteria name: APPRORINPRG for POs
     * that are approved or in progress, and OPENPO for POs whose history flag is off.
     */
    public void initCriteriaList(Hashtable hashtable)
        throws MXException, RemoteException {
        Translate translate = getMaximoDD().getTranslator();
        String sts_wappr = translate.toExternalList("POSTATUS", "WAPPR");
        String sts_appr = translate.toExternalList("POSTATUS", "APPR");
        String sts_inprg = translate.toExternalList("POSTATUS", "INPRG");
        String sts_cls = translate.toExternalList("POSTATUS", "CLOSE");
        String sts_can = translate.toExternalList("POSTATUS", "CAN");
        // toExternalList expands each internal status to all of its external synonyms, so the
        // in-list still matches when APPR or INPRG have several synonyms.
        String whereClause1 = "(status in (" + sts_appr + "," +
                              sts_inprg + "))";
        hashtable.put("APPRORINPRG", whereClause1);
        // Stored with the :no binding still unformatted, so it is resolved wherever the criteria
        // string is later formatted.
        String whereClause = "historyflag = :no";
        hashtable.put("OPENPO", whereClause);
    }

    /**
     * Adds this service's named relationships after the inherited ones. Each RelationInfo names
     * the relation, the parent object it hangs from, the child object and a where clause whose
     * :ATTR tokens are filled from the parent row. Because of this, one name can carry different
     * clauses on different parents, as MATRECTRANS does on PO and on POLINE.
     */
    public void createRelationList(RelationList relationlist) {

        // The inherited relations are registered before this service's own.
        super.createRelationList(relationlist);

        relationlist.addRelation(new RelationInfo("MKTPOLINE", "PO", "POLINE",
                                                  "PONUM=:PONUM and siteid=:siteid and MKTPLCITEM=:yes"));

        // This is for doclink relationship    for PO application.
        relationlist.addRelation(new RelationInfo("DOCLINKS", "PO", "DOCLINKS",
                                                  "keytable = 'PO' and keycolumn = 'PONUM' and keyvalue = :ponum$DOCLINKS.KEYVALUE"));

        // The plain POLINE relation returns every line of the PO, whatever its receipt state.
        relationlist.addRelation(new RelationInfo("POLINE", "PO", "POLINE", "PONUM=:PONUM"));
        relationlist.addRelation(new RelationInfo("PRLINES", "PO", "PRLINE", "PONUM=:PONUM"));
        relationlist.addRelation(new RelationInfo("MATRECTRANS", "PO",
                                                  "MATRECTRANS", "PONUM = :PONUM"));
        // An empty where clause puts no filter on the child set; RECEIPTINPUT is reached this way
        // under three different names.
        relationlist.addRelation(new RelationInfo("MATRECEIPTINPUT", "PO",
                                                  "RECEIPTINPUT", ""));
        relationlist.addRelation(new RelationInfo("RECEIPTINPUTFIND", "PO",
                                                  "RECEIPTINPUTFIND", ""));
        relationlist.addRelation(new RelationInfo("SERVRECEIPTINPUT", "PO",
                                                  "RECEIPTINPUT", ""));
        relationlist.addRelation(new RelationInfo("RETURNRECEIPTINPUT", "PO",
                                                  "RECEIPTINPUT", ""));
        relationlist.addRelation(new RelationInfo("EQUIPMENTINPUT", "PO",
                                                  "EQUIPMENTINPUT", ""));
        // Only top-level material receipts (belongsto is null) with a positive quantity;
        // PARENTMATRECTRANS drops the quantity test.
        relationlist.addRelation(new RelationInfo("NOCOSTMATRECTRANS", "PO",
                                                  "MATRECTRANS",
                                                  "PONUM = :PONUM and belongsto is null and quantity > 0"));
        relationlist.addRelation(new RelationInfo("PARENTMATRECTRANS", "PO",
                                                  "MATRECTRANS",
                                                  "PONUM = :PONUM and belongsto is null"));

        relationlist.addRelation(new RelationInfo("POSTATUS", "PO",
                                                  "POSTATUS", "PONUM=:PONUM"));

        // On PO this relation keeps every service receipt row. NOCOSTSERVRECTRANS and the POLINE
        // version below limit it to rows with no belongsto.
        relationlist.addRelation(new RelationInfo("SERVRECTRANS", "PO",
                                                  "SERVRECTRANS", "PONUM=:PONUM"));
        relationlist.addRelation(new RelationInfo("NOCOSTSERVRECTRANS", "PO",
                                                  "SERVRECTRANS", "PONUM = :PONUM and belongsto is null"));
        // Top-level service receipts still flagged as not approved.
        relationlist.addRelation(new RelationInfo("UNAPPROVEDSERVRECTRANS",
                                                  "PO", "SERVRECTRANS",
                                                  "PONUM = :PONUM and approved=:no and belongsto is null"));

        // Top-level material receipts awaiting approval, limited to transfers from a storeroom,
        // lines with no item, or non-rotating items. The status literal comes from
        // getDefaultExternalReceiptStatus and is computed once, when this list is built.
        relationlist.addRelation(new RelationInfo("UNAPPROVEDMATRECTRANS",
                                                  "PO",
                                                  "MATRECTRANS",
                                                  "PONUM = :PONUM and belongsto is null and " +
                                                  "(fromstoreloc is not null or itemnum is null or " +
                                                  "itemnum in (select item.itemnum from item where " +
                                                  "matrectrans.itemnum=item.itemnum and " +
                                                  "item.rotating=:no)) and status = '" +
                                                  getDefaultExternalReceiptStatus() + "'"));
        // NOTRECVDSERVPOLINE and NOTRECVDMATPOLINE split the PO's not-fully-received lines by
        // their service flag.
        relationlist.addRelation(new RelationInfo("NOTRECVDSERVPOLINE",
                                                  "PO", "POLINE",
                                                  "PONUM=:PONUM and receiptscomplete = :no and service = :yes"));
        relationlist.addRelation(new RelationInfo("NOTRECVDMATPOLINE",
                                                  "PO", "POLINE",
                                                  "PONUM=:PONUM and receiptscomplete = :no and service = :no"));

        relationlist.addRelation(new RelationInfo("BILLTO", "PO", "ADDRESS",
                                                  "ADDRESSCODE = :BILLTO"));

        relationlist.addRelation(new RelationInfo("BILLTOATTN", "PO", "LABOR",
                                                  "LABORCODE = :BILLTOATTN"));

        relationlist.addRelation(new RelationInfo("INVOICELINE", "PO",
                                                  "INVOICELINE", "PONUM = :PONUM "));

        relationlist.addRelation(new RelationInfo("SHIPMENTLINE", "PO",
                                                  "SHIPMENTLINE", "PONUM = :PONUM "));

        // This relation hangs from SHIPMENTLINE rather than PO and links a shipment line to its
        // shipment header.
        relationlist.addRelation(new RelationInfo("SHIPMENT", "SHIPMENTLINE",
                                                  "SHIPMENT", "SHIPMENTID = :SHIPMENTID "));

        relationlist.addRelation(new RelationInfo("SITE", "PO", "SITE",
                                                  "SITEID = :SITEID AND ORGID = :ORGID"));

        relationlist.addRelation(new RelationInfo("VENDORSTATUS", "PO",
                                                  "VENDORSTATUS", "PONUM = :PONUM "));

        relationlist.addRelation(new RelationInfo("VENDOR", "PO", "COMPANIES",
                                                  "COMPANY = :VENDOR"));

        relationlist.addRelation(new RelationInfo("SHIPTO", "PO", "ADDRESS",
                                                  "ADDRESSCODE = :SHIPTO"));

        relationlist.addRelation(new RelationInfo("SHIPTOATTN", "PO", "LABOR",
                                                  "LABORCODE = :SHIPTOATTN"));

        relationlist.addRelation(new RelationInfo("POCHANGESTATUS", "PO",
                                                  "POCHANGESTATUS", ""));

        relationlist.addRelation(new RelationInfo("POCOST", "PO", "POCOST",
                                                  "PONUM=:PONUM"));

        relationlist.addRelation(new RelationInfo("PURCHASEAGENT", "PO", "LABOR",
                                                  "LABORCODE = :PURCHASEAGENT"));


        relationlist.addRelation(new RelationInfo("INVVENDOR", "PO", "INVVENDOR",
                                                  "VENDOR = :VENDOR"));

        // Same filter as POLINERECEIPTSINCOMPLETE below, registered under another name.
        relationlist.addRelation(new RelationInfo("COMPPOLINE", "PO", "POLINE",
                                                  "PONUM=:PONUM and RECEIPTSCOMPLETE = :NO"));

        // Internet Status
        relationlist.addRelation(new RelationInfo("POECOMSTATUS", "PO", "POECOMSTATUS",
                                                  "PONUM=:PONUM"));

        // Receipt or transfer rows of the PO whose status is null or an approved synonym. Both
        // synonym lists come from getSynList, which yields an empty string if translation fails.
        relationlist.addRelation(new RelationInfo("RECEIPTTYPEMATREC", "PO", "MATRECTRANS",
                                                  "PONUM=:PONUM and ISSUETYPE IN (" +
                                                  getSynList(RECEIPT_TYPE_LIST, receiptApproval) +
                                                  ")" +
                                                  " and (status is null or status in (" +
                                                  getSynList(RECEIPT_STATUS_LIST, apprReceiptApproval) +
                                                  "))"));

        // Workflow action relations, each with an empty where clause.
        relationlist.addRelation(new RelationInfo("StartWF", "PO", "StartWF", ""));
        relationlist.addRelation(new RelationInfo("CompleteWF", "PO", "CompleteWF", ""));
        relationlist.addRelation(new RelationInfo("StopWF", "PO", "StopWF", ""));
        relationlist.addRelation(new RelationInfo("ReassignWF", "PO", "ReassignWF", ""));

        // The contact must match both the PO's purchasing agent and its buyer company.
        relationlist.addRelation(
            new RelationInfo("COMPCONTACT", "PO", "COMPCONTACT", "CONTACT = :PURCHASEAGENT AND COMPANY = :BUYERCOMPANY"));
        // From here on, most relations hang from POLINE and read attributes of a single line such
        // as ITEMNUM, MRNUM and STORELOC.
        relationlist.addRelation(
            new RelationInfo("ITEM", "POLINE", "ITEM", "ITEMNUM=:ITEMNUM"));
        relationlist.addRelation(new RelationInfo("MR", "POLINE", "MR", "MRNUM=:MRNUM"));
        relationlist.addRelation(new RelationInfo("INVOICE", "POLINE", "INVOICE", "PONUM=:PONUM"));
        relationlist.addRelation(new RelationInfo("VENDORSTATUSLINE",
                                                  "POLINE",
                                                  "VENDORSTATUS",
                                                  "PONUM=:PONUM AND POLINENUM=:POLINENUM "));
        relationlist.addRelation(new RelationInfo("PRLINE", "POLINE", "PRLINE",
                                                  "PONUM = :ponum and polinenum = :polinenum"));
        relationlist.addRelation(new RelationInfo("MANUFACTURER",
                                                  "POLINE",
                                                  "COMPANIES",
                                                  "COMPANY = :manufacturer"));
        relationlist.addRelation(new RelationInfo("INVENTORY", "POLINE",
                                                  "INVENTORY",
                                                  "ITEMNUM = :itemnum and location = :STORELOC"));

        relationlist.addRelation(new RelationInfo("SERVRECTRANS", "POLINE",
                                                  "SERVRECTRANS",
                                                  "ponum = :ponum and polinenum = :polinenum and belongsto is null"));
        relationlist.addRelation(new RelationInfo("MATRECTRANS", "POLINE",
                                                  "MATRECTRANS",
                                                  "ponum = :ponum and polinenum = :polinenum and belongsto is null"));
        // Material receipts for the line that still hold quantity and went to a storeroom other
        // than the line's own.
        relationlist.addRelation(new RelationInfo("MATRECTRANS_COURIER_LABOR",
                                                  "POLINE", "MATRECTRANS",
                                                  "ponum = :ponum and polinenum = :polinenum and qtyheld > 0 and tostoreloc != :storeloc"));
        relationlist.addRelation(new RelationInfo("SHIPMENTLINE", "POLINE",
                                                  "SHIPMENTLINE",
                                                  "polineid = :polineid"));
        // The operands are reversed, but it is the same equality on the line's order unit.
        relationlist.addRelation(new RelationInfo("ORDERUNIT", "POLINE",
                                                  "ORDERUNIT",
                                                  ":ORDERUNIT = ORDERUNIT"));

        relationlist.addRelation(new RelationInfo("PO", "POLINE", "PO",
                                                  "PONUM = :PONUM"));
        relationlist.addRelation(new RelationInfo("POCOST", "POLINE", "POCOST",
                                                  "POLINEID = :POLINEID"));

        relationlist.addRelation(new RelationInfo("WORKORDER", "POLINE",
                                                  "WORKORDER",
                                                  "WONUM = :WONUM"));
        relationlist.addRelation(new RelationInfo("AGREEMENTINPUT", "POLINE",
                                                  "AGREEMENTINPUT", ""));
        relationlist.addRelation(new RelationInfo("INVVENDOR", "POLINE",
                                                  "INVVENDOR",
                                                  "ITEMNUM = :ITEMNUM"));
        // Reservations tied to the line whose actual quantity is non-zero.
        relationlist.addRelation(new RelationInfo("INVRESERVE", "POLINE",
                                                  "INVRESERVE",
                                                  "POLINEID = :POLINEID and actualqty != 0"));

        // SERVRECTRANSLOC and MATRECTRANSLOC narrow the line's top-level receipts to those at the
        // line's storeroom.
        relationlist.addRelation(new RelationInfo("SERVRECTRANSLOC", "POLINE",
                                                  "SERVRECTRANS",
                                                  "ponum = :ponum and polinenum = :polinenum and belongsto is null and location = :storeloc"));
        relationlist.addRelation(new RelationInfo("MATRECTRANSLOC", "POLINE",
                                                  "MATRECTRANS",
                                                  "ponum = :ponum and polinenum = :polinenum and belongsto is null and tostoreloc = :storeloc"));

        relationlist.addRelation(new RelationInfo("DRILLDOWN", "POLINE",
                                                  "DRILLDOWN", ""));
        relationlist.addRelation(new RelationInfo("DRILLDOWN", "PO", "DRILLDOWN",
                                                  ""));


        // The relations from POCOST, SHIPMENT and SHIPMENTLINE let cost and shipment rows reach
        // back to their line, PO and vendor.
        relationlist.addRelation(new RelationInfo("POLINE","POCOST","POLINE",
                                                  "POLINEID = :POLINEID"));
        relationlist.addRelation(new RelationInfo("SHIPMENTLINE", "SHIPMENT",
                                                  "SHIPMENTLINE",
                                                  "SHIPMENTID = :SHIPMENTID"));
        relationlist.addRelation(new RelationInfo("VENDOR", "SHIPMENT",
                                                  "COMPANIES",
                                                  "COMPANY = :VENDOR"));

        relationlist.addRelation(new RelationInfo("PO", "SHIPMENTLINE", "PO",
                                                  "PONUM = :PONUM"));
        relationlist.addRelation(new RelationInfo("POLINE","SHIPMENTLINE", "POLINE",
                                                  "POLINEID = :POLINEID"));

        // POLINE relationship based on receiptscomplete flag
        relationlist.addRelation(new RelationInfo("POLINERECEIPTSCOMPLETE", "PO", "POLINE",
                                                  "PONUM=:PONUM and receiptscomplete = :yes"));
        relationlist.addRelation(new RelationInfo("POLINERECEIPTSINCOMPLETE", "PO", "POLINE",
                                                  "PONUM=:PONUM and receiptscomplete = :no"));



    }

    /**
     * Maps an external POSTATUS value to its internal value through the translator.
     */
    public String getInternalStatus(String status)
        throws MXException, RemoteException {
        Translate po_translator = getMaximoDD().getTranslator();
        return po_translator.toInternalString("POSTATUS", status);
    }

    /**
     * The reverse direction: maps an internal POSTATUS value to its default external synonym.
     */
    public String getDefaultExternalStatus(String status)
        throws MXException, RemoteException {
        Translate po_translator = getMaximoDD().getTranslator();
        return po_translator.toExternalDefaultValue("POSTATUS", status);
    }

    /**
     * Returns the default external synonym of the internal receipt status WAPPR, or an empty
     * string if the translator throws. Catching Throwable lets createRelationList, which declares
     * no checked exceptions, call it.
     */
    public String getDefaultExternalReceiptStatus() {
        String status = "";
        try {
            Translate xLate = getMaximoDD().getTranslator();
            status = xLate.toExternalDefaultValue("RECEIPTSTATUS", "WAPPR");
        }
        catch (Throwable t) {
            status = "";
        }
        return status;
    }

    /**
     * Same pattern for a receipt type: the internal value is mapped through ISSUETYP to its
     * default external value, and any failure gives an empty string.
     */
    public String getDefaultExternalReceiptType(String intReceiptType) {
        String status = "";
        try {
            Translate xLate = getMaximoDD().getTranslator();
            status = xLate.toExternalDefaultValue(RECEIPT_TYPE_LIST,
                                                  intReceiptType);
        }
        catch (Throwable t) {
            status = "";
        }
        return status;
    }

    /**
     * Returns the external synonym list for several internal values of one list, in the form used
     * inside SQL in-clauses. Any failure yields an empty string instead of an exception.
     */
    public String getSynList(String listName, String[] intVals) {
        String status = "";
        try {
            Translate xLate = getMaximoDD().getTranslator();
            status = xLate.toExternalList(listName, intVals);
        }
        catch (Throwable t) {
            status = "";
        }
        return status;
    }

    /**
     * Lists the PO header for each PO line that references the given MR number and MR line number,
     * in line order. A PO appears once per matching line, so a PO with two such lines is listed
     * twice.
     */
    public Vector getPOReferences(String mrnum, String mrlinenum,
                                  UserInfo info)
        throws MXException, RemoteException {
        Vector po_refs = new Vector();

        // The line set comes from the server and is filtered only by mrnum and mrlinenum.
        MboSetRemote po_mboset = mxServer.getMboSet("POLINE", info);
        SqlFormat sqf = new SqlFormat(info, "mrnum = :1 and mrlinenum = :2");
        sqf.setObject(1, "POLINE", "mrnum", mrnum);
        sqf.setObject(2, "POLINE", "mrlinenum", mrlinenum);
        po_mboset.setWhere(sqf.format());
        po_mboset.reset();

        MboRemote po_line;
        // When no line references the MR line, the result is an empty vector.
        if (po_mboset.isEmpty()) {
            return po_refs;
        }

        for (int i = 0; ; i++) {
            po_line = po_mboset.getMbo(i);
            if (po_line == null) {
                break;
            }
            // Uses the POLINE-to-PO relation registered in createRelationList (PONUM = :PONUM) and
            // takes its first row.
            MboSetRemote pos = po_line.getMboSet("PO");
            MboRemote po = pos.getMbo(0);
            po_refs.addElement(po);
        }
        return po_refs;
    }




    /**
     * Checks the size of a receipt batch before it is built. It applies the same filters as the
     * receipt-building overload, counts the matching lines as service or material, and throws the
     * po NoOfRowsExceed error if either count is above maxRows. It creates nothing. Every filter
     * must be non-null, and an empty string means no filter.
     */
    public void createReceipts(UserInfo userInfo, String ponumFilter,
                                  String catalogCodeFilter,
                                  String itemNumFilter,
                                  String mrNumFilter,
                                  String modelNumFilter,
                                  String packingslipNumFilter,
                                  String recdFilter,
                                  int maxRows)
        throws MXException, RemoteException {
        MboSetRemote poLineSet = getMboSet("POLINE", userInfo);

        StringBuffer buffer = new StringBuffer();
        // Base conditions: lines not fully received and not needing inspection. Each fragment ends
        // in " and " so the next one can be appended; the last "and" is trimmed off below.
        buffer.append("receiptscomplete = :no and inspectionrequired = :no and ");

        int cntr = 1;
        // Filter syntax shared by the text filters. The value is upper-cased; a leading "=" is
        // removed and forces equality, a leading or trailing "%" gives a like match, and anything
        // else is an equality. For example "=po12" binds PO12 with "=", and "%12" binds %12 with
        // "like".
        if (!ponumFilter.equalsIgnoreCase("")) {
            ponumFilter = ponumFilter.toUpperCase();
            int h = catalogCodeFilter.indexOf("%", 0);
            if (ponumFilter.startsWith("=")) {
                ponumFilter = ponumFilter.substring(1);
                buffer.append("ponum = :1 and ");
            }
            else if (ponumFilter.startsWith("%") || ponumFilter.endsWith("%")) {
                buffer.append("ponum like :1 and ");
            }
            else {
                buffer.append("ponum = :1 and ");
            }
        }


        if (!catalogCodeFilter.equalsIgnoreCase("")) {
            catalogCodeFilter = catalogCodeFilter.toUpperCase();
            if (catalogCodeFilter.startsWith("=")) {
                catalogCodeFilter = catalogCodeFilter.substring(1);
                buffer.append("catalogcode = :2 and ");
            }
            else if (catalogCodeFilter.startsWith("%") ||
                     catalogCodeFilter.endsWith("%")) {
                buffer.append("catalogCode like :2 and ");
            }
            else {
                buffer.append("catalogCode = :2 and ");
            }
        }

        if (!itemNumFilter.equalsIgnoreCase("")) {
            itemNumFilter = itemNumFilter.toUpperCase();
            if (itemNumFilter.startsWith("=")) {
                itemNumFilter = itemNumFilter.substring(1);
                buffer.append("itemnum = :3 and ");
            }
            else if (itemNumFilter.startsWith("%") ||
                     itemNumFilter.endsWith("%")) {
                buffer.append("itemnum like :3 and ");
            }
            else {
                buffer.append("itemnum = :3 and ");
            }
        }


        if (!mrNumFilter.equalsIgnoreCase("")) {
            mrNumFilter = mrNumFilter.toUpperCase();
            if (mrNumFilter.startsWith("=")) {
                mrNumFilter = mrNumFilter.substring(1);
                buffer.append("mrnum = :4 and ");
            }
            else if (mrNumFilter.startsWith("%") ||
                     mrNumFilter.endsWith("%")) {
                buffer.append("mrnum like :4 and ");
            }
            else {
                buffer.append("mrnum = :4 and ");
            }
        }

        if (!modelNumFilter.equalsIgnoreCase("")) {
            modelNumFilter = modelNumFilter.toUpperCase();
            if (modelNumFilter.startsWith("=")) {
                modelNumFilter = modelNumFilter.substring(1);
                buffer.append("modelnum = :5 and ");
            }
            else if (modelNumFilter.startsWith("%") ||
                     modelNumFilter.endsWith("%")) {
                buffer.append("modelnum like :5 and ");
            }
            else {
                buffer.append("modelnum = :5 and ");
            }
        }


        if (!recdFilter.equalsIgnoreCase("")) {
            recdFilter = recdFilter.toUpperCase();
            if (recdFilter.startsWith("=")) {
                recdFilter = recdFilter.substring(1);
                buffer.append("requestedby = :6 and ");
            }
            else if (recdFilter.startsWith("%") ||
                     recdFilter.endsWith("%")) {
                buffer.append("requestedby like :6 and ");
            }
            else {
                buffer.append("requestedby = :6 and ");
            }
        }


        // Packing slip numbers live on SHIPMENTLINE, so they are turned into a polineid in-list.
        // Here a "%" anywhere in the value, not only at either end, switches to like.
        if (!packingslipNumFilter.equalsIgnoreCase("")) {
            packingslipNumFilter = packingslipNumFilter.toUpperCase();
            int x = packingslipNumFilter.indexOf("%", 0);

            MboSetRemote shipmentline_mboset = getMboSet("SHIPMENTLINE", userInfo);
            SqlFormat shipment_sqf = null;
            if (x == -1) {
                shipment_sqf = new SqlFormat(userInfo, "packingslipnum = :1");
            }
            else {
                shipment_sqf = new SqlFormat(userInfo, "packingslipnum like :1");
            }
            shipment_sqf.setObject(1,"SHIPMENTLINE","PACKINGSLIPNUM", packingslipNumFilter);
            shipmentline_mboset.setWhere(shipment_sqf.format());
            shipmentline_mboset.reset();

            if (!shipmentline_mboset.isEmpty()) {


                // The list starts as "(" and a comma is added only once an entry exists. Two
                // shipment lines with polineid 10 and 12 therefore produce "polineid in
                // ('10','12')".
                StringBuffer composed_query_for_polineid = new StringBuffer("(");

                for (int line_cntr = 0; ; line_cntr++) {
                    MboRemote shipmentLine = shipmentline_mboset.getMbo(line_cntr);

                    if (shipmentLine == null) {
                        composed_query_for_polineid.append(")");
                        // A length of 2 means only "()" was built because no matching shipment
                        // line had a polineid. The clause then becomes polineid is null, which
                        // matches only lines whose polineid is null.
                        buffer.append(composed_query_for_polineid.length() > 2 ?
                                      "polineid in " + composed_query_for_polineid : "polineid is null ");
                        break;
                    }

                    if (!shipmentLine.getString("polineid").equalsIgnoreCase("")) {
                        if (composed_query_for_polineid.length() > 1) {
                            composed_query_for_polineid.append(",");
                        }
                        composed_query_for_polineid.append("'" +
                                                           shipmentLine.getString("polineid") + "'");
                    }

                } // end of for


            }
            else {
                // No shipment line matched the packing slip, so the same polineid is null
                // condition is used.
                buffer.append("polineid is null ");
            }
        }

        // Drops the dangling "and" left by the last filter fragment: "... and ponum = :1 and"
        // becomes "... and ponum = :1". A packing-slip fragment ends without "and", so it is left
        // as it is.
        String wherestmt = buffer.toString().trim();
        String temp = new String(wherestmt);
        if (temp.endsWith("and")) {
            temp = temp.substring(0, temp.length() - 3);
        }
        SqlFormat sqf = new SqlFormat(userInfo, temp);

        // Each placeholder is bound only when its filter added a fragment, using the cleaned,
        // upper-cased value.
        if (!ponumFilter.equalsIgnoreCase("")) {
          sqf.setObject(1, "POLINE", "PONUM", ponumFilter);
        }


        if (!catalogCodeFilter.equalsIgnoreCase("")) {
            sqf.setObject(2, "POLINE", "CATALOGCODE",catalogCodeFilter);
        }

        if (!itemNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(3, "POLINE", "ITEMNUM", itemNumFilter);
        }

        if (!mrNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(4, "POLINE", "MRNUM", mrNumFilter);
        }
        if (!modelNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(5, "POLINE", "MODELNUM", modelNumFilter);
        }

        if (!recdFilter.equalsIgnoreCase("")) {
            sqf.setObject(6, "POLINE", "REQUESTEDBY", recdFilter);
        }


        poLineSet.setWhere(sqf.format());
        poLineSet.reset();

        int total_service = 0;
        int total_material = 0;

        // count() gives the number of matching lines, and each line is classed by its service
        // flag.
        for (int i = 0; i < poLineSet.count(); i++) {
            if (poLineSet.getMbo(i) != null) {
                if (poLineSet.getMbo(i).getBoolean("service")) {
                    total_service++;
                }
                else {
                    total_material++;
                }

            }
        }

        // Material and service counts are checked separately. For example, 8 material and 8
        // service lines pass a limit of 10 even though 16 lines match.
        if (total_material > maxRows) {
            throw new MXApplicationException("po", "NoOfRowsExceed");
        }

        if (total_service > maxRows) {
            throw new MXApplicationException("po", "NoOfRowsExceed");
        }
    }


    /**
     * Builds receipt sets for the PO lines that match the filters and returns them in a
     * two-element vector. Element 0 is the material receipt set from itemsToBeReceived, and
     * element 1 is the service receipt set from servicesToBeReceived. Filters follow the same
     * syntax as the counting overload. When suppress is true, lines that require inspection are
     * kept.
     */
    public Vector createReceipts(UserInfo userInfo, String ponumFilter,
                                 String catalogCodeFilter,
                                 String itemNumFilter,
                                 String mrNumFilter,
                                 String modelNumFilter,
                                 String packingslipNumFilter,
                                 String recdFilter,
                                 boolean suppress)

        throws MXException, RemoteException {

        Vector receiptSet = new Vector();
        int cntr = 1;
        MboSetRemote poLineSet = getMboSet("POLINE", userInfo);

        StringBuffer buffer = new StringBuffer();
        // With suppress, inspection-required lines are not filtered out, and suppress is passed on
        // to itemsToBeReceived as well.
        if (suppress) {
            buffer.append("receiptscomplete = :no and ");
        }
        else {
            buffer.append("receiptscomplete = :no and inspectionrequired = :no and ");
        }

        if (!ponumFilter.equalsIgnoreCase("")) {
            ponumFilter = ponumFilter.toUpperCase();
             if (ponumFilter.startsWith("=")) {
                ponumFilter = ponumFilter.substring(1);
                buffer.append("ponum = :1 and ");
            }
            else if (ponumFilter.startsWith("%") || ponumFilter.endsWith("%")) {
                buffer.append("ponum like :1 and ");
            }
            else {
                buffer.append("ponum = :1 and ");
            }
        }


        if (!catalogCodeFilter.equalsIgnoreCase("")) {
            catalogCodeFilter = catalogCodeFilter.toUpperCase();
            if (catalogCodeFilter.startsWith("=")) {
                catalogCodeFilter = catalogCodeFilter.substring(1);
                buffer.append("catalogcode = :2 and ");
            }
            else if (catalogCodeFilter.startsWith("%") ||
                     catalogCodeFilter.endsWith("%")) {
                buffer.append("catalogCode like :2 and ");
            }
            else {
                buffer.append("catalogCode = :2 and ");
            }
        }

        if (!itemNumFilter.equalsIgnoreCase("")) {
            itemNumFilter = itemNumFilter.toUpperCase();
            if (itemNumFilter.startsWith("=")) {
                itemNumFilter = itemNumFilter.substring(1);
                buffer.append("itemnum = :3 and ");
            }
            else if (itemNumFilter.startsWith("%") ||
                     itemNumFilter.endsWith("%")) {
                buffer.append("itemnum like :3 and ");
            }
            else {
                buffer.append("itemnum = :3 and ");
            }
        }


        if (!mrNumFilter.equalsIgnoreCase("")) {
            mrNumFilter = mrNumFilter.toUpperCase();
            if (mrNumFilter.startsWith("=")) {
                mrNumFilter = mrNumFilter.substring(1);
                buffer.append("mrnum = :4 and ");
            }
            else if (mrNumFilter.startsWith("%") ||
                     mrNumFilter.endsWith("%")) {
                buffer.append("mrnum like :4 and ");
            }
            else {
                buffer.append("mrnum = :4 and ");
            }
        }

        if (!modelNumFilter.equalsIgnoreCase("")) {
            modelNumFilter = modelNumFilter.toUpperCase();
            if (modelNumFilter.startsWith("=")) {
                modelNumFilter = modelNumFilter.substring(1);
                buffer.append("modelnum = :5 and ");
            }
            else if (modelNumFilter.startsWith("%") ||
                     modelNumFilter.endsWith("%")) {
                buffer.append("modelnum like :5 and ");
            }
            else {
                buffer.append("modelnum = :5 and ");
            }
        }


        if (!recdFilter.equalsIgnoreCase("")) {
            recdFilter = recdFilter.toUpperCase();
            if (recdFilter.startsWith("=")) {
                recdFilter = recdFilter.substring(1);
                buffer.append("requestedby = :6 and ");
            }
            else if (recdFilter.startsWith("%") ||
                     recdFilter.endsWith("%")) {
                buffer.append("requestedby like :6 and ");
            }
            else {
                buffer.append("requestedby = :6 and ");
            }
        }


        // Same packing-slip filter as in the counting overload. Shipment lines give the polineid
        // in-list, or polineid is null when none match or none carry a polineid.
        if (!packingslipNumFilter.equalsIgnoreCase("")) {
            packingslipNumFilter = packingslipNumFilter.toUpperCase();
            int x = packingslipNumFilter.indexOf("%", 0);

            MboSetRemote shipmentline_mboset = getMboSet("SHIPMENTLINE", userInfo);
            SqlFormat shipment_sqf = null;
            if (x == -1) {
                shipment_sqf = new SqlFormat(userInfo, "packingslipnum = :1");
            }
            else {
                shipment_sqf = new SqlFormat(userInfo, "packingslipnum like :1");
            }
            shipment_sqf.setObject(1,"SHIPMENTLINE","PACKINGSLIPNUM", packingslipNumFilter);
            shipmentline_mboset.setWhere(shipment_sqf.format());
            shipmentline_mboset.reset();

            if (!shipmentline_mboset.isEmpty()) {


                StringBuffer composed_query_for_polineid = new StringBuffer("(");

                for (int line_cntr = 0; ; line_cntr++) {
                    MboRemote shipmentLine = shipmentline_mboset.getMbo(line_cntr);

                    if (shipmentLine == null) {
                        composed_query_for_polineid.append(")");
                        buffer.append(composed_query_for_polineid.length() > 2 ?
                                      "polineid in " + composed_query_for_polineid : "polineid is null ");
                        break;
                    }

                    if (!shipmentLine.getString("polineid").equalsIgnoreCase("")) {
                        if (composed_query_for_polineid.length() > 1) {
                            composed_query_for_polineid.append(",");
                        }
                        composed_query_for_polineid.append("'" +
                                                           shipmentLine.getString("polineid") + "'");
                    }

                } // end of for


            }
            else {
                buffer.append("polineid is null ");
            }
        }

        // Same trailing-"and" trim as above. The base condition always leaves at least one
        // fragment, so the clause is never empty.
        String wherestmt = buffer.toString().trim();
        String temp = new String(wherestmt);
        if (temp.endsWith("and")) {
            temp = temp.substring(0, temp.length() - 3);
        }
        SqlFormat sqf = new SqlFormat(userInfo, temp);

        if (!ponumFilter.equalsIgnoreCase("")) {
          sqf.setObject(1, "POLINE", "PONUM", ponumFilter);
        }


        if (!catalogCodeFilter.equalsIgnoreCase("")) {
            sqf.setObject(2, "POLINE", "CATALOGCODE",catalogCodeFilter);
        }

        if (!itemNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(3, "POLINE", "ITEMNUM", itemNumFilter);
        }

        if (!mrNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(4, "POLINE", "MRNUM", mrNumFilter);
        }
        if (!modelNumFilter.equalsIgnoreCase("")) {
            sqf.setObject(5, "POLINE", "MODELNUM", modelNumFilter);
        }

        if (!recdFilter.equalsIgnoreCase("")) {
            sqf.setObject(6, "POLINE", "REQUESTEDBY", recdFilter);
        }


        // The filtered line set is the shared input of both builders; each one walks the whole set
        // and skips the lines of the other kind.
        poLineSet.setWhere(sqf.format());
        poLineSet.reset();

        // Materials are added first and services second, so index 0 and index 1 identify the two
        // kinds.
        receiptSet.addElement(itemsToBeReceived(poLineSet, false, null, userInfo,
                                                suppress));
        receiptSet.addElement(servicesToBeReceived(poLineSet, false, null,
                                                   userInfo));

        return receiptSet;
    }



    /**
     * Adds one service receipt row for each service line whose PO is approved or in progress and
     * is not an agreement, then returns the shared SERVRECTRANS set holding those rows. If a line
     * throws an MXException, its half-built row is removed and the error is kept as a warning on
     * the set, so one bad line does not stop the rest.
     */
    public MboSetRemote servicesToBeReceived(MboSetRemote poLineSet,
                                             boolean generateInputVectors,
                                             String repairFacLoc,
                                             UserInfo userInfo)
        throws MXException, RemoteException {

        // The receipt set is shared off the line set, so repeated calls reuse the same set object.
        MboSetRemote servRecTransSet = ((MboSet) poLineSet).getSharedMboSet("SERVRECTRANS", "");
        // In SQL a comparison with null is never true, so the requery brings back no saved rows
        // and the set holds only the rows added below.
        servRecTransSet.setWhere(new SqlFormat(userInfo, "servrectransid=null").format());
        servRecTransSet.reset();

        ((ServRecTransSet) servRecTransSet).clearVector();

        MboRemote servRecTrans = null;
        for (int count = 0; ; count++) {


            try {
                servRecTrans = null;
                MboRemote poLine = poLineSet.getMbo(count);

                if (poLine == null) {
                    break;
                }

                // Material lines are left to itemsToBeReceived.
                if (!poLine.getBoolean("service")) {
                    continue;
                }

                String tempPONum = poLine.getString("ponum");
                // The PO header is read through a shared PO set filtered by the line's ponum. When
                // that set returns no row, the line is skipped without adding a receipt.
                MboRemote tempPO = ( (MboSet) poLine.getThisMboSet()).
                                   getSharedMboSet("PO",
                                                   "ponum='" + tempPONum + "'").getMbo(0);

                if (tempPO != null) {
                    String tempPOStatus = ((PORemote)tempPO).getInternalStatus();
                    // Only approved or in-progress POs are received; the status is compared in its
                    // internal form.
                    if (!tempPOStatus.equalsIgnoreCase("APPR") &&
                        !tempPOStatus.equalsIgnoreCase("INPRG")) {
                        continue;
                    }

                    // potype is translated back to its internal form before it is compared with
                    // BLANK and PRICE; agreements of those types get no receipts.
                    String potype = ( (PO) tempPO).getTranslator().
                                    toInternalString("POTYPE",
                                                     tempPO.getString("potype"));

                    if (potype.equalsIgnoreCase("BLANK") ||
                        potype.equalsIgnoreCase("PRICE")) {
                        continue;
                    }

                    // servRecTrans is assigned before the row is filled, so the catch block can
                    // remove the row if setReceiptVariables fails.
                    servRecTrans = servRecTransSet.add();

                    // Loads the line's POCOST relation before the receipt values are set; the
                    // returned set is not kept.
                    poLine.getMboSet("POCOST");

                setReceiptVariables(tempPO, servRecTrans,poLine,userInfo);




                } // end of inner if

            }

            catch (MXException mxex) {

                // Errors during removal are swallowed, so the original exception still becomes a
                // warning.
                if (servRecTrans != null) {
                    try {
                        servRecTransSet.remove(servRecTrans);
                    }
                    catch (Exception ex) {}
                }
                ((ServRecTransSet) servRecTransSet).addWarnings(mxex);
            } // end of catch

        } // end of for

        return servRecTransSet;


    }


    /**
     * Adds material receipt rows for the set's non-service lines and returns the shared
     * MATRECTRANS set. A line qualifies when its PO is approved or in progress and is not a
     * blanket or price agreement, and its item is not rotating. A line with shipment lines gets
     * one advance-shipment receipt for each shipment line not yet linked to a receipt, plus a
     * remainder receipt when one is needed. A line without shipments gets one ordinary receipt.
     * Errors on a line become warnings on the set, as in servicesToBeReceived.
     */
    public MboSetRemote itemsToBeReceived(MboSetRemote poLineSet,
                                          boolean generateInputVectors,
                                          String repairFacLoc,
                                          UserInfo userInfo,
                                          boolean suppress)
        throws MXException, RemoteException {

        MboSetRemote matRecTransSet = ( (MboSet) poLineSet).
                                      getSharedMboSet("MATRECTRANS", "");
        // As with services, an id compared to null matches no saved row, so only the rows added
        // below end up in the set.
        matRecTransSet.setWhere(new SqlFormat(userInfo, "matrectransid=null").
                                format());
        matRecTransSet.reset();
        ( (MatRecTransSet) matRecTransSet).clearVector();

        MboRemote matRecTrans = null;

        for (int count = 0; true; count++) {

            try {

                matRecTrans = null;
                MboRemote poLine = poLineSet.getMbo(count);
                if (poLine == null) {
                    break;
                }
                double poQty = poLine.getDouble("orderqty");
                // pending stays true until an unlinked shipment line produces a receipt, or until
                // the shipped quantity already covers the order.
                boolean pending = true;
                if (poLine.getBoolean("service")) {
                    continue; // PoLine is for Service Item
                }

                /* Get ShipmentSet Related to POLINE */
                MboSetRemote shipmentSet = poLine.
                                           getMboSet("SHIPMENTLINE");

                String tempPONum = poLine.getString("ponum");
                MboSetRemote poSet = ( (MboSet) poLine.getThisMboSet()).
                                     getSharedMboSet("PO",
                                                     "ponum='" + tempPONum + "'");

                   /* This code is for Status Selection of PO */
              Translate po_translator = getMaximoDD().getTranslator();
              // The status test is rebuilt inside the loop from the external synonyms of APPR and
              // INPRG.
              String sts_appr = po_translator.toExternalList("postatus", "APPR");
              String sts_inprg = po_translator.toExternalList("postatus",
                   "INPRG");

              String post_appr_inprg =
                  "status in (" + sts_appr + "," +
                  sts_inprg + ")";


                // SqlFormat with the line as context fills :ponum from that line. The status
                // condition makes a PO in any other status return no row, so the null check below
                // skips the line.
                poSet.setWhere(new SqlFormat(poLine, "ponum = :ponum and " + post_appr_inprg).format());
                poSet.reset();

                MboRemote tempPO = poSet.getMbo(0);


                if (tempPO == null) {
                    continue;
                }

                String potype = ( (PO) tempPO).getTranslator().
                                toInternalString("POTYPE",
                                                 tempPO.getString("potype"));

                if (potype.equalsIgnoreCase("BLANK") ||
                    potype.equalsIgnoreCase("PRICE")) {
                    continue;
                }

                // Rotating items are excluded; isRotating reads the line's ITEM relation.
                if (isRotating(poLine)) {
                    continue;
                }

                // As with services, the line's POCOST relation is loaded before receipt rows are
                // built.
                poLine.getMboSet("POCOST");

                // Each shipment line either already has a receipt (rectransid is set), in which
                // case its shipped quantity counts toward shippedQty, or has none, in which case a
                // receipt is made for it now.
                if (!shipmentSet.isEmpty()) {
                    // Shipments available for POLINE
                    double shippedQty = 0;
                    int shipcounter = 0;

                    for (;; shipcounter++) {
                        MboRemote shipline = shipmentSet.getMbo(shipcounter);
                        if (shipline == null) {
                            break;
                        }

                        if (!shipline.isNull("rectransid")) {
                            shippedQty = shippedQty +
                                         shipline.getDouble("shippedqty");
                        }
                        else if (shipline.isNull("rectransid")) {
                            pending = false;
                            matRecTrans = matRecTransSet.add();

                            // setReceiptVariables sets receiptquantity to ordered minus received.
                            // The shipment's quantity is written afterwards, so it replaces that
                            // value.
                            setReceiptVariables(tempPO, matRecTrans,poLine,userInfo);



                            matRecTrans.
                                setValue("packingslipnum",
                                         shipline.getString(
                                             "packingslipnum"), 11L);

                            matRecTrans.
                                setValue("receiptquantity",
                                         shipline.getString("shippedqty"),
                                         MboConstants.NOACCESSCHECK);

                            matRecTrans.setValue("asn", true, 11L);

                            // Linking the shipment line to the new receipt id makes a later run
                            // count its quantity as shipped instead of receiving it again.
                            shipline.setValue("rectransid",
                                              matRecTrans.getString(
                                                  "matrectransid"),
                                              11L);

                        } // end of shipline null check

                    } // end of shipcounter for loop


                    // If no unlinked shipment exists and the shipped total is at or above the
                    // ordered quantity, nothing is left to receive. For example, an order of 10
                    // with linked shipments of 6 and 4 makes no receipt.
                    if (pending && shippedQty >= poQty) {
                        pending = false;
                    }

                    // Remainder receipt: an order of 10 with linked shipments of 4 and 3 gives
                    // shippedQty 7 and a receipt for 3, which overrides the quantity from
                    // setReceiptVariables. If any unlinked shipment produced a receipt, pending is
                    // false and no remainder row is made.
                    if (pending) {

                        matRecTrans = matRecTransSet.add();
                        setReceiptVariables(tempPO, matRecTrans,poLine,userInfo);

                        matRecTrans.
                            setValue("receiptquantity",poQty - shippedQty, MboConstants.NOACCESSCHECK);

                        matRecTrans.setValue("asn", false, 11L);

                    }

                }
                else {
                    // No shipments: one receipt whose quantity stays at ordered minus received
                    // from setReceiptVariables. For an order of 10 with 4 received, that is 6.
                    matRecTrans = matRecTransSet.add();
                    setReceiptVariables(tempPO,matRecTrans,poLine,userInfo);
                    matRecTrans.setValue("asn", false, 11L);
                }

            }
            catch (MXException mxex) {
                // The stack trace is printed, the partly filled row is removed and the error is
                // added to the set's warnings; the loop then moves on to the next line.
                mxex.printStackTrace();

                if (matRecTrans != null) {

                    try {
                        matRecTransSet.remove(matRecTrans);
                    }
                    catch (Exception ex) {}
                }

                ( (MatRecTransSet) matRecTransSet).addWarnings(mxex);

            } // end of catch statement

        } // end of for count

        return matRecTransSet;

    }

    /**
     * Fills a new receipt row from its PO, line and MR, and copies the line's key and cost fields.
     * Material and service receipts then get their own quantity or amount fields. The row must
     * implement ReceiptMboRemote and the line POLineRemote, because both are cast.
     */
    private void setReceiptVariables(MboRemote tempPO, MboRemote mboRemote, MboRemote poLine,UserInfo info) throws MXException,
	    RemoteException {

    ( (ReceiptMboRemote) mboRemote).setPOMbo((PORemote) tempPO);
    ( (ReceiptMboRemote) mboRemote).setPOLineMbo((POLineRemote) poLine);


    // A line with no MR number attaches a null MR. Otherwise the MR is the first row of a shared
    // set filtered by the line's mrnum.
    if (poLine.isNull("mrnum") ) {
	 ( (ReceiptMboRemote) mboRemote).setMRMbo(null);
    }
    else {
	 ( (ReceiptMboRemote) mboRemote).setMRMbo((MRRemote)((MboSet)poLine.getThisMboSet()).getSharedMboSet("mr",new SqlFormat(poLine,"mrnum=:mrnum").format()).getMbo(0));
    }

    ( (ReceiptMboRemote) mboRemote).
	setPOLineSet((POLineSetRemote) poLine.getThisMboSet());


    // Key and cost fields are copied from the line; ponum, polinenum and currencylinecost are set
    // without access checks.
    mboRemote.setValue("ponum", poLine.getString("ponum"),
                              MboConstants.NOACCESSCHECK);
    mboRemote.setValue("polinenum", poLine.getString("polinenum"),
                              MboConstants.NOACCESSCHECK);
    mboRemote.setValue("orderqty",
                              poLine.getDouble("orderqty"), 11L);
    mboRemote.setValue("currencylinecost",
                              poLine.getDouble("linecost"), MboConstants.NOACCESSCHECK);

     // The exchange rate is read from the receipt row after the cost fields are set, and is used
     // below to convert service costs already received.
     double exchangerate = mboRemote.getDouble("exchangerate");

    // Material receipts default to the open quantity. Ordered 10 with 4 received gives
    // receiptquantity 6, qtyrequested 6 and qtyalreadyrecvd 4.
    if (mboRemote instanceof MatRecTransRemote) {
	 mboRemote.setValue("receiptquantity",poLine.getDouble("orderqty")-poLine.getDouble("receivedqty"),MboConstants.NOACCESSCHECK);
	 mboRemote.setValue("qtyrequested", poLine.getDouble("orderqty")-poLine.getDouble("receivedqty"),MboConstants.NOACCESSCHECK);
	 mboRemote.setValue("qtyalreadyrecvd", poLine.getDouble("receivedqty"),11L);


    }

    if (mboRemote instanceof ServRecTransRemote) {
	 // Sums currencylinecost over the line's top-level service receipts (the POLINE SERVRECTRANS
	 // relation) and scales it by the exchange rate. Receipts totalling 200 at a rate of 1.5 give
	 // 300.
	 mboRemote.setValue("LineCostAlreadyRecvd",poLine.getMboSet("SERVRECTRANS").sum("currencylinecost")*exchangerate,11l);
	 mboRemote.setValue("QtyAlreadyRecvd",poLine.getDouble("receivedqty"),11l);

        // A service line with no ordered quantity is received by amount: line cost minus the
        // amount already received, with the field flag changed on qtytoreceive. Otherwise it is
        // received by quantity, and the amount and percentage fields get the flag instead.
        if(poLine.isNull("orderqty") ) {
          mboRemote.setValue("amttoreceive",mboRemote.getDouble("linecost")-mboRemote.getDouble("linecostalreadyRecvd"),11l);
          mboRemote.setFieldFlag("qtytoreceive",7L,true);

        }
        else {
         // Quantity-based case: ordered 5 with 2 received gives qtytoreceive 3.
         mboRemote.setValue("qtytoreceive",poLine.getDouble("orderqty")-poLine.getDouble("receivedqty"),MboConstants.NOACCESSCHECK);

          mboRemote.setFieldFlag("amttoreceive",7L,true);
          mboRemote.setFieldFlag("percentage",7L,true);
        }


    }

    // Once a receipt has been filled from them, the line gets the READONLY flag, and so does the
    // PO when it is a PORemote.
    poLine.setFlag(MboConstants.READONLY, true);
    if(tempPO != null && (tempPO instanceof PORemote)) {
        tempPO.setFlag(MboConstants.READONLY, true);
    }


}


    /**
     * Returns the approval limit in the named column for the user's signature group, read from the
     * first APPROVALLIMIT row for that group. If there is no row, or the column is null, it
     * returns Double.MAX_VALUE, so any amount compared against it passes.
     */
    public double getApprovalLimit(UserInfo info, String columnName)
        throws MXException, RemoteException {

        // The group name comes from the SIGNATURE service, looked up on the server.
        SignatureServiceRemote es = (SignatureServiceRemote)
                                    MXServer.getMXServer().lookup("SIGNATURE");

        String grpname = es.getGroupNameOfUser(info.getUserName(), info);

        MboSetRemote approvalLimitSet = getMboSet("approvallimit", info);
        SqlFormat sqf = new SqlFormat(info, "grpname = :1");
        sqf.setObject(1, "APPROVALLIMIT", "grpname", grpname);
        approvalLimitSet.setWhere(sqf.format());
        MboRemote approvalLimitMbo = null;
        if (!approvalLimitSet.isEmpty())
        {
            approvalLimitMbo = approvalLimitSet.getMbo(0);
        }

        double limit = 0;
        if (approvalLimitMbo == null)
        {
            return Double.MAX_VALUE;
        }
        else
        {
            if (!approvalLimitMbo.isNull(columnName))
            {
                // The column name is upper-cased for the read, while the null test uses it as
                // given.
                return approvalLimitMbo.getDouble(columnName.toUpperCase());
            }
            else
            {
                return Double.MAX_VALUE;
            }
        }
    }

    /**
     * Default receipt build: suppress is false, so inspection-required lines are excluded.
     */
    public Vector createReceipts(UserInfo userInfo, String ponumFilter,
                                 String catalogCodeFilter,
                                 String itemNumFilter,
                                 String mrNumFilter,
                                 String modelNumFilter,
                                 String packingslipNumFilter,
                                 String recdFilter)
        throws MXException, RemoteException {
        return createReceipts(userInfo, ponumFilter, catalogCodeFilter, itemNumFilter, mrNumFilter,
                              modelNumFilter, packingslipNumFilter, recdFilter, false);
    }

    /**
     * Build by PO number only: the other filters are empty and suppress is true, so
     * inspection-required lines of the matching POs are included.
     */
    public Vector createReceipts(UserInfo userInfo, String ponumFilter)
        throws MXException, RemoteException {
        return createReceipts(userInfo, ponumFilter, "", "", "", "", "", "", true);
    }

    /**
     * Returns the set of current agreement POs for an item in the user's organization, ordered by
     * ponum. It includes price agreements, plus blanket agreements when flag is true, that are
     * approved or in progress and effective on the server date. A null or empty vendor drops the
     * vendor condition.
     */
    public MboSetRemote findAgreements(UserInfo userinfo, String itemnum,
                                    String vendor, boolean flag)
        throws MXException, RemoteException {

        MboSetRemote poset = getMXServer().getMboSet("po", userinfo);

        Translate po_translator = getMaximoDD().getTranslator();
        // Types and statuses go through toExternalList, so every synonym of PRICE, BLANK, APPR and
        // INPRG matches.
        String poType_price = po_translator.toExternalList("POTYPE", "PRICE");
        String poType_blank = po_translator.toExternalList("POTYPE", "BLANK");

        String whereStr = "";
        if (flag) {
            whereStr = whereStr + "potype in (" + poType_price +
                       "," + poType_blank + ")";
        }
        else {
            whereStr = whereStr + "potype in (" + poType_price + ")";
        }

        String status[] = {
            "APPR", "INPRG"
        };

        if ( (vendor != null) && (!vendor.equals(""))) {

            // The effective window is startdate through enddate inclusive, or any start on or
            // before today when there is no end; a PO started last month with a null enddate
            // qualifies. The item and organization are tested through an exists subquery on
            // POLINE.
            whereStr = whereStr + " and vendor=:3 and status in (" +
                       po_translator.toExternalList("POSTATUS", status) +
                       ") and (" +
                       SqlFormat.getDateFunction(MXServer.getMXServer().getDate()) +
                       " between startdate and enddate or (" +
                       SqlFormat.getDateFunction(MXServer.getMXServer().getDate()) +
                       ">=startdate and enddate is null)) and exists (select ponum from poline where orgid=:1 and po.ponum=ponum and itemnum=:2)";
                           }
        else {

            whereStr = whereStr + " and status in (" +
                       po_translator.toExternalList("POSTATUS", status) +
                       ") and (" +
                       SqlFormat.getDateFunction(MXServer.getMXServer().getDate()) +
                       " between startdate and enddate or (" +
                       SqlFormat.getDateFunction(MXServer.getMXServer().getDate()) +
                       ">=startdate and enddate is null)) and exists (select ponum from poline where orgid=:1 and po.ponum=ponum and itemnum=:2)";


        }

        // The organization and the item fill the subquery's :1 and :2, which both branches
        // contain.
        SqlFormat poSqlFormat = new SqlFormat(userinfo, whereStr);
        poSqlFormat.setObject(1, "POLINE", "ORGID", userinfo.getOrganization());
        poSqlFormat.setObject(2, "POLINE", "ITEMNUM", itemnum);
        poSqlFormat.setObject(3, "PO", "VENDOR", vendor);

        poset.setWhere(poSqlFormat.format());
        // reset runs the query with the ordering applied, so the returned set is ready to read.
        poset.setOrderBy("ponum");
        poset.reset();

        return poset;
    }


    /**
     * Reports whether the record's item is rotating. A blank itemnum returns false without a
     * lookup. Otherwise the first row of the record's ITEM relation decides, and that relation is
     * expected to find a row.
     */
    public boolean isRotating(MboRemote m) throws MXException,RemoteException {
        boolean value = false;
        if (!m.getString("itemnum").equalsIgnoreCase("")) {
            MboSetRemote item_set = m.getMboSet("ITEM");
            MboRemote item = item_set.getMbo(0);
            if(item.getBoolean("rotating"))
	    return true;
        }

        return value;

    }








    /**
     * Creates one receipt in mboset for each selected input row of the matching kind, and reports
     * whether any was created. The type of the target set picks the kind: a material receipt set
     * takes non-service input rows, a service receipt set takes service rows, and any other set
     * throws ReceiptsSetInvalid. If creating any receipt throws, every receipt made in this call
     * is removed from mboset and CreateReceiptFail is thrown with the row number and the message.
     */
    public boolean generateReceipts(UserInfo userInfo, MboSetRemote mboset,MboSetRemote inputSet) throws MXException, RemoteException {

    	int row=0;

	int itemsOrServices=0;
	if ( (mboset instanceof MatRecTransSetRemote)) {
	    itemsOrServices=1;// Items
	}
	else
        if ( (mboset instanceof ServRecTransSetRemote)) {
            itemsOrServices=2;// Services

	 }else {
            throw new MXApplicationException("po", "ReceiptsSetInvalid");
        }

            Vector receiptMbos = new Vector();

            try {

		MboRemote receiptInputMboRemote = null;



		// row is advanced before the row is used, so it holds the 1-based position of the current
		// input row; a failure on the third row reports 3. The loop ends when getMbo returns null.
		for (row=0;(receiptInputMboRemote=inputSet.getMbo(row)) != null ;) {
		    row++;
		    if(!receiptInputMboRemote.isSelected()) {
                   	continue;
                    }

		    // The service flag on the input row must agree with the kind chosen above.
		    if (itemsOrServices==1 && receiptInputMboRemote.getBoolean("service")) {
			continue;
		    }
		    if (itemsOrServices==2 && !receiptInputMboRemote.getBoolean("service")) {
			continue;
		    }
		    // Each created receipt is kept so the catch block can remove it.
		    receiptMbos.addElement(( (ReceiptInputRemote)receiptInputMboRemote).createReceipt(mboset));
		}

            }
            catch (Exception ex) {
                ex.printStackTrace();
                // The rollback removes only receipts made in this call and leaves rows already in
                // mboset alone.
                Enumeration created = receiptMbos.elements();
                while (created.hasMoreElements()) {
                        mboset.remove((MboRemote)created.nextElement());
                }
                Object [] values =  {new Integer(row),ex.getMessage()};
                throw new MXApplicationException("po","CreateReceiptFail",values);
            }
            // false means nothing was selected or nothing matched the kind; no exception is thrown
            // in that case.
            if (receiptMbos.isEmpty()) {
                return false;
            }
            else {
                return true;
            }

    }

    /**
     * Returns the material receipt rows of the record's PO with non-negative quantity, as the
     * candidate set for a return. The record must carry a ponum.
     */
    public MboSetRemote getReceiptSetForReturn(MboRemote mbo) throws MXException, RemoteException {
          String pono = mbo.getString("ponum");
          MboSetRemote returnReceiptSet = getMboSet("MATRECTRANS",mbo.getUserInfo());
          SqlFormat sqf = new SqlFormat(mbo.getUserInfo(),"ponum = :1 and quantity >= 0");
          sqf.setObject(1,"PO","ponum",pono);
          returnReceiptSet.setWhere(sqf.format());returnReceiptSet.reset();
          return returnReceiptSet;
    }

    /**
     * Copies each selected row of the first set into returnReceiptSet and negates its receipt
     * quantity, so a receipt of 5 becomes a row for -5. A null quantity is left as copied. The
     * filled set is returned.
     */
    public MboSetRemote returnReceiptSetForReturn(MboSetRemote mbo,MboSetRemote returnReceiptSet) throws MXException, RemoteException {
           int i=0;
           for (i=0;;i++) {
            MboRemote mb = mbo.getMbo(i);
            if (mb == null) {
            break;
            }
            if(mb.isSelected()) {
             MboRemote retMbo = mb.copy(returnReceiptSet);
	     if(!mb.isNull("receiptquantity")) {
             retMbo.setValue("receiptquantity",(mb.getDouble("receiptquantity")*-1),MboConstants.NOACCESSCHECK);
	     }
            }
           }
     return returnReceiptSet;
    }


    /**
     * Rejects a PO that cannot take receipts. A status other than APPR or INPRG throws
     * NotAPPROrINPRG first; only after that check does a BLANK or PRICE type throw
     * NoBlanketOrPrice.
     */
    public void checkPOValidity(MboRemote mbo) throws MXException, RemoteException {
        String poStatus = ((PORemote)mbo).getInternalStatus() ;
        if (!poStatus.equalsIgnoreCase("APPR") && !poStatus.equalsIgnoreCase("INPRG")) {
        throw new MXApplicationException("po","NotAPPROrINPRG");
        }
        String poType = getMaximoDD().getTranslator().toInternalString("POTYPE",mbo.getString("potype"));
        if(poType.equalsIgnoreCase("BLANK") || poType.equalsIgnoreCase("PRICE")) {
        throw new MXApplicationException("po","NoBlanketOrPrice");
        }
    }
}
