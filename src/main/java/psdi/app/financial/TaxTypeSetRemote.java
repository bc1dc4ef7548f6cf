package psdi.app.financial;

import psdi.mbo.MboSetRemote;

/**
 * Remote view of an organization's tax types (TAXTYPE).
 */
public interface TaxTypeSetRemote extends MboSetRemote
{
}
