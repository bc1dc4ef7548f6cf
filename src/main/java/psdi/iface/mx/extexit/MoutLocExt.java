/*
 * Outbound exit with no logic of its own: setExtValueOut forwards straight to MxOutExt, so the
 * RECORDTYPE stamping and cloning in mapExternalData are inherited unchanged.
 */
package psdi.iface.mx.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.iface.mic.MicSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class MoutLocExt extends MxOutExt {

	public MoutLocExt() {
	}

	public Values[] setExtValueOut(MicSetRemote micSet, Values mappedData,
			UserInfo ui, String app) throws MXException, RemoteException {
		
		return super.setExtValueOut(micSet, mappedData, ui, app);
	}

}
