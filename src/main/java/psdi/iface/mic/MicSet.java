/*
 * Holds the shared state and helpers for an integration set: an ordered list of Mic objects, the
 * current transaction, user and sequence values, and routines that build and trim the nested
 * Values structures exchanged with external systems. The event and processing methods here are
 * empty, so any real behaviour for them must come from a subclass. A message is built by
 * setControlArea, which creates the CONTROLAREA and an empty DATAAREA. convertToStructure is then
 * called once per source row to fold rows into a HEADER entry and keyed level arrays, and resize
 * afterwards drops unused array slots. convertToStructure keeps lastLevel, lastLevelKey and
 * lastLevelData in fields between calls, so the rows of one message must be fed in order, starting
 * at row index zero.
 */
package psdi.iface.mic;

import com.wm.util.Values;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSetRemote;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.Resolver;
import psdi.util.Version;

/**
 * Extends UnicastRemoteObject, whose constructor exports the instance for RMI, so every
 * constructor here can throw RemoteException.
 */
public class MicSet extends UnicastRemoteObject implements MicSetRemote, MicConstants
{
    /**
     * The current transaction; null means none, and getTID then reports "0".
     */
    public MXTransaction mxTrans;
    protected String action;
    protected MboSetRemote primaryMboSet;
    protected MboRemote primaryMbo;
    protected MboRemote prevMbo;
    protected MboSetRemote mboSet;
    protected MboRemote mbo;
    protected MicRemote interMic;
    protected int retCode = 0;
    protected String extSystemClass = null;
    protected MboRemote mboParent;
    protected String processMap = null;
    /**
     * Ordered list of MicRemote entries; add appends, getMic and moveTo read by position, and
     * remove deletes by equality.
     */
    protected Vector micVec = null;
    /**
     * Set once in the constructor from the server clock and returned by getPID.
     */
    private String micID;
    private String dbName;
    private MXServer mxServer;
    /**
     * The last value produced by getSequence, or one stored through setApiSequence; getApiSequence
     * returns it unchanged.
     */
    private String apiSeq;
    private String userEMail = null;
    private String userid;
    private UserInfo userInfo;
    /**
     * Starts null and is never assigned in this class, so it must be set before any of the
     * control, value, table or GL delegating methods are called.
     */
    public MicSetUtil micutil = null;
    /**
     * Key column used by the most recent level entry that declared one; an entry without its own
     * key reuses it, even across calls.
     */
    private String lastLevelKey = null;
    /**
     * Level name handled by the previous entry in convertToStructure; the HEADER entry resets it
     * to null on every row.
     */
    private String lastLevel = null;
    /**
     * Row that the next deeper level nests under: a LEVEL1 row when LEVEL2 is processed, and so
     * on.
     */
    private Values lastLevelData;
    private MicSetInfo micsetinfo = null;
    private MicValueInfo micvalueinfo = null;
    private IntegrationDD interDD;
    /**
     * List of MicSetInfo entries walked in order by convertToStructure; each names a level, its
     * label, an optional key column and the columns to copy.
     */
    protected Vector micsetrel;
    protected Hashtable micmaps;
    /**
     * level, levelLabel and colNameArray are overwritten from each MicSetInfo as
     * convertToStructure walks micsetrel.
     */
    protected String level = null;
    protected String levelLabel = null;
    protected String colNameArray[];

    public MicSet() throws MXException, RemoteException
    {
        // The ID is the server's current time in milliseconds, written as a decimal string.
        long now = MXServer.getMXServer().getDate().getTime();
        micID = (new Long(now)).toString();
        // The "MIC" service also acts as the MboServerInterface returned by getMboServer, and
        // supplies the integration data dictionary kept in interDD.
        MicService micservice = (MicService)MXServer.getMXServer().lookup("MIC");
        interDD = micservice.getIntegrationDD();
        micVec = new Vector();
    }


    public String getName() throws MXException, RemoteException
    {
        return null;
    }

    protected MboServerInterface getMboServer() throws MXException, RemoteException
    {
        MboServerInterface mboserverinterface = (MicService)MXServer.getMXServer().lookup("MIC");
        return mboserverinterface;
    }

