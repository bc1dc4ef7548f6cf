/*
 * Business object for the MAX_INTERFACE_FLOW set; MaxIfaceFlowSet builds it, and it adds nothing
 * to Mbo.
 */
package psdi.iface.util;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class MaxIfaceFlow extends Mbo implements MaxIfaceFlowRemote {

	public MaxIfaceFlow(MboSet mboset)
		throws MXException, RemoteException {
		super(mboset);
	}
}
