/*
 * Remote interface of WFCondition: node conditions choose an action, assignment conditions give a
 * boolean, and wfValidate reports unusable clauses.
 */
package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * A where clause evaluated against the routed record (WFCONDITION), for a condition node or an
 * assignment.
 */
public interface WFConditionRemote extends MboRemote
{
    /**
     * For a condition node: the node's TRUE or FALSE action, by whether the record meets the
     * condition.
     */
    public WFActionRemote evaluateCondition() throws MXException, RemoteException;

    /**
     * Whether the routed record meets this condition, for a condition owned by an assignment.
     */
    public boolean evaluateAssignmentCondition() throws MXException, RemoteException;

    /**
     * Adds an MXException to args when the condition cannot be run.
     */
    public void wfValidate(Vector args) throws MXException, RemoteException;
}
