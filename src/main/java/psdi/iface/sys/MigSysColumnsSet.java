/*
 * Binds the MIGSYSCOLUMNS table to its row class. getName gives the table name the framework
 * loads, and getMboInstance creates a MigSysColumns for each row.
 */
package psdi.iface.sys;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * The rows of MIGSYSCOLUMNS, the columns of the integration dictionary; each row is a MigSysColumns.
 */
public class MigSysColumnsSet extends MboSet
{
    public MigSysColumnsSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    public String getName()
    {
        return "MIGSYSCOLUMNS";
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new MigSysColumns(ms);
    }
}
