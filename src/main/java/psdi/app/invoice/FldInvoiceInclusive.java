/*
 * Recomputes an invoice's totals from its inclusive tax total whenever this field gets a value.
 * Unless syscode 1 is set, totalcost becomes pretaxtotal plus that tax, and basetotalcost becomes
 * totalcost times an exchange rate. The UI copies are negated for a credit invoice. Unless syscode
 * 2 is set, pretaxtotal is rebuilt as totalcost minus the tax.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldInvoiceInclusive extends MboValueAdapter {

	/**
	 * Constructor.
	 * @param mbv
	 * @throws psdi.util.MXException
	 */
	public FldInvoiceInclusive(MboValue mbv)throws MXException {

		super(mbv);
	}
	
	/**
	 * Sets the Totals fields of the Invoice.
	 */
	public void action() throws MXException, RemoteException {
		
		if (getMboValue().isNull())
			return;
			
		Invoice thisInvoice = (Invoice) getMboValue().getMbo();
		
		double  taxTotal = thisInvoice.totalInclusiveTax();
				
		if (!thisInvoice.isSyscodeSet(1L)) {
			double rate;
			double totalcost = thisInvoice.getDouble("pretaxtotal") + taxTotal;
			
			thisInvoice.setValue("totalcost", totalcost, 11L);
			
			CurrencyServiceRemote cSvcRemote = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
			Date exDate;
			String basecurrencycode = cSvcRemote.getBaseCurrency1(thisInvoice.getUserInfo());
			// Without syscode 2048 the rate comes from the currency service for the server date,
			// from the invoice currency to the base currency; with it, the stored exchangerate is
			// used. Example: totalcost 110 at rate 0.9 gives basetotalcost 99.
			if (!thisInvoice.isSyscodeSet(2048L))
			{
				exDate = MXServer.getMXServer().getDate();
				rate = cSvcRemote.getCurrencyExchangeRate(thisInvoice.getUserInfo(), thisInvoice.getString("currencycode"), basecurrencycode, exDate);
			} else
			{
				rate = thisInvoice.getDouble("exchangerate");
			}
			
			thisInvoice.setValue("basetotalcost",(totalcost * rate), 11L);

			if (thisInvoice.isCreditInvoice()) {
				thisInvoice.setValue("totalcostforui", totalcost * -1, 11L);
				thisInvoice.setValue("basetotalcostforui", thisInvoice.getDouble("basetotalcost") * -1, 11L);
			}
			else {
				thisInvoice.setValue("totalcostforui", totalcost, 11L);
				thisInvoice.setValue("basetotalcostforui", thisInvoice.getDouble("basetotalcost"), 11L);
			}
		}
		
		if (!thisInvoice.isSyscodeSet(2L)) {
			// totalcost is read back from the invoice. Example: totalcost 110 and tax 10 give
			// pretaxtotal 100, stored as -100 on a credit invoice.
			double totalCost = thisInvoice.getDouble("totalcost");
			double preTaxTotal = totalCost - taxTotal;

			thisInvoice.setValue("pretaxtotal", preTaxTotal, 11L);
			
			if (thisInvoice.isCreditInvoice()) {
				preTaxTotal *= -1;
				thisInvoice.setValue("pretaxtotal", preTaxTotal, 11L);
			}
				
		}					
	}
}
