/*
 * Plain saved-query row with no behaviour beyond the framework Mbo.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A saved query (QUERY) of the navigation tree.
 */
public class Query extends Mbo
{
    public Query(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
