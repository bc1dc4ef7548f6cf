package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * oag conversion programs handle parsing and constructing oag structures.
 *
 */
public class SYNC_SITELEVEL_005_IN extends OAGData
{

	private Values cntl;
	private Values dataArea;
	private Values siteHeader;

	/** 
	 * Explicit constructor.
	 */
    public SYNC_SITELEVEL_005_IN()
    {
        super();
    }

    /**
	 * Constructs a structure from the oag object returned by the OAGData class.
	 * @return new structure.
	 * @param oagObj - incoming oag object
	 * @param context - contextMx structure ready for further processing
	 * @param user - calling user
	 */
	public Values convert ( Values oagObj, Values context, UserInfo user )
		throws ServiceException, MXException, RemoteException {
			
		// Call the super method to do the initialization of the class
        super.convert(oagObj, context, user);
        
        // Check for null or corrupt input OAG
 		Values siteRoot = oagObj.getValues ("SYNC_SITELEVEL_005");
		if (siteRoot == null) {
			throw new ServiceException("No Sitelevel OBJECT found");
		}	
				
		// Set the control area values.
		this.cntl = siteRoot.getValues("CNTROLAREA");
		// The control area is kept in a field because createControlArea and createHeaderData read
		// SENDER LOGICALID from it. These checks must therefore run before those calls.
		if (cntl == null) {
			throw new ServiceException("No Sitelevel Control Area found");
		}	
		
		// Only the first DATAAREA is read; any further ones are ignored.
		this.dataArea = IRData.getValuesArray(siteRoot, "DATAAREA")[0];
		if (dataArea == null) {
			throw new ServiceException("No Sitelevel DATAAREA found");
		}
		
		// Additional checks for valid OAG
		Values siteETL = dataArea.getValues("SYNC_SITELEVEL");
		this.siteHeader = siteETL.getValues("SITELVDATA");
		if (siteHeader == null) {
			throw new ServiceException("No <SYNC_SITELEVEL> found");
		}

		// Set control area data for output
		createControlArea(context);
		
		// Build Site header
		createHeaderData(context);
		
		// Acquire the new structure
		Values newContext = getData().getStructure();
		
		return newContext;
	}

	/**
	 * Process the ControlArea of the oag document.
     * @param context values
	 */
	public void createControlArea(Values context)
		throws ServiceException, MXException, RemoteException {
		
		super.createControlArea(context);
		
		struc.setCurrentData("VERSION", "001");
		struc.setCurrentData("INTERFACE", "LOCATIONS");
		struc.setCurrentData("INTERFACE_TABLE", "MAX_SRL_INTERFACE");
		struc.setCurrentData("SENDER", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("SENDERTYPE", "EXTSYS");
		struc.setCurrentData("RECORDTYPE", "OAG");
	
	}

	/**
	 * Process the SiteHeader of the oag document.
     * @param context values
	 */
	public void createHeaderData(Values context)
		throws ServiceException, MXException, RemoteException {
		
		super.createHeaderData(context);
		
		// Organization
		struc.setCurrentData("ORGID", getUserInfo().getOrganization());
		
		// Site
		struc.setCurrentData("SITEID", IRData.getValuesArray(siteHeader, "SITELEVEL")[0].getString("*body"));
		
		// Location
		struc.setCurrentData("LOCATION", IRData.getValuesArray(siteHeader, "SITELEVEL")[1].getString("*body"));

		// Description
		struc.setCurrentData("DESCRIPTION", this.siteHeader.getString("DESCRIPTN"));
		
		// Type
		struc.setCurrentData("TYPE",
				MXServer.getMXServer().getMaximoDD().getTranslator().toExternalDefaultValue("LOCTYPE", "STOREROOM"));
		
		// UTRANSTYPE
		String syncind = this.siteHeader.getString("SYNCIND");
		// Only SYNCIND D maps to a transaction type, XSLD. Any other value, or none, leaves
		// UTRANSTYPE null.
		if (syncind == null) 
			struc.setCurrentDataNull("UTRANSTYPE");
		else if (syncind.equals("D")) 
			struc.setCurrentData("UTRANSTYPE", "XSLD");
		else
			struc.setCurrentDataNull("UTRANSTYPE");
						
		// APISEQ
		struc.setCurrentData("APISEQ", new Long(new Date().getTime()).toString());
		
		// IMPORTTIMESTAMP
		struc.setCurrentData("IMPORTTIMESTAMP", new Date());

		// SENDERSYSID
		struc.setCurrentData("SENDERSYSID", this.cntl.getValues("SENDER").getString("LOGICALID"));
		
		// OWNERSYSID
		struc.setCurrentData("OWNERSYSID", this.cntl.getValues("SENDER").getString("LOGICALID"));
		
		// SOURCESYSID
		struc.setCurrentData("SOURCESYSID", this.cntl.getValues("SENDER").getString("LOGICALID"));
		
	}
	
}
