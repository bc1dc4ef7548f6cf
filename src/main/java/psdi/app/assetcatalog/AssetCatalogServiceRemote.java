/*
 * Declares the remote face of the asset catalog service, the methods that callers reach across
 * RMI. Each one matches the public method with the same signature in AssetCatalogService. Each may
 * throw RemoteException for transport failures, besides MXException for business errors.
 */
package psdi.app.assetcatalog;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppServiceRemote;
import psdi.util.MXException;

public interface AssetCatalogServiceRemote extends AppServiceRemote
{
  public String generateDescription(ClassStructureRemote classStructure, SpecificationMboSetRemote specSet) throws MXException, RemoteException;

  /**
   * When attribute pairs are given, the object searched must have an itemnum column, because those
   * filters compare itemnum with ITEMSPEC.
   */
  public MboSetRemote classAndAttributesSearch(UserInfo userInfo, String objectName, String[][] keywordWhere, String[][] classWhere, String[][] attributes, String[] classifications) throws MXException, RemoteException;

  public MboSetRemote getAllAttributes(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5) throws MXException, RemoteException;

  public MboSetRemote getAllAttributes(UserInfo userInfo, MboSetRemote classStructureSet, int option) throws MXException, RemoteException;

  public MboRemote getClassStructure(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5) throws MXException, RemoteException;

  public MboRemote getClassStructure(UserInfo userInfo, String level1, String level2, String level3, String level4, String level5, boolean exactLevel) throws MXException, RemoteException;

  public MboSetRemote getAttributeValues(UserInfo userInfo, String classStructureId, String assetAttrId) throws MXException, RemoteException;
}
