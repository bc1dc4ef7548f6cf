/*
 * Subclasses name the attributes that hold the location and the bin; the constructor builds the
 * INVBALANCES lookup and the list criteria from them.
 */
package psdi.app.inventory;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the lot fields that pick a balance row of the record's item at the storeroom (and
 * within it the bin) held in other attributes: the value must be a lot with a balance there.
 */
public class FldCommonLotNum extends MAXTableDomain
{
  public FldCommonLotNum(MboValue mbv, String locationAttr, String binAttr) throws MXException
  {
    super(mbv);
    String attr = getMboValue().getAttributeName();
    // With no bin entered yet any bin counts; the lot's balance then supplies it.
    String binClause = " and (binnum=:" + binAttr + " or :" + binAttr + " is null)";
    setRelationship("INVBALANCES", "itemnum=:itemnum and location=:" + locationAttr + binClause + " and lotnum=:" + attr);
    // The list uses the same bin rule and leaves out balances without a lot, so only rows that
    // carry a lot are offered.
    setListCriteria("itemnum=:itemnum and location=:" + locationAttr + binClause + " and lotnum is not null");
    setErrorMessage("inventory", "invalidLot");
  }
}
