/*
 * Holds COMPANIES records; its only job is to have getMboInstance create a Company object for each
 * row it loads or adds.
 */
package psdi.app.company;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;

import psdi.util.MXException;

/**
 * Set of COMPANIES records.
 */
public class CompanySet extends MboSet implements CompanySetRemote
{
    public CompanySet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Company(ms);
    }
}
