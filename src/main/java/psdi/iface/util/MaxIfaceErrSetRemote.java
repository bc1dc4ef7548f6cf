/*
 * Remote interface of MaxIfaceErrSet, adding no methods to MboSetRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboSetRemote;

public interface MaxIfaceErrSetRemote extends MboSetRemote {
}
