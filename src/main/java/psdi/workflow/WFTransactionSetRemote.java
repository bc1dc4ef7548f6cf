package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * The history of a workflow (WFTRANSACTION).
 */
public interface WFTransactionSetRemote extends MboSetRemote
{
    /**
     * Adds a history record of the event for the owner (assignment, node or instance).
     */
    public void writeTransaction(String eventCode, String memo) throws MXException, RemoteException;
}
