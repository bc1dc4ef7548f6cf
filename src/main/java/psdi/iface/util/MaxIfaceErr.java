/*
 * Business object for the MAX_INTERFACE_ERR set; MaxIfaceErrSet builds it, and it adds nothing to
 * Mbo.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceErr extends Mbo implements MaxIfaceErrRemote {

	public MaxIfaceErr(MboSet mboset)
		throws MXException, RemoteException {
		super(mboset);
	}
}
