/*
 * Checks and applies status changes on a purchase order record held as the parent object.
 * canChangeStatus rejects changes while the record is in workflow unless they come from workflow,
 * translates both statuses to internal values, looks the pair up in statusChangeMatrix and then
 * runs one rule check for the target status. checkStatusChangeAuthorization checks the user's
 * application privilege for the target status. changeStatus performs the side effects for the
 * target status and then writes STATUS and STATUSDATE; it does not itself call the checks, so
 * those run separately. updateMboForStatus sets the editability of the PO and its lines for the
 * new status.
 */
package psdi.app.po;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import psdi.app.company.CompanyRemote;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.inventory.InvReserveSet;
import psdi.app.inventory.MatRecTrans;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.inventory.MatRecTransSetRemote;
import psdi.app.labor.ServRecTrans;
import psdi.app.labor.ServRecTransRemote;
import psdi.app.labor.ServRecTransSetRemote;
import psdi.app.mr.MR;
import psdi.app.mr.MRRemote;
import psdi.app.pr.PR;
import psdi.app.pr.PRLineRemote;
import psdi.app.pr.PRRemote;
import psdi.app.rfq.RFQ;
import psdi.app.rfq.RFQLineSetRemote;
import psdi.app.rfq.RFQRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMbo;
import psdi.mbo.StatefulMboRemote;
import psdi.mbo.StatusHandler;
import psdi.security.Privilege;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.BitFlag;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;
import psdi.util.Resolver;
import psdi.workflow.WorkFlowServiceRemote;

/**
 * Whenever we write comparisons between status, we need to
 * use the Internal Values. Synonym values can vary depending on the
 * locale. This can lead to differences in values which could result
 * in incorrect comparisons.
 */


public class POStatusHandler extends StatusHandler
{
	/**
	 * The purchase order whose status is handled, typed as StatefulMbo; it is cast to PO wherever
	 * PO-only methods such as validatePO, isRecordInWorkflow or getReceiptVector are needed.
	 */
	private StatefulMbo parent = null;

	/**
	 * Internal POSTATUS values that every translated status is compared with in the dispatch
	 * chains below; they are never reassigned in this class.
	 */
	private String WAPPR		=	"WAPPR";
	private String APPROVE	=	"APPR";
	private String INPRG		=	"INPRG";
	private String CLOSE		=	"CLOSE";
	private String CANCEL		=	"CAN";

	/**
	 * Row and column indices into statusChangeMatrix, as returned by convertStatusToInt; their
	 * values must stay in step with the matrix order Wappr, Appr, Close, Can, Inprg.
	 */
	static final int Wappr		=	0;
	static final int Appr		=	1;
	static final int Close		=	2;
	static final int Can			=	3;
	/**
	 * Static, so it is shared by every handler instance in the JVM. Only approve writes it, and
	 * only for release POs: it becomes false when the COMMITLOADED variable is off and true when
	 * reading that variable throws; when the variable is on it is left unchanged.
	 */
	protected static boolean taxesInCommittedCost = true;
	static final int Inprg		=	4;
	
	/**
	 * Values of the MNETSENT field that canUnapprove clears when an approved PO with an e-commerce
	 * vendor goes back to waiting approval.
	 */
	static final String ERROR = "PO_ERROR";
	static final String SENT	= "PO_SENT";

  /**
   * Indexed as [from][to] with the constants above. For example APPR to CLOSE reads [1][2], which
   * is true, while every entry of the CLOSE row is false, so a closed PO can never change status.
   * A cancelled PO may only go back to WAPPR, and the diagonal is all false, so a change to the
   * same status is rejected.
   */
  public static boolean[][] statusChangeMatrix =
  {
    // rows: from status, columns: to status
    //Wappr, Appr, Close, Can, Inprg
    {false,   true,    false,    true,   true},
    {true,    false,   true,     true,   true},
    {false,   false,   false,    false,  false},
    {true,    false,   false,    false,  false},    
    {true,    true,    true,     true,   false}
  };

  //-----------------------------------------------------------------------------

  public POStatusHandler(StatefulMbo parent)
  {
    // The base handler receives the same parent; the local copy is what this class uses for its
    // own calls.
    super(parent);
    this.parent = parent;
  }

  //-----------------------------------------------------------------------------

  static int convertStatusToInt(String status)
  {
    // Matches case-insensitively and returns -1 for any unknown value. A null status would throw
    // here, which is why possibleStatusChange tests for null before calling it.
    if (status.equalsIgnoreCase("WAPPR"))
      return Wappr;
    else if (status.equalsIgnoreCase("APPR"))
      return Appr;
    else if (status.equalsIgnoreCase("CLOSE"))
      return Close;
    else if (status.equalsIgnoreCase("CAN"))
      return Can;
    else if (status.equalsIgnoreCase("INPRG"))
      return Inprg;
    else return -1;
  }

  //-----------------------------------------------------------------------------

  private void possibleStatusChange(String fromStatus, String toStatus)
  throws MXException, RemoteException
  {
    // The null and -1 tests must run before the matrix lookup, otherwise a null or unknown status
    // would fail with a NullPointerException or an out-of-range array index rather than the
    // invalidstatus message.
    if (fromStatus == null || toStatus == null || convertStatusToInt(fromStatus) < 0 || convertStatusToInt(toStatus) < 0) throw new MXApplicationException("po", "invalidstatus");
    // Example: INPRG to WAPPR reads [4][0], which is true and passes; CAN to APPR reads [3][1],
    // which is false and throws invalidstatuschange.
    if (!statusChangeMatrix[convertStatusToInt(fromStatus)]
                           [convertStatusToInt(toStatus)])
      throw new MXApplicationException("po", "invalidstatuschange");
  }

  //-----------------------------------------------------------------------------

  public void canChangeStatus(String status, String newStatus, long flags)
  throws MXException, RemoteException 
  {
			
			  // Bit value 2 of flags is read as changedByWF; while the PO is in workflow, only
			  // changes carrying that bit get past the check below.
			  boolean changedByWF = false;
			   
			  BitFlag bits = new BitFlag(flags);
			  changedByWF = bits.isFlagSet(2L);
			  
   		if ( ((PO)this.parent).isRecordInWorkflow() && !changedByWF )  
   		{
				throw new MXAccessException("WORKFLOW","IllegalStatusChange");
   		}
    // translate to internal status values
    String fromStatus = parent.getTranslator().toInternalString("POSTATUS", status);
    // Both values are translated to internal values before the matrix lookup and the dispatch, so
    // a locale synonym of a status is judged the same as the status itself.
    String toStatus   = parent.getTranslator().toInternalString("POSTATUS", newStatus);

    // check for possible status transition
    possibleStatusChange(fromStatus,toStatus);

    // check for the dependencies of the new status.
    if (toStatus.equals(WAPPR))
      canUnapprove(fromStatus);
    else if (toStatus.equals(APPROVE))
      canApprove(fromStatus);
    else if (toStatus.equals(INPRG))
      canInprg(fromStatus);
    else if (toStatus.equals(CLOSE))
      canClose(fromStatus);
    else if (toStatus.equals(CANCEL))
      canCancel(fromStatus);
    else
      throw new MXApplicationException("po","invalidstatus");

  }

