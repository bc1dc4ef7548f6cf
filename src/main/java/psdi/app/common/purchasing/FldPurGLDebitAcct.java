/*
 * Adjusts issue and the cost distribution of a purchasing line after the parent's GL account
 * handling runs. Clearing the account on a PO line turns issue off. An RFQ line without a
 * storeroom, or a line of a non-internal owner without one, gets issue turned on and flag 7 set.
 * PO and PR lines with exactly one cost line copy the account and financial control id onto it.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.financial.FldPartialGLAccount;
import psdi.app.po.POLine;
import psdi.app.po.POLineRemote;
import psdi.app.pr.PRLineRemote;
import psdi.app.rfq.RFQLineRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldPurGLDebitAcct extends FldPartialGLAccount
{

    /**
     * Constructor - FldPurGLDebitAcct(MboValue) where MboValue is the value associated
     * with FldPurGLDebitAcct
     *
     * @exception MXException
     */

    public FldPurGLDebitAcct(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    public void action() throws MXException, RemoteException
    {
        super.action();

        MboRemote line = this.getMboValue().getMbo();

        if (line instanceof POLine && this.getMboValue().isNull())
        {
            line.setValue("issue", false, NOACCESSCHECK);
            line.setFieldFlag("issue", 7L, false);

            return;
        }
        else if (line instanceof RFQLineRemote)
        {
            // A line with a storeroom keeps its issue setting.
            if (line.getString("storeloc").equals(""))
            {
                line.setValue("issue", true, NOACCESSCHECK);
                line.setFieldFlag("issue", 7L, true);
            }

            return;
        }

        MboRemote owner = line.getOwner();

        // Without an owner, neither the issue rule nor the cost lines are touched.
        if (owner == null)
            return;

        if (!owner.getBoolean("internal") && line.getString("storeloc").equals(""))
        {
            line.setValue("issue", true, NOACCESSCHECK);
            line.setFieldFlag("issue", 7L, true);
        }

        if (!(line instanceof RFQLineRemote))
        {
            MboSetRemote costLineSet = null;
            if (line instanceof POLineRemote)
            {
                costLineSet = line.getMboSet("POCOST");
            }
            else if (line instanceof PRLineRemote)
            {
                costLineSet = line.getMboSet("PRCOST");
            }

            // a single cost line follows the line's GL debit account
            if (costLineSet.getMbo(0) != null && costLineSet.getMbo(1) == null)
            {
                costLineSet.getMbo(0).setValue("gldebitacct", line.getString("gldebitacct"), 11L);
                // fincntrlid is copied along with the account, so the single cost line carries
                // both values from its line.
                costLineSet.getMbo(0).setValue("fincntrlid", line.getString("fincntrlid"), 11L);
            }
        }
    }
}
