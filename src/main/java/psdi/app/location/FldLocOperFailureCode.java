/*
 * Validates failurecode against FAILURELIST rows that have no parent, and lists only such rows; a
 * code that matches none fails with the failure/invalidfailurecode message.
 */
package psdi.app.location;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;

/**
 * The failure class of an operating location: a top-level code of the failure hierarchy.
 */
public class FldLocOperFailureCode extends MAXTableDomain
{
	public FldLocOperFailureCode(MboValue mbv)
	{
		super(mbv);
		setRelationship("FAILURELIST", "failurecode = :failurecode and parent is null");
		setListCriteria("parent is null");
		setErrorMessage("failure", "invalidfailurecode");
	}
}
