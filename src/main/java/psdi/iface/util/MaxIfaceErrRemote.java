/*
 * Remote interface of MaxIfaceErr, adding no methods to MboRemote.
 */
package psdi.iface.util;

import psdi.mbo.MboRemote;

public interface MaxIfaceErrRemote extends MboRemote {
}
