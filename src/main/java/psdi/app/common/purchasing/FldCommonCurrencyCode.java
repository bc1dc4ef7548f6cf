/*
 * Converts a header's purchasing lines when the header's currency code changes. A PO header first
 * gets its exchange rate and exchange date refreshed to the server's current date. For PO, PR and
 * INVOICE headers, each line's unit cost is then multiplied by the rate from the old code to the
 * new one. An invoice also gets its base total recomputed with the reverse rate. Other headers, a
 * null code, an empty previous code or an unchanged code leave the lines untouched.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.currency.FldCurrencyCode;
import psdi.app.po.PO;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldCommonCurrencyCode extends FldCurrencyCode
{

    /**
     * Constructor - FldCommonCurrencyCode(MboValue) where MboValue is the value
     * associated with FldCommonCurrencyCode.
     */
    public FldCommonCurrencyCode(MboValue mbv)
    {
        super(mbv);
    }

    /**
     * Rolls over currency code to lines.
     *
     * @exception RemoteException
     * @exception MXException
     */
    public void action() throws MXException, RemoteException
    {
        if (this.getMboValue().isNull())
            return;

        MboRemote mbr = this.getMboValue().getMbo();
		MboSetRemote mbsLine = null;
		Object lineToValidate = null;

		if (mbr.getName().equals("PO"))
		{
			mbsLine = mbr.getMboSet("POLINE");
			// This runs before the unchanged-code check, so a PO gets a fresh exchange rate and
			// date whenever a non-null code is set, even the same one.
			mbr.setValue("exchangerate", ((PO)mbr).getExchangeRate(MXServer.getMXServer().getDate()), 11L);
			mbr.setValue("exchangedate", MXServer.getMXServer().getDate(), 11L);
		} else if (mbr.getName().equals("PR"))
		{
			mbsLine = mbr.getMboSet("PRLINE");
		} else if (mbr.getName().equals("INVOICE"))
		{
			mbsLine = mbr.getMboSet("INVOICELINE");
		}

		if (mbsLine == null)
		{
			return;
		}
		
		MboRemote mbrLine;

		String currencycode = this.getMboValue().getString();

		String oldCurrencyCode = this.getMboValue().getPreviousValue().asString();

		// An empty previous value means there is no earlier currency to convert from, so a first
		// assignment keeps the costs as entered.
		if ((oldCurrencyCode.equals("")) || (currencycode.equals(oldCurrencyCode))) {
			return;
		}

		CurrencyServiceRemote curServRem = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
		Date exchdate = MXServer.getMXServer().getDate();
		// The rate converts from the old code to the new one; for example, a rate of 0.5 turns a
		// unit cost of 10 into 5.
		double exchrate = curServRem.getCurrencyExchangeRate(mbr.getUserInfo(), oldCurrencyCode, currencycode, exchdate, false, true);

		int i = 0;

		// getMbo returns null past the last line, which ends the loop.
		while ((mbrLine = mbsLine.getMbo(i)) != null) {
			mbrLine.setValue("unitcost", mbrLine.getDouble("unitcost") * exchrate, NOACCESSCHECK);
			i++;
		}

		// Set basecurrency totals in case of invoice
		if (mbr.getName().equals("INVOICE") ) {
			// Here the rate runs the other way, from new to old, so totalcost is converted back
			// into the previous code before it is stored as basetotalcost.
			exchrate = curServRem.getCurrencyExchangeRate(mbr.getUserInfo(), currencycode, oldCurrencyCode, exchdate, false, true);
			mbr.setValue("basetotalcost", this.getMboValue().getMbo().getDouble("totalcost") * exchrate, 11L);
		}
	}
}
