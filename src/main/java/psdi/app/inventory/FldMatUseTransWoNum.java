/*
 * Validates the work-order number on a material-use transaction, building on the shared work-order
 * field check set up with TaskID, RefWO and NOTCANCELLED. When there is no work-order owner record
 * and a task id is set, the entered value is used as a parent work order. A query finds the child
 * work order with that parent and task id, the field is temporarily set to it for the inherited
 * validation, and the parent value is written back afterwards. When an owner exists, only an
 * approved work order or one in edit-history mode passes.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

import psdi.app.workorder.FldInterfaceWonum;
import psdi.app.workorder.WORemote;
import psdi.mbo.DBShortcut;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldMatUseTransWoNum extends FldInterfaceWonum
{

    public FldMatUseTransWoNum(MboValue mbv)
        throws MXException
    {
        super(mbv, "TaskID", "RefWO", "NOTCANCELLED");
    }

    public void validate()
        throws MXException, RemoteException
    {
        MboValue pi = getMboValue();
        MboRemote wom = getWoOwner();
        if(wom == null)
        {
            if(!getMboValue("taskid").isNull())
            {
                DBShortcut c = null;
                ResultSet rs = null;
                String parentVal = pi.getString();
                // Stays empty when no row matches; the inherited validation then runs on the value
                // as entered.
                String myWonum = "";
                // Look up the task's work order under the entered parent; validate it, then restore the parent value
                String whClause = "select wonum from workorder where parent = '" + parentVal.replace("'", "''") + "' and taskid = '" + getMboValue("taskid").getString().replace("'", "''") + "' ";
                try
                {
                    c = new DBShortcut();
                    c.connect(pi.getMbo().getUserInfo().getConnectionKey());
                    rs = c.executeQuery(whClause);
                    if(rs.next())
                        myWonum = rs.getString(1);
                    if(myWonum.length() > 0)
                    {
                        // Swaps in the child work order number so that super.validate checks the
                        // task's own work order, and the finally block restores the parent value.
                        pi.setValue(myWonum, 11L);
                        super.validate();
                    } else
                    {
                        super.validate();
                    }
                }
                catch(SQLException sqle)
                {
                    // A failed query is not reported, and validation falls back to the entered
                    // value.
                    super.validate();
                }
                finally
                {
                    // Runs on every path, including when super.validate throws, so the connection
                    // is always closed.
                    if(c != null)
                    {
                        c.close();
                        c = null;
                    }
                    // Only a non-empty original value is written back, so when the entry was empty
                    // any number set from the lookup stays in place.
                    if(parentVal.length() > 0)
                        pi.setValue(parentVal, 11L);
                }
            } else
            {
                super.validate();
            }
            return;
        }
        // The error carries the field's title and current value as message parameters.
        if(!((WORemote)wom).isApproved() && !((WORemote)wom).isWOInEditHist())
        {
            Object parms[] = {
                pi.getColumnTitle(), pi.getCurrentValue().toString()
            };
            throw new MXApplicationException("workorder", "NotValidApprovedWo", parms);
        } else
        {
            return;
        }
    }
}
