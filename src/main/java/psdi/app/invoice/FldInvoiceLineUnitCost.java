package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * Title: FldInvoiceLineUnitCost
 */

public class FldInvoiceLineUnitCost extends MboValueAdapter
{
    /**
     * Constructor.
     */
    public FldInvoiceLineUnitCost(MboValue mbv) throws MXException
    {
	super(mbv);
    }
    
    /**
     * Initialization when the field in the invoiceline is created 
     */
    public void init() throws MXException, RemoteException
    {
	super.init(); 
 	 
	getMboValue().getMbo().getMboSet("INVOICECOST");
	
	//we have to make the unitcost field readonly if its po line's ordered quantity and unitcost is 0
	if(!getMboValue("ponum").isNull())
	{
	 	 // Only the first related PO line is checked; with no PO line found, the field stays
	 	 // editable.
	 	 MboRemote pol = getMboValue().getMbo().getMboSet("POLINE").getMbo(0);
	 	 if(pol != null)
	 	 {
	 	 	if(pol.getDouble("orderqty") == 0 && pol.getDouble("unitcost") == 0)
	 	 		getMboValue().setReadOnly(true);
	 	 }
	}
	return;
    }


    /**
     * When a value is changed and the AutoAction flag is set, this method
     * will be invoked.
     * 
     * @exception MXException
     * @exception RemoteException
     */
    public void action() throws MXException, RemoteException
    {
	super.action();
 	// Line cost is derived only when both unit cost and quantity are present, e.g. unit cost 2.5
 	// with quantity 4 gives line cost 10.
 	double flUnitCost = getMboValue().getDouble();
 	if(!getMboValue().isNull() && !getMboValue("invoiceqty").isNull())
 	{
 	 	double flOrderQty = getMboValue("invoiceqty").getDouble();
	 	getMboValue("linecost").setValue(flUnitCost * flOrderQty, NOACCESSCHECK);
	 	getMboValue().setValue(flUnitCost, 11L);
 	}
 	else if(flUnitCost != 0 && getMboValue("invoiceqty").isNull() && !getMboValue("linecost").isNull())
 	{
	 	// With quantity empty but line cost known, quantity is derived instead, e.g. 10 / 2.5
	 	// gives 4. The nonzero unit cost check keeps this from dividing by zero.
	 	getMboValue("invoiceqty").setValue(getMboValue("linecost").getDouble() / flUnitCost, NOACCESSCHECK);
 	}

	MboSetRemote taxSet = getMboValue().getMbo().getMboSet("INVOICECOST");
	MboRemote thisTax = null;
	// Every invoice cost row not marked for deletion gets this unit cost, or has it cleared when
	// this field is empty.
	for(int i=0 ; (thisTax = taxSet.getMbo(i)) != null; i++)
	{
 	    if (!thisTax.toBeDeleted())
 	    {
	 	 	if (getMboValue().isNull())
 	 		thisTax.setValueNull("unitcost", 11L);
 	 	else
 	 		thisTax.setValue("unitcost", flUnitCost, NOACCESSCHECK);
 	    }
	}
    }
}
