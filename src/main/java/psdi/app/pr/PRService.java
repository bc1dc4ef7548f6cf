/*
 * Supplies the purchase-requisition application service. It registers named status filters,
 * declares the relationships that PR and PRLINE records use to reach related objects, and builds
 * filtered PRLINE sets for creating purchase orders or quotation requests. initCriteriaList stores
 * SQL fragments under PRServiceRemote keys, and getPRLinesForPO and getPRLinesForRFQ read them
 * back through getCriteria, so both queries depend on those entries. Each query method chooses its
 * filter from the PRAPPROVAL system setting (and, for POs, PRCHANGE as well). It then binds the
 * site of the record passed in and returns a reset set ordered by requisition and line.
 */
package psdi.app.pr;

import java.rmi.RemoteException;
import java.util.Hashtable;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Title:        PRService
 * Description:  Initializes the RelationInfo that the PRSet needs, as well as
 *               storing the criteria for each PR state.
 *
 *               This class has functions that do not fit in the natural parent -- child relationship.
 *               These are getPRLinesForPO, and getPRLinesForRFQ. These find
 *               a set of PRLines that are not yet part of a PO or RFQ.
 */

public class PRService extends AppService implements PRServiceRemote {

    /**
     * Class constructor.
     */
    public PRService() throws RemoteException {
        super();
    }

    /**
     * Class constructor.
     */
    public PRService(MXServer mx) throws RemoteException {
        // Passes the server instance to the AppService constructor.
        super(mx);
    }

    /**
     * The fixed name "PR" is also the source object name used by the PR relations registered
     * below.
     */
    public String getName() {
        return "PR";
    }

    /**
     * Translates internal PRSTATUS values to their external lists and uses them to fill
     * criteriaList with SQL fragments keyed by the PRServiceRemote constants.
     */
    public void initCriteriaList(Hashtable criteriaList)
            throws MXException, RemoteException {
        Translate tl = this.getMaximoDD().getTranslator();
        tl.toExternalList("PRSTATUS", "WAPPR");
        String APPR = tl.toExternalList("PRSTATUS", "APPR");
        String COMP = tl.toExternalList("PRSTATUS", "COMP");
        String CAN = tl.toExternalList("PRSTATUS", "CAN");
        // Open means any status outside the COMP and CAN lists. The translated strings are pasted
        // straight into the SQL, giving (status not in(<COMP list>, <CAN list>)), so whatever
        // toExternalList returns must already be valid inside an SQL in-list.
        criteriaList.put(critOPENPR,
                "(status not in(" + COMP + ", " + CAN + "))");
        // Only critOPENPR and critAPPR are filled here; critAPPR keeps just the statuses in the
        // APPR list.
        criteriaList.put(critAPPR,
                "(status in (" + APPR + "))");
    }

