/*
 * Creates a WFNode for every WFNODE row loaded or added, so rows from this set can be cast to
 * WFNode.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class WFNodeSet extends MboSet
{
    public WFNodeSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFNode(ms);
    }
}
