/*
 * Inbound exit with no logic of its own: setExtValueIn forwards straight to MxInExt, which sets
 * processSystem to MAXIMO, and mapMaximoData is inherited as is.
 */
package psdi.iface.mx.extexit;

import com.wm.util.Values;

import java.rmi.RemoteException;

import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MaxLcExt extends MxInExt {

	public MaxLcExt() {
	}

	public void setExtValueIn(String application, String transProcesingType, Values out,
			MXTransaction mbos) throws MXException, RemoteException {
		
		super.setExtValueIn(application, transProcesingType, out, mbos);
	}

}
