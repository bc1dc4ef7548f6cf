/*
 * Binds the MIGRELATIONSHIP table to its row class. getName gives the table name the framework
 * loads, and getMboInstance creates a MigRelationship for each row.
 */
package psdi.iface.sys;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MIGRELATIONSHIP, the maps of the integration dictionary; each row is a MigRelationship.
 */
public class MigRelationshipSet extends MboSet
{
    public MigRelationshipSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MIGRELATIONSHIP";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MigRelationship(ms);
    }
}
