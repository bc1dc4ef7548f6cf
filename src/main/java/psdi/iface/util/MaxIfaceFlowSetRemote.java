/*
 * Remote interface of MaxIfaceFlowSet, adding no methods to MboSetRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboSetRemote;

public interface MaxIfaceFlowSetRemote extends MboSetRemote {
}
