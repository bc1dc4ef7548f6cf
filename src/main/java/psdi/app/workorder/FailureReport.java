/*
 * One line of a work order's failure report. Adding a line copies wonum and eqnum from the owning
 * work order. FailureReportSet keeps the lines in chain order, and a single line is deleted or
 * undeleted through it: unless the set has switched that operation on, the set handles this line
 * together with every line after it.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.util.MXAccessException;
import psdi.util.MXException;

public class FailureReport extends Mbo
    implements FailureReportRemote
{
    public FailureReport(MboSet mboset)
        throws MXException, RemoteException
    {
        super(mboset);
    }

    public void add()
        throws MXException, RemoteException
    {
        // getWoOwner throws FRNoEditWithOutWO when the set has no WORKORDER owner, so lines can
        // only be added under a work order.
        MboRemote mboremote = ((FailureReportSet)getThisMboSet()).getWoOwner();
        setValue("wonum", mboremote.getString("wonum"), NOACCESSCHECK);
        setValue("eqnum", mboremote.getString("eqnum"), NOACCESSCHECK);
    }

    public void init()
        throws MXException
    {
        super.init();
        // Parent is the in-memory attribute that FailureReportSet.initDataDictionary adds with the
        // same type as LineNum.
        String as[] = {
            "wonum", "eqnum", "LineNum", "Type", "Parent"
        };
        setFieldFlag(as, 7L, true);
    }

    public void delete(long l)
        throws MXException, RemoteException
    {
        checkMethodAccess("delete", l);
        if(toBeDeleted())
            return;
        // The line's WONUM selects the matching work order from the owner's combined set; a
        // history work order not open for history editing refuses the delete.
        WO wo = (WO)((WO)getOwner()).getWoFromCombined(getString("WONUM"));
        if(wo.isHistory() && !wo.isWOInEditHist())
        {
            Object aobj[] = {
                wo.getString("wonum"), "FAILURECODES"
            };
            throw new MXAccessException("workorder", "WOHistory", aobj);
        }
        FailureReportSet failurereportset = (FailureReportSet)getThisMboSet();
        // allowDelete is true only inside clearFromHere and deleteAll, so the calls they make
        // reach super.delete; any other call becomes clearFromHere from this line.
        if(failurereportset.doDelete())
            super.delete(l);
        else
            failurereportset.clearFromHere(this);
    }

    public void undelete()
        throws MXException, RemoteException
    {
        FailureReportSet failurereportset = (FailureReportSet)getThisMboSet();
        // Outside undeleteFromHere the set restores this line and every line after it.
        if(failurereportset.doUndelete())
            super.undelete();
        else
            failurereportset.undeleteFromHere(this);
    }
}
