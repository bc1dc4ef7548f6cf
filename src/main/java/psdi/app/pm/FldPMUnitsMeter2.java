/*
 * Applies FldPMUnitsMeter's rule to the second meter's attributes by returning the suffix 2.
 */
package psdi.app.pm;

import psdi.mbo.MboValue;

/**
 * The meter units left before the PM falls due on meter 2.
 */
public class FldPMUnitsMeter2 extends FldPMUnitsMeter
{
	public FldPMUnitsMeter2(MboValue mbv)
	{
		super(mbv);
	}

	protected String meter()
	{
		return "2";
	}
}
