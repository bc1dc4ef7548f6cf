/*
 * Row object that MaxInterDataSetBatch creates for each row; it only passes its set to Mbo and
 * inherits everything.
 */
package psdi.iface.interdata;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MAX_INTERDATA; adds nothing to Mbo.
 */
public class MaxInterDataBatchMbo extends Mbo
{
    public MaxInterDataBatchMbo(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
