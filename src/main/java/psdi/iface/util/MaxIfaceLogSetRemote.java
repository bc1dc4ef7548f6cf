/*
 * Remote interface of MaxIfaceLogSet, adding no methods to MboSetRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboSetRemote;

public interface MaxIfaceLogSetRemote extends MboSetRemote {
}
