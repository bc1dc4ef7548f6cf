/*
 * A plain WFPROCESS record with no behaviour of its own beyond the base Mbo.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;

public class WFProcess extends Mbo implements WFProcessRemote
{
    public WFProcess(MboSet ms) throws RemoteException
    {
        super(ms);
    }
}
