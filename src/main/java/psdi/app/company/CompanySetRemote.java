package psdi.app.company;

import psdi.mbo.MboSetRemote;

/**
 * Remote view of a set of companies.
 */
public interface CompanySetRemote extends MboSetRemote
{
}
