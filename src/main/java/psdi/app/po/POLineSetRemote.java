package psdi.app.po;

import psdi.mbo.MboSetRemote;

/**
 * Remote interface of the POLINE set.
 */
public interface POLineSetRemote extends MboSetRemote
{

}