    protected Translate getTranslator() throws MXException, RemoteException
    {
        MboServerInterface mboserverinterface = getMboServer();
        Translate translate = mboserverinterface.getMaximoDD().getTranslator();
        return translate;
    }

    public String getPID() throws MXException, RemoteException
    {
        return micID;
    }

    public String getTID() throws MXException, RemoteException
    {
        // Reports "0" when no transaction is attached; otherwise it reports the transaction's ID
        // as text.
        if(mxTrans == null)
            return "0";
        else
            return mxTrans.getID().toString();
    }

    public void processEvent(MboRemote eventMbo, String outID, String props, MXTransaction xTrans)
        throws MXException, RemoteException
    {
    }

    public void processInterData()
        throws MXException, RemoteException
    {
    }

    public void processExternalData(Values values, MXTransaction mxtransaction)
        throws MXException, RemoteException
    {
    }

    @SuppressWarnings("unused")
	public void setInterTrans(boolean flag, MXTransaction mxtransaction)
        throws MXException, RemoteException
    {
    }

    public void setInterTrans()
        throws MXException, RemoteException
    {
    }

    /**
     * Returns the next value for the named database sequence, and also stores it in apiSeq. A
     * database connection is checked out for the call and released in the finally block, whether
     * the query succeeds or not.
     */
    public String getSequence(String sequenceName)
        throws MXException, RemoteException
    {
        ConnectionKey connectionkey = null;
        Statement statement = null;
        try
        {
            IfaceLog.enterProc(this, "getSequence", sequenceName);
            // The connection is requested under the service user's identity, not the userInfo held
            // by this set.
            connectionkey = new ConnectionKey(((MicService)getMboServer()).getServiceUserInfo());
            Connection con = getMboServer().getDBConnection(connectionkey);
            String dbProduct = con.getMetaData().getDatabaseProductName();
            // Any database whose product name is not ORACLE, compared in upper case, takes a
            // time-based path instead of a named sequence.
            if(!dbProduct.toUpperCase().equals("ORACLE"))
            {
                statement = con.createStatement();
                // Asks the database for its current timestamp; its millisecond value, as a decimal
                // string, becomes the sequence value, so the sequenceName argument is not used on
                // this path.
                statement.execute((new SqlFormat("select getdate() from dummy_table")).format());
                ResultSet rs = statement.getResultSet();
                rs.next();
                Timestamp timestamp = rs.getTimestamp(1);
                apiSeq = String.valueOf(timestamp.getTime());
                rs.close();
                statement.close();

                return apiSeq;
            }
            statement = con.createStatement();
            // Builds the query text from the sequence name; for "apiseq" it yields "Select
            // apiseq.nextval from dual". The 16 is only the buffer's starting capacity.
            StringBuffer b = new StringBuffer(16);
            b.append("Select ");
            b.append(sequenceName);
            b.append(".nextval from dual");
            statement.execute((new SqlFormat(b.toString())).format());
            ResultSet rs = statement.getResultSet();
            rs.next();
            long apiseq = rs.getLong(1);
            rs.close();
            statement.close();
            apiSeq = (new Long(apiseq)).toString();
            IfaceLog.returnProc(this, "getSequence");

            return apiSeq;
        }
        catch(SQLException sqlexception)
        {
            // SQL failures reach callers as IfaceException; the finally block still runs first.
            throw new IfaceException(this, sqlexception);
        }
        finally
        {
            // The statement may already be closed on the success path; any error from closing it
            // again is swallowed, so the connection is always freed.
            try
            {
                if(statement != null)
                    statement.close();
            }
            catch(Exception exception) { }
            getMboServer().freeDBConnection(connectionkey);
        }
    }

    public String getApiSequence()
    {
        return apiSeq;
    }

    public void setApiSequence(String apiSequence)
    {
        apiSeq = apiSequence;
    }

    protected void add(MicRemote micremote)
    {
        micVec.addElement(micremote);
    }

    protected MicRemote getMic(int index)
    {
        return (MicRemote)micVec.elementAt(index);
    }

    /**
     * Returns the entry at the index, or null for a negative index or one at or past the current
     * size, instead of throwing.
     */
    public MicRemote moveTo(int index)
        throws MXException, RemoteException
    {
        if(index < 0)
            return null;
        if(index >= getSize())
            return null;
        else
            return (MicRemote)micVec.elementAt(index);
    }

