/*
 * Set of tax types whose only behaviour is getMboInstance, which turns every TAXTYPE row the set
 * loads into a TaxType object.
 */
package psdi.app.financial;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of TAXTYPE rows.
 */
public class TaxTypeSet extends MboSet implements TaxTypeSetRemote
{
    public TaxTypeSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new TaxType(ms);
    }
}
