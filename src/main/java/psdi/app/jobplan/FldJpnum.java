/*
 * Validates a job plan number against JOBPLAN by matching jpnum to this attribute's own bound
 * value, and sets invalidjpnum as the error message for the check.
 */
package psdi.app.jobplan;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base field class of every attribute that names a job plan.
 */
public class FldJpnum extends MAXTableDomain
{
	public FldJpnum(MboValue mbv) throws MXException
	{
		super(mbv);
		setRelationship("JOBPLAN", "jpnum = :" + mbv.getName());
		setErrorMessage("jobplan", "invalidjpnum");
	}
}
