package psdi.app.signature;

import psdi.mbo.MboRemote;

/**
 * Remote view of a user-group membership row (MAXUSERGROUPS).
 */
public interface MaxUserGroupsRemote extends MboRemote
{
}
