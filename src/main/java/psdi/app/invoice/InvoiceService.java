/*
 * Registers, under the name INVOICE, the relationships used to get from invoices to their lines,
 * costs, matches, transactions, POs and receipts, and offers two helpers. createRelationList
 * builds most where clauses from a few shared templates whose :attribute placeholders are filled
 * from the record the relation starts from. getTolerance queries the TOLERANCE set for the
 * caller's organization. createInvoiceLine adds a row to an invoice's INVOICELINE set.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Hashtable;

import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Application service named "INVOICE". It declares the relationships of INVOICE, INVOICELINE,
 * INVOICECOST, INVOICEMATCH and INVOICETRANS records, reads the invoice tolerances of an
 * organization and adds invoice lines for integration.
 */
public class InvoiceService extends AppService implements InvoiceServiceRemote
{
	public InvoiceService() throws RemoteException
	{
	}

	public InvoiceService(MXServer mxserver) throws RemoteException
	{
		super(mxserver);
	}

	public String getName()
	{
		return "INVOICE";
	}

	/**
	 * No criteria are added; the hashtable is left as it was received.
	 */
	public void initCriteriaList(Hashtable hashtable) throws MXException, RemoteException
	{
	}

	public void createRelationList(RelationList list)
	{
		// The parent's relations are added first, so the relations below follow them in the list.
		super.createRelationList(list);
		// inv ties a record to its invoice, line ties it to one line of that invoice, and poline
		// ties it to one PO line. All three include siteid, so equal numbers at different sites
		// never join.
		String inv = "invoicenum=:invoicenum and siteid=:siteid";
		String line = "invoicenum=:invoicenum and invoicelinenum=:invoicelinenum and siteid=:siteid";
		String poline = "ponum=:ponum and polinenum=:polinenum and siteid=:siteid";

		list.addRelation(new RelationInfo("INVOICELINE", "INVOICE", "INVOICELINE", inv));
		list.addRelation(new RelationInfo("INVOICECOST", "INVOICE", "INVOICECOST", inv));
		list.addRelation(new RelationInfo("INVOICEMATCH", "INVOICE", "INVOICEMATCH", inv));
		list.addRelation(new RelationInfo("INVOICETRANS", "INVOICE", "INVOICETRANS", inv));
		list.addRelation(new RelationInfo("INVOICESTATUS", "INVOICE", "INVOICESTATUS", inv));
		// Only lines whose prorateservice equals the :yes value are selected.
		list.addRelation(new RelationInfo("PRORATEYLINES", "INVOICE", "INVOICELINE", inv + " and prorateservice=:yes"));
		list.addRelation(new RelationInfo("PO", "INVOICE", "PO", "ponum=:ponum and siteid=:siteid"));
		// POLINE from an invoice matches only ponum and siteid, so it returns every line of the
		// PO. The line-level POLINE below also matches polinenum.
		list.addRelation(new RelationInfo("POLINE", "INVOICE", "POLINE", "ponum=:ponum and siteid=:siteid"));
		list.addRelation(new RelationInfo("COMPANIES", "INVOICE", "COMPANIES", "company=:vendor and orgid=:orgid"));
		list.addRelation(new RelationInfo("POMATRECTRANS", "INVOICE", "MATRECTRANS", "ponum=:ponum and siteid=:siteid"));
		list.addRelation(new RelationInfo("POSERVRECTRANS", "INVOICE", "SERVRECTRANS", "ponum=:ponum and siteid=:siteid"));
		// From an invoice, MATRECTRANS and SERVRECTRANS match the receipts by invoice, while the
		// POMATRECTRANS and POSERVRECTRANS relations above match all receipts of the PO.
		list.addRelation(new RelationInfo("MATRECTRANS", "INVOICE", "MATRECTRANS", inv));
		list.addRelation(new RelationInfo("SERVRECTRANS", "INVOICE", "SERVRECTRANS", inv));
		// DOCLINKS is keyed by fixed table and column literals plus the invoice number.
		list.addRelation(new RelationInfo("DOCLINKS", "INVOICE", "DOCLINKS",
				"keytable = 'INVOICE' and keycolumn = 'INVOICENUM' and keyvalue = :invoicenum$DOCLINKS.KEYVALUE"));
		// These relations have an empty where clause.
		list.addRelation(new RelationInfo("INVOICECHANGESTATUS", "INVOICE", "INVOICECHANGESTATUS", ""));
		list.addRelation(new RelationInfo("StartWF", "INVOICE", "StartWF", ""));
		list.addRelation(new RelationInfo("CompleteWF", "INVOICE", "CompleteWF", ""));
		list.addRelation(new RelationInfo("StopWF", "INVOICE", "StopWF", ""));
		list.addRelation(new RelationInfo("ReassignWF", "INVOICE", "ReassignWF", ""));

		list.addRelation(new RelationInfo("INVOICE", "INVOICELINE", "INVOICE", inv));
		list.addRelation(new RelationInfo("INVOICECOST", "INVOICELINE", "INVOICECOST", line));
		list.addRelation(new RelationInfo("INVOICEMATCH", "INVOICELINE", "INVOICEMATCH", line));
		list.addRelation(new RelationInfo("INVOICETRANS", "INVOICELINE", "INVOICETRANS", line));
		list.addRelation(new RelationInfo("PO", "INVOICELINE", "PO", "ponum=:ponum and siteid=:siteid"));
		list.addRelation(new RelationInfo("POLINE", "INVOICELINE", "POLINE", poline));
		// From a line, receipts are found by PO line, not by invoice.
		list.addRelation(new RelationInfo("MATRECTRANS", "INVOICELINE", "MATRECTRANS", poline));
		list.addRelation(new RelationInfo("SERVRECTRANS", "INVOICELINE", "SERVRECTRANS", poline));
		list.addRelation(new RelationInfo("COMPANIES", "INVOICELINE", "COMPANIES", "company=:vendor and orgid=:orgid"));
		list.addRelation(new RelationInfo("ITEM", "INVOICELINE", "ITEM", "itemnum=:itemnum"));

		list.addRelation(new RelationInfo("INVOICE", "INVOICECOST", "INVOICE", inv));
		list.addRelation(new RelationInfo("INVOICELINE", "INVOICECOST", "INVOICELINE", line));
		// A cost's matches also need the cost line number, so each cost sees only its own matches.
		list.addRelation(new RelationInfo("INVOICEMATCH", "INVOICECOST", "INVOICEMATCH", line + " and costlinenum=:costlinenum"));
		list.addRelation(new RelationInfo("POLINE", "INVOICECOST", "POLINE", poline));
		list.addRelation(new RelationInfo("WORKORDER", "INVOICECOST", "WORKORDER", "wonum=:wonum and siteid=:siteid"));

		// Each match reaches its receipt by the receipt id; InvoiceMatch.getReceipt reads through
		// these two relations.
		list.addRelation(new RelationInfo("MATRECTRANS", "INVOICEMATCH", "MATRECTRANS", "matrectransid=:matrectransid"));
		list.addRelation(new RelationInfo("SERVRECTRANS", "INVOICEMATCH", "SERVRECTRANS", "servrectransid=:servrectransid"));

		list.addRelation(new RelationInfo("INVOICE", "INVOICETRANS", "INVOICE", inv));
		list.addRelation(new RelationInfo("PO", "INVOICETRANS", "PO", "ponum=:ponum and siteid=:siteid"));
	}

