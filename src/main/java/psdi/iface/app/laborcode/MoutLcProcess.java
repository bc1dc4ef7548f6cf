/*
 * Sends labor-code records out under the same MAX_LC_INTERFACE name as the inbound class:
 * processEvent logs entry, lets the MicSetOut base handle the event, copies the record into the
 * interface table under MAIN, then logs return.
 */
package psdi.iface.app.laborcode;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetOut;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.mbo.MboRemote;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

/**
	* MoutLcProcess class to process data in table representing external system.
	*/

public class MoutLcProcess extends MicSetOut implements MicSetRemote {
	
	public MoutLcProcess() throws MXException, RemoteException {
		super();
	}

	public String getName() {
		return "MAX_LC_INTERFACE" ;
	}
	
	public void processEvent(MboRemote mbore, String iface, String operation, MXTransaction transcation) throws MXException, RemoteException {
		IfaceLog.enterProc(this, "processEvent ", mbore.getName());
		super.processEvent(mbore, iface, operation, transcation);
		// Runs only after the base processEvent returns; an exception there skips this fill and
		// the return log.
		fillInterfaceTable(mbore, "MAIN",true);
		IfaceLog.returnProc(this, "processEvent");
	}

	/**
	 * Gives 1 for any key and value, without reading either.
	 */
	public int checkBusinessRules(String key, String value) throws MXException, RemoteException {
		
		return 1;
	}

	public void setAdditionalData() throws MXException, RemoteException  {
		
		IfaceLog.enterProc(this, "setAdditionalData");

		IfaceLog.enterProc(this, "setAdditionalData");
	}

}
