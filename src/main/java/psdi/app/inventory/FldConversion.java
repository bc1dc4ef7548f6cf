/*
 * Validates a conversion-factor field. The field's own value is bound into a relationship to
 * ORDERUNIT rows with the same conversion. Validation turns an empty value into 1.0, then rejects
 * anything not above zero.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldConversion extends MAXTableDomain {

	/**
	 * constructor
	 * 
	 * @param mbv
	 * @throws psdi.util.MXException
	 */
	public FldConversion(MboValue mbv) throws MXException
	{
		super(mbv);
		String attributeName = getMboValue().getAttributeName();
		setRelationship("ORDERUNIT", "conversion = :" + attributeName);
	}

	public void validate() throws MXException, java.rmi.RemoteException
	{
		if (getMboValue().isNull()) {
			// Defaulting first means an empty entry passes the positive check below.
			getMboValue().setValue(1.0, NOACCESSCHECK);
		}

		if (getMboValue().getDouble() <= 0) {
		    throw new MXApplicationException("inventory", "conversion");
		}
	}
}
