/*
 * Runs the integration service: startIntegration loads the dictionary, the process registrations
 * and the BOD map, registers event listeners for objects with outbound maps, starts three daemon
 * pollers and then tries the B2B connection. Outbound, processEvent hands each add, update or
 * delete to fresh instances of the registered outbound processes, and processMoutInterData
 * delivers queued documents to the B2B server. Inbound, processExternalData either applies a
 * document at once through the registered inbound process or enlists an ExtData in the
 * transaction, while the pollers drain the queues and the interface tables. Servers coordinate
 * their passes through ADMINCTL sync controls read and written with IfaceControl, which hold a
 * formatted time stamp as a lock. Registrations, dictionary and BOD map are rebuilt whole and
 * swapped in, which is what refresh relies on.
 */
package psdi.iface.mic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.wm.app.b2b.services.RecordToDocumentService;
import com.wm.util.Values;

import psdi.iface.app.control.IfaceControl;
import psdi.iface.app.control.IfaceControlSetRemote;
import psdi.iface.b2b.B2BConnector;
import psdi.iface.interdata.MaxInterData;
import psdi.iface.interdata.MaxInterDataBatch;
import psdi.iface.interdata.MoutInterData;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.mbo.RelationInfo;
import psdi.mbo.RelationList;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * The integration service "MIC". At start it loads the integration dictionary (MIGRELATIONSHIP,
 * MIGSYSCOLUMNS) and the process registrations (IFACE_TABLES), registers a MicListener for every
 * object that is sent out, reads the BOD map (oagbodmap.xml), opens the B2B connection when one
 * is configured (mxe.b2b.host, mxe.b2b.user, mxe.b2b.password) and starts the three queue
 * pollers. Inbound documents are dispatched to the Max*Process registered for their INTERFACE,
 * outbound events to the Mout*Process registered for the object.
 */
public class MicService extends AppService implements MicServiceRemote, MicConstants
{
    /**
     * Replaced as a whole by loadDictionary; while null no object counts as having outbound maps,
     * so no listener is registered and processEvent sends nothing.
     */
    private IntegrationDD interDD = null;
    /** IFACE_TABLES: base table or interface name to a Vector of IfaceTables. */
    private Hashtable externalLabels = new Hashtable();
    /** Per-message cache of mbos worked on: set name + ESCAPECHAR + key values to mbo. */
    private Hashtable mboIn = new Hashtable();
    /** BOD map: system + ESCAPECHAR + interface + ESCAPECHAR + utranstype to a Vector of BODs. */
    private Hashtable bodMap = new Hashtable();
    /**
     * Null when no B2B host is configured or no connection has been made yet; getB2BConn tries
     * again on demand.
     */
    private B2BConnector b2bConn = null;
    /**
     * Separate user infos, so the service itself and each queue work with connection keys of their
     * own.
     */
    private UserInfo serviceUserInfo = null;
    private UserInfo userInfoMaxInterdata = null;
    private UserInfo userInfoMaxInterdataBatch = null;
    private UserInfo userInfoMoutInterdata = null;
    /**
     * Object[] pairs {event name, Integer registration id}, kept so unregisterListeners can undo
     * exactly what registerListeners did.
     */
    private Vector listenerIds = new Vector();
    private Poller inPoller = null;
    private Poller batchPoller = null;
    private Poller outPoller = null;
    /**
     * Last number handed out by the time-based fallback of getNextID; keeps that fallback strictly
     * increasing within this service.
     */
    private long lastID = 0;

    /**
     * Pattern of the stamps pass and setSyncTime write into the sync controls; processQueue
     * compares stamps in this same pattern, so all of them must keep it.
     */
    public static final String SYNCFORMAT = "yyyy.MM.dd HH:mm:ss SSS";

    public MicService() throws RemoteException
    {
    }

    public MicService(MXServer mxServer) throws RemoteException
    {
        super(mxServer);
    }

    public String getName()
    {
        return "MIC";
    }

    /** The relationships of the interface controls (IFACE_CONTROL). */
    public void createRelationList(RelationList rlist)
    {
        super.createRelationList(rlist);
        // All six relations read IFACE_CONTROL and differ only in the where clauses taken from
        // IfaceControlSetRemote.
        rlist.addRelation(new RelationInfo("SYSLEVELCONTROLS", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.SYSLEVELCONTROLS_WHERECLAUSE));
        rlist.addRelation(new RelationInfo("ORGLEVELCONTROLS", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.ORGLEVELCONTROLS_WHERECLAUSE));
        rlist.addRelation(new RelationInfo("SITELEVELCONTROLS", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.SITELEVELCONTROLS_WHERECLAUSE));
        rlist.addRelation(new RelationInfo("EXITPATH", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.EXITPATH_WHERECLAUSE));
        rlist.addRelation(new RelationInfo("SITE_OVERRIDABLE_CONTROLS", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.SITE_OVERRIDABLE_CONTROLS_WHERECLAUSE));
        rlist.addRelation(new RelationInfo("ORG_OVERRIDABLE_CONTROLS", "IFACE_CONTROL", "IFACE_CONTROL", IfaceControlSetRemote.ORG_OVERRIDABLE_CONTROLS_WHERECLAUSE));
    }

    public void init()
    {
        super.init();
        try
        {
            // Any failure, even an Error, is only printed, so server start goes on with the
            // service unstarted; pollers and listeners made before the failure stay in place.
            startIntegration();
        }
        catch (Throwable t)
        {
            MXServer.err.println("MIC service not started: " + t);
            t.printStackTrace();
        }
    }

