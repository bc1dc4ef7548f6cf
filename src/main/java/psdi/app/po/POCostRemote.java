package psdi.app.po;

import psdi.mbo.MboRemote;

/**
 * Remote interface of POCost, the cost split of a PO line.
 */
public interface POCostRemote extends MboRemote
{

}
