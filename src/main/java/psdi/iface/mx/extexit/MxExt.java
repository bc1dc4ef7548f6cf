/*
 * Common parent for both exit directions: each override sets the inherited processSystem field
 * before handing the call unchanged to ExternalExit. The assignment comes first so the value is
 * already in place while the superclass handles the inbound or outbound data.
 */
package psdi.iface.mx.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.iface.migexits.ExternalExit;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
 * External exit that sets the processing system to MAXIMO before
 * delegating inbound and outbound processing to ExternalExit.
 */
public class MxExt extends ExternalExit{

	public MxExt() {
	}

    public Values[] setExtValueOut(MicSetRemote micset, Values mappedData, UserInfo userInfo, String transObj)
    throws MXException, RemoteException{

		processSystem = "MAXIMO";
		return super.setExtValueOut(micset, mappedData, userInfo, transObj);
	}

	public void setExtValueIn(String transObj, String operation, Values mappedData, MXTransaction mxTransaction) 
	throws MXException, RemoteException {
		
		processSystem = "MAXIMO";
		super.setExtValueIn(transObj, operation, mappedData, mxTransaction);
	}
}
