package psdi.app.signature;

import psdi.mbo.MboRemote;

/**
 * Remote view of a user's site authorization row (SITEUSER).
 */
public interface SiteUserRemote extends MboRemote
{
}
