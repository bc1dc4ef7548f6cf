/*
 * Docinfo is the business object for one document record that document links point to. On load,
 * init flags fields on existing records and computes weburl through DoclinkService. On new records
 * it flags a different set of fields. add and modify stamp the audit fields. appValidate checks an
 * upload, recomputes weburl and rejects a record whose urlname and urlparams match another
 * document. addDocinfoAndLinks fills the record from arguments, validates it, then hands off to
 * addDoclinks, which creates one DOCLINKS child per key value. canDelete refuses deletion while
 * any DOCLINKS row remains.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class Docinfo extends Mbo implements DocinfoRemote
{
    /**
     * The constructor
     *
     */
    public Docinfo(MboSet ms)  throws MXException, RemoteException
    {
        super(ms);
    }

    /**
    * Initialization.
    * Set the field flags and calculate the web url.
    *
    */
    public void init() throws MXException
    {
        super.init();

        try
        {
            // Existing records flag their identity and audit fields with 7L and get a computed
            // weburl. New records instead flag application, dmsname, usedefaultfilepath and
            // upload.
            if (! toBeAdded())
            {
                // set read only
                setFieldFlag(new String[] {"document","createby","createdate","changeby","changedate","upload","doctype","usedefaultfilepath","urltype"},  7L, true);
                // app is refreshed from the owning set's application on every load of an existing
                // record, not only when the record is added.
                setValue("app", getThisMboSet().getApp(), 11L);

                // urltype holds a value from the URLTYPE domain, so it is translated to its
                // internal form before it is compared with "DMS".
                String urltypeInternal = getTranslator().toInternalString("URLTYPE", getString("urltype"));
                if (!urltypeInternal.equalsIgnoreCase("DMS"))
                {
                    // The DMS name and the five URL parameters are flagged for every link type
                    // except DMS.
                    setFieldFlag(new String[] {"dmsname","urlparam1","urlparam2","urlparam3","urlparam4","urlparam5"}, 7L, true);
                }

                if (urltypeInternal.equalsIgnoreCase("DMS"))
                {
                	// Under a Doclinks owner, the two-argument calcWebUrl also receives that link.
                	// In every other case, including a null owner, the one-argument form is used.
                	MboRemote owner = getOwner();
                	if (owner != null && owner instanceof Doclinks)
                		setValue("weburl", ((DoclinkService)getMboServer()).calcWebUrl(this, owner), 11L);
                	else
                		setValue("weburl", ((DoclinkService)getMboServer()).calcWebUrl(this), 11L);
                }
                else
                	setValue("weburl", ((DoclinkService)getMboServer()).calcWebUrl(this), 11L);
            }
            else
            {
                setFieldFlag(new String[] {"application", "dmsname", "usedefaultfilepath", "upload"}, 7L, true);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * add
     *
     */
    public void add() throws MXException, RemoteException
    {
        // Both the create and the change stamps take the current user and the server date, so a
        // new record starts with identical create and change values.
        setValue("createby", getUserInfo().getUserName(), 11L);
        setValue("createdate", ((AppService)getMboServer()).getMXServer().getDate(),  11L);
        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("changedate", ((AppService)getMboServer()).getMXServer().getDate(),  11L);
        // These defaults are set with 11L: print through link on, default file path off, upload
        // off, show on.
        setValue("printthrulinkdflt", true,  11L);
        setValue("usedefaultfilepath", false, 11L);
        setValue("upload", false, 11L);
        setValue("show", true, 11L);
        setValue("app", getThisMboSet().getApp(), 11L);
        setFieldFlag(new String[] {"createby","createdate","changeby","changedate"}, 7L, true);
    }

    /**
     * Modify
     *
     */
    public void modify() throws MXException, RemoteException
    {
        // Only the change stamps are updated here; the create stamps set in add stay as they were.
        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("changedate", ((AppService)getMboServer()).getMXServer().getDate(),  11L);
    }

    /**
    * Override to set validate order.
    *
    */
    public String[] getValidateOrder()
    {
        // Only urltype is given an explicit place, so it is validated before the remaining fields.
        return new String[] {"urltype"};
    }


    /**
     * Prevent a doclink parent record from being deleted if any doclinks exist.
     */
    public void canDelete() throws MXException, RemoteException
    {
        // Any row returned through the DOCLINKS relationship blocks the delete with the
        // doclink/cannotdelete message.
        if (!getMboSet("DOCLINKS").isEmpty())
        {
            throw new MXApplicationException("doclink", "cannotdelete");
        }
    }

    /**
     * Validate an uploaded file, recalculate the web url and check for duplicates.
     */
    public void appValidate() throws MXException, RemoteException
    {
        super.appValidate();

        String urltypeInternal = getInternalUrltype();
        // Upload checks apply only to new records that have upload set and whose internal urltype
        // is FILE.
        if (toBeAdded() && getBoolean("upload") && urltypeInternal.equalsIgnoreCase("FILE"))
        {
            appValidateUpload();
        }
        // weburl is recomputed after the upload step because that step may have replaced urlname
        // with newurlname.
        setValue("weburl", ((DoclinkService)getMboServer()).calcWebUrl(this), NOACCESSCHECK);
        // The duplicate check runs last so that it compares the final urlname.
        secondaryKeyCheck();
    }

    /**
    * Upload checking.
    * Check for upload items.
    * Set missing DOCINFO values.
    */
    public void appValidateUpload() throws MXException, RemoteException
    {
        String urltypeInternal = getInternalUrltype();
        // The guard is repeated so that a direct call outside appValidate does nothing for records
        // that are not new FILE uploads.
        if (toBeAdded() && getBoolean("upload") && urltypeInternal.equalsIgnoreCase("FILE"))
        {
            // The messages for urlname and document name the column by its dictionary title, while
            // the newurlname message passes the raw field name.
            if (isNull("urlname"))
            {
                Object params[] = { getMboSetInfo().getMboValueInfo("urlname").getColumnTitle() };
                throw new MXApplicationException("system", "null", params);
            }
            if (isNull("document"))
            {
                Object params[] = { getMboSetInfo().getMboValueInfo("document").getColumnTitle() };
                throw new MXApplicationException("system", "null", params);
            }

            if (isNull("newurlname"))
            {
                Object params[] = { "newurlname" };
                throw new MXApplicationException("system", "null", params);
            }

            // description is filled before urlname is overwritten, so it keeps the original name.
            // For example, urlname "a.pdf" with newurlname "b.pdf" gives description "a.pdf" and
            // urlname "b.pdf".
            if (isNull("description"))
                setValue("description", getString("urlname"), NOACCESSCHECK);

            setValue("urlname", getString("newurlname"), NOACCESSCHECK);
        }
    }

    /**
    * Secondary key check.
    * Check for a duplicate keys.
    */
    private void secondaryKeyCheck() throws MXException, RemoteException
    {
        // Builds the filter from urlname and all five urlparams, with an empty parameter matched
        // by "is null". With only urlparam1 set, the result is "urlname = :urlname and urlparam1 =
        // :urlparam1 and urlparam2 is null ... and urlparam5 is null and document != :document".
        String whereClause = "urlname = :urlname";
        String lFieldbuf   = "";
        for (int i=1; i <= 5; i++)
        {
            lFieldbuf = "urlparam" + i;
            if (!isNull(lFieldbuf))
                whereClause += " and " + lFieldbuf + " = :" + lFieldbuf;
            else
                whereClause += " and " + lFieldbuf + " is null";
        }
        whereClause += " and document != :document";
        // SqlFormat fills each :field placeholder from this record's own values, and the final
        // clause excludes this document itself.
        SqlFormat sqf      = new SqlFormat(this, whereClause);
        // The relationship name includes urlname, so each urlname gets its own named set.
        MboSetRemote idocSet = getMboSet("$checkdocs" + getString("urlname"), "DOCINFO", sqf.format());
        if (!idocSet.isEmpty())
        {
            // Both branches abort. Only the message differs, chosen by the show flag of the first
            // matching record.
            if (idocSet.getMbo(0).getBoolean("show"))
            {
                Object p[] = new Object[]{getString("urlname")};
                throw new MXApplicationException("doclink", "dupDocinfoURLShow", p);
            }
            else
            {
                Object p[] = new Object[]{getString("urlname")};
                throw new MXApplicationException("doclink", "dupDocinfoURLHide", p);
            }
        }
    }

    /**
    * Get the internal value for URLTYPE
    *
    * @return String object that is the value of the translated value.
    */
    private String getInternalUrltype() throws MXException, RemoteException
    {
        return getTranslator().toInternalString("URLTYPE", getString("urltype"));
    }

    /**
     * Create a DOCLINK and DOCINFO object from the values.
     *
     */
    public void addDocinfoAndLinks(String urlname, String description, String urlparams[], String document, String urltype, String keytable,
    String keycolumn, String keyvalues[], boolean autokey, String appltarget) throws MXException,RemoteException
    {
        // A document number is generated only when the caller asks for one, the field has no
        // automatic key of its own and it is still empty.
        if (autokey && !isAutoKeyed("document") && isNull("document"))
        {
            getMboValue("document").autoKey();
        }
        // These setValue calls pass no flags, so normal field validation runs on each value. Note
        // that the document argument goes into doctype.
        setValue("urltype", urltype);
        setValue("urlname", urlname);
        setValue("doctype", document);
        setValue("description", description);
        setValue("application", appltarget, NOACCESSCHECK);
        // At most five parameters are copied, and copying stops at the first empty string. For
        // {"x", "", "y"}, only urlparam1 is set.
        if (urlparams != null)
        {
            int upnl      = urlparams.length;
            int pc        = 0;
            String lbuf   = "urlparam";
            for (int k=1; k<=upnl; k++)
            {
                if (k > 5)
                    break;
                pc = k - 1;
                if (!urlparams[pc].equals(""))
                    setValue(lbuf + k, urlparams[pc]);
                else
                    break;
            }
        }
        // The document record is validated before any link is created, so a failing validation
        // leaves no links added.
        validate();
        addDoclinks(document, keytable, keycolumn, keyvalues);
    }


    /**
     * Links are created only when keytable, keycolumn and at least one key value are supplied. An
     * empty document argument falls back to this record's doctype.
     */
    public void addDoclinks(String document, String keytable, String keycolumn, String keyvalues[]) throws MXException,RemoteException
    {
        if (keytable == null || keytable.equals("") || keycolumn == null ||
            keycolumn.equals("") || keyvalues == null || keyvalues.length < 1)
            return;
        if (document == null || document.equals(""))
            document = getString("doctype");
        MboSetRemote DoclinkSet = getMboSet("DOCLINKS");
        // Each key value is scanned against the existing links by doctype, keytable, keycolumn and
        // keyvalue as text. The scan ends when getMbo returns null past the last row.
        for (int i=0; i<keyvalues.length; i++)
        {
            boolean dupefound    = false;
            long k;
            for (k=0; ;k++)
            {
                MboRemote dmbo = DoclinkSet.getMbo((int)k);
                if (dmbo == null)
                    break;
                if (dmbo.getString("doctype").equals(document) &&
                    dmbo.getString("keytable").equals(keytable) &&
                    dmbo.getString("keycolumn").equals(keycolumn) &&
                    dmbo.getMboValueData("keyvalue").getDataAsObject().
                        toString().equals(keyvalues[i]))
                {
                    dupefound = true;
                    break;
                }
            }
            if (dupefound == false)
            {
               // Each new link gets its key fields and then runs canAdd, which consults a work
               // order owner when keytable is WORKORDER, before it is validated.
               DoclinksRemote ndoc = (DoclinksRemote)DoclinkSet.add();
               ndoc.setValue("doctype", document);
               ndoc.setValue("keytable", keytable);
               ndoc.setValue("keycolumn", keycolumn);
               ndoc.setValue("keyvalue", keyvalues[i]);
               ndoc.canAdd();
               ndoc.validate();
            }
        }
    }

}
