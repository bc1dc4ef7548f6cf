/*
 * Built by MigSysColumnsSet for each row it loads, with all behaviour inherited from Mbo.
 */
package psdi.iface.sys;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MIGSYSCOLUMNS; adds nothing to Mbo.
 */
public class MigSysColumns extends Mbo
{
    public MigSysColumns(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
