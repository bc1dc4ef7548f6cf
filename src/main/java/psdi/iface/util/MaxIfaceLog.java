/*
 * Business object for the MAX_INTERFACE_LOG set; MaxIfaceLogSet builds it, and it adds nothing to
 * Mbo.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceLog extends Mbo implements MaxIfaceLogRemote {

	public MaxIfaceLog(MboSet mboset) throws MXException, RemoteException {
		super(mboset);
	}
}
