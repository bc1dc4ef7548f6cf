/*
 * Receives inbound labor-code values for the MAX_LC_INTERFACE interface: processExternalData lets
 * the MicSetIn base handle each Values record, then fills tables under LCODEIN, and
 * checkMaximoBusinessRules returns 1 unconditionally.
 */
package psdi.iface.app.laborcode;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetIn;
import psdi.iface.mic.MicSetRemote;
import psdi.iface.util.IfaceLog;
import psdi.util.MXException;

/**
	* MaxLcProcess class to process data in table representing external system.
	*/

public class MaxLcProcess extends MicSetIn implements MicSetRemote {

	private boolean companyAdded = false;
	
	public MaxLcProcess() throws MXException, RemoteException {
		super();
	}

	public String getName() {
		return "MAX_LC_INTERFACE" ;
	}
	
	public void processExternalData(Values vlc, boolean last)  throws MXException, RemoteException {
		IfaceLog.enterProc(this, "processExternalData");
		// The base processing runs first; if it throws, fillMaximoTables is skipped for this
		// record.
		super.processExternalData(vlc, last);
		fillMaximoTables (vlc, "LCODEIN");
	}
	/**
	 * Returns 1 for any mbo name and table name, without reading either.
	 */
	public int checkMaximoBusinessRules(String mboname, String tableName) throws MXException, RemoteException {
		return 1;
	}
}
