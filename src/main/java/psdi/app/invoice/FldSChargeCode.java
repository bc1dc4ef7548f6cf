/*
 * Field domain for a service charge code.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Service charge code domain: the value must be a charge of SCHARGES in the record's
 * organization.
 */
public class FldSChargeCode extends MAXTableDomain
{
	public FldSChargeCode(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
		// The relationship uses the bound attribute's own name, so the class fits any charge code
		// field.
		setRelationship("SCHARGES", "schargecode=:" + getMboValue().getName() + " and orgid=:orgid");
		setErrorMessage("invoice", "InvalidSChargeCode");
	}
}
