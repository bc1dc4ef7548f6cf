/*
 * Holds the job plan asset link rows, creating each one as a JpAssetSpLink and remembering a
 * JOBPLAN owner for those rows to read. It also registers the non-persistent description
 * attributes that the rows fill from the linked record.
 */
package psdi.app.jobplan;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboValueInfo;
import psdi.util.MXException;

public class JpAssetSpLinkSet extends MboSet implements JpAssetSpLinkSetRemote {

	/**
	 * Set by setOwner, and null unless the owner is named JOBPLAN.
	 */
	MboRemote jpOwner = null;

	public JpAssetSpLinkSet(MboServerInterface ms) throws MXException, java.rmi.RemoteException {
		super(ms);
	}

	public String getName() {
		return "JPASSETSPLINK";
	}

	protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException { 
		return new JpAssetSpLink(ms);
	}

	public void setOwner(MboRemote owner) throws MXException, RemoteException {
		super.setOwner(owner);
		if (owner != null && owner.getName().equals("JOBPLAN"))
			this.jpOwner = owner;
		else
			this.jpOwner = null;
	}

	public void initDataDictionary() {
		super.initDataDictionary();
		MboSetInfo msi = null;
		try {
			msi = this.getMboSetInfo();
		} catch (Exception e) {

		}

		// assetdescription copies its properties from equipment.description and has a long
		// description, whose text field is declared below with a length of 32000.
		MboValueInfo descriptionField = new MboValueInfo("assetdescription");
		descriptionField.setPersistent(false);
		descriptionField.setAttrProperty("equipment.description", msi);
		descriptionField.setHasLongDescription(true);
		msi.addMboValueInfo(descriptionField);

		MboValueInfo longDescField = new MboValueInfo("assetdescription_longdescription");
		longDescField.setPersistent(false);
		longDescField.setType("ALN");
		longDescField.setLength(32000);
		longDescField.setScale(0);
		msi.addMboValueInfo(longDescField);

		MboValueInfo ldKey = new MboValueInfo("LDKEY");
		ldKey.setPersistent(false);
		ldKey.setAttrProperty("equipment.ldkey", msi);
		msi.addMboValueInfo(ldKey);
	}

	/**
	 * Row count that the row validations use to walk the records held in memory.
	 */
	public int getJpAssetSPLinkSize() throws RemoteException {
		return this.getSize();
	}
}
