/*
 * Keeps an invoice header in step with its lines, receipts and purchase orders, and drives its
 * approval. Approval takes two calls on the same object. validateForApproval checks the lines,
 * looks up exchange rates into the rate fields, prorates services and rebuilds system matches.
 * approve then runs the tolerance and approval-limit checks that read those rates, writes the
 * INVOICETRANS rows and assigns the approval number. Receipt matching goes through a lazily built
 * UninvoicedReceiptsInfo cache that findMatch and confirmMatch read and update; it is dropped
 * after match validation and after save. A status change to APPR or PAID can close the related
 * POs, which closePO collects in poHash, and syscode bits decide whether header totals are
 * recomputed, prorated or checked against the lines.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.Cost;
import psdi.app.common.Taxes;
import psdi.app.currency.CurrencyService;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.inventory.MatRecTrans;
import psdi.app.inventory.MatRecTransRemote;
import psdi.app.labor.ServRecTrans;
import psdi.app.po.PORemote;
import psdi.app.po.POServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMboRemote;
import psdi.mbo.StatusHandler;
import psdi.mbo.WFMbo;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

/**
 *
 * Invoice Implementation    
 */


public class Invoice extends WFMbo implements InvoiceRemote
{

  /**
   * Rate from the invoice currency to base currency 1. It is 1.0 when the two are the same,
   * otherwise currencyValidation looks it up for today. checkForServiceLineTolerance,
   * checkForTaxTolerance and checkApprovalLimit read it, so they depend on validateForApproval
   * having run earlier on this same object. Until then it holds the 0.0 set by the constructor.
   */
  double invToBase1Cur;
  /**
   * Rate from the invoice currency to base currency 2. It is looked up only when the invoice
   * currency differs from base currency 1, and a failed lookup is ignored, leaving the previous
   * value in place.
   */
  double invToBase2Cur;
  /**
   * currencyValidation sets the three PO rates only when the header has a ponum: PO currency to
   * invoice currency (1.0 when equal), PO currency to base currency 1 (1.0 when equal) and, when
   * that differs, PO currency to base currency 2.
   */
  double poToInvCur;
  double poToBase1Cur;
  double poToBase2Cur;

  /**
   * Wrapper over the syscode field, created at the end of init; isSyscodeSet, setSyscode and
   * clearSyscode delegate to it. The tax code in this class uses bits 4, 8, 16, 32 and 64 for
   * taxes 1 through 5.
   */
  InvoiceSysCode sysCode;
  /**
   * PO supplied through setPOReference; closePO tries it before falling back to the header's PO
   * relationship.
   */
  MboRemote poReference = null;
  /**
   * The three-argument changeStatus and the overload with a boolean closePO raise this while the
   * superclass status change runs. While it is true, the overload taking an accessModifier does
   * not call closePO, so the overload that raised it decides about closing POs once the change is
   * done.
   */
  boolean closePOCalled = false;
  /**
   * Map from ponum to PO object. closePO and setPOHash add entries, and closePO changes every PO
   * in it to closed status.
   */
  Hashtable poHash = new Hashtable();

  /**
   * Set by validateForApproval, createInvoiceTransForTaxes and UninvoicedReceiptsInfo.load.
   * currencyValidation and getIssueUnitCost use it without a lookup of their own, so one of those
   * setters has to run first. getIssueUnitCost only reaches it for receipts that load has already
   * cached.
   */
  CurrencyServiceRemote currencyService;
  /**
   * Makes modify stamp changedate and changeby on the first modification only; nothing in this
   * class resets it.
   */
  boolean isModified = false;

  /**
   * Receipt type codes for getAllUninvoicedReceipts; load reads MATERIAL from matrectrans and any
   * other value from servrectrans.
   */
  static final int MATERIAL = 0;
  static final int SERVICE  = 1;
  /**
   * Created on demand by getUninvoicedReceiptsInfo. destroy nulls its tables and the getter then
   * builds a fresh one, so receipt availability is worked out again from the database and the
   * current matches.
   */
  private UninvoicedReceiptsInfo uninvoicedReceiptsInfo = null;
  /**
   * Upper-case attribute names that skipCopyField excludes when an invoice is duplicated. The set
   * and its loaded flag are static, so the first duplicate call fills them once and all instances
   * share them.
   */
  private static HashSet skipFieldCopy = new HashSet();
  private static boolean isHashSetLoaded = false;

  public Invoice(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
    invToBase1Cur = 0.0;
    invToBase2Cur = 0.0;
    poToInvCur = 0.0;
    poToBase1Cur = 0.0;
    poToBase2Cur = 0.0;
  }

  public String getProcess()
  {
    return "Invoice";
  }

  public void init() throws MXException
  {
    super.init();
    // Fields locked on every invoice, new or existing. They use the same 7L flag value that
    // setReadOnlyAfterApproval passes for its read-only toggle.
    setFieldFlag(new String[]
    {
      "documenttype", "status", "vendor", 
      "approvalnum", "linetotal", "variance", "basetotalcost", 
      "basetotalcostforui", "historyflag", 
      "syscode", "totaltoallocate", "totalallocated"
    }
    , 7L, true);
    // Only existing records take the next steps. The number is locked, remit-to details are
    // refreshed when a vendor is set, and approved, cancelled or paid invoices lock most header
    // fields; paid ones also lock the payment fields.
    if (!toBeAdded())
    {
      setFieldFlag(new String[]
      {
        "invoicenum"
      }
      , 7L, true);
      // A RemoteException in this block is swallowed, so init still goes on to create sysCode.
      try
      {
        if (!getString("vendor").equalsIgnoreCase(""))
        {
          setCompanyValues();
        }
        if (getInternalStatus().equals("APPR") || getInternalStatus().equals("CANCEL") || getInternalStatus().equals("PAID"))
        {
          setReadOnlyAfterApproval(true);
          if (getInternalStatus().equals("PAID"))
          {
            setFieldFlag("paiddate", 7L, true);
            setFieldFlag("checknum", 7L, true);
            setFieldFlag("checkcode", 7L, true);
          }
        }

      }
      catch (RemoteException e) { }
    }
    // Created after the flags are set, so isSyscodeSet, setSyscode and clearSyscode only work once
    // init has run.
    sysCode = new InvoiceSysCode(this);
  }

  public void initRelationship(String name, MboSetRemote mbosetRemote) throws MXException, RemoteException
  {
    super.initRelationship(name, mbosetRemote);
    // Mirrors the header lock in init: for an existing invoice in APPR, CANCEL or PAID, the line
    // set refuses adds and deletes and becomes read-only. New invoices are not checked.
    if (name.equals("INVOICELINE") && !toBeAdded())
    {
      MboSetRemote mboRemote = mbosetRemote;
      if (getInternalStatus().equals("APPR") ||  getInternalStatus().equals("CANCEL") || getInternalStatus().equals("PAID"))
      {
        mboRemote.setFlag(NOADD, true);
        mboRemote.setFlag(NODELETE, true);
        mboRemote.setFlag(READONLY, true);
      }
    }
  }

  /**
   * Copies the company name, phone and five remit-to address lines onto the header without
   * validation, taking them from the first COMPANIES row or from a child company of it.
   */
  public void setCompanyValues() throws MXException, RemoteException
  {
    MboRemote parent = getMboSet("COMPANIES").getMbo(0);
    MboRemote companyremit = null;
    MboSetRemote  childremitset = parent.getMboSet("COMPANYCHILDREN");
    // When the company uses its parent's remit-to and has at least one COMPANYCHILDREN row, the
    // first child supplies the values; otherwise the company itself does.
    if (parent.getBoolean("useparentremitto") && !childremitset.isEmpty())
    {
      companyremit = childremitset.getMbo(0);
    }
    else
    {
      companyremit = parent;
    }
    setValue("companyname", companyremit.getString("name"), 11L);
    setValue("phone", companyremit.getString("phone"), 11L);
    setValue("remitaddress1", companyremit.getString("remitaddress1"), 11L);
    setValue("remitaddress2", companyremit.getString("remitaddress2"), 11L);
    setValue("remitaddress3", companyremit.getString("remitaddress3"), 11L);
    setValue("remitaddress4", companyremit.getString("remitaddress4"), 11L);
    setValue("remitaddress5", companyremit.getString("remitaddress5"), 11L);
  }

  public String getExternalStatus(String status)
      throws RemoteException, MXException
  {
    // Goes by the call, not the name: the given status is passed through toInternalString on the
    // IVSTATUS list, so the result is the internal value.
    return MXServer.getMXServer().getMaximoDD().getTranslator().toInternalString(getStatusListName(), status);
  }

  // status change
  protected MboSetRemote getStatusHistory()
    throws MXException, RemoteException
  {
   return getMboSet("INVOICESTATUS");
  }

  protected StatusHandler getStatusHandler()
  {
    return new InvoiceStatusHandler(this);
  }

  public String getStatusListName()
  {
    return "IVSTATUS";
  }

  // syscode flag accessors
  public boolean isSyscodeSet(long bit)
    throws MXException, RemoteException
  {
    return sysCode.isChanged(bit);
  }

  public void setSyscode(long bit)
    throws MXException, RemoteException
  {
    sysCode.set(bit);
  }

  public void clearSyscode(long bit)
    throws MXException, RemoteException
  {
   sysCode.clear(bit);

  }

