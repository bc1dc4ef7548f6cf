/*
 * Reacts to a service charge code on a purchasing line. A null code only flags prorateservice. A
 * given code marks the line as an issued service. It copies the charge's description, proration
 * default and GL debit account onto the line, and also onto an invoice line's new cost row when
 * one exists. Tax codes 1 to 5 then come from the charge. When the charge's tax1code is empty,
 * they come instead from the vendor of a PO or the company of a PR. RFQ lines stop before the tax
 * step.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.invoice.FldSChargeCode;
import psdi.app.invoice.InvoiceLineRemote;
import psdi.app.invoice.SChargesRemote;
import psdi.app.po.PORemote;
import psdi.app.pr.PRRemote;
import psdi.app.rfq.RFQLineRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

public class FldPurSChargeCode extends FldSChargeCode
{
    public FldPurSChargeCode(MboValue schargecode)throws MXException,RemoteException
    {
        super(schargecode);
    }

    public void action()throws MXException,RemoteException
    {
	MboRemote mbor = (MboRemote)getMboValue().getMbo();

	if(getMboValue().isNull())
	{
	    // if the value is null then make the proration field read-only
	     mbor.setFieldFlag("prorateservice", 7L, true);
	}
       else  
        {
            // The owner decides where fallback tax codes come from: VENDOR for a PO and COMPANIES
            // for a PR. Any other owner leaves ocompany null, so no fallback is applied.
            MboRemote pomr = mbor.getOwner();
		MboRemote ocompany = null;
			
			if (pomr instanceof PORemote)
			ocompany = ((MboRemote)pomr).getMboSet("VENDOR").getMbo(0);
		
			if (pomr instanceof PRRemote)
			ocompany = ((MboRemote)pomr).getMboSet("COMPANIES").getMbo(0);
			
			mbor.setValue("service", true, NOACCESSCHECK);
			mbor.setValue("issue", true, NOACCESSCHECK);
                        mbor.setFieldFlag("issue", 7L, true);
			  mbor.setFieldFlag("prorateservice", 7L, false);
			
			MboSetRemote chargecodemboset = getMboSet();
			// The charge record is the first row of this field's own related set.
			SChargesRemote charge = (SChargesRemote)chargecodemboset.getMbo(0);
			
			String desc = charge.getString("description");
			mbor.setValue("description",desc,NOACCESSCHECK);

			boolean prorate = charge.getBoolean("prorateservdflt");
			mbor.setValue("prorateservice",prorate,NOACCESSCHECK);

			String glcode = charge.getString("gldebitacct");
			mbor.setValue("gldebitacct",glcode,NOACCESSCHECK);
			// An invoice line's new cost row is charged to the same account.
			if (mbor instanceof InvoiceLineRemote && ((InvoiceLineRemote)mbor).getNewInvoiceCost() != null)
				((InvoiceLineRemote)mbor).getNewInvoiceCost().setValue("gldebitacct",glcode,NOACCESSCHECK);
                        
                        // RFQ lines get the description, proration and account, but no tax codes.
                        if (mbor instanceof RFQLineRemote)
                        return;
                                                
                        // Only tax1code decides the source. A charge with no tax1code on a PO line
                        // takes all five codes, tax1code through tax5code, from the PO's vendor.
                        if((charge.getString("tax1code")).equals(""))
                        {
                        	if (ocompany != null)
                                {
					mbor.setValue("tax1code", ocompany.getString("tax1code"), NOACCESSCHECK);
					mbor.setValue("tax2code", ocompany.getString("tax2code"), NOACCESSCHECK);
					mbor.setValue("tax3code", ocompany.getString("tax3code"), NOACCESSCHECK);
					mbor.setValue("tax4code", ocompany.getString("tax4code"), NOACCESSCHECK);
					mbor.setValue("tax5code", ocompany.getString("tax5code"), NOACCESSCHECK);
                                }
                        }
                        else
                        {
				// Otherwise all five codes are copied from the charge as they stand.
				mbor.setValue("tax1code", charge.getString("tax1code"),NOACCESSCHECK);
				mbor.setValue("tax2code", charge.getString("tax2code"),NOACCESSCHECK);
				mbor.setValue("tax3code", charge.getString("tax3code"),NOACCESSCHECK);
				mbor.setValue("tax4code", charge.getString("tax4code"),NOACCESSCHECK);
				mbor.setValue("tax5code", charge.getString("tax5code"),NOACCESSCHECK);
                        }
        }
       
}
}
