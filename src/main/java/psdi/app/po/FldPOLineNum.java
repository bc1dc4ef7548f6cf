/*
 * Table domain that checks a PO line number against the POLINE rows of the record's ponum. It
 * reports a missing line with both the line and the PO in the message.
 */
package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * PO line number domain: the value must name a line of the PO held in the record's ponum.
 */
public class FldPOLineNum extends MAXTableDomain
{
	public FldPOLineNum(MboValue mbv) throws MXException, RemoteException
	{
		super(mbv);
		String attr = getMboValue().getName();
		// The bind variable takes this attribute's own name, so the domain fits any line-number
		// field on a record that also has ponum.
		setRelationship("POLINE", "ponum=:ponum and polinenum=:" + attr);
		setErrorMessage("po", "InvalidPOLineNum");
	}

	/**
	 * The message names the line and the PO it is not on.
	 */
	public void validate() throws MXException, RemoteException
	{
		if (!getMboValue().isNull() && getMboSet().isEmpty())
			throw new MXApplicationException("po", "InvalidPOLineNum", new Object[] {getMboValue().getString(), getMboValue("ponum").getString()});
	}
}
