/*
 * Declares the remote contract of the integration service: callers reach it over RMI, so every
 * operation can fail with RemoteException as well as MXException. The operations fall into groups:
 * user info for the service and for each of the three interdata channels, inbound processing of
 * external data and interface tables, event processing for a business object, and control of the
 * polling for those channels (stop, wake up, reset the queue frequencies).
 */
package psdi.iface.mic;

import java.rmi.RemoteException;
import java.util.Vector;

import com.wm.util.Values;

import psdi.mbo.MboRemote;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * Remote operations of the integration service "MIC" (the operations of MicService_Skel; the
 * general service operations come from AppServiceRemote).
 */
public interface MicServiceRemote extends AppServiceRemote
{
    public Vector getInstalledSystems() throws MXException, RemoteException;

    public UserInfo getNewUserInfo() throws MXException, RemoteException;

    public long getNextID() throws MXException, RemoteException;

    public UserInfo getServiceUserInfo() throws MXException, RemoteException;

    public UserInfo getUserInfoMaxInterdata() throws MXException, RemoteException;

    public UserInfo getUserInfoMaxInterdataBatch() throws MXException, RemoteException;

    public UserInfo getUserInfoMoutInterdata() throws MXException, RemoteException;

    public void initiateMboIn() throws MXException, RemoteException;

    public void processEvent(MboRemote mbo, String eventName) throws MXException, RemoteException;

    /**
     * The four processExternalData overloads differ in which of transaction, queue origin, batch
     * flag and user are passed; only the one taking a synchronous flag returns a Values result to
     * the caller.
     */
    public void processExternalData(Values data, MXTransaction mxTrans, boolean fromQueue, UserInfo userInfo) throws MXException, RemoteException;

    public void processExternalData(Values data, MXTransaction mxTrans, boolean fromQueue, boolean batch, UserInfo userInfo) throws MXException, RemoteException;

    public void processExternalData(Values data, boolean batch) throws MXException, RemoteException;

    public Values processExternalData(Values data, boolean batch, boolean synchronous, UserInfo userInfo) throws MXException, RemoteException;

    public void processInterfaceTables(ConnectionKey key, Values data, MXTransaction mxTrans, String tableName) throws MXException, RemoteException;

    public void processMoutInterData(Values data) throws MXException, RemoteException;

    public void refresh() throws MXException, RemoteException;

    public void resetQInFreq() throws MXException, RemoteException;

    public void resetQOutFreq() throws MXException, RemoteException;

    public void stopMaxBatchPoll() throws MXException, RemoteException;

    public void stopMaxPoll() throws MXException, RemoteException;

    public void stopMoutPoll() throws MXException, RemoteException;

    /**
     * Each wakeUp method pairs by name with a stop*Poll method and a getUserInfo* method for the
     * same channel.
     */
    public boolean wakeUpMaxInterData() throws MXException, RemoteException;

    public boolean wakeUpMaxInterDataBatch() throws MXException, RemoteException;

    public boolean wakeUpMoutInterData() throws MXException, RemoteException;
}
