/*
 * Set of WFAction objects that can find an action by its actionvalue.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The actions leaving a node.
 */
public class WFActionSet extends MboSet implements WFActionSetRemote
{
    public WFActionSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFAction(ms);
    }

    public WFActionRemote getAction(String actionValue) throws MXException, RemoteException
    {
        MboRemote action;
        // Scans by index until getMbo returns null; the first case-insensitive match wins, so
        // "true" finds TRUE, and no match throws noactionvalue with the value asked for.
        for (int i = 0; (action = getMbo(i)) != null; i++)
            if (action.getString("actionvalue").equalsIgnoreCase(actionValue))
                return (WFActionRemote) action;
        throw new MXApplicationException("workflow", "noactionvalue", new Object[] { actionValue });
    }
}