    /**
     * Registers the superclass relations first, then this service's own. Each RelationInfo gives a
     * relation name, the object it starts from, the object it reaches and a where clause.
     * Colon-prefixed names in the where clause take their values from the starting record. For
     * example, PRNUM=:PRNUM ties PRLINE rows to the PR with the same PRNUM.
     */
    public void createRelationList(RelationList list) {
        super.createRelationList(list);
        list.addRelation
                (new RelationInfo(PRSetRemote.DOCLINKS, "PR", "DOCLINKS",
                        "keytable = 'PR' and keycolumn = 'PRNUM' and keyvalue = :prnum$DOCLINKS.KEYVALUE"));
        list.addRelation
                (new RelationInfo(PRSetRemote.PRLINE, "PR", "PRLINE",
                        "PRNUM=:PRNUM"));
        list.addRelation
                (new RelationInfo("MKTPRLINE", "PR", "PRLINE",
                        "PRNUM=:PRNUM and siteid=:siteid and MKTPLCITEM=:yes"));
        list.addRelation
                (new RelationInfo(PRSetRemote.PRSTATUS, "PR", "PRSTATUS",
                        "PRNUM=:PRNUM"));
        list.addRelation
                (new RelationInfo(PRSetRemote.COMPANIES, "PR", "COMPANIES",
                        "company=:vendor"));
        list.addRelation
                (new RelationInfo(PRSetRemote.PRSHIPTO, "PR", "ADDRESS",
                        "ADDRESSCODE = :SHIPTO"));
        list.addRelation
                (new RelationInfo(PRSetRemote.PRBILLTO, "PR", "ADDRESS",
                        "ADDRESSCODE = :BILLTO"));
        // PRCHANGESTATUS, POFROMPRINPUT, the four workflow relations, AGREEMENTINPUT and DRILLDOWN
        // are registered with an empty where clause instead of a field match.
        list.addRelation
                (new RelationInfo(PRSetRemote.PRCHANGESTATUS, "PR", "PRCHANGESTATUS", ""));
        list.addRelation
                (new RelationInfo(PRSetRemote.BILLTOATTN, "PR", "LABOR",
                        "LABORCODE = :BILLTOATTN"));
        list.addRelation
                (new RelationInfo(PRSetRemote.SHIPTOATTN, "PR", "LABOR",
                        "LABORCODE = :SHIPTOATTN"));
        list.addRelation
                (new RelationInfo(PRSetRemote.SITE, "PR", "SITE",
                        "SITEID = :SITEID AND ORGID = :ORGID"));
        list.addRelation
                (new RelationInfo(PRSetRemote.INVVENDOR, "PR", "INVVENDOR",
                        "VENDOR = :VENDOR"));
        list.addRelation
                (new RelationInfo(PRSetRemote.PRCOST, "PR", "PRCOST", "PRNUM=:PRNUM"));
        list.addRelation
                (new RelationInfo(PRSetRemote.POFROMPRINPUT, "PR", "POFROMPRINPUT", ""));
        list.addRelation
                (new RelationInfo(PRSetRemote.STARTWF, "PR", "StartWF", ""));
        list.addRelation
                (new RelationInfo(PRSetRemote.COMPLETEWF, "PR", "CompleteWF", ""));
        list.addRelation
                (new RelationInfo(PRSetRemote.STOPWF, "PR", "StopWF", ""));
        list.addRelation
                (new RelationInfo(PRSetRemote.REASSIGNWF, "PR", "ReassignWF", ""));

        // Relations from here on start from PRLINE. This one reverses the PR-to-PRLINE relation,
        // leading from a line back to its header.
        list.addRelation
                (new RelationInfo("PR", "PRLINE", "PR", "PRNUM=:PRNUM"));
        list.addRelation
                (new RelationInfo("ITEM", "PRLINE", "ITEM", "itemnum=:itemnum"));
        list.addRelation
                (new RelationInfo("MANUFACTURER",
                        "PRLINE", "COMPANIES", "company=:manufacturer"));
        list.addRelation
                (new RelationInfo("INVENTORY", "PRLINE",
                        "INVENTORY", "itemnum=:itemnum and location=:storeloc"));
        // PRSetRemote.PRCOST is registered a second time with PRLINE as its source. It matches by
        // PRLINEID rather than PRNUM, so the same name yields per-line or per-requisition cost
        // rows depending on the starting object.
        list.addRelation
                (new RelationInfo(PRSetRemote.PRCOST, "PRLINE", "PRCOST",
                        "PRLINEID = :PRLINEID"));
        list.addRelation
                (new RelationInfo("AGREEMENTINPUT", "PRLINE", "AGREEMENTINPUT", ""));

        list.addRelation
                (new RelationInfo("DRILLDOWN", "PRLINE", "DRILLDOWN", ""));
        list.addRelation
                (new RelationInfo("DRILLDOWN", "PR", "DRILLDOWN", ""));
    }

