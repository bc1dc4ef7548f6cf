/*
 * Holds the business logic for one request-for-quotation line. init locks fields according to the
 * owning RFQ's status, any purchase order link, and whether the line is an item, an issue or a
 * service. add fills in defaults and the next line number. delete and undelete detach and reattach
 * the linked PR lines. canDelete and appValidate enforce status and field rules before delete or
 * save. copyRFQLinesToQuotationLines builds a vendor's quotation line from this line, and
 * skipCopyField excludes fields using a static name set that is filled on first use.
 */
package psdi.app.rfq;

import java.rmi.RemoteException;
import java.util.HashSet;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class RFQLine extends Mbo
implements RFQLineRemote
{

    /**
     * Shared by every RFQLine instance and filled once by loadSkipFieldCopyHashSet; names are
     * stored in upper case and matched case-sensitively.
     */
    private static HashSet skipFieldCopy = new HashSet();
    /**
     * Guards the one-time fill of skipFieldCopy.
     */
    private static boolean isHashSetLoaded = false;

    public RFQLine(MboSet mboset)
        throws MXException, RemoteException
    {
        super(mboset);
    }

    public void init()
        throws MXException
    {
        super.init();

        // These fields get the flag on new and existing lines alike, before any of the status
        // checks below.
        setFieldFlag(new String[] {
            "awarddate", "category", "chargestore", "ponum", "polinenum", "receiptreqd", "rfqlineid", "vendor", "refwo"
        }, 7L, true);

        // New lines skip the checks below, so apart from the fields above they stay editable while
        // being entered.
        if(!toBeAdded())
        {
            try
            {
                MboRemote mbo = getOwner();
                // Once the owning RFQ is no longer INPRG (internal value), the whole line is
                // read-only, and the return skips the item and service rules; an owner that is not
                // an RFQ falls through.
                if(mbo != null && (mbo instanceof RFQRemote))
                {
                    String status = ((RFQ)mbo).getInternalStatus();
                    if(!status.equalsIgnoreCase("INPRG"))
                    {
                        setFlag(READONLY, true);
                        return;
                    }
                }
                // A line already linked to a PO is locked the same way; clearing the PO fields
                // with setNullValuesToPOVariables lifts this on the next init.
                if(!isNull("ponum"))
                {
                    setFlag(READONLY, true);
                    return;
                }
                // A stock item that is not issued directly locks service and schargecode; if
                // itemnum is empty or issue is set, issue and storeloc are locked instead.
                if(!isNull("itemnum") && !getBoolean("issue"))
                {
                    setFieldFlag("service", 7L, true);
                    setFieldFlag("schargecode", 7L, true);
                } else
                {
                    setFieldFlag("issue", 7L, true);
                    setFieldFlag("storeloc", 7L, true);
                }
                // A service line locks conversion, inspectionrequired and itemnum, and the false
                // clears the receiptreqd flag that was set at the top.
                if(getBoolean("service"))
                {
                    setFieldFlag("conversion", 7L, true);
                    setFieldFlag("inspectionrequired", 7L, true);
                    setFieldFlag("itemnum", 7L, true);
                    setFieldFlag("receiptreqd", 7L, false);
                }
            }
            catch(RemoteException e)
            {
                // A failed getOwner is only printed, so any flags already set stay in place and
                // init still returns normally.
                e.printStackTrace();
            }
        }
    }

    public void add()
        throws MXException, RemoteException
    {
        // Assumes an owner is present, because its rfqnum is copied below.
        MboRemote rfq = getOwner();
        setValue("chargestore", false, 11L);
        setValue("conversion", 1.0D, 11L);
        setValue("enterby", getUserInfo().getUserName(), 11L);
        setValue("enterdate", ((AppService)getMboServer()).getMXServer().getDate(), 11L);
        setValue("inspectionrequired", false, 11L);
        setValue("issue", false, 11L);
        setValue("prorateservice", false, 11L);
        setValue("receiptreqd", true, 11L);
        setValue("requestedby", getUserInfo().getUserName(), 11L);
        setValue("rfqnum", rfq.getString("rfqnum"), 11L);
        getThisMboSet().setFlag(SUPPRESSQBE, true);
        setValue("rfqlinenum", (int)getThisMboSet().max("rfqlinenum") + 1, 11L);
        getThisMboSet().setFlag(SUPPRESSQBE, false);
        // Gives the new line its own rfqlineid value.
        getMboValue("rfqlineid").generateUniqueID();
        setValue("service", false, 11L);
        setValue("mktplcitem", false, 11L);
        setValue("orderqty", 1, 11L);
    }

    /**
     * Removes all three PO references together, which unlocks the line the next time init runs.
     */
    public void setNullValuesToPOVariables() throws MXException, RemoteException{

        setValueNull("ponum", NOACCESSCHECK);
        setValueNull("polineid", NOACCESSCHECK);
        setValueNull("polinenum", NOACCESSCHECK);
    }
    
    public void delete(long l)
        throws MXException, RemoteException
    {
        // After the line itself is marked deleted, the PR lines linked by rfqnum and rfqlinenum
        // have their RFQ references cleared. The loop ends at the first null from getMbo, which is
        // one past the last row.
        super.delete(l);
        MboSetRemote prlines = getMboSet("PRLINE");
        if(prlines.isEmpty())
        {
            return;
        }
        for(int i = 0;; i++)
        {
            MboRemote prline = prlines.getMbo(i);
            if(prline == null)
            {
                break;
            }
            prline.setValueNull("rfqnum", NOACCESSCHECK);
            prline.setValueNull("rfqlinenum", NOACCESSCHECK);
            prline.setValueNull("rfqlineid", NOACCESSCHECK);
        }

    }

    public void undelete()
        throws MXException, RemoteException
    {
        // Mirrors delete: the RFQ references are written back into each PR line as strings taken
        // from this line.
        super.undelete();
        MboSetRemote prlines = getMboSet("PRLINE");
        if(prlines.isEmpty())
        {
            return;
        }
        for(int i = 0;; i++)
        {
            MboRemote prline = prlines.getMbo(i);
            if(prline == null)
            {
                break;
            }
            prline.setValue("rfqnum", getString("rfqnum"), NOACCESSCHECK);
            prline.setValue("rfqlinenum", getString("rfqlinenum"), NOACCESSCHECK);
            prline.setValue("rfqlineid", getString("rfqlineid"), NOACCESSCHECK);
        }

    }

    public void canDelete()
        throws MXException, RemoteException
    {
        // Compares the RFQ's external status with the external synonym of INPRG in the RFQSTAT
        // domain, ignoring case; that synonym is also the message parameter.
        RFQ rfq = (RFQ)((RFQRemote)getOwner());
        String INPRG = rfq.getTranslator().toExternalDefaultValue("RFQSTAT", "INPRG");
        String rfqstatus = rfq.getString("status");
        if(!rfqstatus.equalsIgnoreCase(INPRG))
        {
            Object params[] = {
                INPRG
            };
            throw new MXApplicationException("rfq", "deleteOnlyIfCertainStatus", params);
        }
        // A line referenced by a PO line cannot be deleted; the error names its line number.
        if(!isNull("polineid"))
        {
            Object params[] = {
                getString("rfqlinenum")
            };
            throw new MXApplicationException("pr", "alreadyinPO", params);
        } else
        {
            return;
        }
    }

    public void appValidate()
        throws MXException, RemoteException
    {
        // Every error below receives this line number as its message parameter.
        String params[] = {
            getString("rfqlinenum")
        };
        if(isNull("itemnum") && isNull("description"))
        {
            throw new MXApplicationException("po", "ItemOrDescIsRequired", params);
        }
        // Issued lines need at least one of eqnum, wonum, location or gldebitacct; other lines
        // need a storeloc. After that, chargestore lines also require eqnum.
        if(getBoolean("issue"))
        {
            if(getString("eqnum").equals("") && getString("wonum").equals("") && getString("location").equals("") && getString("gldebitacct").equals(""))
            {
                throw new MXApplicationException("po", "eqwolocglNull", params);
            }
        } else
        if(getString("storeloc").equals(""))
        {
            throw new MXApplicationException("po", "StoreLocIsNull", params);
        }
        if(getBoolean("chargestore") && getString("eqnum").equals(""))
        {
            throw new MXApplicationException("po", "EqNumNull", params);
        } else
        {
            return;
        }
    }

    public void copyRFQLinesToQuotationLines(String vendor)
        throws MXException, RemoteException
    {
        // The new quotation line comes from this line's QUOTATIONLINE relation, so it belongs to
        // the same RFQ and line number.
        MboRemote quotationline = getMboSet("QUOTATIONLINE").add();
        SqlFormat sqf;
        MboSetRemote inventory;
        // The catalog code is looked up only when storeloc and itemnum are both set. It comes from
        // the first inventory row for this item, storeroom, site and vendor; with no match,
        // catalogcode is left unset. The formatted clause is also written to standard output.
        if(!isNull("storeloc") && !isNull("itemnum"))
        {
            sqf = new SqlFormat(this, "itemnum = :1 and location = :2 and siteid = :3 and vendor=:4");
            sqf.setObject(1, "inventory", "itemnum", getString("itemnum"));
            sqf.setObject(2, "inventory", "location", getString("storeLoc"));
            sqf.setObject(3, "inventory", "siteid", getString("siteid"));
            sqf.setObject(4, "inventory", "vendor", vendor);
            inventory = getMboSet("$inventory", "INVENTORY", sqf.format());
            System.out.println((new StringBuffer()).append("sqf.format ").append(sqf.format()).toString());
            if(inventory.getMbo(0) != null)
            {
                quotationline.setValue("catalogcode", inventory.getMbo(0).getString("catalogcode"), NOACCESSCHECK | NOVALIDATION | NOACTION);
            }
        }
        getString("rfqnum");
        
        quotationline.setValue("rfqnum", getString("rfqnum"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("rfqlinenum", getString("rfqlinenum"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("vendor", vendor, NOACCESSCHECK | NOVALIDATION | NOACTION);
        // All five tax amounts start at zero for the new quotation.
        quotationline.setValue("tax1", 0.0D, NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("tax2", 0.0D, NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("tax3", 0.0D, NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("tax4", 0.0D, NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("tax5", 0.0D, NOACCESSCHECK | NOVALIDATION | NOACTION);
        // Unlike the fields around it, itemnum is set without NOVALIDATION or NOACTION, so its
        // validation and actions run.
        quotationline.setValue("itemnum", getString("itemnum"), NOACCESSCHECK);
        quotationline.setValue("description", getString("description"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("description_longdescription", getString("description_longdescription"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("manufacturer", getString("manufacturer"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("modelnum", getString("modelnum"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        // Values are copied as their string forms, including numeric and boolean fields such as
        // orderqty, conversion and service.
        quotationline.setValue("orderqty", getString("orderqty"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("orderunit", getString("orderunit"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("conversion", getString("conversion"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("schargecode", getString("schargecode"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("service", getString("service"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        // The line's remark and its long description become the quotation's memo.
        quotationline.setValue("memo", getString("remark"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        quotationline.setValue("memo_longdescription", getString("remark_longdescription"), NOACCESSCHECK | NOVALIDATION | NOACTION);
        
        // Vendor defaults apply only if tax1code is still empty at this point. They come from the
        // first COMPANIES row for the vendor: glcreditacct from rbniacc, and tax codes set with
        // validation left on.
        if("".equals(quotationline.getString("tax1code")))
        {
            SqlFormat companySQF = new SqlFormat(this, "company = :1");
            companySQF.setObject(1, "COMPANIES", "company", vendor);
            MboSetRemote companyMBOSRemote = getMboSet("$companies", "companies", companySQF.format());
            MboRemote company = companyMBOSRemote.getMbo(0);
            if(company != null)
            {
                quotationline.setValue("glcreditacct", company.getString("rbniacc"), NOACCESSCHECK | NOVALIDATION | NOACTION);
                quotationline.setValue("tax1code", company.getString("tax1code"), NOACCESSCHECK);
                quotationline.setValue("tax2code", company.getString("tax2code"), NOACCESSCHECK);
                quotationline.setValue("tax3code", company.getString("tax3code"), NOACCESSCHECK);
                quotationline.setValue("tax4code", company.getString("tax4code"), NOACCESSCHECK);
                quotationline.setValue("tax5code", company.getString("tax5code"), NOACCESSCHECK);
            }
        }
    }

    /**
     * Returns true for any field name in the set, so matching fields are excluded; the name must
     * be in upper case to match.
     */
    protected boolean skipCopyField(MboValueInfo mvi)
    throws RemoteException, MXException
{
    if(!RFQLine.isHashSetLoaded)
    	loadSkipFieldCopyHashSet();
    if(skipFieldCopy.contains(mvi.getName()))
        return true;
    else
        return false;
}

private static void loadSkipFieldCopyHashSet()
    throws MXException, RemoteException
{
	// The flag is set before the names are added; the set ends up holding 16 distinct names
	// because ENTERBY is added twice.
	RFQLine.isHashSetLoaded = true;
    skipFieldCopy.add("AWARDDATE");
    skipFieldCopy.add("ENTERBY");
    skipFieldCopy.add("ENTERBY");
    skipFieldCopy.add("ENTERDATE");
    skipFieldCopy.add("MRLINENUM");
    skipFieldCopy.add("MRNUM");
    skipFieldCopy.add("ORGID");
    skipFieldCopy.add("POLINEID");
    skipFieldCopy.add("POLINENUM");
    skipFieldCopy.add("PONUM");
    skipFieldCopy.add("REQDELIVERYDATE");
    skipFieldCopy.add("REQUESTEDBY");
    skipFieldCopy.add("RFQLINEID");
    skipFieldCopy.add("RFQNUM");
    skipFieldCopy.add("SITEID");
    skipFieldCopy.add("VENDOR");
    skipFieldCopy.add("VENDORPACKCODE");
}


    /**
     * Only the rfqnum key is acted on, matched case-insensitively; any other key is ignored.
     */
    public void propagateKeyValue(String key, String value)
    throws MXException, RemoteException
	{
		if(key.equalsIgnoreCase("rfqnum"))
		    setValue("rfqnum", value, NOACCESSCHECK | NOVALIDATION | NOACTION);
		
	}

}
