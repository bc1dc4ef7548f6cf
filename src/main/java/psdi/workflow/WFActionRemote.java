package psdi.workflow;

import psdi.mbo.MboRemote;

/**
 * A connection leaving a node (WFACTION): ownernodeid -> membernodeid, with its actionvalue
 * (TRUE/FALSE for conditions and sub-processes) and the status it gives the record.
 */
public interface WFActionRemote extends MboRemote
{
}