    private void startIntegration() throws MXException, RemoteException
    {
        // User infos come first: loadDictionary, loadIfaceTables and getNextID all build their
        // connection keys from serviceUserInfo.
        serviceUserInfo = getNewUserInfo();
        userInfoMaxInterdata = getNewUserInfo();
        userInfoMaxInterdataBatch = getNewUserInfo();
        userInfoMoutInterdata = getNewUserInfo();
        // IfaceControl must be ready before the pollers are built, because each Poller constructor
        // reads its frequency control.
        IfaceControl.init(getNewUserInfo());
        IfaceLog.init();
        new File(LASTTRANSIN).mkdirs();
        new File(INERROR).mkdirs();
        new File(REDO).mkdirs();
        // Order matters: registerListeners asks hasOutboundMaps, which needs both interDD and
        // externalLabels loaded.
        loadDictionary();
        loadIfaceTables();
        registerListeners();
        loadBODMap();
        // Pollers start only after registrations and the BOD map are in place, so their first pass
        // already sees them.
        inPoller = new Poller("QIN", "QINSYNC", "QINFREQUENCY");
        batchPoller = new Poller("QINCONT", "QINBATCHSYNC", "QINBATCHFREQ");
        outPoller = new Poller("QOUT", "QOUTSYNC", "QOUTFREQUENCY");
        inPoller.start();
        batchPoller.start();
        outPoller.start();
        // a B2B server that cannot be reached now is connected again on the first delivery
        try
        {
            connectB2B();
        }
        catch (MXException e)
        {
            MXServer.err.println("MIC service: B2B server not reached, connected again on the first delivery: " + e.getMessage());
        }
    }

    public void destroy()
    {
        // Pollers stop first so no new pass starts while listeners and the B2B connection go away;
        // a pass already running finishes on its own thread.
        stopPoller(inPoller);
        stopPoller(batchPoller);
        stopPoller(outPoller);
        inPoller = batchPoller = outPoller = null;
        unregisterListeners();
        if (b2bConn != null)
        {
            try
            {
                // Disconnect errors are ignored; the connection is dropped either way.
                b2bConn.disconnect();
            }
            catch (Throwable t)
            {
            }
            b2bConn = null;
        }
        super.destroy();
    }

