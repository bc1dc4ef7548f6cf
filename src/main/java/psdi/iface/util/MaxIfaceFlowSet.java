/*
 * Set named MAX_INTERFACE_FLOW whose getMboInstance builds a MaxIfaceFlow for the given set. Each
 * object this set creates is therefore a MaxIfaceFlow, bound to the set passed in.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceFlowSet extends MboSet implements MaxIfaceFlowSetRemote {

	public MaxIfaceFlowSet(MboServerInterface mboserverinterface)
		throws MXException, RemoteException {
		super(mboserverinterface);
	}

	public String getName() {
		return "MAX_INTERFACE_FLOW";
	}

	protected Mbo getMboInstance(MboSet mboset)
		throws MXException, RemoteException {
		MaxIfaceFlow ifaceFlow = new MaxIfaceFlow(mboset);
                return ifaceFlow;
	}
}