    /**
     * Removes the first entry equal to the argument; the index is read before removal, so it tells
     * whether the removed entry was the last one.
     */
    public void remove(MicRemote micremote)
        throws MXException, RemoteException
    {
        int index = micVec.indexOf(micremote);
        micVec.removeElement(micremote);
        if(getSize() == 0)
            return;
        if(index == getSize())
            moveTo(getSize() - 1);
    }

    public int getSize()
    {
        return micVec.size();
    }

    public UserInfo getUserInfo()
        throws MXException, RemoteException
    {
        return userInfo;
    }

    public void setUserInfo(UserInfo userinfo)
        throws MXException, RemoteException
    {
        userInfo = userinfo;
    }

    /**
     * BASECURRENCY1 and BASECURRENCY2 are answered by the currency service; every other name is
     * read from the server's variable store. Both use this set's userInfo, which may still be
     * null.
     */
    public String getMaxVar(String varName)
        throws MXException, RemoteException
    {
        if(varName.equals("BASECURRENCY1") || varName.equals("BASECURRENCY2"))
        {
            CurrencyServiceRemote currencyserviceremote = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
            if(varName.equals("BASECURRENCY1"))
                return currencyserviceremote.getBaseCurrency1(getUserInfo());
            else
                return currencyserviceremote.getBaseCurrency2(getUserInfo());
        } else
        {
            return getMboServer().getMaxVar().getString(varName, getUserInfo());
        }
    }

    protected void setMicSetInfo(MicSetInfo micsetinfo)
    {
        this.micsetinfo = micsetinfo;
    }

    public MicSetInfo getMicSetInfo()
    {
        return micsetinfo;
    }

    public MicSetUtil getMicUtil()
        throws RemoteException
    {
        return micutil;
    }

