/*
 * Reacts to a changed invoice exchange rate. It stamps exchangedate with the server date and
 * replaces an empty or zero rate with 1. It then recomputes basetotalcostforui as rate times
 * totalcostforui, and sets invoice syscode 2048 unless Invoice.NOOPSYSCODE is posted on the
 * bulletin board.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

public class FldInvoiceExchangeRate extends MboValueAdapter
{
	//Constructor
	public FldInvoiceExchangeRate(MboValue mbv)
		throws MXException
	{
		super(mbv);
	}

	public void action()
		throws MXException, RemoteException
	{

		Mbo mbo = getMboValue().getMbo();
		Date todayDate = MXServer.getMXServer().getDate();

		getMboValue("exchangedate").setValue(todayDate, 11L);

		// an empty or zero exchange rate defaults to 1
		if (getMboValue().isNull() || getMboValue().getDouble() == 0.0)
		{
			getMboValue().setValue(1, 11L);
		}

		// Example: rate 1.25 and totalcostforui 200 give basetotalcostforui 250.
		getMboValue("basetotalcostforui").setValue(getMboValue("exchangerate").getDouble() * mbo.getDouble("totalcostforui"), NOACCESSCHECK);
		if (!MXServer.getBulletinBoard().isPosted("Invoice.NOOPSYSCODE"))
		{
			((Invoice) mbo).setSyscode(2048L);
		}

	}
	
}
