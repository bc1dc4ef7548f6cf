/*
 * Validates a purchasing record's ship-to company against the COMPANIES relationship and lists
 * only companies not marked disabled. A bad value is reported with the po/shipto error. On change,
 * it copies the company's contact into shiptoattn, or clears shiptoattn when ship-to is null or
 * empty.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;

import psdi.app.company.CompanyRemote;
import psdi.mbo.MAXTableDomain;
import psdi.mbo.Mbo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Ship-to company field on purchasing records.
 *
 */
public class FldPurShipTo extends MAXTableDomain
{
    /**
     * Constructor
     *
     * @param mbv Parent MboValue
     */
    public FldPurShipTo(MboValue mbv) throws MXException
    {
        super(mbv);
        setRelationship("COMPANIES", "company=:shipto and disabled = :no");
	setListCriteria("disabled = :NO");
	setErrorMessage("po", "shipto");
	
    }

/**
 * Sets the Shipto attn on change of shipto.
 *
 */
public void action() throws MXException, RemoteException
{
	Mbo mbo = getMboValue().getMbo();
	
	if(getMboValue().isNull()||getMboValue().getString().equals(""))
	{
		getMboValue("shiptoattn").setValueNull();
	}
	else
	{
		MboSetRemote coyset = (MboSetRemote)getMboSet();
		// The first row of the COMPANIES relationship is the matched ship-to company.
		CompanyRemote coymbor = (CompanyRemote)coyset.getMbo(0);
		String contact = coymbor.getString("contact");
		
		mbo.setValue("shiptoattn",contact, 11L);
	}
}
}
