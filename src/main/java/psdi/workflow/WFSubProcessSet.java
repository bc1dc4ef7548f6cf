/*
 * Set of WFSUBPROCESS records whose only work is to make each record as a WFSubProcess, so that
 * getProcess is available on it.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class WFSubProcessSet extends MboSet
{
    public WFSubProcessSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFSubProcess(ms);
    }
}
