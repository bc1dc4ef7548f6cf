/*
 * Switches a purchasing line between item and service mode when its boolean service field changes.
 * Checking it sets flag 7 on the item fields and clears it on the service fields. It also fixes
 * conversion at 1, turns off inspection and receipt, and marks the line as issued. Unchecking does
 * the reverse: it requires receipt and clears the description and service charge code. In both
 * directions chargestore is opened or locked depending on whether the line has a work order and
 * whether that work order, read through the $wo relationship, has chargestore set. A null value
 * changes nothing.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldCommonService extends MboValueAdapter
{
    public FldCommonService(MboValue mbv) throws MXException
    {
        super(mbv);
    }

    public void action() throws MXException, RemoteException
    {
        if (this.getMboValue().isNull())
            return;

        MboRemote mbr = this.getMboValue().getMbo();

        if (this.getMboValue().getBoolean())
        {
            String autoCalcfld[] =
            {
                "conversion", "inspectionrequired", "issue", "itemnum"
            };

            String notReq[] =
            {
                "description", "receiptreqd", "schargecode"
            };

            // Both flag calls take arrays, so every listed name gets the same flag change.
            mbr.setFieldFlag(autoCalcfld, 7L, true);

            mbr.setFieldFlag(notReq, 7L, false);

            this.getMboValue().getMbo().setValue("conversion", 1, 11L);
            this.getMboValue().getMbo().setValue("inspectionrequired", false, 11L);

            // Flag 16 is held on only for the write of issue and cleared right after it, so that
            // write is the only one made while the flag is set.
            mbr.setFieldFlag("issue", 16L, true);

            this.getMboValue().getMbo().setValue("issue", true, NOACCESSCHECK);

            mbr.setFieldFlag("issue", 16L, false);

            this.getMboValue().getMbo().setValue("receiptreqd", false, NOACCESSCHECK);

            if (mbr.isNull("orderqty"))
            {
            }

            // A non-empty service charge code clears flag 7 on prorateservice; an empty one leaves
            // that flag as it was.
            if (!this.getMboValue().getMbo().getString("schargecode").equals(""))
                mbr.setFieldFlag("prorateservice", 7L, false);

            if (mbr.isNull("wonum"))
                mbr.setFieldFlag("chargestore", 7L, false);
            else
            {
                // Check whether work order was created from store room issue
                // If not then enable chargestore field
                MboRemote woMbo = this.getMboValue().getMbo();

                // The line's work order is looked up by wonum, and only a work order whose own
                // chargestore is false clears the flag here.
                if (!((psdi.mbo.Mbo) woMbo).getMboSet("$wo", "WORKORDER", "wonum = :wonum").getMbo(0).getBoolean("chargestore"))
                {
                    mbr.setFieldFlag("chargestore", 7L, false);
                }
            }
        }
        else
        {
            String autoCalcfld[] =
            {
                "prorateservice", "receiptreqd", "schargecode"
            };

            String notReq[] =
            {
                "conversion", "description", "inspectionrequired", "itemnum"
            };

            mbr.setFieldFlag(autoCalcfld, 7L, true);

            mbr.setFieldFlag(notReq, 7L, false);

            // Receipt is required in item mode, the opposite of the service branch, which set
            // receiptreqd to false.
            mbr.setValue("receiptreqd", true, NOACCESSCHECK);

            this.getMboValue().getMbo().setValueNull("description", NOACCESSCHECK); // clears 'description' when the service field is unchecked

            this.getMboValue().getMbo().setValueNull("schargecode", 11L); // clears 'schargecode' when the service field is unchecked

            // Any one of work order, equipment, location or GL debit account keeps issue as it is;
            // only a line with none of the four gets issue set to false.
            if (!mbr.isNull("wonum") || !mbr.isNull("eqnum") || !mbr.isNull("location") || !mbr.isNull("gldebitacct"))
            {
                // issue is left unchanged while any charge field is set
            }
            else
            {
                this.getMboValue().getMbo().setValue("issue", false, NOACCESSCHECK);
                mbr.setFieldFlag("issue", 7L, false);
            }

            if (mbr.isNull("wonum"))
            {
                // Without a work order, chargestore is forced to false before flag 7 is set on it.
                this.getMboValue().getMbo().setValue("chargestore", false, 11L);
                mbr.setFieldFlag("chargestore", 7L, true);
            }
            else
            {
                // Check whether work order was created from store room issue
                MboRemote woMbo = this.getMboValue().getMbo();

                if (!((psdi.mbo.Mbo) woMbo).getMboSet("$wo", "WORKORDER", "wonum = :wonum").getMbo(0).getBoolean("chargestore"))
                {
                    this.getMboValue().getMbo().setValue("chargestore", false, 11L);
                    mbr.setFieldFlag("chargestore", 7L, true);
                }
            }
        }
    }
}
