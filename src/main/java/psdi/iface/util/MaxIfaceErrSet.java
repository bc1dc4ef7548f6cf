/*
 * Set named MAX_INTERFACE_ERR whose getMboInstance builds a MaxIfaceErr for the given set. Each
 * object this set creates is therefore a MaxIfaceErr, bound to the set passed in.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceErrSet extends MboSet implements MaxIfaceErrSetRemote {

	public MaxIfaceErrSet(MboServerInterface mboserverinterface)
	   throws MXException, RemoteException {
		super(mboserverinterface);
	}

	public String getName() {
		return "MAX_INTERFACE_ERR";
	}

	protected Mbo getMboInstance(MboSet mboset) throws MXException, RemoteException {
		MaxIfaceErr ifaceERR = new MaxIfaceErr(mboset);
                return ifaceERR;
	}
}