  public void add()
    throws MXException, RemoteException
  {
    super.add();
    Date date = MXServer.getMXServer().getDate();
    // A new invoice starts in base currency 1 with exchange rate 1, zero totals and taxes, ENTERED
    // status, syscode 0 and only tax 1 marked inclusive.
    String baseCurrency = ((CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY")).getBaseCurrency1(getUserInfo());
    setValue("basetotalcost", 0.0, NOACCESSCHECK);
    setValue("changeby", getUserName(), NOACCESSCHECK);
    setValue("changedate", date, NOACCESSCHECK);
    setValue("currencycode", baseCurrency, NOACCESSCHECK);
    setValue("exchangerate", 1, 11L);
    setValue("documenttype", getTranslator().toExternalDefaultValue("invtype", "INVOICE"), NOACCESSCHECK);
    setValue("enterby", getUserName(), NOACCESSCHECK);
    setValue("enterdate", date, NOACCESSCHECK);
    setValue("historyflag", false, NOACCESSCHECK);
    setValue("inclusive1", true, 11L);
    setValue("inclusive2", false, 11L);
    setValue("inclusive3", false, 11L);
    setValue("inclusive4", false, 11L);
    setValue("inclusive5", false, 11L);
    setValue("totalcost", 0.0, 11L);
    setValue("totaltax1", 0.0, 11L);
    setValue("totaltax2", 0.0, 11L);
    setValue("totaltax3", 0.0, 11L);
    setValue("totaltax4", 0.0, 11L);
    setValue("totaltax5", 0.0, 11L);
    // Defaults for status and documenttype are converted to their external values before they are
    // stored, using the ivstatus and invtype lists.
    setValue("status",getTranslator().toExternalDefaultValue("ivstatus","ENTERED"), 11L);
    setValue("statusdate", date, 11L);
    setValue("syscode", 0, 11L);
    setValue("einvoice", false, 11L);
    // Makes documenttype, ponum and vendor editable on a new invoice. init puts documenttype and
    // vendor among its locked fields, and this lifts that for adds.
    setEditibilityFlags();
  }

  protected void setEditibilityFlags()
    throws MXException, RemoteException
  {
    setFieldFlag("documenttype", 7L, false);
    setFieldFlag("ponum", 7L, false);
    setFieldFlag("vendor", 7L, false);
  }

  public void generateAutoKey()
      throws RemoteException, MXException
  {
    // A number is generated only for a new invoice that has none yet, so a number already typed in
    // is kept. Asking for one on a saved invoice raises CantGenAutoKey with the object name.
    if(toBeAdded())
    {
      if(getMboValue("invoicenum").isNull())
        getMboValue("invoicenum").autoKey();
    }
    else{
      Object params[] = {
          getName()
      };
      throw new MXAccessException("access", "CantGenAutoKey", params);
    }
  }

  public void modify()
    throws MXException, RemoteException
  {
    // Only the first call on this object stamps changedate and changeby; later edits on the same
    // object leave the stamp as it is.
    if(!isModified)
    {
      isModified = true;
      setValue("changedate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
      setValue("changeby", getUserName(), NOACCESSCHECK);
    }
  }

  /**
   * Checks an invoice before approval and prepares the values that approve relies on. It rethrows
   * the first failure, so later steps do not run once one check fails.
   */
  public void validateForApproval()
    throws MXException, RemoteException
  {
    try{
      // New invoices first have their header tax and pretax totals rebuilt from the lines by
      // appValidate.
      if(toBeAdded())
      appValidate();
      // Must be set before currencyValidation, which uses this field directly.
      currencyService = (CurrencyService) MXServer.getMXServer().lookup("CURRENCY");
      MboSetRemote set = getMboSet("INVOICELINE");
      // An invoice without lines cannot be approved (NoLines, naming the invoice).
      if(set.getMbo(0) == null)
      {
        Object params[] = {
            getString("invoicenum")
        };
        throw new MXApplicationException("invoice", "NoLines", params);
      }
      String status = getInternalStatus();
      // Only ENTERED, WAPPR and HOLD, compared on the internal status without regard to case, may
      // go on to approval.
      if(!status.equalsIgnoreCase("WAPPR") && !status.equalsIgnoreCase("ENTERED") && !status.equalsIgnoreCase("HOLD"))
        throw new MXApplicationException("invoice", "StatusInvalidForApproval");
      // Stores the exchange rate, basetotalcost and each line's linecost2 before the checks below.
      setExchangeRateLineCost2();
      UserInfo userinfo = getUserInfo();
      // The financial period is chosen from enterdate, not from today.
      setValue("financialperiod", ((FinancialServiceRemote) MXServer.getMXServer().lookup("FINANCIAL")).getActiveFinancialPeriod(userinfo, getDate("enterdate")), NOACCESSCHECK);
      MboRemote line;
      for(int i = 0; (line = set.getMbo(i)) != null; i++)
      {
        // A null invoiceqty passes; only a line whose quantity is exactly 0 stops approval, with
        // InvoiceLineQtyZero naming the invoice and the line.
        if(line.isNull("invoiceqty") || line.getDouble("invoiceqty") != 0.0D)
          continue;
        Object lineParams[] = {
            getString("invoicenum"), line.getString("invoicelinenum")
        };
        throw new MXApplicationException("invoice", "InvoiceLineQtyZero", lineParams);
      }

      // Fills the rate fields that the tolerance checks in approve use, then rejects invoices
      // whose costs point at work orders still in a WAPPR status.
      currencyValidation();
      checkInvoiceCostWOStatus();
      IntegrationServiceRemote integrationService = (IntegrationServiceRemote) ((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
      // With IVPRO integration rules in force for the owner system, services are not prorated here
      // and the cost and tax difference check at the end is skipped; the same rule is asked again
      // before that check.
      boolean useIvproRules = integrationService.useIntegrationRules("THISMX", getString("ownersysid"), "IVPRO", getUserInfo());
      // Only takes effect when every line is a service line; see checkServiceAllocation.
      checkServiceAllocation();
      if(!useIvproRules)
        prorateServices();
      // Rebuilds the system matches before checkReceiptStatus reads them.
      invoiceMatchValidation();
      checkReceiptStatus();
      if(!integrationService.useIntegrationRules("THISMX", getString("ownersysid"), "IVPRO", getUserInfo()))
       checkCostTaxDiffProrating();
    }

    catch(MXException mxexception)
    {
      // An MXException is printed and passes through unchanged; any other exception is printed and
      // reported as invoice InvoiceApproval.
      mxexception.printStackTrace();
      throw mxexception;
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
      throw new MXApplicationException("invoice", "InvoiceApproval");
    }
  }

  /**
   * Recomputes the header tax totals and pretax total from the lines, unless a syscode bit says
   * the header values are to stay as entered.
   */
  public void appValidate()
    throws MXException, RemoteException
  {
    // When any of syscode bits 1 through 64 is set, the header totals are left alone;
    // prorateCostDifference and the tax checks then work from them.
    if(isSyscodeSet(1L) || isSyscodeSet(2L) || isSyscodeSet(4L) || isSyscodeSet(8L) || isSyscodeSet(16L) || isSyscodeSet(32L) || isSyscodeSet(64L))
      return;
    MboSetRemote lines = getMboSet("INVOICELINE");
    // Without lines there is nothing to recompute, and the totals stay as they are.
    if(lines.isEmpty()) return;
    boolean taxChanged = false;
    // For each tax slot 1 to 5 this sums taxN over lines not marked for deletion and writes
    // totaltaxN only when it differs. Example: line tax1 values of 2.5 and 1.5 against a header
    // totaltax1 of 3 set it to 4 and mark a tax change.
    for(int i = 1; i <= 5; i++)
    {
      double taxTotal = 0.0D;
      MboRemote line;
      for(int j = 0; (line = lines.getMbo(j)) != null; j++)
        if(!line.toBeDeleted())
          taxTotal = MXMath.add(taxTotal, line.getDouble("tax" + i));

      if(getDouble("totaltax" + i) != taxTotal)
      {
        setValue("totaltax"+i, taxTotal, 11L);
        taxChanged = true;
      }
    }
    // The pretax total is the plain sum of linecost over lines not marked for deletion.
    double pretaxTotal = 0.0D;
    MboRemote line;
    for(int k = 0; (line = lines.getMbo(k)) != null; k++)
      if(!line.toBeDeleted())
        pretaxTotal += line.getDouble("linecost");

    if(taxChanged ||  getDouble("pretaxtotal") != pretaxTotal)
    {
       // The post and the 16L flag are both removed in finally, so neither stays in force if
       // setValue fails.
       MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
       // A tax change alone also runs the pretaxtotal action (same value), so totalcost follows it.
       setFieldFlag("pretaxtotal", 16L, true);
       try
       {
         setValue("pretaxtotal", pretaxTotal, NOACCESSCHECK);
       }
       finally
       {
         setFieldFlag("pretaxtotal", 16L, false);
         MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
       }
    }
  }

  /**
   * Fills the rate fields from the currency service and checks currencies. A missing rate that is
   * needed raises ExchangeRateNotFound.
   */
  private void currencyValidation()
    throws MXException, RemoteException
  {
    UserInfo userinfo = getUserInfo();
    String currencyCode = getString("CURRENCYCODE");
    // Currency codes are compared without regard to case. When the invoice is already in base
    // currency 1, no base rate lookup runs and invToBase2Cur keeps its value.
    if(currencyService.getBaseCurrency1(userinfo).equalsIgnoreCase(currencyCode))
      invToBase1Cur = 1.0D;
    else
    try
    {
      invToBase1Cur = currencyService.getCurrencyExchangeRate(userinfo, currencyCode, currencyService.getBaseCurrency1(userinfo), MXServer.getMXServer().getDate(), true);
      try
      {
        // A missing base currency 2 rate is tolerated; only a missing base currency 1 rate fails.
        invToBase2Cur = currencyService.getCurrencyExchangeRate(userinfo, currencyCode, currencyService.getBaseCurrency2(userinfo), MXServer.getMXServer().getDate(), true);
      }

      catch(Exception exception1) { }
    }
    catch(Exception exception)
    {
      throw new MXApplicationException("invoice", "ExchangeRateNotFound");
    }

   // Without a header PO, each line checks its own currency against the invoice currency.
   if(isNull("ponum"))
   {
     MboSetRemote lines = getMboSet("INVOICELINE");
     MboRemote line;
     int lineIndex = 0;

     while((line =lines.getMbo(lineIndex)) != null)
     {
       lineIndex++;
       ((InvoiceLineRemote)line).validateCurrency(currencyCode);
     }
   }

   else
   {
     String ponum = getString("ponum");
     String params[] = {
         ponum
     };
     // A header ponum with no PO row behind it fails with POMissing naming the ponum.
     MboRemote po = getMboSet("PO").getMbo(0);
     if(po == null)
       throw new MXApplicationException("invoice", "POMissing", params);
     String poCurrency = po.getString("currencycode");
     // Each PO rate is 1.0 when the currencies match and today's looked-up rate otherwise. A
     // failed lookup to the invoice currency or to base currency 1 raises ExchangeRateNotFound,
     // while a base currency 2 failure is ignored.
     if(!poCurrency.equalsIgnoreCase(currencyCode))
     {
       try
       {
         poToInvCur = currencyService.getCurrencyExchangeRate(userinfo, poCurrency, currencyCode, MXServer.getMXServer().getDate(), true);
       }

       catch(Exception exception2)
       {
         throw new MXApplicationException("invoice", "ExchangeRateNotFound");
       }
     } else
     {
       poToInvCur = 1.0D;
     }

     if(!poCurrency.equalsIgnoreCase(currencyService.getBaseCurrency1(userinfo)))
     {
       try
       {
         poToBase1Cur = currencyService.getCurrencyExchangeRate(userinfo, poCurrency, currencyService.getBaseCurrency1(userinfo), MXServer.getMXServer().getDate(), true);
         try
         {
           poToBase2Cur = currencyService.getCurrencyExchangeRate(userinfo, poCurrency, currencyService.getBaseCurrency2(userinfo), MXServer.getMXServer().getDate(), true);
         }

         catch(Exception exception3) { }
       }
       catch(Exception exception4)
       {
         throw new MXApplicationException("invoice", "ExchangeRateNotFound");
       }
     } else
     {
       poToBase1Cur = 1.0D;
     }
   }

  }

  /**
   * Clears the automatic matches, drops the receipt cache and has every line validate its matches
   * again for approval.
   */
  private void invoiceMatchValidation()
    throws MXException, RemoteException
  {
    MboSetRemote lines = getMboSet("INVOICELINE");
    MboRemote line = null;
    int i = 0;
    // The order matters: system matches are deleted first and the cache is dropped after, so a
    // cache rebuilt later does not count them, because load skips matches marked for deletion.
    deleteInvoiceMatchBeforeApproval();
    if(uninvoicedReceiptsInfo != null) 
      uninvoicedReceiptsInfo.destroy();
    for(; (line = lines.getMbo(i)) != null; i++)
      ((InvoiceLineRemote)line).validateInvoiceMatchForApproval();

  }

  private void deleteInvoiceMatchBeforeApproval()
    throws MXException, RemoteException
  {
    MboRemote line = null;
    MboSetRemote matches = null;
    // Only saved lines are scanned. On each, matches with usermatched false are deleted and
    // matches made by a user are kept.
    for(int i =0; (line = getMboSet("INVOICELINE").getMbo(i)) != null; i++)
    if(!line.toBeAdded())
    {
      MboRemote match = null;
      matches = line.getMboSet("INVOICEMATCH");
      if(!matches.isEmpty())
      for(int j =0; (match = matches.getMbo(j)) != null; j++)
        if(!match.getBoolean("usermatched"))
          match.delete(2L);
    }
  }

  /**
   * Blocks approval while any work order charged by this invoice's costs is still waiting for
   * approval.
   */
  private void checkInvoiceCostWOStatus()
    throws MXException, RemoteException
  {
    // Only cost rows with a refwo are read. For each that also has a wonum, a workorder in any
    // status synonym of WAPPR stops approval with WOInvalid, naming the invoice and the work
    // order.
    MboSetRemote costs = getMboSet("$invoicecost", "invoicecost", "invoicenum=:invoicenum and refwo is not null");
    MboRemote cost = null;
    // The index is advanced inside the loop test, so the body sees rows 0, 1, 2 and so on.
    for(int i = 0; (cost = costs.getMbo(i++)) != null;)
      if(!cost.isNull("wonum"))
      {
        // toExternalList gives the external values that stand for WAPPR, wrapped here in
        // parentheses for the SQL in clause.
        String woStatuses = "(" + getTranslator().toExternalList("WOSTATUS", "WAPPR");
        woStatuses = woStatuses + ")";
        MboSetRemote waitingWOs = ((Mbo)cost).getMboSet("$wo", "workorder", "wonum=:wonum and status in " + woStatuses);
        if(!waitingWOs.isEmpty())
        {
          Object params[] = {
              getString("invoicenum"), cost.getString("wonum")
          };
          throw new MXApplicationException("invoice", "WOInvalid", params);
        }
      }

  }

  /**
   * Checks that each receipt matched by a line exists and is far enough along, using one rule set
   * for service lines and another for material lines.
   */
  private void checkReceiptStatus()
    throws MXException, RemoteException
  {
    InvoiceLineRemote line = null;
    MboRemote match = null;
    String receiptKey = null;
    MboSetRemote lines = getMboSet("INVOICELINE");
    int i = 0;
    for(; (line = (InvoiceLineRemote)lines.getMbo(i)) != null; i++)
    {
      MboSetRemote matches = line.getInvoiceMatchSet();
      // Each receipt is checked once per line. Keys are SERV- or MAT- followed by the upper-cased
      // receipt id and are remembered after the first check; matches marked for deletion are
      // skipped.
      Hashtable checkedReceipts = new Hashtable();
      boolean isService = line.getBoolean("service");
      String invoicenum = null;
      int j = 0;
      invoicenum = getString("invoicenum");
      for(; (match =matches.getMbo(j)) != null;)
      {
        j++;
        if(match.toBeDeleted())
          continue;
        if(isService)
          receiptKey = "SERV-" + match.getString("servrectransid").toUpperCase();
        else
          receiptKey = "MAT-" + match.getString("matrectransid").toUpperCase();
        if(checkedReceipts.get(receiptKey) == null)
        {
          MboRemote receipt = null;
          if(isService)
          {
            // A receipt held in the line's receiptReference, which createInvoiceForReceipt sets,
            // is used before the relationship lookup.
            receipt =  ((InvoiceLine)line).receiptReference;
            if(receipt == null)
            receipt = (MboRemote)match.getMboSet("SERVRECTRANS").getMbo(0);
            double servRecTransId = match.getInt("servrectransid");
            String servRecTransIdText = servRecTransId + "";
            Object params[] = {
            invoicenum, servRecTransIdText
            };
            // A missing service receipt is an error only when the PO line requires a receipt. A
            // receipt that is found must be approved, otherwise ReceiptWappr is raised.
            if(receipt == null && line.getMboSet("POLINE").getMbo(0).getBoolean("receiptreqd"))
            throw new MXApplicationException("invoice", "ReceiptMissing", params);
            if(receipt != null && !receipt.getBoolean("approved"))
              throw new MXApplicationException("invoice", "ReceiptWappr");
          }
            else
          {
            receipt = ((InvoiceLine)line).receiptReference;
            if(receipt == null)
              receipt = (MboRemote)match.getMboSet("MATRECTRANS").getMbo(0);
            double matRecTransId = match.getInt("matrectransid");
            String matRecTransIdText = matRecTransId + "";
            Object matParams[] = {
              invoicenum, matRecTransIdText
            };
            // A missing material receipt is always an error. A receipt that is found but not in
            // internal status APPR blocks approval only when its PO line requires inspection.
            if(receipt == null)
              throw new MXApplicationException("invoice", "ReceiptMissing", matParams);
            String receiptStatus = getTranslator().toInternalString("RECEIPTSTATUS", receipt.getString("status"));
            if(receiptStatus != null && !receiptStatus.equals("APPR") && line.getMboSet("POLINE").getMbo(0).getBoolean("INSPECTIONREQUIRED"))
              throw new MXApplicationException("invoice", "ReceiptWappr");
          }
          checkedReceipts.put(receiptKey, new Object());
        }
      }

    }

  }

  /**
   * Requires a tax code on some line for each tax slot whose header total is nonzero and whose
   * syscode bit is set.
   */
  private  void checkTaxProrating()
    throws MXException, RemoteException
  {
    boolean missingTaxCode[] = new boolean[5];
    missingTaxCode[0] = false;
    missingTaxCode[1] = false;
    missingTaxCode[2] = false;
    missingTaxCode[3] = false;
    missingTaxCode[4] = false;
    // Tax slots map to bits by doubling: tax 1 to 4, tax 2 to 8, and so on up to tax 5 to 64. A
    // slot is flagged when its header total is nonzero and its bit is set.
    long syscodeBit = 4L;
    for(int i = 1; i < 6; i++)
    {
      if(getDouble("totaltax" + i) != 0.0D && isSyscodeSet(syscodeBit))
        missingTaxCode[i - 1] = true;
      syscodeBit *= 2L;
    }

    MboSetRemote lines = getMboSet("INVOICELINE");
    int j = 0;
    MboRemote line;
    // The scan stops once every flagged slot has found a line with a non-empty code for it; any
    // slot still flagged after all lines raises MissingTaxCode.
    for(; (line = lines.getMbo(j)) != null && (missingTaxCode[0] || missingTaxCode[1] || missingTaxCode[2] || missingTaxCode[3] || missingTaxCode[4]); j++)
    {
      for(int k = 1; k < 6; k++)
        if(missingTaxCode[k - 1] && !line.isNull("tax" + k + "code") && !line.getString("tax" + k + "code").equals(""))
          missingTaxCode[k - 1] = false;

    }

    if(missingTaxCode[0] || missingTaxCode[1] || missingTaxCode[2] || missingTaxCode[3] || missingTaxCode[4])
      throw new MXApplicationException("invoice", "MissingTaxCode");
    else
      return;
  }

  /**
   * Reads the four invoice tolerances from the invoice service and hands them to each line's own
   * PO line tolerance check.
   */
  private void checkForPOLineTolerance()
  throws MXException, RemoteException
  {
    InvoiceService invoiceService = (InvoiceService)getMboServer();
    Double upperPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERINVOICEPCT");
    Double lowerPctTol = null;
    lowerPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERINVOICEPCT");
    Double upperAmtTol = null;
    upperAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERINVOICEAMT");
    Double lowerAmtTol = null;
    lowerAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERINVOICEAMT");
    // When none of the four tolerances is defined there is nothing to check.
    if(upperPctTol == null && lowerPctTol == null && upperAmtTol == null && lowerAmtTol == null)
      return;
    MboSetRemote lines = getMboSet("INVOICELINE");
    int i = 0;
    MboRemote line;
    for(; (line = lines.getMbo(i)) != null; i++)
    {
      // Service lines without a quantity are skipped, and only lines with a positive linecost go
      // to the line's check.
      if(line.getBoolean("service") && line.isNull("invoiceqty"))
        continue;
      if(line.getDouble("linecost") > 0.0D)
        ((InvoiceLineRemote)line).checkForPOLineTolerance(upperPctTol, lowerPctTol, upperAmtTol, lowerAmtTol);
    }

  }

  /**
   * Compares lines without a PO line (nonPOTotal) with PO-linked lines (poLinkedTotal), both converted to base
   * currency 1. Skipped when no tolerance is defined or no line is PO-linked. Amount tolerances
   * bound the non-PO total. Percentage tolerances are used as plain multipliers of the PO-linked
   * total: PO-linked 1000 with upper 0.1 allows up to 100.
   */
  private void checkForServiceLineTolerance()
    throws MXException, RemoteException
  {
    InvoiceService invoiceService = (InvoiceService)getMboServer();
    Double upperPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERSERVICEPCT");
    Double lowerPctTol = null;
    lowerPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERSERVICEPCT");
    Double upperAmtTol = null;
    upperAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERSERVICEAMT");
    Double lowerAmtTol = null;
    lowerAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERSERVICEAMT");
    if(upperPctTol == null && lowerPctTol == null && upperAmtTol == null && lowerAmtTol == null)
      return;
    // An undefined tolerance falls back to 0, but each comparison below has its own null check, so
    // that 0 never stands in for a missing tolerance.
    double upperPct = 0.0D;
    double lowerPct = 0.0D;
    double upperAmt = 0.0D;
    double lowerAmt = 0.0D;
    if(upperPctTol != null)
      upperPct = upperPctTol.doubleValue();
    if(lowerPctTol != null)
      lowerPct = lowerPctTol.doubleValue();
    if(upperAmtTol != null)
      upperAmt = upperAmtTol.doubleValue();
    if(lowerAmtTol != null)
      lowerAmt = lowerAmtTol.doubleValue();
    double poLinkedTotal = 0.0D;
    double nonPOTotal = 0.0D;
    MboSetRemote lines = getMboSet("INVOICELINE");
    int i = 0;
    boolean hasPOLine = false;
    MboRemote line;
    for(; (line = lines.getMbo(i)) != null; i++)
    {
      double lineCost = line.getDouble("linecost");
      // A line counts as PO-linked only when both ponum and polinenum are set.
      if(line.isNull("ponum") || line.isNull("polinenum"))
        nonPOTotal += lineCost;
      else
      {
        poLinkedTotal += lineCost;
        hasPOLine = true;
      }
    }

    // Without any PO-linked line there is nothing to compare against, and no error is raised.
    if(!hasPOLine)
      return;
    String currencyCode = getString("currencycode");
    double baseNonPOTotal = nonPOTotal * invToBase1Cur;
    double basePOLinkedTotal = poLinkedTotal * invToBase1Cur;
    Object params[];
    // The checks run in a fixed order, amounts before percentages, and the first one that fails is
    // thrown. Its message carries the invoice number, the base total, the limit and the invoice
    // currency code.
    if(upperAmtTol != null && baseNonPOTotal > upperAmt)
    {
      params = (new Object[] {
          getString("invoicenum"), new Double(baseNonPOTotal), new Double(upperAmt), currencyCode
      });
      throw new MXApplicationException("invoice", "ExceedServiceTolerance", params);
    }
    if(lowerAmtTol != null && baseNonPOTotal < lowerAmt)
    {
      params = (new Object[] {
          getString("invoicenum"), new Double(baseNonPOTotal), new Double(lowerAmt), currencyCode
      });
      throw new MXApplicationException("invoice", "LessThanServiceTolerance", params);
    }
    if(upperPctTol != null && baseNonPOTotal > basePOLinkedTotal * upperPct)
    {
      params = (new Object[] {
          getString("invoicenum"), new Double(baseNonPOTotal), new Double(basePOLinkedTotal * upperPct), currencyCode
      });
      throw new MXApplicationException("invoice", "ExceedServiceTolerance", params);
    }
    if(lowerPctTol != null && baseNonPOTotal < basePOLinkedTotal * lowerPct)
    {
      params = (new Object[] {
          getString("invoicenum"), new Double(baseNonPOTotal), new Double(basePOLinkedTotal * lowerPct), currencyCode
      });
      throw new MXApplicationException("invoice", "LessThanServiceTolerance", params);
    }
    else
    {
      return;
    }
  }

  /**
   * For each tax slot whose syscode bit is set, compares the header tax total with the sum of the
   * line taxes in base currency 1, against the four tax tolerances.
   */
  private void checkForTaxTolerance()
    throws MXException, RemoteException
  {
    InvoiceService invoiceService = (InvoiceService)getMboServer();
    Double upperPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERTAXPCT");
    Double lowerPctTol = null;
    lowerPctTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERTAXPCT");
    Double upperAmtTol = null;
    upperAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "UPPERTAXAMT");
    Double lowerAmtTol = null;
    lowerAmtTol = (Double)invoiceService.getTolerance(getUserInfo(), "LOWERTAXAMT");
    if(upperPctTol == null && lowerPctTol == null && upperAmtTol == null && lowerAmtTol == null)
      return;
    double upperPct = 0.0D;
    double lowerPct = 0.0D;
    double upperAmt = 0.0D;
    double lowerAmt = 0.0D;
    if(upperPctTol != null)
      upperPct = upperPctTol.doubleValue();
    if(lowerPctTol != null)
      lowerPct = lowerPctTol.doubleValue();
    if(upperAmtTol != null)
      upperAmt = upperAmtTol.doubleValue();
    if(lowerAmtTol != null)
      lowerAmt = lowerAmtTol.doubleValue();
    // Each tax slot maps to its syscode bit, from 4 for tax 1 doubling up to 64 for tax 5; slots
    // whose bit is clear are not checked.
    for(int i = 1; i < 6; i++)
    {
      long taxBit = 0L;
      switch(i)
      {
      case 1:
        taxBit = 4L;
        break;

      case 2:
        taxBit = 8L;
        break;

      case 3:
        taxBit = 16L;
        break;

      case 4:
        taxBit = 32L;
        break;

      case 5:
        taxBit = 64L;
        break;
      }
      if(isSyscodeSet(taxBit))
      {
        double headerTax = 0.0D;
        if(isNull("totaltax" + i))
          headerTax = 0.0D;
        else
          headerTax = getDouble("totaltax" + i);
        double taxDiff = 0.0D;
        double lineTaxTotal = 0.0D;
        // SUPPRESSQBE is set only around the sum and cleared right after it.
        getMboSet("INVOICELINE").setFlag(SUPPRESSQBE, true);
        lineTaxTotal = getMboSet("INVOICELINE").sum("tax" + i);
        getMboSet("INVOICELINE").setFlag(SUPPRESSQBE, false);
        lineTaxTotal = lineTaxTotal * invToBase1Cur;
        taxDiff = headerTax * invToBase1Cur - lineTaxTotal;
        String currencyCode = getString("currencycode");
        Object params[];
        if(upperAmtTol != null && taxDiff > upperAmt)
        {
          params = (new Object[] {
              getString("invoicenum"), new Integer(i), new Double(taxDiff), new Double(upperAmt), currencyCode
          });
          throw new MXApplicationException("invoice", "ExceedTaxTolerance", params);
        }
        if(lowerAmtTol != null && taxDiff < lowerAmt)
        {
          params = (new Object[] {
              getString("invoicenum"), new Integer(i), new Double(taxDiff), new Double(lowerAmt), currencyCode
          });
          throw new MXApplicationException("invoice", "LessThanTaxTolerance", params);
        }
        if(upperPctTol != null && taxDiff > lineTaxTotal * upperPct)
        {
          params = (new Object[] {
              getString("invoicenum"), new Integer(i), new Double(taxDiff), new Double(lineTaxTotal * upperPct), currencyCode
          });
          throw new MXApplicationException("invoice", "ExceedTaxTolerance", params);
        }
        if(lowerPctTol != null && taxDiff < lineTaxTotal * lowerPct)
        {
          params = (new Object[] {
              getString("invoicenum"), new Integer(i), new Double(taxDiff), new Double(lineTaxTotal * lowerPct), currencyCode
          });
          throw new MXApplicationException("invoice", "LessThanTaxTolerance", params);
        }
      }
    }

  }

  /**
   * Rejects an invoice whose total cost is above the user's INVOICELIMIT approval limit.
   */
  private void checkApprovalLimit()
    throws MXException, RemoteException
  {
    double approvalLimit = ((POServiceRemote)MXServer.getMXServer().lookup("PO")).getApprovalLimit(getUserInfo(), "INVOICELIMIT");
    String currencyCode = getString("currencycode");
    // Double.MAX_VALUE from the PO service means there is no limit.
    if(approvalLimit != Double.MAX_VALUE)
    {
      // The limit is converted from base currency 1 into invoice currency by dividing by the rate.
      // A limit of 1000 at rate 2 gives 500, so a totalcost of 600 fails with
      // ExceedsApprovalLimit. With a rate of 0 the limit is compared unconverted.
      if(invToBase1Cur > 0.0D)
        approvalLimit /= invToBase1Cur;
      double totalCost = getDouble("totalcost");
      if(totalCost > approvalLimit)
      {
        Object params[] = {
            getString("invoicenum"), new Double(totalCost), new Double(approvalLimit), currencyCode
        };
        throw new MXApplicationException("invoice", "ExceedsApprovalLimit", params);
      }
    }
  }

  public double totalInclusiveTax()
      throws MXException, RemoteException
  {
    // Sums only the header tax totals whose inclusive flag is set, using MXMath.add.
    double inclusiveTax = 0.0D;
    if(getBoolean("INCLUSIVE1"))
      inclusiveTax = MXMath.add(inclusiveTax, getDouble("totaltax1"));
    if(getBoolean("INCLUSIVE2"))
      inclusiveTax = MXMath.add(inclusiveTax, getDouble("totaltax2"));
    if(getBoolean("INCLUSIVE3"))
      inclusiveTax = MXMath.add(inclusiveTax, getDouble("totaltax3"));
    if(getBoolean("INCLUSIVE4"))
      inclusiveTax = MXMath.add(inclusiveTax, getDouble("totaltax4"));
    if(getBoolean("INCLUSIVE5"))
      inclusiveTax = MXMath.add(inclusiveTax, getDouble("totaltax5"));
    return inclusiveTax;
  }

  /**
   * Second approval step: runs after validateForApproval on the same object, whose rate fields it
   * reads through the tolerance and limit checks.
   */
  public void approve()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::approve()");
    try
    {
      IntegrationServiceRemote integrationService = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
      boolean useIvtolRules = integrationService.useIntegrationRules("THISMX", getString("ownersysid"), "IVTOL", getUserInfo());
      // Tolerance checks are skipped when IVTOL integration rules apply, and for credit invoices.
      if(!useIvtolRules)
      {
      try
      {
      if(!getTranslator().toInternalString("INVTYPE", getString("documenttype")).equalsIgnoreCase("CREDIT"))
      {
      checkForServiceLineTolerance();
      checkForPOLineTolerance();
      checkForTaxTolerance();
      }
      }
      catch(MXException mxexception)
      {
        // On a tolerance failure the line set is reset before the error is rethrown, which
        // discards in-memory line changes.
        getMboSet("INVOICELINE").reset();
        throw mxexception;
      }
      }
      // The limit check runs before any transaction rows are written, and the approval number is
      // made only after they are written; a failure in either step stops the rest.
      checkApprovalLimit();
      writeTransactions();
      MboValue mboValue = getMboValue("approvalnum");
      // The field's access is saved, opened for the generated value and then restored, so
      // approvalnum goes back to its earlier state.
      long approvalnumAccess = mboValue.getCurrentFieldAccess();
      mboValue.setReadOnly(false);
      getMboValue("approvalnum").generateUniqueID();
      mboValue.setCurrentFieldAccess(approvalnumAccess);
    }
    catch(MXException mxexception1)
    {
      mxexception1.printStackTrace();
      throw mxexception1;
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
      throw new MXApplicationException("invoice", "InvoiceApproval");
    }
  }

  public void setExchangeRateLineCost2()
    throws MXException, RemoteException
  {
    UserInfo userinfo = getUserInfo();
    CurrencyServiceRemote currencyserviceremote = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
    Date date = MXServer.getMXServer().getDate();
    double exchangeRate;
    double exchangeRate2;
    // Unless syscode bit 2048 is set or the header PO is buy-ahead, today's rate from the invoice
    // currency to base currency 1 is looked up and stored with today as exchangedate. Otherwise
    // the stored exchangerate is used.
    if(!isSyscodeSet(2048L))
    {
      MboRemote po = getMboSet("PO").getMbo(0);
      boolean buyAhead = false;
      if(po != null)
        buyAhead = po.getBoolean("buyahead");
      if(buyAhead)
      {
        exchangeRate = getDouble("exchangerate");
      } else
      {
        exchangeRate = currencyserviceremote.getCurrencyExchangeRate(userinfo, getString("currencycode"), currencyserviceremote.getBaseCurrency1(userinfo), date, true);
        setValue("exchangerate", exchangeRate, 11L);
        setValue("exchangedate", date, 11L);
      }
    } else
    {
      exchangeRate = getDouble("exchangerate");
    }

    // The base total is totalcost times the rate: 200 at 1.5 gives 300.
    setValue("basetotalcost", getDouble("totalcost") * exchangeRate, 11L);
    String baseCurrency2 = currencyserviceremote.getBaseCurrency2(userinfo);
    // When a base currency 2 is defined, today's rate to it is stored and each line gets linecost2
    // as linecost times that rate; 80 at 0.5 gives 40.
    if(!baseCurrency2.equals("") && baseCurrency2 != null)
    {
      exchangeRate2 = currencyserviceremote.getCurrencyExchangeRate(userinfo, getString("currencycode"), baseCurrency2, date, true);
      setValue("exchangerate2", exchangeRate2, NOACCESSCHECK);
      setInvoiceLineLinecost2(exchangeRate2);
    }
  }

  private void setInvoiceLineLinecost2(double exchangeRate2)
      throws MXException, RemoteException
  {
    MboSetRemote lines = getMboSet("INVOICELINE");
    MboRemote line = null;
    for(int i = 0; (line = lines.getMbo(i)) != null; i++)
      line.setValue("linecost2", line.getDouble("linecost") * exchangeRate2, NOACCESSCHECK);

  }

  /**
   * Spreads the gap between the header pretax total and the line costs over the lines that are not
   * prorated services, then recalculates their taxes.
   */
  private void prorateCostDifference()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::prorateCostDifference()");
    // Runs only when at least one of syscode bits 1 through 64 is set.
    if(!isSyscodeSet(1L) && !isSyscodeSet(2L) && !isSyscodeSet(4L) && !isSyscodeSet(8L) && !isSyscodeSet(16L) && !isSyscodeSet(32L) && !isSyscodeSet(64L))
      return;
    MboSetRemote lines = getMboSet("INVOICELINE");
    double calculatedPretaxTotal = 0.0D;
    double nonServiceTotal = 0.0D;
    double lineCost = 0.0D;
    MboRemote line;
    int i = 0;
    // calculatedPretaxTotal sums all lines; nonServiceTotal sums only the lines without
    // prorateservice, which are the ones that take the difference.
    for(; (line = lines.getMbo(i)) != null; i++)
    {
      lineCost = line.getDouble("linecost");
      calculatedPretaxTotal += lineCost;
      if(!line.getBoolean("prorateservice"))
        nonServiceTotal += line.getDouble("linecost");
    }

    double diff = getDouble("pretaxtotal") - calculatedPretaxTotal;
    if(diff == 0.0D)
      return;
    MboRemote proratedLine = null;
    int j = 0;
    MXServer.out.println("invoice", "prorateCostDifference - calculatedPretaxTotal=" + calculatedPretaxTotal + " diff=" + diff);
    double proratedCost = 0.0D;
    double proratedTotal = 0.0D;
    for(; (proratedLine = lines.getMbo(j)) != null; j++)
      if(!proratedLine.getBoolean("prorateservice"))
      {
        double oldLineCost = proratedLine.getDouble("linecost");
        double share = proportionalValue(nonServiceTotal, diff, oldLineCost);
        proratedCost = oldLineCost + share;
        proratedLine.setValue("linecost", proratedCost, 11L);
        MXServer.out.println("invoice", "prorateCostDifference - prorated " + share + " to line " + j);
        // Unit cost follows the new cost only when the line has a nonzero quantity. Each tax with
        // a code is then recalculated from the new cost while the post is up, and the post is
        // removed even if the calculation fails.
        if(!proratedLine.isNull("invoiceqty") && proratedLine.getDouble("invoiceqty") != 0.0D)
          proratedLine.setValue("unitcost", proratedCost / proratedLine.getDouble("invoiceqty"), NOACCESSCHECK);
        Taxes taxes = new Taxes(proratedLine);
        for(int l = 1; l < 6; l++)
          if(!proratedLine.isNull("tax" + l + "code"))
          {
            String taxCode = proratedLine.getString("tax" + l + "code");
            MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
            try
            {
              proratedLine.setValue("tax" + l, taxes.calculateTax(proratedCost, taxCode, l), 11L);
            }

            finally
            {
              MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
            }
          }

        proratedTotal += proratedCost;
      }

    double totalBeforeLast = proratedTotal - proratedCost;
    if(j != 0)
    {
      MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
      try
      {
        for(int k = j; (proratedLine = lines.getMbo(k)) != null;)
        {
          if(!proratedLine.getBoolean("prorateservice"))
          {
            proratedLine.setValue("linecost", nonServiceTotal + diff - totalBeforeLast, NOACCESSCHECK);
            break;
          }
          k--;
        }

      }
      finally
      {
        MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
      }
    }
  }

  /**
   * Share of amount for a part of the whole: part * amount / whole. whole must be nonzero; in double arithmetic
   * a zero divisor gives infinity or NaN rather than an exception.
   */
  private double proportionalValue(double whole, double amount, double part)
  {
    return (part * amount) / whole;
  }

  /**
   * For each tax slot whose syscode bit is set, spreads the gap between the header tax total and
   * the line taxes over the lines that are not prorated services.
   */
  public void prorateTotalTaxDifference()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::prorateTotalTaxDifference()");
    MboSetRemote lines = getMboSet("INVOICELINE");
    for(int i = 1; i < 6; i++)
    {
      // Only tax slots whose bit is set are prorated: 4, 8, 16, 32 and 64 for taxes 1 to 5.
      if(i == 1 && !isSyscodeSet(4L))
        continue;
      if(i == 2 && !isSyscodeSet(8L))
        continue;
      if(i == 3 && !isSyscodeSet(16L))
        continue;
      if(i == 4 && !isSyscodeSet(32L))
        continue;
      if(i == 5 && !isSyscodeSet(64L))
        continue;
      lines.setFlag(SUPPRESSQBE, true);
      double lineTaxSum = lines.sum("tax" + i);
      lines.setFlag(SUPPRESSQBE, false);
      // The gap is the header total minus the sum of the lines' taxN, in MXMath arithmetic.
      double taxDiff = MXMath.subtract(getDouble("totaltax" + i), lineTaxSum);
      if(taxDiff != 0.0D)
      {
        MboRemote line;
        // Shares are weighted by each non-service line's own taxN over the total of those taxes,
        // so a line with no tax gets no share.
        double nonServiceTax = 0.0D;
        for(int j = 0; (line = lines.getMbo(j)) != null; j++)
          if(!line.getBoolean("prorateservice"))
            nonServiceTax = MXMath.add(nonServiceTax, line.getDouble("tax" + i));

        int k = 0;
        double share = 0.0D;
        double proratedTax = 0.0D;
        double proratedTotal = 0.0D;
        for(; (line = lines.getMbo(k)) != null; k++)
          if(!line.getBoolean("prorateservice"))
          {
            double lineTax = line.getDouble("tax" + i);
            share = proportionalValue(nonServiceTax, taxDiff, lineTax);
            proratedTax = MXMath.add(lineTax, share);
            line.setValue("tax" + i, proratedTax, 11L);
            MXServer.out.println("invoice", "prorateTotalTaxDifference-" + share + " is added to line " + k);
            proratedTotal = MXMath.add(proratedTotal, proratedTax);
          }

        // The last non-service line gets whatever makes the lines add up exactly. Example: a gap
        // of 10 over taxes 30 and 70 gives 33 and 77. proratedTotal 110 less the last 77 leaves
        // 33, and the last line is set to 100 + 10 - 33 = 77, absorbing any rounding.
        int l = k;
        if(l != 0)
          proratedTotal = MXMath.subtract(proratedTotal, proratedTax);
        if(l != 0)
        {
          MXServer.getBulletinBoard().post("Invoice.NOOPSYSCODE");
          try
          {
            for(int i1 = l - 1; (line = lines.getMbo(i1)) != null;)
            {
              if(!line.getBoolean("prorateservice"))
              {
                line.setValue("tax" + i, nonServiceTax + taxDiff - proratedTotal, NOACCESSCHECK);
                break;
              }
              i1--;
            }

          }
          finally
          {
            MXServer.getBulletinBoard().remove("Invoice.NOOPSYSCODE");
          }
        }
      }
    }

  }

  /**
   * Gives prorate-service lines without a PO line an interim loaded cost built from their cost and
   * taxes.
   */
  public void calcIntermediateLoadedCost()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::calcIntermediateLoadedCost()");
    MboSetRemote lines = getMboSet("INVOICELINE");
    MboRemote line = null;
    int i = 0;
    for(; (line = lines.getMbo(i)) != null; i++)
    {
      // Only prorate-service lines without a polinenum get an interim loaded cost.
      if(!line.getBoolean("PRORATESERVICE") || !line.isNull("polinenum"))
        continue;
      // Slot 0 is a placeholder so that tax N sits at index N.
      double taxes[] = {
          0.0D, line.getDouble("tax1"), line.getDouble("tax2"), line.getDouble("tax3"), line.getDouble("tax4"), line.getDouble("tax5")
      };
      double loadedCost = (new Cost()).calcLoadedCost(getUserInfo(), line.getDouble("linecost"), 0.0D, taxes, true);
      line.setValue("loadedcost", loadedCost, 11L);
      MXServer.out.println("invoice", "calcIntermediateLoadedCost-intermediate loadedcost is " + loadedCost + " for line " + i);
    }

  }