  //-----------------------------------------------------------------------------

  private void canUnapprove(String currentStatus)
  throws MXException, RemoteException
  {
    // The first record of the VENDOR relationship is used; when there is none, going back to
    // waiting approval needs no further checks.
    MboRemote vendor = (MboRemote)(parent.getMboSet("VENDOR")).getMbo(0);
    if (vendor == null)
      return;
    // From APPR, an e-commerce vendor's PO that was marked ERROR or SENT has MNETSENT nulled,
    // without access checks.
    if (currentStatus.equals(APPROVE))
    {
        // reset the ecommerce flag.
        if ( vendor.getBoolean("ECOMMERCEENABLED") && 
                  (parent.getString("MNETSENT").equalsIgnoreCase(ERROR)
                 ||parent.getString("MNETSENT").equalsIgnoreCase(SENT)) 
           )   
        parent.setValueNull("MNETSENT",PO.NOACCESSCHECK);
    }
    else if ( vendor.getBoolean("ECOMMERCEENABLED") &&
              currentStatus.equals(CANCEL) )
    {
      // From CAN with an e-commerce vendor, a PO that carries an originalponum cannot be reverted
      // and gets changeOrderExists.
      if (!parent.isNull("originalponum"))
          throw new MXAccessException("po","changeOrderExists");
    }
  }

  //-----------------------------------------------------------------------------

  private void canApprove(String currentStatus)
  throws MXException, RemoteException
  {
    // A disabled vendor blocks approval; a PO without a vendor record passes this test.
    MboRemote vendor = (MboRemote)(parent.getMboSet("VENDOR")).getMbo(0);
    if ((vendor!=null) && (((CompanyRemote)vendor).isDisabled()))
      throw new MXApplicationException("po", "vendor");

    // When the WFONPOAPPROVAL variable is off, approval needs nothing more; when it is on, a PO
    // workflow process must be enabled for the user, otherwise WFmessage is thrown.
    if (!parent.getMboServer().getMaxVar().getBoolean("WFONPOAPPROVAL", parent.getUserInfo()))
        return;
    else
    {
      WorkFlowServiceRemote wfService = (WorkFlowServiceRemote)MXServer.getMXServer().lookup("WORKFLOW");
      boolean wfEnable = wfService.isWFProcessEnabled("PO", parent.getUserInfo());

      if (!wfEnable)
      {
        throw new MXApplicationException("po", "WFmessage");
      } 
    }
  }

  //-----------------------------------------------------------------------------

  private void canInprg(String currentStatus)
  throws MXException, RemoteException
  {
    // Moving to INPRG only requires that the vendor, if any, is not disabled.
    MboRemote vendor = (MboRemote)(parent.getMboSet("VENDOR")).getMbo(0);
    if ((vendor!=null) && (((CompanyRemote)vendor).isDisabled()))
      throw new MXApplicationException("po", "vendor");

  }

  //-----------------------------------------------------------------------------

