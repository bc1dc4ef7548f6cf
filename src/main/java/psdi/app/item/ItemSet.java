/*
 * Builds the ITEM record set, creating Item objects, and adds to its data dictionary an INSTANCE
 * attribute that is not stored. initDataDictionary runs the inherited setup first and then
 * registers INSTANCE in the MboSetInfo that this setup produced.
 */
package psdi.app.item;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.util.MXException;

/**
 * The ITEM set. INSTANCE (not stored, always 0) is the item's own instance at the top of its
 * assembly structure.
 */
public class ItemSet extends MboSet implements ItemSetRemote
{
  public ItemSet(MboServerInterface ms) throws MXException, RemoteException
  {
    super(ms);
  }

  public String getName()
  {
    return "ITEM";
  }

  protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
  {
    return new Item(ms);
  }

  public void initDataDictionary()
  {
    super.initDataDictionary();
    MboSetInfo msi = getMboSetInfo();
    // INSTANCE is marked not persistent, so it maps to no ITEM column; its attribute properties
    // are taken from ITEMSTRUCT.INSTANCE.
    MboValueInfo instance = new MboValueInfo("INSTANCE");
    instance.setPersistent(false);
    instance.setAttrProperty("ITEMSTRUCT.INSTANCE", msi);
    msi.addMboValueInfo(instance);
  }
}
