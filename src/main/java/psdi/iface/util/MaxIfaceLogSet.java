/*
 * Set named MAX_INTERFACE_LOG whose getMboInstance builds a MaxIfaceLog for the given set. Each
 * object this set creates is therefore a MaxIfaceLog, bound to the set passed in.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceLogSet extends MboSet implements MaxIfaceLogSetRemote {

	public MaxIfaceLogSet(MboServerInterface mboserverinterface)
		throws MXException, RemoteException {
		super(mboserverinterface);
	}

	public String getName() {
		return "MAX_INTERFACE_LOG";
	}

	protected Mbo getMboInstance(MboSet mboset)
		throws MXException, RemoteException {
		MaxIfaceLog ifaceLog = new MaxIfaceLog(mboset);
		return ifaceLog;
	}
}
