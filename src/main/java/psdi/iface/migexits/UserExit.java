/*
 * Base for user exits that hold per-call context: the user info, an event MBO and a text snapshot
 * of the structure data last passed to a setUserValue method. The constructor builds a MicSetUtil
 * from getUserInfo while userInfo is still null. setUserInfo later pushes the real user into that
 * utility, so it has to run before the utility, getMboSet or findMaxVar is used.
 */
package psdi.iface.migexits;

import java.rmi.RemoteException;
import java.sql.Connection;

import psdi.iface.mic.MicService;
import psdi.iface.mic.MicSetUtil;
import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

public class UserExit {
	private MicSetUtil micutil = null;
	private Connection conn;
    private String dbName;	
	private UserInfo userInfo;
	private String errData = null;
	private MboRemote eventMbo = null;

	public UserExit() throws MXException, RemoteException {
		micutil = new MicSetUtil(getUserInfo());
	}
	
	public void setUserValueOut(String callerID, StructureData irStrucData, StructureData mappedData) throws MXException, RemoteException 
	{
		// Each setUserValue overload overwrites errData with the toString of its structures joined
		// by a newline; the outbound overload puts the IR structure first, and the inbound
		// overload puts the mapped data first.
		errData = irStrucData.toString()+"\n"+ mappedData.toString();
	}
	
	public void setUserValueOut(String callerID, StructureData mappedData) throws MXException, RemoteException 
	{
		errData = mappedData.toString();
	}

	public void setUserValueIn(String callerID, StructureData mappedData) throws MXException, RemoteException 
	{
		errData = mappedData.toString();
	}	
	
	public void setUserValueIn(String callerID, StructureData irStrucData, StructureData mappedData) throws MXException, RemoteException 
	{
		errData = mappedData.toString() +"\n"+  irStrucData.toString();
	}
	
/** Get a MicsetUtil handle
 */
	public MicSetUtil getMicUtil()
	{
		return micutil;
	}

/** Get a MboSet handle
 */
	public MboSetRemote getMboSet(String setName) throws MXException, RemoteException
	{
		// Fetches a fresh set from the server under the stored user info.
		return MXServer.getMXServer().getMboSet(setName, getUserInfo());
	}


	public UserInfo getUserInfo() throws MXException, RemoteException
	{
		return this.userInfo;
	}


	public void setUserInfo(UserInfo userInfo) throws MXException, RemoteException
	{
		this.userInfo = userInfo;
		micutil.setUserInfo(userInfo);
	}
	
	public String getErrData()throws MXException, RemoteException
	{
		return errData ;
	}
	
	public MboRemote getEventMbo() throws MXException, RemoteException
	{
		return eventMbo;
	}
	
	public void setEventMbo(MboRemote eventMbo) throws MXException, RemoteException
	{
		this.eventMbo = eventMbo;
	}

	public String findValueList(String attr, String extVal) throws MXException, RemoteException {
		// translates the value through the data dictionary's translator
		return MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue(attr, extVal);
	}
	
	public String findMaxVar(String varName) throws MXException, RemoteException {
		// Resolves the variable through the MIC service's MaxVar for the stored user.
		return ((MicService)MXServer.getMXServer().lookup("MIC")).getMaxVar().getString(varName, getUserInfo());
	}
	
	

}
