/*
 * Set of WFCondition objects that can narrow itself to the one condition its owning assignment
 * names.
 */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.SqlFormat;
import psdi.util.MXException;

public class WFConditionSet extends MboSet implements WFConditionSetRemote
{
    public WFConditionSet(MboServerInterface msi) throws MXException, RemoteException
    {
        super(msi);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new WFCondition(ms);
    }

    public void getAssignmentCondition() throws MXException, RemoteException
    {
        MboRemote a = getOwner();
        if (a.isNull("conditionid"))
        {
            // 1 = 0 keeps the set empty for an assignment without a condition.
            setWhere("1 = 0");
        }
        else
        {
            // The condition is looked up within the owner's process id and revision as well as its
            // conditionid.
            SqlFormat sqf = new SqlFormat(getUserInfo(), "processid = :1 and processrev = :2 and conditionid = :3");
            sqf.setObject(1, "WFCONDITION", "PROCESSID", a.getString("processid"));
            sqf.setObject(2, "WFCONDITION", "PROCESSREV", a.getString("processrev"));
            sqf.setObject(3, "WFCONDITION", "CONDITIONID", a.getString("conditionid"));
            setWhere(sqf.format());
        }
        // reset applies the new where clause before the set is read.
        reset();
    }
}