  private void prorateServices()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::prorateServices()");
    Cost cost = new Cost();
    MboSetRemote lines = getMboSet("INVOICELINE");
    // Cost.prorateServices does the proration itself over the whole line set.
    cost.prorateServices(lines);
  }

  private void writeTransactions()
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::WriteTransactions()");
    MboSetRemote lines = getMboSet("INVOICELINE");
    InvoiceLineRemote line = null;
    int i = 0;
    // Each line first books its variance, when it needs one, and then its receipts. The tax rows
    // and the single TOTAL row follow once every line is done.
    for(; (line = (InvoiceLineRemote)lines.getMbo(i)) != null; i++)
    {
      if(line.needProcessVariance())
      line.createReceiptOrTransactionForVariance();
      line.createReceipts();
    }

    createInvoiceTransForTaxes();
    createInvoiceTransTotal();
  }

  /**
   * Writes one INVOICETRANS row for each nonzero line tax, choosing debit and credit GL accounts
   * from the tax code, the tax type and the vendor.
   */
  public void createInvoiceTransForTaxes()
    throws MXException, RemoteException
  {
    UserInfo userinfo = getUserInfo();
    MboSetRemote lines = getMboSet("INVOICELINE");
    // An invoice without lines gets no tax rows.
    if(lines.isEmpty())
      return;

    MboRemote line = null;
    // All tax rows are added to the first line's INVOICETRANS set; each row's own line number
    // comes from setRequiredInvoiceTransFields.
    MboSetRemote invoiceTransSet = (lines.getMbo(0)).getMboSet("INVOICETRANS");

    currencyService = (CurrencyService) MXServer.getMXServer().lookup("CURRENCY");
    String currencyCode = getString("currencycode");
    MboRemote PO_MBO = getMboSet("PO").getMbo(0);
    String poCurrencyCode = null;
    if(PO_MBO != null)
      poCurrencyCode = PO_MBO.getString("currencycode");
    else
      poCurrencyCode = currencyCode;
    double rate = 0.0D;
    // This rate turns a line tax into linecost. It is the header exchangerate when invoice and PO
    // currencies match, which includes the case of no PO, because the invoice currency then stands
    // for both. Otherwise it is today's invoice-to-PO rate, unless syscode bit 2048 is set, in
    // which case the header rate again.
    if(currencyCode.equals(poCurrencyCode))
      rate = getDouble("exchangerate");
      else
      if(!isSyscodeSet(2048L))
        rate = currencyService.getCurrencyExchangeRate(userinfo, currencyCode, poCurrencyCode, MXServer.getMXServer().getDate(), true);
      else
        rate = getDouble("exchangerate");
     int i = 0;
    for(; (line = lines.getMbo(i)) != null; i++)
    {
      // A row is made for each tax slot with a nonzero, non-null amount, using the TAXTYPE row for
      // the slot number and the TAX row for the line's code.
      for(int j = 1; j < 6; j++)
        if(line.getDouble("tax" + j) != 0.0D && !line.isNull("tax" + j))
        {
          MboRemote vendor = getMboSet("COMPANIES").getMbo(0);
          MboRemote gltax = null;
          MboRemote tax = null;
          String taxType = j+"";
          SqlFormat sqlformat = new SqlFormat(userinfo, "typecode = :1");
          sqlformat.setObject(1, "TAXTYPE", "typecode", taxType);
          gltax = getMboSet("$taxtype", "TAXTYPE", sqlformat.format()).getMbo(0);
          SqlFormat sqlformat1 = new SqlFormat(userinfo, "typecode = :1 and taxcode = :2");
          sqlformat1.setObject(1, "TAX", "typecode", taxType);
          sqlformat1.setObject(2, "TAX", "taxcode", line.getString("tax" + j + "code"));
          tax = getMboSet("$tax", "TAX", sqlformat1.format()).getMbo(0);
          if(getBoolean("inclusive"+j))
          {
            // Java gives && precedence over ||, so this reads as addtaxindcr 0, or addtaxindcr 1
            // on a line that is not an issue. Only then does an inclusive tax get a row, debiting
            // the tax code's inclusive GL (or the tax type's when the code has none) and crediting
            // the vendor's rbniacc.
            if(gltax.getInt("addtaxindcr") == 0 || gltax.getInt("addtaxindcr") == 1 && !((InvoiceLineRemote)line).getIssue())	   
            {
              MboRemote invoiceTrans = invoiceTransSet.add();
              setRequiredInvoiceTransFields(line, invoiceTrans, j);
              invoiceTrans.setValue("linecost", line.getDouble("tax" + j) * rate, 11L);
              if(line.isNull("tax" + j + "code") || tax == null || tax.isNull("inclusivegl"))
                 invoiceTrans.setValue("gldebitacct", gltax.getString("inclusivegl"), 11L);
              else
              {
                String debitAcct = getGlDebitAcct(tax, gltax);
                if(debitAcct != null)
                  invoiceTrans.setValue("gldebitacct", debitAcct, 11L);
              }
              invoiceTrans.setValue("glcreditacct", vendor.getString("rbniacc"), 11L);
            }
          } else
          {
            // An exclusive tax always gets a row, crediting the exclusive GL of its tax code, or
            // of the tax type when the code has none. The debit is the inclusive GL under the same
            // addtaxindcr test as above, replaced by the vendor's rbniacc for addtaxindcr 2, or
            // for 1 on an issue line.
            MboRemote invoiceTrans = invoiceTransSet.add();
            setRequiredInvoiceTransFields(line, invoiceTrans, j);
            invoiceTrans.setValue("linecost", (line.getDouble("tax" + j)) * rate, 11L);
            if(gltax.getInt("addtaxindcr") == 0 || gltax.getInt("addtaxindcr") == 1 && !((InvoiceLineRemote)line).getIssue())
              if(line.isNull("tax" + j + "code") || tax == null || tax.isNull("inclusivegl"))
                 invoiceTrans.setValue("gldebitacct", gltax.getString("inclusivegl"), 11L);
              else
              {
                String debitAcct = getGlDebitAcct(tax, gltax);
                if(debitAcct != null)
                  invoiceTrans.setValue("gldebitacct", debitAcct, 11L);
              }

            if(line.isNull("tax" + j + "code") || tax == null || tax.isNull("exclusivegl"))
               invoiceTrans.setValue("glcreditacct", gltax.getString("exclusivegl"), 11L);
            else
               invoiceTrans.setValue("glcreditacct", tax.getString("exclusivegl"), 11L);
            if(gltax.getInt("addtaxindcr") == 1 && ((InvoiceLineRemote)line).getIssue() || gltax.getInt("addtaxindcr") == 2)
               invoiceTrans.setValue("gldebitacct", vendor.getString("rbniacc"), 11L);
             if(line.isNull("tax" + j+ "code") || tax == null || tax.isNull("exclusivegl"))
               invoiceTrans.setValue("glcreditacct", gltax.getString("exclusivegl"), 11L);
             else
               invoiceTrans.setValue("glcreditacct", tax.getString("exclusivegl"), 11L);
          }
        }

    }

  }

  /**
   * One TOTAL row for the whole invoice: debit the vendor's rbniacc, credit its apsuspenseacc,
   * amount totalcost in invoice currency and, at the row's rate, in base currency; dated today.
   */
  public void createInvoiceTransTotal()
    throws MXException, RemoteException
  {
    MboSetRemote invoiceTransSet = getMboSet("$invoiceTrans", "INVOICETRANS");
    MboRemote invoiceTrans = invoiceTransSet.add();
    invoiceTrans.setValue("invoicenum", getString("invoicenum"), NOACCESSCHECK);
    invoiceTrans.setValue("transtype", getTranslator().toExternalDefaultValue("INVCXTYP", "TOTAL"), 11L);
    invoiceTrans.setValue("currencylinecost", getDouble("totalcost"), NOACCESSCHECK);
    invoiceTrans.setValue("linecost", getDouble("totalcost") * invoiceTrans.getDouble("exchangerate"), NOACCESSCHECK);
    invoiceTrans.setValue("transdate", MXServer.getMXServer().getDate(), NOACCESSCHECK);
    MboRemote vendor = getMboSet("COMPANIES").getMbo(0);
    invoiceTrans.setValue("gldebitacct", vendor.getString("rbniacc"), NOACCESSCHECK);
    invoiceTrans.setValue("glcreditacct", vendor.getString("apsuspenseacc"), NOACCESSCHECK);
    invoiceTrans.setValue("vendor", getString("vendor"), NOACCESSCHECK);

  }

 public void setRequiredInvoiceTransFields(MboRemote invoiceline, MboRemote invoiceTrans, int taxNumber)
    throws MXException,RemoteException
 {
   // currencylinecost holds the tax in invoice currency; callers set linecost separately, after
   // converting it.
   invoiceTrans.setValue("invoicenum", invoiceline.getString("invoicenum"), NOACCESSCHECK);
   invoiceTrans.setValue("invoicelinenum", invoiceline.getString("invoicelinenum"), 11L);
   invoiceTrans.setValue("transtype", getTranslator().toExternalDefaultValue("INVCXTYP", "TAX" + taxNumber), 11L);
   invoiceTrans.setValue("vendor", getString("vendor"), 11L);
   invoiceTrans.setValue("currencylinecost", invoiceline.getDouble("tax" + taxNumber), 11L);
   invoiceTrans.setValue("currencycode", getString("currencycode"), 11L);
 }

 private String getGlDebitAcct(MboRemote parentTax, MboRemote  childTax)
   throws MXException, RemoteException
 {
   // The first argument's inclusive GL wins and the second's is the fallback; null comes back when
   // neither has one.
   String inclValue = null;
   if(parentTax != null && !parentTax.isNull("inclusivegl"))
       inclValue = parentTax.getString("inclusivegl");
   if(inclValue == null)
   {
       inclValue = (childTax.isNull("inclusivegl") ? null : childTax.getString("inclusivegl"));
   }
   return inclValue;
  }

  /**
   * Adds one invoice line for a receipt, copying from the receipt and its PO line, and returns
   * that line.
   */
  public MboRemote createInvoiceForReceipt(MboRemote receipt)
     throws MXException, RemoteException
  {
    MboSetRemote mboset = getMboSet("INVOICELINE");
    InvoiceLineRemote invoiceline = (InvoiceLineRemote)mboset.add();
    if(receipt instanceof MatRecTransRemote)
    {
      // Material receipt quantities are divided by the receipt's conversion, which counts as 1
      // when null or 0: 24 received at conversion 12 invoices 2.
      double conversion = 1.0D;
      if(!receipt.isNull("conversion") && receipt.getDouble("conversion") != 0.0D)
        conversion = receipt.getDouble("conversion");
      invoiceline.copyReceiptPOLineToInvoiceLine(receipt, receipt.getDouble("quantity") / conversion, receipt.getDouble("currencylinecost"));
    } else
     invoiceline.copyReceiptPOLineToInvoiceLine(receipt, receipt.getDouble("quantity"), receipt.getDouble("currencylinecost"));
    InvoiceCostSetRemote invoicecostset = (InvoiceCostSetRemote)invoiceline.getMboSet("INVOICECOST");
    InvoiceCostRemote invoicecost;
    // Only when the new line has a cost row is the match written and the receipt kept in
    // receiptReference, which checkReceiptStatus and closePO later read.
    if(!invoicecostset.isEmpty())
    {
      invoicecost = (InvoiceCostRemote)(invoicecostset.getMbo(0));
      invoicecost.writeToInvoiceMatch(receipt);
      ((InvoiceLine)invoiceline).receiptReference = receipt;
    }
    return invoiceline;
  }

  public void canDelete()
    throws MXException, RemoteException
  {
    // A record in workflow cannot be deleted; the workflow error is wrapped in doclink
    // cannotdelete.
    if(isRecordInWorkflow())
    {
      MXApplicationException mxapplicationexception = new MXApplicationException("workflow", "alreadystarted");
      throw new MXApplicationException("doclink", "cannotdelete", mxapplicationexception);
    }
    String status = getInternalStatus();
    Object params[] = {
       getString("invoicenum")
    };
    // Only ENTERED and WAPPR invoices may be deleted; other statuses raise DeleteIfEnteredOrWappr
    // naming the invoice.
    if(!status.equals("ENTERED") && !status.equals("WAPPR"))
      throw new MXApplicationException("invoice", "DeleteIfEnteredOrWappr", params);
    else
      return;
  }

  public void delete(long accessModifier)
    throws MXException, RemoteException
  {
    super.delete(accessModifier);
    MboSetRemote lines = getMboSet("INVOICELINE");
    // The lines are deleted along with the header.
    lines.deleteAll(2L);
  }

  protected void setReadOnlyAfterApproval(boolean readOnly)
    throws MXException, RemoteException
  {
    // With false these same fields are reopened, so one list serves both locking and unlocking.
    setFieldFlag(new String[] {
      "invoicenum", "description", "ponum","vendor",
      "contact", "paymentterms", "currencycode", "exchangerate", "exchangerate2", "exchangedate",
      "documenttype", "originvoicenum", "status", "statusdate", "approvalnum","invoicedate", "discountdate",
      "duedate","enterdate", "enterby", "changedate", "changeby", "historyflag","totaltax1", "totaltax2", "totaltax3",
      "totaltax4", "totaltax5", "totaltax1forui", "totaltax2forui", "totaltax3forui", "totaltax4forui",
      "totaltax5forui", "tax1gl", "tax2gl", "tax3gl", "tax4gl", "tax5gl","inclusive1", "inclusive2", "inclusive3",
      "inclusive4", "inclusive5", "discount", "totalcost",
      "totalcostforui", "invoice1", "invoice2", "invoice3", "invoice4", "invoice5",
      "invoice6", "invoice7", "invoice8", "invoice9", "invoice10", "syscode", "vendorinvoicenum" ,
      "basetotalcost", "financialperiod", "bankaccount", "banknum", "apsuspenseacct", "apcontrolacct",
      "pretaxtotal", "pretaxtotalforui"
     }
     , 7L, readOnly);
  }

  public String[] getValidateOrder()
  {
    return (new String[] {
      "ponum", "documenttype", "totaltax1", "totaltax2", "totaltax3", "totaltax4"
     , "totaltax5", "vendor", "currencycode", "originvoicenum", "inclusive1", "inclusive2", "inclusive3",
      "inclusive4", "inclusive5", "pretaxtotal", "totalcost"

    });
  }

  private UninvoicedReceiptsInfo getUninvoicedReceiptsInfo()
  {
    // A destroyed cache has null tables, so it is replaced just like a missing one.
    if(uninvoicedReceiptsInfo == null || uninvoicedReceiptsInfo.uninvoicedQtyCost == null)
      uninvoicedReceiptsInfo = new UninvoicedReceiptsInfo(this);
    return uninvoicedReceiptsInfo;
  }

  public Vector getAllUninvoicedReceipts(String ponum, String polineNum, int type, boolean costUnitMatching)
    throws MXException, RemoteException
  {
    // Whether the invoice is a credit is read from documenttype on each call.
    return getUninvoicedReceiptsInfo().getUninvoicedReceipts(ponum, polineNum, type, isCreditInvoice(), costUnitMatching);
  }

  public Vector getAllUninvoicedMatReceipts(String ponum, String polineNum,  boolean costUnitMatching)
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::getAllUninvoicedMatReceipts()");
    return getAllUninvoicedReceipts(ponum, polineNum, MATERIAL, costUnitMatching);
  }

  public Vector getAllUninvoicedServReceipts(String ponum, String polineNum, boolean costUnitMatching)
    throws MXException, RemoteException
  {
    MXServer.out.println("invoice", "Invoice::getAllUninvoicedServReceipts()");
    return getAllUninvoicedReceipts(ponum, polineNum, SERVICE, costUnitMatching);
  }

  /**
   * Picks from receipts enough to cover an amount between minAmount and maxAmount, both taken as
   * absolute values. With byCost true it matches on remaining cost, with byCost false on remaining
   * quantity. When singleReceipt is true, the first receipt whose remaining value alone lies in the
   * range is returned by itself; it must also equal its own quantity unless that quantity is null.
   * Otherwise receipts are taken greedily in list order. A receipt that would push the running
   * total past maxAmount is skipped, unless allowPartial is set and invoiceLine is not null. In that
   * case only the part still missing (minAmount minus the running total) is taken from it and the
   * search stops. Returns null when receipts is null or the range is never reached.
   */
  public Vector findMatch(boolean singleReceipt, Vector receipts, double minAmount, double maxAmount, boolean byCost, boolean flag2, boolean allowPartial, InvoiceLineRemote invoiceLine)
    throws MXException, RemoteException
  {
    Vector result = null;
    Vector matches = new Vector();
    if(receipts == null)
      return null;
    minAmount = Math.abs(minAmount);
    maxAmount = Math.abs(maxAmount);
    boolean searching = true;
    double runningTotal = 0.0D;
    Enumeration enumeration = receipts.elements();
    while(enumeration.hasMoreElements()) 
    {
      MboRemote receipt = (MboRemote)enumeration.nextElement();
      // Credit invoices only take receipts whose quantity is not above zero.
      if(isCreditInvoice() && receipt.getDouble("quantity") > 0.0D)
        continue;
      double remaining = 0.0D;
      if(byCost)
        remaining = getUninvoicedReceiptsInfo().getRemainingCost(receipt);
      else
        remaining = getUninvoicedReceiptsInfo().getRemainingQty(receipt);
      // Single-receipt mode ignores the running total and returns the first receipt that fits on
      // its own, with both its remaining quantity and cost.
      if(singleReceipt && remaining >= minAmount && remaining <= maxAmount && (receipt.isNull("quantity") || remaining == receipt.getDouble("quantity")))
      {
        Vector singleMatch = new Vector();
        if(byCost)
          singleMatch.addElement(new MatchResult(receipt, getUninvoicedReceiptsInfo().getRemainingQty(receipt), remaining));
        else
          singleMatch.addElement(new MatchResult(receipt, remaining, getUninvoicedReceiptsInfo().getRemainingCost(receipt)));
        return singleMatch;
      }
      if(searching)
      {
        // Example with minAmount = maxAmount = 10 and remaining values 4, 5 and 6: 4 and 5 are taken whole, for
        // a running total of 9. The 6 would make 15, so with allowPartial only 10 - 9 = 1 is taken from
        // it.
        if(MXMath.add(runningTotal, remaining) > maxAmount)
        {
          if(allowPartial && invoiceLine != null)
          {
            searching = false;
            double missing = MXMath.subtract(minAmount, runningTotal);
            runningTotal = minAmount;
            if(byCost)
            {
              // The partial quantity is the missing cost over the issue unit cost: 1 at a unit
              // cost of 0.25 gives 4. A receipt with zero quantity gets 0.
              double partialQty = receipt.getDouble("quantity") != 0.0D ? missing / getUninvoicedReceiptsInfo().getIssueUnitCost(receipt) : 0.0D;
              matches.addElement(new MatchResult(receipt, partialQty, missing));
            } else
            {
              // When matching by quantity, the missing amount is a quantity and its cost is that
              // quantity times the issue unit cost.
              matches.addElement(new MatchResult(receipt, missing, missing * getUninvoicedReceiptsInfo().getIssueUnitCost(receipt)));
            }
          }
        } else
        {
          runningTotal = MXMath.add(runningTotal, remaining);
          if(runningTotal >= minAmount)
            searching = false;
          if(byCost)
            matches.addElement(new MatchResult(receipt, getUninvoicedReceiptsInfo().getRemainingQty(receipt), remaining));
          else
            matches.addElement(new MatchResult(receipt, remaining, getUninvoicedReceiptsInfo().getRemainingCost(receipt)));
        }
      }
    }
    // Matches are returned only when the search ended, by reaching minAmount or by a partial take;
    // otherwise the result is null.
    if(!searching && matches.size() != 0)
      result = matches;
    return result;
  }

  public Vector findMatch(boolean singleReceipt, Vector receipts, double amount, boolean byCost, InvoiceLineRemote invoiceLine)
    throws MXException, RemoteException
  {
    // Exact-amount form: minAmount and maxAmount are both amount, and partial takes are allowed.
    return findMatch(singleReceipt, receipts, amount, amount, byCost, false, true, invoiceLine);
  }

  public void confirmMatch(MboRemote invoiceLine, Vector matches)
    throws MXException, RemoteException
  {
    // Each match is taken off the cached remainders and recorded under its line and receipt, so a
    // later findMatch on this object sees the reduced amounts. A receipt missing from the cache
    // raises NoSuchReceipt.
    Enumeration enumeration = matches.elements();
    while(enumeration.hasMoreElements())
    {
      MatchResult match = (MatchResult)enumeration.nextElement();
      MboRemote receipt = match.getReceipt();
      double qty = match.getQty();
      double cost = match.getCost();
      getUninvoicedReceiptsInfo().update(invoiceLine, receipt, qty, cost);
    }
  }

  public void createInvoiceTransAfterAppr(MboRemote invoice, double curVarTotal, double priceVarTotal) throws MXException, RemoteException
  {
    createInvoiceTransAfterAppr(invoice.getString("invoicenum"), curVarTotal, priceVarTotal);
  }

  public void createInvoiceTransAfterAppr(String invoicenum, double curVarTotal, double priceVarTotal) throws MXException, RemoteException
  {
    InvoiceLineRemote line;
    IntegrationServiceRemote integrationService = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
    // Skipped when IVMATCH integration rules apply. The invoice is reloaded by number, and the
    // method returns quietly when none is found.
    boolean useIvmatchRules = integrationService.useIntegrationRules("THISMX", getString("ownersysid"), "IVMATCH", getUserInfo());
    if(!useIvmatchRules)
    {
    MboSetRemote invoices = getMboSet("$invoice", "INVOICE", "invoicenum=:invoicenum");
    if(invoices.isEmpty())
      return;
    MboRemote invoice = invoices.getMbo(0);
    try
    {
      // The status is read from this object; only when it is APPR does each line of the reloaded
      // invoice create its after-approval transactions with both variance totals.
      if(getInternalStatus().equalsIgnoreCase("APPR"))
      {
        MboSetRemote lines = invoice.getMboSet("INVOICELINE");
        line = null;
        int i = 0;
        for(; (line = (InvoiceLineRemote)lines.getMbo(i)) != null; i++)
          line.createTransactionsAfterAppr(curVarTotal, priceVarTotal);
      }
    }
    catch(MXException mxexception)
    {
      mxexception.printStackTrace();
      throw mxexception;
    }
    }
  }

  public MboRemote duplicate()
    throws MXException, RemoteException
  {
    // The skip set is filled before copy, so skipCopyField already has its names when fields are
    // copied.
    if(!isHashSetLoaded)
      loadSkipFieldCopyHashSet();
    MboRemote newInvoice = copy();
    MboSetRemote docLinks = getMboSet("DOCLINKS");
    // Doc links and lines are copied into the new invoice only when there are any.
    if(!docLinks.isEmpty()) 
      docLinks.copy(newInvoice.getMboSet("DOCLINKS"));
    MboSetRemote lines = getMboSet("INVOICELINE");
    if(!lines.isEmpty())
      lines.copy(newInvoice.getMboSet("INVOICELINE"));
    return newInvoice;
  }

  private static void loadSkipFieldCopyHashSet()
    throws MXException, RemoteException
  {
    // The flag is set before the names are added.
    isHashSetLoaded = true;
    skipFieldCopy.add("INVOICENUM");
    skipFieldCopy.add("STATUS");
    skipFieldCopy.add("CHANGEBY");
    skipFieldCopy.add("CHANGEDATE");
    skipFieldCopy.add("ENTERBY");
    skipFieldCopy.add("ENTERDATE");
    skipFieldCopy.add("CHECKCODE");
    skipFieldCopy.add("CHECKNUM");
    skipFieldCopy.add("APPROVALNUM");
    skipFieldCopy.add("EXCHANGERATE");
    skipFieldCopy.add("EXCHANGERATE2");
    skipFieldCopy.add("EXCHANGEDATE");
    skipFieldCopy.add("DUEDATE");
    skipFieldCopy.add("PAID");
    skipFieldCopy.add("PAIDDATE");
    skipFieldCopy.add("STATUSDATE");
    skipFieldCopy.add("DISCOUNT");
    skipFieldCopy.add("DISCOUNTDATE");
    skipFieldCopy.add("HISTORYFLAG");
    skipFieldCopy.add("EXPDONE");
    skipFieldCopy.add("SOURCESYSID");
    skipFieldCopy.add("OWNERSYSID");
    skipFieldCopy.add("EXTERNALREFID");
    skipFieldCopy.add("APISEQ");
    skipFieldCopy.add("INTERID");
    skipFieldCopy.add("MIGCHANGEID");
    skipFieldCopy.add("SENDERSYSID");
    skipFieldCopy.add("SITEID");
    skipFieldCopy.add("ORGID");
  }

  protected boolean skipCopyField(MboValueInfo mvi)
    throws MXException, RemoteException
   {
     // Names are matched exactly as getName returns them against the upper-case entries.
     if(skipFieldCopy.contains(mvi.getName()))
     {
        return true;
     }
    return false;
   }

   public MboSetRemote copyPOLineToInvoiceLine(MboSetRemote polineset)
    throws MXException, RemoteException
   {
   MboSetRemote invoiceline = getMboSet("INVOICELINE");
   MboRemote mbo = null;
   int idx = 0;
      while((mbo = polineset.getMbo(idx)) != null)
       {
        idx++;
        // Each selected PO line adds a line at the end. ponum is filled only when the new line's
        // ponum is blank, while polinenum is set for every selected line.
        if(mbo.isSelected())
        {
         MboRemote invoiceMbo = null;
         invoiceMbo = invoiceline.addAtEnd();
         if(((invoiceMbo).getString("ponum")).equals(""))
           (invoiceMbo).setValue("ponum", mbo.getString("ponum"), NOACCESSCHECK);
             (invoiceMbo).setValue("polinenum" , mbo.getString("polinenum") , NOACCESSCHECK);
        }
      }
     return invoiceline;
   }

  // status change
  public void changeStatus(String status, Date date, String memo, long accessModifier)
    throws MXException, RemoteException
  {
    Object invoiceSet = null;
    invoiceSet = getThisMboSet();
    Object params[] = {
       getString("INVOICENUM"), status
    };
    try
    {
      // After the status change succeeds, POs are closed when the new internal status is APPR or
      // PAID, the AUTOCLOSEPO setting is on and closePOCalled is false.
      super.changeStatus(status, date, memo, accessModifier);
      String internalStatus = getTranslator().toInternalString(getStatusListName(), status);
      if((internalStatus.equalsIgnoreCase("APPR") || internalStatus.equalsIgnoreCase("PAID")) && !closePOCalled && getMboServer().getMaxVar().getBoolean("AUTOCLOSEPO", getUserInfo()))
        closePO();
    }
    catch(Throwable throwable)
    {
      // Any failure, from the change itself or from closing POs, is added to the set as a
      // StatusChangeFailure warning naming the invoice and status, and then thrown. On success a
      // StatusChangeSuccess warning is added.
      MXApplicationException mxapplicationexception = new MXApplicationException("invoice","StatusChangeFailure", params, throwable);
      ((MboSet)invoiceSet).addWarning(mxapplicationexception);
      throw mxapplicationexception;
    }
    ((MboSet)invoiceSet).addWarning(new MXApplicationException("invoice","StatusChangeSuccess", params));
  }

  public void changeStatus(String status, Date date, String memo, boolean closePO)
    throws MXException, RemoteException
  {

    // closePOCalled holds off the auto-close in the accessModifier overload while the superclass
    // runs; here the caller's closePO argument decides afterwards, not the setting.
    closePOCalled = true;
    super.changeStatus(status, date, memo);
    closePOCalled = false;
    String internalStatus = getTranslator().toInternalString(getStatusListName(), status);
    if((internalStatus.equalsIgnoreCase("APPR") || internalStatus.equalsIgnoreCase("PAID")) && closePO)
        closePO();
  }

  public void changeStatus(String status, Date date, String memo)
    throws MXException, RemoteException
  {

    // Works like the boolean overload, except that the AUTOCLOSEPO setting decides whether POs are
    // closed.
    closePOCalled = true;
    super.changeStatus(status, date, memo);
    closePOCalled = false;
    String internalStatus = getTranslator().toInternalString(getStatusListName(), status);
    if((internalStatus.equalsIgnoreCase("APPR") || internalStatus.equalsIgnoreCase("PAID")) && getMboServer().getMaxVar().getBoolean("AUTOCLOSEPO", getUserInfo()))
          closePO();
   }

  /**
   * Collects the header PO and each line's PO, passes them their lines and remembered receipts,
   * and moves them to closed status under bulletin board posts.
   */
  private void closePO()
   throws MXException, RemoteException
  {
  try
  {
   // The PO from setPOReference, or else the header's PO, is added first. Lines then add their own
   // POs, reusing any already in the map.
   MboRemote headerPO = getPOReference();
   if(headerPO == null)
    headerPO = getMboSet("PO").getMbo(0);
   if(headerPO != null)
     poHash.put(headerPO.getString("ponum"), headerPO);
   MboSetRemote invoiceline = getMboSet("INVOICELINE");
   PORemote po = null;
   InvoiceLineRemote invoiceMbo = null;
   int idx = 0;
    while((invoiceMbo = (InvoiceLineRemote)invoiceline.getMbo(idx)) != null)
    {
     idx++;
     if(!invoiceMbo.isNull("ponum"))
     {
       poHash = getPOHash();
       po = (PORemote)poHash.get(invoiceMbo.getString("ponum"));
      if(po == null)
      {
        po = (PORemote)invoiceMbo.getMboSet("PO").getMbo(0);
        poHash.put(po.getString("ponum"), po);
      }
      // A line's remembered receipt is added to its PO along with the line; finally removes the
      // posted flag if it is up.
      if(((InvoiceLine)invoiceMbo).receiptReference != null)
      {
        po.addToReceiptVector(((InvoiceLine)invoiceMbo).receiptReference);
        MXServer.getBulletinBoard().post("po.DONTCHECKCOMPLETEFLAG", getUserInfo());
      }
      po.addToInvoiceLineVector(invoiceMbo);
     }
   }
     String st = getTranslator().toExternalDefaultValue("POSTATUS", "CLOSE");
     // Every PO in the map that is not already CLOSE is changed to the external CLOSE status with
     // today's date while this post is up. A failure on one PO is printed and the others are still
     // tried.
     MXServer.getBulletinBoard().post("po.CLOSEPOFROMINVOICE", getUserInfo());
     Enumeration e = poHash.elements();
     while(e.hasMoreElements())
     {
       StatefulMboRemote m = (PORemote)e.nextElement();
       try
       {
         if(!m.getInternalStatus().equals("CLOSE"))
           m.changeStatus(st, MXServer.getMXServer().getDate(), "");
       }
       catch(Throwable t)
       {
         t.printStackTrace();
       }
     }
      }
      catch(Throwable t1)
    {
      // Errors from the rest of the method are printed rather than thrown, so closePO does not
      // pass them to its caller.
      t1.printStackTrace();
    }
      finally
      {
        if(MXServer.getBulletinBoard().isPosted("po.DONTCHECKCOMPLETEFLAG", getUserInfo()))
          MXServer.getBulletinBoard().remove("po.DONTCHECKCOMPLETEFLAG", getUserInfo());
        MXServer.getBulletinBoard().remove("po.CLOSEPOFROMINVOICE", getUserInfo());
      }
 }

  // services allocation validation
  private void checkServiceAllocation()
      throws MXException, RemoteException
  {
    MboSetRemote lines = getMboSet("INVOICELINE");
    MboRemote line = null;
    // The check applies only when every line is a service line; an invoice with any material line
    // skips it.
    if(!allServiceLinesInvoice(lines))
      return;
    int i = 0;
    // Any prorate-service line that is not yet prorated must be allocated by hand
    // (AllocateServiceManually).
    for(; (line =lines.getMbo(i)) != null; i++)
      if(line.getBoolean("prorateservice") && !line.getBoolean("prorated"))
      {
        Object params[] = {
            getString("invoicenum"), line.getString("invoicelinenum")
        };
        throw new MXApplicationException("invoice", "AllocateServiceManually", params);
      }

  }

  private boolean allServiceLinesInvoice(MboSetRemote lines)
      throws MXException, RemoteException
  {
    MboRemote line = null;
    int i = 0;
    // An empty set counts as all service lines.
    while((line =lines.getMbo(i)) != null) 
    {
     if(!line.getBoolean("service"))
        return false;
     i++;
    }
    return true;
  }

  private void checkCostTaxDiffProrating()
      throws MXException, RemoteException
  {
    // With none of syscode bits 1 to 64 set there is nothing to check.
    if(!isSyscodeSet(1L) && !isSyscodeSet(2L) && !isSyscodeSet(4L) && !isSyscodeSet(8L) && !isSyscodeSet(16L) && !isSyscodeSet(32L) && !isSyscodeSet(64L))
     return;
    MboSetRemote lines = getMboSet("INVOICELINE");
    lines.setFlag(SUPPRESSQBE, true);
    double lineCostSum = lines.sum("linecost");
    double tax1Sum = lines.sum("tax1");
    double tax2Sum = lines.sum("tax2");
    double tax3Sum = lines.sum("tax3");
    double tax4Sum = lines.sum("tax4");
    double tax5Sum = lines.sum("tax5");
    lines.setFlag(SUPPRESSQBE, false);
    // The lines must match the header exactly, on pretax total and on all five tax totals;
    // otherwise ProrateCostTaxDiffManually asks for manual proration.
    if(lineCostSum != getDouble("pretaxtotal") || tax1Sum != getDouble("totaltax1") || tax2Sum != getDouble("totaltax2") || tax3Sum != getDouble("totaltax3") || tax4Sum != getDouble("totaltax4") || tax5Sum != getDouble("totaltax5"))
    {
      Object params[] = {
          getString("invoicenum")
      };
      throw new MXApplicationException("invoice", "ProrateCostTaxDiffManually", params);
    } else
    {
      return;
    }
  }

  private void prorateCostTaxdifference()
      throws MXException, RemoteException
  {
    IntegrationServiceRemote integrationService = (IntegrationServiceRemote)((AppService)getMboServer()).getMXServer().lookup("INTEGRATION");
    boolean useIvproRules = integrationService.useIntegrationRules("THISMX", getString("ownersysid"), "IVPRO", getUserInfo());
    // Order: tax codes are checked first, then cost is prorated, which recalculates line taxes
    // from their codes. Only after that is the remaining header tax gap prorated, and loaded cost
    // is worked out from the final cost and taxes.
    if(!useIvproRules)
    {
    checkTaxProrating();
    prorateCostDifference();
    prorateTotalTaxDifference();
    calcIntermediateLoadedCost();
    }
  }

  //return the total amount that hasn't been involved in invoices which are in Enter/Wappr/Hold/approve/paid status
  public double calculateUnInvoicedTotal()
    throws MXException, RemoteException
  {
    // Without a header PO the result is 0.
    if(getMboValue("ponum").isNull())
      return 0.0D;
    MboRemote po = getMboSet("PO").getMbo(0);
    double poTotal = po.getDouble("totalcost");
    String poCurrency = po.getString("currencycode");
    String invoiceCurrency = getString("currencycode");
    UserInfo userinfo = getUserInfo();
    double t1 = 0.0;
    double t2 = 0.0;
    double t3 = 0.0;
    double t4 = 0.0;
    double t5 = 0.0;
    double t6 = 0.0;
    // Each query covers lines of invoices for the same PO at the user's site that are not
    // cancelled, this invoice included once saved. t1 sums linecost; t2 to t6 add taxN only from
    // invoices whose inclusiveN flag is set.
    String q1 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2)";
    SqlFormat sqf1 = new SqlFormat(userinfo, q1);
    sqf1.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf1.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset = getMboSet("$invoiceline", "INVOICELINE", sqf1.format());
    t1 = boset.sum("linecost");
    boset.close();
    String q2 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2 and inclusive1 = :YES)";
    SqlFormat sqf2 = new SqlFormat(userinfo, q2);
    sqf2.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf2.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset2 = getMboSet("$invoicelinetax1", "INVOICELINE", sqf2.format());
    t2 = boset2.sum("tax1");
    boset2.close();
    String q3 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2 and inclusive2 = :YES)";
    SqlFormat sqf3 = new SqlFormat(userinfo, q3);
    sqf3.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf3.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset3 = getMboSet("$invoicelinetax2", "INVOICELINE", sqf3.format());
    t3 = boset3.sum("tax2");
    boset3.close();
    String q4 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2 and inclusive3 = :YES)";
    SqlFormat sqf4 = new SqlFormat(userinfo, q4);
    sqf4.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf4.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset4 = getMboSet("$invoicelinetax3", "INVOICELINE", sqf4.format());
    t4 = boset4.sum("tax3");
    boset4.close();
    String q5 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2 and inclusive4 = :YES)";
    SqlFormat sqf5 = new SqlFormat(userinfo, q5);
    sqf5.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf5.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset5 = getMboSet("$invoicelinetax4", "INVOICELINE", sqf5.format());
    t5 = boset5.sum("tax4");
    boset5.close();
    String q6 = "invoicenum in (select invoicenum from invoice where status not in (" + getTranslator().toExternalList("IVSTATUS", "CANCEL") + ") and ponum = :1 and siteid = :2 and inclusive5 = :YES)";
    SqlFormat sqf6 = new SqlFormat(userinfo, q6);
    sqf6.setObject(1, "INVOICELINE", "ponum", getString("ponum"));
    sqf6.setObject(2, "INVOICELINE", "siteid", userinfo.getSite());
    MboSetRemote boset6 = getMboSet("$invoicelinetax5", "INVOICELINE", sqf6.format());
    t6 = boset6.sum("tax5");
    boset6.close();
    double invoicetotal = t1 + t2 + t3 + t4 + t5 + t6;
    // The total is turned into PO currency by dividing by today's PO-to-invoice rate: 400 at rate
    // 2 gives 200, which is taken from the PO totalcost.
    if(!invoiceCurrency.equalsIgnoreCase(poCurrency))
    {
      CurrencyServiceRemote currencyService =  (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
      invoicetotal = invoicetotal /
      (currencyService.getCurrencyExchangeRate(userinfo, poCurrency, invoiceCurrency, MXServer.getMXServer().getDate(), true));
    }
    double result = poTotal - invoicetotal;
    return result;
  }

  // creates one invoice line for each selected receipt
 public MboSetRemote copyReceiptToInvoiceLine(MboSetRemote receiptset)
    throws MXException, RemoteException
   {
     MboRemote receipt = null;
     double qty = 0.0D;
     double invoicelinecost = 0.0D;
     double poToInvRate = 1.0D;
     MboSetRemote invoiceline = getMboSet("INVOICELINE");
     InvoiceLineRemote invoicelineMbo = null;
     int idx = 0;
     while((receipt = receiptset.getMbo(idx)) != null)
       {
        idx++;
        if(receipt.isSelected())
        {
          invoicelineMbo = (InvoiceLineRemote)invoiceline.addAtEnd();
          try
          {
          // The rate comes from the new line; if that call throws an MXException, 1 is used.
          poToInvRate = invoicelineMbo.getPOToInvCur();
          }
          catch(MXException mxe)
          {
            poToInvRate = 1.0D;
          }
          // A material line costs unit cost times uninvoiced quantity times the rate, so 5 at 3
          // and rate 1.2 give 18, and a zero quantity gives 0. A service line costs the uninvoiced
          // cost times the rate.
          if(receipt instanceof MatRecTransRemote)
          {
           qty = receipt.getDouble("uninvoicedquantity");
           if(qty == 0.0D)
             invoicelinecost = 0.0D;
           else
             invoicelinecost = receipt.getDouble("invoicematunitcost") * qty*poToInvRate;
          }
            else
          {
            qty = receipt.getDouble("uninvoicedquantity");
            invoicelinecost = (receipt.getDouble("uninvoicedcost"))*poToInvRate;

          }
          invoicelineMbo.copyReceiptPOLineToInvoiceLine(receipt,qty,invoicelinecost);
        }
     }
   return invoiceline;
   }

  public void canAllocateService() throws MXException, RemoteException
  {
    // The header and lines must be saved before allocation, and at least one PRORATEYLINES row
    // must exist.
    if(this.toBeSaved() || getMboSet("INVOICELINE").toBeSaved())
      throw new MXApplicationException("invoice", "SaveBeforeAllocate");
    if(getMboSet("PRORATEYLINES").getMbo(0) == null)
      throw new MXApplicationException("invoice", "NothingToAllocate");
  if(getMboSet("PRORATEYLINES").getMbo(0) == null)
      throw new MXApplicationException("invoice", "NothingToAcceptAllocation");
  }
  public InvoiceLineSetRemote[] getAllocatePrepSets(InvoiceLineSetRemote ucmnSet,InvoiceLineSetRemote pdSet) throws MXException,RemoteException
  {
      String lineIDSelected = "";
      Vector vAccepted = new Vector();
      Vector vAllocate = new Vector();
      // Both selections must be non-empty, or NothingToAllocate or NothingToAcceptAllocation is
      // raised.
      vAllocate = ucmnSet.getSelection();
 if(vAllocate.isEmpty())
      throw new MXApplicationException("invoice", "NothingToAllocate");
 vAccepted = pdSet.getSelection();
      if(vAccepted.isEmpty())
          throw new MXApplicationException("invoice", "NothingToAcceptAllocation");
      // Builds comma-separated invoicelinenum lists, for example 1,3 to allocate and 2 to accept.
      // The third set holds the other lines, those not in 1,3,2.
      Enumeration e =  vAllocate.elements();
      MboRemote mbo = (MboRemote)e.nextElement();
      lineIDSelected = lineIDSelected + mbo.getString("invoicelinenum");
      while(e.hasMoreElements())
      {
          lineIDSelected = lineIDSelected + "," ;
          mbo = (MboRemote)e.nextElement();
          lineIDSelected = lineIDSelected + mbo.getString("invoicelinenum");
      }
      InvoiceLineSetRemote allocateSet = (InvoiceLineSetRemote)getMboSet("$tobeallocated", "invoiceline","invoicenum=:invoicenum and invoicelinenum in ("+ lineIDSelected + ")");
      String lineIDAcceptedToAllocate = "";
      e =  vAccepted.elements();
      mbo = (MboRemote)e.nextElement();
      lineIDAcceptedToAllocate = lineIDAcceptedToAllocate + mbo.getString("invoicelinenum");
      while(e.hasMoreElements())
      {
          lineIDAcceptedToAllocate = lineIDAcceptedToAllocate + "," ;
          mbo = (MboRemote)e.nextElement();
          lineIDAcceptedToAllocate = lineIDAcceptedToAllocate + mbo.getString("invoicelinenum");
      }
      InvoiceLineSetRemote acceptAllocateSet = (InvoiceLineSetRemote)getMboSet("$toacceptallocation", "invoiceline","invoicenum=:invoicenum and invoicelinenum in ("+ lineIDAcceptedToAllocate + ")");
      InvoiceLineSetRemote noset = (InvoiceLineSetRemote)getMboSet("$thirdset", "invoiceline","invoicenum=:invoicenum and invoicelinenum not in ("+ lineIDSelected + "," + lineIDAcceptedToAllocate + ")" );

      // All three sets clear earlier allocations. Then totaltoallocate becomes the loaded cost of
      // the lines to allocate, and totalallocated starts at 0.
      allocateSet.clearAllocatedLines();
      acceptAllocateSet.clearAllocatedLines();
      noset.clearAllocatedLines();
      allocateSet.setFlag(SUPPRESSQBE, true);
      double smprolodcost = allocateSet.sum("loadedcost");
      allocateSet.setFlag(SUPPRESSQBE, false);
      setValue("totaltoallocate",smprolodcost, NOACCESSCHECK);
      setValue("totalallocated",0, NOACCESSCHECK);
      InvoiceLineSetRemote[] allocatePrepSets = new InvoiceLineSetRemote[2];
      allocatePrepSets[0]=allocateSet;
      allocatePrepSets[1]=acceptAllocateSet;
      // Index 0 holds the lines to allocate and index 1 the lines that accept them.
      return allocatePrepSets;
 }
  public void validateAndCompleteAllocation(InvoiceLineSetRemote acceptedServicesSet,InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException
  {
    // The allocation must be exact; any difference raises InvalidAllocation.
    if(getDouble("totaltoallocate") != getDouble("totalallocated"))
      throw new MXApplicationException("invoice", "InvalidAllocation");
    InvoiceLineRemote pulledLine = null;
     int i = 0;
    while((pulledLine =(InvoiceLineRemote)acceptedServicesSet.getMbo(i)) != null)
    {
      i++;
      // Each accepted line not yet prorated moves its loaded cost into proratecost as a negative
      // and zeroes it, so 250 becomes -250 and 0. Lines already prorated are left alone.
      if(!pulledLine.getBoolean("prorated"))
      {
         pulledLine.setValue("prorated", true, NOACCESSCHECK);
         pulledLine.setValue("proratecost", -pulledLine.getDouble("loadedcost"), NOACCESSCHECK);
         pulledLine.setValue("loadedcost", 0, NOACCESSCHECK);
      }
    }
  }
  public void allocateServices(InvoiceLineSetRemote acceptedServicesSet,InvoiceLineSetRemote allServicesSet) throws MXException, RemoteException
  {
    // The set of accepted lines does the allocation itself.
    acceptedServicesSet.allocateServices(allServicesSet);
  }
  public void cancelAllocateService() throws MXException, RemoteException
  {
    // All three working sets are reset and both allocation totals go back to 0.
    MboSetRemote outDueSet = getMboSet("$tobeallocated", "invoiceline");
    if(outDueSet != null)
      outDueSet.reset();
    outDueSet = getMboSet("$toacceptallocation", "invoiceline");
    if(outDueSet != null)
      outDueSet.reset();
    outDueSet = getMboSet("$thirdset", "invoiceline");
    if(outDueSet != null)
      outDueSet.reset();

  setValue("totalallocated",0, NOACCESSCHECK);
  setValue("totaltoallocate",0, NOACCESSCHECK);
  }
  public void resetTotalAllocated(InvoiceLineSetRemote allocatedSet) throws MXException, RemoteException
  {
    allocatedSet.setFlag(SUPPRESSQBE, true);
    // totalAllocated is rebuilt from the sum of proratecost on the given set.
    double totalProrated = allocatedSet.sum("proratecost");
    allocatedSet.setFlag(SUPPRESSQBE, false);
    setValue("totalAllocated",totalProrated, NOACCESSCHECK);
  }

  public MboRemote getPOReference() throws MXException, RemoteException
  {
    return poReference;
  }

  public void setPOReference(MboRemote mbo) throws MXException, RemoteException
  {
    poReference = mbo;
  }

  private void updateWorkOrder()
       throws MXException, RemoteException
  {
      InvoiceLineRemote invline;
      invline = (InvoiceLineRemote)getMboSet("INVOICELINE").getMbo(0);
      invline.updateWOCosts();
  }

 public void checkForOpenStatus()
    throws MXException, RemoteException
 {
     // A paid invoice whose historyflag is set raises system historyrecord.
     if(getBoolean("historyflag") && getInternalStatus().equals("PAID"))
       throw new MXApplicationException("system", "historyrecord");
 }
 /**
  * Returns the set a copy dialog lists, chosen by setName and by whether the header has a PO or
  * only a vendor; fully invoiced receipts are removed from the PO receipt sets.
  */
 public MboSetRemote getCopyPOLineSet(String setName)
   throws MXException, RemoteException
   {
     boolean isCreditInvoice = isCreditInvoice();
     // With a header PO the sets come from its relationships; without one but with a vendor they
     // come from queries over that vendor's POs; otherwise the result is null.
     if(!getString("ponum").equals(""))
     {
         if(setName.equalsIgnoreCase("POLINE"))
            return getMboSet("POLINE");
         else
         if(setName.equalsIgnoreCase("MATRECTRANS"))
         {
           MboSetRemote sourceSet = getMboSet("POMATRECTRANS");
           if(!sourceSet.isEmpty())
           {
              if(isCreditInvoice)
              {
                 // Credit invoices narrow the set to returns with an exact QBE of quantity below
                 // zero.
                 sourceSet.setQbeExactMatch(true);
                 sourceSet.setQbe("quantity", "<0");
                 sourceSet.reset();
              }
              if(!sourceSet.isEmpty())
              {
                 MboRemote mbo = null;
                 for(int idx = 0; (mbo = sourceSet.getMbo(idx)) != null; idx++)
                 {
                   double invoiceQuantity = 0.0D;
                   double returnQuantity = 0.0D;
                   double actualquantity = mbo.getDouble("quantity");
                   MboSetRemote invoiceMatchSet = ((Mbo)mbo).getMboSet("$invoicematchmat" + idx , "INVOICEMATCH", "matrectransid = :matrectransid");
                   if(!invoiceMatchSet.isEmpty())
                   {
                     MboRemote invoiceMatchMbo  = null;
                     int i = 0;
                     while((invoiceMatchMbo = invoiceMatchSet.getMbo(i))  != null)
                     {
                          // Invoiced quantity sums positive match quantities and returned quantity
                          // sums negative ones. A receipt is dropped when fully covered, such as
                          // quantity 10 with matches of 4 and 6, or -5 with returns totalling -5.
                          if(invoiceMatchMbo.getDouble("quantity") > 0.0D)
                              invoiceQuantity = invoiceQuantity + invoiceMatchMbo.getDouble("quantity");
                          else
                           if(invoiceMatchMbo.getDouble("quantity") < 0.0D)
                               returnQuantity = returnQuantity + invoiceMatchMbo.getDouble("quantity");
                          i++;
                     }
                   }
                      if(actualquantity > 0.0D )
                      {
                         if(actualquantity == invoiceQuantity)
                         {
                             // idx is stepped back after a removal, so the row that moves into
                             // this position is not skipped.
                             sourceSet.remove(mbo);
                             idx--;
                          }
                      }
                      else
                       if(actualquantity == returnQuantity)
                      {
                         sourceSet.remove(mbo);
                         idx--;
                      }
                  }
             }
             return sourceSet;
          }
           return sourceSet;
       }
       else
       if(setName.equalsIgnoreCase("SERVRECTRANS"))
       {
         // Applies the same filtering to service receipts, by linecost instead of quantity, with
         // each receipt getting its own named match set.
         MboSetRemote sourceSet = getMboSet("POSERVRECTRANS");
         if(!sourceSet.isEmpty())
         {
           if(isCreditInvoice)
           {
         sourceSet.setQbeExactMatch(true);
              sourceSet.setQbe("linecost", "<0");
              sourceSet.reset();
           }
           if(!sourceSet.isEmpty())
           {
              MboRemote mbo = null;
              for(int idx = 0; (mbo = sourceSet.getMbo(idx)) != null; idx++)
              {
                   double invoiceQuantity = 0.0D;
                   double returnQuantity = 0.0D;
                       double actualcost = mbo.getDouble("linecost");
                        MboSetRemote invoiceMatchSet = ((Mbo)mbo).getMboSet("$invoicematchserv" + idx , "INVOICEMATCH", "servrectransid = :servrectransid");
                        if(!invoiceMatchSet.isEmpty())
                        {
                           MboRemote invoiceMatchMbo  = null;
                           int i = 0;
                           while((invoiceMatchMbo = invoiceMatchSet.getMbo(i))  != null)
                           {
                                if(invoiceMatchMbo.getDouble("linecost") > 0.0D)
                                      invoiceQuantity = invoiceQuantity + invoiceMatchMbo.getDouble("linecost");
                                 else
                                     if(invoiceMatchMbo.getDouble("linecost") < 0.0D)
                                         returnQuantity = returnQuantity + invoiceMatchMbo.getDouble("linecost");
                                   i++;
                           }
                        }
                        if(actualcost > 0.0D)
                        {
                           if(actualcost == invoiceQuantity)
                           {
                               sourceSet.remove(mbo);
                                 idx--;
                           }
                        }
                        else
                           if(actualcost == returnQuantity)
                           {
                              sourceSet.remove(mbo);
                              idx--;
                           }
               }
            }
            return sourceSet;
          }
           return sourceSet;
         }
     }
     if( !getString("vendor").equals("") && getString("ponum").equals(""))
     {
        String POSTATUS_WAPPR = 	getTranslator().toExternalList("POSTATUS", "WAPPR");
        String POSTATUS_CAN = 	getTranslator().toExternalList("POSTATUS", "CAN");
        String POTYPE_PRICE = getTranslator().toExternalList("POTYPE", "PRICE");
        String POTYPE_BLANK = getTranslator().toExternalList("POTYPE", "BLANK");
        String ISSUETYP_INVOICE = 	getTranslator().toExternalList("ISSUETYP", "INVOICE");
        String vendorName = getString("vendor");
        // Candidate POs belong to the vendor or to its child companies at the user's site, and
        // exclude WAPPR and CAN statuses and PRICE and BLANK types. Receipt queries also leave out
        // issue type INVOICE, and credit invoices keep only negative ones.
        String q = "ponum in (select ponum from po b,companies c where  b.vendor = c.company and b.status not in (" + POSTATUS_WAPPR +") and b.status not in (" + POSTATUS_CAN + ") and b.potype not in (" + POTYPE_PRICE + ") and b.potype not in (" + POTYPE_BLANK +  ") and (c.company = :1 or c.parentcompany = :1 ) and b.siteid = '" + getUserInfo().getSite() +"')";
        SqlFormat sqf = new SqlFormat(getUserInfo(), q);
        sqf.setObject(1, "INVOICE", "vendor", vendorName);
        if(setName.equalsIgnoreCase("POLINE"))
        {
            return getMboSet("$polines", "POLINE", sqf.format());
        }
         else
        if(setName.equalsIgnoreCase("MATRECTRANS"))
        {
           if(isCreditInvoice)
             return getMboSet("$materialreceipts", "MATRECTRANS",sqf.format()+ " and issuetype not in (" + ISSUETYP_INVOICE + ") and quantity < 0");
           else
             return getMboSet("$materialreceipts", "MATRECTRANS",sqf.format()+ " and issuetype not in (" + ISSUETYP_INVOICE + ")");
         }
         else
          if(setName.equalsIgnoreCase("SERVRECTRANS"))
          {
            if(isCreditInvoice)
             return getMboSet("$servicereceipts","SERVRECTRANS",sqf.format()+ " and issuetype not in (" + ISSUETYP_INVOICE + ") and linecost < 0");
            else
             return getMboSet("$servicereceipts","SERVRECTRANS",sqf.format()+ " and issuetype not in (" + ISSUETYP_INVOICE + ")");
         }

      }
     return null;
  }

  public boolean isCreditInvoice()
    throws MXException, RemoteException
  {
    // Goes by the internal value of documenttype, which must be CREDIT, compared without regard to
    // case.
    if(getTranslator().toInternalString("INVTYPE", getString("documenttype")).equalsIgnoreCase("CREDIT"))
      return true;
    return false;
  }

  public void save()
      throws MXException, RemoteException
  {
     String st = getInternalStatus();
     // Before an invoice that is not APPR or PAID is saved, lines that carry a receipt id are
     // matched first and the other lines second.
     if(!st.equalsIgnoreCase("APPR") && !st.equalsIgnoreCase("PAID"))
     {
       InvoiceLine invoiceline = null;
       int i= 0;
       InvoiceLine iline = null;
       int j = 0;
       while((invoiceline =(InvoiceLine)getMboSet("INVOICELINE").getMbo(i)) != null)
       {
         i++;
         if(!invoiceline.isNull("servrectransid") || !invoiceline.isNull("matrectransid"))
         {
            invoiceline.invoiceMatch();
         }
       }
       while((iline =(InvoiceLine)getMboSet("INVOICELINE").getMbo(j)) != null)
       {
          j++;
          if(iline.isNull("servrectransid") && iline.isNull("matrectransid"))
            iline.invoiceMatch();
       }
      }
      // The cache is dropped after saving, so the next use builds it again from the saved state.
      super.save();
      if(uninvoicedReceiptsInfo != null)
        uninvoicedReceiptsInfo.destroy();
     }

  public MboRemote getWOReference(String wonum)
     throws MXException,RemoteException
   {
     MboRemote aWO;
     // Each wonum gets its own named set, so lookups for different work orders do not share a set.
     SqlFormat sqf = new SqlFormat(this, "wonum = :1");
     sqf.setObject(1, "WORKORDER", "wonum", wonum);
     String setName = "$xyzWorker"+wonum;
     MboSetRemote woAsset = getMboSet(setName, "WORKORDER",sqf.format());
     aWO = woAsset.getMbo(0);
     return aWO;
  }

  public void setTaxGLs(String taxCode, int i)
    throws MXException, RemoteException
  {
    UserInfo userinfo = getUserInfo();
    // A blank tax code clears the GL. Otherwise the inclusive or exclusive GL is taken, per the
    // header's inclusiveN flag, from the TAX row for the code, or from the TAXTYPE row when the
    // code has none.
    if(!taxCode.equals(""))
    {
      String typeCode = new Integer(i).toString();
      SqlFormat sqformat = new SqlFormat(userinfo, "typecode = :1 and taxcode = :2");
      sqformat.setObject(1, "TAX", "typecode", typeCode);
      sqformat.setObject(2, "TAX", "taxcode", taxCode);
      MboRemote taxRemote = getMboSet("$tax", "TAX", sqformat.format()).getMbo(0);
      SqlFormat sqformat2 = new SqlFormat(userinfo, "typecode = :1");
      sqformat2.setObject(1, "TAXTYPE", "typecode", typeCode);
      MboRemote taxtypeRemote = getMboSet("$taxtype", "TAXTYPE", sqformat2.format()).getMbo(0);
      if(getBoolean("inclusive" + i))
      {
        if(!taxRemote.isNull("inclusivegl"))
          setValue("tax" + i + "gl", taxRemote.getString("inclusivegl"), NOACCESSCHECK);
        else
          setValue("tax" + i + "gl", taxtypeRemote.getString("inclusivegl"), NOACCESSCHECK);
      } else
      if(!taxRemote.isNull("exclusivegl"))
        setValue("tax" + i + "gl", taxRemote.getString("exclusivegl"), NOACCESSCHECK);
      else
        setValue("tax" + i + "gl", taxtypeRemote.getString("exclusivegl"), NOACCESSCHECK);
    } else
    {
      setValueNull("tax" + i + "gl", 11L);
    }
  }

 private void checkInvoiceAndReceiptCostForNullQty()
    throws MXException, RemoteException
  {
  MboSetRemote invoiceLineSet = getMboSet("INVOICELINE");
  double invoiceToPOCurrency = getDouble("exchangerate");
  double invoicedCostforPO ;
  double receiptCostforPO ;
  MboRemote invoiceline = null;
  int i =0;
   while(( invoiceline = invoiceLineSet.getMbo(i))!= null)
   {
     i++;
     invoicedCostforPO = 0.0;
     receiptCostforPO = 0.0;
     // Only lines that need a receipt and have no quantity are checked. The invoiced cost for the
     // same PO line across invoices that are not cancelled, converted with this header's
     // exchangerate, may not exceed the sum of service receipt costs for the line.
     if((invoiceline.getBoolean("receiptreqd")) && (invoiceline.isNull("invoiceqty")))
     {
       //invoiced cost for the same po line
        MboRemote invoiceline_new = null;
        SqlFormat sqf = new SqlFormat(getUserInfo(), "ponum = :1 and polinenum = :2");
        sqf.setObject(1, "INVOICELINE", "ponum", invoiceline.getString("ponum"));
        sqf.setObject(2, "INVOICELINE", "polinenum", invoiceline.getString("polinenum"));
        String setName = "$invoiceline";
        MboSetRemote invoicelineAllSet = getMboSet(setName, "INVOICELINE", sqf.format());
        int p = 0;
        while((invoiceline_new = invoicelineAllSet.getMbo(p)) != null)
           {
            p++;
            if((((Invoice)invoiceline_new.getMboSet("INVOICE").getMbo(0)).getInternalStatus())
            .equals("CANCEL"))
            continue;
            invoicedCostforPO = invoicedCostforPO + ((invoiceline_new.getDouble("linecost"))*invoiceToPOCurrency);
           }
          //receipt cost for the same po line
          invoiceline.getMboSet("SERVRECTRANS").setFlag(SUPPRESSQBE, true);
          receiptCostforPO = invoiceline.getMboSet("SERVRECTRANS").sum("linecost");
          invoiceline.getMboSet("SERVRECTRANS").setFlag(SUPPRESSQBE, false);
          if(invoicedCostforPO > receiptCostforPO)
           {
            Object params[] = {
             invoiceline.getString("polinenum"),
             invoiceline.getString("ponum")
            };
           throw new MXApplicationException("invoice", "InvoiceCannotExceedReceiptForNullQty", params);
          }
          invoicelineAllSet.close();
       }
    }
invoiceLineSet.close();
 }

  public Hashtable getPOHash()
    throws MXException, RemoteException
  {
  return poHash;
  }

  public void setPOHash(PORemote po)
    throws MXException, RemoteException
  {
    // Keyed by ponum, so a second PO with the same number replaces the first.
    poHash.put(po.getString("ponum"), po);
  }

  /**
   * Per-invoice cache of receipts still open for invoicing. loadedSets maps ponum|polinenum|type
   * to its receipt list. uninvoicedQtyCost maps a receipt id to remaining quantity, remaining cost
   * in invoice currency and a cached issue unit cost. newAllocation maps line|receipt to what
   * confirmMatch assigned.
   */
  private class UninvoicedReceiptsInfo
  {

    private Hashtable loadedSets;
    private Hashtable uninvoicedQtyCost;
    private Hashtable newAllocation;
    private Invoice ownerInvoice;

    public UninvoicedReceiptsInfo(Invoice inv)
    {
      ownerInvoice = inv;
      newAllocation = new Hashtable();
      uninvoicedQtyCost = new Hashtable();
      loadedSets  = new Hashtable();
    }
    private void load(String ponum, String polinenum, int type)
      throws MXException, RemoteException
    {
      // A null polinenum becomes the text null in the key, for example ponum|null|0, and the query
      // then covers receipts of every line of the PO.
      String key = ponum + "|" + polinenum + "|" + type;
      if(loadedSets.get(key) != null)
        return;
      Vector uninvoicedReceipts = new Vector();
      // The list is registered before it is filled, so a second load for the same key returns at
      // once.
      loadedSets.put(key, uninvoicedReceipts);
      String receiptTableName = "matrectrans";
      if(type != MATERIAL)
        receiptTableName = "servrectrans";
      String receiptIdAttrName = receiptTableName + "id";
      SqlFormat sqformat = null;
      if(polinenum == null)
      {
        sqformat = new SqlFormat(ownerInvoice.getUserInfo(), "ponum=:1 and invoicenum is null and belongsto is null");
      } else
      {
        sqformat = new SqlFormat(ownerInvoice.getUserInfo(), "ponum=:1 and polinenum=:2 and invoicenum is null and belongsto is null");
        sqformat.setObject(2, receiptTableName, "polinenum", polinenum);
      }
      sqformat.setObject(1, receiptTableName, "ponum", ponum);
      MboSetRemote mboset = null;
      if(receiptTableName.equalsIgnoreCase("matrectrans"))
      {
         mboset =ownerInvoice.getMboSet("$matReceipts", receiptTableName, sqformat.format());
         // Receipts are ordered by transaction date, so findMatch, which takes them in list order,
         // uses older receipts first.
         mboset.setOrderBy("transdate");
       }
        else
         {
           mboset = ownerInvoice.getMboSet("$servReceipts", receiptTableName, sqformat.format());
           mboset.setOrderBy("transdate");
         }
      Hashtable matchedQuantities = new Hashtable();
      Hashtable matchedCosts = new Hashtable();
      MboSetRemote invoiceLines = ownerInvoice.getMboSet("INVOICELINE");
      MboRemote m;
      int i = 0;
      // First pass: per receipt id, totals the absolute quantity (matchedQuantities) and cost
      // (matchedCosts) already matched by this invoice's lines in memory. Matches marked for
      // deletion are ignored.
      for(; (m = invoiceLines.getMbo(i)) != null; i++)
      {
        MboSetRemote matches = m.getMboSet("INVOICEMATCH");
        MboRemote match = null;
        int j = 0;
        for(; (match = matches.getMbo(j)) != null; j++)
          if(!match.toBeDeleted())
           {
            double matchedQuantity = 0.0;
            double matchedCost = 0.0;
            if(match.isNull("servrectransid"))
            {
              if((Double)matchedQuantities.get(match.getString("matrectransid")) != null)
               matchedQuantity =((Double)matchedQuantities.get(match.getString("matrectransid"))).doubleValue();
              matchedQuantities.put(match.getString("matrectransid"), new Double(MXMath.add(matchedQuantity, Math.abs(match.getDouble("quantity")))));
              if((Double)matchedCosts.get(match.getString("matrectransid")) != null)
               matchedCost =((Double)matchedCosts.get(match.getString("matrectransid"))).doubleValue();
              matchedCosts.put(match.getString("matrectransid"), new Double(MXMath.add(matchedCost, Math.abs(match.getDouble("linecost")))));
            } else
            {
              if((Double)matchedQuantities.get(match.getString("servrectransid")) != null)
               matchedQuantity =((Double)matchedQuantities.get(match.getString("servrectransid"))).doubleValue();
              matchedQuantities.put(match.getString("servrectransid"), new Double(MXMath.add(matchedQuantity, Math.abs(match.getDouble("quantity")))));
              if((Double)matchedCosts.get(match.getString("servrectransid")) != null)
               matchedCost =((Double)matchedCosts.get(match.getString("servrectransid"))).doubleValue();
              matchedCosts.put(match.getString("servrectransid"), new Double(MXMath.add(matchedCost, Math.abs(match.getDouble("linecost")))));
            }
         }

      }

      int k = 0;

      MboRemote receipt;
      // Second pass, per receipt: matches from other invoices in the database are summed as
      // absolute quantity and cost.
      while((receipt = mboset.getMbo(k)) != null)
       {
        k++;
        MboSetRemote invoiceMatches = null;
        double qty = 0.0D;
        double cost = 0.0D;
        if(receipt instanceof MatRecTransRemote)
        {
           SqlFormat sqformat2 = new SqlFormat(ownerInvoice.getUserInfo(), "matrectransid = :1 and invoicenum!=:2");
           sqformat2.setObject(1, "INVOICEMATCH", "matrectransid", receipt.getString(receiptIdAttrName));
           sqformat2.setObject(2, "INVOICEMATCH", "INVOICENUM", ownerInvoice.getString("invoicenum"));
           invoiceMatches = ownerInvoice.getMboSet("$invoiceMatch", "INVOICEMATCH", sqformat2.format());
        } else
        {
          SqlFormat sqformat3 = new SqlFormat(ownerInvoice.getUserInfo(), "servrectransid = :1 and invoicenum!=:2");
          sqformat3.setObject(1, "INVOICEMATCH", "servrectransid", receipt.getString(receiptIdAttrName));
          sqformat3.setObject(2, "INVOICEMATCH", "INVOICENUM", ownerInvoice.getString("invoicenum"));
          invoiceMatches = ownerInvoice.getMboSet("$invoiceMatch",
          "INVOICEMATCH", sqformat3.format());
        }
        MboRemote invoiceMatch = null;
        int l = 0;
        for(; (invoiceMatch = invoiceMatches.getMbo(l)) != null; l++)
        {
          qty = MXMath.add(qty, Math.abs(invoiceMatch.getDouble("quantity")));
          cost = MXMath.add(cost, Math.abs(invoiceMatch.getDouble("linecost")));
        }

         // Remaining quantity is the receipt's absolute quantity less those matches. Remaining
         // cost is its absolute currencylinecost converted to invoice currency at the receipt's
         // transaction date, less their cost. This invoice's in-memory matches then come off both.
         // Example: 10 units at 100 and rate 1, with 3 units and 30 on other invoices and 2 and 20
         // here, leave 5 and 50.
         qty = MXMath.subtract(Math.abs(receipt.getDouble("QUANTITY")), qty);
         ownerInvoice.currencyService = (CurrencyService) MXServer.getMXServer().lookup("CURRENCY");
         double exchangeRateFromRcptToInv = ownerInvoice.currencyService.getCurrencyExchangeRate(ownerInvoice.getUserInfo(), receipt.getString("currencycode"), ownerInvoice.getString("currencyCode"),
         receipt.getDate("TransDate"), true);
         cost = Math.abs(receipt.getDouble("currencylinecost")) *
         exchangeRateFromRcptToInv - cost;
         if(receipt instanceof MatRecTransRemote)
         {
          if((Double)matchedQuantities.get(receipt.getString("matrectransid")) != null)
            qty -= ((Double)matchedQuantities.get(receipt.getString("matrectransid"))).doubleValue();
          if((Double)matchedCosts.get(receipt.getString("matrectransid")) != null)
           cost -= ((Double)matchedCosts.get(receipt.getString("matrectransid"))).doubleValue();
         } else
          {
           if((Double)matchedQuantities.get(receipt.getString("servrectransid")) != null)
             qty -= ((Double)matchedQuantities.get(receipt.getString("servrectransid"))).doubleValue();
           if((Double)matchedCosts.get(receipt.getString("servrectransid")) != null)
            cost -= ((Double)matchedCosts.get(receipt.getString("servrectransid"))).doubleValue();
           }
         // A receipt is kept when something is left: quantity for receipts that have one, cost for
         // receipts whose quantity is 0. The third slot starts at 0 until getIssueUnitCost fills
         // it.
         if((receipt.getDouble("quantity") != 0.0D && qty > 0.0D) || (receipt.getDouble("quantity") == 0.0D && cost > 0.0D))
           {
           String rid = receipt.getString(receiptIdAttrName);
           uninvoicedReceipts.addElement(receipt);
           uninvoicedQtyCost.put(rid, new double[] {
            qty, cost, 0.0D
           });
       }

      }

    }

    public void destroy()
    {
      // After this, getUninvoicedReceiptsInfo sees the null table and builds a new cache.
      newAllocation = null;
      uninvoicedQtyCost = null;
      loadedSets = null;
    }

    public double getRemainingQty(MboRemote receipt)
        throws MXException, RemoteException
    {
      String rid;
      if(receipt instanceof MatRecTransRemote)
        rid = receipt.getString("matrectransid");
      else
        rid = receipt.getString("servrectransid");
      Object amounts = uninvoicedQtyCost.get(rid);
      // A receipt that is not in the cache has nothing remaining.
      if(amounts == null)
        return 0.0D;
      else
        return ((double[])amounts)[0];
    }

    public double getRemainingCost(MboRemote receipt)
        throws MXException, RemoteException
    {
      String rid;
      if(receipt instanceof MatRecTransRemote)
        rid = receipt.getString("matrectransid");
      else
        rid = receipt.getString("servrectransid");
      Object amounts = uninvoicedQtyCost.get(rid);
      if(amounts == null)
        return 0.0D;
      else
        return ((double[])amounts)[1];
    }

    public double[] getNewlyAllocated(String invoiceLineNum, String receiptId)
    {
      // Null when nothing was allocated for that line and receipt.
      return (double[])newAllocation.get(invoiceLineNum + "|" + receiptId);
    }

    public Vector getUninvoicedReceipts(String ponum, String polineNum, int type, boolean creditInv, boolean costUnitMathcing)
        throws MXException, RemoteException
    {
      Vector uninvoiced = null;
      String key = ponum + "|" + polineNum + "|" + type;
      Vector result = (Vector)loadedSets.get(key);
      if(result == null)
      {
        load(ponum, polineNum, type);
        result = (Vector)loadedSets.get(key);
      }
      if(result == null)
        return null;
      MboRemote mbo = null;
      Enumeration enumeration = result.elements();
      do
      {
        if(!enumeration.hasMoreElements())
          break;
        mbo = (MboRemote)enumeration.nextElement();
        double currLinecost = mbo.getDouble("currencylinecost");
        // Credit invoices skip receipts with a positive cost. With costUnitMathcing set,
        // positive-cost receipts are skipped; without it, negative-cost ones are.
        if(creditInv && currLinecost > 0.0D || (costUnitMathcing && currLinecost > 0.0D) || (!costUnitMathcing && currLinecost < 0.0D))
          continue;
        double remainingQty = getRemainingQty(mbo);
        double remainingCost = getRemainingCost(mbo);
        // A receipt is kept when quantity remains, or, for a service receipt with zero quantity,
        // when cost remains. The result is null, not an empty list, when none qualify.
        if(remainingQty > 0.0D)
        {
          if(uninvoiced == null)
            uninvoiced = new Vector();
          uninvoiced.addElement(mbo);
          continue;
        }
        if(mbo instanceof ServRecTrans && mbo.getDouble("quantity") == 0.0D && remainingCost > 0.0D)
        {
          if(uninvoiced == null)
            uninvoiced = new Vector();
          uninvoiced.addElement(mbo);
        }
      } while(true);
      return uninvoiced;
    }

    public void update(MboRemote invoiceLine, MboRemote receipt, double qty, double cost)
        throws MXException, RemoteException
    {
      String rid;
      if(receipt instanceof MatRecTransRemote)
        rid = receipt.getString("matrectransid");
      else
        rid = receipt.getString("servrectransid");
      Object amounts = uninvoicedQtyCost.get(rid);
      // Both remainders drop by the absolute amounts, and the allocation for the line and receipt
      // is replaced, not added to.
      if(amounts == null)
      {
        throw new MXApplicationException("invoice", "NoSuchReceipt");
      } else
      {
        ((double[])amounts)[0] -= Math.abs(qty);
        ((double[])amounts)[1] -= Math.abs(cost);
        newAllocation.put(invoiceLine.getString("invoicelinenum") + "|" + receipt.getString(receipt instanceof MatRecTrans ? "matrectransid" : "servrectransid"), new double[] {
        Math.abs(qty), Math.abs(cost)
        });
        return;
      }
    }

   double getIssueUnitCost(MboRemote mbo)
     throws MXException, RemoteException
   {
     double unitCost = 0.0D;
     double exchangeRate = 0.0D;
     String rid = "";
     if(mbo instanceof MatRecTransRemote)
        rid = mbo.getString("matrectransid");
      else
        rid = mbo.getString("servrectransid");
       Object amounts = uninvoicedQtyCost.get(rid);
       if(amounts == null)
         return 0.0D;
        else
       {
          unitCost = ((double[])amounts)[2];
        // Worked out once and cached in slot 2 as the receipt-to-invoice rate at the receipt's
        // transaction date times currencyunitcost, so 1.1 times 10 gives 11. A cached value of 0
        // or less is worked out again, using the outer currencyService that load has set.
        if(unitCost <= 0.0D)
        {
          exchangeRate = currencyService.getCurrencyExchangeRate(ownerInvoice.getUserInfo(), mbo.getString("currencycode"), ownerInvoice.getString("currencyCode"),
          mbo.getDate("TransDate"), true);
          unitCost = (exchangeRate * mbo.getDouble("currencyunitcost"));
          ((double[])amounts)[2] = unitCost;
        }
        return unitCost;
      }
    }
  }
  /**
   * One receipt's share of a match. qty and cost are kept as absolute values, through the setters
   * as well.
   */
  public class MatchResult
  {
    MboRemote receipt;
    double qty;
    double cost;
    public boolean byCost;

    public MatchResult(MboRemote receipt, double qty, double cost)
    {
      this.receipt = receipt;
      this.qty = Math.abs(qty);
      this.cost = Math.abs(cost);
    }

    public double getQty()
    {
      return qty;
    }

    public void setQty(double qty)
    {
      this.qty = Math.abs(qty);
    }

    public double getCost()
    {
      return cost;
    }

    public void setCost(double cost)
    {
      this.cost = Math.abs(cost);
    }

    public MboRemote getReceipt()
    {
      return receipt;
    }

    public void setReceipt(MboRemote receipt)
    {
      this.receipt = receipt;
    }
  }

  }
