/*
 * Keeps a location's warranty expiration date in step with the first record of its "LOCOPER" set.
 * On initialization the field is filled from that record. When the field changes on a stored
 * location, the new date is written back to that record and the location is marked modified.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldLocationWarrantyExpDate extends MboValueAdapter
{
    public FldLocationWarrantyExpDate(MboValue mbv)
    {
        super(mbv);
    }

    public void initValue() throws MXException, RemoteException
    {
        super.initValue();
        MboValue mbv = getMboValue();
        Location mboLocation = (Location)mbv.getMbo();
        MboSetRemote locOperSet = mboLocation.getMboSet("LOCOPER");
        MboRemote locOperMbo = locOperSet.getMbo(0);
        // With no LOCOPER record, the field keeps whatever the superclass initialization set.
        if(locOperMbo != null){
            mbv.setValue(locOperMbo.getDate("warrantyExpDate"), 11L);
            return;
        }else{
            return;
        }
    }

    public void action() throws MXException, RemoteException
    {
        MboRemote mbo = getMboValue().getMbo();
        // A location still being added returns here, so LOCOPER is not touched and modify() is not
        // called.
        if(mbo.toBeAdded())
            return;
        MboSetRemote locOperSet = mbo.getMboSet("LOCOPER");
        MboRemote locOperMbo = locOperSet.getMbo(0);
        Date date = getMboValue().getDate();
        if (locOperMbo != null && !locOperMbo.getString("warrantyExpDate").equals(date))
            locOperMbo.setValue("warrantyExpDate", date, NOACCESSCHECK);
        getMboValue().getMbo().modify();
    }
}
