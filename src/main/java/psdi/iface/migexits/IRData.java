/*
 * Wraps an inbound interface record (a Values tree) so exit code can build a StructureData from
 * it. The second convert overload must run first: it takes the record's first top-level key,
 * creates the BuildStructure and caches its StructureData. createControlArea, createHeaderData,
 * createLineData, createNextLineData and createLevelData all use that builder and structure, and
 * each sets the override flag according to whether its section was found. The static helpers turn
 * a key that may hold one item or an array into an array, or parse a number.
 */
package psdi.iface.migexits;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.BuildStructure;
import psdi.iface.mic.MicService;
import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class IRData
{
    /**
     * User identity that getMaxVar reads; either convert overload or setUserInfo sets it.
     */
    private UserInfo userInfo;
    /**
     * Builder and its StructureData stay null until the second convert overload runs, and every
     * create method dereferences them.
     */
    private BuildStructure build;
    public StructureData struc;
    private MboRemote eventMbo = null;

    /**
     * Stores the user info and event MBO and returns the IR unchanged.
     *
     * @param irIn  IR
     * @return      IR
     */
    public Values convert(Values irIn, UserInfo userInfo, String irname, MboRemote eventMbo) throws ServiceException, MXException, RemoteException
    {
        // This overload leaves build and struc untouched, so the create methods cannot follow it
        // alone.
        this.userInfo = userInfo;
        this.eventMbo = eventMbo;
        return irIn;
    }
    
    /**
     * Stores the user info and builds the structure named by the first key of mxMaximoData.
     * Returns IR
     */
    public Values convert(Values irIn, Values mxMaximoData, UserInfo irWebServerUserInfo) throws ServiceException, MXException, RemoteException
    {
        this.userInfo = irWebServerUserInfo;
        // Only the first key of the enumeration is used, so with several top-level entries the
        // chosen one depends on the enumeration order of Values.
        String str = (String)mxMaximoData.keys().nextElement();
        build = new BuildStructure(str);
        struc = build.getStructureData(); 
        return irIn;
    }
    
    /**
     * Get a MboServer handle
     */
    protected MboServerInterface getMboServer() throws MXException, RemoteException
    {
        // Looks up the registered MIC service on each call and casts it to MicService; the cast
        // throws if the registered service is another type.
        MboServerInterface mbosrv = (MicService)MXServer.getMXServer().lookup("MIC");
        return mbosrv;
    }

    public UserInfo getUserInfo() throws MXException, RemoteException
    {
        return this.userInfo;
    }


    public void setUserInfo(UserInfo userInfo) throws MXException, RemoteException
    {
        this.userInfo = userInfo;
    }

    public String getMaxVar(String varName) throws MXException, RemoteException
    {
        // Reads the variable through the service's MaxVar with the stored user info, so convert or
        // setUserInfo has to set that first.
        return getMboServer().getMaxVar().getString(varName, getUserInfo());
    }

    public BuildStructure getData()
    {
        return build;
    }

    public StructureData getStructureData()
    {
        return struc;
    }

    public MboRemote getEventMbo() throws MXException, RemoteException
    {
        return eventMbo;
    }


    public void createControlArea(Values mxMaximoData) throws ServiceException, MXException, RemoteException
    {
        Values tmpVal = null;
        Values mx = mxMaximoData;
        String str = (String)mx.keys().nextElement();
        Values maximo = mx.getValues(str);
        // A missing CONTROLAREA skips setControlArea; the override flag ends up true in both
        // branches.
        Values ctl = maximo.getValues("CONTROLAREA");
        if(ctl == null) {
            struc.setOverride(true);
        } else {
            build.setControlArea(ctl);
            struc.setOverride(true);
        }
        // Points the StructureData's MIC data at the control area it now holds.
        struc.setMicData(struc.getControlArea());
    }

    public void createHeaderData(Values mxMaximoData) throws ServiceException, MXException, RemoteException
    {
        Values dta = null;
        Values tmpVal = null;
        Values da = null;
        Values mx = mxMaximoData;
        String str = (String)mx.keys().nextElement();
        Values maximo = mx.getValues(str);
        dta = maximo.getValues("DATAAREA");
        // Without DATAAREA the builder's existing data area is used; otherwise setDataArea
        // installs the record's data area and returns it, and HEADER is looked up in whichever one
        // was chosen.
        if(dta == null) {
            da = build.getDataArea();
        } else {
            da = build.setDataArea(dta);
        }
        Values hdr = da.getValues("HEADER");
        // Override is true when the header is absent and false when the record supplies one.
        if(hdr == null) {
            struc.setOverride(true);
        } else {
            build.setHeader(hdr);
            struc.setOverride(false);
        }
        struc.setMicData(struc.getHeader());
    }

    public void createLineData(Values mxMaximoData, String levelData, int rows) throws ServiceException
    {
        Values dta = null;
        
        Values da = build.getDataArea();
        // The level is read from the builder's data area, not from mxMaximoData, so it sees the
        // data area that createHeaderData installed when that ran first.
        Object val = da.get(levelData);
        // For an absent level, rows empty Values are supplied and override is set to true; for
        // example rows=3 gives three blank lines. A negative rows throws
        // NegativeArraySizeException.
        if(val == null) {
        	Values[] result = new Values[rows];
            for(int i=0 ;i<rows ;i++) {
                result[i] = new Values();
            }
            build.setLines(levelData, result);
            struc.setOverride(true);
            return;
        }
        // A single occurrence stored as one Values is wrapped into a one-element array; a value
        // that is neither Values nor Values[] fails the cast.
        if(val instanceof Values) {
            Values[] result1 = new Values[1];
            result1[0] = (Values)val;
            build.setLines(levelData, result1);
           struc.setOverride(false);
        } else {
            build.setLines(levelData, (Values[])val);
            struc.setOverride(false);
        }
     
  
    }
    
    public void createNextLineData(Values mxMaximoData, int occurence, String currentLevel, String nextLevel, int rows) throws ServiceException {
        // Same shape as createLineData, but the next level is read directly from the given parent
        // record, and occurence and currentLevel tell setNextLevel where to attach it.
        Object val = mxMaximoData.get(nextLevel);
        if(val == null) {
        	Values[] result = new Values[rows];
            for(int i=0 ;i<rows ;i++) {
                result[i] = new Values();
            }
            build.setNextLevel(mxMaximoData, occurence, currentLevel, nextLevel, result);
            struc.setOverride(true);
            return;
        }
        if(val instanceof Values) {
            Values[] result1 = new Values[1];
            result1[0] = (Values)val;
            build.setNextLevel(mxMaximoData, occurence, currentLevel, nextLevel, result1);
           struc.setOverride(false);
        } else {
            build.setNextLevel(mxMaximoData, occurence, currentLevel, nextLevel, (Values[])val);
            struc.setOverride(false);
        }
     
  
    }

    public void createLevelData(Values mxMaximoData, String levelData, int rows) throws ServiceException 
    {
        Values tmpVal = null;
        Values da = null;

        Values ret[];
        Values vals = mxMaximoData;
        String str = (String)vals.keys().nextElement();
        Values maximo = vals.getValues(str);
        // DATAAREA must exist here; a missing one makes the next line throw NullPointerException.
        da = maximo.getValues("DATAAREA");
        ret = da.getValuesArray(levelData);
        // Unlike createLineData, the placeholder array for a missing level has rows null slots
        // rather than empty Values.
        if(ret == null) {
        	Values[] result = new Values[rows];
            build.setLines(levelData, result);
            struc.setOverride(true);
        } else {
            build.setLines(levelData, ret);
            struc.setOverride(false);
        }
    }

    /**
     * Returns null if the key is absent, a one-element array for a single Values, and otherwise
     * the stored array cast to Values[].
     */
    public static Values[] getValuesArray(Values data, String levelData)
    {
        Object val = data.get(levelData);
        if(val == null)
            return null ;
        else {
        	Values result[] = null;
            if(val instanceof Values)
                result = (new Values[] {
                    (Values)val
                });
            else
                result = (Values[])val;
            return result;
        }
    }

    /**
     * Same normalisation for strings, except that a value of any other type yields null instead of
     * a cast error.
     */
    public static String[] getStringArray(Values data, String levelData)
    {
        Object val = data.get(levelData);
        if(val == null)
            return null ;
        String result[] = null;
        if(val instanceof String)
            result = (new String[] {
                (String)val
            });
        else
        if(val instanceof String[])
            result = (String[])val;
        return result;
    }
    
    /**
     * Null or an empty string yields 0; other text is parsed by Double, so "12.5" gives 12.5 and
     * non-numeric text throws NumberFormatException.
     */
    public static double getDouble(Values data, String key){
    	if(data.getString(key) == null || data.getString(key).equals(""))
    		return 0;
    	else
    		return new Double(data.getString(key));
    }
}
