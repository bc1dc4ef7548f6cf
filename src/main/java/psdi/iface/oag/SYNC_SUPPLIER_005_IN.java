/*
 * Turns an inbound SYNC_SUPPLIER_005 message into a flat company record for the COMPANIES
 * interface. convert walks the message down to its control area and PARTNER node, keeps them in
 * fields, and then calls createControlArea and createHeaderData, which read those fields and write
 * into the inherited struc. Those two methods therefore depend on convert having set cntl and
 * partner first. Repeated addresses and contacts are folded into single primary and remit field
 * sets, and isPrimaryContact decides which set a contact feeds.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.migexits.IRData;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * Variable definitions, processing steps for sync supplier interfaces
 */
public class SYNC_SUPPLIER_005_IN extends OAGData
{
	/**
	 * Control area of the current message; createControlArea and createHeaderData read its
	 * sender's LOGICALID.
	 */
	private Values cntl;
	private Values dataArea;
	/**
	 * PARTNER node of the current message; every header field is read from it.
	 */
	private Values partner;

	public SYNC_SUPPLIER_005_IN()
	{
	}

	/**
	 * Each missing level of the message stops processing with a ServiceException naming that
	 * level, so the build steps run only once cntl, dataArea and partner have all been found.
	 */
	public Values convert(Values rawData, Values actionParameters, UserInfo ui)
		throws ServiceException,
		MXException, RemoteException
	{
		super.convert(rawData, actionParameters, ui);
		Values suppData = rawData.getValues("SYNC_SUPPLIER_005");
		if(suppData == null)
		{
			throw new ServiceException("No Supplier OBJECT found");
		}
		else
		{
			cntl = suppData.getValues("CNTROLAREA");
			if(cntl == null)
				throw new ServiceException("No Supplier Control Area found");
			// Only the first DATAAREA element is used; any further elements are ignored.
			dataArea = IRData.getValuesArray(suppData, "DATAAREA")[0];
			if(dataArea == null)
			{
				throw new ServiceException("No supplier DATAAREA found");
			} else
			{
				partner = dataArea.getValues("SYNC_SUPPLIER").getValues("PARTNER");
				if(partner == null)
					throw new ServiceException("No <SYNC_SUPPLIER> found");
				// The control area is built before the header data; the result is the structure
				// both steps filled.
				createControlArea(actionParameters);
				createHeaderData(actionParameters);
				return getData().getStructure();
			}
		}
	}

