package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * One run of a process for one record (WFINSTANCE).
 */
public interface WFInstanceRemote extends MboRemote
{
    /**
     * Keeps the labor that held the last completed assignment before any delegation or
     * escalation.
     */
    public void setLaborBeforeDelegationOrEscalation(String laborCode) throws MXException, RemoteException;
}