  private void canClose(String currentStatus)
  throws MXException, RemoteException
  {
    // Blanket and price agreements are judged by whether other POs still depend on them; every
    // other PO type is judged by its receipts and, when closing from invoices, by how much of it
    // has been invoiced.
    String pOType = parent.getString("POTYPE");
    pOType = parent.getTranslator().toInternalString("POTYPE", pOType);

    if (pOType.equals("BLANK"))
    {
      if (doesPOReferenceBlanketAgreement())
        throw new MXApplicationException("po", "cannotCloseBlanketAgreement");
    }
    else if (pOType.equals("PRICE"))
    {
      if (doesPOReferencePriceAgreement())
        throw new MXApplicationException("po", "cannotClosePriceAgreement");
    }
    else
    {
      // Unless po.DONTCHECKCOMPLETEFLAG is posted on the bulletin board, the PO's RECEIPTS value
      // must translate to COMPLETE; otherwise the per-line checks below run.
      String allReceiptsStatus = parent.getTranslator().toInternalString("RECEIPTS", parent.getString("RECEIPTS"));
      if (!MXServer.getBulletinBoard().isPosted("po.DONTCHECKCOMPLETEFLAG", parent.getUserInfo()) && !allReceiptsStatus.equalsIgnoreCase("COMPLETE"))
      {
        throw new MXApplicationException("po", "cannotClose");
      }
      else
      {
        // errKey carries the current line's POLINENUM into every error raised for that line.
        String errKey[] = null;
        MboRemote poLine = null;
        MboSetRemote poLineSet = parent.getMboSet("POLINE");
        int idx = 0;

        while ((poLine = (MboRemote)poLineSet.getMbo(idx)) != null)
        {
          errKey = new String[1];
          errKey[0] = poLine.getString("polinenum");

          MboSetRemote setFromMO = null;

          // Service lines read their SERVRECTRANS records and all other lines read MATRECTRANS;
          // the receipt loop further down only walks sets of those two types.
          if (poLine.getBoolean("service"))
          setFromMO = poLine.getMboSet("SERVRECTRANS");
          else
          setFromMO = poLine .getMboSet("MATRECTRANS");

          MboRemote fromMO = null;
          // Per-line totals, reset for each line: receipts is material quantity, serviceReceipts
          // is service quantity, receiptsForService is service cost, totInvoices is invoiced
          // quantity after conversion, and totInvCost is the cost of invoice lines with zero
          // quantity. ids and hs hold keys of receipts and invoice lines already counted.
          double receipts = 0;
          double costDelta = 0.0;
          double receiptsForService = 0;
          double serviceReceipts = 0;
          double totInvoices = 0;
          double totInvCost = 0;
          double convTemp = 1;
          HashSet ids = new HashSet();
          HashSet hs = new HashSet();

          // With po.CLOSEPOFROMINVOICE posted, the close comes from invoice processing: receipts
          // and invoice lines held in memory by the PO are counted first, then those in the
          // database, and ids and hs keep any record from being counted twice.
          if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
          {
            Vector receiptsVector = ((PO)this.parent).getReceiptVector();
            Vector invoicesVector = ((PO)this.parent).getInvoiceLineVector();

            for (int j = 0; j < receiptsVector.size(); j++)
            {
              MboRemote obj = (MboRemote)receiptsVector.elementAt(j);

              if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
              {
                // The IDs of all in-memory receipts, for every line, go into ids, so the database
                // walk below skips any transaction already counted from memory.
                if (obj instanceof MatRecTransRemote)
                ids.add(obj.getString("MATRECTRANSID"));

                if (obj instanceof ServRecTransRemote)
                ids.add(obj.getString("SERVRECTRANSID"));

                // Only receipts for this PO and line are summed: material receipts whose ISSUETYPE
                // is not INVOICE add their quantity, and service receipts count when they are not
                // INVOICE, or are INVOICE on a line that does not require receipts.
                if (obj.getString("POLINENUM").equalsIgnoreCase(poLine.getString("POLINENUM")) && obj.getString("PONUM").equalsIgnoreCase(poLine.getString("PONUM")))
                {
                  if (obj instanceof MatRecTransRemote && !((MatRecTrans)obj).getTranslator().toInternalString("ISSUETYP", obj.getString("ISSUETYPE")).equalsIgnoreCase("INVOICE"))
                    receipts += obj.getDouble("QUANTITY");

                  if (obj instanceof ServRecTransRemote && (!((ServRecTrans)obj).getTranslator().toInternalString("ISSUETYP", obj.getString("ISSUETYPE")).equalsIgnoreCase("INVOICE") || (((ServRecTrans)obj).getTranslator().toInternalString("ISSUETYP", obj.getString("ISSUETYPE")).equalsIgnoreCase("INVOICE") && !poLine.getBoolean("RECEIPTREQD"))))
                  {
                    // An empty ORDERQTY marks a service line ordered by cost, so its receipts add
                    // CURRENCYLINECOST; otherwise they add QUANTITY.
                    if (poLine.getString("ORDERQTY").equals(""))
                      receiptsForService += obj.getDouble("CURRENCYLINECOST");
                    else
                      serviceReceipts += obj.getDouble("QUANTITY");
                  }
                }
              }
            }

            for (int j = 0; j < invoicesVector.size(); j++)
            {
              MboRemote obj = (MboRemote)invoicesVector.elementAt(j);

              if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
              {
                if (poLine.getString("POLINENUM").equalsIgnoreCase(obj.getString("POLINENUM")) && poLine.getString("PONUM").equalsIgnoreCase(obj.getString("PONUM")))
                { 
                  if (hs.add((new StringBuffer(obj.getString("INVOICENUM"))).append(obj.getString("INVOICELINENUM")).toString()))
                  {
                    // A nonzero quantity is scaled by CONVERSION, which counts as 1 when null or
                    // zero: 5 units at conversion 12 add 60 to totInvoices. A zero quantity adds
                    // LINECOST to totInvCost.
                    if (obj.getDouble("INVOICEQTY") != 0.0)
                    {
                      convTemp = 1;
                      if (!obj.isNull("CONVERSION") && obj.getDouble("CONVERSION") != 0)
                        convTemp = obj.getDouble("CONVERSION");

                      totInvoices += obj.getDouble("INVOICEQTY") * convTemp;
                    }
                    else
                      totInvCost += obj.getDouble("LINECOST");
                  }

                }
              }
            }

            // Invoice lines in the database for this PO and line are loaded next; any that were
            // already counted from memory are skipped through hs.
            SqlFormat sq = new SqlFormat(parent.getUserInfo(), "ponum=:1 and polinenum = :2");
            sq.setObject(1, "INVOICELINE", "ponum", poLine.getString("PONUM"));
            sq.setObject(2, "INVOICELINE", "polinenum", poLine.getString("POLINENUM"));
            MboSetRemote invl = parent.getMboSet("$invoicelines", "INVOICELINE", sq.format());

            convTemp = 1;
            int i = 0;
            MboRemote rem;

            // The index is advanced inside the getMbo call, so the loop body does not increment i.
            while ((rem = (MboRemote)invl.getMbo(i++)) != null)
            {
                if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
                {
                 if (hs.add((new StringBuffer(rem.getString("INVOICENUM"))).append(rem.getString("INVOICELINENUM")).toString()))
                 {
                   if (rem.getDouble("INVOICEQTY") != 0.0)
                   {
                     convTemp = 1;
                     if (!rem.isNull("CONVERSION") && rem.getDouble("CONVERSION") != 0)
                     convTemp = rem.getDouble("CONVERSION");

                     totInvoices += rem.getDouble("INVOICEQTY") * convTemp;
                   }
                   else
                   totInvCost += rem.getDouble("LINECOST");
                 }
                }
            }

          }

          // k walks the line's receipt transactions; the conditional expression yields null for
          // any other set type, which ends the loop at once.
          int k = 0;

          while((fromMO = (setFromMO instanceof MatRecTransSetRemote) ? setFromMO.getMbo(k) : (setFromMO instanceof ServRecTransSetRemote) ? setFromMO.getMbo(k) : null)!=null)
          {
            // Outside invoice closing, a material receipt still in WAPPR on a line that requires
            // inspection blocks the close with InspectionNotApproved.
            if ((!MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo())) &&  setFromMO instanceof MatRecTransSetRemote)
            {
              if ((poLine.getBoolean("INSPECTIONREQUIRED")) && (((MatRecTrans)fromMO).getTranslator().toInternalString("RECEIPTSTATUS",fromMO.getString("STATUS")).equalsIgnoreCase("WAPPR")))
                throw new MXApplicationException("po", "InspectionNotApproved",errKey);
            }
            if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
            {
              if (setFromMO instanceof MatRecTransSetRemote)
              {
                // In invoice closing, a database material receipt adds its quantity only when its
                // ID was not already in ids.
                if (ids.add(fromMO.getString("MATRECTRANSID")))
                receipts += fromMO.getDouble("QUANTITY");
              }
            }
            if (setFromMO instanceof ServRecTransSetRemote)
            {
              // The condition holds only for INVOICE-type service transactions on lines that
              // require receipts; those are skipped, and k is advanced before continue so that the
              // loop moves on to the next record.
              if (((ServRecTrans)fromMO).getTranslator().toInternalString("ISSUETYP", fromMO.getString("ISSUETYPE")).equalsIgnoreCase("INVOICE") && (!((ServRecTrans)fromMO).getTranslator().toInternalString("ISSUETYP", fromMO.getString("ISSUETYPE")).equalsIgnoreCase("INVOICE") || poLine.getBoolean("RECEIPTREQD")))
              {
                k++;
                continue;
              }
              // Any other service transaction that is not APPROVED blocks the close in both modes.
              if (!fromMO.getBoolean("APPROVED"))
                throw new MXApplicationException("po", "InspectionNotApproved",errKey);
              if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
              {
                // A service transaction found by ID for the first time adds both its quantity and
                // its cost.
                if (ids.add(fromMO.getString("SERVRECTRANSID")))
                {
                  serviceReceipts += fromMO.getDouble("QUANTITY");
                  receiptsForService += fromMO.getDouble("CURRENCYLINECOST");
                }
              }
            }

            k++;
          }

          // Expected quantity is CONVERSION times ORDERQTY, or times RECEIVEDQTY once receipts are
          // complete. Example: ORDERQTY 10 at conversion 1 with 8 received gives 10 > 8 and
          // cannotClosePO; with 10 received and 9 invoiced, 10 > 9 gives ReceiptsNotInvoiced.
          if (MXServer.getBulletinBoard().isPosted("po.CLOSEPOFROMINVOICE", parent.getUserInfo()))
          {
            if(poLine.getBoolean("SERVICE"))
            {
              // A service line with zero ORDERQTY is ordered by cost, so its received cost is
              // compared with the cost of the zero-quantity invoice lines instead.
              if (poLine.getDouble("ORDERQTY") != 0.0)
              {
                if (!poLine.getBoolean("RECEIPTSCOMPLETE"))
                  costDelta = poLine.getDouble("ORDERQTY");
                else
                  costDelta = poLine.getDouble("RECEIVEDQTY");

                if ((poLine.getDouble("CONVERSION") * costDelta) > serviceReceipts)
                  throw new MXApplicationException("po", "cannotClosePO", errKey);

                if (serviceReceipts > totInvoices)
                   throw new MXApplicationException("po", "ReceiptsNotInvoiced", errKey);
              }
              else if (receiptsForService > totInvCost)
                   throw new MXApplicationException("po", "ReceiptsNotInvoiced", errKey);
            }
            else
            {
              if (!poLine.getBoolean("RECEIPTSCOMPLETE"))
                costDelta = poLine.getDouble("ORDERQTY");
              else
                costDelta = poLine.getDouble("RECEIVEDQTY");

              if ((poLine.getDouble("CONVERSION") * costDelta) > receipts)
                throw new MXApplicationException("po", "cannotClosePO", errKey);

              if (receipts > totInvoices)
                throw new MXApplicationException("po", "ReceiptsNotInvoiced", errKey);

            }
           }
           // Advances to the next PO line only after all checks for the current line pass.
           idx++;
        }
      }
    }
  }


  //-----------------------------------------------------------------------------

  public boolean doesPOReferenceBlanketAgreement()
  throws MXException, RemoteException
  {
    // Looks for POs whose originalponum is this PO's number and whose status is APPR or WAPPR. The
    // internal values are turned into an external list for the SQL, since the status column holds
    // external values. Any match returns true.
    String cantCloseStatuses[] = new String[2];
    cantCloseStatuses[0] = "APPR";
    cantCloseStatuses[1] = "WAPPR";

    SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "originalponum=:1  and status in ("+parent.getTranslator().toExternalList("postatus",cantCloseStatuses)+")");
    sqf.setObject(1, "PO", "originalponum", parent.getString("PONUM"));
    MboSetRemote poSet = parent.getMboSet("$po", "PO", sqf.format());

    if (poSet.getMbo(0) != null)
      return true;
    else
    return false;
  }

  //-----------------------------------------------------------------------------

  public boolean doesPOReferencePriceAgreement()
  throws MXException, RemoteException
  {
    // Same test as for blanket agreements, but it matches POs that have at least one line whose
    // agreementponum is this PO's number.
    String cantCloseStatuses[] = new String[2];
    cantCloseStatuses[0] = "APPR";
    cantCloseStatuses[1] = "WAPPR";

    SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "ponum in (select ponum from poline where agreementponum = :1) and status in ("+parent.getTranslator().toExternalList("postatus",cantCloseStatuses)+")");
    sqf.setObject(1, "POLINE", "agreementponum", parent.getString("PONUM"));
    MboSetRemote poSet = parent.getMboSet("$po", "PO", sqf.format());

    if (poSet.getMbo(0) != null)
    return true;
    else
    return false;
  }

  //-----------------------------------------------------------------------------

  private void canCancel(String currentStatus)
  throws MXException, RemoteException
  {
    // Agreements are blocked on the same terms as closing, with the same messages; for other PO
    // types only an e-commerce vendor brings in the shipment check.
    String pOType = parent.getString("POTYPE");
    pOType = parent.getTranslator().toInternalString("POTYPE", pOType);

    if (pOType.equals("BLANK"))
    {
      if (doesPOReferenceBlanketAgreement())
        throw new MXApplicationException("po", "cannotCloseBlanketAgreement");
    }
    else if (pOType.equals("PRICE"))
    {
      if (doesPOReferencePriceAgreement())
        throw new MXApplicationException("po", "cannotClosePriceAgreement");
    }
    else
    {
    // can't be canceled if an ecommerce vendor already has shipments on a line.
        MboRemote vendor = (MboRemote)(parent.getMboSet("VENDOR")).getMbo(0);
        if (vendor == null)
        return;

        if (vendor.getBoolean("ECOMMERCEENABLED"))
        {
          MboSetRemote polineSet = parent.getMboSet("POLINE");
          MboRemote poline;
          int i = 0;

          // i only advances on lines with no shipment lines, and the first line that has any
          // throws shipmentExists, so the loop ends either way.
          while ((poline=(MboRemote)polineSet.getMbo(i))!=null)
          {
            MboSetRemote shipmentSet = poline.getMboSet("SHIPMENTLINE");
            if (shipmentSet.isEmpty())
              i++;
            else
              throw new MXApplicationException("po", "shipmentExists");
          }
        }
    }
  }

  //-----------------------------------------------------------------------------

  public void checkStatusChangeAuthorization(String status)
  throws MXException, RemoteException
  {
    // The status is translated to its internal value so that checkUserSecurity can compare it with
    // the constants.
    status = parent.getTranslator().toInternalString("POSTATUS",status);

    checkUserSecurity(status);
  }

  //-----------------------------------------------------------------------------

  public void checkUserSecurity(String status)
  throws MXException, RemoteException

  {
    // With no application name on the set, the privilege check is skipped entirely.
    String app = parent.getThisMboSet().getApp();
    if ((app == null) || (app.equals("")))
      return;

    Privilege prv = parent.getMboServer().getPrivilege(parent.getUserInfo(), app);
    String right = null;
    boolean status_ok = false;

    // Each internal status maps to a privilege option, for example CLOSE to "CLOSE" and WAPPR to
    // "UNAPPROVE". An unmapped status leaves right null and status_ok false, so it is refused with
    // notauthorized.
    if (status.equals(WAPPR))
      right = "UNAPPROVE";

    else if (status.equals(APPROVE)) 
      right = "APPROVE";

    else if (status.equals(CANCEL))  
      right = "CANCEL";

    else if (status.equals(INPRG))   
      right = "INPRG";

    else if (status.equals(CLOSE))    
      right = "CLOSE";

    if (right != null)
      status_ok = prv.asBoolean(right);

    if (!status_ok)
    throw new MXAccessException("access", "notauthorized");
  }

  //-----------------------------------------------------------------------------

  public void changeStatus(String status, String newStatus, Date currentTime, String gbrt)
  throws MXException, RemoteException
  {
    String internalStatus = null;

    // A change time earlier than the current STATUSDATE is rejected, so status dates never go
    // backwards.
    if (currentTime.getTime() < parent.getDate("STATUSDATE").getTime())
      throw new MXApplicationException("po", "statusdate");

    // The action is chosen from the internal value, while STATUS below is written with newStatus
    // exactly as passed in.
    internalStatus = parent.getTranslator().toInternalString("POSTATUS", newStatus);

    if (internalStatus.equals(WAPPR))
      unapprove();

    else if (internalStatus.equals(APPROVE))  
      approve(currentTime);

    else if (internalStatus.equals(INPRG))  
      inprg(currentTime);

    else if (internalStatus.equals(CLOSE)) 
      close(currentTime);

    else if (internalStatus.equals(CANCEL)) 
      cancel();

    // Both fields are written after the action for the new status has finished, so an exception in
    // that action leaves STATUS and STATUSDATE unchanged. An internal value with no matching
    // action still gets these writes.
    parent.setValue("STATUS", newStatus, PO.NOACCESSCHECK);
    parent.setValue("STATUSDATE", currentTime, PO.NOACCESSCHECK);
  }

  //-----------------------------------------------------------------------------

  private double getExchangeRate(Date currentTime)
  throws MXException, RemoteException
  {
    double exchangeRate = 1.0;

    // Converts from the PO currency to base currency 1 at currentTime.
    CurrencyServiceRemote currService = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
    String baseCurrency1 = currService.getBaseCurrency1(parent.getUserInfo());
    // An empty base currency or PO currency means no conversion, so the rate is 1.0. The rate is
    // taken at the status date.
    if (baseCurrency1.equals(""))
      return 1.0;

    String currencyCode = parent.getString("CURRENCYCODE");

    if (currencyCode.equals(""))
      return 1.0;

    exchangeRate = currService.getCurrencyExchangeRate(parent.getUserInfo(),
                      currencyCode, baseCurrency1,
                      currentTime,
                      false, true);

    return exchangeRate;
  }

  //-----------------------------------------------------------------------------

  private double getExchangeRate2(Date currentTime)
  throws MXException, RemoteException
  {
    // Returns 0 when there is no second base currency or the PO currency is empty, and approve
    // reads 0 as a reason to skip EXCHANGERATE2 and LINECOST2. Returns 1 when the PO currency
    // equals base currency 2, compared case-insensitively.
    CurrencyServiceRemote currService = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
    String baseCurrency2 = currService.getBaseCurrency2(parent.getUserInfo());
    if (baseCurrency2.equals(""))
      return 0;

    String currencyCode = parent.getString("CURRENCYCODE");
    if (baseCurrency2.equalsIgnoreCase(currencyCode))
      return 1;

    if (currencyCode.equals(""))
      return 0;

    double exchangeRate = currService.getCurrencyExchangeRate(parent.getUserInfo(),
    currencyCode,baseCurrency2,
    currentTime,
    false, true);

    return exchangeRate;
  }

  //-----------------------------------------------------------------------------

  public void approve(Date currentTime)
  throws MXException, RemoteException
  {
    // Runs validatePO, then sets the exchange rates, then the checks for release and blanket POs,
    // the approval limit and the per-line checks and updates, and finally prorateServices.
    String poType = parent.getString("POTYPE");
    poType = parent.getTranslator().toInternalString("POTYPE", poType);
    MboSetRemote poLineSet = parent.getMboSet("POLINE");
    ((PO)parent).validatePO();

    // POs flagged BUYAHEAD keep their existing EXCHANGERATE and EXCHANGEDATE.
    if ((parent.getBoolean("BUYAHEAD"))==false)
    {
      // set the exchange rate and date
      double exchangeRate = getExchangeRate(currentTime);
      parent.setValue("EXCHANGERATE", exchangeRate, PO.NOACCESSCHECK);
      parent.setValue("EXCHANGEDATE", currentTime, PO.NOACCESSCHECK);
    }

    // set the 2nd exchange rate
    double exchangeRate2 = getExchangeRate2(currentTime);
    if (exchangeRate2!=0)
      parent.setValue("EXCHANGERATE2", exchangeRate2, PO.NOACCESSCHECK);

    // poCommittedCost is read after EXCHANGERATE has been set, so it uses the new rate: a
    // TOTALCOST of 1000 at rate 1.2 gives 1200 to check against the approval limit.
    double committedCost = parent.getDouble("TOTALCOST");
    double poCommittedCost = parent.getDouble("TOTALCOST")
                              *parent.getDouble("EXCHANGERATE");
    // A release needs its blanket PO, found through ORIGINALPONUM, to exist and not be in WAPPR,
    // CLOSE or CAN.
    if (poType.equals("REL"))//Is a Release
    {
      String originalPONum = parent.getString("ORIGINALPONUM");
      SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "ponum = :1");
      sqf.setObject(1, "PO", "ponum", originalPONum);
      MboSetRemote blanket = parent.getMboSet("$blanket", "PO", sqf.format());
      PO  blanketPO = (PO)blanket.getMbo(0);
      if (blanketPO == null)
        throw new MXApplicationException("po", "ponotfound");

      String status = blanketPO.getInternalStatus();
      if (status.equals(WAPPR))
        throw new MXApplicationException("po", "blanketunapproved");

      else if (status.equals(CLOSE)) 
        throw new MXApplicationException("po", "blanketclosed");

      else if (status.equals(CANCEL))     
        throw new MXApplicationException("po", "blanketcanceled");

      // The total starts with two amounts from getCostFromDB in the blanket's currency, adds this
      // release's lines converted into that currency, and must not exceed the blanket TOTALCOST.
      double releaseCost = 0.0;
      releaseCost += blanketPO.getCostFromDB(2, originalPONum,
                       blanketPO.getString("CURRENCYCODE"), currentTime);
      releaseCost += blanketPO.getCostFromDB(3, originalPONum,
                       blanketPO.getString("CURRENCYCODE"), currentTime);

      try
      {
        // see if commit loaded cost is set to true, if not
        // do not take taxes in committed cost
        if (!parent.getMboServer().getMaxVar().getBoolean("COMMITLOADED", parent.getUserInfo()))
          taxesInCommittedCost = false;
      }
      catch(Exception e)
      {
        taxesInCommittedCost = true;
      }

      MboSetRemote releaseSet = parent.getMboSet("POLINE");
      CurrencyServiceRemote currService = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
      String polineCurrencyCode = parent.getString("CURRENCYCODE");
      String releaseCurrencyCode = blanketPO.getString("CURRENCYCODE");
      // Rate from this release's currency into the blanket's currency, used for every line below.
      double exchangeRate = currService.getCurrencyExchangeRate(parent.getUserInfo(),
                                polineCurrencyCode, releaseCurrencyCode, currentTime);

      MboRemote poline;
      int idx = 0;
      while ((poline = (MboRemote)releaseSet.getMbo(idx)) != null)
      {
        if (taxesInCommittedCost)// add tax to committed cost
        {
          if (poline.getBoolean("RECEIPTSCOMPLETE"))
            releaseCost += poline.getDouble("RECEIVEDTOTALCOST")*exchangeRate;
          else
            releaseCost += poline.getDouble("LOADEDCOST")*exchangeRate;
        }
        else // do not add taxes
        {
          if (poline.getBoolean("RECEIPTSCOMPLETE"))
          {
            // Without taxes, a line whose receipts are complete costs UNITCOST times RECEIVEDQTY,
            // and a RECEIVEDQTY of 0 counts as 1: a unit cost of 50 with nothing received adds 50.
            double recvdQty = 1.0;

            if (poline.getDouble("RECEIVEDQTY") != 0.0)
              recvdQty = poline.getDouble("RECEIVEDQTY");

            double lineCost = poline.getDouble("UNITCOST") * recvdQty;

            releaseCost += lineCost*exchangeRate;
          }
          else
            releaseCost += poline.getDouble("LINECOST")*exchangeRate;

        }
        idx++;
      }
      if (releaseCost > blanketPO.getDouble("TOTALCOST"))
        throw new MXApplicationException("po", "releaseexceedsblanket");
    }
    else if(poType.equals("BLANK"))//Is a Blanket
    {
      // A blanket must have a nonzero TOTALCOST, and its line costs summed with MXMath.add may not
      // exceed it: a TOTALCOST of 1000 with lines of 600 and 500 gives 1100 and linecostblanket.
      double totalPOLineCost = 0.0;
      if (committedCost==0.0)
        throw new MXApplicationException("po", "totalblanketcostzero");

      int idx = 0;
      POLine poline;
      while ((poline = (POLine)poLineSet.getMbo(idx)) != null)
      {
        totalPOLineCost = MXMath.add(totalPOLineCost, poline.getDouble("LINECOST"));
        idx++;
      }

      if (totalPOLineCost > committedCost)
      {
        throw new MXApplicationException("po", "linecostblanket");
      }
    }

    //Check approval limit
    if (((PO)parent).checkLimitWhenApprove)
    {
      // Double.MAX_VALUE is treated as no limit. Otherwise the cost in base currency must not
      // exceed the user's POLIMIT.
      double limit = ((POService)parent.getMboServer()).getApprovalLimit( parent.getUserInfo(), "POLIMIT" );
      if ( limit != Double.MAX_VALUE && poCommittedCost > limit )
      {
        throw new MXApplicationException("po", "approveamountexceeded");
      }
    }

    POLine poLine;

    // The first line with a nonzero PRORATECOST has it set to 0 and raises the flag, and every
    // later line is set to 0 as well; earlier lines already read 0, so all lines reach
    // prorateServices with PRORATECOST at 0.
    boolean prorateserviceProblem = false;
    double proratecostprorateserviceFalse = 0;
    int idx = 0;
    while ((poLine = (POLine)poLineSet.getMbo(idx)) != null)
    {
      // store off the 2nd cost on the poline so that it is quickly
      // retrievable
      if (exchangeRate2!=0)
      {
        // LINECOST2 stores the line cost in the second base currency.
        double linecost2 = poLine.getDouble("LINECOST")*exchangeRate2;
        poLine.setValue("LINECOST2",linecost2,PO.NOACCESSCHECK);
      }
      // if this line references an agreement, make sure the agreement
      // is in appr or sent status
      String agreementNum = poLine.getString("AGREEMENTPONUM");
      // A referenced agreement that exists must be APPR or INPRG; an agreement number with no
      // matching PO passes.
      if (!agreementNum.equals(""))
      {
        SqlFormat sqf = new SqlFormat(parent, "ponum = :1");
        sqf.setObject(1, "PO", "PONUM", poLine.getString("AGREEMENTPONUM"));
        MboSetRemote agreements = parent.getMboSet("$releases", "PO", sqf.format());
        MboRemote agreement = agreements.getMbo(0);
        if (agreement != null)
        {
          if (!((PORemote)agreement).getInternalStatus().equalsIgnoreCase("APPR") &&
              !((PORemote)agreement).getInternalStatus().equalsIgnoreCase("INPRG"))
          {
            throw new MXApplicationException("po", "agreementnotapproved");
          }
        }
      }

      if (prorateserviceProblem)
        poLine.setValue("PRORATECOST", 0.0, PO.NOACCESSCHECK);
      else
      {
        if (poLine.getDouble("PRORATECOST") != 0.0)
        {
          poLine.setValue("PRORATECOST", 0.0, PO.NOACCESSCHECK);
          prorateserviceProblem = true;
        }
      }
      String workOrderNum = poLine.getString("WONUM");
      String errKey[] = new String[1];
      errKey[0] = poLine.getString("POLINENUM");
      if (!workOrderNum.equalsIgnoreCase(""))
      {
        MboRemote workOrder;
        MboSetRemote workOrderSet = poLine.getMboSet("WORKORDER");
        // The work order's status only matters while the line's receipts are not complete; CAN,
        // CLOSE and WAPPR work orders are refused.
        if (((workOrder = workOrderSet.getMbo(0)) != null) && (!poLine.getBoolean("RECEIPTSCOMPLETE")))
        {
          String workStatus = ((WORemote)workOrder).getInternalStatus();
          if (workStatus.equals("CAN") || workStatus.equals("CLOSE") || workStatus.equals("WAPPR"))
            throw new MXApplicationException("po", "invalidWO", errKey);
        }
      }
      String creditAcct = poLine.getString("GLCREDITACCT");
      String debitAcct  = poLine.getString("GLDEBITACCT");
      FinancialServiceRemote financialService =
          (FinancialServiceRemote)((AppService)(parent.getMboServer()))
                                  .getMXServer().lookup("FINANCIAL");
      // Each GL account on the line that is not empty must be a full account.
      if (!creditAcct.equals(""))
      {
        if (financialService.validateFullGLAccount( parent.getUserInfo(), creditAcct)==false)
          throw new MXApplicationException("po", "glcreditnotfull", errKey);
      }
      if (!debitAcct.equals(""))
      {
        if (financialService.validateFullGLAccount( parent.getUserInfo(), debitAcct)==false)
          throw new MXApplicationException("po", "gldebitnotfull", errKey);
      }

      MboSetRemote pocostSet = poLine.getMboSet("POCOST");
      MboRemote cost;

      int idx1 = 0;
      // idx1 is advanced before the deleted-row test, so continue moves on to the next cost row.
      while ((cost = (MboRemote)pocostSet.getMbo(idx1)) != null)
      {
        idx1++;
        if (cost.toBeDeleted() == true)
          continue;
        // A cost row's debit account that is not empty must be full and fails with
        // GLDebitMustBeFull; an empty one is still passed to validateFullGLAccount, and a failure
        // there gives GLDebitEmpty.
        if (!cost.getString("GLDEBITACCT").equals(""))
        {
          if (!financialService.validateFullGLAccount( parent.getUserInfo(),cost.getString("GLDEBITACCT")))
          throw new MXApplicationException("po", "GLDebitMustBeFull", errKey);
        }
        else
        {
          if (!financialService.validateFullGLAccount( parent.getUserInfo(),cost.getString("GLDEBITACCT")))
            throw new MXApplicationException("po", "GLDebitEmpty", errKey);
        }
      }

      // Internal POs of other types than BLANK or PRICE get an inventory reservation for each
      // non-service line when the PORES integration rules do not apply.
      if ( ( parent.getBoolean("INTERNAL") ) &&
           ( !poType.equals("BLANK") ) &&
           ( !poType.equals("PRICE") ) &&
           ( !poLine.getBoolean("SERVICE") ))
      {
        //check Integration
        IntegrationServiceRemote intService =
        (IntegrationServiceRemote)((AppService)(parent.getMboServer()))
        .getMXServer().lookup("INTEGRATION");

        if ( !intService.useIntegrationRules(
               parent.getString("OWNERSYSID"),
               poLine.getString("ITEM.OWNERSYSID"),"PORES",
               parent.getUserInfo()) )
        {
          String ponum = poLine.getString("PONUM");
          String polinenum = poLine.getString("POLINENUM");
          String polineid = poLine.getString("POLINEID");
          String itemnum = poLine.getString("ITEMNUM");
          String vendor = parent.getString("VENDOR");
          String receiptscu = "";
          String description = (String)poLine.getString("DESCRIPTION");
          boolean receiptscomplete = false;
          String requestby = poLine.getString("REQUESTEDBY");
          Date enterdate = poLine.getDate("ENTERDATE");
          Date requireddate = poLine.getDate("REQDELIVERYDate");
          double orderqty = poLine.getDouble("ORDERQTY");
          double orderculsu_conversion = poLine.getDouble("CONVERSION")==0.0?1.0:poLine.getDouble("CONVERSION");

          SqlFormat reservePOSQF = new SqlFormat(parent.getUserInfo(), "siteid=:1 and polineid=:2");
          reservePOSQF.setObject(1, "POLINE", "siteid", poLine.getString("SITEID"));
          reservePOSQF.setObject(2, "POLINE", "polineid", poLine.getString("POLINEID"));
          // The set name includes POLINEID, so each line queries its own reservation set; a
          // reservation is added only when none exists yet for that site and line.
          InvReserveSet reservePOSet = (InvReserveSet)parent.getMboSet("$invreserve"+poLine.getString("POLINEID"),"INVRESERVE",reservePOSQF.format());
          if (reservePOSet.isEmpty())
            reservePOSet.addPOReservation(ponum, polinenum, polineid, itemnum, vendor,receiptscu, description, receiptscomplete, requestby, enterdate, requireddate, orderqty);
        }
      }

      // generateWO is called for every line, whatever its type.
      poLine.generateWO();
      MRRemote mrRemote;

      // For a non-service line with an item, the item is read from the database, falling back to
      // the item table of the MR passed in; when the POIVM integration rules do not apply,
      // updateInvVendor runs.
      if ( (!poLine.getBoolean("SERVICE")) &&
           (!poLine.isNull("ITEMNUM")) )
      {
        String itemnum = poLine.getString("ITEMNUM");
        SqlFormat sqf = new SqlFormat(parent.getUserInfo(), "itemnum = :1");
        sqf.setObject(1, "ITEM", "itemnum", itemnum);
        MboSetRemote itemSet = parent.getMboSet("$itemtable", "item", sqf.format());
        MboRemote itemMbo = itemSet.getMbo(0);
        if (itemMbo == null)
        {
          if ((mrRemote = poLine.getMRPassedIn()) != null)
          {
            itemMbo = (MboRemote)((MR)mrRemote).getItemReferenceHashtable().get(itemnum);
          }
        }
        String ownersysid = itemMbo.getString("OWNERSYSID");
        IntegrationServiceRemote intService =
           (IntegrationServiceRemote)((AppService)(parent.getMboServer())).
                                      getMXServer().lookup("INTEGRATION");

        if ( !intService.useIntegrationRules(
               parent.getString("OWNERSYSID"),ownersysid,
               "POIVM",parent.getUserInfo()) )
        {
          poLine.updateInvVendor();
        }
      }
      // Advances to the next line once all of the current line's work is done.
      idx++;
    }
    ((PORemote)parent).prorateServices();
  }

  //-----------------------------------------------------------------------------

  private void inprg(Date currentTime)
  throws MXException, RemoteException
  {
    // Going to INPRG from WAPPR runs the full approval first; from APPR nothing beyond the status
    // write happens.
    if (parent.getInternalStatus().equals(WAPPR))
    approve(currentTime);
  }

  //-----------------------------------------------------------------------------

  private void unapprove()
  throws MXException, RemoteException
  {
    // Reservations are removed first. Then prorated service lines, and non-service lines with a
    // nonzero PRORATECOST, get PRORATECOST nulled and LINECOST set again through setValue.
    deleteReservations();
    MboSetRemote poLineSet = parent.getMboSet("POLINE");

    MboRemote poLine;
    int idx = 0;
    while ((poLine = (MboRemote)poLineSet.getMbo(idx)) != null)
    {
      if (poLine.getBoolean("PRORATESERVICE"))
      {
        poLine.setValueNull("PRORATECOST", PO.NOACCESSCHECK);
        poLine.setValue("LINECOST", poLine.getDouble("LINECOST"), PO.NOACCESSCHECK);
      }
      else if (!poLine.getBoolean("SERVICE"))
      {
        if (poLine.getDouble("PRORATECOST") != 0.0)
        {
          poLine.setValueNull("PRORATECOST", PO.NOACCESSCHECK);
          poLine.setValue("LINECOST", poLine.getDouble("LINECOST"), PO.NOACCESSCHECK);
        }
      }
      idx++;
    }
  }

  //-----------------------------------------------------------------------------

  private void deleteReservations()
  throws MXException, RemoteException
  {
    // Only internal POs have reservations; the set is opened with an empty where clause and asked
    // to delete those that belong to this PONUM.
    if (parent.getBoolean("INTERNAL"))
    {
      String pOString = parent.getString("PONUM");
      InvReserveSet invReserve = (InvReserveSet)parent.getMboSet("$invreserve", "INVRESERVE", "");
      invReserve.deletePOReservations(pOString);
    }
  }

  //-----------------------------------------------------------------------------

  private void close(Date currentTime)
  throws MXException, RemoteException
  {
    // Closing a PO that is still in WAPPR first runs the full approval, including all of its
    // checks.
    if (parent.getInternalStatus().equals(WAPPR))
      approve(currentTime);
  parent.setValue("HISTORYFLAG", true, PO.NOACCESSCHECK);
  // The posted key includes the PONUM, so it names this PO only; it is posted before the
  // reservations are deleted.
  MXServer.getBulletinBoard().post("invreserve.POWILLBECLOSED"+parent.getString("PONUM"), parent.getUserInfo());

  deleteReservations();

  }

  //-----------------------------------------------------------------------------

  private void cancel()
  throws MXException, RemoteException
  {
    ((PO)parent).hasReceipts();
    deleteReservations();

    // PR and RFQ lines are released only when the PO's cancel flag is set and no change order is
    // being created, which is marked by PO.CREATECHGORDER on the bulletin board.
    if ((((PO)parent).getCancelFlag()) && (!(MXServer.getBulletinBoard().isPosted("PO.CREATECHGORDER", parent.getUserInfo()))))
    {
      resetPOVariablesOnPRLines();
      resetPOVariablesOnRFQLines();
    }
    POLineSetRemote poLineSet = (POLineSetRemote)parent.getMboSet("POLINE");
    POLine poLine;

    int idx = 0;
    while ((poLine = (POLine)poLineSet.getMbo(idx)) != null)
    {
      // idx is advanced before cancelWoEstServCost, so an early advance does not skip any line.
      idx++;
      poLine.cancelWoEstServCost();
    }
    parent.setValue("HISTORYFLAG", true, PO.NOACCESSCHECK);
  }

  //-----------------------------------------------------------------------------

  private void resetPOVariablesOnPRLines()
  throws MXException, RemoteException
  {
    // Finds PRs with any line on this PO, clears the PO fields on each of those lines, and moves
    // any PR in COMP back to APPR.
    String poNum = (String)parent.getString("PONUM");

    SqlFormat prSQF = new SqlFormat(parent.getUserInfo(), "prnum in (select prnum from prline where ponum = :1)");
    prSQF.setObject(1, "PRLINE", "ponum", poNum);
    MboSetRemote platPRSet = parent.getMboSet("$getponum","pr",prSQF.format());
    platPRSet.setOrderBy("PRNUM");

    PRRemote pr;
    StatefulMboRemote spr;
    String newPRStatus;

    int idx = 0;
    while ((pr = (PRRemote)platPRSet.getMbo(idx)) != null)
    {
      MboSetRemote prLineSet = (MboSetRemote)pr.getMboSet("PRLINE");
      MboRemote prLine;

      int idx1 = 0;
      while ((prLine = prLineSet.getMbo(idx1)) != null)
      {
        idx1++;
        if ((prLine.getString("PONUM")).equals(poNum))
          ((PRLineRemote)prLine).setNullValuesToPOVariables();
      }
      spr = (StatefulMboRemote)pr;
      if (((pr.getInternalStatus()).equals("COMP")))
      {
        newPRStatus = ((PR)pr).getTranslator().toExternalDefaultValue("PRSTATUS", "APPR");
        String memo = (Resolver.getResolver().getMessage("po", "AllowCloseToAppr")).getMessage();
        // pr.ALLOWCLOSETOAPPR is posted only around the PR status change, and the finally block
        // removes it even when changeStatus throws.
        MXServer.getBulletinBoard().post("pr.ALLOWCLOSETOAPPR");
        try
        {
          spr.changeStatus(newPRStatus, MXServer.getMXServer().getDate(), memo);
        }
        finally
        {
          MXServer.getBulletinBoard().remove("pr.ALLOWCLOSETOAPPR");
        }
      }
      idx++;
    }
  }

  //-----------------------------------------------------------------------------

  private void resetPOVariablesOnRFQLines()
  throws MXException, RemoteException
  {
    // RFQ lines on this PO are sorted by RFQNUM, so repeats are next to each other.
    String poNum = (String)parent.getString("PONUM");
    SqlFormat rfqlineSQF = new SqlFormat(parent.getUserInfo(), "ponum = :1");
    rfqlineSQF.setObject(1, "RFQLINE", "ponum", poNum);
    MboSetRemote rfqLineSet = parent.getMboSet("$rfqline", "rfqline", rfqlineSQF.format());
    rfqLineSet.setOrderBy("RFQNUM");

    RFQLineSetRemote lock = (RFQLineSetRemote)rfqLineSet;

    // With no matching lines, returning here avoids building an empty IN list below.
    if (lock.getMbo(0)==null)
      return;

    Vector rfqNums = new Vector();
    String temp = "";
    MboRemote objectToCheck = null;
    int idx = 0;

    // Because the lines are sorted, comparing with the previous RFQNUM keeps one entry per RFQ: A,
    // A, B gives [A, B].
    while ((objectToCheck = lock.getMbo(idx)) != null)
    {
      String proposedRfqNum = (objectToCheck).getString("RFQNUM");
      if (!(temp.equals(proposedRfqNum)))
        rfqNums.addElement(proposedRfqNum);
      temp = proposedRfqNum;
      idx++;
    }

    // Builds one placeholder per RFQ, for example "(:1,:2)" for two, each bound below to an RFQ
    // number.
    StringBuffer sql = new StringBuffer("(");
    for (int i = 0; i < rfqNums.size(); i++)
    {
      if (i > 0)
        sql.append(",");
      sql.append(":").append(i + 1);
    }
    sql.append(")");
    String condition = sql.toString();

    SqlFormat RFQSQF = new SqlFormat(parent.getUserInfo(), "rfqnum in "+condition);
    for (int i = 0; i < rfqNums.size(); i++)
      RFQSQF.setObject(i + 1, "RFQ", "rfqnum", (String)rfqNums.elementAt(i));
    MboSetRemote platPRSet= parent.getMboSet("$rfq", "rfq", RFQSQF.format());

    RFQRemote rfq;
    StatefulMboRemote srfq;

    int idx1 = 0;
    while ((rfq = (RFQRemote)platPRSet.getMbo(idx1)) != null)
    {
      srfq = (StatefulMboRemote)rfq;
      // RFQs in CLOSE go back to SENT, with rfq.ALLOWCLOSETOSENT posted only for that change and
      // removed in finally.
      if (((rfq.getInternalStatus()).equals("CLOSE")))
      {
        String newrfqstatus = ((RFQ)rfq).getTranslator().toExternalDefaultValue("RFQSTAT", "SENT");
        String memo = (Resolver.getResolver().getMessage("rfq", "AllowCloseToSent")).getMessage();
        MXServer.getBulletinBoard().post("rfq.ALLOWCLOSETOSENT");
        try
        {
          srfq.changeStatus(newrfqstatus,MXServer.getMXServer().getDate(),memo);
        }
        finally
        {
          MXServer.getBulletinBoard().remove("rfq.ALLOWCLOSETOSENT");
        }
      }
      idx1++; 
    }
  }

  //-----------------------------------------------------------------------------
  //-----------------------------------------------------------------------------
  public void updateMboForStatus(String newStatus) 
  throws MXException,RemoteException
  {
    // The status is translated to its internal value so it can be compared with WAPPR.
    String internalStatus = parent.getTranslator().toInternalString("POSTATUS", newStatus);

    MboSetRemote poLines = (POLineSetRemote)parent.getMboSet("POLINE");
    POLineRemote poline     =  null;
    POLine    polineMbo =  null;
    if (internalStatus.equals(WAPPR))
    {
      // A PO in WAPPR with no lines only needs setEditibilityFlags(false) on the PO itself.
      if ( (poLines == null) || (poLines.isEmpty() ))
      {
        ((PO)parent).setEditibilityFlags(false);
        return;
      }
      // The READONLY flag is cleared on the line set, and then each line without receipts gets
      // setEditibilityFlags(false).
      poLines.setFlag(MboConstants.READONLY,false);
      int idx = 0;
      while ((poline = (POLineRemote)poLines.getMbo(idx)) != null)
      {
        polineMbo = (POLine)poline;
        if (!polineMbo.doPOLineReceiptsExist())
          polineMbo.setEditibilityFlags(false);
        idx++;
      }
      return;
    }
    else
    {
      ((PO)parent).setEditibilityFlags(true);
      // For any status other than WAPPR the PO gets setEditibilityFlags(true), and its line set,
      // if it has lines, is flagged READONLY.
      if ( (poLines == null) || (poLines.isEmpty() ))
        return;
      poLines.setFlags(MboConstants.READONLY);
    }
  }
}
