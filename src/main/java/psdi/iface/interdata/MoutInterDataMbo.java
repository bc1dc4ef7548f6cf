/*
 * Row object that MoutInterDataSet creates for each row; it passes its set to Mbo and adds no
 * behavior.
 */
package psdi.iface.interdata;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A row of MOUT_INTERDATA; adds nothing to Mbo.
 */
public class MoutInterDataMbo extends Mbo
{
    public MoutInterDataMbo(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
