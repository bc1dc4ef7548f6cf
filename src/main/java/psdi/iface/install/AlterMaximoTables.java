/*
 * Makes one RegisterTable.alterMax call for each of twenty transaction and master-data tables,
 * passing the table name and then a list of column names. Every call includes interid, sourceid,
 * seq and migchangeid, and some tables also get done or sync; inventory also gets invowner.
 * alterTables keeps no state of its own, so its outcome depends wholly on alterMax. A thrown
 * exception stops the remaining tables from being processed.
 */
package psdi.iface.install;

import java.rmi.RemoteException;

import psdi.util.MXException;

public class AlterMaximoTables
{
    public AlterMaximoTables()  {}

    /**
     * Declared to throw MXException, RemoteException and Exception, any of which propagates
     * straight to the caller.
     */
    public static void alterTables()
        throws MXException, RemoteException, Exception
    {
        RegisterTable.alterMax("invoicetrans", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("invtrans", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("labtrans", "interid", "sourceid", "seq", "sync", "done",
            "migchangeid");
        RegisterTable.alterMax("matrectrans", "interid", "sourceid", "seq", "done",
            "migchangeid");
        RegisterTable.alterMax("matusetrans", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("servrectrans", "interid", "sourceid", "seq", "done",
            "migchangeid");
        RegisterTable.alterMax("tooltrans", "interid", "sourceid", "seq", "migchangeid");
        // Here done precedes seq, as also for po and pr; the other calls put seq before done.
        RegisterTable.alterMax("invoice", "interid", "sourceid", "done", "seq", "migchangeid");
        RegisterTable.alterMax("chartofaccounts", "interid", "sourceid", "seq",
            "migchangeid");
        RegisterTable.alterMax("glcomponents", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("companies", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("item", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("inventory", "interid", "sourceid", "seq", "invowner",
            "migchangeid");
        RegisterTable.alterMax("invbalances", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("invvendor", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("locations", "interid", "sourceid", "seq", "migchangeid");
        RegisterTable.alterMax("po", "interid", "sourceid", "done", "seq", "migchangeid");
        RegisterTable.alterMax("pr", "interid", "sourceid", "done", "seq", "migchangeid");
        RegisterTable.alterMax("workorder", "interid", "sourceid", "seq", "done", "sync",
            "migchangeid");
        RegisterTable.alterMax("invreserve", "interid", "sourceid", "seq", "sync", "done",
            "migchangeid");
    }

}