    public void restart() throws RemoteException
    {
        // destroy clears pollers and listeners before startIntegration makes new ones, so nothing
        // is registered or polled twice.
        destroy();
        super.restart();
        try
        {
            startIntegration();
        }
        catch (MXException e)
        {
            // An MXException from startup is wrapped, since restart can only throw
            // RemoteException.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /** Reloads dictionary, registrations, log settings and BOD map (after the controls change). */
    public void refresh() throws MXException, RemoteException
    {
        IfaceLog.init();
        loadDictionary();
        // Listeners are removed before the registrations are reloaded and added back after, so an
        // object dropped from IFACE_TABLES loses its listeners and a newly added one gains them.
        unregisterListeners();
        loadIfaceTables();
        registerListeners();
        loadBODMap();
        // New frequencies apply from the next wait; a poller already waiting finishes its current
        // wait with the old value.
        resetQInFreq();
        resetQOutFreq();
    }

    // ------------------------------------------------------------ dictionary and registrations

    public IntegrationDD getIntegrationDD()
    {
        return interDD;
    }

    public Hashtable getExternalLabels()
    {
        return externalLabels;
    }

    private void loadDictionary() throws MXException, RemoteException
    {
        // The key is freed even when IntegrationDD.init fails, and interDD then keeps its previous
        // dictionary.
        ConnectionKey key = new ConnectionKey(serviceUserInfo);
        try
        {
            IntegrationDD dd = new IntegrationDD();
            dd.init(getDBConnection(key));
            interDD = dd;
        }
        finally
        {
            freeDBConnection(key);
        }
    }

    private void loadIfaceTables() throws MXException, RemoteException
    {
        ConnectionKey key = new ConnectionKey(serviceUserInfo);
        // Built in a local table and assigned only at the end, so an SQL failure leaves the
        // previous registrations in place.
        Hashtable labels = new Hashtable();
        try
        {
            Connection con = getDBConnection(key);
            Statement st = con.createStatement();
            ResultSet rs = st.executeQuery("select tablename, iface_class, iface_tablename, iface_extexit, control_name from iface_tables");
            while (rs.next())
            {
                IfaceTables t = new IfaceTables();
                t.setClassName(rs.getString(2));
                t.setTableName(rs.getString(3));
                t.setExtExitName(rs.getString(4));
                t.setControlName(rs.getString(5) == null ? "" : rs.getString(5));
                // Keys are upper-cased to match the upper-cased lookups in processEvent and
                // getInboundProcess. Example: rows PO outbound then PO inbound give [inbound,
                // outbound]; with two inbound rows the one read last ends up first.
                String name = rs.getString(1).toUpperCase();
                Vector v = (Vector) labels.get(name);
                if (v == null)
                {
                    v = new Vector();
                    labels.put(name, v);
                }
                // inbound processes first: MicSetIn takes element 0 as its exit
                if (isInbound(t))
                    v.insertElementAt(t, 0);
                else
                    v.addElement(t);
            }
            rs.close();
            st.close();
        }
        catch (java.sql.SQLException e)
        {
            throw new IfaceException(this, e);
        }
        finally
        {
            freeDBConnection(key);
        }
        externalLabels = labels;
    }

    private static boolean isInbound(IfaceTables t)
    {
        // An IFACE_TABLENAME that is null or "NO" in any case marks an inbound process; any other
        // value an outbound one.
        return t.getTableName() == null || t.getTableName().equalsIgnoreCase("NO");
    }

    /** One listener per object that has an outbound process. */
    private synchronized void registerListeners() throws MXException
    {
        for (Enumeration e = externalLabels.keys(); e.hasMoreElements();)
        {
            String table = (String) e.nextElement();
            if (!hasOutboundMaps(table))
                continue;
            String obj = table.toLowerCase();
            MicListener listener = new MicListener(obj);
            // Example: key "PO" gives maximo.po.add, maximo.po.update and maximo.po.delete, all
            // served by one MicListener.
            String[] events = { "maximo." + obj + ".add", "maximo." + obj + ".update", "maximo." + obj + ".delete" };
            for (int i = 0; i < events.length; i++)
                listenerIds.addElement(new Object[] { events[i], Integer.valueOf(MXServer.getEventTopicTree().register(events[i], listener)) });
        }
    }

    /**
     * True when the object can be sent out: it has the APISEQ attribute the listener reads and an
     * outbound process whose maps are in the integration dictionary.
     */
    private boolean hasOutboundMaps(String table)
    {
        try
        {
            // An object without the APISEQ attribute in the Maximo dictionary gets no listener,
            // even when it has outbound processes.
            psdi.mbo.MboSetInfo info = getMXServer().getMaximoDD().getMboSetInfo(table);
            if (info == null || info.getMboValueInfo("APISEQ") == null)
                return false;
            Vector v = (Vector) externalLabels.get(table);
            for (int i = 0; i < v.size(); i++)
            {
                IfaceTables t = (IfaceTables) v.elementAt(i);
                // A process object is made only to read its name; the first outbound one with a
                // dictionary entry is enough.
                if (!isInbound(t) && interDD != null && interDD.getMicSetInfo(newProcess(t.getClassName()).getName()) != null)
                    return true;
            }
        }
        catch (Exception e)
        {
            // a process that cannot be made sends nothing
        }
        return false;
    }

    private synchronized void unregisterListeners()
    {
        // Errors of single unregisters are swallowed so the rest are still removed and the list
        // always ends empty.
        for (int i = 0; i < listenerIds.size(); i++)
        {
            Object[] o = (Object[]) listenerIds.elementAt(i);
            try
            {
                MXServer.getEventTopicTree().unregister((String) o[0], ((Integer) o[1]).intValue());
            }
            catch (Throwable t)
            {
            }
        }
        listenerIds.removeAllElements();
    }

    public Vector getInstalledSystems() throws MXException, RemoteException
    {
        // Only the keys of the external-systems table are returned; the result is empty, never
        // null, when there is no table.
        Hashtable h = new MicSetUtil(serviceUserInfo).getExternalSystems();
        Vector v = new Vector();
        if (h != null)
            for (Enumeration e = h.keys(); e.hasMoreElements();)
                v.addElement(e.nextElement());
        return v;
    }

    // ------------------------------------------------------------ users

    /** A fresh user info of the system user (own connection key). */
    public UserInfo getNewUserInfo() throws RemoteException
    {
        return super.getNewUserInfo();
    }

    public UserInfo getServiceUserInfo() throws MXException, RemoteException
    {
        // Made on demand when called before startIntegration has set it.
        if (serviceUserInfo == null)
            serviceUserInfo = getNewUserInfo();
        return serviceUserInfo;
    }

    public UserInfo getUserInfoMaxInterdata() throws MXException, RemoteException
    {
        return userInfoMaxInterdata;
    }

    public UserInfo getUserInfoMaxInterdataBatch() throws MXException, RemoteException
    {
        return userInfoMaxInterdataBatch;
    }

    public UserInfo getUserInfoMoutInterdata() throws MXException, RemoteException
    {
        return userInfoMoutInterdata;
    }

    /** The address errors of the service itself are mailed to besides the administrators. */
    public String getUserEMail()
    {
        // Always null here.
        return null;
    }

    public synchronized long getNextID() throws MXException, RemoteException
    {
        // Synchronized together with lastID, so concurrent callers of the fallback never get the
        // same number.
        ConnectionKey key = new ConnectionKey(serviceUserInfo);
        try
        {
            Statement st = getDBConnection(key).createStatement();
            // Any SQLException here, such as a missing sequence or a database without dual,
            // switches to the time-based number below.
            ResultSet rs = st.executeQuery("select apimxseq.nextval from dual");
            rs.next();
            long id = rs.getLong(1);
            rs.close();
            st.close();
            return id;
        }
        catch (java.sql.SQLException e)
        {
            // no sequence: a time based number
            long id = System.currentTimeMillis();
            // Example: two calls in the same millisecond 5000 give 5000 then 5001; a clock set
            // back also yields lastID + 1.
            if (id <= lastID)
                id = lastID + 1;
            lastID = id;
            return id;
        }
        finally
        {
            freeDBConnection(key);
        }
    }

    // ------------------------------------------------------------ per-message mbo cache

    public void initiateMboIn() throws MXException, RemoteException
    {
        // Replacing the table drops every mbo of an earlier message; the self-contained
        // processExternalData calls this before each document.
        mboIn = new Hashtable();
    }

    public MboRemote getMboIn(String key)
    {
        // Hashtable rejects null keys and values, hence the guards: a null key reads as absent,
        // and a null mbo removes the entry.
        if (key == null)
            return null;
        return (MboRemote) mboIn.get(key);
    }

    public void setMboIn(String key, MboRemote mbo)
    {
        if (key == null)
            return;
        if (mbo == null)
            mboIn.remove(key);
        else
            mboIn.put(key, mbo);
    }

    // ------------------------------------------------------------ outbound

    /**
     * An add, update or delete event of an object: each outbound process registered for the
     * object builds its documents into the mbo's transaction.
     */
    public void processEvent(MboRemote mbo, String eventName) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processEvent", eventName);
        String table = mbo.getName().toUpperCase();
        // Example: "maximo.po.update" gives the action "UPDATE".
        String action = eventName.substring(eventName.lastIndexOf('.') + 1).toUpperCase();
        Vector v = (Vector) externalLabels.get(table);
        if (v == null)
            return;
        // The outbound documents go into the mbo's own transaction, so they are saved and
        // committed together with it.
        MXTransaction trans = mbo.getThisMboSet().getMXTransaction();
        // objects written by the inbound side (MicSetIn and the Max*Process classes put APISEQ in
        // their transaction) are not sent back out
        if (trans.get("APISEQ"))
            return;
        for (int i = 0; i < v.size(); i++)
        {
            IfaceTables t = (IfaceTables) v.elementAt(i);
            if (isInbound(t))
                continue;
            // A new process instance per registration and event; a class that cannot be made
            // throws and stops the remaining processes of this event.
            MicSetRemote process = newProcess(t.getClassName());
            // a process whose maps are not in the integration dictionary has nothing to send
            if (interDD == null || interDD.getMicSetInfo(process.getName()) == null)
            {
                IfaceLog.writeLog(this, "No maps for " + process.getName() + ": " + table + " not sent");
                continue;
            }
            process.processEvent(mbo, action, t.getExtExitName(), trans);
        }
        IfaceLog.returnProc(this, "processEvent");
    }

    private MicSetRemote newProcess(String className) throws MXException
    {
        try
        {
            // The class needs an accessible no-argument constructor.
            return (MicSetRemote) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            // An MXException thrown by the constructor surfaces as itself rather than wrapped.
            if (e.getCause() instanceof MXException)
                throw (MXException) e.getCause();
            throw new IfaceException(this, e);
        }
        catch (Exception e)
        {
            throw new IfaceException(this, e);
        }
    }

    /**
     * Delivers one outbound document of MOUT_INTERDATA ({IR, ER}) to the B2B server. Without a
     * B2B connection the document cannot be delivered and stays queued.
     */
    public void processMoutInterData(Values data) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processMoutInterData");
        B2BConnector b2b = getB2BConn();
        // getB2BConn has already tried once more to connect before this is thrown.
        if (b2b == null)
            throw new IfaceException("iface", "nob2bconnection");
        b2b.processDataOut(data, false);
        IfaceLog.returnProc(this, "processMoutInterData");
    }

