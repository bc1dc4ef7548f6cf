/*
 * Computes a purchasing header's total cost in base currency each time the value is loaded.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldPurTotalBaseCost extends MboValueAdapter
{
    public FldPurTotalBaseCost( MboValue mv ) throws MXException
    {
            super(mv);
    }
    public void initValue() throws MXException, RemoteException
    {
        super.initValue();

	MboValue mv = getMboValue();

	double totalcost = 0.0d;
	double totalbasecost = 0.0d;
	Mbo mbo = getMboValue().getMbo();
	totalcost = ((Mbo)mbo).getDouble("totalCost");	
    	Date storedate = (MXServer.getMXServer()).getDate();

	CurrencyServiceRemote currencyservice = (CurrencyServiceRemote)(MXServer.getMXServer()).lookup("CURRENCY");
	String basecurrency1 = currencyservice.getBaseCurrency1(mbo.getUserInfo());
	// A nonzero exchangerate on the record is used directly. When it is 0, the currency service
	// supplies the rate from currencycode to base currency 1 for the server's current date. For
	// example, totalCost 200 at rate 1.5 gives 300.
	if(((Mbo)mbo).getDouble("exchangerate") != 0.0d)
	{
	    totalbasecost = totalcost * ((Mbo)mbo).getDouble("exchangerate");
	} else
	{
	    totalbasecost = totalcost * currencyservice.getCurrencyExchangeRate(mbo.getUserInfo(),mbo.getString("currencycode"), basecurrency1, storedate);
	}
        mv.setValue(totalbasecost, 11L);
    }
}
