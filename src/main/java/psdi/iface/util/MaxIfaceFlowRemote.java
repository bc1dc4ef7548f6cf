/*
 * Remote interface of MaxIfaceFlow, adding no methods to MboRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboRemote;

public interface MaxIfaceFlowRemote extends MboRemote {
}
