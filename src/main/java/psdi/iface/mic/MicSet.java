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

public class MicSet extends UnicastRemoteObject implements MicSetRemote, MicConstants
{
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
    protected Vector micVec = null;
    private String micID;
    private String dbName;
    private MXServer mxServer;
    private String apiSeq;
    private String userEMail = null;
    private String userid;
    private UserInfo userInfo;
    public MicSetUtil micutil = null;
    private String lastLevelKey = null;
    private String lastLevel = null;
    private Values lastLevelData;
    private MicSetInfo micsetinfo = null;
    private MicValueInfo micvalueinfo = null;
    private IntegrationDD interDD;
    protected Vector micsetrel;
    protected Hashtable micmaps;
    protected String level = null;
    protected String levelLabel = null;
    protected String colNameArray[];

    public MicSet() throws MXException, RemoteException
    {
        long l = MXServer.getMXServer().getDate().getTime();
        micID = (new Long(l)).toString();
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
        if(mxTrans == null)
            return "0";
        else
            return mxTrans.getID().toString();
    }

    public void processEvent(MboRemote mboremote, String s, String s1, MXTransaction mxtransaction)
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

    public String getSequence(String s)
        throws MXException, RemoteException
    {
        ConnectionKey connectionkey = null;
        Statement statement = null;
        try
        {
            IfaceLog.enterProc(this, "getSequence", s);
            connectionkey = new ConnectionKey(((MicService)getMboServer()).getServiceUserInfo());
            Connection con = getMboServer().getDBConnection(connectionkey);
            String s1 = con.getMetaData().getDatabaseProductName();
            if(!s1.toUpperCase().equals("ORACLE"))
            {
                statement = con.createStatement();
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
            StringBuffer b = new StringBuffer(16);
            b.append("Select ");
            b.append(s);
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
            throw new IfaceException(this, sqlexception);
        }
        finally
        {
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

    public void setApiSequence(String s)
    {
        apiSeq = s;
    }

    protected void add(MicRemote micremote)
    {
        micVec.addElement(micremote);
    }

    protected MicRemote getMic(int i)
    {
        return (MicRemote)micVec.elementAt(i);
    }

    public MicRemote moveTo(int i)
        throws MXException, RemoteException
    {
        if(i < 0)
            return null;
        if(i >= getSize())
            return null;
        else
            return (MicRemote)micVec.elementAt(i);
    }

    public void remove(MicRemote micremote)
        throws MXException, RemoteException
    {
        int i = micVec.indexOf(micremote);
        micVec.removeElement(micremote);
        if(getSize() == 0)
            return;
        if(i == getSize())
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

    public String getMaxVar(String s)
        throws MXException, RemoteException
    {
        if(s.equals("BASECURRENCY1") || s.equals("BASECURRENCY2"))
        {
            CurrencyServiceRemote currencyserviceremote = (CurrencyServiceRemote)MXServer.getMXServer().lookup("CURRENCY");
            if(s.equals("BASECURRENCY1"))
                return currencyserviceremote.getBaseCurrency1(getUserInfo());
            else
                return currencyserviceremote.getBaseCurrency2(getUserInfo());
        } else
        {
            return getMboServer().getMaxVar().getString(s, getUserInfo());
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

    public void setUserEMail()
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "setUserEMail");
        UserInfo userinfo = getUserInfo();
        if(userinfo == null)
            userinfo = ((MicService)getMboServer()).getServiceUserInfo();
        MboSetRemote mboset = getMboServer().getMboSet("LABOR", userinfo);
        SqlFormat sqlformat = new SqlFormat(userinfo, "laborcode = :1 and orgid = :2");
        sqlformat.setObject(1, "LABOR", "LABORCODE", userinfo.getLaborCode());
        sqlformat.setObject(2, "LABOR", "ORGID", userinfo.getOrganization());
        mboset.setWhere(sqlformat.format());
        mboset.reset();
        if(mboset.isEmpty())
            userEMail = null;
        else
            userEMail = mboset.moveFirst().getString("PAGEPIN");
        mboset.close();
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

    public void setUserId(String s)
    {
        userid = s;
    }

    public boolean isControlEQ(String s, String s1, String s2)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlEQ(s, s1, s2);
    }

    public boolean isControlYes(String s, String s1)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlYes(s, s1);
    }

    public boolean isControlNo(String s, String s1)
        throws MXException, RemoteException
    {
        return getMicUtil().isControlNo(s, s1);
    }

    public String getControl(String s, String s1)
        throws MXException, RemoteException
    {
        return getMicUtil().getControl(s, s1);
    }

    public boolean isValueEQ(String s, String s1, String s2)
        throws MXException, RemoteException
    {
        return getMicUtil().isValueEQ(s, s1, s2);
    }

    public String[] getIfaceTable(String s)
        throws MXException, RemoteException
    {
        return getMicUtil().getIfaceTable(s);
    }

    public String formatGLAccount(String s, String s1)
        throws MXException, RemoteException
    {
        return getMicUtil().formatGLAccount(s, s1);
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
	public boolean checkAdditionalControls(Values values, String s)
        throws MXException, RemoteException
    {
        return true;
    }

    public long getNextID()
        throws MXException, RemoteException
    {
        return ((MicServiceRemote)getMboServer()).getNextID();
    }

    public Values deserializeData(byte abyte0[])
        throws MXException, RemoteException
    {
        ObjectInputStream objectinputstream = null;
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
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

    public Values setControlArea(String s, String s1, String s2, String s3, String s4)
        throws MXException, RemoteException
    {
        Values values2 = null;
        Values values = null;
        Values values1 = null;
        IfaceLog.enterProc(this, "setControlArea");

        values = new Values();
        values1 = new Values();
        if(s1.equals("MOUT_GL_INTERFACE"))
            values.put(s.toUpperCase() + "_GL", values1);
        else
            values.put(s.toUpperCase(), values1);
        values2 = new Values();
        values2.put("INTERFACE", s.toUpperCase());
        values2.put("INTERFACE_TABLE", s1);
        values2.put("SENDER", s2);
        values2.put("SENDERTYPE", "MAXIMO");
        values2.put("TRANSID", s3);
        values2.put("TRANSORDER", s4);
        values2.put("VERSION", Version.getString() + " Java Integration 002");
        values1.put("CONTROLAREA", values2);
        values1.put("DATAAREA", new Values());
        IfaceLog.returnProc(this, "setControlArea");
        return values;
    }

    public void convertToStructure(Values values, Values values1, int i, int j)
        throws MXException, RemoteException
    {
        IfaceLog.enterProc(this, "convertToStructure");
        Values values2 = null;
        boolean flag = true;
        int k = micsetrel.size();
        for(int l = 0; l < k; l++)
        {
            setMicSetInfo((MicSetInfo)micsetrel.elementAt(l));
            colNameArray = getMicSetInfo().getColumnNames();
            level = getMicSetInfo().getLevel();
            levelLabel = getMicSetInfo().getLevelLabel();
            if(level.equals("HEADER"))
            {
                lastLevel = null;
                lastLevelData = null;
                if(i == 0)
                {
                    Values values3 = (Values)values.get("HEADER");
                    if(values3 == null)
                    {
                        values3 = new Values();
                        values.put("HEADER", values3);
                        convertExtraColumns(values3, values1, true);
                    }
                    for(int i1 = 0; i1 < colNameArray.length; i1++)
                        if(values1.get(colNameArray[i1]) == null)
                            values3.put(colNameArray[i1], "");
                        else
                            values3.put(colNameArray[i1], values1.get(colNameArray[i1]));
                } else
                {
                    continue;
                }
            } else
            {
                String s = getMicSetInfo().getLevelKey();
                if(s == null)
                    s = lastLevelKey;
                else
                    lastLevelKey = s;
                if(!level.equals(lastLevel))
                {
                    values2 = null;
                    flag = false;
                }
                if(values2 == null)
                {
                    Values obj[] = null;
                    if(level.equals("LEVEL1"))
                    {
                        obj = values.getValuesArray(levelLabel);
                        if(obj == null)
                        {
                            obj = new Values[j];
                            values.put(levelLabel, obj);
                        }
                    } else
                    {
                        obj = lastLevelData.getValuesArray(levelLabel);
                        if(obj == null)
                        {
                            obj = new Values[j];
                            lastLevelData.put(levelLabel, obj);
                        }
                    }
                    int j1 = 0;
                    boolean flag1 = false;
                    for(int k1 = 0; k1 < obj.length; k1++)
                    {
                        if(obj[k1] == null)
                        {
                            j1 = k1;
                            break;
                        }
                        values2 = obj[k1];
                        if(values1.get(s).equals(values2.get(s)))
                        {
                            flag1 = true;
                            break;
                        }
                    }

                    if(flag1)
                    {
                        flag = true;
                        lastLevelData = values2;
                        continue;
                    }

                    values2 = new Values();
                    obj[j1] = values2;
                    convertExtraColumns(values2, values1, false);
                } else
                if(flag)
                    continue;
                for(int j2 = 0; j2 < colNameArray.length; j2++)
                    if(values1.get(colNameArray[j2]) == null)
                        values2.put(colNameArray[j2], "");
                    else
                        values2.put(colNameArray[j2], values1.get(colNameArray[j2]));
            }
            if(!level.equals(lastLevel))
                lastLevelData = values2;
            lastLevel = level;
        }
        IfaceLog.returnProc(this, "convertToStructure");
    }

    public void convertExtraColumns(Values values, Values values1, boolean flag)
        throws MXException, RemoteException
    {
        if(flag)
        {
            if(values1.get("UTRANSTYPE") != null)
                values.put("UTRANSTYPE", values1.get("UTRANSTYPE"));
            else
                values.put("UTRANSTYPE", "");
            if(values1.get("APISEQ") == null)
                values.put("APISEQ", getSequence("apiseq"));
            else
                values.put("APISEQ", values1.get("APISEQ"));
            values.put("IMPORTTIMESTAMP", new Date(MXServer.getMXServer().getDate().getTime()));
        }
        if(values1.get("USERDATA1") != null)
            values.put("USERDATA1", values1.get("USERDATA1"));
        else
            values.put("USERDATA1", "");
        if(values1.get("USERDATA2") != null)
            values.put("USERDATA2", values1.get("USERDATA2"));
        else
            values.put("USERDATA2", "");
        if(values1.get("USERDATA3") != null)
            values.put("USERDATA3", values1.get("USERDATA3"));
        else
            values.put("USERDATA3", "");
        if(values1.get("USERDATA4") != null)
            values.put("USERDATA4", values1.get("USERDATA4"));
        else
            values.put("USERDATA4", "");
        if(values1.get("USERDATA5") != null)
            values.put("USERDATA5", values1.get("USERDATA5"));
        else
            values.put("USERDATA5", "");
        if(values1.get("USERDATA6") != null)
            values.put("USERDATA6", values1.get("USERDATA6"));
        else
            values.put("USERDATA6", "");
        if(values1.get("USERDATA7") != null)
            values.put("USERDATA7", values1.get("USERDATA7"));
        else
            values.put("USERDATA7", "");
        if(values1.get("USERDATA8") != null)
            values.put("USERDATA8", values1.get("USERDATA8"));
        else
            values.put("USERDATA8", "");
        if(values1.get("USERDATA9") != null)
            values.put("USERDATA9", values1.get("USERDATA9"));
        else
            values.put("USERDATA9", "");
        if(values1.get("USERDATA10") != null)
            values.put("USERDATA10", values1.get("USERDATA10"));
        else
            values.put("USERDATA10", "");
    }

    @SuppressWarnings("unused")
	public void resizeStructure(Values values)
        throws MXException, RemoteException
    {
    }

    public void resize(Values values, String s, String s1)
        throws MXException, RemoteException
    {
        Values avalues[] = values.getValuesArray(s);
        int i = 0;
        if (avalues == null)
            return;
        for(int j = 0; j < avalues.length; j++)
        {
            if(avalues[j] != null)
            {
                Values avalues1[] = avalues[j].getValuesArray(s1);
                if(avalues1 == null)
                    avalues1 = new Values[0];
                int k = 0;
                for(int i1 = 0; i1 < avalues1.length; i1++)
                    if(avalues1[i1] != null)
                        k++;

                if(k != avalues1.length)
                {
                    Values avalues2[] = new Values[k];
                    int l = 0;
                    for(int j1 = 0; j1 < avalues1.length; j1++)
                        if(avalues1[j1] != null)
                            avalues2[l++] = avalues1[j1];

                    avalues[j].put(s1, avalues2);
                }
                i++;
            }
        }

        if(i != avalues.length)
        {
            Values avalues3[] = new Values[i];
            int k1 = 0;
            for(int l1 = 0; l1 < avalues.length; l1++)
                if(avalues[l1] != null)
                    avalues3[k1++] = avalues[l1];

            values.put(s, avalues3);
            Values values1 = values.getValues("HEADER");
            values1.put("TOTALLINES", Integer.toString(i));
        }
    }

    @SuppressWarnings("deprecation")
	public void setErrorMessage(Values values, String s)
        throws RemoteException, MXException
    {
        Values values1 = null;
        Values values2 = values.getValues("IR");
        if(values2 == null)
        {
            Values avalues[] = values.getValuesArray("DATAKEY");
            if(avalues == null)
                values1 = values.getValues("CONTROLAREA");
            else
                values1 = avalues[0];
        } else
        {
            Enumeration enumeration = values2.keys();
            String s3 = (String)enumeration.nextElement();
            Values values4 = values2.getValues(s3);
            values1 = values4.getValues("CONTROLAREA");
        }
        String s1 = s;
        if(s1 == null)
            s1 = Resolver.getResolver().getMessage("iface", "nullpointer").getMessage();
        String s2 = MXServer.getMXServer().getConfig().getProperty("mxe.resources.charset");
        if(s2 == null)
            values1.put("ERRORMESSAGE", s1);
        else
            try
            {
                values1.put("ERRORMESSAGE", new String(s1.getBytes(), s2));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                IfaceLog.writeLog(this, "Exception decoding error message");
                throw new IfaceException(this, exception);
            }
    }

    public byte[] readBinaryData(InputStream inputstream)
        throws MXException
    {
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(2048);
            byte abyte0[] = new byte[2048];
            int i;
            while((i = inputstream.read(abyte0)) != -1) 
                bytearrayoutputstream.write(abyte0, 0, i);
            return bytearrayoutputstream.toByteArray();
        }
        catch(IOException ioexception)
        {
            throw new IfaceException(this, ioexception);
        }
    }
}
