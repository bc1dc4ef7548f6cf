/*
 * Mbo for one workflow action; adds no behavior beyond its WFActionRemote type.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;

public class WFAction extends Mbo implements WFActionRemote
{
    public WFAction(MboSet ms) throws RemoteException
    {
        super(ms);
    }
}
