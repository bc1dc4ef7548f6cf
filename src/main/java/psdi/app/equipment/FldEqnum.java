/*
 * Field base class that accepts only an equipment number found in EQUIPMENT for the record's own
 * site.
 */
package psdi.app.equipment;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base field class of every attribute that names an equipment of the record's site.
 */
public class FldEqnum extends MAXTableDomain
{
	public FldEqnum(MboValue mbv) throws MXException
	{
		super(mbv);
		// The bind variable is the field's own name, so one class serves any attribute; no match
		// raises NotValidEqmt.
		setRelationship("EQUIPMENT", "eqnum = :" + mbv.getName() + " and siteid = :siteid");
		setErrorMessage("equipment", "NotValidEqmt");
	}
}
