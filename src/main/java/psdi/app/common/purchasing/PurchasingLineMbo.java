/*
 * Shared behaviour for PO and PR lines: agreement checks, tax-code defaults, material request
 * validation and default pricing. setDefaultOrderPrice asks the PO service for agreements matching
 * the item and the header vendor. When one is found, it copies the agreement's quantity, cost
 * (converted to the header currency when needed), part details and reference onto the line.
 * Otherwise it falls back to the most recent inventory-vendor record. The header always comes from
 * getOwner() and supplies vendor and currencycode. The warning-state fields persist across calls
 * on the same line object.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.common.DefaultOrderPrice;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.item.ItemServiceRemote;
import psdi.app.mr.MRRemote;
import psdi.app.po.POLine;
import psdi.app.po.POLineRemote;
import psdi.app.po.POLineSet;
import psdi.app.po.POLineSetRemote;
import psdi.app.po.PORemote;
import psdi.app.po.POServiceRemote;
import psdi.app.pr.PRLine;
import psdi.app.pr.PRLineRemote;
import psdi.app.pr.PRLineSet;
import psdi.app.pr.PRRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatefulMboRemote;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class PurchasingLineMbo extends Mbo implements PurchasingLineMboRemote
{
  /**
   * Material request handed in by a caller through setMRPassedIn; when it is non-null,
   * isValidMRIfAny uses it instead of querying by mrnum.
   */
  private MRRemote mrPassedIn=null;
  
  /**
   * State for the one-warning-per-item rule. i and exceptionAlreadyThrown reset when itemnum
   * differs from prevValue, so agreement values are copied again for a different item.
   */
  int i = 0;
  String prevValue = new String();
  boolean exceptionAlreadyThrown = false;
  
  public PurchasingLineMbo(MboSet ms)
    throws MXException, RemoteException
  {
    super(ms);
  }
  
  /**
   * Confirms that the line's item, or failing that its catalog code, appears on the agreement
   * named in agreementponum. It returns true or throws invalidAgreementPONum and never returns
   * false. Item number wins when both are set, and a line with neither fails at once.
   */
  public boolean checkItemValidityOnPriceAgreement()
    throws MXException, RemoteException
  {
    String agreementNum = getString("agreementponum");
    String itemNum = getString("itemnum");
    String catalogCode = getString("catalogcode");
    SqlFormat sqlf = null;
    String selectString = "";
    if (!itemNum.equalsIgnoreCase(""))
    {
      selectString = "ponum=:1 and itemnum=:2";
      sqlf = new SqlFormat(this, selectString);
      sqlf.setObject(1,  "poline", "ponum", agreementNum);
      sqlf.setObject(2,  "poline", "itemnum", itemNum);
    }
    else if (!catalogCode.equals(""))
    {
      selectString = "ponum=:1 and catalogcode=:2";
      sqlf = new SqlFormat(this, selectString);
      sqlf.setObject(1,  "poline", "ponum", agreementNum);
      sqlf.setObject(2,  "poline", "catalogcode", catalogCode);
    }
    else
    {
      throw new MXApplicationException("po", "invalidAgreementPONum");
    }
    MboSet agrs = null;
    // An agreement with no matching line yields an empty set and the same error.
    agrs = (MboSet) getMboSet("$poline", "POLINE", sqlf.format());
    if (agrs.isEmpty())
    {
      throw new MXApplicationException("po", "invalidAgreementPONum");
    }
    return true;
  }
  
  /**
   * Copies the five tax codes from the ITEM record when any of them is nonblank. Otherwise it uses
   * the inventory-vendor record found by the item service from the item, header vendor,
   * manufacturer and model. If neither source has a nonblank code, the line's codes stay
   * unchanged.
   */
  public void getTaxCodes()
    throws MXException, RemoteException
  {
    MboRemote header = (MboRemote) getOwner();
    String locNum = getString("itemnum");
    MboSet itemSet = null;
    MboRemote item = null;
    SqlFormat sqlFormat = null;
    
    sqlFormat = new SqlFormat(this, "itemnum = :1");
    sqlFormat.setObject(1,  "ITEM", "itemnum", locNum);
    itemSet = (MboSet) getMboSet("$item", "ITEM", sqlFormat.format());
    item = itemSet.getMbo(0);
    // All five codes are copied together, blanks included, as soon as one is set. For example, an
    // item with only tax2code set leaves the line with blank tax1code and tax3code to tax5code.
    if ((item != null) &&
      ((!item.getString("tax1code").equals("")) || 
      (!item.getString("tax2code").equals("")) || 
      (!item.getString("tax3code").equals("")) || 
      (!item.getString("tax4code").equals("")) || 
      (!item.getString("tax5code").equals(""))))
    {
      setValue("tax1code", item.getString("tax1code"), NOACCESSCHECK);
      setValue("tax2code", item.getString("tax2code"), NOACCESSCHECK);
      setValue("tax3code", item.getString("tax3code"), NOACCESSCHECK);
      setValue("tax4code", item.getString("tax4code"), NOACCESSCHECK);
      setValue("tax5code", item.getString("tax5code"), NOACCESSCHECK);
    }
    else
    {
      // Fall back to the tax codes of the vendor's inventory record
      ItemServiceRemote itemServ = (ItemServiceRemote) 
        MXServer.getMXServer().lookup("ITEM");

      // The query text comes from the item service, and only the first matching row is used.
      String selectString = itemServ.getInvVendorSql(getUserInfo(), locNum, header.getString("vendor"), 
        getString("manufacturer"), getString("modelnum"));
      
      MboRemote invVendor = getMboSet("$invVendor", "INVVENDOR", selectString).getMbo(0);
      if ((invVendor != null) &&
        ((!invVendor.getString("tax1code").equals("")) || 
        (!invVendor.getString("tax2code").equals("")) || 
        (!invVendor.getString("tax3code").equals("")) || 
        (!invVendor.getString("tax4code").equals("")) || 
        (!invVendor.getString("tax5code").equals(""))))
      {
        setValue("tax1code", invVendor.getString("tax1code"), NOACCESSCHECK);
        setValue("tax2code", invVendor.getString("tax2code"), NOACCESSCHECK);
        setValue("tax3code", invVendor.getString("tax3code"), NOACCESSCHECK);
        setValue("tax4code", invVendor.getString("tax4code"), NOACCESSCHECK);
        setValue("tax5code", invVendor.getString("tax5code"), NOACCESSCHECK);
      }
    }
  }
  
  public void setMRPassedIn(MRRemote mrPassedIn)throws RemoteException{

		this.mrPassedIn=mrPassedIn;

	}

  public MRRemote getMRPassedIn()throws RemoteException{

		return mrPassedIn;

	}

  /**
   * Does nothing when mrnum is null. Otherwise the request is taken from mrPassedIn or, failing
   * that, looked up by mrnum; a request whose internal status is CAN throws MRInvalidForAPPR.
   */
  public void isValidMRIfAny()
    throws MXException, RemoteException {

    MboSet mrset = null;

    StatefulMboRemote mr = null;

    if (!isNull("mrnum"))
    {

      mr = mrPassedIn;

      if (mr == null){

        mrset = (MboSet) getMboSet("$mr", "mr", "mrnum=:mrnum");

        mr = (MRRemote) mrset.getMbo(0);

      }

      

      // When no request is found, the line passes only if the integration rules for the owner's
      // ownersysid with EXT and MRCHECK return true.
      if (mr == null)
      {

        boolean isOKtoContinue=false;

        IntegrationServiceRemote mxIntSvcRemote = (IntegrationServiceRemote)((AppService) getMboServer()).getMXServer().lookup("INTEGRATION");

        // Any Throwable from the rule call is mapped to the same MRMissing error as a false
        // result.
        try{

          isOKtoContinue=mxIntSvcRemote.useIntegrationRules(getOwner().getString("ownersysid"),"EXT","MRCHECK",getUserInfo());

        }catch(Throwable t){

          throw new MXApplicationException("po", "MRMissing");

        }

        if (!isOKtoContinue){

          throw new MXApplicationException("po", "MRMissing");

        }

      }
      else
      {
        if (mr.getInternalStatus().equalsIgnoreCase("CAN"))
        {
          throw new MXApplicationException("po", "MRInvalidForAPPR");
        }
      }
    }
  }
  
  /**
   * Defaults quantity, cost and part data for the line from a purchase agreement or, when none
   * exists and the header has a vendor, from inventory-vendor pricing. When several agreements
   * match, a warning is added to the line set; it is thrown as an error instead when the line has
   * a vendor item.
   */
  public void setDefaultOrderPrice()
    throws MXException, RemoteException
  {
    MboRemote header = null;
    header = (MboRemote) getOwner();
    DefaultOrderPrice df = new DefaultOrderPrice();
    CurrencyServiceRemote currencyServ = (CurrencyServiceRemote) 
      MXServer.getMXServer().lookup("CURRENCY");
    String item = getString("itemnum");
    String vendorValue = header.getString("vendor");
    String catalogCODE = getString("catalogcode");
    String currencyDefault = header.getString("currencycode");
    double orderqty = 1.0D;
    if (!isNull("orderqty")) {
      orderqty = getDouble("orderqty");
    }
    // Example: the first call for item A with two agreements sets i to 1 and prevValue to A. A
    // second call for A then skips both the warning and the copy, while a call for item B resets
    // the state.
    if (!prevValue.equals(getString("itemnum"))) {
      i = 0;
      exceptionAlreadyThrown = false;
    }
    double unitcost = 0.0D;
    POServiceRemote poServ = (POServiceRemote)MXServer.getMXServer().lookup("PO");
    MboSetRemote agreementSet = null;
    boolean vendorItemDefined = false;
    // PR lines pass true and PO lines pass false as the last findAgreements argument.
    if ((this instanceof PRLineRemote)) {
      agreementSet = poServ.findAgreements(getUserInfo(), item, vendorValue, true);
      vendorItemDefined = ((PRLine)this).getVendorItem();
    }
    if ((this instanceof POLineRemote)) {
      agreementSet = poServ.findAgreements(getUserInfo(), item, vendorValue, false);
      vendorItemDefined = ((POLine)this).getVendorItem();
    }
    if (!agreementSet.isEmpty())
    {
      MboSetRemote agreements = agreementSet;
      // Warn only once per item when more than one agreement matches
      if ((agreements.count() > 1) && (i == 0))
      {
        i += 1;
        prevValue = getString("itemnum");
        exceptionAlreadyThrown = true;
        Object[] param = new Object[] { item };
        if (vendorItemDefined)
        {
          throw new MXApplicationException("po", "tooManyAgreements", param);
        }
        if ((this instanceof PRLineRemote)) {
          ((PRLineSet)getThisMboSet()).addWarning(new MXApplicationException("po", "tooManyAgreements", param));
        }
        if ((this instanceof POLineRemote)) {
          ((POLineSet)getThisMboSet()).addWarning(new MXApplicationException("po", "tooManyAgreements", param));
        }
      }
      MboRemote agreementLine = null;
      // Only the first agreement is used, even when several match.
      agreementLine = agreementSet.getMbo(0);
      if (agreementLine != null)
      {
        MboSetRemote poLineSet = null;
        // Finds the agreement's lines for the same item; more than one such line triggers the same
        // once-per-item warning.
        SqlFormat sqlFormat = new SqlFormat(this, "ponum=:1 and itemnum=:2");
        sqlFormat.setObject(1,  "POLINE", "ponum", agreementLine.getString("ponum"));
        sqlFormat.setObject(2, "POLINE", "itemnum", item);
        poLineSet = (POLineSetRemote) getMboSet("$poline", "poline", sqlFormat.format());
        if ((poLineSet.count() > 1) && (i == 0))
        {
          i += 1;
          prevValue = getString("itemnum");
          exceptionAlreadyThrown = true;
          Object[] param = new Object[] { item };
          if (vendorItemDefined)
          {
            throw new MXApplicationException("po", "tooManyAgreements", param);
          }
          if ((this instanceof PRLineRemote)) {
            ((PRLineSet)getThisMboSet()).addWarning(new MXApplicationException("po", "tooManyAgreements", param));
          }
          if ((this instanceof POLineRemote)) {
            ((POLineSet)getThisMboSet()).addWarning(new MXApplicationException("po", "tooManyAgreements", param));
          }
        }
        // After a warning for this item, nothing is copied on this call or on later calls until
        // the item changes.
        if (!exceptionAlreadyThrown)
        {
          MboRemote poLine = null;
          poLine = poLineSet.getMbo(0);
          if (poLine != null)
          {
            // Only a PO line whose header vendor is blank takes the vendor and its terms from the
            // agreement header; a PR header is never changed here.
            if (((this instanceof POLineRemote)) && (vendorValue.equals("")))
            {
              header.setValue("vendor", agreementLine.getString("vendor"), NOACCESSCHECK);
              header.setValue("paymentterms", agreementLine.getString("paymentterms"), NOACCESSCHECK);
              header.setValue("contact", agreementLine.getString("contact"), NOACCESSCHECK);
              header.setValue("shipvia", agreementLine.getString("shipvia"), NOACCESSCHECK);
              header.setValue("customernum", agreementLine.getString("customernum"), NOACCESSCHECK);
              header.setValue("fob", agreementLine.getString("fob"), NOACCESSCHECK);
              header.setValue("freightterms", agreementLine.getString("freightterms"), NOACCESSCHECK);
              header.setValue("billto", agreementLine.getString("billto"), NOACCESSCHECK);
              header.setValue("billtoattn", agreementLine.getString("billtoattn"), NOACCESSCHECK);
            }
            // With a vendor item, a quantity of 1 or 0 is replaced by the agreement line's
            // quantity, while a quantity such as 5 stays 5. Without a vendor item, the agreement
            // quantity always overwrites.
            if (vendorItemDefined)
            {
              if ((getDouble("orderqty") == 1.0D) || 
                (getDouble("orderqty") == 0.0D)) {
                setValue("orderqty", poLine.getDouble("orderqty"), NOACCESSCHECK);
              }
            }
            else {
              setValue("orderqty", poLine.getDouble("orderqty"), NOACCESSCHECK);
            }
            // When currencies differ, the agreement cost is multiplied by the server-date rate
            // from the agreement currency to the header currency; e.g. a cost of 10 at a rate of
            // 1.2 gives a unitcost of 12.
            if (header.getString("currencycode").equals(
              agreementLine.getString("currencycode"))) {
              setValue("unitcost", poLine.getDouble("unitcost"), NOACCESSCHECK);
            } else {
              setValue("unitcost", poLine.getDouble("unitcost") * 
                currencyServ.getCurrencyExchangeRate(getUserInfo(), agreementLine.getString("currencycode"), header.getString("currencycode"), MXServer.getMXServer().getDate(), false), NOACCESSCHECK);
            }
            setValue("manufacturer", poLine.getString("manufacturer"), NOACCESSCHECK);
            setValue("modelnum", poLine.getString("modelnum"), NOACCESSCHECK);
            setValue("catalogcode", poLine.getString("catalogcode"), NOACCESSCHECK);
            setValue("conversion", poLine.getString("conversion"), NOACCESSCHECK);
            setValue("agreementponum", poLine.getString("ponum"), 11L);
            setValue("agreementpotype", agreementLine.getString("potype"), 11L);
            setValue("orderunit", poLine.getString("orderunit"), 11L);
          }
        }
      }
    }
    else if (!vendorValue.equals(""))
    {
      MboSetRemote invVendSet = null;
      if (!vendorItemDefined) {
        String selectString = "vendor = :1 and itemnum = :2";
        SqlFormat sqlFormat = new SqlFormat(this, selectString);
        sqlFormat.setObject(1,  "INVVENDOR", "VENDOR", vendorValue);
        sqlFormat.setObject(2,  "INVVENDOR", "ITEMNUM", item);
        invVendSet = (MboSetRemote) getMboSet("$invvendor", "invvendor", sqlFormat.format());
        // The rows are ordered by lastdate descending, so getMbo(0) is the most recent vendor
        // record.
        invVendSet.setOrderBy("lastdate desc");
        MboRemote invVend = null;
        invVend = invVendSet.getMbo(0);
        if (invVend != null)
        {
          String currencyVendor = new String();
          // The vendor currency is read from the first VENDOR row for a PO header or the first
          // COMPANIES row for a PR header.
          if ((header instanceof PORemote)) {
            currencyVendor = header.getMboSet("VENDOR").getMbo(0).getString("currencycode");
          }
          if ((header instanceof PRRemote)) {
            currencyVendor = header.getMboSet("COMPANIES").getMbo(0).getString("currencycode");
          }
          double invVendPrice = invVend.getDouble("bidprice");
          // A zero bid price falls back to lastcost; e.g. a bid of 0 with a last cost of 8.5
          // prices the line at 8.5 before any currency conversion.
          if (invVendPrice == 0.0D) {
            invVendPrice = invVend.getDouble("lastcost");
          }
          if (currencyVendor.equals(header.getString("currencycode"))) {
            setValue("unitcost", invVendPrice, NOACCESSCHECK);
          } else {
            setValue("unitcost", invVendPrice * 
              currencyServ.getCurrencyExchangeRate(getUserInfo(), currencyVendor, header.getString("currencycode"), MXServer.getMXServer().getDate(), false), NOACCESSCHECK);
          }
          setValue("manufacturer", invVend.getString("manufacturer"), NOACCESSCHECK);
          setValue("modelnum", invVend.getString("modelnum"), NOACCESSCHECK);
          setValue("catalogcode", invVend.getString("catalogcode"), NOACCESSCHECK);
          setValue("conversion", invVend.getString("conversion"), NOACCESSCHECK);
          setValue("orderunit", invVend.getString("orderunit"), 11L);
        }
      }
    }
  }
}
