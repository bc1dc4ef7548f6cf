package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * oag conversion programs handle parsing and constructing oag stuctures.
 *
 */
public class SYNC_SITELEVEL_005_OUT extends OAGData {

	/**
	 * Explicit constructor.
	 */
	public SYNC_SITELEVEL_005_OUT() {
		super();
	}

	/**
	 * Constructs and oag object structure from the incoming OAG object.
	 * 
	 * @return new structure containing the SYNC_SITELEVEL_005 document.
	 * @param oagObj
	 *            - incoming oag object
	 * @param user
	 *            - calling user
	 * @param contextName
	 *            - name of context that the exit point is firing within
	 * @param contextMbo
	 *            - mbo of the calling context
	 */
	public Values convert(Values oagObj, UserInfo user, String contextName,
			MboRemote contextMbo) throws ServiceException, MXException,
			RemoteException {
		// Call the super method to do the initialization of the class.
		super.convert(oagObj, user, contextName, contextMbo);

		// Create the target OAG structure that will hold the converted data.
		Values result = new Values();

		// Wrap the input structure.
		StructureData siteData = new StructureData(oagObj, true);

		Values SYNC_SITELEVEL = new Values();

		// The document is keyed by its name and version. The control area and the one-element data
		// area list are both put into this same map.
		result.put("SYNC_SITELEVEL_005", SYNC_SITELEVEL);

		// Build the control areas of the OAG document.
		SYNC_SITELEVEL.put("CNTROLAREA", buildControlArea(siteData));

		// Create a new data area list for the SYNC_SITELEVEL_005.
		Values[] dataAreas = new Values[1];

		// Build the data area for the new OAG document.
		dataAreas[0] = buildDataArea(siteData);

		// Add the current data area to the list of data areas and
		// add the data area list to the SYNC_SITELEVEL_005.
		SYNC_SITELEVEL.put("DATAAREA", dataAreas);
		return result;
	}

	/**
	 * Construct the controlarea part of the oag for SYNC_SITELEVEL_005 OUT.
	 * 
	 * @return controlarea values, this will be part of sync_site oag
	 * @param siteData
	 *            structure containing site information
	 */
	private Values buildControlArea(StructureData siteData)
			throws ServiceException, MXException, RemoteException {
		Values controlArea = new Values();
		// BSR
		controlArea.put("BSR", OAGData.createOAGBSR("SYNC", "SITELEVEL", "005"));
		// SENDER
		Values sender = OAGData.createOAGSender(getMaxVar("MXSYSID"), "MST",
				"SYNC", siteData.getCurrentData("APISEQ"), getConfirmation(),
				"ENG", "", getUserInfo().getUserName());
		// The sender has the same layout as the PO outbound document, with MST in place of PUR.
		controlArea.put("SENDER", sender);
		// DATETIME
		controlArea
				.put("DATETIME", OAGData.createOAGDateTime("CREATION",
						new Date()));
		return controlArea;
	}

	/**
	 * Construct the dataarea portion of the oag for SYNC_SITELEVEL_005 OUT.
	 * 
	 * @return dataarea values, this will be part of sync_site oag
	 * @param siteData
	 *            structure containing sitelevel information
	 */
	private Values buildDataArea(StructureData siteData) throws ServiceException, MXException, RemoteException {
		Values dataArea = new Values(); 	//Attribute of dataarea.
		Values siteValues = new Values(); 	//Attribute of <SYNC_SITELEVEL>
		// <SITELVDATA>
		siteValues.put("SITELVDATA", buildSiteHdr(siteData));
		dataArea.put("SYNC_SITELEVEL", siteValues);
		return dataArea;
	}

	/**
	 * Construct the site portion of the oag for SYNC_SITELEVEL OUT.
	 * 
	 * @return Sitelvdata values, this will be part of sync_site oag
	 * @param siteData
	 *            structure containing site information
	 */
	private Values buildSiteHdr(StructureData siteData) throws ServiceException, MXException, RemoteException {
		Values SITELVDATA 	= new Values();
		// <SITELEVEL>
		String[] sitelevel = new String[2];
		sitelevel[0] = siteData.getCurrentData("SITEID");
		sitelevel[1] = siteData.getCurrentData("LOCATION");
		// Site goes first and location second. SYNC_SITELEVEL_005_IN reads them back at indexes 0
		// and 1.
		OAGData.putStringArray(SITELVDATA, sitelevel, "SITELEVEL");
		// <SYNCIND>
		if (siteData.getCurrentData("UTRANSTYPE").equals("MSLI")) {
			SITELVDATA.put("SYNCIND", "A");
		} else if (siteData.getCurrentData("UTRANSTYPE").equals(
				"MSLD")) {
			SITELVDATA.put("SYNCIND", "D");
		} else {
			SITELVDATA.put("SYNCIND", "C");
		}
		// <DESCRIPTN>
		SITELVDATA.put("DESCRIPTN", siteData.getCurrentData("DESCRIPTION"));
		return SITELVDATA;
	}
}
