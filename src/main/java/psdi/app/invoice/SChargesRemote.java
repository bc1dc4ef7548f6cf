package psdi.app.invoice;

import psdi.mbo.MboRemote;

/**
 * Remote interface of SCharges, a special charge code.
 */
public interface SChargesRemote extends MboRemote
{

}
