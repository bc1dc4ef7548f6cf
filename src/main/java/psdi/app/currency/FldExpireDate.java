/*
 * Validation for an exchange rate's expiry date. A null expiry is accepted without any checks.
 * Otherwise the activation and expiry dates are both cut to midnight. The expiry day is then
 * checked against the spans of other rates for the same currency pair, and it must not fall before
 * the activation day.
 */
package psdi.app.currency;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;

import psdi.mbo.KeyValue;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldExpireDate extends MboValueAdapter
{
    public FldExpireDate(final MboValue mbv) {
        super(mbv);
    }
    
    @Override
    public void validate() throws MXException, RemoteException {
        Date setDate = null;
        Date chkDate = null;
        final SqlFormat sqf = new SqlFormat(this.getMboValue().getMbo(), "currencycode = :1 and currencycodeto = :2 and :3 between activedate and expiredate");
        final MboValue currencycode2 = this.getMboValue("currencycode");
        final MboValue currencycodeTo2 = this.getMboValue("currencycodeto");
        final MboValue activedate2 = this.getMboValue("activedate");
        final MboValue expiredate = this.getMboValue();
        final String cuFrom = currencycode2.getString();
        final String cuTo = currencycodeTo2.getString();
        Date aDate = activedate2.getDate();
        Date eDate = expiredate.getDate();
        // Returning here also skips the overlap check, so an open-ended rate is never rejected by
        // this validator.
        if (expiredate.isNull()) {
            return;
        }
        Calendar c;
        // setDate stays null when there is no activation date, which is why the final check is
        // guarded by activedate2.isNull().
        if (aDate != null) {
            c = Calendar.getInstance();
            c.setTime(aDate);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            setDate = c.getTime();
        }
        c = Calendar.getInstance();
        c.setTime(eDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        chkDate = c.getTime();
        // The expiry date must not fall inside another rate's period
        sqf.setObject(1, "EXCHANGE", "currencycode", cuFrom);
        sqf.setObject(2, "EXCHANGE", "currencycodeto", cuTo);
        sqf.setDate(3, chkDate);
        // Reads every EXCHANGE row for the pair whose activedate-to-expiredate span includes the
        // truncated expiry day.
        final MboSetRemote exchangeSet = this.getMboValue().getMbo().getMboSet("$ExpireDate", "EXCHANGE", sqf.format());
        // Any other rate for the same pair whose range covers this expiry day is a clash.
        boolean clash = false;
        // The row being edited may already be stored with a span covering that day, so it is
        // excluded by comparing key values rather than by counting rows.
        final KeyValue self = this.getMboValue().getMbo().getKeyValue();
        for (MboRemote other = exchangeSet.moveFirst(); other != null; other = exchangeSet.moveNext()) {
            if (!other.getKeyValue().equals(self)) {
                clash = true;
                break;
            }
        }
        if (clash) {
            throw new MXApplicationException("currency", "DateRange");
        }
        // before is strict, so an expiry on the activation day passes, while one a day earlier
        // fails with ExpireDate.
        if (!activedate2.isNull() && chkDate.before(setDate)) {
            throw new MXApplicationException("currency", "ExpireDate");
        }
    }
}