	/**
	 * One of the twelve tolerance columns ({UPPER,LOWER}{INVOICE,SERVICE,TAX}{PCT,AMT}) of the
	 * user's organization as a Double, or null when the organization has no tolerance row or the
	 * column is empty.
	 */
	public Object getTolerance(UserInfo userInfo, String columnName) throws MXException, RemoteException
	{
		MboSetRemote tolerance = getMboSet("TOLERANCE", userInfo);
		// The organization comes from userInfo and is bound as parameter 1 with the type of
		// TOLERANCE.ORGID, rather than pasted into the SQL text.
		SqlFormat sqf = new SqlFormat(userInfo, "orgid=:1");
		sqf.setObject(1, "TOLERANCE", "ORGID", userInfo.getOrganization());
		tolerance.setWhere(sqf.format());
		// reset runs the query again with the new where clause before the first row is read.
		tolerance.reset();
		// Only the first row is read; if several rows share the orgid, the rest are ignored.
		MboRemote row = tolerance.getMbo(0);
		Double value = null;
		// Example: a stored 10 yields Double 10.0, while a missing row or an empty column yields
		// null, which callers must check before unboxing.
		if (row != null && !row.isNull(columnName))
			value = new Double(row.getDouble(columnName));
		// The set is closed before the value is returned, including when no row was found.
		tolerance.close();
		return value;
	}

	/**
	 * Adds a line to the invoice's INVOICELINE set; a given line number replaces the next one.
	 */
	public MboRemote createInvoiceLine(InvoiceRemote invoice, String invoiceLineNum) throws MXException, RemoteException
	{
		// The line is added to the set reached through the INVOICELINE relation, which matches the
		// invoice's invoicenum and siteid.
		MboRemote line = invoice.getMboSet("INVOICELINE").add();
		// A null or empty invoiceLineNum keeps the number the new line got from add. Otherwise the
		// given number is written without access checks.
		if (invoiceLineNum != null && !invoiceLineNum.equals(""))
			line.setValue("invoicelinenum", invoiceLineNum, MboConstants.NOACCESSCHECK);
		return line;
	}
}
