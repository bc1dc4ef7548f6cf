/*
 * Business object for one TAXTYPE row that adds nothing to the base Mbo; TaxTypeSet creates it for
 * each row it loads.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * One of an organization's five tax types (TAXTYPE), with its tax GL accounts and whether the
 * tax is added to the loaded cost.
 */
public class TaxType extends Mbo
{
    public TaxType(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