    /**
     * Looks up the current user's labor record by labor code and organization and keeps its
     * PAGEPIN value as the user's e-mail address for getUserEMail.
     */
    public void setUserEMail()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setUserEMail");
        UserInfo userinfo = getUserInfo();
        // Without a user set on this object, the service user's identity is used for the lookup.
        if(userinfo == null)
            userinfo = ((MicService)getMboServer()).getServiceUserInfo();
        MboSetRemote laborSet = getMboServer().getMboSet("LABOR", userinfo);
        // Values are bound as typed parameters of the LABOR columns, not pasted into the where
        // clause text.
        SqlFormat sqlformat = new SqlFormat(userinfo, "laborcode = :1 and orgid = :2");
        sqlformat.setObject(1, "LABOR", "LABORCODE", userinfo.getLaborCode());
        sqlformat.setObject(2, "LABOR", "ORGID", userinfo.getOrganization());
        laborSet.setWhere(sqlformat.format());
        laborSet.reset();
        // No matching labor record clears the address to null; with several matches, only the
        // first row is used.
        if(laborSet.isEmpty())
            userEMail = null;
        else
            userEMail = laborSet.moveFirst().getString("PAGEPIN");
        // The set is closed once the value has been read, so it is not kept open between calls.
        laborSet.close();
        IfaceLog.returnProc(this, "setUserEMail");
    }

    public String getUserEMail()
        throws MXException, RemoteException
    {
        return userEMail;
    }

    public String getUserId()
    {
        return userid;
    }

    public void setUserId(String userId)
    {
        userid = userId;
    }

    /**
     * This and the following delegating methods all go through getMicUtil, so micutil must be
     * assigned first.
     */
    public boolean isControlEQ(String listName, String controlName, String value)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlEQ(listName, controlName, value);
    }

    public boolean isControlYes(String listName, String controlName)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlYes(listName, controlName);
    }

    public boolean isControlNo(String listName, String controlName)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlNo(listName, controlName);
    }

    public String getControl(String listName, String controlName)
        throws MXException, RemoteException
    {
        return getMicUtil().getControl(listName, controlName);
    }

    public boolean isValueEQ(String listName, String maxValue, String value)
        throws MXException, RemoteException
    {
        return getMicUtil().isValueEQ(listName, maxValue, value);
    }

    public String[] getIfaceTable(String table)
        throws MXException, RemoteException
    {
        return getMicUtil().getIfaceTable(table);
    }

    public String formatGLAccount(String gl, String extSystem)
        throws MXException, RemoteException
    {
        return getMicUtil().formatGLAccount(gl, extSystem);
    }

    protected void setMicValueInfo(MicValueInfo micvalueinfo)
    {
        this.micvalueinfo = micvalueinfo;
    }

    public MicValueInfo getMicValueInfo()
    {
        return micvalueinfo;
    }

    public IntegrationDD getInterDD()
    {
        return interDD;
    }

    public String getDBName()
        throws MXException, RemoteException
    {
        return dbName;
    }

    public MicRemote getInterMic()
        throws MXException, RemoteException
    {
        return interMic;
    }

    public MboRemote getPrimaryMbo()
        throws MXException, RemoteException
    {
        return primaryMbo;
    }

    public String getIfaceControl()
        throws MXException, RemoteException
    {
        return null;
    }

    public String getExternalClassName()
        throws MXException, RemoteException
    {
        return null;
    }

    public MXTransaction getTransaction()
        throws MXException, RemoteException
    {
        return mxTrans;
    }

    @SuppressWarnings("unused")
	public boolean checkAdditionalControls(Values values, String extSystem)
        throws MXException, RemoteException
    {
        return true;
    }

    /**
     * Delegates to the MIC service, so the numbering is kept by the service, not by this set.
     */
    public long getNextID()
        throws MXException, RemoteException
    {
        return ((MicServiceRemote)getMboServer()).getNextID();
    }

    /**
     * Reads exactly one serialized object from the bytes and casts it to Values. Stream and
     * class-loading failures are wrapped in IfaceException, and the stream is closed in every
     * case.
     */
    public Values deserializeData(byte data[])
        throws MXException, RemoteException
    {
        ObjectInputStream objectinputstream = null;
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
            objectinputstream = new ObjectInputStream(bytearrayinputstream);
            Values values = (Values)objectinputstream.readObject();

            return values;
        }
        catch(IOException ioexception)
        {
            throw new IfaceException(this, ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new IfaceException(this, classnotfoundexception);
        }
        finally
        {
            if(objectinputstream != null)
                try
                {
                    objectinputstream.close();
                }
                catch(Exception exception) { }
        }
    }

    /**
     * Builds a new message skeleton. The outer Values maps the upper-cased interface name to an
     * inner Values that holds CONTROLAREA, filled from the arguments, and an empty DATAAREA for
     * the rows.
     */
    public Values setControlArea(String ifaceName, String ifaceTable, String sender, String transId, String transOrder)
        throws MXException, RemoteException
    {
        Values controlArea = null;
        Values structure = null;
        Values ifaceData = null;
        IfaceLog.enterProc(this, "setControlArea");

        structure = new Values();
        ifaceData = new Values();
        // Only the MOUT_GL_INTERFACE table gets an "_GL" suffix; for interface "po" the outer key
        // is "PO_GL" for that table and "PO" for any other table.
        if(ifaceTable.equals("MOUT_GL_INTERFACE"))
            structure.put(ifaceName.toUpperCase() + "_GL", ifaceData);
        else
            structure.put(ifaceName.toUpperCase(), ifaceData);
        controlArea = new Values();
        controlArea.put("INTERFACE", ifaceName.toUpperCase());
        controlArea.put("INTERFACE_TABLE", ifaceTable);
        controlArea.put("SENDER", sender);
        controlArea.put("SENDERTYPE", "MAXIMO");
        controlArea.put("TRANSID", transId);
        controlArea.put("TRANSORDER", transOrder);
        // The version text is the server version string followed by a fixed suffix.
        controlArea.put("VERSION", Version.getString() + " Java Integration 002");
        ifaceData.put("CONTROLAREA", controlArea);
        ifaceData.put("DATAAREA", new Values());
        IfaceLog.returnProc(this, "setControlArea");
        return structure;
    }

    /**
     * Merges one source row into dataArea, driven by the MicSetInfo entries in micsetrel. The
     * HEADER entry fills dataArea["HEADER"] from row zero only. LEVEL1 rows go into an array under
     * their label in dataArea, and deeper levels go into arrays inside the parent row. A row whose
     * key value matches an existing slot reuses that slot. Example with rowCount 3 keyed on PONUM:
     * row 0 with A fills slot 0, row 1 with A matches slot 0 so its children nest there, and row 2
     * with B fills slot 1.
     */
    public void convertToStructure(Values dataArea, Values rowData, int rowIndex, int rowCount)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "convertToStructure");
        Values levelData = null;
        // Stays true after a key match, so later entries for the same level do not overwrite that
        // existing row.
        boolean matchedExisting = true;
        int relCount = micsetrel.size();
        for(int relIndex = 0; relIndex < relCount; relIndex++)
        {
            setMicSetInfo((MicSetInfo)micsetrel.elementAt(relIndex));
            colNameArray = getMicSetInfo().getColumnNames();
            level = getMicSetInfo().getLevel();
            levelLabel = getMicSetInfo().getLevelLabel();
            // The HEADER entry clears the parent tracking on every row, so each row's LEVEL1
            // lookup starts again from dataArea.
            if(level.equals("HEADER"))
            {
                lastLevel = null;
                lastLevelData = null;
                // Header columns are copied only for row zero; later rows skip straight to the
                // next entry without updating lastLevel.
                if(rowIndex == 0)
                {
                    Values header = (Values)dataArea.get("HEADER");
                    if(header == null)
                    {
                        header = new Values();
                        dataArea.put("HEADER", header);
                        // Header-only extras (UTRANSTYPE, APISEQ, IMPORTTIMESTAMP) plus USERDATA1
                        // to USERDATA10 are added once, when the header is first created.
                        convertExtraColumns(header, rowData, true);
                    }
                    // A column absent from the row is stored as an empty string, so every
                    // configured column is present in the output.
                    for(int col = 0; col < colNameArray.length; col++)
                        if(rowData.get(colNameArray[col]) == null)
                            header.put(colNameArray[col], "");
                        else
                            header.put(colNameArray[col], rowData.get(colNameArray[col]));
                } else
                {
                    continue;
                }
            } else
            {
                // An entry without its own key inherits the most recent key; one with a key
                // records it for later entries.
                String levelKey = getMicSetInfo().getLevelKey();
                if(levelKey == null)
                    levelKey = lastLevelKey;
                else
                    lastLevelKey = levelKey;
                // A change of level forces a fresh lookup; consecutive entries for the same level
                // instead keep adding columns to the same levelData.
                if(!level.equals(lastLevel))
                {
                    levelData = null;
                    matchedExisting = false;
                }
                if(levelData == null)
                {
                    Values levelRows[] = null;
                    // LEVEL1 arrays live directly in dataArea; any other level is looked up in
                    // lastLevelData, the parent row chosen by the previous level.
                    if(level.equals("LEVEL1"))
                    {
                        levelRows = dataArea.getValuesArray(levelLabel);
                        if(levelRows == null)
                        {
                            // A new array gets one slot per source row, enough when each row adds
                            // at most one new entry at this level.
                            levelRows = new Values[rowCount];
                            dataArea.put(levelLabel, levelRows);
                        }
                    } else
                    {
                        levelRows = lastLevelData.getValuesArray(levelLabel);
                        if(levelRows == null)
                        {
                            levelRows = new Values[rowCount];
                            lastLevelData.put(levelLabel, levelRows);
                        }
                    }
                    // Slots fill from the front, so the first null slot ends the search and marks
                    // where a new row goes.
                    int freeSlot = 0;
                    boolean found = false;
                    for(int slot = 0; slot < levelRows.length; slot++)
                    {
                        if(levelRows[slot] == null)
                        {
                            freeSlot = slot;
                            break;
                        }
                        levelData = levelRows[slot];
                        // Matching compares this row's key value with the stored row's value
                        // through equals, so the row must carry a value for the key column.
                        if(rowData.get(levelKey).equals(levelData.get(levelKey)))
                        {
                            found = true;
                            break;
                        }
                    }

                    if(found)
                    {
                        matchedExisting = true;
                        lastLevelData = levelData;
                        // On a match, the existing row becomes the parent for deeper levels and no
                        // columns are copied. The end-of-loop bookkeeping is skipped, so lastLevel
                        // keeps its previous value.
                        continue;
                    }

                    // A new row starts with the USERDATA extras only; header-only extras are not
                    // added at line levels.
                    levelData = new Values();
                    levelRows[freeSlot] = levelData;
                    convertExtraColumns(levelData, rowData, false);
                } else
                if(matchedExisting)
                    continue;
                // Reached for a new row, or for a repeated entry of the same level whose row was
                // not a key match; missing columns again become empty strings.
                for(int col = 0; col < colNameArray.length; col++)
                    if(rowData.get(colNameArray[col]) == null)
                        levelData.put(colNameArray[col], "");
                    else
                        levelData.put(colNameArray[col], rowData.get(colNameArray[col]));
            }
            // Only the first entry of a level sets the parent for the next, deeper level.
            if(!level.equals(lastLevel))
                lastLevelData = levelData;
            lastLevel = level;
        }
        IfaceLog.returnProc(this, "convertToStructure");
    }

    /**
     * Copies the extra columns from source into target, using an empty string when a value is
     * absent. With withHeaderColumns set it also fills UTRANSTYPE, APISEQ and an import timestamp;
     * without it only USERDATA1 to USERDATA10 are copied.
     */
    public void convertExtraColumns(Values target, Values source, boolean withHeaderColumns)
        throws MXException, RemoteException
    {
        if(withHeaderColumns)
        {
            if(source.get("UTRANSTYPE") != null)
                target.put("UTRANSTYPE", source.get("UTRANSTYPE"));
            else
                target.put("UTRANSTYPE", "");
            // A missing APISEQ triggers a database sequence call through getSequence, which also
            // updates apiSeq.
            if(source.get("APISEQ") == null)
                target.put("APISEQ", getSequence("apiseq"));
            else
                target.put("APISEQ", source.get("APISEQ"));
            // The timestamp comes from the server clock, not the local JVM clock.
            target.put("IMPORTTIMESTAMP", new Date(MXServer.getMXServer().getDate().getTime()));
        }
        if(source.get("USERDATA1") != null)
            target.put("USERDATA1", source.get("USERDATA1"));
        else
            target.put("USERDATA1", "");
        if(source.get("USERDATA2") != null)
            target.put("USERDATA2", source.get("USERDATA2"));
        else
            target.put("USERDATA2", "");
        if(source.get("USERDATA3") != null)
            target.put("USERDATA3", source.get("USERDATA3"));
        else
            target.put("USERDATA3", "");
        if(source.get("USERDATA4") != null)
            target.put("USERDATA4", source.get("USERDATA4"));
        else
            target.put("USERDATA4", "");
        if(source.get("USERDATA5") != null)
            target.put("USERDATA5", source.get("USERDATA5"));
        else
            target.put("USERDATA5", "");
        if(source.get("USERDATA6") != null)
            target.put("USERDATA6", source.get("USERDATA6"));
        else
            target.put("USERDATA6", "");
        if(source.get("USERDATA7") != null)
            target.put("USERDATA7", source.get("USERDATA7"));
        else
            target.put("USERDATA7", "");
        if(source.get("USERDATA8") != null)
            target.put("USERDATA8", source.get("USERDATA8"));
        else
            target.put("USERDATA8", "");
        if(source.get("USERDATA9") != null)
            target.put("USERDATA9", source.get("USERDATA9"));
        else
            target.put("USERDATA9", "");
        if(source.get("USERDATA10") != null)
            target.put("USERDATA10", source.get("USERDATA10"));
        else
            target.put("USERDATA10", "");
    }

    @SuppressWarnings("unused")
	public void resizeStructure(Values values)
        throws MXException, RemoteException
    {
    }

    /**
     * Compacts the array under lineKey and each line's child array under childKey by removing null
     * slots, such as the spare slots left by convertToStructure's rowCount sizing. A structure
     * without the line array is left untouched.
     */
    public void resize(Values structure, String lineKey, String childKey)
        throws MXException, RemoteException
    {
        Values lines[] = structure.getValuesArray(lineKey);
        int lineCount = 0;
        if (lines == null)
            return;
        for(int li = 0; li < lines.length; li++)
        {
            if(lines[li] != null)
            {
                Values children[] = lines[li].getValuesArray(childKey);
                // A line with no child array is treated as having zero children and is not given
                // an empty array.
                if(children == null)
                    children = new Values[0];
                int childCount = 0;
                for(int ci = 0; ci < children.length; ci++)
                    if(children[ci] != null)
                        childCount++;

                // A child array is replaced only when it had null slots; fully used arrays keep
                // their identity.
                if(childCount != children.length)
                {
                    Values keptChildren[] = new Values[childCount];
                    int kept = 0;
                    for(int ci = 0; ci < children.length; ci++)
                        if(children[ci] != null)
                            keptChildren[kept++] = children[ci];

                    lines[li].put(childKey, keptChildren);
                }
                lineCount++;
            }
        }

        // Example: lines [L0, L1, null] become [L0, L1], and the header's TOTALLINES becomes "2".
        // When no slot was null, TOTALLINES is not written.
        if(lineCount != lines.length)
        {
            Values keptLines[] = new Values[lineCount];
            int kept = 0;
            for(int li = 0; li < lines.length; li++)
                if(lines[li] != null)
                    keptLines[kept++] = lines[li];

            structure.put(lineKey, keptLines);
            // Header and line arrays must sit side by side in the same structure, as
            // convertToStructure builds them; a missing HEADER would fail here once lines are
            // removed.
            Values header = structure.getValues("HEADER");
            header.put("TOTALLINES", Integer.toString(lineCount));
        }
    }

    /**
     * Writes the message into ERRORMESSAGE of the control area it finds. A null message is
     * replaced by a resolved "iface"/"nullpointer" message, and the text is re-decoded when a
     * charset is configured.
     */
    @SuppressWarnings("deprecation")
	public void setErrorMessage(Values data, String errorMessage)
        throws RemoteException, MXException
    {
        Values controlArea = null;
        Values irData = data.getValues("IR");
        // Without an IR entry, the first DATAKEY element is used if there is one; otherwise the
        // data's own CONTROLAREA is used.
        if(irData == null)
        {
            Values dataKeys[] = data.getValuesArray("DATAKEY");
            if(dataKeys == null)
                controlArea = data.getValues("CONTROLAREA");
            else
                controlArea = dataKeys[0];
        } else
        {
            // Only the first key the IR enumeration returns is used, so with several IR entries
            // only one gets the message.
            Enumeration enumeration = irData.keys();
            String irKey = (String)enumeration.nextElement();
            Values irEntry = irData.getValues(irKey);
            controlArea = irEntry.getValues("CONTROLAREA");
        }
        String message = errorMessage;
        if(message == null)
            message = Resolver.getResolver().getMessage("iface", "nullpointer").getMessage();
        // The mxe.resources.charset property controls decoding; when it is unset, the message is
        // stored as is.
        String charset = MXServer.getMXServer().getConfig().getProperty("mxe.resources.charset");
        if(charset == null)
            controlArea.put("ERRORMESSAGE", message);
        else
            try
            {
                // The message is encoded with the platform default charset and those bytes are
                // decoded with the configured one, so the result differs only when the two
                // charsets differ.
                controlArea.put("ERRORMESSAGE", new String(message.getBytes(), charset));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                IfaceLog.writeLog(this, "Exception decoding error message");
                // An unknown charset name or decoding failure is printed, logged and then rethrown
                // as IfaceException.
                throw new IfaceException(this, exception);
            }
    }

    /**
     * Reads the stream to its end and returns every byte; the stream is not closed here, so the
     * caller still owns it.
     */
    public byte[] readBinaryData(InputStream inputstream)
        throws MXException
    {
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(2048);
            byte buffer[] = new byte[2048];
            int count;
            // read may return fewer than 2048 bytes, so only count bytes of each chunk are
            // written.
            while((count = inputstream.read(buffer)) != -1) 
                bytearrayoutputstream.write(buffer, 0, count);
            return bytearrayoutputstream.toByteArray();
        }
        catch(IOException ioexception)
        {
            throw new IfaceException(this, ioexception);
        }
    }
}
