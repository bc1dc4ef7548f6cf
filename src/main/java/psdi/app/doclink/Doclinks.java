/*
 * Doclinks is a link row that ties a document to a record through keytable, keycolumn and
 * keyvalue. It mirrors the descriptive fields of its docinfo: from a Docinfo owner on add, and on
 * load from that owner or else from the first DOCINFO row. add attaches field listeners and stamps
 * audit fields and defaults. It also takes the document from a Docinfo owner or the key from any
 * other owner. canAdd and canDelete defer to a work order or MR line owner when keytable names
 * one. appValidate sets getlatestversion from docversion, and when addinfo is set it builds and
 * validates a new docinfo held in addInfoMbo.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;
import java.sql.Connection;

import psdi.app.mr.MRLineRemote;
import psdi.app.workorder.WORemote;
import psdi.mbo.AutoKey;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class Doclinks extends Mbo implements DoclinksRemote
{
	/**
	 * Holds the docinfo created under DOCINFO by the first appValidateAddInfo call. Later
	 * validations of the same link reuse it instead of adding another.
	 */
	Mbo addInfoMbo = null;

    /**
     * Constructor.
     */
    public Doclinks(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }

    /**
    * Initialization.
    * Copy the values from the owning docinfo or the first related docinfo.
    *
    * Set the field flags
    *
    */
    public void init() throws MXException
    {
        super.init();

        try
        {
            // Existing links flag their key and audit fields and then load the docinfo values. New
            // links flag only getlatestversion, keycolumn, keyvalue and upload.
            if (!toBeAdded())
            {
                //Lock the fields that can be added.
                setFieldFlag(new String[] { "document","keytable","keytable","keycolumn","keyvalue","createby",
                "createdate","doctype","changeby","changedate","getlatestversion" }, 7L, true);

                MboRemote owner = getOwner();
                Translate lTrans = null;
                lTrans = getTranslator();
                // A Docinfo owner is the source of the copy. Otherwise the first row of the
                // DOCINFO relationship is used, and nothing is copied when that set is empty.
                if (owner != null && owner instanceof DocinfoRemote)
                {
                    lTrans.toInternalString("URLTYPE", owner.getString("urltype"));
                    copyFromDocinfo(owner);
               }
                //otherwise use the first related docinfo
                else
                {
                   MboSetRemote DocinfoSet = getMboSet("DOCINFO");
                   if (!DocinfoSet.isEmpty())
                   {
                       MboRemote lMboRemote = DocinfoSet.getMbo(0);
                       lTrans.toInternalString("URLTYPE", lMboRemote.getString("urltype"));
                       copyFromDocinfo(lMboRemote);
                   }
                }

                // addinfo and upload are reset to false on each load, and the copied docinfo
                // fields are then flagged with 7L.
                setValue("addinfo", false, 11L);
                setValue("upload", false, 11L);
                setValue("app", getThisMboSet().getApp(), 11L);
                setFieldFlag(new String[] {"urlname","urltype","description","newurlname","weburl","addinfo", "upload",
                "dmsname", "urlparam1","urlparam2","urlparam3","urlparam4","urlparam5","show"}, 7L, true);
            }
            else
            {
                // getlatestversion is derived from docversion in appValidate; keycolumn and
                // keyvalue come from the owner record (add frees them under a document).
                setFieldFlag(new String[] { "getlatestversion", "keycolumn", "keyvalue", "upload" }, 7L, true);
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
        // The listeners on app, urltype and dmsname are attached only here, so they act only on
        // links being added.
        MboValue app = getMboValue("app");
        FldDoclinksApp appl = new FldDoclinksApp(app);
        app.addMboValueListener(appl);

        MboValue urltypeVal = getMboValue("urltype");
        FldDocinfoUrltype urlt = new FldDocinfoUrltype(urltypeVal);
        urltypeVal.addMboValueListener(urlt);

        MboValue dmsnameVal = getMboValue("dmsname");
        FldDocinfoDmsname urld = new FldDocinfoDmsname(dmsnameVal);
        dmsnameVal.addMboValueListener(urld);

        // The create and change stamps both take the current user and the server date.
        setValue("createby", getUserInfo().getUserName(), 11L);
        setValue("createdate", ((AppService)getMboServer()).
            getMXServer().getDate(),  11L);
        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("changedate", ((AppService)getMboServer()).
            getMXServer().getDate(),  11L);
        // New links default to the latest version, print through link, shown, and no copy to the
        // work order.
        setValue("copylinktowo", false, 11L);
        setValue("getlatestversion", true, 11L);
        setValue("printthrulink", true, 11L);
        setValue("addinfo", false, 11L);
        setValue("upload", false, 11L);
        setValue("show", true, 11L);
        setValue("app", getThisMboSet().getApp(), NOACCESSCHECK);
        setFieldFlag(new String[] {"createby","createdate","changeby","changedate"}, 7L, true);

        //check the owner of this mbo
        MboRemote owner = getOwner();
        // A document owner supplies document, doctype and the print default, and the key is the
        // caller's to set. Any other owner supplies the key through getOwnerInfo; if that returns
        // null the key stays empty.
        if (owner != null)
        {
            //if the owner is docinfo then...
            if (owner instanceof DocinfoRemote)
            {
                copyFromDocinfo(owner);
                setValue("document", owner.getString("document"), 11L);
                setValue("doctype", owner.getString("doctype"), 11L);
                setValue("printthrulink", owner.getString("printthrulinkdflt"), NOACCESSCHECK);
                setFieldFlag(new String[] {"keycolumn", "keyvalue"}, 7L, false);
            }
            else
            {
                //owner is not docinfo. set key fields according to the owner info of the set.
                String[] str = ((DoclinksSet)getThisMboSet()).getOwnerInfo(owner.getName());
                // getOwnerInfo yields the key table and key column for the owner's object name.
                // With {"T", "C"}, keytable becomes T, keycolumn becomes C, and keyvalue becomes
                // the owner's C value as text.
                if (str != null)
                {
                    setValue("keytable", str[0], 11L);
                    setValue("keycolumn", str[1], 11L);
                    setValue("keyvalue", owner.getMboValueData((str[1])).getDataAsObject().toString(), 11L);
                }
            }
        }
    }

/**
     * Modify
     *
     */
    public void modify() throws MXException, RemoteException
    {
        // Only the change stamps are refreshed on modify.
        setValue("changeby", getUserInfo().getUserName(), 11L);
        setValue("changedate", ((AppService)getMboServer()).
        getMXServer().getDate(),  11L);
    }

    /**
    * Override to set validate order.
    *
    */
    public String[] getValidateOrder()
    {
        // addinfo is validated first, then document and the key fields, and getlatestversion last.
        return new String[] {"addinfo", "document","keytable", "keycolumn", "keyvalue",
        "getlatestversion"};
    }


    /**
     * Check with the owning record whether the link may be deleted.
     * If the owner is MRLINE...
     */
    public void canDelete() throws MXException, RemoteException
    {
        // keytable is matched exactly, so only MRLINE and WORKORDER links get an owner check;
        // links to any other table can be deleted without one.
        if (getString("keytable").equals("MRLINE"))
            canDeleteMRLineDoclinks();

        //If the owner is WO...
        if (getString("keytable").equals("WORKORDER"))
            canDeleteWODoclinks();
    }


    /**
     * Check with the owning work order whether the link may be added.
     *
     * @exception  MXException
     * @exception  RemoteException
     */
    public void canAdd() throws MXException, RemoteException
    {

        //If the owner is WO...
        if (getString("keytable").equals("WORKORDER"))
            canAddWODoclinks();
    }

    /**
     * Set the keyvalue of the doclink line.
     *
     */
    public void propagateKeyValue(String valueName, String DoclinkKeyValue)
    throws MXException, RemoteException
    {
        // Under an owner that is still being added, keyvalue is set with 11L; otherwise it is set
        // with NOACCESSCHECK.
        MboRemote owner  = getOwner();
        if (owner != null && owner.toBeAdded())
            setValue("keyvalue", DoclinkKeyValue, 11L);
        else
            setValue("keyvalue", DoclinkKeyValue, NOACCESSCHECK);
    }

    /**
     * Check with the MR line whether the link may be deleted.
     *
     */
    public void canDeleteMRLineDoclinks() throws MXException, RemoteException
    {
        // A loaded MR line owner is asked directly. Otherwise the MR line is looked up by
        // keycolumn equal to keyvalue, and if none is found no check runs.
        MboRemote owner = getOwner();
        if (owner != null && owner instanceof MRLineRemote)
            ((MRLineRemote)owner).canDeleteDoclinks();
        else
        {
            // The column name is lowercased into the clause, and :1 is bound with the MRLINE
            // attribute of the same name so the value is formatted for that column's type.
            SqlFormat sqf =
                new SqlFormat(getUserInfo(),
                      getString("keycolumn").
                      toLowerCase() +
                      " = :1");
            sqf.setObject(1, "MRLINE", getString("keycolumn"), getString("keyvalue"));

            MboSetRemote mrlineset = getMboSet("$checkmrline", "MRLINE", sqf.format());
            if (!mrlineset.isEmpty())
                ((MRLineRemote)mrlineset.getMbo(0)).canDeleteDoclinks();
        }
    }

    /**
     * Check with the work order whether the link may be deleted.
     *
     */
    public void canDeleteWODoclinks() throws MXException, RemoteException
    {
        // Follows the same pattern as the MR line check: a work order owner is asked directly, and
        // otherwise the first WORKORDER row matching keycolumn and keyvalue is asked.
        MboRemote owner = getOwner();
        if (owner != null && owner instanceof WORemote)
                ((WORemote)owner).canDeleteDoclinks();

        else
        {
            SqlFormat sqf =
               new SqlFormat(getUserInfo(),
                        getString("keycolumn").
                        toLowerCase() +
                        " = :1");
               sqf.setObject(1, "WORKORDER", getString("keycolumn"), getString("keyvalue"));
            MboSetRemote woset = getMboSet("$checkwo", "WORKORDER", sqf.format());
            if (!woset.isEmpty())
                ((WORemote)woset.getMbo(0)).canDeleteDoclinks();
        }
    }

    /**
     * Check with the work order whether the link may be added.
     *
     */
    public void canAddWODoclinks() throws MXException, RemoteException
    {
        // The add check mirrors the delete check but calls canAddDoclinks; when no matching work
        // order exists the add is allowed.
        MboRemote owner = getOwner();
        if (owner != null && owner instanceof WORemote)
                ((WORemote)owner).canAddDoclinks();

        else
        {
            SqlFormat sqf =
               new SqlFormat(getUserInfo(),
                        getString("keycolumn").
                        toLowerCase() +
                        " = :1");
               sqf.setObject(1, "WORKORDER", getString("keycolumn"), getString("keyvalue"));
            MboSetRemote woset = getMboSet("$checkwo", "WORKORDER", sqf.format());
            if (!woset.isEmpty())
                ((WORemote)woset.getMbo(0)).canAddDoclinks();
        }

    }

    /**
    * Copy values from a docinfo.
    *
    * @param docinfo The docinfo to copy from.
    */
    public void copyFromDocinfo(MboRemote docinfo) throws MXException, RemoteException
    {
        // Every field is copied with NOACCESSCHECK, including on existing links where init calls
        // this before flagging the fields.
        setValue("urltype", docinfo.getString("urltype"), NOACCESSCHECK);
        setValue("urlname", docinfo.getString("urlname"), NOACCESSCHECK);
        setValue("description", docinfo.getString("description"), NOACCESSCHECK);

        setValue("dmsname", docinfo.getString("dmsname"), NOACCESSCHECK);
        setValue("urlparam1", docinfo.getString("urlparam1"), NOACCESSCHECK);
        setValue("urlparam2", docinfo.getString("urlparam2"), NOACCESSCHECK);
        setValue("urlparam3", docinfo.getString("urlparam3"), NOACCESSCHECK);
        setValue("urlparam4", docinfo.getString("urlparam4"), NOACCESSCHECK);
        setValue("urlparam5", docinfo.getString("urlparam5"), NOACCESSCHECK);
        setValue("show", docinfo.getString("show"), NOACCESSCHECK);
        setValue("upload", docinfo.getString("upload"), NOACCESSCHECK);
        setValue("weburl", docinfo.getString("weburl"), NOACCESSCHECK);
        // app is copied only when the docinfo has one and this link has none, so an app already on
        // the link is kept.
        if (!docinfo.isNull("app") && isNull("app"))
            setValue("app", docinfo.getString("app"), NOACCESSCHECK);
    }

    /**
     * Set the latest version flag, add the docinfo if requested,
     * otherwise require a document.
     */

    public void appValidate() throws MXException, RemoteException
    {
    	// Entering a docversion pins that version; clearing it returns the link to the latest
    	// version.
    	super.appValidate();
        ///if the user inputs document version then set get latest version to false.
        if (!isNull("docversion"))
            setValue("getlatestversion", false, 11L);
        else
          setValue("getlatestversion", true, 11L);

        // doctype is validated explicitly with 2L on each save.
        getMboValue("doctype").validate(2L);

        // A new link with addinfo set gets its document from the new docinfo, so the
        // required-document check below applies only in the other case.
        if (toBeAdded() && getBoolean("addinfo"))
        {
           appValidateAddInfo();
        }

        else if (isNull("document"))
        {
            // The error names the column by the doclinks document title from the data dictionary.
            MboValueInfo valinfo=MXServer.getMXServer().getMaximoDD().getMboSetInfo("doclinks").getMboValueInfo("document");
            Object p[] = {valinfo.getColumnTitle()};
            throw new MXApplicationException("system", "null", p);
        }
    }

    /**
     * Check the entered values and create the docinfo for this link.
     *
     */

    public void appValidateAddInfo() throws MXException, RemoteException
    {
        String urltypeInternal = getInternalUrltype();

        if (toBeAdded() && getBoolean("addinfo"))
        {
            // urlname is required, and the message uses the docinfo dictionary title for that
            // column.
            if (isNull("urlname"))
            {
                Object o[] = { MXServer.getMXServer().getMaximoDD().getMboSetInfo("docinfo").getMboValueInfo("urlname").getColumnTitle() };
                throw new MXApplicationException("system", "null", o);
            }

            //urlname is filled; but not newurlname
            if (isNull("newurlname"))
            {
                // A FILE upload needs a separate newurlname; any other link simply reuses urlname
                // as newurlname.
                if (urltypeInternal.equalsIgnoreCase("FILE")&& getBoolean("upload"))
                {
                    Object p[] = {"newurlname"};
                    throw new MXApplicationException("system", "null", p);
                }
                setValue("newurlname", getString("urlname"));
            }

            // An empty document is filled from the automatic key defined on the docinfo document
            // column, using its own database connection.
            if (isNull("document"))
            {
                MboSetInfo maxdType = MXServer.getMXServer().getMaximoDD().getMboSetInfo("docinfo");
                MboValueInfo maxdmv= maxdType.getMboValueInfo("document");
                ConnectionKey conK = null;
                try
                {
                    UserInfo ui = getUserInfo();
                    conK = new ConnectionKey(ui);

                    Connection con= getMboServer().getDBConnection(conK);
                    AutoKey autoKey = new AutoKey(con, maxdmv, ui , maxdType);
                    setValue("document", autoKey.nextValue(), 11L);
                }
                finally
                {
                    // The connection is released in finally, so it is freed even when key
                    // generation throws.
                    getMboServer().freeDBConnection(conK);
                }

                // If the automatic key still leaves document empty, the link is rejected as
                // missing a document.
                if (isNull("document"))
                {
                    Object p[] = { maxdmv.getColumnTitle()};
                    throw new MXApplicationException("system", "null", p);
                }
            }

            // On the first pass the DOCINFO relationship must be empty, or the document number is
            // reported as already existing. The new docinfo is then added into that same set.
            if (addInfoMbo == null)
            {
                MboSetRemote DocinfoSet = getMboSet("DOCINFO");

                if (!DocinfoSet.isEmpty())
                {
                    Object p[] = { getString("document") };
                    throw new MXApplicationException("doclink", "docAlreadyExists", p);
                }

                addInfoMbo = (Mbo)DocinfoSet.add();
            }

            // The link's values are pushed into the docinfo and then validated there. Its upload
            // renaming, weburl calculation and duplicate check therefore run, and the results are
            // copied back to the link.
            setAddInfoMboValues();
            addInfoMbo.appValidate();

            // Copy back values from addInfoMbo after validation
            setValue("description", addInfoMbo.getString("description"), 11L);
            setValue("urlname", addInfoMbo.getString("urlname"), 11L);
            setValue("weburl", addInfoMbo.getString("weburl"), 11L);
        }
    }

    /**
     * Copies the link's fields onto addInfoMbo, and does nothing if no docinfo has been created
     * yet. The create stamps are taken from the link's change stamps. printthrulink feeds
     * printthrulinkdflt.
     */
    private void setAddInfoMboValues() throws  RemoteException, MXException
    {
        if (addInfoMbo == null)
            return;
        // app is filled only when the docinfo has none, so a value set by an earlier pass is kept.
        if (addInfoMbo.isNull("app"))
            addInfoMbo.setValue("app", getString("app"), NOACCESSCHECK);
        addInfoMbo.setValue("newurlname", getString("newurlname"), NOACCESSCHECK);
        addInfoMbo.setValue("urlname", getString("urlname"), NOACCESSCHECK);
        addInfoMbo.setValue("urltype", getString("urltype"), NOACCESSCHECK);
        addInfoMbo.setValue("weburl", getString("weburl"), NOACCESSCHECK);
        addInfoMbo.setValue("doctype", getString("doctype"), NOACCESSCHECK);
        addInfoMbo.setValue("document", getString("document"), NOACCESSCHECK);
        addInfoMbo.setValue("dmsname", getString("dmsname"), NOACCESSCHECK);
        addInfoMbo.setValue("printthrulinkdflt", getBoolean("printthrulink"), NOACCESSCHECK);
        addInfoMbo.setValue("upload", getBoolean("upload"), NOACCESSCHECK);
        addInfoMbo.setValue("changeby", getString("changeby"), NOACCESSCHECK);
        addInfoMbo.setValue("changedate", getDate("changedate"), NOACCESSCHECK);
        addInfoMbo.setValue("createby", getString("changeby"), NOACCESSCHECK);
        addInfoMbo.setValue("createdate", getDate("changedate"), NOACCESSCHECK);
        addInfoMbo.setValue("urlparam1", getString("urlparam1"), NOACCESSCHECK);
        addInfoMbo.setValue("urlparam2", getString("urlparam2"), NOACCESSCHECK);
        addInfoMbo.setValue("urlparam3", getString("urlparam3"), NOACCESSCHECK);
        addInfoMbo.setValue("urlparam4", getString("urlparam4"), NOACCESSCHECK);
        addInfoMbo.setValue("urlparam5", getString("urlparam5"), NOACCESSCHECK);
        addInfoMbo.setValue("show", getString("show"), NOACCESSCHECK);
        // An empty description is cleared explicitly on the docinfo, so a value left from an
        // earlier pass does not survive.
        if (!isNull("description"))
             addInfoMbo.setValue("description", getString("description"), NOACCESSCHECK);
        else
             addInfoMbo.setValueNull("description", NOACCESSCHECK);

    }

    /**
     * Do not copy the keyvalue field.
     */
    protected boolean skipCopyField(MboValueInfo mvInfo) throws RemoteException, MXException
    {
        // The field name is compared case-insensitively, and KEYVALUE is the only field skipped
        // when a link is copied.
        if (mvInfo.getName().equalsIgnoreCase("KEYVALUE"))
            return true;
        return false;
    }

    /**
        * Get the internal value for URLTYPE
        * @return String object that is the value of the translated value.
        */
    private String getInternalUrltype() throws MXException, RemoteException
    {
        return getTranslator().toInternalString("URLTYPE", getString("urltype"));
    }


}
