/*
 * Validates and reacts to a work order number on an invoice cost row. validate runs the parent
 * checks, then requires a work order with that number whose status is allowed. When the owning
 * record has no polinenum, history-flagged orders and WAPPR are refused; otherwise WAPPR and CAN
 * are refused. action copies the number and the row's eqnum, location and GL accounts into the
 * matching nonper fields.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.workorder.FldInterfaceWonum;
import psdi.mbo.Mbo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translate;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldInvoiceCostWONum extends FldInterfaceWonum
{

    public FldInvoiceCostWONum(MboValue mbv)
        throws MXException
    {
        super(mbv, "TaskID", "RefWO", null);
    }

    public void validate()
        throws MXException, RemoteException
    {
        super.validate();
        // The cast throws unless the field belongs to an InvoiceCost row.
        Mbo mbo = (InvoiceCost)(getMboValue().getMbo());
        String woNum = getMboValue().getString();
        MboSetRemote woSet = null;
        Translate tr = mbo.getTranslator();
        String statusNotValidList = null;
        SqlFormat sqf = null;
        if(mbo.getOwner().isNull("polinenum"))
        {
            // toExternalList gives the external status values for the internal ones, spliced into
            // the where clause as a list.
            statusNotValidList = tr.toExternalList("WOSTATUS", "WAPPR");
            sqf = new SqlFormat(mbo, "wonum = :1 and historyflag = :no and status not in (" + statusNotValidList + ")");
        } else
        {
            statusNotValidList = tr.toExternalList("WOSTATUS", new String[] {
                "WAPPR", "CAN"
            });
            sqf = new SqlFormat(mbo, "wonum = :1 and status not in (" + statusNotValidList + ")");
        }
        sqf.setObject(1, "WORKORDER", "WONUM", woNum);
        // The set name includes the work order number, so a set built for one number is not reused
        // for another.
        woSet = mbo.getMboSet("$workorder" + woNum, "WORKORDER", sqf.format());
        if(woSet.isEmpty())
        {
            Object params[] = {
                "", woNum
            };
            // NotValidWo gets an empty first parameter and the number as the second.
            throw new MXApplicationException("workorder", "NotValidWo", params);
        } else
        {
            return;
        }
    }

    public void action()
        throws MXException, RemoteException
    {
        super.action();
        // This runs after super.action(), so the values copied into the nonper fields are the ones
        // the parent action left on the row.
        getMboValue("wonumnonper").setValue(getMboValue().getString(), 11L);
        getMboValue("eqnumnonper").setValue(getMboValue("eqnum").getString(), 11L);
        getMboValue("locationnonper").setValue(getMboValue("location").getString(), 11L);
        getMboValue("gldebitacctnonper").setValue(getMboValue("gldebitacct").getString(), 11L);
        getMboValue("glcreditacctnonper").setValue(getMboValue("glcreditacct").getString(), 11L);
    }
}
