/*
 * Loads ORGANIZATION rows, creating an Organization business object for each; it adds nothing else
 * to the MboSet behavior it inherits.
 */
package psdi.app.site;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;

import psdi.util.MXException;

/**
 * Set of ORGANIZATION records.
 */
public class OrganizationSet extends MboSet
{
    public OrganizationSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Organization(ms);
    }
}