	public void createControlArea(Values actionParameters)
		throws ServiceException, MXException, RemoteException
	{
		super.createControlArea(actionParameters);
		// The interface name, table and record type are fixed, so every message processed here is
		// filed as an OAG company record from an external system.
		struc.setCurrentData("VERSION", "001");
		struc.setCurrentData("INTERFACE", "COMPANIES");
		struc.setCurrentData("INTERFACE_TABLE", "MAX_COM_INTERFACE");
		struc.setCurrentData("SENDER", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("SENDERTYPE", "EXTSYS");
		struc.setCurrentData("RECORDTYPE", "OAG");
	}

	public void createHeaderData(Values actionParameters)
		throws ServiceException, MXException, RemoteException
	{
		super.createHeaderData(actionParameters);
		struc.setCurrentData("NAME", IRData.getValuesArray(partner, "NAME")[0].getString("*body"));
		struc.setCurrentData("COMPANY", partner.getString("PARTNRID"));
		
		struc.setCurrentData("ORGID", partner.getString("GLENTITYS"));
		// PARTNRTYPE maps SUPPLIER to V, MANUFACTURER to M and CARRIER to C; when it is absent
		// TYPE is set null, and any other value leaves TYPE as it was.
		String tpStr = partner.getString("PARTNRTYPE");
		if(tpStr == null)
			struc.setCurrentDataNull("TYPE");
		else
		if(tpStr.equals("SUPPLIER"))
			struc.setCurrentData("TYPE", "V");
		else
		if(tpStr.equals("MANUFACTURER"))
			struc.setCurrentData("TYPE", "M");
		else
		if(tpStr.equals("CARRIER"))
			struc.setCurrentData("TYPE", "C");
		// ACTIVE is inverted into DISABLED, so an ACTIVE of sYes gives DISABLED sNo and any other
		// value gives sYes; without ACTIVE, DISABLED is left untouched.
		if(partner.getString("ACTIVE") != null)
			if(partner.getString("ACTIVE").equals(MicConstants.sYes))
				struc.setCurrentData("DISABLED", MicConstants.sNo);
			else
				struc.setCurrentData("DISABLED", MicConstants.sYes);
		struc.setCurrentData("DUNSNUM", partner.getString("DUNSNUMBER"));
		struc.setCurrentData("CURRENCYCODE", partner.getString("CURRENCY"));
		// Only a SYNCIND of D gives a transaction type (XCD); a missing value or any other value
		// clears UTRANSTYPE.
		tpStr = partner.getString("SYNCIND");
		if(tpStr == null)
			struc.setCurrentDataNull("UTRANSTYPE");
		else
		if(tpStr.equals("D"))
			struc.setCurrentData("UTRANSTYPE", "XCD");
		else
			struc.setCurrentDataNull("UTRANSTYPE");
		Values addrData[] = IRData.getValuesArray(partner, "ADDRESS");
		if(addrData != null)
		{
			// An address with no ADDRTYPE or with PRIMARY fills the main address, fax, phone and
			// home page; every other type fills the remit fields. When several addresses fall in
			// the same group, the last one's values are the ones kept.
			for(int i = 0; i < addrData.length; i++)
				if(addrData[i].getString("ADDRTYPE") == null || addrData[i].getString("ADDRTYPE").equals("PRIMARY"))
				{
					Values fld[] = IRData.getValuesArray(addrData[i], "ADDRLINE");
					// Only the first ADDRLINE, FAX or TELEPHONE element is read.
					if(fld != null && fld[0] != null)
						struc.setCurrentData("ADDRESS1", fld[0].getString("*body"));
					fld = IRData.getValuesArray(addrData[i], "FAX");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("FAX", fld[0].getString("*body"));
					fld = IRData.getValuesArray(addrData[i], "TELEPHONE");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("PHONE", fld[0].getString("*body"));
					struc.setCurrentData("ADDRESS2", addrData[i].getString("CITY"));
					struc.setCurrentData("ADDRESS3", addrData[i].getString("STATEPROVN"));
					struc.setCurrentData("ADDRESS4", addrData[i].getString("POSTALCODE"));
					struc.setCurrentData("ADDRESS5", addrData[i].getString("COUNTRY"));
					struc.setCurrentData("HOMEPAGE", addrData[i].getString("URL"));
				} else
				{
					Values fld[] = IRData.getValuesArray(addrData[i], "ADDRLINE");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("REMITADDRESS1", fld[0].getString("*body"));
					struc.setCurrentData("REMITADDRESS2", addrData[i].getString("CITY"));
					struc.setCurrentData("REMITADDRESS3", addrData[i].getString("STATEPROVN"));
					struc.setCurrentData("REMITADDRESS4", addrData[i].getString("POSTALCODE"));
					struc.setCurrentData("REMITADDRESS5", addrData[i].getString("COUNTRY"));
				}

		}
		Values contData[] = IRData.getValuesArray(partner, "CONTACT");
		if(contData != null)
		{
			// A contact that isPrimaryContact rejects is known to have a non-null MROI.ADDRTYPE,
			// so the lookup chain in the else branch meets no missing level; only REMIT contacts
			// are kept there, and any other type is skipped.
			for(int i = 0; i < contData.length; i++)
				if(isPrimaryContact(contData[i]))
				{
					Values fld[] = IRData.getValuesArray(contData[i], "NAME");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("CONTACT", fld[0].getString("*body"));
					fld = IRData.getValuesArray(contData[i], "FAX");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("FAXPHONE", fld[0].getString("*body"));
					fld = IRData.getValuesArray(contData[i], "TELEPHONE");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("VOICEPHONE", fld[0].getString("*body"));
					struc.setCurrentData("POSITION", contData[i].getString("CONTCTTYPE"));
					struc.setCurrentData("EMAIL", contData[i].getString("EMAIL"));
				} else
				if(contData[i].getValues("USERAREA").getValues("MROI.SYNC_SUPPLIER_005.USERAREA").getString("MROI.ADDRTYPE").equals("REMIT"))
				{
					Values fld[] = IRData.getValuesArray(contData[i], "NAME");
					if(fld != null && fld[0] != null)
						struc.setCurrentData("REMITCONTACT", fld[0].getString("*body"));
				}

		}
		// The current time in milliseconds, as a decimal string, serves as the API sequence.
		struc.setCurrentData("APISEQ", (new Long((new Date()).getTime())).toString());
		struc.setCurrentData("IMPORTTIMESTAMP", new Date());
		// The sender's LOGICALID is used as sender, owner and source system alike.
		struc.setCurrentData("SENDERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("OWNERSYSID", cntl.getValues("SENDER").getString("LOGICALID"));
		struc.setCurrentData("SOURCESYSID", cntl.getValues("SENDER").getString("LOGICALID"));
	}

	/**
	 * Any missing level, whether USERAREA, the MROI.SYNC_SUPPLIER_005.USERAREA block or
	 * MROI.ADDRTYPE, counts as primary; only an ADDRTYPE present with a value other than PRIMARY
	 * returns false.
	 */
	public boolean isPrimaryContact(Values v)
		throws ServiceException,
		MXException, RemoteException
	{
		if(v.getValues("USERAREA") == null)
			return true;
		if(v.getValues("USERAREA").getValues("MROI.SYNC_SUPPLIER_005.USERAREA") == null)
			return true;
		if(v.getValues("USERAREA").getValues("MROI.SYNC_SUPPLIER_005.USERAREA").getString("MROI.ADDRTYPE") == null)
			return true;
		return v.getValues("USERAREA").getValues("MROI.SYNC_SUPPLIER_005.USERAREA").getString("MROI.ADDRTYPE").equals("PRIMARY");
	}

}