    /**
     * Retrieve the PRLines of the given site's PRs that are not part of a
     * PO or RFQ already
     */
    public MboSetRemote getPRLinesForPO(UserInfo user, MboRemote mboRemote)
            throws MXException, RemoteException {
        // The where clause and ordering are set on this PRLINE set before reset() is called at the
        // end.
        MboSetRemote prlset = getMboSet(PRSetRemote.PRLINE, user);
        String wc = null;
        // PRAPPROVAL picks the status filter: true keeps only PRs in the APPR list, and false
        // accepts any open PR. PRCHANGE independently adds wfactive = :no, which gives four
        // clauses in all. Every clause requires ponum and rfqnum to be null, so lines already on a
        // PO or RFQ are excluded.
        if (getMaxVar().getBoolean("PRAPPROVAL", user)) {
            if (getMaxVar().getBoolean("PRCHANGE", user)) {
                // wfactive = :no excludes PRs with an active workflow
                wc = "ponum is null" +
                        " and rfqnum is null" +
                        " and prnum in " +
                        "(select prnum from pr where " + getCriteria(psdi.app.pr.PRServiceRemote.critAPPR)
                        + " and siteid = :1 and wfactive = :no)";
            } else {
                // Example: with PRAPPROVAL true and PRCHANGE false, the clause becomes ponum is
                // null and rfqnum is null and prnum in (select prnum from pr where (status in
                // (<APPR list>)) and siteid = :1 ).
                wc = "ponum is null" +
                        " and rfqnum is null" +
                        " and prnum in " +
                        "(select prnum from pr where " + getCriteria(psdi.app.pr.PRServiceRemote.critAPPR)
                        + " and siteid = :1 )";
            }
        } else {
            if (getMaxVar().getBoolean("PRCHANGE", user)) {
                // wfactive = :no excludes PRs with an active workflow
                wc = "ponum is null" +
                        " and rfqnum is null" +
                        " and prnum in " +
                        "(select prnum from pr where " + getCriteria(psdi.app.pr.PRServiceRemote.critOPENPR) +
                        " and siteid = :1 and wfactive = :no)";
            } else {
                wc = "ponum is null" +
                        " and rfqnum is null" +
                        " and prnum in " +
                        "(select prnum from pr where " + getCriteria(psdi.app.pr.PRServiceRemote.critOPENPR) +
                        " and siteid = :1)";
            }
        }
        // Binds :1 to the siteid of the record passed in, formatted as the siteid attribute of PR.
        // The result is limited to requisitions of that one site.
        SqlFormat sqf = new SqlFormat(user, wc);
        sqf.setObject(1, "PR", "siteid", mboRemote.getString("siteid"));
        prlset.setWhere(sqf.format());
        // Ordering by prnum and then prlinenum keeps each requisition's lines together and in line
        // sequence.
        prlset.setOrderBy("prnum, prlinenum");
        prlset.reset();
        return prlset;
    }

    /**
     * Retrieve the PRLineSet for the given PRMbo that are not part of a
     * PO already
     */
    public MboSetRemote getPRLinesForRFQ(UserInfo user, MboRemote mboRemote)
            throws MXException, RemoteException {
        // Built the same way as getPRLinesForPO, with two differences. mktplcitem = :no also
        // limits the lines, and PRCHANGE is not consulted, so no wfactive filter is ever added.
        MboSetRemote prlset = getMboSet(PRSetRemote.PRLINE, user);
        String wc = null;
        if (getMaxVar().getBoolean("PRAPPROVAL", user)) {
            // Here siteid = :1 comes before the status fragment inside the subquery; the bound
            // value is the same as in getPRLinesForPO.
            wc = "ponum is null" +
                    " and rfqnum is null" +
                    " and mktplcitem = :no" +
                    " and prnum in " +
                    "(select prnum from pr where siteid = :1 and " + getCriteria(psdi.app.pr.PRServiceRemote.critAPPR) + ")";
        } else {
            wc = "ponum is null" +
                    " and rfqnum is null" +
                    " and mktplcitem = :no" +
                    " and prnum in " +
                    "(select prnum from pr where siteid = :1 and " + getCriteria(psdi.app.pr.PRServiceRemote.critOPENPR) + ")";
        }
        SqlFormat sqf = new SqlFormat(user, wc);
        sqf.setObject(1, "PR", "siteid", mboRemote.getString("siteid"));
        prlset.setWhere(sqf.format());
        prlset.setOrderBy("prnum, prlinenum");
        prlset.reset();
        return prlset;
    }

}
