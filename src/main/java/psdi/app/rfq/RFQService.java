/*
 * Registers the RFQ application service under the name "RFQ" and defines the named relations that
 * RFQ objects use to reach related records. Each relation has a name, a source object, a target
 * object and a where clause whose :attr terms bind to the source record's values. The same name
 * can be defined under different sources with different clauses; for example, QUOTATIONLINE from
 * RFQ covers the whole RFQ, while from RFQLINE it covers one line.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.Hashtable;

import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

public class RFQService extends AppService
    implements RFQServiceRemote
{

    /**
     * No-argument constructor that leaves the server unset.
     */
    public RFQService()
        throws RemoteException
    {
    }

    public RFQService(MXServer mxserver)
        throws RemoteException
    {
        super(mxserver);
    }

    /**
     * The name under which this service is identified.
     */
    public String getName()
    {
        return "RFQ";
    }

    /**
     * Adds no criteria.
     */
    public void initCriteriaList(Hashtable hashtable)
        throws MXException, RemoteException
    {
    }

    public void createRelationList(RelationList relationlist)
    {
        // Relations from the superclass are registered first, then the RFQ-specific ones are
        // added.
        super.createRelationList(relationlist);
        // Attached documents are matched by the keytable RFQ, the keycolumn RFQNUM and the
        // record's rfqnum as keyvalue.
        relationlist.addRelation(new RelationInfo("DOCLINKS", "RFQ", "DOCLINKS", "keytable = 'RFQ' and keycolumn = 'RFQNUM' and keyvalue = :rfqnum$DOCLINKS.KEYVALUE"));
        relationlist.addRelation(new RelationInfo("BILLTO", "RFQ", "ADDRESS", "ADDRESSCODE = :BILLTO"));
        relationlist.addRelation(new RelationInfo("BILLTOATTN", "RFQ", "LABOR", "LABORCODE = :BILLTOATTN"));
        // From the RFQ header this covers the quotation lines of every line and vendor on the RFQ.
        relationlist.addRelation(new RelationInfo("QUOTATIONLINE", "RFQ", "QUOTATIONLINE", "rfqnum=:rfqnum"));
        relationlist.addRelation(new RelationInfo("REPLYTOADDRESS", "RFQ", "ADDRESS", "ADDRESSCODE = :REPLYTO"));
        relationlist.addRelation(new RelationInfo("REPLYTOATTN", "RFQ", "LABOR", "LABORCODE = :REPLYTOATTN"));
        // Covers the PR lines of every RFQ line; the RFQLINE-sourced PRLINE below narrows this to
        // one line.
        relationlist.addRelation(new RelationInfo("PRLINE", "RFQ", "PRLINE", "rfqnum=:rfqnum"));
        
        relationlist.addRelation(new RelationInfo("RFQLINE", "RFQ", "RFQLINE", "rfqnum=:rfqnum"));
        relationlist.addRelation(new RelationInfo("RFQSTATUS", "RFQ", "RFQSTATUS", "rfqnum=:rfqnum"));
        relationlist.addRelation(new RelationInfo("RFQVENDOR", "RFQ", "RFQVENDOR", "rfqnum=:rfqnum"));

        relationlist.addRelation(new RelationInfo("SHIPTOADDRESS", "RFQ", "ADDRESS", "ADDRESSCODE = :SHIPTO"));
        relationlist.addRelation(new RelationInfo("SHIPTOATTN", "RFQ", "LABOR", "LABORCODE = :SHIPTOATTN"));
        relationlist.addRelation(new RelationInfo("SITE", "RFQ", "SITE", "SITEID = :SITEID AND ORGID = :ORGID"));
        // Entries with an empty clause carry no filter on the target.
        relationlist.addRelation(new RelationInfo("StartWF", "RFQ", "StartWF", ""));
        relationlist.addRelation(new RelationInfo("CompleteWF", "RFQ", "CompleteWF", ""));
        relationlist.addRelation(new RelationInfo("StopWF", "RFQ", "StopWF", ""));
        relationlist.addRelation(new RelationInfo("ReassignWF", "RFQ", "ReassignWF", ""));
        relationlist.addRelation(new RelationInfo("RFQCHANGESTATUS", "RFQ", "RFQCHANGESTATUS", ""));
        // Lets a line reach its header RFQ, for example through getOwner-style lookups by rfqnum.
        relationlist.addRelation(new RelationInfo("RFQ", "RFQLINE", "RFQ", "rfqnum=:rfqnum"));
        relationlist.addRelation(new RelationInfo("ITEM", "RFQLINE", "ITEM", "itemnum=:itemnum"));
        relationlist.addRelation(new RelationInfo("QUOTATIONLINE", "RFQLINE", "QUOTATIONLINE", "rfqnum=:rfqnum and rfqlinenum=:rfqlinenum"));
        // Narrowed by line number, so RFQLine delete and undelete touch only the PR lines of that
        // one line.
        relationlist.addRelation(new RelationInfo("PRLINE", "RFQLINE", "PRLINE", "rfqnum=:rfqnum and rfqlinenum=:rfqlinenum"));
        
        // Matches by itemnum, or falls back to description for lines without an item. For example,
        // a line with no itemnum and the description Gloves matches quotation lines that have no
        // itemnum and the description Gloves.
        relationlist.addRelation(new RelationInfo("QUOTATIONITEM", "RFQLINE", "QUOTATIONLINE", "rfqnum=:rfqnum and rfqlinenum=:rfqlinenum and (itemnum=:itemnum or (itemnum is null and description=:description))"));
        relationlist.addRelation(new RelationInfo("DRILLDOWN", "RFQLINE", "DRILLDOWN", ""));
        relationlist.addRelation(new RelationInfo("DRILLDOWN", "RFQ", "DRILLDOWN", ""));
        // Resolves the vendor's contact person by company and contact.
        relationlist.addRelation(new RelationInfo("COMPCONTACT", "RFQVENDOR", "COMPCONTACT", "company = :vendor and contact = :contact"));
        // Covers one vendor's quotation lines on this RFQ.
        relationlist.addRelation(new RelationInfo("QUOTATIONLINEVENDOR", "RFQVENDOR", "QUOTATIONLINE", "rfqnum = :rfqnum and vendor = :vendor"));
        relationlist.addRelation(new RelationInfo("COMPANIES", "RFQVENDOR", "COMPANIES", "company=:vendor"));
        relationlist.addRelation(new RelationInfo("POFROMRFQINPUT", "RFQVENDOR", "POFROMRFQINPUT", ""));
        relationlist.addRelation(new RelationInfo("RFQ", "QUOTATIONLINE", "RFQ", "rfqnum = :rfqnum"));
        // The quotation's vendor code is looked up as a company.
        relationlist.addRelation(new RelationInfo("VENDOR", "QUOTATIONLINE", "COMPANIES", "company = :vendor"));
        relationlist.addRelation(new RelationInfo("RFQLINE", "QUOTATIONLINE", "RFQLINE", "rfqnum = :rfqnum and rfqlinenum = :rfqlinenum"));
    }
}
