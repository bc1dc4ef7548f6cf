/*
 * Links rows of an item structure to locations while the structure is applied to a location.
 * initValue works out each row's location from its owner (the location, or a parent structure row)
 * and registers rows in a vector shared through the ItemStructSet. action creates the child
 * location under parentLocation and stores its code. validate rejects a location code already
 * present at the site of the location the structure hangs under, and PMs are generated on the
 * parent location when a row makes it its parent.
 */
package psdi.app.item;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.app.location.FldLocation;
import psdi.app.location.LocationRemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldItemStructLocation extends FldLocation
{
  /**
   * Location that child locations are created under; initValue sets it, or action takes it from
   * the owning row.
   */
  private MboRemote parentLocation = null;

  private Vector itemStructsVector = new Vector();

  public FldItemStructLocation(MboValue mv) throws MXException {
    super(mv);
  }

  public void validate() throws MXException, RemoteException {
    if (getMboValue().isNull()) {
      return;
    }

    if (((ItemStruct)getMboValue().getMbo()).getAutoKey()) {
      return;
    }

    // The structure row has no site: the location is looked for at the site of the location the
    // structure is applied to.
    MboRemote loc = getMboValue().getMbo().getOwner();
    // Walks up the owner chain to the first location record; if none is found, the site parameter
    // is null.
    while (loc != null && !(loc instanceof LocationRemote))
      loc = loc.getOwner();
    SqlFormat sf = new SqlFormat(getMboValue().getMbo(), "location = :location and siteid = :1");
    sf.setObject(1, "LOCATIONS", "SITEID", loc == null ? null : loc.getString("siteid"));
    // The where clause goes to the field's related set, so any location with this code at that
    // site counts as a duplicate.
    MboRemote tmpMbo = getMboSet(sf.format()).getMbo(0);

    if (tmpMbo != null)
      throw new MXApplicationException("system", "duplicatekey", new Object[] { getMboValue().getAttributeName(), getMboValue().getString() });
  }

  public void initValue()
    throws MXException, RemoteException
  {
    ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();
    MboRemote ownerMbo = itemStructMbo.getOwner();
    boolean isParent = false;

    if (ownerMbo == null) {
      return;
    }

    this.itemStructsVector = ((ItemStructSet)itemStructMbo.getThisMboSet()).getItemStructsVector();

    // A top row in the location's TOPITEMSTRUCT set takes the location's code, is registered, and
    // becomes the parent for later children.
    if ((itemStructMbo.isTop()) && ((ownerMbo instanceof LocationRemote)) && 
      (itemStructMbo.getThisMboSet() == ownerMbo.getMboSet("TOPITEMSTRUCT")))
    {
      itemStructMbo.setMyLocationMbo(ownerMbo);
      this.itemStructsVector.addElement(itemStructMbo);
      getMboValue().setValue(ownerMbo.getString("location"), 11L);
      this.parentLocation = ownerMbo;
      isParent = true;
    } else if (((ownerMbo instanceof ItemStructRemote)) && (itemStructMbo.getThisMboSet() == ownerMbo
      .getMboSet("CHILDREN_ROTATING_LOCATION")))
    {
      // A child rotating-location row reuses the location of a registered row with the same key;
      // otherwise the owning row's location becomes its parent.
      MboRemote ownerItemStructMbo = getOwnerItemStruct(itemStructMbo);

      if (ownerItemStructMbo != null) {
        MboRemote locationMbo = ((ItemStruct)ownerItemStructMbo).getMyLocationMbo();
        itemStructMbo.setMyLocationMbo(locationMbo);
        itemStructMbo.setValue("location", locationMbo.getString("location"), 11L);
      }
      else {
        this.parentLocation = ((ItemStruct)ownerMbo).getMyLocationMbo();
        if (this.parentLocation == null) {
          ownerMbo.getString("location");
        }
        isParent = true;
      }
    } else if (((ownerMbo instanceof ItemStructRemote)) && (itemStructMbo.getThisMboSet() == ownerMbo
      .getMboSet("PARENT")))
    {
      ItemStruct ownerItemStructMbo = (ItemStruct)getOwnerItemStruct(itemStructMbo);

      if (ownerItemStructMbo != null) {
        MboRemote locationMbo = ownerItemStructMbo.getMyLocationMbo();

        itemStructMbo.setMyLocationMbo(locationMbo);
        itemStructMbo.setValue("location", locationMbo.getString("location"), 11L);
      }
    }

    // PMs are generated only when this row made parentLocation its parent, not when it copied a
    // registered row's location.
    if ((isParent) && (this.parentLocation != null))
      ((LocationRemote)this.parentLocation).applyIASGenPMs(true);
  }

  public void action()
    throws MXException, RemoteException
  {
    ItemStruct itemStructMbo = (ItemStruct)getMboValue().getMbo();
    this.itemStructsVector = ((ItemStructSet)itemStructMbo.getThisMboSet()).getItemStructsVector();
    MboRemote locationMbo = null;

    if (this.parentLocation == null) {
      MboRemote ownerMbo = itemStructMbo.getOwner();

      if ((ownerMbo != null) && ((ownerMbo instanceof ItemStructRemote)) && 
        (itemStructMbo.getThisMboSet() == ownerMbo.getMboSet("CHILDREN_ROTATING_LOCATION")))
      {
        this.parentLocation = ((ItemStruct)ownerMbo).getMyLocationMbo();
      }
    }

    if ((this.parentLocation == null) || (getMboValue().isNull())) {
      return;
    }

    // A location not yet saved is looked up again by code and site in a new set, which is joined
    // to this set's transaction so that it is committed with it; if the lookup finds the location,
    // that row replaces the one in memory.
    if (this.parentLocation.toBeAdded()) {
      SqlFormat queryLoc = new SqlFormat(this.parentLocation, "location=:1 and siteid=:2");

      queryLoc.setObject(1, "LOCATIONS", "LOCATION", this.parentLocation.getString("location"));

      queryLoc.setObject(2, "LOCATIONS", "SITEID", this.parentLocation.getString("siteid"));

      String query = queryLoc.format();

      MboSetRemote locationSet = MXServer.getMXServer()
        .getMboSet("LOCATIONS", itemStructMbo.getUserInfo());

      locationSet.setWhere(query);
      MboRemote newlocMbo = locationSet.getMbo(0);

      itemStructMbo.getThisMboSet().getMXTransaction().add(locationSet);

      if (newlocMbo != null) {
        this.parentLocation = newlocMbo;
      }

    }

    locationMbo = ((LocationRemote)this.parentLocation).applyIASCreateChild(itemStructMbo, itemStructMbo
      .getAutoKey());
    itemStructMbo.setMyLocationMbo(locationMbo);

    // Unlike the equipment field, every created row is added to the vector, even when a row with
    // the same key is already there.
    this.itemStructsVector.addElement(itemStructMbo);

    itemStructMbo.setValue("location", locationMbo.getString("location"), 11L);
  }

  /**
   * Returns the first registered row with equal itemnum, parent, instance, orgid and itemid, or
   * null if there is none; unlike the equipment version, it does not compare the equipment input.
   */
  private MboRemote getOwnerItemStruct(MboRemote childItemStructMbo) throws MXException, RemoteException
  {
    for (int i = 0; i < this.itemStructsVector.size(); i++) {
      MboRemote ownerItemStructMbo = (MboRemote)this.itemStructsVector
        .elementAt(i);
      if ((ownerItemStructMbo.getString("itemnum").equals(childItemStructMbo
        .getString("itemnum"))) && 
        (ownerItemStructMbo.getString("parent").equals(childItemStructMbo
        .getString("parent"))) && 
        (ownerItemStructMbo.getString("instance").equals(childItemStructMbo
        .getString("instance"))) && 
        (ownerItemStructMbo.getString("orgid").equals(childItemStructMbo
        .getString("orgid"))) && 
        (ownerItemStructMbo.getString("itemid").equals(childItemStructMbo
        .getString("itemid"))))
      {
        return ownerItemStructMbo;
      }
    }
    return null;
  }
}
