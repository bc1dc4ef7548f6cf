/*
 * Checks a currency code field against the CURRENCY table and supplies its value list.
 */
package psdi.app.currency;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Currency-code field: the code must name an existing, active currency. The list offers the
 * active currencies.
 */
public class FldCurrencyCode extends MboValueAdapter
{
    public FldCurrencyCode(final MboValue mbv) {
        super(mbv);
    }

    @Override
    public void validate() throws MXException, RemoteException {
        // An empty code is accepted; only a filled-in value is checked.
        if (this.getMboValue().isNull()) {
            return;
        }
        // Looks the code up through a set named $CurrencyCode off the field's record: no row means
        // the code is unknown, and a row with active false is rejected with a different message.
        final SqlFormat sqf = new SqlFormat(this.getMboValue().getMbo(), "currencycode = :1");
        sqf.setObject(1, "CURRENCY", "currencycode", this.getMboValue().getString());
        final MboSetRemote cuSet = this.getMboValue().getMbo().getMboSet("$CurrencyCode", "CURRENCY", sqf.format());
        final MboRemote cu = cuSet.getMbo(0);
        if (cu == null) {
            throw new MXApplicationException("Currency", "InvalidCurrency");
        }
        if (!cu.getBoolean("active")) {
            throw new MXApplicationException("currency", "ActiveCurrency");
        }
    }

    @Override
    public MboSetRemote getList() throws MXException, RemoteException {
        // The list holds only active currencies, matching what validate accepts.
        return this.getMboValue().getMbo().getMboSet("$CurrencyList", "CURRENCY", "active = :yes");
    }
}
