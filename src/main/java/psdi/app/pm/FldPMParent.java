package psdi.app.pm;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;

/**
 * The parent of a PM: an existing PM of the same site.
 */
public class FldPMParent extends MAXTableDomain
{
	public FldPMParent(MboValue mbv)
	{
		super(mbv);
		setRelationship("PM", "pmnum = :parent and siteid = :siteid");
	}
}
