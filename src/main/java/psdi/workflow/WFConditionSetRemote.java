/*
 * Remote interface of WFConditionSet; getAssignmentCondition must run before reading the set to
 * get the assignment's condition.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WFConditionSetRemote extends MboSetRemote
{
    /**
     * Narrows the set to the condition of its owner assignment (none when it has no conditionid).
     */
    public void getAssignmentCondition() throws MXException, RemoteException;
}
