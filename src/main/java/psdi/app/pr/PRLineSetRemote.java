package psdi.app.pr;

import psdi.mbo.MboSetRemote;

/**
 * Remote interface of the PRLINE set.
 */
public interface PRLineSetRemote extends MboSetRemote
{

}
