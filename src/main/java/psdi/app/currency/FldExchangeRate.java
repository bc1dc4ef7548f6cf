package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.AppService;
import psdi.util.MXException;

/**
 * Sets activedate whenever an exchange rate value changes.
 */
public class FldExchangeRate extends MboValueAdapter
{
    public FldExchangeRate(final MboValue mbv) {
        super(mbv);
    }
    
    @Override
    public void action() throws MXException, RemoteException {
        final double exchangerate = this.getMboValue().getDouble();
        final Exchange exe = (Exchange)this.getMboValue().getMbo();
        final String fromcu = exe.getString("currencycode");
        final String tocu = exe.getString("currencycodeto");
        final Date nowtime = ((AppService)this.getMboValue().getMbo().getMboServer()).getMXServer().getDate();
        // The first rate row of a currency still being added becomes active now.
        if (exe.getOwner().toBeAdded() && this.getMboValue().getMbo().getThisMboSet().getCurrentPosition() == 0) {
            exe.setValue("activedate", nowtime, NOACCESSCHECK);
            return;
        }
        final MboSetRemote exeset = exe.getThisMboSet();
        MboRemote exeTo = null;
        int i = 0;
        int count = 0;
        exeTo = exeset.getMbo(i);
        final String tempStr = exeTo.getString("currencycodeto");
        Date latest = null;
        // Count the rates to the same currency and find their latest expiry date
        while (exeTo != null) {
            if (exeTo.getString("currencycodeto").equals(tocu)) {
                ++count;
                final Date temp = exeTo.getDate("expiredate");
                if (temp != null) {
                    if (latest == null) {
                        latest = temp;
                    }
                    // Rows with no expiredate never affect the latest date.
                    if (temp.after(latest)) {
                        latest = temp;
                    }
                }
            }
            exeTo = exeset.getMbo(++i);
        }
        // The count includes this row. More than one rate to the same target with an expiry date means the new one
        // starts the day after the latest expiry; otherwise it starts now.
        if (count > 1 && latest != null) {
            // The new rate becomes active the day after the latest expiry
            final Calendar cal = new GregorianCalendar();
            cal.setTime(latest);
            cal.add(Calendar.DATE, 1);
            exe.setValue("activedate", cal.getTime(), NOACCESSCHECK);
        }
        else {
            exe.setValue("activedate", nowtime, NOACCESSCHECK);
        }
    }
}
