/*
 * Keeps the pre-tax total of a purchase requisition, purchase order or invoice header. When the
 * value loads, initValue sums linecost over the header's lines (PRLINE, POLINE or INVOICELINE) and
 * stores the sum. For PO types whose internal value is BLANK or PRICE, it stores the header's
 * totalCost instead. When the value changes, action asks the header to recalculate total tax and
 * writes pre-tax total plus tax into totalcost, except for those two PO types.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.po.PO;
import psdi.app.po.PORemote;
import psdi.app.pr.PR;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

public class FldPurPreTaxTotal extends MboValueAdapter
{
    public FldPurPreTaxTotal(MboValue mbo) throws MXException, RemoteException
    {
        super(mbo);
    }
    
    public void initValue() throws MXException,RemoteException
    {
        super.initValue();
        
        double PreTaxTotal=0;
        double preTaxTotal=0;
        MboValue mb = getMboValue();
        // The owner is cast to PurchasingMbo so that its translator and recalculateTotalTax can be
        // used.
        PurchasingMbo pomr = (PurchasingMbo)getMboValue().getMbo();
        // Both strings start empty and stay empty for non-PO headers, so the BLANK and PRICE
        // checks later are false for requisitions and invoices.
        String translatePoType = new String();
        String potype = new String();
        if(pomr instanceof PORemote)
        {
         potype = pomr.getString("potype");
        translatePoType = pomr.getTranslator().toInternalString("POTYPE", potype);
        }
        
        //Update the Pretaxtotal based on PRLines
        if (pomr instanceof PR)
        {
            // QBE filtering is suppressed during the sum so that a search filter on the line set
            // cannot drop lines from the total, and it is switched back on afterwards.
            getMboValue().getMbo().getMboSet("PRLINE").setFlag(SUPPRESSQBE, true);
            PreTaxTotal =  getMboValue().getMbo().getMboSet("PRLINE").sum("linecost");
            getMboValue().getMbo().getMboSet("PRLINE").setFlag(SUPPRESSQBE, false);
            
        }
        //Update the Pretaxtotal based on POLines
        else if (pomr instanceof PO)
        {
            if (translatePoType != null && (!translatePoType.equals("BLANK") || !translatePoType.equals("PRICE")))
            {
                getMboValue().getMbo().getMboSet("POLINE").setFlag(SUPPRESSQBE, true);
                PreTaxTotal =  getMboValue().getMbo().getMboSet("POLINE").sum("linecost");
                getMboValue().getMbo().getMboSet("POLINE").setFlag(SUPPRESSQBE, false);
            }
        }
        //Update the PreTaxTotal based on InvLines
        else if(pomr.getName().equals("INVOICE"))
        {
            // Invoice headers are matched by object name rather than by class, and their total is
            // the sum of their INVOICELINE line costs.
            getMboValue().getMbo().getMboSet("INVOICELINE").setFlag(SUPPRESSQBE, true);
            PreTaxTotal =  getMboValue().getMbo().getMboSet("INVOICELINE").sum("linecost"); 
            getMboValue().getMbo().getMboSet("INVOICELINE").setFlag(SUPPRESSQBE, false);
        }
       
            // Any other header name leaves the sum at 0, so 0 is stored.
            mb.setValue(PreTaxTotal, 11);   // Sets the preTaxTotal from the line sum
        
        // The line sum is overwritten here: a BLANK or PRICE order with totalCost 500 ends with a
        // pre-tax total of 500, whatever its lines add up to.
        if (translatePoType != null && (translatePoType.equals("BLANK") ||translatePoType.equals("PRICE")))
        {
            preTaxTotal=pomr.getDouble("totalCost");
        	mb.setValue(preTaxTotal, 11);
        }
    }

    /**
     * Recalculates the total cost from the pre-tax total and the total tax.
     */
    
    public void action() throws MXException,RemoteException
    {
        double preTaxTotal=0;
        double TotalCost=0;
        
        MboValue mb = getMboValue();
        PurchasingMbo pomr = (PurchasingMbo)getMboValue().getMbo();
        String translatePoType = new String();
        String potype = new String();
        if(pomr instanceof PORemote)
        {
        potype = pomr.getString("potype");
        translatePoType = pomr.getTranslator().toInternalString("POTYPE", potype);
        }

        // A null pre-tax total counts as 0, so totalcost then becomes the tax alone.
        if (mb.isNull())
        {
            preTaxTotal =0;
        }
        else
        {
            preTaxTotal =  getMboValue().getDouble();
        }
        MboRemote mbo = (MboRemote)getMboValue().getMbo();
        // Tax is recalculated from the current lines before it is added; for example, pre-tax 100
        // and tax 8 give totalcost 108.
        double totaltax = pomr.recalculateTotalTax();

	// For non-PO headers translatePoType is the empty string, so they take the else branch.
	if (translatePoType.equals("BLANK") ||translatePoType.equals("PRICE"))
	{
           // do nothing as already set in initValue
	}
    else
    { 
        TotalCost=preTaxTotal + totaltax;
        mbo.setValue("totalcost",TotalCost, NOACCESSCHECK);
    }
    }
}
