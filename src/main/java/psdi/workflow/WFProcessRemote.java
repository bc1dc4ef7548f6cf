package psdi.workflow;

import psdi.mbo.MboRemote;

/**
 * One revision of a process (WFPROCESS).
 */
public interface WFProcessRemote extends MboRemote
{
}
