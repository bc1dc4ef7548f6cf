/*
 * Validates a site id field against SITE, binding the relation to whichever attribute the field is
 * attached to, and raises site/invalidsite when no site matches.
 */
package psdi.app.site;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;

/**
 * Site-id field: the value must name a SITE. getMboSet() gives the matching site.
 */
public class FldSiteID extends MAXTableDomain
{
	public FldSiteID(MboValue mbv)
	{
		super(mbv);
		setRelationship("SITE", "siteid = :" + mbv.getName());
		setErrorMessage("site", "invalidsite");
	}
}
