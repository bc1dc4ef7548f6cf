/*
 * Field class for the vendor attribute on a PO or PR header. It matches the value to a company by
 * company = vendor, offers only companies with disabled = NO in its list, and copies the vendor
 * terms listed below into the header. initValue runs on load and, for a saved header with
 * marketplace lines, sets a flag on the vendor field. action first lets the parent class validate
 * and copy the terms, then reads the vendor company. If the vendor's location is a store at the
 * header's site, the order is treated as internal and every line is sourced from that store's
 * inventory. Otherwise each line takes the company's tax codes and credit account, and clearing
 * the vendor blanks the copied terms and the lines' agreement references.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.inventory.InventoryRemote;
import psdi.app.location.LocationRemote;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.app.pr.PR;
import psdi.app.pr.PRLineRemote;
import psdi.mbo.CrossOverDomain;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldPurVendor extends CrossOverDomain
{
  
  public FldPurVendor(MboValue mboValue)
    throws MXException, RemoteException
  {
    super(mboValue);
    // The relationship binds :vendor from the owning record, so validation finds the company whose
    // key equals the entered vendor.
    setRelationship("COMPANIES", "company =:vendor");
    setListCriteria("disabled = :NO");
    setErrorMessage("po", "vendor");
    // Each pair names the same attribute on both sides, so the company's value lands in the header
    // field of the same name.
    String acrossFields[][] = {
        { "contact", "contact" }, { "customernum", "customernum" }, { "fob", "fob" }, { "freightterms", "freightterms" }, {"freightterms_longdescription", "freightterms_longdescription"}, {
            "shipvia", "shipvia"
        }, { "paymentterms", "paymentterms" }, { "inclusive1", "inclusive1" }, { "inclusive2", "inclusive2" }, { "inclusive3", "inclusive3" }, { "inclusive4", "inclusive4" }, { "inclusive5", "inclusive5" }, { "payonreceipt", "payonreceipt" }, { "currencycode", "currencycode" }
        };
    setCrossOverFields(acrossFields);
  }
  
  public void initValue()
    throws MXException, RemoteException
  {
    MboRemote mbo = getMboValue().getMbo();
    // Returns at once when the owning set carries the flag tested here, skipping the
    // marketplace-line query.
    if(((MboSet) mbo.getThisMboSet()).isFlagSet(7L))
    {
      return;
    }
    else
    {
      // Only headers that are already saved are checked; for a new header the field is left as it
      // is.
      if(!mbo.toBeAdded())
      {
        MboSetRemote mks = null;
        // Any header that is not a PORemote is handled as a PR and reads MKTPRLINE.
        if(mbo instanceof PORemote)
        {
          mks = mbo.getMboSet("MKTPOLINE");
        }
        else
        {
          mks = mbo.getMboSet("MKTPRLINE");
        }
        // The lookup set is marked NOSAVE so it is not written back with the header, and it is
        // closed right after the check.
        mks.setFlag(NOSAVE, true);
        // Lines bought from a marketplace lock the vendor field
        if(mks.getMbo(0) != null)
        {
          getMboValue().getMbo().setFieldFlag("vendor", 7L, true);
        }
        mks.close();
        return;
      }
      else
      {
        return;
      }
    }
  }
  
  public void action()
    throws MXException, RemoteException
  {
    // The parent call runs first, so the terms are copied from the new vendor before the flags and
    // lines are adjusted here.
    super.action();
    Mbo header = (Mbo) getMboValue().getMbo();
    MboSetRemote lines = null;
    if(getMboValue().getMbo().getName().equals("PO"))
    {
      lines = header.getMboSet("POLINE");
    }
    else if(getMboValue().getMbo().getName().equals("PR"))
    {
      lines = header.getMboSet("PRLINE");
    }
    MboRemote mbo = null;
    String previousValue = getMboValue().getPreviousValue().asString();
    if(!getMboValue().isNull())
    {
      String selectString = "";
      // PR headers reach the company through COMPANIES and other headers through VENDOR. Only the
      // first row is used, and nothing below runs if there is none.
      mbo = header.getMboSet(header instanceof PR ? "COMPANIES" : "VENDOR").getMbo(0);
      if(mbo != null)
      {
        String locationValue = "";
        MboRemote vendorLoc = null;
        locationValue = mbo.getString("location");
        // A company with no location is never internal.
        if(locationValue.equals(""))
        {
          header.setValue("internal", false, 11L);
        }
        else
        {
          // Looks up the vendor's location at the header's site. Only a location whose isStore()
          // is true makes the order internal; a missing or non-store location leaves it external.
          selectString = "location = :1 and siteid = :2";
          SqlFormat sqlf = new SqlFormat(header.getUserInfo(), selectString);
          sqlf.setObject(1, "LOCATIONS", "LOCATION", mbo.getString("location"));
          sqlf.setObject(2, "LOCATIONS", "SITEID", header.getString("siteid"));
          vendorLoc = ((Mbo) getMboValue().getMbo()).getMboSet("$vendorLoc", "locations", sqlf.format()).getMbo(0);
          if(vendorLoc != null)
          {
            if(((LocationRemote)vendorLoc).isStore())
            {
              header.setValue("internal", true, 11L);
            }
            else
            {
              header.setValue("internal", false, 11L);
            }
          }
          else
          {
            header.setValue("internal", false, 11L);
          }
        }
        // For a buy-ahead order, changing the vendor resets the exchange date to the server's
        // current date.
        if(header.getBoolean("buyahead"))
        {
          header.setValue("exchangedate", ((AppService) getMboValue().getMbo().getMboServer()).getMXServer().getDate(), 11L);
        }
        int x = 0;
        MboRemote temp = null;
        // Internal order: each line is checked against the store's inventory and repriced from it.
        if(header.getBoolean("internal"))
        {
          while((temp = lines.getMbo(x++)) != null)
          {
            Object param[] = new String[1];
            // The line number fills the error message; it stays null if the line is neither a PO
            // line nor a PR line.
            if(temp instanceof POLineRemote)
              param[0] = temp.getString("polinenum");
            if(temp instanceof PRLineRemote)
              param[0] = temp.getString("prlinenum");
            // Any line marked issue stops the vendor change with NoDirectIssueOnInternal.
            if(temp.getBoolean("issue"))
              throw new MXApplicationException("po", "NoDirectIssueOnInternal", param);
            selectString = "itemnum = :1 and location = :2";
            SqlFormat sqlf = new SqlFormat(temp, selectString);
            sqlf.setObject(1, "inventory", "itemnum", temp.getString("itemnum"));
            // The inventory row is matched on the header's vendor code as the location.
            sqlf.setObject(2, "inventory", "location", header.getString("vendor"));
            MboRemote locsys = ((Mbo) temp).getMboSet("$inventorypoline", "INVENTORY", sqlf.format()).getMbo(0);
            Object suppliedParams[] = new String[3];
            suppliedParams[0] = temp.getString("itemnum");
            if(temp instanceof POLineRemote)
              suppliedParams[1] = temp.getString("polinenum");
            if(temp instanceof PRLineRemote)
              suppliedParams[1] = temp.getString("prlinenum");
            suppliedParams[2] = header.getString("vendor");
            // If no inventory row exists for the item at that location, ItemStorelocInvalid is
            // raised with the item, the line number and the vendor.
            if(locsys == null)
              throw new MXApplicationException("po", "ItemStorelocInvalid", suppliedParams);
            // The agreement references are cleared, and order unit, conversion and unit cost come
            // from the inventory record, the cost being its default issue cost.
            temp.setValueNull("agreementponum", NOACCESSCHECK);
            temp.setValueNull("agreementpotype", NOACCESSCHECK);
            temp.setValue("orderunit", locsys.getString("orderunit"), NOACCESSCHECK);
            temp.setValue("conversion", locsys.getString("conversion"), NOACCESSCHECK);
            temp.setValue("unitcost", ((InventoryRemote)locsys).getDefaultIssueCost(), NOACCESSCHECK);
            // Work order, location and equipment get this flag set here and unset in the external
            // branch, so changing between internal and external vendors toggles them.
            temp.setFieldFlag("wonum", 7L, true);
            temp.setFieldFlag("location", 7L, true);
            temp.setFieldFlag("eqnum", 7L, true);
            if(vendorLoc != null)
            {
              temp.setValue("glcreditacct", vendorLoc.getString("controlacc"), 11L);
            }
          }
        }
        else
        {
          x = 0;
          temp = null;
          // External order: each line takes the company's five tax codes and its rbniacc as GL
          // credit account, loses any agreement reference, and has the flag on work order,
          // location and equipment cleared.
          while((temp = lines.getMbo(x++)) != null)
          {
            temp.setValue("tax1code", mbo.getString("tax1code"), NOACCESSCHECK);
            temp.setValue("tax2code", mbo.getString("tax2code"), NOACCESSCHECK);
            temp.setValue("tax3code", mbo.getString("tax3code"), NOACCESSCHECK);
            temp.setValue("tax4code", mbo.getString("tax4code"), NOACCESSCHECK);
            temp.setValue("tax5code", mbo.getString("tax5code"), NOACCESSCHECK);
            temp.setValue("glcreditacct", mbo.getString("rbniacc"), 11L);
            temp.setValueNull("agreementponum", 11L);
            temp.setValueNull("agreementpotype", 11L);
            temp.setFieldFlag("wonum", 7L, false);
            temp.setFieldFlag("location", 7L, false);
            temp.setFieldFlag("eqnum", 7L, false);
          }
        }
      }
    }
    else
    {
      if(getMboValue().isNull())
      {
        // Emptying the vendor blanks the copied terms, marks the order external and sets
        // inclusive1 false. inclusive2 to inclusive5, payonreceipt and currencycode keep their
        // values.
        header.setValueNull("contact", 11L);
        header.setValueNull("customernum", 11L);
        header.setValueNull("fob", 11L);
        header.setValueNull("freightterms", 11L);
        header.setValueNull("freightterms_longdescription",11L);
        header.setValueNull("paymentterms", 11L);
        header.setValueNull("shipvia", 11L);
        header.setValue("internal", false, 11L);
        header.setValue("inclusive1", false, 11L);
        
      }
      int x = 0;
      MboRemote temp = null;
      // Every line's agreement reference is cleared when the vendor is emptied.
      while((temp = lines.getMbo(x++)) != null)
      {
        temp.setValueNull("agreementponum", 11L);
        temp.setValueNull("agreementpotype", 11L);
      }
    }
  }
  
}