    public B2BConnector getB2BConn() throws MXException, RemoteException
    {
        // Connects lazily; with no host configured this returns null on every call.
        if (b2bConn == null)
            connectB2B();
        return b2bConn;
    }

    private void connectB2B() throws MXException, RemoteException
    {
        Properties p = getMXServer().getConfig();
        String host = p == null ? null : p.getProperty("mxe.b2b.host");
        // A blank or missing host leaves b2bConn null without error; user and password default to
        // empty strings.
        if (host == null || host.trim().length() == 0)
            return;
        b2bConn = new B2BConnector(host.trim(), p.getProperty("mxe.b2b.user", ""), p.getProperty("mxe.b2b.password", ""));
    }

    // ------------------------------------------------------------ inbound

    public void processExternalData(Values data, MXTransaction mxTrans, boolean processNow, UserInfo userInfo) throws MXException, RemoteException
    {
        processExternalData(data, mxTrans, processNow, false, userInfo);
    }

    /**
     * With processNow the document is applied to the objects in the given transaction by the
     * Max*Process registered for its INTERFACE; otherwise it is queued in that transaction
     * (batch: the continuous queue MAX_INTERDATA_BAT).
     */
    public void processExternalData(Values data, MXTransaction mxTrans, boolean processNow, boolean batch, UserInfo userInfo) throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "processExternalData");
        // The interface is read before any rewrapping, and getInboundProcess throws
        // unknowninterface before anything is applied or queued.
        String iface = getInterface(data);
        IfaceTables t = getInboundProcess(iface);
        // a structured document is processed and queued in its IR form {IR:{NAME:...}}
        if (data.getValuesArray("DATAKEY") == null && data.getValues("IR") == null)
        {
            // Only the first key is moved. Example: {PO: {...}} becomes {IR: {PO: {...}}}; the
            // caller's Values is changed in place.
            String name = (String) data.keys().nextElement();
            Values doc = new Values();
            doc.put(name, data.remove(name));
            data.put("IR", doc);
        }
        if (processNow)
        {
            // The registered class must be both a MicSet and a MicSetIn; without a given user info
            // a new system user info is used.
            MicSet process = (MicSet) newProcess(t.getClassName());
            process.setUserInfo(userInfo == null ? getNewUserInfo() : userInfo);
            process.micutil = new MicSetUtil(process.getUserInfo());
            ((MicSetIn) process).processExternalData(data, mxTrans);
        }
        else
        {
            // The queued entry gets the connection key of a new user info of its own, not the
            // caller's.
            UserInfo ui = getNewUserInfo();
            ExtData ext = new ExtData(iface, 0L, 0L, data, batch, ui.getConnectionKey());
            mxTrans.add(ext);
        }
        IfaceLog.returnProc(this, "processExternalData");
    }

    /** Queues a document from an outside caller in its own transaction. */
    public void processExternalData(Values data, boolean batch) throws MXException, RemoteException
    {
        processExternalData(data, batch, false, null);
    }

    /**
     * Synchronous: applies the document at once in a transaction of its own and returns it (with
     * the keys the process filled in); otherwise queues it and returns null.
     */
    public Values processExternalData(Values data, boolean batch, boolean synchronous, UserInfo userInfo) throws MXException, RemoteException
    {
        // Each call runs in a fresh transaction, so one document's failure rolls back only its own
        // work.
        MXTransaction trans = getMXServer().createMXTransaction();
        initiateMboIn(); // a new transaction starts with no mbos of an earlier message, as each queue row does
        try
        {
            processExternalData(data, trans, synchronous, batch, userInfo);
            trans.save();
            trans.commit();
        }
        catch (MXException e)
        {
            trans.rollback();
            throw e;
        }
        catch (RemoteException e)
        {
            trans.rollback();
            throw e;
        }
        // The returned data is the caller's own object, possibly rewrapped as {IR: ...} by the
        // call above.
        return synchronous ? data : null;
    }

    /**
     * Rows placed in an interface table: each row (data) is applied like an inbound document of
     * that table's process.
     */
    public void processInterfaceTables(ConnectionKey key, Values data, MXTransaction mxTrans, String tableName) throws MXException, RemoteException
    {
        IfaceTables t = getInboundProcess(tableName.toUpperCase());
        MicSet process = (MicSet) newProcess(t.getClassName());
        // The caller's user info is used when the key carries one, else a new system user info.
        process.setUserInfo(key == null || key.getUserInfo() == null ? getNewUserInfo() : key.getUserInfo());
        process.micutil = new MicSetUtil(process.getUserInfo());
        ((MicSetIn) process).processExternalData(data, mxTrans);
    }

    /**
     * Applies the rows placed in an interface table (IMPORTSTATUS empty), oldest APISEQ first:
     * each row becomes a flat document {DATAKEY: [control, row]} for the table's inbound process.
     * A row that is applied gets IMPORTSTATUS OK, a failing one ERROR and the message in
     * IMPORTMESSAGE. Returns the number of rows applied.
     */
    public int processInterfaceTable(String tableName) throws MXException, RemoteException
    {
        String table = tableName.toUpperCase();
        // Called only to fail early with unknowninterface before the table is queried.
        getInboundProcess(table);
        UserInfo ui = getNewUserInfo();
        ConnectionKey key = ui.getConnectionKey();
        int done = 0;
        try
        {
            Connection con = getDBConnection(key);
            Statement st = con.createStatement();
            // Rows are read in APISEQ order and all held in memory before any is applied; the read
            // is then committed so the status updates start fresh.
            ResultSet rs = st.executeQuery("select * from " + table + " where importstatus is null order by apiseq");
            java.sql.ResultSetMetaData md = rs.getMetaData();
            Vector rows = new Vector();
            while (rs.next())
            {
                Values row = new Values();
                for (int i = 1; i <= md.getColumnCount(); i++)
                {
                    Object o = rs.getObject(i);
                    // Timestamps become strings through MicUtil.dateToJmigString; null columns are
                    // left out, so the row has no key for them.
                    if (o instanceof java.sql.Timestamp)
                        o = MicUtil.dateToJmigString(new Date(((java.sql.Timestamp) o).getTime()));
                    if (o != null)
                        row.put(md.getColumnName(i).toUpperCase(), o.toString());
                }
                rows.addElement(row);
            }
            rs.close();
            st.close();
            con.commit();
            PreparedStatement upd = con.prepareStatement("update " + table + " set importstatus = ?, importmessage = ?, importtimestamp = ? where apiseq = ?");
            for (int i = 0; i < rows.size(); i++)
            {
                Values row = (Values) rows.elementAt(i);
                Values control = new Values();
                control.put("INTERFACE", table);
                // A missing SOURCESYSID becomes an empty SENDER. Example: a row with APISEQ 42
                // yields TRANSID "42" and TRANSORDER "0".
                control.put("SENDER", row.getString("SOURCESYSID") == null ? "" : row.getString("SOURCESYSID"));
                control.put("TRANSID", row.getString("APISEQ"));
                control.put("TRANSORDER", "0");
                Values doc = new Values();
                doc.put("DATAKEY", new Values[] { control, row });
                // One transaction per row, so a failing row rolls back alone and the rows after it
                // are still tried.
                MXTransaction trans = getMXServer().createMXTransaction();
                String status = "OK";
                String message = null;
                try
                {
                    processInterfaceTables(key, doc, trans, table);
                    trans.save();
                    trans.commit();
                    done++;
                }
                catch (MXException e)
                {
                    trans.rollback();
                    status = "ERROR";
                    message = e.getMessage();
                }
                upd.setString(1, status);
                // Example: a 300-character message is cut to its first 255 characters; an applied
                // row gets a null message.
                upd.setString(2, message == null ? null : (message.length() > 255 ? message.substring(0, 255) : message));
                upd.setTimestamp(3, new java.sql.Timestamp(System.currentTimeMillis()));
                upd.setString(4, row.getString("APISEQ"));
                upd.executeUpdate();
                // Committed per row on the reading connection, so statuses already written survive
                // a failure on a later row.
                con.commit();
            }
            upd.close();
        }
        catch (java.sql.SQLException e)
        {
            throw new IfaceException(this, e);
        }
        finally
        {
            freeDBConnection(key);
        }
        // Counts only rows set to OK; ERROR rows are not included.
        return done;
    }

    /** The interface tables with an inbound process that exist in the database. */
    private Vector getInterfaceTables() throws MXException, RemoteException
    {
        Vector v = new Vector();
        ConnectionKey key = new ConnectionKey(serviceUserInfo);
        try
        {
            Connection con = getDBConnection(key);
            for (Enumeration e = externalLabels.keys(); e.hasMoreElements();)
            {
                String name = (String) e.nextElement();
                // Example: WORKORDER_INTERFACE qualifies when element 0 of its registrations is
                // inbound, which loadIfaceTables ensures whenever any inbound one exists.
                if (!name.endsWith("_INTERFACE") || !isInbound((IfaceTables) ((Vector) externalLabels.get(name)).elementAt(0)))
                    continue;
                // Looked up through JDBC metadata with the name as stored; the table is skipped
                // when the database reports none by that name.
                ResultSet rs = con.getMetaData().getTables(null, null, name, null);
                if (rs.next())
                    v.addElement(name);
                rs.close();
            }
        }
        catch (java.sql.SQLException e)
        {
            throw new IfaceException(this, e);
        }
        finally
        {
            freeDBConnection(key);
        }
        return v;
    }

    /** The INTERFACE of a flat (DATAKEY), structured or {IR, ER} document. */
    private String getInterface(Values data) throws MXException
    {
        String iface = null;
        Values[] flat = data.getValuesArray("DATAKEY");
        if (flat != null)
            iface = flat[0].getString("INTERFACE");
        else
        {
            // {IR, ER} documents are read through IR, a structured document as it is. Example:
            // {IR: {PO: {CONTROLAREA: {INTERFACE: "po"}}}} gives "PO".
            Values doc = data.getValues("IR") != null ? data.getValues("IR") : data;
            // An empty document skips this and fails below with nointerface.
            if (doc.keys().hasMoreElements())
            {
                Values root = doc.getValues((String) doc.keys().nextElement());
                Values control = root == null ? null : root.getValues("CONTROLAREA");
                if (control == null)
                    throw new IfaceException("iface", "nocontrolarea");
                iface = control.getString("INTERFACE");
            }
        }
        if (iface == null || iface.length() == 0)
            throw new IfaceException("iface", "nointerface");
        return iface.toUpperCase();
    }

    private IfaceTables getInboundProcess(String iface) throws MXException
    {
        Vector v = (Vector) externalLabels.get(iface);
        if (v != null)
            for (int i = 0; i < v.size(); i++)
                if (isInbound((IfaceTables) v.elementAt(i)))
                    return (IfaceTables) v.elementAt(i);
        throw new IfaceException("iface", "unknowninterface", new Object[] { iface });
    }

    // ------------------------------------------------------------ XML files

    /**
     * Writes the record as an XML file with root element record; an existing file is renamed to
     * backup first when a backup name is given.
     */
    public synchronized void writeXMLData(Values values, String fileName, String backup, String record) throws MXException
    {
        try
        {
            File file = new File(fileName);
            // Missing parent folders are made, so a file can be written into a folder not yet
            // present.
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            // The rename happens only when the file exists and a backup name is given; otherwise
            // an existing file is overwritten.
            if (file.exists() && backup != null)
                file.renameTo(new File(backup));
            Values rec = new Values();
            rec.put(record, values);
            Values bound = new Values();
            bound.put("boundNode", rec);
            // Written as UTF-8; the writer is closed even when getDocument fails.
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
            {
                w.write(RecordToDocumentService.getDocument(bound));
            }
        }
        catch (Exception e)
        {
            throw new IfaceException(this, e);
        }
    }

    /**
     * Reads an XML file written by writeXMLData (or edited by hand) back into a Values tree
     * without its root element; null when the file does not exist.
     */
    public synchronized Values readXMLData(String fileName) throws MXException
    {
        // Synchronized with writeXMLData and deleteFile on this service, so a read never meets a
        // file half written by another thread here.
        File file = new File(fileName);
        if (!file.exists())
            return null;
        try (InputStream in = new FileInputStream(file))
        {
            DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = b.parse(in);
            // The root element is dropped: its attributes and children become the top-level keys.
            return toValues(doc.getDocumentElement());
        }
        catch (Exception e)
        {
            throw new IfaceException(this, e);
        }
    }

    public synchronized void deleteFile(String fileName)
    {
        File f = new File(fileName);
        if (f.exists())
            f.delete();
    }

    /** Child elements become keys; repeated ones arrays; text-only elements strings. */
    private static Values toValues(Element e)
    {
        Values v = new Values();
        // Attributes become keys prefixed with "@".
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            v.put("@" + attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        NodeList children = e.getChildNodes();
        StringBuffer text = new StringBuffer();
        HashMap counts = new HashMap();
        // First pass counts element children by name and gathers the direct text; the second pass
        // needs the counts to choose between a single value and an array.
        for (int i = 0; i < children.getLength(); i++)
        {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                Integer c = (Integer) counts.get(n.getNodeName());
                counts.put(n.getNodeName(), Integer.valueOf(c == null ? 1 : c.intValue() + 1));
            }
            else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(n.getNodeValue());
        }
        for (int i = 0; i < children.getLength(); i++)
        {
            Node n = children.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element c = (Element) n;
            String name = c.getNodeName();
            // A leaf has no attributes and no child elements and becomes its text; anything else
            // becomes a nested Values.
            Object value = isLeaf(c) ? (Object) c.getTextContent() : (Object) toValues(c);
            // Repeated names and DATAKEY always become Values arrays, a leaf's text wrapped as
            // {*body: text}. Example: <B>x</B><B>y</B><C>z</C> gives B = [{*body: x}, {*body: y}]
            // and C = "z".
            if (((Integer) counts.get(name)).intValue() > 1 || name.equals("DATAKEY"))
            {
                if (value instanceof String)
                {
                    Values s = new Values();
                    s.put("*body", value);
                    value = s;
                }
                Values[] old = v.getValuesArray(name);
                Values[] arr = new Values[old == null ? 1 : old.length + 1];
                if (old != null)
                    System.arraycopy(old, 0, arr, 0, old.length);
                arr[arr.length - 1] = (Values) value;
                v.put(name, arr);
            }
            else
                v.put(name, value);
        }
        // Direct text is kept as *body only on elements with children or attributes; a leaf's text
        // is stored by its parent instead.
        if (!counts.isEmpty() || attrs.getLength() > 0)
        {
            String t = text.toString().trim();
            if (t.length() > 0)
                v.put("*body", t);
        }
        return v;
    }

    private static boolean isLeaf(Element e)
    {
        if (e.getAttributes().getLength() > 0)
            return false;
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                return false;
        return true;
    }

    // ------------------------------------------------------------ BOD map

    /**
     * The BODs of an interface for a system (or DEFAULT_OAG) and transaction type, from
     * oagbodmap.xml: rows <BOD SYSTEM="" INTERFACE="" UTRANSTYPE="" NAME=""/>, UTRANSTYPE "*" for
     * every type. A copy in the integration folder (IFACEDIR) wins over the shipped one.
     */
    public Vector getBODName(String system, String iface, String utranstype)
    {
        // Exact transaction type first, then the "*" entry. Example: ("S1", "PO", "UPDATE") tries
        // S1, PO, UPDATE joined by ESCAPECHAR, then S1, PO, "*"; null when neither exists, with no
        // fallback to another system here.
        Vector v = (Vector) bodMap.get(system + ESCAPECHAR + iface + ESCAPECHAR + utranstype);
        if (v == null)
            v = (Vector) bodMap.get(system + ESCAPECHAR + iface + ESCAPECHAR + "*");
        return v;
    }

    private void loadBODMap()
    {
        Hashtable map = new Hashtable();
        try
        {
            InputStream in;
            // A file in IFACEDIR is preferred; otherwise oagbodmap.xml at the classpath root is
            // read.
            File f = new File(IFACEDIR, "oagbodmap.xml");
            if (f.exists())
                in = new FileInputStream(f);
            else
                in = MicService.class.getResourceAsStream("/oagbodmap.xml");
            if (in == null)
            {
                IfaceLog.writeLog(this, "No oagbodmap.xml found: no OAG mapping");
                bodMap = map;
                return;
            }
            try
            {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                NodeList list = doc.getElementsByTagName("BOD");
                for (int i = 0; i < list.getLength(); i++)
                {
                    Element e = (Element) list.item(i);
                    String ut = e.getAttribute("UTRANSTYPE");
                    // DOM getAttribute returns "" for an absent attribute, so a BOD without
                    // UTRANSTYPE is filed under "*".
                    String key = e.getAttribute("SYSTEM") + ESCAPECHAR + e.getAttribute("INTERFACE") + ESCAPECHAR + (ut.length() == 0 ? "*" : ut);
                    Vector v = (Vector) map.get(key);
                    if (v == null)
                    {
                        v = new Vector();
                        map.put(key, v);
                    }
                    // Names are appended in document order; the same name listed twice is kept
                    // twice.
                    v.addElement(e.getAttribute("NAME"));
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            new IfaceException(this, e);
        }
        bodMap = map;
    }

    // ------------------------------------------------------------ pollers

    public void setSyncTime(String control, long time) throws MXException
    {
        // Formatted with SYNCFORMAT, the same pattern pass writes and processQueue compares.
        IfaceControl.setControl("ADMINCTL", control, new SimpleDateFormat(SYNCFORMAT).format(new Date(time)));
    }

    public long getInPollStartTime()
    {
        // Before a poller exists the current time is returned.
        return inPoller == null ? System.currentTimeMillis() : inPoller.passStart;
    }

    public long getBatchPollStartTime()
    {
        return batchPoller == null ? System.currentTimeMillis() : batchPoller.passStart;
    }

    public long getOutPollStartTime()
    {
        return outPoller == null ? System.currentTimeMillis() : outPoller.passStart;
    }

    public boolean wakeUpMaxInterData() throws MXException, RemoteException
    {
        return wakeUp(inPoller);
    }

    public boolean wakeUpMaxInterDataBatch() throws MXException, RemoteException
    {
        return wakeUp(batchPoller);
    }

    public boolean wakeUpMoutInterData() throws MXException, RemoteException
    {
        return wakeUp(outPoller);
    }

    public void stopMaxPoll() throws MXException, RemoteException
    {
        stop(inPoller);
    }

    public void stopMaxBatchPoll() throws MXException, RemoteException
    {
        stop(batchPoller);
    }

    public void stopMoutPoll() throws MXException, RemoteException
    {
        stop(outPoller);
    }

    public void resetQInFreq() throws MXException, RemoteException
    {
        if (inPoller != null)
            inPoller.readFrequency();
        if (batchPoller != null)
            batchPoller.readFrequency();
    }

    public void resetQOutFreq() throws MXException, RemoteException
    {
        if (outPoller != null)
            outPoller.readFrequency();
    }

    /** Restarts a stopped poller: clears its "-1" sync value and runs a pass now. */
    private boolean wakeUp(Poller p) throws MXException
    {
        // Only a live poller thread can be woken; false otherwise.
        if (p == null || !p.isAlive())
            return false;
        // The shared control is cleared first so pass does not find "-1" and stop again.
        IfaceControl.setControl("ADMINCTL", p.syncControl, "0");
        synchronized (p)
        {
            p.stopped = false;
            // notifyAll cuts the current wait short, so a pass runs now rather than after the full
            // interval.
            p.notifyAll();
        }
        return true;
    }

    /** Stops polling of a queue on every server: its sync value becomes "-1". */
    private void stop(Poller p) throws MXException
    {
        if (p == null)
            return;
        // "-1" is seen by pass on every server sharing the control; the local stopped flag makes
        // this poller skip passes until wakeUp clears it, without reading the control.
        IfaceControl.setControl("ADMINCTL", p.syncControl, "-1");
        p.stopped = true;
    }

    private void stopPoller(Poller p)
    {
        if (p == null)
            return;
        // running is cleared before the notify so the woken thread sees it and leaves its loop.
        p.running = false;
        synchronized (p)
        {
            p.notifyAll();
        }
    }

    /** Runs one pass of a queue; public so that a pass can be run on demand. */
    public void processQueue(String queue) throws MXException, RemoteException
    {
        try
        {
            runQueue(queue);
        }
        finally
        {
            // the queue processors stamp the sync control with the pass time: free it again
            String control = queue.equals("QOUT") ? "QOUTSYNC" : (queue.equals("QIN") ? "QINSYNC" : "QINBATCHSYNC");
            // only a stamp of this server's pass is freed; another server's lock is kept
            Poller p = queue.equals("QOUT") ? outPoller : (queue.equals("QIN") ? inPoller : batchPoller);
            // mine is the stamp this server's poller wrote at passStart. Example: when another
            // server has since stamped its own pass, the values differ and the control is left as
            // it is.
            String mine = p == null ? null : new SimpleDateFormat(SYNCFORMAT).format(new Date(p.passStart));
            if (mine != null && mine.equals(IfaceControl.getControl("ADMINCTL", control)))
                IfaceControl.setControl("ADMINCTL", control, "0");
        }
    }

    private void runQueue(String queue) throws MXException, RemoteException
    {
        if (queue.equals("QOUT"))
        {
            // QOUT is drained by MoutInterData without a connection from here.
            new MoutInterData().processInterData();
            return;
        }
        UserInfo ui = getNewUserInfo();
        ConnectionKey key = ui.getConnectionKey();
        try
        {
            Connection con = getDBConnection(key);
            if (queue.equals("QIN"))
            {
                new MaxInterData(con).processInterData();
                // After MAX_INTERDATA, every existing inbound interface table is processed in the
                // same pass, each under a connection key of its own.
                Vector tables = getInterfaceTables();
                for (int i = 0; i < tables.size(); i++)
                    processInterfaceTable((String) tables.elementAt(i));
            }
            else
                new MaxInterDataBatch(con).processInterData();
        }
        finally
        {
            freeDBConnection(key);
        }
    }

    /**
     * A queue poller: every <frequency control> seconds it takes the queue's sync control as a
     * lock (optimistic, by rowstamp; a lock older than LOCKTIME is free, "-1" means stopped),
     * runs a pass and frees the lock.
     */
    class Poller extends Thread
    {
        final String queue;
        final String syncControl;
        final String freqControl;
        /**
         * running ends the thread for good; stopped only pauses passes.
         */
        volatile boolean running = true;
        volatile boolean stopped = false;
        /**
         * Start of this poller's current or last pass; also the value of the stamp it writes.
         */
        volatile long passStart = System.currentTimeMillis();
        /**
         * Seconds between passes; 60 unless the frequency control holds a number.
         */
        long frequency = 60;

        Poller(String queue, String syncControl, String freqControl)
        {
            super("MIC-" + queue);
            this.queue = queue;
            this.syncControl = syncControl;
            this.freqControl = freqControl;
            // A daemon thread, so the poller never keeps the JVM alive.
            setDaemon(true);
            readFrequency();
        }

        void readFrequency()
        {
            // A missing, blank or non-numeric value keeps the previous frequency.
            try
            {
                String f = IfaceControl.getControl("ADMINCTL", freqControl);
                if (f != null && f.trim().length() > 0)
                    frequency = Long.parseLong(f.trim());
            }
            catch (Throwable t)
            {
            }
        }

        public void run()
        {
            while (running)
            {
                synchronized (this)
                {
                    try
                    {
                        // At least one second between passes: a frequency of 0 or less waits 1000
                        // ms, a frequency of 30 waits 30000 ms.
                        wait(Math.max(1, frequency) * 1000L);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the poller for good.
                        return;
                    }
                }
                if (!running)
                    return;
                // While stopped the thread still wakes at each interval but runs no pass.
                if (stopped)
                    continue;
                try
                {
                    pass();
                }
                catch (Throwable t)
                {
                    // the error is logged by the queue processor; the next pass tries again
                }
            }
        }

        void pass() throws MXException, RemoteException
        {
            // The rowstamp read with the value is handed to setSync, so the claim is made against
            // the row as it was read.
            HashMap sync = IfaceControl.getSync("ADMINCTL", syncControl);
            String value = (String) sync.get("controlvalue");
            if ("-1".equals(value))
            {
                stopped = true;
                return;
            }
            // null, "" or "0" means the control is free.
            if (value != null && !value.equals("0") && !value.equals(""))
                return; // another server holds the lock
            passStart = System.currentTimeMillis();
            // When setSync returns false no pass runs this time.
            if (!IfaceControl.setSync("ADMINCTL", syncControl, new SimpleDateFormat(SYNCFORMAT).format(new Date(passStart)), sync.get("rowstamp")))
                return;
            // processQueue frees the control afterwards if it still holds this pass's stamp.
            processQueue(queue);
        }
    }
}
