package psdi.app.rfq;

import psdi.mbo.MboSetRemote;

/**
 * Remote interface of the RFQLINE set.
 */
public interface RFQLineSetRemote extends MboSetRemote
{

}
