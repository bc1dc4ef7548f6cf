/*
 * Holds DOCINFO rows; getMboInstance makes each loaded or added row a Docinfo object.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * Set of documents (DOCINFO).
 */
public class DocinfoSet extends MboSet
{
    public DocinfoSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Docinfo(ms);
    }
}
