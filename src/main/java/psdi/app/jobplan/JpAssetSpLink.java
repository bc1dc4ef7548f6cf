/*
 * Models one job plan asset link row, which ties a job plan to an equipment, location or item key
 * and keeps non-persistent description fields in step with that key. New rows take jpnum from the
 * JOBPLAN owner that JpAssetSpLinkSet records. validateItemEqLoc clears the competing keys when
 * one is edited. appValidate then queries stored rows for the same key and cross-checks them
 * against the rows held in the current set, so only one row per key is default and only one per
 * item requests a work order when purchased.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class JpAssetSpLink extends Mbo implements JpAssetSpLinkRemote {

	public JpAssetSpLink(MboSet ms) throws MXException, java.rmi.RemoteException {
		super(ms);
	}

	/**
	 * Sets field flag 7 on the purchase flags and both description fields, and fills the
	 * description for rows that are already stored. Any exception, including one from the lookup,
	 * is discarded.
	 */
	public void init() throws MXException {
		super.init();
		try {
			setFieldFlag(new String[] { "woreqwhenpurch", "wotypewhenpurch", "assetdescription", "assetdescription_longdescription" },
					7L, true);

			if (!toBeAdded())
				this.setAssetDescription();
		}

		catch (Exception e) {

		}

	}

	/**
	 * A set with no JOBPLAN owner fails in getJpOwner before any default is set. A new row starts
	 * as the default link, with no purchase work order request and no type, and gets a generated
	 * id.
	 */
	public void add() throws MXException, RemoteException {
		setValue("jpnum", getJpOwner().getString("jpnum"), 11L);
		setValue("isdefaultassetsp", true, 11L);
		setValue("woreqwhenpurch", false, 11L);
		setValueNull("wotypewhenpurch", 11L);
		getMboValue("jpassetsplinkid").generateUniqueID();

	}
	public void propagateKeyValue(String attribute, String value)
			throws MXException, RemoteException {
		// Only jpnum is pushed down, matched case-insensitively; other attributes are ignored.
		if(attribute.equalsIgnoreCase("jpnum"))
			setValue("jpnum", value, NOACCESSCHECK);
	}

	/**
	 * The set keeps its owner only when it is named JOBPLAN, so any other owner leads to the
	 * needjptomodify error.
	 */
	MboRemote getJpOwner() throws MXException, RemoteException {
		MboRemote mbo = ((JpAssetSpLinkSet) this.getThisMboSet()).jpOwner;
		if (mbo == null) {
			throw new MXApplicationException("jobplan", "needjptomodify");
		}
		return mbo;
	}

	/**
	 * A change to an empty string becomes null and is then treated as no change. A non-empty
	 * change to one key nulls the other two. Equipment and location changes also reset the
	 * purchase fields, as does blanking the item. For example, a new eqnum with only eqnumchanged
	 * true nulls itemnum and location. The description is refreshed after the keys settle.
	 */
	public void validateItemEqLoc(boolean itemnumchanged, boolean eqnumchanged, boolean locationchanged) throws MXException,
			java.rmi.RemoteException {
		String itemnum = this.getString("itemnum");
		String eqnum = this.getString("eqnum");
		String location = this.getString("location");
		if (itemnumchanged == true && itemnum.equals("")) {
			this.setValueNull("itemnum", 11L);
			itemnumchanged = false;
			this.setValue("woreqwhenpurch", false, 11L);
			this.setFieldFlag("woreqwhenpurch", 7L, true);
			this.setValueNull("wotypewhenpurch", 11L);
			this.setFieldFlag("wotypewhenpurch", 7L, true);
		}
		if (eqnumchanged == true && eqnum.equals("")) {
			this.setValueNull("eqnum", 11L);
			eqnumchanged = false;
		}
		if (locationchanged == true && location.equals("")) {
			this.setValueNull("location", 11L);
			locationchanged = false;
		}
		if (itemnumchanged == true) {
			this.setValueNull("eqnum", 11L);
			this.setValueNull("location", 11L);
		}
		if (eqnumchanged == true) {
			this.setValueNull("itemnum", 11L);
			this.setValueNull("location", 11L);
			this.setValue("woreqwhenpurch", false, 11L);
			this.setFieldFlag("woreqwhenpurch", 7L, true);
			this.setValueNull("wotypewhenpurch", 11L);
			this.setFieldFlag("wotypewhenpurch", 7L, true);
		}
		if (locationchanged == true) {
			this.setValueNull("itemnum", 11L);
			this.setValueNull("eqnum", 11L);
			this.setValue("woreqwhenpurch", false, 11L);
			this.setFieldFlag("woreqwhenpurch", 7L, true);
			this.setValueNull("wotypewhenpurch", 11L);
			this.setFieldFlag("wotypewhenpurch", 7L, true);
		}
		this.setAssetDescription();
	}

	/**
	 * At least one key is required. The stored rows fetched for the default check are reused by
	 * the purchase check rather than queried again.
	 */
	public void appValidate() throws MXException, java.rmi.RemoteException {
		MboSetRemote mMboSetRemote = null;
		if (this.isNull("itemnum") && this.isNull("location") && this.isNull("eqnum")) {
			throw new MXApplicationException("jobplan", "eq_item_loc");

		}
		if (this.getBoolean("isdefaultassetsp")) {
			mMboSetRemote = this.getRelevantJPAssetRecords(this.getString("itemnum"), this.getString("eqnum"), this.getString("location"));
			this.validWorkAsset(mMboSetRemote, this.getString("itemnum"), this.getString("eqnum"), this.getString("location"));
		}
		if (!this.isNull("itemnum") && this.getBoolean("woreqwhenpurch")) {
			if (mMboSetRemote == null)
				mMboSetRemote = this.getRelevantJPAssetRecords(this.getString("itemnum"), this.getString("eqnum"), this
						.getString("location"));
			this.validWoreqWhenPruch(mMboSetRemote, this.getString("itemnum"));
		}
	}

	/**
	 * The key is chosen in the order equipment, location, item by whichever argument is non-empty.
	 * For example, empty eqnum and location "L1" give jpnum = :1 and location = :2. Bound values
	 * come from this record, and with all three arguments empty only jpnum is matched.
	 */
	public MboSetRemote getRelevantJPAssetRecords(String itemnum, String eqnum, String location) throws MXException,
			java.rmi.RemoteException {

		String where = "jpnum = :1 ";

		if (!eqnum.equals(""))
			where = where + "and eqnum = :2";
		else if (!location.equals(""))
			where = where + "and location = :2";
		else if (!itemnum.equals(""))
			where = where + "and itemnum = :2";

		SqlFormat sqf = new SqlFormat(this.getUserInfo(), where);
		sqf.setObject(1, "JPASSETSPLINK", "JPNUM", this.getString("jpnum"));
		if (!eqnum.equals(""))
			sqf.setObject(2, "JPASSETSPLINK", "EQNUM", this.getString("eqnum"));
		else if (!location.equals(""))
			sqf.setObject(2, "JPASSETSPLINK", "LOCATION", this.getString("location"));
		else if (!itemnum.equals(""))
			sqf.setObject(2, "JPASSETSPLINK", "ITEMNUM", this.getString("itemnum"));

		MboSetRemote mset = this.getMboSet("$DBJPASSETS", "JPASSETSPLINK", sqf.format());

		return mset;
	}

	/**
	 * For each stored default row other than this one, its in-memory copy is found by
	 * jpassetsplinkid. If that copy is still default, or is not in the set, the method throws. If
	 * the copy has been un-defaulted, the scan stops.
	 */
	public void validWorkAsset(MboSetRemote mset, String itemno, String equipmentno, String locationID) throws MXException, RemoteException {

		MboRemote mboremote = null;
		JpAssetSpLinkSetRemote toBeAddedSet = (JpAssetSpLinkSetRemote) this.getThisMboSet();
		int j = toBeAddedSet.getJpAssetSPLinkSize();

		int i = 0;
		boolean flag = false;

		for (MboRemote mb = mset.getMbo(i); (mb != null && flag == false); mb = mset.getMbo(i)) {
			if (mb.getBoolean("isdefaultassetsp")) {
				if (mb.getInt("jpassetsplinkid") != this.getInt("jpassetsplinkid")) {
					for (int k = 0; k < j && flag == false; k++) {
						mboremote = toBeAddedSet.getMbo(k);
						if (mboremote.getInt("jpassetsplinkid") == mb.getInt("jpassetsplinkid")) {
							if (mboremote.getBoolean("isdefaultassetsp")) {
								throw new MXApplicationException("jobplan", "defaultsetOnce");
							} else {
								flag = true;
							}
						}
					}

					if (flag == false) {
						throw new MXApplicationException("jobplan", "defaultsetOnce");
					}
				}
			}
			i++;
		}

		// Counts default rows in memory, this one included, that have the same three keys. For
		// example, two default rows with eqnum P1 and empty item and location reach a count of 2
		// and throw.
		int count = 0;
		for (int l = 0; l < j; l++) {
			mboremote = toBeAddedSet.getMbo(l);
			String itemnum = mboremote.getString("itemnum");
			String eqnum = mboremote.getString("eqnum");
			String loc = mboremote.getString("location");
			if (itemnum.equals(itemno) && eqnum.equals(equipmentno) && loc.equals(locationID)) {
				if (mboremote.getBoolean("isdefaultassetsp")) {
					count++;
					if (count > 1) {
						throw new MXApplicationException("jobplan", "defaultsetOnce");
					}
				}
			}

		}
	}

	/**
	 * Runs the same two passes as validWorkAsset on woreqwhenpurch, matched on itemnum alone.
	 */
	public void validWoreqWhenPruch(MboSetRemote mset, String itemno) throws MXException, RemoteException {

		MboRemote mboremote = null;
		JpAssetSpLinkSetRemote toBeAddedSet = (JpAssetSpLinkSetRemote) this.getThisMboSet();
		int j = toBeAddedSet.getJpAssetSPLinkSize();

		int i = 0;
		boolean flag = false;

		for (MboRemote mb = mset.getMbo(i); mb != null && flag == false; mb = mset.getMbo(i)) {
			if (mb.getBoolean("woreqwhenpurch")) {
				if (mb.getInt("jpassetsplinkid") != this.getInt("jpassetsplinkid")) {
					for (int k = 0; k < j && flag == false; k++) {
						mboremote = toBeAddedSet.getMbo(k);
						if (mboremote.getInt("jpassetsplinkid") == mb.getInt("jpassetsplinkid")) {
							if (mboremote.getBoolean("woreqwhenpurch")) {
								throw new MXApplicationException("jobplan", "defaultWoreqWhenPurch");

							} else
								flag = true;
						}
					}
					if (flag == false) {
						throw new MXApplicationException("jobplan", "defaultWoreqWhenPurch");
					}
				}
			}
			i++;
		}
		int count = 0;
		for (int l = 0; l < j; l++) {
			mboremote = toBeAddedSet.getMbo(l);
			String itemnum = mboremote.getString("itemnum");
			if (itemnum.equals(itemno)) {
				if (mboremote.getBoolean("woreqwhenpurch")) {
					count++;
					if (count > 1) {
						throw new MXApplicationException("jobplan", "defaultWoreqWhenPurch");
					}
				}
			}

		}
	}

	/**
	 * When a row is copied, jpnum and the link id are left out of the field copy.
	 */
	protected boolean skipCopyField(MboValueInfo mvi) throws RemoteException, MXException {
		if (mvi.getName().equalsIgnoreCase("JPNUM"))
			return true;
		else if (mvi.getName().equalsIgnoreCase("JPASSETSPLINKID"))
			return true;
		return false;
	}

	/**
	 * Uses the first non-null key in the order equipment, location, item and copies the
	 * description from the first matching row. With no key set, or no match, the description
	 * fields stay unchanged.
	 */
	private void setAssetDescription() throws MXException, RemoteException {
		MboSetRemote assetSet = null;
		MboRemote assetMbo = null;
		if (!this.isNull("eqnum")) {
			SqlFormat sqlf = new SqlFormat(this.getUserInfo(), "eqnum = :1");
			sqlf.setObject(1, "equipment", "eqnum", this.getString("eqnum"));
			assetSet = this.getMboSet("$getasset1", "equipment", sqlf.format());
		} else if (!this.isNull("location")) {
			SqlFormat sqlf2 = new SqlFormat(this.getUserInfo(), "location = :1");
			sqlf2.setObject(1, "locations", "location", this.getString("location"));
			assetSet = this.getMboSet("$getasset2", "locations", sqlf2.format());
		} else if (!this.isNull("itemnum")) {
			SqlFormat sqlf3 = new SqlFormat(this.getUserInfo(), "itemnum = :1");
			sqlf3.setObject(1, "item", "itemnum", this.getString("itemnum"));
			assetSet = this.getMboSet("$getasset3", "item", sqlf3.format());
		}

		if (assetSet != null && !assetSet.isEmpty())
			assetMbo = assetSet.getMbo(0);

		if (assetMbo != null) {
			this.setValue("assetdescription", assetMbo.getString("description"), 11L);
			this.setValue("assetdescription_longdescription", assetMbo.getString("description_longdescription"), 11L);
		}
	}
}
