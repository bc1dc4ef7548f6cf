/*
 * Base for PO and PR headers. It holds a public switch that noLimitWhenApprove turns off, reads
 * the INVOICEMGT setting, and builds totals over the header: recalculateTotalCost sums the lines'
 * linecost into preTaxTotal, and recalculateTotalTax adds the header tax totals whose inclusive
 * flag is set.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.po.PORemote;
import psdi.app.pr.PRRemote;
import psdi.mbo.MboSet;
import psdi.mbo.WFMbo;
import psdi.util.MXException;
import psdi.util.MXMath;

public abstract class PurchasingMbo extends WFMbo implements PurchasingMboRemote {
	
	public boolean checkLimitWhenApprove = true;

	public void noLimitWhenApprove() throws RemoteException
	{
		checkLimitWhenApprove = false;
	}
	
	public PurchasingMbo(MboSet ms) throws MXException, RemoteException {

		super(ms);
	}
	
	public boolean getInvoiceMgtMaxVar() throws MXException, RemoteException {
		return getMboServer().getMaxVar().getBoolean("INVOICEMGT",getUserInfo());
	}	
	
	public void recalculateTotalCost() throws MXException, RemoteException { 		
		double totalCost = 0d; 
		if(this instanceof PORemote) {
			// The flag is set only around the sum and cleared afterward, so a query filter on the
			// line set does not limit the total.
			getMboSet("POLINE").setFlag(SUPPRESSQBE, true);
			totalCost = getMboSet("POLINE").sum("linecost");	
			getMboSet("POLINE").setFlag(SUPPRESSQBE, false);
		}
		else if(this instanceof PRRemote) {	
			getMboSet("PRLINE").setFlag(SUPPRESSQBE, true);
			totalCost = getMboSet("PRLINE").sum("linecost");			
			getMboSet("PRLINE").setFlag(SUPPRESSQBE, false);
		}
	
		setValue("preTaxTotal", totalCost, NOACCESSCHECK);
		return;	 
	}
	
	public double recalculateTotalTax() throws MXException, RemoteException {
		double totalTax =0d;
		// Any null inclusive flag makes the result 0. Otherwise, each set flag adds its totaltax
		// value; e.g. with inclusive1 and inclusive3 true the result is totaltax1 + totaltax3.
		if (isNull("inclusive1") || isNull("inclusive2") || isNull("inclusive3") || isNull("inclusive4") || isNull("inclusive5")) return 0.0d;
		if (getBoolean("inclusive1"))
		{
			totalTax = MXMath.add(totalTax,getDouble("totaltax1"));
		}
		if (getBoolean("inclusive2"))
		{	
			totalTax = MXMath.add(totalTax,getDouble("totaltax2"));
		}
		if (getBoolean("inclusive3"))
		{
			totalTax = MXMath.add(totalTax,getDouble("totaltax3"));
		}
		if (getBoolean("inclusive4"))
		{
			totalTax = MXMath.add(totalTax,getDouble("totaltax4"));
		}
		if (getBoolean("inclusive5"))
		{
			totalTax = MXMath.add(totalTax,getDouble("totaltax5"));
		}
		
		return totalTax;
	
	}		
}
