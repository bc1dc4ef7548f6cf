/*
 * Business object for one CLASSSTRUCTURE row; it supplies the text that
 * AssetCatalogService.generateDescription puts first.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A node of the classification hierarchy (CLASSSTRUCTURE): CLASSIFICATIONID under PARENT.
 */
public class ClassStructure extends Mbo implements ClassStructureRemote
{
  public ClassStructure(MboSet ms) throws MXException, RemoteException
  {
    super(ms);
  }

  /**
   * The text a classified record's generated description starts with: the class description,
   * else its classification id.
   */
  public String genClassstructureDesc() throws MXException, RemoteException
  {
    // A null description falls back to the classification id, so the class still contributes text.
    if (!isNull("description"))
      return getString("description");
    return getString("classificationid");
  }
}
