package psdi.app.company;

import psdi.mbo.MboSetRemote;

/**
 * Remote view of a set of company contacts.
 */
public interface CompContactSetRemote extends MboSetRemote
{
}
