/*
 * Business object for a company record. add fills defaults and the base currency, and modify
 * stamps the change date and user. save first drops pending new contacts that duplicate each other
 * or existing contacts, then reprices inventory-vendor rows when the stored currency code has
 * changed. canDelete refuses deletion while the company is a parent or is still referenced by
 * inventory, equipment, job plans, labor, tools, a location, or open purchasing, work-order, MR or
 * RFQ records. A company held under another company is unlinked rather than deleted during
 * appValidate, and duplicate copies the record without its key and tracking fields, together with
 * its doclinks and contacts.
 */
package psdi.app.company;

import java.rmi.RemoteException;
import java.util.HashSet;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.LinkedMboRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.server.MXServer;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class Company extends Mbo implements CompanyRemote, LinkedMboRemote
{
  /**
   * Pending contact and remit-contact sets whose first rows save checks for duplicates; save
   * resets both fields after it succeeds, and delete clears and drops them.
   */
  CompContactSetRemote newContacts = null;
  CompContactSetRemote newRemitContacts = null;

  /**
   * Constructs a Company Mbo
   */
  public Company(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  /**
   * Sets field flags for non-editable PK/FK attributes
   */
  public void init() throws MXException
  {
    super.init();
    String[] readOnly = {"company", "parentcompany"};

    // Only rows already stored get flag 7L on company and parentcompany; new rows keep them open
    // so the keys can be entered.
    if (!toBeAdded())
    {
      setFieldFlag(readOnly, 7L, true);
    }
  }

  public void add() throws MXException, RemoteException
  {
    String baseCurr = "";
    // A failed currency lookup is ignored: baseCurr stays empty and CURRENCYCODE is left unset
    // instead of failing the add.
    try
    {
      CurrencyServiceRemote cs = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
      baseCurr = cs.getBaseCurrency1(getUserInfo());
    }
    catch (MXException mxe)
    {
    }
    catch (RemoteException re)
    {
    }

    if (!baseCurr.equals(""))
    {
      setValue("CURRENCYCODE", baseCurr, 11L);
    }
    setValue("DISABLED", false, 11L);
    setValue("ECOMMERCEENABLED", false, 11L);
    setValue("INCLUSIVE1", true, 11L);
    setValue("INCLUSIVE2", true, 11L);
    setValue("INCLUSIVE3", true, 11L);
    setValue("INCLUSIVE4", true, 11L);
    setValue("INCLUSIVE5", true, 11L);
    setValue("PAYONRECEIPT", false, 11L);
    setValue("PUNCHOUTENABLED", false, 11L);
    setValue("CHANGEDATE", MXServer.getMXServer().getDate(), 11L);
    setValue("CHANGEBY", getUserName(), 11L);
    setValue("AUTORECEIVEONASN", false, 11L);
    setValue("AUTOAPPROVEINV", false, 11L);
    setValue("AUTOSENDPOCANCEL", false, 11L);
    setValue("USEPARENTREMITTO", false, 11L);
    setValue("VENDORSENDSASN", false, 11L);
    setValue("VENDORSENDSINV", false, 11L);
    setValue("VENDORSENDSSTATUS", false, 11L);
  }

  public void modify() throws MXException, RemoteException
  {
    // Each modification restamps the change date and the current user.
    setValue("CHANGEDATE", MXServer.getMXServer().getDate(), 11L);
    setValue("CHANGEBY", getUserName(), 11L);
  }

  public boolean isDisabled() throws MXException, RemoteException
  {
    return getBoolean("DISABLED");
  }

  public void setDisabled(boolean disabled) throws MXException,
      RemoteException
  {
    setValue("DISABLED", disabled);
  }

  protected void save() throws MXException, RemoteException
  {
    MboRemote newContact = null;
    MboRemote newRemitContact = null;

    if (newContacts != null)
    {
      newContact = newContacts.getMbo(0);
    }

    if (newRemitContacts != null)
    {
      newRemitContact = newRemitContacts.getMbo(0);
    }

    // When both pending sets hold a contact with the same exact name and either row is new, the
    // remit row is removed so the contact is not added twice; the isEmpty checks guard against a
    // null first row.
    if (newContacts != null && newRemitContacts != null)
    {
      if (!newContacts.isEmpty() && !newRemitContacts.isEmpty() && newContact.getString("CONTACT").equals(newRemitContact.getString("CONTACT")))
      {
        if (newContact.toBeAdded() || newRemitContact.toBeAdded())
        {
          newRemitContacts.remove(newRemitContact);
        }
      }
    }
    if (newContact != null || newRemitContact != null)
    {
      MboSetRemote contactSet = getMboSet("CONTACT");

      // Scans existing contacts by index until getMbo returns null; a pending contact whose name
      // matches one, ignoring case, is dropped.
      for (int i = 0; ; i++)
      {
        MboRemote contact = contactSet.getMbo(i);
        if (contact == null)
        {
          break;
        }

        if (newContact != null && contact.getString("CONTACT").equalsIgnoreCase(newContact.getString("CONTACT")))
        {
          newContacts.remove(newContact);
        }

        if (newRemitContact != null && contact.getString("CONTACT").equalsIgnoreCase(newRemitContact.getString("CONTACT")))
        {
          newRemitContacts.remove(newRemitContact);
        }
      }
    }

    if (!toBeAdded())
    {
      // A separate set read from COMPANIES by this company key yields the stored currency code,
      // which is compared with the code now in the record.
      MboSetRemote cSet = getMboSet("$checkingCurrency", "Companies", "company = :company");
      MboRemote cMbo = cSet.getMbo(0);
      String currCode = cMbo.getString("currencycode");

      if (!getString("currencycode").equalsIgnoreCase(currCode))
      {
        // Prices are converted from the stored code to the new one before super.save writes the
        // record.
        updateInvVendorCost(currCode);
      }
    }

    super.save();
    // The pending sets are reset only after a successful save; if super.save throws, they are kept
    // for the next attempt.
    newContacts = null;
    newRemitContacts = null;
  }

  public void canDelete() throws MXException, RemoteException
  {
    // Company always implements LinkedMboRemote, so this reduces to having an owner: a company
    // under a parent skips every check, and appValidate later decides what the deletion means.
    if (getOwner() != null && this instanceof LinkedMboRemote)
    {
      return;
    }

    // A company that is the parent of other companies cannot be deleted.
    if (!getMboSet("COMPANYPARENT").isEmpty())
    {
      throw new MXAccessException("company", "CannotDeleteParentCompany");
    }

    // Any reference from inventory-vendor, inventory, equipment, job labor, job material, labor or
    // tool records, or a non-empty location, refuses deletion through the final else.
    if (getMboSet("$invvendorvendor", "INVVENDOR", "vendor=:company").isEmpty()
        && getMboSet("$invvendormanufacturer","INVVENDOR", "manufacturer=:company").isEmpty()
        && getMboSet("$inventoryvendor", "INVENTORY","vendor=:company").isEmpty()
        && getMboSet("$inventorymanufacturer","INVENTORY", "manufacturer=:company").isEmpty()
        && getMboSet("$equipvendor", "EQUIPMENT","vendor=:company").isEmpty()
        && getMboSet("$equipmanufacturer", "EQUIPMENT","manufacturer=:company").isEmpty()
        && getMboSet("$joblaborvendor", "JOBLABOR","vendor=:company").isEmpty()
        && getMboSet("$jobmaterialvendor","JOBMATERIAL", "vendor=:company").isEmpty()
        && getMboSet("$laborvendor", "LABOR","vendor=:company").isEmpty()
        && getMboSet("$toolvendor", "TOOL","vendor=:company").isEmpty()
        && getString("location").equals(""))
    {
      // Internal status values are translated to the external values stored in the status columns,
      // so the where clauses match whatever names the site uses.
      String POCLOSE = getTranslator().toExternalDefaultValue("POSTATUS","CLOSE");
      String POAPP = getTranslator().toExternalDefaultValue("POSTATUS","CAN");
      String PRAPP = getTranslator().toExternalDefaultValue("PRSTATUS","COMP");
      String PRCAN = getTranslator().toExternalDefaultValue("PRSTATUS","CAN");
      String INVCAN = getTranslator().toExternalDefaultValue("IVSTATUS","CANCEL");

      // PRs not completed or canceled, POs not closed or canceled, invoices not canceled, and any
      // service contract for the vendor each block deletion.
      if (getMboSet("$prvender", "PR","vendor=:company and status!='" + PRAPP
              + "' and status!='" + PRCAN + "'").isEmpty()
          && getMboSet("$prshipto", "PR","shipto=:company and status!='" + PRAPP
              + "' and status!='" + PRCAN + "'").isEmpty()
          && getMboSet("$prbillto", "PR","billto=:company and status!='" + PRAPP
              + "' and status!='" + PRCAN + "'").isEmpty()
          && getMboSet("$povendor", "PO","vendor=:company and status!='" + POCLOSE
              + "' and status!='" + POAPP + "'").isEmpty()
          && getMboSet("$poshipto", "PO","shipto=:company and status!='" + POCLOSE
              + "' and status!='" + POAPP + "'").isEmpty()
          && getMboSet("$pobillto", "PO","billto=:company and status!='" + POCLOSE
              + "' and status!='" + POAPP + "'").isEmpty()
          && getMboSet("$invoice", "INVOICE","vendor=:company and status!='" + INVCAN + "'").isEmpty()
          && getMboSet("$servicecontract", "SERVICECONTRACT","vendor=:company").isEmpty())
      {
        // EXISTENCE OF MRS IN STATUS OTHER THAN CLOSE
        MboSetRemote mrvenSet = getMboSet("$mrlinevendor", "MRLINE","vendor=:company");
        MboSetRemote mrmanSet = getMboSet("$mrlinemanufacturer", "MRLINE","manufacturer=:company");
        MboRemote mrvenMbo = null;
        MboRemote mrmanMbo = null;
        String mrstatus = "";

        // Only the first MR line of each set is looked up; when both sets have rows, the
        // manufacturer line's MR status replaces the vendor one, so a single status is tested.
        if (!mrvenSet.isEmpty())
        {
          mrvenMbo = mrvenSet.getMbo(0);
          MboSetRemote mrSet = ((Mbo) mrvenMbo).getMboSet("$mrvenstatus", "MR","mrnum=:mrnum");
          if (!mrSet.isEmpty())
          {
            mrstatus = mrSet.getMbo(0).getString("status");
          }
        }

        if (!mrmanSet.isEmpty())
        {
          mrmanMbo = mrmanSet.getMbo(0);
          MboSetRemote mrSet = ((Mbo) mrmanMbo).getMboSet("$mrmanstatus", "MR","mrnum=:mrnum");
          if (!mrSet.isEmpty())
          {
            mrstatus = mrSet.getMbo(0).getString("status");
          }
        }
        // The stored status is translated back to its internal value so the test against CLOSE
        // holds for any external name; when no MR is found, nothing blocks.
        if (!mrstatus.equals("") && !getTranslator().toInternalString("MRSTATUS",mrstatus).equalsIgnoreCase("CLOSE"))
        {
          throw new MXAccessException("company", "deletecompany");
        }

        // EXISTENCE OF WORKORDERS IN STATUS OTHER THAN CLOSE,CAN
        MboSetRemote wpmaterialSet = getMboSet("$wpmaterialset","WPMATERIAL", "vendor=:company");
        MboRemote wpMaterialMbo = null;
        MboRemote woMbo = null;
        String wostatus = "";

        // As with MRs, only the work order of the first work-plan material row is checked, and it
        // blocks unless it is closed or canceled.
        if (!wpmaterialSet.isEmpty())
        {
          woMbo = wpmaterialSet.getMbo(0);
          MboSetRemote woSet = ((Mbo) woMbo).getMboSet("$wostatus", "WORKORDER",
              "wonum=:wonum");
          if (!woSet.isEmpty())
          {
            wostatus = woSet.getMbo(0).getString("status");
          }
        }

        if (!wostatus.equals(""))
        {
          String strwo = getTranslator().toInternalString("WOSTATUS",
              wostatus);
          if (!strwo.equalsIgnoreCase("CLOSE")
              && !strwo.equalsIgnoreCase("CAN"))
          {
            throw new MXAccessException("company", "deletecompany");
          }
        }

        MboSetRemote wplaborSet = getMboSet("$wplaborset", "WPLABOR","vendor=:company");
        MboRemote wplaborMbo = null;
        MboRemote modwoMbo = null;
        String modwoStatus = "";

        // Work-plan labor gets the same first-row check against its work order.
        if (!wplaborSet.isEmpty())
        {
          modwoMbo = wplaborSet.getMbo(0);
          MboSetRemote modwoSet = ((Mbo) modwoMbo).getMboSet("$wostatus","WORKORDER", "wonum=:wonum");
          if (!modwoSet.isEmpty())
          {
            modwoStatus = modwoSet.getMbo(0).getString("status");
          }
        }

        if (!modwoStatus.equals(""))
        {
          String strmdwo = getTranslator().toInternalString("WOSTATUS",modwoStatus);
          if (!strmdwo.equalsIgnoreCase("CLOSE") && !strmdwo.equalsIgnoreCase("CAN"))
          {
            throw new MXAccessException("company", "deletecompany");
          }
        }

        // EXISTENCE OF RFQ IN STATUS OTHER THAN CLOSE
        String RFQCLOSE = getTranslator().toExternalDefaultValue("RFQSTAT", "CLOSE");
        // Open RFQs naming the company as buyer, bill-to, reply-to or ship-to block deletion
        // through the else branch below.
        if (getMboSet("$rfqbuyercompany", "RFQ","buyercompany=:company and status!='" + RFQCLOSE + "'").isEmpty()
            && getMboSet("$rfqbillto", "RFQ","billto=:company and status!='" + RFQCLOSE + "'").isEmpty()
            && getMboSet("$rfqreplyto", "RFQ","replyto=:company and status!='" + RFQCLOSE + "'").isEmpty()
            && getMboSet("$rfqshipto", "RFQ","shipto=:company and status!='" + RFQCLOSE + "'").isEmpty())
        {
          MboSetRemote rfqlinevenSet = getMboSet("$rfqlinevendor", "RFQLINE","vendor=:company");
          MboSetRemote rfqvendSet = getMboSet("$rfqvendorvendor", "RFQVENDOR","vendor=:company");
          MboRemote rfqlineMbo = null;
          MboRemote rfqvendMbo = null;
          MboRemote rfqstatMbo = null;
          MboRemote rfqvenstatMbo = null;
          String rfqstero = "";

          if (!rfqlinevenSet.isEmpty())
          {
            rfqstatMbo = rfqlinevenSet.getMbo(0);
            MboSetRemote rfqstatSet = ((Mbo) rfqstatMbo).getMboSet("$rfqlinestatus", "RFQ", "rfqnum=:rfqnum");
            if (!rfqstatSet.isEmpty())
            {
              rfqstero = rfqstatSet.getMbo(0).getString("status");
            }
          }

          // If both RFQ line and RFQ vendor rows exist, the RFQ vendor's RFQ status is the one
          // tested.
          if (!rfqvendSet.isEmpty())
          {
            rfqvenstatMbo = rfqvendSet.getMbo(0);
            MboSetRemote rfqvenSet = ((Mbo) rfqvenstatMbo).getMboSet("$rfqvendorstatus", "RFQ", "rfqnum=:rfqnum");
            if (!rfqvenSet.isEmpty())
            {
              rfqstero = rfqvenSet.getMbo(0).getString("status");
            }
          }

          if (!rfqstero.equals(""))
          {
            String rfqstring = getTranslator().toInternalString("RFQSTAT", rfqstero);
            if (!rfqstring.equalsIgnoreCase("CLOSE"))
            {
              throw new MXAccessException("company", "deletecompany");
            }
          }
        }
        else
        {
          throw new MXAccessException("company", "deletecompany");
        }
      }
      else
      {
        throw new MXAccessException("company", "deletecompany");
      }
    }
    else
    {
      throw new MXAccessException("company", "deletecompany");
    }
  }

  public void delete(long accessModifier) throws MXException, RemoteException
  {
    // An owned company is deleted without touching its pending or existing contacts.
    if (getOwner() != null && this instanceof LinkedMboRemote)
    {
      super.delete(accessModifier);
      return;
    }

    // Pending contacts are dropped so that a deleted company saves none of them.
    if (newContacts != null)
    {
      newContacts.clear();
      newContacts = null;
    }

    if (newRemitContacts != null)
    {
      newRemitContacts.clear();
      newRemitContacts = null;
    }

    super.delete(accessModifier);
    // Existing contacts are marked for deletion after the company itself, with flag 2L.
    getMboSet("CONTACT").deleteAll(2L);
  }

  /**
   * Field names left out of copies; filled lazily on the first duplicate and shared by all
   * instances.
   */
  private static HashSet skipFieldCopy = new HashSet();
  private static boolean isHashSetLoaded = false;

  /**
   * takes care of duplicating doclinks and contacts.
   */
  public MboRemote duplicate() throws MXException, RemoteException
  {
    // The list is loaded before copy() so that it is complete before any copy is made.
    if (!isHashSetLoaded)
      loadSkipFieldCopyHashSet();

    // Doclinks and contacts are copied into the new record only when this record has any.
    MboRemote newMbo = copy();
    MboSetRemote doclinkSet = getMboSet("DOCLINKS");

    if (!doclinkSet.isEmpty())
    {
      doclinkSet.copy(newMbo.getMboSet("DOCLINKS"));
    }

    MboSetRemote contactSet = getMboSet("CONTACT");
    if (!contactSet.isEmpty())
    {
      contactSet.copy(newMbo.getMboSet("CONTACT"));
    }

    return newMbo;
  }

  private static void loadSkipFieldCopyHashSet() throws MXException,
      RemoteException
  {
    isHashSetLoaded = true;
    skipFieldCopy.add("COMPANY");
    skipFieldCopy.add("CHANGEBY");
    skipFieldCopy.add("CHANGEDATE");
    skipFieldCopy.add("SOURCESYSID");
    skipFieldCopy.add("OWNERSYSID");
    skipFieldCopy.add("EXTERNALREFID");
    skipFieldCopy.add("APISEQ");
    skipFieldCopy.add("INTERID");
    skipFieldCopy.add("MIGCHANGEID");
    skipFieldCopy.add("SENDERSYSID");
    skipFieldCopy.add("ORGID");
  }

  /**
   * Names must match exactly, in upper case as stored; before the first duplicate the set is empty
   * and no field is skipped.
   */
  protected boolean skipCopyField(MboValueInfo info) throws MXException,
      RemoteException
  {
    if (skipFieldCopy.contains(info.getName()))
    {
      return true;
    }

    return false;
  }

  /**
   * True when the owner is itself a company, that is, this record is being handled inside another
   * company's set.
   */
  private boolean inChildSubSet() throws MXException, RemoteException
  {
    MboRemote parent = getOwner();

    return parent != null && parent instanceof CompanyRemote;
  }

  public void appValidate() throws MXException, RemoteException
  {
    super.appValidate();
    // A punchout-enabled company needs a catalog name.
    if (getBoolean("PUNCHOUTENABLED") && "".equals(getString("CATALOGNAME")))
      throw new MXApplicationException("company", "CatalogNameRequired");

    // Deleting a company held under a parent company removes it from that parent instead. The
    // deletion is undone; a new row is then deleted outright, and a stored row gets its original
    // PARENTCOMPANY back if hasHierarchyLink is true, or a null one otherwise.
    if (inChildSubSet() && toBeDeleted())
    {
      undelete();

      if (toBeAdded())
      {
        // With an owner present, delete goes straight to super.delete.
        delete(2L);
      }
      else if (hasHierarchyLink())
      {
        setValue("PARENTCOMPANY", getMboValue("PARENTCOMPANY").getInitialValue().asString(), NOACCESSCHECK);
      }
      else
      {
        setValueNull("PARENTCOMPANY", NOACCESSCHECK);
      }
    }
  }

  /**
   * Rescales BIDPRICE and LASTCOST on every INVVENDOR row by a single exchange rate, and null
   * prices stay null. With a rate of 0.5, a LASTCOST of 80 becomes 40.
   */
  private void updateInvVendorCost(String curr1) throws MXException,
      RemoteException
  {
    CurrencyServiceRemote csr = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
    // Convert from the previous currency to the new currency at today's rate.
    double cvtfactor = csr.getCurrencyExchangeRate(getUserInfo(), curr1, // from currency
        getString("CURRENCYCODE"), // to currency
        MXServer.getMXServer().getDate(), false);
    MboSetRemote ivvset = getMboSet("INVVENDOR");

    MboRemote iv = ivvset.getMbo(0);

    int i = 0;
    double numtoconvert;

    while (iv != null)
    {
      if (!iv.isNull("BIDPRICE"))
      {
        numtoconvert = iv.getDouble("BIDPRICE");
        iv.setValue("BIDPRICE", numtoconvert * cvtfactor, NOACCESSCHECK);
      }

      if (!iv.isNull("LASTCOST"))
      {
        numtoconvert = iv.getDouble("LASTCOST");
        iv.setValue("LASTCOST", numtoconvert * cvtfactor, NOACCESSCHECK);
      }

      // The index-based walk ends when getMbo returns null past the last row.
      iv = ivvset.getMbo(++i);
    }
  }
}
