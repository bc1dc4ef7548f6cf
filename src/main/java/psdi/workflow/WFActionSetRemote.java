/*
 * Remote interface of WFActionSet, through which a condition node picks its TRUE or FALSE action.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface WFActionSetRemote extends MboSetRemote
{
    /**
     * The action of this set whose actionvalue matches (TRUE or FALSE).
     */
    public WFActionRemote getAction(String actionValue) throws MXException, RemoteException;
}
