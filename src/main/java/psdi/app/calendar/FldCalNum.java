/*
 * Validates calendar numbers against the CALENDAR table.
 */
package psdi.app.calendar;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * A calendar number: must name a CALENDAR row of the record's organization.
 */
public class FldCalNum extends MAXTableDomain
{
	public FldCalNum(MboValue mbv) throws MXException
	{
		super(mbv);
		// The relationship binds the field's own value and the record's orgid, so a calendar of
		// another organization fails with the workorder/nocalnum message.
		setRelationship("CALENDAR", "calnum = :" + mbv.getName() + " and orgid = :orgid");
		setErrorMessage("workorder", "nocalnum");
	}
}
