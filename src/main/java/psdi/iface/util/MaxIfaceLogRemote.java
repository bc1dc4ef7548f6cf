/*
 * Remote interface of MaxIfaceLog, adding no methods to MboRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboRemote;

public interface MaxIfaceLogRemote extends MboRemote {
}
