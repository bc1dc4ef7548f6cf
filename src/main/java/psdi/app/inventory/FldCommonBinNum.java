/*
 * Subclasses pass the name of the attribute that holds the storeroom; the constructor builds the
 * INVBALANCES lookup from it and from this field's own attribute name.
 */
package psdi.app.inventory;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboValue;
import psdi.util.MXException;

/**
 * Base of the bin fields that pick a balance row of the record's item at the storeroom held in
 * another attribute: the value must be a bin with a balance there (INVBALANCES), and the list
 * shows those bins.
 */
public class FldCommonBinNum extends MAXTableDomain
{
  public FldCommonBinNum(MboValue mbv, String storelocAttr) throws MXException
  {
    super(mbv);
    String attr = getMboValue().getAttributeName();
    // With storelocAttr location and field binnum this gives itemnum=:itemnum and
    // location=:location and binnum=:binnum; the list omits the bin term, so every bin there
    // appears.
    setRelationship("INVBALANCES", "itemnum=:itemnum and location=:" + storelocAttr + " and binnum=:" + attr);
    setListCriteria("itemnum=:itemnum and location=:" + storelocAttr);
    setErrorMessage("inventory", "invalidBin");
  }
}
