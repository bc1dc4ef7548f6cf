/*
 * A plain WFTRANSACTION history record whose fields are filled by WFTransactionSet when an event
 * is written.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;

/**
 * One step in the history of a workflow.
 */
public class WFTransaction extends Mbo
{
    public WFTransaction(MboSet ms) throws RemoteException
    {
        super(ms);
    }
}
