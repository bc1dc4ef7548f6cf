/*
 * Converts a purchasing header's total cost into base currency whenever the total changes. The
 * rate comes from the currency service, from currencycode to base currency 1 at the server date.
 * The result goes to totalBaseCost on PRs and POs, to basetotalcost and basetotalcostforui on
 * invoices, and otherwise to the attribute named at construction. For BLANK purchase orders it
 * also copies the total cost into preTaxTotal.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.invoice.Invoice;
import psdi.app.po.PO;
import psdi.app.pr.PR;
import psdi.mbo.Mbo;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * FldPurTotalCost
 *
 */
public class FldPurTotalCost extends MboValueAdapter
{
    /**
     * Constructor.
     *
     * @param mbv Parent MboValue.
     */
    public FldPurTotalCost(MboValue mbv) throws MXException, RemoteException
    {
        super(mbv);
    }
    
    /**
     * Target column for records that are neither a PR, a PO nor an invoice; the one-argument
     * constructor leaves it empty.
     */
    String attributeName = new String();
    
    public FldPurTotalCost(MboValue mv, String attrName) throws MXException, RemoteException
    {
        super(mv);
        attributeName = attrName;
    }


    /**
     * Converts the total cost to the base currency and sets the base total cost.
     *
     * @exception MXException indicates exception
     * @exception RemoteException indicates exception
     */
    public void action() throws MXException, RemoteException
    {
	// A null total is first stored as 0, so the conversion below works on 0.
	if (getMboValue().isNull())
	{
	    getMboValue().setValue(0.0d, NOACCESSCHECK);
	}
        Mbo mbo = getMboValue().getMbo();
	double totalcost = getMboValue().getDouble();
	double totalbasecost = 0;
	Date storedate = (MXServer.getMXServer()).getDate();

	CurrencyServiceRemote currencyservice = (CurrencyServiceRemote)(MXServer.getMXServer()).lookup("CURRENCY");
	String basecurrency1 = currencyservice.getBaseCurrency1(mbo.getUserInfo());
	// If the rate lookup throws, the error is passed on to the caller.
	totalbasecost = currencyservice.getCurrencyExchangeRate(mbo.getUserInfo(),
	    mbo.getString("currencycode"), basecurrency1, storedate);

	// The rate is multiplied by the total: for example, a total of 100 at rate 0.8 gives a base
	// cost of 80.
	totalbasecost = totalcost * totalbasecost;
        if(mbo instanceof PR || mbo instanceof PO)
        {
            mbo.setValue("totalBaseCost",totalbasecost, 11L);
            mbo.setFieldFlag("totalBaseCost", 7L, true);
            // For blanket POs the pre-tax total follows the total cost.
            if (mbo instanceof PO)
            {
                String potype = mbo.getString("potype");                   
                // The PO type is translated to its internal value, so the BLANK check holds
                // whatever the displayed type name is.
                if(mbo.getTranslator().toInternalString("potype",potype).equals("BLANK"))
                    mbo.setValue("preTaxTotal", totalcost, 11L);

            }
        }
        else if(mbo.getName().equals("INVOICE"))
        {
           mbo.setValue("basetotalcost",totalbasecost,NOACCESSCHECK);
           // For credit invoices the UI copy is negated, so 80 becomes -80, while basetotalcost
           // keeps its sign.
           if(((Invoice)mbo).isCreditInvoice())
               mbo.setValue("basetotalcostforui",mbo.getDouble("basetotalcost")* -1,11L);
           else
               mbo.setValue("basetotalcostforui",mbo.getDouble("basetotalcost"),11L);
           mbo.setFieldFlag("basetotalcost", 7L, true); 

        }
        else
            mbo.setValue(attributeName, totalbasecost, NOACCESSCHECK);
    }
}
