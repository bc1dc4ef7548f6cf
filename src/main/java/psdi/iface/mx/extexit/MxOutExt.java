/*
 * Outbound exit base that forwards setExtValueOut to MxExt. Its mapExternalData writes
 * RECORDTYPE=MAXIMO into the CONTROLAREA of the record's first top-level entry, changing the
 * caller's irData itself, and then returns cloneExternalData's result.
 */
package psdi.iface.mx.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class MxOutExt extends MxExt {

	public MxOutExt() {
	}
	
	public Values[] setExtValueOut(MicSetRemote micSet, Values mappedData,
			UserInfo ui, String app) throws MXException, RemoteException {
		return super.setExtValueOut(micSet, mappedData, ui, app);
	}
	
	public Values[] mapExternalData(Values irData) throws MXException, RemoteException {
		//Add RECORDTYPE
		irData.getValues((String)irData.keys().nextElement()).getValues("CONTROLAREA").put("RECORDTYPE", "MAXIMO");
	    return cloneExternalData(irData);
	}
}
